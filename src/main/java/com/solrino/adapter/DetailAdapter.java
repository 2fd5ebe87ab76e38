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
	 public static DetailSelectCallback listener;	
	private LayoutInflater inflater;
	private Context context;
	private ArrayList codes = new ArrayList();
	private ArrayList dates = new ArrayList();
	private ArrayList titles = new ArrayList();
	private ArrayList times = new ArrayList();
	private ArrayList readings = new ArrayList();
	private ArrayList notes = new ArrayList();
	private ArrayList tags = new ArrayList();
	private ArrayList values = new ArrayList();
	private ArrayList units = new ArrayList();
	private ArrayList sources = new ArrayList();
	private ArrayList flags = new ArrayList();
	private ArrayList ids = new ArrayList();
	private ArrayList typeIndexes = new ArrayList();
	private ArrayList ranges = new ArrayList();
	private ArrayList details = new ArrayList();
	private ArrayList extras = new ArrayList();
	private ArrayList dayCodes = new ArrayList();
	       
	    public DetailAdapter(Context c, DetailSelectCallback list, ArrayList codes, ArrayList dates,
		    		ArrayList titles, ArrayList times, ArrayList readings, ArrayList notes, ArrayList tags,
		    		ArrayList values, ArrayList units, ArrayList sources, ArrayList flags, ArrayList ids, 
		    		ArrayList typeIndexes, ArrayList ranges, ArrayList details, ArrayList extras, ArrayList dayCodes) 
	    {
	    	inflater = LayoutInflater.from(c);
	    	this.codes = codes;
			this.dates = dates;
			this.titles = titles;
			this.times = times;
			this.readings = readings;
			this.notes = notes;
			this.tags = tags;
			this.values = values;
			this.units = units;
			this.sources = sources;
			this.flags = flags;
			this.ids = ids;
			this.typeIndexes = typeIndexes;
			this.ranges = ranges;
			this.details = details;
			this.extras = extras;
			this.dayCodes = dayCodes;
	        context = c;
	        listener = list; 
	    }
	    
	    public void updateData(ArrayList codes, ArrayList dates,
	    		ArrayList titles, ArrayList times, ArrayList readings, ArrayList notes, ArrayList tags,
	    		ArrayList values, ArrayList units, ArrayList sources, ArrayList flags, ArrayList ids, 
	    		ArrayList typeIndexes, ArrayList ranges, ArrayList details, ArrayList extras, ArrayList dayCodes)
	    {
	    	this.codes = codes;
			this.dates = dates;
			this.titles = titles;
			this.times = times;
			this.readings = readings;
			this.notes = notes;
			this.tags = tags;
			this.values = values;
			this.units = units;
			this.sources = sources;
			this.flags = flags;
			this.ids = ids;
			this.typeIndexes = typeIndexes;
			this.ranges = ranges;
			this.details = details;
			this.extras = extras;
			this.dayCodes = dayCodes;
	    	
	    	this.notifyDataSetChanged();
	    }
	 
	    @Override
	    public int getCount() 
	    {
	        return codes.size();
	    }
	 
	    @Override
	    public Object getItem(int position) 
	    {	        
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
	    	View view = inflater.inflate(R.layout.detail_item, parent, false);
	    	
	    	String extrasDetail = context.getString(R.string.log_no_extras);
	    	
	    	AppConfig.typeLabels = new ArrayList<String>(Arrays.asList(context.getString(R.string.log_type_fasting), context.getString(R.string.log_type_before),
	    			context.getString(R.string.log_type_2hour), context.getString(R.string.log_type_bedtime)));
	    	AppConfig.extraLabels = new ArrayList<String>(Arrays.asList(context.getString(R.string.weekday_x_sunday), context.getString(R.string.weekday_x_monday),
	    			context.getString(R.string.weekday_x_tuesday), context.getString(R.string.weekday_x_wednesday)));
	    	
	    	TextView title = (TextView) view.findViewById(R.id.txt_log_title);	    	
	    	TextView date = (TextView) view.findViewById(R.id.txt_header_2);
	    	TextView type = (TextView) view.findViewById(R.id.txt_log_type);
	    	TextView extra = (TextView) view.findViewById(R.id.txt_title_flag_2);
	    	TextView detail = (TextView) view.findViewById(R.id.txt_detail);	
	    	
	    	date.setText(AppConfig.dateText);
	    	
    		JSONArray tempDayArr = null;
    		
    		try
    		{
    			tempDayArr = new JSONArray((String) dayCodes.get(position));
    			
    			if (tempDayArr.length() > 0)
    				extrasDetail = "";
    			
    			for (int f = 0; f < tempDayArr.length(); f++)
    			{
    				extrasDetail = extrasDetail + (String) AppConfig.extraLabels.get(tempDayArr.getInt(f));
    				
    				if (f < tempDayArr.length() - 1)
    					extrasDetail = extrasDetail + ", ";
    			}
    		}
    		catch (JSONException e)
    		{
    			e.printStackTrace();
    		}
	    	
	    	title.setText((String) titles.get(position));
	    	type.setText((String) AppConfig.typeLabels.get(Integer.valueOf((String) typeIndexes.get(position))));	    	
	    	extra.setText(extrasDetail);
	    	detail.setText((String) details.get(position));
	    	
	    	view.setOnClickListener(new DetailClickListener(position));
	    	
	    	return view;
	    }
}
