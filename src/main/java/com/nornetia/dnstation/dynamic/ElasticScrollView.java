/*
 * Scroll view that lets the user pull its first child past the top or bottom with damped movement,
 * then animates it back on release. Touch moves shift the child's own scroll offset by 40% of
 * finger travel, but only while this view sits at an edge. On finger up, the offset and a per-step
 * amount are stored in shared fields, and ScrollBounceHandler reads them to scroll the child back
 * to 0.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ElasticScrollView extends PersonalScrollView {

  /**
   * First child, captured after inflation; elastic handling is skipped while it is null.
   */
  View contentView;
  /**
   * Set on release and cleared by any damped move, so a new drag stops a running bounce.
   */
  boolean isReturning;
  int currentOffset;
  /**
   * One tenth of the release offset, truncated; 125 gives 12.
   */
  int returnStep;
  private static final int MSG_SCROLL = 1;
  /**
   * Elastic dragging only continues while the child's offset stays strictly between -400 and 400.
   */
  private static final int SCROLL_LIMIT = 400;
  private static final float DAMPING_FACTOR = 0.4F;
  private Handler handler;
  private float lastY;

  public ElasticScrollView(Context paramContext) {
    super(paramContext);
    this.isReturning = false;
    this.currentOffset = 0;
    this.returnStep = 0;
    this.handler = new ScrollBounceHandler(this);
    init();
  }

  public ElasticScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    isReturning = false;
    currentOffset = 0;
    returnStep = 0;
    handler = new ScrollBounceHandler(this);
    init();
  }

  public ElasticScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    isReturning = false;
    currentOffset = 0;
    returnStep = 0;
    handler = new ScrollBounceHandler(this);
    init();
  }

  private void init() {
    // Turns off the platform overscroll glow so that only the custom elastic effect is shown.
    this.setOverScrollMode(OVER_SCROLL_NEVER);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (getChildCount() > 0)
      contentView = getChildAt(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Action 0 is ACTION_DOWN; recording Y here gives the first move a correct starting point.
    if (event.getAction() == 0)
      this.lastY = event.getY();
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (this.contentView != null)
      handleElasticTouch(event);
    return super.onTouchEvent(event);
  }

  // Drags the content with damping while at an edge; on release starts scrolling it back.
  private void handleElasticTouch(MotionEvent paramMotionEvent) {
    switch (paramMotionEvent.getAction()) {
    // Action 2 is ACTION_MOVE. A finger going from y 500 to 450 gives i = 50, so the child scrolls
    // by 0.4 × 50 = 20.
    case 2:
      float f = paramMotionEvent.getY();
      int i = (int) (this.lastY - f);
      this.lastY = f;
      if (isAtEdge()) {
        int j = this.contentView.getScrollY();
        if ((j < SCROLL_LIMIT) && (j > -SCROLL_LIMIT)) {
          this.contentView.scrollBy(0, (int) (DAMPING_FACTOR * i));
          this.isReturning = false;
        }
      }
      break;
    // Action 1 is ACTION_UP; a non-zero offset starts the stepped return.
    case 1:
      this.currentOffset = this.contentView.getScrollY();
      if (this.currentOffset != 0) {
        this.isReturning = true;
        this.returnStep = ((int) (this.currentOffset / 10.0F));
        this.handler.sendEmptyMessage(MSG_SCROLL);
      }
      break;
    }
  }

  private boolean isAtEdge() {
    // The maximum scroll is the child's measured height minus this view's height; at the top the
    // scroll is 0, and at the bottom it equals that maximum.
    int i = this.contentView.getMeasuredHeight() - getHeight();
    int j = getScrollY();
    return (j == 0) || (j == i);
  }
}
