/*
 * Main tabbed screen: four icon tabs drive a ViewPager, and the first, patients, tab shows a
 * doctor spinner in place of the toolbar. getDoctorList fetches the authorized users for the
 * stored PERSONNEL_ID, fills the spinner, and restores the doctor last stored under
 * PERSONNEL_SELECTED_ID. Choosing a doctor while the patients page is current stores that doctor's
 * key and, once the restored selection has passed, asks the patients fragment to reload its list.
 * A connectivity receiver is registered only while the activity is resumed, and isOnline shows a
 * retry snackbar when the connection is reported lost.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.adapters.PagerAdapter;
import beldaro.com.comeddoctor.fragments.TabAllPatientsFragment;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.GetUsers;
import beldaro.com.comeddoctor.models.PostBodyModels.GetUsersBody;
import beldaro.com.comeddoctor.models.submodels.AuthorizedUser;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabBarActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {

    CoordinatorLayout Snack;

    ImageView hospitalLogo, downArrow;

    RelativeLayout doctorSpinnerLayout;
    Spinner doctorListSpinner;
    ArrayAdapter<String> doctorListSpinnerAdapter;

    /**
     * Registered in onResume and unregistered in onPause; the pair must stay balanced because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();

    Context context = this;

    /**
     * Spinner labels, kept parallel to authorizedListArrayList: spinner position i names
     * authorizedListArrayList.get(i), which onItemSelected relies on to find the key.
     */
    ArrayList<String> doctorList  = new ArrayList<>();
    ArrayList<AuthorizedUser> authorizedListArrayList = new ArrayList<>();

    /**
     * Stays false until a position other than 0 is chosen, then stays true; until then choosing
     * position 0 does nothing, afterwards it is stored and reloaded like any other choice.
     */
    Boolean callTheApi = false;

    /**
     * The restored spinner selection (a stored doctor other than the first) only stores the id.
     * Later selections also reload the patient list.
     */
    Boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final TextView mainTitle = (TextView) findViewById(R.id.title);
        System.out.println("!API_URL: " + SharedPrefs.getValueString("API_URL"));

        hospitalLogo = (ImageView) findViewById(R.id.hospital_logo);
        downArrow = (ImageView) findViewById(R.id.down_arrow);
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);

        //Setting up spinner with adapter
        doctorSpinnerLayout = (RelativeLayout) findViewById(R.id.doctor_spinner_layout);
        doctorListSpinner = (Spinner) findViewById(R.id.doctor_spinner);

        // The adapter is given doctorList, which getDoctorList fills later before calling
        // notifyDataSetChanged.
        doctorListSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, doctorList);
        doctorListSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        doctorListSpinner.setAdapter(doctorListSpinnerAdapter);

        // The logo URL is the stored API base, a slash, and the stored image path.
        Glide.with(context).load(SharedPrefs.getValueString("API_URL") + "/" + SharedPrefs.getValueString("HOSPITAL_IMAGE")).into(hospitalLogo);

        // The request runs asynchronously; its reply fills the spinner after onCreate has
        // returned.
        getDoctorList();

        downArrow.setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.SRC_IN);

        final Toolbar tabLayoutToolbar = (Toolbar) findViewById(R.id.tab_layout_toolbar);
        setSupportActionBar(tabLayoutToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mainTitle.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        mainTitle.setText(getString(R.string.patients));

        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.patients_icon_passive));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.appointments_icon_passive));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.consultations_icon_passive));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.profile_icon_passive));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 4 keeps all four pages in memory when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Initial tints: the first tab starts in the app color as the selected one; the tab
        // listener recolors icons from then on.
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#889AA6"), PorterDuff.Mode.SRC_IN);

        // Swipes move the tab indicator and onTabSelected moves the pager, so tabs and pages stay
        // in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The patients tab shows the doctor spinner instead of the toolbar
                if(tab.getPosition() == 0) {
                    tabLayoutToolbar.setVisibility(View.GONE);
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                    hospitalLogo.setVisibility(View.GONE);
                } else {
                    tabLayoutToolbar.setVisibility(View.VISIBLE);
                    doctorSpinnerLayout.setVisibility(View.GONE);
                    hospitalLogo.setVisibility(View.VISIBLE);
                }

                // Called only for its effect of setting the title; the returned value is ignored.
                getPageTitle(tab.getPosition());

                viewPager.setCurrentItem(tab.getPosition());

                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) TabBarActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The selected icon takes the app color, and onTabUnselected turns the previous
                // one grey.
                tab.getIcon().setColorFilter(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(Color.parseColor("#889AA6"), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Sets the title for positions 0 to 3; any other position leaves it unchanged, and the
            // method returns null in every case.
            public CharSequence getPageTitle(int position) {
                if(position == 0) {
                    mainTitle.setText(getString(R.string.patients));
                } else if(position == 1) {
                    mainTitle.setText(getString(R.string.appointments));
                } else if(position == 2) {
                    mainTitle.setText(getString(R.string.consultations));
                } else if(position == 3) {
                    mainTitle.setText(getString(R.string.profile));
                }

                return null;
            }
        });

        //Setting up listener function for spinner
        doctorListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position != 0) {
                    callTheApi = true;
                }

                // Code here will execute when any item is selected
                if(callTheApi) {
                    // Only a choice made while the patients page is current is stored; on other
                    // pages the choice is ignored.
                    int pos = viewPager.getCurrentItem();
                    // The cast below requires the pager adapter to return a TabAllPatientsFragment
                    // for position 0, or a ClassCastException is thrown.
                    Fragment activeFragment = adapter.getItem(pos);

                    if(pos == 0) {
                        //set selected personnel id to shared preferences
                        SharedPrefs.setValue("PERSONNEL_SELECTED_ID", String.valueOf(authorizedListArrayList.get(position).getKey()));

                        //call the api again
                        if(!isFirstTime) {
                            ((TabAllPatientsFragment)activeFragment).getPatientList(true);
                        }
                        // From here on every stored choice also reloads. For example, a restored
                        // index 2 leaves isFirstTime true, so its selection event stores the key
                        // without reloading and clears the flag; a later pick of index 1 then
                        // stores and reloads.
                        isFirstTime = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do when nothing is selected

            }
        });
    }

    private void getDoctorList() {
        ClassicSingleton classicSingleton = new ClassicSingleton();

        classicSingleton.getNewInstance().postGetUsersJSON(new GetUsersBody(SharedPrefs.getValueString("PERSONNEL_ID")), new retrofit.Callback<GetUsers>() {
            @Override
            public void success(GetUsers usersModel, Response response) {

                if(usersModel.getIsSuccessfull()) {

                    // Entries are appended to the existing lists; getDoctorList is called once,
                    // from onCreate, so they start empty.
                    for(int j = 0; j < usersModel.getData().getAuthorizedUsers().size(); j++) {
                        authorizedListArrayList.add(usersModel.getData().getAuthorizedUsers().get(j));
                    }

                    for(int i = 0; i < authorizedListArrayList.size(); i++) {
                        doctorList.add(authorizedListArrayList.get(i).getValue());
                    }
                    doctorListSpinnerAdapter.notifyDataSetChanged();

                    // An empty stored id means no earlier choice, so position 0 stays selected.
                    if(!SharedPrefs.getValueString("PERSONNEL_SELECTED_ID").equals("")) {
                        for(int i = 0; i < authorizedListArrayList.size(); i++) {
                            // The stored string is parsed back to an Integer and compared with
                            // each key; if a key appears more than once, the last match wins.
                            if(authorizedListArrayList.get(i).getKey().equals(Integer.valueOf(SharedPrefs.getValueString("PERSONNEL_SELECTED_ID")))) {
                                doctorListSpinner.setSelection(i);
                                // A restored position 0 sets the flag false here, so the next
                                // non-zero choice reloads at once; a restored position above 0
                                // keeps it true so its own selection event only stores the id.
                                isFirstTime = i != 0;
                            }
                        }
                    }
                } else {
                    // On a reported failure, the key and value of the last message in the reply
                    // are shown on two lines.
                    SnackBar.setSnackBar(usersModel.getMessagesDataArrayList().get(usersModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" +
                            usersModel.getMessagesDataArrayList().get(usersModel.getMessagesDataArrayList().size() - 1).getValue(),
                            "TAMAM", "nothing", Snack, context);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Retrofit reports network, HTTP and conversion errors here; the spinner stays
                // empty.
                SnackBar.setSnackBar(error.getMessage(),
                            getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    @Override
    public void isOnline(boolean isOnline) {
        // Only a lost connection is reported; regaining it shows nothing.
        if(!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        // Register receiver.
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {

        // Unregister Receiver
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
