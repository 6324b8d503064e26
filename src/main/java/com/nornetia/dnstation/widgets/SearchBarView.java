/*
 * Builds a horizontal search bar in code from three views: a single-line field that fills the
 * remaining width, a clear icon, and a cancel label that stays hidden until the field gains focus.
 * The view acts as the field's editor, focus and click listener. It turns those events into the
 * four SearchBarListener callbacks, and each callback is skipped while no listener is set. The
 * keyboard's search action sends the trimmed text, gaining focus shows cancel and reports an edit
 * start, and tapping cancel runs reset() before reporting.
 */
package com.nornetia.dnstation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.dna.utils.InputMethodUtils;

/** Search field with clear and cancel buttons; tells its SearchBarListener what the user does. */
public class SearchBarView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {
    private final EditText input;
    private final ImageView clearButton;
    private final TextView cancelButton;
    private SearchBarListener listener;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(this);
        input.setOnFocusChangeListener(this);
        // A width of 0 with weight 1 lets the field take all the space the two buttons leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(this);
        addView(clearButton);
        cancelButton = new TextView(context);
        cancelButton.setText(android.R.string.cancel);
        // Only onFocusChange makes cancel visible, and only reset() hides it again.
        cancelButton.setVisibility(GONE);
        cancelButton.setOnClickListener(this);
        addView(cancelButton);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setSearchListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public void setSearchText(String text) {
        input.setText(text);
        // Puts the caret after the new text, e.g. at index 3 after "abc".
        input.setSelection(input.length());
    }

    public void reset() {
        input.setText("");
        input.clearFocus();
        cancelButton.setVisibility(GONE);
        InputMethodUtils.hideKeyboard(getContext(), input);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank input such as "   " trims to empty, so no search is sent, yet returning true still
        // consumes the action.
        String key = input.getText().toString().trim();
        if (key.length() > 0 && listener != null) {
            InputMethodUtils.hideKeyboard(getContext(), input);
            listener.onSearch(key);
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled, so losing focus leaves cancel visible.
        if (hasFocus) {
            cancelButton.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onEditStart();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clear empties the text but keeps focus and the cancel label; the only other child with
        // this listener is cancel, which resets the whole bar.
        if (v == clearButton) {
            input.setText("");
            if (listener != null) {
                listener.onClear();
            }
        } else {
            reset();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface SearchBarListener {
        void onSearch(String key);

        void onClear();

        void onEditStart();

        void onCancel();
    }
}
