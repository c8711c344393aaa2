/*
 * Shows a paged, searchable list of patients in a fragment, switching between two patient kinds
 * with a pair of segment buttons. Each resume first posts a version check: a successful check that
 * returns true triggers a fresh patient load, while false opens a blocking update dialog. Every
 * load goes through getPatientList, which posts the current type, offset and search text and
 * appends the returned page to the list the adapter displays. Scrolling, pull-to-refresh, the
 * buttons and a debounced search box each change offset or clear the list before calling it, and
 * the shared fields carry that state between callbacks.
 */
package beldaro.com.comeddoctor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.adapters.PatientAdapter;
import beldaro.com.comeddoctor.interfaces.ClickListener;
import beldaro.com.comeddoctor.models.CheckVersion;
import beldaro.com.comeddoctor.models.MessagesData;
import beldaro.com.comeddoctor.models.Patient;
import beldaro.com.comeddoctor.models.PostBodyModels.CheckVersionBody;
import beldaro.com.comeddoctor.models.PostBodyModels.PatientBody;
import beldaro.com.comeddoctor.models.submodels.patient.PatientData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.EndlessRecyclerViewScrollListener;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.RecyclerTouchListener;
import beldaro.com.comeddoctor.util.SettingSegmentButtons;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabAllPatientsFragment extends Fragment {
    TextView patientButton, inpatientButton, noDataText;
    RecyclerView recyclerView;
    PatientAdapter patientAdapter;
    SwipeRefreshLayout swipeContainer;
    /**
     * Holds the most recent page returned by the server; it is replaced, not appended, on each
     * success, so its size tells the scroll listener whether the last page was full.
     */
    ArrayList<PatientData> patientDataArrayList;
    /**
     * The list shown on screen; the adapter is built on this same object, so it must be cleared
     * and filled in place, followed by notifyDataSetChanged, and never reassigned.
     */
    ArrayList<PatientData> patientDataArrayListTotal;
    CoordinatorLayout Snack;
    EditText searchText;
    ProgressDialogUtil progressDialogUtil;
    Context context;
    View layout;
    LinearLayoutManager mLayoutManager;
    ImageView searchIcon;
    String searchKeywords = "";
    /**
     * Sent as the request's type: 1 after the patient button is pressed, 0 after the inpatient
     * button.
     */
    int patientType = 1;
    /**
     * Start position sent with each request, beginning at 1 and advanced by 20 per extra page, so
     * the first three pages ask for 1, 21 and 41.
     */
    int offset = 1;
    /**
     * Set to true by the first debounced search and not reset anywhere in this class, after which
     * getPatientList no longer shows its own progress dialog.
     */
    boolean isSearchProcessExecuted = false;
    /**
     * Message code that the search handler posts and cancels.
     */
    int TRIGGER_SERACH = 1;
    long SEARCH_TRIGGER_DELAY_IN_MS = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_with_two_button, container, false);
        context = getActivity();
        patientDataArrayList = new ArrayList<>();
        patientDataArrayListTotal = new ArrayList<>();

        mLayoutManager = new LinearLayoutManager(context);
        swipeContainer = layout.findViewById(R.id.swipeContainer);
        recyclerView = layout.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the total list itself, so in-place changes to that list are what
        // the recycler shows.
        patientAdapter = new PatientAdapter(patientDataArrayListTotal, context);
        recyclerView.setAdapter(patientAdapter);

        setupView();
        setupListeners();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the patient list is first loaded only
        // through a successful version check.
        checkAppVersion();
    }

    public void setupView() {

        Typeface regularTypeface = BaseApplication.getRegularTypeFace();
        Typeface lightTypeface = BaseApplication.getLightTypeFace();
        patientButton = layout.findViewById(R.id.patient_button);
        inpatientButton = layout.findViewById(R.id.inpatient_button);
        ViewBackgroundType.setTextViewBackgroundActiveLeft(patientButton);
        ViewBackgroundType.setTextViewBackgroundPassiveRight(inpatientButton);
        patientButton.setTypeface(regularTypeface);
        inpatientButton.setTypeface(regularTypeface);

        noDataText = layout.findViewById(R.id.no_data_text);
        noDataText.setTypeface(lightTypeface);
        // The stored color is expected as bare hex digits; the prefix is added here, and
        // Color.parseColor throws IllegalArgumentException if the result is not a valid color
        // string.
        noDataText.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        LinearLayout searchBoxLayout = layout.findViewById(R.id.search_box_layout);
        searchBoxLayout.setVisibility(View.VISIBLE);

        // Looked up in the hosting activity rather than this fragment's layout, so the activity
        // must contain that view for snackbars to have an anchor.
        Snack = getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);

        searchText = layout.findViewById(R.id.search_text);
        searchText.setTypeface(regularTypeface);
        searchIcon = layout.findViewById(R.id.search_icon);
    }

    public void setupListeners() {


        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A full page of 20 means more results may be available
                if (patientDataArrayList.size() == 20) {
                    progressDialogUtil.showProgress();
                    // The page number is not used by customLoadMoreDataFromApi; the next start
                    // position comes from offset alone.
                    customLoadMoreDataFromApi(page);
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists and offset are reset so the refreshed load starts from the first
                // page; the swipe spinner is already showing, so getPatientList skips its dialog.
                patientDataArrayListTotal.clear();
                patientDataArrayList.clear();
                if (patientAdapter != null) {
                    patientAdapter.notifyDataSetChanged();
                }
                offset = 1;
                getPatientList(false);
            }
        });

        patientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtil.showProgress();
                patientDataArrayListTotal.clear();
                // Offset returns to 1 so the newly chosen type loads from its first page.
                offset = 1;
                SettingSegmentButtons.setSegmentButtons(patientButton, inpatientButton, 1);
                patientType = 1;
                searchText.setCursorVisible(false);
                // Hides the keyboard using the fragment's root view token, which requires that
                // view to exist at click time.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getPatientList(false);
            }
        });

        inpatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtil.showProgress();
                patientDataArrayListTotal.clear();
                offset = 1;
                SettingSegmentButtons.setSegmentButtons(inpatientButton, patientButton, 2);
                patientType = 0;
                searchText.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                getPatientList(false);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                searchText.setCursorVisible(false);
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Reads from the total list, the same one the adapter shows, so the position
                // matches the row that was tapped.
                intent.putExtra("PATIENT_IMAGE", patientDataArrayListTotal.get(position).getPatientImage());
                intent.putExtra("PROTOCOLID", patientDataArrayListTotal.get(position).getProtocolId());
                intent.putExtra("PATIENT_ID", patientDataArrayListTotal.get(position).getPatientId());
                intent.putExtra("AGE", patientDataArrayListTotal.get(position).getAge());
                intent.putExtra("GENDER", patientDataArrayListTotal.get(position).getGender());
                intent.putExtra("NAME", patientDataArrayListTotal.get(position).getName());
                intent.putExtra("CanBeDischarge", patientDataArrayListTotal.get(position).getCanBeDischarge());
                intent.putExtra("CanBeOrder", patientDataArrayListTotal.get(position).getCanBeOrder());
                intent.putExtra("CanBeLaboratoryTest", patientDataArrayListTotal.get(position).getCanBeLaboratoryTest());
                intent.putExtra("CanBeWorkup", patientDataArrayListTotal.get(position).getCanBeWorkup());
                intent.putExtra("CanBeObservationNote", patientDataArrayListTotal.get(position).getCanBeObservationNote());
                intent.putExtra("CanBeConsultation", patientDataArrayListTotal.get(position).getCanBeConsultation());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Runs the search once typing has paused for SEARCH_TRIGGER_DELAY_IN_MS
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Example: typing three letters with less than 500 ms between them cancels the
                // first two messages, so only one request is sent, carrying all three letters.
                if (msg.what == TRIGGER_SERACH) {
                    isSearchProcessExecuted = true;
                    // Clears the shown list and restarts at offset 1 so search results replace the
                    // old rows instead of being appended.
                    patientDataArrayListTotal.clear();
                    if (patientAdapter != null) {
                        patientAdapter.notifyDataSetChanged();
                    }
                    offset = 1;
                    getPatientList(false);

                }
            }
        };

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text in searchKeywords, which getPatientList reads when it
                // builds the request, so each query uses the text present at send time.
                searchKeywords = searchText.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing any pending message before posting a new one restarts the wait on every
                // edit.
                handler.removeMessages(TRIGGER_SERACH);
                handler.sendEmptyMessageDelayed(TRIGGER_SERACH, SEARCH_TRIGGER_DELAY_IN_MS);
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons and row taps hide the cursor; it is shown again only when the field
                // itself is tapped.
                searchText.setCursorVisible(true);
            }
        });

    }

    /**
     * Moves the start position forward by one block of 20 and loads it.
     */
    public void customLoadMoreDataFromApi(int page) {
        offset = offset + 20;
        getPatientList(false);
    }

    /**
     * When called with true, as after the version check, the list and offset are reset first so
     * the load replaces rather than appends; the adapter must already exist, so this works only
     * after onCreateView.
     */
    public void getPatientList(Boolean callFromActivity) {
        if (callFromActivity) {
            offset = 1;
            patientDataArrayListTotal.clear();
            patientAdapter.notifyDataSetChanged();
        }

        if (swipeContainer != null) {
            // The dialog is skipped while the swipe spinner already shows progress, and after any
            // search has run.
            if (!swipeContainer.isRefreshing() && !isSearchProcessExecuted)
                progressDialogUtil.showProgress();
        }

        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The request carries type, offset, search text and the stored personnel id;
        // Integer.valueOf throws NumberFormatException if that stored value is not an integer
        // string.
        classicSingleton.getNewInstance().postGetPatientsJSON(new PatientBody(patientType, offset, searchKeywords, Integer.valueOf(SharedPrefs.getValueString("PERSONNEL_SELECTED_ID"))), new retrofit.Callback<Patient>() {
            @Override
            public void success(Patient patientModel, Response response) {
                if (patientModel.getIsSuccessfull()) {
                    patientDataArrayList = patientModel.getData();
                    // New rows are appended to those already shown, which is how paging builds up
                    // the list.
                    patientDataArrayListTotal.addAll(patientDataArrayList);
                    // Checks the total, not the page, so an empty later page keeps the existing
                    // rows visible; the message appears only when nothing has been loaded at all.
                    if (patientDataArrayListTotal.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                    patientAdapter.notifyDataSetChanged();
                } else {
                    // This shows the key and value of the last entry in the server's message list,
                    // the second when there are two.
                    SnackBar.setSnackBar(patientModel.getMessagesDataArrayList().get(patientModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + patientModel.getMessagesDataArrayList().get(patientModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }
                // Both progress indicators are cleared whichever one started this load.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Returns early when the fragment is detached, since getString below needs an
                // attached fragment's resources.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                Log.d("error", "" + error.getMessage());
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    public void checkAppVersion() {
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The body carries a fixed string token; the server's answer decides whether the list is
        // loaded.
        classicSingleton.getNewInstance().postCheckVersionJSON(new CheckVersionBody("PIRLWjnl8Gp19arsxdABm4X5EfkMuo/vSMddzDZOofRlFnfRGcjgbZ4avYSFfPVgkS9ZQrcNkT1nxR5qDix6/+82mA70jGzcxOAzn7X7i7c="), new retrofit.Callback<CheckVersion>() {
            @Override
            public void success(CheckVersion checkVersion, Response response) {
                if (checkVersion.getIsSuccessfull()) {
                    // False data means this build may not be used, so the update dialog is shown
                    // and no list load follows.
                    if (!checkVersion.getData())
                        showAlertForUpdate();
                    else {
                        getPatientList(true);
                    }
                } else {
                    SnackBar.setSnackBar(((MessagesData) checkVersion.getMessagesDataArrayList().get(checkVersion.getMessagesDataArrayList().size() - 1)).getKey() + "\n" + ((MessagesData) checkVersion.getMessagesDataArrayList().get(checkVersion.getMessagesDataArrayList().size() - 1)).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }


    /**
     * The dialog cannot be cancelled and has a single button, so the only way out is through the
     * store.
     */
    private void showAlertForUpdate() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Uygulamay\u0131 G\u00fcncelleyin");
        alertDialogBuilder
                .setMessage("Uygulamay\u0131 kullanmaya devam etmek i\u00e7in g\u00fcncellemelisiniz")
                .setCancelable(false)
                .setPositiveButton("G\u00fcncelle",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                final String appPackageName = getActivity().getPackageName();
                                try {
                                    // Tries the store app's market scheme first; if no app handles
                                    // it, ActivityNotFoundException leads to the store's web page
                                    // instead, and the activity finishes in both cases.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    getActivity().finish();
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    getActivity().finish();
                                }
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
