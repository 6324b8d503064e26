/*
 * Builds a plain ListView with a header naming the last-read chapter, taken from the fragment
 * arguments. It first shows any bookmarks already held, then fetches this article's marks and
 * replaces them. The reader can push a new mark through updateBookmark at any time, even before
 * the view exists. Tapping a row opens the reader at that mark's floor.
 */
package com.nornetia.dnstation.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.novel.listener.ReaderProgressListener;
import com.nornetia.dnstation.novel.model.BookmarkModel;
import com.nornetia.dnstation.wenku8.reader.activity.Wenku8ReaderActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** The signed-in reader's bookmarks in this novel, newest first, under the chapter last read. */
public class BookmarkFragment extends BaseFragment implements ReaderProgressListener, AdapterView.OnItemClickListener {
    /**
     * Backing data, kept apart from the adapter so marks survive when no view exists yet. Its
     * order always matches the adapter rows.
     */
    final List<BookmarkModel> bookmarks = new ArrayList<BookmarkModel>();
    ListView list;
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(context);
        TextView lastRead = new TextView(context);
        // A missing name shows the label with nothing after it, rather than the text "null".
        String name = getArguments().getString("LastReadCatalogName");
        lastRead.setText("上次读到：" + (name == null ? "" : name));
        // The header is added as not selectable, so every row position in onItemClick is shifted
        // by one.
        list.addHeaderView(lastRead, null, false);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Shows marks received before the view was built, without waiting for the network.
        showBookmarks();
        String url = ApiUrls.getUrl(context, "/api/Discovery/GetArticleMarks") + "?articleId=" + getArguments().getInt("ArticleId");
        HttpClient.get(context, url, null, new TypeToken<BaseModel<List<BookmarkModel>>>() {
        }.getType(), new Response.Listener<BaseModel<List<BookmarkModel>>>() {
            @Override
            public void onResponse(BaseModel<List<BookmarkModel>> response) {
                // Only a non-null list replaces the held marks: an empty list clears them, while
                // null keeps them.
                if (response.ReturnObject != null) {
                    bookmarks.clear();
                    bookmarks.addAll(response.ReturnObject);
                    showBookmarks();
                }
            }
        }, null, null);
        return list;
    }

    void showBookmarks() {
        // updateBookmark can run before onCreateView builds the adapter. The mark is still stored
        // and appears once the view is created.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (BookmarkModel mark : bookmarks) {
            // Progress is a fraction. For example, 0.456 times 100 is 45.6, which rounds to 46 and
            // shows "name  46%".
            adapter.add(mark.getCatalogName() + "  " + Math.round(mark.getMarkProgress() * 100) + "%");
        }
    }

    @Override
    public void updateBookmark(BookmarkModel bookmark) {
        // Inserted at index 0, so the newest mark tops the list.
        bookmarks.add(0, bookmark);
        showBookmarks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the one header, position 1 maps to bookmarks[0].
        BookmarkModel mark = bookmarks.get(position - list.getHeaderViewsCount());
        // Started from the host activity, so the reader's result goes to the host, not to this
        // fragment.
        context.startActivityForResult(new Intent(context, Wenku8ReaderActivity.class)
                .putExtra("ArticleId", getArguments().getInt("ArticleId"))
                .putExtra("floorNumber", mark.getLastMarkFloorNumber()), 0);
    }
}
