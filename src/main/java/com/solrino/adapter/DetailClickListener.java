/*
 * Click handler for DetailAdapter rows. It keeps the row position it was given and passes it to
 * DetailAdapter.listener, so that field must be set before a tap arrives.
 */
package com.solrino.adapter;

import android.view.View;

class DetailClickListener implements View.OnClickListener 
{
	private int position;  
  
	public DetailClickListener(int position)
	{
		this.position = position;
	}
    
    @Override
    public void onClick(View view) 
    {
    	DetailAdapter.listener.onItemSelected(position);    	
    }    
}
