/*
 * Handles taps on a row's toggle button in ToggleListAdapter. It flips that row's open state
 * between "0" and "1" in both the adapter's openStates and the global AppConfig.openSlots, and
 * swaps the button image to match. It then saves the list under the "Open" key and reschedules
 * every alarm from the four AppConfig slot lists. Both lists are assumed to be indexed by the same
 * row position.
 */
package com.solrino.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.solrino.api.AppConfig;
import com.solrino.api.AlarmScheduler;
import com.solrino.api.PrefsStore;

class ToggleClickListener implements View.OnClickListener
{
    /**
     * Gives access to the adapter's package-private openStates list and its context.
     */
    final ToggleListAdapter adapter;
    private final int position;
    /**
     * Kept so the image can change at once, without waiting for the list to redraw.
     */
    private final ImageButton button;

    ToggleClickListener(ToggleListAdapter adapter, int position, ImageButton button)
    {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onClick(View view)
    {        
        // Flip the open state, persist it and reschedule the alarms
        if (Integer.valueOf((String)adapter.openStates.get(position)) == 0)
        {
        	// Both lists are written so that the adapter's copy and the global copy agree.
        	adapter.openStates.set(position, "1");
        	AppConfig.openSlots.set(position, "1");
        	
        	// Looks up the image by resource name; "1" shows ic_open_2 and "0" shows ic_open, the
        	// same choice getView makes.
        	button.setImageResource(adapter.context.getResources().getIdentifier("@drawable/ic_open_2" , null, adapter.context.getPackageName()));
        }
        else
        {
        	adapter.openStates.set(position, "0");
        	AppConfig.openSlots.set(position, "0");
        	
        	button.setImageResource(adapter.context.getResources().getIdentifier("@drawable/ic_open" , null, adapter.context.getPackageName()));
        }    
        
        // The new state is saved on every tap, then the alarms are rebuilt from all four slot
        // lists so the change takes effect.
        PrefsStore.saveList(adapter.context, "Open", AppConfig.openSlots);
        AlarmScheduler.scheduleAlarms(adapter.context, AppConfig.timeSlots, AppConfig.measureSlots, AppConfig.medicineSlots, AppConfig.openSlots);
    }
}
