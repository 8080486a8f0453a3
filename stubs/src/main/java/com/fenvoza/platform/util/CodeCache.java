// Stand-in for the host platform: look-up of one code row.
package com.fenvoza.platform.util;

import com.fenvoza.schema.ZDCode;

public class CodeCache {
	public static ZDCode get(String codeType, String codeValue) {
		ZDCode code = new ZDCode();
		code.setCodeType(codeType);
		code.setCodeValue(codeValue);
		return code.fill() ? code : null;
	}
}
