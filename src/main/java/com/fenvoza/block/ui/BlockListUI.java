/*
 * Serves the block-management screens under the alias BlockList. It lists blocks, fills the edit
 * dialog, saves, deletes, publishes and marks blocks for publishing, and supplies lookup tables
 * for the auto-block condition and order editors. Each action reads request values through $V or
 * $L and scopes its queries to SiteBL.getCurrentSite(). It reports back through success or fail
 * and through $S into Response. Save and delete work on Current.getTransaction() and report
 * success only once its commit returns true, while publish builds its own Transaction for the
 * status updates.
 */
package com.fenvoza.block.ui;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.code.BlockStatus;
import com.fenvoza.block.code.RecommendType;
import com.fenvoza.block.item.ShowAllBlock;
import com.fenvoza.block.service.AutoBlockUtil;
import com.fenvoza.block.service.BlockBL;
import com.fenvoza.block.service.BlockContentOperatorMapx;
import com.fenvoza.block.service.BlockContentOrderMapx;
import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.bl.ContentLogBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCCatalog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Alias("BlockList")
public class BlockListUI extends UIFacade {
	@Priv
	public void bindList(final DataListAction dla) {
		// Declared final so the anonymous comparator below can read it; it is also the value for
		// the catalog filter.
		final long catalogID = $L("CatalogID");

		Q qb = new Q().select("*").from("ZCBlock").where("SiteID", SiteBL.getCurrentSite());
		// Users without full privilege see only blocks that have a com.fenvoza.cms.Block.<id>
		// privilege, or blocks they added themselves.
		if (!PrivBL.getFullPrivFlag("U", User.getUserName())) {
			Privilege p = User.getPrivilege();
			// Each ID in the privilege's ID set that holds the matching block privilege is
			// collected. The list is joined with OR to the adduser test, so a user's own blocks
			// stay visible even when no IDs are granted.
			ArrayList<String> ids = new ArrayList<String>();
			for (String id : p.idSet()) {
				if (p.hasPriv("com.fenvoza.cms.Block." + id)) {
					ids.add(id);
				}
			}
			qb.and().braceLeft().in("id", ids).or().eq("adduser", User.getUserName()).braceRight();
		}
		// Unless this setting is "Y", the list is restricted to the requested catalog.
		if (ShowAllBlock.getValue().equals("N")) {
			qb.append(" and CatalogID = ?", catalogID);
		}
		// Type picks one tab. ADD shows the current user's blocks, and Draft also matches rows
		// with a null Status. ToPublish, Published and Editing match Status exactly, and any other
		// value adds no filter.
		if (StringUtil.isNotEmpty(dla.getParam("Type"))) {
			String type = dla.getParam("Type");
			if ("ADD".equals(type)) {
				qb.and().eq("AddUser", User.getUserName());
			} else if (type.equals("Draft")) {
				qb.and().braceLeft().eq("Status", "Draft").or().eq("Status", null).braceRight();
			} else if (type.equals("ToPublish")) {
				qb.and().eq("Status", "ToPublish");
			} else if (type.equals("Published")) {
				qb.and().eq("Status", "Published");
			} else if (type.equals("Editing")) {
				qb.and().eq("Status", "Editing");
			}
		}
		if (StringUtil.isNotEmpty($V("Keyword"))) {
			qb.and().like("Name", $V("Keyword"));
		}
		// Rows are ordered by id descending before paging, so each page holds the newest blocks
		// first.
		qb.append(" order by id desc");
		DataTable dt = qb.fetch(dla.getPageSize(), dla.getPageIndex());
		// Status is decoded before the loop below, which puts the first-draft label on rows that
		// still have no status.
		BlockStatus.decode(dt);
		dt.insertColumn("CatalogName");
		if (dt.getRowCount() > 0) {
			for (int i = 0; i < dt.getRowCount(); i++) {
				// The catalog name is shown in brackets, as "[" + name + "]". A catalog ID that
				// does not resolve gives an empty name.
				ZCCatalog catalog = CatalogUtil.getDAO(dt.getLong(i, "CatalogID"));
				if (catalog != null) {
					dt.set(i, "CatalogName", "[" + catalog.getName() + "]");
				} else {
					dt.set(i, "CatalogName", "");
				}
				if (StringUtil.isNull(dt.getString(i, "Status"))) {
					dt.set(i, "Status", Lang.get("Contentcore.FirstDraft"));
				}
			}
		}
		// Only the rows of the fetched page are reordered. Rows of the requested catalog move
		// ahead of the others, and two rows on the same side compare equal. Example with catalogID
		// 5: rows with CatalogID 7, 5 and 9 put the 5 row first.
		dt.sort(new Comparator<DataRow>() {
			// 排到前面 返回值<0
			// 排到后面 返回值>0
			@Override
			public int compare(DataRow dr1, DataRow dr2) {
				long id1 = dr1.getLong("CatalogID");
				long id2 = dr2.getLong("CatalogID");
				if (id1 == catalogID && id2 != catalogID) {
					return -1;
				}
				if (id1 != catalogID && id2 == catalogID) {
					return 1;
				}
				return 0;
			}
		});
		// The total is counted from the same query with all its filters, so it covers every page,
		// not just this one.
		dla.setTotal(qb);
		dla.bindData(dt);
	}

