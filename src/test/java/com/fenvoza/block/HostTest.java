package com.fenvoza.block;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the host stand-in once with the example data; calls run as the host dispatches them.
 */
public abstract class HostTest {
	@BeforeAll
	static void startHost() throws Exception {
		if (Host.start("stubs/example.sql") != null && SiteUtil.getDAO(2) == null) {
			// Data all tests read: a second site with a catalog, and the level-1 branch.
			new Q("insert into ZCSite (ID, Name, Alias, Language, OrderFlag) values (?, ?, ?, ?, ?)", 2, "Second site", "second", "en", 2).execute();
			new Q("insert into ZCCatalog (ID, SiteID, ParentID, Name, Path, InnerCode, TreeLevel, ContentType, OrderFlag, VisibleFlag)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 21, 2, 0, "Second news", "news/", "000003", 1, "Article", 1, "Y").execute();
			new Q("insert into ZDBranch values (?, ?, ?, ?)", "0001", null, "Head office", 1).execute();
		}
	}

	/** Saves a block through BlockList.save and answers its ID. */
	protected static long save(Object... nameValues) {
		Mapx<String, Object> r = call("BlockList.save", nameValues);
		return r.getLong("ID");
	}

	@AfterEach
	void restoreUser() {
		System.clearProperty("host.user");
		System.clearProperty("host.site");
	}

	/** Calls "Alias.method" or "API.id" with name/value pairs. */
	protected static Mapx<String, Object> call(String target, Object... nameValues) {
		Mapx<String, Object> params = new Mapx<String, Object>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put((String) nameValues[i], nameValues[i + 1]);
		}
		return Host.invoke(target, params);
	}

	/** The values of one column of a table, as text. */
	protected static List<String> column(DataTable dt, String column) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; dt != null && i < dt.getRowCount(); i++) {
			list.add(dt.getString(i, column));
		}
		return list;
	}

	/** The values of one column of the table a call bound, as text. */
	protected static List<String> column(Mapx<String, Object> response, String column) {
		return column((DataTable) response.get("Data"), column);
	}

	protected static void runAs(String user, String branch) {
		System.setProperty("host.user", user);
		new Q("merge into ZDUser key (UserName) values (?, ?)", user, branch).execute();
	}
}
