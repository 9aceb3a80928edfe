/*
 * Chains span calls on one SpannableString built from the input, then hands that string out.
 */
package com.ss.union.game.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds a text with underlined and clickable ranges.
 */
public class SpannableStringUtils {

    private final SpannableString text;

    private SpannableStringUtils(CharSequence text) {
        this.text = new SpannableString(text);
    }

    public static SpannableStringUtils create(CharSequence text) {
        return new SpannableStringUtils(text);
    }

    public SpannableStringUtils setUnderLine(int start, int end) {
        // Exclusive on both ends, so text inserted later at start or end isn't covered; example:
        // in "Read the agreement", (9, 18) underlines "agreement", and indices out of range throw.
        text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setClickable(ClickableSpan span, int start, int end) {
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the same object, not a copy, so later setter calls still change it.
     */
    public SpannableString makeText() {
        return text;
    }
}
