/*
 * Fetches a patient's laboratory tests from the server into a paged, searchable list, lets the
 * user tick tests into a basket and sends the basket to be saved under the protocol id passed in
 * the intent. A flag switches the one RecyclerView between the loaded list and the selection list,
 * where rows can be swiped away after a confirm dialog. Every load goes through
 * getLaboratoryTests, which appends one page at the current offset, so callers that start over
 * clear the list and reset the offset first. A successful save returns RESULT_OK and closes the
 * screen.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.GetLaboratoryTestAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.interfaces.OnSwipeDialogCallback;
import beldaro.com.comeddoctor.models.IdAndNameModel;
import beldaro.com.comeddoctor.models.MessagesData;
import beldaro.com.comeddoctor.models.PostBodyModels.GetLaboratoryTestsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveLaboratoryTestProcessBody;
import beldaro.com.comeddoctor.models.SaveLaboratoryTestProcess;
import beldaro.com.comeddoctor.models.submodels.IdAndNameModelData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener2;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.RecyclerViewHelper;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives its own clicks for the two segment buttons and the save button, and connectivity
 * changes through isOnline.
 */
public class NewLaboratoryActivity extends AppCompatActivity implements View.OnClickListener, OnConnectivityStatusChangedListener {

    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, since
     * unregistering a receiver that is not registered throws.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper();
    CoordinatorLayout Snack;
    Context context;
    Typeface regularTypeface = BaseApplication.getRegularTypeFace();
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    /**
     * Holds only the page returned by the latest successful load; the endless-scroll listener
     * checks its size to decide whether to ask for more.
     */
    ArrayList<IdAndNameModelData> dataArrayList = new ArrayList<>();
    /**
     * Every page loaded since the last reset, in order; the list-mode adapter is built over this
     * list, so it is cleared and refilled rather than replaced.
     */
    ArrayList<IdAndNameModelData> dataArrayListTotal = new ArrayList<>();
    /**
     * Tests the user has ticked, kept across searches and reloads; the basket adapter and the save
     * request both read it.
     */
    ArrayList<IdAndNameModelData> dataArrayListSelected = new ArrayList<>();
    TextView patientName, gender, age, protocolIdTextView, pageInfo, saveNote, laboratoryTests;
    String patientNameString, genderString, ageString;
    int protocolId, patientId;
    ProgressDialogUtil progressDialogUtil;
    MaterialBadgeTextView badge;
    IdAndNameModelData currentObject;
    EditText searchText;
    GetLaboratoryTestAdapter getLaboratoryTestAdapter;
    TextView noDataText;
    SwipeRefreshLayout swipeContainer;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    ImageView shopButton;
    LinearLayout searchBox;
    /**
     * Offset of the next page request, starting at 1 and growing by 20 for each further page, e.g.
     * 1, 21, 41.
     */
    int offset = 1;
    String searchKeywords = "";
    /**
     * Set to true by the first debounced search and never set back in this class; while true,
     * getLaboratoryTests does not open the progress dialog itself.
     */
    boolean isSearchProcessExecuted = false;
    /**
     * Message code for the debounced search; the delay is how long typing must pause before the
     * search runs.
     */
    int TRIGGER_SERACH = 1;
    long SEARCH_TRIGGER_DELAY_IN_MS = 500;
    /**
     * Count shown on the badge, raised and lowered together with additions to and removals from
     * the selection list.
     */
    int orderCount = 0;
    /**
     * True in basket mode; taps, endless scroll and pending searches are ignored and
     * pull-to-refresh is switched off while it is set.
     */
    Boolean isClickForEdit = false;
    /**
     * Tells the next successful load to notify the current adapter instead of attaching a new one,
     * and is cleared whichever way the load ends.
     */
    Boolean calledFromEndlessScroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry even though the screen holds a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_new_laboratory);

        context = this;

        // Order matters: views must be found before listeners attach and before setPatientTitle
        // writes into them, and the first load needs the patient id that setPatientTitle reads
        // from the intent.
        setupView();
        setupListeners();
        setPatientTitle();
        getLaboratoryTests();
    }

    /**
     * Missing integer extras fall back to 0 and missing strings come back null, so a missing age
     * is shown as "(null)".
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID", 0);
    }

    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Laboratuvar Testleri");
    }

    public void setupView() {

        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);

        progressDialogUtil = new ProgressDialogUtil(context);
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);
        badge = (MaterialBadgeTextView) findViewById(R.id.materialBadgeTextView);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        laboratoryTests = (TextView) findViewById(R.id.laboratory_tests);
        shopButton = (ImageView) findViewById(R.id.shop_button);
        searchBox = (LinearLayout) findViewById(R.id.search_box);
        searchText = (EditText) findViewById(R.id.search_text);
        saveNote = (TextView) findViewById(R.id.save_note);

        noDataText.setTypeface(lightTypeface);
        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);
        searchText.setTypeface(regularTypeface);

        // APP_COLOR must hold a hex colour without the leading '#'; Color.parseColor throws
        // IllegalArgumentException for anything it cannot parse.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        saveNote.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        /*
        ★★★ RECYCLER VIEW DEPENDENCIES ★★★
         */
        mLayoutManager = new LinearLayoutManager(context);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first adapter is bound to the accumulated list, so later appends only need a notify.
        getLaboratoryTestAdapter = new GetLaboratoryTestAdapter(dataArrayListTotal, context);
        recyclerView.setAdapter(getLaboratoryTestAdapter);
        // The list segment is marked with 1 here and when it is tapped; the basket tap passes 2.
        SettingSegmentButtons.setSegmentButtons(laboratoryTests, shopButton, 1);
    }

    public void setupListeners() {

        laboratoryTests.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        saveNote.setOnClickListener(this);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener2(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A further page is requested only when the latest response held exactly 20 items;
                // a shorter page, e.g. 13 rows, is treated as the end, so scrolling stops loading.
                if (dataArrayList.size() == 20) {
                    customLoadMoreDataFromApi(page);
                }
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // In basket mode a tap selects nothing, but the adapter and badge below are still
                // refreshed.
                if (!isClickForEdit) {

                    // The position indexes the accumulated list, which is what the list-mode
                    // adapter shows.
                    currentObject = dataArrayListTotal.get(position);

                    if (!currentObject.getIsSelected()) {
                        currentObject.setIsSelected(true);
                        dataArrayListSelected.add(currentObject);
                        orderCount = orderCount + 1;

                    } else {
                        currentObject.setIsSelected(false);
                        // Matching by id is needed because after a reload the tapped row can be a
                        // different object from the one stored in the selection.
                        for (int i = 0; i < dataArrayListSelected.size(); i++) {
                            if (currentObject.getId().equals(dataArrayListSelected.get(i).getId())) {
                                dataArrayListSelected.remove(i);
                            }
                        }
                        dataArrayListSelected.remove(currentObject);
                        orderCount = orderCount - 1;
                    }
                }

                getLaboratoryTestAdapter.notifyDataSetChanged();
                badge.setBadgeCount(orderCount, true);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Swipe-to-delete starts off because list mode is shown first; entering the basket turns
        // it on.
        recyclerViewHelper.setItemViewSwipeEnable(false);
        recyclerViewHelper.initSwipe(recyclerView, context, "Laboratuvar isteğini silmek istediğinizden emin misiniz?", new OnSwipeDialogCallback() {

            @Override
            public void onDialogButtonClick(Boolean isYes, int position) {
                if (isYes) {
                    deleteSelected(position);
                } else {
                    // On No, notifying the adapter redraws the swiped row instead of leaving it
                    // swiped out.
                    getLaboratoryTestAdapter.notifyDataSetChanged();
                }
            }
        });

        // Built on the main thread, so it uses the main looper and handleMessage may touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A search still pending when the basket opens is left to the list's reload.
                if (msg.what == TRIGGER_SERACH && !isClickForEdit) {
                    isSearchProcessExecuted = true;
                    // A search always restarts from the first page with an emptied list, since
                    // results are appended.
                    offset = 1;
                    dataArrayListTotal.clear();
                    getLaboratoryTestAdapter.notifyDataSetChanged();
                    getLaboratoryTests();
                }
            }
        };

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keywords are read back from the field, so the request always carries the
                // field's current text.
                searchKeywords = searchText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending message before posting a new one debounces typing: typing
                // "abc" quickly leaves only the last message, so one search runs 500 ms after the
                // final key instead of three.
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus hides the keyboard for the field's window; gaining it shows the
                    // cursor that button taps hide.
                    hideKeyboard(v);
                } else {
                    searchText.setCursorVisible(true);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (!isClickForEdit) {
                    dataArrayListTotal.clear();
                    dataArrayList.clear();
                    if (getLaboratoryTestAdapter != null) {
                        getLaboratoryTestAdapter.notifyDataSetChanged();
                    }
                    offset = 1;
                    getLaboratoryTests();
                } else {
                    // Pull-to-refresh is switched off in basket mode instead of reloading. Going
                    // back to the list switches it on again.
                    swipeContainer.setEnabled(false);
                }
            }
        });
    }

    public void customLoadMoreDataFromApi(int page) {
        if (!isClickForEdit) {
            // Endless scroll opens the dialog here because getLaboratoryTests skips it once a
            // search has run.
            progressDialogUtil.showProgress();
            // After the first page the offset goes from 1 to 21; the flag makes the response
            // notify the existing adapter instead of rebuilding it.
            offset = offset + 20;
            calledFromEndlessScroll = true;
            getLaboratoryTests();
        }
    }

    /**
     * The position comes from a swipe in basket mode, where the adapter shows the selection list,
     * so it indexes that list.
     */
    public void deleteSelected(int position) {
        currentObject = dataArrayListSelected.get(position);
        dataArrayListSelected.remove(currentObject);
        orderCount = orderCount - 1;
        getLaboratoryTestAdapter.notifyDataSetChanged();
        badge.setBadgeCount(orderCount, true);

    }

    @Override
    public void onClick(View v) {
        // Any button tap hides the search cursor; focusing the field shows it again.
        searchText.setCursorVisible(false);
        switch (v.getId()) {

            case R.id.save_note:
                // Tapping save with an empty selection does nothing.
                if (dataArrayListSelected.size() > 0){
                    setNewLaboratory();
                }
                break;
            case R.id.laboratory_tests:
                SettingSegmentButtons.setSegmentButtons(laboratoryTests, shopButton, 1);
                searchBox.setVisibility(View.VISIBLE);
                saveNote.setVisibility(View.GONE);
                isClickForEdit = false;
                // The list is cleared before reloading from offset 1, because results are appended
                // to dataArrayListTotal. Until the reload arrives the emptied list is shown.
                dataArrayListTotal.clear();
                // A new adapter is attached because basket mode had swapped in one over the
                // selection list.
                getLaboratoryTestAdapter = new GetLaboratoryTestAdapter(dataArrayListTotal, context);
                recyclerView.setAdapter(getLaboratoryTestAdapter);
                swipeContainer.setEnabled(true);
                offset = 1;
                recyclerViewHelper.setItemViewSwipeEnable(false);
                getLaboratoryTests();
                break;

            case R.id.shop_button:
                SettingSegmentButtons.setSegmentButtons(laboratoryTests, shopButton, 2);
                searchBox.setVisibility(View.GONE);
                // The save button is shown only if something is selected when the basket opens.
                if (dataArrayListSelected.size() > 0) {
                    saveNote.setVisibility(View.VISIBLE);
                }

                isClickForEdit = true;
                recyclerViewHelper.setItemViewSwipeEnable(true);
                // A new adapter over the selection list replaces the test list. Going back to the
                // list puts a test adapter back.
                getLaboratoryTestAdapter = new GetLaboratoryTestAdapter(dataArrayListSelected, context);
                recyclerView.setAdapter(getLaboratoryTestAdapter);
                //Refresh your adapter
                getLaboratoryTestAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    private void getLaboratoryTests() {

        // The progress dialog is skipped during pull-to-refresh, which has its own spinner, and
        // once a search has run.
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }

        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Sends the current keywords, patient id and offset; the first and last arguments are
        // fixed.
        classicSingleton.getNewInstance().postGetLaboratoryTestsJSON(new GetLaboratoryTestsBody("", searchKeywords, patientId, offset, 1), new Callback<IdAndNameModel>() {

            @Override
            public void success(IdAndNameModel idAndNameModel, Response response) {
                if (idAndNameModel.getIsSuccessfull()) {
                    // The field is replaced by the page just received, which is what the
                    // endless-scroll check measures.
                    dataArrayList = idAndNameModel.getData();

                    dataArrayListTotal.addAll(dataArrayList);

                    // The empty message shows only when nothing has been loaded across all pages,
                    // not when a later page is empty.
                    if (dataArrayListTotal.size() == 0){
                        noDataText.setVisibility(View.VISIBLE);
                    }else{
                        noDataText.setVisibility(View.GONE);
                    }

                    // Objects from the server are flagged again when their id is in the selection,
                    // a scan of selected times loaded rows; with no selection every loaded flag is
                    // cleared.
                    if (dataArrayListSelected.size() > 0){
                        for (int i=0; i < dataArrayListSelected.size(); i++){
                            for (int j=0; j < dataArrayListTotal.size(); j++){
                                if (dataArrayListSelected.get(i).getId().equals(dataArrayListTotal.get(j).getId())){
                                    dataArrayListTotal.get(j).setIsSelected(true);
                                }
                            }
                        }

                    }else{
                        for (int j=0; j < dataArrayListTotal.size(); j++){
                            dataArrayListTotal.get(j).setIsSelected(false);
                        }
                    }

                    // Fresh loads attach a new adapter over the same list; a scroll page only
                    // notifies, so the attached adapter stays in place.
                    if (!calledFromEndlessScroll) {
                        //Define Adapter and Attach
                        getLaboratoryTestAdapter = new GetLaboratoryTestAdapter(dataArrayListTotal, context);
                        recyclerView.setAdapter(getLaboratoryTestAdapter);
                        getLaboratoryTestAdapter.notifyDataSetChanged();
                    } else {
                        getLaboratoryTestAdapter.notifyDataSetChanged();
                        calledFromEndlessScroll = false;
                    }


                } else {
                    // Clearing the flag here keeps a failed scroll page from making the next fresh
                    // load skip attaching its adapter.
                    calledFromEndlessScroll = false;
                    // Shows the last message entry, the second when a failed response carries two.
                    SnackBar.setSnackBar(idAndNameModel.getMessagesDataArrayList().get(idAndNameModel.getMessagesDataArrayList().size() - 1).getKey() +
                                    "\n" + idAndNameModel.getMessagesDataArrayList().get(idAndNameModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }

                // Runs after both success and a server-reported failure, ending whichever spinner
                // is showing.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                calledFromEndlessScroll = false;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                // Network and conversion errors land here and show Retrofit's message.
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok),
                        "nothing", Snack, context);
            }
        });
        return;
    }


    private void setNewLaboratory() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The whole selection and the protocol id are sent in one request; on a failed save the
        // screen stays open with the selection intact.
        classicSingleton.getNewInstance().postSaveLaboratoryTestProcessJSON(new SaveLaboratoryTestProcessBody(dataArrayListSelected, protocolId), new Callback<SaveLaboratoryTestProcess>() {

            @Override
            public void success(SaveLaboratoryTestProcess saveLaboratoryTestProcessModel, Response response) {
                if (saveLaboratoryTestProcessModel.getIsSuccessfull()) {
                    // An empty intent with RESULT_OK tells the calling screen the save went
                    // through before this one closes.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();

                } else {
                    // As in the load callback, the last message entry is shown, so the response is
                    // expected to carry at least one.
                    SnackBar.setSnackBar(saveLaboratoryTestProcessModel.getMessagesDataArrayList().get(saveLaboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getKey() +
                                    "\n" + saveLaboratoryTestProcessModel.getMessagesDataArrayList().get(saveLaboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }

                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok),
                        "nothing", Snack, context);
            }
        });
        return;
    }


    /**
     * 'Internet Connection' Callback
     */
    @Override
    public void isOnline(boolean isOnline) {
        // Only the offline change is reported, with a retry action; coming back online shows
        // nothing.
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering here and unregistering in onPause keeps exactly one registration per visible
        // period.
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }

}
