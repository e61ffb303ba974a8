// Stand-in for the LPEX editor's CICS lexer element classes; not the LPEX product code: the classes every lexed
// element gets, the link classes, and those of comment and error elements.
package com.ibm.lpex.cics;

import com.ibm.lpex.core.LpexView;

public class CicsLexerClasses {

	final long classes, forwardLink, backwardLink, comment, error, other;

	public CicsLexerClasses(LpexView view, long classes, long forwardLink, long backwardLink, long comment, long error,
			long other) {
		this.classes = classes;
		this.forwardLink = forwardLink;
		this.backwardLink = backwardLink;
		this.comment = comment;
		this.error = error;
		this.other = other;
	}
}
