// Stand-in for the iOS-style action sheet (com.b.a.a.f): a title and a list of items at the bottom of the screen; picking one reports it.
package com.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class f extends Dialog {

	public interface a_2 {
		void a(int index, ArrayList<String> items, String item);
	}

	private final TextView title;
	private final LinearLayout rows;
	private ArrayList<String> items = new ArrayList<String>();
	private a_2 listener;

	public f(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		title = row(root, null);
		title.setVisibility(View.GONE);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		root.addView(rows);
		row(root, "Cancel").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setContentView(root);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView row(LinearLayout parent, String text) {
		TextView row = new TextView(getContext());
		int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setGravity(Gravity.CENTER);
		row.setText(text);
		parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	public f a(String titleText) {
		title.setText(titleText);
		title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
		return this;
	}

	public f a(ArrayList<String> items) {
		this.items = items;
		rows.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			row(rows, items.get(i)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.a(index, f.this.items, f.this.items.get(index));
					dismiss();
				}
			});
		}
		return this;
	}

	public f a(String[] items) {
		return a(new ArrayList<String>(Arrays.asList(items)));
	}

	public f a(a_2 listener) {
		this.listener = listener;
		return this;
	}
}
