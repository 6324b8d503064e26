/*
 * Handles a pick from the category list built in showCategoryPicker: the position indexes that
 * same names list, the name goes into the activity's category label, and submitArticle later maps
 * that label to a category code.
 */
package com.nornetia.dnstation.publish;

import java.util.ArrayList;

class CategoryPickListener implements com.b.a.a.f.a_2 {
    /**
     * 类别名列表
     */
    final ArrayList categoryNames;
    /**
     * 类别选择对话框
     */
    final com.b.a.a.f dialog;
    final ArticleSendActivity owner;

    CategoryPickListener(ArticleSendActivity owner, ArrayList categoryNames, com.b.a.a.f dialog) {
        this.owner = owner;
        this.categoryNames = categoryNames;
        this.dialog = dialog;
    }

    @Override
    public void a(int position, ArrayList<String> list, String item) {
        // A position past the end of the names list is ignored, leaving the label unchanged and
        // the choice still open.
        if (position < categoryNames.size()) {
            owner.plateNameView.setText((CharSequence) categoryNames.get(position));
            dialog.dismiss();
        }
    }
}
