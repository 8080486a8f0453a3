// Stand-in for the host platform: the branch (department) tree.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZDBranch extends DAO<ZDBranch> {
	public String[] columnDefs() {
		return new String[] { "BranchInnerCode varchar", "ParentInnerCode varchar", "Name varchar", "TreeLevel bigint" };
	}

	public String[] keys() {
		return new String[] { "BranchInnerCode" };
	}

	public void setBranchInnerCode(String code) {
		set("BranchInnerCode", code);
	}

	public String getBranchInnerCode() {
		return getS("BranchInnerCode");
	}

	public String getParentInnerCode() {
		return getS("ParentInnerCode");
	}

	public long getTreeLevel() {
		return getL("TreeLevel");
	}
}
