// Stand-in for the data tools' XQuery statement (outside code): a named query's text.
package com.ibm.datatools.routines.core.util;

public class XQueryStatement {

	private final String name;

	private final String text;

	public XQueryStatement(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getQueryName() {
		return name;
	}

	public String getQueryText() {
		return text;
	}
}
