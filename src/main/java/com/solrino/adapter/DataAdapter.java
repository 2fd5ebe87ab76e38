/*
 * Feeds a list of DeviceEntry objects to a list view, showing each entry's label in the platform's
 * one-line text row. Row views handed back by the list are reused, and an item's id is simply its
 * position.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.api.DeviceEntry;

import java.util.ArrayList;

/**
 * Rows of the device scan dialog, one DeviceEntry each.
 */
public class DataAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy, so entries the caller adds appear after
	 * notifyDataSetChanged; every element must be a DeviceEntry or the cast in getView fails.
	 */
	private ArrayList devices;

	public DataAdapter(Context c, ArrayList devices)
	{
		inflater = LayoutInflater.from(c);
		this.devices = devices;
	}

	@Override
	public int getCount()
	{
		return devices.size();
	}

	@Override
	public Object getItem(int position)
	{
		return devices.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(((DeviceEntry) devices.get(position)).label);
		return convertView;
	}
}
