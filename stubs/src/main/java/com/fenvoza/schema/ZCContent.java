// Stand-in for the host platform: the content (article) table.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

public class ZCContent extends DAO<ZCContent> {
	public String[] columnDefs() {
		return new String[] { "ID bigint", "SiteID bigint", "CatalogID bigint", "CatalogInnerCode varchar",
				"ContentTypeID varchar", "Status bigint", "Title varchar", "TitleStyle varchar", "Author varchar",
				"Keyword varchar", "Source varchar", "Tag varchar", "Attribute bigint", "LogoFile varchar",
				"Summary varchar", "PublishDate timestamp", "RecommendBlock varchar", "Weight bigint", "TopFlag bigint",
				"OrderFlag bigint", "AddTime timestamp", "AddUser varchar", "ModifyTime timestamp", "ModifyUser varchar" };
	}

	public long getID() {
		return getL("ID");
	}

	public void setID(long id) {
		set("ID", id);
	}

	public long getSiteID() {
		return getL("SiteID");
	}

	public long getCatalogID() {
		return getL("CatalogID");
	}

	public long getStatus() {
		return getL("Status");
	}

	public String getTitle() {
		return getS("Title");
	}

	public String getTitleStyle() {
		return getS("TitleStyle");
	}

	public String getLogoFile() {
		return getS("LogoFile");
	}

	public Date getPublishDate() {
		return getD("PublishDate");
	}

	public String getRecommendBlock() {
		return getS("RecommendBlock");
	}

	public void setRecommendBlock(String recommendBlock) {
		set("RecommendBlock", recommendBlock);
	}

	public long getWeight() {
		return getL("Weight");
	}

	public void setModifyTime(Date modifyTime) {
		set("ModifyTime", modifyTime);
	}

	public void setModifyUser(String modifyUser) {
		set("ModifyUser", modifyUser);
	}
}
