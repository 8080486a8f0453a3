// Stand-in for the host platform: the host's own pages that reach the plug-in: catalog publish, page extension
// points, menus and lists of registered items, page widgets and their preview, user preferences, and a site's export,
// import and delete.
package com.fenvoza.host;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.point.AfterCatalogPublish;
import com.fenvoza.contentcore.service.PageWidgetService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.platform.AbstractUserPreferences;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.StaticizeContext;
import com.fenvoza.staticize.template.TemplateContext;

import java.io.RandomAccessFile;
import java.util.List;

@Alias("Host")
public class HostUI extends UIFacade {
	private static List<AbstractCoreDataUser> dataUsers() {
		return AbstractExtendService.items(AbstractCoreDataUser.class.getName());
	}

	private void answer(Transaction trans) {
		if (trans.commit()) {
			success("Done");
		} else {
			fail(trans.getExceptionMessage());
		}
	}

	/** CatalogID: runs the after-publish actions of the catalog for every platform. */
	@Priv
	public void publishCatalog() {
		for (IPublishPlatform pt : PublishPlatformService.getUsedPublishPlatform(0)) {
			AfterCatalogPublish.fire(CatalogUtil.getDAO($L("CatalogID")), pt);
		}
		success("Done");
	}

	/** Point, Init: runs the page's init call if named, then renders its extension point and answers the pages included. */
	@Priv
	public void page() throws Exception {
		if ($V("Init") != null) {
			Host.run($V("Init"), Request, Response);
		}
		$S("Included", ZhtmlExtendAction.run($V("Point")).getIncluded());
	}

	/** Point: the ID and Name of each item registered on an extension point, as the host's menus and lists show them. */
	@Priv
	public DataTable items() {
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "Name");
		for (IExtendItem item : AbstractExtendService.<IExtendItem>items($V("Point"))) {
			dt.insertRow(new Object[] { item.getExtendItemID(), item.getExtendItemName() });
		}
		return dt;
	}

	/** CatalogID, Published: each page widget type with its count and its widgets in the catalog of the current site. */
	@Priv
	public DataTable widgets() {
		long siteID = SiteBL.getCurrentSite(), catalogID = $L("CatalogID");
		boolean published = "Y".equals($V("Published"));
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "Count", "Widgets");
		for (IPageWidgetType type : PageWidgetService.getInstance().getAll()) {
			DataTable widgets = new DataTable();
			widgets.insertColumns("ID", "Name");
			for (IPageWidget w : type.loadWidgets(catalogID, siteID, published)) {
				widgets.insertRow(new Object[] { w.getID(), w.getName() });
			}
			dt.insertRow(new Object[] { type.getExtendItemID(), type.getCount(siteID, catalogID, published), widgets });
		}
		return dt;
	}

	/** Type, ID: the widget's HTML as the host's widget preview page shows it. */
	@Priv
	public void previewWidget() {
		TemplateContext context = new TemplateContext(new StaticizeContext());
		context.setPreview(true);
		$S("Html", PageWidgetService.getInstance().get($V("Type")).loadWidget($L("ID")).getHtml(context));
	}

	/** Name, Value: stores a user preference its item accepts. */
	@Priv
	public void setPreference() {
		AbstractUserPreferences p = AbstractExtendService.find(AbstractUserPreferences.class.getName(), $V("Name"));
		if (p != null && p.validate($V("Value"))) {
			User.setValue($V("Name"), $V("Value"));
			success("Saved");
		} else {
			fail("Invalid preference");
		}
	}

	/** SiteID, File: writes the site, its catalogs and every data user's tables to the file. */
	@Priv
	public void exportSite() throws Exception {
		long siteID = $L("SiteID");
		try (RandomAccessFile braf = new RandomAccessFile($V("File"), "rw")) {
			braf.setLength(0);
			CoreDataUserBL.writeToBraf(new Q("select * from ZCSite where ID=?", siteID).fetch(), ZCSite.class, braf);
			CoreDataUserBL.writeToBraf(new Q("select * from ZCCatalog where SiteID=?", siteID).fetch(), ZCCatalog.class, braf);
			for (AbstractCoreDataUser user : dataUsers()) {
				user.onDataExport(siteID, braf);
			}
		}
		success("Done");
	}

	/** File: imports an exported site as a new site, with new site and catalog IDs, and answers its ID. */
	@Priv
	public void importSite() throws Exception {
		Mapx<String, Mapx<String, String>> allIds = new Mapx<String, Mapx<String, String>>();
		Transaction trans = new Transaction();
		try (RandomAccessFile braf = new RandomAccessFile($V("File"), "r")) {
			for (Object[] record; (record = CoreDataUserBL.readFromBraf(braf)) != null;) {
				String table = (String) record[0];
				DataTable dt = (DataTable) record[1];
				if (table.equals("ZCSite") || table.equals("ZCCatalog")) {
					Mapx<String, String> ids = new Mapx<String, String>();
					allIds.put(table + ".ID", ids);
					long next = new Q("select coalesce(max(ID), 0) from " + table).executeInt();
					for (DataRow dr : dt) {
						ids.put(dr.getString("ID"), String.valueOf(++next));
						dr.set("ID", next);
						if (table.equals("ZCSite")) {
							dr.set("Alias", dr.getString("Alias") + next);
							$S("SiteID", next);
						} else {
							dr.set("SiteID", Long.valueOf(allIds.get("ZCSite.ID").get(dr.getString("SiteID"))));
						}
					}
					CoreDataUserBL.importDataTable(table.equals("ZCSite") ? ZCSite.class : ZCCatalog.class, dt, trans);
				} else {
					for (AbstractCoreDataUser user : dataUsers()) {
						user.onDataImport(allIds, table, dt, trans);
					}
				}
			}
		}
		answer(trans);
	}

	/** SiteID: deletes the site, its catalogs and every data user's data of it. */
	@Priv
	public void deleteSite() {
		ZCSite site = SiteUtil.getDAO($L("SiteID"));
		Transaction trans = new Transaction();
		for (AbstractCoreDataUser user : dataUsers()) {
			user.onSiteDelete(site, trans);
		}
		trans.add(new Q("delete from ZCCatalog where SiteID=?", site.getID()));
		trans.add(site, Transaction.DELETE_AND_BACKUP);
		answer(trans);
	}

	/** CatalogID: deletes the catalog and every data user's data of it. */
	@Priv
	public void deleteCatalog() {
		ZCCatalog catalog = CatalogUtil.getDAO($L("CatalogID"));
		Transaction trans = new Transaction();
		for (AbstractCoreDataUser user : dataUsers()) {
			user.onCatalogDelete(catalog, trans);
		}
		trans.add(catalog, Transaction.DELETE_AND_BACKUP);
		answer(trans);
	}
}
