/*
 * Backs the screens that attach a content item to manually maintained blocks and detach it again.
 * bindList offers the site's blocks this content may be recommended to, checking those already
 * named in its RecommendBlock string. recommend and cancelRecommend edit each chosen block's JSON
 * item list and that string in the current transaction. bindRecommendBlocks lists the blocks the
 * string currently names. The string and each block's items JSON are both updated before the
 * single commit, so they change together.
 */
package com.fenvoza.block.ui;

import com.fenvoza.block.code.BlockStatus;
import com.fenvoza.block.code.RecommendType;
import com.fenvoza.block.privilege.BlockRecommendPriv;
import com.fenvoza.block.service.BlockPrivService;
import com.fenvoza.contentcore.bl.ContentWeightBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataColumn;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCContent;

import java.util.Date;
import java.util.Hashtable;

@Alias("BlockRecommend")
public class BlockRecommendUI extends UIFacade {
	@Priv
	public void bindList(DataGridAction dga){
		long id = $L("ID");
		long siteID = $L("SiteID");
		if (siteID == 0) {
			siteID = SiteBL.getCurrentSite();
		}
		// An ID of 0 means no content was given, so the grid is left unbound.
		if (id == 0) {
			return;
		}
		Q qb = new Q().select("*").from("ZCBlock").where().eq("SiteID", siteID);
		if (StringUtil.isNotEmpty($V("Keyword"))) {
			qb.and().like("Name", $V("Keyword"));
		}
		DataTable dt = qb.fetch();
		dt.insertColumn("CatalogName");

		// The content is loaded only to read its recommended blocks and its weight; if it is not
		// found, recommendBlock stays empty and no row is checked.
		ZCContent article = new ZCContent();
		article.setID(id);
		String recommendBlock = "";
		if (article.fill()) {
			recommendBlock = article.getRecommendBlock();
		}
		Hashtable<String, String> ht = new Hashtable<String, String>();
		if (StringUtil.isNotEmpty(recommendBlock)) {
			// Each comma-separated entry is wrapped in one character on each side, which substring
			// strips, e.g. ":12:" becomes "12"; the table then holds block IDs as both key and
			// value, which contains() checks.
			for (String s : recommendBlock.split(",")) {
				String str = s.substring(1, s.length() - 1);
				ht.put(str, str);
			}
		}

		dt.insertColumn("Checked");
		dt.insertColumn("PrivMemo");
		dt.insertColumn("Indent");

		// dt2 copies the column layout so that only rows passing the checks below are bound.
		DataTable dt2 = new DataTable();
		for (DataColumn dc : dt.getDataColumns()) {
			dt2.insertColumn(dc);
		}
		for (DataRow dw : dt) {
			// A row is considered only when the user holds the per-block recommend privilege built
			// from that block's ID.
			if (PrivCheck.check("com.fenvoza.cms.Block.Recommend." + dw.getString("ID"))) {

				// A block qualifies when it is Manual, sits in the site root (catalogID 0 or less)
				// or in an existing catalog whose content type is not Special, and the article
				// weight lies within MinWeight..MaxWeight, where a bound of 0 or less means no
				// limit; e.g. MinWeight 0 and MaxWeight 60 accept weight 50 but drop weight 70.
				if (dw.getString("Type").equals("Manual")
						&& (dw.getLong("catalogID") <= 0 || (!ObjectUtil.empty(CatalogUtil.getDAO(dw.getLong("catalogID")))
								&& !CatalogUtil.getDAO(dw.getLong("catalogID")).getContentType()
										.equals("Special")))
						&& ((dw.getInt("MinWeight") <= 0) || article.getWeight() >= dw.getInt("MinWeight"))
						&& ((dw.getInt("MaxWeight") <= 0) || article.getWeight() <= dw.getInt("MaxWeight"))) {
					// Catalog ID 0 gets the site-root label placeholder instead of a catalog
					// lookup.
					if (dw.get("catalogID").toString().equals("0")) {
						dw.set("CatalogName", "@{Block.InSiteRoot}");
					} else {
						dw.set("CatalogName", CatalogUtil.getDAO(dw.get("catalogID").toString()).getName());
					}
					if (ht.contains(dw.getString("ID"))) {
						dw.set("Checked", "checked");
					}
					dt2.insertRow(dw);
				}
			}
		}
		// The total is the in-memory filtered count, not the query's row count.
		dga.setTotal(dt2.getRowCount());
		dga.bindData(dt2);
	}

