// Stand-in for the host platform: an API call's parameters; their names ignore case.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class APIRequest {
	private final Mapx<String, Object> parameters = Mapx.caseIgnore();

	public APIRequest(Map<String, Object> parameters) {
		this.parameters.putAll(parameters);
	}

	public Mapx<String, Object> getParameters() {
		return parameters;
	}
}
