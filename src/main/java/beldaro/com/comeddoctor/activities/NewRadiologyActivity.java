/*
 * Lets the user browse radiology workups fetched from the server, pick some through a detail
 * screen, and save all picks in one request. Browse mode narrows the list with a group spinner and
 * a debounced search box, and loads it page by page. Cart mode shows only the picks, which can be
 * edited or swiped away. Both modes share one RecyclerView, and the mode flags decide which list
 * the adapter and tap handler use. Each pick adds an item to the selected list and a matching sync
 * model to a parallel list, while orderCount drives the badge. Saving sends the sync list and
 * closes the screen with RESULT_OK once every entry has succeeded.
 */
package beldaro.com.comeddoctor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.GetWorkupsAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.interfaces.OnSwipeDialogCallback;
import beldaro.com.comeddoctor.models.GetWorkupGroups;
import beldaro.com.comeddoctor.models.GetWorkups;
import beldaro.com.comeddoctor.models.PostBodyModels.GetWorkupGroupsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetWorkupsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveWorkupProcessBody;
import beldaro.com.comeddoctor.models.SaveWorkupProcess;
import beldaro.com.comeddoctor.models.WorkupProcessSyncModel;
import beldaro.com.comeddoctor.models.submodels.GetWorkupGroupsData;
import beldaro.com.comeddoctor.models.submodels.GetWorkupsData;
import beldaro.com.comeddoctor.models.submodels.SaveWorkupProcessData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener2;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.RecyclerViewHelper;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for the two segment buttons and the save button, and receives
 * connectivity changes through isOnline.
 */
public class NewRadiologyActivity extends AppCompatActivity implements View.OnClickListener, OnConnectivityStatusChangedListener {
    RecyclerView recyclerView;
    Context context;

    /**
     * Registered in onResume and unregistered in onPause, so it is only registered while the
     * screen is in the foreground.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();

    TextView patientName, gender, age, protocolIdTextView, pageInfo, noDataText, scanningOptions, saveNote;
    EditText searchText;
    ImageView shopButton;
    LinearLayout searchBox;
    RelativeLayout radiologySpinnerLayout;
    /**
     * Patient fields are filled from the launching intent by getDetailFromPreviousIntent and
     * passed on to the detail screen on every tap.
     */
    int patientId;
    String patientNameString;
    String genderString;
    String ageString;
    int protocolId;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    SwipeRefreshLayout swipeContainer;
    LinearLayoutManager mLayoutManager;

    /**
     * Holds only the page returned by the last getWorkups call. The scroll listener checks its
     * size of 20 to decide whether another page may exist.
     */
    ArrayList<GetWorkupsData> getWorkupsDataArrayList;
    /**
     * Every row loaded in browse mode, across all pages. It is the list the adapter shows in
     * browse mode and the one that browse-mode tap positions index.
     */
    ArrayList<GetWorkupsData> getWorkupsDataArrayListTotal;
    /**
     * The picked rows, shown in cart mode. Items are added as the same objects taken from the
     * total list when a pick comes back from the detail screen.
     */
    ArrayList<GetWorkupsData> getWorkupsDataArrayListSelected;
    ArrayList<GetWorkupGroupsData> getWorkupGroupsDataArrayList;
    /**
     * One sync model per pick, holding region, note, protocol, workup id and sequence number. The
     * whole list is the body of the save request.
     */
    ArrayList<WorkupProcessSyncModel> workupProcessSyncModelArrayList;
    ArrayList<SaveWorkupProcessData> saveWorkupProcessDataArrayList;

    GetWorkupsAdapter getWorkupsAdapter;

    /**
     * Exactly one of these two flags is true. onClick switches them, and the refresh, search and
     * load-more paths check them.
     */
    Boolean adapterOnTotalList = true;
    Boolean adapterOnSelectedList = false;
    /**
     * Tells the getWorkups callback to keep the current adapter and only notify it, instead of
     * binding a new adapter over the total list.
     */
    Boolean calledFromEndlessScroll = false;

