/*
 * Drives the care-settings part, opened at drawer position 4 after logging in, and checks how its
 * target fields load, switch between mg/dL and mmol/L, and save. Each test finishes the part's
 * loadTask before reading any field. A save runs on the same loadTask field, so it is finished the
 * same way. Results are checked against the fake server's stored user and against the static
 * Limits and AppConfig values.
 */
package com.solrino.igluco;

import static org.junit.Assert.assertEquals;


import com.solrino.api.AppConfig;
import com.solrino.api.Limits;

import org.json.JSONObject;
import org.junit.Test;

public class CareSettingsTest extends AppTest {

    /**
     * Shared by all three tests so that fields are read only after the initial load task has been
     * finished.
     */
    CareSettingsFragment open() throws Exception {
        MainActivity main = logIn();
        CareSettingsFragment settings = (CareSettingsFragment) open(main, 4);
        finish(settings.loadTask);
        return settings;
    }

    @Test
    public void targetsLoadConvertAndSaveInMgdl() throws Exception {
        // Even with useDecimalComma() applied, every expected text below uses a dot as the decimal
        // mark.
        useDecimalComma();
        CareSettingsFragment settings = open();
        assertEquals("110.0", settings.morningMaxInput.getText().toString());
        assertEquals("70.0", settings.morningMinInput.getText().toString());
        assertEquals("100.0", settings.spo2MaxInput.getText().toString());
        assertEquals("100", settings.pulseMaxInput.getText().toString());

        // Worked numbers: 110 / 18 ≈ 6.11 shows as 6.1, and 70 / 18 ≈ 3.89 shows as 3.9; switching
        // back multiplies the shown 6.1, so 6.1 × 18 gives 109.8, not the loaded 110.0.
        settings.unitMmolButton.performClick();
        assertEquals("6.1", settings.morningMaxInput.getText().toString());
        assertEquals("3.9", settings.morningMinInput.getText().toString());
        settings.unitMgdlButton.performClick();
        assertEquals("109.8", settings.morningMaxInput.getText().toString());
        settings.unitMmolButton.performClick();
        settings.mealOneMaxInput.setText("10.0");
        settings.emailInput.setText("ann@example.com");
        settings.getView().findViewById(R.id.saveBtn).performClick();
        finish(settings.loadTask);

        JSONObject user = server.users.get("1");
        // The 10.0 typed in mmol/L is stored as 10.0 × 18 = 180 mg/dL, both on the server and in
        // Limits, while the chosen unit is saved as mmol/L.
        assertEquals(180.0, user.getJSONObject("targets").getJSONObject("bg_1").getDouble("max"), 0.001);
        assertEquals("mmol/L", user.getString("unit"));
        assertEquals("ann@example.com", user.getString("email"));
        assertEquals(180.0, Limits.mealOneMax, 0.001);
        assertEquals("mmol/L", AppConfig.unit);
        // Another load runs on loadTask after the save; once it finishes, the stored 180 shows
        // again as 10.0 in mmol/L.
        finish(settings.loadTask);
        assertEquals("10.0", settings.mealOneMaxInput.getText().toString());
    }

    @Test
    public void aFailedSaveShowsTheReadingsInMmolAgain() throws Exception {
        CareSettingsFragment settings = open();
        settings.unitMmolButton.performClick();
        // With the server stopped the save fails, and the fields must still show mmol/L values
        // (6.1), not mg/dL numbers.
        server.stop();
        settings.getView().findViewById(R.id.saveBtn).performClick();
        finish(settings.loadTask);
        assertEquals(settings.getString(R.string.error_false_network), dialogMessage());
        assertEquals("6.1", settings.morningMaxInput.getText().toString());
    }

    @Test
    public void anEmptyFieldShowsTheFillAllDialog() throws Exception {
        CareSettingsFragment settings = open();
        settings.hgbMinInput.setText("");
        settings.getView().findViewById(R.id.saveBtn).performClick();
        assertEquals(settings.getString(R.string.fillall), dialogMessage());
        // The last request is still the initial GET /care-option, so the empty field stopped the
        // save before any request went out.
        assertEquals("[GET /care-option]", server.requests.subList(server.requests.size() - 1, server.requests.size()).toString());
    }
}
