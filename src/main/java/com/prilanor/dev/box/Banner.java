/*
 * Holds one banner entry read from a JSON object as strings. The constructor copies JSON keys into
 * fields, reading "bannertype" into type and "dumptype" into jumptype, and getImages expands
 * relative image paths.
 */
package com.prilanor.dev.box;

import com.prilanor.dev.handlers.JsonHandle;

import org.json.JSONObject;

public class Banner {

	private String title;
	private String image;
	private String value;
	private String type;
	private String jumptype;
	private String dumpid;
	
	public String getTitle() {
		return title;
	}
	/**
	 * An address containing an http or https scheme anywhere in it is returned unchanged; any
	 * other value, such as "a.png", is appended to the uploads address.
	 */
	public String getImages() {
		if (image.contains("http://") || image.contains("https://")) return image;
		else
			return "http://www.host.example/Public/Uploads/"+image;
	}
	public String getValue() {
		return value;
	}
	public String getType() {
		return type;
	}
	
	
	public Banner(JSONObject json) {
		title = JsonHandle.getString(json, "title");
		image = JsonHandle.getString(json, "images");
		value = JsonHandle.getString(json, "value");
		type = JsonHandle.getString(json, "bannertype");
		jumptype = JsonHandle.getString(json, "dumptype");
		dumpid = JsonHandle.getString(json, "dumpid");
	}
	public String getJumptype() {
		return jumptype;
	}
	public void setJumptype(String jumptype) {
		this.jumptype = jumptype;
	}
	public String getDumpid() {
		return dumpid;
	}
	public void setDumpid(String dumpid) {
		this.dumpid = dumpid;
	}
	

}
