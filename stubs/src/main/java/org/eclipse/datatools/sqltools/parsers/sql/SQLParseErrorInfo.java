// Stand-in for Data Tools' SQL parser error (outside code): the message and code of an error found.
package org.eclipse.datatools.sqltools.parsers.sql;

public class SQLParseErrorInfo {

	private final String message;

	private final String code;

	public SQLParseErrorInfo(String message, String code) {
		this.message = message;
		this.code = code;
	}

	public String getParserErrorMessage() {
		return message;
	}

	public String getErrorCode() {
		return code;
	}
}
