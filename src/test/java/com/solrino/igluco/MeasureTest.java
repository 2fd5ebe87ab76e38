package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.solrino.api.AppConfig;
import com.solrino.stubs.Meter;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

public class MeasureTest extends AppTest {

    @Test
    public void measuringShowsColoursAndUploadsTheReadings() throws Exception {
        MainActivity main = logIn();
        CareFragment care = (CareFragment) shown(main);
        pairMeter(main);
        Meter meter = new Meter(METER, Meter.measurement(80, 25.3, 55.0, 36.4, 40.2, 6.1, 0, 120, 300, 135, 98));
        meter.start();

        care.eatenOneButton.performClick();
        assertEquals(R.drawable.ic_eated_one_2, shadowOf(care.eatenOneButton.getDrawable()).getCreatedFromResId());
        care.drugOneLayout.performClick();
        care.drugThreeLayout.performClick();
        care.startButton.performClick();
        DetectDetailActivity detail = started(started(main, DetectActivity.class), DetectDetailActivity.class);

        assertEquals("[DDMEAL1, DDYHLX1, DDTJXT0550, DDYHSG165, DDYHTZ055, DDYHNL" + AppConfig.age
                + ", DDYHCY10100, CCHJJC]", meter.commands.subList(0, 8).toString());
        assertEquals("109.8", DetectDetailActivity.glucoseText.getText().toString());
        assertEquals(main.getResources().getColor(R.color.blue), DetectDetailActivity.glucoseText.getCurrentTextColor());
        assertEquals("120", DetectDetailActivity.secondReadingText.getText().toString());
        assertEquals(main.getResources().getColor(R.color.red), DetectDetailActivity.secondReadingText.getCurrentTextColor());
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
        new Meter(METER, Arrays.asList("DDDLZT080", "CCERRO1")).start();
        care.morningButton.performClick();
        care.startButton.performClick();
        DetectActivity detect = started(main, DetectActivity.class);
        waitUntil(() -> DetectActivity.statusText.getText().toString().equals(main.getString(R.string.detect_error) + "CCERRO1"));
        waitUntil(() -> detect.isFinishing());
    }
}
