/*
 * Loads the next history page when the list comes to rest with its last row in view.
 */
package com.solrino.igluco;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.solrino.adapter.DetailAdapter;

class HistoryScrollListener implements OnScrollListener {
	final HistoryFragment fragment;

	HistoryScrollListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state is acted on, so a fling past the bottom triggers at most one load,
		// when it stops.
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// 加载更多功能的代码
				System.out.println("最下面");
				// With 20 rows, the bottom is reached when the last visible position is 19. The
				// page is raised before fetchPage reads it, and updateData receives the lists as
				// they stand at this moment.
				fragment.currentPage++;
				fragment.fetchPage();
				((DetailAdapter) fragment.adapter).updateData(
						fragment.ids, fragment.userIds, fragment.bgs,
						fragment.spo2s, fragment.hgbs,
						fragment.bloodFlowVelocities, fragment.pulses,
						fragment.environmentTemperatures,
						fragment.environmentHumidities,
						fragment.bodyTemperatures, fragment.bodyHumidities,
						fragment.sbgs, fragment.meals, fragment.warnings,
						fragment.createdAts, fragment.events,
						fragment.medicines);
			}
			break;
		}
	}
}
