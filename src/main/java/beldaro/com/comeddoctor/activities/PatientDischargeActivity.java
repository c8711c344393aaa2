/*
 * Discharges one patient after the user picks a discharge type. onCreate binds the views and the
 * header, installs a spinner whose only item is a placeholder, then requests the lookup list of
 * type 521. When the list arrives, the names are appended to the spinner. The selection listener
 * records the chosen lookup key and whether a real item is chosen. The button uses that flag to
 * either post the discharge or mark the spinner red. The connectivity receiver is registered only
 * between onResume and onPause.
 */
package beldaro.com.comeddoctor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.GetLookUp;
import beldaro.com.comeddoctor.models.PatientDischarge;
import beldaro.com.comeddoctor.models.PostBodyModels.DischargeBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetLookUpBody;
import beldaro.com.comeddoctor.models.PostBodyModels.TypeBody;
import beldaro.com.comeddoctor.models.submodels.GetLookupData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Discharges the patient with a discharge type picked from a lookup list. Returns RESULT_OK only
 * after the server accepted it.
 */
public class PatientDischargeActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    Spinner dischargeTypeSpinner;
    TextView dischargeButton;
    CoordinatorLayout Snack;
    Context context;
    ProgressDialogUtil progressDialogUtil;
    TextView patientName, gender, age, protocolIdTextView, pageInfo;
    /**
     * protocolId comes from the PROTOCOLID extra. dischargeTypeId is meaningful only while
     * isDischargeTypeSelected is true.
     */
    int protocolId, dischargeTypeId;
    /**
     * Starts false and is set only by the spinner listener. It is the sole gate before
     * dischargePatient.
     */
    Boolean isDischargeTypeSelected = false;
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();

    /**
     * Null until the lookup succeeds. The listener indexes it only for positions above 0, and
     * those exist only after its names were appended.
     */
    ArrayList<GetLookupData> dischargeTypesDataArrayList;
    /**
     * This same list instance backs the adapter, so appending to it and calling
     * notifyDataSetChanged is enough to show the new entries.
     */
    ArrayList<String> dischargeTypeList = new ArrayList<>();
    ArrayAdapter<String> dischargeTypeSpinnerAdapter;
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_discharge);
        context = this;
        // Views must be bound before setPatientTitle writes to them and before the spinner gets
        // its adapter below.
        setupView();
        setPatientTitle();

        // Added before the adapter is created, so position 0 is always the placeholder and the
        // lookup names follow it.
        dischargeTypeList.add("Taburcu Tipi Seçiniz");
        dischargeTypeSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, dischargeTypeList);
        dischargeTypeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        dischargeTypeSpinner.setAdapter(dischargeTypeSpinnerAdapter);
        // Spinner reports its initial position 0 once laid out. That keeps the flag false until
        // the user picks a real item.
        dischargeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so lookup item i sits at position i + 1.
                if (position != 0) {
                    // Stores the lookup item's key, not its position. For example, position 3
                    // reads the key of list item 2.
                    dischargeTypeId = dischargeTypesDataArrayList.get(position - 1).getKey();
                    isDischargeTypeSelected = true;
                } else {
                    isDischargeTypeSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dischargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the listener's flag rather than on the current position, so the
                // placeholder can never be submitted.
                if (isDischargeTypeSelected) {
                    dischargePatient();
                } else {
                    ViewBackgroundType.setSpinnerBackgroundRed(dischargeTypeSpinner);
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
                }
            }
        });

        // Started last, after the adapter and listeners exist, because the callback appends to the
        // adapter's list.
        getDischargeTypes();
    }

    private void setPatientTitle() {
        Intent i = getIntent();
        // getIntExtra gives 0 when the extra is missing, and that value is later posted as the
        // protocol id.
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientName.setText(i.getStringExtra("NAME"));
        gender.setText(i.getStringExtra("GENDER"));
        age.setText("(" + i.getStringExtra("AGE") + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Taburcu");
    }

    public void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);

        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);
        dischargeButton = (TextView) findViewById(R.id.discharge_button);
        dischargeTypeSpinner = (Spinner) findViewById(R.id.discharge_type_spinner);

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        // Color.parseColor throws IllegalArgumentException if the stored APP_COLOR text is not a
        // valid hex colour.
        int appColor = Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR"));
        patientName.setTextColor(appColor);
        gender.setTextColor(appColor);
        age.setTextColor(appColor);
        protocolIdTextView.setTextColor(appColor);
        pageInfo.setTextColor(appColor);
        dischargeButton.setBackgroundColor(appColor);

        ViewBackgroundType.setSpinnerBackground(dischargeTypeSpinner);
    }

    private void getDischargeTypes() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // The lookup type 521 is sent as it stands.
        classicSingleton.getNewInstance().postGetLookUpJSON(new GetLookUpBody(new TypeBody(521)),
                new Callback<GetLookUp>() {
                    @Override
                    public void success(GetLookUp getLookUpModel, Response response) {
                        if (getLookUpModel.getIsSuccessfull()) {
                            // Names are appended after the placeholder in the same order as this
                            // list. Three items give four spinner positions, and item i sits at
                            // position i + 1.
                            dischargeTypesDataArrayList = getLookUpModel.getData();
                            for (int i = 0; i < dischargeTypesDataArrayList.size(); i++) {
                                dischargeTypeList.add(dischargeTypesDataArrayList.get(i).getName());
                            }
                            // Refreshes the spinner, because its adapter holds the list that was
                            // just extended.
                            dischargeTypeSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            // Shows the key and value of the last message in the server's list.
                            SnackBar.setSnackBar(getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getKey()
                                            + "\n" + getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getValue(),
                                    "TAMAM", "nothing", Snack, context);
                        }
                        // Hidden on both the success and the server-error branches. The failure
                        // path hides it on its own.
                        progressDialogUtil.hideProgress();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialogUtil.hideProgress();
                        SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                    }
                });
    }

    private void dischargePatient() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Sends the protocol id from the intent and the key recorded by the spinner listener.
        classicSingleton.getNewInstance().postPatientDischargeJSON(new DischargeBody(protocolId, dischargeTypeId),
                new Callback<PatientDischarge>() {
                    @Override
                    public void success(PatientDischarge dischargeModel, Response response) {
                        progressDialogUtil.hideProgress();
                        if (dischargeModel.getIsSuccessfull()) {
                            // The caller gets RESULT_OK only after the server accepted the
                            // discharge. A rejection keeps this screen open.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            // A rejected discharge shows the last server message and leaves the
                            // selection intact for another try.
                            SnackBar.setSnackBar(dischargeModel.getMessagesDataArrayList().get(dischargeModel.getMessagesDataArrayList().size() - 1).getKey()
                                            + "\n" + dischargeModel.getMessagesDataArrayList().get(dischargeModel.getMessagesDataArrayList().size() - 1).getValue(),
                                    "TAMAM", "nothing", Snack, context);
                        }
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
        // Only the offline case is handled, with a snackbar whose action is "restart".
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onPause, so the receiver is never left registered after
        // the screen leaves the foreground.
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }
}
