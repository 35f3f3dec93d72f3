/*
 * Turns a stream of SAX events for an issue feed into a list of EnPublicationIssue objects, each
 * with optional territories and headline tags. startDocument resets the text buffer sb and the
 * result list. startElement creates the current issue, territory list, territory or tag list as
 * their elements open. endElement reads the trimmed text gathered in sb into whichever object is
 * current, and commits finished territories and issues. Field elements are recorded only while an
 * issue is open, and callers read the result with getPublicationIssueList once the parse has
 * finished.
 */
package com.raltaren.core.parser.xml;

import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnTerritory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vn.obnonex.android.core.data.parser.xml.BaseXMLParser;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Identify publicationIssue and territory tags
 */
public class PublicationIssueParser extends BaseXMLParser {
    
    /**
     * Element local names, compared case-insensitively in startElement and endElement; an element
     * whose name is not listed here has no effect beyond clearing the text buffer when it closes.
     */
    private static final String TAG_SINGLE_FIRST_PAGE_IN_LANDSCAPE = "singleFirstPageInLandscape";
    private static final String TAG_CLIENT_ORDER_NUMBER_BASE_URL = "clientOrderNumberBaseUrl";
    private static final String TAG_ITUNES_ID = "itunesID";
    private static final String TAG_SERVER_INDEX = "serverIndex";
    private static final String TAG_ORDER_NUMBER_TEMPLATES = "orderNumberTemplates";
    private static final String TAG_CHANGE_TIMESTAMP_AUDIO = "cta";
    private static final String TAG_CHANGE_TIMESTAMP_VIDEO = "ctv";
    private static final String TAG_OPEN_HIGHLIGHT_URLS_INTERNALLY = "openHighlightURLsInternally";
    private static final String TAG_CHANGE_TIMESTAMP_GALLERY_IMAGE = "ctgi";
    private static final String TAG_CHANGE_TIMESTAMP_TAPAREA = "ctta";
    private static final String TAG_SHOW_EXPIRATION_ICON = "showExpirationIcon";
    private static final String TAG_SMALL_COVER_URL = "smallCoverURL";
    private static final String TAG_COVER_LABEL_TEXT = "coverLabeltext";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_LONGITUDE = "lng";
    private static final String TAG_LATITUDE = "lat";
    private static final String TAG_RADIUS = "radius";
    private static final String TAG_COMMENT = "comment";
    private static final String TAG_THUMB_CREATION_DURATION = "thumbCreationDuration";
    private static final String TAG_CACHE_CREATION_DURATION = "cacheCreationDuration";
    /**
     * Each territory element builds one EnTerritory, which is added to the list opened by the
     * enclosing territories element.
     */
    private static final String TAG_TERRITORY = "territory";
    private static final String TAG_TERRITORIES = "territories";
    /**
     * The title element is shared by issues and territories, and the inTerritory flag decides
     * which object receives it.
     */
    private static final String TAG_TITLE = "title";
    private static final String TAG_VERT_CONTENT_TABLE_FONT_SIZE = "vertContentTableFontSize";
    private static final String TAG_FIRST_PAGE_TO_DISPLAY = "firstPageToDisplay";
    private static final String TAG_RENDER_BLACK_BORDERS_LANDSCAPE = "renderBlackBordersLandscape";
    private static final String TAG_RENDER_BLACK_BORDERS_PORTRAIT = "renderBlackBordersPortrait";
    private static final String TAG_RENDER_SCALE_PAGE_FACTOR = "renderScalePageFactor";
    private static final String TAG_ISSUE_EMAIL_FORWARDING = "issue_email_forwarding";
    private static final String TAG_OPEN_EXTERNALLY = "open_externally";
    private static final String TAG_LOGEVENTS = "elog";
    private static final String TAG_LANDSCAPE_NO_FACING_PAGES = "landscapeNoFacingPages";
    private static final String TAG_HAS_PREVIEW = "hasPreview";
    private static final String TAG_EPAP_VERSION = "epapVersion";
    private static final String TAG_EPAP = "epap";
    private static final String TAG_PREVIEW_URL = "previewURL";
    private static final String TAG_COVER_URL = "coverURL";
    private static final String TAG_CHANGE_TIMESTAMP_COVER = "ctc";
    private static final String TAG_CHANGE_TIMESTAMP_DOCUMENT = "ctd";
    private static final String TAG_CHANGE_TIMESTAMP_TITLE = "ctt";
    private static final String TAG_CHANGE_TIMESTAMP_CONTENT = "ctct";
    private static final String TAG_CHANGE_TIMESTAMP_SETTINGS = "cts";
    private static final String TAG_VERSION = "version";
    private static final String TAG_UNIQUE_ID = "uniqueID";
    /**
     * Closing this element is what commits the current issue to the result list.
     */
    private static final String TAG_ISSUE = "issue";
    
