/*
 * Shows one radiology result, fetched with the workup process ID from the fragment arguments: its
 * name, confirming doctor with photo, date and report text. onCreateView reads that ID, binds the
 * views through setupView, and then loads the detail. Pull-to-refresh repeats the same request and
 * overwrites the fields. RadiologyFragment.openRadiologyDetail creates this fragment and puts the
 * ID under WORKUP_PROCESS_ID.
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
import beldaro.com.comeddoctor.models.PostBodyModels.RadiologyDetailBody;
import beldaro.com.comeddoctor.models.RadiologyDetail;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.NullChecker;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RadiologyDetailFragment extends Fragment {

    Context context;

    TextView noDataText, doctorName, name, date, report;
    ImageView doctorImage;
    /**
     * Read from the WORKUP_PROCESS_ID argument. getInt yields 0 if the key is absent.
     */
    int workupProcessId;

    ProgressDialogUtil progressDialogUtil;
    CoordinatorLayout Snack;
    View layout;
    SwipeRefreshLayout swipeContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_radiology_detail, container, false);

        context = getActivity();

        Bundle bundle = this.getArguments();
        // setArguments must have been called before the view is created, because a null Bundle
        // fails on this line.
        workupProcessId = bundle.getInt("WORKUP_PROCESS_ID");

        // setupView must run before the first load. The callbacks write to the views, and the
        // refresh check reads swipeContainer.
        setupView();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh needs no reset: the single record simply replaces the text already
                // shown.
                getRadiologyDetail();
            }
        });
        getRadiologyDetail();

        return layout;
    }


    public void getRadiologyDetail() {
        // The dialog is skipped while the swipe spinner is already showing. Both are cleared in
        // either callback.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton Api = new ClassicSingleton();
        Api.getNewInstance().postRadiologyDetailJSON(new RadiologyDetailBody(workupProcessId), new Callback<RadiologyDetail>() {
            @Override
            public void success(RadiologyDetail radiologyDetailModel, Response response) {

                if (radiologyDetailModel.getIsSuccessfull()) {

                    // A successful reply with null data shows the empty message and leaves any
                    // earlier field values on screen.
                    if (radiologyDetailModel.getData() == null) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        name.setText(radiologyDetailModel.getData().getName());
                        doctorName.setText(radiologyDetailModel.getData().getConfirmationDoctor());
                        report.setText(radiologyDetailModel.getData().getReportText());
                        // Reformats the server timestamp from the pattern yyyy-MM-dd'T'HH:mm:ss to
                        // day/month/year. The raw value first passes through NullChecker.checkStr.
                        date.setText(BaseApplication.setTime(NullChecker.checkStr(radiologyDetailModel.getData().getDate()), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
                        // The image path is relative, so it is joined to the stored API_URL with a
                        // slash and loaded asynchronously by Glide.
                        Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + NullChecker.checkStr(radiologyDetailModel.getData().getDoctorImage())).into(doctorImage);
                    }

                } else {
                    // The server's error text is taken from the last message entry.
                    SnackBar.setSnackBar(radiologyDetailModel.getMessagesDataArrayList().get(radiologyDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + radiologyDetailModel.getMessagesDataArrayList().get(radiologyDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs an attached fragment, so a failure that arrives after detaching
                // is ignored.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }

    /**
     * Looks up every view and applies the shared typefaces: bold for the doctor name and the
     * result name, regular for the report, and light for the date and the empty message. It also
     * creates the progress helper, so context must already be assigned.
     */
    public void setupView() {

        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface boldTypeface = BaseApplication.getBoldTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();

        // The snackbar anchor belongs to the activity layout, not to this fragment's view.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);

        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        doctorName = (TextView) layout.findViewById(R.id.doctor_name);
        name = (TextView) layout.findViewById(R.id.name);
        date = (TextView) layout.findViewById(R.id.date);
        report = (TextView) layout.findViewById(R.id.report);
        doctorImage = (ImageView) layout.findViewById(R.id.doctor_image);

        doctorName.setTypeface(boldTypeface);
        name.setTypeface(boldTypeface);
        report.setTypeface(regularTypeface);
        date.setTypeface(lightTypeface);

    }

}
