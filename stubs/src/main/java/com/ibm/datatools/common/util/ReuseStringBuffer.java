// Stand-in for the data tools' reusable string buffer (outside code): a buffer and its text.
package com.ibm.datatools.common.util;

public class ReuseStringBuffer {

	private final StringBuilder sb;

	private ReuseStringBuffer(int size) {
		sb = new StringBuilder(size);
	}

	public static ReuseStringBuffer getBuffer(int size) {
		return new ReuseStringBuffer(size);
	}

	public ReuseStringBuffer append(String text) {
		sb.append(text);
		return this;
	}

	public ReuseStringBuffer append(char c) {
		sb.append(c);
		return this;
	}

	public static String toString(ReuseStringBuffer buffer) {
		return buffer.sb.toString();
	}
}
