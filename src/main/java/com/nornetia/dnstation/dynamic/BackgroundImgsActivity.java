/*
 * Shows a two-column pull-to-refresh grid of background images loaded from the server and lets the
 * user confirm one. refresh fetches the list with the progress dialog shown.
 * BackgroundImgsResponseHandler and BackgroundImgClickListener receive the activity and work on
 * its fields. The OK button in the title bar posts each checked image through selectBackgroundImg,
 * which records the url in selectedUrl before the request goes to BackgroundImgUploadHandler.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.BackgroundImageAdapter;
import com.nornetia.dnstation.dynamic.model.BaseBackgroundImg;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile backgrounds on offer (extra "BackgroundImg" marks the current one); the checked one is
 * sent to the server and returned under "BackgroundImg".
 */
public class BackgroundImgsActivity extends BaseActivity {
    static final int COLUMNS = 2;

    List<BaseBackgroundImg> images = new ArrayList<BaseBackgroundImg>();
    /**
     * backgroundImgs is the same list object as images, so changes made through either name are
     * what the adapter shows.
     */
    List<BaseBackgroundImg> backgroundImgs = images;
    String selectedUrl;
    BackgroundImageAdapter adapter;
    PullToRefreshGridView pullToRefresh;
    LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_background_imgs_layout);
        // progressDialog and loadingDialog name the same dialog; each is passed to HttpClient
        // along with its request.
        progressDialog = loadingDialog;
        // selectedUrl starts as the current background passed in and is overwritten by each
        // selection.
        selectedUrl = getIntent().getStringExtra("BackgroundImg");
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.background_imgs_title);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.dn_ok_label);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked image is posted in turn; when none is checked the button sends
                // nothing.
                for (BaseBackgroundImg img : images) {
                    if (img.checked) {
                        selectBackgroundImg(img.imgurl);
                    }
                }
            }
        });
        pullToRefresh = (PullToRefreshGridView) findViewById(R.id.base_gv);
        pullToRefresh.getRefreshableView().setNumColumns(COLUMNS);
        pullToRefresh.setOnRefreshListener(new BackgroundImgsRefreshListener(this));
        pullToRefresh.setOnItemClickListener(new BackgroundImgClickListener(this));
        adapter = new BackgroundImageAdapter(context, images, COLUMNS);
        pullToRefresh.setAdapter(adapter);
        refresh();
    }

    void refresh() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        HttpClient.get(context, ApiUrls.getUrl(context, "/api/user/GetBackgroundImgs"), null, new BackgroundImgsTypeToken2(this).getType(),
                new BackgroundImgsResponseHandler(this), null, progressDialog);
    }

    void selectBackgroundImg(String url) {
        selectedUrl = url;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The body is a JSON object with a single BackgroundImg field holding the url.
        JsonObject body = new JsonObject();
        body.addProperty("BackgroundImg", url);
        HttpClient.post(context, ApiUrls.getUrl(context, "/api/User/UploadBackgroundImg"), body.toString(), new BackgroundImgsTypeToken(this).getType(),
                new BackgroundImgUploadHandler(this), null, loadingDialog);
    }
}
