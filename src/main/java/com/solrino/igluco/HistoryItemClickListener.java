/*
 * Forwards a row tap from DetailAdapter to HistoryFragment.openDetail with the row's position.
 */
package com.solrino.igluco;

import com.solrino.adapter.DetailSelectCallback;

class HistoryItemClickListener implements DetailSelectCallback{
	final HistoryFragment fragment;

	HistoryItemClickListener(HistoryFragment fragment){
			this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(int position) {
		fragment.openDetail(position);
	}

}
