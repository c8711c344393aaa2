/*
 * Exercises the main tab screen, and the screens it opens, against the test server's JSON data.
 * openTabs logs in, starts TabBarActivity and waits for the patient list. page finds a tab's
 * fragment view by class; pageText, waitForRow and list all read through it, so a page must
 * already be attached or page throws. Tests change server.data or a record(...) entry before or
 * during a flow to steer what the app is served. They then assert on row counts, shown text,
 * started intents and the records the server holds afterwards.
 */
package beldaro.com.comeddoctor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.TimeZone;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DoctorConsultationDetailActivity;
import beldaro.com.comeddoctor.activities.LoginActivity;
import beldaro.com.comeddoctor.activities.SplashActivity;
import beldaro.com.comeddoctor.activities.SurveyActivity;
import beldaro.com.comeddoctor.activities.TabBarActivity;
import beldaro.com.comeddoctor.fragments.TabAllPatientsFragment;
import beldaro.com.comeddoctor.fragments.TabAppoitmentsFragment;
import beldaro.com.comeddoctor.fragments.TabDoctorConsultationsFragment;
import beldaro.com.comeddoctor.fragments.TabProfileFragment;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9–J15 and J35: the main tabs, from login. */
public class MainTabsJobsTest extends JobTestBase {

    /**
     * The screen under test. It is set by openTabs and reassigned by tests that start a fresh
     * TabBarActivity; page reads its fragment manager.
     */
    private TabBarActivity tabs;

    private void openTabs() throws Exception {
        loggedIn();
        tabs = start(TabBarActivity.class);
        waitForRow(TabAllPatientsFragment.class, "Burak Uçar");
    }

    /**
     * Returns the view of the first fragment of this class. If there is none, the AssertionError
     * names the missing page rather than failing later on a null view.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private String pageText(Class<? extends Fragment> cls) {
        return screenText(page(cls));
    }

    /**
     * On timeout the error is rethrown with the page's current text, so a failing run shows what
     * was listed instead.
     */
    private void waitForRow(Class<? extends Fragment> cls, String text) throws Exception {
        try {
            waitUntil(() -> pageText(cls).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + pageText(cls));
        }
    }

    private RecyclerView list(Class<? extends Fragment> cls) {
        return page(cls).findViewById(R.id.recycler);
    }

