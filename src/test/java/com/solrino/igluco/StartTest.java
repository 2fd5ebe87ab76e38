/*
 * Starts LoginActivity as the launcher would and checks what happens in two cases. With nothing
 * stored, the log-in screen is shown and the only request sent is GET /version. After an earlier
 * log-in, the stored account name fills the field and MainActivity opens without any input.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheLogInScreenAndAsksForTheVersion() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_register).getVisibility());
        assertTrue(activity.findViewById(R.id.login_do).isShown());
        finish(activity.loginTask);
        // No token is stored yet, so the version check is the only request the server records.
        assertEquals("[GET /version]", server.requests.toString());
    }

    @Test
    public void storedLoginTokenLogsInByItself() throws Exception {
        logIn();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account name from the earlier log-in is filled in before any task finishes.
        assertEquals("ann", again.accountInput.getText().toString());
        finish(again.loginTask);
        // Finishing the task once is not enough before MainActivity starts; the field is read
        // again here, so this call acts on whatever task it holds after the first one finished.
        finish(again.loginTask);
        started(again, MainActivity.class);
    }
}
