/*
 * Event callbacks for XML parsing: document start, tag start and end, and text.
 */
package vn.obnonex.android.core.interfaces;

public interface ISimpleXmlParser {
    void startDoc();
    void endTag(String name);
    void startTag(String name);
    void tagText(String data);
}
