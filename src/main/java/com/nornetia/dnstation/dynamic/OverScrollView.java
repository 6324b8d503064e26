/*
 * Tracks whether the scrolled content sits at the very top or the very bottom, updating two public
 * flags on each scroll change and each over-scroll so other code can poll them.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {
    
    public static final String TAG = OverScrollView.class.getName();
    
    /**
     * Starts true because a new view sits at scroll offset 0, while atBottom starts false until a
     * scroll event measures the range.
     */
    public boolean atTop = true;
    public boolean atBottom = false;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The bottom edge is reached when the visible height covers the rest of the content.
        atTop = scrollY == 0;
        atBottom = (getHeight() + scrollY) >= computeVerticalScrollRange();
    }
    
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // With a height of 800, y of 1200 and a range of 2000, 800 + 1200 reaches 2000, so
        // atBottom becomes true.
        atTop = y == 0;
        atBottom = (getHeight() + y) >= computeVerticalScrollRange();
        
        super.onScrollChanged(x, y, oldx, oldy);
    }

}
