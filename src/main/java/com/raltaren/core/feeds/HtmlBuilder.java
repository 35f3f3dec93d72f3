package com.raltaren.core.feeds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds HTML from a plain text and a set of links placed on ranges of it, such as the URL and
 * media entities of a tweet. Link ranges are counted in Unicode code points, as Twitter counts its
 * entity indices, so characters outside the BMP (emoji) before a link do not shift it.
 */
public class HtmlBuilder {

    private final String source;
    private final int codePointCount;
    private final boolean strict;
    private final boolean escapeSource;
    private final boolean escapeLinks;
    private final List<LinkSpec> links = new ArrayList<LinkSpec>();

    /**
     * @param source the text the links are placed on
     * @param strict true to throw IllegalArgumentException for a link out of range or overlapping
     *            another, false to skip such a link
     * @param escapeSource true when source is plain text whose parts outside links must be HTML
     *            escaped, false when it is already HTML
     * @param escapeLinks true to HTML escape the link targets and their display texts
     */
    public HtmlBuilder(String source, boolean strict, boolean escapeSource, boolean escapeLinks) {
        this.source = source;
        this.codePointCount = source.codePointCount(0, source.length());
        this.strict = strict;
        this.escapeSource = escapeSource;
        this.escapeLinks = escapeLinks;
    }

    /**
     * Places a link on the code points start (inclusive) to end (exclusive). A null display keeps
     * the source text of that range as the link text.
     */
    public void addLink(String link, String display, int start, int end) {
        if (start < 0 || end > codePointCount || start >= end) {
            if (strict) {
                throw new IllegalArgumentException("Link range " + start + "-" + end + " is outside 0-"
                        + codePointCount);
            }
            return;
        }
        for (LinkSpec spec : links) {
            if (start < spec.end && spec.start < end) {
                if (strict) {
                    throw new IllegalArgumentException("Link range " + start + "-" + end + " overlaps "
                            + spec.start + "-" + spec.end);
                }
                return;
            }
        }
        links.add(new LinkSpec(link, display, start, end));
    }

    /**
     * Returns the source with an anchor tag on each link range, links in text order.
     */
    public String build() {
        Collections.sort(links, new Comparator<LinkSpec>() {
            @Override
            public int compare(LinkSpec lhs, LinkSpec rhs) {
                return lhs.start - rhs.start;
            }
        });
        StringBuilder html = new StringBuilder();
        int cursor = 0;
        for (LinkSpec spec : links) {
            int start = source.offsetByCodePoints(0, spec.start);
            int end = source.offsetByCodePoints(0, spec.end);
            html.append(text(source.substring(cursor, start)));
            String display = spec.display != null ? spec.display : source.substring(start, end);
            html.append("<a href=\"").append(link(spec.link)).append("\">").append(link(display)).append("</a>");
            cursor = end;
        }
        html.append(text(source.substring(cursor)));
        return html.toString();
    }

    private String text(String part) {
        return escapeSource ? HtmlEscapeHelper.escape(part) : part;
    }

    private String link(String part) {
        return escapeLinks ? HtmlEscapeHelper.escape(part) : part;
    }

    private static class LinkSpec {
        final String link;
        final String display;
        final int start;
        final int end;

        LinkSpec(String link, String display, int start, int end) {
            this.link = link;
            this.display = display;
            this.start = start;
            this.end = end;
        }
    }
}