    private static final String TAG_DOWNLOAD_LIMIT = "download_limit_enabled";
    
    /**
     * Holds a count of seconds, which endElement converts through a date round trip before
     * storing.
     */
    private static final String TAG_EXPIRATION = "expiration";
    
    /**
     * Opening this element gives the issue a fresh tag list, and each tag element closed
     * afterwards appends one entry to it.
     */
    private static final String TAG_HEADLINE_TAGS = "headline_tags";
    private static final String TAG_SORT_ORDER = "sortOrder";
    private static final String TAG_SCAN_EMAILS = "scanEmails";
    private static final String TAG_SCAN_URIS = "scanURIs";
    private static final String TAG_TAG = "tag";
    private static final String TAG_FORCE_REMOVE = "forceRemove";
    /**
     * Result of the most recent parse; it is replaced in startDocument, so a handler reused for a
     * second document drops the first document's issues.
     */
    private ArrayList<EnPublicationIssue> publicationIssueList;
    /**
     * Issue being built. It is null before the first issue opens and after each one closes, and
     * while it is null endElement ignores all field elements.
     */
    private EnPublicationIssue publicationIssue;
    /**
     * Replaced only when a territories element opens and attached to the issue only when that
     * element closes, so an issue without a territories element keeps no territory list.
     */
    private ArrayList<EnTerritory> territories;
    private EnTerritory territory;
    /**
     * True from the opening to the closing of a territory element; it routes title text to the
     * territory instead of the issue.
     */
    private boolean inTerritory = false;

    /* (non-Javadoc)
	 * @see vn.obnonex.android.core.data.parser.xml.BaseXMLParser#startDocument()
	 */
    @Override
    public void startDocument() throws SAXException {
        // Starting with an empty buffer keeps leftover text from an earlier use of the handler out
        // of the first element.
        sb = new StringBuilder();
        // A new list for every document, which is what getPublicationIssueList hands back
        // afterwards.
        this.publicationIssueList = new ArrayList<EnPublicationIssue>();
        super.startDocument();
    }

