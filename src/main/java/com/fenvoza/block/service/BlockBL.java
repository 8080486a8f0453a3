/*
 * Stores and publishes blocks. save inserts or updates a ZCBlock inside the caller's transaction,
 * enforcing a code that is unique per site and resetting published blocks to Editing. For new
 * blocks it grants the creating user and that user's branch ancestors all block privileges through
 * setPriv. publish renders a block through its registered IBlockType and writes the HTML to the
 * path given by getBlockPath under the publish platform root, logging success or failure.
 */
package com.fenvoza.block.service;

import com.fenvoza.block.IBlockType;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.bl.ContentLogBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.PlatformCache;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZDBranch;
import com.fenvoza.schema.ZDPrivilege;

import java.io.File;
import java.util.Date;

public class BlockBL {
	/**
	 * Key passed to NoUtil.getMaxID to allocate new block IDs.
	 */
	public static final String BlockMaxID = "BlockID";

	/**
	 * Template given to new Manual and Auto blocks: each block row becomes a ul whose items are
	 * links built from the item's title, URL and title style.
	 */
	public static final String DEFAULT_BLOCK_TEMPLATE = "<cms:blockrow>\n <z:list>\n  <ul>\n   <cms:blockitem>\n    <z:list>\n     <li><a title=\"${BlockItem.Title}\" target=\"_blank\" href=\"${BlockItem.URL}\" style=\"${BlockItem.TitleStyle}\">${BlockItem.Title}</a></li>\n    </z:list>\n   </cms:blockitem>\n  </ul>\n </z:list>\n</cms:blockrow>";

	/**
	 * 获取区块文件名
	 */
	public static String getBlockPath(ZCBlock schema, String publishPlatformID) {
		// A path ending in "/" is a directory, and the file name becomes code plus the platform's
		// static file suffix. An unknown platform ID falls back to "pc". Example: path "/block/",
		// code "news", suffix ".shtml" gives "/block/news.shtml".
		String filePath = schema.getPath();
		if (filePath.endsWith("/")) {// 目录格式，为目录下的code.ext
			IPublishPlatform pt = PublishPlatformService.getInstance().get(publishPlatformID);
			if (pt == null) {
				pt = PublishPlatformService.getInstance().get("pc");
			}
			String suffix = pt.getStaticFileType(schema.getSiteID());
			filePath += schema.getCode() + suffix;
		}
		return FileUtil.normalizePath(filePath);
	}

