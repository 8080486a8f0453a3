/*
 * Registers blocks as the page widget type "Block". It loads a single block by ID into a
 * BlockWidget and counts or lists blocks by catalog and publish status. It also supplies the icon
 * and the pages used to edit, add, detail-edit and preview blocks, plus the server method names
 * for delete and publish. isVisible returns false and getPrivItem returns null.
 */
package com.fenvoza.block;

import com.fenvoza.contentcore.AbstractWidgetPrivItem;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCCatalog;

import java.util.ArrayList;
import java.util.List;

public class BlockWidgetType implements IPageWidgetType {
	public static final String ID = "Block";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Block");
	}

	public IPageWidget loadWidget(long id) {
		ZCBlock block = new ZCBlock();
		block.setID(id);
		// fill loads the row for the ID set just above, so setID must come first.
		block.fill();
		return new BlockWidget(block);
	}

	/**
	 * 统计与该栏目关联的区块数
	 * @param catalogID - 栏目ID
	 * @param isPublished - 只统计已发布的
	 * @return - 区块数
	 */
	public int getCount(long siteID, long catalogID, boolean isPublished) {
		Q qb = new Q("select count(1) from ZCBlock where CatalogID=?", catalogID);
		if (isPublished) {
			// With isPublished, only rows whose Status equals "Published" are counted.
			qb.append(" and Status=?", "Published");
		}
		return qb.executeInt();
	}

	public String getIcon() {
		return "icons/icon003a1.png";
	}

	public String getEditURL() {
		return "block/blockDialog.zhtml";
	}

	public String getAddURL() {
		return "block/blockDialog.zhtml";
	}

	public String getDetailEditURL() {
		return "block/blockEditor.zhtml";
	}

	public String getPreviewURL() {
		return "block/preview";
	}

	/**
	 * 列出与该栏目关联的，所有指定状态的区块
	 * @param siteID - 站点ID
	 * @param catalogID - 栏目ID
	 * @param isPublished - 只列出已发布的
	 * @return - 区块列表
	 */
	public List<IPageWidget> loadWidgets(long catalogID, long siteID, boolean isPublished) {
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		// When the catalog exists, its own site replaces the siteID argument, so the list never
		// mixes sites.
		if(!ObjectUtil.empty(catalog)){
			siteID = catalog.getSiteID();
		}
		Q q = new Q("where SiteID=?", siteID);
		// A catalogID of 0 or below drops the catalog filter and lists every block of the site.
		if(catalogID>0){
			q.append(" and CatalogID=?", catalogID);	
		}
		if (isPublished) {
			q.append(" and Status=?", "Published");
		}
		// Highest ID first, so the list runs from the newest blocks to the oldest.
		q.append(" order by ID desc");
		DAOSet<ZCBlock> set = new ZCBlock().query(q);
		List<IPageWidget> list = new ArrayList<IPageWidget>();
		for (ZCBlock schema : set) {
			list.add(new BlockWidget(schema));
		}
		return list;
	}

	/**
	 * Names the server method the UI calls to delete blocks, and getPublishMethod below names the
	 * one for publishing.
	 */
	@Override
	public String getDeleteMethod() {
		return "BlockList.del";
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public String getPublishMethod() {
		return "BlockList.publish";
	}

	public AbstractWidgetPrivItem getPrivItem() {
		return null;
	}
}
