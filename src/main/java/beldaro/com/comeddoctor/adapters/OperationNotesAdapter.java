/*
 * Shows a list of operation reports, one row per report, with the doctor, branch, report text, a
 * reformatted date and a doctor photo fetched by Glide. The constructor keeps the caller's list,
 * and getItemCount and onBindViewHolder read it by position. onCreateViewHolder also loads the
 * shared typefaces and the API base URL into fields that every later bind reads.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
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
import beldaro.com.comeddoctor.models.submodels.operationNotes.OperationReportDetailModel;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class OperationNotesAdapter extends RecyclerView.Adapter<OperationNotesAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<OperationReportDetailModel> operationReportDetailModelArrayList;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private Typeface lightTypeface ;
    private String apiUrl;


    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show
     * through getItemCount and binding once the adapter is notified.
     */
    public OperationNotesAdapter(ArrayList<OperationReportDetailModel> operationReportDetailModels, Context _context) {
        this.operationReportDetailModelArrayList = operationReportDetailModels;
        this.context = _context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_operation_notes, viewGroup, false);

        // These fields are shared by all rows and refilled on every holder creation; binding
        // relies on at least one holder having been created first.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");

        return new MyViewHolder(root);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name,branchName,date,operationReportRtf;
        ImageView  doctorPic;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.doctor_name);
            branchName = itemView.findViewById(R.id.branch);
            date = itemView.findViewById(R.id.date);
            operationReportRtf = itemView.findViewById(R.id.operation_report_rtf);
            doctorPic = itemView.findViewById(R.id.doctor_image);
        }
    }


    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position and a new holder is created for each position shown.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final OperationReportDetailModel operationReportDetailModel = operationReportDetailModelArrayList.get(i);

        //binding
        myViewHolder.name.setText(NullChecker.checkStr(operationReportDetailModel.getDoctor()));
        myViewHolder.branchName.setText(NullChecker.checkStr(operationReportDetailModel.getBranch()));
        myViewHolder.operationReportRtf.setText(NullChecker.checkStr(operationReportDetailModel.getOperationReportText()));
        // Reparses the ISO-style timestamp with the first pattern and writes it out as
        // day/month/year, dropping the time part.
        myViewHolder.date.setText(BaseApplication.setTime(NullChecker.checkStr(operationReportDetailModel.getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));

        //fonts
        myViewHolder.name.setTypeface(boldTypeface);
        myViewHolder.branchName.setTypeface(boldTypeface);
        myViewHolder.operationReportRtf.setTypeface(regularTypeface);
        myViewHolder.date.setTypeface(lightTypeface);

        //pics
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(operationReportDetailModel.getDoctorImage())).into(myViewHolder.doctorPic);

    }


    @Override
    public int getItemCount() {
        return operationReportDetailModelArrayList.size();
    }
}
