/*
 * Shows one patient's laboratory test processes as a paged list that can be filtered, searched,
 * refreshed and swiped to delete. Each page is posted to the server with the patient id, filter
 * type, offset and search text. Top-level rows from every loaded page build up in
 * laboratoryTestListOriginal. fillResultArray rebuilds laboratoryTestList, the list the adapter
 * shows, from those rows and splices in the children of any expanded group. Tapping a group row
 * loads or hides its children, and tapping any other row opens a detail screen for that test.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.LaboratoryTestProcessAdapter;
import beldaro.com.comeddoctor.models.LaboratoryTestProcess;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteObservationBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryGroupTestBody;
import beldaro.com.comeddoctor.models.PostBodyModels.LaboratoryTestBody;
import beldaro.com.comeddoctor.models.submodels.LaboratoryTestProcessData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks only for the three filter segment buttons. The adapter is given this fragment
 * when it is built in onCreateView.
 */
public class LabResultFragment extends Fragment implements View.OnClickListener {

    View layout;
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    LaboratoryTestProcessAdapter laboratoryTestProcessAdapter;
    /**
     * laboratoryTestList is the instance handed to the adapter and is never reassigned, so it is
     * cleared and refilled in place. laboratoryTestListOriginal holds only top-level rows.
     * tempLaboratoryTestList is the data of the most recent successful page.
     */
    ArrayList<LaboratoryTestProcessData> laboratoryTestList, tempLaboratoryTestList, laboratoryTestListOriginal;
    EditText searchText;
    TextWatcher searchWatcher;
    /**
     * Sent with every list request. It stays empty until the user types in the search box.
     */
    String searchKeywords = "";
    CoordinatorLayout Snack;
    int patientId;
    ProgressDialogUtil progressDialogUtil;
    TextView allButton, approvedButton, pendingButton;
    ImageView searchIcon;
    TextView noDataText;
    /**
     * Starts at 1 so that it matches the segment that setupView marks as selected.
     */
    int filterType = 1;
    /**
     * Offset of the first row of the page to fetch. It is 1-based and steps by the page size of
     * 20, giving 1, 21, 41 and so on.
     */
    int offset = 1;
    /**
     * Set by the first debounced search and not cleared anywhere in this class. After that,
     * getLaboratoryTest no longer shows its own progress dialog.
     */
    boolean isSearchProcessExecuted = false;
    /**
     * Message code for the search handler created in onResume. SEARCH_TRIGGER_DELAY_IN_MS is how
     * long typing must pause before it fires.
     */
    int TRIGGER_SERACH = 1;
    long SEARCH_TRIGGER_DELAY_IN_MS = 500; // 500 ms delay after typing to start search
    SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard from opening for the search box when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        layout = inflater.inflate(R.layout.fragment_lab_result, container, false);
        context = getActivity();

        // The host must be a DetailActivity, because the cast fails for any other activity. The
        // patient id it supplies goes into every list request.
        DetailActivity detailActivity = (DetailActivity) getActivity();
        patientId = detailActivity.getPatientId();

        //region SetupView
        setupView();
        //endregion