    /**
     * A list with no adapter yet counts as zero rows, so waits can poll before the first answer
     * has arrived.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void selectTab(int position) {
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    @Test
    public void doctorSpinnerListsTheAuthorizedUsersAndAPickListsThatDoctorsPatients() throws Exception {
        openTabs();
        Spinner doctors = tabs.findViewById(R.id.doctor_spinner);
        // The spinner fills to three doctors. Index 0 is the logged-in doctor, and indexes 1 and 2
        // are the other authorized users.
        waitUntil(() -> doctors.getAdapter().getCount() == 3);
        assertEquals("Dr. Ahmet Kaya", doctors.getSelectedItem());
        assertEquals("Dr. Elif Demir", doctors.getAdapter().getItem(1));

        doctors.setSelection(2, false); // a user's pick: setSelection(int) reports twice under Robolectric
        waitForRow(TabAllPatientsFragment.class, "Tuncay Oral");
        assertFalse(pageText(TabAllPatientsFragment.class).contains("Burak Uçar"));
        // Picking index 2 stores 103 as the selected personnel id, and the patient list then holds
        // only that doctor's patients.
        assertEquals("103", SharedPrefs.getValueString("PERSONNEL_SELECTED_ID"));

        // Starting the tabs again checks that the pick is kept: the list and the spinner come back
        // on the same doctor.
        tabs = start(TabBarActivity.class);
        waitForRow(TabAllPatientsFragment.class, "Tuncay Oral");
        Spinner restored = tabs.findViewById(R.id.doctor_spinner);
        waitUntil(() -> "Dr. Mehmet Öztürk".equals(restored.getSelectedItem()));
    }

    @Test
    public void aRefusedAppKeyShowsTheUpdateDialogInsteadOfTheList() throws Exception {
        // The server is given a different app key, so the app's key no longer matches and the
        // update dialog is expected.
        server.data.getAsJsonArray("appKeys").get(0).getAsJsonObject().addProperty("AppKey", "eski-surum");
        loggedIn();
        tabs = start(TabBarActivity.class);
        waitUntil(() -> shownDialog() != null);
        String shown = screenText(shownDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Uygulamayı Güncelleyin"));
        // No patient rows are loaded while the key is refused.
        assertEquals(0, rows(list(TabAllPatientsFragment.class)));

        answerDialog(true);
        // The positive answer starts the store page for this package and finishes the tabs.
        assertEquals("market://details?id=beldaro.com.comeddoctor", shadowOf(tabs).getNextStartedActivity().getDataString());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void patientListBySegmentSearchPageAndRefreshAndARowOpensItsFile() throws Exception {
        openTabs();
        RecyclerView list = list(TabAllPatientsFragment.class);
        // Row counts in turn: 4 in the first segment, 20 on the in-patient segment's first page,
        // and 22 once scrolling to row 19 fetches the next page.
        assertEquals(4, rows(list));
        clickText(tabs, "Yatan Hastalar");
        waitUntil(() -> rows(list) == 20);
        list.scrollToPosition(19);
        waitUntil(() -> rows(list) == 22);

        type(tabs, R.id.search_text, "Mustafa");
        // idleFor(500) gives the typed text time to go out as a search. The count then falls to
        // the single match, and clearing the text brings back the first page of 20.
        idleFor(500);
        waitUntil(() -> rows(list) == 1);
        assertTrue(pageText(TabAllPatientsFragment.class).contains("Mustafa Şahin"));
        type(tabs, R.id.search_text, "");
        idleFor(500);
        waitUntil(() -> rows(list) == 20);

        // Patient 1 is renamed on the server before pulling to refresh. The new name appears and
        // the count stays 20, which shows the page was reloaded, not appended.
        record("patients", "PatientId", 1).addProperty("Name", "Ayşe Yılmaz Kara");
        pullToRefresh(page(TabAllPatientsFragment.class).findViewById(R.id.swipeContainer));
        waitForRow(TabAllPatientsFragment.class, "Ayşe Yılmaz Kara");
        assertEquals(20, rows(list));

        // Row 0 is patient 1 after the refresh. Its intent carries the name, protocol 5001,
        // patient id 1 and CanBeOrder true.
        tapRow(list, 0);
        Intent file = shadowOf(tabs).getNextStartedActivity();
        assertEquals("Ayşe Yılmaz Kara", file.getStringExtra("NAME"));
        assertEquals(5001, file.getIntExtra("PROTOCOLID", 0));
        assertEquals(1, file.getIntExtra("PATIENT_ID", 0));
        assertTrue(file.getBooleanExtra("CanBeOrder", false));
    }

    @Test
    public void comingBackToThePatientListShowsItOnceAndFresh() throws Exception {
        loggedIn();
        // The screen is built with ActivityController, not start, so the test can drive its
        // lifecycle below.
        ActivityController<TabBarActivity> screen = Robolectric.buildActivity(TabBarActivity.class).setup();
        tabs = screen.get();
        waitForRow(TabAllPatientsFragment.class, "Burak Uçar");
        record("patients", "PatientId", 26).addProperty("Name", "Burak Uçar Kaya");
        // Leaving the screen and coming back must reload it exactly once: the renamed patient
        // appears and the count stays 4, not 8.
        screen.pause().stop().restart().start().resume();
        waitForRow(TabAllPatientsFragment.class, "Burak Uçar Kaya");
        assertEquals(4, rows(list(TabAllPatientsFragment.class)));
    }

    @Test
    public void appointmentsOfTodayAndOfADayPickedOnTheStrip() throws Exception {
        openTabs();
        selectTab(1);
        RecyclerView list = list(TabAppoitmentsFragment.class);
        // The day shown first lists four appointments; tomorrow's list below has two.
        waitUntil(() -> rows(list) == 4);
        assertTrue(pageText(TabAppoitmentsFragment.class).contains("Burak Uçar"));
        assertTrue(pageText(TabAppoitmentsFragment.class).contains("09:30"));

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Each day button on the strip is tagged with its date as yyyy/MM/dd, so tomorrow's button
        // is found by its formatted tag.
        page(TabAppoitmentsFragment.class).findViewWithTag(new SimpleDateFormat("yyyy/MM/dd").format(tomorrow.getTime())).performClick();
        waitForRow(TabAppoitmentsFragment.class, "Ayşe Yılmaz");
        assertEquals(2, rows(list));
        assertTrue(pageText(TabAppoitmentsFragment.class).contains("10:00"));
    }

    @Test
    public void betweenMidnightAndFourTheFirstListIsOfTheHighlightedDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Moves the default zone so that local time falls between 02:00 and 02:59. Example: at
        // 10:xx UTC, floorMod(2 - 10, 24) is 16; that is above 14, so it becomes -8 and local time
        // is 02:xx at UTC-8. Offsets 0 to 14 are used as they are and 15 to 23 become -9 to -1,
        // which stays within the range ZoneOffset accepts.
        int offset = Math.floorMod(2 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        try {
            openTabs();
            selectTab(1);
            RecyclerView list = list(TabAppoitmentsFragment.class);
            waitUntil(() -> list.getAdapter() != null);
            String first = screenText(list);
            RecyclerView.Adapter<?> shown = list.getAdapter();
            View day = page(TabAppoitmentsFragment.class).findViewById(R.id.scrollview_container);
            View highlighted = null;
            // Scans the strip's touchables for the selected one, the highlighted day. If more than
            // one is selected, the last one wins.
            for (View button : day.getTouchables()) {
                if (button.isSelected()) {
                    highlighted = button;
                }
            }
            highlighted.performClick();
            // Once the click's list replaces the first adapter, the two texts must match: the
            // first list shown is the highlighted day's.
            waitUntil(() -> list.getAdapter() != shown);
            assertEquals(first, screenText(list));
        } finally {
            // The default zone is restored even when an assertion fails, so later tests run in the
            // normal zone.
            TimeZone.setDefault(zone);
        }
    }

    /** Adds this many copies of the fourth consultation request, with ids from 10 on. */
    private void addRequests(int count) {
        // Each copy is parsed again from the fourth record's JSON, so setting its Id leaves the
        // source record and the earlier copies unchanged. The ids run from 10 to 10 + count - 1;
        // for example, count 20 gives 10 to 29.
        JsonArray all = server.data.getAsJsonArray("consultations");
        for (int id = 10; id < 10 + count; id++) {
            JsonObject copy = new JsonParser().parse(all.get(3).toString()).getAsJsonObject();
            copy.addProperty("Id", id);
            all.add(copy);
        }
    }

