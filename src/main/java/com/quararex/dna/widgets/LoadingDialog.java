/*
 * Builds its layout in code: a padded row holding a ProgressBar and a TextView that stays GONE
 * until setMessage gives it text. showMessage sets the text, then shows the dialog. Touches
 * outside the dialog do not close it, but the back key still can.
 */
package com.quararex.dna.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal spinner, with a message when one is set. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // This call must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; for example, 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // An empty string still shows the view; only null hides it.
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }
}
