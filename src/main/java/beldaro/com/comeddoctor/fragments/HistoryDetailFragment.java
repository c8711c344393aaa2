/*
 * Shows one history record, chosen by the "PROTOCOL_ID" fragment argument. onCreateView inflates
 * the layout, binds the views in setupView, wires swipe-to-refresh and starts the first fetch.
 * getHistoryDetail posts the id through Retrofit and fills the text fields and doctor image on
 * success. On a server-side error it shows the last returned message in a snackbar. Whatever the
 * outcome, both the progress dialog and the swipe spinner are cleared.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.constants.Constants;
import beldaro.com.comeddoctor.models.HistoryDetail;
import beldaro.com.comeddoctor.models.PostBodyModels.HistoryDetailBody;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryDetailFragment extends Fragment {

    TextView branchName, date, arrivalType, doctorName, noDataText, epicrisis;
    ImageView doctorImage;
    ProgressDialogUtil progressDialogUtil;
    Context context;
    int protocolId;
    CoordinatorLayout Snack;
    View layout;
    SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_history_detail, container, false);
        context = getActivity();
        // getArguments() returns null if no arguments were set, so the caller must supply
        // "PROTOCOL_ID", as HistoryFragment does.
        protocolId = getArguments().getInt("PROTOCOL_ID");
        // This must run before the listener is set and before the fetch, because swipeContainer
        // and the other views are only assigned inside setupView.
        setupView();
        swipeContainer.setOnRefreshListener(new
                                                    SwipeRefreshLayout.OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh() {
                                                            getHistoryDetail();
                                                        }
                                                    });
        getHistoryDetail();
        return layout;
    }

    public void getHistoryDetail() {
        // When the fetch comes from a swipe, the swipe spinner already shows progress, so the
        // dialog is only shown for the first load.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton singleton=new ClassicSingleton();
        singleton.getNewInstance().postHistoryDetailJSON(new HistoryDetailBody(protocolId), new Callback<HistoryDetail>() {
            @Override
            public void success(HistoryDetail historyDetailModel, Response response) {
                if (historyDetailModel.getIsSuccessfull()) {
                    // A successful reply with no data only reveals the placeholder, and the fields
                    // keep any text they already had.
                    if (historyDetailModel.getData() == null) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        arrivalType.setText(historyDetailModel.getData().getArrivalType());
                        branchName.setText(historyDetailModel.getData().getBranch());
                        doctorName.setText(historyDetailModel.getData().getDoctor());
                        epicrisis.setText(NullChecker.checkStr(historyDetailModel.getData().getEpicrisisText()));
                        // The server timestamp is reparsed from the ISO-style pattern into a
                        // day/month/year string for display.
                        date.setText(BaseApplication.setTime(NullChecker.checkStr(historyDetailModel.getData().getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
                        // The image address is the stored server base, a "/", and the relative
                        // image path, with a null path replaced through NullChecker.
                        Glide
                                .with(context)
                                .load(SharedPrefs.getValueString(Constants.API_URL) + "/" + NullChecker.checkStr(historyDetailModel.getData().getDoctorImage()))
                                .into(doctorImage);
                    }
                } else {
                    // Only the last entry of the message list is shown, as its key and value on
                    // two lines.
                    SnackBar.setSnackBar(historyDetailModel.getMessagesDataArrayList().get(historyDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + historyDetailModel.getMessagesDataArrayList().get(historyDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs the fragment to be attached, so a reply that arrives after the
                // fragment has been removed is ignored.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    public void setupView() {
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        // The snackbar anchor is looked up in the host activity's layout, not in this fragment's
        // view.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        doctorName = (TextView) layout.findViewById(R.id.doctor_name);
        arrivalType = (TextView) layout.findViewById(R.id.arrival_type);
        branchName = (TextView) layout.findViewById(R.id.branch_name);
        date = (TextView) layout.findViewById(R.id.date);
        epicrisis = (TextView) layout.findViewById(R.id.epicrisis);
        doctorImage = (ImageView) layout.findViewById(R.id.doctor_image);
        doctorName.setTypeface(boldTypeface);
        arrivalType.setTypeface(boldTypeface);
        branchName.setTypeface(regularTypeface);
        date.setTypeface(lightTypeface);
    }
}
