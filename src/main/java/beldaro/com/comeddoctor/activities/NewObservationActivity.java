/*
 * Lets a user write an observation note for one patient, by typing or by speech, and posts it to
 * the server. onCreate builds the views and reads the patient header from the launching intent,
 * along with any existing note to edit. It then decides whether the speech orb can be shown. The
 * save button posts the note through the Retrofit service from ClassicSingleton, and a successful
 * reply finishes the screen with RESULT_OK. A connectivity receiver is registered only while the
 * screen is resumed, and lost connections are reported through isOnline.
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
import android.widget.EditText;
import android.widget.TextView;

import beldaro.com.comeddoctor.BaseApplication;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.interfaces.OnConnectivityStatusChangedListener;
import beldaro.com.comeddoctor.models.NewObservation;
import beldaro.com.comeddoctor.models.PostBodyModels.NewObservationBody;
import beldaro.com.comeddoctor.util.ClassicSingleton;
import beldaro.com.comeddoctor.util.ConnectivityBroadcastReceiver;
import beldaro.com.comeddoctor.util.ProgressDialogUtil;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SnackBar;
import beldaro.com.comeddoctor.util.SpeechOrbView;
import beldaro.com.comeddoctor.util.SpeechSetter;
import beldaro.com.comeddoctor.util.ViewBackgroundType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewObservationActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener {
    /**
     * Registered in onResume and unregistered in onPause, so it listens only while this screen is
     * in the foreground.
     */
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();
    Context context;
    CoordinatorLayout Snack;
    /**
     * Stays null until setSpeech runs, which happens only once audio recording is allowed;
     * onDestroy relies on this null check.
     */
    SpeechRecognizer sr;

    TextView patientName, pageInfo, saveNote, gender, age, protocolIdTextView;
    SpeechOrbView microphone;

    Typeface boldTypeface = BaseApplication.getBoldTypeFace();
    Typeface lightTypeface = BaseApplication.getLightTypeFace();
    EditText note;
    String patientNameString, genderString, ageString;
    int protocolId, patientId;
    /**
     * Stays 0 unless the launching intent carries UPDATE_ID, and is sent as-is in the post body
     * next to protocolId.
     */
    int updateId = 0;
    ProgressDialogUtil progressDialogUtil;
    /**
     * Non-null only when the caller passed UPDATE_TEXT, in which case it pre-fills the note field.
     */
    String updateNoteText = null;
    SpeechSetter ss = new SpeechSetter();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the reply.
     */
    public final int REQUEST_CODE_RECORD_AUDIO = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_observation);
        context = this;
        // setupView must run before setPatientTitle, because setPatientTitle writes into the views
        // that setupView finds and may pre-fill the note field.
        setupView();
        setPatientTitle();
        checkRecorPermission();
        saveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty note is never posted: the field turns red and a warning snack shows
                // instead. A note made only of spaces is not empty and goes through.
                if (note.getText().toString().isEmpty()) {
                    ViewBackgroundType.setEditTextBackgroundRed(note);
                    SnackBar.showSnack("Lütfen Gerekli Alanları Doldurun", Snack, "warning");
                } else {
                    setNewObservation();
                }
            }
        });
    }

    /**
     * Resolves the speech orb and shows it only once recording audio is allowed. On API 23 and up
     * the orb starts hidden; if the permission is already granted, speech is set up at once.
     * Otherwise, when no rationale is due, an OK/Cancel dialog comes before the system prompt;
     * when a rationale is due, the prompt opens directly. Below API 23 no runtime check is made
     * and speech is set up straight away.
     */
    private void checkRecorPermission() {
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
                                    // Only the OK button reaches the system prompt; Cancel leaves
                                    // the orb hidden for the rest of this screen's life.
                                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                                            REQUEST_CODE_RECORD_AUDIO);
                                }
                            }, context);
                } else
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE_RECORD_AUDIO);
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
        // recognizer it returns for the click handler and onDestroy.
        microphone.setVisibility(View.VISIBLE);
        sr = ss.setSpeecListener(sr, note, this, microphone);
        microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orb's playing state doubles as the listening flag: one tap starts
                // recognition with SpeechSetter's intent and animates the orb, and the next tap
                // stops both.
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

    /**
     * setupViews find and set the texts, edittexts and textviews
     */
    private void setupView() {
        Snack = (CoordinatorLayout) findViewById(R.id.snackbarlocation);
        // Created once here so setNewObservation shows and hides the same dialog in both of its
        // callbacks.
        progressDialogUtil = new ProgressDialogUtil(context);
        patientName = (TextView) findViewById(R.id.patient_name);
        gender = (TextView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        protocolIdTextView = (TextView) findViewById(R.id.protocol_id);
        pageInfo = (TextView) findViewById(R.id.page_info);
        note = (EditText) findViewById(R.id.note);
        saveNote = (TextView) findViewById(R.id.save_note);


        patientName.setTypeface(boldTypeface);
        gender.setTypeface(lightTypeface);
        age.setTypeface(lightTypeface);
        protocolIdTextView.setTypeface(lightTypeface);
        pageInfo.setTypeface(lightTypeface);

        // Every header label and the save button take their colour from the APP_COLOR preference,
        // prefixed with '#' so that Color.parseColor can read it; parseColor throws
        // IllegalArgumentException when the stored text is not a valid colour.
        patientName.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        gender.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        age.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        protocolIdTextView.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
        pageInfo.setTextColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));

        ViewBackgroundType.setEditTextBackground(note);

        saveNote.setBackgroundColor(Color.parseColor("#" + SharedPrefs.getValueString("APP_COLOR")));
    }

    /**
     * get detail from previous intent ->patient name,gender ,age protocol id
     */
    private void getDetailFromPreviousIntent() {
        Intent i = getIntent();
        patientNameString = i.getStringExtra("NAME");
        genderString = i.getStringExtra("GENDER");
        ageString = i.getStringExtra("AGE");
        // Missing int extras fall back to 0, so a launch without PROTOCOLID posts protocol 0.
        protocolId = i.getIntExtra("PROTOCOLID", 0);
        patientId = i.getIntExtra("PATIENT_ID",0);

        try {
            // A missing UPDATE_ID or UPDATE_TEXT does not throw; they default to 0 and null, and
            // the note field then stays empty.
            updateId = i.getIntExtra("UPDATE_ID", 0);
            updateNoteText = i.getStringExtra("UPDATE_TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (updateNoteText!=null)
            note.setText(updateNoteText);
    }

    /**
     * set patient title name ,id, gender, age
     */
    private void setPatientTitle() {
        getDetailFromPreviousIntent();
        patientName.setText(patientNameString);
        gender.setText(genderString);
        // A missing AGE extra is shown as "(null)", because string concatenation prints null as
        // text.
        age.setText("(" + ageString + ")");
        protocolIdTextView.setText(String.valueOf(protocolId));
        pageInfo.setText("Gözlem Notu");
    }

    /**
     * ->postNewObservationJSON
     */
    public void setNewObservation() {
        // The dialog is hidden in both callbacks; on success the hide runs after finish(), which
        // only schedules the close, so it still executes.
        progressDialogUtil.showProgress();
        ClassicSingleton classicSingleton = new ClassicSingleton();
        // A new ClassicSingleton is built on each call; the service from getNewInstance posts
        // updateId, protocolId and the note text as it stands at the moment of the tap.
        classicSingleton.getNewInstance().postNewObservationJSON(new NewObservationBody(updateId,protocolId, note.getText().toString()),
                new Callback<NewObservation>() {
                    @Override
                    public void success(NewObservation newObservationModel, Response response) {
                        // On success the result carries no extras, so the caller only learns that
                        // a save happened. On a server-side rejection the screen stays open and
                        // shows the key and value of the last entry in the message list, on two
                        // lines.
                        if (newObservationModel.getIsSuccessfull()) {
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else
                            SnackBar.setSnackBar(newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getKey() + "\n" + newObservationModel.getMessagesDataArrayList().get(newObservationModel.getMessagesDataArrayList().size() - 1).getValue(), "TAMAM", "nothing", Snack, context);
                        progressDialogUtil.hideProgress();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport and conversion errors from Retrofit arrive here and are shown
                        // with the error's own message.
                        progressDialogUtil.hideProgress();
                        SnackBar.setSnackBar(error.getMessage(), getString(R.string.ok), "nothing", Snack, context);
                    }
                });
    }

    @Override
    public void isOnline(boolean isOnline) {
        // Only a lost connection is reported; regaining it shows nothing. The "restart" tag is
        // passed to SnackBar as the action of its retry button.
        if (!isOnline) {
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
        // CONNECTIVITY_CHANGE is a system broadcast, delivered here through this runtime
        // registration.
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
