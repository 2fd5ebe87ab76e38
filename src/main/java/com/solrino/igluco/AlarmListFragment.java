/*
 * Shows the alarm list. Every onResume rebuilds the six alarm titles from string resources and
 * reloads the time, measure, medicine and open lists from PrefsStore into the static AppConfig
 * fields. It then writes all five lists back, passes the four setting lists to AlarmScheduler, and
 * builds a new ToggleListAdapter over those same AppConfig lists. onCreateView must run before
 * onResume, because onResume passes the rootView it inflated to setupListView. openAlarmEditor
 * starts AlarmUpdateActivity for one row.
 */
package com.solrino.igluco;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solrino.adapter.ItemClickCallback;
import com.solrino.adapter.ToggleListAdapter;
import com.solrino.api.AlarmScheduler;
import com.solrino.api.AppConfig;
import com.solrino.api.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;

public class AlarmListFragment extends Fragment {
    public Activity activity;
    public ListView listView;
    public BaseAdapter adapter;
    public View rootView;
    private ArrayList itemTitles = new ArrayList();
    private ArrayList itemValues = new ArrayList();

    /**
     * Created once per fragment and handed to every adapter that setupListView builds.
     */
    ItemClickCallback itemListener = new AlarmItemClickListener(this);

    /*
     * Open the alarm editor.
     */
    public void openAlarmEditor(int position) {
        // The row position is the only extra, sent as an int under the key "position".
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlarmUpdateActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void setupListView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.list);

        // A new adapter is built on every call, so the list shows the AppConfig lists as they
        // stand at that moment. The adapter receives the list objects themselves and makes no
        // copies here.
        adapter = new ToggleListAdapter(rootView.getContext(),
                itemListener,
                AppConfig.alarmTitles,
                AppConfig.timeSlots,
                AppConfig.measureSlots,
                AppConfig.medicineSlots,
                AppConfig.openSlots);

        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is stored here, but onResume calls getActivity() instead of reading this
        // field.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Alarm Titles
        AppConfig.alarmTitles = new ArrayList<String>(Arrays.asList(
                getActivity().getString(R.string.Alarm_Title_1),
                getActivity().getString(R.string.Alarm_Title_2),
                getActivity().getString(R.string.Alarm_Title_3),
                getActivity().getString(R.string.Alarm_Title_4),
                getActivity().getString(R.string.Alarm_Title_5),
                getActivity().getString(R.string.Alarm_Title_6)
        ));

        // Saved alarm settings
        AppConfig.timeSlots    = PrefsStore.loadList(getActivity(), "Time");
        AppConfig.measureSlots = PrefsStore.loadList(getActivity(), "Measure");
        AppConfig.medicineSlots = PrefsStore.loadList(getActivity(), "Medicine");

        AppConfig.openSlots = PrefsStore.loadList(getActivity(), "Open");


        // Persist the shared preferences.
        PrefsStore.saveList(getActivity(), "Title", AppConfig.alarmTitles);
        PrefsStore.saveList(getActivity(), "Time", AppConfig.timeSlots);
        PrefsStore.saveList(getActivity(), "Measure", AppConfig.measureSlots);
        PrefsStore.saveList(getActivity(), "Medicine", AppConfig.medicineSlots);
        PrefsStore.saveList(getActivity(), "Open", AppConfig.openSlots);

        // Alarms are rescheduled on every resume, and only after the lists have been loaded and
        // saved.
        AlarmScheduler.scheduleAlarms(getActivity(), AppConfig.timeSlots, AppConfig.measureSlots, AppConfig.medicineSlots, AppConfig.openSlots);

        setupListView(rootView);
    }
}
