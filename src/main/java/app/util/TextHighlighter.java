/*
 * Returns a SpannableString with a new foreground colour span on each case-insensitive match of
 * the keyword.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a keyword in a text, ignoring case.
 */
public final class TextHighlighter {
    private TextHighlighter() {
    }

    public static CharSequence highlight(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            // With an empty keyword the text comes back without spans, and null text becomes "".
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        // Matching runs on lower-cased copies and resumes after the end of each hit, so hits never
        // overlap; for example, "aa" in "AAAA" colours 0 to 2 and 2 to 4.
        for (int i = lowerText.indexOf(lowerKeyword); i >= 0; i = lowerText.indexOf(lowerKeyword, i + lowerKeyword.length())) {
            // A fresh span per hit is needed because attaching the same span object again would
            // move it instead of adding another.
            spannable.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
