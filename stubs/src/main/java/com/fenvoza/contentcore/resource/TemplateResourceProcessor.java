// Stand-in for the host platform: resource URLs of published HTML made relative to the site root.
package com.fenvoza.contentcore.resource;

import java.net.URI;
import java.util.regex.Matcher;

public class TemplateResourceProcessor {
	/** Resolves each relative src or href against the template's folder; one inside the site becomes "/" + its path in the site. */
	public static String dealResource(String sitePath, String templatePath, String html) {
		Matcher m = ResourceBL.RELATIVE.matcher(html);
		StringBuffer sb = new StringBuffer();
		URI base = URI.create("file://" + templatePath.replace(" ", "%20"));
		while (m.find()) {
			String resolved = base.resolve(m.group(2).replace(" ", "%20")).getPath();
			String url = resolved.startsWith(sitePath) ? "/" + resolved.substring(sitePath.length()) : m.group(2);
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + "=\"" + url + "\""));
		}
		return m.appendTail(sb).toString();
	}
}
