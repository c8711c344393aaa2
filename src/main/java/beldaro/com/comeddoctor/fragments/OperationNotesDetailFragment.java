/*
 * Lists the operation notes of one patient, whose id comes from the fragment arguments under
 * PATIENT_ID, loaded with a single POST and shown without paging. Each successful load points the
 * data field at the response data and sets a new adapter for it. Pull-to-refresh clears the shown
 * rows and loads again. Tapping a row whose getIsReady is true replaces fragment_container with an
 * OperationNotesFragment for that row's protocol id and adds the change to the back stack, so Back
 * returns to this list.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.OperationNotesDetailAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.OperationNotesDetail;
import beldaro.com.comeddoctor.models.PostBodyModels.OperationNotesDetailBody;
import beldaro.com.comeddoctor.models.submodels.operationNotesDetail.OperationNotesDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OperationNotesDetailFragment extends Fragment {

    RecyclerView recyclerView;
    OperationNotesDetailAdapter operationNotesDetailAdapter;
    /**
     * The click handler indexes this list, so it must hold the rows the current adapter shows, and
     * each successful load repoints it at the response data.
     */
    ArrayList<OperationNotesDetailData> operationNotesDetailDataArrayList;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeContainer;
    TextView noDataText;
    int patientId;
    Context context;
    ProgressDialogUtil progressDialogUtil;
    View layout;
    CoordinatorLayout Snack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = inflater.inflate(R.layout.fragment_operation_notes_detail, container, false);
        context = getActivity();

        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        // The snackbar anchor is looked up in the host activity, not in this fragment's layout.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        operationNotesDetailDataArrayList = new ArrayList<>();
        // The list stays empty until the first response replaces this adapter.
        operationNotesDetailAdapter = new OperationNotesDetailAdapter(operationNotesDetailDataArrayList, context);
        recyclerView.setAdapter(operationNotesDetailAdapter);

        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);

        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        // Callers must set arguments, or getArguments returns null and this line throws. A missing
        // key gives 0, because Bundle.getInt defaults to 0.
        patientId = getArguments().getInt("PATIENT_ID");

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The rows are cleared and the adapter notified before reloading, so no stale
                // positions are bound while the request runs.
                operationNotesDetailDataArrayList.clear();
                if (operationNotesDetailAdapter != null)
                    operationNotesDetailAdapter.notifyDataSetChanged();
                getOperationNotesDetail();

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Rows that are not ready ignore taps.
                if (operationNotesDetailDataArrayList.get(position).getIsReady()) {
                    Bundle args = new Bundle();
                    args.putInt("PROTOCOL_ID", operationNotesDetailDataArrayList.get(position).getProtocolId());
                    // The opened fragment gets the row's protocol id and IS_FIRST_STEP set to
                    // true.
                    args.putBoolean("IS_FIRST_STEP", true);

                        FragmentManager fM = getFragmentManager();
                        FragmentTransaction fT = fM.beginTransaction();

                        OperationNotesFragment operationNotesFragment = new OperationNotesFragment();

                        operationNotesFragment.setArguments(args);
                        // The transaction is added to the back stack under this name before the
                        // replace, so Back restores this list.
                        fT.addToBackStack("Ameliyat Notları");
                        fT.replace(R.id.fragment_container, operationNotesFragment);
                        fT.commit();


                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        getOperationNotesDetail();

        return layout;

    }

    private void getOperationNotesDetail() {
        // A pull-to-refresh load shows only the spinner, without the dialog. Both callbacks stop
        // the spinner and close the dialog.
        if (!swipeContainer.isRefreshing())
            progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postOperationNotesDetailJSON(new OperationNotesDetailBody(patientId), new Callback<OperationNotesDetail>() {
            @Override
            public void success(OperationNotesDetail operationNotesDetailModel, Response response) {
                if (operationNotesDetailModel.getIsSuccessfull()) {

                    // The field is repointed so that taps read the rows just loaded.
                    operationNotesDetailDataArrayList = operationNotesDetailModel.getData();

                    if (operationNotesDetailDataArrayList.size() == 0)
                        noDataText.setVisibility(View.VISIBLE);
                    else
                        noDataText.setVisibility(View.GONE);

                    // A fresh adapter is set on each success instead of notifying the old one.
                    operationNotesDetailAdapter = new OperationNotesDetailAdapter(operationNotesDetailModel.getData(), context);
                    recyclerView.setAdapter(operationNotesDetailAdapter);

                } else {
                    // The last entry of the message list is shown as key and value.
                    SnackBar.setSnackBar(operationNotesDetailModel.getMessagesDataArrayList().get(operationNotesDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + operationNotesDetailModel.getMessagesDataArrayList().get(operationNotesDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // A detached fragment returns before getString, which needs an attached fragment.
                if (!isAdded()) return;
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

}
