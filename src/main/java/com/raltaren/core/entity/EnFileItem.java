/*
 * Describes one downloadable file: its source, where it is stored, its size, version and download
 * state, ordering and grouping ids, and an optional key for encrypted content. Two items are equal
 * exactly when their target file names match. Sets and maps therefore treat items with the same
 * name as one entry, whatever their directory or URL.
 */
package com.raltaren.core.entity;

public class EnFileItem {
	 /**
	  * Item type codes for itemType; the default itemType of 0 matches the other type.
	  */
	 public static final int FILEITEM_ITEMTYPE_OTHER  = 0; //other type
	 public static final int FILEITEM_ITEMTYPE_GALLERYIMAGE = 5;

	/**
	 * String fields start empty rather than null, so their getters return an empty string until
	 * set.
	 */
	private String uniqueID = "";
	private String targetFileName = "";
	private String targetDirectory = "";
	private String sourceURL = "";
	private int fileSize = 0;
	private boolean isDownloaded = false;
	private int version = 0;
	private int clientIndex = 0;
	private String fileTitle = "";
	private String fileTitleVersion = "";
	private int itemType = 0;
	private int assetID = 0;
	private int parentID = 0;
	private int sort = 0;
	private String title = "";
	// key of an encrypted file
	private byte[] fileKey;
	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	public String getTargetFileName() {
		return targetFileName;
	}
	public void setTargetFileName(String targetFileName) {
		this.targetFileName = targetFileName;
	}
	public String getTargetDirectory() {
		return targetDirectory;
	}
	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}
	public String getSourceURL() {
		return sourceURL;
	}
	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public boolean isDownloaded() {
		return isDownloaded;
	}
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getClientIndex() {
		return clientIndex;
	}
	public void setClientIndex(int clientIndex) {
		this.clientIndex = clientIndex;
	}
	public String getFileTitle() {
		return fileTitle;
	}
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}
	public String getFileTitleVersion() {
		return fileTitleVersion;
	}
	public void setFileTitleVersion(String fileTitleVersion) {
		this.fileTitleVersion = fileTitleVersion;
	}
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public int getAssetID() {
		return assetID;
	}
	public void setAssetID(int assetID) {
		this.assetID = assetID;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public byte[] getFileKey() {
		return fileKey;
	}
	public void setFileKey(byte[] fileKey) {
		this.fileKey = fileKey;
	}
	
	/**
	 * Hashes only targetFileName, matching equals; e.g. a null name hashes to 31, and any two
	 * items both named p1.pdf hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((targetFileName == null) ? 0 : targetFileName.hashCode());
		return result;
	}
	/**
	 * Two null names compare equal. Objects of different classes, subclasses included, are never
	 * equal, because the classes must match exactly.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EnFileItem other = (EnFileItem) obj;
		if (targetFileName == null) {
			if (other.targetFileName != null)
				return false;
		} else if (!targetFileName.equals(other.targetFileName))
			return false;
		return true;
	}

	
	
	
}
