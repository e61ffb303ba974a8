// Stand-in for the PL/I editor's symbol table helpers (com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTableUtil),
// outside code: the symbol table of the block enclosing a node. The stand-in tree holds no block tables.
package com.ibm.systemz.pl1.editor.core.symbolTable;

import lpg.runtime.IAst;

public class SymbolTableUtil {

	public static SymbolTable getEnclosingSymbolTable(IAst node) {
		return null;
	}
}
