/*
 * Implements the cms:blockitem list tag. It takes the table at blockrow.row in the template
 * context as its data and fails with a localized error when that table is empty. When the table
 * has a LogoFile column, it copies a default picture into the site root if the picture is missing.
 * It then turns each relative logo path into an absolute URL.
 */
package com.fenvoza.block.tag;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.staticize.tag.AbstractListTag;

public class BlockItemTag extends AbstractListTag {

	@Override
	public void prepareData() throws TemplateRuntimeException,
			ExpressionException {
		item = "BlockItem";
		DataTable dt = (DataTable) context.evalExpression("${blockrow.row}");
		if (ObjectUtil.empty(dt)) { // 没有取到数据时报错
			throw new TemplateRuntimeException("<cms:blockitem>"
					+ Lang.get(context.eval("Site.Language"),
							"@{Contentcore.NotDetreMineData}"), this);
		}
		if (dt.containsColumn("LogoFile")) {
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String siteRoot = SiteUtil.getSiteRoot(context.evalLong("Site.ID"), platformID);
			String picture = siteRoot + "picture.png";
			// The default picture is copied from the web app's block styles folder only when the
			// site root for this platform lacks it.
			if(!FileUtil.exists(picture)){
				FileUtil.copy(Config.getContextRealPath()+"block/blockstyles/images/picture.png", picture);
			}
			for (DataRow dr : dt) {
				String logoFile = dr.getString("LogoFile");
				if (StringUtil.isNull(logoFile) || logoFile.contains(":/"))
					continue;
				// The query string is dropped before resolving, so a/b.png?v=2 becomes a/b.png.
				if (logoFile.indexOf("?") > -1) {
					logoFile = logoFile.substring(0, logoFile.indexOf("?"));
				}
				logoFile = ResourceBL.getAbsoluteURL(logoFile, context);
				dr.set("LogoFile", logoFile);
			}
		}
		this.data = dt;
	}

	public int getPageTotal() {
		return 0;
	}

	@Override
	public String getPrefix() {
		return "cms";
	}

	@Override
	public String getTagName() {
		return "blockitem";
	}

	@Override
	public String getDescription() {
		return "@{Contentcore.BlockItemTagDescription}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.BolckItemTagName}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.block";
	}

}
