// Stand-in for the host platform: the base of UI classes called as "Alias.method".
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class UIFacade {
	protected Mapx<String, Object> Request = Current.getRequest();
	protected Mapx<String, Object> Response = Current.getResponse();

	public String $V(String name) {
		return Request.getString(name);
	}

	public long $L(String name) {
		try {
			return Long.parseLong($V(name).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public void $S(String name, Object value) {
		Response.put(name, value);
	}

	public void success(String message) {
		Response.put("_Status", 1);
		Response.put("_Message", message);
	}

	public void fail(String message) {
		Response.put("_Status", 0);
		Response.put("_Message", message);
	}
}
