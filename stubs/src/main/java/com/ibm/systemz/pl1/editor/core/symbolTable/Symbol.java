// Stand-in for the PL/I editor's symbol (com.ibm.systemz.pl1.editor.core.symbolTable.Symbol), outside code: a declared
// name (its declaration), its kind (0 a block or label, 1 and 8 data) and the structure it belongs to.
package com.ibm.systemz.pl1.editor.core.symbolTable;

public class Symbol {

	private final Object decl;
	private final int type;
	private final Symbol parent;

	public Symbol(Object decl, int type, Symbol parent) {
		this.decl = decl;
		this.type = type;
		this.parent = parent;
	}

	public Object getDecl() {
		return decl;
	}

	public int getType() {
		return type;
	}

	public Symbol getParent() {
		return parent;
	}
}
