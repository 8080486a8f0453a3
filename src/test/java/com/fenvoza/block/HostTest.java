package com.fenvoza.block;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the host stand-in once with the example data; calls run as the host dispatches them.
 */
public abstract class HostTest {
	@BeforeAll
	static void startHost() throws Exception {
		Host.start("stubs/example.sql");
	}

	@AfterEach
	void restoreUser() {
		System.clearProperty("host.user");
		System.clearProperty("host.branch");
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

	protected static void runAs(String user, String branch) {
		System.setProperty("host.user", user);
		System.setProperty("host.branch", branch);
	}
}
