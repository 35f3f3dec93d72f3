package com.raltaren.core.entity;

import java.io.Serializable;

/**
 * A tap area of a page, filled by Gson from the tapareas JSON. x, y, width and height arrive as
 * fractions of the page and are scaled by the parser to a 768x1024 page.
 */
public class EnTapArea implements Serializable {

	private static final long serialVersionUID = -1279305683391630818L;

	private String uniqueId;
	private String name;
	private int pageNumber;
	/**
	 * What a tap does, e.g. 1 jump to a page, 3 external URL, 5 inline video, 9 video frame,
	 * 11 image gallery, 13 social sharing, 15 audio.
	 */
	private int targetType;
	/**
	 * Target of the tap: a URL, a file name, a page number or an email address, by targetType.
	 */
	private String targetURL;
	private int integerTag;
	private double x;
	private double y;
	private double width;
	private double height;
	/**
	 * Bit set of the social sharing options; the parser splits it into the option flags below.
	 */
	private int options_flags;
	private String optionsSocialSharingTitleOrText;
	private String optionsSocialSharingURL;
	private String optionsAdditionalData;
	private String optionsString1Info;
	private String optionsString2Info;

	private boolean optionSocialSharingTwitter;
	private boolean optionSocialSharingFacebook;
	private boolean optionSocialSharingEmail;
	private boolean optionSocialSharingOthers;
	private boolean optionSocialSharingIncludeDefaultText;
	private boolean optionSocialSharingShareLink;

	/**
	 * Screen rect of the area, set by the reader for the current layout; not part of the JSON.
	 */
	private transient EnRect tapAreaRect;

	public String getUniqueId() {
		return uniqueId;
	}
	public String getName() {
		return name;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public int getTargetType() {
		return targetType;
	}
	public String getTargetURL() {
		return targetURL;
	}
	public int getIntegerTag() {
		return integerTag;
	}
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	public double getWidth() {
		return width;
	}
	public void setWidth(double width) {
		this.width = width;
	}
	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public int getOptions_flags() {
		return options_flags;
	}
	public String getOptionsSocialSharingTitleOrText() {
		return optionsSocialSharingTitleOrText;
	}
	public String getOptionsSocialSharingURL() {
		return optionsSocialSharingURL;
	}
	public String getOptionsAdditionalData() {
		return optionsAdditionalData;
	}
	public String getOptionsString1Info() {
		return optionsString1Info;
	}
	public String getOptionsString2Info() {
		return optionsString2Info;
	}
	public boolean isOptionSocialSharingTwitter() {
		return optionSocialSharingTwitter;
	}
	public void setOptionSocialSharingTwitter(boolean optionSocialSharingTwitter) {
		this.optionSocialSharingTwitter = optionSocialSharingTwitter;
	}
	public boolean isOptionSocialSharingFacebook() {
		return optionSocialSharingFacebook;
	}
	public void setOptionSocialSharingFacebook(boolean optionSocialSharingFacebook) {
		this.optionSocialSharingFacebook = optionSocialSharingFacebook;
	}
	public boolean isOptionSocialSharingEmail() {
		return optionSocialSharingEmail;
	}
	public void setOptionSocialSharingEmail(boolean optionSocialSharingEmail) {
		this.optionSocialSharingEmail = optionSocialSharingEmail;
	}
	public void setOptionSocialSharingOthers(boolean optionSocialSharingOthers) {
		this.optionSocialSharingOthers = optionSocialSharingOthers;
	}
	public void setOptionSocialSharingIncludeDefaultText(boolean optionSocialSharingIncludeDefaultText) {
		this.optionSocialSharingIncludeDefaultText = optionSocialSharingIncludeDefaultText;
	}
	public boolean isOptionSocialSharingShareLink() {
		return optionSocialSharingShareLink;
	}
	public void setOptionSocialSharingShareLink(boolean optionSocialSharingShareLink) {
		this.optionSocialSharingShareLink = optionSocialSharingShareLink;
	}
	public EnRect getTapAreaRect() {
		return tapAreaRect;
	}
	public void setTapAreaRect(EnRect tapAreaRect) {
		this.tapAreaRect = tapAreaRect;
	}

}
