/*
 * Builds a banner from a pager and a row of indicator dots, and subclasses supply the URL, height,
 * dot drawables and tap action. The constructor shows the ad cached under a key made from category
 * and section, then requests a fresh one. A valid answer is stored under the same key and replaces
 * the shown ad. Each show() installs a new adapter over that ad's images and rebuilds one dot per
 * image. The autoTurn runnable runs only after resume() and stops on pause(), so the host must
 * call these; the view schedules nothing by itself.
 */
package com.quararex.dna.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.main.model.BaseAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad slider (a list header): shows the cached ad of its category and section, loads a newer one
 * from getUrl(), pages through the images with indicator dots and turns every 5 s while resumed.
 */
public abstract class AdBannerView extends FrameLayout implements Response.Listener<BaseModel<BaseAd>> {
    protected Context context;
    protected Activity activity;
    protected int category;
    protected int section;
    /**
     * The ad last passed to show(), cached or fresh; it may be null.
     */
    private BaseAd baseAd;
    private final ViewPager pager;
    private final LinearLayout dots;

    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            // The count is read on every tick because show() replaces the adapter. With 0 or 1
            // images the pager stays put, but the next tick is still scheduled.
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page to the first, e.g. with 3 images page 2 goes to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, 5000);
        }
    };

    public AdBannerView(Context context, int category, int section, int advertiseWidth) {
        super(context);
        this.context = context;
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.category = category;
        this.section = section;
        int height = getAdvertiseViewHeight();
        // A non-positive height from the subclass falls back to a third of the screen width, e.g.
        // 360 px on a 1080 px screen.
        if (height <= 0) {
            height = getResources().getDisplayMetrics().widthPixels / 3;
        }
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // The cached ad is shown first so something appears at once; the network result comes
        // later.
        show(BaseAd.getBaseAd(context, cacheKey()));
        loadAd();
    }

    public abstract String getUrl();

    public abstract int getAdvertiseViewHeight();

    public abstract int getIndicatorOn();

    public abstract int getIndicatorOff();

    public abstract void onHeadImageClick(BaseAd.BaseAdImg img);

    public BaseAd getBaseAd() {
        return baseAd;
    }

    /**
     * The arguments come as section, then category, the reverse of the constructor. Only the
     * cached ad for the new key is shown; no request starts, so call loadAd() for a fresh one.
     */
    public void setCategory(int section, int category) {
        this.section = section;
        this.category = category;
        show(BaseAd.getBaseAd(context, cacheKey()));
    }

    /** An answer that arrives after the category changed is dropped. */
    public void loadAd() {
        // The key is taken when the request starts and compared when the answer arrives, so an ad
        // is cached and shown only under the key it was requested for. Because the error listener
        // is null, failures go to HttpClient's toast.
        final String key = cacheKey();
        HttpClient.get(context, getUrl(), null, new TypeToken<BaseModel<BaseAd>>() {}.getType(),
                new Response.Listener<BaseModel<BaseAd>>() {
                    @Override
                    public void onResponse(BaseModel<BaseAd> model) {
                        if (key.equals(cacheKey())) {
                            AdBannerView.this.onResponse(model);
                        }
                    }
                }, null, null);
    }

    @Override
    public void onResponse(BaseModel<BaseAd> model) {
        // An answer with a nonzero code or no object leaves the current ad and the cache
        // unchanged.
        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
            BaseAd.setBaseAd(context, model.ReturnObject, cacheKey());
            show(model.ReturnObject);
        }
    }

    public void pause() {
        removeCallbacks(autoTurn);
    }

    public void resume() {
        // Removing first keeps a single pending turn even if resume() is called twice.
        removeCallbacks(autoTurn);
        postDelayed(autoTurn, 5000);
    }

    private String cacheKey() {
        // E.g. category 2 and section 5 give the KEY_HEADER_IMGS value followed by "_2_5".
        return BaseAd.KEY_HEADER_IMGS + "_" + category + "_" + section;
    }

    private void show(BaseAd ad) {
        baseAd = ad;
        final List<BaseAd.BaseAdImg> imgs = ad == null || ad.AdImgs == null
                ? new ArrayList<BaseAd.BaseAdImg>() : ad.AdImgs;
        // With no images the pager is hidden, and the dots row below is left empty.
        pager.setVisibility(imgs.isEmpty() ? GONE : VISIBLE);
        // Setting a new adapter returns the pager to page 0, which matches selectDot(0) below.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BaseAd.BaseAdImg img = imgs.get(position);
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image loads asynchronously, and a tap reports this page's own BaseAdImg.
                ImageLoader.getInstance().displayImage(img.Pic, view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHeadImageClick(img);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Page views are removed when they leave the pager's kept range and built again if
                // they come back.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        dots.removeAllViews();
        // Converts 4 dp to pixels, e.g. 8 px at density 2.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgs.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setPadding(pad, pad, pad, pad);
            dots.addView(dot);
        }
        selectDot(0);
    }

    private void selectDot(int position) {
        // Every dot is redrawn with the on or off drawable, so exactly one is on while position is
        // in range.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? getIndicatorOn() : getIndicatorOff());
        }
    }
}
