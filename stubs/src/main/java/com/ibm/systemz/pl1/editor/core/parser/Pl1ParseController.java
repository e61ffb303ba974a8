// Stand-in for the PL/I editor's parse controller, outside code: it keeps the file and text it is given; no PL/I
// lexer stands behind it, so an initial lex finds no includes.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.parse.MessageHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class Pl1ParseController {

	private IFile resource;
	private String contents;

	public void setParseResource(IFile file) {
		resource = file;
	}

	public void initialize(IPath path, MessageHandler handler) {
	}

	public void doInitialLex(String text, boolean expandIncludes, IProgressMonitor monitor) {
		contents = text;
	}
}
