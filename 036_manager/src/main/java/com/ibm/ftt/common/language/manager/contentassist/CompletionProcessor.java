package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContentAssistProcessor;
import com.ibm.lpex.alef.contentassist.IContextInformation;
import com.ibm.lpex.alef.contentassist.IContextInformationValidator;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * Base content assist processor for the LPEX editor. Subclasses supply the editor, the URI, the
 * position and the contents that the completion engine works on.
 */
public abstract class CompletionProcessor implements IContentAssistProcessor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  "
			+ //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * LPEX Editor instance
	 */
	protected LpexTextEditor editor = null;

	/**
	 * Code AssistEngine instance
	 */
	protected CompletionEngine engine;

	/**
	 * Refreshed from the file's parse properties on every proposal request. While it is true,
	 * engine results are dropped and only the busy item is shown.
	 */
	private boolean parseInProgress = false;

	/**
	 * Constructor of class CompletionProcessor
	 */
	public CompletionProcessor(CompletionEngine ce) {
		this.engine = ce;
	}

	/**
	 * Get the Lpex Editor
	 * @return the Lpex Editor
	 */
	public LpexTextEditor getEditor() {
		return editor;
	}

	/**
	 * Set the current LpexTextEditor
	 * @param editor
	 */
	public abstract void setEditor(LpexTextEditor editor);

	/**
	 * Intialize this instance after it has been constructed.
	 */
	public abstract void init();

	protected abstract String getUri();

	protected abstract Position getPosition();

	protected abstract String getContents();

	/**
	 * @return Returns the engine.
	 */
	public CompletionEngine getEngine() {
		return engine;
	}

	/**
	 * This method retrieves the IFile instance from the current editor
	 * @return the retrieved IFile instance or null if not an IFile
	 */
	public IFile getInputFile() {

		// Throws if called before an editor has been set, because editor starts out null.
		IEditorInput ei = editor.getEditorInput();
		if (!(ei instanceof IFileEditorInput)) {
			SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile."); //$NON-NLS-1$
			return null;
		}

		IFile ifile = ((IFileEditorInput) ei).getFile();
		// A file editor input can still return no file, so callers must check for null on both
		// paths.
		if (ifile == null) {
			SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile."); //$NON-NLS-1$
		}
		return ifile;
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#computeCompletionProposals(org.eclipse.jface.text.ITextViewer, int)
	 */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset) {
		// get the file for checking file properties
		IFile file = getInputFile();
		FileParseProperties props = null;
		// do the props if possible
		if (file == null) {
			SyntaxDebugUtility.println("\nContent Assist is not available when file is not an IFile"); //$NON-NLS-1$
			showErrorMessage(true);
			return null;
		} else {
			props = new FileParseProperties(file);
			// Must be read before the engine runs, because it decides below whether engine results
			// are used at all.
			parseInProgress = props.getParsing();
		}

		// The special offset -14 resets the list of refreshed files
		if (documentOffset == -14) {
			// Runs before the viewer null check, so a reset with offset -14 still happens even
			// when no proposals can be shown.
			props.setRefreshedFiles(null);
		}

		if (viewer == null) {
			return null;
		}

		CompletionItem[] completionItems = null;
		try {
			// Only Error is caught here. A RuntimeException from the engine or from the abstract
			// getters reaches the caller.
			completionItems = engine.computeCompletionItems(getUri(), getPosition(), getContents());
		} catch (Error err) {
			showErrorMessage(true);
			return null;
		}

		// Ensure that proposals are in sorted order
		Set<PossibleProposal> possibleProposals = new TreeSet<PossibleProposal>();
		// A TreeSet drops items that compare equal, meaning the same type and the same decorated
		// string ignoring case. So duplicates collapse into one entry.
		if (!parseInProgress && completionItems != null) {
			for (CompletionItem completionItemToAdd : completionItems) {
				possibleProposals.add(new PossibleProposal(completionItemToAdd));
			}
		}

		// If parse is in progress or the preParse is running 
		// then add an item to the completion results to indicate to the 
		// user that the corpus is still being parsed and that 
		// the results may be inaccurate.
		if (parseInProgress || isPreloadInProgress()) {
			// The busy item has type 1, so it sorts among the symbols rather than first. It is
			// picked out again below by its text, not by its position.
			SyntaxGraphHeader sh = new SyntaxGraphHeader(true, true, true, true, true, true, false, null, 1);
			SyntaxElement se = new SyntaxElementSymbol(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy, false, sh, 0);
			// type 1 is a symbol item
			CompletionItem item = new CompletionItem(CompletionItem.SYMBOL, se.getStringValue(), "", ""); //$NON-NLS-1$ //$NON-NLS-2$
			PossibleProposal prop = new PossibleProposal(item);
			possibleProposals.add(prop);
		}

		// Subclasses see the set after the busy item is added, and can add to it or remove from
		// it.
		mergeAdditionalProposals(possibleProposals, engine.getParser().getCurrentStatement().getCurrentWord(), documentOffset);

		// fill the array with proposals
		ICompletionProposal[] proposals = new ICompletionProposal[possibleProposals.size()];
		int i = 0;
		Iterator iter = possibleProposals.iterator();
		while (iter.hasNext()) {
			PossibleProposal element = (PossibleProposal) iter.next();

			// Associate image with "Parsing in progress" message.
			if (element.getProposedString().indexOf(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy) == 0) {
				ImageDescriptor descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_WARNING);
				// A new Image is created for each request and is never disposed here.
				Image img = descriptor.createImage();
				// Zero offset and zero length, with no image pointer, so choosing this entry
				// inserts an empty string.
				proposals[i] = new CompletionProposal(element.getDisplayString(), 0, 0, 0, img, null, element.getContextInformation(), null);
			} else {
				proposals[i] = element;
			}
			i++;
		}

		// An empty list returns null instead of an empty array, and the status line shows the
		// no-proposal message. Otherwise any earlier message is cleared.
		if (proposals.length == 0) {
			showErrorMessage(true);
			return null;
		} else {
			showErrorMessage(false);
		}

		return proposals;
	}
	
	protected void mergeAdditionalProposals(Set<PossibleProposal> possibleProposals, String currentWord, int documentOffset) {
		// Subclasses may override to merge additional completion proposals into possibleProposals
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#computeContextInformation(org.eclipse.jface.text.ITextViewer, int)
	 */
	public IContextInformation[] computeContextInformation(ITextViewer viewer, int documentOffset) {
		// not supported
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#getCompletionProposalAutoActivationCharacters()
	 */
	public char[] getCompletionProposalAutoActivationCharacters() {
		//not supported
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#getContextInformationAutoActivationCharacters()
	 */
	public char[] getContextInformationAutoActivationCharacters() {
		// not supported
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#getErrorMessage()
	 */
	public String getErrorMessage() {
		// not supported
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.lpex.alef.contentassist.IContentAssistProcessor#getContextInformationValidator()
	 */
	public IContextInformationValidator getContextInformationValidator() {
		// not supported
		return null;
	}

	/**
	 * Set an error message in the status line of the editor
	 *
	 */
	protected void showErrorMessage(boolean show) {
		IStatusLineManager statusLine = null;
		IEditorActionBarContributor contributor;
		IActionBars bars;

		// Each lookup can fail to apply, for example when there is no editor or a contributor of
		// another kind. In that case the method quietly does nothing.
		if (getEditor() == null)
			return;
		contributor = getEditor().getEditorSite().getActionBarContributor();
		if (!(contributor instanceof EditorActionBarContributor))
			return;
		bars = ((EditorActionBarContributor) contributor).getActionBars();
		if (bars == null)
			return;
		statusLine = bars.getStatusLineManager();
		if (statusLine == null)
			return;

		if (show) {
			statusLine.setErrorMessage(CommonLanguageManagerResources.Error_Message_NoProposal);
		} else {
			// An empty string clears the message. Passing null is not used here.
			statusLine.setErrorMessage(""); //$NON-NLS-1$
		}
	}

	/**
	 * Get the CICS version level from the properties
	 * @return String value of current CICS level
	 */
	public String getCICSLevel() {
		IFile file = getInputFile();
		if (file == null)
			return null;
		FileParseProperties props = new FileParseProperties(file);
		return props.getCICSLevel();
	}

	/**
	 * Set the CICS version level in the properties.
	 * @param level String value of CICS level
	 */
	public void setCICSLevel(String level) {
		IFile file = getInputFile();
		if (file != null) {
			FileParseProperties props = new FileParseProperties(file);
			props.setCICSLevel(level);
		}
		// The property is stored on the file only when the editor input is a file. The engine is
		// updated either way.
		if (engine != null)
			engine.setCICSLevel(level);
	}

	/**
	 * Subclasses override this so the busy item also appears while a corpus preload is running.
	 */
	public boolean isPreloadInProgress() {
		// This method returns true if the "current" corpus 
		// (i.e. for the current commands and syntax properties)
		// is being preloaded and so content assist may not
		// work immediately after editor is first opened
		// Default implementation returns false
		return false;
	}
}
