/*
 * Builds navigation drawer rows from a list of DrawerItem objects and reuses convertView when the
 * list supplies one. Row 0 is drawn as a header showing the last-sync text followed by that item's
 * title; every other row shows an icon, a title and, when asked, a counter. The row whose position
 * equals AppConfig.selectedMenuPosition gets the highlight colour and the item's selected icon.
 * That field is read on each getView call, so changing it shows only after a redraw. Because views
 * are recycled, every branch must set the visibilities it relies on, or a row keeps settings left
 * by an earlier row.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.R;
import com.solrino.api.AppConfig;
import com.solrino.api.DrawerItem;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<DrawerItem> items;
 
    public MenuAdapter(Context context, ArrayList<DrawerItem> items)
    {
        this.context = context;
        this.items = items;
    }
 
    @Override
    public int getCount()
    {
        return items.size();
    }
 
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
 
    @Override
    public long getItemId(int position)
    {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// Inflates only when no recycled view is supplied; inflating with a null parent means the
    	// list attaches the row itself.
    	if (convertView == null)
       {
          convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dash_item, null);
       }
 
       ImageView headerIcon = (ImageView) convertView.findViewById(R.id.menu_header_icon);
       
       TextView headerText = (TextView) convertView.findViewById(R.id.menu_header_text);
       TextView headerLabel = (TextView) convertView.findViewById(R.id.menu_header_label);     
       
       ImageView listIcon = (ImageView) convertView.findViewById(R.id.menu_list_icon);
       TextView listText = (TextView) convertView.findViewById(R.id.menu_list_text);  
       TextView listCount = (TextView) convertView.findViewById(R.id.menu_list_count); 
       TextView listDate = (TextView) convertView.findViewById(R.id.menu_list_date); 
       
       RelativeLayout rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
       
       // The selected row gets a solid colour and the selected icon; other rows get the list
       // background drawable and the normal icon.
       if (AppConfig.selectedMenuPosition == position)
       {
       		rowLayout.setBackgroundColor(convertView.getResources().getColor(R.color.light_blue));
       		listIcon.setImageResource(items.get(position).getSelectedIcon());
       }
       else
       {
       		rowLayout.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.list_back));
       		listIcon.setImageResource(items.get(position).getIcon());
       }
       
       // The header row hides all list parts and always uses the highlight colour, overriding the
       // selection choice above.
       if (position == 0)
       {
       		headerIcon.setVisibility(View.VISIBLE);
       		headerText.setVisibility(View.VISIBLE);
       		headerText.setText(context.getString(R.string.last_sync_text) + items.get(position).getTitle());
       		headerText.setTextColor(convertView.getResources().getColor(R.color.light_blue_dark));
       		listIcon.setVisibility(View.GONE);
       		listText.setVisibility(View.GONE);
       		listCount.setVisibility(View.GONE);
       		listDate.setVisibility(View.GONE);
       		rowLayout.setBackgroundColor(convertView.getResources().getColor(R.color.light_blue));
       }
       else
       {
       		// a recycled header row shows a list row again
       		headerIcon.setVisibility(View.GONE);
       		headerText.setVisibility(View.GONE);
       		listIcon.setVisibility(View.VISIBLE);
       		listText.setVisibility(View.VISIBLE);
       		// The visibility of listCount is left to the counter check below.
       		listDate.setVisibility(View.VISIBLE);
       }
       
       // Row 9 never shows its list icon; the else branch above makes the icon visible again when
       // this view is reused for another row.
       if (position == 9)
       {
       		listIcon.setVisibility(View.GONE);     		
       }
       
       listText.setText(items.get(position).getTitle());
       
       // Each item decides whether its counter is shown, so a recycled row hides a counter left
       // over from another item.
       if (items.get(position).isCounterVisible())
       {	       	
       		listCount.setVisibility(View.VISIBLE);
       		listCount.setText(items.get(position).getCount());
       }
       else
       {
       		listCount.setVisibility(View.GONE);
       }
 
       return convertView;
    }
}
