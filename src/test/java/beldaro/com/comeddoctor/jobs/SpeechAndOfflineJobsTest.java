/*
 * Tests that each note field taking dictation fills from Robolectric's speech recognizer after the
 * app's permission dialog is accepted and RECORD_AUDIO granted, and that losing the connection
 * shows a notice whose retry reruns the login screen's onCreate. speak carries the whole exchange
 * in order: accept the dialog, feed a grant back through onRequestPermissionsResult, start the
 * orb, have the shadow recognizer deliver a result, then check the field and that the orb has
 * stopped. patient builds the extras that the patient-scoped screens read.
 */
package beldaro.com.comeddoctor.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.DoctorConsultationDetailActivity;
import beldaro.com.comeddoctor.activities.LoginActivity;
import beldaro.com.comeddoctor.activities.NewConsultationActivity;
import beldaro.com.comeddoctor.activities.NewObservationActivity;
import beldaro.com.comeddoctor.activities.NewRadiologyDetailActivity;
import beldaro.com.comeddoctor.activities.StopOrderActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;
import beldaro.com.comeddoctor.util.SpeechOrbView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36 speech input and J37 the offline notice. */
public class SpeechAndOfflineJobsTest extends JobTestBase {

    /**
     * The extras describe Ayşe Yılmaz (patient 1) and her visit 5001 in the fake server's data.
     */
    private Intent patient(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("NAME", "Ayşe Yılmaz")
                .putExtra("GENDER", "Kadın").putExtra("AGE", "70").putExtra("PROTOCOLID", 5001).putExtra("PATIENT_ID", 1);
    }

    /** Asks for RECORD_AUDIO through the app's dialog, then speaks into the field with this id, inside root. */
    private void speak(Activity screen, View root, int fieldId, String words) throws Exception {
        // The app's own explanation dialog comes before the permission request, so it must be
        // accepted first.
        waitUntil(() -> shownDialog() != null);
        answerDialog(true);
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Robolectric records the request but never answers it, so the test calls the callback
        // with a grant, after which the orb is expected to be visible.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        SpeechOrbView orb = root.findViewById(R.id.speech_orb_view);
        assertEquals(View.VISIBLE, orb.getVisibility());

        orb.performClick();
        assertTrue(orb.isPlaying());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        // triggerOnResults hands the one-entry result list to the listener that the app set on the
        // most recently created recognizer.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
        String text = ((EditText) root.findViewById(fieldId)).getText().toString();
        // endsWith rather than equals, since the words may be added after text already in the
        // field.
        assertTrue(text, text.endsWith(words));
        assertFalse(orb.isPlaying());
    }

    @Test
    public void speechGoesIntoTheNoteOnceRecordingIsAllowed() throws Exception {
        loggedIn();
        for (Class<? extends Activity> screen : Arrays.asList(NewObservationActivity.class, NewConsultationActivity.class,
                NewRadiologyDetailActivity.class, StopOrderActivity.class)) {
            // Each of the four note screens is started fresh with the same extras and dictates
            // into its R.id.note field.
            Activity shown = start(screen, patient(screen));
            speak(shown, shown.getWindow().getDecorView(), R.id.note, "hasta rahat uyudu");
        }
        Intent consultation = new Intent(RuntimeEnvironment.getApplication(), DoctorConsultationDetailActivity.class).putExtra("CONSULTATION_ID", 1);
        Activity detail = start(DoctorConsultationDetailActivity.class, consultation);
        speak(detail, detail.getWindow().getDecorView(), R.id.update_edit_text, "kardiyoloji görüşü uygundur");
    }

    @Test
    public void speechEditsARequestInThePatientFile() throws Exception {
        DetailActivity file = openPatientFile("Hatice Çelik");
        choose(file, file.getString(R.string.consultation_requests));
        String request = "Konjestif kalp yetmezliği ile izlenen hastada ekokardiyografi ve tedavi önerisi rica olunur.";
        waitForText(file, request);
        tapRow(file, request);
        // The edit button exists only once the request's detail is shown, so both its presence and
        // its visibility are awaited.
        waitUntil(() -> file.findViewById(R.id.request_edit_button) != null && file.findViewById(R.id.request_edit_button).isShown());
        file.findViewById(R.id.request_edit_button).performClick();
        speak(file, file.findViewById(R.id.fragment_container), R.id.update_edit_text, "acil değerlendirme rica olunur");
    }

    @Test
    public void losingTheConnectionShowsTheNoticeWhoseRetryStartsTheScreenAgain() throws Exception {
        registered();
        LoginActivity login = start(LoginActivity.class);
        assertFalse(screenText(login).contains(login.getString(R.string.no_connection)));

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and then broadcasting CONNECTIVITY_ACTION is how a lost
        // connection reaches the screen's receiver.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(login, login.getString(R.string.no_connection));

        // LOGIN_IS_SHOWN is cleared first, so finding it true after the retry shows onCreate ran
        // again.
        SharedPrefs.setValue("LOGIN_IS_SHOWN", false);
        clickText(login, login.getString(R.string.retry));
        idle();
        assertTrue("onCreate ran again", SharedPrefs.getValueBoolean("LOGIN_IS_SHOWN"));
    }
}
