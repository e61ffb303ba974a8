// Stand-in for the PL/I editor's parse controller (com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController), outside
// code: it lexes the PL/I text it is given with the PL/I lexer into a token stream (the last good lex results). It
// builds no syntax tree (getAst is null), so no symbol table is offered.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.parse.ILexer;
import com.ibm.systemz.common.editor.parse.SectionedLexer;

import lpg.runtime.ILexStream;
import lpg.runtime.IPrsStream;
import lpg.runtime.Monitor;

import org.eclipse.core.runtime.IProgressMonitor;

public class Pl1ParseController {

	private final Lexer lexer = new Lexer();
	private Pl1PrsStream lastGoodLexResults;
	private int marginR = 73;

	/** Lexes the text of the file; the result is the last good lex results. */
	public Object parse(String contents, String fileName, IProgressMonitor monitor) {
		String text = contents.endsWith("\n") ? contents : contents + "\n"; //$NON-NLS-1$
		lexer.impl = new Pl1LexerImpl(text.toCharArray(), fileName);
		lexer.impl.setMarginR(marginR);
		Pl1PrsStream stream = new Pl1PrsStream(lexer.impl.getILexStream());
		lexer.impl.lexer((Monitor) null, stream);
		lexer.done();
		lastGoodLexResults = stream;
		return null;
	}

	private org.eclipse.core.resources.IFile resource;

	public void setParseResource(org.eclipse.core.resources.IFile file) {
		resource = file;
	}

	public void initialize(org.eclipse.core.runtime.IPath path, com.ibm.systemz.common.editor.parse.MessageHandler handler) {
	}

	/** Lexes the text as parse does; includes are not expanded. */
	public void doInitialLex(String text, boolean expandIncludes, IProgressMonitor monitor) {
		parse(text, resource == null ? null : resource.getName(), monitor);
	}

	public IPrsStream getLastGoodLexResults() {
		return lastGoodLexResults;
	}

	public ILexer getLexer() {
		return lexer;
	}

	public int getMarginR() {
		return marginR;
	}

	public Object getAst() {
		return null;
	}

	private static class Lexer extends SectionedLexer implements ILexer {
		Pl1LexerImpl impl;

		public ILexStream getILexStream() {
			return impl == null ? null : impl.getILexStream();
		}

		void done() {
			state = LEXED;
		}
	}
}
