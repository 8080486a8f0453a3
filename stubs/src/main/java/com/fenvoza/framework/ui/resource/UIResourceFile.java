// Stand-in for the host platform: a file of the web application.
package com.fenvoza.framework.ui.resource;

import com.fenvoza.framework.utility.FileUtil;

public class UIResourceFile {
	private final String path;

	public UIResourceFile(String path) {
		this.path = path;
	}

	public String readText() {
		return FileUtil.readText(path);
	}
}
