// Stand-in for the explorer's query scope (outside code): a CICSplex by name.
package com.ibm.cics.core.model;

public class Context {

	private final String name;

	public Context(String name) {
		this.name = name;
	}

	public String getContext() {
		return name;
	}
}
