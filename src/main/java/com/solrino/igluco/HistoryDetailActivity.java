/*
 * Shows one stored measurement from the static DetectResult fields together with the user's name.
 * onCreate binds the views, fills them with the saved values and resets the five reading views to
 * the default color. It then colors every reading named in DetectResult.columnsJson in the
 * abnormal color. The close button finishes the screen.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.api.AppConfig;
import com.solrino.api.DetectResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailActivity extends Activity {
    /**
     * The views are static, so after each onCreate they point at the views of the newest instance.
     */
    public static TextView nameView = null;
    public static TextView idView = null;
    public static TextView bgView = null;
    public static TextView pulseView = null;
    public static TextView bloodFlowView = null;
    public static TextView hgbView = null;
    public static TextView spo2View = null;
    public static TextView bodyTempView = null;
    public static TextView bodyHumidityView = null;
    public static TextView ambientTempView = null;
    public static TextView ambientHumidityView =  null;
    public static TextView unitView = null;
    public static TextView extraView = null;
    public static Button closeButton = null;

    public HistoryDetailActivity() {
    }

    /**
     * Compares exact, case-sensitive names, so "spo2" matches nothing; names other than these five
     * are ignored.
     */
    private void highlightColumn(String column) {
        if(column.equals("bg"))
            bgView.setTextColor(getResources().getColor(R.color.abnormal_color));
        if(column.equals("SpO2"))
            spo2View.setTextColor(getResources().getColor(R.color.abnormal_color));
        if(column.equals("Hgb"))
            hgbView.setTextColor(getResources().getColor(R.color.abnormal_color));
        if(column.equals("blood_flow_velocity"))
            bloodFlowView.setTextColor(getResources().getColor(R.color.abnormal_color));
        if(column.equals("pulse"))
            pulseView.setTextColor(getResources().getColor(R.color.abnormal_color));
    }

    private void highlightColumns() {
        try {
            // columnsJson must be a JSON array of objects, each with "column" and "status". Every
            // listed column is highlighted whatever its status. A JSONException, such as a missing
            // key, stops the loop and leaves the remaining columns in the default color.
            JSONArray columns = new JSONArray(DetectResult.columnsJson);
            if(columns.length() > 0) {
                for(int i = 0; i < columns.length(); i++) {
                    // Each element is turned back into text and parsed again as an object.
                    JSONObject column = new JSONObject(columns.get(i).toString());
                    String name= column.getString("column");
                    column.getString("status");
                    highlightColumn(name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_detail);
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActionBar().setDisplayShowHomeEnabled(false);

        nameView = (TextView) findViewById(R.id.history_detail_name);
        idView = (TextView) findViewById(R.id.history_detail_id);
        bgView = (TextView) findViewById(R.id.history_detail_bg);
        pulseView = (TextView) findViewById(R.id.history_detail_pulse);
        bloodFlowView = (TextView) findViewById(R.id.history_detail_blood_flow);
        hgbView = (TextView) findViewById(R.id.history_detail_hgb);
        spo2View = (TextView) findViewById(R.id.history_detail_spo2);
        bodyTempView = (TextView) findViewById(R.id.history_detail_body_temperature);
        bodyHumidityView = (TextView) findViewById(R.id.history_detail_body_humidity);
        ambientTempView = (TextView) findViewById(R.id.history_detail_ambient_temperature);
        ambientHumidityView = (TextView) findViewById(R.id.history_detail_ambient_humidity);
        unitView = (TextView) findViewById(R.id.history_detail_unit);
        closeButton = (Button) findViewById(R.id.history_detail_close);
        extraView = (TextView) findViewById(R.id.extra);

        nameView.setText(getString(R.string.public_name_label) + AppConfig.fullname);
        idView.setText(DetectResult.createdAt);
        bgView.setText(DetectResult.bg);
        pulseView.setText(DetectResult.pulse);
        bloodFlowView.setText(DetectResult.bloodFlow);
        hgbView.setText(DetectResult.hgb);
        spo2View.setText(DetectResult.spo2);
        // Temperatures get a degree-Celsius sign and humidities a full-width percent sign.
        bodyTempView.setText(DetectResult.bodyTemp + " \u2103");
        bodyHumidityView.setText(DetectResult.bodyHumidity + " \uFF05");
        ambientTempView.setText(DetectResult.ambientTemp + " \u2103");
        ambientHumidityView.setText(DetectResult.ambientHumidity + " \uFF05");
        unitView.setText(AppConfig.unit);
        // Colors are reset first, so highlightColumns, run last, alone decides which of these five
        // show the abnormal color.
        bgView.setTextColor(getResources().getColor(R.color.default_text_color));
        pulseView.setTextColor(getResources().getColor(R.color.default_text_color));
        hgbView.setTextColor(getResources().getColor(R.color.default_text_color));
        bloodFlowView.setTextColor(getResources().getColor(R.color.default_text_color));
        spo2View.setTextColor(getResources().getColor(R.color.default_text_color));

        // Parsed only as a check; the value itself is not used
        Double.valueOf(DetectResult.bg).doubleValue();

        closeButton.setOnClickListener(new FinishClickListener(HistoryDetailActivity.this));

        highlightColumns();
    }
}
