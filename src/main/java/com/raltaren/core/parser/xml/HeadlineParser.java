/*
 * Parses a SAX stream of headline entries into EnHeadline objects kept in document order.
 * startDocument makes a fresh list, and startElement opens a headline on each headline tag.
 * endElement stores the text collected in sb into the open headline's field named by the closing
 * tag, then appends the headline when its own tag closes. Tags outside a headline are ignored, and
 * tag names match without regard to case.
 */
package com.raltaren.core.parser.xml;

import com.raltaren.core.entity.EnHeadline;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vn.obnonex.android.core.data.parser.xml.BaseXMLParser;
import vn.obnonex.android.core.util.StringUtils;

public class HeadlineParser extends BaseXMLParser {

    private ArrayList<EnHeadline> headlineList;
    /**
     * Non-null only between a headline's opening and closing tags.
     */
    private EnHeadline headline;

    public static final String TAG_HEADLINE = "headline";
    public static final String TAG_ID = "id";
    public static final String TAG_PARENT_ID = "parent_id";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_TITLE = "title";
    public static final String TAG_TAG_TEXT = "tag_text";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_TEXT_ALIGNMENT = "text_alignment";
    public static final String TAG_POSITION = "position";
    public static final String TAG_CHANGE_TS_IMAGE = "change_ts_image";

    @Override
    public void startDocument() throws SAXException {
        sb = new StringBuilder();
        headlineList = new ArrayList<EnHeadline>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if(TAG_HEADLINE.equalsIgnoreCase(localName)) {
            headline = new EnHeadline();
        }

        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (headline != null) {
            if (TAG_ID.equalsIgnoreCase(localName)) {
                headline.setId(StringUtils.trim(sb.toString()));
            } else if (TAG_PARENT_ID.equalsIgnoreCase(localName)) {
                headline.setParentID(StringUtils.trim(sb.toString()));
            } else if (TAG_IMAGE.equalsIgnoreCase(localName)) {
                headline.setImageName(StringUtils.trim(sb.toString()));
            } else if (TAG_TITLE.equalsIgnoreCase(localName)) {
                headline.setTitle(StringUtils.trim(sb.toString()));
            } else if (TAG_TAG_TEXT.equalsIgnoreCase(localName)) {
                headline.setTagText(StringUtils.trim(sb.toString()));
            } else if (TAG_PASSWORD.equalsIgnoreCase(localName)) {
                headline.setPassword(StringUtils.trim(sb.toString()));
            } else if (TAG_TEXT_ALIGNMENT.equalsIgnoreCase(localName)) {
                // Alignment and position are parsed as int, and empty or non-numeric text makes
                // Integer.parseInt throw out of endElement; every other field is kept as text.
                headline.setTextAlignment(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_POSITION.equalsIgnoreCase(localName)) {
                headline.setPosition(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_CHANGE_TS_IMAGE.equalsIgnoreCase(localName)) {
                headline.setChangeTSImage(StringUtils.trim(sb.toString()));
            } else if(TAG_HEADLINE.equalsIgnoreCase(localName)) {
                headlineList.add(headline);
                // Reset so fields that come after this headline are not written into it.
                headline = null;
            }
        }

        // Cleared after each closing tag so the next field starts from empty text.
        sb.setLength(0);

        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    /**
     * Returns the list field itself, null until a parse has started and replaced by each new
     * parse.
     */
    public ArrayList<EnHeadline> getHeadlineList() {
        return headlineList;
    }
}
