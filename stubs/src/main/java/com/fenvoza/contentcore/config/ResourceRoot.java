// Stand-in for the host platform: the folder sites are published into, from the settings.
package com.fenvoza.contentcore.config;

import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.host.Settings;

import java.io.File;

public class ResourceRoot {
	public static String getValue() {
		return FileUtil.normalizePath(new File(Settings.get("host.resourceroot", "target/wwwroot")).getAbsolutePath() + "/");
	}
}
