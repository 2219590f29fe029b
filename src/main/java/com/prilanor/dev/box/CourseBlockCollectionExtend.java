/*
 * Builds a named course collection from a JSON object, reading its id from "clid" and turning each
 * object of the "data" array into an IndexBlockExtend; the block list is empty, never null, when
 * the array is absent.
 */
package com.prilanor.dev.box;

import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseBlockCollectionExtend {
	
	private String id;
	private String name;
	private List<IndexBlockExtend> bodyList;
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<IndexBlockExtend> getBodyList() {
		return bodyList;
	}

	public CourseBlockCollectionExtend(JSONObject json) {
		id = JsonHandle.getString(json, "clid");
		name = JsonHandle.getString(json, "name");
		bodyList = new ArrayList<IndexBlockExtend>();
		// 解析列表
		JSONArray array = JsonHandle.getArray(json, "data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = JsonHandle.getJSON(array, i);
				LogUtil.e("ddsadsadsadsadsadwwwwww",array.length()+"");
				// Null entries are skipped, so the list may be shorter than the array.
				if (obj != null)
					bodyList.add(new IndexBlockExtend(obj));
			}
			LogUtil.e("ddsadsadsadsadsadwwwwww", bodyList.size()+"");
		}
	}
	//取前5个
	public List<IndexBlockExtend> getBodyListTopFour(){
		// Returns at most the first five blocks.
		return getBodyListTop(5);
	}
	/**
	 * 取指定前number个
	 * @param number 个数
	 * @return  list
	 */
	public List<IndexBlockExtend> getBodyListTop(int number){
		// With fewer than number blocks the stored list itself is returned; otherwise a new list
		// gets the first number, so 7 blocks with number 5 give a fresh list of 5, and exactly 5
		// blocks also give a copy.
		if(bodyList.size()<number){
			return bodyList;
		}else{
		List<IndexBlockExtend> blocks=new ArrayList<IndexBlockExtend>();
		for (int i = 0; i < number; i++) {
			blocks.add(bodyList.get(i));
		}
		return blocks;
		}
	}


}
