/*
 * Restarts the history from page 1 on a pull-to-refresh, loading into the fragment's saved root
 * view so the rows are replaced.
 */
package com.solrino.igluco;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class HistoryRefreshListener implements OnRefreshListener {
	final HistoryFragment fragment;

	HistoryRefreshListener(HistoryFragment fragment){
			this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.currentPage = 1;
		fragment.loadPage(fragment.contentView);
	}
}
