/*
 * A screen for requesting a consultation for the patient named in the launching intent: the user
 * picks a branch, then a doctor from that branch, and writes a note. onCreate binds the views,
 * shows the patient header, sets up speech input for the note, builds two spinners whose index 0
 * is a placeholder, and then fetches the branches from the server. Picking a branch resets the
 * doctor list and fetches that branch's doctors. The spinner listeners keep the chosen ids and
 * selection flags, which are later read by validation and by the request body. A successful post
 * returns RESULT_OK and closes the screen; other outcomes show a snackbar.
 */
package beldaro.com.comeddoctor.activities;

import android.Manifest;
import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.GetBranches;
import beldaro.com.comeddoctor.models.GetDoctors;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.GetBranchesBody;
import beldaro.com.comeddoctor.models.PostBodyModels.GetDoctorsBody;
import beldaro.com.comeddoctor.models.PostBodyModels.RequestConsultationBody;
import beldaro.com.comeddoctor.models.submodels.GetBranchesData;
import beldaro.com.comeddoctor.models.submodels.GetDoctorsData;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.CustomSpinnerAdapter;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.SpeechOrbView;
import beldaro.com.comeddoctor.util.SpeechSetter;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewConsultationActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    TextView pageInfo, protocolIdTextView, patientName, gender, age, saveNote;
    RelativeLayout doctorSpinnerLayout;
    Spinner branchSpinner, doctorSpinner;
    EditText note;
    Context context;
    CoordinatorLayout Snack;
    ProgressDialogUtil progressDialogUtil;
    ArrayList<GetBranchesData> getBranchesDataArrayList;
    ArrayList<GetDoctorsData> getDoctorsDataArrayList;
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    ArrayList<String> branchList = new ArrayList<>();
    ArrayList<String> doctorList = new ArrayList<>();
    ArrayAdapter<String> doctorSpinnerAdapter, branchSpinnerAdapter;
    /**
     * Set only by the spinner listeners, and both must be true before checkNecessaryItems lets a
     * request go out; they start false because each spinner starts on its placeholder.
     */
    Boolean isBranchSelected = false, isDoctorSelected = false;
    /**
     * Read when the activity object is constructed, before onCreate runs, so BaseApplication must
     * have its typefaces ready by then.
     */
    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    /**
     * branchId and doctorId hold the server ids of the current picks; branchId keeps its old value
     * when the placeholder is picked again, so isBranchSelected is what says whether it is valid.
     * protocolId and patientId fall back to 0 when the intent lacks them.
     */
    int branchId, doctorId, patientId, protocolId;
    SpeechSetter ss = new SpeechSetter();
    SpeechRecognizer sr;
    SpeechOrbView microphone;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final int REQUEST_CODE_RECORD_AUDIO = 123;
    String patientNameString, genderString, ageString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_consultation);
        // Must be set before setupView, which builds ProgressDialogUtil from it.
        context = this;
        // The views must be bound first, because the listener, header and speech setup below all
        // use them.
        setupView();
        setupListeners();
        setPatientTitle();
        checkRecorPermissionForRecordAudio();

        // The placeholder takes index 0 and fetched names are appended after it, so spinner
        // position n maps to data index n - 1.
        branchList.add("Branş Seçiniz");
        branchSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, branchList);
        branchSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        branchSpinner.setAdapter(branchSpinnerAdapter);
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder entry, so data indices are shifted by one
                if (position != 0) {
                    branchId = getBranchesDataArrayList.get(position - 1).getId();
                    doctorSpinner.setEnabled(true);
                    isBranchSelected = true;
                    // The Retrofit callback arrives on the main thread only after this handler
                    // returns, so the doctor names it appends land in the list reset just below.
                    getDoctors();
                } else {
                    doctorSpinnerLayout.setVisibility(View.GONE);
                    doctorSpinner.setEnabled(false);
                    isBranchSelected = false;
                }
                // The doctor list is reset on every branch change, including the initial
                // position-0 call Android makes, so doctors from an earlier branch never stay
                // selectable.
                doctorList.clear();
                doctorList.add("Doktor Seçiniz");
                doctorSpinnerAdapter.notifyDataSetChanged();
                // Resetting to the placeholder and clearing the flag forces a fresh doctor pick
                // for the new branch.
                doctorSpinner.setSelection(0);
                isDoctorSelected = false;
                Log.d("selectedBranchSpinner", "" + branchId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Hides the soft keyboard, for example one left open from the note field, when the branch
        // spinner gains focus.
        branchSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // This adapter is created after the branch listener that uses it is attached; that is fine
        // because spinner selection callbacks are delivered only after onCreate returns.
        doctorSpinnerAdapter = new CustomSpinnerAdapter(context, R.layout.spinner_item, doctorList);
        doctorSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        doctorSpinner.setAdapter(doctorSpinnerAdapter);
        doctorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Same one-slot offset as the branch spinner: position 1 is doctor index 0.
                    doctorId = getDoctorsDataArrayList.get(position - 1).getId();
                    isDoctorSelected = true;
                } else {
                    isDoctorSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getBranches();
    }

    /**
     * Any missing string extra comes back null and any missing int extra comes back 0.
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID", 0);
    }

    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        // The age is wrapped in parentheses, so "42" is shown as "(42)".
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));

        pageInfo.setText("Yeni Konsültasyon");
    }

    public void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        progressDialogUtil = new ProgressDialogUtil(context);
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);

        doctorSpinnerLayout = (RelativeLayout) findViewById(R.id.doctor_spinner_layout);

        note = (EditText) findViewById(R.id.note);
        saveNote = (TextView) findViewById(R.id.save_note);
        branchSpinner = (Spinner) findViewById(R.id.branch_spinner);
        doctorSpinner = (Spinner) findViewById(R.id.doctor_spinner);

        ViewBackgroundType.setSpinnerBackground(branchSpinner);
        ViewBackgroundType.setSpinnerBackground(doctorSpinner);
        ViewBackgroundType.setEditTextBackground(note);

        // APP_COLOR must hold a hex color without the leading '#', since Color.parseColor throws
        // IllegalArgumentException on any text it cannot parse.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        saveNote.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);
    }

    public void setupListeners() {
        saveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is posted only after all required fields pass; otherwise
                // checkNecessaryItems has already marked the missing fields red.
                if (checkNecessaryItems())
                    setNewConsultation();
                else
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
            }
        });
    }

    /**
     * Every field is checked, not just the first that fails, so all missing fields turn red at
     * once and fields that are now filled go back to normal.
     */
    public boolean checkNecessaryItems() {
        if (!isBranchSelected) {
            ViewBackgroundType.setSpinnerBackgroundRed(branchSpinner);
        } else
            ViewBackgroundType.setSpinnerBackground(branchSpinner);

        // The doctor spinner is judged only once a branch is chosen, because until then it is
        // hidden and disabled.
        if (isBranchSelected) {
            if (!isDoctorSelected) {
                ViewBackgroundType.setSpinnerBackgroundRed(doctorSpinner);
            } else
                ViewBackgroundType.setSpinnerBackground(doctorSpinner);
        }
        if (note.getText().toString().isEmpty()) {
            ViewBackgroundType.setEditTextBackgroundRed(note);
        } else
            ViewBackgroundType.setEditTextBackground(note);

        // With a branch and doctor picked but an empty note this returns false; a note of only
        // spaces is not empty and passes.
        return isBranchSelected && isDoctorSelected && !note.getText().toString().isEmpty();
    }

    /**
     * The branch request is posted with an empty body, and the returned names are appended after
     * the placeholder; the progress dialog stays up until a callback hides it.
     */
    private void getBranches() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();

        classicSingleton.getNewInstance().postGetBranchesJSON(new GetBranchesBody(), new retrofit.Callback<GetBranches>() {
            @Override
            public void success(GetBranches getBranchesModel, Response response) {
                if (getBranchesModel.getIsSuccessfull()) {
                    // The server list is stored so the spinner listener can map a position back to
                    // a branch id.
                    getBranchesDataArrayList = getBranchesModel.getData();
                    for (int i = 0; i < getBranchesDataArrayList.size(); i++) {
                        branchList.add(getBranchesDataArrayList.get(i).getName());
                    }
                    branchSpinnerAdapter.notifyDataSetChanged();
                } else
                    SnackBar.setSnackBar(getBranchesModel.getMessagesDataArrayList().get(getBranchesModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getBranchesModel.getMessagesDataArrayList().get(getBranchesModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // The progress dialog is hidden before the error snackbar so that the snackbar is
                // not covered.
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Fetches the doctors for the current branchId, which the branch listener sets before calling
     * this.
     */
    private void getDoctors() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postGetDoctorsJSON(new GetDoctorsBody(branchId), new retrofit.Callback<GetDoctors>() {
            @Override
            public void success(GetDoctors getDoctorsModel, Response response) {
                if (getDoctorsModel.getIsSuccessfull()) {
                    // Replaces the previous doctor list, so the doctor spinner listener resolves
                    // ids against the latest branch.
                    getDoctorsDataArrayList = getDoctorsModel.getData();
                    for (int i = 0; i < getDoctorsDataArrayList.size(); i++) {
                        doctorList.add(getDoctorsDataArrayList.get(i).getName());
                    }
                    doctorSpinnerAdapter.notifyDataSetChanged();
                    // The doctor spinner is shown only after a successful fetch; on failure it
                    // stays hidden.
                    doctorSpinnerLayout.setVisibility(View.VISIBLE);
                } else
                    SnackBar.setSnackBar(getDoctorsModel.getMessagesDataArrayList().get(getDoctorsModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + getDoctorsModel.getMessagesDataArrayList().get(getDoctorsModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
            }
        });
    }

    /**
     * Posts the protocol, doctor, branch and note text taken from the current state, which
     * checkNecessaryItems has already approved.
     */
    private void setNewConsultation() {
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        classicSingleton.getNewInstance().postRequestConsultationJSON(new RequestConsultationBody(0, protocolId, doctorId, branchId, note.getText().toString()), new retrofit.Callback<NewObservation>() {
            @Override
            public void success(NewObservation newObservationModel, Response response) {
                if (newObservationModel.getIsSuccessfull()) {
                    Intent returnIntent = new Intent();
                    // The activity that launched this screen for a result gets RESULT_OK with an
                    // empty intent.
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else
                    SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                // This still runs after finish(), so the progress dialog is dismissed as the
                // screen closes.
                progressDialogUtil.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialogUtil.hideProgress();
                SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);

            }
        });
    }

    /**
     * On API 23 and above, the microphone stays hidden until RECORD_AUDIO is granted. When the
     * system says no rationale is needed, the code shows its own dialog first and requests the
     * permission only if the user taps OK; otherwise it requests the permission directly.
     */
    private void checkRecorPermissionForRecordAudio() {
        microphone = (SpeechOrbView) findViewById(R.id.speech_orb_view);
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            microphone.setVisibility(View.GONE);
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showMessageOKCancel("Ses kaydı için izin vermeniz gerekiyor",
                            new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                    // The early return stops the direct request below from running in addition to
                    // the dialog's request.
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
            } else {
                setSpeech();
            }
        } else {
            // Pre-Marshmallow
            setSpeech();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only this screen's request code is handled. An empty grantResults array, which a
        // cancelled request produces, counts as a denial and keeps the microphone hidden.
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setSpeech();
                } else {
                    microphone.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The Cancel button has no listener, so it only dismisses the dialog and no permission request
     * is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Shows the orb and gets the recognizer from SpeechSetter, which connects it to the note
     * field. Each click then toggles listening based on whether the orb is currently playing.
     */
    private void setSpeech() {
        microphone.setVisibility(View.VISIBLE);
        // The current sr is passed in and the result assigned back, so sr holds whatever
        // recognizer SpeechSetter returns.
        sr = ss.setSpeecListener(sr, note, this, microphone);
        microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orb's playing state decides whether a click starts or stops listening, so
                // the orb animation and the recognizer must be started and stopped together.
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
        // Only going offline is reported; coming back online shows nothing. The snackbar's retry
        // action is given the "restart" tag.
        if (!isOnline)
            SnackBar.setSnackBar(getString(R.string.no_connection), getString(R.string.retry), "restart", Snack, context);
    }

    @Override
    protected void onResume() {
        // The receiver is registered here and removed in onPause, so it is active only while the
        // screen is in the foreground. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ICBroadcastReceiver, connectivityIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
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
