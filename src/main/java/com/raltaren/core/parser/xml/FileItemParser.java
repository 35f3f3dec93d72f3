/*
 * Parses a SAX stream of file item entries into EnFileItem objects, collecting them in document
 * order and summing their sizes. startDocument resets all per-parse state, startElement opens a
 * new item on each item tag, and endElement copies the text gathered in sb into the open item's
 * field named by the closing tag, then empties sb. Closing an item appends it to fileItemList and
 * files it into a side list by file name prefix, while an errorCode tag outside any item is passed
 * to the FileItemListDownloader. Results are read through the getters once parsing ends, and a new
 * parse replaces them.
 */
package com.raltaren.core.parser.xml;

import com.raltaren.core.business.FileItemListDownloader;
import com.raltaren.core.entity.EnFileItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vn.obnonex.android.core.data.parser.xml.BaseXMLParser;
import vn.obnonex.android.core.util.StringUtils;

public class FileItemParser extends BaseXMLParser {
	private static final String TAG_ITEM            = "item";
	private static final String TAG_ERROR_CODE      = "errorCode";

	private ArrayList<EnFileItem> fileItemList;
	/**
	 * Running sum of every parsed fileSize; it is a long so the total can pass the int range even
	 * though each size is parsed as an int.
	 */
	private long totalBytesToDownload;

    private static final String TAG_ITEM_TYPE = "itemType";
    private static final String TAG_SORT = "sort";
    private static final String TAG_PARENT_ID = "parentID";
    private static final String TAG_TITLE = "title";
    private static final String TAG_ASSET_ID = "assetID";
	private static final String TAG_SOURCE_URL = "sourceURL";
	private static final String TAG_VERSION = "version";
	private static final String TAG_TARGET_FILE_NAME = "targetFileName";
	private static final String TAG_TARGET_DIRECTORY = "targetDirectory";
	private static final String TAG_FILE_SIZE = "fileSize";

	private FileItemListDownloader fileItemListDownloader;

    public FileItemParser(FileItemListDownloader fileItemListDownloader) {
        super();
        this.fileItemListDownloader = fileItemListDownloader;
    }

    private EnFileItem fileItem;
    /**
     * Positions in fileItemList of the last items whose target file name starts with issue,
     * docstruct or tapareas; -1 means no such item was seen.
     */
    private int documentIndex = -1, contentIndex = -1, tapAreasIndex = -1;
    private List<EnFileItem> lstGalleryContents, lstGalleryImages, lstAudios, lstVideos, lstTapAreas;

