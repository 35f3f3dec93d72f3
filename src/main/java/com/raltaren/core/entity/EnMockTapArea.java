/*
 * Gson wrapper that maps the object under the JSON key taparea to an EnTapArea.
 */
package com.raltaren.core.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entity use to map taparea json to object
 */
public class EnMockTapArea implements Serializable {

	private static final long serialVersionUID = 5905835075763055253L;
	@SerializedName("taparea")
	private EnTapArea taparea;
	
	public EnTapArea getTaparea() {
		return taparea;
	}
	
	public void setTaparea(EnTapArea taparea) {
		this.taparea = taparea;
	}

}
