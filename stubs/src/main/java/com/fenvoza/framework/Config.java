// Stand-in for the host platform: web application paths, from the settings.
package com.fenvoza.framework;

import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.host.Settings;

import java.io.File;

public class Config {
	public static String getContextRealPath() {
		return FileUtil.normalizePath(new File(Settings.get("host.realpath", "src/main/webapp")).getAbsolutePath() + "/");
	}

	public static String getContextPath() {
		return Settings.get("host.contextpath", "/");
	}
}
