// Stand-in for the host platform: the current user, named by the settings, and the user's preferences.
package com.fenvoza.framework;

import com.fenvoza.framework.security.Privilege;
import com.fenvoza.host.Settings;
import com.fenvoza.platform.bl.PrivBL;

import java.util.HashMap;
import java.util.Map;

public class User {
	private static final Map<String, Privilege> PRIVILEGES = new HashMap<String, Privilege>();
	private static final Map<String, Map<String, Object>> VALUES = new HashMap<String, Map<String, Object>>();

	public static String getUserName() {
		return Settings.get("host.user", "admin");
	}

	public static String getBranchInnerCode() {
		return PrivBL.getBranchInnerCode(getUserName());
	}

	public static boolean isLogin() {
		return !getUserName().isEmpty();
	}

	public static synchronized Privilege getPrivilege() {
		return PRIVILEGES.computeIfAbsent(getUserName(), PrivBL::getUserPriv);
	}

	public static synchronized void setPrivilege(Privilege p) {
		PRIVILEGES.put(getUserName(), p);
	}

	public static synchronized Object getValue(String key) {
		return VALUES.getOrDefault(getUserName(), new HashMap<String, Object>()).get(key);
	}

	/** Stores a value for the current user, as the host's preference page does. */
	public static synchronized void setValue(String key, Object value) {
		VALUES.computeIfAbsent(getUserName(), k -> new HashMap<String, Object>()).put(key, value);
	}
}
