/*
 * Shows a game ranking board chosen by category from a dropdown on the title. onCreate requests
 * the categories. refreshCategoryNames copies their names into categoryNames, and
 * refreshCategoryTitle picks one, shows it as the title and requests both the ranking entries and
 * the user's own place for that category's type. Tapping the title fills filteredCategories with
 * the other names; once that list is non-empty, selectedCategory indexes it instead of
 * categoryNames. Response and click listeners are given this activity and work through its
 * package-visible fields and final update methods.
 */
package com.nornetia.dnstation.discover;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.adapter.RankingAdapter;
import com.nornetia.dnstation.discover.model.BaseRankingCategory;
import com.nornetia.dnstation.discover.model.RankingModel;
import com.nornetia.dnstation.main.BaseFragmentActivity;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.utils.DisplayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseFragmentActivity implements View.OnClickListener{
	//排行榜分类
	List<BaseRankingCategory> categories;
	//当前分类下的排行数据
	List<RankingModel.BaseTableEntry> entries;
	//分类下拉的文本列表
	private ArrayList<String> categoryNames;
	//当前的分类
	int selectedCategory = 0;
	/**
	 * Private and never assigned here, so both ranking requests send isPart=0.
	 */
	private int isPart;
	//提示信息
	String noteText;
	//列表头部
	boolean headerVisible;
	/**
	 * Column labels for the header row; null hides the row and blanks all three labels.
	 */
	RankingModel.BaseTableHeader tableHeader;
	/**
	 * Passed to the adapter together with entries in updateListState.
	 */
	boolean showRankNumbers;
	/**
	 * When tableHeader is set, decides whether updateTableHeader shows the header row.
	 */
	boolean headerShown;
	
	private TextView myPlaceText;
	private TextView footerNote;
	private ListView rankingList;
	/**
	 * Shown by the ListView while the adapter is empty; its text switches between the loading
	 * label and the empty label.
	 */
	TextView emptyView;
	private View tableHeaderView;
	private TextView placeHeader;
	private TextView contentHeader;
	private TextView valueHeader;
	private RankingAdapter rankingAdapter;
	//我的名次
	String myPlaceInfo;
	//进一步筛选的分类名称
	private List<String> filteredCategories = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_layout2);
		categories = new ArrayList<BaseRankingCategory>();
		entries = new ArrayList<RankingModel.BaseTableEntry>();
		categoryNames = new ArrayList<String>();
		initTitleBar();
		initViews();
		// Runs after initViews, so the title, list and header views exist before any request is
		// made.
		loadCategories();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedCategory = 0;
	}
	private void initTitleButton(){
        if(titleView != null){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.ranking_label));
            // Clicks reach onClick, which opens the category popup for the action-bar title id.
            titleView.setOnClickListener(this);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.dn_icon_arrow), null);
            titleView.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 5.0F));
        }
    }
	
	private void initViews() {
		rankingList = (ListView)findViewById(R.id.ranking_lv);
		emptyView = (TextView)findViewById(R.id.empty_tv);
		tableHeaderView = findViewById(R.id.table_header_ll);
		// The header row stays hidden until updateTableHeader finds a header with headerShown set.
		tableHeaderView.setVisibility(View.GONE);
		placeHeader = (TextView)findViewById(R.id.ranking_place_header_tv);
		contentHeader = (TextView)findViewById(R.id.ranking_content_header_tv);
		valueHeader = (TextView)findViewById(R.id.ranking_value_header_tv);
		
		initTitleButton();
		myPlaceText = (TextView)findViewById(R.id.my_place_tv);
		footerNote = (TextView)LayoutInflater.from(context).inflate(R.layout.global_note_text, null);
		// The footer note is added before setAdapter, which older ListView versions require.
		rankingList.addFooterView(footerNote);
		rankingList.setEmptyView(emptyView);
		rankingList.setOnItemClickListener(new RankingItemClickListener(this));
		rankingAdapter = new RankingAdapter(context, entries);
		rankingList.setAdapter(rankingAdapter);
	}

	private void loadCategories() {
		if(loadingDialog != null){
			loadingDialog.show();
		}
		String url = ApiUrls.getUrl(context, "/api/GameInfo/GetRankingCategory");
		Type type = new RankingCategoryTypeToken(this).getType();
		HttpClient.get(context, url, null, type, new RankingCategoryResponseListener(this),null,loadingDialog);
	}
	//根据名称获取type
	private int getSelectedType() {
		// Reads the name at selectedCategory from categoryNames when no filtered list exists, else
		// from filteredCategories, and returns the type of the first category with exactly that
		// name. Returns -1 when the index is past either list, the name is empty, or no category
		// matches; callers then send no request. For example, a filtered list [B, C] with index 1
		// gives C's type.
		if(categories != null && categories.size() > selectedCategory){
			String categoryName = null;
			if(filteredCategories.size() == 0){
				if(categoryNames.size() > selectedCategory){
					categoryName = categoryNames.get(selectedCategory);
				}
			}else if(filteredCategories.size() > selectedCategory){
				categoryName = filteredCategories.get(selectedCategory);
			}
			
			if(categoryName != null && !"".equals(categoryName)){
				for(int index = 0; index < categories.size() ; index++){
					if(categoryName.equals(categories.get(index).name)){
						return categories.get(index).type;
					}
				}
			}
		}
		return -1;
	}
	//加载排行榜列表
	private void loadRankingList(){
		// Before requesting, clears entries and resets the header, note, rank-number and my-place
		// state, then redraws. The old board disappears and the empty view shows the loading
		// label.
		int type = getSelectedType();
		if(type >= 0){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String url = ApiUrls.getUrl(context, "/api/GameInfo/GetRankingList");
			url = url + "?type=" + type + "&isPart=" + isPart;//排行榜总数据与部分数据的区分标记 
			entries.clear();
			updateListState(true);
			tableHeader = null;
			noteText = "";
			headerVisible = false;
			showRankNumbers = false;
			headerShown = false;
			myPlaceInfo = null;
			updateTableHeader();
			// The response is parsed directly into RankingModel, while the other requests here use
			// a type token.
			HttpClient.get(context, url, null, RankingModel.class, new RankingListResponseListener(this),null,loadingDialog);
		}
	}
	
	/**
     * 加载我的名次
     */
	private void loadMyPlace(){
		// Sends the same type and isPart query to the my-place endpoint; only the field is
		// cleared, and the shown text changes on the next updateMyPlaceText.
		int type = getSelectedType();
		if(type >= 0){
			if(loadingDialog != null){
				loadingDialog.show();
			}
			String url = ApiUrls.getUrl(context, "/api/gameinfo/GetMyPlace");
			url = url + "?type=" + type + "&isPart=" + isPart;//排行榜总数据与部分数据的区分标记 
			myPlaceInfo = null;
			Type typeToken = new MyPlaceTypeToken(this).getType();
			HttpClient.get(context, url, null, typeToken, new MyPlaceResponseListener(this),null,loadingDialog);
		}
	}

	final void updateTableHeader(){
		// With a header, headerShown picks between showing it with its labels or hiding it;
		// without one, the row is hidden and cleared. Both cases then refresh the my-place line.
		if(tableHeader != null){
			if(headerShown){
				tableHeaderView.setVisibility(View.VISIBLE);
				placeHeader.setText(tableHeader.place_label);
				contentHeader.setText(tableHeader.content_label);
				valueHeader.setText(tableHeader.value_label);
			}else{
				tableHeaderView.setVisibility(View.GONE);
			}
		}else{
			tableHeaderView.setVisibility(View.GONE);
			placeHeader.setText("");
			contentHeader.setText("");
			valueHeader.setText("");
		}
		updateMyPlaceText();
	}
	
	/**
     * 显示我的名次
     */
	final void updateMyPlaceText(){
		// Removes the brackets and marks the text between the first [ and first ] with a 35dp size
		// and the action-bar colour. For example, "Rank [12] of 50" gives start 5 and end 8, and
		// the span covers 5 to 7 of "Rank 12 of 50", that is "12". Text without brackets has start
		// and end both -1 and is shown unchanged.
		if(myPlaceInfo != null && !"".equals(myPlaceInfo.trim())){
			myPlaceText.setVisibility(View.VISIBLE);
			int start = myPlaceInfo.indexOf("[");
			int end = myPlaceInfo.indexOf("]");
			if(start<end){
				String text = myPlaceInfo.replace("[", "").replace("]","");
				SpannableString spanText = new SpannableString(text); 
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(35,true);
				spanText.setSpan(span, start, end-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.action_bar_bg));  
				spanText.setSpan(foregroundColorSpan, start, end-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				myPlaceText.setText(spanText);
			}else{
				myPlaceText.setText(myPlaceInfo);
			}
		}else{
			myPlaceText.setVisibility(View.GONE);
		}
	}
	
	final void refreshCategoryNames(){
		// Rebuilds the names in the same order as categories, which getSelectedType relies on when
		// matching names back to types.
		categoryNames.clear();
		for(BaseRankingCategory category : categories){
			categoryNames.add(category.name);
		}
	}
	
	final void refreshCategoryTitle(){
		// With no filtered list, resets to index 0 and loads the first category. Otherwise it
		// loads selectedCategory from filteredCategories if that index is in range. Nothing is
		// loaded when there are no names or the index is out of range.
		if (filteredCategories.size() == 0) {
			if (categoryNames.size() > 0) {
				selectedCategory = 0;
				titleView.setText(categoryNames.get(selectedCategory));
				loadRankingList();
				loadMyPlace();//加载我的排名
			}
		} else if (filteredCategories.size() > selectedCategory) {
			titleView.setText(filteredCategories.get(selectedCategory));
			loadRankingList();
			loadMyPlace();
		}
	}
	
	final void updateListState(boolean loading){
		// Pushes entries and showRankNumbers into the adapter, sets the footer note (null becomes
		// empty) and scrolls to the first row. The empty view text only changes when the list is
		// empty.
		if(entries != null){
			footerNote.setText(noteText == null ? "" : noteText);
			rankingAdapter.setData(entries, showRankNumbers);
			rankingAdapter.notifyDataSetChanged();
			rankingList.setSelection(0);
			if(entries.size() == 0){
				if(loading){
					emptyView.setText(context.getResources().getString(R.string.global_list_loading_label));
				}else{
					emptyView.setText(context.getResources().getString(R.string.global_list_empty_label));
				}
			}
		} else if(loading){
			emptyView.setText(context.getResources().getString(R.string.global_list_loading_label));
		} else {
			emptyView.setText(context.getResources().getString(R.string.global_list_empty_label));
		}
	}
	
	private void showCategoryPopup(){
		// Does nothing until category names exist.
		if(categoryNames.size() == 0){
			return;
		}
		ListView listView = (ListView)LayoutInflater.from(context).inflate(R.layout.dynamic_category_list_popup, null);
		String title = titleView.getText().toString();
		// Rebuilt from every name that differs from the current title, so positions in the popup
		// index filteredCategories.
		filteredCategories.clear();
		for(int index = 0; index < categoryNames.size(); index++){//设置分类的筛选菜单
			if(!categoryNames.get(index).equals(title)){
				filteredCategories.add(categoryNames.get(index));
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dynamic_category_item, R.id.item_1_tv,filteredCategories));
		final PopupWindow popWin = new PopupWindow(listView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so outside touches can dismiss the popup on older platform
		// versions.
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		// Drops down below the action bar root; dismissal and item clicks go to listeners that
		// hold this activity.
		popWin.showAsDropDown(actionBarRoot);
		popWin.setOnDismissListener(new RankingPopupDismissListener(this));
		listView.setOnItemClickListener(new RankingCategoryItemClickListener(this, popWin));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_custom_actionbar_title_tv:
			showCategoryPopup();
			break;

		default:
			break;
		}
	}
	
}
