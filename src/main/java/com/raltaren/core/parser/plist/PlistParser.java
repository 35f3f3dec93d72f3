package com.raltaren.core.parser.plist;

import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.google.gson.Gson;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.parser.json.JSONParser;
import com.raltaren.core.util.APGLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the plist form of the tap area and document structure files (XML, binary or ASCII
 * property lists). A plist holds the same data as the JSON form, under the same keys: it is
 * turned into JSON text and read by JSONParser, so both forms give the same entities, with the
 * same coordinate scaling and option flags for tap areas.
 */
public class PlistParser {

    /**
     * The root must be an array of tap areas; each entry is either the tap area dictionary itself
     * or, as in the JSON form, a dictionary holding it under "taparea". The stream is read to the
     * end and not closed. Any failure is printed and gives an empty list.
     */
    public static List<EnTapArea> loadTapareasFromPlist(InputStream is) {
        try {
            return tapAreasFromPlist(PropertyListParser.parse(is));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<EnTapArea>();
        }
    }

    /**
     * Same as the stream overload; a null array returns null.
     */
    public static List<EnTapArea> loadTapareasFromPlist(byte[] file) {
        if (file == null) {
            return null;
        }
        try {
            return tapAreasFromPlist(PropertyListParser.parse(file));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<EnTapArea>();
        }
    }

    /**
     * The root must be an array of page article structure dictionaries. The stream is read to the
     * end and not closed. Any failure is printed and gives an empty list.
     */
    public static ArrayList<EnPageArticleStructure> loadPageArticleStructureFromPlist(InputStream is) {
        APGLog.d("loadPageArticleStructureFromPlist");
        try {
            return pageArticleStructuresFromPlist(PropertyListParser.parse(is));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<EnPageArticleStructure>();
        }
    }

    /**
     * Same as the stream overload; a null array returns null.
     */
    public static ArrayList<EnPageArticleStructure> loadPageArticleStructureFromPlist(byte[] file) {
        if (file == null) {
            return null;
        }
        try {
            return pageArticleStructuresFromPlist(PropertyListParser.parse(file));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<EnPageArticleStructure>();
        }
    }

    private static List<EnTapArea> tapAreasFromPlist(NSObject root) throws Exception {
        Object[] entries = (Object[]) root.toJavaObject();
        List<Object> wrapped = new ArrayList<Object>();
        for (Object entry : entries) {
            if (entry instanceof Map && !((Map<?, ?>) entry).containsKey("taparea")) {
                Map<String, Object> holder = new HashMap<String, Object>();
                holder.put("taparea", entry);
                entry = holder;
            }
            wrapped.add(entry);
        }
        return JSONParser.loadTapareasFromJson(toJsonStream(wrapped));
    }

    private static ArrayList<EnPageArticleStructure> pageArticleStructuresFromPlist(NSObject root) throws Exception {
        Object[] entries = (Object[]) root.toJavaObject();
        ArrayList<EnPageArticleStructure> list = JSONParser.loadPageArticleStructureFromJson(toJsonStream(entries));
        return list == null ? new ArrayList<EnPageArticleStructure>() : list;
    }

    private static InputStream toJsonStream(Object value) throws Exception {
        return new ByteArrayInputStream(new Gson().toJson(value).getBytes("UTF-8"));
    }
}