    /**
     * Spinner labels. Index 0 is the prompt, so label i belongs to group i - 1 in
     * getWorkupGroupsDataArrayList.
     */
    ArrayList<String> workupGroupsList = new ArrayList<String>();
    ArrayAdapter<String> workupGroupsSpinnerAdapter;
    Spinner workupGroupsSpinner;
    /**
     * Sent with every getWorkups request. It stays 0 until a group is picked, and keeps the last
     * group when the prompt is chosen again.
     */
    int workupGroupId;

    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper();

    Boolean isWorkupGroupSelected = false;
    /**
     * True in cart mode. A tap then opens the detail screen to edit an existing pick instead of
     * adding a new one.
     */
    Boolean isClickForEdit = false;
    Boolean isEdited = false;

    WorkupProcessSyncModel workupProcessSyncModel;
    /**
     * The row the detail screen was opened for. onActivityResult reads it and then sets it back to
     * null.
     */
    GetWorkupsData currentObject;
    SaveWorkupProcessData workupProcessModel;
    MaterialBadgeTextView badge;
    /**
     * Starts empty and is refreshed on every keystroke. Each getWorkups request sends its current
     * value.
     */
    String searchKeywords = "";
    /**
     * A 1-based start row. Each further page adds 20, so pages start at 1, 21, 41 and so on. A new
     * group, search or refresh resets it to 1.
     */
    int offset = 1;
    /**
     * Number of picks not yet saved. It drives the badge, and setNewRadiology checks it against
     * zero to decide whether to finish.
     */
    int orderCount = 0;
    // The next pick's sequence number. It only grows, so a number is never used twice even after
    // picks are removed.
    int nextSequenceNumber = 0;

    /**
     * Set by the first debounced search and not cleared anywhere here. From then on getWorkups no
     * longer shows the progress dialog.
     */
    boolean isSearchProcessExecuted = false;
    int TRIGGER_SERACH = 1;
    /**
     * Debounce delay. The search runs only after typing has paused for this long.
     */
    long SEARCH_TRIGGER_DELAY_IN_MS = 500;

