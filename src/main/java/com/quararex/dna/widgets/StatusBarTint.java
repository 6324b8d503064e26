/*
 * Holds an Activity's window and applies a colour resource to its status bar only while enabled;
 * enabled starts out false.
 */
package com.quararex.dna.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

/** Colours the status bar of an activity's window, once enabled. */
public class StatusBarTint {
    private final Window window;
    private boolean enabled;

    public StatusBarTint(Context context) {
        // The cast throws ClassCastException when the context is not an Activity.
        window = ((Activity) context).getWindow();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setColorResource(int colorRes) {
        if (enabled) {
            // Calls made while disabled are dropped, not saved for when tinting is enabled later.
            window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
        }
    }
}
