/*
 * Gives radio behaviour to compound buttons at any depth. After inflation it walks the view tree,
 * records the checked button and listens to each one. When another button becomes checked, the
 * previous one is unchecked and the listener gets the new id.
 */
package com.nornetia.dnstation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/** A radio group whose buttons may sit in nested layouts: one checked at a time. */
public class NestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private TabCheckedListener listener;
    private int checkedId = View.NO_ID;

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    /**
     * Only views present at inflation are bound, so buttons added later take no part.
     */
    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                if (((CompoundButton) child).isChecked()) {
                    checkedId = child.getId();
                }
                ((CompoundButton) child).setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        View button = findViewById(id);
        if (button instanceof CompoundButton) {
            ((CompoundButton) button).setChecked(true);
        }
    }

    public void setOnCheckedChangeListener(TabCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks, including the one caused by unchecking the previous button, are ignored, and
        // re-checking the current id does nothing. The listener therefore fires once per change.
        if (!isChecked || button.getId() == checkedId) {
            return;
        }
        View previous = findViewById(checkedId);
        // checkedId changes before the old button is unchecked, so the callback for that uncheck
        // returns early.
        checkedId = button.getId();
        if (previous instanceof CompoundButton) {
            ((CompoundButton) previous).setChecked(false);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    public interface TabCheckedListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
