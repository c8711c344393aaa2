/*
 * Shows the line items of one order in a swipe-to-refresh list. onCreateView reads ORDER_ID from
 * the arguments and binds the views through setupView. It then calls getOrderListDetail, which
 * posts the id and, on success, builds a new adapter from the returned list and shows an
 * empty-state text when that list is empty. setupView must run before any fetch because the fetch
 * uses the swipe container and progress dialog it creates. onActivityCreated hides the soft
 * keyboard, which can still be open from the previous screen.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.graphics.Typeface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.OrderListDetailAdapter;
import beldaro.com.comeddoctor.models.OrderListDetail;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderListDetailBody;
import beldaro.com.comeddoctor.models.submodels.OrderListDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1>Sipariş Liste Fragmenti</h1>
 */
public class OrderListDetailFragment extends Fragment {

    //region Variables
    View layout;
    Context context;
    ProgressDialogUtil progressDialogUtil;
    CoordinatorLayout Snack;
    //orderListDetailAdapter
    OrderListDetailAdapter orderListDetailAdapter;
    //orderListDetailData ArrayList
    ArrayList<OrderListDetailData> orderListDetailDataArrayList;
    SwipeRefreshLayout swipeContainer;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    TextView noDataText;
    //Gelen id
    int orderId;
    //endregion

    /**
     * Ne zaman nereye gitsek hep oradan kızartmalısın klavyeyi
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView is non-null here because onCreateView has already returned the inflated layout,
        // whose window token is used to close the keyboard.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }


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
        layout = inflater.inflate(R.layout.fragment_order_list_detail, container, false);
        context = getActivity();
        // Arguments must be set by the caller; a bundle without ORDER_ID yields 0, the
        // Bundle.getInt default.
        orderId = getArguments().getInt("ORDER_ID");
        // Must come before the listener and fetch below, since both dereference swipeContainer and
        // progressDialogUtil.
        setupView();

//region swipeContainer
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Unlike a clear-then-reload, the old rows stay visible until the new adapter
                // replaces them.
                getOrderListDetail();
            }
        });
//endregion
//region Data Çekme
        //Servisi çağırır
        getOrderListDetail();
//endregion

        return layout;
    }

    //endregion

    //region Setupview

    /**
     * <h1>Viewleri set eden method</h1>
     */
    public void setupView() {
        //region Font
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        //endregion
        //region Snackbar and pro dialog
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        // Uses the activity stored in context, so it depends on context being assigned before
        // setupView is called.
        progressDialogUtil = new ProgressDialogUtil(context);
        //endregion
        //region Recyclerview Tanımlamaları
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // No adapter is attached here, so the recycler shows nothing until the first successful
        // response sets one.
        orderListDetailDataArrayList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //endregion
    }

    //endregion

    //region Get Order List Detail
    public void getOrderListDetail() {
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The order id is sent wrapped in OrderListDetailBody, and the result arrives
        // asynchronously in the callback.
        classicSingleton.getNewInstance().postOrderListDetailJSON(new OrderListDetailBody(orderId), new Callback<OrderListDetail>() {
            @Override
            public void success(OrderListDetail orderListDetailModel, Response response) {
                if (orderListDetailModel.getIsSuccessfull()) {
                    orderListDetailDataArrayList = orderListDetailModel.getData();
                    //TV tanımlamaları
                    if (orderListDetailDataArrayList.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                    orderListDetailAdapter = new OrderListDetailAdapter(orderListDetailDataArrayList, context);
                    recyclerView.setAdapter(orderListDetailAdapter);
                } else {
                    //Exception varsa mesaj veriyoruz
                    SnackBar.setSnackBar(orderListDetailModel.getMessagesDataArrayList().get(orderListDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + orderListDetailModel.getMessagesDataArrayList().get(orderListDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Both indicators are cleared on either branch, whichever of them was started.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Stops here after detach, because getString would throw on an unattached
                // fragment.
                if (!isAdded()) return;
                //Connection error
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);

            }
        });
    }
    //endregion
}
