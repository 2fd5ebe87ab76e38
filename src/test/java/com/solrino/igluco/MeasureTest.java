/*
 * Runs measurements against a scripted Meter on the paired Bluetooth address; the meter plays back
 * the given frames and records the commands the app sends. The care screen collects meal state and
 * drugs, and its start button opens the detection screen. Results reach the detail screen, whose
 * uploader posts a record to the fake server. Other tests cover the start-button guards and how a
 * meter error, a closed link or an ACL disconnect end the detection or reset AppConfig.state.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.solrino.api.AppConfig;
import com.solrino.stubs.Meter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class MeasureTest extends AppTest {

    @Test
    public void measuringShowsColoursAndUploadsTheReadings() throws Exception {
        useDecimalComma();
        MainActivity main = logIn();
        CareFragment care = (CareFragment) shown(main);
        pairMeter(main);
        // The frames are built from these values; glucose 6.1 and the 120 pulse reading are the
        // ones checked below.
        Meter meter = new Meter(METER, Meter.measurement(80, 25.3, 55.0, 36.4, 40.2, 6.1, 0, 120, 300, 135, 98));
        meter.start();

        // Picking the meal state swaps the button to its selected drawable.
        care.eatenOneButton.performClick();
        assertEquals(R.drawable.ic_eated_one_2, shadowOf(care.eatenOneButton.getDrawable()).getCreatedFromResId());
        // Drugs one and three become indexes 0 and 2 in the uploaded medicine list.
        care.drugOneLayout.performClick();
        care.drugThreeLayout.performClick();
        care.startButton.performClick();
        DetectDetailActivity detail = started(started(main, DetectActivity.class), DetectDetailActivity.class);

        // The first eight commands go out in this fixed order, and one of them carries the user's
        // age from AppConfig. Over the whole exchange the app must send CCCSSJ exactly once.
        assertEquals("[DDMEAL1, DDYHLX1, DDTJXT0550, DDYHSG165, DDYHTZ055, DDYHNL" + AppConfig.age
                + ", DDYHCY10100, CCHJJC]", meter.commands.subList(0, 8).toString());
        assertEquals(1, Collections.frequency(meter.commands, "CCCSSJ"));
        // The meter's 6.1 mmol/L shows as 6.1 × 18 = 109.8 mg/dL in blue, while the 120 reading
        // shows in red.
        assertEquals("109.8", DetectDetailActivity.glucoseText.getText().toString());
        assertEquals(main.getResources().getColor(R.color.blue), DetectDetailActivity.glucoseText.getCurrentTextColor());
        assertEquals("120", DetectDetailActivity.secondReadingText.getText().toString());
        assertEquals(main.getResources().getColor(R.color.red), DetectDetailActivity.secondReadingText.getCurrentTextColor());
        // The record reaches the server only after the uploader finishes. It stores the chosen
        // meal button as meal "1" and the 120 pulse as a high-pulse event.
        finish(detail.uploader);
        JSONObject record = server.records.get(0);
        assertEquals("1", record.getString("meal"));
        assertEquals("[0, 2]", record.getString("medicine"));
        assertEquals("[{\"column\":\"pulse\",\"status\":\"high\"}]", record.getString("events"));
    }

    @Test
    public void startWarnsWithoutMealStateOrMeterOrWithinThreeMinutes() throws Exception {
        MainActivity main = logIn();
        CareFragment care = (CareFragment) shown(main);
        // The guards are checked in order. With no meal state, nottime shows. After a meal state
        // is chosen, a missing meter gives defaultbg. With a meter paired but a detection one
        // minute ago, badtime blocks the start.
        care.startButton.performClick();
        assertEquals(main.getString(R.string.nottime), dialogMessage());
        care.morningButton.performClick();
        care.startButton.performClick();
        assertEquals(main.getString(R.string.defaultbg), dialogMessage());
        pairMeter(main);
        AppConfig.lastDetectTime = new Date(System.currentTimeMillis() - 60000);
        care.startButton.performClick();
        assertEquals(main.getString(R.string.badtime), dialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void meterErrorFrameShowsItsMessageAndEndsTheDetection() throws Exception {
        MainActivity main = logIn();
        CareFragment care = (CareFragment) shown(main);
        pairMeter(main);
        Meter meter = new Meter(METER, Arrays.asList("DDDLZT080", "CCERRO1", "DDCSKS010"));
        meter.start();
        care.morningButton.performClick();
        care.startButton.performClick();
        DetectActivity detect = started(main, DetectActivity.class);
        // The error frame's text is appended to the detect_error message, and the detection screen
        // then closes itself.
        waitUntil(() -> DetectActivity.statusText.getText().toString().equals(main.getString(R.string.detect_error) + "CCERRO1"));
        waitUntil(() -> detect.isFinishing());
        // The pause leaves the reader time to answer; the meter must not have received CCJSOK,
        // which shows the exchange stopped at the error.
        Thread.sleep(2000);
        assertFalse("the detection still answers the meter", meter.commands.contains("CCJSOK"));
    }

    @Test
    public void meterClosingTheLinkEndsTheDetection() throws Exception {
        MainActivity main = logIn();
        CareFragment care = (CareFragment) shown(main);
        pairMeter(main);
        new Meter(METER, Arrays.asList("DDDLZT080")).start();
        care.morningButton.performClick();
        care.startButton.performClick();
        DetectActivity detect = started(main, DetectActivity.class);
        waitUntil(() -> DetectActivity.detailText.getText().toString().endsWith("80%"));
        // Closing the feeder ends the input stream the app reads from the meter socket.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getInputStreamFeeder().close();
        waitUntil(() -> DetectActivity.statusText.getText().toString().equals(main.getString(R.string.detect_fail_time)));
        // the link is reset at once, not left to the heartbeat watchdog
        assertEquals(2, AppConfig.state);
        waitUntil(() -> detect.isFinishing());
    }

    @Test
    public void linkLossWhileTheCareScreenIsOpenIsRecorded() throws Exception {
        logIn();
        // The open-link state is set before the broadcast, so a change to 2 and 0 can only come
        // from the disconnect receiver.
        AppConfig.state = 1;
        AppConfig.connectStatus = 1;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        idle();
        assertEquals(2, AppConfig.state);
        assertEquals(0, AppConfig.connectStatus);
    }
}
