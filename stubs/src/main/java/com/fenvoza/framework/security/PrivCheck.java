// Stand-in for the host platform: privilege checks for the current user.
package com.fenvoza.framework.security;

import com.fenvoza.framework.User;
import com.fenvoza.platform.config.AdminUserName;

public class PrivCheck {
	public static boolean check(String privID) {
		return AdminUserName.getValue().equals(User.getUserName()) || User.getPrivilege().hasPriv(privID);
	}
}
