/*
 * Checks several of the app's rules with Robolectric, against the server that AppTest provides.
 * ResponseCodec.checkError is tested on five kinds of answer, and the codec's parsers on an empty
 * answer. The tests also cover the login screen when the server is down, ages worked out from
 * birthday strings, and how PrefsStore saves lists and falls back to its defaults.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrino.api.AppConfig;
import com.solrino.api.PrefsStore;
import com.solrino.api.ResponseCodec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class RulesTest extends AppTest {

    @Test
    public void checkErrorTellsNetworkServerAndGoodAnswersApart() throws Exception {
        // checkError gives true only for a well-formed answer with error_code 0; every other
        // answer gives false and leaves a dialog whose message says which kind of failure it was.
        Context context = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(ResponseCodec.checkError(context, "FalseNetwork"));
        assertEquals(context.getString(R.string.error_false_network), dialogMessage());
        assertFalse(ResponseCodec.checkError(context, "{\"error_code\":3,\"error_message\":\"No such user\"}"));
        assertEquals("No such user", dialogMessage());
        // An HTML page in place of JSON gets its own message (error_false_network_ex), not the
        // plain network one.
        assertFalse(ResponseCodec.checkError(context, "<!DOCTYPE html><html></html>"));
        assertEquals(context.getString(R.string.error_false_network_ex), dialogMessage());
        assertTrue(ResponseCodec.checkError(context, "{\"error_code\":0,\"error_message\":\"\"}"));
        // This answer is cut off before its JSON ends, so even though it begins with error_code 0,
        // it is rejected with the generic dialogError message.
        assertFalse(ResponseCodec.checkError(context, "{\"error_code\":0,\"error_mes"));
        assertEquals(context.getString(R.string.dialogError), dialogMessage());
    }

    @Test
    public void emptyAnswersParseWithoutAPayload() {
        // The result is an empty string, yet all three parsers still report is_empty, as the
        // string "true".
        String empty = "{\"error_code\":0,\"error_message\":\"\",\"is_empty\":true,\"result\":\"\"}";
        assertEquals("true", ResponseCodec.parseThresholds(empty).get("is_empty"));
        assertEquals("true", ResponseCodec.parseStatus(empty).get("is_empty"));
        assertEquals("true", ResponseCodec.parseSettingsStatus(empty).get("is_empty"));
    }

    @Test
    public void unreachableServerShowsTheNetworkDialogOnLogIn() throws Exception {
        // The server is stopped before the activity starts, so the login task's first request gets
        // no answer.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        finish(login.loginTask);
        assertEquals(login.getString(R.string.error_false_network), dialogMessage());
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.set(Calendar.HOUR_OF_DAY, 0);
        // A birthday exactly 30 years ago today (hour set to 0) counts as reached, giving "30".
        assertEquals("30", ResponseCodec.getAgeFromBirthday(format.format(birthday.getTime())));
        birthday.add(Calendar.DATE, 1);
        // One day later, this year's birthday has not been reached yet, so the age drops to "29".
        assertEquals("29", ResponseCodec.getAgeFromBirthday(format.format(birthday.getTime())));
        birthday.add(Calendar.YEAR, 40);
        // After adding 40 more years, the birthday lies about ten years in the future, and the age
        // comes out as "0", never negative.
        assertEquals("0", ResponseCodec.getAgeFromBirthday(format.format(birthday.getTime())));
    }

    @Test
    public void prefsStoreKeepsListsAndFallsBackToTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored under "Time" yet, so loadList returns the default
        // AppConfig.timeOptions.
        assertEquals(AppConfig.timeOptions, PrefsStore.loadList(context, "Time"));
        PrefsStore.saveList(context, "Time", new ArrayList<String>(Arrays.asList("06:00", "22:15")));
        // The saved list comes back with the same entries in the same order.
        assertEquals(Arrays.asList("06:00", "22:15"), PrefsStore.loadList(context, "Time"));
    }
}
