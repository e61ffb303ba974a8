/*
 * Supplies content assist for JCL by always answering with template proposals taken from a
 * template completion processor. Syntax proposals are passed through to the superclass after the
 * cursor location is recorded and traced. Each call to computeCompletionProposals compares the
 * editor's document location with the one from the previous call and flips the shared
 * showTemplates flag when they match. The template list is then narrowed to entries whose display
 * text extends the current line's text. An error message is shown whenever no proposal is left.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.templates.JclTemplateCompletionProcessor;
import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.text.ITextViewer;

public abstract  class JclHybridCompletionProcessor extends JclCompletionProcessor  {
	
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * basetype level ast
     */
    protected Object ast = null;
    /**
     * template engine
     */
	protected JclTemplateCompletionProcessor templateProcessor = null;
	
	/**
	 *offset information 
	 */
	protected int documentOffset;
	/**
	 * Cursor location of the statement most recently passed to computeSyntaxCompletionProposals;
	 * overwritten on each call.
	 */
	protected LpexDocumentLocation location;
    /**
     * Editor location of the previous computeCompletionProposals call; stays null after a call
     * from a viewer that is not an LpexTextViewer, so the next call cannot toggle.
     */
    LpexDocumentLocation lastDocumentLocation = null;
    /**
     * Shared mode flag: flipped by a repeated call at the same location, and set to true again
     * after any non-empty template result computed while it was false.
     */
    boolean showTemplates = false;
	
	/**
	 * Constructor
	 */
	public JclHybridCompletionProcessor() {
		templateProcessor = new JclTemplateCompletionProcessor();
		
	}
	
	public void init() {
		editor.getDocumentProvider().getDocument(editor.getEditorInput());
		
	
	}
	
	@Override
	protected Set filterProposals(Set proposals, String word, int offset) {
		// A null proposal set is traced as size 0.
		Trace.trace(this, FactoryPlugin.PLUGIN_ID, 2, "ENTER: filterProposals, set size in=" + ((proposals==null) ? 0 : proposals.size()) + ", word=" + word + ", offset=" + offset);
		// A null prefix becomes the empty string before it reaches the superclass filter.
		if (word == null) word = "";
		proposals = super.filterProposals(proposals, word, offset);
		Trace.trace(this, FactoryPlugin.PLUGIN_ID, 2, "EXIT: filterProposals, returning to calling filter with: " + ((proposals==null) ? 0 : proposals.size()));
		return proposals;
	}

	/**
	 * Records the cursor location of the statement and returns the syntax
	 * completion proposals computed by the superclass.
	 */
	@Override
	public List<SyntaxElement> computeSyntaxCompletionProposals (CurrentStatement stmnt) {
		
		try {

			LanguageStatement lStmnt = stmnt.getLanguageStatement();
			
			// Tokens are turned into a string only when tracing is at level 2 or higher.
			if(Trace.getTraceLevel(FactoryPlugin.PLUGIN_ID) >= 2) {
				String debugS = null;
				if(lStmnt != null && (lStmnt.getTokens() != null )) {
					debugS = lStmnt.getTokens().toString();
				}
				Trace.trace(this, FactoryPlugin.PLUGIN_ID, 2, "ENTER: computeSyntaxCompletionProposals() for statement:" + debugS);
			}
			//statement level ast
			Object currentAst = null;
			
			location = stmnt.getCursorLocation();
			
			
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace( new PrintWriter(sw) );
			// Any failure is only traced at level 1; execution still falls through to the
			// superclass call, so proposals are returned either way.
			Trace.trace(this, FactoryPlugin.PLUGIN_ID, 1, "Exception preparing for COBOL Content Assist Completion " + sw.toString());
		}

		List<SyntaxElement> returnedProposal = super.computeSyntaxCompletionProposals(stmnt);

		return returnedProposal;
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset) {
		LpexDocumentLocation newDocumentLocation = null;
		LpexView lpexView = null;
		if (viewer instanceof LpexTextViewer) {
			lpexView = ((LpexTextViewer)viewer).getLpexView();
			newDocumentLocation = lpexView.documentLocation();
		}
		// invoking content assist again at the same location toggles the template mode
		if (lastDocumentLocation!=null && newDocumentLocation!=null && lastDocumentLocation.equals(newDocumentLocation)) {
			showTemplates = !showTemplates;
		}
		lastDocumentLocation = newDocumentLocation;
		this.documentOffset = documentOffset;
		ICompletionProposal[] proposals = (ICompletionProposal[])null;
		// Both branches return template proposals; this branch returns without changing the flag
		// again.
		if (showTemplates) {
			proposals = computeTemplateProposals(viewer, documentOffset);
			checkErrorMessage(proposals);
			return proposals;
		}
		if(proposals != null){
			int length = proposals.length;
		}
		proposals = computeTemplateProposals(viewer, documentOffset);
		// A non-empty list flips a false flag to true, so the next call at the same location flips
		// it back to false.
		if(proposals != null && proposals.length > 0){
			showTemplates = !showTemplates;  
		}
		checkErrorMessage(proposals);
		return proposals;
	}

	private void checkErrorMessage(ICompletionProposal[] proposals) {
		// A null array is treated the same as an empty one.
		if (proposals==null || proposals.length==0) {
			showErrorMessage(true);
		}
		else {
			showErrorMessage(false);
		}
	}

    private ICompletionProposal[] filterTemplateProposals(ITextViewer viewer, ICompletionProposal[] proposals) {
		if (viewer==null) return proposals;
		if (!(viewer instanceof LpexTextViewer)) return proposals;
		LpexView lpexView = ((LpexTextViewer)viewer).getLpexView();
		// The filter prefix is the entire text of the current element, not just the word before
		// the cursor.
		int element = lpexView.currentElement();
		String text = lpexView.elementText(element);
		// An element with no text leaves the list unfiltered.
		if (text==null || text.length()==0) return proposals;
		// keep only the proposals that start with the text of the current element
		ArrayList<ICompletionProposal> filteredProposals = new ArrayList<ICompletionProposal>();
		String proposedString = null;
		for (int i=0;i<proposals.length;i++) {
			proposals[i].getAdditionalProposalInfo();
			proposedString = proposals[i].getDisplayString();
			// Case-insensitive prefix test that also requires the display string to be strictly
			// longer. Example: text "//sy" keeps "//SYSIN DD" but drops "//SY".
			if (text.length()<proposedString.length() && proposedString.substring(0, text.length()).equalsIgnoreCase(text)) {
				filteredProposals.add(proposals[i]);
			}
		}
		// If nothing matches, the unfiltered list is returned, so a non-empty input never yields
		// an empty result.
		if (filteredProposals.isEmpty()) return proposals;
		ICompletionProposal[] matchingProposals = new ICompletionProposal[filteredProposals.size()];
		return filteredProposals.toArray(matchingProposals);
    }

    public ICompletionProposal[] computeTemplateProposals(ITextViewer viewer, int documentOffset) {
    	return filterTemplateProposals(viewer, templateProcessor.computeLpexCompletionProposals(viewer, documentOffset));
    }

}
