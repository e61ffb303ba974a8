/*
 * Abstract base for LPEX content assist, where subclasses supply the parser, the syntax library,
 * the editor wiring and the language-specific steps that find syntax elements and substitute
 * declared names. computeCompletionProposals drives the flow: it checks the syntax library and
 * file input, reads the parse-busy flag from the file's properties, parses, and takes the current
 * statement. It then converts syntax elements into sorted PossibleProposal objects, replaces and
 * filters them by the word under the cursor, and builds an array. Failure paths post a no-proposal
 * message on the editor's status line and return null; success clears that message.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.impl.LanguageResources;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContentAssistProcessor;
import com.ibm.lpex.alef.contentassist.IContextInformation;
import com.ibm.lpex.alef.contentassist.IContextInformationValidator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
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

public abstract class CompletionProcessor implements IContentAssistProcessor {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Set by subclasses through setEditor; getInputFile and showErrorMessage dereference it, so it
	 * must be set before proposals are computed.
	 */
	protected LpexTextEditor editor;
	/**
	 * Refreshed from the file properties on each computeCompletionProposals call; while true,
	 * syntax conversion is skipped and a busy marker is offered instead.
	 */
	private boolean parseInProgress = false;

	public LpexTextEditor getEditor() {
		return editor;
	}

	public abstract LanguageParser getParser();
	public abstract SyntaxLibrary getSyntaxLibrary();
	public abstract String getSyntaxDefinitionFile();
	public abstract SyntaxLibrary loadSyntaxLibrary(String syntaxDefinitionFile);

	public abstract LanguageParser makeLanguageParser();


	/**
	 * Returns null, after a debug line, when the editor input is not file-based or carries no
	 * file.
	 */
	public IFile getInputFile() {
		IEditorInput editorInput = editor.getEditorInput();
		if ((editorInput instanceof IFileEditorInput) == false) {
			SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile.");
			return null;
		}
		IFileEditorInput input = (IFileEditorInput)editorInput;
		IFile file = input.getFile();
		if (file == null) {
				SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile.");
		}
		return file;
	}

	
	/*
	 * Parses the input and, when a viewer is given, computes the
	 * proposals for the current statement. Without a viewer only
	 * the parse is done and null is returned.
	 */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset)
	{
		boolean debugProposals = false;
		SyntaxDebugUtility.println("\n\n===== CompletionProcessor.computeCompletionProposals =====");
		if (debugProposals) System.out.println ("CompletionProcessor.computeCompletionProposals - entry");
		if (debugProposals) System.out.println (".. documentOffset = "+documentOffset);
		
	// There could be cases where there is no viewer
	
		if ((viewer != null) && (getSyntaxLibrary() == null))
		{
			SyntaxDebugUtility.println("\nSyntax Library is null. => No proposals.");
			showErrorMessage(true);
			return null;
		}
		
		IFile file = getInputFile();
		if (file == null)
		{
			SyntaxDebugUtility.println ("\nContent Assist is not available when file is not an IFile");
			showErrorMessage(true);
			return null;
		}

		// We fetch the "busy because parser is running" from the IFile
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		parseInProgress = properties.getParsing();

		// A documentOffset of -14 clears the refreshed-files record in the file properties before
		// parsing continues.
		if (documentOffset == -14)
		{
			properties.setRefershedFiles(null);
		}
		
		// With no viewer, init() must leave getParser() non-null, because parse() is called
		// unconditionally next.
		if (getParser() == null)
		{
			if (viewer != null) {
				SyntaxDebugUtility.println("\nLanguage Parser is null. => No proposals.");
				showErrorMessage(true);
				return null;
			} else {
				//There is no viewer, but the processor still needs to initialize
				//so that the parser can run.
				init();
			}
		}
		
		// The parse runs on every call, so a call without a viewer serves only to bring the parser
		// up to date.
		getParser().parse();

		if (viewer == null) return null; 
		
		CurrentStatement stmnt = getParser().getCurrentStatement();
		if (stmnt == null )
		{
			SyntaxDebugUtility.println("\nCurrent Statement is null. => No proposals.");
			showErrorMessage(true);
			return null;
		}
		
		if (debugProposals) System.out.println (".. current statement = " +stmnt.getCurrentWord());
		
		SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:getCurrentStatement");
		stmnt.print();

		List proposedElements = computeSyntaxCompletionProposals(stmnt);

		// A null element list counts as an error only when no parse is running; during a parse the
		// flow goes on so the busy marker can still be shown.
		if ((proposedElements == null) && (!parseInProgress))
		{
			SyntaxDebugUtility.println("\nSyntax Elements is null. => No proposals.");
			showErrorMessage(true);
			return null;
		}
		
		
		// TreeSet keeps proposals sorted by PossibleProposal's natural ordering and drops entries
		// that compare equal.
		Set possibleProposals = new TreeSet();
		if (!parseInProgress)
		{
			SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:computeSyntaxCompletionProposals");		
			PrintElementList(proposedElements);			
			if (proposedElements == null)
			{
				showErrorMessage(true);
				return null;
			}
			
			possibleProposals = convertSyntaxElementsToPossibleProposals(proposedElements, stmnt);
			SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:convertSyntaxElementsToPossibleProposals");
			PossibleProposal.printSet(possibleProposals);
			
			// Declared names are substituted before filtering, so the substituted names are also
			// matched against the current word.
			possibleProposals = replaceProposalsByDeclaredNames(possibleProposals, stmnt);
			SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:replaceProposalsByDeclaredNameds");
			PossibleProposal.printSet(possibleProposals);
			
			possibleProposals = filterProposals(possibleProposals, stmnt.getCurrentWord());
			SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:filterProposals");
			PossibleProposal.printSet(possibleProposals);
		}
		
		

		// Subclasses can force the busy marker through isPreloadInProgress even when no parse is
		// running; it is then added alongside the normal proposals.
		if (parseInProgress || this.isPreloadInProgress())
		{
			// first in the list if one exists
			ICompletionProposal stillParsingProposal = null;
			SyntaxElement element = null;
			SyntaxGraphHeader header = new SyntaxGraphHeader(true, true, true, true, true, true, false, null, 1);
			element = new SyntaxElementSymbol(LanguageResources.Language_CodeAssistPreParseBusy, false, header, 0);
			stillParsingProposal = new PossibleProposal(element, "", ""); 
			possibleProposals.add(stillParsingProposal);
		}
		
		ICompletionProposal[] proposals = new ICompletionProposal[possibleProposals.size()];
		PossibleProposal temp = null;
		Iterator iterator = possibleProposals.iterator();
		int i = 0;
		while (iterator.hasNext()) 
		{
			temp = (PossibleProposal)iterator.next();

			//If the temp is the object that contains the warning string then create a completion proposal with a warning image
			if(temp.getProposedString().indexOf(LanguageResources.Language_CodeAssistPreParseBusy) == 0)
			{
					//use an image when there is a warning string
					ImageDescriptor descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_WARNING);
					// Create the image
					Image image = descriptor.createImage();
					proposals[i] = new CompletionProposal(temp.getDisplayString(), 0, 0, 0, image, null, temp.getContextInformation(), null);
			} else {
					proposals[i] = temp;
			}
			i++;
		}

		// An empty result is treated like a failure: the status message is shown and null is
		// returned.
		if (proposals.length == 0)
		{
			showErrorMessage(true);
			return null;
		}
		
		// Clears any earlier no-proposal message.
		showErrorMessage(false);
		return proposals;
	}


	public abstract List computeSyntaxCompletionProposals(CurrentStatement stmnt);

	/**
	 * Builds a sorted set from the element list, skipping suppressed elements; a null list gives
	 * an empty set. An element listed among its own header's nexts belongs to a structure: in a
	 * single-line structure it is proposed alone, while in a multi-line one only a head element
	 * yields the whole structure's proposals and the others yield nothing. Any other element is
	 * proposed singly.
	 */
	public Set convertSyntaxElementsToPossibleProposals(List elements, CurrentStatement stmnt)
	{
		SortedSet possibleProposals = new TreeSet();
    if (elements == null) return possibleProposals;
		ListIterator iterator = elements.listIterator();
		while(iterator.hasNext())
		{
			SyntaxElement element = (SyntaxElement)iterator.next();
			if (element.isSuppressProposal()) continue;
			if (element.getHeader().getNexts().contains(element))
			{
				if (element.getHeader().isSingleLineStructure())
				{
					possibleProposals.add(makeProposal(element, stmnt));
				}
				else
				{
					if (element.getHeader().isHeadOfStructure()) 
					{
						possibleProposals.addAll(makeStructureProposals(element.getHeader().getStructure(), stmnt));
					}
				}
			}
			else
			{
				possibleProposals.add(makeProposal(element, stmnt));
			}
		}
		return possibleProposals;
	}		

	/**
	 * The proposal text is the element followed by the fixed chain of words that must come after
	 * it, taken from getUniqueFollowString.
	 */
	private PossibleProposal makeProposal(SyntaxElement element, CurrentStatement stmnt)
	{
		String follows = getUniqueFollowString(element);
		return new PossibleProposal(element, follows, stmnt.getCurrentWord());
	}

	/**
	 * The header list is copied because makeProposalsForHeaders consumes it with remove(0); each
	 * resulting string becomes a proposal with the value 50.
	 */
	private List makeStructureProposals(SyntaxStructure structure, CurrentStatement stmnt)
	{
		List proposals = new LinkedList();
		if (structure == null) return proposals;
		List headers = structure.getHeaders();
		if (headers == null) return proposals;
		headers = new LinkedList(headers);
		List proposedStrings = makeProposalsForHeaders(headers);
		if ((proposedStrings == null) || (proposedStrings.isEmpty())) return proposals;
		Iterator i = proposedStrings.iterator();
		while (i.hasNext())
		{
			proposals.add(new PossibleProposal(50, ((StringBuffer)i.next()).toString(), stmnt.getCurrentWord()));
		}
		return proposals;
	}
	
	/**
	 * Recursively takes the first header, builds the strings for the remaining headers, then joins
	 * each element of this header with each following string. Each string starts with a marker, M
	 * for an inside header and T for a tail; joining replaces the following string's marker with
	 * this element's text and " \n". An optional header also passes each following string through
	 * unchanged. Example: a non-requiring head with element IF, before a tail header with END,
	 * gives TEND for the tail and then IF \nEND. Returns null for an empty list or a header with
	 * no elements.
	 */
	private List makeProposalsForHeaders(List headers)
	{
		if ((headers == null) || (headers.isEmpty())) return null;
		
		SyntaxGraphHeader header = (SyntaxGraphHeader)headers.get(0);
		headers.remove(0);
		List followingStrings = makeProposalsForHeaders(headers);
		List proposals = new LinkedList();

		List elements = header.getNexts();
		if ((elements == null) || (elements.isEmpty())) return null;
		Iterator i = elements.iterator();
		while (i.hasNext())
		{
			SyntaxElement element = (SyntaxElement)i.next();
			if (element.isSuppressProposal()) continue;
			String string = element.getStringValue();
			StringBuffer stringBuf = new StringBuffer(string);
			
			String follow = getUniqueFollowString(element);
			if (follow != null) stringBuf.append(follow); 
			
			// prefix marks the position in the structure: 'M' inside, 'T' tail
			if (header.isInsideStructure())
			{
				stringBuf.insert(0, 'M');
			}
			else if (header.isTailOfStructure())
			{
				stringBuf.insert(0, 'T');
			}
			
			if ((followingStrings == null) || (followingStrings.isEmpty()))
			{
				proposals.add(stringBuf);
			}
			else
			{
				Iterator j = followingStrings.iterator();
				while (j.hasNext())
				{
					StringBuffer nextString = new StringBuffer(j.next().toString());
					if (header.isOptional())
					{
						proposals.add(new StringBuffer(nextString.toString()));
					}
					// A joined string is formed unless this header is the head of a structure that
					// requires one and the following string does not carry the M marker; so a
					// requiring head is never joined directly to a tail.
					if (
						 !header.isHeadOfStructure() || 
						 !header.isRequiresStructure() || 
						 (nextString.charAt(0) == 'M')
					   )
					{
						nextString.deleteCharAt(0);
						nextString.insert(0, " \n");
						nextString.insert(0, stringBuf);
						// Each element joins onto its own copy of the following string, so the
						// proposals of earlier elements are not changed by later ones.
						proposals.add(nextString);
					}
				}
			}
		}
		return proposals;
	}
		

	/**
	 * Follows single successors while both the element and its successor are keywords or symbols,
	 * joining their text with a space except before . or (. Example: a keyword whose only next is
	 * the symbol . gives "."; a keyword whose only next is the keyword UNTIL gives " UNTIL".
	 * Returns null when there is no such unique successor.
	 */
	private String getUniqueFollowString(SyntaxElement element)
	{
		if ((element instanceof SyntaxElementKeyword) || (element instanceof SyntaxElementSymbol))
		{
			List nexts = element.getNexts();
			if ((nexts != null) && (nexts.size() == 1))
			{
				SyntaxElement next = (SyntaxElement)nexts.iterator().next();
				if ((next instanceof SyntaxElementKeyword) || (next instanceof SyntaxElementSymbol))
				{
					String string = next.getStringValue();
					if (!string.equalsIgnoreCase(".") && !string.equalsIgnoreCase("("))
					{
						string = " " + string;
					}
					String follow = getUniqueFollowString(next);
					if (follow != null)
					{
						string += follow;
					}
					return string;
				}
			}
		}
		return null;
	}
		
		
	public abstract Set replaceProposalsByDeclaredNames(Set proposals, CurrentStatement stmnt);
	
	protected Set filterProposals(Set proposals, String word) 
	{
		// A null or empty word returns the same set object; otherwise a new sorted set holds the
		// proposals whose startsWith check passes.
		if ((word == null) || (word.length() == 0)) return proposals;
		
		Set newProposals = new TreeSet();
		Iterator iterator = proposals.iterator();
		while (iterator.hasNext())
		{
			PossibleProposal proposal = (PossibleProposal)iterator.next();
			if (proposal.startsWith(word))
			{
				newProposals.add(proposal);
			}
		}
		
		return newProposals;
	}


	/**
	 * No context information or auto-activation characters are offered, and no error message is
	 * reported through this interface; errors go to the status line instead.
	 */
	public IContextInformation[] computeContextInformation(ITextViewer viewer, int documentOffset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
	
	/**
	 * Walks from the editor site to the action bar contributor, the action bars and the status
	 * line, returning quietly when any link is absent; false clears the message with an empty
	 * string.
	 */
	protected void showErrorMessage(boolean show) {

		IEditorActionBarContributor contributor = this.getEditor().getEditorSite().getActionBarContributor();
		if (!(contributor instanceof EditorActionBarContributor)) {
			return;
		}
		IActionBars bars = ((EditorActionBarContributor) contributor).getActionBars();
		if (bars == null) {
			return;
		}
		IStatusLineManager statusLineManager = bars.getStatusLineManager();
		if (statusLineManager == null) {
			return;
		}
		if (show) {
			statusLineManager.setErrorMessage(LanguageManagerResources.Error_Message_NoProposal);
		}
		else {
			statusLineManager.setErrorMessage("");
		}

	}

	/**
	 * Debug dump of the element string values through SyntaxDebugUtility.
	 */
	public void PrintElementList(List elements) {
		if (elements == null){
			SyntaxDebugUtility.println("  > elements: null" );
			return;
		}		
		if (elements.isEmpty()){
			SyntaxDebugUtility.println("  > elements: empty" );
		}
		Iterator i = elements.iterator();
		while (i.hasNext())
		{
			SyntaxElement e = (SyntaxElement)i.next();
			SyntaxDebugUtility.println("  > " + e.getStringValue() );
		}
	}

	
	public abstract void setEditor(LpexTextEditor editor);

	
	public abstract void init();

	
	
	/**
	 * The CICS level is stored in the file's properties; without a file input the getter returns
	 * null and setCICSLevel does nothing.
	 */
	public String getCICSLevel() {
		IFile file = getInputFile();
		if (file == null)
		{
			return null;
		}

		// We fetch the CICS level from the IFile
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		return properties.getCICSLevel();
	}
	
	public void setCICSLevel(String level) {
		IFile file = getInputFile();
		if (file != null)
		{
			// set it in the IFile
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			properties.setCICSLevel(level);
		}
	}	
	
	/**
	 * The default reports no preload; subclasses override it to show the busy marker.
	 */
	public boolean isPreloadInProgress()
	{
		return false;
	}
}
