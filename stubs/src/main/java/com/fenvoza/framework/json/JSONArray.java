// Stand-in for the host platform: a parsed JSON array.
package com.fenvoza.framework.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	public JSONObject getJSONObject(int index) {
		return (JSONObject) get(index);
	}
}
