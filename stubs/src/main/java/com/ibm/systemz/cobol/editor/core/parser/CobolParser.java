// Stand-in for the COBOL editor's parser type (com.ibm.systemz.cobol.editor.core.parser.CobolParser), outside code:
// what the callers ask of a parser; CobolParserImpl does the work.
package com.ibm.systemz.cobol.editor.core.parser;

import com.ibm.systemz.cobol.editor.core.parser.Ast.ASTNode;

import lpg.runtime.IPrsStream;

public interface CobolParser {

	IPrsStream getIPrsStream();

	/** The syntax tree (a CompilationUnit), or null when the source holds no program. */
	Object parser();

	/** Points the data names the tree refers to at the words that declare them. */
	void resolve(ASTNode ast, boolean includeCopybooks);
}
