// Stand-in for the host platform: its "Article" content type and the catalog type of article catalogs.
package com.fenvoza.host;

import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.data.Q;

public class ArticleType implements IContentType, ICatalogType {
	public String getExtendItemID() {
		return "Article";
	}

	public String getExtendItemName() {
		return "@{Contentcore.Article}";
	}

	/** Articles matching a "where …" part. */
	public long getCount(Q wherePart) {
		return new Q("select count(*) from ZCContent ").append(wherePart.getSQL(), wherePart.getArgs().toArray())
				.append(" and ContentTypeID=?", getExtendItemID()).executeInt();
	}

	public String getCatalogIcon() {
		return "icons/treeicon09.gif";
	}
}
