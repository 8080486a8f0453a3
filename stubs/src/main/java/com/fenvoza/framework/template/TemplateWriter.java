// Stand-in for the host platform: collects the text a template writes.
package com.fenvoza.framework.template;

public class TemplateWriter {
	private final StringBuilder sb = new StringBuilder();

	public TemplateWriter() {
	}

	public void append(String text) {
		sb.append(text);
	}

	public String getResult() {
		return sb.toString();
	}
}
