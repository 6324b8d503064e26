/*
 * Builds its whole view once in the constructor: a vertical column holding one hidden ImageView
 * per icon, each tagged with its index, with the round button added last so it sits at the bottom.
 * attachToWindow places the column in parent, or in the Activity's content view when parent is
 * null, and show attaches it before making it visible. The class is the click listener for the
 * button and for every item, so onClick both toggles the column and reports taps to the
 * SortChangeListener.
 */
package com.nornetia.dnstation.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornetia.dnstation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Round button floating at the bottom right of the window (or of parent). A tap opens or closes
 * its column of icons; a tapped icon reports its index, the button itself -1 when it has none.
 */
public class FloatMenu implements View.OnClickListener {
    private final Context context;
    private final ViewGroup parent;
    private final SortChangeListener listener;
    private final LinearLayout menu;
    private final ImageView button;
    private final List<ImageView> items = new ArrayList<ImageView>();

    public FloatMenu(Context context, ViewGroup parent, int[] icons, SortChangeListener listener) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        // 8 dp converted to pixels, such as 16 px at density 2, used as padding under each item.
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER_HORIZONTAL);
        if (icons != null) {
            for (int i = 0; i < icons.length; i++) {
                ImageView item = new ImageView(context);
                item.setImageResource(icons[i]);
                item.setTag(i);
                item.setPadding(0, 0, 0, gap);
                item.setVisibility(View.GONE);
                item.setOnClickListener(this);
                menu.addView(item);
                items.add(item);
            }
        }
        button = new ImageView(context);
        button.setImageResource(R.drawable.base_float_button);
        button.setOnClickListener(this);
        menu.addView(button);
    }

    public void attachToWindow() {
        // Having a parent means the column is already attached, so repeated show calls add it only
        // once.
        if (menu.getParent() != null) {
            return;
        }
        // With no parent the context must be an Activity, since it is cast to one.
        ViewGroup target = parent != null ? parent : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        target.addView(menu, params);
    }

    public void detachFromWindow() {
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
    }

    public void show() {
        attachToWindow();
        menu.setVisibility(View.VISIBLE);
    }

    public void hide() {
        menu.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // hide leaves the column attached, so both conditions are needed.
        return menu.getParent() != null && menu.getVisibility() == View.VISIBLE;
    }

    public View getFloatingButton() {
        return button;
    }

    public void setMenuIcon(Drawable icon, int index) {
        items.get(index).setImageDrawable(icon);
    }

    @Override
    public void onClick(View v) {
        // With no icons the button is a plain action: it reports index -1 and toggles nothing.
        if (v == button && items.isEmpty()) {
            listener.onSortChanged(button, -1);
            return;
        }
        // Example: with the items hidden, a button tap sets open and shows them all. A later tap
        // on item 2, or on the button, hides them all, and only the item tap reports 2.
        boolean open = v == button && items.get(0).getVisibility() != View.VISIBLE;
        for (ImageView item : items) {
            item.setVisibility(open ? View.VISIBLE : View.GONE);
        }
        if (v != button) {
            listener.onSortChanged((ImageView) v, (Integer) v.getTag());
        }
    }

    public interface SortChangeListener {
        void onSortChanged(ImageView imageView, int index);
    }
}
