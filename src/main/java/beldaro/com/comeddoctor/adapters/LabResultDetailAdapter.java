/*
 * Shows the detail rows of one laboratory result, one row per LaboratoryDetailData in a list
 * handed in by the caller. onCreateViewHolder loads three typefaces and the API base URL into
 * fields, and onBindViewHolder reads them when it fills the text, fonts and Glide image for the
 * item at each position. Every text field goes through NullChecker.checkStr before use. The
 * constructor keeps the caller's list itself rather than a copy, and the item count follows that
 * list's current size.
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
import beldaro.com.comeddoctor.models.submodels.LaboratoryDetailData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class LabResultDetailAdapter extends RecyclerView.Adapter<LabResultDetailAdapter.MyViewHolder> {

    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list show up on the next bind.
     */
    private ArrayList<LaboratoryDetailData> laboratoryDetailDataArrayList = new ArrayList<>();

    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface lightTypeface;

    private String apiUrl;

    public LabResultDetailAdapter(ArrayList<LaboratoryDetailData> laboratoryDetailDataArrayList, Context _context) {
        this.laboratoryDetailDataArrayList = laboratoryDetailDataArrayList;
        context = _context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView testName;
        TextView result;
        TextView reference;
        TextView date;
        ImageView testImage;

        MyViewHolder(View view) {
            super(view);
            testName = (TextView) view.findViewById(R.id.test_name);
            result = (TextView) view.findViewById(R.id.result);
            reference = (TextView) view.findViewById(R.id.reference);
            date = (TextView) view.findViewById(R.id.date);
            testImage = (ImageView) view.findViewById(R.id.test_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_laboratory_detail, parent, false);
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        // Cached whenever a holder is created; each bind builds the test image URL as this base
        // plus "/" plus the image path.
        apiUrl = SharedPrefs.getValueString("API_URL");
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, yet onCreateViewHolder ignores it and always
        // inflates row_laboratory_detail.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final LaboratoryDetailData laboratoryDetailData = laboratoryDetailDataArrayList.get(position);

        holder.testName.setText(NullChecker.checkStr(laboratoryDetailData.getTestName()));
        // Value and unit are joined by a space, so a result "5.2" with unit "mg/dL" shows "5.2
        // mg/dL"; the reference line repeats the unit after a "ref: " prefix.
        holder.result.setText(NullChecker.checkStr(laboratoryDetailData.getResult())+" "+NullChecker.checkStr(laboratoryDetailData.getTestResultUnit()));
        holder.reference.setText("ref: "+NullChecker.checkStr(laboratoryDetailData.getReferenceValue())+" "+NullChecker.checkStr(laboratoryDetailData.getTestResultUnit()));
        // Turns the timestamp pattern yyyy-MM-dd'T'HH:mm:ss into a day/month/year date and drops
        // the time.
        holder.date.setText(BaseApplication.setTime(NullChecker.checkStr(laboratoryDetailData.getDate()),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));

        holder.testName.setTypeface(boldTypeface);
        holder.result.setTypeface(boldTypeface);
        holder.reference.setTypeface(lightTypeface);
        holder.date.setTypeface(lightTypeface);

        Glide.with(context).load(apiUrl+"/"+NullChecker.checkStr(laboratoryDetailData.getTestImage()))
                .into(holder.testImage);
    }

    @Override
    public int getItemCount() {
        // Read from the caller's list on each call, so the count follows adds and removes made to
        // it.
        return laboratoryDetailDataArrayList.size();
    }
}
