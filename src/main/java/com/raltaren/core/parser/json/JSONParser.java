/*
 * Reads JSON arrays into lists of entities using Gson, with one stream overload and one byte-array
 * overload for each of tap areas and page article structures, plus a string-based loader for feed
 * sources. Tap-area and feed-source entries arrive wrapped in an outer object, and each loader
 * unwraps every element through its getter before adding it to the result. Tap areas are also
 * scaled from fractional to 768x1024 coordinates, and their options_flags integer is spread into
 * six boolean setters. The stream and byte-array overloads do the same work but differ in charset
 * handling, in null handling and in error handling.
 */
package com.raltaren.core.parser.json;

import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.entity.EnMockFeedSource;
import com.raltaren.core.entity.EnMockTapArea;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.util.APGLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class JSONParser {

    /**
     * Reads the whole stream as UTF-8 and does not close it, so the caller keeps ownership of the
     * stream. An IOException can only come from that read, so on failure the stack trace is
     * printed and the still-empty list is returned; this overload never returns null.
     */
    public static List<EnTapArea> loadTapareasFromJson(InputStream is) {
        List<EnTapArea> tapAreaList = new ArrayList<EnTapArea>();
        try {
            String json = IOUtils.toString(is, "UTF-8");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds EnMockTapArea elements instead of generic maps.
            java.lang.reflect.Type typeOfTaparea = new TypeToken<List<EnMockTapArea>>() {
            }.getType();

            List<EnMockTapArea> tapAreaListTemp = gson.fromJson(json, typeOfTaparea);
            if (tapAreaListTemp != null) {
                for (EnMockTapArea enMockTapArea : tapAreaListTemp) {
                    // The unwrapped tap area is changed in place through its setters, and that
                    // same object is the one added to the result.
                    EnTapArea tapArea = enMockTapArea.getTaparea();

                    // transform from floating point coordinates into basic 768x1024 "pixel" coordinates

                    tapArea.setX(tapArea.getX() * 768.0);
                    // Horizontal values scale by 768 and vertical values by 1024, so x 0.5, y
                    // 0.25, width 0.1 become 384, 256 and 76.8.
                    tapArea.setY(tapArea.getY() * 1024.0);
                    tapArea.setWidth(tapArea.getWidth() * 768.0);
                    tapArea.setHeight(tapArea.getHeight() * 1024.0);

                    // parse options_flags
                    // 00000001: social sharing: include Twitter
                    // 00000010: social sharing: include Facebook
                    // 00000100: social sharing: include email
                    // 00001000: social sharing: include additional options
                    // 00010000: social sharing: include default text
                    // 00100000: social sharing: include share link

                    tapArea.setOptionSocialSharingTwitter((tapArea.getOptions_flags() & 1) == 1);
                    // Each flag is tested with its own mask, so flags 5 (binary 101) sets the
                    // masks 1 and 4 to true and the other four to false, and bits above 32 are
                    // ignored.
                    tapArea.setOptionSocialSharingFacebook((tapArea.getOptions_flags() & 2) == 2);
                    tapArea.setOptionSocialSharingEmail((tapArea.getOptions_flags() & 4) == 4);
                    tapArea.setOptionSocialSharingOthers((tapArea.getOptions_flags() & 8) == 8);
                    tapArea.setOptionSocialSharingIncludeDefaultText((tapArea.getOptions_flags() & 16) == 16);
                    tapArea.setOptionSocialSharingShareLink((tapArea.getOptions_flags() & 32) == 32);

                    tapAreaList.add(tapArea);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return tapAreaList;
    }

    /**
     * Unlike the stream overload, this one returns null for a null array, and it decodes the bytes
     * with the platform default charset through new String. Malformed JSON is not caught here, so
     * Gson's exception reaches the caller.
     */
    public static List<EnTapArea> loadTapareasFromJson(byte[] file) {
        if (file == null) {
            return null;
        }
        List<EnTapArea> tapAreaList = new ArrayList<EnTapArea>();
        String json = new String(file);

        Gson gson = new Gson();
        java.lang.reflect.Type typeOfTaparea = new TypeToken<List<EnMockTapArea>>() {
        }.getType();

        List<EnMockTapArea> tapAreaListTemp = gson.fromJson(json, typeOfTaparea);
        if (tapAreaListTemp != null) {
            for (EnMockTapArea enMockTapArea : tapAreaListTemp) {
                EnTapArea tapArea = enMockTapArea.getTaparea();

                // transform from floating point coordinates into basic 768x1024 "pixel" coordinates

                tapArea.setX(tapArea.getX() * 768.0);
                tapArea.setY(tapArea.getY() * 1024.0);
                tapArea.setWidth(tapArea.getWidth() * 768.0);
                tapArea.setHeight(tapArea.getHeight() * 1024.0);

                // parse options_flags
                // 00000001: social sharing: include Twitter
                // 00000010: social sharing: include Facebook
                // 00000100: social sharing: include email
                // 00001000: social sharing: include additional options
                // 00010000: social sharing: include default text
                // 00100000: social sharing: include share link

                tapArea.setOptionSocialSharingTwitter((tapArea.getOptions_flags() & 1) == 1);
                tapArea.setOptionSocialSharingFacebook((tapArea.getOptions_flags() & 2) == 2);
                tapArea.setOptionSocialSharingEmail((tapArea.getOptions_flags() & 4) == 4);
                tapArea.setOptionSocialSharingOthers((tapArea.getOptions_flags() & 8) == 8);
                tapArea.setOptionSocialSharingIncludeDefaultText((tapArea.getOptions_flags() & 16) == 16);
                tapArea.setOptionSocialSharingShareLink((tapArea.getOptions_flags() & 32) == 32);

                tapAreaList.add(tapArea);
            }
        }

        return tapAreaList;
    }

    /**
     * No transformation is applied here: the list Gson yields, whatever it is, replaces the
     * initial empty list. The empty list survives only when reading the stream throws an
     * IOException.
     */
    public static ArrayList<EnPageArticleStructure> loadPageArticleStructureFromJson(InputStream is) {
        APGLog.d("loadPageArticleStructureFromJson");
        ArrayList<EnPageArticleStructure> pageArticleStructureList = new ArrayList<EnPageArticleStructure>();
        try {
            String json = IOUtils.toString(is, "UTF-8");
            Gson gson = new Gson();
            java.lang.reflect.Type typeOfPageArticleStructure = new TypeToken<List<EnPageArticleStructure>>() {
            }.getType();

            pageArticleStructureList = gson.fromJson(json, typeOfPageArticleStructure);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pageArticleStructureList;
    }

    /**
     * A null array gives null. Otherwise this works like the stream overload, but decodes with the
     * platform default charset and lets parse errors propagate.
     */
    public static ArrayList<EnPageArticleStructure> loadPageArticleStructureFromJson(byte[] file) {
        if (file == null) {
            return null;
        }
        ArrayList<EnPageArticleStructure> pageArticleStructureList = new ArrayList<EnPageArticleStructure>();
        String json = new String(file);
        Gson gson = new Gson();
        java.lang.reflect.Type typeOfPageArticleStructure = new TypeToken<List<EnPageArticleStructure>>() {
        }.getType();

        pageArticleStructureList = gson.fromJson(json, typeOfPageArticleStructure);
        return pageArticleStructureList;
    }

    public static List<EnFeedSource> loadFeedSourcesFromJson(String json) {

        // The result is always a new list, even when nothing is parsed.
        List<EnFeedSource> feedSourceList = new ArrayList<EnFeedSource>();
        Gson gson = new Gson();
        java.lang.reflect.Type typeOfFeedSource = new TypeToken<List<EnMockFeedSource>>() {
        }.getType();
        List<EnMockFeedSource> feedSourceListTemp = null;

        // Blank or whitespace-only input skips Gson and yields an empty list. The argument must be
        // non-null because it is trimmed before any check.
        if (!json.trim().isEmpty()) {
            feedSourceListTemp = gson.fromJson(json, typeOfFeedSource);
        }
        if (feedSourceListTemp != null) {
            for (EnMockFeedSource enFeedSource : feedSourceListTemp) {
                // Each wrapper contributes only its inner feed source; the wrapper objects
                // themselves are discarded.
                EnFeedSource feedSource = enFeedSource.getFeedSource();
                feedSourceList.add(feedSource);
            }
        }
        return feedSourceList;
    }

}