    @Override
    public void startDocument() throws SAXException {
        sb = new StringBuilder();
        fileItemList = new ArrayList<EnFileItem>();
        totalBytesToDownload = 0;
        // Reset here so a parser reused for a second document does not report indexes from the
        // first one.
        documentIndex = contentIndex = tapAreasIndex = -1;
        lstGalleryContents = new ArrayList<EnFileItem>();
        lstGalleryImages = new ArrayList<EnFileItem>();
        lstAudios = new ArrayList<EnFileItem>();
        lstVideos = new ArrayList<EnFileItem>();
        lstTapAreas = new ArrayList<EnFileItem>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (TAG_ITEM.equalsIgnoreCase(localName)) {
            // A non-null fileItem marks that parsing is inside an item, which endElement uses to
            // tell item fields from top-level tags such as errorCode.
            fileItem = new EnFileItem();
        }
        super.startElement(uri, localName, qName, attributes);
    }

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
        if (fileItem != null) {
            if(TAG_VERSION.equalsIgnoreCase(localName)) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // that exception leaves endElement; the same holds for every numeric field below.
                fileItem.setVersion(Integer.parseInt(sb.toString().trim()));
            } else if(TAG_TARGET_FILE_NAME.equalsIgnoreCase(localName)) {
                fileItem.setTargetFileName(sb.toString().trim());
                if (fileItem.getTargetFileName().startsWith("issue")) {
                    // The item is not in the list yet, so the current size is the index it will
                    // take when its closing tag adds it: with two items already stored, an issue
                    // file gets index 2. A later match overwrites an earlier one.
                    documentIndex = fileItemList.size();
                } else if (fileItem.getTargetFileName().startsWith("docstruct")) {
                    contentIndex = fileItemList.size();
                }  else if (fileItem.getTargetFileName().startsWith("tapareas")) {
                    tapAreasIndex = fileItemList.size();
                }
            } else if (TAG_TARGET_DIRECTORY.equalsIgnoreCase(localName)) {
                fileItem.setTargetDirectory(sb.toString().trim());
            } else if (TAG_SOURCE_URL.equalsIgnoreCase(localName)) {
			 	fileItem.setSourceURL(sb.toString().trim());
            } else if (TAG_FILE_SIZE.equalsIgnoreCase(localName)) {
                // Parsed as an int, so a size above 2147483647 fails here; the total is kept as a
                // long, so sizes 1000 and 2500 give 3500.
                int fileSize = Integer.parseInt(StringUtils.trim(sb.toString()));
                totalBytesToDownload += fileSize;
                fileItem.setFileSize(fileSize);
            } else if (TAG_ITEM_TYPE.equalsIgnoreCase(localName)) {
                fileItem.setItemType(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_ASSET_ID.equalsIgnoreCase(localName)) {
                fileItem.setAssetID(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_PARENT_ID.equalsIgnoreCase(localName)) {
                fileItem.setParentID(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_SORT.equalsIgnoreCase(localName)) {
                fileItem.setSort(Integer.parseInt(StringUtils.trim(sb.toString())));
            } else if (TAG_TITLE.equalsIgnoreCase(localName)) {
                fileItem.setTitle(sb.toString().trim());
            } else if (TAG_ITEM.equalsIgnoreCase(localName)) {
                // Items are stored in the order their closing tags appear, and the three indexes
                // above depend on that order.
                fileItemList.add(fileItem);

                // Sort gallery contents, gallery images and tap area media by file name prefix
                final String fileName = fileItem.getTargetFileName();
                if (StringUtils.isNotBlank(fileName)) {
                    // An item matches at most one prefix, and an item with a blank name or any
                    // other prefix goes only into fileItemList. Both video and audio files land in
                    // lstTapAreas.
                    if (fileName.startsWith("tocentry")) {
                        lstGalleryContents.add(fileItem);
                    } else if (fileName.startsWith("galleryimage")) {
                        lstGalleryImages.add(fileItem);
                    } else if (fileName.startsWith("video") || fileName.startsWith("audio")) {
                        lstTapAreas.add(fileItem);
                    }
                }

                // Clearing the item makes later tags count as top-level until the next item tag
                // opens.
                fileItem = null;
            }
        } else {
            // Read only outside an item, so an errorCode tag inside an item is ignored.
            if (TAG_ERROR_CODE.equalsIgnoreCase(localName)) {
                fileItemListDownloader.setServerErrorItemCode(sb.toString().trim());
            }
        }

        // Emptied after every closing tag so each field sees only text gathered since the previous
        // end tag, not text from earlier siblings.
        sb.setLength(0);
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    /**
     * Returns the list field itself, which is null until a parse has started.
     */
    public ArrayList<EnFileItem> getFileItemList() {
		return this.fileItemList;
	}

    public long getTotalBytesToDownload() {
        return totalBytesToDownload;
    }

    public static String getTagErrorCode() {
        return TAG_ERROR_CODE;
    }

    public static String getTagItem() {
        return TAG_ITEM;
    }

    public static String getTagVersion() {
        return TAG_VERSION;
    }

    public static String getTagTargetFileName() {
        return TAG_TARGET_FILE_NAME;
    }

    public static String getTagTargetDirectory() {
        return TAG_TARGET_DIRECTORY;
    }

    public static String getTagSourceUrl() {
        return TAG_SOURCE_URL;
    }

    public static String getTagFileSize() {
        return TAG_FILE_SIZE;
    }

    public static String getTagItemType() {
        return TAG_ITEM_TYPE;
    }

    public static String getTagAssetId() {
        return TAG_ASSET_ID;
    }

    public static String getTagParentId() {
        return TAG_PARENT_ID;
    }

    public static String getTagSort() {
        return TAG_SORT;
    }

    public static String getTagTitle() {
        return TAG_TITLE;
    }

    /**
     * Non-null only while an item is open, so after a finished parse it is null unless the last
     * item was never closed.
     */
    public EnFileItem getFileItem() {
        return fileItem;
    }

    public FileItemListDownloader getFileItemListDownloader() {
        return fileItemListDownloader;
    }

    public int getDocumentIndex() {
        return documentIndex;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public int getTapAreasIndex() {
        return tapAreasIndex;
    }

    public List<EnFileItem> getLstGalleryContents() {
        return lstGalleryContents;
    }

    public List<EnFileItem> getLstGalleryImages() {
        return lstGalleryImages;
    }

    public List<EnFileItem> getLstAudios() {
        return lstAudios;
    }

    public List<EnFileItem> getLstVideos() {
        return lstVideos;
    }

    public List<EnFileItem> getLstTapAreas() { return lstTapAreas; }
}
