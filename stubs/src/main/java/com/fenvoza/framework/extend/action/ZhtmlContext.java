// Stand-in for the host platform: the page an extension action adds to; it keeps what was included.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.ExtendException;

import java.util.ArrayList;
import java.util.List;

public class ZhtmlContext {
	private final List<String> included = new ArrayList<String>();

	public void include(String path) throws ExtendException {
		if (path == null || path.isEmpty()) {
			throw new ExtendException("No page to include");
		}
		included.add(path);
	}

	public List<String> getIncluded() {
		return included;
	}
}
