/*
 * Lists a patient's visit history. Each row shows the doctor's name, the arrival type, the visit
 * date and the doctor's image loaded with Glide. onCreateViewHolder inflates row_history and
 * caches the three typefaces and the "API_URL" preference in fields, and onBindViewHolder reads
 * those fields for each row. The list reference from the constructor is read directly, so changes
 * to it need an adapter notification.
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
import beldaro.com.comeddoctor.models.submodels.HistoryData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {


    private ArrayList<HistoryData> historyDataArrayList = new ArrayList<>();
    private Context context;
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    private String apiUrl;

    public HistoryAdapter(ArrayList<HistoryData> historyDataArrayList, Context context) {

        this.historyDataArrayList = historyDataArrayList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        // Read again on every holder creation, so a changed preference is picked up by rows bound
        // after the next creation.
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        HistoryData historyData = historyDataArrayList.get(position);
        holder.doctorName.setText(NullChecker.checkStr(historyData.getDoctor()));
        holder.arrivalType.setText(NullChecker.checkStr(historyData.getArrivalType()));
        // Shows the visit date only as day/month/year. The time part of the parsed timestamp is
        // dropped.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(historyData.getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));

        holder.doctorName.setTypeface(boldTypeface);
        holder.arrivalType.setTypeface(regularTypeface);
        holder.date.setTypeface(lightTypeface);

        // The relative image path from the model is joined to the cached base URL with "/". A null
        // path is first passed through NullChecker.checkStr.
        Glide.with(context).load(apiUrl + "/" + NullChecker.checkStr(historyData.getDoctorImage()))
                .into(holder.personnelImage);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only at the same position.
        // Every type inflates the same row layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return historyDataArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView doctorName, arrivalType, date;
        ImageView personnelImage;

        MyViewHolder(View itemView) {
            super(itemView);

            doctorName = (TextView) itemView.findViewById(R.id.doctor_name);
            arrivalType = (TextView) itemView.findViewById(R.id.arrival_type);
            date = (TextView) itemView.findViewById(R.id.date);
            personnelImage = (ImageView) itemView.findViewById(R.id.personnel_image);

        }
    }

}
