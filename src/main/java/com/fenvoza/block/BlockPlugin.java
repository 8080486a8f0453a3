/*
 * Plugin entry point identified by "com.fenvoza.block"; start and stop contain no code, so loading
 * or unloading it runs nothing.
 */
package com.fenvoza.block;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

/**
 * 区块插件
 */
public class BlockPlugin extends AbstractPlugin {
	/**
	 * 插件标识
	 */
	public static final String ID = "com.fenvoza.block";

	public void start() throws PluginException {
	}

	public void stop() throws PluginException {

	}

}
