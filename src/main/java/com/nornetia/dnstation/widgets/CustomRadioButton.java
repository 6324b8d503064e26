/*
 * Adds no behaviour to RadioButton; its two constructors let it be created in code or inflated
 * from XML.
 */
package com.nornetia.dnstation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** The radio button of the bottom tab bar. */
public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
