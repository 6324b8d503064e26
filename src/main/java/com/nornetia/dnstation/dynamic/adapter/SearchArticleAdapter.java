/*
 * Shows search hits, each row with a highlighted title and summary, the author, a relative time
 * and a category label, and opens a matching screen on tap. Each hit's Code field drives both the
 * label and the destination. Code 1 opens the detail screen, 2 opens it at a floor, and 3 opens
 * the reply list.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.dynamic.model.BaseSearchArticle;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;

import java.util.List;

public class SearchArticleAdapter extends ArrayAdapter<BaseSearchArticle> {

	Context context;
	private LayoutInflater inflater;

	public SearchArticleAdapter(Context context, int resource, List<BaseSearchArticle> data) {
		super(context, resource, data);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ArticleViewHolder viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.dn_search_article_list_item, null);
			viewHolder = new ArticleViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) view.getTag();
		}

		final BaseSearchArticle item = getItem(position);
		if (item != null) {
			// Turns each [hl]...[/hl] marker into red font markup for Html.fromHtml. The lazy .*?
			// keeps markers separate, so "[hl]a[/hl] and [hl]b[/hl]" becomes two red spans rather
			// than one span running from a to b.
			String title = item.Title.replaceAll("\\[hl\\](.*?)\\[/hl\\]", "<font color='#FF0000'>$1</font>");
			viewHolder.titleView.setText(Html.fromHtml(title));

			String summary = item.Summary.replaceAll("\\[hl\\](.*?)\\[/hl\\]", "<font color='#FF0000'>$1</font>");
			viewHolder.summaryView.setText(Html.fromHtml(summary));
			viewHolder.userNameView.setText(item.UserName);
			viewHolder.timeView.setText(DateTimeUtils.getRelativeTime(item.UpdateDate));

			// Code 1 hides and clears the label; codes 2 and 3 show a fixed category label.
			if (item.Code == 1) {
				viewHolder.categoryView.setVisibility(View.GONE);
				viewHolder.categoryView.setText("");
			} else if (item.Code == 2) {
				viewHolder.categoryView.setVisibility(View.VISIBLE);
				viewHolder.categoryView.setText("回复贴");
			} else if (item.Code == 3) {
				viewHolder.categoryView.setVisibility(View.VISIBLE);
				viewHolder.categoryView.setText("楼中楼");
			}

			// The listener is replaced on every bind, so a recycled row opens the item it now
			// shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.Code == 1) {
						new BuilderIntent(context, DynamicDetailActivity2.class).putExtra("article_id", item.ArticleId).putExtra("type_code", item.ArticleTypeCode).start();
					} else if (item.Code == 2) {
						// FloorNumber is passed one lower; for example, floor 5 is sent as 4.
						new BuilderIntent(context, DynamicDetailActivity2.class).putExtra("article_id", item.ArticleId).putExtra("type_code", item.ArticleTypeCode).putExtra("floor_number", item.FloorNumber - 1).start();
					} else if (item.Code == 3) {
						new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", item.ReplyId).start();
					}
				}
			});
		}

		return view;
	}

	class ArticleViewHolder {
		public TextView titleView;
		public TextView summaryView;
		public TextView userNameView;
		public TextView timeView;
		public TextView categoryView;

		public ArticleViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.dn_title_tv);
			summaryView = (TextView) view.findViewById(R.id.dn_content_tv);
			userNameView = (TextView) view.findViewById(R.id.dn_username_tv);
			timeView = (TextView) view.findViewById(R.id.dn_time_tv);
			categoryView = (TextView) view.findViewById(R.id.dn_category_tv);
		}
	}
}
