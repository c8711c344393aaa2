/*
 * Shows a consultation thread in a RecyclerView where the row at position 0 displays the request
 * fields of the first item and every later row displays the response fields of its own item.
 * onCreateViewHolder inflates a request or response layout based on getItemViewType, and
 * onBindViewHolder fills it from the list. Each row's edit icon sends the text currently in the
 * row to the hosting DoctorConsultationDetailActivity if the context is one, and otherwise to the
 * fragment given to the constructor. Typefaces are loaded into fields when a holder is created and
 * read during binding, so a bind always follows at least one create.
 */
package beldaro.com.comeddoctor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DoctorConsultationDetailActivity;
import beldaro.com.comeddoctor.fragments.PatientConsultationDetailFragment;
import beldaro.com.comeddoctor.models.submodels.ConsultationDetailData;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.SharedPrefs;

public class DoctorConsultationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<ConsultationDetailData> consultationDetailDataArrayList;
    /**
     * Holds the item of the most recent bind and is overwritten on every bind. The click listeners
     * do not read it; they read the holder's TextView text, so a later bind of another row does
     * not change what a click sends.
     */
    private ConsultationDetailData consultationDetailData;
    private Context context;
    private Typeface boldTypeface, regularTypeface, lightTypeface;
    private static final int TYPE_REQUEST = 0;
    private static final int TYPE_RESPONSE = 1;
    /**
     * Stays null when no fragment is passed. In that case the click handlers work only if the
     * context is a DoctorConsultationDetailActivity.
     */
    private PatientConsultationDetailFragment mFragment;

    public DoctorConsultationDetailAdapter(ArrayList<ConsultationDetailData> consultationDetailDataArrayList, Context context, @Nullable PatientConsultationDetailFragment fragment) {
        this.context = context;
        this.consultationDetailDataArrayList = consultationDetailDataArrayList;
        if (fragment != null)
            mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The typefaces are fetched here rather than in the constructor, and the bind code reads
        // these fields. They are refetched on every holder creation.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        RecyclerView.ViewHolder viewHolder;
        // The viewType comes from getItemViewType: TYPE_REQUEST only for position 0, TYPE_RESPONSE
        // for every other position.
        if (viewType == TYPE_REQUEST) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_consultation_request, parent, false);
            viewHolder = new RequestHolder(v1);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_consultation_response, parent, false);
            viewHolder = new ResponseHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RequestHolder) {
            final RequestHolder requestHolder = (RequestHolder) holder;
            // Only position 0 reaches this branch, so only the first item's request fields are
            // ever shown.
            consultationDetailData = consultationDetailDataArrayList.get(position);

            requestHolder.requestDoctor.setText(NullChecker.checkStr(consultationDetailData.getRequestDoctor()));
            requestHolder.request.setText(NullChecker.checkStr(consultationDetailData.getRequest()));
            // Parses the stored timestamp with the ISO-like pattern and reformats it as
            // day/month/year with hours and minutes. A null date is first passed through
            // NullChecker.checkStr.
            requestHolder.requestDate.setText(BaseApplication.setTime(NullChecker.checkStr(consultationDetailData.getRequestDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));
            // The image URL is the "API_URL" preference, then "/", then the relative image path of
            // the requesting doctor.
            Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + NullChecker.checkStr(consultationDetailData.getRequestDoctorImage()))
                    .into(requestHolder.requestDoctorImage);

            requestHolder.requestDoctor.setTypeface(boldTypeface);
            requestHolder.request.setTypeface(regularTypeface);
            requestHolder.requestDate.setTypeface(lightTypeface);

            // A fresh listener is set on every bind, which replaces the one a recycled holder
            // still carries. The listener sends the text shown in the request view, which is the
            // text bound for this row.
            requestHolder.requestEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the click by host. Context is the activity when the list sits
                    // directly in DoctorConsultationDetailActivity; otherwise the fragment handles
                    // it.
                    if (context instanceof DoctorConsultationDetailActivity) {
                        ((DoctorConsultationDetailActivity) context).requestEditButtonClick(requestHolder.request.getText().toString());
                    } else {
                        mFragment.requestEditButtonClick(requestHolder.request.getText().toString());
                    }
                }
            });

            // The request can be edited only while it has no response yet (empty or null) and the
            // model allows the demand to be updated. A recycled row hides the button otherwise.
            if (TextUtils.isEmpty(consultationDetailData.getResponse()) && consultationDetailData.getCanBeUpdateDemand()) {
                requestHolder.requestEditButton.setVisibility(View.VISIBLE);
            } else {
                requestHolder.requestEditButton.setVisibility(View.GONE);
            }

        } else {
            final ResponseHolder responseHolder = (ResponseHolder) holder;
            // Rows from position 1 on show the response half of their own item. With three items,
            // row 1 shows item 1's response and row 2 shows item 2's response.
            consultationDetailData = consultationDetailDataArrayList.get(position);

            responseHolder.responseDoctor.setText(NullChecker.checkStr(consultationDetailData.getResponseDoctor()));
            responseHolder.response.setText(NullChecker.checkStr(consultationDetailData.getResponse()));
            responseHolder.responseDate.setText(BaseApplication.setTime(NullChecker.checkStr(consultationDetailData.getResponseDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm"));
            Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + NullChecker.checkStr(consultationDetailData.getResponseDoctorImage()))
                    .into(responseHolder.responseDoctorImage);

            responseHolder.responseDoctor.setTypeface(boldTypeface);
            responseHolder.response.setTypeface(regularTypeface);
            responseHolder.responseDate.setTypeface(lightTypeface);

            // Works like the request listener: it is rebound each time and sends the displayed
            // response text to the activity or the fragment.
            responseHolder.responseEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof DoctorConsultationDetailActivity) {
                        ((DoctorConsultationDetailActivity) context).responseEditButtonClick(responseHolder.response.getText().toString());
                    } else {
                        mFragment.responseEditButtonClick(responseHolder.response.getText().toString());
                    }
                }
            });

            // Shows the edit icon only when a response exists and the model allows the response to
            // be updated. Setting GONE in the other branch keeps a recycled row from keeping a
            // visible icon.
            if (!TextUtils.isEmpty(consultationDetailData.getResponse()) && consultationDetailData.getCanBeUpdateResponse()) {
                responseHolder.responseEditButton.setVisibility(View.VISIBLE);
            } else {
                responseHolder.responseEditButton.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a request row. With n items, the list shows one request row and
        // n-1 response rows.
        return position == 0 ? TYPE_REQUEST : TYPE_RESPONSE;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list reference given to the constructor. If the caller
        // changes that list, the adapter must be notified.
        return consultationDetailDataArrayList.size();
    }

    private class RequestHolder extends RecyclerView.ViewHolder {

        TextView request, requestDoctor, requestDate;
        ImageView requestDoctorImage, requestEditButton;

        RequestHolder(View itemView) {
            super(itemView);
            request = (TextView) itemView.findViewById(R.id.request_message);
            requestDoctor = (TextView) itemView.findViewById(R.id.request_doctor_name);
            requestDate = (TextView) itemView.findViewById(R.id.request_date);
            requestDoctorImage = (ImageView) itemView.findViewById(R.id.doctor_request_image);
            requestEditButton = (ImageView) itemView.findViewById(R.id.request_edit_button);
            // Tints the edit icon with the "APP_COLOR" preference, which is stored without the
            // leading '#'. Color.parseColor throws IllegalArgumentException if the combined string
            // is not a valid color.
            requestEditButton.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);

        }
    }

    private class ResponseHolder extends RecyclerView.ViewHolder {

        TextView response, responseDoctor, responseDate;
        ImageView responseDoctorImage, responseEditButton;

        ResponseHolder(View itemView) {
            super(itemView);
            response = (TextView) itemView.findViewById(R.id.response_message);
            responseDoctor = (TextView) itemView.findViewById(R.id.response_doctor_name);
            responseDate = (TextView) itemView.findViewById(R.id.response_date);
            responseDoctorImage = (ImageView) itemView.findViewById(R.id.doctor_response_image);
            responseEditButton = (ImageView) itemView.findViewById(R.id.response_edit_button);
            // Uses the same app-colour tint as the request row's edit icon, with MULTIPLY
            // blending.
            responseEditButton.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        }
    }
}
