/*
 * Shows the results of one detection held in DetectResult, updates the calibration offset, colours
 * each reading against its range and uploads valid results. onCreate binds the static views,
 * formats glucose for the chosen unit and sets the warning. It then runs the offset update and
 * colorizeReadings, and finally submitDetectRecord unless the measurement counts as failed. The
 * upload runs as an ApiTask whose callback is a DetectResultListener holding this activity.
 * Pressing the next button is handled by FinishClickListener.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.AppState;
import com.solrino.api.DetectResult;
import com.solrino.api.Limits;

public class DetectDetailActivity extends Activity {

	public static TextView dateText;
	public static TextView timeText;
	public static TextView glucoseText;
	public static TextView secondReadingText;
	public static TextView thirdReadingText;
	public static TextView fourthReadingText;
	public static TextView fifthReadingText;
	public static TextView tempText;				
	public static TextView humidityText;
	public static TextView tempTextTwo;
	public static TextView humidityTextTwo;
	public static TextView unitText;
	public static TextView warningText;
	public static Button nextButton;

	public ApiTask uploader; //API

	private void submitDetectRecord(){

		uploader = new ApiTask();

		uploader.callback = new DetectResultListener(this);

		// Everything is passed as one positional list: method, path, user id, the five readings,
		// two temperature and humidity pairs, meal state, drug list and reference glucose.
		uploader.execute(
				"POST",
				"/",
				AppConfig.userId,
				DetectResult.glucose,
				DetectResult.secondReading,
				DetectResult.thirdReading,
				DetectResult.fourthReading,
				DetectResult.fifthReading,
				DetectResult.tempValue,
				DetectResult.humidityValue,
				DetectResult.secondTempValue,
				DetectResult.secondHumidityValue,
				String.valueOf(DetectResult.mealState),
				String.valueOf(DetectResult.drugList),
				DetectResult.referenceGlucose
		);

	}

	private void colorizeReadings(){

		// Pick the glucose range for the selected meal state
		if(DetectResult.mealState.equals("0")){
			Limits.currentMax = Limits.morningMax;

			Limits.currentMin = Limits.morningMin;
		}
		else {
			if(DetectResult.mealState.equals("1")){
				Limits.currentMax = Limits.mealOneMax;
			Limits.currentMin = Limits.mealOneMin;
			}else{
				// A meal state outside "0" to "3" leaves currentMin and currentMax unchanged from
				// whatever they held before.
				if(DetectResult.mealState.equals("2")) {
					Limits.currentMax = Limits.mealTwoMax;
					Limits.currentMin = Limits.mealTwoMin;
				}else if(DetectResult.mealState.equals("3")){
					Limits.currentMax = Limits.mealThreeMax;
					Limits.currentMin = Limits.mealThreeMin;

				}}}


		// Both bounds are exclusive, so a value exactly at a bound shows red. With a range of 70
		// to 140, 70 is red and 71 is blue. Every reading compared below must parse as a float.
		if( Limits.currentMin < Float.valueOf(DetectResult.glucose) && Float.valueOf(DetectResult.glucose) < Limits.currentMax)
			glucoseText.setTextColor(getResources().getColor(R.color.blue));
		else
			glucoseText.setTextColor(getResources().getColor(R.color.red));

		if( Limits.pulseMin < Float.valueOf(DetectResult.secondReading) && Float.valueOf(DetectResult.secondReading) < Limits.pulseMax)
			secondReadingText.setTextColor(getResources().getColor(R.color.blue));
		else
			secondReadingText.setTextColor(getResources().getColor(R.color.red));


		if( Limits.hgbMin < Float.valueOf(DetectResult.fourthReading) && Float.valueOf(DetectResult.fourthReading) < Limits.hgbMax)
			fourthReadingText.setTextColor(getResources().getColor(R.color.blue));
		else
			fourthReadingText.setTextColor(getResources().getColor(R.color.red));

		if( Limits.bloodFlowMin < Float.valueOf(DetectResult.thirdReading) && Float.valueOf(DetectResult.thirdReading) < Limits.bloodFlowMax)
			thirdReadingText.setTextColor(getResources().getColor(R.color.blue));
		else
			thirdReadingText.setTextColor(getResources().getColor(R.color.red));

		if( Limits.spo2Min < Float.valueOf(DetectResult.fifthReading) && Float.valueOf(DetectResult.fifthReading) < Limits.spo2Max)
			fifthReadingText.setTextColor(getResources().getColor(R.color.blue));
		else
			fifthReadingText.setTextColor(getResources().getColor(R.color.red));



	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detect_detail);


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getActionBar().setDisplayShowHomeEnabled(false); // hide logo

		// These fields are static, and each onCreate rebinds them to the views of the newest
		// instance.
		dateText = (TextView) this.findViewById(R.id.detect_date);
		timeText = (TextView) this.findViewById(R.id.detect_time);				
		glucoseText = (TextView) this.findViewById(R.id.detect_glucose);		
		secondReadingText = (TextView) this.findViewById(R.id.detect_second_glucose);
		thirdReadingText = (TextView) this.findViewById(R.id.detect_third_glucose);		
		fourthReadingText = (TextView) this.findViewById(R.id.detect_fourth_glucose);
		fifthReadingText = (TextView) this.findViewById(R.id.detect_fifth_glucose);		
		tempText = (TextView) this.findViewById(R.id.detect_temp);				
		humidityText = (TextView) this.findViewById(R.id.detect_humidity);
		tempTextTwo = (TextView) this.findViewById(R.id.detect_temp_2);
		humidityTextTwo = (TextView) this.findViewById(R.id.detect_humidity_2);
		unitText = (TextView) this.findViewById(R.id.detect_mode);		
		nextButton = (Button) this.findViewById(R.id.detect_next_button);
		warningText = (TextView) this.findViewById(R.id.detect_warning);

		// The date line uses AppConfig.measureTime, while the time line uses the detection's own
		// recordTime.
		dateText.setText(getString(R.string.measure_time)+AppConfig.measureTime);
		timeText.setText(DetectResult.recordTime);

		// For mmol/L the mg/dL value is divided by 18 and shown with one decimal, so "126" becomes
		// "7.0". Other units show the raw string.
		if(AppConfig.unit.equals("mmol/L"))
			glucoseText.setText(
				String.format(
					"%.1f", 
					Float.valueOf(
						String.valueOf(Double.valueOf(DetectResult.glucose)/18)
					)
				)
			);
		else
			glucoseText.setText(DetectResult.glucose);

		// The ketone warning is set only when glucose is above 170 with glucoseType "2". Otherwise
		// the layout's own text remains.
		if(Double.valueOf(DetectResult.glucose)>170&&AppConfig.glucoseType.equals("2"))
			warningText.setText(getString(R.string.ketone_danger));

		secondReadingText.setText(DetectResult.secondReading);
		thirdReadingText.setText(DetectResult.thirdReading);
		fourthReadingText.setText(DetectResult.fourthReading);
		fifthReadingText.setText(DetectResult.fifthReading);
		tempText.setText(DetectResult.tempValue+" ℃");		
		humidityText.setText(DetectResult.humidityValue+" ％");
		tempTextTwo.setText(DetectResult.secondTempValue+" ℃");
		humidityTextTwo.setText(DetectResult.secondHumidityValue+" ％");
		unitText.setText(AppConfig.unit);

		// Zero or empty glucose, or a third reading of "0", counts as a failed measurement. It
		// leaves the calibration offset alone, a toast is shown and nothing is uploaded.
		boolean failed = DetectResult.glucose.equals("0")||DetectResult.glucose.equals("0.0")||DetectResult.glucose.equals("")||DetectResult.thirdReading.equals("0");

		// XXX Trim Offset
		if(AppState.offsetCount<20 && !failed){
			// Running mean of (glucose − reference) over the first 20 valid detections: new = (diff +
			// old × n) / (n + 1). For example, old 4, n 1 and diff 6 gives 5. At 20 it stops
			// updating, and from then on DetectActivity subtracts it.
			AppState.glucoseOffset = String.valueOf(
					(
							Float.valueOf(DetectResult.glucose)-Float.valueOf(DetectResult.referenceGlucose)+
									Float.valueOf(AppState.glucoseOffset)*AppState.offsetCount
					)
							/(AppState.offsetCount+1)
			);
			// Because of the guard above, the count stops at 20. From 20 on, the offset is frozen
			// and DetectActivity.openDetail starts subtracting it. referenceGlucose must parse as
			// a float for the update.
			AppState.offsetCount++;
		}

		// XXX Colorize Text
		colorizeReadings();

		if(failed){
			Toast.makeText(this, getString(R.string.detect_invalid), Toast.LENGTH_SHORT).show();
		} else {
			submitDetectRecord();
		}


		nextButton.setOnClickListener(new FinishClickListener(this));

	}

}
