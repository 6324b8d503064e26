/*
 * Starts the app from the launch intent its package manager resolves and lets queued work run. It
 * then prints the first screen's visible views as an indented tree. Nothing is asserted; the
 * output is there to be read.
 */
package com.nornetia.dnstation.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would (the stand-in server runs meanwhile) and prints what its first screen shows. */
public class RunApp extends ServerTest {
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // The condition never holds, so idleUntil keeps running queued requests and callbacks
        // until it stops on its own; its result is ignored.
        idleUntil(() -> false);
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View v, String indent) {
        // A hidden view, or one with no area on screen, is skipped together with everything under
        // it.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        // Only views with text or a resource id are printed, but children are walked either way,
        // two spaces deeper per level.
        if (!text.isEmpty() || !id.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
