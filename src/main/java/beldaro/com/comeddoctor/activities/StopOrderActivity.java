/*
 * Lets the user stop a patient's order. It reads the patient details and order id from the
 * launching intent and shows them in a header tinted with the stored app color. It loads stop
 * reasons from a lookup request into a spinner behind a placeholder entry. On the stop button it
 * posts the order id and the typed note, then returns RESULT_OK and finishes on success. The note
 * can also be dictated through a speech orb once record-audio permission is available. The
 * spinner's string list and the fetched data list stay aligned with an offset of one, and
 * isStopOptionSelected decides whether a stop may be sent.
 */
package beldaro.com.comeddoctor.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.GetLookUp;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.DeleteAndStopOrderBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetLookUpBody;
import beldaro.com.comeddoctor.models.PostBodyModels.TypeBody;
import beldaro.com.comeddoctor.models.submodels.GetLookupData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.SpeechOrbView;
import beldaro.com.comeddoctor.util.SpeechSetter;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the connectivity listener so that offline reports reach isOnline while the receiver
 * registered in onResume is active.
 */
public class StopOrderActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    Spinner stopOptionSpinner;
    EditText note;
    TextView stopButton;
    CoordinatorLayout Snack;
    Context context;
    ProgressDialogUtil progressDialogUtil;
    TextView patientName, gender, age, protocolIdTextView, pageInfo;
    /**
     * All four ints stay 0 unless set; the intent-backed ones fall back to 0 when their extra is
     * missing.
     */
    int protocolId, patientId, stopOptionId, orderId;
    String patientNameString, genderString, ageString;
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    /**
     * Written only by the spinner listener; the stop button reads it to decide between sending and
     * warning.
     */
    Boolean isStopOptionSelected = false;

    /**
     * Filled by the lookup response; its index i matches spinner position i + 1 because position 0
     * holds the placeholder.
     */
    ArrayList<GetLookupData> getStopOptionsDataArrayList;
    /**
     * Backs the spinner adapter directly, so adding to this list and notifying the adapter updates
     * the spinner.
     */
    ArrayList<String> stopOptionList = new ArrayList<>();
    ArrayAdapter<String> stopOptionSpinnerAdapter;

    SpeechOrbView microphone;
    private SpeechRecognizer sr;
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();

    SpeechSetter ss = new SpeechSetter();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this request's answer.
     */
    public final int REQUEST_CODE_RECORD_AUDIO = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be assigned before setupView, which hands it to ProgressDialogUtil; views
        // must exist before listeners and the header text are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_order);
        context = this;
        setupView();
        setupListeners();
        setPatientTitle();

        // Finds the microphone view here, so later permission callbacks and setSpeech can rely on
        // it.
        checkRecorPermissionForRecordAudio();

        // Added before the lookup runs so it always sits at position 0, ahead of every fetched
        // option.
        stopOptionList.add("Durdurma Açıklaması Seçiniz");

        // The adapter wraps the same list object that the lookup callback later appends to.
        stopOptionSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, stopOptionList);
        stopOptionSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        stopOptionSpinner.setAdapter(stopOptionSpinnerAdapter);

        stopOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder prompt, not a real option
                if (position != 0) {
                    // Maps the spinner position back to the data list, e.g. data [A, B] gives
                    // spinner [placeholder, A, B], so position 2 reads index 1, B, and takes its
                    // key.
                    stopOptionId = getStopOptionsDataArrayList.get(position - 1).getKey();
                    isStopOptionSelected = true;
                } else {
                    isStopOptionSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs last because the success callback calls notifyDataSetChanged on the adapter created
        // above.
        getStopOptions();
    }

    /**
     * A missing string extra yields null, and a missing int extra yields the default 0.
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID", 0);
        orderId = i.getIntExtra("STOP_ID", 0);

    }

    private void setPatientTitle() {
        // Must run first so the fields below hold the intent values before they are shown.
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        // Wraps the age in parentheses, e.g. "45" becomes "(45)".
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Order Durdurma Detay");
    }

    public void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);

        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);

        stopButton = (TextView) findViewById(R.id.stop_button);
        note = (EditText) findViewById(R.id.note);


        stopOptionSpinner = (Spinner) findViewById(R.id.stop_order_spinner);


        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        // Color.parseColor needs a leading "#" with hex digits, so the stored value is kept
        // without it, e.g. "1E88E5" becomes "#1E88E5"; a value that is not valid hex makes
        // parseColor throw IllegalArgumentException.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        stopButton.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        ViewBackgroundType.setSpinnerBackground(stopOptionSpinner);
        ViewBackgroundType.setEditTextBackground(note);

    }

    public void setupListeners() {

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only after a real option was chosen; otherwise the spinner is marked red
                // and a warning snack is shown instead.
                if (isStopOptionSelected) {
                    stopOrder();
                } else {
                    ViewBackgroundType.setSpinnerBackgroundRed(stopOptionSpinner);
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
                }
            }
        });

    }

    private void getStopOptions() {

        // Hidden again in both callbacks, whichever path the request takes.
        progressDialogUtil.showProgress();
        final ClassicSingleton classicSingleton = new ClassicSingleton();

        classicSingleton.getNewInstance().postGetLookUpJSON(
                new GetLookUpBody(new TypeBody(520)),
                new Callback<GetLookUp>() {

                    @Override
                    public void success(final GetLookUp getLookUpModel,
                                        final Response response) {
                        if (getLookUpModel.getIsSuccessfull()) {
                            // The fetched list replaces the field, and its names are appended
                            // after the placeholder in the same order, keeping the offset-by-one
                            // mapping used by the selection listener.
                            getStopOptionsDataArrayList = getLookUpModel.getData();
                            for (int i = 0; i < getStopOptionsDataArrayList.size(); i++) {
                                stopOptionList.add(getStopOptionsDataArrayList.get(i).getName());
                            }
                            stopOptionSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            // The error text is taken from the last message, the second when there
                            // are two.
                            SnackBar.setSnackBar(getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getKey()
                                            + "\n" + getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getValue(),
                                    "TAMAM", "nothing", Snack, context);
                        }

                        // Reached after both the success and the error-message branches.
                        progressDialogUtil.hideProgress();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialogUtil.hideProgress();
                        // Retrofit failures such as network or conversion errors end here, and
                        // their message is shown with an OK action.
                        SnackBar.setSnackBar(error.getMessage(),
                                getString(R.string.ok), "nothing", Snack, context);
                    }
                });
    }

    private void stopOrder() {

        // Uses the order id from the intent's STOP_ID extra and the note text as typed, which may
        // be empty.
        progressDialogUtil.showProgress();
        final ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postStopOrderJSON(
                new DeleteAndStopOrderBody(orderId, note.getText().toString()),
                new Callback<NewObservation>() {

                    @Override
                    public void success(final NewObservation stopOrderModel,
                                        final Response response) {
                        if (stopOrderModel.getIsSuccessfull() ) {
                            // An empty result intent; the caller learns only RESULT_OK, then this
                            // screen closes.
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            SnackBar.setSnackBar(stopOrderModel.getMessagesDataArrayList().get(stopOrderModel.getMessagesDataArrayList().size() - 1).getKey()
                                            + "\n" + stopOrderModel.getMessagesDataArrayList().get(stopOrderModel.getMessagesDataArrayList().size() - 1).getValue(),
                                    "TAMAM", "nothing", Snack, context);
                        }
                        progressDialogUtil.hideProgress();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Hides the progress before showing the error, so the user can retry the
                        // stop button.
                        progressDialogUtil.hideProgress();
                        SnackBar.setSnackBar(error.getMessage(),
                                getString(R.string.ok), "nothing", Snack, context);
                    }
                });
    }

    /**
     * From Android M, runtime permission is needed, so the orb is hidden first and shown only by
     * setSpeech once access is granted. Below M the permission is granted at install, so speech is
     * set up directly.
     */
    private void checkRecorPermissionForRecordAudio() {
        microphone = (SpeechOrbView) findViewById(R.id.speech_orb_view);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            microphone.setVisibility(View.GONE);
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // When shouldShowRequestPermissionRationale is false, an OK/Cancel dialog comes
                // first and only OK sends the request; when true, the request is sent at once.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showMessageOKCancel("Ses kaydı için izin vermeniz gerekiyor",
                            new DialogInterface.OnClickListener() {
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                    // Returns so setSpeech is not called before the permission answer arrives in
                    // onRequestPermissionsResult.
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
                return;
            }
            setSpeech();
        } else {
            setSpeech();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                // grantResults is empty when the request is interrupted, so the length check
                // prevents an index error and leaves the orb hidden.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setSpeech();
                } else
                    microphone.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; no request is made and the orb
     * stays hidden.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void setSpeech() {
        microphone.setVisibility(View.VISIBLE);
        // The returned recognizer is kept in sr, which the click listener below and onDestroy both
        // use; on the first call the sr passed in is still null.
        sr = ss.setSpeecListener(sr, note, this, microphone);
        microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orb's playing state acts as the toggle, so the animation and the recognizer
                // start and stop together.
                if (microphone.isPlaying()) {
                    microphone.stop();
                    sr.stopListening();
                } else {
                    sr.startListening(ss.getIntent());
                    microphone.play();
                }


            }
        });
    }

    @Override
    public void isOnline(boolean isOnline) {
        // Only an offline report shows the snack, with a retry action; coming back online shows
        // nothing.
        if (!isOnline) {
            SnackBar.setSnackBar(getString(R.string.no_connection),
                    getString(R.string.retry), "restart", Snack, context);
        }
    }

    @Override
    protected void onResume() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onResume and unregistered in onPause, so connectivity changes are received
        // only while this screen is in the foreground.
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(ICBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The recognizer exists only once speech was set up; destroying it ends its service
        // connection.
        if (sr != null) {
            sr.destroy();
        }
        super.onDestroy();
    }


}
