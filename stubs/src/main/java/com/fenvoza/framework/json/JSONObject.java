// Stand-in for the host platform: a parsed JSON object, key order kept.
package com.fenvoza.framework.json;

import com.fenvoza.framework.collection.Mapx;

public class JSONObject extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;

	public JSONArray getJSONArray(String key) {
		return (JSONArray) get(key);
	}
}
