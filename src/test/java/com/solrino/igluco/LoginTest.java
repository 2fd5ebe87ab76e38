/*
 * Logs in through the shared helper and checks that the account name and user id reach shared
 * preferences and that profile values and a token are set on AppConfig. A wrong password must show
 * the server's message and start no activity.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.solrino.api.AppConfig;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logInSavesTheUserAndOpensTheMainScreen() throws Exception {
        MainActivity main = logIn();
        assertEquals("ann", main.getSharedPreferences("AccountInfo", 0).getString("UserAccount", null));
        assertEquals("1", main.getSharedPreferences("UserInfo", 0).getString("UserID", null));
        assertEquals("Ann Lee", AppConfig.fullname);
        assertEquals("165", AppConfig.height);
        assertNotNull(AppConfig.loginToken);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        registerAnn();
        LoginActivity login = logInAs("ann", "wrong");
        assertEquals("The account or the password is wrong.", dialogMessage());
        // No started activity means the login screen stayed in place after the failure.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
