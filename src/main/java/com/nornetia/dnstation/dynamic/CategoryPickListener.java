/*
 * Receives a chosen position i through method a, looks up that entry's CategoryCode in
 * categoryList and opens DynamicSendActivity for it through the fragment, using request code 11 so
 * the fragment receives the result.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;

import com.nornetia.dnstation.discover.model.BaseArticleCategory;

import java.util.ArrayList;
import java.util.List;

class CategoryPickListener
        implements com.b.a.a.f.a_2 {
    CategoryPickListener(DynamicMainFragment dynamicmainfragment, ArrayList arraylist, List list) {
        super();
        this.mainFragment = dynamicmainfragment;
        this.sheetItems = arraylist;
        this.categoryList = list;
    }

    @Override
    public void a(int i, ArrayList<String> arraylist, String s) {
        // Positions at or past the end of sheetItems are ignored; categoryList must be at least as
        // long and in the same order.
        if (i < sheetItems.size()) {
            i = ((BaseArticleCategory) categoryList.get(i)).CategoryCode;
            Intent intent = new Intent(mainFragment.activity, DynamicSendActivity.class);
            intent.putExtra("category_code", i);
            mainFragment.fragment.startActivityForResult(intent, 11);
        }
    }

    final DynamicMainFragment mainFragment;
    final List categoryList;
    final ArrayList sheetItems;
}
