/*
 * Receives a chosen position i through method a and applies it to DynamicSendActivity: it shows
 * that item's label in plateNameView, records the matching category's CategoryCode and dismisses
 * the dialog.
 */
package com.nornetia.dnstation.dynamic;

import java.util.ArrayList;

class CategoryItemSelectListener
        implements com.b.a.a.f.a_2 {
    CategoryItemSelectListener(DynamicSendActivity dynamicsendactivity, ArrayList arraylist, com.b.a.a.f actionsheetdialog) {
        super();
        this.sendActivity = dynamicsendactivity;
        this.sheetItems = arraylist;
        this.dialog = actionsheetdialog;
    }

    @Override
    public void a(int i, ArrayList<String> arraylist, String s) {
        if (i < sheetItems.size()) {
            sendActivity.plateNameView.setText((CharSequence) sheetItems.get(i));
            // Relies on sheetItems and categories sharing the same order, so position i names the
            // same category in both lists.
            sendActivity.categoryCode = sendActivity.categories.get(i).CategoryCode;
            dialog.dismiss();
        }
    }

    final DynamicSendActivity sendActivity;
    final com.b.a.a.f dialog;
    final ArrayList sheetItems;
}