	@Priv
	public void recommend(){
		long id = $L("ContentID");
		String blockIDs = $V("BlockIDs");
		if (id == 0) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!content.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// only published content can be recommended
		if (content.getStatus() != 30L) {
			fail(Lang.get("Block.RecommendFailMessage"));
			return;
		}

		// A requested block is updated only if it loads, is Manual, uses the SELECTED recommend
		// type and the user has the recommend privilege; other blocks are skipped without error,
		// yet their IDs still reach the RecommendBlock update below.
		String[] ids = StringUtil.splitEx(blockIDs, ",");
		if (ids != null && ids.length > 0) {
			for (String blockid : ids) {
				ZCBlock block = new ZCBlock();
				block.setID(blockid);
				if (block.fill() && "Manual".equals(block.getType())
						&& RecommendType.SELECTED == block.getRecommendType() && BlockPrivService.hasPriv(block.getID(), BlockRecommendPriv.ID)) {
					String blockcontent = block.getContent();
					// An empty block starts from an empty items list, so the parse below always
					// finds an items key.
					if (ObjectUtil.empty(blockcontent)) {
						blockcontent = "{\"items\":[]}";
					}
					JSONObject items = (JSONObject) JSON.parse(blockcontent);
					JSONArray itemarray = items.getJSONArray("items");

					// Block content holds items as a list of one-element arrays, each wrapping an
					// item object with id, title, date, url and optional picsrc and titleStyle.
					JSONObject item = new JSONObject();
					item.put("id", content.getID());
					item.put("title", content.getTitle());
					item.put("date", DateUtil.toDateTimeString(content.getPublishDate()));
					item.put("url", InternalURLUtil.getInteralURL(content.getCatalogID(), content.getID()));
					if (StringUtil.isNotNull(content.getLogoFile())) {
						item.put("picsrc", content.getLogoFile());
					}
					if (StringUtil.isNotNull(content.getTitleStyle())) {
						item.put("titleStyle", content.getTitleStyle());
					}
					JSONArray item_array = new JSONArray();
					item_array.add(0, item);
					boolean listed = false;
					// Checks every existing entry's first object for this content ID, so
					// recommending the same content twice adds no duplicate.
					for (int i = 0; !ObjectUtil.empty(itemarray) && i < itemarray.size(); i++) {
						listed = listed || String.valueOf(content.getID()).equals(((JSONArray) itemarray.get(i)).getJSONObject(0).getString("id"));
					}

					// A missing or empty list is replaced by one holding only the new entry;
					// otherwise the entry is appended at the end, and only when it is not already
					// listed.
					if (ObjectUtil.empty(itemarray)) {
						itemarray = new JSONArray();
						itemarray.add(0, item_array);
					} else if (!listed) {
						itemarray.add(itemarray.size(), item_array);
					}
					JSONObject newitems = new JSONObject();
					newitems.put("items", itemarray);
					blockcontent = JSON.toJSONString(newitems);
					block.setContent(blockcontent);
					// Block updates join the current transaction and are written by the commit
					// below, together with the content change.
					Current.getTransaction().update(block);
				}
			}
		}

		// 更新推荐块
		String blockString = ContentWeightBL.getAddRecommendIDs(content.getRecommendBlock(), blockIDs);
		// The stored string is recomputed from the requested IDs, then the modify time and user
		// are stamped before the content joins the transaction.
		content.setRecommendBlock(blockString);
		content.setModifyTime(new Date());
		content.setModifyUser(User.getUserName());
		Current.getTransaction().update(content);
		// The result reported to the caller comes from the one commit that covers both the block
		// and the content updates.
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv
	public void cancelRecommend(){
		long id = $L("ContentID");
		String blockIDs = $V("BlockIDs");
		// Unlike recommend, an empty BlockIDs is rejected here.
		if (id == 0 || ObjectUtil.empty(blockIDs)) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!content.fill()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// Content with no recommended blocks has nothing to cancel, so success is reported without
		// touching any block.
		if (StringUtil.isEmpty(content.getRecommendBlock())) {
			success(Lang.get("Common.ExecuteSuccess"));
			return;
		}

		String[] ids = StringUtil.splitEx(blockIDs, ",");
		if (ids != null && ids.length > 0) {
			for (String blockid : ids) {
				ZCBlock block = new ZCBlock();
				block.setID(blockid);
				if (block.fill() && "Manual".equals(block.getType())
						&& RecommendType.SELECTED == block.getRecommendType() && BlockPrivService.hasPriv(block.getID(), BlockRecommendPriv.ID)) {
					String blockcontent = block.getContent();
					JSONObject items = (JSONObject) JSON.parse(blockcontent);
					if (ObjectUtil.notEmpty(items)) {
						JSONArray itemarray = items.getJSONArray("items");
						if (ObjectUtil.notEmpty(itemarray) && itemarray.size() > 0) {
							int maxindex = itemarray.size() - 1;
							// Walks backward so that remove(i) only shifts entries that were
							// already visited.
							for (int i = maxindex; i >= 0; i--) {
								JSONArray item_array = (JSONArray) itemarray.get(i);
								JSONObject item = item_array.getJSONObject(0);
								String articleid = item.getString("id");
								String title = item.getString("title");
								// Entries lacking an id or a title are left in place.
								if (!(StringUtil.isNotNull(articleid) && StringUtil.isNotNull(title))) {
									continue;
								}
								// An entry is removed only when both id and title match the
								// content, so an entry saved under an older title stays in the
								// block.
								if (articleid.equals(String.valueOf(content.getID()))
										&& title.equals(content.getTitle())) {
									itemarray.remove(i);
								}
							}
							// The block is rewritten whenever its list was non-empty, even if no
							// entry matched.
							JSONObject newitems = new JSONObject();
							newitems.put("items", itemarray);
							blockcontent = JSON.toJSONString(newitems);
							block.setContent(blockcontent);
							Current.getTransaction().update(block);
						}
					}
				}
			}
		}

		// 更新推荐块
		String blockString = ContentWeightBL.getCancelRecommendIDs(content.getRecommendBlock(), blockIDs);
		// The stored string is recomputed from all requested IDs, whether or not their blocks were
		// skipped above.
		content.setRecommendBlock(blockString);
		content.setModifyTime(new Date());
		content.setModifyUser(User.getUserName());
		Current.getTransaction().update(content);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv
	public void bindRecommendBlocks(DataGridAction dga){
		long id = $L("ContentID");
		if (id == 0) {
			return;
		}
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!content.fill())
			return;
		String blockString = content.getRecommendBlock();
		// The stored string is turned into an ID list for the IN clause; an empty result means no
		// blocks, and nothing is bound.
		String blockIDs = ContentWeightBL.getRecommendIDStr(blockString);
		if (StringUtil.isEmpty(blockIDs))
			return;
		// Only Manual blocks of the content's own site are listed, even if the string names
		// others.
		Q qb = new Q().select("*").from("ZCBlock").where("SiteID", content.getSiteID()).and().eq("Type", "Manual")
				.and().in("ID", blockIDs);
		// The total is taken from the full query, then only the requested page is fetched.
		dga.setTotal(qb);
		DataTable dt = qb.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		if (dt != null) {
			if (dt.getRowCount() > 0) {
				dt.insertColumn("CatalogName");
				for (DataRow dr : dt) {
					if (dr.get("catalogID").toString().equals("0")) {
						dr.set("CatalogName", "@{Block.InSiteRoot}");
					} else {
						dr.set("CatalogName", CatalogUtil.getDAO(dr.get("catalogID").toString()).getName());
					}
				}
			}
			BlockStatus.decode(dt);
			dga.bindData(dt);
		}
	}

}
