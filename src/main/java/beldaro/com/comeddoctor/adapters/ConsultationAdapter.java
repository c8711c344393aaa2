/*
 * Turns consultation requests into RecyclerView rows that show requester and responder, the
 * request text, request date and time, status, and a round image of the requesting doctor. As in
 * the appointment adapter, onCreateViewHolder caches the typefaces and API_URL in fields that
 * every later bind reads. The showPatient flag, fixed at construction, decides on each bind
 * whether the patient line is shown.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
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
import beldaro.com.comeddoctor.fragments.PatientConsultationsFragment;
import beldaro.com.comeddoctor.fragments.TabDoctorConsultationsFragment;
import beldaro.com.comeddoctor.models.submodels.ConsultationRequestData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

/**
 * Binds each ConsultationRequestData entry to a row_consultation row. The patient line is shown
 * only on the doctor's tab (showPatient), since the patient screens already show the patient.
 * Clicks and swipes are handled by the fragments.
 */
public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.MyViewHolder> {
    private Context context;
    /**
     * Shared by reference with the caller. PatientConsultationsFragment passes its running total
     * list, appends to it, then notifies the adapter.
     */
    private ArrayList<ConsultationRequestData> consultationRequestDataArrayList;
    private boolean showPatient;
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    private String apiUrl;

    public ConsultationAdapter(ArrayList<ConsultationRequestData> list, Context _context,
                               @Nullable TabDoctorConsultationsFragment doctorFragment,
                               @Nullable PatientConsultationsFragment patientFragment, boolean showPatient) {
        consultationRequestDataArrayList = list;
        context = _context;
        this.showPatient = showPatient;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView patientName, doctorName, request, date, status;
        ImageView doctorPic;

        MyViewHolder(View view) {
            super(view);
            patientName = (TextView) view.findViewById(R.id.patient_name);
            doctorName = (TextView) view.findViewById(R.id.doctor_name);
            request = (TextView) view.findViewById(R.id.request);
            date = (TextView) view.findViewById(R.id.date);
            status = (TextView) view.findViewById(R.id.status);
            doctorPic = (ImageView) view.findViewById(R.id.doctor_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_consultation, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ConsultationRequestData data = consultationRequestDataArrayList.get(position);
        // Both branches set the visibility because a recycled holder keeps whatever setting it had
        // before.
        if (showPatient) {
            holder.patientName.setVisibility(View.VISIBLE);
            // For age 42, gender F and protocol 7 this reads "<name> (42) - F  7", with two spaces
            // before the protocol id.
            holder.patientName.setText(NullChecker.checkStr(data.getPatientName()) + " (" + NullChecker.checkStr(data.getAge())
                    + ") - " + NullChecker.checkStr(data.getGender()) + "  " + NullChecker.checkStr(String.valueOf(data.getProtocolId())));
        } else {
            holder.patientName.setVisibility(View.GONE);
        }
        // Requester and responder are joined with an arrow, as in "A → B".
        holder.doctorName.setText(NullChecker.checkStr(data.getRequestDoctor()) + " → " + NullChecker.checkStr(data.getResponseDoctor()));
        holder.request.setText(NullChecker.checkStr(data.getRequest()));
        // Unlike the appointment rows, this display pattern keeps the date: dd/MM/yyyy HH:mm.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(data.getRequestDate()),
                "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));
        holder.status.setText(NullChecker.checkStr(data.getStatus()));
        holder.patientName.setTypeface(boldTypeface);
        holder.doctorName.setTypeface(boldTypeface);
        holder.request.setTypeface(regularTypeface);
        holder.date.setTypeface(lightTypeface);
        holder.status.setTypeface(regularTypeface);

        // Only the requesting doctor's image is loaded. The URL is API_URL, then a slash, then the
        // image path.
        ViewBackgroundType.roundImageView(holder.doctorPic);
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(data.getRequestDoctorImage())).into(holder.doctorPic);
    }

    @Override
    public int getItemCount() {
        return consultationRequestDataArrayList.size();
    }
}
