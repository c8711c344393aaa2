/*
 * Shows a patient's prescriptions in a paged list with pull-to-refresh, where tapping a
 * prescription expands its medicine rows beneath it. Each server page is appended to
 * prescriptionDataArrayListOriginal. After every load and every expand or collapse,
 * fillResultArray flattens that list into prescriptionDataArrayList, which is the list passed to
 * the adapter. Paging moves offset forward by 20 per request, and only asks for more when the last
 * page held exactly 20 items. A refresh clears the originals and sets offset back to 1 before
 * reloading, and the patient ID is read from the host DetailActivity.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.PrescriptionAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.PostBodyModels.PrescriptionBody;
import beldaro.com.comeddoctor.models.Prescription;
import beldaro.com.comeddoctor.models.submodels.prescription.PrescriptionData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrescriptionFragment extends Fragment {

    Context context;
    RecyclerView recyclerView;

    /**
     * Start index sent to the server. It grows by 20 per page, so successive requests send 1, 21,
     * 41 and so on, and a refresh puts it back to 1.
     */
    int offset = 1;
    int patientId;
    TextView noDataText;
    CoordinatorLayout Snack;

    ProgressDialogUtil progressDialogUtil;
    LinearLayoutManager mLayoutManager;

    /**
     * Flattened rows that are displayed: every prescription, plus the medicine rows of expanded
     * ones. Click positions index into this list, not into the originals.
     */
    ArrayList<PrescriptionData> prescriptionDataArrayList;
    /**
     * Every prescription loaded so far across all pages. fillResultArray rebuilds the display list
     * from this list.
     */
    ArrayList<PrescriptionData> prescriptionDataArrayListOriginal;
    /**
     * Holds only the most recent page, so the scroll listener can tell whether a full page of 20
     * came back.
     */
    ArrayList<PrescriptionData> tempPrescriptionDataArrayList;

    PrescriptionAdapter prescriptionAdapter;

    View layout;
    SwipeRefreshLayout swipeContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_prescription, container, false);


        context = getActivity();
        progressDialogUtil = new ProgressDialogUtil(context);
        // The snackbar anchor is looked up in the activity's layout, not in this fragment's
        // inflated view.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);

        // The cast throws ClassCastException if the host is any other activity, so this fragment
        // only works inside DetailActivity.
        DetailActivity detailActivity = (DetailActivity) getActivity();
        patientId = detailActivity.getPatientId();

        prescriptionDataArrayList = new ArrayList<>();
        prescriptionDataArrayListOriginal = new ArrayList<>();


        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        // Color.parseColor needs a leading '#', so it is prefixed to the stored APP_COLOR value.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        prescriptionAdapter = new PrescriptionAdapter(prescriptionDataArrayList, context);
        recyclerView.setAdapter(prescriptionAdapter);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the originals are cleared here. The display list is rebuilt by
                // fillResultArray once the first page arrives.
                prescriptionDataArrayListOriginal.clear();
                offset = 1;
                getPrescription();
            }
        });
        getPrescription();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // position counts medicine rows too, so it indexes the flattened list. Rows whose
                // id is null do nothing on tap.
                PrescriptionData prescriptionData = prescriptionDataArrayList.get(position);
                if (prescriptionData.getId() != null) {
                    getSubData(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // A page shorter than 20 means no further page is expected, so reaching the end of
                // the list then requests nothing.
                if (tempPrescriptionDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi();
                }
            }
        });


        return layout;
    }

    public void customLoadMoreDataFromApi() {
        // Advances by one page of 20 and fetches it. The response is appended to what is already
        // loaded, not swapped in.
        offset = offset + 20;
        getPrescription();

    }


    public void getPrescription() {
        // During a pull-to-refresh the swipe spinner is already visible, so the dialog is shown
        // only for other loads. Both indicators are cleared when the call ends.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton Api = new ClassicSingleton();
        Api.getNewInstance().postPrescriptionJSON(new PrescriptionBody(patientId, offset), new Callback<Prescription>() {
            @Override
            public void success(Prescription prescriptionModel, Response response) {

                if (prescriptionModel.getIsSuccessfull()) {

                    tempPrescriptionDataArrayList = prescriptionModel.getData();
                    // The page is appended, then the visible list is rebuilt, so rows from earlier
                    // pages keep their expanded state.
                    prescriptionDataArrayListOriginal.addAll(tempPrescriptionDataArrayList);

                    fillResultArray();
                    // The empty message depends on everything loaded so far, not just this page.
                    if (prescriptionDataArrayListOriginal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                }
                else {
                    // The error text comes from the last message entry, with key and value on
                    // separate lines.
                    SnackBar.setSnackBar(prescriptionModel.getMessagesDataArrayList().get(prescriptionModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + prescriptionModel.getMessagesDataArrayList().get(prescriptionModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // Once the fragment is detached, getString would throw, so a late failure is
                // dropped.
                if (!isAdded()) return;
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }


    /**
     * Flips the expanded flag of the tapped row and rebuilds the display list. Rebuilding inserts
     * or removes that prescription's medicine rows directly after it.
     */
    void getSubData(int position) {
        PrescriptionData prescriptionTemp = prescriptionDataArrayList.get(position);
        PrescriptionData prescription = prescriptionTemp;
        for (int i = 0; i < prescriptionDataArrayListOriginal.size(); i++) {
            PrescriptionData oPrescription = prescriptionDataArrayListOriginal.get(i);
            if (oPrescription.getId() == prescriptionTemp.getId()) {
                prescription = prescriptionTemp;
            }
        }
        if (prescription.getExpanded()) {
            prescription.setExpanded(false);
            fillResultArray();
        } else {
            prescription.setExpanded(true);
            fillResultArray();
        }
    }

    /**
     * Flattens the originals: each prescription, then its medicine models if it is expanded.
     * Medicine models are PrescriptionData too, so they can share the list.
     */
    void fillResultArray() {
        // Clearing first lets every rebuild start from scratch. For example, originals A
        // (expanded, two medicines) and B (collapsed) give the rows A, A1, A2, B.
        prescriptionDataArrayList.clear();
        for (int i = 0; i < prescriptionDataArrayListOriginal.size(); i++) {

            PrescriptionData prescription = prescriptionDataArrayListOriginal.get(i);

            prescriptionDataArrayList.add(prescription);

            if (prescription.getExpanded()) {
                for (int j = 0; j < prescription.getPrescriptionMedicineModels().size(); j++) {

                    PrescriptionData prescriptionTemp = prescription.getPrescriptionMedicineModels().get(j);
                    prescriptionDataArrayList.add(prescriptionTemp);
                }

            }

        }
        // Uses a single full notify, because inserted and removed rows are not tracked one by one.
        prescriptionAdapter.notifyDataSetChanged();

    }

}
