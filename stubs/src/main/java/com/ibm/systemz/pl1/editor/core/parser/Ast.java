// Stand-in for the PL/I editor's syntax tree (com.ibm.systemz.pl1.editor.core.parser.Ast), outside code: the list of
// source programs a parse gives and each program's symbol table. The stand-in controller builds none.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTable;

import java.util.ArrayList;

public class Ast {

	public static class Pl1SourceProgram {
		private final SymbolTable symbolTable;

		public Pl1SourceProgram(SymbolTable symbolTable) {
			this.symbolTable = symbolTable;
		}

		public SymbolTable getSymbolTable() {
			return symbolTable;
		}
	}

	public static class Pl1SourceProgramList extends ArrayList<Pl1SourceProgram> {
		private static final long serialVersionUID = 1L;

		public Pl1SourceProgram getPl1SourceProgramAt(int i) {
			return get(i);
		}
	}
}
