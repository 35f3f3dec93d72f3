/*
 * Serializable wrapper around one EnPageArticleStructure for Gson mapping of page article
 * structure JSON, read and replaced through its getter and setter.
 */
package com.raltaren.core.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entity use to map PageArticleStructure json to object
 */
public class EnMockPageArticleStructure implements Serializable {

	private static final long serialVersionUID = -2861525892037441221L;
	@SerializedName("")
	private EnPageArticleStructure pageArticleStructure;
	public EnPageArticleStructure getPageArticleStructure() {
		return pageArticleStructure;
	}
	public void setPageArticleStructure(EnPageArticleStructure pageArticleStructure) {
		this.pageArticleStructure = pageArticleStructure;
	}

}
