/*
 * Binds topics to rows of one layout with two alternative blocks, pinned and normal, and the
 * topic's IsTop flag decides which one TopicViewHolder.bind shows. getView inflates or reuses a
 * row and sizes the normal picture as a square avatar and the pinned picture as a wide banner,
 * both from the screen width. It then binds the topic, which also attaches a TopicClickListener
 * for that topic. Images load through a tag check that skips an unchanged URL.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.treasure.model.TopicModel;
import com.nornetia.dnstation.utils.ImageOptions;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.util.List;

public class TopicAdapter extends ArrayAdapter<TopicModel> {
	
	Context context;
	private List<TopicModel> topics;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = ImageOptions.getPictureOptions();
	private int screenWidth;
	private int listPadding;
	/**
	 * One seventh of the screen width, e.g. 1080 px gives 154.
	 */
	private int avatarSize;
	/**
	 * Screen width less both side paddings; used as the pinned picture's width.
	 */
	private int contentWidth;	

	class TopicViewHolder {
		
		/**
		 * Kept so bind can attach the click listener to the whole row.
		 */
		private View itemView;
		private View topContainer;
		private View normalContainer;
		
		/**
		 * Each pair is a normal-block view and its pinned-block counterpart.
		 */
		public ImageView picView,topPicView;
		public TextView titleView,topTitleView;
		public TextView descView,topDescView;
		public TextView nameView,topNameView;
		public TextView timeView,topTimeView;
		public TextView countView,topCountView;
		
		private TopicModel topic;
		
		/**
		 * Views of both blocks are looked up once per inflated row; the null checks in bind allow
		 * for ids missing from the layout.
		 */
		public TopicViewHolder(View convertView, TopicModel item) {			
			this.itemView = convertView;
			this.topic = item;
			
			topPicView=(ImageView) convertView.findViewById(R.id.dn_Treasure_topic_pic);
			topTimeView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_time);
			topDescView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_desc);
			topTitleView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_title);
			topNameView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_name);
			topCountView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_count);	
			
			picView=(ImageView) convertView.findViewById(R.id.dn_Treasure_topic_pic1);
			timeView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_time1);
			titleView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_title1);
			nameView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_name1);
			countView=(TextView) convertView.findViewById(R.id.dn_Treasure_topic_count1);
			
			topContainer=convertView.findViewById(R.id.dn_treasure_topic);
			normalContainer=convertView.findViewById(R.id.dn_treasure_topic1);
			
		}
		
		/**
		 * Gives TopicClickListener the adapter's context through the holder.
		 */
		TopicAdapter getAdapter() {
			return TopicAdapter.this;
		}
		
		public void bind(TopicModel newTopic) {
			
			// The topic is replaced on every bind, so a recycled holder's listener and views
			// follow the row's current topic.
			this.topic = newTopic;
			this.itemView.setOnClickListener(new TopicClickListener(this,this.topic));
			
			// True shows the pinned block and false the normal one; the other is set GONE so only
			// one block appears.
			if(this.topic.IsTop){
				normalContainer.setVisibility(View.GONE);
				topContainer.setVisibility(View.VISIBLE);
				
				if(topPicView != null){
					loadImage(topPicView,newTopic.Pic);
				}
				if(topTitleView != null){
					topTitleView.setText(newTopic.Topic);
				}
				if(topDescView != null){
					topDescView.setText(newTopic.Description);				
				}
				// The name is set only when UserInfo exists; otherwise the view keeps whatever
				// text it had.
				if(topNameView != null && newTopic.UserInfo != null){
					topNameView.setText(newTopic.UserInfo.UserName);			
				}	
				if(topTimeView != null){
					// The relative creation time is shown after a fixed text prefix.
					topTimeView.setText("创建于"+DateTimeUtils.getRelativeTime(newTopic.CreateDate));	
				}	
				if(topCountView != null){
					// Appending "" makes the count a string, so setText does not treat it as a
					// resource id.
					topCountView.setText(newTopic.ArticleCount+"");	
				}
			}else{
				normalContainer.setVisibility(View.VISIBLE);
				topContainer.setVisibility(View.GONE);
				
				if(picView != null){
					loadImage(picView,newTopic.Pic);
				}
				if(titleView != null){
					titleView.setText(newTopic.Topic);
				}
				if(descView != null){
					descView.setText(newTopic.Description);				
				}
				if(nameView != null && newTopic.UserInfo != null){
					nameView.setText(newTopic.UserInfo.UserName);			
				}
				if(timeView != null){
					timeView.setText("创建于"+DateTimeUtils.getRelativeTime(newTopic.CreateDate));	
				}	
				if(countView != null){
					countView.setText(newTopic.ArticleCount+"");	
				}
			}
		}
	}
	
	public TopicAdapter(Context context, List<TopicModel> values) {
		super(context, 0, values);
		inflater = LayoutInflater.from(context);
		topics = values;		
		this.context=context;
		screenWidth=ScreenUtil.getScreenWidth(context); //获得屏幕宽度
		listPadding=context.getResources().getDimensionPixelSize(R.dimen.list_padding);//获得listview两侧的边距
		avatarSize=screenWidth/7;
		contentWidth=screenWidth-listPadding*2;		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TopicModel topic = getItem(position);
		TopicViewHolder holder;
		// A null view means there is nothing to recycle; the new holder is stored as the tag so
		// reused rows skip the lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.dn_treasure_hottopic_item, null, false);
			holder = new TopicViewHolder(view, topic);
			view.setTag(holder);
		}else{
			holder = (TopicViewHolder)view.getTag();
		}
		// Existing params get avatarSize on both sides; a new params object is built when the view
		// has none.
		LinearLayout.LayoutParams lm=(LinearLayout.LayoutParams) holder.picView.getLayoutParams();
		if(lm==null)
		{
			lm=new LinearLayout.LayoutParams(avatarSize,avatarSize);						
		}else{
			lm.width=avatarSize;
			lm.height=avatarSize;
		}
		
		LinearLayout.LayoutParams lm2=(LinearLayout.LayoutParams) holder.topPicView.getLayoutParams();
		if(lm2==null)
		{
			// Banner height keeps a 240/690 ratio, e.g. a content width of 1032 gives 1032*240/690
			// = 358.
			lm2=new LinearLayout.LayoutParams(contentWidth,contentWidth*240/690);						
		}else{
			lm2.width=contentWidth;
			lm2.height=contentWidth*240/690;
		}
			
		// Bind runs for new and recycled rows alike, so the visible block and texts always match
		// this position's topic.
		holder.bind(topic);
				
		return view;
	}
	
	/**
	 * The URL goes to ImageLoader unchanged, and a tag equal to it skips the request.
	 */
	private void loadImage(ImageView iv, String url) {
		String imageUrl = (String) iv.getTag();

		if (imageUrl == null || !imageUrl.equals(url)) {
			iv.setTag(url);
			imageLoader.displayImage(url, iv, displayOptions);
		}
	}
}
