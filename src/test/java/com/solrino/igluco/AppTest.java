/*
 * Base class for the Robolectric tests: each test gets a fresh ApiServer, Bluetooth switched on
 * and link state 2, and the locale reset to US afterwards. The helpers drive the app as a user
 * would: register and log in, open drawer rows, wait for started screens, press dialog buttons,
 * and run AsyncTasks to completion followed by the main-thread work they post.
 */
package com.solrino.igluco;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DeviceScanDialog;
import com.solrino.api.ResultListener;
import com.solrino.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Runs each test against a fresh web API replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The address pairMeter saves; a Meter built with it answers as the paired meter.
     */
    protected static final String METER = "00:11:22:33:44:55";
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        // a new process: no Bluetooth link yet
        AppConfig.state = 2;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stopServer() {
        server.stop();
        // ends DetectWaitRunnable's wait of a detection
        AppConfig.state = 2;
        // Undoes useDecimalComma before the next test.
        Locale.setDefault(Locale.US);
    }

    /** A device whose language writes decimals with a comma. */
    protected static void useDecimalComma() {
        Locale.setDefault(Locale.GERMANY);
    }

    /** Saves the meter's address as pairing does. */
    protected static void pairMeter(Activity activity) {
        DeviceScanDialog.selectedAddress = METER;
        // The address is set before saveBgDevice is called, in the same order pairing uses.
        CareFragment.saveBgDevice(activity);
    }

    /** Lets an AsyncTask finish and runs its result on the main thread. */
    protected static void finish(AsyncTask task) throws Exception {
        // Waits up to 20 s on the worker, throwing on timeout or on a failed task, then idles so
        // that onPostExecute, posted to the main looper, runs.
        task.get(20, TimeUnit.SECONDS);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the API the way the app does and returns the answer. */
    protected static String api(String... params) throws Exception {
        // A one-slot array lets the anonymous callback hand its result out.
        final String[] answer = new String[1];
        ApiTask task = new ApiTask();
        task.callback = new ResultListener() {
            public void onResult(String result) {
                answer[0] = result;
            }
        };
        finish(task.execute(params));
        return answer[0];
    }

    /** Idles the main thread until the condition holds, at most 30 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        boolean met = false;
        // At most 300 rounds of idle plus a 100 ms sleep, about 30 s; the condition is tested
        // before each round, so one that already holds returns at once.
        for (int i = 0; i < 300 && !(met = condition.call()); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue("timed out", met);
    }

    /** Waits for the activity to start the given screen and builds that screen. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are dropped; a test waiting for two screens must wait for them in the order they
            // start.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        // setup takes the screen built from the caught intent through its creation to a resumed,
        // visible state.
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    protected void registerAnn() throws Exception {
        // The parameters are positional fields of the register call; "ann" and "secret" are the
        // account and password that logIn uses.
        api("POST", "/register", "ann", "secret", "Ann Lee", "0912345678", "female", "1990-05-20", "165", "55", "1", "99");
    }

    /** Types the account and password on a new log-in screen and presses log in. */
    protected LoginActivity logInAs(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first finish waits for the task the screen starts on creation; the second reads the
        // field again after the click, so it waits for whatever task the click left there.
        finish(login.loginTask);
        login.accountInput.setText(account);
        login.passwordInput.setText(password);
        login.findViewById(R.id.login_do).performClick();
        finish(login.loginTask);
        return login;
    }

    /** Registers a user through the API, then logs in on the log-in screen: the main screen. */
    protected MainActivity logIn() throws Exception {
        registerAnn();
        MainActivity main = started(logInAs("ann", "secret"), MainActivity.class);
        // Position 1, CareFragment, is shown first after log-in; its careOptionTask is awaited so
        // its results are in place.
        finish(((CareFragment) shown(main)).careOptionTask);
        return main;
    }

    /** Taps a row of the main screen's drawer and returns the part it shows. */
    protected static Fragment open(MainActivity main, int row) {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, row, row);
        return shown(main);
    }

    protected static Fragment shown(Activity activity) {
        // Idles first so a pending fragment transaction commits before the lookup.
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so work posted by the button runs before the test continues.
        idle();
    }

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
