package com.raltaren.core.entity;

import java.io.Serializable;

/**
 * A place an issue belongs to: a point with a radius, stored per issue in the territories table.
 * Serializable because EnPublicationIssue holds a list of these.
 */
public class EnTerritory implements Serializable {

	private static final long serialVersionUID = -3417125968317462183L;

	/**
	 * Row id given by the database; 0 until read back from it.
	 */
	private int id;
	private String issueId;
	private double latitude;
	private double longitude;
	private double radius;
	private String address;
	private String title;
	private String comment;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIssueId() {
		return issueId;
	}
	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getRadius() {
		return radius;
	}
	public void setRadius(double radius) {
		this.radius = radius;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

}
