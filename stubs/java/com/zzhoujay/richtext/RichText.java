/*
 * Stand-in for com.zzhoujay.richtext.RichText, written from the app's callers: android.text.Html turns the
 * HTML into styled text in the TextView, with its links clickable.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
