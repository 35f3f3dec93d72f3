/*
 * Holds one headline's text, image references, position, tag, password and alignment, plus a flag
 * for whether its image changed. Gson field names map the JSON keys. Identity is the id alone, and
 * a headline can be serialized or cloned.
 */
package com.raltaren.core.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnHeadline implements Serializable, Cloneable {

	/**
	 * Fixed so that previously serialized headlines keep deserializing; changing it makes them
	 * unreadable.
	 */
	private static final long	serialVersionUID	= -9151628686844919334L;

	/**
	 * Object.clone copies fields shallowly. All fields here are strings, ints or a boolean, so the
	 * copy shares only immutable values.
	 */
	public EnHeadline clone() throws CloneNotSupportedException {
		return (EnHeadline)super.clone();
	}
	
	private String id = "";
	private String title = "";
	/**
	 * Gson reads and writes these fields under the snake_case names given, not under the Java
	 * names.
	 */
	@SerializedName("image_name")
	private String imageName = "";
	@SerializedName("parent_id")
	private String parentID = "";
	@SerializedName("change_ts_image")
	private String changeTSImage;
	private int position = 0;
	@SerializedName("tag_text")
	private String tagText = "";
	private String password = "";
	@SerializedName("text_alignment")
	private int textAlignment = 0;
	private String description = "";
	@SerializedName("image_url")
	private String imageUrl = "";
	// Whether the headline image has been updated
	private boolean isImageUpdated;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getTagText() {
		return tagText;
	}
	public void setTagText(String tagText) {
		this.tagText = tagText;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public int getTextAlignment() {
		return textAlignment;
	}
	public void setTextAlignment(int textAlignment) {
		this.textAlignment = textAlignment;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getChangeTSImage() {
		return changeTSImage;
	}
	public void setChangeTSImage(String changeTSImage) {
		this.changeTSImage = changeTSImage;
	}
	
	
	/**
	 * Hash and equals use only id, so headlines with the same id match even if their titles or
	 * images differ.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EnHeadline other = (EnHeadline) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Pairs are written back to back with no separator, e.g. position 2 and title Foo begin as
		// position:2title:Foo. The id, image name, image url and update flag are left out.
		StringBuilder temp = new StringBuilder();
		temp.append("position").append(":").append(this.position);
		temp.append("title").append(":").append(this.title);
		temp.append("tag_text").append(":").append(this.tagText);
		// The password is never printed: a non-empty one shows as four asterisks, and an empty or
		// null one shows as nothing.
		temp.append("password").append(":").append((this.password == null || this.password.isEmpty()) ? "" : "****");
		temp.append("parent_id").append(":").append(this.parentID);
		temp.append("text_alignment").append(":").append(this.textAlignment);
		temp.append("description").append(":").append(this.description);
		temp.append("change_ts_image").append(":").append(this.changeTSImage);
		return temp.toString();
	}
	public boolean isImageUpdated() {
		return isImageUpdated;
	}
	public void setImageUpdated(boolean isImageUpdated) {
		this.isImageUpdated = isImageUpdated;
	}
	
}
