// Stand-in for the host platform: a set of granted privilege IDs, written as a JSON array.
package com.fenvoza.framework.security;

import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.utility.StringUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public class Privilege {
	private final Set<String> ids = new LinkedHashSet<String>();

	/** Flag 1 grants the privilege, any other flag takes it away. */
	public void put(int flag, String privID) {
		if (flag == 1) {
			ids.add(privID);
		} else {
			ids.remove(privID);
		}
	}

	public void parse(String text) {
		if (StringUtil.isNotEmpty(text)) {
			for (Object id : (JSONArray) JSON.parse(text)) {
				ids.add(String.valueOf(id));
			}
		}
	}

	public void union(Privilege other) {
		ids.addAll(other.ids);
	}

	public boolean hasPriv(String privID) {
		return ids.contains(privID);
	}

	/** The last dotted segment of each granted ID: the object IDs the grants name. */
	public Set<String> idSet() {
		Set<String> set = new LinkedHashSet<String>();
		for (String id : ids) {
			set.add(id.substring(id.lastIndexOf('.') + 1));
		}
		return set;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(ids);
	}
}
