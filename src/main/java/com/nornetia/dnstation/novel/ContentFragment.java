/*
 * Builds a plain ListView and fetches the chapter list for the ArticleId argument. It fills the
 * rows with the chapter names. A tapped row opens the reader at that chapter's FloorNumber. The
 * public catalogs list stays in the same order as the rows, and the click handler relies on that.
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

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.wenku8.reader.activity.Wenku8ReaderActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** The novel's chapters; a chapter opens in the reader, whose bookmark result goes to the host (request 0). */
public class ContentFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Indexed directly by the clicked position, so it must stay the same length and order as the
     * adapter.
     */
    public final List<BaseArticleCatalog> catalogs = new ArrayList<BaseArticleCatalog>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No header is added, so list positions equal catalog indices. This differs from
        // BookmarkFragment.
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The article id is a path segment here, not a query parameter as in the bookmark request.
        String url = ApiUrls.getUrl(context, "/api/Discovery/GetNovelCatalogs/" + getArguments().getInt("ArticleId"));
        HttpClient.get(context, url, null, new TypeToken<BaseModel<List<BaseArticleCatalog>>>() {
        }.getType(), new Response.Listener<BaseModel<List<BaseArticleCatalog>>>() {
            @Override
            public void onResponse(BaseModel<List<BaseArticleCatalog>> response) {
                // A null list keeps the previous chapters, while a non-null list, even an empty
                // one, replaces them.
                if (response.ReturnObject != null) {
                    catalogs.clear();
                    catalogs.addAll(response.ReturnObject);
                    // Rows are rebuilt from catalogs after it is refilled, so the two never differ
                    // in length or order.
                    adapter.clear();
                    for (BaseArticleCatalog catalog : catalogs) {
                        adapter.add(catalog.CatalogName);
                    }
                }
            }
        }, null, null);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped chapter's FloorNumber tells the reader where to start. For example, tapping
        // position 2 sends catalogs.get(2).FloorNumber.
        context.startActivityForResult(new Intent(context, Wenku8ReaderActivity.class)
                .putExtra("ArticleId", getArguments().getInt("ArticleId"))
                .putExtra("floorNumber", catalogs.get(position).FloorNumber), 0);
    }
}
