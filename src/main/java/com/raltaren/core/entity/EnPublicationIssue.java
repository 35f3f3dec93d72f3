/*
 * Holds one publication issue as a plain mutable bean: server metadata such as URLs, price and
 * versions, local download and cover state, rendering options, and a set of per-part change flags
 * and timestamps used while checking for server updates. Identity rests only on uniqueID, since
 * equals and hashCode read no other field, so two instances with different titles or states still
 * match when their IDs match. Copies come from Object.clone, which is shallow, so a clone shares
 * the territories list, the tag list and the cover Bitmap with its source. The cover Bitmap is
 * transient and does not survive serialization. One static helper scans a list of issues for any
 * issue with event logging switched on.
 */
package com.raltaren.core.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class EnPublicationIssue implements Serializable, Cloneable {

	/**
	 * Fixed stream id: keeping it lets earlier serialized issues still load after compatible field
	 * changes, while changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8185059510725286378L;

	/**
	 * Most String fields start as "" so their getters return a non-null value until a setter
	 * stores something else; the setters do no null check, so null can still be stored.
	 */
	private String title = "";

	private String uniqueID = "";

	private String pdfFile = "";

	private String coverLabeltext = "";

	private String itunesID = "";

	private String epap = "";
	
	private int epapVersion = 0;
	
	private String pap = "";

	private int renderXOffset = 0;

	/**
	 * Starts at 1.0f rather than the float default of 0, unlike the other float fields.
	 */
	private float renderScalePageFactor = 1.0f;
	
	private boolean renderBlackBordersPortrait = false;
	
	private boolean renderBlackBordersLandscape = false;

	private int firstPageToDisplay = 0;

	private int vertContentTableFontSize = 17;

	private boolean isDownloadedAndReady = false;

	private boolean needsCoverDownload = false;

	private boolean isNonEditable = false;
	
	private boolean canNotBeDeleted = false;

	private boolean singleFirstPageInLandscape = false;

	private boolean hasPreview = false;

	private boolean doNotRemoveClientSideFlag = false;

	private int version = 0;
	
	private int issueServerIndex = 0;
	
	private String coverURL = "";
	
	private String smallCoverURL = "";
	
	private String previewURL = "";
	
	private float price = 0f;

	private String localizedPriceStr = "";
	
	private float thumbCreationDuration = 0f;
	
	private float cacheCreationDuration = 0f;
	
	private boolean needsThumbCreation = false;
	
	/**
	 * An int counter-style field, not a boolean like the other state fields; it starts at 0 and
	 * nothing in this class limits its range.
	 */
	private int scheduledForDownload = 0;
	
	private boolean landscapeNoFacingPages = false;
	
	/**
	 * true when the cover image on the server was updated (independent of PDF)
	 */
	private boolean coverNeedsUpdate;
	
	/**
	 * true when the document on the server was updated
	 */
	private boolean documentNeedUpdate;
	
	/**
	 * true when the title on the server was updated (independent of PDF)
	 */
	private boolean titleNeedsUpdate;
	
	/**
	 * true when the settings on the server were updated (independent of PDF)
	 */
	private boolean settingsNeedUpdate;
	
	/**
	 * true when the content on the server was updated (independent of PDF)
	 */
	private boolean contentNeedUpdate;
	
	/**
	 * true when the taparea on the server was updated (independent of PDF)
	 */
	private boolean tapareaNeedUpdate;
	
	/**
	 *  timestamp of last cover image update on server
	 */
	private long changeTimestampCover;
	
	/**
	 *  timestamp of last document update on server
	 */
	private long changeTimestampDocument;
	
	/**
	 *  timestamp of last title update on server
	 */
	private long changeTimestampTitle;
	
	/**
	 *  timestamp of last settings update on server
	 */
	private long changeTimestampSettings;
	
	/**
	 *  timestamp of last content update on server
	 */
	private long changeTimestampContent;
	
	/**
	 *  timestamp of last taparea update on server
	 */
	private long changeTimestampTaparea;
	
	/**
	 * Variables for storing the current server timestamp fetched
	 * while checking for updates. For example "changeTimestampDocumentTemp" is set when checking for updates,
	 * and set to "changeTimestampDocument" once the updates has been applied.
	 * 
	 * You can check the changeTimestampDocumentTemp > changeTimestampDocument to see if a current update
	 * has been already applied.
	 */
	private long changeTimestampDocumentTemp;
	
	/**
	 * Follows the same staging pattern described for changeTimestampDocumentTemp, but for the
	 * content part.
	 */
	private long changeTimestampContentTemp;
	
	/**
	 * Same staging pattern, for the taparea part.
	 */
	private long changeTimestampTapareaTemp;
	
	private boolean subscriberCanEdit;
	
	/**
	 * No initializer, so it stays null until set; isFreeIssue depends on it.
	 */
	private String playId;
	
	/**
	 * No initializer, so getLstTags returns null until setLstTags has been called.
	 */
	private List<String> lstTags;
	
	/**
	 * Staged counterparts of the live need-update flags; nothing in this class copies a Temp value
	 * into its live field, so the caller that applies an update must do that.
	 */
	private boolean contentNeedUpdateTemp;
	private boolean tapareaNeedUpdateTemp;
	private boolean documentNeedUpdateTemp;
	
	/**
	 * when set, overrides the clientOrderNumberTemplates field for order number fetching
	 */
	private String orderNumberTemplates;
	
	/**
	 * No initializer, so this and scanURIs start as false through the Java default.
	 */
	private boolean scanEmails;
	
	private boolean scanURIs;
	
	private boolean logEvents = false;
	
	private String coverImgPath = "";
	
	/**
	 * Transient, so serialization skips it and a deserialized issue has a null cover until
	 * setCoverImg is called again; a clone shares the same Bitmap object.
	 */
	private transient Bitmap coverImg = null;
	
	private double fileSize = 0;
	
	private int coverVersion = 0;
	
	private int pdfVersion = 0;
	
	/**
	 * One of the few booleans that starts as true instead of false.
	 */
	private boolean forceRemove = true;
	
	/**
	 * Starts as an empty list, so getTerritories is non-null unless setTerritories(null) is
	 * called; clones share this same list instance.
	 */
	private ArrayList<EnTerritory> territories = new ArrayList<EnTerritory>();
    private String sortOrderDate = "";

    private boolean downloadLimit = false;

    /**
     * These two flags have no initializer and start as false; nothing in this class ties them to
     * isEncrypted.
     */
    private boolean clientNoLocalEncryption;
    private boolean needServerKey;

    private String clientOrderNumberBaseUrl;

    /**
     * use internal browser for opening urls
     */
    private boolean openHighlightURLsInternally;
    
    private boolean openExternally;
    
	/**
	 * A raw long with no unit enforced here; it starts at 0 when never set.
	 */
	private long expiration;
	
	private boolean showExpirationIcon;
	
	private boolean isEncrypted;

	private boolean issueEmailForwarding;

	/**
	 * Starts as null, unlike the other String fields that start as "".
	 */
	private String serverFileToken;
	
	/**
	 * The audio, video and gallery-image parts use the same split as document, content and
	 * taparea: a live flag and timestamp plus a Temp flag and timestamp staged during an update
	 * check.
	 */
	private boolean audioNeedUpdate;
	private boolean videoNeedUpdate;
	private boolean galleryImageNeedUpdate;
	
	private	long changeTimestampAudio;
	private	long changeTimestampVideo;
	private	long changeTimestampGalleryImage;
	
	private boolean audioNeedUpdateTemp;
	private boolean videoNeedUpdateTemp;
	private boolean galleryImageNeedUpdateTemp;
	
	private	long changeTimestampAudioTemp;
	private	long changeTimestampVideoTemp;
	private	long changeTimestampGalleryImageTemp;

	/**
	 * Shallow copy through Object.clone with a covariant return type; because the class implements
	 * Cloneable the declared exception is never thrown by super.clone here, and reference fields
	 * end up shared.
	 */
	@Override
	public EnPublicationIssue clone() throws CloneNotSupportedException {
		return (EnPublicationIssue)super.clone();
	}

	/**
	 * Decided only by playId; price is not read, so an issue with price 4.99f and a blank playId
	 * still reports free, and one with price 0 and a non-blank playId reports not free.
	 */
	public boolean isFreeIssue(){
		return StringUtils.isBlank(playId);
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * Stores the argument as given; passing null replaces the "" default with null.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getPdfFile() {
		return pdfFile;
	}

	public void setPdfFile(String pdfFile) {
		this.pdfFile = pdfFile;
	}

	public String getCoverLabeltext() {
		return coverLabeltext;
	}

	public void setCoverLabeltext(String coverLabeltext) {
		this.coverLabeltext = coverLabeltext;
	}

	public String getItunesID() {
		return itunesID;
	}

	public void setItunesID(String itunesID) {
		this.itunesID = itunesID;
	}

	public String getEpap() {
		return epap;
	}

	public void setEpap(String epap) {
		this.epap = epap;
	}
	
	public int getEpapVersion() {
		return epapVersion;
	}

	public void setEpapVersion(int epapVersion) {
		this.epapVersion = epapVersion;
	}
	
	public String getPap() {
		return pap;
	}

	public void setPap(String pap) {
		this.pap = pap;
	}

	public int getRenderXOffset() {
		return renderXOffset;
	}

	public void setRenderXOffset(int renderXOffset) {
		this.renderXOffset = renderXOffset;
	}

	public float getRenderScalePageFactor() {
		return renderScalePageFactor;
	}

	public void setRenderScalePageFactor(float renderScalePageFactor) {
		this.renderScalePageFactor = renderScalePageFactor;
	}

	public boolean isRenderBlackBordersPortrait() {
		return renderBlackBordersPortrait;
	}

	public void setRenderBlackBordersPortrait(boolean renderBlackBordersPortrait) {
		this.renderBlackBordersPortrait = renderBlackBordersPortrait;
	}

	public boolean isRenderBlackBordersLandscape() {
		return renderBlackBordersLandscape;
	}

	public void setRenderBlackBordersLandscape(
			boolean renderBlackBordersLandscape) {
		this.renderBlackBordersLandscape = renderBlackBordersLandscape;
	}

	public int getFirstPageToDisplay() {
		return firstPageToDisplay;
	}

	public void setFirstPageToDisplay(int firstPageToDisplay) {
		this.firstPageToDisplay = firstPageToDisplay;
	}

	public int getVertContentTableFontSize() {
		return vertContentTableFontSize;
	}

	public void setVertContentTableFontSize(int vertContentTableFontSize) {
		this.vertContentTableFontSize = vertContentTableFontSize;
	}

	public boolean isDownloadedAndReady() {
		return isDownloadedAndReady;
	}

	/**
	 * The field keeps its is-prefixed name while the accessor pair drops the prefix on the setter.
	 */
	public void setDownloadedAndReady(boolean isDownloadedAndReady) {
		this.isDownloadedAndReady = isDownloadedAndReady;
	}

	public boolean isNeedsCoverDownload() {
		return needsCoverDownload;
	}

	public void setNeedsCoverDownload(boolean needsCoverDownload) {
		this.needsCoverDownload = needsCoverDownload;
	}

	public boolean isNonEditable() {
		return isNonEditable;
	}

	public void setNonEditable(boolean isNonEditable) {
		this.isNonEditable = isNonEditable;
	}

	public boolean isCanNotBeDeleted() {
		return canNotBeDeleted;
	}

	public void setCanNotBeDeleted(boolean canNotBeDeleted) {
		this.canNotBeDeleted = canNotBeDeleted;
	}

	public boolean isSingleFirstPageInLandscape() {
		return singleFirstPageInLandscape;
	}

	public void setSingleFirstPageInLandscape(boolean singleFirstPageInLandscape) {
		this.singleFirstPageInLandscape = singleFirstPageInLandscape;
	}

	public boolean isHasPreview() {
		return hasPreview;
	}

	public void setHasPreview(boolean hasPreview) {
		this.hasPreview = hasPreview;
	}

	public boolean isDoNotRemoveClientSideFlag() {
		return doNotRemoveClientSideFlag;
	}

	public void setDoNotRemoveClientSideFlag(boolean doNotRemoveClientSideFlag) {
		this.doNotRemoveClientSideFlag = doNotRemoveClientSideFlag;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getIssueServerIndex() {
		return issueServerIndex;
	}

	public void setIssueServerIndex(int issueServerIndex) {
		this.issueServerIndex = issueServerIndex;
	}

	public String getCoverURL() {
		return coverURL;
	}

	public void setCoverURL(String coverURL) {
		this.coverURL = coverURL;
	}

	public String getSmallCoverURL() {
		return smallCoverURL;
	}

	public void setSmallCoverURL(String smallCoverURL) {
		this.smallCoverURL = smallCoverURL;
	}

	public String getPreviewURL() {
		return previewURL;
	}

	public void setPreviewURL(String previewURL) {
		this.previewURL = previewURL;
	}

	public float getPrice() {
		return price;
	}

	/**
	 * Kept as a float for numbers; the display string is stored separately in localizedPriceStr
	 * and is not derived from this value.
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	public String getLocalizedPriceStr() {
		return localizedPriceStr;
	}

	public void setLocalizedPriceStr(String localizedPriceStr) {
		this.localizedPriceStr = localizedPriceStr;
	}

	public float getThumbCreationDuration() {
		return thumbCreationDuration;
	}

	public void setThumbCreationDuration(float thumbCreationDuration) {
		this.thumbCreationDuration = thumbCreationDuration;
	}

	public float getCacheCreationDuration() {
		return cacheCreationDuration;
	}

	public void setCacheCreationDuration(float cacheCreationDuration) {
		this.cacheCreationDuration = cacheCreationDuration;
	}

	public boolean isNeedsThumbCreation() {
		return needsThumbCreation;
	}

	public void setNeedsThumbCreation(boolean needsThumbCreation) {
		this.needsThumbCreation = needsThumbCreation;
	}

	public int getScheduledForDownload() {
		return scheduledForDownload;
	}

	public void setScheduledForDownload(int scheduledForDownload) {
		this.scheduledForDownload = scheduledForDownload;
	}

	public boolean isLandscapeNoFacingPages() {
		return landscapeNoFacingPages;
	}

	public void setLandscapeNoFacingPages(boolean landscapeNoFacingPages) {
		this.landscapeNoFacingPages = landscapeNoFacingPages;
	}

	public String getCoverImgPath() {
		return coverImgPath;
	}

	public void setCoverImgPath(String coverImgPath) {
		this.coverImgPath = coverImgPath;
	}

	public double getFileSize() {
		return fileSize;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public Bitmap getCoverImg() {
		return coverImg;
	}

	/**
	 * Held only in memory; it is neither serialized nor deep-copied by clone.
	 */
	public void setCoverImg(Bitmap coverImg) {
		this.coverImg = coverImg;
	}

	public int getCoverVersion() {
		return coverVersion;
	}

	public void setCoverVersion(int coverVersion) {
		this.coverVersion = coverVersion;
	}

	public int getPdfVersion() {
		return pdfVersion;
	}

	public void setPdfVersion(int pdfVersion) {
		this.pdfVersion = pdfVersion;
	}

	public boolean isForceRemove() {
		return forceRemove;
	}

	public void setForceRemove(boolean forceRemove) {
		this.forceRemove = forceRemove;
	}

	/**
	 * The live need-update flags below are plain stored booleans; nothing in this class sets them
	 * from the timestamps.
	 */
	public boolean isCoverNeedsUpdate() {
		return coverNeedsUpdate;
	}

	public void setCoverNeedsUpdate(boolean coverNeedsUpdate) {
		this.coverNeedsUpdate = coverNeedsUpdate;
	}

	public boolean isDocumentNeedUpdate() {
		return documentNeedUpdate;
	}

	public void setDocumentNeedUpdate(boolean documentNeedUpdate) {
		this.documentNeedUpdate = documentNeedUpdate;
	}

	public boolean isTitleNeedsUpdate() {
		return titleNeedsUpdate;
	}

	public void setTitleNeedsUpdate(boolean titleNeedsUpdate) {
		this.titleNeedsUpdate = titleNeedsUpdate;
	}

	public boolean isSettingsNeedUpdate() {
		return settingsNeedUpdate;
	}

	public void setSettingsNeedUpdate(boolean settingsNeedUpdate) {
		this.settingsNeedUpdate = settingsNeedUpdate;
	}

	public boolean isContentNeedUpdate() {
		return contentNeedUpdate;
	}

	public void setContentNeedUpdate(boolean contentNeedUpdate) {
		this.contentNeedUpdate = contentNeedUpdate;
	}

	public boolean isTapareaNeedUpdate() {
		return tapareaNeedUpdate;
	}

	public void setTapareaNeedUpdate(boolean tapareaNeedUpdate) {
		this.tapareaNeedUpdate = tapareaNeedUpdate;
	}

	/**
	 * Getters and setters for the last applied server timestamps; no comparison with the Temp
	 * values happens inside this class.
	 */
	public long getChangeTimestampCover() {
		return changeTimestampCover;
	}

	public void setChangeTimestampCover(long changeTimestampCover) {
		this.changeTimestampCover = changeTimestampCover;
	}

	public long getChangeTimestampDocument() {
		return changeTimestampDocument;
	}

	public void setChangeTimestampDocument(long changeTimestampDocument) {
		this.changeTimestampDocument = changeTimestampDocument;
	}

	public long getChangeTimestampTitle() {
		return changeTimestampTitle;
	}

	public void setChangeTimestampTitle(long changeTimestampTitle) {
		this.changeTimestampTitle = changeTimestampTitle;
	}

	public long getChangeTimestampSettings() {
		return changeTimestampSettings;
	}

	public void setChangeTimestampSettings(long changeTimestampSettings) {
		this.changeTimestampSettings = changeTimestampSettings;
	}

	public long getChangeTimestampContent() {
		return changeTimestampContent;
	}

	public void setChangeTimestampContent(long changeTimestampContent) {
		this.changeTimestampContent = changeTimestampContent;
	}

	public long getChangeTimestampTaparea() {
		return changeTimestampTaparea;
	}

	public void setChangeTimestampTaparea(long changeTimestampTaparea) {
		this.changeTimestampTaparea = changeTimestampTaparea;
	}

	public boolean isSubscriberCanEdit() {
		return subscriberCanEdit;
	}

	public void setSubscriberCanEdit(boolean subscriberCanEdit) {
		this.subscriberCanEdit = subscriberCanEdit;
	}

	/**
	 * Hash of uniqueID alone, matching equals: with a null ID the result is 31 * 1 + 0 = 31,
	 * otherwise 31 + uniqueID.hashCode(). Calling setUniqueID on an issue already stored in a
	 * HashSet or HashMap key changes its hash, so the collection can no longer find it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((uniqueID == null) ? 0 : uniqueID.hashCode());
		return result;
	}

	/**
	 * Compares by exact runtime class rather than instanceof, so an instance of a subclass never
	 * equals a plain EnPublicationIssue. The uniqueID comparison is null-safe, and two issues
	 * whose IDs are both null compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EnPublicationIssue other = (EnPublicationIssue) obj;
		if (uniqueID == null) {
			if (other.uniqueID != null)
				return false;
		} else if (!uniqueID.equals(other.uniqueID))
			return false;
		return true;
	}

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	/**
	 * Read this together with getChangeTimestampDocument: a Temp value greater than the applied
	 * one marks an update that was fetched but not yet applied.
	 */
	public long getChangeTimestampDocumentTemp() {
		return changeTimestampDocumentTemp;
	}

	public void setChangeTimestampDocumentTemp(long changeTimestampDocumentTemp) {
		this.changeTimestampDocumentTemp = changeTimestampDocumentTemp;
	}

	public long getChangeTimestampContentTemp() {
		return changeTimestampContentTemp;
	}

	public void setChangeTimestampContentTemp(long changeTimestampContentTemp) {
		this.changeTimestampContentTemp = changeTimestampContentTemp;
	}

	public long getChangeTimestampTapareaTemp() {
		return changeTimestampTapareaTemp;
	}

	public void setChangeTimestampTapareaTemp(long changeTimestampTapareaTemp) {
		this.changeTimestampTapareaTemp = changeTimestampTapareaTemp;
	}

	public String getOrderNumberTemplates() {
		return orderNumberTemplates;
	}

	public void setOrderNumberTemplates(String orderNumberTemplates) {
		this.orderNumberTemplates = orderNumberTemplates;
	}

	public boolean isScanEmails() {
		return scanEmails;
	}

	public void setScanEmails(boolean scanEmails) {
		this.scanEmails = scanEmails;
	}

	public boolean isScanURIs() {
		return scanURIs;
	}

	public void setScanURIs(boolean scanURIs) {
		this.scanURIs = scanURIs;
	}

	public boolean isLogEvents() {
		return logEvents;
	}

	public void setLogEvents(boolean logEvents) {
		this.logEvents = logEvents;
	}
	
	/**
	 * Returns true at the first issue with logging enabled and stops scanning; an empty list gives
	 * false. A null list, or a null element reached before a match, throws NullPointerException.
	 */
	public static boolean eventLogsEnabledForAtLeastOneIssue(List<EnPublicationIssue> issues){
		for (EnPublicationIssue i: issues){
			if (i.isLogEvents())
				return true;
		}
		return false;
	}

	/**
	 * Returns the live list, so adding or removing through it changes this issue and any clone
	 * sharing it.
	 */
	public ArrayList<EnTerritory> getTerritories() {
		return territories;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setTerritories(ArrayList<EnTerritory> territories) {
		this.territories = territories;
	}

	public String getClientOrderNumberBaseUrl() {
		return clientOrderNumberBaseUrl;
	}

	public void setClientOrderNumberBaseUrl(String clientOrderNumberBaseUrl) {
		this.clientOrderNumberBaseUrl = clientOrderNumberBaseUrl;
	}

	public boolean isOpenHighlightURLsInternally() {
		return openHighlightURLsInternally;
	}

	public void setOpenHighlightURLsInternally(boolean openHighlightURLsInternally) {
		this.openHighlightURLsInternally = openHighlightURLsInternally;
	}
	
	public long getExpiration() {
		return expiration;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}

	public boolean isShowExpirationIcon() {
		return showExpirationIcon;
	}

	public void setShowExpirationIcon(boolean showExpirationIcon) {
		this.showExpirationIcon = showExpirationIcon;
	}

	public String getSortOrderDate() {
		return sortOrderDate;
	}

	public void setSortOrderDate(String sortOrderDate) {
		this.sortOrderDate = sortOrderDate;
	}
	
	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

    public String getServerFileToken() {
        return serverFileToken;
    }

    public void setServerFileToken(String serverFileToken) {
        this.serverFileToken = serverFileToken;
    }

    public boolean isClientNoLocalEncryption() {
		return clientNoLocalEncryption;
	}

	public void setClientNoLocalEncryption(boolean clientNoLocalEncryption) {
		this.clientNoLocalEncryption = clientNoLocalEncryption;
	}

	public boolean isNeedServerKey() {
        return needServerKey;
    }

    public void setNeedServerKey(boolean needServerKey) {
        this.needServerKey = needServerKey;
    }

	/**
	 * This setter is paired with hasDownloadLimit rather than an is-prefixed getter.
	 */
	public void setDownloadLimit(boolean downloadLimit){
		this.downloadLimit = downloadLimit;
	}

	public boolean hasDownloadLimit(){
		return downloadLimit;
	}

	public boolean isOpenExternally() {
		return openExternally;
	}

	public void setOpenExternally(boolean openExternally) {
		this.openExternally = openExternally;
	}

	public boolean isIssueEmailForwarding() {
		return issueEmailForwarding;
	}

	public void setIssueEmailForwarding(boolean issueEmailForwarding) {
		this.issueEmailForwarding = issueEmailForwarding;
	}

	/**
	 * The Temp need-update accessors only store and return their values; they do not touch the
	 * live flags.
	 */
	public boolean isTapareaNeedUpdateTemp() {
		return tapareaNeedUpdateTemp;
	}

	public void setTapareaNeedUpdateTemp(boolean tapareaNeedUpdateTemp) {
		this.tapareaNeedUpdateTemp = tapareaNeedUpdateTemp;
	}

	public boolean isDocumentNeedUpdateTemp() {
		return documentNeedUpdateTemp;
	}

	public void setDocumentNeedUpdateTemp(boolean documentNeedUpdateTemp) {
		this.documentNeedUpdateTemp = documentNeedUpdateTemp;
	}

	public boolean isContentNeedUpdateTemp() {
		return contentNeedUpdateTemp;
	}

	public void setContentNeedUpdateTemp(boolean contentNeedUpdateTemp) {
		this.contentNeedUpdateTemp = contentNeedUpdateTemp;
	}

	public boolean isAudioNeedUpdate() {
		return audioNeedUpdate;
	}

	public void setAudioNeedUpdate(boolean audioNeedUpdate) {
		this.audioNeedUpdate = audioNeedUpdate;
	}

	public boolean isAudioNeedUpdateTemp() {
		return audioNeedUpdateTemp;
	}

	public void setAudioNeedUpdateTemp(boolean audioNeedUpdateTemp) {
		this.audioNeedUpdateTemp = audioNeedUpdateTemp;
	}

	public boolean isVideoNeedUpdate() {
		return videoNeedUpdate;
	}

	public void setVideoNeedUpdate(boolean videoNeedUpdate) {
		this.videoNeedUpdate = videoNeedUpdate;
	}

	public boolean isVideoNeedUpdateTemp() {
		return videoNeedUpdateTemp;
	}

	public void setVideoNeedUpdateTemp(boolean videoNeedUpdateTemp) {
		this.videoNeedUpdateTemp = videoNeedUpdateTemp;
	}

	public long getChangeTimestampAudio() {
		return changeTimestampAudio;
	}

	public void setChangeTimestampAudio(long changeTimestampAudio) {
		this.changeTimestampAudio = changeTimestampAudio;
	}

	public long getChangeTimestampVideo() {
		return changeTimestampVideo;
	}

	public void setChangeTimestampVideo(long changeTimestampVideo) {
		this.changeTimestampVideo = changeTimestampVideo;
	}
	
	public boolean isGalleryImageNeedUpdate() {
		return galleryImageNeedUpdate;
	}

	public void setGalleryImageNeedUpdate(boolean galleryImageNeedUpdate) {
		this.galleryImageNeedUpdate = galleryImageNeedUpdate;
	}
	
	public boolean isGalleryImageNeedUpdateTemp() {
		return galleryImageNeedUpdateTemp;
	}

	public void setGalleryImageNeedUpdateTemp(boolean galleryImageNeedUpdateTemp) {
		this.galleryImageNeedUpdateTemp = galleryImageNeedUpdateTemp;
	}
	
	public long getChangeTimestampGalleryImage() {
		return changeTimestampGalleryImage;
	}

	public void setChangeTimestampGalleryImage(long changeTimestampGalleryImage) {
		this.changeTimestampGalleryImage = changeTimestampGalleryImage;
	}

	public long getChangeTimestampAudioTemp() {
		return changeTimestampAudioTemp;
	}

	public void setChangeTimestampAudioTemp(long changeTimestampAudioTemp) {
		this.changeTimestampAudioTemp = changeTimestampAudioTemp;
	}

	public long getChangeTimestampVideoTemp() {
		return changeTimestampVideoTemp;
	}

	public void setChangeTimestampVideoTemp(long changeTimestampVideoTemp) {
		this.changeTimestampVideoTemp = changeTimestampVideoTemp;
	}

	public long getChangeTimestampGalleryImageTemp() {
		return changeTimestampGalleryImageTemp;
	}

	public void setChangeTimestampGalleryImageTemp(
			long changeTimestampGalleryImageTemp) {
		this.changeTimestampGalleryImageTemp = changeTimestampGalleryImageTemp;
	}

	/**
	 * May return null when no tag list was ever set; callers must check before iterating.
	 */
	public List<String> getLstTags() {
		return lstTags;
	}

	/**
	 * Keeps the given list reference, so later changes to that list show through this issue and
	 * through its clones.
	 */
	public void setLstTags(List<String> lstTags) {
		this.lstTags = lstTags;
	}
	
}
