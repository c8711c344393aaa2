/*
 * Robolectric tests for the patient file's record tabs in DetailActivity (surgery notes, the order
 * list, visit history and prescriptions), run against a fake server whose JSON lists in
 * server.data the tests edit. Data edited before openPatientFile is what a tab loads first; edits
 * made later show only after refresh, which pulls the list down and waits for its spinner to stop.
 * Some tests swap ACCESS_TOKEN in SharedPrefs for an invalid one to force a failed load, then put
 * the saved token back. The day helper gives the dd/MM/yyyy headers that orders and prescriptions
 * are grouped under, counted from today.
 */
package beldaro.com.comeddoctor.jobs;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.StopOrderActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22–J26: the patient file's surgery notes, orders, visit history and prescriptions. */
public class PatientRecordsJobsTest extends JobTestBase {

    /**
     * Formats the current time moved by fromToday whole days as dd/MM/yyyy, the form the day
     * headers are matched against; day(-2) is the date two days back. The long literal makes
     * fromToday * 86400000L a long product, so it cannot overflow int.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /**
     * Gives null when the shown fragment has no recycler, which the visit history test relies on
     * after an epicrisis replaces the list.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /**
     * swipeRow takes an adapter position, so the row showing this text is turned into its position
     * here.
     */
    private static int rowOf(RecyclerView list, String text) {
        return list.getChildAdapterPosition(rowWithText(list, text));
    }

    /**
     * The tests change this object to change what the server serves (order 6 losing its Times),
     * and they expect null once the order is deleted.
     */
    private JsonObject order(int id) {
        return record("orders", "Id", id);
    }

    /** Adds n copies of one of patient 1's old records, dated 2019-01-01 … 2019-01-n. */
    private void addOld(String kind, String idKey, int modelId, int n) {
        for (int i = 1; i <= n; i++) {
            // Round-tripping through JSON text gives a deep copy, so setting the copy's id and
            // date leaves the source record as it was.
            JsonObject copy = new JsonParser().parse(record(kind, idKey, modelId).toString()).getAsJsonObject();
            copy.addProperty(idKey, 9000 + i);
            // %02d pads the day, so i = 5 gives 2019-01-05T10:00:00; n must stay at most 31 for
            // every day to exist.
            copy.addProperty("Date", String.format("2019-01-%02dT10:00:00", i));
            server.data.getAsJsonArray(kind).add(copy);
        }
    }

    private void scrollToEnd(RecyclerView list) {
        // In the paging tests, showing the last position is what makes the list fetch its next
        // page; the item count grows only after this.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Pulls the list down, and waits until its spinner stops. */
    private void refresh(Activity activity) throws Exception {
        SwipeRefreshLayout pull = activity.findViewById(R.id.swipeContainer);
        pullToRefresh(pull);
        // Waiting for the spinner rather than idling once lets the server's answer land before the
        // caller checks counts or text.
        waitUntil(() -> !pull.isRefreshing());
    }

    @Test
    public void surgeryNotesShowTheReportAndAllOperationsOpenAReadyOne() throws Exception {
        DetailActivity file = openPatientFile("Mustafa Şahin");
        // The real token is kept so it can be restored after the deliberately failed load.
        String token = SharedPrefs.getValueString("ACCESS_TOKEN");
        // An invalid token makes the notes request fail, and the server's 401 text is what the
        // screen shows.
        SharedPrefs.setValue("ACCESS_TOKEN", "gecersiz");
        choose(file, "Ameliyat Notları");
        waitForText(file, "401 Unauthorized");
        // Until the notes load, all operations has no patient to open.
        file.findViewById(R.id.all_operations_layout).performClick();
        idle();
        // With the token back, refresh retries the same request; the link's count (3) comes from
        // the loaded operations.
        SharedPrefs.setValue("ACCESS_TOKEN", token);
        refresh(file);
        waitForText(file, "Tüm Operasyonlarını Gör (3)");
        assertTrue(screenText(file).contains("Kalot üçgeni diseke edildi"));

        // All operations lists each operation with a leading '*'. Tapping Diren çekilmesi keeps
        // the list on screen, while Apendektomi opens its note.
        clickText(file, "Tüm Operasyonlarını Gör (3)");
        waitForText(file, "* Apendektomi");
        String shown = screenText(file);
        assertTrue(shown, shown.contains("* Diren çekilmesi") && shown.contains("* Laparoskopik kolesistektomi"));
        tapRow(file, "* Diren çekilmesi");
        assertTrue(screenText(file).contains("* Apendektomi"));
        tapRow(file, "* Apendektomi");
        waitForText(file, "McBurney insizyonu");
    }

    @Test
    public void ordersAreGroupedByDaySearchedAndOpenTheirDetail() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Order Listesi");
        // Orders come in day groups that start collapsed, so no medicine name shows until its day
        // is tapped.
        waitForText(file, day(-2));
        assertTrue(screenText(file).contains(day(-1)));
        assertFalse(screenText(file).contains("Parol 500 mg Tablet"));
        // Its medicine's dose content and condition come as text.
        tapRow(file, day(-1));
        assertTrue(screenText(file).contains("Metoklopramid 10 mg Ampul"));
        // A second tap collapses the group again; today's group is opened and closed to check both
        // directions.
        tapRow(file, day(-1));
        tapRow(file, day(0));
        assertTrue(screenText(file).contains("Parol 500 mg Tablet"));
        tapRow(file, day(0));
        assertFalse(screenText(file).contains("Parol 500 mg Tablet"));

        type(file, R.id.search_text, "Parol");
        // Idling 600 ms gives the search time to run. Afterwards only days with a matching order
        // remain: day(-2) stays, day(-1) goes.
        idleFor(600);
        waitUntil(() -> screenText(file).contains(day(-2)) && !screenText(file).contains(day(-1)));
        tapRow(file, day(0));
        // Tapping a medicine opens its implementation rows, each showing its dose line and the
        // status text Bekliyor.
        tapRow(file, "Parol 500 mg Tablet");
        waitForText(file, "Parol 500 mg Tablet 1 Tablet");
        assertTrue(screenText(file).contains("Bekliyor"));
    }

