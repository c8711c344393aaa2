/*
 * Builds a new medicine order for one patient, whose name, gender, age and protocol id arrive as
 * extras of the launching intent. Four segment buttons share one RecyclerView: medicine search
 * with a debounced text filter and further pages fetched with the offset raised by 20, templates
 * picked from a spinner, previous orders for one of seven dates, and the basket. Each tab switch
 * installs a new NewOrderAdapter over that tab's own list. Entries reach the basket one at a time
 * through NewOrderDetailActivity and onActivityResult, or in batches through selectAll, which has
 * getTimes fetch implementation times item by item. After each medicine, template or history load,
 * the selected flags of the shown rows are set again by matching material ids against the basket,
 * and sending posts the whole basket and finishes with RESULT_OK once orderCount reaches zero.
 */
package beldaro.com.comeddoctor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.NewOrderAdapter;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.interfaces.OnSwipeDialogCallback;
import beldaro.com.comeddoctor.models.GetMedicines;
import beldaro.com.comeddoctor.models.GetOrderTemplates;
import beldaro.com.comeddoctor.models.MessagesData;
import beldaro.com.comeddoctor.models.OrderImplementationTimes;
import beldaro.com.comeddoctor.models.OrderSyncModel;
import beldaro.com.comeddoctor.models.PostBodyModels.GetMedicinesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetOrderTemplatesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetPreviousOrdersBody;
import beldaro.com.comeddoctor.models.PostBodyModels.OrderImplementationTimesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.SaveOrderBody;
import beldaro.com.comeddoctor.models.SaveWorkupProcess;
import beldaro.com.comeddoctor.models.submodels.GetOrderTemplatesData;
import beldaro.com.comeddoctor.models.submodels.NewOrderGeneralData;
import beldaro.com.comeddoctor.models.submodels.SaveWorkupProcessData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener2;
import beldaro.com.comeddoctor.util.IntentHelper;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.RecyclerViewHelper;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewOrderActivity extends Activity implements View.OnClickListener, OnConnectivityStatusChangedListener {
    RecyclerView recyclerView;
    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper();
    ProgressDialogUtil progressDialogUtil;
    Context context;
    Typeface boldTypeface, regularTypeface, lightTypeface;
    TextView age, findMedicine, template, history, pageInfo, protocolIdTextView, gender, patientName, sendOrder, selectAllTemplatesButton, selectAllHistoryButton;
    ImageView shopButton, openSideMenu, backButton;
    LinearLayoutManager mLayoutManager;
    CoordinatorLayout Snack;
    NewOrderAdapter newOrderAdapter;
    EditText searchText;
    LinearLayout searchBoxLayout, templateSpinnerLayout, historySpinnerLayout;
    SwipeRefreshLayout swipeContainer;
    /**
     * Listens for connectivity broadcasts only while the screen is in the foreground: onResume
     * registers it and onPause unregisters it, so the two calls always come in pairs.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    /**
     * searchKeyword starts empty and is rewritten on every text change, and every medicine page
     * request sends it. date is the day sent with history requests: today until a history spinner
     * entry replaces it.
     */
    String searchKeyword = "", patientNameString, genderString, ageString, protocolIdString, date, plannedStartDate;
    /**
     * offset is the first row requested from the medicine list. It starts at 1, goes back to 1 on
     * any tab switch, refresh or new search, and grows by 20 per extra page, so the third page
     * asks from 41. orderCount is the basket size shown on the badge, and selectedTab is 0 to 3 in
     * the order medicines, templates, history, basket.
     */
    int offset = 1, orderCount = 0, selectedTab = 0;
    boolean isSearchProcessExecuted = false;
    /**
     * Message code the debounce handler waits for. afterTextChanged cancels and reposts it, so
     * only the last pending one runs.
     */
    int TRIGGER_SERACH = 1;
    /**
     * Pause after the last keystroke before a search runs. Each new keystroke restarts it.
     */
    long SEARCH_TRIGGER_DELAY_IN_MS = 500;
    /**
     * Patient protocol id from the launching intent. It is sent with history requests and with
     * every saved order, and is 0 when the extra is missing.
     */
    Integer protocolId;

    MaterialBadgeTextView badge;
    /**
     * orderDataArrayList holds only the latest medicine page, and load-more checks its size.
     * orderDataArrayListTotal collects every page of the current search.
     * orderDataArrayListSelected is the basket. historyArrayList is replaced by each history
     * reply. orderDataArrayListFromSpinner holds the detail rows of the chosen template.
     */
    ArrayList<NewOrderGeneralData> orderDataArrayList, orderDataArrayListSelected = new ArrayList<>(), orderDataArrayListTotal, historyArrayList, orderDataArrayListFromSpinner;
    /**
     * Per-entry results of the last save reply, each carrying the sequence number of the basket
     * entry it refers to.
     */
    ArrayList<SaveWorkupProcessData> saveWorkupProcessDataArrayList = new ArrayList<>();
    SaveWorkupProcessData workupProcessModel;
    /**
     * Templates from the last reply. Spinner position n shows template n - 1, because position 0
     * holds the prompt text.
     */
    ArrayList<GetOrderTemplatesData> templatesArrayList;
    Spinner templatesSpinner, historySpinner;
    ArrayAdapter<String> templatesSpinnerAdapter, historySpinnerAdapter;
    /**
     * Labels behind the two spinner adapters. The adapters are built over these same lists, so
     * clearing or appending to them and calling notifyDataSetChanged changes what the spinners
     * show.
     */
    ArrayList<String> templatesList = new ArrayList<>(), historyList = new ArrayList<>();
    /**
     * isClickForEdit is true only on the basket tab. There a tap opens the tapped entry for
     * editing instead of toggling it. calledFromEndlessScroll tells getMedicines to append a page
     * rather than install a fresh adapter.
     */
    Boolean isClickForEdit = false, isEdited = false, calledFromEndlessScroll = false;
    boolean isHistory = false;
    /**
     * Exactly one of these three flags is true on the medicine, template and history tabs, and all
     * three are false on the basket tab. Taps, refresh, load-more and the search handler all read
     * them to pick the list they act on.
     */
    Boolean adapterOnFindMedicine = true;
    Boolean adapterOnTemplate = false;
    Boolean adapterOnHistory = false;
    /**
     * Becomes true when a real template, not the prompt, is chosen. The template select-all button
     * does nothing until then.
     */
    Boolean isTemplateSpinnerSelected = false;
    /**
     * selectAllCount is the index in the current select-all batch that getTimes is working on. It
     * must be 0 when a batch starts, and both the success and failure paths put it back to 0.
     * templateId records the chosen template's id.
     */
    int selectAllCount = 0, templateId;
    // The next basket entry's sequence number. It only grows, so a number is never used twice
    // even after entries are deleted.
    int nextSequenceNumber = 0;

    /**
     * The row last tapped or last returned from the detail screen. It is handed to and from
     * NewOrderDetailActivity through IntentHelper rather than through intent extras.
     */
    NewOrderGeneralData currentObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        context = this;

        // These lists must exist before setupListeners and getMedicines run, because the search
        // handler, refresh listener and first reply all add to them or clear them.
        orderDataArrayListTotal = new ArrayList<>();
        orderDataArrayListFromSpinner = new ArrayList<>();

        // Fills the history spinner with seven MM/dd/yyyy dates. Entry i is built from offset -i,
        // so entry 0 uses offset 0.
        for (int i = 0; i < 7; i++) {
            historyList.add(i, BaseApplication.getCalculatedDate("MM/dd/yyyy", -i));
        }

        // setupView must come first: setupListeners and setPatientTitle both use the views it
        // looks up, and it also creates the progress dialog helper that getMedicines needs.
        setupView();
        setupListeners();
        setPatientTitle();
        // Default day for history requests until a history spinner entry is chosen.
        date = BaseApplication.getCurrentDateWithoutTime();

        // Both spinners use the same item layout for the closed view and the drop-down rows.
        templatesSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, templatesList);
        templatesSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        templatesSpinner.setAdapter(templatesSpinnerAdapter);

        historySpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, historyList);
        historySpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        historySpinner.setAdapter(historySpinnerAdapter);
        // First load for the medicine tab, which the field defaults and setupView already mark as
        // the active tab.
        getMedicines();
    }

    /**
     * Looks up every view, sets up the RecyclerView with a vertical layout, divider and default
     * animator, and applies the app typefaces and the configured APP_COLOR.
     */
    private void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        // Needs context, so onCreate sets context before calling this.
        progressDialogUtil = new ProgressDialogUtil(context);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        templateSpinnerLayout = (LinearLayout) findViewById(R.id.template_spinner_layout);
        historySpinnerLayout = (LinearLayout) findViewById(R.id.history_spinner_layout);
        searchBoxLayout = (LinearLayout) findViewById(R.id.search_box_layout);

        templatesSpinner = (Spinner) findViewById(R.id.templates_spinner);
        historySpinner = (Spinner) findViewById(R.id.history_spinner);
        badge = (MaterialBadgeTextView) findViewById(R.id.materialBadgeTextView);

        searchText = (EditText) findViewById(R.id.search_text);

        selectAllTemplatesButton = (TextView) findViewById(R.id.select_all_templates);
        selectAllHistoryButton = (TextView) findViewById(R.id.select_all_history);
        sendOrder = (TextView) findViewById(R.id.send_order);

        // All four tabs share this layout manager, and the endless scroll listener reads its
        // positions.
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();
        searchText.setTypeface(regularTypeface);

        findMedicine = (TextView) findViewById(R.id.find_medicine);
        template = (TextView) findViewById(R.id.template);
        history = (TextView) findViewById(R.id.history);
        shopButton = (ImageView) findViewById(R.id.shop_button);
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);
        backButton = (ImageView) findViewById(R.id.back_button);
        openSideMenu = (ImageView) findViewById(R.id.open_side_menu);


        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        // APP_COLOR is stored without the leading '#', so it is added here. Color.parseColor
        // throws IllegalArgumentException when the stored text is not a valid colour.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        // Segment 1 is the medicine tab, matching adapterOnFindMedicine being true at start.
        SettingSegmentButtons.setSegmentButtons(findMedicine, template, history, shopButton, 1);
        ViewBackgroundType.setSpinnerBackground(templatesSpinner);
        ViewBackgroundType.setSpinnerBackground(historySpinner);
        ViewBackgroundType.setTextViewCornerRadiusPassive(selectAllTemplatesButton);
        ViewBackgroundType.setTextViewCornerRadiusPassive(selectAllHistoryButton);
        sendOrder.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    /**
     * Reads the patient header from the launching intent. String extras that are missing come back
     * null, and a missing protocol id becomes 0.
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        protocolIdString = String.valueOf(protocolId);
    }

    /**
     * Shows the patient header and hides the side-menu icon. It calls getDetailFromPreviousIntent
     * itself, so the patient fields are filled before anything else reads them.
     */
    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        // Age is shown in parentheses, so "42" appears as "(42)".
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(protocolIdString);
        pageInfo.setText("Yeni Order");
        openSideMenu.setVisibility(View.GONE);
    }

    /**
     * Wires the segment buttons, the two select-all buttons and the send button to onClick, then
     * sets up scrolling, search, refresh, the spinners, row taps and swipe-to-delete.
     */
    private void setupListeners() {
        findMedicine.setOnClickListener(this);
        template.setOnClickListener(this);
        history.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        selectAllTemplatesButton.setOnClickListener(this);
        selectAllHistoryButton.setOnClickListener(this);
        sendOrder.setOnClickListener(this);

        // Load-more asks for the next page only on the medicine tab, and only when the latest page
        // held exactly 20 rows. A shorter page is taken to be the last, so a reply of 13 rows
        // stops further requests.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener2(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (orderDataArrayList.size() == 20 && adapterOnFindMedicine) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi(page);
                }
            }
        });

        // Debounces search input: the search runs only after typing pauses
        Handler handler = new Handler() {
            // Runs a fresh search from the first page and drops earlier results. Once set,
            // isSearchProcessExecuted keeps getMedicines, getTemplates, getHistory and saveOrder
            // from showing the progress dialog, since this class never sets it back to false. A
            // search still pending when another tab opens is left to the medicine tab's reload.
            public void handleMessage(Message msg) {
                // Messages that arrive after leaving the medicine tab are dropped.
                if (msg.what == TRIGGER_SERACH && adapterOnFindMedicine) {
                    isSearchProcessExecuted = true;
                    offset = 1;
                    orderDataArrayListTotal.clear();
                    if (newOrderAdapter != null) {
                        newOrderAdapter.notifyDataSetChanged();
                    }
                    getMedicines();
                }
            }
        };

        // Each keystroke updates searchKeyword at once, but the search itself waits for the
        // debounce handler.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the keyword from the field itself instead of from the callback arguments.
                searchKeyword = searchText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the pending message before posting restarts the 500 ms wait. Typing
                // three letters quickly therefore runs one search, with all three letters.
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });
        // Losing focus hides the soft keyboard. Gaining it shows the cursor again.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                } else {
                    searchText.setCursorVisible(true);
                }
            }
        });

        // Pull to refresh reloads only the active tab from offset 1. On the basket tab, which has
        // no server list, it just stops the refresh spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapterOnHistory || adapterOnFindMedicine || adapterOnTemplate) {
                    offset = 1;
                    if (adapterOnFindMedicine) {
                        orderDataArrayListTotal.clear();
                        getMedicines();
                    } else if (adapterOnTemplate) {
                        // The template list is rebuilt with the prompt first, so template
                        // positions stay one past their index once getTemplates appends names.
                        orderDataArrayListFromSpinner.clear();
                        templatesList.clear();
                        templatesList.add("Template Seçiniz");
                        getTemplates();
                        templatesSpinnerAdapter.notifyDataSetChanged();
                    } else if (adapterOnHistory) {
                        historyArrayList.clear();
                        getHistory();
                    }
                    if (newOrderAdapter != null) {
                        newOrderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Without this the refresh indicator would keep spinning on the basket tab,
                    // since no request would end it.
                    swipeContainer.setRefreshing(false);
                }
            }
        });


        // Choosing a template fills the shared template list with that template's detail rows and
        // refreshes the current adapter.
        templatesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and clears the selection flag. Position n maps to
                // template n - 1, so the third spinner entry (position 2) loads template index 1.
                if (position != 0) {
                    templateId = templatesArrayList.get(position - 1).getId();
                    orderDataArrayListFromSpinner.clear();
                    orderDataArrayListFromSpinner.addAll(templatesArrayList.get(position - 1).getOrderTemplateDetailModels());
                    newOrderAdapter.notifyDataSetChanged();
                    isTemplateSpinnerSelected = true;
                } else {
                    isTemplateSpinnerSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Every date choice stores that date and reloads the previous orders for it.
        historySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                date = historyList.get(position);
                getHistory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Row taps go to recyclerViewOnTouch with the adapter position. Long presses are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                recyclerViewOnTouch(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                //nothing
            }
        }));

        // Swipe stays off until the basket tab turns it on, because only basket entries can be
        // deleted this way.
        recyclerViewHelper.setItemViewSwipeEnable(false);
        recyclerViewHelper.initSwipe(recyclerView, context, "Order'ı silmek istediğinizden emin misiniz?", new OnSwipeDialogCallback() {
            @Override
            public void onDialogButtonClick(Boolean isYes, int position) {
                // Confirming deletes the swiped basket entry. Declining refreshes the adapter,
                // which redraws the swiped row in place.
                if (isYes) {
                    deleteSelected(position);
                } else {
                    newOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each tab case sets the segment highlight, the three list flags, offset, selectedTab,
     * isClickForEdit, the visible filter layout and swipe, and then installs a new adapter over
     * that tab's list. The other cases start a select-all batch or send the basket.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_button:
                SettingSegmentButtons.setSegmentButtons(findMedicine, template, history, shopButton, 4);
                adapterOnFindMedicine = false;
                adapterOnTemplate = false;
                adapterOnHistory = false;
                offset = 1;
                selectedTab = 3;
                isClickForEdit = true;
                searchBoxLayout.setVisibility(View.GONE);
                templateSpinnerLayout.setVisibility(View.GONE);
                historySpinnerLayout.setVisibility(View.GONE);
                // The send button appears only when the basket holds at least one entry.
                if (orderDataArrayListSelected.size() > 0) {
                    sendOrder.setVisibility(View.VISIBLE);
                } else {
                    sendOrder.setVisibility(View.GONE);
                }
                // Swipe-to-delete is on only here, so only basket rows can be swiped away.
                recyclerViewHelper.setItemViewSwipeEnable(true);
                // The basket adapter is built over the basket list itself, so deletions and edits
                // appear after notifyDataSetChanged.
                newOrderAdapter = new NewOrderAdapter(orderDataArrayListSelected, context, true, true);
                recyclerView.setAdapter(newOrderAdapter);
                break;
            case R.id.find_medicine:
                SettingSegmentButtons.setSegmentButtons(findMedicine, template, history, shopButton, 1);
                adapterOnFindMedicine = true;
                adapterOnTemplate = false;
                adapterOnHistory = false;
                offset = 1;
                selectedTab = 0;
                isClickForEdit = false;
                searchBoxLayout.setVisibility(View.VISIBLE);
                templateSpinnerLayout.setVisibility(View.GONE);
                historySpinnerLayout.setVisibility(View.GONE);
                sendOrder.setVisibility(View.GONE);
                recyclerViewHelper.setItemViewSwipeEnable(false);
                // Leaving and re-entering the medicine tab drops earlier pages and reloads from
                // offset 1 with the current keyword.
                orderDataArrayListTotal.clear();
                newOrderAdapter = new NewOrderAdapter(orderDataArrayListTotal, context, false, false);
                recyclerView.setAdapter(newOrderAdapter);
                getMedicines();
                break;
            case R.id.template:
                SettingSegmentButtons.setSegmentButtons(findMedicine, template, history, shopButton, 2);
                adapterOnFindMedicine = false;
                adapterOnTemplate = true;
                adapterOnHistory = false;
                offset = 1;
                selectedTab = 1;
                isClickForEdit = false;
                searchBoxLayout.setVisibility(View.GONE);
                templateSpinnerLayout.setVisibility(View.VISIBLE);
                historySpinnerLayout.setVisibility(View.GONE);
                sendOrder.setVisibility(View.GONE);
                // The template labels are reset to the prompt before getTemplates appends names,
                // and the old detail rows are cleared so the list starts empty until a template is
                // picked.
                templatesList.clear();
                templatesList.add("Template Seçiniz");
                recyclerViewHelper.setItemViewSwipeEnable(false);
                orderDataArrayListFromSpinner.clear();
                getTemplates();
                templatesSpinnerAdapter.notifyDataSetChanged();
                // The adapter is installed over the empty template list now. getTemplates installs
                // a new one over the same list once the reply arrives.
                newOrderAdapter = new NewOrderAdapter(orderDataArrayListFromSpinner, context, false, true);
                recyclerView.setAdapter(newOrderAdapter);
                newOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.history:
                SettingSegmentButtons.setSegmentButtons(findMedicine, template, history, shopButton, 3);
                adapterOnFindMedicine = false;
                adapterOnTemplate = false;
                adapterOnHistory = true;
                offset = 1;
                selectedTab = 2;
                isClickForEdit = false;
                searchBoxLayout.setVisibility(View.GONE);
                templateSpinnerLayout.setVisibility(View.GONE);
                historySpinnerLayout.setVisibility(View.VISIBLE);
                sendOrder.setVisibility(View.GONE);
                recyclerViewHelper.setItemViewSwipeEnable(false);
                // A new empty list is shown at once, and getHistory replaces it with the reply for
                // the current date.
                historyArrayList = new ArrayList<>();
                newOrderAdapter = new NewOrderAdapter(historyArrayList, context, false, true);
                recyclerView.setAdapter(newOrderAdapter);
                getHistory();
                break;
            case R.id.select_all_templates:
                isHistory = false;
                // Without a chosen template the template list is empty, so the button does
                // nothing.
                if (isTemplateSpinnerSelected) {
                    selectAll(orderDataArrayListFromSpinner);
                }
                break;
            case R.id.select_all_history:
                // isHistory makes getTimes reload the history list when the batch completes,
                // instead of hiding the progress dialog itself.
                isHistory = true;
                selectAll(historyArrayList);
                break;
            case R.id.send_order:
                saveOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Takes each medicine of items once, leaving out those already in the cart, and fetches their
     * times. Every item of the batch gets the same start date and time.
     */
    private void selectAll(ArrayList<NewOrderGeneralData> items) {
        ArrayList<NewOrderGeneralData> batch = new ArrayList<>();
        for (NewOrderGeneralData item : items) {
            boolean isTaken = false;
            for (NewOrderGeneralData other : orderDataArrayListSelected) {
                // Duplicates are found by material id. For example, items with ids 5, 7, 5 and a
                // basket already holding 7 give a batch with only the first 5.
                isTaken |= other.getMedicalMaterialId().equals(item.getMedicalMaterialId());
            }
            for (NewOrderGeneralData other : batch) {
                isTaken |= other.getMedicalMaterialId().equals(item.getMedicalMaterialId());
            }
            if (!isTaken) {
                batch.add(item);
            }
        }
        // Nothing is requested when every item is already taken, so the progress dialog is not
        // shown.
        if (batch.size() > 0) {
            // One timestamp is shared by the whole batch and sent with every times request.
            plannedStartDate = BaseApplication.getCurrentDate();
            progressDialogUtil.showProgress();
            getTimes(batch);
        }
    }

    /**
     * Fetches implementation times for the item at selectAllCount. The success callback then calls
     * this method again for the next item, so requests run one at a time in list order. The batch
     * is added to the basket only after its last item succeeds. selectAllCount must be a valid
     * index into arrayList when this is called.
     */
    private void getTimes(final ArrayList<NewOrderGeneralData> arrayList) {
        String perDay, dose;
        int prandialStatusId, routeId;
        // Empty per-day and dose values are sent as "0". Null prandial status and route ids are
        // sent as 0.
        if (!String.valueOf(arrayList.get(selectAllCount).getPerday()).equals("")) {
            perDay = String.valueOf(arrayList.get(selectAllCount).getPerday());
        } else {
            perDay = "0";
        }
        if (!String.valueOf(arrayList.get(selectAllCount).getDose()).equals("")) {
            dose = String.valueOf(arrayList.get(selectAllCount).getDose());
        } else {
            dose = "0";
        }
        if (arrayList.get(selectAllCount).getPreprandialPostprandialStatusId() != null) {
            prandialStatusId = arrayList.get(selectAllCount).getPreprandialPostprandialStatusId();
        } else {
            prandialStatusId = 0;
        }
        if (arrayList.get(selectAllCount).getRouteId() != null) {
            routeId = arrayList.get(selectAllCount).getRouteId();
        } else {
            routeId = 0;
        }
        // The request carries per-day count, prandial status, route, the shared start date and the
        // dose.
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postGetOrderImplementationTimesJSON(new OrderImplementationTimesBody(perDay, prandialStatusId, routeId, plannedStartDate, dose), new Callback<OrderImplementationTimes>() {
            @Override
            public void success(OrderImplementationTimes timesModel, Response response) {
                // A successful reply stores the times and start date on the item itself, so the
                // same object later carries them into the basket and into saveOrder.
                if (timesModel.getIsSuccessfull()) {
                    arrayList.get(selectAllCount).setOrderImplementationTimesData(timesModel.getData());
                    arrayList.get(selectAllCount).setPlannedStartDate(plannedStartDate);
                    // Items of one batch get consecutive numbers. For example, with 2 as the next
                    // sequence number, a batch of 3 gets 2, 3 and 4.
                    arrayList.get(selectAllCount).setSequenceNumber(nextSequenceNumber + selectAllCount);
                    // Moves to the next item, or finishes the batch after the last one.
                    selectAllCount++;
                    if (selectAllCount < arrayList.size()) {
                        getTimes(arrayList);
                    } else {
                        // Only a whole batch is selected and counted.
                        for (NewOrderGeneralData item : arrayList) {
                            item.setIsSelected(true);
                        }
                        // Both counters grow by the batch size. A batch of 3 raises orderCount by
                        // 3 and moves nextSequenceNumber past the three numbers just used.
                        orderCount += selectAllCount;
                        nextSequenceNumber += selectAllCount;
                        badge.setBadgeCount(orderCount, true);
                        selectAllCount = 0;
                        // The batch items are the same objects as the rows they came from, so
                        // those rows now show as selected too.
                        orderDataArrayListSelected.addAll(arrayList);

                        // getHistory hides the progress dialog when its reply arrives. The
                        // template path hides it here and redraws the rows.
                        if (isHistory) {
                            getHistory();
                        } else {
                            progressDialogUtil.hideProgress();
                            newOrderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The last server message is the one shown, the second when there are two.
                    SnackBar.setSnackBar(timesModel.getMessagesDataArrayList().get(timesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + timesModel.getMessagesDataArrayList().get(timesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                    progressDialogUtil.hideProgress();
                    // A failed batch adds nothing, and the next one starts again from the first item.
                    selectAllCount = 0;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failed batch adds nothing to the basket. Items handled before the failure
                // keep the times already stored on them.
                selectAllCount = 0;
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.retry), "nothing", Snack, context);
            }
        });
    }

    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return selectedTab == 3;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    initDialog(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    Paint p = new Paint();
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.stop_icon);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.delete_for_swipe_background);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);

                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40f);
                        c.drawText("SİL", icon_dest.left - 80, icon_dest.centerY() + 20, paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initDialog(final int position) {
        new AlertDialog.Builder(context).setMessage("Order'ı silmek istediğinizden emin misiniz?").setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelected(position);
            }
        }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newOrderAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * On the basket tab a tap opens the tapped entry in the detail screen for editing. On the
     * other tabs a tap on a selected row removes it from the basket, and a tap on an unselected
     * row opens the detail screen to add it. onActivityResult handles what the detail screen
     * returns.
     */
    public void recyclerViewOnTouch(int position) {
        // isClickForEdit is true only on the basket tab, so the position indexes the basket list
        // there.
        if (isClickForEdit) {
            currentObject = orderDataArrayListSelected.get(position);

            Intent i = new Intent(this, NewOrderDetailActivity.class);
            i.putExtra("NAME", patientNameString);
            i.putExtra("GENDER", genderString);
            i.putExtra("AGE", ageString);
            i.putExtra("PROTOCOLID", protocolId);
            i.putExtra("IS_FOR_EDIT", isClickForEdit);
            // The detail screen opens with the current date and time as the proposed start.
            i.putExtra("START_DATE", BaseApplication.getCurrentDateWithoutTime());
            i.putExtra("START_TIME", BaseApplication.getCurrentTime());

            // With an active ingredient the title becomes the name followed by the ingredient in
            // parentheses, and the ingredient id is passed too.
            if (currentObject.getActivePharmaceuticalIngredient() != null) {
                i.putExtra("MEDICINE_NAME", currentObject.getName() + "(" + currentObject.getActivePharmaceuticalIngredient() + ")");
                i.putExtra("ACTIVE_INGREDIENT_ID", currentObject.getActivePharmaceuticalIngredientId());
            } else {
                i.putExtra("MEDICINE_NAME", currentObject.getName());
            }

            // The row object goes through IntentHelper under CURRENT_OBJECT. The detail screen
            // returns it under CURRENT_OBJECT_FILLED.
            IntentHelper.addObjectForKey(currentObject, "CURRENT_OBJECT");
            startActivityForResult(i, GeneralValues.NEW_ORDER_DETAIL_ACTIVITY_REQUEST_CODE);
        } else {
            // The position indexes the list of whichever tab is showing.
            if (adapterOnFindMedicine) {
                currentObject = orderDataArrayListTotal.get(position);
            } else if (adapterOnTemplate) {
                currentObject = orderDataArrayListFromSpinner.get(position);
            } else if (adapterOnHistory) {
                currentObject = historyArrayList.get(position);
            }
            // A row already selected is removed from the basket, together with every entry sharing
            // its material id.
            if (currentObject.getIsSelected()) {
                currentObject.setIsSelected(false);
                int tempId = currentObject.getMedicalMaterialId();
                // Walking backwards keeps the indices not yet visited valid while entries are
                // removed. orderCount drops once for each entry removed.
                for (int i = orderDataArrayListSelected.size() - 1; i >= 0; i--) {
                    if (tempId == orderDataArrayListSelected.get(i).getMedicalMaterialId()) {
                        orderDataArrayListSelected.remove(i);
                        orderCount--;
                    }
                }
                // The badge and the rows are refreshed once, after all removals.
                badge.setBadgeCount(orderCount, true);
                newOrderAdapter.notifyDataSetChanged();
            } else {
                Intent i = new Intent(this, NewOrderDetailActivity.class);
                i.putExtra("NAME", patientNameString);
                i.putExtra("GENDER", genderString);
                i.putExtra("AGE", ageString);
                i.putExtra("PROTOCOLID", protocolId);
                i.putExtra("IS_FOR_EDIT", isClickForEdit);
                i.putExtra("START_DATE", BaseApplication.getCurrentDateWithoutTime());
                i.putExtra("START_TIME", BaseApplication.getCurrentTime());

                if (currentObject.getActivePharmaceuticalIngredient() != null) {
                    i.putExtra("MEDICINE_NAME", currentObject.getName() + "(" + currentObject.getActivePharmaceuticalIngredient() + ")");
                    i.putExtra("ACTIVE_INGREDIENT_ID", currentObject.getActivePharmaceuticalIngredientId());
                } else {
                    i.putExtra("MEDICINE_NAME", currentObject.getName());
                }

                IntentHelper.addObjectForKey(currentObject, "CURRENT_OBJECT");
                startActivityForResult(i, GeneralValues.NEW_ORDER_DETAIL_ACTIVITY_REQUEST_CODE);
            }
        }
    }

    /**
     * Removes the basket entry at position, together with any entry sharing its material id, and
     * lowers the badge count by the number removed.
     */
    public void deleteSelected(final int position) {
        // The position indexes the basket, because swipe is enabled only on the basket tab.
        currentObject = orderDataArrayListSelected.get(position);
        currentObject.setIsSelected(false);
        int tempId = currentObject.getMedicalMaterialId();
        // Walks backwards so each removal leaves the unvisited indices in place.
        for (int i = orderDataArrayListSelected.size() - 1; i >= 0; i--) {
            if (tempId == orderDataArrayListSelected.get(i).getMedicalMaterialId()) {
                orderDataArrayListSelected.remove(i);
                orderCount--;
            }
        }
        // The badge shows the lowered count and the basket adapter redraws.
        badge.setBadgeCount(orderCount, true);
        newOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Only request code 17 from the detail screen is handled, and only with RESULT_OK. An edit
     * replaces the basket entry with the same material id but keeps its old sequence number. A new
     * order takes the next sequence number and raises the count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GeneralValues.NEW_ORDER_DETAIL_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // IS_EDITED tells an edit of an existing basket entry apart from a new order.
                // Without the extra it is treated as a new order.
                isEdited = data.getBooleanExtra("IS_EDITED", false);
                // The filled object comes back through IntentHelper, not through the result
                // intent.
                currentObject = (NewOrderGeneralData) IntentHelper.getObjectForKey("CURRENT_OBJECT_FILLED");

                if (isEdited) {
                    for (int k = 0; k < orderDataArrayListSelected.size(); k++) {
                        // The first basket entry with the same material id is the one replaced.
                        // The loop stops there, so later entries with that id stay as they were.
                        if (orderDataArrayListSelected.get(k).getMedicalMaterialId().equals(currentObject.getMedicalMaterialId())) {
                            // The old sequence number is read before the entry is replaced,
                            // because the returned object may carry a different one.
                            int tempSeqNumber = orderDataArrayListSelected.get(k).getSequenceNumber();
                            orderDataArrayListSelected.set(k, currentObject);
                            orderDataArrayListSelected.get(k).setSequenceNumber(tempSeqNumber);
                            orderDataArrayListSelected.get(k).setIsSelected(true);
                            isEdited = false;
                            break;
                        }
                    }
                } else {
                    // Post-increment gives the entry the current number and then advances the
                    // counter. With 4 pending, the entry gets 4 and the next one will get 5.
                    currentObject.setSequenceNumber(nextSequenceNumber++);
                    currentObject.setIsSelected(true);
                    orderCount++;
                    orderDataArrayListSelected.add(currentObject);
                }
                // The badge is refreshed on both paths. An edit leaves orderCount unchanged.
                badge.setBadgeCount(orderCount, true);
                newOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks for the next medicine page. The offset grows by 20 whatever page number the scroll
     * listener passes, so successive pages start at 1, 21, 41 and so on.
     */
    public void customLoadMoreDataFromApi(int page) {
        if (adapterOnFindMedicine) {
            offset += 20;
            // Tells getMedicines to append this page to the current adapter instead of installing
            // a new one.
            calledFromEndlessScroll = true;
            getMedicines();
        }
    }

    /**
     * Requests one page of medicines from offset with the current keyword. On success the page is
     * added to the accumulated list, selection flags are set from the basket, and the list is
     * shown. Both the pull-to-refresh spinner and the progress dialog are stopped on every
     * outcome.
     */
    private void getMedicines() {
        // No progress dialog during a pull-to-refresh, which shows its own indicator, or once a
        // search has run.
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postGetMedicinesJSON(new GetMedicinesBody(offset, searchKeyword), new Callback<GetMedicines>() {
            @Override
            public void success(GetMedicines getMedicinesModel, Response response) {
                if (getMedicinesModel.getIsSuccessfull()) {
                    // The latest page is kept apart so load-more can check whether it was a full
                    // page of 20.
                    orderDataArrayList = getMedicinesModel.getData();
                    orderDataArrayListTotal.addAll(orderDataArrayList);
                    // Every accumulated row, old pages included, whose material id is in the
                    // basket is flagged selected. With an empty basket every row is cleared
                    // instead.
                    if (orderDataArrayListSelected.size() > 0) {
                        for (int i = 0; i < orderDataArrayListSelected.size(); i++) {
                            for (int j = 0; j < orderDataArrayListTotal.size(); j++) {
                                if (orderDataArrayListSelected.get(i).getMedicalMaterialId().equals(orderDataArrayListTotal.get(j).getMedicalMaterialId())) {
                                    orderDataArrayListTotal.get(j).setIsSelected(true);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < orderDataArrayListTotal.size(); j++) {
                            orderDataArrayListTotal.get(j).setIsSelected(false);
                        }
                    }
                    // The first page installs a new adapter. An appended page only refreshes the
                    // existing one and clears the flag for the next request.
                    if (!calledFromEndlessScroll) {
                        newOrderAdapter = new NewOrderAdapter(orderDataArrayListTotal, context, false, false);
                        recyclerView.setAdapter(newOrderAdapter);
                    } else {
                        newOrderAdapter.notifyDataSetChanged();
                        calledFromEndlessScroll = false;
                    }
                } else {
                    // The flag is cleared on a failed reply too, so the next load is not taken for
                    // an append.
                    calledFromEndlessScroll = false;
                    SnackBar.setSnackBar(getMedicinesModel.getMessagesDataArrayList().get(getMedicinesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getMedicinesModel.getMessagesDataArrayList().get(getMedicinesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure also clears the append flag and stops both progress indicators.
                calledFromEndlessScroll = false;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                System.out.println("Retrofit Error: " + error.getMessage());
            }
        });
    }

    /**
     * Loads all templates, appends their names to the spinner labels after the prompt, flags the
     * template detail rows whose material id is in the basket, and reinstalls the template
     * adapter.
     */
    private void getTemplates() {
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Sends the current offset, which every caller has just reset to 1.
        classicSingleton.getNewInstance().postGetOrderTemplatesJSON(new GetOrderTemplatesBody(offset), new Callback<GetOrderTemplates>() {
            @Override
            public void success(GetOrderTemplates templatesModel, Response response) {
                if (templatesModel.getIsSuccessfull()) {
                    templatesArrayList = templatesModel.getData();
                    // Names are appended after the prompt already in templatesList, which keeps
                    // spinner position n pointing at template n - 1.
                    for (int i = 0; i < templatesArrayList.size(); i++) {
                        templatesList.add(templatesArrayList.get(i).getName());
                    }
                    templatesSpinnerAdapter.notifyDataSetChanged();
                    // Flags are set on the detail rows stored inside each template. Choosing a
                    // template later copies these rows, flags included, into the shown list.
                    if (orderDataArrayListSelected.size() > 0) {
                        for (int i = 0; i < orderDataArrayListSelected.size(); i++) {
                            for (int j = 0; j < templatesArrayList.size(); j++) {
                                for (int k = 0; k < templatesArrayList.get(j).getOrderTemplateDetailModels().size(); k++) {
                                    if (orderDataArrayListSelected.get(i).getMedicalMaterialId().equals(templatesArrayList.get(j).getOrderTemplateDetailModels().get(k).getMedicalMaterialId())) {
                                        templatesArrayList.get(j).getOrderTemplateDetailModels().get(k).setIsSelected(true);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < templatesArrayList.size(); j++) {
                            for (int k = 0; k < templatesArrayList.get(j).getOrderTemplateDetailModels().size(); k++) {
                                templatesArrayList.get(j).getOrderTemplateDetailModels().get(k).setIsSelected(false);
                            }
                        }
                    }
                    // The template list stays empty until a spinner choice fills it.
                    newOrderAdapter = new NewOrderAdapter(orderDataArrayListFromSpinner, context, false, true);
                    recyclerView.setAdapter(newOrderAdapter);
                } else {
                    SnackBar.setSnackBar(templatesModel.getMessagesDataArrayList().get(templatesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + templatesModel.getMessagesDataArrayList().get(templatesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Stops the refresh indicator and the dialog whether the reply succeeded or not.
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }

        });
    }

    /**
     * Loads the patient's orders for the chosen date, flags those whose material id is in the
     * basket, and shows them if the history tab is still active.
     */
    private void getHistory() {
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The request carries the patient's protocol id and the date picked in the history
        // spinner.
        classicSingleton.getNewInstance().postGetPreviousOrdersJSON(new GetPreviousOrdersBody(protocolId, date), new Callback<GetMedicines>() {
            @Override
            public void success(GetMedicines medicineModel, Response response) {
                if (medicineModel.getIsSuccessfull()) {
                    historyArrayList = medicineModel.getData();
                    // Each returned row is compared with every basket entry by material id, and a
                    // match marks the row selected.
                    if (historyArrayList.size() > 0) {
                        for (int i = 0; i < historyArrayList.size(); i++) {
                            for (int j = 0; j < orderDataArrayListSelected.size(); j++) {
                                if (historyArrayList.get(i).getMedicalMaterialId().equals(orderDataArrayListSelected.get(j).getMedicalMaterialId())) {
                                    historyArrayList.get(i).setIsSelected(true);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < historyArrayList.size(); j++) {
                            historyArrayList.get(j).setIsSelected(false);
                        }
                    }
                    // A reply that lands once another tab is open leaves that tab's list shown.
                    if (adapterOnHistory) {
                        // A new adapter is built because historyArrayList now points to the
                        // reply's list, not the one the old adapter held.
                        newOrderAdapter = new NewOrderAdapter(historyArrayList, context, false, true);
                        recyclerView.setAdapter(newOrderAdapter);
                        newOrderAdapter.notifyDataSetChanged();
                    }
                } else {
                    SnackBar.setSnackBar(medicineModel.getMessagesDataArrayList().get(medicineModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + medicineModel.getMessagesDataArrayList().get(medicineModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }

        });
    }

    /**
     * Copies each basket entry into an OrderSyncModel and posts them all in one request. The reply
     * holds a result per entry, and each success lowers orderCount and removes the basket entry
     * with that sequence number.
     */
    private void saveOrder() {
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }
        // One sync model per basket entry, in basket order.
        ArrayList<OrderSyncModel> orderSyncList = new ArrayList<>();
        for (int i = 0; i < orderDataArrayListSelected.size(); i++) {
            OrderSyncModel orderSyncModel = new OrderSyncModel();
            orderSyncModel.setProtocolId(protocolId);
            // The sequence number is what ties each per-entry result in the reply back to its
            // basket entry.
            orderSyncModel.setSequenceNumber(orderDataArrayListSelected.get(i).getSequenceNumber());
            orderSyncModel.setMedicalMaterialId(orderDataArrayListSelected.get(i).getMedicalMaterialId());
            orderSyncModel.setActivePharmaceuticalIngredientId(orderDataArrayListSelected.get(i).getActivePharmaceuticalIngredientId());
            orderSyncModel.setDescription(orderDataArrayListSelected.get(i).getDescription());
            orderSyncModel.setPlannedStartDate(orderDataArrayListSelected.get(i).getPlannedStartDate());
            // Dose and per-day are sent as their String.valueOf text.
            orderSyncModel.setDose(String.valueOf(orderDataArrayListSelected.get(i).getDose()));
            orderSyncModel.setPerday(String.valueOf(orderDataArrayListSelected.get(i).getPerday()));
            orderSyncModel.setDoseAmountOfContent(orderDataArrayListSelected.get(i).getDoseAmountOfContent());
            orderSyncModel.setUnitOfMeasurementDoseId(orderDataArrayListSelected.get(i).getUnitOfMeasurementDoseId());
            orderSyncModel.setRouteId(orderDataArrayListSelected.get(i).getRouteId());
            orderSyncModel.setSpeedTypeId(orderDataArrayListSelected.get(i).getSpeedTypeId());
            orderSyncModel.setSpeed(orderDataArrayListSelected.get(i).getSpeed());
            orderSyncModel.setPreprandialPostprandialStatusId(orderDataArrayListSelected.get(i).getPreprandialPostprandialStatusId());
            // The times stored by getTimes or by the detail screen go out with the order.
            orderSyncModel.setNecessaryCondition(orderDataArrayListSelected.get(i).getIsNecessaryCondition());
            orderSyncModel.setNecessaryConditionDescription(orderDataArrayListSelected.get(i).getNecessaryConditionDescription());
            orderSyncModel.setOrderImplementationTimes(orderDataArrayListSelected.get(i).getOrderImplementationTimesData());
            orderSyncList.add(orderSyncModel);
        }
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The progress dialog shown above is hidden on success and on failure.
        classicSingleton.getNewInstance().postSaveOrderJSON(new SaveOrderBody(orderSyncList), new Callback<SaveWorkupProcess>() {
            @Override
            public void success(SaveWorkupProcess saveWorkupProcessModel, Response response) {
                if (saveWorkupProcessModel.getIsSuccessfull()) {
                    // The reply's per-entry results replace those of any earlier send.
                    saveWorkupProcessDataArrayList = saveWorkupProcessModel.getData();
                    for (int i = 0; i < saveWorkupProcessDataArrayList.size(); i++) {
                        workupProcessModel = saveWorkupProcessDataArrayList.get(i);
                        // Only entries the server reports as successful lower the count and leave
                        // the basket. Failed ones stay so they can be sent again.
                        if (workupProcessModel.getIsSuccess()) {
                            orderCount--;
                            // The result's sequence number is matched against the basket entries
                            // to find the one to remove.
                            int seqNumber = workupProcessModel.getSequenceNumber();
                            for (int j = 0; j < orderDataArrayListSelected.size(); j++) {
                                if (seqNumber == orderDataArrayListSelected.get(j).getSequenceNumber()) {
                                    orderDataArrayListSelected.remove(j);
                                }
                            }
                        }
                        newOrderAdapter.notifyDataSetChanged();
                    }
                    // When orderCount reaches zero the screen closes with RESULT_OK. Otherwise the
                    // snack shows how many orders are left, so 5 sent with 3 successes shows 2.
                    if (orderCount == 0) {
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        // The remaining entries stay in the basket so the send button can post
                        // them again.
                        SnackBar.showSnack(orderCount + " Adet İşlem Başarısız", Snack, "warning");
                    }
                } else {
                    SnackBar.setSnackBar(saveWorkupProcessModel.getMessagesDataArrayList().get(saveWorkupProcessModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + saveWorkupProcessModel.getMessagesDataArrayList().get(saveWorkupProcessModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                swipeContainer.setRefreshing(false);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Called by the connectivity receiver. Going offline shows a snack with a restart action, and
     * coming back online shows nothing.
     */
    @Override
    public void isOnline(boolean isOnline) {
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        // Listens for the system CONNECTIVITY_CHANGE broadcast each time the screen comes to the
        // front.
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Must match the registration in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
