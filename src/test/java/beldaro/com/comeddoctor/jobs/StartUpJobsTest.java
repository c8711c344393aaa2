/*
 * Drives the first-run path from the splash screen through the walkthrough, QR hospital
 * registration and SMS activation to login, against the fake server and SharedPrefs flags.
 * splashLeadsTo starts the splash, idles one second and expects a given next screen, so tests set
 * flags such as WALKTHROUGH_IS_PASSED or SMS_ACTIVATION_IS_DONE (directly or through registered
 * and loggedIn) between calls to move the routing one step at a time. A QR scan is simulated by
 * answering the scanner intent that QrActivity starts for result, with a SCAN_RESULT extra holding
 * the QR's JSON.
 */
package beldaro.com.comeddoctor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.LoginActivity;
import beldaro.com.comeddoctor.activities.QrActivity;
import beldaro.com.comeddoctor.activities.SmsActivationActivity;
import beldaro.com.comeddoctor.activities.SplashActivity;
import beldaro.com.comeddoctor.activities.TabBarActivity;
import beldaro.com.comeddoctor.activities.WalkthroughActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J5: first start, hospital registration, SMS activation and login. */
public class StartUpJobsTest extends JobTestBase {

    private Activity splashLeadsTo(Class<? extends Activity> expected) throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // The 1000 ms idle covers the splash's wait before it routes to the next screen.
        idleFor(1000);
        return next(splash, expected);
    }

    @Test
    public void splashRoutesByTheSetupStepsDone() throws Exception {
        // Each flag moves the splash one step: none set goes to the walkthrough, passed
        // walkthrough to QR, registered but not activated to SMS, activated to login, and logged
        // in to the tabs.
        splashLeadsTo(WalkthroughActivity.class);
        SharedPrefs.setValue("WALKTHROUGH_IS_PASSED", true);
        splashLeadsTo(QrActivity.class);
        registered();
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", false);
        splashLeadsTo(SmsActivationActivity.class);
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", true);
        splashLeadsTo(LoginActivity.class);
        loggedIn();
        splashLeadsTo(TabBarActivity.class);
    }

    @Test
    public void walkthroughEndsOnTheQrScanAndIsNotShownAgain() throws Exception {
        Activity walkthrough = splashLeadsTo(WalkthroughActivity.class);
        // Three next clicks pass the walkthrough pages. The last opens the QR scan and finishes
        // the walkthrough, and the flag it leaves sends the splash straight to QR.
        for (int page = 0; page < 3; page++) {
            walkthrough.findViewById(R.id.next_button).performClick();
        }
        next(walkthrough, QrActivity.class);
        assertTrue(walkthrough.isFinishing());
        splashLeadsTo(QrActivity.class);
    }

    private Intent scanned(String text) {
        return new Intent().putExtra("SCAN_RESULT", text);
    }

    /** A new QrActivity, from the hospital list's "Hastane Ekle/Güncelle", reads this doctor's QR text. */
    private void scanAccount(String personnelId, String name) throws Exception {
        QrActivity qr = start(QrActivity.class);
        // Only PersonnelId and Name vary between calls, and ApiUrl points at the fake server so
        // the SMS screen can reach it.
        shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scanned("{\"IsSuccessfull\":true,"
                + "\"Data\":{\"ApiUrl\":\"" + server.url() + "\",\"AppColor\":\"43A047\",\"PersonnelId\":\"" + personnelId + "\",\"Name\":\"" + name + "\"}}"));
        next(qr, SmsActivationActivity.class);
    }

    @Test
    public void aQrTextRegistersTheHospitalAndABadOneIsRefused() throws Exception {
        SharedPrefs.setValue("WALKTHROUGH_IS_PASSED", true);
        QrActivity qr = start(QrActivity.class);
        Intent scan = shadowOf(qr).getNextStartedActivityForResult().intent;
        // The scan is requested with the ZXing scanner's SCAN action.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // A result with IsSuccessfull false is refused: no account is added and QR_SCANNED_IS_DONE
        // stays false.
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, scanned("{\"IsSuccessfull\":false}"));
        waitForText(qr, "Geçersiz QR kod, lütfen tekrar okutun");
        assertEquals(0, SharedPrefs.getValueInt("USER_COUNT"));
        assertFalse(SharedPrefs.getValueBoolean("QR_SCANNED_IS_DONE"));
        idleFor(3000);
        // After the 3 s idle the screen has started a new scan, so the next result answers that
        // fresh request.
        scan = shadowOf(qr).getNextStartedActivityForResult().intent;

        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, scanned("{\"IsSuccessfull\":true,\"Data\":{\"ApiUrl\":\"" + server.url()
                + "\",\"AppColor\":\"1E88E5\",\"Gsm\":\"05321112233\",\"Hospital\":\"Şifa Hastanesi\",\"HospitalImage\":\"images/hospital/logo.png\","
                + "\"Name\":\"Dr. Ahmet Kaya\",\"PersonnelId\":\"101\",\"PersonnelImage\":\"images/doctors/101.png\",\"UserName\":\"ahmet.kaya\"}}"));
        Activity sms = next(qr, SmsActivationActivity.class);
        String shown = screenText(sms);
        assertTrue(shown, shown.contains("Şifa Hastanesi") && shown.contains("Dr. Ahmet Kaya") && shown.contains("05321112233"));
        assertEquals(1, SharedPrefs.getValueInt("USER_COUNT"));
        // Keys prefixed with 0 hold the first account's values, as 0NAME shows after the same
        // account is scanned again.
        assertEquals(server.url(), SharedPrefs.getValueString("0API_URL"));
        assertEquals("1E88E5", SharedPrefs.getValueString("APP_COLOR"));
        assertEquals("101", SharedPrefs.getValueString("PERSONNEL_SELECTED_ID"));
        assertTrue(SharedPrefs.getValueBoolean("QR_SCANNED_IS_DONE"));

        // The same account again updates its row; a second account needs its own SMS activation.
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", true);
        // PersonnelId 101 matches the first account, so USER_COUNT stays 1 and only its name
        // changes.
        scanAccount("101", "Doç. Dr. Ahmet Kaya");
        assertEquals(1, SharedPrefs.getValueInt("USER_COUNT"));
        assertEquals("Doç. Dr. Ahmet Kaya", SharedPrefs.getValueString("0NAME"));
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", true);
        scanAccount("102", "Dr. Zeynep Arslan");
        assertEquals(2, SharedPrefs.getValueInt("USER_COUNT"));
        splashLeadsTo(SmsActivationActivity.class);
    }

    @Test
    public void smsActivationChecksTheSentCodeAndOffersANewOneAfterTheCountdown() throws Exception {
        registered();
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", false);
        SmsActivationActivity sms = start(SmsActivationActivity.class);
        // The fake server records the code it sent to personnel 101; waiting for it means the send
        // request has arrived.
        waitUntil(() -> server.lastActivationCode(101) != null);
        String firstCode = server.lastActivationCode(101);

        // Types a code that cannot match the one sent: 1111 if the sent code is 0000, otherwise
        // 0000.
        type(sms, R.id.verification_code_edit_text, firstCode.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.activate_button).performClick();
        waitForText(sms, sms.getString(R.string.verification_is_failed));
        assertNull(shadowOf(sms).getNextStartedActivity());

        // 61 s outlasts the resend countdown. After it the code field is hidden and the activate
        // button asks for a new code.
        idleFor(61000);
        assertTrue(screenText(sms).contains(sms.getString(R.string.resend_code)));
        assertEquals(View.GONE, sms.findViewById(R.id.verification_code_layout).getVisibility());
        sms.findViewById(R.id.activate_button).performClick();
        waitUntil(() -> sms.findViewById(R.id.verification_code_layout).getVisibility() == View.VISIBLE);

        // The code is read again because the resend may have issued a new one.
        type(sms, R.id.verification_code_edit_text, server.lastActivationCode(101));
        sms.findViewById(R.id.activate_button).performClick();
        waitUntil(() -> SharedPrefs.getValueBoolean("SMS_ACTIVATION_IS_DONE"));
        next(sms, LoginActivity.class);
    }

    private void logIn(LoginActivity login, String password) {
        EditText field = login.findViewById(R.id.password);
        field.requestFocus();
        // Focus is set on the field and also recorded in the shadow, so code that asks the
        // activity for its focused view gets the password field.
        shadowOf(login).setCurrentFocus(field);
        field.setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginOpensTheTabsWithTheServersTokenAndShowsARefusal() throws Exception {
        registered();
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "");
        assertEquals(login.getString(R.string.cant_be_empty), ((EditText) login.findViewById(R.id.password)).getError().toString());

        logIn(login, "yanlis");
        waitForText(login, "Kullanıcı adı veya şifre hatalı.");
        assertFalse(SharedPrefs.getValueBoolean("USER_IS_LOGGED"));

        logIn(login, "Sifre123");
        waitUntil(() -> SharedPrefs.getValueBoolean("USER_IS_LOGGED"));
        // The token is whatever the server issued, so the test only checks that it is not empty.
        assertFalse(SharedPrefs.getValueString("ACCESS_TOKEN").isEmpty());
        // The patient list is the server's answer to a call that carries the token.
        waitForText(next(login, TabBarActivity.class), "Burak Uçar");
    }
}
