/*
 * Shows one patient's records in a navigation drawer, with one drawer item per record type. In
 * onCreate it reads the patient's identity and a set of permission flags from the launching Intent
 * and exposes them through getters. The drawer's first item uses a patient image URL built from
 * the stored API_URL. While the activity is in the foreground it listens for connectivity
 * broadcasts and shows a warning snackbar when the device goes offline. The remaining drawer
 * library hooks return null or fixed values, so no style, account or bottom sections are supplied.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import com.blunderer.materialdesignlibrary.activities.NavigationDrawerActivity;
import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerAccountsMenuHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerBottomHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerStyleHandler;
import com.blunderer.materialdesignlibrary.handlers.NavigationDrawerTopHandler;
import com.blunderer.materialdesignlibrary.models.Account;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.fragments.HistoryFragment;
import beldaro.com.comeddoctor.fragments.LabResultFragment;
import beldaro.com.comeddoctor.fragments.ObservationFragment;
import beldaro.com.comeddoctor.fragments.OperationNotesFragment;
import beldaro.com.comeddoctor.fragments.OrderListFragment;
import beldaro.com.comeddoctor.fragments.PatientConsultationsFragment;
import beldaro.com.comeddoctor.fragments.PatientDetailFragment;
import beldaro.com.comeddoctor.fragments.PrescriptionFragment;
import beldaro.com.comeddoctor.fragments.RadiologyFragment;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

public class DetailActivity extends NavigationDrawerActivity implements OnConnectivityStatusChangedListener {

    /**
     * Set in getNavigationDrawerTopHandler rather than onCreate, and read back through
     * getPatientImageString.
     */
    String patientImageString;

    int protocolIdInt;
    int patientId;
    String age, gender,name;

    /**
     * One receiver instance per activity, registered in onResume and unregistered in onPause.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    CoordinatorLayout Snack;



    /**
     * Each flag is false when the launching Intent did not carry the matching extra.
     */
    Boolean canBeDischarge;
    Boolean canBeOrder;
    Boolean canBeLaboratoryTest;
    Boolean canBeWorkup;
    Boolean canBeObservationNote;
    Boolean canBeConsultation;


    public String getPatientImageString() {
        return patientImageString;
    }

    public int getProtocolIdInt() {
        return protocolIdInt;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public Boolean getCanBeDischarge() {
        return canBeDischarge;
    }

    public Boolean getCanBeOrder() {
        return canBeOrder;
    }

    public Boolean getCanBeLaboratoryTest() {
        return canBeLaboratoryTest;
    }

    public Boolean getCanBeWorkup() {
        return canBeWorkup;
    }

    public Boolean getCanBeObservationNote() {
        return canBeObservationNote;
    }

    public Boolean getCanBeConsultation() {
        return canBeConsultation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Looked up right after super.onCreate, since this class sets no layout of its own;
        // isOnline passes this view to SnackBar.
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);

        Intent i = getIntent();
        // Missing numeric extras default to 0.
        protocolIdInt = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID", 0);
        age = i.getStringExtra("AGE");
        gender = i.getStringExtra("GENDER");
        name = i.getStringExtra("NAME");
        canBeDischarge =i.getBooleanExtra("CanBeDischarge", false);
        canBeOrder =i.getBooleanExtra("CanBeOrder", false);
        canBeLaboratoryTest =i.getBooleanExtra("CanBeLaboratoryTest", false);
        canBeWorkup =i.getBooleanExtra("CanBeWorkup", false);
        canBeObservationNote =i.getBooleanExtra("CanBeObservationNote", false);
        canBeConsultation =i.getBooleanExtra("CanBeConsultation", false);


    }


    @Override
    public NavigationDrawerTopHandler getNavigationDrawerTopHandler() {

        // Reads the Intent directly instead of using fields filled in onCreate, and stores the
        // value for getPatientImageString.
        patientImageString = getIntent().getStringExtra("PATIENT_IMAGE");

        // The order of addItem calls fixes each item's position, and position 0 (patient info) is
        // the one selected by default. The first item's image is the stored API_URL plus a slash
        // plus the image path; for example "A" and "p.jpg" give "A/p.jpg". A new fragment instance
        // is created for each item every time this method runs.
        return new NavigationDrawerTopHandler(this)

                .addItem(getResources().getString(R.string.patient_info),SharedPrefs.getValueString("API_URL")+"/"+patientImageString, new PatientDetailFragment())
                .addItem(getResources().getString(R.string.laboratory_results),R.drawable.menu_lab, new LabResultFragment())
                .addItem(getResources().getString(R.string.radiology_results), R.drawable.menu_radyoloji,new RadiologyFragment())
                .addItem(getResources().getString(R.string.observation_notes),R.drawable.menu_gozlem, new ObservationFragment())
                .addItem(getResources().getString(R.string.consultation_requests), R.drawable.menu_konsultasyon,new PatientConsultationsFragment())
                .addItem(getResources().getString(R.string.surgery_notes), R.drawable.menu_ameliyat,new OperationNotesFragment())
                .addItem(getResources().getString(R.string.order_list), R.drawable.menu_order,new OrderListFragment())
                .addItem(getResources().getString(R.string.history), R.drawable.menu_tarihce, new HistoryFragment())
                .addItem(getResources().getString(R.string.prescription),R.drawable.menu_recete, new PrescriptionFragment())
                ;
    }


    @Override
    protected boolean enableActionBarShadow() {
        return false;
    }


    /**
     * Returning null supplies no action bar handler to the drawer library.
     */
    @Override
    protected ActionBarHandler getActionBarHandler() {
        return null;
    }



    @Override
    public boolean overlayActionBar() {
        return true;
    }

    @Override
    public boolean replaceActionBarTitleByNavigationDrawerItemTitle() {
        return false;
    }

    /**
     * Opens on the patient info item, the first one added to the drawer.
     */
    @Override
    public int defaultNavigationDrawerItemSelectedPosition() {
        return 0;
    }



    /**
     * No custom drawer style is supplied; the accounts, accounts menu and bottom hooks below
     * likewise return null.
     */
    @Override
    public NavigationDrawerStyleHandler getNavigationDrawerStyleHandler() {
        return null;
    }

    @Override
    public NavigationDrawerAccountsHandler getNavigationDrawerAccountsHandler() {
        return null;
    }

    @Override
    public NavigationDrawerAccountsMenuHandler getNavigationDrawerAccountsMenuHandler() {
        return null;
    }

    /**
     * Left empty because no accounts handler is supplied.
     */
    @Override
    public void onNavigationDrawerAccountChange(Account account) {

    }

    @Override
    public NavigationDrawerBottomHandler getNavigationDrawerBottomHandler() {
        return null;
    }

    /**
     * Only the offline case reacts; when the connection returns, nothing is shown.
     */
    @Override
    public void isOnline(boolean Online) {
        if (!Online) {
            SnackBar.showSnack(getString(R.string.no_connection), Snack, "warning");
        }
    }

    @Override
    protected void onResume() {
        // Registered here and removed in onPause so broadcasts arrive only while the activity is
        // in the foreground. unregisterReceiver throws if the receiver is not registered, so the
        // two calls must stay paired.
        IntentFilter f = new IntentFilter();
        f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ICBroadcastReceiver, f);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
