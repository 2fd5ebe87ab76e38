/*
 * Feeds a list view with one row per logged reading, built from seventeen parallel lists that are
 * all read at the same row position. getCount follows ids only, and getView reads bgs, meals,
 * medicines and createdAts at that position, so each of those lists must be at least as long as
 * ids. The constructor stores the lists and puts the callback into the static listener field.
 * DetailClickListener reads that field when a row is tapped, so building a newer adapter replaces
 * the callback of any older one. updateData swaps in new lists and makes the list view redraw.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import com.solrino.R;
import com.solrino.api.AppConfig;

public class DetailAdapter extends BaseAdapter
{
	 /**
	  * Static and shared with DetailClickListener; it stays null until an adapter has been
	  * constructed.
	  */
	 public static DetailSelectCallback listener;	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Raw lists whose entries are Strings; getView casts each entry it reads to String.
	 */
	private ArrayList ids = new ArrayList();
	private ArrayList userIds = new ArrayList();
	private ArrayList bgs = new ArrayList();
	private ArrayList spo2s = new ArrayList();
	private ArrayList hgbs = new ArrayList();
	private ArrayList bloodFlowVelocities = new ArrayList();
	private ArrayList pulses = new ArrayList();
	private ArrayList environmentTemperatures = new ArrayList();
	private ArrayList environmentHumidities = new ArrayList();
	private ArrayList bodyTemperatures = new ArrayList();
	private ArrayList bodyHumidities = new ArrayList();
	private ArrayList sbgs = new ArrayList();
	private ArrayList meals = new ArrayList();
	private ArrayList warnings = new ArrayList();
	private ArrayList createdAts = new ArrayList();
	private ArrayList events = new ArrayList();
	private ArrayList medicines = new ArrayList();
	       
	    /**
	     * The lists are kept by reference, so later changes the caller makes to them show up on
	     * the next redraw.
	     */
	    public DetailAdapter(Context c, DetailSelectCallback list, ArrayList ids, ArrayList userIds,
		    		ArrayList bgs, ArrayList spo2s, ArrayList hgbs, ArrayList bloodFlowVelocities, ArrayList pulses,
		    		ArrayList environmentTemperatures, ArrayList environmentHumidities, ArrayList bodyTemperatures, ArrayList bodyHumidities, ArrayList sbgs, 
		    		ArrayList meals, ArrayList warnings, ArrayList createdAts, ArrayList events, ArrayList medicines) 
	    {
	    	inflater = LayoutInflater.from(c);
	    	this.ids = ids;
			this.userIds = userIds;
			this.bgs = bgs;
			this.spo2s = spo2s;
			this.hgbs = hgbs;
			this.bloodFlowVelocities = bloodFlowVelocities;
			this.pulses = pulses;
			this.environmentTemperatures = environmentTemperatures;
			this.environmentHumidities = environmentHumidities;
			this.bodyTemperatures = bodyTemperatures;
			this.bodyHumidities = bodyHumidities;
			this.sbgs = sbgs;
			this.meals = meals;
			this.warnings = warnings;
			this.createdAts = createdAts;
			this.events = events;
			this.medicines = medicines;
	        context = c;
	        listener = list; 
	    }
	    
	    /**
	     * Replaces every list reference at once so that the parallel lists stay the same length,
	     * then asks the attached list view to rebuild its rows.
	     */
	    public void updateData(ArrayList ids, ArrayList userIds,
	    		ArrayList bgs, ArrayList spo2s, ArrayList hgbs, ArrayList bloodFlowVelocities, ArrayList pulses,
	    		ArrayList environmentTemperatures, ArrayList environmentHumidities, ArrayList bodyTemperatures, ArrayList bodyHumidities, ArrayList sbgs, 
	    		ArrayList meals, ArrayList warnings, ArrayList createdAts, ArrayList events, ArrayList medicines)
	    {
	    	this.ids = ids;
			this.userIds = userIds;
			this.bgs = bgs;
			this.spo2s = spo2s;
			this.hgbs = hgbs;
			this.bloodFlowVelocities = bloodFlowVelocities;
			this.pulses = pulses;
			this.environmentTemperatures = environmentTemperatures;
			this.environmentHumidities = environmentHumidities;
			this.bodyTemperatures = bodyTemperatures;
			this.bodyHumidities = bodyHumidities;
			this.sbgs = sbgs;
			this.meals = meals;
			this.warnings = warnings;
			this.createdAts = createdAts;
			this.events = events;
			this.medicines = medicines;
	    	
	    	this.notifyDataSetChanged();
	    }
	 
	    @Override
	    public int getCount() 
	    {
	        // Only ids decides how many rows exist; the other lists are indexed by the same
	        // position without a length check.
	        return ids.size();
	    }
	 
	    @Override
	    public Object getItem(int position) 
	    {	        
	        // There is no item object; a row reports only its position through the click callback.
	        return null;
	    }
	 
	    @Override
	    public long getItemId(int position) 
	    {	        
	        return position;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {	   
	    	// A new row is inflated on every call and convertView is not reused, so each row
	    	// starts from the layout's defaults.
	    	View view = inflater.inflate(R.layout.detail_item, parent, false);
	    	
	    	// This text is kept when the medicine array is empty or cannot be parsed.
	    	String medicineText = context.getString(R.string.log_no_extras);
	    	
	    	// Rebuilt from the current string resources on every row and written into shared
	    	// AppConfig fields; the meal index read below picks one of these four entries, so it
	    	// must be 0 to 3.
	    	AppConfig.mealLabels = new ArrayList<String>(Arrays.asList(context.getString(R.string.log_type_fasting), context.getString(R.string.log_type_before),
	    			context.getString(R.string.log_type_2hour), context.getString(R.string.log_type_bedtime)));
	    	// A medicine index from the JSON array picks one of these four strings, so each index
	    	// must be 0 to 3.
	    	AppConfig.medicineLabels = new ArrayList<String>(Arrays.asList(context.getString(R.string.weekday_x_sunday), context.getString(R.string.weekday_x_monday),
	    			context.getString(R.string.weekday_x_tuesday), context.getString(R.string.weekday_x_wednesday)));
	    	
	    	TextView title = (TextView) view.findViewById(R.id.txt_log_title);	    	
	    	TextView date = (TextView) view.findViewById(R.id.txt_header_2);
	    	TextView type = (TextView) view.findViewById(R.id.txt_log_type);
	    	TextView extra = (TextView) view.findViewById(R.id.txt_title_flag_2);
	    	TextView detail = (TextView) view.findViewById(R.id.txt_detail);	
	    	
	    	// Every row shows the same shared date text, not a value from this row's lists.
	    	date.setText(AppConfig.dateText);
	    	
    		JSONArray medicineIndexes = null;
    		
    		try
    		{
    			// Each medicines entry is JSON array text; for example "[0,2]" gives label 0, then
    			// ", ", then label 2, while "[]" leaves the no-extras text.
    			medicineIndexes = new JSONArray((String) medicines.get(position));
    			
    			// The default is cleared only for a non-empty array, so an empty array keeps it.
    			if (medicineIndexes.length() > 0)
    				medicineText = "";
    			
    			for (int f = 0; f < medicineIndexes.length(); f++)
    			{
    				medicineText = medicineText + AppConfig.medicineLabels.get(medicineIndexes.getInt(f));
    				
    				// The separator goes between names only, never after the last one.
    				if (f < medicineIndexes.length() - 1)
    					medicineText = medicineText + ", ";
    			}
    		}
    		catch (JSONException e)
    		{
    			// If the text is not a JSON array, the no-extras text stays; if a bad element
    			// appears midway, the text built up to that point is kept.
    			e.printStackTrace();
    		}
	    	
	    	title.setText((String) bgs.get(position));
	    	// The meals entry must be a decimal string such as "2". Non-numeric text throws
	    	// NumberFormatException, and a value outside 0 to 3 throws IndexOutOfBoundsException.
	    	type.setText(AppConfig.mealLabels.get(Integer.valueOf((String) meals.get(position))));	    	
	    	extra.setText(medicineText);
	    	detail.setText((String) createdAts.get(position));
	    	
	    	// A tap passes this row's position to the static listener.
	    	view.setOnClickListener(new DetailClickListener(position));
	    	
	    	return view;
	    }
}
