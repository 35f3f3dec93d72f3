package com.raltaren.core.parser.xml;

import com.raltaren.core.business.FileItemListDownloader;
import com.raltaren.core.entity.EnHeadline;
import com.raltaren.core.entity.EnPublicationIssue;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import vn.obnonex.android.core.data.parser.xml.BaseXMLParser;
import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * XML parser manager
 */
public class XMLParser {
    /**
     * Parse XML data using a specific handler
     * 
     * @param xmlData  the XML file content
     * @param handler the handler to get specific data.
     * @throws ApplicationException 
     */
    private static void parser(String xmlData, BaseXMLParser handler) throws ApplicationException {
        // Unchecked exceptions thrown by the handler, such as NumberFormatException, are not among
        // the caught types and reach the caller unwrapped.
        try {
            XMLReader xr = getXMLReader();
            InputSource is = getInputStream(xmlData);
            xr.setContentHandler(handler);
            xr.parse(is);
        } catch (ParserConfigurationException e) {
            throw new ApplicationException(e);
        } catch (SAXException e) {
            throw new ApplicationException(e);
        } catch (UnsupportedEncodingException e) {
            throw new ApplicationException(e);
        } catch (IOException e) {
            throw new ApplicationException(e);
        }
    }
    
    /**
     * Create XMLReader object
     * 
     * @return XMLReader
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private static XMLReader getXMLReader() throws ParserConfigurationException, SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // The handlers match elements by local name, which a parser fills only when namespace-aware.
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        // do not resolve external entities
        try {
            // Turns off fetching of external general and parameter entities. A reader that rejects
            // a feature is used with its defaults, and if the first call fails the second is not
            // attempted.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // the reader does not support these features
        }
        return xr;
    }
    
    /**
     * this function is used to convert a String into InputStream
     * 
     * @param data the string content
     * @return {@link InputSource}
     * @throws IOException 
     * @throws UnsupportedEncodingException 
     */
    private static InputSource getInputStream(String data) throws IOException, UnsupportedEncodingException, ApplicationException {
        // Closing a ByteArrayInputStream has no effect, so the InputSource returned stays readable
        // after the finally block.
        InputStream is = null;
        InputSource isrc = null;
        
        try {
            is = new ByteArrayInputStream(data.getBytes("UTF-8")); //$NON-NLS-1$
            isrc = new InputSource(is);
        } catch (UnsupportedEncodingException e) {
            throw new ApplicationException(e);
        }  finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    throw new ApplicationException(e);
                }
            }
        }
        return isrc;
    }
    
    /**
     * Get the publication issue list from xml XML content
     * 
     * @param xmlData the xml content
     * @return An arrayList
     * @throws ApplicationException
     */
    public static ArrayList<EnPublicationIssue> getIssuesList(String xmlData) throws ApplicationException, Throwable {
    	// Blank input is signalled with a bare Throwable carrying no message. Callers must
    	// therefore catch Throwable, not only ApplicationException.
    	if(StringUtils.isBlank(xmlData)) {
    		throw new Throwable();
    	}
        ArrayList<EnPublicationIssue> publicationIssueList = null;
        if(xmlData != null) {
            PublicationIssueParser handler = new PublicationIssueParser();
            parser(xmlData, handler);
            publicationIssueList =  handler.getPublicationIssueList();
        } else {
            publicationIssueList = new ArrayList<EnPublicationIssue>();
        }
        return publicationIssueList;
    }
    
    /**
     * Parse the xml data and put the values into fileItemList
     * 
     * @param xmlData An xml data
     * @return null or a {@link FileItemParser} holding the parsed items
     * @throws ApplicationException
     */
    public static FileItemParser getFileItemList(String xmlData, FileItemListDownloader fileItemListDownloader) throws ApplicationException {
        FileItemParser handler = null;
        // Null input returns null instead of a handler, so callers must check before reading
        // results.
        if(xmlData != null) {
            handler = new FileItemParser(fileItemListDownloader);
            parser(xmlData, handler);
        }
        return handler;
    }
    
    /**
     * Load preferenceManager from asset_xml_data
     * 
     * @param xmlData the xml contents...
     * @param preferenceManager 
     * @throws ApplicationException
     */
    public static void loadPreferencesFromAssetXML(String xmlData, PreferenceManager preferenceManager) throws ApplicationException {
        
        // Null or blank content leaves preferenceManager untouched.
        if(xmlData != null && StringUtils.isNotBlank(xmlData)) {
            AppConfigParser handler = new AppConfigParser(preferenceManager);
            parser(xmlData, handler);
        }

    }
    
    public static List<EnHeadline> getHeadlineList(String jsonData) throws ApplicationException {
    	
    	// Stays null for blank input and for an empty array, so callers get null, never an empty
    	// list.
    	List<EnHeadline> lstHeadlines = null;
    	
    	if (StringUtils.isBlank(jsonData)){
    		return lstHeadlines;
    	}
    	
    	try {
    		JSONArray jArr = new JSONArray(jsonData);
    		
			int length = jArr.length();
			if (length > 0){
				lstHeadlines = new ArrayList<EnHeadline>();
			}
			for (int i = 0 ; i < length; i++){
				JSONObject json = jArr.getJSONObject(i);
				// Each array element must be an object with a headline key whose value is itself
				// JSON text, which Gson maps to EnHeadline. A missing key raises JSONException,
				// which is wrapped in ApplicationException. Gson's own parse errors are unchecked
				// and are not wrapped.
				String headline = json.getString("headline");
				Gson gson = new Gson();
				EnHeadline obj = gson.fromJson(headline, EnHeadline.class);
				lstHeadlines.add(obj);
			}
		} catch (JSONException e) {
			throw new ApplicationException(e);
		}
    	
    	return lstHeadlines;
    }
}
