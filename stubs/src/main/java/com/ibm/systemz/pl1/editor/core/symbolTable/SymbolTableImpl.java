// Stand-in for the PL/I editor's symbol table (com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTableImpl), outside
// code: the symbols of a block by name.
package com.ibm.systemz.pl1.editor.core.symbolTable;

import java.util.HashMap;
import java.util.List;

public class SymbolTableImpl implements SymbolTable {

	private final SymbolTable parent;
	private final HashMap<String, List<Symbol>> index = new HashMap<String, List<Symbol>>();

	public SymbolTableImpl(SymbolTable parent) {
		this.parent = parent;
	}

	public SymbolTable getParent() {
		return parent;
	}

	public HashMap<String, List<Symbol>> getIndex() {
		return index;
	}
}
