/*
 * Turns a list of appointments into RecyclerView rows that show patient name, age, gender,
 * appointment time, branch and a round patient photo. onCreateViewHolder inflates the row and
 * caches the three typefaces and the API_URL preference in fields, and onBindViewHolder reads
 * those fields. RecyclerView always creates a holder before binding it, so the fields are set
 * before the first bind. Rows with an anamnesis process id get a click listener that opens
 * SurveyActivity with that id and the patient name; other rows get no listener.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.SurveyActivity;
import beldaro.com.comeddoctor.models.submodels.AppointmentData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

/**
 * Binds each AppointmentData entry to a row_appointment row. A row whose appointment has an
 * anamnesis opens its survey result when tapped.
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * before the rows change.
     */
    private ArrayList<AppointmentData> appointmentDataArrayList;
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    /**
     * Base address put in front of each patient image path. It is re-read on every holder
     * creation, so a changed API_URL takes effect at the next creation.
     */
    private String apiUrl;

    public AppointmentAdapter(ArrayList<AppointmentData> list, Context _context) {
        appointmentDataArrayList = list;
        context = _context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, gender, age, date, branch, anamnesis;
        ImageView patientPic;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            gender = (TextView) view.findViewById(R.id.gender);
            age = (TextView) view.findViewById(R.id.age);
            date = (TextView) view.findViewById(R.id.date);
            branch = (TextView) view.findViewById(R.id.branch);
            anamnesis = (TextView) view.findViewById(R.id.anamnesis);
            patientPic = (ImageView) view.findViewById(R.id.patient_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_appointment, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AppointmentData appointmentData = appointmentDataArrayList.get(position);
        holder.name.setText(NullChecker.checkStr(appointmentData.getPatientName()));
        // Age 42 becomes "(42) - ".
        holder.age.setText("(" + NullChecker.checkStr(appointmentData.getAge()) + ")" + " - ");
        holder.gender.setText(NullChecker.checkStr(appointmentData.getGender()));
        // Passes the server layout yyyy-MM-dd'T'HH:mm:ss and the display layout HH:mm, so only the
        // time of day is asked for.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(appointmentData.getAppointmentDate()),
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.branch.setText(NullChecker.checkStr(appointmentData.getBranchName()));
        holder.name.setTypeface(boldTypeface);
        holder.age.setTypeface(regularTypeface);
        holder.gender.setTypeface(regularTypeface);
        holder.date.setTypeface(boldTypeface);
        holder.branch.setTypeface(lightTypeface);
        holder.anamnesis.setTypeface(regularTypeface);

        // Only a null id hides the tag; any non-null value, even an empty string, counts as having
        // an anamnesis.
        if (appointmentData.getAnamnesisProcessId() != null) {
            holder.anamnesis.setVisibility(View.VISIBLE);
            // appointmentData is final so the anonymous listener can capture it; each bind makes a
            // new listener for the row's current data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SurveyActivity.class);
                    intent.putExtra("ANAMNESIS_PROCESS_ID", appointmentData.getAnamnesisProcessId());
                    intent.putExtra("PATIENT_NAME", appointmentData.getPatientName());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.anamnesis.setVisibility(View.GONE);
            // Cleared because holders are recycled: without it, a row with no anamnesis could keep
            // an earlier row's listener and open another patient's survey.
            holder.itemView.setOnClickListener(null);
        }

        // The photo view is reshaped on every bind. The URL is the API base, then a slash, then
        // the image path.
        ViewBackgroundType.roundImageView(holder.patientPic);
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(appointmentData.getPatientImage())).into(holder.patientPic);
    }

    @Override
    public int getItemCount() {
        return appointmentDataArrayList.size();
    }
}
