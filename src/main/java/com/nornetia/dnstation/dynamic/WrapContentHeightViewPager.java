/*
 * ViewPager whose height is forced to fill a reference view minus a header view, both found by id
 * in the hosting Activity. It also asks its parent not to intercept drags that are mostly
 * horizontal. The context must be an Activity, because onMeasure casts it for those lookups.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ScreenUtil;

public class WrapContentHeightViewPager extends ViewPager {

	private PointF downPoint = new PointF();
	private PointF movePoint = new PointF();
	
	/**
	 * 参照物view的id
	 */
	private int referenceViewId;
	
	/**
	 * 头部view的id
	 */
	private int headerViewId;
	
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs!=null){
        	TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WrapContentHeightViewPager);
        	if(tArray!=null){
        		// Attribute indexes 0 and 1 hold the reference and header ids; an absent attribute
        		// leaves -1.
        		referenceViewId = tArray.getResourceId(0, -1);
        		headerViewId = tArray.getResourceId(1, -1);
        		tArray.recycle();
        	}
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context ctx = getContext();
        
    	View headerView = ((Activity)ctx).findViewById(headerViewId);
    	
    	// A missing header counts as 0 and a missing reference falls back to the screen height.
    	int headerHeight =  headerView != null ? headerView.getHeight() : 0;
        int dh = ScreenUtil.getScreenHeight(ctx);
        
        View reference = ((Activity)ctx).findViewById(referenceViewId);
        
        int height = reference != null ? reference.getHeight() : dh ;
        
        // A reference 1200 px high with a 300 px header gives an exact height of 900, whatever the
        // parent proposed.
        int finalHeight = height - headerHeight;
        
        int heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
        
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /** 拦截onTouch事件，使解决sliding冲突 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		movePoint.x = ev.getX();
		movePoint.y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
		}
		// During a move, a horizontal distance from the down point larger than the vertical one,
		// e.g. 40 against 10, asks the parent not to intercept. The pager's own decision still
		// comes from the superclass.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(movePoint.x - downPoint.x) > Math
					.abs(movePoint.y - downPoint.y)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
	
}
