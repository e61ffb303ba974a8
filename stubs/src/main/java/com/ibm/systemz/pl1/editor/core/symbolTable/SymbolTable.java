// Stand-in for the PL/I editor's symbol table (com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTable), outside code:
// the names declared in a block, inside the table of its enclosing block.
package com.ibm.systemz.pl1.editor.core.symbolTable;

public interface SymbolTable {

	SymbolTable getParent();
}
