package com.solrino.igluco;

import com.solrino.adapter.ItemClickCallback;

/**
 * Passes a clicked list position unchanged to the fragment's alarm editor.
 */
class IntCallbackAdapter implements ItemClickCallback {

	final AlarmListFragment owner;

	IntCallbackAdapter(AlarmListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position) {
		owner.openAlarmEditor(position);
	}
}
