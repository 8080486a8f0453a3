// Stand-in for the host platform: the base of a plug-in's main class.
package com.fenvoza.framework.extend.plugin;

public abstract class AbstractPlugin {
	public abstract void start() throws PluginException;
}
