/*
 * Maps one row of the ZCBlock table: columnDefs lists each column with its SQL type, and every
 * accessor reads or writes the value under that exact column name through the DAO base. getL
 * serves the bigint columns, getS the varchar ones and getD the timestamps. The tests save blocks
 * with Type Html, Manual, Auto or Widget and see Status move through Draft, ToPublish, Editing and
 * Published.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * 区块表ZCBlock，主键ID
 */
public class ZCBlock extends DAO<ZCBlock> {
	/**
	 * The accessors below look values up by these exact names. CatalogID defaults to 0 and may not
	 * be null, and a block saved without a catalog, like the root block in the recommend tests, is
	 * listed under the site root; Type is the other not-null column.
	 */
	public String[] columnDefs() {
		return new String[] { "ID bigint",
				"SiteID bigint",
				"CatalogID bigint default 0 not null",
				"Name varchar",
				"Code varchar",
				"Type varchar not null",
				"Status varchar",
				"Width varchar",
				"Path varchar",
				"Content varchar",
				"TemplateContent varchar",
				"TemplateParams varchar",
				"RecommendType bigint",
				"MinWeight bigint",
				"MaxWeight bigint",
				"AddTime timestamp",
				"AddUser varchar",
				"ModifyTime timestamp",
				"ModifyUser varchar" };
	}

	public long getID() {
		return getL("ID");
	}

	public void setID(long id) {
		set("ID", id);
	}

	/**
	 * Overload for IDs that arrive as request text; the value is handed to set as given, not
	 * parsed here.
	 */
	public void setID(String id) {
		set("ID", id);
	}

	public long getSiteID() {
		return getL("SiteID");
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
	}

	public long getCatalogID() {
		return getL("CatalogID");
	}

	public void setCatalogID(long catalogID) {
		set("CatalogID", catalogID);
	}

	public String getName() {
		return getS("Name");
	}

	public void setName(String name) {
		set("Name", name);
	}

	public String getCode() {
		return getS("Code");
	}

	public void setCode(String code) {
		set("Code", code);
	}

	public String getType() {
		return getS("Type");
	}

	public void setType(String type) {
		set("Type", type);
	}

	public String getStatus() {
		return getS("Status");
	}

	public void setStatus(String status) {
		set("Status", status);
	}

	public String getWidth() {
		return getS("Width");
	}

	public void setWidth(String width) {
		set("Width", width);
	}

	public String getPath() {
		return getS("Path");
	}

	public void setPath(String path) {
		set("Path", path);
	}

	public String getContent() {
		return getS("Content");
	}

	public void setContent(String content) {
		set("Content", content);
	}

	public String getTemplateContent() {
		return getS("TemplateContent");
	}

	public void setTemplateContent(String templateContent) {
		set("TemplateContent", templateContent);
	}

	public String getTemplateParams() {
		return getS("TemplateParams");
	}

	public void setTemplateParams(String templateParams) {
		set("TemplateParams", templateParams);
	}

	/**
	 * The recommend tests show what these steer: a block with MinWeight 60 is offered for article
	 * 103 but not 102, and a root block with MaxWeight 30 hides article 103 from the selector
	 * until MaxWeight becomes 0.
	 */
	public long getRecommendType() {
		return getL("RecommendType");
	}

	public void setRecommendType(long recommendType) {
		set("RecommendType", recommendType);
	}

	public long getMinWeight() {
		return getL("MinWeight");
	}

	public void setMinWeight(long minWeight) {
		set("MinWeight", minWeight);
	}

	public long getMaxWeight() {
		return getL("MaxWeight");
	}

	public void setMaxWeight(long maxWeight) {
		set("MaxWeight", maxWeight);
	}

	public Date getAddTime() {
		return getD("AddTime");
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public String getAddUser() {
		return getS("AddUser");
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}

	public Date getModifyTime() {
		return getD("ModifyTime");
	}

	public void setModifyTime(Date modifyTime) {
		set("ModifyTime", modifyTime);
	}

	public String getModifyUser() {
		return getS("ModifyUser");
	}

	public void setModifyUser(String modifyUser) {
		set("ModifyUser", modifyUser);
	}
}
