/*
 * Runs the actions of a patient file's menu against the test server: order, laboratory, radiology,
 * observation note, consultation request and discharge. Helpers open an action screen from the
 * file, search lists, select spinner items, fill order lines and hand each screen's result back to
 * the one before it. sessionLapses swaps the stored access token so requests are refused until it
 * logs in again. Each test drives one form to its end, then checks the message on the patient
 * file, the basket badge and the JSON records the server saved.
 */
package beldaro.com.comeddoctor.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import beldaro.com.comeddoctor.JobTestBase;
import beldaro.com.comeddoctor.R;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.NewConsultationActivity;
import beldaro.com.comeddoctor.activities.NewLaboratoryActivity;
import beldaro.com.comeddoctor.activities.NewObservationActivity;
import beldaro.com.comeddoctor.activities.NewOrderActivity;
import beldaro.com.comeddoctor.activities.NewOrderDetailActivity;
import beldaro.com.comeddoctor.activities.NewRadiologyActivity;
import beldaro.com.comeddoctor.activities.NewRadiologyDetailActivity;
import beldaro.com.comeddoctor.activities.PatientDischargeActivity;
import beldaro.com.comeddoctor.activities.TabBarActivity;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J27–J34: the actions of the patient file's menu. */
public class PatientActionsJobsTest extends JobTestBase {

    /** Expands the patient file's action menu, taps the action and starts the screen it opened. */
    private <T extends Activity> T action(DetailActivity file, int button, Class<T> screen) throws Exception {
        file.findViewById(R.id.fab_expand_menu_button).performClick();
        file.findViewById(button).performClick();
        return next(file, screen);
    }