	@Priv
	public void initDialog() {
		// An ID of 0 means a new block, which only gets the default include/ path. PreviewPath is
		// set whether or not data is loaded.
		long id = $L("ID");
		String notLoadData = $V("NotLoadData");
		if (StringUtil.isEmpty(notLoadData)) {
			if (id != 0) {
				// The block is filled by both ID and current site.
				ZCBlock block = new ZCBlock();
				block.setID(id);
				block.setSiteID(SiteBL.getCurrentSite());

				block.fill();
				String content = block.getContent();

				if(StringUtil.isNotEmpty(content)){
					// The & is escaped once before the content goes to the dialog, so an existing
					// entity such as &lt; is sent as &amp;lt;.
					block.setContent(StringUtil.replaceEx(content,"&","&amp;"));
				}

				// All block fields go into Response first. The RecommendType default below then
				// overwrites an empty value for Manual blocks.
				Response.putAll(block.toMapx());
				if ("Manual".equals(block.getType())) {
					if (ObjectUtil.empty(block.getRecommendType())) {
						// A Manual block with no RecommendType defaults to ToSelect in the response.
						$S("RecommendType", RecommendType.TOSELECT);
					}
				}
			} else {
				$S("Path", "include/");
			}
		}
		$S("PreviewPath", Config.getContextPath() + "preview/" + SiteUtil.getPath(SiteBL.getCurrentSite()) + "/");
	}

	@Priv
	@Verify(ignoreAll = true)
	public void save() {
		Transaction tran = Current.getTransaction();
		ZCBlock block = null;
		try {
			// BlockBL.save builds the block from the request and adds its work to the shared
			// transaction. Any exception ends the call with its message, before any commit.
			block = BlockBL.save(Request, tran);
			block.setSiteID(SiteBL.getCurrentSite());
			$S("ID", block.getID());
		} catch (Exception e) {
			fail(e.getMessage());
			return;
		}
		if (tran.commit()) {
			success(Lang.get("Menu.Success"));
			// After a commit, users other than the configured admin name get their privilege
			// reloaded, with the BranchPriv cache cleared before the reload. The reloaded
			// privilege is returned as JSON under Privs.
			if (!AdminUserName.getValue().equals(User.getUserName())) {// 如果不是管理员用户
				CacheManager.removeType("Platform", "BranchPriv");
				User.setPrivilege(PrivBL.getUserPriv(User.getUserName()));
				String priv = User.getPrivilege().toString();
				$S("Privs", JSON.parse(priv));
			}
		} else {
			fail(Lang.get("Common.ExecuteFailed") + "：" + Current.getTransaction().getExceptionMessage());
		}
	}