    private RecyclerView openInbox() throws Exception {
        openTabs();
        selectTab(2);
        // The inbox is ready once a row shows the waiting status text; only then is its list
        // returned.
        waitForRow(TabDoctorConsultationsFragment.class, "Cevap Bekliyor");
        return list(TabDoctorConsultationsFragment.class);
    }

    private static int iconOf(SurveyActivity survey, String option) {
        View row = rowWithText(survey.getWindow().getDecorView(), option);
        // The checkbox background is compared by the drawable resource it was created from, which
        // tells the selected icon from the unselected one.
        return shadowOf(row.findViewById(R.id.checkbox).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anAppointmentWithAnAnamnesisOpensItsSurveyResult() throws Exception {
        openTabs();
        selectTab(1);
        waitForRow(TabAppoitmentsFragment.class, "Burak Uçar");
        RecyclerView list = list(TabAppoitmentsFragment.class);
        // Tapping row 1 starts no activity, while row 0 opens the survey.
        tapRow(list, 1);
        assertNull(shadowOf(tabs).getNextStartedActivity());

        tapRow(list, 0);
        SurveyActivity survey = next(tabs, SurveyActivity.class);
        waitForText(survey, "Baş Ağrısı Ön Değerlendirme");
        String shown = screenText(survey);
        for (String text : new String[]{"Burak Uçar", "Randevu öncesi, hasta tarafından", "Ağrının Özellikleri",
                "Ağrı ne sıklıkla oluyor?", "Haftada bir", "Her gün"}) {
            assertTrue(text + " in:\n" + shown, shown.contains(text));
        }
        assertEquals(R.drawable.selected_icon, iconOf(survey, "Her gün"));
        assertEquals(R.drawable.unselected_icon, iconOf(survey, "Haftada bir"));
        RecyclerView answers = survey.findViewById(R.id.recycler);
        // Scrolling to the last answer makes its row bind, so its text can only be found after
        // this scroll.
        answers.scrollToPosition(rows(answers) - 1);
        waitForText(survey, "Sabahları daha şiddetli oluyor, ışıktan rahatsız oluyorum.");

        // Scrolled back up while a pull-to-refresh is still loading.
        pullToRefresh(survey.findViewById(R.id.swipeContainer));
        // Scrolling back up while the refresh is loading must still show the top question.
        answers.scrollBy(0, -5000);
        waitForText(survey, "Ağrı ne sıklıkla oluyor?");
    }

    private void sendInFooter(DoctorConsultationDetailActivity detail, String text) throws Exception {
        type(detail, R.id.update_edit_text, text);
        detail.findViewById(R.id.send_button).performClick();
        waitUntil(() -> detail.findViewById(R.id.edit_footer_layout).getVisibility() == View.GONE);
        waitForText(detail, text);
    }

    @Test
    public void consultationInboxPagesOpensARequestAndDeletesOneBySwipe() throws Exception {
        // The 4 records plus 20 copies give 24 requests. The first page holds 20, and scrolling to
        // row 19 loads the remaining 4.
        addRequests(20);
        String day = LocalDate.now().minusDays(4).toString();
        // Consultation 3's request date is moved four days back, so that date text appears in its
        // row, which waitForRow looks for.
        record("consultations", "Id", 3).addProperty("RequestDate", day);
        RecyclerView list = openInbox();
        waitForRow(TabDoctorConsultationsFragment.class, day);
        assertEquals(20, rows(list));
        list.scrollToPosition(19);
        waitUntil(() -> rows(list) == 24);
        // After the second page arrives the list stays scrolled and does not jump back to the top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        list.scrollToPosition(0);
        idle();

        // Row 1 is consultation 2. The confirmed swipe deletes it on the server and leaves 23
        // rows.
        swipeRow(list, 1, true);
        assertTrue(screenText(shownDialog().getWindow().getDecorView()).contains("Konsültasyon isteği silinsin mi?"));
        answerDialog(true);
        waitUntil(() -> rows(list) == 23);
        assertNull(record("consultations", "Id", 2));

        tapRow(list, 0);
        DoctorConsultationDetailActivity detail = next(tabs, DoctorConsultationDetailActivity.class);
        waitForText(detail, "Pnömoni tedavisine yanıtsız hastada antibiyotik değişikliği için görüşünüzü rica ederim.");
        assertTrue(screenText(detail).contains("Cemal Keskin"));
    }

    @Test
    public void aRequestDeletedOnItsDetailScreenLeavesTheInboxAtOnce() throws Exception {
        // The 4 records plus 10 copies give 14 rows; after the delete on the detail screen, 13
        // remain.
        addRequests(10);
        RecyclerView list = openInbox();
        tapRow(list, 1);
        DoctorConsultationDetailActivity detail = next(tabs, DoctorConsultationDetailActivity.class);
        waitForText(detail, "Hatice Çelik");
        swipeRow(detail.findViewById(R.id.recycler), 0, true);
        answerDialog(true);
        waitUntil(detail::isFinishing);
        assertNull(record("consultations", "Id", 2));

        // Back on the inbox, the user scrolls before the reload has answered.
        shadowOf(tabs).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The scroll happens before the reload has answered, and the count must still settle at
        // 13.
        list.scrollBy(0, 5000);
        waitUntil(() -> rows(list) == 13);
    }

    @Test
    public void aRequestToOneselfIsEditedThenAnsweredAndTheAnswerEdited() throws Exception {
        // Consultation 2 is addressed to the logged-in doctor (101) and left unanswered, so one
        // screen can edit both the request and an answer.
        record("consultations", "Id", 2).addProperty("ResponseDoctorId", 101);
        record("consultations", "Id", 2).remove("Response"); // sent as null: no answer yet
        loggedIn();
        DoctorConsultationDetailActivity detail = start(DoctorConsultationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorConsultationDetailActivity.class).putExtra("CONSULTATION_ID", 2));
        waitForText(detail, "Hatice Çelik");
        // The first tap closes the footer of the answer, the second opens it with the request.
        detail.findViewById(R.id.request_edit_button).performClick();
        detail.findViewById(R.id.request_edit_button).performClick();
        // Not sendInFooter: the footer opens again at once, for the answer.
        type(detail, R.id.update_edit_text, "Ekokardiyografi rica olunur.");
        detail.findViewById(R.id.send_button).performClick();
        // The test waits on the server record rather than the screen, because the footer opens
        // again at once.
        waitUntil(() -> record("consultations", "Id", 2).get("Request").getAsString().equals("Ekokardiyografi rica olunur."));
        waitForText(detail, "Ekokardiyografi rica olunur.");
        waitUntil(() -> detail.findViewById(R.id.edit_footer_layout).getVisibility() == View.VISIBLE);
        sendInFooter(detail, "Ekokardiyografi normal.");
        assertEquals("Ekokardiyografi normal.", record("consultations", "Id", 2).get("Response").getAsString());
        detail.findViewById(R.id.response_edit_button).performClick();
        sendInFooter(detail, "Ekokardiyografi normal, EF %60.");
        assertEquals("Ekokardiyografi normal, EF %60.", record("consultations", "Id", 2).get("Response").getAsString());
        assertEquals("Ekokardiyografi rica olunur.", record("consultations", "Id", 2).get("Request").getAsString());
    }

    @Test
    public void aRefusedDeleteKeepsTheRequestAndShowsTheServersReason() throws Exception {
        RecyclerView list = openInbox();
        // An answer is set on the server after the inbox has loaded, so the server refuses the
        // delete.
        record("consultations", "Id", 2).addProperty("Response", "Ekokardiyografi normal.");
        swipeRow(list, 1, true);
        answerDialog(true);
        // The server's reason shows on the inbox page, the row count stays 4 and the record is
        // kept.
        waitForRow(TabDoctorConsultationsFragment.class, "Bu konsültasyon silinemez.");
        assertEquals(4, rows(list));
        assertNotNull(record("consultations", "Id", 2));
    }

    @Test
    public void aConsultationIsAnsweredAndTheAnswerAndAnOwnRequestEdited() throws Exception {
        RecyclerView list = openInbox();

        tapRow(list, 0);
        DoctorConsultationDetailActivity detail = next(tabs, DoctorConsultationDetailActivity.class);
        waitForText(detail, "Cemal Keskin");
        // For another doctor's request, the answer footer is open at once and the request edit
        // button is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_footer_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.request_edit_button).getVisibility());
        sendInFooter(detail, "Seftriakson ve klaritromisin başlanmasını öneririm.");
        assertEquals("Seftriakson ve klaritromisin başlanmasını öneririm.", record("consultations", "Id", 1).get("Response").getAsString());

        // Once the request is answered, the response edit button appears and opens the footer for
        // a changed answer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.response_edit_button).getVisibility());
        detail.findViewById(R.id.response_edit_button).performClick();
        sendInFooter(detail, "Seftriakson başlanmasını öneririm.");
        assertEquals("Seftriakson başlanmasını öneririm.", record("consultations", "Id", 1).get("Response").getAsString());

        // Row 1 is consultation 2, the logged-in doctor's own request, so its request edit button
        // is usable.
        tapRow(list, 1);
        DoctorConsultationDetailActivity own = next(tabs, DoctorConsultationDetailActivity.class);
        waitForText(own, "Hatice Çelik");
        own.findViewById(R.id.request_edit_button).performClick();
        sendInFooter(own, "Ekokardiyografi rica olunur.");
        assertEquals("Ekokardiyografi rica olunur.", record("consultations", "Id", 2).get("Request").getAsString());
    }

    @Test
    public void profileShowsTheDoctorAndLogOutLeadsToLoginAlsoAfterARestart() throws Exception {
        openTabs();
        selectTab(3);
        String shown = pageText(TabProfileFragment.class);
        // The profile page shows the logged-in user's hospital, doctor name and phone.
        assertTrue(shown, shown.contains("Şifa Eğitim ve Araştırma Hastanesi") && shown.contains("Dr. Ahmet Kaya")
                && shown.contains("05321112233"));

        clickText(tabs, "Çıkış Yap");
        next(tabs, LoginActivity.class);
        assertTrue(tabs.isFinishing());
        // A new splash screen after log-out leads to login, so the log-out holds past a restart.
        // idleFor(1000) lets the splash screen's queued work run first.
        SplashActivity splash = start(SplashActivity.class);
        idleFor(1000);
        next(splash, LoginActivity.class);
    }
}
