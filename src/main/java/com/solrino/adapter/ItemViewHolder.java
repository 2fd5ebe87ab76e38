/*
 * Pairs a row view with its title text view. The fields are protected, so code in this package can
 * read them directly.
 */
package com.solrino.adapter;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder 
{    
	protected View itemView; 
	protected TextView titleView;
         
	public ItemViewHolder(View view, TextView v)
	{
		itemView = view;
    	titleView = v;
	}
}