	@Priv
	public void del() {
		String blockIDs = $V("BlockIDs");
		// If BlockIDs fails StringUtil.checkID, the call returns without any success or fail
		// message.
		if (!StringUtil.checkID(blockIDs)) {
			return;
		}
		// Only blocks of the current site match, so IDs that belong to another site are ignored.
		DAOSet<ZCBlock> blockSet = new ZCBlock().query(new Q().where().in("ID", blockIDs).and().eq("siteID", SiteBL.getCurrentSite()));
		if (blockSet == null) {
			return;
		}
		// The deletion with backup is queued on the shared transaction. The resource-relation
		// removals below join the same transaction, so one commit covers both.
		Current.getTransaction().add(blockSet, Transaction.DELETE_AND_BACKUP);
		// 手动区块还需删除其资源关联
		if (blockSet != null && blockSet.size() > 0) {
			for (ZCBlock block : blockSet) {
				if (block.getType().equals("Manual")) {
					// 如果有关联则删除所有资源关联
					ResourceRelaBL.delAllRelationship(block.getID(), "block", Current.getTransaction());
				}
			}
		}

		// Each block gets a content-log entry for the outcome, whether success or failure.
		if (Current.getTransaction().commit()) {
			for (ZCBlock block : blockSet) {
				ContentLogBL.success(block.getCatalogID(), "Block", block.getID(), "del", block.getName() + Lang.get("Common.DeleteSuccess"));
			}
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			for (ZCBlock block : blockSet) {
				ContentLogBL.fail(block.getCatalogID(), "Block", block.getID(), "del", block.getName() + Lang.get("Common.DeleteFailed"));
			}
			fail(Lang.get("Common.DeleteFailed"));
		}
	}

	@Priv
	public void publish() {
		String blockIDs = $V("BlockIDs");
		long siteID = SiteBL.getCurrentSite();
		// Each selected block is published once per publish platform in use on the site, and then
		// its status is queued as Published.
		List<IPublishPlatform> pts = PublishPlatformService.getUsedPublishPlatform(siteID);
		DAOSet<ZCBlock> blocks = new ZCBlock().query(new Q().where().in("ID", blockIDs).and().eq("siteID", siteID));
		Transaction trans = new Transaction();
		for (ZCBlock block : blocks) {
			for (IPublishPlatform pt : pts) {
				BlockBL.publish(block, "Block", pt.getExtendItemID(), false);
			}
			block.setStatus("Published");
			trans.add(block, Transaction.UPDATE);
		}
		// Because || short-circuits, the status commit is skipped when Errorx already holds an
		// error. The failure message includes Errorx.printString().
		if (Errorx.hasError() || !trans.commit()) {
			fail(Lang.get("Contentcore.PublishFailure") + "：" + Errorx.printString());
		} else {
			success(Lang.get("Contentcore.PublishSuccess"));
		}
	}

