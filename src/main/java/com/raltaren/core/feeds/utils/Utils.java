package com.raltaren.core.feeds.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.raltaren.core.feeds.Constants;
import com.raltaren.core.feeds.HtmlBuilder;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.EntitySupport;
import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.URLEntity;

public final class Utils implements Constants {
    /**
     * Group 1 is the file name without extension. Example: "res/xml/prefs.xml" gives "prefs".
     */
    public final static Pattern PATTERN_XML_RESOURCE_IDENTIFIER = Pattern
            .compile("res\\/xml\\/([\\w_]+)\\.xml");

    /**
     * Today's timestamps show only the time, following the device 12/24-hour setting; others show
     * only the date. Returns null without a context.
     */
    public static String formatSameDayTime(Context context, long timestamp) {
        if (context == null) return null;
        if(DateUtils.isToday(timestamp)){
            return DateUtils.formatDateTime(context, timestamp, DateFormat.is24HourFormat(context)?
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR : DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);
        } else{
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE);
        }
    }

    /**
     * Links are added using entity offsets into the raw status text. Newlines become <br/> only in
     * the built output. Returns null for a null status or text.
     */
    public static String formatStatusText(final twitter4j.Status status) {
        if (status == null) return null;
        String text = status.getText();
        if (text == null) return null;
        HtmlBuilder builder = new HtmlBuilder(text, false, true, true);
        parseEntities(builder, status);
        return builder.build().replace("\n", "<br/>");
    }

    /**
     * Formats a timestamp as a time for today, a date for this year, or a date with year otherwise.
     *
     * @param context The context.
     * @param timestamp The date and time timestamp.
     * @return The result date time.
     */
    public static String formatTimeStampString(Context context, long timestamp) {
        if (context == null) return null;
        // Time uses the default time zone. A different year shows year and date, another day this
        // year shows the date, and today shows the time.
        Time then = new Time();
        then.set(timestamp);
        Time now = new Time();
        now.setToNow();
        int format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM;
        if (then.year != now.year) {
            format_flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else if (then.yearDay != now.yearDay) {
            format_flags |= DateUtils.FORMAT_SHOW_DATE;
        } else {
            format_flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    /**
     * Parses a date string and formats it like {@link #formatTimeStampString(Context, long)}.
     *
     * @param context The context.
     * @param datetime The date and time string.
     * @return The result date time string.
     */
    public static String formatTimeStampString(final Context context, final String datetime) {
        // Date.parse throws IllegalArgumentException for a string it cannot parse; that is not
        // caught here.
        return context != null ? Utils.formatTimeStampString(context, Date.parse(datetime)) : null;
    }

    /**
     * Get long date and time string.
     *
     * @param context The context.
     * @param timestamp The date time timestamp.
     * @return formatted date time string.
     */
    public static String formatToLongTimeString(final Context context, final long timestamp) {
        if (context == null) return null;
        Time then = new Time();
        then.set(timestamp);
        Time now = new Time();
        now.setToNow();
        int format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM;
        format_flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, timestamp, format_flags);
    }

    /**
     * Delegate {@link Matcher#end(int)} if no exception thrown.
     *
     * @param matcher The RegExp matcher.
     * @param group Index group.
     * @return The group end index.
     */
    public static final int matcherEnd(final Matcher matcher, final int group) {
        // IllegalStateException (no match attempted, or the last one failed) becomes -1. A bad
        // group index still throws IndexOutOfBoundsException.
        try {
            return matcher.end(group);
        } catch (final IllegalStateException e) {
            return -1;
        }
    }

    /**
     * Delegate {@link Matcher#group(int)} if no exception thrown.
     *
     * @param matcher The RegExp matcher.
     * @param group Index group.
     * @return The group string.
     */
    public static final String matcherGroup(final Matcher matcher, final int group) {
        try {
            return matcher.group(group);
        } catch (final IllegalStateException e) {
            return null;
        }
    }

    /**
     * Delegate {@link Matcher#start(int)} if no exception thrown.
     *
     * @param matcher The RegExp matcher.
     * @param group Index group.
     * @return The start index.
     */
    public static final int matcherStart(final Matcher matcher, final int group) {
        try {
            return matcher.start(group);
        } catch (final IllegalStateException e) {
            return -1;
        }
    }

    /**
     * Media links go in first, then URL links. Entries with no URL or a negative offset are
     * skipped. Media entities link to the media URL, URL entities to the expanded URL.
     */
    private static void parseEntities(final HtmlBuilder builder, final EntitySupport entities) {
        final MediaEntity[] medias = entities.getMediaEntities();
        if (medias != null) {
            for (final MediaEntity media : medias) {
                final int start = media.getStart(), end = media.getEnd();
                final String mediaUrl = media.getMediaURL();
                if (mediaUrl == null || start < 0 || end < 0) {
                    continue;
                }
                builder.addLink(mediaUrl, media.getDisplayURL(), start, end);
            }
        }
        final URLEntity[] urls = entities.getURLEntities();
        if (urls != null) {
            for (final URLEntity url : urls) {
                final int start = url.getStart(), end = url.getEnd();
                final String expandedUrl = url.getExpandedURL();
                if (expandedUrl == null || start < 0 || end < 0) {
                    continue;
                }
                builder.addLink(expandedUrl, url.getDisplayURL(), start, end);
            }
        }
    }
}
