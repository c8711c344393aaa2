package beldaro.com.comeddoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import hospital.HospitalServer;
import beldaro.com.comeddoctor.activities.DetailActivity;
import beldaro.com.comeddoctor.activities.TabBarActivity;
import beldaro.com.comeddoctor.fragments.TabAllPatientsFragment;
import beldaro.com.comeddoctor.util.SharedPrefs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the hospital stand-in, as a user would: the
 * screens are started as the app starts them, and each wait idles the main looper until the
 * server's answer has reached the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class JobTestBase {
    protected HospitalServer server;

    @Before
    public void startServer() {
        server = HospitalServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The state QrActivity and the SMS activation leave for doctor 101 of the data file. */
    protected void registered() {
        String[][] account = {{"API_URL", server.url()}, {"APP_COLOR", "1E88E5"}, {"GSM", "05321112233"},
                {"HOSPITAL", "Şifa Eğitim ve Araştırma Hastanesi"}, {"HOSPITAL_IMAGE", "images/hospital/logo.png"},
                {"NAME", "Dr. Ahmet Kaya"}, {"USER_NAME", "ahmet.kaya"}, {"PERSONNEL_ID", "101"},
                {"PERSONNEL_SELECTED_ID", "101"}, {"PERSONNEL_IMAGE", "images/doctors/101.png"}};
        for (String[] pair : account) {
            SharedPrefs.setValue(pair[0], pair[1]);
            SharedPrefs.setValue("0" + pair[0], pair[1]);
        }
        SharedPrefs.setValue("USER_COUNT", 1);
        SharedPrefs.setValue("WALKTHROUGH_IS_PASSED", true);
        SharedPrefs.setValue("QR_SCANNED_IS_DONE", true);
        SharedPrefs.setValue("SMS_ACTIVATION_IS_DONE", true);
    }

    /** registered(), then the state a successful login leaves. */
    protected void loggedIn() throws Exception {
        registered();
        String reply = post("/api/json/auth/signin", "{\"UserName\":\"ahmet.kaya\",\"Password\":\"Sifre123\"}");
        SharedPrefs.setValue("ACCESS_TOKEN", reply.replaceAll(".*\"Token\":\"([^\"]+)\".*", "$1"));
        SharedPrefs.setValue("LOGIN_IS_SHOWN", true);
        SharedPrefs.setValue("USER_IS_LOGGED", true);
    }

    protected String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the started screen finishes, and hands its result back to the screen that started it. */
    protected void handBack(Activity caller, Activity started) throws Exception {
        waitUntil(started::isFinishing);
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** The server's record whose key is this id, or null. */
    protected JsonObject record(String table, String key, int id) {
        for (JsonElement e : server.data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, "the screen did not get there");
    }

    private void waitUntil(Callable<Boolean> condition, Object message) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail(message.toString());
    }

    protected void waitForText(final Activity activity, final String text) throws Exception {
        waitUntil(() -> screenText(activity).contains(text), new Object() {
            public String toString() {
                return "no \"" + text + "\" in:\n" + screenText(activity);
            }
        });
    }

    /** The texts of every shown TextView of the screen, one per line. */
    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** The same, of the views inside root. */
    protected static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : textViews(root)) {
            sb.append(v.getText()).append('\n');
        }
        return sb.toString();
    }

    protected static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** Taps the shown view with this text, or the row that holds it. */
    protected static void clickText(Activity activity, String text) {
        for (TextView v : textViews(activity.getWindow().getDecorView())) {
            if (v.getText().toString().equals(text)) {
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        fail("no view shows \"" + text + "\"");
    }

    /** Taps the row at this position of the list, as a finger would. */
    protected void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the list row that shows this text. */
    protected void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row that shows this text, of a list inside root. */
    protected void tapRow(View root, String text) {
        View row = rowWithText(root, text);
        assertNotNull("no row shows \"" + text + "\"", row);
        RecyclerView list = (RecyclerView) row.getParent();
        tapRow(list, list.getChildAdapterPosition(row));
    }

    /** The list row, inside root, of the first view that shows this text, or null. */
    protected static View rowWithText(View root, String text) {
        for (TextView v : textViews(root)) {
            if (v.getText().toString().equals(text)) {
                View row = v;
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }

    /** Logs in, and opens this in-patient's file from the patient list as a user would. */
    protected DetailActivity openPatientFile(String name) throws Exception {
        loggedIn();
        TabBarActivity tabs = start(TabBarActivity.class);
        RecyclerView patients = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabAllPatientsFragment) {
                patients = f.getView().findViewById(R.id.recycler);
            }
        }
        RecyclerView list = patients;
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        clickText(tabs, "Yatan Hastalar");
        waitUntil(() -> rowWithText(list, name) != null);
        tapRow(list, name);
        DetailActivity file = next(tabs, DetailActivity.class);
        waitForText(file, name);
        return file;
    }

    /** Opens the patient file's drawer with its button and taps the item with this title. */
    protected void choose(DetailActivity file, String item) {
        file.findViewById(R.id.open_side_menu).performClick();
        slide(file);
        clickText(file, item);
        slide(file);
    }

    /** Robolectric draws no frames: the drawer slides as drawing would move it. */
    private void slide(DetailActivity file) {
        DrawerLayout drawer = file.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20; i++) {
            idleFor(50);
            drawer.computeScroll();
        }
    }

    /** Pulls the list in this SwipeRefreshLayout down, as the gesture ends: it refreshes and tells its listener. */
    protected static void pullToRefresh(SwipeRefreshLayout pull) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }

    /** Swipes the row at this position of the list most of the way to the left or right. */
    protected void swipeRow(RecyclerView list, int position, boolean toLeft) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x0 = list.getWidth() / 2f, x1 = x0 + (toLeft ? -0.8f : 0.8f) * list.getWidth();
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
        idleFor(2000);
    }

    /** The question dialog on screen, or null. */
    protected static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && (d instanceof android.app.AlertDialog || d instanceof android.support.v7.app.AlertDialog)) {
                return d;
            }
        }
        return null;
    }

    /** Presses OK (or Cancel) on the question dialog on screen. */
    protected void answerDialog(boolean ok) {
        Dialog dialog = shownDialog();
        assertNotNull("no dialog", dialog);
        int which = ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
