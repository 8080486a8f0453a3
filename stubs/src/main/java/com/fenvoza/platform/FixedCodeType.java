// Stand-in for the host platform: a code type whose items are fixed in code.
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public class FixedCodeType implements IExtendItem {
	private final String codeType;
	private final String codeName;
	private final Mapx<String, Object> items = new Mapx<String, Object>();

	public FixedCodeType(String codeType, String codeName, boolean b1, boolean b2) {
		this.codeType = codeType;
		this.codeName = codeName;
	}

	public void addFixedItem(String value, String name, Object memo) {
		items.put(value, name);
	}

	/** Code value to name, in order. */
	public Mapx<String, Object> getItems() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		map.putAll(items);
		return map;
	}

	public String getExtendItemID() {
		return codeType;
	}

	public String getExtendItemName() {
		return codeName;
	}
}
