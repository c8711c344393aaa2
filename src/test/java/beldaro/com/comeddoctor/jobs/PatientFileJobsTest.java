/*
 * Robolectric tests that drive the patient detail screen against a fake server, whose data is a
 * JSON object of arrays that each test can grow with add or change through record. Each test opens
 * a patient file through the base class, switches section with choose, then waits for rendered
 * text and checks both the screen and the server's records. The list and rows helpers read the
 * recycler inside the fragment container, so they need a section fragment to be shown first.
 * Records must be added before the file is opened, or before a pull-to-refresh, for the screen to
 * see them.
 */
package beldaro.com.comeddoctor.jobs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.NewObservationActivity;
import beldaro.com.comeddoctor.activities.TabBarActivity;
import beldaro.com.comeddoctor.adapters.PatientAdapter;
import beldaro.com.comeddoctor.fragments.RadiologyFragment;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16–J21: the patient file's info, lab results, radiology, observation notes and consultations. */
public class PatientFileJobsTest extends JobTestBase {

    /**
     * Looks up the fragment container first and the recycler inside it, so the shown section's
     * list is found rather than any other recycler in the activity; with no such fragment shown
     * this throws a NullPointerException.
     */
    private static RecyclerView list(Activity file) {
        return file.findViewById(R.id.fragment_container).findViewById(R.id.recycler);
    }

    private static int rows(Activity file) {
        // Counts the adapter's items, not the laid-out views, so rows scrolled off screen are
        // included and a loaded second page raises the count (20 to 31 in the lab test).
        return list(file).getAdapter().getItemCount();
    }

    /** Adds a record to the server's data: key/value pairs. */
    private void add(String table, Object... pairs) {
        // The pairs alternate key and value: a Number value is stored as a JSON number, and any
        // other value is cast to String, so a value of another type throws ClassCastException and
        // an odd-length array throws ArrayIndexOutOfBoundsException at pairs[i + 1].
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        // The table's array must already exist in the server data; the record is appended at its
        // end.
        server.data.getAsJsonArray(table).add(o);
    }

    /** Presses "Evet" on the shown confirm dialog, after checking its question. */
    private void confirm(String question) {
        // Takes the first TextView found in the dialog's window as the question, so the check
        // depends on that view coming first in textViews' order.
        assertEquals(question, textViews(shownDialog().getWindow().getDecorView()).get(0).getText().toString());
        answerDialog(true);
    }

    /** Scrolls the list to its end, so that the next page is asked for. */
    private void scrollDown(RecyclerView list) {
        // 100000 pixels is more than any list's height, so this always reaches the end; idle then
        // lets the page request and its binding run.
        list.scrollBy(0, 100000);
        idle();
    }

    /**
     * The array's order fixes each position in the string built by shownActions, e.g. "011010"
     * means only new_laboratory, new_scanning and new_consultation are visible.
     */
    private static final int[] ACTIONS = {R.id.new_order, R.id.new_laboratory, R.id.new_scanning,
            R.id.new_observation, R.id.new_consultation, R.id.discharge};

