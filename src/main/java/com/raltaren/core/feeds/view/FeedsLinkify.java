package com.raltaren.core.feeds.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.raltaren.core.feeds.utils.ThemeUtils;
import com.raltaren.core.feeds.utils.Utils;

import java.util.regex.Matcher;

/**
 * Turns the links of a feed text into spans that report clicks to an {@link OnLinkClickListener}:
 * the anchors already in the text (URLSpans, e.g. from Html.fromHtml) and bare web addresses.
 */
public class FeedsLinkify {

    /**
     * Link type of a web address.
     */
    public static final int LINK_TYPE_LINK = 4;

    private final OnLinkClickListener mOnLinkClickListener;

    public FeedsLinkify(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }

    /**
     * Replaces the view's text with a copy carrying link spans for the given account, and gives the
     * view a LinkMovementMethod so that a plain TextView reacts to them.
     */
    public void applyAllLinks(TextView view, long accountId, boolean sensitive) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
        final SpannableString string = SpannableString.valueOf(view.getText());
        final int linkColor = ThemeUtils.getUserLinkTextColor(view.getContext());

        for (URLSpan span : string.getSpans(0, string.length(), URLSpan.class)) {
            final int start = string.getSpanStart(span), end = string.getSpanEnd(span);
            string.removeSpan(span);
            string.setSpan(new LinkSpan(span.getURL(), string.subSequence(start, end).toString(), accountId,
                    LINK_TYPE_LINK, sensitive, linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        final Matcher matcher = Patterns.WEB_URL.matcher(string);
        while (matcher.find()) {
            final int start = Utils.matcherStart(matcher, 0), end = Utils.matcherEnd(matcher, 0);
            if (string.getSpans(start, end, ClickableSpan.class).length > 0) {
                continue;
            }
            final String orig = Utils.matcherGroup(matcher, 0);
            final String link = orig.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? orig : "http://" + orig;
            string.setSpan(new LinkSpan(link, orig, accountId, LINK_TYPE_LINK, sensitive, linkColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(string);
    }

    /**
     * Receives the clicks on the links placed by {@link FeedsLinkify}.
     */
    public interface OnLinkClickListener {
        /**
         * @param link the address to open
         * @param orig the text the link was placed on
         * @param account_id the account passed to applyAllLinks
         * @param type the link type, {@link FeedsLinkify#LINK_TYPE_LINK} for a web address
         * @param sensitive whether the item may hold sensitive content
         */
        void onLinkClick(String link, String orig, long account_id, int type, boolean sensitive);
    }

    private class LinkSpan extends ClickableSpan {
        private final String link;
        private final String orig;
        private final long accountId;
        private final int type;
        private final boolean sensitive;
        private final int color;

        LinkSpan(String link, String orig, long accountId, int type, boolean sensitive, int color) {
            this.link = link;
            this.orig = orig;
            this.accountId = accountId;
            this.type = type;
            this.sensitive = sensitive;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (mOnLinkClickListener != null) {
                mOnLinkClickListener.onLinkClick(link, orig, accountId, type, sensitive);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }
}
