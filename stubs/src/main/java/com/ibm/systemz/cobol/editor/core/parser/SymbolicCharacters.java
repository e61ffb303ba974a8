// Stand-in for the COBOL editor's symbolic characters table (com.ibm.systemz.cobol.editor.core.parser.SymbolicCharacters),
// outside code: the names a program declares in its SYMBOLIC CHARACTERS clause.
package com.ibm.systemz.cobol.editor.core.parser;

import java.util.HashSet;
import java.util.Set;

public class SymbolicCharacters {

	private final Set<String> names = new HashSet<String>();

	void add(String name) {
		names.add(name.toUpperCase());
	}

	public boolean containsName(String name) {
		return names.contains(name);
	}
}
