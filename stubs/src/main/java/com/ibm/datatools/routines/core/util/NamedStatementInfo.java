// Stand-in for the data tools' named statement (outside code): a statement's name and text.
package com.ibm.datatools.routines.core.util;

public class NamedStatementInfo {

	private final String name;

	private final String text;

	public NamedStatementInfo(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}
}
