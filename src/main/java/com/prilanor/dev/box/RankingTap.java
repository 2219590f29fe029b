/*
 * Holds one ranking entry read from a JSON object. The constructor copies each JSON key into the
 * field with the same name, reading titnum and going as ints and the rest as strings, and
 * put_out_status is the only field with a setter.
 */
package com.prilanor.dev.box;

import com.prilanor.dev.handlers.JsonHandle;

import org.json.JSONObject;

public class RankingTap {
	/**
	 * id and name have no access modifier, so other classes in this package can read or replace
	 * them directly, bypassing the getters.
	 */
	String id;
	String name;
	private String joinnum;
	private String statstime;
	private String endtime;
	private String image;
	private String matchmoney;
	private String conten;
	private String put_out_status;
	private String custom;
	private int titnum;
	private int going;
	public String getId() {
		return id;
	}
	
	

	public String getName() {
		return name;
	}
	public String getJoinnum() {
		return joinnum;
	}
	public String getStatstime() {
		return statstime;
	}
	public String getEndtime() {
		return endtime;
	}

	public String getImage() {
		return image;
	}
	public String getMatchmoney() {
		return matchmoney;
	}
	public String getConten() {
		return conten;
	}
	public String getCustom() {
		return custom;
	}
	public int getTitnum() {
		return titnum;
	}
	public int getGoing() {
		return going;
	}

	public RankingTap(JSONObject json) {
		name = JsonHandle.getString(json, "name");
		id = JsonHandle.getString(json, "id");
		joinnum = JsonHandle.getString(json, "joinnum");
		statstime = JsonHandle.getString(json, "statstime");
		endtime = JsonHandle.getString(json, "endtime");
		image =  JsonHandle.getString(json, "image");
		matchmoney = JsonHandle.getString(json, "matchmoney");
		conten =  JsonHandle.getString(json, "conten");
		put_out_status =  JsonHandle.getString(json, "put_out_status");
		custom =  JsonHandle.getString(json, "custom");
		// These two counts go through getInt, so callers get numbers they can compare without
		// parsing.
		titnum =  JsonHandle.getInt(json, "titnum");
		going =  JsonHandle.getInt(json, "going");

	}



	public String getPut_out_status() {
		return put_out_status;
	}



	public void setPut_out_status(String put_out_status) {
		this.put_out_status = put_out_status;
	}

}
