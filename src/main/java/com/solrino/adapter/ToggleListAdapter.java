/*
 * Builds one row for each entry in five parallel lists of String values: a title, a subtitle, two
 * flag values that choose a text colour, and an open state that chooses the toggle image. The row
 * count follows titles. The constructor stores the callback in the static listener field, which
 * receives whole-row taps through ItemClickListener. Toggle taps go to ToggleClickListener, which
 * writes back into openStates, so the list passed in as os is changed in place.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrino.R;

import java.util.ArrayList;

public class ToggleListAdapter extends BaseAdapter
{
	 /**
	  * Static and shared; each new adapter replaces the callback of the one before it.
	  */
	 public static ItemClickCallback listener;	
	private LayoutInflater inflater;
	Context context;
	private ArrayList titles = new ArrayList();
	private ArrayList subtitles = new ArrayList();
	private ArrayList titleFlags = new ArrayList();
	private ArrayList subtitleFlags = new ArrayList();
	/**
	 * Package-private so that ToggleClickListener can write new "0" or "1" values into it.
	 */
	ArrayList openStates = new ArrayList();
	       
	    public ToggleListAdapter(Context c, ItemClickCallback list, ArrayList tl, ArrayList sl, ArrayList tfl, ArrayList sfl, ArrayList os) 
	    {
	    	inflater = LayoutInflater.from(c);
	        titles = tl;
	        subtitles = sl;
	        titleFlags = tfl;
	        subtitleFlags = sfl;
	        openStates = os;
	        context = c;
	        listener = list;
	    }
	 
	    @Override
	    public int getCount() 
	    {
	        return titles.size();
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
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {
	    	final int pos = position;	   
	    	
	    	// A fresh row is inflated on every call, so every view property is set again below.
	    	View view = inflater.inflate(R.layout.toggle_item, parent, false);
	    	
	    	TextView title = (TextView) view.findViewById(R.id.txt_header);
	    	TextView subtitle = (TextView) view.findViewById(R.id.txt_detail);
	    	TextView titleFlag = (TextView) view.findViewById(R.id.txt_title_flag);
	    	TextView subtitleFlag = (TextView) view.findViewById(R.id.txt_subtitle_flag);
	    	ImageButton toggle = (ImageButton) view.findViewById(R.id.btn_toggle);
	    	
	    	title.setText((String) titles.get(pos));
	    	subtitle.setText((String) subtitles.get(pos));
	    	
	    	// "0" gives the inactive colour and any other integer, such as "2", gives the
	    	// highlight colour; non-numeric text throws NumberFormatException.
	    	if (Integer.valueOf((String) titleFlags.get(pos)) == 0)
	    		titleFlag.setTextColor(context.getResources().getColor(R.color.flag_inactive));
	    	else
	    		titleFlag.setTextColor(context.getResources().getColor(R.color.light_blue));
	    	
	    	if (Integer.valueOf((String) subtitleFlags.get(pos)) == 0)
	    		subtitleFlag.setTextColor(context.getResources().getColor(R.color.flag_inactive));
	    	else
	    		subtitleFlag.setTextColor(context.getResources().getColor(R.color.light_blue));
	    		
	    	// Uses the same image choice that ToggleClickListener makes after a tap.
	    	if (Integer.valueOf((String) openStates.get(pos)) == 0)
	    		toggle.setImageResource(context.getResources().getIdentifier("@drawable/ic_open" , null, context.getPackageName()));
	    	else
	    		toggle.setImageResource(context.getResources().getIdentifier("@drawable/ic_open_2" , null, context.getPackageName()));
	    	
	    	// The toggle button handles its own taps, while taps elsewhere on the row go to
	    	// ItemClickListener.
	    	toggle.setOnClickListener(new ToggleClickListener(this, pos, toggle));
	    		    	
	    	view.setOnClickListener(new ItemClickListener(pos));	    	
	    	
	    	return view;
	    }
}
