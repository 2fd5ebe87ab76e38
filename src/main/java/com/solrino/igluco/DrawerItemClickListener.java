/*
 * Sends the index of the tapped navigation drawer row to MainActivity.selectItem, which picks the
 * screen to show.
 */
package com.solrino.igluco;

import android.view.View;
import android.widget.AdapterView;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity outer;

    public DrawerItemClickListener(MainActivity mainActivity) {
        outer = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.selectItem(position);
    }
}
