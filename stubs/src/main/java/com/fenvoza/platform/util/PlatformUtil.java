// Stand-in for the host platform: code maps of the registered fixed code types, else of the ZDCode table.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.platform.FixedCodeType;

public class PlatformUtil {
	public static Mapx<String, Object> getCodeMap(String codeType) {
		FixedCodeType t = AbstractExtendService.find(FixedCodeType.class.getName(), codeType);
		if (t != null) {
			return t.getItems();
		}
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (DataRow dr : new Q("select CodeValue,CodeName from ZDCode where CodeType=? order by CodeOrder", codeType).fetch()) {
			map.put(dr.getString("CodeValue"), dr.getString("CodeName"));
		}
		return map;
	}
}
