/*
 * Shows a patient's history as a list that loads more pages as it scrolls. The patient id comes
 * from the host DetailActivity. Each Retrofit reply is appended to one accumulated list that the
 * adapter displays. The offset starts at 1 and moves forward by 20 for each further page; the
 * scroll listener asks for more only when the latest page held exactly 20 items. Tapping a row
 * replaces this fragment with HistoryDetailFragment for that row's id. Swipe-to-refresh clears the
 * list and loads again from offset 1.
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
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.HistoryAdapter;
import beldaro.com.comeddoctor.constants.Constants;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.History;
import beldaro.com.comeddoctor.models.PostBodyModels.HistoryBody;
import beldaro.com.comeddoctor.models.submodels.HistoryData;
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

public class HistoryFragment extends Fragment {

    RecyclerView recyclerView;
    Context context;
    View layout;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    TextView noDataText;
    /**
     * A paging position sent to the server: 1 for the first page, then 21, 41 and so on.
     */
    int offset;
    /**
     * The first list holds only the latest page and is what the scroll listener checks; the second
     * holds every page loaded so far and backs the adapter.
     */
    ArrayList<HistoryData> historyDataArrayList, historyDataArrayListTotal;
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    HistoryAdapter historyAdapter;
    int patientId;
    LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeContainer;

    public HistoryFragment() {
        offset = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_history, container, false);
        context = getActivity();
        // The cast means the fragment only works inside DetailActivity; any other host throws
        // ClassCastException.
        DetailActivity detailActivity = (DetailActivity) getActivity();
        patientId = detailActivity.getPatientId();
        // The order matters: setupView creates the views, the list and the adapter that the
        // listeners and the fetch use.
        setupView();
        setupListeners();
        getHistoryList();

        return layout;
    }

    /**
     * Moves the offset forward one page of 20, for example from 1 to 21, then fetches; the page
     * argument does not change the request.
     */
    public void customLoadMoreDataFromApi(int page) {
        offset = offset + 20;
        getHistoryList();
    }

    public void getHistoryList() {
        // During a swipe refresh the swipe spinner is the only progress indicator, so the dialog
        // is skipped.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton singleton=new ClassicSingleton();
        singleton.getNewInstance().postHistoryJSON(new HistoryBody(patientId, offset), new Callback<History>() {
            @Override
            public void success(History historyModel, Response response) {
                if (historyModel.getIsSuccessfull()) {
                    historyDataArrayList = historyModel.getData();
                    // Pages are appended rather than replaced, so scrolling down grows one list:
                    // after two full pages it holds 40 rows.
                    historyDataArrayListTotal.addAll(historyDataArrayList);
                    // The empty check uses the accumulated list, so an empty later page does not
                    // hide rows that are already shown.
                    if (historyDataArrayListTotal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                    // setupView already creates the adapter, so usually only the notify branch
                    // runs; the adapter holds the same list object, so the notify call picks up
                    // the appended rows.
                    if (historyAdapter == null) {
                        historyAdapter = new HistoryAdapter(historyDataArrayListTotal, context);
                        recyclerView.setAdapter(historyAdapter);
                    } else {
                        historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Only the last entry of the server's message list is shown, as its key and
                    // value on two lines.
                    SnackBar.setSnackBar(historyModel.getMessagesDataArrayList().get(historyModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + historyModel.getMessagesDataArrayList().get(historyModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }

                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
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
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        progressDialogUtil = new ProgressDialogUtil(context);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // The stored color has "#" put in front, so "FF5722" becomes "#FF5722"; Color.parseColor
        // throws IllegalArgumentException for a value it cannot read.
        noDataText.setTextColor(Color.parseColor(("#" + SharedPrefs.getValueString(Constants.APP_COLOR))));
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        // Created again each time the view is built, so returning to this fragment starts with an
        // empty list.
        historyDataArrayListTotal = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new HistoryAdapter(historyDataArrayListTotal, context);
        recyclerView.setAdapter(historyAdapter);

    }

    public void setupListeners() {
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A full page of 20 items means more may be available
                if (historyDataArrayList.size() == 20) {
                    customLoadMoreDataFromApi(page);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle args = new Bundle();
                // The position indexes the accumulated list, which is the same list the adapter
                // draws from.
                args.putInt("PROTOCOL_ID", historyDataArrayListTotal.get(position).getId());
                FragmentManager fM = getFragmentManager();
                FragmentTransaction fT = fM.beginTransaction();
                HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();
                historyDetailFragment.setArguments(args);
                fT.addToBackStack("Tarihçe");
                // The fragment object stays on the back stack with its fields, so resetting here
                // makes the reload after going back start from the first page.
                offset = 1;
                fT.replace(R.id.fragment_container, historyDetailFragment);
                fT.commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        swipeContainer.setOnRefreshListener(new
                                                    SwipeRefreshLayout.OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh() {
                                                            // Clearing the list and notifying before the new
                                                            // fetch removes stale rows, so the refreshed first
                                                            // page is not added to old data.
                                                            historyDataArrayListTotal.clear();
                                                            if (historyAdapter != null) {
                                                                historyAdapter.notifyDataSetChanged();
                                                            }
                                                            offset = 1;
                                                            getHistoryList();

                                                        }
                                                    });
    }
}