        //region RecyclerView
        laboratoryTestList = new ArrayList<>();
        laboratoryTestListOriginal = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context);

        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps a reference to laboratoryTestList, so every later change edits that
        // list and then calls notifyDataSetChanged.
        laboratoryTestProcessAdapter = new LaboratoryTestProcessAdapter(laboratoryTestList, context, this);
        recyclerView.setAdapter(laboratoryTestProcessAdapter);
        // Attaches swipe-to-delete to the recycler. This must come after the adapter is set,
        // because the callback reads rows from laboratoryTestList.
        initSwipe();
        //endregion

        setupListeners();
        // The first load uses offset 1, filter 1 and empty keywords.
        getLaboratoryTest();

        return layout;
    }

    /**
     * Looks up and styles the fragment's views. It has to run before setupListeners and initSwipe,
     * which use these fields.
     */
    public void setupView() {
        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();

        noDataText = (TextView) layout.findViewById(R.id.no_data_text);
        // APP_COLOR is stored as hex without the leading '#'. Color.parseColor throws if the
        // stored value is not a valid color.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        noDataText.setTypeface(lightTypeface);

        allButton = (TextView) layout.findViewById(R.id.lab_all);
        pendingButton = (TextView) layout.findViewById(R.id.lab_pending);
        approvedButton = (TextView) layout.findViewById(R.id.lab_approved);

        allButton.setTypeface(regularTypeface);
        pendingButton.setTypeface(regularTypeface);
        approvedButton.setTypeface(regularTypeface);

        LinearLayout searchLayout = (LinearLayout) layout.findViewById(R.id.search_box_layout);
        searchLayout.setVisibility(View.VISIBLE);

        // Found in the activity's layout, not this fragment's, so every snackbar here appears in
        // the activity's area.
        Snack = (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);

        progressDialogUtil = new ProgressDialogUtil(context);

        searchText = (EditText) layout.findViewById(R.id.search_text);
        searchText.setTypeface(regularTypeface);
        searchIcon = (ImageView) layout.findViewById(R.id.search_icon);

        SettingSegmentButtons.setSegmentButtons(allButton, approvedButton, pendingButton, filterType);
    }

    public void setupListeners() {

        allButton.setOnClickListener(this);
        pendingButton.setOnClickListener(this);
        approvedButton.setOnClickListener(this);

        // More rows are requested only when the last page came back full, with exactly 20 rows.
        // For example, 45 results arrive as pages of 20, 20 and 5, and the short third page stops
        // any further loading.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (tempLaboratoryTestList.size() == 20) {
                    progressDialogUtil.showProgress();
                    customLoadMoreDataFromApi();
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page. The displayed list is emptied when
                // that page comes back, and rebuilt if it has rows.
                laboratoryTestListOriginal.clear();
                offset = 1;
                getLaboratoryTest();
            }
        });

        //Cursor tıklanıldığı anda görünecek
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setCursorVisible(true);
            }
        });
    }

    /**
     * Moves to the next page while keeping the current filter and keywords. For example, offset
     * goes from 1 to 21. Success then appends rows because offset is no longer 1.
     */
    public void customLoadMoreDataFromApi() {
        offset += 20;
        getLaboratoryTest();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Debounces typing. Every edit removes any pending trigger and posts a new one 500 ms
        // later, so quickly typing three letters sends one request for the whole word.
        final Handler handler = new Handler() { //Anlık arama yapılması için
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TRIGGER_SERACH) {
                    isSearchProcessExecuted = true;
                    // Going back to page one makes the success callback clear
                    // laboratoryTestListOriginal. The display list is cleared here so that old
                    // rows vanish at once.
                    offset = 1;
                    laboratoryTestList.clear();
                    laboratoryTestProcessAdapter.notifyDataSetChanged();
                    getLaboratoryTest();
                }
            }
        };

        // A resume replaces the watcher of the last one, so one edit starts one search.
        searchText.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the field's full text rather than the changed part, so the handler always
                // searches for what is currently typed.
                searchKeywords = searchText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        };
        searchText.addTextChangedListener(searchWatcher);
    }

    void initSwipe() {
        // Only left swipes are allowed, and onMove returning false turns off drag-to-reorder.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swipeFlags = ItemTouchHelper.LEFT;
                int position = viewHolder.getAdapterPosition();
                // Rows whose getCanBeDelete is false get no swipe direction, so they cannot be
                // swiped at all. The adapter position indexes laboratoryTestList, the same list
                // the adapter binds.
                return laboratoryTestList.get(position).getCanBeDelete() ? makeMovementFlags(0, swipeFlags) : makeMovementFlags(0, 0);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Captured now because the dialog button runs later, and deleteLabRequest looks up
                // the row by this position.
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    // Asks for confirmation before deleting. Choosing no or dismissing the dialog
                    // calls notifyDataSetChanged, which rebinds the list and draws the swiped row
                    // back in place.
                    new AlertDialog.Builder(context).setMessage("Laboratuvar isteği silinsin mi?").setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteLabRequest(position);
                        }
                    }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            laboratoryTestProcessAdapter.notifyDataSetChanged();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            laboratoryTestProcessAdapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Paints a colored background and an icon behind the row while it is swiped. Other
                // action states pass straight through to super.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    // The icon is a square one third of the row height, inset one third from the
                    // edge and from the top and bottom. For a 150 px row, width is 50, and on a
                    // left swipe the icon spans right-100 to right-50 and top+50 to bottom-50.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;
                    Paint p = new Paint();
                    // A positive dX means the row is moving right, so the background runs from the
                    // left edge to dX.
                    if (dX > 0) {

                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_icon);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);

                    } else {

                        p.setColor(Color.parseColor("#D32F2F"));
                        // dX is negative here, so the rectangle starts dX pixels inside the right
                        // edge and grows as the swipe goes further.
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_for_swipe_background);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);

                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(40);
                        // Draws the label 80 px to the left of the icon, with its baseline 20 px
                        // below the icon's vertical center.
                        c.drawText("SİL", icon_dest.left - 80f, icon_dest.centerY() + 20, paint);

                    }
                }
                // The base class moves the item view by dX after the background is drawn, so the
                // row slides over the painted area.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    @Override
    public void onClick(View v) {
        // Switching the filter empties both lists, so nothing from the old filter shows while the
        // new request runs, and starts again from the first page.
        progressDialogUtil.showProgress();
        laboratoryTestList.clear();
        laboratoryTestListOriginal.clear();
        offset = 1;
        searchText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment's view to exist, because getView() supplies the window token used to
        // close the keyboard.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.lab_all:
                SettingSegmentButtons.setSegmentButtons(allButton, approvedButton, pendingButton, 1);
                // filterType follows the selected segment index: 1 is all, 2 is approved, 3 is
                // pending. It is sent with every list request.
                filterType = 1;
                break;
            case R.id.lab_approved:
                SettingSegmentButtons.setSegmentButtons(allButton, approvedButton, pendingButton, 2);
                filterType = 2;
                break;
            case R.id.lab_pending:
                SettingSegmentButtons.setSegmentButtons(allButton, approvedButton, pendingButton, 3);
                filterType = 3;
                break;
        }
        getLaboratoryTest();
    }

    /**
     * Requests one page for the current patient, filter, offset and keywords. On success it stores
     * or appends the rows, rebuilds the display list and toggles the empty-state text.
     */
    public void getLaboratoryTest() {

        // No dialog is shown while the pull-to-refresh spinner is already visible, or once a
        // search has run.
        if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted) {
            progressDialogUtil.showProgress();
        }

        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Records which offset this request was sent with, so the response can be compared with
        // the offset at arrival time.
        final int requestOffset = offset;
        classicSingleton.getNewInstance().postLaboratoryTestProcessJSON(new LaboratoryTestBody(patientId, filterType, offset, searchKeywords), new Callback<LaboratoryTestProcess>() {
            @Override
            public void success(LaboratoryTestProcess laboratoryTestProcessModel, Response response) {
                // A page asked for before a refresh or search went back to page one is dropped.
                if (requestOffset != offset) return;
                // Offset 1 means a fresh first page, so earlier rows are dropped here, from both
                // lists, rather than appended to.
                if (offset == 1) {
                    laboratoryTestListOriginal.clear();
                    laboratoryTestList.clear();
                }
                if (laboratoryTestProcessModel.getIsSuccessfull()) {
                    tempLaboratoryTestList = laboratoryTestProcessModel.getData();
                    // An empty later page leaves both lists untouched. tempLaboratoryTestList is kept
                    // so onLoadMore can check the size of the last page.
                    if (tempLaboratoryTestList.size() > 0) {

                        // The page is appended only to the top-level list. fillResultArray then
                        // rebuilds the display list, keeping expanded groups open.
                        laboratoryTestListOriginal.addAll(laboratoryTestProcessModel.getData());
                        fillResultArray();
                    }
                    // Based on the top-level list, so an empty later page does not show the empty
                    // text while earlier rows are still listed.
                    if (laboratoryTestListOriginal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }

                    laboratoryTestProcessAdapter.notifyDataSetChanged();
                } else {
                    // The error text is read from the last entry of the message list,
                    // as key and value on two lines.
                    SnackBar.setSnackBar(laboratoryTestProcessModel.getMessagesDataArrayList().get(laboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + laboratoryTestProcessModel.getMessagesDataArrayList().get(laboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }
                // Both indicators are cleared, since the request may have been started from
                // refresh, the filter buttons, scrolling or search.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Skips the work once the fragment is detached, because getString needs an
                // attached fragment.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Rebuilds the display list so that each top-level row is followed by its children when it is
     * a group (id above 0) and expanded. For example, original [A expanded with a1 and a2, B]
     * becomes [A, a1, a2, B]. Children get group id -1 and the sub-result flag, so labOnClick
     * opens them as single tests and getLaboratoryGroupTest ignores them.
     */
    public void fillResultArray() {
        laboratoryTestList.clear();
        for (int i = 0; i < laboratoryTestListOriginal.size(); i++) {
            LaboratoryTestProcessData labData = laboratoryTestListOriginal.get(i);
            laboratoryTestList.add(labData);
            if (labData.getGroupTestProcessId() > 0 && labData.getIsExpanded()) {
                for (int j = 0; j < labData.getData().size(); j++) {
                    LaboratoryTestProcessData subLabData = labData.getData().get(j);
                    subLabData.setGroupTestProcessId(-1);
                    subLabData.setIsSubResult(true);
                    laboratoryTestList.add(subLabData);
                }
            }
        }
    }

    /**
     * Opens or closes the group row at display position index. Closing is local, and opening
     * fetches the children first.
     */
    public void getLaboratoryGroupTest(int index) {
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }
        LaboratoryTestProcessData labDataTemp = laboratoryTestList.get(index);

        // Children of a group are skipped here. A tap on them goes to the detail screen by way of
        // labOnClick.
        if (!labDataTemp.getIsSubResult()) {
            LaboratoryTestProcessData labData = labDataTemp;

            // Finds the top-level row with the same test process id, so the expanded state and
            // children are stored where fillResultArray reads them. If several match, the last one
            // wins. If none match, the displayed row itself is used.
            for (int i = 0; i < laboratoryTestListOriginal.size(); i++) {
                LaboratoryTestProcessData oLabResult = laboratoryTestListOriginal.get(i);
                if (oLabResult.getTestProcessId() == labDataTemp.getTestProcessId()) {
                    labData = oLabResult;
                }
            }
            // Closing needs no request. Clearing the flag and rebuilding drops the children but
            // keeps them in the row's data.
            if (labData.getIsExpanded()) {
                labData.setIsExpanded(false);
                fillResultArray();
                laboratoryTestProcessAdapter.notifyDataSetChanged();
                progressDialogUtil.hideProgress();
            } else {

                final LaboratoryTestProcessData finalLabData = labData;
                ClassicSingleton classicSingleton = new ClassicSingleton();
                // Fetches the group's children by its group test process id. On success they are
                // stored on the top-level row, which is marked expanded and then rebuilt into the
                // display list.
                classicSingleton.getNewInstance().postLaboratoryGroupTestProcessJSON(new LaboratoryGroupTestBody(labData.getGroupTestProcessId()), new Callback<LaboratoryTestProcess>() {
                    @Override
                    public void success(LaboratoryTestProcess laboratoryTestProcessModel, Response response) {
                        if (laboratoryTestProcessModel.getIsSuccessfull()) {
                            finalLabData.setData(laboratoryTestProcessModel.getData());
                            finalLabData.setIsExpanded(true);
                            fillResultArray();
                            laboratoryTestProcessAdapter.notifyDataSetChanged();
                        } else {
                            SnackBar.setSnackBar(laboratoryTestProcessModel.getMessagesDataArrayList().get(laboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + laboratoryTestProcessModel.getMessagesDataArrayList().get(laboratoryTestProcessModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                        }
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        progressDialogUtil.hideProgress();
                        swipeContainer.setRefreshing(false);
                        SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                    }
                });
            }
        }
    }

    /**
     * Group rows, those with an id above 0, open or close. Any other row replaces this fragment
     * with a detail fragment that gets the row's test id and the patient id.
     */
    public void labOnClick(LaboratoryTestProcessData labData, int position) {
        if (labData.getGroupTestProcessId() > 0) {
            getLaboratoryGroupTest(position);
        } else {
            Bundle args = new Bundle();
            args.putInt("TEST_ID", laboratoryTestList.get(position).getTestId());
            args.putInt("PATIENT_ID", patientId);
            FragmentManager fM = getFragmentManager();

            FragmentTransaction fT = fM.beginTransaction();
            LabResultDetailFragment labResultDetailFragment = new LabResultDetailFragment();
            labResultDetailFragment.setArguments(args);
            // Added to the back stack so that Back brings this fragment back.
            fT.addToBackStack("Laboratuar Sonuçları");

            // When this fragment returns from the back stack, its view is recreated and
            // onCreateView reloads the list, so the load begins at the first page.
            offset = 1;
            fT.replace(R.id.fragment_container, labResultDetailFragment);
            fT.commit();
        }
    }

    /**
     * Deletes the displayed row at position by its test process id. The row leaves the lists only
     * after the server reports success.
     */
    public void deleteLabRequest(final int position) {

        progressDialogUtil.showProgress();

        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postDeleteLaboratoryTestProcessJSON(new DeleteObservationBody(laboratoryTestList.get(position).getTestProcessId()), new Callback<NewObservation>() {

            @Override
            public void success(NewObservation newObservationModel, Response response) {

                if (newObservationModel.getIsSuccessfull()) {
                    // Removed from both lists, so a later rebuild doesn't bring it back. position
                    // is the adapter position captured when the row was swiped.
                    laboratoryTestListOriginal.remove(laboratoryTestList.remove(position));
                    laboratoryTestProcessAdapter.notifyDataSetChanged();
                    SnackBar.showSnack("Silme İşlemi Başarılı", Snack, "done");
                } else {
                    // The row stays in both lists. Rebinding slides the swiped row back into view.
                    laboratoryTestProcessAdapter.notifyDataSetChanged();
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                }

                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                // The row is kept after a network error, and rebinding draws it back in place.
                laboratoryTestProcessAdapter.notifyDataSetChanged();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });

    }
}
