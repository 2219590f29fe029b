/*
 * Describes one course block with an id, name and image path, filled either from a JSON object or
 * through setters. The xUtils annotations map it to table "tbl_index_block", with courseid stored
 * as the "vid" primary key column.
 */
package com.prilanor.dev.box;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.prilanor.dev.handlers.JsonHandle;

import org.json.JSONObject;

@Table(name = "tbl_index_block")
public class IndexBlockExtend {

	@Column(column = "name")
	private String name;
	@Column(column = "images")
	private String images;
	@Id(column = "vid")
	private String courseid;

	public String getCourseid() {
		return courseid;
	}

	public String getName() {
		return name;
	}

	public String getImages() {
		if(images == null || images.length() == 0 || images.contains("http://") || images.contains("https://")) return images; 
		else {
			// A leading dot is dropped and the rest appended to the host, so "./a.png" becomes the
			// host followed by "/a.png"; other relative paths go under the uploads folder.
			if (images.substring(0, 1).equals(".")) {
				return "http://www.host.example"
						+ images.substring(1, images.length());
			}else
				return "http://www.host.example/Public/Uploads/"+images; 	
		}
		
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImages(String images) {
		this.images = images;
	}

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public IndexBlockExtend() {

	}

	/**
	 * The key is chosen by which keys the object has. "vid"
	 * wins over "cid", and "cid" wins over "id".
	 */
	public IndexBlockExtend(JSONObject json) {
		String str = json.toString();
		if (json.has("vid")) {
			courseid = JsonHandle.getString(json, "vid");
		} else if (json.has("cid")) {
			courseid = JsonHandle.getString(json, "cid");
		} else
			courseid = JsonHandle.getString(json, "id");
		name = JsonHandle.getString(json, "name");
		images = JsonHandle.getString(json, "images");
	}

}
