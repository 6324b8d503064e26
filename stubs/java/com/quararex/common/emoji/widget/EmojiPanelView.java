// Stand-in for the vendor's emoji panel: a hidden grid of emoji; a tap inserts one at the bound EditText's cursor.
package com.quararex.common.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.quararex.common.emoji.core.EmojiManager;

public class EmojiPanelView extends GridView implements AdapterView.OnItemClickListener {
    private EditText editText;

    public EmojiPanelView(Context context) {
        this(context, null);
    }

    public EmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EmojiManager.getEmojis()));
        setOnItemClickListener(this);
        setVisibility(View.GONE);
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void setInputEdit(EditText editText) {
        bindEditText(editText);
    }

    public void showPanel() {
        setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        setVisibility(View.GONE);
    }

    public void hide() {
        hidePanel();
    }

    public void togglePanel() {
        if (getVisibility() == View.VISIBLE) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editText != null) {
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), (String) getItemAtPosition(position));
        }
    }
}
