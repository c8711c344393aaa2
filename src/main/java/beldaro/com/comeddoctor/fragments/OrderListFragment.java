/*
 * Loads the orders for the host screen's protocol from the server, groups them by calendar day
 * into header rows, and shows them in a list where tapping a header expands or collapses that
 * day's orders and tapping an order opens its detail screen. Four lists work together: Original
 * holds every fetched row, Temp keeps one row per day, Org2 holds the day headers, and Group backs
 * the adapter with the headers plus the children of expanded headers. A left swipe deletes an
 * order after confirmation and a right swipe opens the stop screen. Typing in the search box and
 * pull-to-refresh both clear the lists and fetch again, because a successful response is appended
 * to what is already there.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.StopOrderActivity;
import beldaro.com.comeddoctor.adapters.OrderListAdapter;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.OrderList;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteAndStopOrderBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderListBody;
import beldaro.com.comeddoctor.models.submodels.OrderListData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListFragment extends Fragment {
    View layout;
    RecyclerView recyclerView;
    ArrayList<OrderListData> orderListDataArrayList;
    Context context;
    OrderListAdapter orderListAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressDialogUtil progressDialogUtil;
    EditText searchText;
    TextView noDataText;
    CoordinatorLayout Snack;
    SwipeRefreshLayout swipeContainer;

    /**
     * What code for the delayed search message posted and cancelled on the handler in
     * setupListeners.
     */
    int TRIGGER_SERACH = 1;
    long SEARCH_TRIGGER_DELAY_IN_MS = 500;
    /**
     * Sent as the offset in every list request; it is set back to 1 before each reload.
     */
    int offset = 1;
    /**
     * Starts empty and is updated on every change to the search box, so each request carries the
     * current search text.
     */
    String searchKeywords = "";

    int protocolId;
    /**
     * Each reload clears all four lists first, because getOrderList only appends to them.
     */
    ArrayList<OrderListData> orderListDataArrayListTemp, orderListDataArrayListGroup,
            orderListDataArrayListGroupOrg2, orderListDataArrayListOriginal;
    /**
     * Set to true by the first search and never set back, so later loads skip the blocking
     * progress dialog.
     */
    boolean isSearchProcessExecuted=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_order_list, container, false);
        context = getActivity();
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        // The cast requires the host activity to be a DetailActivity, or a ClassCastException is
        // thrown here.
        DetailActivity detailActivity = (DetailActivity) getActivity();
        protocolId = detailActivity.getProtocolIdInt();
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        searchText = (EditText) layout.findViewById(R.id.search_text);
        searchText.setTypeface(regularTypeface);
        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // The stored colour is read without a leading hash, so one is added before parsing.
        noDataText.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        // The lists must exist before the adapter is built, because the adapter holds the Group
        // list and later code changes that list in place instead of replacing it.
        orderListDataArrayListGroupOrg2 = new ArrayList<>();
        orderListDataArrayListTemp = new ArrayList<>();
        orderListDataArrayListGroup = new ArrayList<>();
        orderListDataArrayListOriginal = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context);
        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        orderListAdapter = new OrderListAdapter(orderListDataArrayListGroup, context);
        recyclerView.setAdapter(orderListAdapter);
        setupListeners();
        // First load, with offset 1 and an empty search text.
        getOrderList();





        return layout;
    }

    /**
     * Resets paging and empties every list before fetching again; without the clears the new
     * response would be added to the old rows and duplicate them.
     */
    private void refresh() {
        offset = 1;
        if (orderListDataArrayList != null) {
            orderListDataArrayList.clear();
        }
        orderListDataArrayListOriginal.clear();
        orderListDataArrayListGroup.clear();
        orderListDataArrayListGroupOrg2.clear();
        orderListDataArrayListTemp.clear();
        getOrderList();

    }

    public void setupListeners() {

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

        });


        // Built on the main thread, so delayed search messages are handled there and may touch the
        // views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TRIGGER_SERACH) {
                    // Marks that a search ran, so this load and later ones do not show the
                    // progress dialog.
                    isSearchProcessExecuted=true;
                    if(orderListAdapter != null)
                        orderListAdapter.notifyDataSetChanged();
                    offset = 1;
                    orderListDataArrayListOriginal.clear();
                    orderListDataArrayListGroup.clear();
                    orderListDataArrayListGroupOrg2.clear();
                    orderListDataArrayListTemp.clear();
                    getOrderList();
                }
            }
        };

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeywords = searchText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search and posts a new one, so typing
                // three letters quickly fetches once, 500 ms after the last key.
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setCursorVisible(true);
            }
        });
        //orderlist row click
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions refer to the Group list, which mixes headers and expanded children
                // just as the adapter shows them.
                if (orderListDataArrayListGroup.get(position).getItParent()) {
                    getSubData(position);
                } else {
                    openOrderListDetail(orderListDataArrayListGroup.get(position).getId());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // init gestures for swipe
        initSwipe();


    }

    void initSwipe() {
        // getMovementFlags below decides the real swipe directions row by row.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Header rows keep zero flags and cannot be swiped, and an order that can be
                // neither deleted nor stopped gets none either.
                int swipeFlags = 0;
                int position = viewHolder.getAdapterPosition();
                if (!orderListDataArrayListGroup.get(position).getItParent()) {
                    if (orderListDataArrayListGroup.get(position).getCanBeDelete() && orderListDataArrayListGroup.get(position).getCanBeStop()) {// hem sil hem durdur
                        swipeFlags = swipeFlags | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else if (orderListDataArrayListGroup.get(position).getCanBeDelete() && !orderListDataArrayListGroup.get(position).getCanBeStop()) {// silebilir durduramaz
                        swipeFlags = swipeFlags | ItemTouchHelper.LEFT;
                    } else if (!orderListDataArrayListGroup.get(position).getCanBeDelete() && orderListDataArrayListGroup.get(position).getCanBeStop()) {// silemez durdurabilir
                        swipeFlags = swipeFlags | ItemTouchHelper.RIGHT;
                    }
                }

                // No drag directions, only the swipe directions worked out above.
                return makeMovementFlags(0, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                final int position = viewHolder.getAdapterPosition();


                // A left swipe asks for confirmation before deleting; every other swipe can only
                // be right, which opens the stop screen.
                if (swipeDir == ItemTouchHelper.LEFT) {
                    new AlertDialog.Builder(context)
                            .setMessage("Order silinsin mi?")
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteOrder(position);
                                }
                            })
                            .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Redrawing the list brings the swiped-away row back when the
                                    // delete is refused.
                                    orderListAdapter.notifyDataSetChanged();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The same redraw when the dialog is dismissed without a
                                    // choice.
                                    orderListAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                } else {
                    updateOrder(orderListDataArrayListGroup.get(position).getId());
                }

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // One third of the row height sets the icon size and its margins; a 150 px row
                    // gives an icon 50 px square, placed 50 px in from the edge and 50 px from the
                    // top.
                    float height = (float) (itemView.getBottom() - itemView.getTop()) / 3;

                    Paint p = new Paint();
                    // A positive dX is a right swipe, so the stop background fills from the row's
                    // left edge to the finger.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#ff7728"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_icon_white);
                        RectF icon_dest = new RectF(itemView.getLeft() + height, itemView.getTop() + height, itemView.getLeft() + 2 * height, itemView.getBottom() - height);
                        c.drawBitmap(icon, null, icon_dest, p);

                        // draw text
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // The label starts 30 px right of the icon, and 20 px below its centre so
                        // the text sits about in the middle of the row.
                        c.drawText("DURDUR", icon_dest.right + 30, icon_dest.centerY() + 20, paint);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        // dX is negative on a left swipe, so right plus dX is where the revealed
                        // red area begins.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * height, itemView.getTop() + height, itemView.getRight() - height, itemView.getBottom() - height);
                        c.drawBitmap(icon, null, icon_dest, p);

                        // draw text
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // The label ends 80 px left of the icon.
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }

                // The parent class moves the row itself after the background has been drawn
                // underneath it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    //open detail
    public void openOrderListDetail(int orderId) {
        // The detail fragment reads the order id from this argument.
        Bundle args = new Bundle();
        args.putInt("ORDER_ID", orderId);

        FragmentManager fM = getFragmentManager();
        FragmentTransaction fT = fM.beginTransaction();
        OrderListDetailFragment orderListDetailFragment = new OrderListDetailFragment();
        orderListDetailFragment.setArguments(args);
        // Adding to the back stack lets Back return to this list.
        fT.addToBackStack("Order Listesi");
        offset = 1;
        fT.replace(R.id.fragment_container, orderListDetailFragment);
        fT.commit();
    }

    public void updateOrder(int id) {
        // Puts the swiped row back in place while the stop screen opens.
        orderListAdapter.notifyDataSetChanged();

        DetailActivity detailActivity = (DetailActivity) getActivity();
        Intent i = new Intent(getActivity(), StopOrderActivity.class);
        // Passes the patient details and the order id under STOP_ID to the stop screen.
        i.putExtra("NAME", detailActivity.getName());
        i.putExtra("GENDER", detailActivity.getGender());
        i.putExtra("AGE", detailActivity.getAge());
        i.putExtra("PROTOCOLID", detailActivity.getProtocolIdInt());
        i.putExtra("PATIENT_ID", detailActivity.getPatientId());
        i.putExtra("STOP_ID", id);
        // Started on the activity with the stop request code; the result is handled in
        // onActivityResult below.
        getActivity().startActivityForResult(i, GeneralValues.STOP_ORDER_ACTIVITY_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GeneralValues.STOP_ORDER_ACTIVITY_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                // Lists are cleared before reloading because getOrderList appends to them.
                orderListDataArrayListOriginal.clear();
                orderListDataArrayListGroup.clear();
                orderListDataArrayListGroupOrg2.clear();
                orderListDataArrayListTemp.clear();
                getOrderList();//refresh
                SnackBar.showSnack("Order Başarıyla Durduruldu", Snack, "done");
            }
        }
    }

    /**
     * Builds one header per calendar day; dates are compared as dd/MM/yyyy strings, so the time of
     * day is ignored.
     */
    public void groupOrders() {
        // For each row, if any later row falls on the same day, the row is removed from Temp,
        // leaving only the last row of each day; days A, A, B keep the second A and the B.
        for (int i = 0; i < orderListDataArrayListOriginal.size(); i++) {
            for (int j = orderListDataArrayListOriginal.size() - 1; j >= i; j--) {
                if (i != j) {
                    if (BaseApplication.setTime(orderListDataArrayListOriginal.get(i).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
                            .equals((BaseApplication.setTime(orderListDataArrayListOriginal.get(j).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")))) {
                        orderListDataArrayListTemp.remove(orderListDataArrayListOriginal.get(i));
                        break;
                    }
                }
            }
        }

        // Each surviving Temp row becomes a header whose children are every Original row from that
        // day, in fetch order.
        for (int i = 0; i < orderListDataArrayListTemp.size(); i++) {
            String str = BaseApplication.setTime(orderListDataArrayListTemp.get(i).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
            OrderListData orderListData = new OrderListData();
            ArrayList<OrderListData> arrayListOfGroupModel = new ArrayList<OrderListData>();
            orderListData.setDateString(str);
            orderListData.setItParent(true);
            // The header keeps the full timestamp of its representative row, which getSubData
            // compares.
            orderListData.setDate(orderListDataArrayListTemp.get(i).getDate());
            for (int j = 0; j < orderListDataArrayListOriginal.size(); j++) {
                String str2 = BaseApplication.setTime(orderListDataArrayListOriginal.get(j).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
                if (str.equals(str2)) {
                    arrayListOfGroupModel.add(orderListDataArrayListOriginal.get(j));
                }
            }
            orderListData.setOrderListDataArrayList(arrayListOfGroupModel);
            orderListDataArrayListGroup.add(orderListData);
        }
        // Org2 stores the headers so fillResultArray can rebuild the visible list; Group holds
        // only headers at this point.
        orderListDataArrayListGroupOrg2.addAll(orderListDataArrayListGroup);
        orderListAdapter.notifyDataSetChanged();

    }

    public void getSubData(int index) {
        // The tapped row is itself the header to toggle, and because Group and Org2 share the same
        // header objects, changing its flag is seen when the list is rebuilt.
        OrderListData orderListTemp = orderListDataArrayListGroup.get(index);
        OrderListData orderList = orderListTemp;
        for (int i = 0; i < orderListDataArrayListGroupOrg2.size(); i++) {
            OrderListData oOrderList = orderListDataArrayListGroupOrg2.get(i);
            if (oOrderList.getDate().equals(orderListTemp.getDate()) && orderListTemp.getItParent()) {
                orderList = orderListTemp;
            }
        }

        // Flips the expanded state and rebuilds the visible list either way.
        if (orderList.getExpanded()) {
            orderList.setExpanded(false);
            fillResultArray();
        } else {
            orderList.setExpanded(true);
            fillResultArray();
        }
    }

    /**
     * Rebuilds Group from the headers, adding each expanded header's children right after it;
     * header H1 expanded with two orders and H2 collapsed give H1, c1, c2, H2.
     */
    public void fillResultArray() {
        orderListDataArrayListGroup.clear();
        for (int i = 0; i < orderListDataArrayListGroupOrg2.size(); i++) {
            OrderListData orderListData = orderListDataArrayListGroupOrg2.get(i);
            orderListDataArrayListGroup.add(orderListData);
            if (orderListData.getExpanded()) {
                for (int j = 0; j < orderListData.getOrderListDataArrayList().size(); j++) {
                    OrderListData orderListTemp = orderListData.getOrderListDataArrayList().get(j);
                    orderListDataArrayListGroup.add(orderListTemp);
                }
            }
        }
        orderListAdapter.notifyDataSetChanged();
    }

    //get data
    public void getOrderList() {
        // A pull-to-refresh already shows its own spinner, and searches skip the dialog so typing
        // is not blocked.
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The body carries the protocol id, paging offset and current search text.
        classicSingleton.getNewInstance().postOrderListJSON(new OrderListBody(protocolId, offset, searchKeywords), new Callback<OrderList>() {

            @Override
            public void success(OrderList orderListModel, Response response) {
                if (orderListModel.getIsSuccessfull()) {
                    // The response rows are added to both Original and Temp; groupOrders then
                    // thins Temp down to one row per day.
                    orderListDataArrayList = orderListModel.getData();
                    orderListDataArrayListOriginal.addAll(orderListDataArrayList); //store original data
                    orderListDataArrayListTemp.addAll(orderListDataArrayList);

                    // The empty-state text depends on the full fetched list, not on the grouped
                    // one.
                    if (orderListDataArrayListOriginal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                    groupOrders();
                } else {
                    // On a reported failure, shows the key and value of the last message entry.
                    SnackBar.setSnackBar(orderListModel.getMessagesDataArrayList().get(orderListModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+orderListModel.getMessagesDataArrayList().get(orderListModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }

                // Both the spinner and the dialog are hidden whether or not the server reported
                // success.
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                // Returns early if the fragment is no longer attached, since getString needs an
                // attached fragment.
                if (!isAdded()) return;
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    public void deleteOrder(final int position) {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The id comes from the Group row at the swiped position, so that row must still be an
        // order at that index; the second field of the body is left empty.
        classicSingleton.getNewInstance().postDeleteOrderJSON(new DeleteAndStopOrderBody(orderListDataArrayListGroup.get(position).getId(), ""), new Callback<NewObservation>() {


            @Override
            public void success(NewObservation deleteModel, Response response) {
                if (deleteModel.getIsSuccessfull()) {
                    orderListDataArrayListGroup.remove(position);
                    // refresh clears every list and fetches again, so the screen shows the
                    // server's state after the delete.
                    refresh();
                    SnackBar.showSnack("Order Başarıyla Silindi", Snack, "done");
                } else {
                    SnackBar.setSnackBar(deleteModel.getMessagesDataArrayList().get(deleteModel.getMessagesDataArrayList().size() - 1).getKey()+"\n"+deleteModel.getMessagesDataArrayList().get(deleteModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Redraws the list in both branches, which also restores a row whose delete
                // failed.
                orderListAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();

            }

            @Override
            public void failure(RetrofitError error) {
                // Same detached check as in getOrderList, before getString is called.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

}
