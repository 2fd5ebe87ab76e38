/*
 * Robolectric tests of the calibration screen, drawer row 2, using the local ApiServer and a
 * Meter. A good reading uploads a record with the reference glucose and raises the slot count, a
 * failed reading changes nothing, a missing reference stops the start, and reset empties the
 * slots.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.solrino.api.AppConfig;
import com.solrino.api.AppState;
import com.solrino.stubs.Meter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalibrationTest extends AppTest {
    /** Two records made through the API fill two slots; then the calibration screen. */
    BluetoothMeasureFragment openCalibration() throws Exception {
        registerAnn();
        // Two records saved through the API before log-in fill two of the twenty slots, shown as
        // "2/20".
        for (int i = 0; i < 2; i++) {
            api("POST", "/", "1", "120", "70", "300", "135", "98", "36.5", "40", "25", "50", "0", "[]", "110");
        }
        MainActivity main = logIn();
        return (BluetoothMeasureFragment) open(main, 2);
    }

    @Test
    public void calibrationMeasureSendsTheReferenceGlucose() throws Exception {
        BluetoothMeasureFragment fragment = openCalibration();
        assertEquals("Reset slots (2/20)", fragment.resetButton.getText().toString());
        pairMeter(fragment.getActivity());
        // Only the sixth value differs from the meter in
        // failedReadingLeavesTheOffsetAndIsNotUploaded, 6.0 here and 0.0 there, and that
        // difference turns the reading from valid to invalid.
        Meter meter = new Meter(METER, Meter.measurement(80, 25.0, 50.0, 36.5, 40.0, 6.0, 0, 70, 300, 135, 98));
        meter.start();

        fragment.glucoseInput.setText("100");
        // Selecting the second drug row makes the record's medicine "[1]".
        fragment.drugLayout2.performClick();
        fragment.detectButton.performClick();
        // Starting goes to DetectActivity, which in turn starts DetectDetailActivity; its uploader
        // is awaited before the checks.
        DetectDetailActivity detail = started(started(fragment.getActivity(), DetectActivity.class), DetectDetailActivity.class);
        finish(detail.uploader);

        assertEquals("DDYHCY01000", meter.commands.get(6));
        // Index 2 is the third record, after the two made in openCalibration.
        JSONObject record = server.records.get(2);
        assertEquals("100", record.getString("sbg"));
        assertEquals("[1]", record.getString("medicine"));
        // The count rises from 2 to 3 in the app and on the server alike.
        assertEquals(3, AppState.offsetCount);
        assertEquals(3, server.users.get("1").getInt("sbg_times"));
    }

    @Test
    public void failedReadingLeavesTheOffsetAndIsNotUploaded() throws Exception {
        BluetoothMeasureFragment fragment = openCalibration();
        String offset = AppState.glucoseOffset;
        pairMeter(fragment.getActivity());
        new Meter(METER, Meter.measurement(80, 25.0, 50.0, 36.5, 40.0, 0.0, 0, 70, 300, 135, 98)).start();
        fragment.glucoseInput.setText("100");
        fragment.detectButton.performClick();
        started(started(fragment.getActivity(), DetectActivity.class), DetectDetailActivity.class);
        assertEquals(fragment.getString(R.string.detect_invalid), ShadowToast.getTextOfLatestToast());
        // Nothing from the failed reading is kept: the count, the offset and the server's records
        // stay as they were.
        assertEquals(2, AppState.offsetCount);
        assertEquals(offset, AppState.glucoseOffset);
        assertEquals(2, server.records.size());
    }

    @Test
    public void startWithoutTheReferenceGlucoseAsksForIt() throws Exception {
        BluetoothMeasureFragment fragment = openCalibration();
        pairMeter(fragment.getActivity());
        // The glucose input is left empty, and the unit is switched to mmol/L so the check is
        // exercised in that unit.
        AppConfig.unit = "mmol/L";
        fragment.detectButton.performClick();
        assertEquals(fragment.getString(R.string.fillall), dialogMessage());
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }

    @Test
    public void resetAsksThenClearsTheSlots() throws Exception {
        BluetoothMeasureFragment fragment = openCalibration();
        // Reset first asks for confirmation; the request runs only after the positive button.
        fragment.resetButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        finish(fragment.resetRequest);
        assertEquals("Reset slots (0/20)", fragment.resetButton.getText().toString());
        assertEquals(0, server.users.get("1").getInt("sbg_times"));
    }
}
