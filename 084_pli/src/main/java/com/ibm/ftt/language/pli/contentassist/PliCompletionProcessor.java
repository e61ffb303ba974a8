/*
 * Computes content-assist proposals for a PL/I editor. Before it delegates to the base processor,
 * it turns the caret offset into a 1-based line and column, records the input file path and the
 * full document text, and sets the parser's code-area columns. Those columns come from the lexer
 * stream's margins, or from the parse controller when no sectioned stream is in use. The
 * constructor shares the parse controller with the engine through setParseController. The
 * position, path and text stay in fields that the protected getters expose.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.contentassist.EditorLanguageParserUpdater;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.lpex.systemz.ISystemzLpexCompletionProcessor;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedLpgLexStream;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;

public class PliCompletionProcessor extends CompletionProcessor implements ISystemzLpexCompletionProcessor {

	/**
	 * COPY_RIGHT property
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2001, 2003 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Full path of the input file, or null when there is none; like position and contents, it is
	 * only set by a computeCompletionProposals call that has a viewer, and stays null until then.
	 */
	protected String uri;

	/**
	 * 1-based line and column of the caret from the most recent request.
	 */
	protected Position position;

	/**
	 * Whole document text, captured on each request.
	 */
	protected String contents;
	
	/**
	 * Also handed to the engine when the engine is a PliCompletionEngine, so both read the same
	 * controller.
	 */
	private Pl1ParseController controller;
	
	protected Set<String> activeLanguageElements = new HashSet<String>();
	
	/**
	 * The controller goes through setParseController so the engine receives it as well.
	 */
	public PliCompletionProcessor(PliCompletionEngine engine, Pl1ParseController parseController) {
		super(engine);
		setParseController(parseController);
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer,
		int documentOffset) {
		
		// The editor's pre-parse asks with no viewer; the base processor answers it.
		if (viewer == null)
			return super.computeCompletionProposals(viewer, documentOffset);
		try {
			
			// Example: offset 105 on a line starting at offset 100 gives line index 3 and column
			// 5, so position becomes (4, 6).
			int line = viewer.getDocument().getLineOfOffset(documentOffset);
			int column = documentOffset - viewer.getDocument().getLineOffset(line);
			
			//line + 1 as the parser is 1 based, all other indices are 0 based
			getEngine().getParser().setCurrentLine(line + 1);
			position = new Position(line + 1, column + 1);
			// A missing input file leaves uri null rather than failing.
			uri = getInputFile() == null ? null : getInputFile().getFullPath().toString();
			contents = viewer.getDocument().get();
			
		} catch (BadLocationException e) {
					
			// Bad document offset, no proposals possible
			SyntaxDebugUtility.println("\nBad document offset, no proposals possible.");
			// Returns null rather than an empty array when the offset cannot be mapped to a line.
			return null;
		}
		
		// These defaults stay in force when no parse controller has been set.
		int leftMargin = 2;
		int rightMargin = 72;
	    if (controller != null) {
	       if (controller.getLexer() instanceof SectionedLexer && 
	    		   controller.getLexer().getILexStream() instanceof SectionedLpgLexStream) {
	    	   SectionedLpgLexStream stream = (SectionedLpgLexStream)controller.getLexer().getILexStream();
	    	   leftMargin = stream.getMarginL();
	    	   // The code area ends one column before the stream's right margin; a right margin of
	    	   // 73 gives an end column of 72.
	    	   rightMargin = stream.getMarginR() - 1;
	       } else {
	    	   leftMargin = 2; // default
	    	   rightMargin = controller.getMarginR() - 1;
	       
	       }
	    }
        ((PliLanguageParser)getEngine().getParser()).setStartColumnOfCodeArea(leftMargin);    
        ((PliLanguageParser)getEngine().getParser()).setEndColumnOfCodeArea(rightMargin);    
		
		// Runs only after the parser has the current line and the code-area columns, so the base
		// proposals use them.
		ICompletionProposal[] internalResults = super.computeCompletionProposals(viewer, documentOffset);
		
		return internalResults;
	}

	public void setEditor(LpexTextEditor editor) {
		
		this.editor = editor;
	}

	
	public Pl1ParseController getParseController() {
		return controller;
	}
	
	
	/**
	 * Forwarded to the engine only when it is a PliCompletionEngine; other engines never see the
	 * controller.
	 */
	public void setParseController(Pl1ParseController controller) {
		this.controller = controller;
		if (getEngine() instanceof PliCompletionEngine) {
			((PliCompletionEngine)getEngine()).setParseController(controller);
		}
	}
	


	 /*
     * This method initializes the completion processor by 
     * configuring the relationship between the completion processor, 
     * the engine and languageParserDelegate
     */
	public void init() {
		// The delegate is built from the input file and editor held at the moment of the call, so
		// a later setEditor does not reach it.
		getEngine().getParser().setLanguageParserDelegate(new EditorLanguageParserUpdater(getInputFile(), getEngine().getParser(), getEditor()));
		
	}

	protected String getUri() {
		return uri;
	}

	protected Position getPosition() {
		return position;
	}
	
	protected String getContents() {
		return contents;
	}
	
}