	@Priv
	public void toPublish() {
		String blockIDs = $V("BlockIDs");
		// A single UPDATE sets ToPublish for the listed IDs in the current site. Success is
		// reported only when at least one row changed.
		Q q = new Q().update("ZCBlock").set("Status", "ToPublish").where().in("ID", blockIDs).and().eq("siteID", SiteBL.getCurrentSite());
		if (q.execute() > 0) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	/**
	 * 得到所有内容模型
	 * 
	 * @return
	 */
	@Priv
	public DataTable getContentType() {
		List<IContentType> cts = ContentTypeService.getAllContentType();
		// Each content type's extend-item ID is mapped to its name. A repeated ID keeps the last
		// name put.
		Mapx<String, String> map = new Mapx<String, String>();
		for (IContentType ct : cts) {
			map.put(ct.getExtendItemID(), ct.getExtendItemName());
		}
		return map.toDataTable();
	}

	/**
	 * 初始化区块中数据作为条件的选项
	 * 
	 */
	@Priv
	public void initAutoBlockCondition() {
		long blockID = $L("ID");
		String contentType = $V("ContentType");
		if (blockID != 0) {
			ZCBlock block = new ZCBlock();
			block.setID(blockID);
			if (block.fill()) {
				String ownContentType = AutoBlockUtil.getContentType(block.getContent());
				// The stored conditions are used in two cases: the requested ContentType equals
				// the block's own type, or no type is requested and the block has one. Otherwise
				// the defaults below are built from empty content for the current site.
				if ((StringUtil.isNotNull(contentType) && contentType.equals(ownContentType)) || StringUtil.isNull(contentType) && StringUtil.isNotNull(ownContentType)) {
					// The stored block's own SiteID is used here, not the current site.
					Response.putAll(AutoBlockUtil.getCondition(block.getContent(), block.getSiteID()));
					$S("AllCondition", AutoBlockUtil.getAllCondition(block.getContent(), block.getSiteID()));
					return;
				}

			}
		}
		Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
		$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));

	}

	/**
	 * 初始化区块查询条件
	 * 
	 * @return
	 */
	@Priv
	public DataTable getConditionColumns() {
		long blockID = $L("ID");
		String contentType = $V("ContentType");
		// When the stored block's content yields a content type, the columns are returned at this
		// point, without the null and size check made below.
		if (blockID != 0) {
			if (StringUtil.isNull(contentType)) {
				ZCBlock block = new ZCBlock();
				block.setID(blockID);
				if (block.fill()) {
					if (StringUtil.isNull(contentType)) {
						contentType = AutoBlockUtil.getContentType(block.getContent());
					}
					if (StringUtil.isNotNull(contentType)) {
						Mapx<String, Object> mapx = AutoBlockUtil.getConditionColumns();
						return mapx.toDataTable();
					}
				}
			}
		}

		if (StringUtil.isNull(contentType)) {
			contentType = "Article";
		}
		Mapx<String, Object> mapx = AutoBlockUtil.getConditionColumns();
		if (mapx != null && mapx.size() > 0) {
			return mapx.toDataTable();
		} else {
			return new DataTable();
		}
	}

	/**
	 * 初始化区块排序条件
	 * 
	 * @return
	 */
	@Priv
	public DataTable getOrderConditionColumns() {
		long blockID = $L("ID");
		String contentType = $V("ContetnType");
		if (blockID != 0) {
			ZCBlock block = new ZCBlock();
			block.setID(blockID);
			if (block.fill() && StringUtil.isNotNull(block.getContent())) {
				// The stored content is parsed as a JSON object, and its contenttype key gives the
				// type when none was requested.
				JSONObject obj = (JSONObject) JSON.parse(block.getContent());
				if (StringUtil.isNull(contentType)) {
					contentType = (String) obj.get("contenttype");
				}
				if (StringUtil.isNotNull(contentType)) {
					Mapx<String, Object> mapx = AutoBlockUtil.getOrderColumns();
					return mapx.toDataTable();
				}
			}
		}
		if (StringUtil.isNull(contentType)) {
			contentType = "Article";
		}
		Mapx<String, Object> mapx = AutoBlockUtil.getOrderColumns();
		if (mapx != null && mapx.size() > 0) {
			return mapx.toDataTable();
		} else {
			return new DataTable();
		}
	}

	/**
	 * 得到区块内容所有运算符
	 * 
	 * @return
	 */
	@Priv
	public DataTable getGroupOperator() {
		// The operator table comes straight from BlockContentOperatorMapx.
		return BlockContentOperatorMapx.getOperatorMapx().toDataTable();
	}

	/**
	 * 得到所有排序类型
	 * 
	 * @return
	 */
	@Priv
	public DataTable getOrderType() {
		return BlockContentOrderMapx.getOrderTypeMapx().toDataTable();
	}
	
	@Priv
	public DataTable getBlockTypes(){
		// An ID/Name table is built with one row per registered block type, in the order getAll
		// returns them.
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		for(IBlockType blockType : BlockTypeService.getInstance().getAll()){
			dt.insertRow(new Object[]{blockType.getExtendItemID() , blockType.getExtendItemName()});
		}
		
		return dt;
		
	}

}