    /** Types a search word and waits until the list shows only this row. */
    private void search(Activity screen, String word, String row) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler);
        // A user types once the first page is shown.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        type(screen, R.id.search_text, word);
        // idleFor(600) lets the typed word go out as a search. The wait then needs exactly one
        // row, and the screen must contain the expected text.
        idleFor(600);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && screenText(screen).contains(row));
    }

    /**
     * Picks the item once it is listed. Unlike Robolectric's setSelection(i), setSelection(i, false)
     * fires the listener once, on layout, as a device does.
     */
    private void select(Activity screen, int spinner, String item) throws Exception {
        Spinner s = screen.findViewById(spinner);
        // The item may only arrive with a later server answer, so its index is looked up once it
        // is listed.
        waitUntil(() -> indexOf(s, item) >= 0);
        s.setSelection(indexOf(s, item), false);
        // The listener hears of it at the next layout, a frame later.
        idleFor(100);
    }

    /**
     * Compares each item with equals, so the adapter's items must be the strings shown. The result
     * -1 means the item is not listed, which the consultation test relies on.
     */
    private static int indexOf(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets the screen act on it before the next step reads the screen.
        idle();
    }

    private String badge(Activity screen) {
        // The badge is the basket's line count as text, e.g. "3".
        return ((TextView) screen.findViewById(R.id.materialBadgeTextView)).getText().toString();
    }

    private String saved(String list) {
        // Returns the whole server list as JSON text, so tests can look for a saved record's
        // fields with contains.
        return server.data.getAsJsonArray(list).toString();
    }

    /** Starts the order line form the tap opened, once it has the medicine's parameters. */
    private NewOrderDetailActivity line(NewOrderActivity order) throws Exception {
        NewOrderDetailActivity line = next(order, NewOrderDetailActivity.class);
        // The route spinner holds more than one entry only once the medicine's parameters have
        // loaded.
        waitUntil(() -> ((Spinner) line.findViewById(R.id.route_spinner)).getCount() > 1);
        return line;
    }

    /** Fills the line with this dose and brings it back to the order screen. */
    private void fill(NewOrderActivity order, NewOrderDetailActivity line, String dose) throws Exception {
        type(line, R.id.dose, dose);
        click(line, R.id.save_button);
        handBack(order, line);
    }

    /** Picks the line's start in its date and time dialogs. */
    private void pickStart(NewOrderDetailActivity line, LocalDate day, int hour, int minute) {
        click(line, R.id.start_date);
        ((DatePickerDialog) shownDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        answerDialog(true);
        click(line, R.id.start_time);
        ((TimePickerDialog) shownDialog()).updateTime(hour, minute);
        answerDialog(true);
    }

    /** Lets the session lapse (true), so the server refuses every request, or renews it (false). */
    private void sessionLapses(boolean lapses) throws Exception {
        if (lapses) {
            // Any value other than a valid token will do; the server then refuses every request
            // until the else branch logs in again.
            SharedPrefs.setValue("ACCESS_TOKEN", "süresi-dolmuş");
        } else {
            loggedIn();
        }
    }

    /** Types a search whose answer is refused, and waits until the list has emptied all the same. */
    private void refusedSearch(Activity screen, String word, String goneRow) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler);
        sessionLapses(true);
        type(screen, R.id.search_text, word);
        idleFor(600);
        // The row disappears even though the refused answer brings no rows, which shows the list
        // was emptied when the search began.
        waitUntil(() -> rowWithText(list, goneRow) == null);
        sessionLapses(false);
    }

    /** Types a search and opens the basket before it runs, then waits past the time it would have answered. */
    private void searchAsTheBasketOpens(Activity screen, String word) throws Exception {
        type(screen, R.id.search_text, word);
        click(screen, R.id.shop_button);
        // idleFor plus the sleep cover the time the search would take to go out and be answered;
        // the final idle delivers any answer that came back.
        idleFor(600);
        Thread.sleep(500);
        idle();
    }

    /** Picks this workup in the radiology list with this body region. */
    private void pick(NewRadiologyActivity radiology, String workup, String region) throws Exception {
        tapRow(radiology, workup);
        NewRadiologyDetailActivity detail = next(radiology, NewRadiologyDetailActivity.class);
        select(detail, R.id.option_spinner, region);
        click(detail, R.id.discharge_button);
        handBack(radiology, detail);
    }

    @Test
    public void anOrderIsPutTogetherInTheCartAndSent() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        // Orders are counted before sending, so the new records are those from index before
        // onward.
        int before = server.data.getAsJsonArray("orders").size();
        NewOrderActivity order = action(file, R.id.new_order, NewOrderActivity.class);
        search(order, "parol", "Parol 500 mg Tablet(Parasetamol)");
        tapRow(order, "Parol 500 mg Tablet(Parasetamol)");
        NewOrderDetailActivity parol = line(order);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The line starts tomorrow at 22:15, so the saved record's Date must read tomorrow +
        // "T22:15:00".
        pickStart(parol, tomorrow, 22, 15);
        fill(order, parol, "1");
        assertEquals("1", badge(order));

        click(order, R.id.template);
        select(order, R.id.templates_spinner, "Gastrointestinal Koruma");
        click(order, R.id.select_all_templates);
        // After one filled line the badge is 1; selecting all of this template's items brings it
        // to 3.
        waitUntil(() -> badge(order).equals("3"));

        click(order, R.id.shop_button);
        waitForText(order, "Metoklopramid 10 mg Ampul(Metoklopramid)");
        tapRow(order, "Metoklopramid 10 mg Ampul(Metoklopramid)");
        NewOrderDetailActivity line = line(order);
        // An empty dose is refused with the required-fields message, and the line screen stays
        // open.
        type(line, R.id.dose, "");
        click(line, R.id.save_button);
        waitForText(line, "Lütfen Gerekli Alanları Doldurun");
        fill(order, line, "2");
        // Metoklopramid came in with the template, so saving it again replaces its line. The badge
        // stays 3 and the row shows "3 x 2".
        waitForText(order, "3 x 2");
        assertEquals("3", badge(order));
        // An edited line keeps the start it was given.
        tapRow(order, "Parol 500 mg Tablet(Parasetamol)");
        parol = line(order);
        // The start is shown as a date in MM/dd/yyyy form followed by the time, joined here with a
        // space.
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 22:15", ((TextView) parol.findViewById(R.id.start_date)).getText()
                + " " + ((TextView) parol.findViewById(R.id.start_time)).getText());
        fill(order, parol, "1");

        click(order, R.id.send_order);
        handBack(file, order);
        waitForText(file, "Orderlar Başarıyla Kaydedildi");
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        waitForText(file, today);
        tapRow(file, today);
        waitForText(file, "Metoklopramid 10 mg Ampul");
        JsonArray orders = server.data.getAsJsonArray("orders");
        // Three lines sent give three records. The first is Parol's with its start, and the last
        // is Metoklopramid (material 9) with dose 2.
        assertEquals(before + 3, orders.size());
        assertEquals(tomorrow + "T22:15:00", orders.get(before).getAsJsonObject().get("Date").getAsString());
        JsonObject edited = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(9, edited.get("MedicalMaterialId").getAsInt());
        assertEquals(2, edited.get("Dose").getAsDouble(), 0);
    }

    @Test
    public void selectAllAddsEachMissingMedicineOnceAndAFailedOneAddsNothing() throws Exception {
        // This template has an item with Perday 0, so selecting all of it fails with the
        // minimum-count message. It adds nothing, and the badge stays 1.
        server.data.getAsJsonArray("orderTemplates").add(new JsonParser().parse("{\"Id\":4,\"Name\":\"Astım\",\"Items\":["
                + "{\"MedicalMaterialId\":10,\"Dose\":2,\"Perday\":4},{\"MedicalMaterialId\":11,\"Dose\":1,\"Perday\":0}]}"));
        // A record of material 9 dated today puts that medicine in the history tab, for the
        // history's select-all.
        server.data.getAsJsonArray("orders").add(new JsonParser().parse("{\"Id\":10,\"ProtocolId\":5001,\"MedicalMaterialId\":9,\"Dose\":1,"
                + "\"Perday\":3,\"RouteId\":3,\"DoctorId\":101,\"Date\":\"" + LocalDate.now() + "T07:00:00\"}"));
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        int before = server.data.getAsJsonArray("orders").size();
        NewOrderActivity order = action(file, R.id.new_order, NewOrderActivity.class);
        waitForText(order, "Parol 500 mg Tablet(Parasetamol)");
        tapRow(order, "Parol 500 mg Tablet(Parasetamol)");
        fill(order, line(order), "1");
        click(order, R.id.template);
        select(order, R.id.templates_spinner, "Astım");
        click(order, R.id.select_all_templates);
        waitForText(order, "Günlük doz sayısı en az 1 olmalı.");
        assertEquals("1", badge(order));
        select(order, R.id.templates_spinner, "Pnömoni Tedavisi");
        click(order, R.id.select_all_templates);
        // The pneumonia template adds two lines (badge 3), and the history then adds one more
        // (badge 4).
        waitUntil(() -> badge(order).equals("3"));
        click(order, R.id.history);
        waitForText(order, "Metoklopramid 10 mg Ampul(Metoklopramid)");
        // The tab and its date spinner each load the day: let the second answer land too.
        Thread.sleep(500);
        idle();
        click(order, R.id.select_all_history);
        waitUntil(() -> badge(order).equals("4"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(order, R.id.shop_button);
        RecyclerView list = order.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getLayoutManager().findViewByPosition(0) != null);
        // Swiping row 0 away brings the badge back to 3. The expected ids 2, 4 and 9 show that
        // Parol (material 1) is gone and that each remaining id is saved once.
        swipeRow(list, 0, true);
        answerDialog(true);
        assertEquals("3", badge(order));
        click(order, R.id.send_order);
        handBack(file, order);
        waitForText(file, "Orderlar Başarıyla Kaydedildi");
        JsonArray orders = server.data.getAsJsonArray("orders");
        StringBuilder added = new StringBuilder();
        for (int i = before; i < orders.size(); i++) {
            added.append(orders.get(i).getAsJsonObject().get("MedicalMaterialId")).append(' ');
        }
        assertEquals("2 4 9 ", added.toString());
    }

    @Test
    public void theCartDropsEveryLineOfAMedicineAndASaveKeepsOnlyTheFailedLine() throws Exception {
        String enoxaparin = "Enoksaparin 4000 IU Enjektör(Enoksaparin)";
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewOrderActivity order = action(file, R.id.new_order, NewOrderActivity.class);
        RecyclerView list = order.findViewById(R.id.recycler);
        waitForText(order, "Parol 500 mg Tablet(Parasetamol)");
        click(order, R.id.template);
        select(order, R.id.templates_spinner, "Pnömoni Tedavisi");
        click(order, R.id.select_all_templates);
        waitUntil(() -> badge(order).equals("3"));
        // Both templates hold Enoksaparin, so the second one puts it in the cart again.
        select(order, R.id.templates_spinner, "Kalp Yetmezliği");
        tapRow(order, enoxaparin);
        fill(order, line(order), "1");
        // The second template's Enoksaparin is a second line of the same medicine, so the badge
        // reaches 4.
        assertEquals("4", badge(order));
        // A second tap on the row at once would be a double tap.
        idleFor(500);
        tapRow(order, enoxaparin);
        // Tapping the medicine's row again drops every line of it, which takes the badge from 4 to
        // 2.
        assertEquals("2", badge(order));

        click(order, R.id.template);
        select(order, R.id.templates_spinner, "Pnömoni Tedavisi");
        tapRow(order, enoxaparin);
        fill(order, line(order), "1");
        select(order, R.id.templates_spinner, "Kalp Yetmezliği");
        tapRow(order, enoxaparin);
        fill(order, line(order), "1");
        assertEquals("4", badge(order));
        click(order, R.id.shop_button);
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getLayoutManager().findViewByPosition(2) != null);
        // Swiping row 2 away removes two lines, as the medicine there has two, leaving 2 in the
        // cart.
        swipeRow(list, 2, true);
        answerDialog(true);
        assertEquals("2", badge(order));
        assertEquals(2, list.getAdapter().getItemCount());

        // Seftriakson goes, Metoklopramid comes: a new line after a deleted one, saved while
        // Parol has left the server's catalogue.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        swipeRow(list, 0, true);
        answerDialog(true);
        // Back on the medicine tab, and on a search, the rows shown before are gone even while
        // the reload is refused.
        sessionLapses(true);
        click(order, R.id.find_medicine);
        waitUntil(() -> rowWithText(list, "Parol 500 mg Tablet(Parasetamol)") == null);
        sessionLapses(false);
        type(order, R.id.search_text, "metok");
        idleFor(600);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && rowWithText(list, "Metoklopramid 10 mg Ampul(Metoklopramid)") != null);
        tapRow(order, "Metoklopramid 10 mg Ampul(Metoklopramid)");
        // A dose of 1.05 makes the row read "3 x 1.05", which is checked again once the cart
        // reopens.
        fill(order, line(order), "1.05");
        sessionLapses(true);
        type(order, R.id.search_text, "met");
        idleFor(600);
        waitUntil(() -> rowWithText(list, "Metoklopramid 10 mg Ampul(Metoklopramid)") == null);
        sessionLapses(false);
        // A search typed just before the cart opens leaves the cart as it is.
        type(order, R.id.search_text, "parol");
        click(order, R.id.shop_button);
        idleFor(600);
        Thread.sleep(500);
        idle();
        waitForText(order, "3 x 1.05");
        assertEquals(2, list.getAdapter().getItemCount());
        // Parol (material 1) is taken out of the server's catalogue. Its line fails on send while
        // Metoklopramid's is saved: one new record, and only the Parol line is left in the cart.
        server.data.getAsJsonArray("medicines").remove(record("medicines", "MedicalMaterialId", 1));
        int before = server.data.getAsJsonArray("orders").size();
        click(order, R.id.send_order);
        waitForText(order, "1 Adet İşlem Başarısız");
        assertEquals(before + 1, server.data.getAsJsonArray("orders").size());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(screenText(order).contains("Parol 500 mg Tablet(Parasetamol)"));
    }

    @Test
    public void theLabListAndBasketEachShowTheirOwnRowsWhenAnAnswerIsLateOrFails() throws Exception {
        // Adds tests 901 to 920, so the list has more than one page and scrolling to its end asks
        // for the next one.
        for (int i = 1; i <= 20; i++) {
            server.data.getAsJsonArray("labTests").add(new JsonParser().parse("{\"Id\":" + (900 + i) + ",\"Name\":\"Ek Tetkik " + i + "\"}"));
        }
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewLaboratoryActivity lab = action(file, R.id.new_laboratory, NewLaboratoryActivity.class);
        RecyclerView list = lab.findViewById(R.id.recycler);
        waitForText(lab, "Hemogram");
        tapRow(lab, "Hemogram");
        // The next page fails; the list is then left for the basket and opened again.
        sessionLapses(true);
        // With the session lapsed the page request fails; the wait lasts until its dialog is gone.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        sessionLapses(false);
        click(lab, R.id.shop_button);
        click(lab, R.id.laboratory_tests);
        // Reopening the list shows a fresh first page of 20 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // A search empties the list at once, even when its answer does not come.
        refusedSearch(lab, "glukoz", "Hemogram");
        // A search typed just before the basket opens leaves the basket as it is.
        searchAsTheBasketOpens(lab, "kültür");
        // The basket still holds only its Hemogram line and no row from the search.
        assertTrue(screenText(lab).contains("Hemogram"));
        assertFalse(screenText(lab).contains("İdrar Kültürü"));

        // Back in the list, basket rows are gone even while the reload is refused.
        sessionLapses(true);
        click(lab, R.id.laboratory_tests);
        waitUntil(() -> rowWithText(list, "Hemogram") == null);
    }

    @Test
    public void radiologyPicksKeepTheirOwnNumbersAndTheListShowsOnlyItsOwnRows() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewRadiologyActivity radiology = action(file, R.id.new_scanning, NewRadiologyActivity.class);
        RecyclerView list = radiology.findViewById(R.id.recycler);
        select(radiology, R.id.radiology_spinner, "Bilgisayarlı Tomografi");
        waitForText(radiology, "Abdomen BT");
        // A search empties the list at once, even when its answer does not come.
        refusedSearch(radiology, "beyin", "Abdomen BT");
        // A search typed just before the cart opens leaves the cart as it is.
        searchAsTheBasketOpens(radiology, "");
        // The search typed before the cart opened left no list row behind.
        assertNull(rowWithText(list, "Abdomen BT"));
        click(radiology, R.id.scanning_options);
        waitForText(radiology, "Abdomen BT");

        pick(radiology, "Abdomen BT", "Abdomen");
        pick(radiology, "Toraks BT", "Toraks");
        // Tapping a picked workup again removes it, so the picks end as Toraks and Beyin, with a
        // badge of 2.
        tapRow(radiology, "Abdomen BT");
        pick(radiology, "Kontrastsız Beyin BT", "Baş");
        assertEquals("2", badge(radiology));
        // Removing workup 7 from the server makes one of the two saves fail; the row left in the
        // cart afterwards is Toraks BT.
        server.data.getAsJsonArray("workups").remove(record("workups", "Id", 7));
        click(radiology, R.id.shop_button);
        click(radiology, R.id.save_note);
        waitForText(radiology, "1 Adet İşlem Başarısız");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(screenText(radiology).contains("Toraks BT"));

        // Back in the list, cart rows are gone even while the reload is refused.
        sessionLapses(true);
        click(radiology, R.id.scanning_options);
        waitUntil(() -> rowWithText(list, "Toraks BT") == null);
    }

    @Test
    public void aLabRequestIsSavedAndShownInTheLabResults() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewLaboratoryActivity lab = action(file, R.id.new_laboratory, NewLaboratoryActivity.class);
        search(lab, "kültür", "İdrar Kültürü");
        tapRow(lab, "İdrar Kültürü");
        assertEquals("1", badge(lab));
        click(lab, R.id.shop_button);
        click(lab, R.id.save_note);
        handBack(file, lab);
        waitForText(file, "Laboratuvar İsteği Başarıyla Gönderildi");
        waitForText(file, "İdrar Kültürü");
        // The saved record ties protocol 5001 to test 11, the id of the test that was picked.
        assertTrue(saved("labProcesses"), saved("labProcesses").contains("\"ProtocolId\":5001,\"TestId\":11"));
    }

    @Test
    public void aRadiologyRequestIsSavedWithRegionAndNoteAndShown() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewRadiologyActivity radiology = action(file, R.id.new_scanning, NewRadiologyActivity.class);
        select(radiology, R.id.radiology_spinner, "Bilgisayarlı Tomografi");
        waitForText(radiology, "Abdomen BT");
        tapRow(radiology, "Abdomen BT");
        NewRadiologyDetailActivity detail = next(radiology, NewRadiologyDetailActivity.class);
        click(detail, R.id.discharge_button);
        // Saving without a body region is refused, and the detail screen stays open.
        waitForText(detail, "Lütfen Gerekli Alanları Doldurun");
        assertFalse(detail.isFinishing());
        select(detail, R.id.option_spinner, "Abdomen");
        type(detail, R.id.note, "Karın ağrısı");
        click(detail, R.id.discharge_button);
        handBack(radiology, detail);

        tapRow(radiology, "Toraks BT");
        detail = next(radiology, NewRadiologyDetailActivity.class);
        select(detail, R.id.option_spinner, "Toraks");
        click(detail, R.id.discharge_button);
        handBack(radiology, detail);
        assertEquals("2", badge(radiology));

        click(radiology, R.id.shop_button);
        click(radiology, R.id.save_note);
        handBack(file, radiology);
        waitForText(file, "Test İstekleri Başarıyla Kaydedildi");
        waitForText(file, "Abdomen BT");
        JsonArray saved = server.data.getAsJsonArray("workupProcesses");
        // The two newest records are the two picks in order. Abdomen has workup 9, region 4 and
        // the typed note; Toraks has an empty description.
        JsonObject abdomen = saved.get(saved.size() - 2).getAsJsonObject(), thorax = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals(9, abdomen.get("WorkupId").getAsInt());
        assertEquals(4, abdomen.get("BodyRegionId").getAsInt());
        assertEquals("Karın ağrısı", abdomen.get("Description").getAsString());
        assertEquals("", thorax.get("Description").getAsString());
    }

    @Test
    public void anObservationNoteIsSavedAndShownInTheNotes() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewObservationActivity note = action(file, R.id.new_observation, NewObservationActivity.class);
        click(note, R.id.save_note);
        waitForText(note, "Lütfen Gerekli Alanları Doldurun");
        assertFalse(note.isFinishing());
        type(note, R.id.note, "Öksürüğü azaldı.");
        click(note, R.id.save_note);
        handBack(file, note);
        waitForText(file, "Gozlem Notu Kaydedildi");
        waitForText(file, "Öksürüğü azaldı.");
        // The note is saved with protocol 5001 and the logged-in doctor's personnel id, 101.
        assertTrue(saved("observations").contains("\"ProtocolId\":5001,\"PersonnelId\":101,\"Note\":\"Öksürüğü azaldı.\""));
    }

    @Test
    public void aConsultationRequestIsSavedAndShownInTheConsultations() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        NewConsultationActivity consultation = action(file, R.id.new_consultation, NewConsultationActivity.class);
        type(consultation, R.id.note, "Göğüs ağrısı için değerlendirme rica olunur.");
        click(consultation, R.id.save_note);
        waitForText(consultation, "Lütfen Gerekli Alanları Doldurun");
        select(consultation, R.id.branch_spinner, "Dahiliye");
        select(consultation, R.id.doctor_spinner, "Dr. Elif Demir");
        select(consultation, R.id.branch_spinner, "Kardiyoloji");
        select(consultation, R.id.doctor_spinner, "Dr. Mehmet Öztürk");
        // After the branch changes, the doctor spinner lists only that branch's doctors, so the
        // doctor picked under the first branch is gone.
        assertEquals(-1, indexOf(consultation.findViewById(R.id.doctor_spinner), "Dr. Elif Demir"));
        click(consultation, R.id.save_note);
        handBack(file, consultation);
        waitForText(file, "Konsültasyon İsteği Başarıyla Gönderildi");
        waitForText(file, "Göğüs ağrısı için değerlendirme rica olunur.");
        // The saved request pairs doctor 101 as requester with 103, the doctor picked under the
        // second branch.
        assertTrue(saved("consultations"), saved("consultations").contains("\"ProtocolId\":5001,\"RequestDoctorId\":101,\"ResponseDoctorId\":103"));
    }

    @Test
    public void aDischargedPatientLeavesTheInPatients() throws Exception {
        DetailActivity file = openPatientFile("Ayşe Yılmaz");
        PatientDischargeActivity discharge = action(file, R.id.discharge, PatientDischargeActivity.class);
        click(discharge, R.id.discharge_button);
        waitForText(discharge, "Lütfen Gerekli Alanları Doldurun");
        assertFalse(discharge.isFinishing());
        select(discharge, R.id.discharge_type_spinner, "Şifa ile taburcu");
        click(discharge, R.id.discharge_button);
        handBack(file, discharge);
        waitForText(file, "İşlem Başarıyla Gerçekleşti");
        // A completed discharge finishes the patient file and closes its protocol on the server.
        assertTrue(file.isFinishing());
        JsonObject protocol = server.data.getAsJsonArray("protocols").get(0).getAsJsonObject();
        assertEquals(5001, protocol.get("ProtocolId").getAsInt());
        assertTrue(protocol.get("Closed").getAsBoolean());

        TabBarActivity tabs = start(TabBarActivity.class);
        clickText(tabs, "Yatan Hastalar");
        waitForText(tabs, "Mustafa Şahin");
        // The discharged patient no longer appears among the in-patients, while another in-patient
        // does.
        assertFalse(screenText(tabs).contains("Ayşe Yılmaz"));
    }
}
