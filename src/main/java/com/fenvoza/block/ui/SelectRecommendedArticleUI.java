/*
 * Drives a picker that shows, for one block, the catalogs and contents recommended to it. init
 * sets the special flag for the page, bindTree builds the catalog tree limited to catalogs holding
 * such content, and bindList lists one catalog's matching contents page by page. Both methods find
 * recommendations by matching ":blockID:" inside each content's RecommendBlock string, and
 * bindList also applies the block's weight bounds.
 */
package com.fenvoza.block.ui;

import com.fenvoza.block.service.BlockPrivService;
import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.code.ContentStatus;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.TreeAction;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCCatalog;

@Alias("RecommendedSelector")
public class SelectRecommendedArticleUI extends UIFacade {
	@Priv
	public void init(){
		// The special flag is set only for an Xtype of exactly "special"; any other value leaves
		// it unset.
		String xtype = $V("Xtype");
		if (StringUtil.isNotEmpty(xtype) && xtype.equals("special"))
			$S("special", true);
	}

	@Priv
	public void bindTree(TreeAction ta){
		long parentID = $L("ParentID");
		final String contentType = ta.getParam("ContentType");
		final long blockID = $L("blockID");

		// Without the recommend privilege on this block, the filter below rejects every catalog
		// and the tree is empty.
		final boolean loadRecommend = BlockPrivService.hasPriv(blockID, "com.fenvoza.cms.Block.Recommend");
		// A SiteID of 0 falls back to the current site.
		final long siteID = $L("SiteID") == 0 ? SiteBL.getCurrentSite() : $L("SiteID");
		Q qb = new Q("select ID,ParentID,ContentType,TreeLevel,Name,InnerCode,Alias,Path,OrderFlag from ZCCatalog where VisibleFlag='Y'");
		if (ObjectUtil.notEmpty(siteID))
			qb.append(" and SiteID=?", siteID);
		// With a parent given, only catalogs whose InnerCode starts with the parent's InnerCode
		// are fetched.
		if (ObjectUtil.notEmpty(parentID)) {
			String parentInnerCode = CatalogUtil.getDAO(parentID).getInnerCode();
			qb.and().likeRight("InnerCode", parentInnerCode);
		}
		qb.append(" order by OrderFlag");
		DataTable dt = qb.fetch();
		dt.insertColumn("Icon");
		// oldDt keeps the unfiltered rows, because the descendant check below must also see
		// catalogs that the filter drops.
		final DataTable oldDt = dt;
		dt = dt.filter(new Filter<DataRow>() {
			public boolean filter(DataRow dr){
				// A catalog of another content type survives this step only if a deeper catalog (a
				// longer InnerCode with this one as its prefix) has the requested type.
				if (ObjectUtil.notEmpty(contentType) && !contentType.equals(dr.getString("ContentType"))) {
					String innerCode = dr.getString("InnerCode");
					boolean flag = false;
					for (DataRow dr2 : oldDt) {
						String innerCode2 = dr2.getString("InnerCode");
						if (innerCode2.startsWith(innerCode) && innerCode2.length() > innerCode.length()
								&& contentType.equals(dr2.getString("ContentType"))) {
							flag = true;
							break;
						}
					}
					if (!flag)
						return false;
				}
				// Catalogs whose content type or catalog type cannot be resolved are dropped.
				IContentType ct = ContentTypeService.getContentType(dr.getString("ContentType"), siteID);
				if (ct == null)
					return false;
				ICatalogType cat = CatalogUtil.getCatalogType(dr.getLong("ID"));
				if (cat == null)
					return false;
				// A catalog is kept only when its content type equals the type's extend item ID
				// and it holds at least one content whose RecommendBlock contains ":blockID:";
				// with blockID 7 the pattern %:7:% matches ":7:" but not ":17:".
				if (loadRecommend && dr.getString("ContentType").equals(ct.getExtendItemID())) {
					Q wherePart = new Q("where catalogid= ? and RecommendBlock like ? ", dr.getLong("ID"), "%:" + blockID
							+ ":%");
					if (ct.getCount(wherePart) > 0) {
						return true;
					}
				}
				return false;
			}
		});
		dt.insertColumn("Link");
		// Icon and Link are filled only for rows that passed the filter.
		for (DataRow dr : dt) {
			IContentType ct = ContentTypeService.getContentType(dr.getString("ContentType"), siteID);
			dr.set("Icon", ct.getCatalogIcon());
			dr.set("Link", InternalURLUtil.getInteralURL(dr.getLong("ID")));
		}
		ta.setRootText(SiteUtil.getDAO(siteID).getName());
		ta.bindData(dt);
	}

	@Priv
	public void bindList(DataListAction dla){
		long catalogID = $L("CatalogID");
		long blockID = $L("blockID");
		// A missing or unknown block yields an empty list rather than a failure message.
		if (blockID == 0) {
			dla.bindData(new DataTable());
			return;
		}
		ZCBlock block = new ZCBlock();
		block.setID(blockID);
		if (!block.fill()) {
			dla.bindData(new DataTable());
			return;
		}

		// With no CatalogID, the catalog stored in the RecommendedSelector.LastCatalog cookie is
		// used when its value parses as a number.
		if (catalogID == 0) {
			String cookieValue = Current.getCookie("RecommendedSelector.LastCatalog");
			if (NumberUtil.isLong(cookieValue))
				catalogID = Long.parseLong(cookieValue);
		}

		ZCCatalog catalog = null;
		if (catalogID != 0)
			catalog = CatalogUtil.getDAO(catalogID);
		if (catalog == null) {
			dla.bindData(new DataTable());
			return;
		}

		// Status 30 is the same value recommend requires before a content item can be added to a
		// block.
		Q q = new Q("select * from ZCContent a where a.CatalogID=? and a.Status=? ", catalog.getID(),
				30);
		q.append(" and RecommendBlock like ?", "%:" + blockID + ":%");
		// Each bound is passed twice because a bound of 0 or less makes its clause true; e.g.
		// MinWeight 0 and MaxWeight 60 keep only weights up to 60.
		q.append(" and (?<=0 or Weight>=?) and (?<=0 or Weight<=?)", block.getMinWeight(), block.getMinWeight(),
				block.getMaxWeight(), block.getMaxWeight());
		if (StringUtil.isNotEmpty($V("Keyword"))) {
			q.append(" and a.Title like ?", "%" + $V("Keyword") + "%");
		}
		// The total is counted before any order by is appended.
		dla.setTotal(q);
		String orderType = $V("OrderType");
		// An unrecognised OrderType appends no ordering.
		if (ObjectUtil.empty(orderType) || "Default".equals(orderType)) {
			q.append(" order by a.topFlag desc,a.orderflag desc,a.id desc");
		} else if ("PublishDate".equals(orderType)) {
			q.append(" order by a.publishdate desc,a.id desc");
		} else if ("AddTime".equals(orderType)) {
			q.append(" order by a.addtime desc,a.id desc");
		}
		// After one page is fetched, each row gets a link, and status codes are decoded before
		// binding.
		DataTable dt = q.fetch(dla.getPageSize(), dla.getPageIndex());
		dt.insertColumns(new String[] { "Link" });
		for (DataRow dr : dt) {
			dr.set("Link", InternalURLUtil.getInteralURL(dr.getLong("CatalogID"), dr.getLong("ID")));
		}
		ContentStatus.decode(dt);
		dla.bindData(dt);
	}
}
