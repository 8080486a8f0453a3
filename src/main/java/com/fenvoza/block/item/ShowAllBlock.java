/*
 * Defines a per-user Y/N preference stored under ShowAllBlock and reads it for the current user,
 * with N as the default.
 */
package com.fenvoza.block.item;

import com.fenvoza.framework.User;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.AbstractUserPreferences;
import com.fenvoza.platform.code.YesOrNo;

public class ShowAllBlock extends AbstractUserPreferences {
	public static final String ID = "ShowAllBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Block.ShowAllBlock}";
	}
	
	public static String getValue() {
		Object userValue = User.getValue(ID);
		// Only a logged-in user with a non-empty stored value can get Y, and only when YesOrNo
		// reads that value as yes; anything else gives N.
		if (User.isLogin() && ObjectUtil.notEmpty(userValue)) {
			return YesOrNo.isYes(String.valueOf(userValue))?"Y":"N";
		}
		return "N";
	}

	public boolean validate(String value) {
		if (!"Y".equals(value) && !"N".equals(value)) {
			return false;
		}
		return true;
	}

	public String defaultValue() {
		return "N";
	}
}
