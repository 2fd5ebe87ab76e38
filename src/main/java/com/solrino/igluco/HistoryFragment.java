/*
 * Shows the user's measurement history as a list that reloads on a pull gesture and loads further
 * pages when scrolled to the bottom. Each record is spread across seventeen parallel lists, one
 * per field, where the same index means the same record; the callbacks fill these lists and
 * DetailAdapter reads them. loadPage requests currentPage and replaces the lists, while fetchPage
 * requests it and appends. Tapping a row copies that row's fields into DetectResult before the
 * detail screen opens.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solrino.adapter.DetailAdapter;
import com.solrino.adapter.DetailSelectCallback;
import com.solrino.api.ApiTask;
import com.solrino.api.AppConfig;
import com.solrino.api.DetectResult;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

	/**
	 * This is static, so the page number is shared by every instance and survives the fragment
	 * being rebuilt. onCreateView and the refresh listener reset it to 1, the scroll listener
	 * raises it, and the callbacks overwrite it with the server's value.
	 */
	static int currentPage = 1;
	public ApiTask loadTask;
	public Activity activity;
	public ListView listView;
	public BaseAdapter adapter;
	public View contentView;
	/**
	 * Package-private so HistoryFirstPageCallback can stop its spinner.
	 */
	SwipeRefreshLayout refreshLayout;
	
	/**
	 * These are raw lists holding strings, so readers cast them. All seventeen must grow and clear
	 * together to keep their indexes aligned.
	 */
	ArrayList ids = new ArrayList();
	ArrayList userIds = new ArrayList();
	ArrayList bgs = new ArrayList();
	ArrayList spo2s = new ArrayList();
	ArrayList hgbs = new ArrayList();
	ArrayList bloodFlowVelocities = new ArrayList();
	ArrayList pulses = new ArrayList();
	ArrayList environmentTemperatures = new ArrayList();
	ArrayList environmentHumidities= new ArrayList();
	ArrayList bodyTemperatures = new ArrayList();
	ArrayList bodyHumidities = new ArrayList();
	ArrayList sbgs = new ArrayList();
	ArrayList meals = new ArrayList();
	ArrayList warnings = new ArrayList();
	ArrayList createdAts = new ArrayList();
	ArrayList events = new ArrayList();
	ArrayList medicines = new ArrayList();
	
	DetailSelectCallback itemClickListener = new HistoryItemClickListener(this);
	
	/**
	 * Sends the same request as loadPage; only the callback differs, and this one appends rows.
	 */
	public void fetchPage(){
		loadTask = new ApiTask();
		loadTask.callback = new HistoryNextPageCallback(this);
		loadTask.execute("GET", "/",AppConfig.loginToken, String.valueOf(currentPage));
	}
	
	/**
	 * position must be valid in every list, or get throws IndexOutOfBoundsException. The values
	 * reach HistoryDetailActivity through DetectResult's static fields, not through the Intent.
	 */
	public void openDetail(int position){
		DetectResult.mealState = (String) meals.get(position);
		DetectResult.createdAt = (String) createdAts.get(position);
		DetectResult.bg = (String) bgs.get(position);
		DetectResult.pulse = (String) pulses.get(position);
		DetectResult.bloodFlow = (String) bloodFlowVelocities.get(position);
		DetectResult.hgb = (String) hgbs.get(position);
		DetectResult.spo2 = (String) spo2s.get(position);
		DetectResult.bodyTemp = (String) bodyTemperatures.get(position);
		DetectResult.bodyHumidity = (String) bodyHumidities.get(position);
		DetectResult.ambientTemp = (String) environmentTemperatures.get(position);
		DetectResult.ambientHumidity = (String) environmentHumidities.get(position);
		DetectResult.columnsJson = (String) events.get(position);
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), HistoryDetailActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Sends the token and page number. HistoryFirstPageCallback then clears and refills the lists
	 * and calls bindList with rootView.
	 */
	public void loadPage(View rootView){
		loadTask = new ApiTask();
		loadTask.callback = new HistoryFirstPageCallback(this, rootView);
		loadTask.execute("GET", "/",AppConfig.loginToken, String.valueOf(currentPage));
	}
	
	public void clearLists(){
		ids.clear();
		userIds.clear();
		bgs.clear();
		spo2s.clear();
		hgbs.clear();
		bloodFlowVelocities.clear();
		pulses.clear();
		environmentTemperatures.clear();
		environmentHumidities.clear();
		bodyTemperatures.clear();
		bodyHumidities.clear();
		sbgs.clear();
		meals.clear();
		warnings.clear();
		createdAts.clear();
		events.clear();
		medicines.clear();
	}
	
	/**
	 * Builds a new adapter and attaches a new scroll listener on every call instead of reusing the
	 * previous ones.
	 */
	public void bindList(View rootView){
		listView = (ListView) rootView.findViewById(R.id.HistoryListView);
		adapter = new DetailAdapter(rootView.getContext(), itemClickListener,
				ids,
				userIds,
				bgs,
				spo2s,
				hgbs,
				bloodFlowVelocities,
				pulses,
				environmentTemperatures,
				environmentHumidities,
				bodyTemperatures,
				bodyHumidities,
				sbgs,
				meals,
				warnings,
				createdAts,
				events,
				medicines);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_history,
				container, false);
		
		this.contentView = rootView;
		
		listView = (ListView) rootView.findViewById(R.id.HistoryListView);
		// Each freshly built view starts from page 1; because currentPage is static, it would
		// otherwise keep the last page reached.
		currentPage = 1;
		loadPage(rootView);
		
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.HistorySwipeRefresh);
		refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
		return rootView;
	}
}
