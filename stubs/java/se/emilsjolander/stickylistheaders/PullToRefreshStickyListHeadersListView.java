// Stand-in for StickyListHeaders' list view: a plain ListView; a(View) adds a header view, c(View) a footer view.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshStickyListHeadersListView extends ListView {

	public PullToRefreshStickyListHeadersListView(Context context) {
		super(context);
	}

	public PullToRefreshStickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(View header) {
		addHeaderView(header);
	}

	public void c(View footer) {
		addFooterView(footer);
	}
}