    Typeface regularTypeface = BaseApplication.getRegularTypeFace();
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    /**
     * Note and body region returned by the detail screen, copied into a new or existing sync model
     * in onActivityResult.
     */
    String resultNote = "";
    int resultRegionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_radiology);
        // Keeps the soft keyboard from opening on its own when the screen starts, even though a
        // search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        context = this;
        // setupView must run first, because setupListeners and setPatientTitle use the views it
        // looks up. setPatientTitle also loads the intent extras.
        setupView();
        setupListeners();

        setPatientTitle();

        //spinnerın ilk elemanı bir grup değil, seçim istemidir.
        workupGroupsList.add("Görüntüleme Grubu Seçiniz");

        getWorkupsDataArrayList = new ArrayList<>();
        getWorkupsDataArrayListTotal = new ArrayList<>();
        getWorkupsDataArrayListSelected = new ArrayList<>();
        workupProcessSyncModelArrayList = new ArrayList<>();
        saveWorkupProcessDataArrayList = new ArrayList<>();
        // The adapter is given workupGroupsList itself, so group names appended in getWorkupGroups
        // appear once notifyDataSetChanged is called.
        workupGroupsSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, workupGroupsList);
        workupGroupsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        workupGroupsSpinner.setAdapter(workupGroupsSpinnerAdapter);

        // Only the groups are fetched at start. Rows load later, when a group is chosen or a
        // search fires.
        getWorkupGroups();
    }

    public void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);

        mLayoutManager = new LinearLayoutManager(context);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        patientName = (TextView)findViewById(R.id.patient_name);
        gender = (TextView)findViewById(R.id.gender);
        age = (TextView)findViewById(R.id.age);
        protocolIdTextView = (TextView)findViewById(R.id.protocol_id);
        pageInfo = (TextView)findViewById(R.id.page_info);
        badge = (MaterialBadgeTextView) findViewById(R.id.materialBadgeTextView);
        noDataText = (TextView)findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // APP_COLOR is stored without a leading '#', so one is added here. Color.parseColor throws
        // IllegalArgumentException if the result is not a valid color string.
        noDataText.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        searchBox = (LinearLayout)findViewById(R.id.search_box);
        radiologySpinnerLayout = (RelativeLayout) findViewById(R.id.radiology_spinner_layout);

        searchText = (EditText) findViewById(R.id.search_text);

        searchText.setTypeface(regularTypeface);

        scanningOptions = (TextView) findViewById(R.id.scanning_options);
        shopButton = (ImageView) findViewById(R.id.shop_button);
        saveNote = (TextView) findViewById(R.id.save_note);
        workupGroupsSpinner = (Spinner) findViewById(R.id.radiology_spinner);


        patientName.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));
        saveNote.setBackgroundColor(Color.parseColor("#"+SharedPrefs.getValueString("APP_COLOR")));

        // Mode 1 highlights the browse button. onClick passes 2 when switching to cart mode.
        SettingSegmentButtons.setSegmentButtons(scanningOptions, shopButton, 1);
        ViewBackgroundType.setSpinnerBackground(workupGroupsSpinner);

    }

    public void setupListeners() {
        scanningOptions.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        saveNote.setOnClickListener(this);

        workupGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //0. eleman seçim istemi olduğundan gruplar bir sıra kaymış durumda
                if (position != 0) {
                    // The group is found by shifting the spinner position past the prompt. For
                    // example, position 3 selects group index 2.
                    workupGroupId = getWorkupGroupsDataArrayList.get(position - 1).getId();
                    isWorkupGroupSelected = true;

                    // A new group restarts paging and clears the rows already loaded, so the first
                    // page of that group replaces the old list instead of being appended to it.
                    offset = 1;
                    if (getWorkupsDataArrayListTotal.size() != 0) {
                        getWorkupsDataArrayListTotal.clear();
                        getWorkupsAdapter.notifyDataSetChanged();
                    }

                    getWorkups();
                } else {
                    isWorkupGroupSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener2(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Another page is requested only when the last page came back full. A 20-row page
                // leads to a request at offset 21, while a 7-row page stops further loads.
                if (getWorkupsDataArrayList.size() == 20) {
                    customLoadMoreDataFromApi(page);
                }
            }
        });

        // The Handler is created on the thread running setupListeners, and queued search messages
        // are handled there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A search still pending when the cart opens is left to browse mode's reload.
                if (msg.what == TRIGGER_SERACH && adapterOnTotalList) {
                    // Restarts paging and empties the list, so the search results replace the
                    // current rows instead of being appended to them.
                    isSearchProcessExecuted = true;
                    offset = 1;
                    getWorkupsDataArrayListTotal.clear();
                    if (getWorkupsAdapter != null) {
                        getWorkupsAdapter.notifyDataSetChanged();
                    }
                    getWorkups();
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
                // Drops any search still waiting and queues a new one. Only the last keystroke in
                // a 500 ms pause triggers a request.
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is closed when the search field loses focus, and the cursor is
                // shown again when it regains focus.
                if (!hasFocus) {
                    hideKeyboard(v);
                } else {
                    searchText.setCursorVisible(true);
                }
            }
        });


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In browse mode a pull reloads from offset 1. In cart mode only the refresh
                // indicator is stopped, because the picks are kept on the device.
                if (adapterOnTotalList) {
                    getWorkupsDataArrayListTotal.clear();
                    getWorkupsDataArrayList.clear();
                    if (getWorkupsAdapter != null) {
                        getWorkupsAdapter.notifyDataSetChanged();
                    }

                    offset = 1;
                    getWorkups();
                }

                else if (adapterOnSelectedList) {
                    swipeContainer.setRefreshing(false);
                }
            }
        });



        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                recyclerViewOnTouch(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Swipe-to-delete stays off in browse mode and is turned on in cart mode. Answering no
        // only redraws the list, which brings the swiped row back.
        recyclerViewHelper.setItemViewSwipeEnable(false);
        recyclerViewHelper.initSwipe(recyclerView, context, "Görüntüleme isteğini silmek istediğinizden emin misiniz?", new OnSwipeDialogCallback() {
            @Override
            public void onDialogButtonClick(Boolean isYes, int position) {
                if (isYes) {
                    deleteSelected(position);
                } else {
                    getWorkupsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * In browse mode, tapping an unpicked row opens the detail screen, and tapping a picked row
     * removes the pick at once. In cart mode, tapping opens the detail screen for editing with the
     * stored region and note.
     */
    public void recyclerViewOnTouch(int position) {
        if (!isClickForEdit) {
            // The position indexes the total list, because browse mode binds the adapter to that
            // list.
            currentObject = getWorkupsDataArrayListTotal.get(position);

            if (!currentObject.getIsSelected()) {
                Intent i = new Intent(this, NewRadiologyDetailActivity.class);
                i.putExtra("NAME", patientNameString);
                i.putExtra("GENDER", genderString);
                i.putExtra("AGE", ageString);
                i.putExtra("PROTOCOLID", protocolId);
                i.putExtra("IS_FOR_EDIT", isClickForEdit);
                // Request code 1 is the only code onActivityResult handles. currentObject must
                // stay set until that result arrives.
                startActivityForResult(i, 1);
                getWorkupsAdapter.notifyDataSetChanged();
            } else {
                // Deselecting matches items in the selected list and the sync list by workup id,
                // then lowers the count and the badge.
                currentObject.setIsSelected(false);
                for(int i = 0; i<getWorkupsDataArrayListSelected.size(); i++){
                    if(getWorkupsDataArrayListSelected.get(i).getId().equals(currentObject.getId())){
                        getWorkupsDataArrayListSelected.remove(i);
                    }
                }
                int tempId = currentObject.getId();
                for(int i = 0; i < workupProcessSyncModelArrayList.size(); i++){
                    if(workupProcessSyncModelArrayList.get(i).getWorkupId() == tempId){
                        workupProcessSyncModelArrayList.remove(i);
                    }
                }
                orderCount--;
                getWorkupsAdapter.notifyDataSetChanged();
                badge.setBadgeCount(orderCount, true);
            }
        }
        else {
            currentObject = getWorkupsDataArrayListSelected.get(position);
            Intent i = new Intent(this, NewRadiologyDetailActivity.class);
            i.putExtra("NAME", patientNameString);
            i.putExtra("GENDER", genderString);
            i.putExtra("AGE", ageString);
            i.putExtra("PROTOCOLID", protocolId);
            i.putExtra("PROTOCOLID", workupProcessSyncModel.getBodyRegionId());
            i.putExtra("PROTOCOLID", protocolId);
            i.putExtra("IS_FOR_EDIT", isClickForEdit);

            // If no sync entry matches, region -1 and a null note are sent. When several match,
            // the last one is used.
            String note = null;
            int regionId = -1;

            for(int j = 0; j< workupProcessSyncModelArrayList.size();j++){

                if(currentObject.getId() == workupProcessSyncModelArrayList.get(j).getWorkupId()){
                    regionId = workupProcessSyncModelArrayList.get(j).getBodyRegionId();
                    note = workupProcessSyncModelArrayList.get(j).getDescription();
                }
            }
            i.putExtra("EDIT_REGION", regionId);
            i.putExtra("EDIT_NOTE", note);
            startActivityForResult(i, 1);
        }

    }

    /**
     * Called when a swipe delete is confirmed in cart mode, so the position indexes the selected
     * list. The item's flag is cleared too, so a later browse reload leaves it unmarked.
     */
    public void deleteSelected(int position){
        currentObject = getWorkupsDataArrayListSelected.get(position);
        currentObject.setIsSelected(false);
        getWorkupsDataArrayListSelected.remove(currentObject);
        orderCount--;
        int tempId = currentObject.getId();
        for(int i = 0; i < workupProcessSyncModelArrayList.size(); i++){
            if(tempId  == workupProcessSyncModelArrayList.get(i).getWorkupId()){
                workupProcessSyncModelArrayList.remove(i);
            }
        }
        getWorkupsAdapter.notifyDataSetChanged();
        badge.setBadgeCount(orderCount, true);
    }

    public void hideKeyboard(View view) {
        // Uses the token of the view that lost focus to close the keyboard attached to that
        // window.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the detail screen, leaves the
        // lists untouched. data is only read when the result is RESULT_OK.
        if(requestCode == 1){
            if(resultCode == Activity.RESULT_OK) {
                // An empty note comes back without NOTE_TEXT, so no earlier note carries over.
                resultNote = data.hasExtra("NOTE_TEXT") ? data.getStringExtra("NOTE_TEXT") : "";
                // -1 stands for no region when BODY_REGION is missing. IS_EDITED defaults to
                // false, so a result without it counts as a new pick.
                resultRegionId = data.getIntExtra("BODY_REGION",-1);
                isEdited = data.getBooleanExtra("IS_EDITED", false);

                // A new pick marks the row, adds it to the selected list, and appends a sync model
                // built from the returned region and note.
                if(!isEdited){
                    currentObject.setIsSelected(true);
                    getWorkupsAdapter.notifyDataSetChanged();
                    getWorkupsDataArrayListSelected.add(currentObject);
                    workupProcessSyncModel = new WorkupProcessSyncModel();
                    workupProcessSyncModel.setBodyRegionId(resultRegionId);
                    workupProcessSyncModel.setProtocolId(protocolId);
                    workupProcessSyncModel.setDescription(resultNote);
                    workupProcessSyncModel.setWorkupId(currentObject.getId());
                    // The first pick gets 0 and the next one 1, whatever was removed in between.
                    // setNewRadiology matches the save response to these entries by this number.
                    workupProcessSyncModel.setSequenceNumber(nextSequenceNumber++);
                    workupProcessSyncModelArrayList.add(workupProcessSyncModel);
                    orderCount++;
                    badge.setBadgeCount(orderCount, true);
                } else {
                    // An edit updates the region and note of the sync entry with the same workup
                    // id. The selected list and the count stay the same.
                    for(int i = 0; i < workupProcessSyncModelArrayList.size(); i++){
                        if(currentObject.getId() == workupProcessSyncModelArrayList.get(i).getWorkupId()){
                            workupProcessSyncModelArrayList.get(i).setBodyRegionId(resultRegionId);
                            workupProcessSyncModelArrayList.get(i).setDescription(resultNote);
                        }
                    }
                }

                System.out.println("Name: "+currentObject.getName()+ " Id: " + currentObject.getId() +" NOTE_TEXT: "+resultNote+" BODY_REGION: "+resultRegionId+" isSelected: "+currentObject.getIsSelected()+"ArrayList"+workupProcessSyncModelArrayList );
            }
        }
        // Cleared for every result, so every later tap must set it again first.
        currentObject = null;
    }

    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        // Missing int extras fall back to 0 for both the protocol and the patient id.
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID", 0);
    }

    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        age.setText("("+ageString+")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Radyoloji Testleri");
    }

    public void customLoadMoreDataFromApi(int page) {
        if (adapterOnTotalList) {
            // The next offset comes from the running offset, not from page. For example, the first
            // scroll load asks for 21 and the next one for 41.
            offset = offset + 20;
            // Makes the success callback append to the existing adapter instead of binding a new
            // one.
            calledFromEndlessScroll = true;
            progressDialogUtil.showProgress();
            getWorkups();
        }
    }


    @Override
    public void onClick(View v) {
        // Any of the three buttons hides the search field's cursor.
        searchText.setCursorVisible(false);

        switch (v.getId()) {
            case R.id.save_note: {
                // Saving only runs when there is at least one pick.
                if (getWorkupsDataArrayListSelected.size() > 0) {
                    setNewRadiology();
                }
                break;
            }
            // Cart mode hides the search box and spinner, shows the save button when there are
            // picks, enables swipe-to-delete, and binds a new adapter over the selected list.
            case R.id.shop_button: {
                SettingSegmentButtons.setSegmentButtons(scanningOptions, shopButton, 2);
                adapterOnTotalList = false;
                adapterOnSelectedList = true;
                searchBox.setVisibility(View.GONE);
                radiologySpinnerLayout.setVisibility(View.GONE);
                if (getWorkupsDataArrayListSelected.size() > 0) {
                    saveNote.setVisibility(View.VISIBLE);
                }
                isClickForEdit = true;

                recyclerViewHelper.setItemViewSwipeEnable(true);

                getWorkupsAdapter = new GetWorkupsAdapter(getWorkupsDataArrayListSelected, context, true);
                recyclerView.setAdapter(getWorkupsAdapter);
                getWorkupsAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.scanning_options: {
                SettingSegmentButtons.setSegmentButtons(scanningOptions, shopButton, 1);
                adapterOnTotalList = true;
                adapterOnSelectedList = false;
                searchBox.setVisibility(View.VISIBLE);
                radiologySpinnerLayout.setVisibility(View.VISIBLE);
                saveNote.setVisibility(View.GONE);
                // Going back to browse mode rebuilds the list from the server. Fetched rows are
                // re-marked against the selected list there. Until then the emptied list is shown.
                getWorkupsDataArrayListTotal.clear();
                getWorkupsAdapter = new GetWorkupsAdapter(getWorkupsDataArrayListTotal, context, false);
                recyclerView.setAdapter(getWorkupsAdapter);
                // Tap handling and swipe go back to browse behaviour before the reload starts.
                isClickForEdit = false;

                recyclerViewHelper.setItemViewSwipeEnable(false);


                // The reload uses the current searchKeywords and workupGroupId. Its callback binds
                // a new adapter, because calledFromEndlessScroll is false here.
                getWorkups();

                break;
            }
        }
    }

    /**
     * Shows the progress dialog and requests all groups with an empty keyword. On success their
     * names are added after the prompt entry. On a failed response the key and value of the last
     * server message are shown.
     */
    private void getWorkupGroups() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postGetWorkupGroupsJSON(new GetWorkupGroupsBody(""), new retrofit.Callback<GetWorkupGroups>() {
            @Override
            public void success(GetWorkupGroups getWorkupGroupsModel, Response response) {
                if (getWorkupGroupsModel.getIsSuccessfull()) {
                    getWorkupGroupsDataArrayList = getWorkupGroupsModel.getData();
                    for (int i = 0; i < getWorkupGroupsDataArrayList.size(); i++) {
                        workupGroupsList.add(getWorkupGroupsDataArrayList.get(i).getName());
                    }
                    workupGroupsSpinnerAdapter.notifyDataSetChanged();
                } else {
                    SnackBar.setSnackBar(getWorkupGroupsModel.getMessagesDataArrayList().get(getWorkupGroupsModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getWorkupGroupsModel.getMessagesDataArrayList().get(getWorkupGroupsModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    private void getWorkups() {
        // The progress dialog is skipped during a pull-to-refresh, which shows its own indicator,
        // and after the first search.
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Each request sends the keywords, an empty second field, the group id and the 1-based
        // offset.
        classicSingleton.getNewInstance().postGetWorkupsJSON(new GetWorkupsBody(searchKeywords, "", workupGroupId, offset), new retrofit.Callback<GetWorkups>() {

            @Override
            public void success(GetWorkups getWorkupsModel, Response response) {
                if (getWorkupsModel.getIsSuccessfull()) {
                    // The new page is kept on its own for the 20-row check and also appended to
                    // the total list.
                    getWorkupsDataArrayList = getWorkupsModel.getData();
                    getWorkupsDataArrayListTotal.addAll(getWorkupsDataArrayList);

                    // The empty-state text is shown only when nothing has been loaded across all
                    // pages.
                    if((getWorkupsDataArrayListTotal.size() == 0))
                        noDataText.setVisibility(View.VISIBLE);
                    else
                        noDataText.setVisibility(View.GONE);

                    // Rows are marked as picked by comparing ids with the selected list, over the
                    // whole total list and not just the new page. For example, 2 picks and 40 rows
                    // give 80 comparisons. With no picks, every row is cleared.
                    if (getWorkupsDataArrayListSelected.size() > 0) {
                        for (int i = 0; i < getWorkupsDataArrayListSelected.size(); i++) {
                            for (int j = 0; j < getWorkupsDataArrayListTotal.size(); j++) {
                                if (getWorkupsDataArrayListSelected.get(i).getId().equals(getWorkupsDataArrayListTotal.get(j).getId())) {
                                    getWorkupsDataArrayListTotal.get(j).setIsSelected(true);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < getWorkupsDataArrayListTotal.size(); j++) {
                            getWorkupsDataArrayListTotal.get(j).setIsSelected(false);
                        }
                    }

                    // A fresh load binds a new adapter over the total list. A scroll load keeps
                    // the adapter and clears the flag.
                    if (!calledFromEndlessScroll) {
                        getWorkupsAdapter = new GetWorkupsAdapter(getWorkupsDataArrayListTotal, context, false);
                        recyclerView.setAdapter(getWorkupsAdapter);
                        getWorkupsAdapter.notifyDataSetChanged();

                    } else {
                        getWorkupsAdapter.notifyDataSetChanged();
                        calledFromEndlessScroll = false;
                    }
                } else {
                    // The flag is cleared on failure too, so the next load that is not from
                    // scrolling binds a new adapter.
                    calledFromEndlessScroll = false;
                    SnackBar.setSnackBar(getWorkupsModel.getMessagesDataArrayList().get(getWorkupsModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getWorkupsModel.getMessagesDataArrayList().get(getWorkupsModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Both the dialog and the refresh indicator are hidden after any server reply, so
                // neither stays visible.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }
            @Override
            public void failure(RetrofitError error) {
                calledFromEndlessScroll = false;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Sends the whole sync list in one request. The reply holds one result per entry, and each
     * entry that succeeded lowers orderCount.
     */
    private void setNewRadiology() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postSaveWorkupProcessJSON(new SaveWorkupProcessBody(
                        workupProcessSyncModelArrayList),
        new retrofit.Callback<SaveWorkupProcess>() {
            @Override
            public void success(SaveWorkupProcess saveWorkupProcessModel, Response response) {
                if (saveWorkupProcessModel.getIsSuccessfull()) {
                    saveWorkupProcessDataArrayList = saveWorkupProcessModel.getData();
                    for (int i = 0; i < saveWorkupProcessDataArrayList.size(); i++) {
                        workupProcessModel = saveWorkupProcessDataArrayList.get(i);
                        if(workupProcessModel.getIsSuccess()) {
                            orderCount--;
                            // The reply identifies each entry by the sequence number given in
                            // onActivityResult, and the inner loop compares against that number.
                            int seqNumber = workupProcessModel.getSequenceNumber();
                            for(int j = 0; j < workupProcessSyncModelArrayList.size(); j++){
                                int id = -1;
                                if(seqNumber == workupProcessSyncModelArrayList.get(j).getSequenceNumber()){
                                    workupProcessSyncModelArrayList.remove(j);
                                    id = getWorkupsDataArrayListSelected.get(j).getId();
                                }
                                if((id != -1)&&(id == getWorkupsDataArrayListSelected.get(j).getId())){
                                    getWorkupsDataArrayListSelected.remove(j);
                                }
                            }
                        }
                        getWorkupsAdapter.notifyDataSetChanged();
                    }
                    // The screen closes only when every pick has been saved. For example, with 3
                    // picks and 2 successes orderCount is 1, a one-failure warning is shown, and
                    // the screen stays open.
                    if(orderCount == 0) {
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();
                    }
                    else
                        SnackBar.showSnack(orderCount + " Adet İşlem Başarısız", Snack, "warning");
                } else {
                    SnackBar.setSnackBar(saveWorkupProcessModel.getMessagesDataArrayList().get(saveWorkupProcessModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + saveWorkupProcessModel.getMessagesDataArrayList().get(saveWorkupProcessModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    @Override
    public void isOnline(boolean isOnline) {
        if (!isOnline)
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
    }

    @Override
    protected void onResume() {
        // Listens for the CONNECTIVITY_CHANGE broadcast each time the screen resumes, paired with
        // the unregister call in onPause.
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }

}
