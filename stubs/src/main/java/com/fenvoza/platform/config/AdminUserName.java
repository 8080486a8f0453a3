// Stand-in for the host platform: the administrator's login name, from the settings.
package com.fenvoza.platform.config;

import com.fenvoza.host.Settings;

public class AdminUserName {
	public static String getValue() {
		return Settings.get("host.admin", "admin");
	}
}
