/*
 * Derives feed text colors and typefaces from one fixed theme color, the platform's holo blue
 * light. The link color is that color with its HSV brightness held between 0.1 and 0.75, and the
 * highlight is the link color at alpha 0x66.
 */
package com.raltaren.core.feeds.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.raltaren.core.feeds.Constants;

public class ThemeUtils implements Constants {
    public static int getUserHighlightColor(Context context) {
        final int highlight_color = getUserLinkTextColor(context);
        final int r = Color.red(highlight_color);
        final int g = Color.green(highlight_color);
        final int b = Color.blue(highlight_color);
        // 0x66 is 102 of 255, about 40% opaque.
        return Color.argb(0x66, r, g, b);
    }

    public static int getUserLinkTextColor(Context context) {
        if (context == null) {
            // A null context falls back to the default TextPaint link color, so
            // getUserHighlightColor also accepts null.
            return new TextPaint().linkColor;
        }
        final int themeColor = getUserThemeColor(context);
        final float[] hsv = new float[3];
        Color.colorToHSV(themeColor, hsv);
        // keep brightness between 0.1 and 0.75 (clamp takes max before min)
        hsv[2] = MathUtils.clamp(hsv[2], 0.75f, 0.1f);
        return Color.HSVToColor(hsv);
    }

    public static int getUserThemeColor(Context context) {
        return context.getResources().getColor(android.R.color.holo_blue_light);
    }

    /**
     * The family is always the default; only the style carries over, and a null typeface gives
     * NORMAL.
     */
    public static Typeface getUserTypeface(Context context, Typeface typeface) {
        final int style = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
        return Typeface.create(Typeface.DEFAULT, style);
    }

}
