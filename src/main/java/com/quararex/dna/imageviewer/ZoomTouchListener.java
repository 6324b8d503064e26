/*
 * Drives drag and pinch zoom by editing the fragment's shared matrix fields. Each gesture first
 * copies imageMatrix into savedMatrix. Each move then rebuilds imageMatrix from that snapshot plus
 * the total offset or scale since the gesture began, so errors don't add up over events. touchMode
 * carries the gesture state between events. After every event the matrix goes to the view and the
 * fragment clamps and recenters it.
 */
package com.quararex.dna.imageviewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quararex.dna.utils.ToastUtils;

class ZoomTouchListener implements View.OnTouchListener {
	final ZoomedImageFragment fragment;

	ZoomTouchListener(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			fragment.savedMatrix.set(fragment.imageMatrix);
			fragment.startPoint.set(event.getX(), event.getY());
			ToastUtils.logMessage(ZoomedImageFragment.TAG, "mode=DRAG");
			fragment.touchMode = ZoomedImageFragment.MODE_DRAG; // 拖拽模式
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The pinch only starts when the fingers are more than 10 pixels apart, which also
			// keeps oldDist away from tiny values before it is used as a divisor.
			fragment.oldDist = fragment.spacing(event);
			ToastUtils.logMessage(ZoomedImageFragment.TAG, "oldDist=" + fragment.oldDist);
			if (fragment.oldDist > ZoomedImageFragment.MIN_SPACING) {
				fragment.savedMatrix.set(fragment.imageMatrix);
				fragment.computeMidPoint(fragment.midPoint, event); // 计算两个手指的中间点
				fragment.touchMode = ZoomedImageFragment.MODE_ZOOM; // 缩放模式
				ToastUtils.logMessage(ZoomedImageFragment.TAG, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// A short tap without dragging closes the viewer
			if (fragment.touchMode == ZoomedImageFragment.MODE_DRAG
					&& Math.abs(event.getX() - fragment.startPoint.x) < ZoomedImageFragment.MIN_SPACING
					&& Math.abs(event.getY() - fragment.startPoint.y) < ZoomedImageFragment.MIN_SPACING) {
				fragment.activity.finish();
			}
			// Lifting any finger ends the gesture, so lifting one of two pinching fingers stops
			// zooming until a new press.
			fragment.touchMode = ZoomedImageFragment.MODE_NONE;
			ToastUtils.logMessage(ZoomedImageFragment.TAG, "mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:
			if (fragment.touchMode == ZoomedImageFragment.MODE_DRAG) { // 如果是拖拽模式
				fragment.imageMatrix.set(fragment.savedMatrix);
				fragment.imageMatrix.postTranslate(
						event.getX() - fragment.startPoint.x,
						event.getY() - fragment.startPoint.y); // 移动图片
			} else if (fragment.touchMode == ZoomedImageFragment.MODE_ZOOM) { // 如果是缩放模式
				float newDist = fragment.spacing(event);
				ToastUtils.logMessage(ZoomedImageFragment.TAG, "newDist=" + newDist);
				if (newDist > ZoomedImageFragment.MIN_SPACING) { // 缩放图片
					fragment.imageMatrix.set(fragment.savedMatrix);
					// Scale is relative to the pinch start: fingers going from 100 to 150 pixels
					// apart give 1.5, applied to savedMatrix about the midpoint.
					float tScale = newDist / fragment.oldDist;
					fragment.imageMatrix.postScale(tScale, tScale,
							fragment.midPoint.x, fragment.midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(fragment.imageMatrix);
		fragment.clampScale();
		// Consuming every event keeps the move and up events of the gesture coming to this
		// listener.
		return true;
	}

}
