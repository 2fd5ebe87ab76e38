package com.solrino.igluco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.solrino.api.ApiTask;
import com.solrino.api.ResultListener;
import com.solrino.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Runs each test against a fresh web API replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets an AsyncTask finish and runs its result on the main thread. */
    protected static void finish(AsyncTask task) throws Exception {
        task.get(20, TimeUnit.SECONDS);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the API the way the app does and returns the answer. */
    protected static String api(String... params) throws Exception {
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

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
