/*
 * Shows article categories in a pull-to-refresh grid. onCreate reads the cached category list,
 * puts a fixed entry with code 0 at the head of the shared `categories` list, hands that list to
 * PlateAdapter, and then asks the server for the latest categories. The request is forced
 * (Version=0) when the cache added nothing beyond the fixed entry. PlateAdapter binds each
 * category to a recycled item view: code 0 always uses a local drawable and hides its count. Other
 * codes load their `Pic` URL through ImageLoader, or fall back to a drawable named after the code.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.DisplayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlateListActivity extends BaseActivity {

    PullToRefreshGridView gridView;
    private ImageView publishButton;

    /**
     * The adapter is given this same list instance, so whatever onCreate adds here is exactly what
     * the grid shows.
     */
    List<BaseArticleCategory> categories = new ArrayList<BaseArticleCategory>();
    /**
     * Copied from the cached list's Version. It stays 0 when no cache exists.
     */
    private int version;
    PlateAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_plate_main_layout);
        initViews();

        // Cached plate categories
        BaseArticleCategoryList cacheCategories = BaseArticleCategoryList.getArticleCategoryList(context, "BASE_ARTICLE_CATEGORY");
        if (cacheCategories != null) {
            if (cacheCategories.Categories != null) {
                // A cache with a null Categories still supplies its Version below.
                categories.addAll(cacheCategories.Categories);
            }
            version = cacheCategories.Version;
        }
        // Inserted at index 0 after the cached entries are added, so the fixed code-0 entry is
        // always first. getView tells it apart by that code.
        BaseArticleCategory posArticle = new BaseArticleCategory(0, context.getString(R.string.dn_good_article_label), 0);
        categories.add(0, posArticle);

        adapter = new PlateAdapter(this.context, categories);
        gridView.setAdapter(adapter);

        // A size above 1 means the cache gave at least one real category. An empty or missing
        // cache leaves only the fixed entry (size 1), which forces a refresh.
        if (categories.size() > 1) {
            loadCategories(false);
        } else {
            // 初始化板块
            loadCategories(true);
        }
    }

    /**
     * 获取最新版本的所有板块
     * 
     * @param forceRefresh 是否强制刷新，不读取缓存
     */
    public void loadCategories(boolean forceRefresh) {
        String url = ApiUrls.getUrl(context, "/api/Articles/ArticleCategories");
        // Without forceRefresh the URL carries no Version parameter.
        if (forceRefresh) {
            url = url + "?Version=0";
        }
        // Tells HttpClient what model type to parse the response body into.
        final Type modelType = new PlateType(this).getType();
        // PlateCategoryResponseListener receives the forceRefresh flag; loadingDialog is handed to
        // HttpClient along with it.
        HttpClient.get(context, url, null, modelType, 
                new PlateCategoryResponseListener(this, forceRefresh), 
                null, loadingDialog);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // titleView comes from BaseActivity and may be absent from this layout, hence the null
        // check.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.dn_choose_plate_label));
        }
        // The grid's click, pull-refresh and publish-button events each go to a separate listener
        // object that holds this activity.
        gridView = (PullToRefreshGridView) findViewById(R.id.base_gv);
        gridView.setOnItemClickListener(new PlateCategoryClickListener(this));
        gridView.setOnRefreshListener(new PlateRefreshListener(this));
        publishButton = (ImageView) findViewById(R.id.publish_article_iv);
        publishButton.setOnClickListener(new PlateSendClickListener(this));
    }

    /**
     * 板块adapter类
     * 
     */
    class PlateAdapter extends BaseAdapter {
        private Context context;
        private List<BaseArticleCategory> categories;
        private  DisplayImageOptions options = ImageOptions.getDefaultOptions();
        private LayoutInflater inflater;
        private ImageLoader imageLoader;

        public PlateAdapter(Context context, List<BaseArticleCategory> categories) {
            this.context = context;
            this.categories = categories;
            this.inflater = LayoutInflater.from(this.context);
            imageLoader = ImageLoader.getInstance();
        }

        /**
         * A null argument becomes an empty list, so getCount never hits a null. Passing any list
         * here detaches the adapter from the activity's `categories`.
         */
        public void setCategories(List<BaseArticleCategory> categories) {
            if (categories == null) {
                this.categories = new ArrayList<BaseArticleCategory>();
            } else {
                this.categories = categories;
            }
        }


        @Override
        public int getCount() {
            return this.categories.size();
        }

        @Override
        public Object getItem(int position) {
            return this.categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view-holder recycling: inflate and tag once, then reuse the cached child
            // views from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dn_plate_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BaseArticleCategory category = this.categories.get(position);
            // For a null entry the recycled view keeps whatever it last showed.
            if (category != null) {
                holder.nameText.setText(category.CategoryName);
                holder.countText.setText(PlateListActivity.this.context.getString(R.string.dn_plate_article_count_label, category.ArticleCount));
                // Code 0 is the fixed entry added in onCreate. Its icon always comes from
                // resources, never from Pic.
                if (category.CategoryCode == 0) {
                    //好文不显示数字
                    holder.countText.setVisibility(View.INVISIBLE);

                    // The drawable name is built from the code, e.g. code 0 gives
                    // "dn_sort_icon_0", looked up as a drawable resource.
                    String iconUri = "drawable://" + DisplayUtils.getResourceId(PlateListActivity.this.context, "dn_sort_icon_" + category.CategoryCode, "drawable");
                    int defaultIconRid = DisplayUtils.getResourceId(PlateListActivity.this.context, "dn_sort_icon_" + category.CategoryCode, "drawable");
                    holder.iconView.setImageResource(defaultIconRid);
                } else {
                    holder.countText.setVisibility(View.VISIBLE);
                    String photo = category.Pic;
                    // A null or empty Pic falls back to the same code-named drawable used for code
                    // 0.
                    if (photo == null || photo.equals("")) {
                        String iconUri = "drawable://" + DisplayUtils.getResourceId(PlateListActivity.this.context, "dn_sort_icon_" + category.CategoryCode, "drawable");
                        int defaultIconRid = DisplayUtils.getResourceId(PlateListActivity.this.context, "dn_sort_icon_" + category.CategoryCode, "drawable");
                        holder.iconView.setImageResource(defaultIconRid);                        
                    } else {
                        // Loads the remote picture asynchronously into the recycled ImageView,
                        // with the default display options and a PlateImageLoadListener tied to
                        // this adapter.
                        imageLoader.displayImage(photo, holder.iconView, options, new PlateImageLoadListener(this) );
                    }
                }
            }

            return convertView;
        }

        
        /**
         * PlateAdapter viewholder
         *
         */
        class ViewHolder
        {
            private TextView nameText;
            private TextView countText;
            private ImageView iconView;
            
            public ViewHolder(View rootView) {
                this.nameText = (TextView) rootView.findViewById(R.id.plate_name_tv);
                this.countText = (TextView) rootView.findViewById(R.id.plate_article_count_tv);
                this.iconView = (ImageView) rootView.findViewById(R.id.plate_icon_iv);
            } 
        }

    }

}
