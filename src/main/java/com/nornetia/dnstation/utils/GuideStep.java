/*
 * Carries what GuideManager draws: a step's targets and, for each one, the view to locate, whether
 * to highlight it with shapeRes, and whether to draw textRes beside it.
 */
package com.nornetia.dnstation.utils;

import android.view.View;

import java.util.List;

/** One screen of a first-run guide: the views it points out. */
public class GuideStep {
	public String title;
	public List<GuideTarget> targets;

	/** A pointed-out view: a highlight shape over it and a text picture beside it. */
	public static class GuideTarget {
		public String name;
		public View view;
		/** Leaves the view undimmed and draws shapeRes over it. */
		public boolean highlightAnchor;
		public int shapeRes;
		public boolean showText;
		public int textRes;
		/** Width of the text picture as a share of the screen width. */
		public float textScale;
		/** See GuideManager's position flags. */
		public int positionFlags;
		/** Moves the text sideways from the edge it is aligned to. */
		public int offsetX;
	}
}
