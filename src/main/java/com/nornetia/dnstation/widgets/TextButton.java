/*
 * Holds only the TextButtonListener interface, whose onToggle gets the new checked state.
 */
package com.nornetia.dnstation.widgets;

/** Text button with a toggle state; callers so far use only its listener. */
public class TextButton {
    public interface TextButtonListener {
        void onToggle(boolean checked);
    }
}