    /* (non-Javadoc)
	 * @see vn.obnonex.android.core.data.parser.xml.BaseXMLParser#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // An opening issue element starts a fresh object; the previous issue was already added to
        // the list when it closed.
        if (TAG_ISSUE.equalsIgnoreCase(localName)) {
            publicationIssue = new EnPublicationIssue();
        }
        else if (TAG_TERRITORIES.equalsIgnoreCase(localName)){
        	// A new list per territories element, so two territories elements in one issue leave
        	// only the second list attached.
        	territories = new ArrayList<EnTerritory>();
        }
        else if (TAG_TERRITORY.equalsIgnoreCase(localName)){
        	// The flag is raised together with the new territory so that a nested title is stored
        	// on the territory.
        	inTerritory = true;
        	territory = new EnTerritory();
        }
        else if(TAG_HEADLINE_TAGS.equalsIgnoreCase(localName) && publicationIssue != null) {
        	// Each headline_tags element inside an issue replaces the tag list with an empty one,
        	// so only the tags after the last such element remain.
        	publicationIssue.setLstTags(new ArrayList<String>());
        }
        // The base handler runs after the objects for this element exist.
        super.startElement(uri, localName, qName, attributes);
    }

    /* (non-Javadoc)
	 * @see vn.obnonex.android.core.data.parser.xml.BaseXMLParser#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Every field and commit step below depends on an open issue, so text from elements
        // outside any issue element is discarded.
        if (publicationIssue != null) {
        	if (TAG_SERVER_INDEX.equalsIgnoreCase(localName)) {
        		// Integer.parseInt on trimmed text, so "3" gives 3. Empty or non-numeric text
        		// throws an unchecked NumberFormatException, which escapes this method and ends
        		// the parse.
        		publicationIssue.setIssueServerIndex(Integer.parseInt(sb
        					.toString().trim()));
        	}
            else if (TAG_ITUNES_ID.equalsIgnoreCase(localName)) {
                publicationIssue.setItunesID(sb
                        .toString().trim());
            }
        	else if (TAG_UNIQUE_ID.equalsIgnoreCase(localName)) {
                publicationIssue.setUniqueID(sb
                        .toString().trim());
            }
            else if (TAG_VERSION.equalsIgnoreCase(localName)) {
            	publicationIssue.setVersion(Integer.parseInt(sb
                        .toString().trim()));
            }
            else if (TAG_TITLE.equalsIgnoreCase(localName)) {
                // The same tag name is routed by the flag: inside a territory the title goes to
                // the territory, otherwise to the issue.
                if (inTerritory) {
                	territory.setTitle(StringUtils.trim(sb.toString()));
                } else {
                    publicationIssue.setTitle(sb.toString().trim());
                }
            }
            else if (TAG_SINGLE_FIRST_PAGE_IN_LANDSCAPE.equalsIgnoreCase(localName)) {
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // text, including empty text, gives false rather than an error.
                publicationIssue.setSingleFirstPageInLandscape(Boolean.parseBoolean(sb.toString().trim()));
            }
            else if (TAG_HAS_PREVIEW.equalsIgnoreCase(localName)) {
                publicationIssue.setHasPreview(Boolean.parseBoolean(sb
                        .toString().trim()));
            }
            else if (TAG_LANDSCAPE_NO_FACING_PAGES.equalsIgnoreCase(localName)) {
                publicationIssue.setLandscapeNoFacingPages(Boolean.parseBoolean(sb.toString()
                        .trim()));
            }
            else if (TAG_LOGEVENTS.equalsIgnoreCase(localName)) {
                publicationIssue.setLogEvents(Boolean.parseBoolean(sb.toString()
                        .trim()));
            }
            else if (TAG_OPEN_EXTERNALLY.equalsIgnoreCase(localName)) {
                publicationIssue.setOpenExternally(Boolean.parseBoolean(sb
                        .toString().trim()));
            }
            else if (TAG_ISSUE_EMAIL_FORWARDING
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setIssueEmailForwarding((Boolean.parseBoolean(sb
                                .toString().trim())));
            }
            else if (TAG_RENDER_SCALE_PAGE_FACTOR.equalsIgnoreCase(localName)) {
                // Float.parseFloat turns "1.5" into 1.5f, and text that is not a number throws
                // NumberFormatException just as the integer fields do.
                publicationIssue.setRenderScalePageFactor(Float.parseFloat(sb
                        .toString().trim()));
            }
            else if (TAG_RENDER_BLACK_BORDERS_PORTRAIT.equalsIgnoreCase(localName)) {
                publicationIssue.setRenderBlackBordersPortrait(Boolean.parseBoolean(sb.toString()
                        .trim()));
            }
            else if (TAG_RENDER_BLACK_BORDERS_LANDSCAPE.equalsIgnoreCase(localName)) {
                publicationIssue.setRenderBlackBordersLandscape(Boolean.parseBoolean(sb
                        .toString().trim()));
            }
            else if (TAG_FIRST_PAGE_TO_DISPLAY.equalsIgnoreCase(localName)) {
                publicationIssue.setFirstPageToDisplay(Integer.parseInt(sb.toString().trim()));
            }
            else if (TAG_VERT_CONTENT_TABLE_FONT_SIZE.equalsIgnoreCase(localName)) {
                publicationIssue.setVertContentTableFontSize(Integer.parseInt(sb.toString()
                        .trim()));
            }
            else if (TAG_COVER_LABEL_TEXT.equalsIgnoreCase(localName)) {
                publicationIssue.setCoverLabeltext(sb.toString().trim());
            }
            else if (TAG_THUMB_CREATION_DURATION.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setThumbCreationDuration(Float.parseFloat(sb.toString().trim()));
            }
            else if (TAG_CACHE_CREATION_DURATION.equalsIgnoreCase(localName)) {
                publicationIssue.setCacheCreationDuration(Float.parseFloat(sb.toString()
                        .trim()));
            }
            else if (TAG_EPAP.equalsIgnoreCase(localName)) {
                publicationIssue.setEpap(sb.toString().trim());
            }
            else if (TAG_EPAP_VERSION.equalsIgnoreCase(localName)) {
                publicationIssue.setEpapVersion(Integer.parseInt(sb
                        .toString().trim()));
            }
            else if (TAG_COVER_URL.equalsIgnoreCase(localName)) {
                publicationIssue.setCoverURL(sb.toString().trim());
            }
            else if (TAG_SMALL_COVER_URL.equalsIgnoreCase(localName)) {
                publicationIssue.setSmallCoverURL(sb.toString().trim());
            }
            else if (TAG_PREVIEW_URL.equalsIgnoreCase(localName)) {
                publicationIssue.setPreviewURL(sb.toString().trim());
            }
            else if (TAG_FORCE_REMOVE.equalsIgnoreCase(localName)) {
                // Same boolean rule as the other flags: only the text "true", ignoring case, sets
                // this field.
                publicationIssue.setForceRemove(Boolean.parseBoolean(StringUtils.trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_COVER.equalsIgnoreCase(localName)) {
                // The change timestamps are parsed as long values with Long.parseLong, and empty
                // or non-numeric text throws NumberFormatException.
                publicationIssue
                        .setChangeTimestampCover(Long.parseLong(StringUtils.trim(sb
                                .toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_DOCUMENT.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampDocument(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_TITLE.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampTitle(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_SETTINGS.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampSettings(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_CONTENT.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampContent(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_TAPAREA.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampTaparea(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_AUDIO.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampAudio(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_VIDEO.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampVideo(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_CHANGE_TIMESTAMP_GALLERY_IMAGE.equalsIgnoreCase(localName)) {
                publicationIssue
                        .setChangeTimestampGalleryImage(Long.parseLong(StringUtils
                                .trim(sb.toString())));
            }
            else if (TAG_ORDER_NUMBER_TEMPLATES.equalsIgnoreCase(localName)) {
                // The template text is stored as one trimmed string and is not split here.
                publicationIssue.setOrderNumberTemplates(sb.toString().trim());
            }
            else if (TAG_CLIENT_ORDER_NUMBER_BASE_URL
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setClientOrderNumberBaseUrl(StringUtils.trim(sb
                                .toString()));
            }
            else if (TAG_OPEN_HIGHLIGHT_URLS_INTERNALLY
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setOpenHighlightURLsInternally(Boolean
                                .parseBoolean(StringUtils.trim(sb.toString())));
            }
            else if (TAG_EXPIRATION
                    .equalsIgnoreCase(localName)) {
                // Unlike the other numeric fields, a failure here is caught, so bad text leaves
                // the expiration unset and parsing carries on.
                try{
                	Calendar cal = Calendar.getInstance();
                	String DATEFORMAT = "dd/MM/yyyy HH:mm:ss";
                	SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
                	// The time zone of Calendar.getInstance() is the device default, and both
                	// formatting and parsing use it, so the round trip stays in a single zone.
                	TimeZone tz = cal.getTimeZone();
                	sdf.setTimeZone(tz);
                	// The element holds seconds. Multiplying by 1000 gives the milliseconds that
                	// Date expects, so text 90 becomes 90000.
                	long timeUTC = Long.parseLong(StringUtils
                    .trim(sb.toString()))
                    *1000;
                	// The instant is formatted to whole seconds with the pattern above and parsed
                	// back in the same zone, then divided by 1000 to give seconds again. For
                	// example, 90000 ms is formatted, parsed back to 90000 and stored as 90.
                	long timeExpiration = sdf.parse(sdf.format(new Date(timeUTC))).getTime()/1000;
                    publicationIssue.setExpiration(timeExpiration);
                	
                }
                catch(Exception e){
                	// The stack trace is printed and nothing else is done, so the issue keeps its
                	// earlier expiration value.
                	e.printStackTrace();
                }
               
            }
            else if (TAG_SHOW_EXPIRATION_ICON
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setShowExpirationIcon(Boolean
                                .parseBoolean(StringUtils.trim(sb.toString())));
            }
            else if (TAG_SCAN_EMAILS
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setScanEmails(Boolean
                                .parseBoolean(StringUtils.trim(sb.toString())));
            }
            else if (TAG_SCAN_URIS
                    .equalsIgnoreCase(localName)) {
                publicationIssue
                        .setScanURIs(Boolean
                                .parseBoolean(StringUtils.trim(sb.toString())));
            }
            else if (TAG_SORT_ORDER
                    .equalsIgnoreCase(localName)) {
                // The sortOrder text is stored unparsed through setSortOrderDate.
                publicationIssue
                        .setSortOrderDate(StringUtils.trim(sb.toString()));
            }
            // territory handling
            else if (TAG_LATITUDE.equalsIgnoreCase(localName)){
            	// Territory fields are written to the territory most recently opened, and a
            	// latitude that is not a number throws NumberFormatException.
            	territory.setLatitude(Double.parseDouble(StringUtils.trim(sb.toString())));
            }
            else if (TAG_LONGITUDE.equalsIgnoreCase(localName)){
            	territory.setLongitude(Double.parseDouble(StringUtils.trim(sb.toString())));
            }
            else if (TAG_ADDRESS.equalsIgnoreCase(localName)){
            	territory.setAddress(StringUtils.trim(sb.toString()));
            }
            else if (TAG_COMMENT.equalsIgnoreCase(localName)){
            	territory.setComment(StringUtils.trim(sb.toString()));
            }
            else if (TAG_RADIUS.equalsIgnoreCase(localName)){
            	territory.setRadius(Double.parseDouble(StringUtils.trim(sb.toString())));
            }
            else if (TAG_TERRITORY.equalsIgnoreCase(localName)){
            	// The flag is lowered before the territory is added, so a later title goes back to
            	// the issue.
            	inTerritory = false;
            	territories.add(territory);
            }
            else if(TAG_TERRITORIES.equalsIgnoreCase(localName)){
            	// Attaches the list object itself, so the territories are visible on the issue
            	// from this point on.
            	publicationIssue.setTerritories(territories);
            }
            else if (TAG_ISSUE.equalsIgnoreCase(localName)) {
                // Each territory is stamped with the issue's uniqueID only when the issue closes,
                // so a uniqueID element placed after the territories still reaches them.
                if (publicationIssue != null && publicationIssue.getTerritories() != null) {
                	for (EnTerritory ter : publicationIssue.getTerritories()) {
                		ter.setIssueId(publicationIssue.getUniqueID());
                	}
                }
                // The finished issue is added in document order and the reference cleared, so
                // elements that follow it are ignored until the next issue opens.
                publicationIssueList.add(publicationIssue);
                publicationIssue = null;
            } else if (TAG_DOWNLOAD_LIMIT.equalsIgnoreCase(localName)) {
            	// Same boolean rule: download limiting is on only when the text is "true",
            	// ignoring case.
            	publicationIssue.setDownloadLimit(Boolean.parseBoolean(sb.toString().trim()));
            } else if (TAG_TAG.equalsIgnoreCase(localName)) {
            	// Appends to the list created by the latest headline_tags element of this issue.
            	publicationIssue.getLstTags().add(StringUtils.trim(sb.toString()));
            }
        }
        // clear the buffer so text does not carry over into the next element
        sb.setLength(0); 
        // The base handler is called after the buffer has been cleared.
        super.endElement(uri, localName, qName);
    }

    /* (non-Javadoc)
	 * @see vn.obnonex.android.core.data.parser.xml.BaseXMLParser#endDocument()
	 */
    @Override
    public void endDocument() throws SAXException {
        // Only delegates; the issue list is complete once the last issue element has closed.
        super.endDocument();
    }

	/**
	 * Returns the list field itself, which is null until a document has started and holds the
	 * issues in the order their elements closed.
	 */
	public ArrayList<EnPublicationIssue> getPublicationIssueList() {
		return publicationIssueList;
	}

	/**
	 * A list set here is replaced by a fresh one as soon as the next document starts.
	 */
	public void setPublicationIssueList(
			ArrayList<EnPublicationIssue> publicationIssueList) {
		this.publicationIssueList = publicationIssueList;
	}




}
