/*
 * Checks the push wiring. After login the push alias is the user id, and a forwarded-message
 * broadcast shows its text in a dialog. Opening a notification starts the main screen with the
 * notification id passed on, with no login needed first.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    @Test
    public void mainScreenSetsTheAliasAndShowsForwardedMessages() throws Exception {
        logIn();
        idle();
        // The alias equals UserID 1 once the main screen has set it.
        assertEquals("1", JPushInterface.alias);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Time to measure"));
        idle();
        assertEquals("Time to measure", dialogMessage());
    }

    @Test
    public void tappingANotificationOpensTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The id 7 from the broadcast is carried over to the main-screen intent.
        assertEquals(7, opened.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
    }
}
