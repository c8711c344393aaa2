/*
 * Lists a patient's radiology requests in pages of 20 with pull-to-refresh. It can also open a
 * detail screen for one request and delete a request by ID. Each server page is appended to
 * radiologyDataArrayListTotal, the list passed to RadiologyAdapter. radiologyDataArrayList keeps
 * only the latest page, so the scroll listener can tell whether another page may exist. The
 * adapter is given this fragment, and openRadiologyDetail and deleteRadiology are its public entry
 * points. The patient ID comes from a host DetailActivity or, if the host is another activity,
 * from the PATIENT_ID argument.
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
import beldaro.com.comeddoctor.adapters.RadiologyAdapter;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteRadiologyBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RadiologyBody;
import beldaro.com.comeddoctor.models.Radiology;
import beldaro.com.comeddoctor.models.submodels.RadiologyData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RadiologyFragment extends Fragment {

    Context context;

    RecyclerView recyclerView;
    /**
     * Start index sent to the server: 1 for the first page, then 21, 41 and so on. A refresh and
     * openRadiologyDetail both put it back to 1.
     */
    int offset = 1;
    int patientId;

    String searchKeywords = "";

    TextView noDataText;

    CoordinatorLayout Snack;

    ProgressDialogUtil progressDialogUtil;

    LinearLayoutManager mLayoutManager;
    /**
     * Latest page only. It is assigned on each successful response.
     */
    ArrayList<RadiologyData> radiologyDataArrayList;
    /**
     * All rows loaded so far, in request order. It is cleared only by a refresh.
     */
    ArrayList<RadiologyData> radiologyDataArrayListTotal;
    RadiologyAdapter radiologyAdapter;

    View layout;
    SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_radiology, container, false);

        context = getActivity();

        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);

        progressDialogUtil = new ProgressDialogUtil(context);

        radiologyDataArrayListTotal = new ArrayList<>();

        Typeface lightTypeface = BaseApplication.getLightTypeFace();

        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this fragment as well as the list, which gives it access to the
        // public detail and delete methods.
        radiologyAdapter = new RadiologyAdapter(radiologyDataArrayListTotal, context, this);
        recyclerView.setAdapter(radiologyAdapter);


        // Listeners are attached before patientId is set. They only react to later scroll and
        // swipe gestures, by which time the ID has been filled in below.
        setupListeners();

        // If the host is not a DetailActivity, the cast throws and the ID is taken from the
        // arguments instead. In that case the arguments Bundle must be present.
        try {
            DetailActivity detailActivity = (DetailActivity) getActivity();
            patientId = detailActivity.getPatientId();
        } catch (Exception e) {
            Bundle bubdle = this.getArguments();
            patientId = bubdle.getInt("PATIENT_ID");
        }

        getRadiologyData();

        return layout;
    }

    public void customLoadMoreDataFromApi(int page) {
        // Moves forward one page of 20 and requests it. The result is appended to the total list.
        offset = offset + 20;
        getRadiologyData();
    }

    public void setupListeners() {

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // More is requested only when the previous page came back full. A shorter page
                // means the end of the data was reached.
                if (radiologyDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi(page);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The accumulated rows are cleared and the adapter told at once. The first page is
                // then fetched again from offset 1.
                radiologyDataArrayListTotal.clear();
                if (radiologyAdapter != null) {
                    radiologyAdapter.notifyDataSetChanged();
                }
                offset = 1;
                getRadiologyData();
            }
        });
    }


    /**
     * Swaps fragment_container to a detail fragment for the given workup process ID. The
     * transaction goes on the back stack, so Back returns to this list.
     */
    public void openRadiologyDetail(int id) {

        Bundle bubdle = new Bundle();
        bubdle.putInt("WORKUP_PROCESS_ID", id);

        FragmentManager fM = getFragmentManager();
        FragmentTransaction fT = fM.beginTransaction();
        RadiologyDetailFragment radiologyDetailFragment = new RadiologyDetailFragment();
        radiologyDetailFragment.setArguments(bubdle);
        fT.addToBackStack("Radyoloji Sonuçları");
        // Returning with Back recreates this fragment's view, which starts with an empty list and
        // a new first-page request. The offset therefore has to start at 1 again.
        offset = 1;
        fT.replace(R.id.fragment_container, radiologyDetailFragment);
        fT.commit();

    }


    public void getRadiologyData() {
        // The progress dialog is shown only when the swipe spinner is not already running. Both
        // are cleared in either callback.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton Api = new ClassicSingleton();
        Api.getNewInstance().postRadiologyJSON(new RadiologyBody(patientId, offset, searchKeywords), new Callback<Radiology>() {
            @Override
            public void success(Radiology radiologyModel, Response response) {

                if (radiologyModel.getIsSuccessfull()) {

                    radiologyDataArrayList = radiologyModel.getData();

                    radiologyDataArrayListTotal.addAll(radiologyDataArrayList);
                    // The empty message reflects every row loaded, not just the page that just
                    // arrived.
                    if (radiologyDataArrayListTotal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }

                    // Builds and attaches an adapter if none exists. Otherwise it tells the
                    // existing adapter that the total list changed.
                    if (radiologyAdapter == null) {
                        radiologyAdapter = new RadiologyAdapter(radiologyDataArrayListTotal, context, RadiologyFragment.this);
                        recyclerView.setAdapter(radiologyAdapter);
                    } else {
                        radiologyAdapter.notifyDataSetChanged();
                    }

                } else {
                    // The error text is taken from the last message entry, with key and value on
                    // separate lines.
                    SnackBar.setSnackBar(radiologyModel.getMessagesDataArrayList().get(radiologyModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + radiologyModel.getMessagesDataArrayList().get(radiologyModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // getString would throw once the fragment is detached, so late failures are
                // dropped.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }


    /**
     * Sends a delete request for this ID with a progress dialog. On success it shows a
     * confirmation snackbar; on a refusal it shows the key and value of the server's last message.
     */
    public void deleteRadiology(int id) {

        progressDialogUtil.showProgress();

        ClassicSingleton Api = new ClassicSingleton();
        Api.getNewInstance().postDeleteRadiologyJSON(new DeleteRadiologyBody(id), new Callback<NewObservation>() {
            @Override
            public void success(NewObservation deleteModel, Response response) {

                if (deleteModel.getIsSuccessfull()) {
                    SnackBar.showSnack("Radyoloji İsteği Silindi", Snack, "done");
                } else {
                    SnackBar.setSnackBar(deleteModel.getMessagesDataArrayList().get(deleteModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + deleteModel.getMessagesDataArrayList().get(deleteModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure arriving after the fragment is detached is ignored, because getString
                // needs an attached fragment.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }
}
