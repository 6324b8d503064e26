/*
 * Relies on ArrayAdapter's default row binding, which puts each string into the textId view inside
 * layout.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The list popup's rows: each item's text in the row layout's text view. */
final class PopupListAdapter extends ArrayAdapter<String> {
	PopupListAdapter(Context context, int layout, int textId, List<String> items, Context owner) {
		super(context, layout, textId, items);
	}
}
