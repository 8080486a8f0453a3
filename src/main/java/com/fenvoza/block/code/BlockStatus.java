/*
 * Defines the fixed code list for block publishing states, registering four string codes with
 * their localized label keys, and maps a stored status to its label key; decode fills a StatusName
 * column on every row of a DataTable by passing the row's Status through getStatusName.
 */
package com.fenvoza.block.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

public class BlockStatus extends FixedCodeType {
	public static final String ID = "BlockStatus";

	public static final String DRAFT = "Draft";
	public static final String TOPUBLISH = "ToPublish";
	public static final String PUBLISHED = "Published";
	public static final String EDITING = "Editing";

	public BlockStatus() {
		super(ID, "@{Contentcore.DocumentState}", false, false);
		addFixedItem(DRAFT, "@{Contentcore.FirstDraft}", null);
		addFixedItem(TOPUBLISH, "@{Contentcore.WaitToPublish}", null);
		addFixedItem(PUBLISHED, "@{Contentcore.Published}", null);
		addFixedItem(EDITING, "@{Contentcore.EditAgain}", null);
	}

	/**
	 * Any status other than the three named ones, Draft or an unknown code alike, falls through to
	 * the first-draft label; status must not be null, since equals is called on it.
	 */
	public static String getStatusName(String status) {
		if (status.equals(TOPUBLISH)) {
			return "@{Contentcore.WaitToPublish}";
		} else if (status.equals(PUBLISHED)) {
			return "@{Contentcore.Published}";
		} else if (status.equals(EDITING)) {
			return "@{Contentcore.EditAgain}";
		} else {
			return "@{Contentcore.FirstDraft}";
		}
	}

	public static void decode(DataTable dt) {
		if (!dt.containsColumn("StatusName")) {
			dt.insertColumn("StatusName");
		}
		for (DataRow dr : dt) {
			String statusName = getStatusName(dr.getString("Status"));
			dr.set("StatusName", statusName);
		}
	}
}
