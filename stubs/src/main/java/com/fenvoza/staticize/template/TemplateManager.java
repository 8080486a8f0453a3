// Stand-in for the host platform: parses template sources into template instances.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.staticize.tag.AbstractTag;
import com.fenvoza.staticize.template.TemplateInstance.Node;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateManager {
	private static final Pattern TAG = Pattern.compile(
			"<(/?)(\\w+:[\\w-]+)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");
	private static final Pattern ATTR = Pattern.compile("([^\\s=/>]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	/** Parses the source; templateDir is where relative resources would be found (not needed here). */
	public TemplateInstance findBySource(String templateDir, String source) {
		return new TemplateInstance(parse(source));
	}

	/** Registered tags become nodes with their bodies; all other markup stays text. */
	private static List<Node> parse(String source) {
		List<Node> root = new ArrayList<Node>();
		Deque<Node> open = new ArrayDeque<Node>();
		Deque<String> names = new ArrayDeque<String>();
		List<Node> current = root;
		int pos = 0;
		Matcher m = TAG.matcher(source);
		while (m.find()) {
			AbstractTag tag = find(m.group(2));
			if (tag == null) {
				continue;
			}
			current.add(new Node(source.substring(pos, m.start()), null, null));
			pos = m.end();
			if (!m.group(1).isEmpty()) {
				if (open.isEmpty() || !names.peek().equalsIgnoreCase(m.group(2))) {
					throw new IllegalArgumentException("Unexpected </" + m.group(2) + "> in template");
				}
				open.pop();
				names.pop();
				current = open.isEmpty() ? root : open.peek().body;
				continue;
			}
			Map<String, String> attributes = new LinkedHashMap<String, String>();
			Matcher a = ATTR.matcher(m.group(3));
			while (a.find()) {
				attributes.put(a.group(1), a.group(2) != null ? a.group(2) : a.group(3));
			}
			Node n = new Node(null, tag.getClass(), attributes);
			current.add(n);
			if (m.group(4).isEmpty()) {
				open.push(n);
				names.push(m.group(2));
				current = n.body;
			}
		}
		if (!open.isEmpty()) {
			throw new IllegalArgumentException("<" + names.peek() + "> is not closed in template");
		}
		current.add(new Node(source.substring(pos), null, null));
		return root;
	}

	private static AbstractTag find(String name) {
		for (AbstractTag t : AbstractExtendService.<AbstractTag>items(AbstractTag.class.getName())) {
			if (t.getExtendItemID().equalsIgnoreCase(name)) {
				return t;
			}
		}
		return null;
	}
}
