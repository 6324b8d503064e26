// Stand-in for the iOS-style alert dialog (com.b.a.a.b): title, message or custom view, a positive and an optional negative button.
package com.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b extends Dialog implements View.OnClickListener {

	public interface a_2 {
		void a();

		void b();
	}

	private final TextView title, message;
	private final FrameLayout content;
	private final Button positive, negative;
	private a_2 listener;
	private boolean dismissOnClick = true;

	public b(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		title = text(root, 18);
		message = text(root, 15);
		content = new FrameLayout(context);
		content.setVisibility(View.GONE);
		root.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		negative = button(buttons);
		negative.setVisibility(View.GONE);
		positive = button(buttons);
		positive.setText("OK");
		root.addView(buttons);
		setContentView(root);
	}

	private TextView text(LinearLayout root, int sp) {
		TextView view = new TextView(getContext());
		view.setTextSize(sp);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		root.addView(view);
		return view;
	}

	private Button button(LinearLayout row) {
		Button button = new Button(getContext());
		button.setOnClickListener(this);
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	private static void set(TextView view, String text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public b a(String titleText) {
		set(title, titleText);
		return this;
	}

	public b b(String messageText) {
		set(message, messageText);
		return this;
	}

	public b c(String positiveText) {
		positive.setText(positiveText);
		return this;
	}

	public b d(String negativeText) {
		set(negative, negativeText);
		return this;
	}

	public b a(View view) {
		content.removeAllViews();
		content.addView(view);
		content.setVisibility(View.VISIBLE);
		return this;
	}

	public b a(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
		return this;
	}

	public b a(a_2 listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == positive) listener.a();
			else listener.b();
		}
		if (dismissOnClick) dismiss();
	}
}
