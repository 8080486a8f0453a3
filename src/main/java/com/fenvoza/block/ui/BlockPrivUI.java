/*
 * Backs the block privilege settings screen for a role, user or branch, which the Type and ID
 * request values identify. init picks the site to show and decides whether the site-level AddBlock
 * privilege is shown and checked. bindBlockList lists that site's blocks that fall within the
 * target's privileges, and bindPrivItemList lists each block privilege item for the parent list's
 * current row. save removes privilege keys for sites and blocks that no longer exist, then hands
 * the rest to PrivBL.save. Privilege IDs are fixed prefixes plus an ID, for example
 * com.fenvoza.cms.Block.34.
 */
package com.fenvoza.block.ui;

import com.fenvoza.block.service.BlockPrivService;
import com.fenvoza.block.util.BlockUtil;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.util.PlatformCache;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZDBranch;

import java.util.ArrayList;

/**
 * 区块权限设置列表
 * 
 */
@Alias("BlockPriv")
public class BlockPrivUI extends UIFacade {

	@Priv("Platform.Role||Platform.User||Platform.Branch")
	public void init() {
		final String id = $V("ID");
		final String type = $V("Type");

		final Privilege p = PrivBL.getPrivilege(type, id);
		final boolean fullPrivFlag = PrivBL.getFullPrivFlag(type, id);

		long siteID = $L("SiteID");
		// With no SiteID given, the candidates are the sites the target holds a Site privilege
		// for, or every site under full privilege, in orderflag order.
		if (!ObjectUtil.notEmpty(siteID)) {
			Q qb = new Q("select * from zcsite where 1=1 ");
			qb.append("order by orderflag");
			DataTable dt = qb.fetch();
			dt = dt.filter(new Filter<DataRow>() {
				@Override
				public boolean filter(DataRow dr) {
					if (BlockPrivService.hasPriv(p, dr.getLong("id"), "com.fenvoza.cms.Site.")) {
					} else if (fullPrivFlag) {
					} else {
						return false;
					}
					return true;
				}
			});

			// When no site is visible, SiteID 0 and an empty name are returned and the AddBlock
			// values are not set.
			if (dt.getRowCount() <= 0) {
				$S("SiteID", 0);
				$S("SiteName", "");
				return;
			}

			// The current site is chosen when it is visible; otherwise the check below falls back
			// to the first visible site.
			for (DataRow dr : dt) {
				if (dr.getLong("ID") == SiteBL.getCurrentSite()) {
					siteID = dr.getLong("ID");
					$S("SiteID", siteID);
					$S("SiteName", dr.getString("Name"));
				}
			}

			if (ObjectUtil.empty(Response.getString("SiteID"))) {
				siteID = dt.getLong(0, "ID");
				$S("SiteID", siteID);
				$S("SiteName", dt.getString(0, "Name"));
			}
		} else {
			$S("SiteID", siteID);
			$S("SiteName", SiteUtil.getName(siteID));
		}

		boolean hasSiteAddPriv = p.hasPriv("com.fenvoza.cms.Site.AddBlock." + siteID);
		if (hasSiteAddPriv) {
			$S("Checked", "checked='true'");
		} else {
			$S("Checked", "");
		}

		// The AddBlock option is shown in three cases: full privilege, a held AddBlock privilege
		// for the site, or one within the branch privilege range. For a branch target, the
		// privilege looked up by the branch inner code is checked last.
		if (fullPrivFlag || p.hasPriv("com.fenvoza.cms.Site.AddBlock." + siteID) || PrivBL.isInBranchPrivRange(type, id, "com.fenvoza.cms.Site.AddBlock." + siteID)) {
			$S("ShowSiteAddPriv", true);
		} else {
			$S("ShowSiteAddPriv", false);
			if ("B".equals(type)) {//若是分支，再按分支内部编码取得的权限判断
				ZDBranch branch = PlatformCache.getBranch(id);
				if (branch != null) {
					Privilege branchPrivilege = PrivBL.getPrivilege(type, branch.getBranchInnerCode());
					if (branchPrivilege.hasPriv("com.fenvoza.cms.Site.AddBlock." + siteID)) {
						$S("ShowSiteAddPriv", true);
					}
				}
			}
		}

	}