    @Test
    public void anOrderWithoutImplementationRowsOpensEmpty() throws Exception {
        // Emptying order 6's Times before the file opens makes its detail load with no rows, so
        // the no-record text shows.
        order(6).add("Times", new JsonArray());
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Order Listesi");
        waitForText(file, day(0));
        tapRow(file, day(0));
        tapRow(file, "Parol 500 mg Tablet");
        waitForText(file, "Kayıt bulunamadı");
    }

    @Test
    public void deletingAnOrderAsksFirstAndRemovesIt() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Order Listesi");
        waitForText(file, day(0));
        tapRow(file, day(0));
        // A swipe with true asks before deleting. Declining must leave order 6 on the server, so
        // the row is looked up and swiped again, then accepted.
        swipeRow(list(file), rowOf(list(file), "Parol 500 mg Tablet"), true);
        answerDialog(false);
        assertNotNull(order(6));
        swipeRow(list(file), rowOf(list(file), "Parol 500 mg Tablet"), true);
        answerDialog(true);
        waitForText(file, "Order Başarıyla Silindi");
        assertNull(order(6));
        // After the delete the list reloads with its groups collapsed, so today's group is
        // reopened before the remaining orders are checked.
        waitForText(file, day(0));
        tapRow(file, day(0));
        assertFalse(screenText(file).contains("Parol 500 mg Tablet"));
        assertTrue(screenText(file).contains("Seftriakson 1 g Flakon"));
    }

    @Test
    public void stoppingAnOrderNeedsAReasonAndShowsItStopped() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Order Listesi");
        waitForText(file, day(0));
        tapRow(file, day(0));
        // A swipe with false opens StopOrderActivity for order 5, the Seftriakson row.
        swipeRow(list(file), rowOf(list(file), "Seftriakson 1 g Flakon"), false);
        StopOrderActivity stop = next(file, StopOrderActivity.class);
        Spinner reasons = stop.findViewById(R.id.stop_order_spinner);
        // The five stop reasons come from the server, so the test waits for the spinner to fill
        // before trying to stop.
        waitUntil(() -> reasons.getAdapter().getCount() == 5);

        stop.findViewById(R.id.stop_button).performClick();
        waitForText(stop, "Lütfen Gerekli Alanları Doldurun");
        // With no reason chosen, the spinner's border stroke turns opaque red (0xFFFF0000) and
        // order 5 stays unstopped on the server.
        assertEquals(0xFFFF0000, shadowOf((GradientDrawable) reasons.getBackground()).getStrokeColor());
        assertFalse(order(5).has("Stopped"));

        reasons.setSelection(2);
        idle();
        type(stop, R.id.note, "Yan etki");
        stop.findViewById(R.id.stop_button).performClick();
        handBack(file, stop);
        assertTrue(order(5).get("Stopped").getAsBoolean());
        assertEquals("Yan etki", order(5).get("StopDescription").getAsString());
        waitForText(file, "Order Başarıyla Durduruldu");
        // The list empties while it reloads, so rows are awaited before today's group is opened.
        waitUntil(() -> list(file).getAdapter().getItemCount() > 0);
        waitForText(file, day(0));
        tapRow(file, day(0));
        assertEquals(View.GONE, rowWithText(list(file), "Seftriakson 1 g Flakon").findViewById(R.id.stop_sign).getVisibility());
    }

    @Test
    public void visitHistoryPagesAndOpensAnEpicrisis() throws Exception {
        // Twenty old copies plus the patient's own 2 visits make 22 rows: the first page shows 20,
        // and scrolling to the end fetches the other 2.
        addOld("protocols", "ProtocolId", 4001, 20);
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Tarihçe");
        waitUntil(() -> list(file).getAdapter().getItemCount() == 20);
        scrollToEnd(list(file));
        waitUntil(() -> list(file).getAdapter().getItemCount() == 22);
        scrollToEnd(list(file));
        // 01/01/2019 is the oldest copy, at the end of the list. Tapping it replaces the list with
        // the epicrisis, which is why list(file) is then null.
        tapRow(file, "01/01/2019");
        waitForText(file, "Hipertansiyon nedeniyle");
        assertNull(list(file));
    }

    @Test
    public void anEmptyVisitHistoryOrPrescriptionListLosesItsNoDataTextWhenRowsComeIn() throws Exception {
        DetailActivity file = openPatientFile("Hatice Çelik");
        JsonArray visits = new JsonArray();
        // Visits 5003 and 4003 are taken off the server before the tab opens so it starts empty,
        // then put back before refresh.
        for (int id : new int[] {5003, 4003}) {
            visits.add(record("protocols", "ProtocolId", id));
            server.data.getAsJsonArray("protocols").remove(record("protocols", "ProtocolId", id));
        }
        choose(file, "Tarihçe");
        waitForText(file, "Kayıt bulunamadı");
        server.data.getAsJsonArray("protocols").addAll(visits);
        refresh(file);
        assertEquals(2, list(file).getAdapter().getItemCount());
        assertFalse(screenText(file).contains("Kayıt bulunamadı"));

        choose(file, "Reçete");
        waitForText(file, "Kayıt bulunamadı");
        // A deep copy of prescription 2, given a new Id and this patient's visit 5003, becomes her
        // only prescription.
        JsonObject prescription = new JsonParser().parse(record("prescriptions", "Id", 2).toString()).getAsJsonObject();
        prescription.addProperty("Id", 9001);
        prescription.addProperty("ProtocolId", 5003);
        server.data.getAsJsonArray("prescriptions").add(prescription);
        refresh(file);
        assertEquals(1, list(file).getAdapter().getItemCount());
        assertFalse(screenText(file).contains("Kayıt bulunamadı"));
    }

    @Test
    public void prescriptionsExpandToTheirMedicinesAndRefreshFromTheFirstPage() throws Exception {
        // 19 copies plus the patient's own 2 prescriptions make 21 rows: one page of 20, then 1
        // more after scrolling to the end.
        addOld("prescriptions", "Id", 1, 19);
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        choose(file, "Reçete");
        waitForText(file, day(-1));
        tapRow(file, day(-1));
        waitForText(file, "Salbutamol 100 mcg İnhaler");
        tapRow(file, day(-1));
        assertFalse(screenText(file).contains("Salbutamol 100 mcg İnhaler"));

        scrollToEnd(list(file));
        waitUntil(() -> list(file).getAdapter().getItemCount() == 21);
        // Refresh reloads from the first page, so the count drops back to 20 instead of keeping
        // the loaded 21.
        refresh(file);
        assertEquals(20, list(file).getAdapter().getItemCount());
        // The test asserts nothing after this refresh; the refresh with a bad token has to
        // complete without throwing.
        SharedPrefs.setValue("ACCESS_TOKEN", "gecersiz");
        refresh(file);
    }
}
