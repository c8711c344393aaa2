/*
 * Collects a body region and an optional note for an imaging request and hands them back to the
 * calling screen as an activity result; nothing is posted from here. The region spinner starts
 * with a single placeholder and is filled by a lookup call fired at the end of onCreate. When the
 * caller marks the launch as an edit, the lookup callback restores the old note and region once
 * the options exist. Speech input into the note follows the same permission and orb flow as the
 * observation screen. A connectivity receiver runs only between onResume and onPause.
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

public class NewRadiologyDetailActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    /**
     * Spinner labels: index 0 holds the placeholder added in onCreate, and each lookup name
     * follows at its list index plus one.
     */
    ArrayList<String> bodyRegionList = new ArrayList<>();
    /**
     * Null until the lookup succeeds; spinner position p maps to entry p - 1 of this list.
     */
    ArrayList<GetLookupData> getLookupDataArrayList;
    Context context;
    CoordinatorLayout Snack;
    SpeechRecognizer sr;
    ProgressDialogUtil progressDialogUtil;
    TextView patientName, pageInfo, gender, age, protocolIdTextView, addBodyRegionButton;
    SpeechOrbView microphone;
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    String patientNameString, genderString, ageString, editNote;
    /**
     * bodyRegionId holds the lookup key of the chosen spinner row; editRegion is -1 when an edit
     * launch omits EDIT_REGION.
     */
    int protocolId, bodyRegionId, editRegion;
    EditText noteText;
    /**
     * isOptionSelected gates the add button; isForEdit comes from the intent and decides both the
     * restore step and the IS_EDITED extra.
     */
    Boolean isOptionSelected = false, isForEdit = false;
    Spinner optionSpinner;
    ArrayAdapter<String> optionsSpinnerAdapter;
    SpeechSetter ss = new SpeechSetter();
    public final int REQUEST_CODE_RECORD_AUDIO = 123;

    /**
     * create views, listeners, set title, get options for spinner
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_radiology_detail);
        context = this;
        // Snack and the progress dialog are ready before getOptions or the permission flow can
        // need them.
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        setupView();
        setupListeners();
        setPatientTitle();
        checkRecorPermissionForRecordAudio();
        // The placeholder must be added before the adapter is built and before getOptions appends
        // rows, so that it stays at position 0.
        bodyRegionList.add("Yön Seçiniz");
        optionsSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, bodyRegionList);
        optionsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        optionSpinner.setAdapter(optionsSpinnerAdapter);
        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and clears the flag; any other position p reads
                // its key from lookup entry p - 1. Example: with lookup entries A (key 5) and B
                // (key 8), choosing row 2 picks B and sets bodyRegionId to 8.
                if (position != 0) {
                    bodyRegionId = getLookupDataArrayList.get(position - 1).getKey();
                    isOptionSelected = true;
                } else
                    isOptionSelected = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called last, so the adapter and the listener already exist when the response adds rows
        // and, for an edit, moves the selection.
        getOptions();
    }

    /**
     * set tv,et and spinners
     */
    public void setupView() {
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        // Labels and the add button take their colour from the APP_COLOR preference prefixed with
        // '#'; Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // colour.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        addBodyRegionButton = (TextView) findViewById(R.id.discharge_button);

        noteText = (EditText) findViewById(R.id.note);
        optionSpinner = (Spinner) findViewById(R.id.option_spinner);
        ViewBackgroundType.setSpinnerBackground(optionSpinner);
        ViewBackgroundType.setEditTextBackground(noteText);
        addBodyRegionButton.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    /**
     * returns the selected body region and note to the caller
     */
    public void setupListeners() {
        // Without a chosen region, the spinner turns red and a warning shows. With a region
        // chosen, the result always carries BODY_REGION, adds NOTE_TEXT only for a non-empty note
        // and IS_EDITED only for edit launches, so the caller must treat the last two extras as
        // optional.
        addBodyRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOptionSelected) {
                    Intent returnIntent = new Intent();
                    if (!noteText.getText().toString().equals(""))
                        returnIntent.putExtra("NOTE_TEXT", noteText.getText().toString());
                    if (isForEdit)
                        returnIntent.putExtra("IS_EDITED", true);
                    returnIntent.putExtra("BODY_REGION", bodyRegionId);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    ViewBackgroundType.setSpinnerBackgroundRed(optionSpinner);
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The caller gets a cancelled result with no extras.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * get data from previous intent
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        // Edit data is read only when IS_FOR_EDIT is true. It is applied later, in the lookup
        // callback, because a region can only be selected once the spinner has its rows.
        isForEdit = i.getBooleanExtra("IS_FOR_EDIT", false);
        if (isForEdit) {
            editNote = i.getStringExtra("EDIT_NOTE");
            editRegion = i.getIntExtra("EDIT_REGION", -1);
        }
    }

    /**
     * set page title
     */
    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        // A missing AGE extra shows as "(null)", because concatenation prints null as text.
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Görüntüleme İsteği Detay");
    }

    /**
     * GetLookUp contains type code data set options for spinners
     * ---->postGetLookUpJSON
     */
    private void getOptions() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // Requests lookup type 519 and appends each returned name in server order, so spinner rows
        // line up with list indices plus one before notifyDataSetChanged redraws them.
        classicSingleton.getNewInstance().postGetLookUpJSON(new GetLookUpBody(new TypeBody(519)),
                new Callback<GetLookUp>() {
                    @Override
                    public void success(GetLookUp getLookUpModel, Response response) {
                        if (getLookUpModel.getIsSuccessfull()) {
                            getLookupDataArrayList = getLookUpModel.getData();
                            for (int i = 0; i < getLookupDataArrayList.size(); i++)
                                bodyRegionList.add(getLookupDataArrayList.get(i).getName());
                            optionsSpinnerAdapter.notifyDataSetChanged();
                            // For an edit, the old note is restored and the row whose key equals
                            // editRegion is selected at j + 1; the spinner then calls
                            // onItemSelected, which sets bodyRegionId and the flag. If no key
                            // matches, the placeholder stays and the button still asks for a
                            // choice.
                            if (isForEdit) {
                                noteText.setText(editNote);
                                for (int j = 0; j < getLookupDataArrayList.size(); j++) {
                                    if (editRegion == getLookupDataArrayList.get(j).getKey())
                                        optionSpinner.setSelection(j + 1);
                                }
                            }
                        } else
                            SnackBar.setSnackBar(getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getLookUpModel.getMessagesDataArrayList().get(getLookUpModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                        // The dialog is hidden whether or not the lookup succeeded; on a rejection
                        // the last server message is shown and the spinner keeps only its
                        // placeholder.
                        progressDialogUtil.hideProgress();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // After a transport failure the spinner holds only the placeholder, and
                        // nothing in this screen retries the lookup.
                        progressDialogUtil.hideProgress();
                        SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                    }
                });
    }

    /**
     * Shows the orb only once recording audio is allowed. On API 23 and up it starts hidden; if
     * the permission is missing, either an OK/Cancel dialog comes before the system prompt (when
     * no rationale is due) or the prompt opens directly. Below API 23, speech is set up at once.
     */
    private void checkRecorPermissionForRecordAudio() {
        microphone = (SpeechOrbView) findViewById(R.id.speech_orb_view);
        if (Build.VERSION.SDK_INT >= 23) {
            microphone.setVisibility(View.GONE);
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showMessageOKCancel("Ses kaydı için izin vermeniz gerekiyor",
                            new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only OK reaches the system prompt; Cancel leaves the orb
                                    // hidden for the rest of this screen's life.
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                } else
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            } else
                setSpeech();
        } else
            setSpeech();
    }

    /**
     * get results of RECORD_AUDIO permission which is request on the above code
     * this function is called with return of that
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial and keeps the orb hidden.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setSpeech();
                else {
                    microphone.setVisibility(View.GONE);
                }
        }
    }

    /**
     * shows a message dialog with OK and Cancel buttons
     *
     * @param message
     * @param okListener
     * @param context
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
        // Shows the orb, hands the current sr and the note field to SpeechSetter, and keeps the
        // returned recognizer for the click handler and onDestroy.
        microphone.setVisibility(View.VISIBLE);
        sr = ss.setSpeecListener(sr, noteText, this, microphone);
        microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orb's playing state serves as the listening flag, so taps alternate between
                // starting recognition with SpeechSetter's intent and stopping it.
                if (!microphone.isPlaying()) {
                    sr.startListening(ss.getIntent());
                    microphone.play();
                } else {
                    microphone.stop();
                    sr.stopListening();
                }
            }
        });
    }

    @Override
    public void isOnline(boolean isOnline) {
        if (!isOnline) {
            // Only a lost connection is reported; the "restart" tag is passed to SnackBar as the
            // action of its retry button.
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
        }
    }

    /**
     * registers for connection state
     */
    @Override
    protected void onResume() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    /**
     * unregister for connection state
     */
    @Override
    protected void onPause() {
        // Must mirror the registration in onResume, since unregisterReceiver throws for a receiver
        // that is not registered.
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
