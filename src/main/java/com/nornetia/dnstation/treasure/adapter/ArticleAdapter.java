/*
 * Binds category articles to list rows in a three-picture or single-picture layout, chosen by the
 * layout id passed in. An empty list reports one row and shows a placeholder tagged "empty_view",
 * which getView drops before recycling so article rows are never built on it. Each article row
 * gets a view holder, text fields, picture sizes scaled from the screen width and an
 * ArticleClickListener that opens the article. Images go through loadImage, which skips the
 * request when an ImageView already carries the same URL.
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
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.util.List;

public class ArticleAdapter extends ArrayAdapter<BaseArticle> {

	Context context;
	/**
	 * Read by getCount and by getView's empty check; setArticles swaps this reference.
	 */
	private List<BaseArticle> articles;
	/**
	 * Compared with R.layout.dn_treasure_mh_item in both the holder and getView to choose the
	 * three-picture path.
	 */
	private int layoutResId;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = ImageOptions.getPictureOptions();
    private int screenWidth;
    /**
     * Pixel values read once in the constructor and used to size the pictures in getView.
     */
    private int listPadding;
    private int imageMargin;
    
	/**
	 * Holds a row's child views so a recycled row does not repeat the findViewById lookups; it is
	 * stored as the row view's tag.
	 */
	class ArticleViewHolder {
		
		public ImageView picView;//单图
		public ImageView picView1;//多图第1张
		public ImageView picView2;//多图第2张
		public ImageView picView3;//多图第3张
		public TextView titleView;//标题
		public TextView dateView;//时间
		public TextView likeCountView;//喜欢(关注)数量
		public TextView replyCountView;//回复数量
		public TextView summaryView;
		public ArticleViewHolder(View convertView, BaseArticle item) {			
			// With a null item nothing is looked up and every field stays null; getView then hides
			// the row.
			if (item != null) {
				titleView=(TextView) convertView.findViewById(R.id.dn_treasure_title_tv);
				dateView=(TextView) convertView.findViewById(R.id.dn_treasure_date_tv);
				likeCountView=(TextView) convertView.findViewById(R.id.dn_treasure_favorite_tv);
				replyCountView=(TextView) convertView.findViewById(R.id.dn_treasure_commentCount_tv);
				// Three-picture layout finds three image views, any other layout a single one,
				// matching the branch taken in getView.
				if(layoutResId==R.layout.dn_treasure_mh_item)
				{
					picView1=(ImageView) convertView.findViewById(R.id.dn_treasure_img_iv1);
					picView2=(ImageView) convertView.findViewById(R.id.dn_treasure_img_iv2);
					picView3=(ImageView) convertView.findViewById(R.id.dn_treasure_img_iv3);
					
				}else{
					picView=(ImageView) convertView.findViewById(R.id.dn_treasure_img_iv);
				}
				
			}
		}
	}
	
	public ArticleAdapter(Context context,
			List<BaseArticle> values, int layoutId) {
		super(context, 0, values);
		articles = values;
		this.layoutResId = layoutId;
		inflater = LayoutInflater.from(context);		
		this.context=context;
		screenWidth=ScreenUtil.getScreenWidth(context); //获得屏幕宽度
		listPadding=context.getResources().getDimensionPixelSize(R.dimen.list_padding);//获得listview两侧的边距
		imageMargin=context.getResources().getDimensionPixelSize(R.dimen.dn_treasure_mh_img_margin);//获得多图之间的间距
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports 1 for an empty list so the placeholder row can be drawn, e.g. 0 articles give a
		// count of 1 and 5 give 5.
		return articles.size()>0?articles.size():1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BaseArticle article = null; 
		
		// Empty list: a fresh placeholder is inflated on each call and tagged with a string so
		// recycling can recognise it later.
		if(articles.size()==0)
		{
			view=LayoutInflater.from(context).inflate(R.layout.dn_global_empty_view, null);
			
			TextView tv=(TextView) view.findViewById(R.id.dn_empty_text_tv);
			tv.setText(context.getString(R.string.dn_empty_article_list));
			view.setTag("empty_view");
			
		}else{
			// A recycled view whose tag is null or the placeholder string is dropped so a real row
			// is inflated; any other tag is read as an ArticleViewHolder.
			if(view!=null){
				Object tag=view.getTag();
			    if(tag==null) { 
			    	view=null;
			    }else if(tag instanceof String){
			    	if("empty_view".equals(tag)) view=null;
			    }
			}
			// When the list is not empty the count equals its size, so position indexes a real
			// article.
			article = getItem(position);
			if (view == null) {
				view = inflater.inflate(layoutResId, null, false);				
				// The holder receives the first article shown in this view; only its null check
				// affects which views are found.
				view.setTag(new ArticleViewHolder(view,article));
			}
			final ArticleViewHolder holder = (ArticleViewHolder) view.getTag();
				
			// A new listener is set on each bind, so a recycled row opens the article it now
			// shows.
			view.setOnClickListener(new ArticleClickListener(this,article));
		
		if (article != null && holder != null) {
			if (holder.titleView != null) {
				holder.titleView.setText(article.Title);				
				
			}
			
			if (holder.dateView != null) {
				holder.dateView.setText(DateTimeUtils
						.getRelativeTime(article.UpdateDate));			
				
			}
			
			if (holder.likeCountView != null) {
				// Appending "" turns the count into text; setText with an int would be taken as a
				// string resource id.
				holder.likeCountView.setText(article.LikeCount + "");			
				
			}
			if (holder.replyCountView != null) {
				holder.replyCountView.setText(article.ReplyCount + "");			
				
			}
			if(layoutResId==R.layout.dn_treasure_mh_item)//多图
			{
				int img_width=0;
				// Three pictures share the width left after both side paddings and two gaps, e.g.
				// a 1080 px screen with 24 padding and 12 margin gives (1080-48-24)/3 = 336 px
				// each.
				img_width=(int) ((screenWidth-listPadding*2-imageMargin*2)/3);				
				
				LinearLayout.LayoutParams lm_1=(LinearLayout.LayoutParams) holder.picView1.getLayoutParams();
				LinearLayout.LayoutParams lm_2=(LinearLayout.LayoutParams) holder.picView2.getLayoutParams();
				LinearLayout.LayoutParams lm_3=(LinearLayout.LayoutParams) holder.picView3.getLayoutParams();
				
				// Existing params are resized in place with height at 150/200 of the width, so 336
				// wide gives 252 high; a new params object is built when the view has none.
				if(lm_1==null)
				{
					lm_1=new LinearLayout.LayoutParams(img_width,img_width*150/200);
					
				}else{
					lm_1.width=img_width;
					lm_1.height=img_width*150/200;
					
				}
				
				if(lm_2==null)
				{
					lm_2=new LinearLayout.LayoutParams(img_width,img_width*150/200);
					
				}else{
					lm_2.width=img_width;
					lm_2.height=img_width*150/200;
					
				}
				
				if(lm_3==null)
				{
					lm_3=new LinearLayout.LayoutParams(img_width,img_width*150/200);
					
				}else{
					lm_3.width=img_width;
					lm_3.height=img_width*150/200;
					
				}
				
				// A slot with a null or empty URL is set GONE so it takes no space in the row.
				if (article.Pic1 != null && !"".equals(article.Pic1)) 
				{					
					holder.picView1.setVisibility(View.VISIBLE);
					this.loadImage(holder.picView1, article.Pic1,8);
				}
				else{
					holder.picView1.setVisibility(View.GONE);
				}
				
				if (article.Pic2 != null && !"".equals(article.Pic2)) {					
					holder.picView2.setVisibility(View.VISIBLE);
					this.loadImage(holder.picView2, article.Pic2,8);
				}
				else{
					holder.picView2.setVisibility(View.GONE);
				}
				
				if (article.Pic3 != null && !"".equals(article.Pic3)) {					
					holder.picView3.setVisibility(View.VISIBLE);
					this.loadImage(holder.picView3, article.Pic3,8);
				}
				else{
					holder.picView3.setVisibility(View.GONE);
				}
			} else {//单图				
				// Single picture is a third of the screen width, e.g. 1080 px gives 360 wide by
				// 270 high.
				int wid=(int)(screenWidth/3);
				LinearLayout.LayoutParams lm=(LinearLayout.LayoutParams) holder.picView.getLayoutParams();
				if(lm==null)
				{
					lm=new LinearLayout.LayoutParams(wid,wid*150/200);
								
				}else{
					lm.width=wid;
					lm.height=wid*150/200;
				}
				// Only Pic1 is shown in this layout.
				this.loadImage(holder.picView, article.Pic1,6);
			}
			
		} else {
			// A null article hides the row with GONE.
			if(view!=null){
				view.setVisibility(View.GONE);		
			}
		}
		}
		return view;
	}

	/**
	 * Replaces the list read by getCount and the empty check; the adapter still needs
	 * notifyDataSetChanged to redraw.
	 */
	public void setArticles(List<BaseArticle> values) {
		this.articles = values;		
	}


	/**
	 * The ImageView's tag holds the last raw URL, and a request reaches ImageLoader only when it
	 * differs, so rebinding the same article skips the reload; the type number goes to
	 * ImageUrlBuilder with the raw URL.
	 */
	private void loadImage(ImageView iv, String url,int type) {
		String imageUrl = (String) iv.getTag();
        if (imageUrl == null || !imageUrl.equals(url)) {
        	iv.setTag(url);
            imageLoader.displayImage(ImageUrlBuilder.build(context, url,type),
                    iv, displayOptions);
        }		
	}



}
