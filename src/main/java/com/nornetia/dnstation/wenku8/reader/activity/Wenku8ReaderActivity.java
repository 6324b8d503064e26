/*
 * Loads one chapter at a time from the GetNovelChapter API by floor number, and shows it in a
 * scrolling text view. The article and catalog come from a ContentFragment set statically before
 * launch. onCreate fails if contentFragment is unset, and the favourite toggle needs
 * favoriteListener to be set. index tracks the catalog entry for previous and next.
 */
package com.nornetia.dnstation.wenku8.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.novel.ContentFragment;
import com.nornetia.dnstation.novel.listener.FavoriteListener;
import com.nornetia.dnstation.novel.model.ChapterModel;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/**
 * Reads a novel chapter by chapter (the chapter list is the content fragment's). Started with
 * "ArticleId" and optionally "floorNumber"; without it the chapter last read, else the first.
 * The bookmark button ends the reader with RESULT_OK and the mark in the "data" bundle.
 */
public class Wenku8ReaderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These static fields outlive the activity and are shared by every instance, so each launch
     * reads whatever was set last.
     */
    static ContentFragment contentFragment;
    static FavoriteListener favoriteListener;

    public static void setContentFragment(ContentFragment fragment) {
        contentFragment = fragment;
    }

    public static void setFavoriteListener(FavoriteListener listener) {
        favoriteListener = listener;
    }

    int articleId;
    BaseArticle article;
    List<BaseArticleCatalog> catalogs;
    int index;
    boolean favorite;
    ChapterModel chapter;
    ScrollView scrollView;
    TextView contentView;
    TextView favoriteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_v2_novel_reader);
        articleId = getIntent().getIntExtra("ArticleId", 0);
        article = (BaseArticle) contentFragment.getArguments().getSerializable("article");
        catalogs = contentFragment.catalogs;
        scrollView = (ScrollView) findViewById(R.id.reader_sv);
        contentView = (TextView) findViewById(R.id.reader_content_tv);
        favoriteView = (TextView) findViewById(R.id.reader_favorite_tv);
        findViewById(R.id.reader_prev_tv).setOnClickListener(this);
        findViewById(R.id.reader_next_tv).setOnClickListener(this);
        findViewById(R.id.reader_mark_tv).setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        favorite = article.IsFavorite;
        showFavorite();
        titleView.setVisibility(View.VISIBLE);

        // The loop keeps the last match, not the first. Without floorNumber it matches the
        // last-read catalog name, and if nothing matches, index stays 0.
        int floorNumber = getIntent().getIntExtra("floorNumber", 0);
        for (int i = 0; i < catalogs.size(); i++) {
            BaseArticleCatalog c = catalogs.get(i);
            if (floorNumber > 0 ? c.FloorNumber == floorNumber : c.CatalogName.equals(article.LastReadCatalogName)) {
                index = i;
            }
        }
        // A floorNumber extra is requested as given. Without it, an empty catalog opens floor 1,
        // and otherwise the floor of catalogs[index] opens.
        open(floorNumber > 0 || catalogs.isEmpty() ? Math.max(floorNumber, 1) : catalogs.get(index).FloorNumber);
    }

    void open(int floorNumber) {
        String url = ApiUrls.getUrl(this, "/api/Discovery/GetNovelChapter") + "?articleId=" + articleId + "&floorNumber=" + floorNumber;
        HttpClient.get(this, url, null, new TypeToken<BaseModel<ChapterModel>>() {
        }.getType(), new Response.Listener<BaseModel<ChapterModel>>() {
            @Override
            public void onResponse(BaseModel<ChapterModel> response) {
                // A reply without ReturnObject leaves the previous chapter, title and scroll
                // position on screen.
                if (response.ReturnObject != null) {
                    chapter = response.ReturnObject;
                    titleView.setText(chapter.CatalogName);
                    contentView.setText(chapter.Contents);
                    // Scrolls back to the top so a new chapter starts at its first line.
                    scrollView.scrollTo(0, 0);
                }
            }
        }, null, loadingDialog);
    }

    void showFavorite() {
        favoriteView.setText(favorite ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // index moves before the request is sent, and the bounds checks stop at the first and last
        // catalog entries.
        if (id == R.id.reader_prev_tv && index > 0) {
            open(catalogs.get(--index).FloorNumber);
        } else if (id == R.id.reader_next_tv && index < catalogs.size() - 1) {
            open(catalogs.get(++index).FloorNumber);
        } else if (id == R.id.reader_mark_tv && chapter != null) {
            returnBookmark();
        } else if (id == R.id.reader_favorite_tv) {
            // The requested state is fixed now. favorite, the listener and the label change only
            // after the server returns ReturnCode 0.
            final boolean next = !favorite;
            FriendRequest.ActionCallback callback = new FriendRequest.ActionCallback() {
                @Override
                public void onResult(BaseModel<?> result) {
                    if (result != null && result.ReturnCode == 0) {
                        favorite = next;
                        favoriteListener.onFavoriteChanged(next);
                        showFavorite();
                    }
                }
            };
            if (next) {
                new FriendRequest().addFavorite(this, articleId, null, callback);
            } else {
                new FriendRequest().removeFavorite(this, articleId, null, callback);
            }
        }
    }

    /** The mark: where the page stands in the chapter (0..1) and the text of its first line. */
    void returnBookmark() {
        String text = chapter.Contents == null ? "" : chapter.Contents;
        // range is how far the view can scroll. Content 5000 high in a 1000-high view, scrolled to
        // 2000, gives a progress of 2000 / 4000 = 0.5, and a chapter shorter than the view gives
        // 0.
        int range = contentView.getHeight() - scrollView.getHeight();
        Layout layout = contentView.getLayout();
        // Finds the start offset of the top visible line; before the first layout, the mark starts
        // at offset 0.
        int start = layout == null ? 0 : layout.getLineStart(layout.getLineForVertical(scrollView.getScrollY()));
        Bundle data = new Bundle();
        data.putDouble("markProgress", range > 0 ? Math.min(1.0, (double) scrollView.getScrollY() / range) : 0);
        // Takes up to 30 characters from that line start, fewer near the end of the text.
        data.putString("markContent", text.substring(start, Math.min(text.length(), start + 30)));
        data.putInt("floorNumber", chapter.FloorNumber);
        data.putInt("type", 1);
        data.putString("catalogName", chapter.CatalogName);
        setResult(RESULT_OK, new Intent().putExtra("data", data));
        finish();
    }
}
