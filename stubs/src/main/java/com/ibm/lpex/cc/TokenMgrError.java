// Stand-in for the LPEX editor's lexer error; not the LPEX product code: a lexer met a character no token starts with.
package com.ibm.lpex.cc;

public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	public TokenMgrError(String message) {
		super(message);
	}
}
