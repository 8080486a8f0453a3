/*
 * Defines the fixed code list for recommendation types, registered under the string forms "1" and
 * "2" of two int constants, and turns the integer in a DataTable's RecommendType column into a
 * label key in RecommendTypeName.
 */
package com.fenvoza.block.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

public class RecommendType extends FixedCodeType {
	public static final String ID = "RecommendType";
	
	public static final int TOSELECT = 1;
	public static final int SELECTED = 2;
	
	public RecommendType() {
		super(ID, "@{Block.Code.RecommendType}", false, false);
		addFixedItem(String.valueOf(TOSELECT), "@{Block.Code.RecommendType.ToSelect}", null);
		addFixedItem(String.valueOf(SELECTED), "@{Block.Code.RecommendType.Selected}", null);
	}

	public static String getStatusName(int status) {
		switch (status) {
		case TOSELECT:
			return "@{Block.Code.RecommendType.ToSelect}";
		case SELECTED:
			return "@{Block.Code.RecommendType.Selected}";

		default:
			// Any value other than 1 or 2 yields null, so decode writes null into
			// RecommendTypeName for such rows.
			return null;
		}
	}

	public static void decode(DataTable dt) {
		if(!dt.containsColumn("RecommendTypeName"))
		dt.insertColumn("RecommendTypeName");
		for (DataRow dr : dt) {
			String recommendTypeName = getStatusName(dr.getInt("RecommendType"));
			dr.set("RecommendTypeName", recommendTypeName);
		}
	}
}
