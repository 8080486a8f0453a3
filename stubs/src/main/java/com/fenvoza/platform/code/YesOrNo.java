// Stand-in for the host platform: the YesOrNo code type (Y, N).
package com.fenvoza.platform.code;

import com.fenvoza.platform.FixedCodeType;

public class YesOrNo extends FixedCodeType {
	public YesOrNo() {
		super("YesOrNo", "@{Platform.YesOrNo}", false, false);
		addFixedItem("Y", "@{Common.Yes}", null);
		addFixedItem("N", "@{Common.No}", null);
	}

	public static boolean isYes(String value) {
		return "Y".equals(value);
	}
}
