/*
 * Keeps the owning alarm list fragment for as long as the listener lives, and each row click from
 * the adapter callback opens that fragment's editor for the row.
 */
package com.solrino.igluco;

import com.solrino.adapter.ItemClickCallback;

/**
 * Passes a clicked list position unchanged to the fragment's alarm editor.
 */
class AlarmItemClickListener implements ItemClickCallback {

	final AlarmListFragment owner;

	AlarmItemClickListener(AlarmListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position) {
		owner.openAlarmEditor(position);
	}
}
