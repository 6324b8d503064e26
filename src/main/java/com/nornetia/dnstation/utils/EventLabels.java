/*
 * Joins a name and an index with an underscore, so build(context, 2, 5) gives head_image_2_5; the
 * context argument is not used.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;

/** Labels of the analytics click events. */
public class EventLabels {
	public static String floatingButtonLabel = "floating_button";

	/** The head image label of a section and category. */
	public static String build(Context context, int section, int category) {
		return buildLabel(buildLabel("head_image", section), category);
	}

	public static String buildLabel(String label, int index) {
		return label + "_" + index;
	}
}
