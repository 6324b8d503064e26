/*
 * Scroll view that, when dragged down at its top, pushes a separately set header view and its
 * first child downward with damping. On release it springs both back over 200 ms and calls
 * OnTurnListener if the header was pulled far enough. onInterceptTouchEvent records the start
 * point and header bounds on each press; onTouchEvent passes moves to moveContent and releases to
 * releaseContent. contentRect holds the child's resting bounds from the first pulling move until
 * release. setHeader must be called before touches arrive, since the header is read on every
 * press.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nornetia.dnstation.R;

/**
 * 可以下拉的ScrollView
 */
public class PersonalPullScrollView extends PersonalScrollView {

    private static final float PULL_RATIO = 0.3f; //弹性系数
    private static final int PULL_THRESHOLD = 100; //判断下拉翻页的阈值

    public interface OnTurnListener {
        public void onTurn();
    }

    private View header;
    private View content;
    private int visibleHeight;
    private int minHeight;
    private Rect contentRect = new Rect();
    private boolean pulledDown = false;
    private boolean pulling = false;

    private float touchStartY;
    private int headerInitTop;
    private int headerInitBottom;
    private int headerTop;
    private int headerBottom;

    private OnTurnListener turnListener;

    private boolean atTop = false;

    private enum PullState {
        UP, DOWN, NORMAL;
    }

    private PullState state = PullState.NORMAL;

    public PersonalPullScrollView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public PersonalPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PersonalPullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Turns off the platform over-scroll effect. minHeight and visibleHeight come from the
        // PullScrollView styleable and are -1 when not set.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullScrollView);
            if (array != null) {
                minHeight = (int) array.getDimension(1, -1);
                visibleHeight = (int) array.getDimension(2, -1);
                array.recycle();
            }
        }
    }

    public void setHeaderVisibleHeight(int height) {
        visibleHeight = height;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        turnListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child is the content moved while pulling; without one, onTouchEvent skips
            // the pull handling.
            content = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Marks that scrolling reached the top, so moveContent restarts the pull distance from the
        // touch point at that moment rather than from the original press.
        if (getScrollY() == 0) { // 初始状态
            atTop = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
            headerInitTop = header.getTop();
            headerInitBottom = header.getBottom();
            headerTop = headerInitTop;
            headerBottom = headerInitBottom;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content != null) {
            handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The spring-back runs only if a pull actually captured the content bounds. The
                // state returns to NORMAL only when scrolled to the top.
                if (canTurnPage()) {
                    releaseContent();
                }
                if (getScrollY() == 0) {
                    state = PullState.NORMAL;
                }
                pulling = false;
                pulledDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveContent(event);
                break;
            default:
                break;
        }
    }

    /**
     * touch事件的偏移都调用此方法，并在滑动时判断上滑还是下划的距离
     */
    private void moveContent(MotionEvent event) {
        if (getScrollY() == 0) {
            state = PullState.NORMAL;
            if (atTop) {
                atTop = false;
                touchStartY = event.getY();  /* 滚动到顶部后重新记录起点 */
            }
        }
        float deltaY = event.getY() - touchStartY;
        // The first move direction from NORMAL fixes the state. Upward cancels pulling and clamps
        // the distance to 0 or less; downward clamps it to 0 or more.
        if (deltaY < 0 && state == PullState.NORMAL) {
            state = PullState.UP;
        } else if (deltaY > 0 && state == PullState.NORMAL) {
            state = PullState.DOWN; //下滑
        }
        if (state == PullState.UP) {
            deltaY = deltaY < 0 ? deltaY : 0;
            pulling = false;
            pulledDown = false;
        } else if (state == PullState.DOWN) {
            if (getScrollY() <= deltaY) {
                pulledDown = true;
                pulling = true;
            }
            deltaY = deltaY < 0 ? 0 : deltaY;
        }
        if (pulling) {
            if (contentRect.isEmpty()) {
                contentRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            }
            // The header moves half as far as the content. Example: a deltaY of 200 gives a header
            // offset of 30 px and a content offset of 60 px.
            float offsetHeader = 0.5f * deltaY * PULL_RATIO;
            headerTop = (int) (headerInitTop + offsetHeader);
            headerBottom = (int) (offsetHeader + headerInitBottom);

            float offset = deltaY * PULL_RATIO;

            // The content is laid out only while its top stays at or above headerBottom minus
            // visibleHeight. For example, headerBottom 530 and visibleHeight 200 allow a content
            // top up to 330.
            int contentMaxOffect = (headerBottom - visibleHeight);
            int contentTop = (int) (contentRect.top + offset);
            int contentBottom = (int) (offset + contentRect.bottom);

            if (contentTop <= contentMaxOffect) {
                content.layout(contentRect.left, contentTop, contentRect.right, contentBottom);
                header.layout(header.getLeft(), headerTop, header.getRight(), headerBottom);
            }
        }

    }

    private void releaseContent() {
        // The header is laid back at its starting bounds at once, while an animation starts it
        // from its pulled offset so it appears to slide back. The content is laid back to
        // contentRect with its own 200 ms animation.
        TranslateAnimation ta_header = new TranslateAnimation(0, 0, Math.abs(headerInitTop - headerTop), 0);
        ta_header.setDuration(200);
        header.startAnimation(ta_header); //开始动画
        header.layout(header.getLeft(), headerInitTop, header.getRight(), headerInitBottom);

        TranslateAnimation ta_content = new TranslateAnimation(0, 0, content.getTop(),
                contentRect.top);
        ta_content.setDuration(200);
        content.startAnimation(ta_content);//开始动画
        content.layout(contentRect.left, contentRect.top, contentRect.right,
                contentRect.bottom);

        // Emptying contentRect ends the pull, so canTurnPage stays false until the next pull
        // captures fresh bounds.
        contentRect.setEmpty();
        // The turn fires after a header offset of more than 100 px, which needs a drag of more
        // than about 667 px at the 0.15 header rate.
        if (headerTop > headerInitTop + PULL_THRESHOLD ) { //翻页
            if (turnListener != null) {
                turnListener.onTurn();
            }
        }
    }

    private boolean canTurnPage() {
        return !contentRect.isEmpty() && pulling;
    }

}
