/*
 * Shows a list of patients as RecyclerView rows inflated from row_patient, with name, summary,
 * gender, age, protocol id, a reformatted date and a photo fetched by Glide. The constructor keeps
 * the caller's list itself rather than a copy, so later changes to that list appear once the
 * adapter is notified. Fonts and the image base URL are read into fields in onCreateViewHolder and
 * used in onBindViewHolder, which RecyclerView calls only on a holder it has already created.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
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
import beldaro.com.comeddoctor.models.submodels.patient.PatientData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<PatientData> patientDataArrayList = new ArrayList<>();
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    /**
     * Base address for patient photos, read from the SharedPrefs key API_URL each time a holder is
     * created.
     */
    private String apiUrl;

    public PatientAdapter(ArrayList<PatientData> list, Context _context) {
        patientDataArrayList = list;
        context = _context;
    }

    /**
     * Looks up each row's views once, so a bind only sets text, fonts and images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, summary, gender, date, age, protocolId;
        ImageView patientPic;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            summary = (TextView) view.findViewById(R.id.summary);
            gender = (TextView) view.findViewById(R.id.gender);
            date = (TextView) view.findViewById(R.id.date);
            age = (TextView) view.findViewById(R.id.age);
            protocolId = (TextView) view.findViewById(R.id.protocol_id);
            patientPic = (ImageView) view.findViewById(R.id.patient_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_patient, parent, false);
        // Read again for every new holder, so each bind uses whatever BaseApplication returned
        // most recently.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView reuses
        // a holder only at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PatientData patientData = patientDataArrayList.get(position);
        holder.name.setText(NullChecker.checkStr(patientData.getName()));
        holder.summary.setText(NullChecker.checkStr(patientData.getIcdSummary()));
        // The stored date is parsed with the first pattern and shown with the second, as
        // day/month/year.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(patientData.getDate()),
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd/MM/yyyy"));
        holder.gender.setText(NullChecker.checkStr(patientData.getGender()));
        // An age of 42 is shown as "(42) - ".
        holder.age.setText("(" + NullChecker.checkStr(patientData.getAge()) + ")" + " - ");
        holder.protocolId.setText(NullChecker.checkStr(String.valueOf(patientData.getProtocolId())));
        holder.name.setTypeface(boldTypeface);
        holder.summary.setTypeface(regularTypeface);
        holder.date.setTypeface(lightTypeface);
        holder.gender.setTypeface(regularTypeface);
        holder.age.setTypeface(regularTypeface);
        holder.protocolId.setTypeface(regularTypeface);

        // The stroke colour reflects the patient's hospitalization state
        if (patientData.getHospitalizationStateColor() != null) {
            ViewBackgroundType.roundImageViewWithStroke(holder.patientPic, patientData.getHospitalizationStateColor());
        } else {
            ViewBackgroundType.roundImageView(holder.patientPic);
        }
        // The photo URL joins the base address and the image path with a slash, so base X and path
        // p.png load X/p.png.
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(patientData.getPatientImage())).into(holder.patientPic);
    }

    @Override
    public int getItemCount() {
        return patientDataArrayList.size();
    }
}
