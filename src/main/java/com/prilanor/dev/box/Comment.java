/*
 * Holds one comment read from a JSON object, keeping its text, timestamp, author id, name and
 * portrait as strings; getUploadTime formats the stored timestamp for display.
 */
package com.prilanor.dev.box;

import com.prilanor.dev.handlers.DateHandle;
import com.prilanor.dev.handlers.JsonHandle;

import java.util.Date;

import org.json.JSONObject;

public class Comment {

	private String	content;
	private String	time;
	private String	uid;
	private String	name;
	private String	portrait;
	
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public String getName() {
		// An empty name is shown as a fixed placeholder name instead.
		if(name.equals("")){
			return "示例学员";
		}
		return name;
	}
	public String getPortrait() {
		return portrait;
	}
	public Comment(JSONObject json) {
		content = JsonHandle.getString(json, "content");
		time = JsonHandle.getString(json, "time");
		uid = JsonHandle.getString(json, "uid");
		name = JsonHandle.getString(json, "name");
		portrait = JsonHandle.getString(json, "portrait");
	}
	
	public String getUploadTime() {
		try {
			// The stored time is read as seconds, so "1500000000" becomes 1500000000000
			// milliseconds; a non-numeric value throws and yields an empty string.
			long timestamp = Long.valueOf(time) * 1000;
			return DateHandle.getTimeString(new Date(timestamp), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return "";
		}
	}
	
}
