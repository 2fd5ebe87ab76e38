/*
 * Handles the reply to a further history page by appending its records to the fragment's parallel
 * lists and telling the existing adapter to redraw. Unlike HistoryFirstPageCallback, it neither
 * clears the lists, nor rebinds, nor touches the refresh spinner.
 */
package com.solrino.igluco;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

class HistoryNextPageCallback implements ResultListener {
	
	final HistoryFragment fragment;

	HistoryNextPageCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if(ResponseCodec.checkError(fragment.getActivity(), result)){
			Map<String,String> data = ResponseCodec.parsePagedData(result);
			// A page marked empty adds nothing, and currentPage keeps the value the scroll
			// listener raised it to.
			if (data.get("is_empty").equals("false")){
				fragment.currentPage = Integer.valueOf(data.get("current_page"));
				JSONArray dataArray;
				try {
					dataArray = new JSONArray(data.get("data"));
					// One entry per list for each record keeps all seventeen lists the same length
					// and aligned by index.
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject history = dataArray.getJSONObject(i);
						fragment.ids.add(history.getString("id"));
						fragment.userIds.add(history.getString("user_id"));
						fragment.bgs.add(history.getString("bg"));
						fragment.spo2s.add(history.getString("SpO2"));
						fragment.hgbs.add(history.getString("Hgb"));
						fragment.bloodFlowVelocities.add(history.getString("blood_flow_velocity"));
						fragment.pulses.add(history.getString("pulse"));
						fragment.environmentTemperatures.add(history.getString("environment_temperature"));
						fragment.environmentHumidities.add(history.getString("environment_humidity"));
						fragment.bodyTemperatures.add(history.getString("body_temperature"));
						fragment.bodyHumidities.add(history.getString("body_humidity"));
						fragment.sbgs.add(history.getString("sbg"));
						fragment.meals.add(history.getString("meal"));
						fragment.warnings.add(history.getString("is_warning"));
						fragment.createdAts.add(history.getString("created_at"));
						fragment.events.add(history.getString("events"));
						fragment.medicines.add(history.getString("medicine"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Needs bindList to have run so that adapter is set; it is called even when the page
			// was empty or parsing failed.
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
