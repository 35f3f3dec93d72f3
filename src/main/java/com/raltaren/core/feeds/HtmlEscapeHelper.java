package com.raltaren.core.feeds;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Utility class for HTML escaping.
 */
public class HtmlEscapeHelper {
    /**
     * Null in gives null out in every method here.
     */
    public static String escape(String source) {
        return source == null ? null : StringEscapeUtils.escapeHtml4(source);
    }

    public static String toHtml(String source) {
        // Escaping runs before the newline replacement, so the inserted <br/> tags stay unescaped.
        return source == null ? null : escape(source).replace("\n", "<br/>");
    }

    public static String toPlainText(String source) {
        // Tags and comments are stripped before entities are decoded, so text such as &lt;b&gt;
        // survives as literal "<b>".
        return source == null ? null : unescape(source.replace("<br/>", "\n").replaceAll("<!--.*?-->|<[^>]+>", ""));
    }

    public static String unescape(String source) {
        return source == null ? null : StringEscapeUtils.unescapeHtml4(source);
    }
}
