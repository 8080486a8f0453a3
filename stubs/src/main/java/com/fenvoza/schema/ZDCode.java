// Stand-in for the host platform: the code table (code type, value, name, memo).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZDCode extends DAO<ZDCode> {
	public String[] columnDefs() {
		return new String[] { "CodeType varchar", "CodeValue varchar", "CodeName varchar", "CodeOrder bigint", "Memo varchar" };
	}

	public String[] keys() {
		return new String[] { "CodeType", "CodeValue" };
	}

	public void setCodeType(String codeType) {
		set("CodeType", codeType);
	}

	public void setCodeValue(String codeValue) {
		set("CodeValue", codeValue);
	}

	public String getMemo() {
		return getS("Memo");
	}
}
