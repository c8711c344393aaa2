/*
 * Shows one patient's header and examination history inside DetailActivity, and offers a floating
 * action menu that starts request, note and discharge activities for that patient. onCreateView
 * reads the protocol id and image string from the host activity and sets up the list. setupView
 * then binds the header and the action buttons, setupListeners wires refresh, menu and overlay
 * handling, and getPatientDetailData fetches the record last, because its callback writes into
 * views the earlier steps found. patientDetaill, filled by the fetch, supplies the extras for each
 * launched activity. When a result comes back, onActivityResult swaps in a matching list fragment.
 */
package beldaro.com.comeddoctor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blunderer.materialdesignlibrary.activities.NavigationDrawerActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.NewConsultationActivity;
import beldaro.com.comeddoctor.activities.NewLaboratoryActivity;
import beldaro.com.comeddoctor.activities.NewObservationActivity;
import beldaro.com.comeddoctor.activities.NewOrderActivity;
import beldaro.com.comeddoctor.activities.NewRadiologyActivity;
import beldaro.com.comeddoctor.activities.PatientDischargeActivity;
import beldaro.com.comeddoctor.adapters.ExaminationHistoryAdapter;
import beldaro.com.comeddoctor.constants.GeneralValues;
import beldaro.com.comeddoctor.models.PatientDetail;
import beldaro.com.comeddoctor.models.PostBodyModels.PatientDetailBody;
import beldaro.com.comeddoctor.models.submodels.patientDetail.ExaminationHistoryData;
import beldaro.com.comeddoctor.models.submodels.patientDetail.PatientDetailData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.DividerItemDecoration;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for all six action buttons and as the host activity's AppInterface,
 * whose collapseFAB closes the action menu.
 */
public class PatientDetailFragment extends Fragment implements View.OnClickListener,NavigationDrawerActivity.AppInterface {

    Context context;
    View layout;
    RecyclerView recyclerView;
    ExaminationHistoryAdapter examinationHistoryAdapter;
    ArrayList<ExaminationHistoryData> examinationHistoryDataArrayList;
    ProgressDialogUtil progressDialogUtil;
    TextView patientName;
    TextView gender;
    TextView age;
    TextView protocolId;
    TextView pageInfo;
    ImageView backButton;
    ImageView openSideMenu;
    Typeface boldTypeface;
    Typeface regularTypeface;
    Typeface lightTypeface;
    LinearLayoutManager mLayoutManager;
    SwipeRefreshLayout swipeContainer;
    CoordinatorLayout Snack;

    View blur;
    RelativeLayout mainLayout;
    FloatingActionsMenu menuMultipleActions;
    FloatingActionButton newOrder;
    FloatingActionButton newLaboratory;
    FloatingActionButton newScanning;
    FloatingActionButton newObservation;
    FloatingActionButton newConsultation;
    FloatingActionButton discharge;
    /**
     * Starts as an empty object so onClick can read its getters even before any fetch has
     * succeeded; each successful response replaces it.
     */
    PatientDetailData patientDetaill = new PatientDetailData();

    /**
     * Copied from DetailActivity in onCreateView and sent as the request body on every fetch,
     * including swipe refreshes.
     */
    int protocolIdInt;
    String patientImageString;




    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        layout = inflater.inflate(R.layout.fragment_patient_detail, container, false);
        context = getActivity();
        // Looked up in the activity's layout, not the fragment's, so every snackbar this fragment
        // shows is anchored to the activity.
        Snack =  (CoordinatorLayout) getActivity().findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        examinationHistoryDataArrayList = new ArrayList<>();

        swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);


        blur = layout.findViewById(R.id.fab_blur);
        mainLayout = (RelativeLayout) layout.findViewById(R.id.main_layout);



        // The cast requires the host to be DetailActivity; any other host throws
        // ClassCastException here.
        DetailActivity detailActivity = (DetailActivity) getActivity();

        protocolIdInt = detailActivity.getProtocolIdInt();
        patientImageString = detailActivity.getPatientImageString();

        mLayoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Order matters: setupListeners attaches to views that setupView looks up, and the fetch
        // runs last because its callback sets text on the header views.
        setupView();
        setupListeners();
        getPatientDetailData();


        return layout;
    }

    /**
     * Registers the instance through DetailActivity.registerApp as soon as it is constructed,
     * before any view exists.
     */
    public PatientDetailFragment() {
        super();
        DetailActivity.registerApp(this);
    }

    private void getPatientDetailData() {
        // A swipe refresh already shows its own spinner, so the blocking progress dialog appears
        // only for loads not started by a swipe, such as the first one.
        if (!swipeContainer.isRefreshing()) {
            progressDialogUtil.showProgress();
        }



        /**
         * Fragment çalıştıgında REST CALL ile protocolId'si gönderilip hastanın detay bilgileri dönülüyor.
         * Liste ExaminationHistoryAdapter'a gönderilerek adapter tarafında listeleme işlemi yapılmaktadır.
         *
         * */
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Retrofit 1 delivers this asynchronous callback on the Android main thread, which lets
        // success and failure touch views directly.
        classicSingleton.getNewInstance().postPatientDetailJSON(new PatientDetailBody(protocolIdInt), new Callback<PatientDetail>() {
            @Override
            public void success(PatientDetail patientDetailModel, Response response) {


                // On success the list field is replaced, not refilled, and a new adapter is built,
                // so the list cleared in onRefresh is simply dropped.
                if (patientDetailModel.getIsSuccessfull()) {
                    examinationHistoryDataArrayList = patientDetailModel.getData().getExaminationHistoryData();
                    patientDetaill = patientDetailModel.getData();
                    examinationHistoryAdapter = new ExaminationHistoryAdapter(patientDetaill,examinationHistoryDataArrayList, context,patientImageString);

                    recyclerView.setAdapter(examinationHistoryAdapter);
                    patientName.setText(patientDetailModel.getData().getName());
                    gender.setText(patientDetailModel.getData().getGender());
                    // The age is wrapped in parentheses, for example an age of 42 is shown as
                    // "(42)".
                    age.setText("(" + patientDetailModel.getData().getAge() + ")");
                    protocolId.setText(String.valueOf(patientDetailModel.getData().getProtocolId()));



                } else {
                    // Shows the key and value of the last message, the second when there are two.
                    SnackBar.setSnackBar(patientDetailModel.getMessagesDataArrayList().get(patientDetailModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" +
                            patientDetailModel.getMessagesDataArrayList().get(patientDetailModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing",Snack,context);
                }
                // Both the success and the not-successful branch end here, hiding the dialog and
                // stopping the swipe spinner.
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // getString needs the fragment attached to its activity, so a failure arriving
                // after detachment is ignored.
                if (!isAdded()) return;
                progressDialogUtil.hideProgress();
                swipeContainer.setRefreshing(false);
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing",Snack,context);

            }
        });
    }

    private void setupView() {
        // The typefaces come from BaseApplication and are applied to the header labels below.
        boldTypeface = BaseApplication.getBoldTypeFace();
        regularTypeface = BaseApplication.getRegularTypeFace();
        lightTypeface = BaseApplication.getLightTypeFace();

        // Most header views live in the activity's layout, so they are found through
        // getActivity(). Only backButton comes from the fragment's own layout.
        patientName = (TextView) getActivity().findViewById(R.id.patient_name);
        gender = (TextView) getActivity().findViewById(R.id.gender);
        age = (TextView) getActivity().findViewById(R.id.age);
        protocolId = (TextView) getActivity().findViewById(R.id.protocol_id);
        pageInfo = (TextView) getActivity().findViewById(R.id.page_info);
        backButton = (ImageView) layout.findViewById(R.id.back_button);
        openSideMenu = (ImageView) getActivity().findViewById(R.id.open_side_menu);
        // The stored colour is hex without '#', for example "1E88E5" becomes "#1E88E5".
        // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // colour. MULTIPLY tints the icon with it.
        openSideMenu.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolId.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolId.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        menuMultipleActions = (FloatingActionsMenu)  layout.findViewById(R.id.multiple_actions);
        newOrder = (FloatingActionButton)  layout.findViewById(R.id.new_order);
        newLaboratory = (FloatingActionButton)  layout.findViewById(R.id.new_laboratory);
        newScanning = (FloatingActionButton)  layout.findViewById(R.id.new_scanning);
        newObservation = (FloatingActionButton)  layout.findViewById(R.id.new_observation);
        newConsultation = (FloatingActionButton)  layout.findViewById(R.id.new_consultation);
        discharge = (FloatingActionButton)  layout.findViewById(R.id.discharge);

        // Turkish labels shown next to each mini button when the menu is expanded.
        newOrder.setTitle("Yeni Order");
        newLaboratory.setTitle("Laboratuvar İsteği");
        newScanning.setTitle("Görüntüleme İsteği");
        newObservation.setTitle("Gözlem Notu");
        newConsultation.setTitle("Konsültasyon İsteği");
        discharge.setTitle("Taburcu Et");

        newOrder.setIconDrawable(getResources().getDrawable(R.drawable.fab_order1));
        newLaboratory.setIconDrawable(getResources().getDrawable(R.drawable.fab_lab1));
        newScanning.setIconDrawable(getResources().getDrawable( R.drawable.fab_radyoloji1));
        newObservation.setIconDrawable(getResources().getDrawable(R.drawable.fab_gozlem1));
        newConsultation.setIconDrawable(getResources().getDrawable(R.drawable.fab_konsultasyon1));
        discharge.setIconDrawable(getResources().getDrawable(R.drawable.fab_taburcu1));

        // Each button icon is tinted with the same stored app colour as the header.
        newOrder.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        newLaboratory.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        newScanning.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        newObservation.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        newConsultation.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);
        discharge.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.MULTIPLY);


        DetailActivity detailActivity = (DetailActivity) getActivity();
        // This code only ever sets VISIBLE and never hides a button, so a button the activity does
        // not permit keeps whatever visibility the layout gives it.
        if(detailActivity.getCanBeConsultation()) newConsultation.setVisibility(View.VISIBLE);
        if(detailActivity.getCanBeDischarge()) discharge.setVisibility(View.VISIBLE);
        if(detailActivity.getCanBeLaboratoryTest()) newLaboratory.setVisibility(View.VISIBLE);
        if(detailActivity.getCanBeObservationNote()) newObservation.setVisibility(View.VISIBLE);
        if(detailActivity.getCanBeOrder()) newOrder.setVisibility(View.VISIBLE);
        if(detailActivity.getCanBeWorkup()) newScanning.setVisibility(View.VISIBLE);

        // The menu is shown if at least one action is permitted. For example, if only
        // getCanBeOrder is true, the menu appears with just the order button visible.
        if(detailActivity.getCanBeWorkup() || detailActivity.getCanBeConsultation() || detailActivity.getCanBeDischarge()
                || detailActivity.getCanBeOrder() || detailActivity.getCanBeObservationNote() || detailActivity.getCanBeLaboratoryTest()
                ) menuMultipleActions.setVisibility(View.VISIBLE);


    }



    private void setupListeners() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clears the list that the current adapter was built with and notifies it, so old
                // rows vanish while the reload runs. The adapter is null if no fetch has yet
                // succeeded.
                examinationHistoryDataArrayList.clear();
                if (examinationHistoryAdapter != null) {
                    examinationHistoryAdapter.notifyDataSetChanged();
                }
                getPatientDetailData();

            }
        });



        menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {

                // While the menu is open, an overlay covers the screen and the main button turns
                // warning red. onMenuCollapsed undoes both, restoring the app colour.
                blur.setVisibility(View.VISIBLE);
                ((FloatingActionButton) menuMultipleActions.findViewById(R.id.fab_expand_menu_button)).setColorNormal(getResources().getColor(R.color.warning_red));

            }

            @Override
            public void onMenuCollapsed() {

                blur.setVisibility(View.INVISIBLE);
                ((FloatingActionButton) menuMultipleActions.findViewById(R.id.fab_expand_menu_button)).setColorNormal(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));


            }
        });

        newOrder.setOnClickListener(this);
        newLaboratory.setOnClickListener(this);
        newScanning.setOnClickListener(this);
        newObservation.setOnClickListener(this);
        newConsultation.setOnClickListener(this);
        discharge.setOnClickListener(this);

        // Any touch on the overlay closes the menu. Returning true consumes the event so views
        // beneath it do not react.
        blur.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                collapseFAB();

                return true;
            }
        });





        // Losing focus on the main layout also closes the menu; gaining focus does nothing.
        mainLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {

                    collapseFAB();
                }
            }
        });


    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        boolean wasSuccess = false;
        // The transaction is begun up front but committed only when wasSuccess is set. Otherwise
        // it is left uncommitted and has no effect.
        FragmentManager fM = getFragmentManager();
        final FragmentTransaction fT = fM.beginTransaction();
        String snackMessage = null;
        String title = null;


        // Each RESULT_OK branch sets a confirmation message and a page title, then replaces the
        // container with the matching list fragment on the back stack under that title. Any other
        // result code leaves wasSuccess false and changes nothing.
        if (requestCode == GeneralValues.NEW_ORDER_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                wasSuccess = true;
                snackMessage = "Orderlar Başarıyla Kaydedildi";
                title = "Order Listesi ";
                OrderListFragment orderListFragment = new OrderListFragment();
                fT.addToBackStack(title);
                fT.replace(R.id.fragment_container, orderListFragment);
            }

        } else if (requestCode == GeneralValues.NEW_LABORATORY_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                wasSuccess = true;
                snackMessage="Laboratuvar İsteği Başarıyla Gönderildi";
                title = "Laboratuar Sonuçları ";
                LabResultFragment labResultFragment = new LabResultFragment();
                fT.addToBackStack(title);
                fT.replace(R.id.fragment_container, labResultFragment);
            }

        } else if (requestCode == GeneralValues.NEW_RADIOLOGY_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                wasSuccess = true;
                snackMessage="Test İstekleri Başarıyla Kaydedildi";
                title = "Radyoloji Sonuçları ";
                RadiologyFragment radiologyFragment = new RadiologyFragment();
                fT.addToBackStack(title);
                fT.replace(R.id.fragment_container, radiologyFragment);
            }

        } else if (requestCode == GeneralValues.NEW_OBSERVATION_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                wasSuccess = true;
                snackMessage="Gozlem Notu Kaydedildi";
                title = "Gözlem Notları ";
                ObservationFragment observationFragment = new ObservationFragment();
                fT.addToBackStack(title);
                fT.replace(R.id.fragment_container, observationFragment);
            }

        } else if (requestCode == GeneralValues.NEW_CONSULTATION_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                wasSuccess = true;
                snackMessage="Konsültasyon İsteği Başarıyla Gönderildi";
                title = "Konsültasyon Talepleri ";
                PatientConsultationsFragment patientConsultationsFragment = new PatientConsultationsFragment();
                fT.addToBackStack(title);
                fT.replace(R.id.fragment_container, patientConsultationsFragment);
            }

        }else if (requestCode == GeneralValues.PATIENT_DISCHARGE_ACTIVITY_REQUEST_CODE) {

            // Discharge takes no fragment change: it shows a confirmation and finishes the host
            // activity, so wasSuccess stays false.
            if (resultCode == Activity.RESULT_OK) {
                SnackBar.showSnack("İşlem Başarıyla Gerçekleşti", Snack, "done");

                getActivity().finish();

            }

        }


        if (wasSuccess) {
            // The commit runs in a later message on the main looper, after this callback has
            // returned, rather than inside it. fT is final so the Runnable can capture it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    fT.commit();
                }
            });
            // The snackbar and title are set right away, before the posted commit runs. For
            // example, an order result shows "Order Listesi ".
            SnackBar.showSnack(snackMessage, Snack, "done");
            pageInfo.setText(title);
        }
    }


    @Override
    public void onClick(View v) {

        // i stays null for an unmatched id, so nothing is launched, though the menu is still
        // closed and the overlay hidden below.
        Intent i = null;
        int requestCode = 0;

        switch (v.getId()) {
            case R.id.new_order:

                i = new Intent(getActivity(), NewOrderActivity.class);
                requestCode = GeneralValues.NEW_ORDER_ACTIVITY_REQUEST_CODE;
                break;

            case R.id.new_laboratory:

                i = new Intent(getActivity(), NewLaboratoryActivity.class);
                requestCode = GeneralValues.NEW_LABORATORY_ACTIVITY_REQUEST_CODE;
                break;

            case R.id.new_scanning:

                i = new Intent(getActivity(), NewRadiologyActivity.class);
                requestCode = GeneralValues.NEW_RADIOLOGY_ACTIVITY_REQUEST_CODE;
                break;

            case R.id.new_observation:

                i = new Intent(getActivity(), NewObservationActivity.class);
                requestCode = GeneralValues.NEW_OBSERVATION_ACTIVITY_REQUEST_CODE;
                break;

            case R.id.new_consultation:

                i = new Intent(getActivity(), NewConsultationActivity.class);
                requestCode = GeneralValues.NEW_CONSULTATION_ACTIVITY_REQUEST_CODE;
                break;

            case R.id.discharge:

                i = new Intent(getActivity(), PatientDischargeActivity.class);
                requestCode = GeneralValues.PATIENT_DISCHARGE_ACTIVITY_REQUEST_CODE;
                break;

            default:
                break;

        }


        // The menu is closed before the launch so it is not left open behind the new activity.
        if (menuMultipleActions.isExpanded()) {

            menuMultipleActions.collapse();

        }

        // Hidden here directly as well, in addition to the collapse above.
        blur.setVisibility(View.INVISIBLE);



        if (i != null) {
            // Patient fields come from the last successful fetch. Before one has succeeded, they
            // are read from the empty PatientDetailData.
            i.putExtra("NAME",patientDetaill.getName());
            i.putExtra("GENDER",patientDetaill.getGender());
            i.putExtra("AGE",patientDetaill.getAge());
            i.putExtra("PROTOCOLID",patientDetaill.getProtocolId());
            i.putExtra("PATIENT_ID",patientDetaill.getPatientId());
            // Started through the activity, so the result is delivered to the activity's
            // onActivityResult with the request code chosen above.
            getActivity().startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void collapseFAB() {

        // Called through AppInterface as well as from the overlay and focus listeners. It
        // collapses only when the menu is expanded, so repeated calls are harmless.
        if (menuMultipleActions.isExpanded()) {

            menuMultipleActions.collapse();

        }
    }
}
