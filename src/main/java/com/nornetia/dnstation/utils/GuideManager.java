/*
 * Puts a full-screen GuideView on the Activity's decor view. The view draws one GuideStep at a
 * time and takes every touch. Each draw dims everything except the highlighted targets, then
 * paints their shapes and text pictures. Each finger lift advances index, and after the last step
 * the view removes itself and calls the listener. The manager keeps its last overlay, so show does
 * nothing while that overlay is still attached.
 */
package com.nornetia.dnstation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a guide over the Activity, one step at a time: the rest of the screen is dimmed, each
 * target view is highlighted with its text picture beside it, and a tap moves to the next step.
 */
public class GuideManager {
	/** Text position flags: aligned to the view's left or right edge (else centred on it). */
	static final int LEFT = 1, RIGHT = 4;
	/** Text below or above the view, or in the middle of the screen. */
	static final int BELOW = 64 | 512, ABOVE = 128 | 256, SCREEN_CENTER = 1024;

	public interface GuideListener {
		void onGuideComplete();
	}

	final String name;
	/** The overlay this manager put up last; no second one while it is still up. */
	GuideView shown;

	public GuideManager(String name) {
		this.name = name;
	}

	public void show(Context context, List<GuideStep> steps, GuideListener listener) {
		if (!(context instanceof Activity) || steps == null || steps.isEmpty()
				|| (shown != null && shown.getParent() != null)) {
			return;
		}
		GuideView view = shown = new GuideView(context, steps, listener);
		view.setContentDescription(name);
		((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	static class GuideView extends View {
		final List<GuideStep> steps;
		final GuideListener listener;
		final Rect rect = new Rect();
		final int[] location = new int[2];
		int index;

		GuideView(Context context, List<GuideStep> steps, GuideListener listener) {
			super(context);
			this.steps = steps;
			this.listener = listener;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			List<GuideStep.GuideTarget> targets = steps.get(index).targets;
			if (targets == null) {
				return;
			}
			// Clipping out each highlighted target before drawColor leaves those rects undimmed.
			// restore drops the clip, so shapes and text draw anywhere.
			canvas.save();
			for (GuideStep.GuideTarget t : targets) {
				if (t.highlightAnchor && locate(t.view)) {
					canvas.clipRect(rect, Region.Op.DIFFERENCE);
				}
			}
			canvas.drawColor(0xB3000000);
			canvas.restore();
			for (GuideStep.GuideTarget t : targets) {
				if (!locate(t.view)) {
					continue;
				}
				if (t.highlightAnchor) {
					Drawable shape = getResources().getDrawable(t.shapeRes);
					shape.setBounds(rect);
					shape.draw(canvas);
				}
				if (t.showText) {
					drawText(canvas, t);
				}
			}
		}

		/** Puts the view's bounds, in this overlay's coordinates, in rect. */
		boolean locate(View view) {
			if (view == null) {
				return false;
			}
			// Both locations are window coordinates, so subtracting the overlay's origin places
			// the target inside the overlay. With the overlay at (0, 75) and the view at (20,
			// 300), the rect starts at (20, 225).
			getLocationInWindow(location);
			int x = location[0], y = location[1];
			view.getLocationInWindow(location);
			rect.set(location[0] - x, location[1] - y, location[0] - x + view.getWidth(), location[1] - y + view.getHeight());
			return true;
		}

		void drawText(Canvas canvas, GuideStep.GuideTarget t) {
			Drawable text = getResources().getDrawable(t.textRes);
			int w = (int) (getWidth() * t.textScale);
			// The height keeps the picture's aspect ratio. Scale 0.5 on a 1080-wide overlay gives
			// w 540, and a 400x200 picture then gets h 270. A picture with no intrinsic width gets
			// half of w.
			int h = text.getIntrinsicWidth() > 0 ? w * text.getIntrinsicHeight() / text.getIntrinsicWidth() : w / 2;
			int f = t.positionFlags;
			int left = (f & LEFT) != 0 ? rect.left + t.offsetX
					: (f & RIGHT) != 0 ? rect.right - t.offsetX - w : rect.centerX() - w / 2 + t.offsetX;
			// ABOVE is checked before BELOW. With neither flag set, the picture is centred
			// vertically on the overlay.
			int top = (f & ABOVE) != 0 ? rect.top - h : (f & BELOW) != 0 ? rect.bottom : (getHeight() - h) / 2;
			if ((f & SCREEN_CENTER) != 0) {
				left = (getWidth() - w) / 2;
			}
			left = Math.max(0, Math.min(left, getWidth() - w));
			text.setBounds(left, top, left + w, top + h);
			text.draw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Only finger lifts advance a step, and returning true for every event keeps
				// touches from reaching the screen below.
				if (++index < steps.size()) {
					invalidate();
				} else {
					((ViewGroup) getParent()).removeView(this);
					if (listener != null) {
						listener.onGuideComplete();
					}
				}
			}
			return true;
		}
	}
}