	@Priv("Platform.Role||Platform.User||Platform.Branch")
	public void bindBlockList(ListAction la) {
		final String id = $V("ID");
		final String type = $V("Type");
		long siteID = $L("SiteID");
		if (siteID == 0) {
			return;
		}
		// This uses PrivBL.getCurrentPrivilege, while init uses PrivBL.getPrivilege.
		final Privilege p = PrivBL.getCurrentPrivilege(type, id);
		final boolean fullPrivFlag = PrivBL.getFullPrivFlag(type, id);

		Q qb = new Q("select * from ZCBlock where SiteID=? ", siteID);
		DataTable dt = qb.fetch();
		dt.insertColumn("CatalogName");
		ZCCatalog catalog = null;
		for (int i = 0; i < dt.getRowCount(); i++) {

			DataRow dw = dt.get(i);

			// Catalog ID 0 means the site root. Rows whose catalog no longer resolves are deleted,
			// and i is stepped back so the row that moves into slot i is not skipped.
			if (dw.get("catalogID").toString().equals("0")) {
				dw.set("CatalogName", Lang.get("Contentcore.RootDirectoryOfSite"));
			} else {
				catalog = CatalogUtil.getDAO(dw.get("catalogID").toString());
				if (ObjectUtil.empty(catalog)) {
					dt.deleteRow(i);
					i--;
					continue;
				} else {
					dw.set("CatalogName", catalog.getName());
				}

			}
		}

		dt.insertColumn("Checked");
		dt.insertColumn("PrivMemo");
		dt.insertColumn("Indent");
		final String privPrefix = "com.fenvoza.cms.Block.";

		// Only blocks whose privilege the target holds, or that fall in the branch privilege
		// range, are kept.
		dt = dt.filter(new Filter<DataRow>() {
			@Override
			public boolean filter(DataRow dr) {
				String privID = privPrefix + dr.getString("ID");
				if (p.hasPriv(privID)) {
				} else if (PrivBL.isInBranchPrivRange(type, id, privID)) {
				} else {
					return false;
				}
				return true;
			}
		});
		// Kept rows are marked checked when the target holds the block privilege or has full
		// privilege.
		for (DataRow dr : dt) {
			String blockID = dr.getString("ID");
			if (p.hasPriv(privPrefix + blockID)) {
			} else if (fullPrivFlag) {
			} else {
				continue;
			}

			dr.set("Checked", "checked='true'");
			if (fullPrivFlag) {
				dr.set("Checked", "checked='true'");
			}

		}
		la.bindData(dt);
	}

	@Priv("Platform.Role||Platform.User||Platform.Branch")
	public void bindPrivItemList(ListAction la) {
		String id = $V("ID");
		String type = $V("Type");
		DataTable dt = new DataTable();
		dt.insertColumn("Item");
		dt.insertColumn("Name");
		dt.insertColumn("Checked");
		dt.insertColumn("Disabled");
		// The block ID comes from the parent list's current row. Without a parent row it is null,
		// and string concatenation then gives privilege IDs ending in ".null".
		String blockID = la.getParentCurrentDataRow() == null ? null : la.getParentCurrentDataRow().getString("ID");
		// With no ID, the call returns before binding any data.
		if (StringUtil.isNull(id)) {
			return;
		}
		Privilege p = PrivBL.getCurrentPrivilege(type, id);
		boolean fullPrivFlag = PrivBL.getFullPrivFlag(type, id);

		for (IExtendItem item : BlockPrivService.getInstance().getAll()) {
			String checked = "";
			String disabled = "";
			String privID = item.getExtendItemID() + "." + blockID;
			// Items that are neither held nor in the branch range are still listed, but unchecked
			// and disabled.
			if (p.hasPriv(privID)) {
			} else if (PrivBL.isInBranchPrivRange(type, id, privID)) {
			} else {
				dt.insertRow(new Object[] { item.getExtendItemID(), LangUtil.get(item.getExtendItemName()), checked, "disabled" });
				continue;
			}

			if (ObjectUtil.notEmpty(blockID)) {
				if (p.hasPriv(privID)) {
					checked = "checked='true'";
				} else if (fullPrivFlag) {
					checked = "checked='true'";
				}
			}
			dt.insertRow(new Object[] { item.getExtendItemID(), LangUtil.get(item.getExtendItemName()), checked, disabled });
		}
		la.bindData(dt);
	}

	@Priv("Platform.Role.SetPriv||Platform.User.SetPriv||Platform.Branch.SetPrivRange")
	public void save() {
		@SuppressWarnings("unchecked")
		Mapx<String, String> map = (Mapx<String, String>) Request.get("Data");
		// The keys are copied into a new list first, so entries can be removed from the map during
		// the loop.
		for (String key : new ArrayList<String>(map.keySet())) {
			if (key.startsWith("com.fenvoza.cms.Site.AddBlock")) {
				// The site ID is the text after the last dot. For "com.fenvoza.cms.Site.AddBlock.12"
				// it is "12". The key is dropped only if it is numeric and no site has that ID.
				String siteid = key.substring(key.lastIndexOf(".") + 1);
				if (NumberUtil.isLong(siteid) && SiteUtil.getDAO(siteid) == null) {
					map.remove(key);
				}
			} else if (key.startsWith("com.fenvoza.cms.Block.")) {//移除已经删除的区块权限
				// The part after the last dot is taken as the block ID. For
				// "com.fenvoza.cms.Block.X.34" it is "34". Keys whose block no longer exists are
				// dropped; non-numeric IDs are kept.
				String id = key.substring("com.fenvoza.cms.Block.".length());
				if (id.indexOf(".") > 0) {
					id = id.substring(id.lastIndexOf(".") + 1);
				}
				if (NumberUtil.isLong(id) && BlockUtil.getDAO(Long.parseLong(id)) == null) {
					map.remove(key);
				}
			}
		}
		// The pruned map replaces Data before PrivBL.save reads the request.
		Request.put("Data", map);
		PrivBL.save(Request, Response);
	}

}
