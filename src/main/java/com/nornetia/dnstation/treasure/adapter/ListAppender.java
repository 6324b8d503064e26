/*
 * Splits incoming articles into one header article and a growing items list, then turns them into
 * rows. Each row is built fresh as a horizontal LinearLayout of equal-width cells. Row 0 holds the
 * header alone when there is one, and every later row holds COLUMNS items, padded with blank
 * views. Each cell loads its picture through ImageUrlBuilder and the image loader, and opens the
 * article's detail screen on tap. With no header and no items, a single empty-message row is shown
 * instead.
 */
package com.nornetia.dnstation.treasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utility.BuilderIntent;

import java.util.List;

/**
 * Rows of StyleCode 2: the first article of a fresh list is the header, kept apart from items and
 * shown as a wide row; the other articles follow three to a row.
 */
public class ListAppender extends ArrayAdapter<BaseArticle> {
	static final int COLUMNS = 3;
	private final List<BaseArticle> items;
	private BaseArticle headerData;

	public ListAppender(Context context, int resource, List<BaseArticle> items) {
		super(context, resource, items);
		this.items = items;
	}

	/**
	 * The first article seen while headerData is null becomes the header, and every later one goes
	 * into items, so a second call keeps the header. Nothing here notifies observers, so the
	 * caller refreshes the view.
	 */
	public void append(List<BaseArticle> articles) {
		for (BaseArticle article : articles) {
			if (headerData == null) {
				headerData = article;
			} else {
				items.add(article);
			}
		}
	}

	public void setHeaderData(Object data) {
		headerData = (BaseArticle) data;
	}

	private int headerRows() {
		return headerData == null ? 0 : 1;
	}

	/**
	 * Ceiling division gives the row count: with a header and 7 items it is 1 + (7 + 2) / 3 = 1 +
	 * 3 = 4 rows, and the last row holds the one leftover item.
	 */
	@Override
	public int getCount() {
		// One row for the empty message when there is nothing to show.
		return Math.max(1, headerRows() + (items.size() + COLUMNS - 1) / COLUMNS);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (headerData == null && items.isEmpty()) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.dn_global_empty_view, null);
			((TextView) view.findViewById(R.id.dn_empty_text_tv)).setText(getContext().getString(R.string.dn_empty_article_list));
			return view;
		}
		LinearLayout row = new LinearLayout(getContext());
		// Only row 0 can be the header row, and only when headerData is set.
		if (position < headerRows()) {
			row.addView(cell(headerData), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			return row;
		}
		// Row p past the header starts at item (p - headerRows) * 3, so with a header, row 2
		// covers items 3, 4 and 5.
		int first = (position - headerRows()) * COLUMNS;
		for (int i = first; i < first + COLUMNS; i++) {
			// Slots past the end get a blank View with weight 1, so the filled cells keep a third
			// of the row's width each.
			View cell = i < items.size() ? cell(items.get(i)) : new View(getContext());
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		return row;
	}

	private View cell(final BaseArticle article) {
		View cell = LayoutInflater.from(getContext()).inflate(R.layout.dn_treasure_grid_item, null);
		((TextView) cell.findViewById(R.id.dn_treasure_title_tv)).setText(article.Title);
		ImageView picView = (ImageView) cell.findViewById(R.id.dn_treasure_img_iv);
		// An article with no Pic1 keeps the layout's own image.
		if (article.Pic1 != null && !"".equals(article.Pic1)) {
			ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(getContext(), article.Pic1, 8), picView, ImageOptions.getPictureOptions());
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new BuilderIntent(getContext(), DynamicDetailActivity2.class).putExtra("article_id", article.ArticleId).putExtra("type_code", article.ArticleTypeCode).start();
			}
		});
		return cell;
	}
}
