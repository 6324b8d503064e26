/*
 * Static helpers that show, hide or toggle the soft keyboard through the system
 * InputMethodManager, each looking the service up from the given context.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

	public static void hideKeyboard(Context context, EditText view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, EditText view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static void toggleKeyboard(Context context, EditText view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
	}

	public static void hideKeyboardForActivity(Context context) {
		try {
			InputMethodManager manager = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			// Only an Activity with a focused view has a window token to hide from; other contexts
			// do nothing, and any exception is printed rather than thrown.
			if (context instanceof Activity
					&& ((Activity) context).getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
