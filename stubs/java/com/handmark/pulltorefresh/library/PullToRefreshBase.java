// Stand-in for PullToRefresh (handmark): a LinearLayout holding the refreshable view; pulling past the top or the end calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() { return this == PULL_FROM_START || this == BOTH; }

		boolean end() { return this == PULL_FROM_END || this == BOTH; }
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
		}
	}

	private final T refreshableView;
	final FrameLayout wrapper;
	private final TextView header, footer;
	private final int slop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private CharSequence lastUpdated;
	private boolean refreshing, dragging, pullDown;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (64 * getResources().getDisplayMetrics().density);
		header = label(context);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(VISIBLE);
		wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footer = label(context);
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		label.setPadding(pad, pad, pad, pad);
		label.setVisibility(GONE);
		return label;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		this.listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
		this.listener = null;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy();
	}

	public final void setRefreshing() {
		if (!refreshing) startRefresh(true);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		// Only a text label shows here; the PullToRefresh library shows its loading layout with an
		// animated indicator and scrolls it into view.
		show(fromStart ? header : footer, "Loading\u2026");
		(fromStart ? footer : header).setVisibility(GONE);
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (fromStart) listener2.onPullDownToRefresh(this);
			else listener2.onPullUpToRefresh(this);
		}
	}

	private void show(TextView label, String text) {
		label.setText(lastUpdated == null ? text : text + "\n" + lastUpdated);
		label.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return mode != Mode.DISABLED;
	}

	private boolean track(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !refreshing) {
				pullDown = dy > 0;
				dragging = pullDown ? dy > slop && mode.start() && !refreshableView.canScrollVertically(-1)
						: dy < -slop && mode.end() && !refreshableView.canScrollVertically(1);
			}
			if (dragging) show(pullDown ? header : footer, (pullDown ? dy : -dy) >= threshold ? "Release to refresh" : "Pull to refresh");
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && (pullDown ? dy : -dy) >= threshold) startRefresh(pullDown);
			else if (dragging) onRefreshComplete();
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) onRefreshComplete();
			dragging = false;
			break;
		}
		return dragging;
	}
}
