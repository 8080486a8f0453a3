// Stand-in for the host platform: look-up of branches.
package com.fenvoza.platform.util;

import com.fenvoza.schema.ZDBranch;

public class PlatformCache {
	public static ZDBranch getBranch(String innerCode) {
		ZDBranch branch = new ZDBranch();
		branch.setBranchInnerCode(innerCode);
		return innerCode != null && branch.fill() ? branch : null;
	}
}
