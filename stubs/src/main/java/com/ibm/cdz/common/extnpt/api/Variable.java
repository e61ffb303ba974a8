// Stand-in for the remote C/C++ tools' variable (com.ibm.cdz.common.extnpt.api.Variable), outside code: a
// substitution variable's name and its description.
package com.ibm.cdz.common.extnpt.api;

public class Variable {

	private final String name;
	private final String description;

	public Variable(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
