// Stand-in for the host platform: the base of a user preference item.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractUserPreferences implements IExtendItem {
	public abstract boolean validate(String value);
}
