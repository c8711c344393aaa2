/*
 * Shows one examination of a patient: a header row at position 0 built from PatientDetailData and
 * the patient image, then one key/value row for each ExaminationHistoryData entry. getItemCount
 * adds one for the header and onBindViewHolder subtracts one to index the list, so these two and
 * getItemViewType must stay in step. Typefaces are loaded into fields when holders are created and
 * then used while binding.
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
import beldaro.com.comeddoctor.models.submodels.patientDetail.ExaminationHistoryData;
import beldaro.com.comeddoctor.models.submodels.patientDetail.PatientDetailData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class ExaminationHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The empty list set here is replaced by the constructor argument.
     */
    private ArrayList<ExaminationHistoryData> examinationHistoryDataArrayList = new ArrayList<>();
    private PatientDetailData patientDetailData;
    private Context context;
    private String patientImageString;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Typeface boldTypeface, regularTypeface, lightTypeface;


    /**
     * patientImageString is a path relative to the "API_URL" preference and is joined to it with
     * "/" when the header is bound.
     */
    public ExaminationHistoryAdapter(PatientDetailData patientDetailData, ArrayList<ExaminationHistoryData> examinationHistoryDataArrayList, Context context, String patientImageString) {
        this.examinationHistoryDataArrayList = examinationHistoryDataArrayList;
        this.patientDetailData = patientDetailData;
        this.context = context;
        this.patientImageString = patientImageString;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        RecyclerView.ViewHolder viewHolder;
        // TYPE_ITEM is the type for every position except 0, which gets the patient header layout.
        if (viewType == TYPE_ITEM) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_examination_history, parent, false);
            viewHolder = new ItemHolder(v1);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_patient_detail, parent, false);
            viewHolder = new HeaderHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {

            ItemHolder myHolder = (ItemHolder) holder;
            // position 0 is the header row, so items are shifted by one
            ExaminationHistoryData examinationHistoryData = examinationHistoryDataArrayList.get(position - 1);
            myHolder.keyParam.setText(NullChecker.checkStr(examinationHistoryData.getKey()));
            myHolder.valueParam.setText(NullChecker.checkStr(examinationHistoryData.getValue()));

            myHolder.keyParam.setTypeface(boldTypeface);
            myHolder.valueParam.setTypeface(regularTypeface);

        } else {

            HeaderHolder headerHolder = (HeaderHolder) holder;

            // Unlike the item rows, these header values are set directly without going through
            // NullChecker.
            headerHolder.branchName.setText(patientDetailData.getBranch());
            headerHolder.doctorName.setText(patientDetailData.getDoctorName());
            headerHolder.protocolType.setText(patientDetailData.getProtocolType());

            // Each date is set only when present and is shown as day/month/year without time.
            // Without a date, the view keeps whatever text it already had.
            if (patientDetailData.getDate() != null)
                headerHolder.examinationDate.setText(BaseApplication.setTime(patientDetailData.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            if (patientDetailData.getBirthdate() != null)
                headerHolder.patientBirthdate.setText(BaseApplication.setTime(patientDetailData.getBirthdate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));

            // The image path is appended as is. By Java string concatenation, a null path becomes
            // the text "null" in the URL.
            Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + patientImageString)
                    .into(headerHolder.patientImage);

            // Only the three caption views get the light typeface. The value views keep the
            // typeface from the layout.
            headerHolder.doctorNameText.setTypeface(lightTypeface);
            headerHolder.branchnameText.setTypeface(lightTypeface);
            headerHolder.birthdateText.setTypeface(lightTypeface);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is an examination item.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row. Four examinations give five rows, and an empty list
        // still shows the header.
        return examinationHistoryDataArrayList.size() + 1;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        public TextView keyParam, valueParam;

        ItemHolder(View itemView) {
            super(itemView);

            keyParam = (TextView) itemView.findViewById(R.id.key_param);
            valueParam = (TextView) itemView.findViewById(R.id.value_param);

        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {


        TextView examinationDate, branchName, doctorName, protocolType, patientBirthdate,
                doctorNameText, branchnameText, birthdateText;

        ImageView patientImage;

        HeaderHolder(View itemView) {
            super(itemView);
            examinationDate = (TextView) itemView.findViewById(R.id.examination_date);
            patientBirthdate = (TextView) itemView.findViewById(R.id.patient_birthdate);
            branchName = (TextView) itemView.findViewById(R.id.branch_name);
            doctorName = (TextView) itemView.findViewById(R.id.doctor_name);
            protocolType = (TextView) itemView.findViewById(R.id.protocol_type);
            doctorNameText = (TextView) itemView.findViewById(R.id.doctor_name_text);
            branchnameText = (TextView) itemView.findViewById(R.id.branch_name_text);
            birthdateText = (TextView) itemView.findViewById(R.id.birthdate_text);
            patientImage = (ImageView) itemView.findViewById(R.id.patient_image);

        }
    }
}
