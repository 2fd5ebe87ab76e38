/*
 * Click handler for whole ToggleListAdapter rows. It passes its stored position to the static
 * ToggleListAdapter.listener, which must already be set.
 */
package com.solrino.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener 
{
	private int position;  
  
	public ItemClickListener(int position)
	{
		this.position = position;
	}
    
    @Override
    public void onClick(View view) 
    {
    	ToggleListAdapter.listener.onItemClick(position);    	
    }    
}
