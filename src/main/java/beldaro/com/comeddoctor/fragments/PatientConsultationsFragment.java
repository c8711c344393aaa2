/*
 * Shows one patient's consultation requests as a paged list with pull-to-refresh, and opens a
 * detail fragment for a tapped row. onCreateView reads the patient id from the hosting
 * DetailActivity and resets paging. It then wires the list to a ConsultationAdapter over
 * consultationRequestDataArrayListTotal and fetches the first page. getPatientConsData posts the
 * patient id and offset, appends each successful page to the total list and notifies the adapter.
 * The scroll listener and the refresh listener both call it after setting offset.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.ConsultationAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.ConsultationDoctor;
import beldaro.com.comeddoctor.models.PostBodyModels.ConsultationPatientBody;
import beldaro.com.comeddoctor.models.submodels.ConsultationRequestData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the consultation requests of the patient shown in DetailActivity, page by page. A row opens
 * PatientConsultationDetailFragment in the fragment container.
 */
public class PatientConsultationsFragment extends Fragment {

    Context context;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    ProgressDialogUtil progressDialogUtil;
    View layout;
    /**
     * Snackbar anchor, looked up in the activity's view tree rather than in this fragment's
     * layout.
     */
    CoordinatorLayout Snack;
    /**
     * offset is the start position sent to the server: 1 for the first page, then 21, 41 and so
     * on, in steps of 20.
     */
    int offset, patientId;
    private SwipeRefreshLayout swipeContainer;
    ConsultationAdapter consultationAdapter;
    /**
     * The first list holds only the last page received and decides whether more pages exist. The
     * second gathers every page and is the list the adapter renders, so after the adapter is built
     * it is changed only in place.
     */
    ArrayList<ConsultationRequestData> consultationRequestDataArrayList, consultationRequestDataArrayListTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_patient_consultations, container, false);
        context = getActivity();
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        // The cast requires DetailActivity as host; any other host throws ClassCastException here.
        patientId = ((DetailActivity) getActivity()).getPatientId();

        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);

        // The view is rebuilt when coming back from the detail, so paging starts over.
        offset = 1;
        consultationRequestDataArrayList = new ArrayList<>();
        consultationRequestDataArrayListTotal = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passes this fragment as the patient fragment and false for showPatient, so the rows
        // leave out the patient line.
        consultationAdapter = new ConsultationAdapter(consultationRequestDataArrayListTotal, context, null, this, false);
        recyclerView.setAdapter(consultationAdapter);
        setupListeners();
        // The dialog is shown for the first load and for paged loads; a refresh relies on the
        // swipe spinner instead.
        progressDialogUtil.showProgress();
        getPatientConsData();
        return layout;
    }

    public void setupListeners() {

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A full page of 20 is taken to mean more data may follow, and a shorter page ends
                // paging with no request. With offset 1 and a full page, the next request uses 21.
                if (consultationRequestDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    offset += 20;
                    getPatientConsData();
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Cleared in place, not replaced, because the adapter holds this same list; the
                // notify empties the visible rows before the reload.
                consultationRequestDataArrayListTotal.clear();
                consultationAdapter.notifyDataSetChanged();
                offset = 1;
                getPatientConsData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle args = new Bundle();
                // position indexes the total list, which is the same list the adapter's rows come
                // from.
                args.putInt("CONSULTATION_ID", consultationRequestDataArrayListTotal.get(position).getId());
                PatientConsultationDetailFragment detailFragment = new PatientConsultationDetailFragment();
                detailFragment.setArguments(args);
                FragmentTransaction fT = getFragmentManager().beginTransaction();
                // Putting the transaction on the back stack lets Back return to this list.
                fT.addToBackStack("Konsültasyon Talepleri");
                fT.replace(R.id.fragment_container, detailFragment);
                fT.commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void getPatientConsData() {
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postPatientConsultationJSON(new ConsultationPatientBody(patientId, offset), new Callback<ConsultationDoctor>() {
            @Override
            public void success(ConsultationDoctor consultationModel, Response response) {
                if (consultationModel.getIsSuccessfull()) {
                    // Kept apart from the total so that onLoadMore can check this page's size.
                    consultationRequestDataArrayList = consultationModel.getData();
                    consultationRequestDataArrayListTotal.addAll(consultationRequestDataArrayList);
                    consultationAdapter.notifyDataSetChanged();
                } else {
                    // When the server reports failure, shows the key and the value of the last
                    // entry in the Messages list, one per line.
                    SnackBar.setSnackBar(consultationModel.getMessagesDataArrayList().get(consultationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + consultationModel.getMessagesDataArrayList().get(consultationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Both indicators are cleared on either outcome, whichever one was showing.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs the fragment attached to an activity, so a failure that arrives
                // after the fragment is detached is dropped here.
                if (!isAdded()) return;
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }
}
