/*
 * Turns URLs, @names and #topics# in a TextView into clickable spans that open a web, profile or
 * topic screen. It also keeps two static values that a row's own click handler can query.
 * isClickHandled lets a row listener skip its action when a span already took the tap, and
 * isFastDoubleClick debounces taps. Both are static, shared by every caller without locking.
 */
package com.nornetia.dnstation.dynamic.timeline;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.TopicDynamicActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Timeline text: links, @names and #topics# become taps; remembers whether a tap went to one of them. */
public class TimelineTextUtil {
    private static final Pattern PARTS = Pattern.compile("(https?://[\\w\\-./?%&=#:~+]+)|(@[\\w\\u4e00-\\u9fa5\\-]+)|(#[^#\\s][^#]*#)");
    private static boolean clickHandled;
    private static long lastClickTime;

    public static void applyFormat(TextView textView) {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        Matcher m = PARTS.matcher(text);
        boolean found = false;
        // Matches never overlap, so each span covers its own range.
        while (m.find()) {
            spannable.setSpan(new PartSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found) {
            textView.setText(spannable);
            // LinkMovementMethod is what delivers taps to the ClickableSpans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** True once after a tap that a link, name or topic took. */
    public static boolean isClickHandled() {
        boolean handled = clickHandled;
        // Reading clears the flag, so a second check for the same tap returns false.
        clickHandled = false;
        return handled;
    }

    /** True for a tap within 500 ms of the previous one. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Every call updates the time: taps at 0, 400 and 800 ms give false, true, true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    static class PartSpan extends ClickableSpan {
        final String part;

        PartSpan(String part) {
            this.part = part;
        }

        @Override
        public void onClick(View widget) {
            // Set first so a click listener on the surrounding view can learn through
            // isClickHandled that the tap was taken.
            clickHandled = true;
            if (part.startsWith("@")) {
                // Drops the @, so "@user1" passes user1 as user_name.
                new BuilderIntent(widget.getContext(), PersonalDynamicActivity.class).putExtra("user_name", part.substring(1)).start();
            } else if (part.startsWith("#")) {
                // Strips both # marks, so "#news#" passes news as the topic.
                new BuilderIntent(widget.getContext(), TopicDynamicActivity.class).putExtra("topic", part.substring(1, part.length() - 1)).start();
            } else {
                new BuilderIntent(widget.getContext(), BaseWebViewActivity.class).putExtra("web_url", part).putExtra("web_name", "链接查看").start();
            }
        }
    }
}
