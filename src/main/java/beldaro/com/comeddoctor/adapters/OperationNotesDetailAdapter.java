/*
 * Shows operation note details, one row per entry, with the doctor, branch, reformatted date and
 * doctor photo. Each row also gets a variable number of bullet lines, one per operation, built in
 * code inside a LinearLayout. onCreateViewHolder fills the shared typeface and API URL fields that
 * onBindViewHolder later uses. The caller's list is kept as given and read by position.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.models.submodels.operationNotesDetail.OperationNotesDetailData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class OperationNotesDetailAdapter extends RecyclerView.Adapter<OperationNotesDetailAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<OperationNotesDetailData> operationNotesDetailDataArrayList;
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private Typeface lightTypeface ;
    private String apiUrl;


    /**
     * Stores the list reference as given; the adapter only reads it.
     */
    public OperationNotesDetailAdapter(ArrayList<OperationNotesDetailData> operationNotesDetailDataArrayList, Context _context) {
        this.operationNotesDetailDataArrayList = operationNotesDetailDataArrayList;
        this.context = _context;
    }


    @NonNull
    @Override
    public OperationNotesDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_operation_notes_detail, viewGroup, false);

        // Refreshed on each holder creation and shared by every row's bind, including the
        // dynamically built bullet lines.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        apiUrl = SharedPrefs.getValueString("API_URL");

        return new OperationNotesDetailAdapter.MyViewHolder(root);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name,branchName,date;
        ImageView doctorPic;
        LinearLayout valueLayout;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.doctor_name);
            branchName = itemView.findViewById(R.id.branch);
            date = itemView.findViewById(R.id.date);
            doctorPic = itemView.findViewById(R.id.doctor_image);

            valueLayout = itemView.findViewById(R.id.value_layout);
        }


    }

    /**
     * Each position becomes its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        final OperationNotesDetailData operationNotesDetailData = operationNotesDetailDataArrayList.get(i);

        //textviews
        myViewHolder.valueLayout.removeAllViewsInLayout();
        // Adds one TextView per operation, in list order. For example, three operations give three
        // lines, each starting with "* ", drawn in grey with 25 pixels of bottom padding to space
        // the lines apart.
        for(int j=0; j<operationNotesDetailData.getOperations().size(); j++){
            TextView value = new TextView(context);
            value.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            value.setText("* " + NullChecker.checkStr(operationNotesDetailData.getOperations().get(j).getValue()));
            value.setTextColor(Color.parseColor("#969696"));
            value.setPadding(0,0,0,25);

            myViewHolder.valueLayout.addView(value);

            // The typeface is set after the view is added to the layout; the order does not affect
            // the result.
            value.setTypeface(regularTypeface);
        }

        //binding
        myViewHolder.name.setText(NullChecker.checkStr(operationNotesDetailData.getDoctor()));
        myViewHolder.branchName.setText(NullChecker.checkStr(operationNotesDetailData.getBranch()));
        // Converts the timestamp from the first pattern to day/month/year before showing it.
        myViewHolder.date.setText(BaseApplication.setTime(NullChecker.checkStr(operationNotesDetailData.getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));

        //fonts
        myViewHolder.name.setTypeface(boldTypeface);
        myViewHolder.branchName.setTypeface(boldTypeface);
        myViewHolder.date.setTypeface(lightTypeface);

        //pics
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(operationNotesDetailData.getDoctorImage())).into(myViewHolder.doctorPic);

    }


    @Override
    public int getItemCount() {
        return operationNotesDetailDataArrayList.size();
    }
}
