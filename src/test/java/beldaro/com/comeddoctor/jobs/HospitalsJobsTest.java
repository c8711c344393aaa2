/*
 * Drives the registered-hospitals screen through hospital rows kept in SharedPrefs. twoHospitals
 * writes a second hospital under keys prefixed "1", raises USER_COUNT to 2, and opens the list
 * from the login screen's hospital info. It returns once the second name is shown. Each test
 * starts from that state and then taps a row, swipes one away through a confirm dialog, or presses
 * the add control. It checks the stored keys, the texts shown and the intent that was started.
 */
package beldaro.com.comeddoctor.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.HospitalsActivity;
import beldaro.com.comeddoctor.activities.LoginActivity;
import beldaro.com.comeddoctor.activities.QrActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6–J8: the list of registered hospitals, reached from the login screen. */
public class HospitalsJobsTest extends JobTestBase {

    /** A second registered hospital, as QrActivity stores row 1. */
    private HospitalsActivity twoHospitals() throws Exception {
        registered();
        String[][] second = {{"API_URL", server.url()}, {"APP_COLOR", "43A047"}, {"GSM", "05329998877"},
                {"HOSPITAL", "Umut Hastanesi"}, {"HOSPITAL_IMAGE", "images/hospital/logo.png"}, {"NAME", "Dr. Elif Demir"},
                {"USER_NAME", "elif.demir"}, {"PERSONNEL_ID", "102"}, {"PERSONNEL_SELECTED_ID", "102"},
                {"PERSONNEL_IMAGE", "images/doctors/102.png"}};
        // Each pair becomes the key "1" plus its name, e.g. "1HOSPITAL" = "Umut Hastanesi". These
        // sit beside the "0"-prefixed keys that the swipe test reads later.
        for (String[] pair : second) {
            SharedPrefs.setValue("1" + pair[0], pair[1]);
        }
        SharedPrefs.setValue("USER_COUNT", 2);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.hospital_info_layout).performClick();
        HospitalsActivity hospitals = next(login, HospitalsActivity.class);
        waitForText(hospitals, "Umut Hastanesi");
        return hospitals;
    }

    @Test
    public void tappingAHospitalMakesItCurrentAndOpensItsLogin() throws Exception {
        HospitalsActivity hospitals = twoHospitals();
        tapRow(hospitals, "Umut Hastanesi");
        LoginActivity login = next(hospitals, LoginActivity.class);
        // Tapping row 1 leaves that row's user name and personnel id in the unprefixed keys. The
        // login screen then shows that hospital's name, doctor and phone.
        assertEquals("elif.demir", SharedPrefs.getValueString("USER_NAME"));
        assertEquals("102", SharedPrefs.getValueString("PERSONNEL_SELECTED_ID"));
        String shown = screenText(login);
        assertTrue(shown, shown.contains("Umut Hastanesi") && shown.contains("Dr. Elif Demir") && shown.contains("05329998877"));
    }

    @Test
    public void swipingAHospitalAwayAsksAndShiftsTheOtherIntoItsPlace() throws Exception {
        HospitalsActivity hospitals = twoHospitals();
        RecyclerView list = hospitals.findViewById(R.id.recycler);
        swipeRow(list, 0, true);
        // The first swipe is cancelled, so the count stays 2 and the first hospital is still
        // listed.
        answerDialog(false);
        assertEquals(2, SharedPrefs.getValueInt("USER_COUNT"));
        waitForText(hospitals, "Şifa Eğitim ve Araştırma Hastanesi");

        swipeRow(list, 0, true);
        answerDialog(true);
        assertEquals(1, SharedPrefs.getValueInt("USER_COUNT"));
        // After row 0 is deleted, row 1's values sit under the "0" prefix (0PERSONNEL_ID becomes
        // 102) and the count drops to 1.
        assertEquals("Umut Hastanesi", SharedPrefs.getValueString("0HOSPITAL"));
        assertEquals("102", SharedPrefs.getValueString("0PERSONNEL_ID"));
        waitUntil(() -> !screenText(hospitals).contains("Şifa Eğitim ve Araştırma Hastanesi"));
        assertTrue(screenText(hospitals).contains("Umut Hastanesi"));
    }

    @Test
    public void theAddButtonOpensTheQrRegistration() throws Exception {
        HospitalsActivity hospitals = twoHospitals();
        hospitals.findViewById(R.id.organize_hospitals_layout).performClick();
        Intent intent = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(QrActivity.class.getName(), intent.getComponent().getClassName());
        // The extra's default here is false, so the assertion only passes if the add control set
        // CAME_FROM_FUTURE to true.
        assertTrue(intent.getBooleanExtra("CAME_FROM_FUTURE", false));
    }
}
