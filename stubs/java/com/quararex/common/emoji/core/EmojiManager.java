// Stand-in for the vendor's emoji library: holds a small built-in set of emoji for the panel.
package com.quararex.common.emoji.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EmojiManager {
    private static final int[] CODE_POINTS = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609,
            0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F634,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F525, 0x1F389, 0x1F381,
            0x1F339, 0x2B50};
    private static final List<String> emojis = new ArrayList<String>();

    public static void init(Activity activity) {
        getEmojis();
    }

    public static synchronized List<String> getEmojis() {
        if (emojis.isEmpty()) {
            for (int cp : CODE_POINTS) {
                emojis.add(new String(Character.toChars(cp)));
            }
        }
        return emojis;
    }
}
