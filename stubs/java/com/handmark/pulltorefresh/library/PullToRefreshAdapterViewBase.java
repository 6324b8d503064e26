// Stand-in for PullToRefresh (handmark): the list/grid base; passes adapter, clicks and scrolls to the inner view and reports the last item coming into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener scrollListener;
	private OnLastItemVisibleListener lastItemListener;
	private boolean lastVisible, scrolling, fired;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public final void setEmptyView(View emptyView) {
		if (emptyView != null) {
			if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
			emptyView.setClickable(true);
			wrapper.addView(emptyView);
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	private void lastItemVisible() {
		if (fired || lastItemListener == null) return;
		fired = true;
		lastItemListener.onLastItemVisible();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		boolean last = totalCount > 0 && first + visibleCount >= totalCount - 1;
		// This fires while the list is still moving, at most once per scroll; the PullToRefresh
		// library reports the last item only when scrolling comes to rest.
		if (last && !lastVisible && scrolling) lastItemVisible();
		lastVisible = last;
		if (scrollListener != null) scrollListener.onScroll(view, first, visibleCount, totalCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		boolean was = scrolling;
		scrolling = state != SCROLL_STATE_IDLE;
		if (scrolling && !was) fired = false;
		else if (!scrolling && was && lastVisible) lastItemVisible();
		if (scrollListener != null) scrollListener.onScrollStateChanged(view, state);
	}
}
