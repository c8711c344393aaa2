/*
 * Shows one patient's operation report entries in a swipe-to-refresh list loaded from a remote
 * service. onCreateView wires the views and takes the protocol id from the fragment arguments when
 * IS_FIRST_STEP is true, and otherwise from the hosting DetailActivity. It then calls
 * getOperationNotes. On a successful response the callback swaps in a new list and adapter, keeps
 * the response data, and fills the "see all operations" row. Tapping that row opens
 * OperationNotesDetailFragment with the patient id taken from the kept data.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.OperationNotesAdapter;
import beldaro.com.comeddoctor.models.OperationNotes;
import beldaro.com.comeddoctor.models.PostBodyModels.OperationNotesBody;
import beldaro.com.comeddoctor.models.submodels.operationNotes.OperationNotesData;
import beldaro.com.comeddoctor.models.submodels.operationNotes.OperationReportDetailModel;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1>Ameliyat Notlarını listeleyen sayfa</h1>
 */
public class OperationNotesFragment extends Fragment {
    //region Variables
    View layout;

    Context context;
    ProgressDialogUtil progressDialogUtil;
    CoordinatorLayout Snack;
    SwipeRefreshLayout swipeContainer;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    OperationNotesAdapter operationNotesAdapter;
    /**
     * Starts empty and is replaced by reference on each successful load, so the adapter built in
     * onCreateView stops being the one on screen after the first response.
     */
    ArrayList<OperationReportDetailModel> operationReportDetailModelArrayList;
    TextView allOperations;
    LinearLayout allOperationsLayout;
    /**
     * Stays null until the first successful response, and the all-operations click reads it.
     */
    OperationNotesData operationNotesData;
    /**
     * Sent to the service inside OperationNotesBody to select whose notes are loaded.
     */
    int protocolId;
    /**
     * Defaults to false, so a missing argument bundle means the id comes from DetailActivity.
     */
    boolean isFirstStep = false;
    //endregion

    //region onCreate

    /**
     * <h1>Fragment override ettiğimiz oncreate methodu</h1>
     *
     * @param inflater           Layout Inflater
     * @return view'i döner
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        layout = inflater.inflate(R.layout.fragment_operation_notes, container, false);

        context = getActivity();
        //Snack barı set ediyor
        progressDialogUtil = new ProgressDialogUtil(context);
        // Looked up in the activity rather than this layout, so the host must contain a
        // snackbarlocation view.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        //Recyclerview'i set ediyoruz
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        operationReportDetailModelArrayList = new ArrayList<OperationReportDetailModel>();
        // An empty adapter is attached at once so the list has an adapter while the first request
        // is in flight.
        operationNotesAdapter = new OperationNotesAdapter(operationReportDetailModelArrayList, context);
        recyclerView.setAdapter(operationNotesAdapter);
        //Tüm operasyonları gör kısmını ayarladık
        allOperations = (TextView) layout.findViewById(R.id.all_operations);
        allOperations.setTypeface(BaseApplication.getBoldTypeFace());
        allOperationsLayout = (LinearLayout) layout.findViewById(R.id.all_operations_layout);
        //Bundle aldık ise önceki adımdan ID'yi aldık
        Bundle args = getArguments();
        if (args != null) {
            isFirstStep = args.getBoolean("IS_FIRST_STEP", false);
        }
        //Eğer id ask plandan koyduğumuzu değil ise direk detayactivity den id aldık
        if (!isFirstStep) {
            // The cast requires the host to be DetailActivity whenever IS_FIRST_STEP is not true;
            // any other host throws ClassCastException.
            DetailActivity detailActivity = (DetailActivity) getActivity();
            protocolId = detailActivity.getProtocolIdInt();
        } else {
            //İlk adımda aldık
            protocolId = args.getInt("PROTOCOL_ID");
        }
        //endregion

        //Eğer yenilerse listeyi temizler restleriz
        //region swipeContainer
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing the shared list and notifying empties the visible rows at once, before
                // the reload replaces the adapter.
                operationReportDetailModelArrayList.clear();
                if (operationNotesAdapter != null) {
                    operationNotesAdapter.notifyDataSetChanged();
                }
                getOperationNotes();
            }
        });
        //endregion

        //region Alloperationgör tıklanınca atılacak action

        allOperationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tüm operasyonlara gideceğiz buradan id ile gideceğiz
                Bundle args = new Bundle();
                // operationNotesData is assigned only in the success handler when the server
                // reports success. Until then this click has no patient data to read and does
                // nothing.
                if (operationNotesData == null) return;
                args.putInt("PATIENT_ID", operationNotesData.getPatientId());
                FragmentManager fM = getFragmentManager();
                FragmentTransaction fT = fM.beginTransaction();
                OperationNotesDetailFragment operationNotesDetailFragment = new OperationNotesDetailFragment();
                operationNotesDetailFragment.setArguments(args);
                // Adding to the back stack lets Back return to this list instead of leaving the
                // screen.
                fT.addToBackStack("Ameliyat Notları ");
                fT.replace(R.id.fragment_container, operationNotesDetailFragment);
                fT.commit();
            }
        });

        //End region //Başlangıçta data çekti

        getOperationNotes();

        return layout;
    }
    //endregion

    //region getOperationNotes

    /**
     * <h1>Bilgileri Çeken method</h1>
     */
    private void getOperationNotes() {
        // A swipe already shows its own spinner, so the dialog appears only for loads not started
        // by a swipe, such as the first one.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The protocol id is posted wrapped in OperationNotesBody, and the result arrives in the
        // callback below.
        classicSingleton.getNewInstance().postOperationNotesJSON(new OperationNotesBody(protocolId), new Callback<OperationNotes>() {
            @Override
            public void success(OperationNotes operationNotesModel, Response response) {
                if (operationNotesModel.getIsSuccessfull()) {
                    operationReportDetailModelArrayList = operationNotesModel.getData().getOperationReportDetailModels();
                    operationNotesData = operationNotesModel.getData();
                    operationNotesAdapter = new OperationNotesAdapter(operationReportDetailModelArrayList, context);
                    recyclerView.setAdapter(operationNotesAdapter);
                    // For example, 3 previous operations gives "Tüm Operasyonlarını Gör (3)", and
                    // 0 leaves the label without a count.
                    if (operationNotesModel.getData().getPreviousOperations() != 0) {
                        allOperations.setText("Tüm Operasyonlarını Gör (" + operationNotesModel.getData().getPreviousOperations() + ")");
                    } else {
                        allOperations.setText("Tüm Operasyonlarını Gör");
                    }
                } else {
                    //Exception varsa mesaj veriyoruz
                    SnackBar.setSnackBar(operationNotesModel.getMessagesDataArrayList().get(operationNotesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + operationNotesModel.getMessagesDataArrayList().get(operationNotesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Both indicators are reset on the success and the error branch alike, whichever
                // of them was shown.
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs the fragment to be attached, so a response arriving after detach
                // is dropped here.
                if (!isAdded()) return;
                //Connection error
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);

            }
        });
    }
    //endregion
}
