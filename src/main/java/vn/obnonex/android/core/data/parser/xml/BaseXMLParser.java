package vn.obnonex.android.core.data.parser.xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler base of the app's parsers. All character data is appended to sb; subclasses read
 * it when an element closes and empty it themselves.
 */
public class BaseXMLParser extends DefaultHandler {
    protected StringBuilder sb = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }
}
