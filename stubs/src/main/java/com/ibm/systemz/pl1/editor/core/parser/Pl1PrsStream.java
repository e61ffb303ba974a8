// Stand-in for the PL/I editor's token stream (com.ibm.systemz.pl1.editor.core.parser.Pl1PrsStream), outside code:
// the sectioned lpg token stream of a PL/I source, with the include sections its lexer registered by the token of
// their include directive (none here: the stand-in expands no includes).
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.parse.SectionedPrsStream;

import java.util.HashMap;
import java.util.Map;

import lpg.runtime.ILexStream;
import lpg.runtime.IToken;

public class Pl1PrsStream extends SectionedPrsStream<Object> {

	private final Map<IToken, Object> registeredSections = new HashMap<IToken, Object>();

	public Pl1PrsStream(ILexStream lexStream) {
		super(lexStream);
	}

	public Map<IToken, Object> getRegisteredSections() {
		return registeredSections;
	}
}
