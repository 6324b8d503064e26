/*
 * Lists the users who praised a post. Each row shows a nickname, an optional partition-world line,
 * an optional character name, a relative time and an avatar fetched through the shared
 * ImageLoader. Rows whose entry or user info is null are hidden rather than removed, so getCount
 * still counts them.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.DateTimeUtils;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BaseArticlePraise> praises;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = ImageOptions.getAvatarOptions();
	/**
	 * Avatar edge length in pixels, read from dimension resources at construction.
	 */
	int avatarSize;

	public PraiseListAdapter(Context context, List<BaseArticlePraise> praises) {
		this.context = context;
		this.praises = praises;
		this.inflater = LayoutInflater.from(this.context);
		this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
	}

	@Override
	public int getCount() {
		return praises.size();
	}

	@Override
	public Object getItem(int arg0) {
		return praises.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		PraiseViewHolder holder = null;
		// Only a freshly inflated row stores its holder in the tag; recycled rows build a new
		// holder by looking their views up again.
		if (v == null) {
			v = inflater.inflate(R.layout.dn_article_praise_list_item, null);
			holder = new PraiseViewHolder(v);
			v.setTag(holder);
		} else {
			holder = new PraiseViewHolder(v);
		}

		final BaseArticlePraise praise = praises.get(position);
		if (praise != null && praise.UserInfo != null) {
			v.setVisibility(View.VISIBLE);

			holder.nicknameView.setText(praise.UserInfo.UserName);

			// Shows "Partition-World"; for example, "A" and "B" give "A-B". The world part is
			// dropped when it is null or empty, and the whole line is hidden when the partition is
			// null or blank after trimming.
			if (praise.UserInfo.PartitionName != null && !"".equals(praise.UserInfo.PartitionName.trim())) {
				holder.partView.setVisibility(View.VISIBLE);
				StringBuffer sb = new StringBuffer();
				sb.append(praise.UserInfo.PartitionName);
				if (praise.UserInfo.WorldName != null && !"".equals(praise.UserInfo.WorldName)) {
					sb.append("-").append(praise.UserInfo.WorldName);
				}
				holder.partView.setText(sb.toString());
			} else {
				holder.partView.setVisibility(View.GONE);
			}

			// The character line is hidden when the name is null or only whitespace.
			if (praise.UserInfo.CharacterName != null && !"".equals(praise.UserInfo.CharacterName.trim())) {
				holder.roleView.setVisibility(View.VISIBLE);
				holder.roleView.setText(praise.UserInfo.CharacterName);
			} else {
				holder.roleView.setVisibility(View.GONE);
			}

			holder.timeView.setText(DateTimeUtils.getRelativeTime(praise.CreateDate));

			// reload the avatar only when the bound image changed
			String headImage = (String) holder.avatarView.getTag();
			// The tag holds the raw HeadImage value, while the address that is loaded comes from
			// ImageUrlBuilder. A null HeadImage keeps the tag null, so such a row starts a load on
			// every bind.
			if (headImage == null || !headImage.equals(praise.UserInfo.HeadImage)) {
				holder.avatarView.setTag(praise.UserInfo.HeadImage);
				imageLoader.displayImage(ImageUrlBuilder.build(context, praise.UserInfo.HeadImage, 4), holder.avatarView, displayOptions, new ThumbnailLoadListener2(this));
			}
		} else {
			v.setVisibility(View.GONE);
		}

		return v;
	}

	public class PraiseViewHolder {
		public ImageView avatarView;
		public TextView nicknameView;
		public TextView partView;
		public TextView roleView;
		public TextView timeView;

		public PraiseViewHolder(View view) {
			avatarView = (ImageView) view.findViewById(R.id.avatar);
			nicknameView = (TextView) view.findViewById(R.id.nickname_tv);
			partView = (TextView) view.findViewById(R.id.part_area_tv);
			roleView = (TextView) view.findViewById(R.id.role_tv);
			timeView = (TextView) view.findViewById(R.id.time_tv);
		}
	}

	public class PraiseClickListener implements View.OnClickListener {
		private int position;

		public PraiseClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
		}
	}
}
