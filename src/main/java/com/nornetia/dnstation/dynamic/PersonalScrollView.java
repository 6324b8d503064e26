package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.quararex.dna.utils.ToastUtils;

/**
 * Custom scroll view which is used by {@link PersonalDynamicActivity}. To make
 * both children scroll view and parent's work together.
 * 
 */
public class PersonalScrollView extends ScrollView {

	public static final String TAG = PersonalScrollView.class.getName();

	/** Host activity */
	protected PersonalDynamicActivity host;

	/** State of whether scroll view is on top. */
	protected boolean isOnTop = true;
	/** State of whether scroll view is on bottom. */
	protected boolean isOnBottom = false;
	/** State of whether children scroll view is on top. */
	protected boolean childOnTop;
	/** State of whether children scroll view is on bottom. */
	protected boolean childOnBottom;

	/** Record the x position when MotionEvent.ACTION_DOWN or ACTION_UP occurs. */
	protected float downX;
	/** Record the y position when MotionEvent.ACTION_DOWN or ACTION_UP occurs. */
	protected float downY;
	protected int scrollY;
	protected int scrollX;

	/**
	 * Constructor for programmatic UI construction.
	 * 
	 * @param context
	 *            {@link PersonalDynamicActivity}
	 */
	public PersonalScrollView(Context context) {
		super(context);
		// All three constructors cast the context to PersonalDynamicActivity, so this view can
		// only be created inside that activity; any other context throws ClassCastException here.
		this.host = (PersonalDynamicActivity) context;
	}

	/**
	 * Constructor for inflating from XML layout
	 * 
	 * @param context
	 *            {@link PersonalDynamicActivity}
	 * @param attrs
	 *            AttributeSet of the layout
	 */
	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.host = (PersonalDynamicActivity) context;
	}

	/**
	 * Constructor for inflating from XML layout
	 * 
	 * @param context
	 *            {@link PersonalDynamicActivity}
	 * @param attrs
	 *            Attribute set of the layout
	 * @param defStyle
	 *            Style resource
	 */
	public PersonalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.host = (PersonalDynamicActivity) context;
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX,
			int oldScrollY) {
		isOnTop = (scrollY == 0);
		int measuredHeight = this.getHeight();
		int scrollViewMeasuredHeight = computeVerticalScrollRange();
		ToastUtils.logMessage(TAG,
				"t:" + scrollY + ", scrollY:" + getScrollY() + ", height:"
						+ measuredHeight + " , scrollViewMeasuredHeight:"
						+ scrollViewMeasuredHeight);
		// Bottom is reached once scrollY plus the view height covers the scroll range. For
		// example, with a range of 2000 and a height of 800, this holds from scrollY 1200 on.
		isOnBottom = ((scrollY + measuredHeight) >= scrollViewMeasuredHeight);

		// Only the bottom position passes false; both the top and the middle pass true.
		if (isOnTop) {
			host.updateTitle(true);
		} else if (isOnBottom) {
			host.updateTitle(false);
		} else {
			host.updateTitle(true);
		}

		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The child flags are rebuilt on every event from the host's current page (0 for articles,
		// 1 for albums). A page that is still loading counts as child on top, and an ended page
		// counts as child on bottom.
		scrollY = getScrollY();
		scrollX = getScrollX();
		boolean result = false;
		childOnTop = false;
		childOnBottom = false;
		if ((host.viewPager.getCurrentItem() == 0 && host.articlesLoading)
				|| (host.viewPager.getCurrentItem() == 1 && host.albumsLoading)) {
			childOnTop = true;
		}

		if ((host.viewPager.getCurrentItem() == 0 && host.articlesEnded)
				|| (host.viewPager.getCurrentItem() == 1 && host.albumsEnded)) {
			childOnBottom = true;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ToastUtils.logMessage(TAG, "ACTION_DOWN");
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			ToastUtils.logMessage(TAG, "ACTION_UP");
			// The release point also overwrites downX and downY, so the next gesture starts from
			// fresh values.
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			ToastUtils.logMessage(TAG, "ACTION_MOVE");
			ToastUtils.logMessage(TAG, "state isOnTop:" + isOnTop + ", isOnBottom:"
					+ isOnBottom + ", isChildViewOnTop:" + childOnTop
					+ ", isChildViewOnBottom:" + childOnBottom);

			// A mostly horizontal drag is not intercepted when it pulls down at the top or pulls
			// up at the bottom.
			if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())) {
				// Sliding left or right
				ToastUtils.logMessage(TAG, "左右滑动");
				if (isOnTop) {
					if (ev.getY() - downY > 0) {
						ToastUtils.logMessage(TAG, "下拉且在顶部");
						break;
					}
				}
				if (isOnBottom) {
					if (ev.getY() - downY < 0) {
						ToastUtils.logMessage(TAG, "上拉且在底部");
						break;
					}
				}
			}
			// With no vertical movement the event is treated as a tap and left to the children.
			if (Math.abs(downY - ev.getY()) == 0) {
				ToastUtils.logMessage(TAG, "点击事件");
				break;
			}
			// At the top, only an upward drag is intercepted. At the bottom, a downward drag is
			// intercepted only while the child page is loading. In between, every vertical drag is
			// intercepted.
			if (isOnTop) {
				if (!(ev.getY() > downY)) {
					result = true;// Sliding up
				}
			} else if (isOnBottom) {
				if (ev.getY() > downY) {
					if (childOnTop) {
						result = true;// sliding down
					}
				}
			} else {
				if (ev.getY() > downY) {
					result = true;// sliding down
				} else {
					result = true;// sliding up
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			ToastUtils.logMessage(TAG, "ACTION_CANCEL");
			break;
		default:
			// Unlisted actions use ScrollView's own decision. For the listed ones, super is still
			// called below so ScrollView keeps tracking the gesture, but its return value is
			// discarded.
			return super.onInterceptTouchEvent(ev);
		}
		super.onInterceptTouchEvent(ev);
		ToastUtils.logMessage(TAG, "result:" + result);
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// An IllegalArgumentException from ScrollView is swallowed, and the event is then
			// reported as not handled.
			result = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

}