    private static String shownActions(DetailActivity file) {
        StringBuilder sb = new StringBuilder();
        for (int id : ACTIONS) {
            sb.append(file.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return sb.toString();
    }

    /** The patient list's row of this name (the appointments tab may show the name too). */
    private static View patientRow(Activity tabs, String name) {
        for (TextView v : textViews(tabs.getWindow().getDecorView())) {
            View row = rowWithText(v, name);
            // Keeps only a row whose parent recycler uses a PatientAdapter, which skips a match
            // with the same name in another tab's list.
            if (row != null && ((RecyclerView) row.getParent()).getAdapter() instanceof PatientAdapter) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void patientInfoShowsTheHeaderTheExaminationAndOnlyTheAllowedActions() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        waitForText(file, "Sağ akciğer alt zonda ral");
        String shown = screenText(file);
        assertTrue(shown, shown.contains("Kadın\n(") && shown.contains("5001") && shown.contains("Yatan Hasta")
                && shown.contains("Dr. Ahmet Kaya") && shown.contains("Tansiyon\n130/80 mmHg"));
        // An inpatient shows all six actions.
        assertEquals("111111", shownActions(file));

        // An outpatient may not get orders, notes or a discharge.
        TabBarActivity tabs = start(TabBarActivity.class);
        // The patient list loads asynchronously, so the row is polled for before it is tapped.
        waitUntil(() -> patientRow(tabs, "Burak Uçar") != null);
        tapRow(patientRow(tabs, "Burak Uçar"), "Burak Uçar");
        DetailActivity outpatient = next(tabs, DetailActivity.class);
        waitForText(outpatient, "Üç gündür süren baş ağrısı");
        assertTrue(screenText(outpatient).contains("6026"));
        assertEquals("011010", shownActions(outpatient));
    }

    @Test
    public void labResultsFilterSearchExpandAndDeleteForGood() throws Exception {
        // Twenty extra records with ids 201 to 220 and one per day, so the unfiltered list holds
        // more than a first page: 20 rows at first and 31 after scrolling down.
        for (int i = 1; i <= 20; i++) {
            add("labProcesses", "Id", 200 + i, "ProtocolId", 4001, "TestId", 1, "Date", String.format("2020-01-%02dT08:00:00", i), "Result", "90");
        }
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.laboratory_results));
        waitForText(file, "Böbrek Fonksiyon Testleri");

        type(file, R.id.search_text, "Hemo");
        // Advances the clock by 600 ms before waiting, so a search that runs after a delay gets
        // its turn.
        idleFor(600);
        // Two rows match "Hemo"; Glukoz must be filtered out.
        waitUntil(() -> rows(file) == 2);
        assertFalse(screenText(file).contains("Glukoz"));
        tapRow(file, "Hemogram");
        waitForText(file, "11.9 g/dL");
        assertTrue(screenText(file).contains("Hemoglobin"));
        // A second tap on the same row collapses it, which hides its test lines again.
        tapRow(file, "Hemogram");
        waitUntil(() -> !screenText(file).contains("Hemoglobin"));
        type(file, R.id.search_text, "");
        idleFor(600);
        waitUntil(() -> rows(file) == 20);

        // The filters start again from the first page, also after a second page was loaded.
        scrollDown(list(file));
        // The second page has loaded: 31 rows in all.
        waitUntil(() -> rows(file) == 31);
        // A filter loads from the first page again, so the count drops to the filtered total
        // instead of growing from 31.
        clickText(file, "Bekleyen");
        waitUntil(() -> rows(file) == 2);
        String shown = screenText(file);
        assertTrue(shown, shown.contains("CRP") && shown.contains("Hemogram") && !shown.contains("Glukoz"));
        clickText(file, "Onaylanan");
        waitUntil(() -> rows(file) == 20);
        assertTrue(screenText(file).contains("Böbrek Fonksiyon Testleri"));
        clickText(file, "Bekleyen");
        waitUntil(() -> rows(file) == 2);

        // Swipes the first pending row, which holds CRP, to bring up the delete question.
        swipeRow(list(file), 0, true);
        confirm("Laboratuvar isteği silinsin mi?");
        waitUntil(() -> !screenText(file).contains("CRP"));
        // Checks the server record itself is gone, not only the row on screen.
        assertNull(record("labProcesses", "Id", 9));
        // Expanding another row after the delete must not bring the deleted entry back.
        tapRow(file, "Hemogram");
        waitForText(file, "Hemoglobin");
        assertFalse(screenText(file).contains("CRP"));
    }

    @Test
    public void aRefusedLabDeleteShowsTheServersReasonAndKeepsTheRow() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.laboratory_results));
        waitForText(file, "Glukoz");
        clickText(file, "Bekleyen");
        waitUntil(() -> rows(file) == 2);
        swipeRow(list(file), 0, true);
        // Its result comes in while the question is shown.
        record("labProcesses", "Id", 9).addProperty("Result", "12");
        confirm("Laboratuvar isteği silinsin mi?");
        // The server's refusal text is shown, and both the row and the record remain.
        waitForText(file, "Sonuçlanmış tetkik silinemez.");
        assertTrue(screenText(file).contains("CRP"));
        assertNotNull(record("labProcesses", "Id", 9));
    }

    @Test
    public void aLabTestOpensItsHistoryWithAChartOnlyWhenItHasAReferenceValue() throws Exception {
        // A record with a text result for the same test, so its history holds a value that is not
        // a number.
        add("labProcesses", "Id", 300, "ProtocolId", 5001, "TestId", 11, "Date", "2030-01-01T08:00:00", "Result", "Üreme yok");
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.laboratory_results));
        waitForText(file, "CRP");
        tapRow(file, "CRP");
        // CRP's history lists both of its results.
        waitForText(file, "86 mg/L");
        assertTrue(screenText(file).contains("42 mg/L"));
        assertEquals(View.VISIBLE, file.findViewById(R.id.chart_view).getVisibility());
        // BarChart keeps its data in a private field, read here by reflection to count the bars:
        // two results give two entries.
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        assertEquals(2, ((BarData) data.get(file.findViewById(R.id.chart))).dataSet.entries.size());

        file.onBackPressed();
        waitForText(file, "İdrar Kültürü");
        clickText(file, "Onaylanan");
        waitUntil(() -> rows(file) == 10);
        tapRow(file, "İdrar Kültürü");
        // An empty reference value prints only the "ref:" label, and then the chart stays hidden.
        waitForText(file, "ref:  ");
        assertEquals(View.GONE, file.findViewById(R.id.chart_view).getVisibility());

        // Back keeps the filter, and its highlight.
        file.onBackPressed();
        waitUntil(() -> rows(file) == 10);
        // Checks the fill color of the lab_all button after back, which shows its highlight state
        // was kept along with the filter.
        assertEquals(Color.WHITE, ((GradientDrawable) file.findViewById(R.id.lab_all).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aLabRequestWithoutADateShowsNoneInItsRowOrItsTests() throws Exception {
        // A dated request for another patient, so its date appears both in its row and in its
        // expanded tests.
        add("labProcesses", "Id", 400, "ProtocolId", 5003, "GroupId", 100, "Date", "2020-01-05T08:00:00");
        DetailActivity file = openPatientFile("Hatice Çelik");
        choose(file, file.getString(R.string.laboratory_results));
        waitForText(file, "Hemogram");
        tapRow(file, "Hemogram");
        waitForText(file, "Hemoglobin");
        // The date shows as day/month/year.
        assertTrue(screenText(file).contains("05/01/2020"));

        // Dropping the date on the server and pulling to refresh tests the dateless case on the
        // same row.
        record("labProcesses", "Id", 400).remove("Date");
        SwipeRefreshLayout swipe = file.findViewById(R.id.fragment_container).findViewById(R.id.swipeContainer);
        pullToRefresh(swipe);
        // Waits for both the spinner to stop and the single row, so the old list isn't read.
        waitUntil(() -> !swipe.isRefreshing() && rows(file) == 1);
        assertFalse(screenText(file).contains("05/01/2020"));
        tapRow(file, "Hemogram");
        waitForText(file, "Hemoglobin");
        assertFalse(screenText(file).contains("05/01/2020"));
    }

    /**
     * Opens the row's swipe menu without animation and clicks its delete view; unlike the other
     * sections no confirm dialog follows. findViewByPosition returns null for a row that isn't
     * laid out, which would throw here.
     */
    private void deleteRadiologyRow(DetailActivity file, int position) {
        View row = list(file).getLayoutManager().findViewByPosition(position);
        ((SwipeLayout) row.findViewById(R.id.swipe)).open(false);
        idle();
        row.findViewById(R.id.tvDelete).performClick();
        idle();
    }

    @Test
    public void radiologyOpensAReadyReportAndDeletesRequests() throws Exception {
        // An empty description gives a request without a report.
        add("workupProcesses", "Id", 9, "ProtocolId", 5001, "WorkupId", 1, "BodyRegionId", 3, "DoctorId", 101,
                "Date", "2020-01-01T08:00:00", "Description", "");
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.radiology_results));
        waitForText(file, "Tüm Batın USG - Abdomen");

        clickText(file, "Toraks BT - Toraks");
        waitForText(file, "Sağ alt lobda gerilemekte olan pnömonik infiltrasyon. Plevral efüzyon yok.");
        assertTrue(screenText(file).contains("Dr. Can Yıldız"));
        file.onBackPressed();
        waitForText(file, "Tüm Batın USG - Abdomen");

        deleteRadiologyRow(file, 0);
        // Deleting position 0 removes the record with id 3 on the server.
        waitUntil(() -> record("workupProcesses", "Id", 3) == null);
        assertFalse(screenText(file).contains("Tüm Batın USG - Abdomen"));
        // The rows below the deleted one now sit one place higher.
        deleteRadiologyRow(file, 2);
        waitUntil(() -> record("workupProcesses", "Id", 9) == null);
        // Two of the four rows remain.
        assertEquals(2, rows(file));

        // A new request moves the ready rows down; its row, without a report, opens nothing.
        add("workupProcesses", "Id", 10, "ProtocolId", 5001, "WorkupId", 4, "BodyRegionId", 4, "DoctorId", 101,
                "Date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L)), "Description", "");
        // The new request is dated now plus 86400000 ms, one day ahead, so it sorts above the
        // ready rows after this refresh.
        SwipeRefreshLayout swipe = file.findViewById(R.id.fragment_container).findViewById(R.id.swipeContainer);
        pullToRefresh(swipe);
        waitUntil(() -> !swipe.isRefreshing() && rows(file) == 3);
        clickText(file, "Tüm Batın USG - Abdomen");
        idle();
        // Tapping a ready row here opens nothing, since the radiology list fragment stays in the
        // container.
        assertTrue(file.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RadiologyFragment);
    }

    @Test
    public void aFailedRadiologyRefreshShowsTheErrorAndStopsTheSpinner() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.radiology_results));
        waitForText(file, "Tüm Batın USG - Abdomen");
        // An access token the server doesn't accept makes the refresh fail with 401.
        SharedPrefs.setValue("ACCESS_TOKEN", "gecersiz");
        SwipeRefreshLayout swipe = file.findViewById(R.id.fragment_container).findViewById(R.id.swipeContainer);
        pullToRefresh(swipe);
        waitForText(file, "401 Unauthorized");
        // The spinner must stop on failure too, not only on success.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void observationNotesByRoleDeleteAndEditAfterPaging() throws Exception {
        for (int i = 1; i <= 20; i++) {
            // The day of month is 21 - i, so higher ids get earlier days and sort lower in a
            // newest-first list.
            add("observations", "Id", 100 + i, "ProtocolId", 5001, "PersonnelId", 101, "Note", "Ek not " + i,
                    "Date", String.format("2020-01-%02dT08:00:00", 21 - i));
        }
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.observation_notes));
        waitForText(file, "Ateşi düştü, CRP geriliyor. Oral alıma geçildi.");
        // The role tabs filter notes: the nurse's note shows and the doctor's is hidden.
        clickText(file, "Hemşire");
        waitForText(file, "Gece uykusu rahat geçti, yeni şikayeti yok.");
        assertFalse(screenText(file).contains("Ateşi düştü"));
        clickText(file, "Doktor");
        waitForText(file, "Ateşi düştü, CRP geriliyor. Oral alıma geçildi.");

        // Another doctor's note can't be edited.
        tapRow(file, "Nöbet vizitinde saturasyon %93, oksijen desteği sürdürüldü.");
        // No activity is started for a note by another doctor.
        assertNull(shadowOf(file).getNextStartedActivity());

        swipeRow(list(file), 0, true);
        confirm("Gözlem notu silinsin mi?");
        waitUntil(() -> !screenText(file).contains("Ateşi düştü"));
        // The swiped note's server record, id 3, is removed.
        assertNull(record("observations", "Id", 3));

        scrollDown(list(file));
        // More than 19 rows means a further page loaded after the delete.
        waitUntil(() -> rows(file) > 19);
        // Scrolls back to the top so the row to edit is laid out and can be tapped.
        list(file).scrollBy(0, -100000);
        idle();
        tapRow(file, "Genel durumu orta, ateşi 38.4. Antibiyotik tedavisi başlandı.");
        // The tap on one's own note opens the editor with the note's text filled in.
        NewObservationActivity edit = next(file, NewObservationActivity.class);
        assertEquals("Genel durumu orta, ateşi 38.4. Antibiyotik tedavisi başlandı.",
                ((EditText) edit.findViewById(R.id.note)).getText().toString());
        type(edit, R.id.note, "Genel durumu iyi, ateşi yok.");
        edit.findViewById(R.id.save_note).performClick();
        // Returns the editor's result to the file, which reloads the list and shows the
        // confirmation text.
        handBack(file, edit);
        waitForText(file, "Genel durumu iyi, ateşi yok.");
        assertTrue(screenText(file).contains("Gözlem Notunuz Güncellendi"));
    }

    @Test
    public void aConsultationOpensInTheFileAndIsDeletedFromThere() throws Exception {
        // Without a Response property the record has no answer.
        add("consultations", "Id", 9, "ProtocolId", 5001, "RequestDoctorId", 101, "ResponseDoctorId", 103,
                "Request", "Çarpıntı için kardiyoloji görüşü rica olunur.", "RequestDate", "2020-01-01T09:00:00"); // no answer: sent as null
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.consultation_requests));
        waitForText(file, "Baş ağrısı ve konfüzyon tarifleyen hastada nörolojik değerlendirme rica olunur.");
        tapRow(file, "Çarpıntı için kardiyoloji görüşü rica olunur.");
        // Tapping a consultation shows it alone, hiding the other one.
        waitUntil(() -> screenText(file).contains("Çarpıntı için") && !screenText(file).contains("Baş ağrısı ve konfüzyon"));

        swipeRow(list(file), 0, true);
        confirm("Konsültasyon silinsin mi?");
        // After the delete the list goes back to showing the remaining consultation.
        waitForText(file, "Baş ağrısı ve konfüzyon tarifleyen hastada nörolojik değerlendirme rica olunur.");
        assertFalse(screenText(file).contains("Çarpıntı"));
        // The server record is removed as well.
        assertNull(record("consultations", "Id", 9));
    }

    @Test
    public void anEditedRequestThenItsAnswerAndTheAnswersEditGoWhereTheyBelong() throws Exception {
        // The same doctor both requested and must answer, with an empty answer, so the file opens
        // with the answer footer shown.
        add("consultations", "Id", 9, "ProtocolId", 5001, "RequestDoctorId", 101, "ResponseDoctorId", 101,
                "Request", "Yatış sonrası kendi değerlendirmem.", "RequestDate", "2020-01-01T09:00:00", "Response", "");
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, file.getString(R.string.consultation_requests));
        waitForText(file, "Yatış sonrası kendi değerlendirmem.");
        tapRow(file, "Yatış sonrası kendi değerlendirmem.");
        waitUntil(() -> file.findViewById(R.id.request_edit_button) != null && file.findViewById(R.id.request_edit_button).isShown());
        // The answer footer is open: the first tap closes it, the second opens it on the request.
        file.findViewById(R.id.request_edit_button).performClick();
        file.findViewById(R.id.request_edit_button).performClick();
        type(file, R.id.update_edit_text, "Yatış sonrası değerlendirme.");
        file.findViewById(R.id.send_button).performClick();
        waitForText(file, "Konsültasyon İsteği Başarıyla Değiştirildi");
        // The edit changes the request on the server.
        assertEquals("Yatış sonrası değerlendirme.", record("consultations", "Id", 9).get("Request").getAsString());

        // The reload opens the answer footer again.
        waitUntil(() -> file.findViewById(R.id.edit_footer_layout).isShown());
        type(file, R.id.update_edit_text, "Takip yeterli.");
        file.findViewById(R.id.send_button).performClick();
        waitUntil(() -> file.findViewById(R.id.response_edit_button) != null && file.findViewById(R.id.response_edit_button).isShown());
        // The answer is saved into Response while the request keeps its edited text.
        assertEquals("Takip yeterli.", record("consultations", "Id", 9).get("Response").getAsString());
        assertEquals("Yatış sonrası değerlendirme.", record("consultations", "Id", 9).get("Request").getAsString());

        // Editing the answer reuses the same footer text field and send button.
        file.findViewById(R.id.response_edit_button).performClick();
        type(file, R.id.update_edit_text, "Takip yeterli, kontrol bir haftada.");
        file.findViewById(R.id.send_button).performClick();
        // Polls the server record, since the send completes asynchronously.
        waitUntil(() -> "Takip yeterli, kontrol bir haftada.".equals(record("consultations", "Id", 9).get("Response").getAsString()));
    }
}
