/*
 * Adapter over a swappable list of tool menus; every row shares this adapter as its click listener
 * and carries its menu in the view tag, which onClick reads to open either a nested
 * ToolMenuActivity or a web page.
 */
package com.nornetia.dnstation.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.profile.ToolMenuActivity;
import com.nornetia.dnstation.profile.model.BaseToolMenu;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utility.BuilderIntent;

import java.util.List;

/** Tool menu rows. A row with children opens them in ToolMenuActivity; any other opens its Url. */
public class ToolMenuAdapter extends BaseAdapter implements View.OnClickListener {
    final Context context;
    List<BaseToolMenu> menus;

    public ToolMenuAdapter(Context context, List<BaseToolMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    /**
     * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
     */
    public void setMenus(List<BaseToolMenu> menus) {
        this.menus = menus;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks getView and getItem for no position.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public BaseToolMenu getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow place in the list, not the menu.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dn_tool_menu_list_item, parent, false);
        BaseToolMenu menu = getItem(position);
        ((TextView) row.findViewById(R.id.tool_menu_title_tv)).setText(menu.Title);
        ImageLoader.getInstance().displayImage(menu.IconUrl, (ImageView) row.findViewById(R.id.tool_menu_icon_iv),
                ImageOptions.getDefaultOptions());
        // Rewritten on every bind, so a recycled row opens its current menu, not the one it showed
        // before.
        row.setTag(menu);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        BaseToolMenu menu = (BaseToolMenu) v.getTag();
        // A null or empty Children list makes a leaf; a branch passes the whole menu under
        // KEY_PROFILE_TOOL_MENU.
        if (menu.Children != null && !menu.Children.isEmpty()) {
            new BuilderIntent(context, ToolMenuActivity.class).putExtra(BaseToolMenu.KEY_PROFILE_TOOL_MENU, menu).start();
        } else {
            new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", menu.Url)
                    .putExtra("web_name", menu.Title).start();
        }
    }
}