	/**
	 * 发布区块
	 */
	public static boolean publish(ZCBlock schema, String templateTypeID, String publishPlatformID, boolean checkText) {
		// Any exception during rendering or writing is printed, logged as a failed publish with
		// its message, and turned into a false return.
		try {
			String siteRoot = PublishPlatformUtil.getPublishPlatformRoot(schema.getSiteID(), publishPlatformID);
			String filePath = siteRoot + getBlockPath(schema, publishPlatformID);
			// The parent directory is everything before the last '/', and it is created before
			// writing so the file can be placed there.
			String dir = filePath.substring(0, filePath.lastIndexOf("/"));
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			IBlockType blockType = BlockTypeService.getInstance().get(schema.getType());
			String html = blockType.getHtml(schema, templateTypeID, publishPlatformID, false);
			writeText(filePath, html, checkText);
			ContentLogBL.success(schema.getCatalogID(), "Block", schema.getID(), "publish", "");
		} catch (Exception e) {
			e.printStackTrace();
			ContentLogBL.fail(schema.getCatalogID(), "Block", schema.getID(), "publish", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * When checkText is set, the write is skipped if the file already holds exactly the same text.
	 */
	private static void writeText(String filePath, String text, boolean checkText) {
		String oldText;
		if (checkText) {
			oldText = FileUtil.readText(filePath);
			if (oldText != null && oldText.equals(text)) {
				return;
			}
		}
		FileUtil.writeText(filePath, text);
	}

	/**
	 * 保存区块
	 */
	public static ZCBlock save(Mapx<String, Object> map, Transaction tran) throws Exception {
		String blockID = map.getString("ID");
		ZCBlock block = new ZCBlock();
		// A non-empty ID means an update of an existing row, which is loaded first with fill().
		if (StringUtil.isNotEmpty(blockID)) {
			block.setID(blockID);
			block.fill();

			// Uniqueness is checked only when the submitted code differs from the stored one; the
			// new code must be unused within the block's site.
			if (!block.getCode().equals(map.getString("Code"))) {
				String code = map.getString("Code");
				int count = new Q("select count(*) from zcblock where code=? and siteid=?", code, block.getSiteID())
						.executeInt();
				if (count > 0) {
					throw new Exception(
							Lang.get("Contentcore.CodeIS") + code + Lang.get("Contentcore.BlockExists"));
				}
			}
			block.setValue(map);
			// Editing a block that is ToPublish or Published sends it back to Editing.
			if (StringUtil.isNotEmpty(block.getStatus())
					&& ("ToPublish".equals(block.getStatus()) || "Published".equals(block.getStatus()))) {
				block.setStatus("Editing");
			}

			block.setModifyTime(new Date());
			block.setModifyUser(User.getUserName());
			tran.update(block);
			ContentLogBL.success(block.getCatalogID(), "Block", block.getID(), "edit", block.getName());
		} else {
			// For a new block, the code must be unique within the current site. The ID is taken
			// from the BlockMaxID sequence, and the catalog ID, when given, must parse as a long
			// or Long.parseLong throws.
			String code = map.getString("Code");
			int count = new Q("select count(*) from zcblock where code=? and siteid=?", code,
					SiteBL.getCurrentSite()).executeInt();
			if (count > 0) {
				throw new Exception(Lang.get("Contentcore.CodeIS") + code + Lang.get("Contentcore.BlockExists"));
			}
			block.setID(NoUtil.getMaxID(BlockMaxID));
			block.setSiteID(SiteBL.getCurrentSite());
			String catalogID = map.getString("CatalogID");
			if (StringUtil.isNotEmpty(catalogID)) {
				block.setCatalogID(Long.parseLong(catalogID));
			}
			block.setValue(map);
			// Manual and Auto blocks get the default template, overriding any template content
			// taken from the map.
			if ("Manual".equals(block.getType()) || "Auto".equals(block.getType())) {
				block.setTemplateContent(DEFAULT_BLOCK_TEMPLATE);
			}
			block.setStatus("Draft");
			block.setAddTime(new Date());
			block.setAddUser(User.getUserName());
			tran.insert(block);
			// The creator's privileges are written in the same transaction as the insert.
			setPriv(block, User.getUserName(), tran);
			ContentLogBL.success(block.getCatalogID(), "Block", block.getID(), "add", block.getName());
		}
		return block;
	}

	/**
	 * 将该区块的权限赋予创建该区块的人
	 */
	public static void setPriv(ZCBlock block, String userName, Transaction trans) {

		if (StringUtil.isNull(userName) || ObjectUtil.empty(block)) {
			return;
		}

		// Compares the session user, not the userName argument, with the admin name.
		if (AdminUserName.getValue().equals(User.getUserName())) {
			return;
		}

		// 让该区块的创建者拥有管理该区块权限，包括用户的管理权限以及用户所属部门的管理权限
		DAOSet<ZDPrivilege> set = new DAOSet<ZDPrivilege>();
		ZDPrivilege udao = PrivBL.getDAO("U", userName);
		set.add(udao);

		// Starting from the session user's branch, each ancestor branch up to but not including
		// the level-1 branch gets the privileges. Example: a level-3 branch adds levels 3 and 2.
		ZDBranch branch = PlatformCache.getBranch(User.getBranchInnerCode());
		while (branch != null && branch.getTreeLevel() != 1) {
			ZDPrivilege bdao = PrivBL.getDAO("B", branch.getBranchInnerCode());
			set.add(bdao);
			branch = PlatformCache.getBranch(branch.getParentInnerCode());
		}

		for (ZDPrivilege dao : set) {
			Privilege p = new Privilege();

			// Grants each registered block privilege as "<itemID>.<blockID>" plus
			// "com.fenvoza.cms.Block.<blockID>"; for block 12 this includes
			// "com.fenvoza.cms.Block.Delete.12".
			for (IExtendItem item : BlockPrivService.getInstance().getAll()) {
				p.put(1,item.getExtendItemID()+"."+block.getID());
			}
			p.put(1,"com.fenvoza.cms.Block." + block.getID());

			// An existing privilege record is merged with its stored privileges and backed up
			// before the update; a missing one is inserted.
			if (dao.fill()) {
				Privilege p2 = new Privilege();
				p2.parse(dao.getPrivs());
				p.union(p2);
				dao.setModifyTime(new Date());
				dao.setModifyUser(User.getUserName());
				trans.backup(dao);
				trans.update(dao);
			} else {
				trans.insert(dao);
				dao.setAddTime(new Date());
				dao.setAddUser(User.getUserName());
			}
			dao.setPrivs(p.toString());
		}
	}
}
