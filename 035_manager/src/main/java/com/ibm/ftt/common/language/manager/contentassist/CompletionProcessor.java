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
import java.util.LinkedList;
import java.util.List;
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

/**
 * Abstract class that implements IContentAssistProcessor 
 */



public abstract class CompletionProcessor 
    implements IContentAssistProcessor {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002" +
        " All rights reserved.  US Government Users Restricted Rights - Use, " +
        "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
        "IBM Corp.";


    // Current editor
    protected LpexTextEditor editor;

    /**
     * Read again from FileParseProperties on every proposal request, so it reflects the parse
     * state of the file at that call.
     */
    private boolean parseInProgress = false;
    
    // Getter
    public LpexTextEditor getEditor()   { return this.editor;    }
    public abstract LanguageParser getParser();
    
    /**
     * @return SyntaxLibray for the current editor
     */
    public abstract SyntaxLibrary  getSyntaxLibrary();
    
    /**
     * Returns the definition file name for the content assist
     * @return must be implemented in subclass
     */
    public abstract String getSyntaxDefinitionFile();
    
    /**
     * Must be implemented in subclass to return the SyntaxLibray to use
     * @param file - the definition file name for the SyntaxLibrary
     * @return SyntaxLibrary based on the definition file
     */
    public abstract SyntaxLibrary loadSyntaxLibrary(String file);
    
	/**
	 * Return the LanguageParser
	 * Must be implemented in subclass to create the LanguageParser to use.
	 * @return a LanguageParser  
	 */
	public abstract LanguageParser makeLanguageParser();
	
    /**
     * @return - an IFile for the input of this content assist processor 
     */
	public IFile getInputFile() {
		
		// Editors not backed by a workspace file give no IFile, and content assist is then
		// unavailable.
		IEditorInput fileEditorInput = this.editor.getEditorInput();    	
		if(!(fileEditorInput instanceof IFileEditorInput)) {
			SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile.");
			return null;
		}
		IFile file = ((IFileEditorInput)fileEditorInput).getFile();
		// getFile may still return null; callers must check the result for null.
		if(file == null)
			SyntaxDebugUtility.println("\n> CompletionProcessor: getInputFile: The input is not IFile.");

		return file;


	}

	
    /**
     * Assist user by retrieving possible code completion proposals based on 
     * the content of the document currently containing the cursor.
     * @param viewer - a ITextViewer in which the completion has been 
     *                 invoked
     * @param documentOffset - the offset within the document to use to compute the proposals
     * @return An array of proposed completions based on the specified location within the document that the client can display
     */
    public ICompletionProposal[] computeCompletionProposals(
        ITextViewer viewer, 
        int documentOffset) {
        
        
        // A local flag, so the System.out tracing can only be enabled by editing this line.
        boolean DEBUG = false;
        
        SyntaxDebugUtility.println("\n\n===== CompletionProcessor.computeCompletionProposals =====");
        if(DEBUG)System.out.println("CompletionProcessor.computeCompletionProposals - entry");
        
        if(DEBUG)System.out.println(".. documentOffset = "+documentOffset);
        
        // First check for error in syntax library loading
    	if (viewer != null && this.getSyntaxLibrary() == null) {
    		SyntaxDebugUtility.println("\nSyntax Library is null. => No proposals.");    		
    		// Each early return shows the no-proposal message on the status line, so the user sees
    		// why nothing appeared.
    		this.showErrorMessage(true);
    		return null;
    	}

        // Check for input for a file
		IFile file = getInputFile();
		if(file == null ) {
			SyntaxDebugUtility.println("\nContent Assist is not available when file is not an IFile");            
			this.showErrorMessage(true);
			return null;
        }
		
		FileParseProperties properties = new FileParseProperties(file);
		// When a parse is in progress, proposal computation is skipped and only the busy entry is
		// offered.
		parseInProgress = properties.getParsing();
		
        // an offset of -14 requests a refresh: clear the refreshed files
        if (documentOffset == -14)
        {
            // Clearing the refreshed files makes later parsing treat every file as not yet
            // refreshed.
            properties.setRefreshedFiles(null);
        }

        // init() was not invoked - invoke to ensure parser exists
        if (this.getParser() == null) {
          // With a viewer and no parser there are no proposals; without a viewer, init is called
          // so that the parse can still run.
          if(viewer != null){
        	SyntaxDebugUtility.println("\nLanguage Parser is null. => No proposals.");
        	this.showErrorMessage(true);
        	return null;
          }
          this.init();
        }

        // Parsing happens before the viewer check, so a call with a null viewer works as a
        // parse-only request.
        this.getParser().parse();

        // without a viewer only the parse is done, no proposals are computed
        if(viewer == null){
        	return null;
        }

        // compute current statement (i.e. word)
        CurrentStatement stmnt = this.getParser().getCurrentStatement();
        if (stmnt == null) {
            SyntaxDebugUtility.println("\nCurrent Statement is null. => No proposals.");
    		this.showErrorMessage(true);
            return null;
        }
        
        if(DEBUG)System.out.println(".. current statement = "+stmnt.getCurrentWord());
        
        SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:getCurrentStatement");
        stmnt.print();

        // compute proposals
        List proposedElements  = this.computeSyntaxCompletionProposals(stmnt);
        // A null list is tolerated during parsing because the busy proposal will be supplied
        // instead.
        if (proposedElements == null && !parseInProgress) {
            SyntaxDebugUtility.println("\nSyntax Elements is null. => No proposals.");
    		this.showErrorMessage(true);
            return null;
        }
        
        // A TreeSet keeps proposals sorted and drops duplicates, which relies on PossibleProposal
        // being comparable.
        Set possibleProposals = new TreeSet();
        
        if(!parseInProgress) {

        SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:computeSyntaxCompletionProposals");        
        PrintElementList(proposedElements);
            if (proposedElements == null) {
    		this.showErrorMessage(true);
                return null;
            }

        // step 5: convert proposals
            possibleProposals = convertSyntaxElementsToPossibleProposals(proposedElements,
                                                                         stmnt);

            SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:convertSyntaxElementsToPossibleProposals");        
            PossibleProposal.printSet(possibleProposals);

        // the subclass replaces the possible proposals by their declared names
        possibleProposals = replaceProposalsByDeclaredNames(possibleProposals,
                                                         stmnt);
        SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:replaceProposalsByDeclaredNameds");        
        PossibleProposal.printSet(possibleProposals);

          	// Filtering runs last so that declared-name replacements are also filtered by the
          	// typed prefix.
          	possibleProposals = filterProposals(possibleProposals, stmnt.getCurrentWord(), documentOffset);            
            SyntaxDebugUtility.println("\nCompletionProcessor.computeCompletionProposals:filterProposals");
        PossibleProposal.printSet(possibleProposals);
        }	// if !parseInProgress
        
        // Case where parsing or prefetching is taking place
        if( parseInProgress || isPreloadInProgress()) { 
        	ICompletionProposal stillParsingProposal = null;
        	SyntaxElement element = null;
        	// The header is built only so that a symbol element can exist to carry the busy text.
        	SyntaxGraphHeader header = new SyntaxGraphHeader(true,true,true,true,true,true,false,null,1);
        	element = new SyntaxElementSymbol(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy,false,header,0);
        	stillParsingProposal = new PossibleProposal(element,"","");
        	// Added even when real proposals exist, which is the case when preload is in progress
        	// but parsing is not.
        	possibleProposals.add(stillParsingProposal);
        }
        

        // step 6: convert results 
        ICompletionProposal[] proposals = new ICompletionProposal[possibleProposals.size()];
        
        PossibleProposal temp = null;
        int i = 0;
        for(Iterator it = possibleProposals.iterator();it.hasNext();){
        	temp = (PossibleProposal)it.next();
        		
        	// The busy entry is recognised by its text prefix and turned into a warning-icon
        	// proposal with zero offset, zero length and zero cursor position, so choosing it
        	// inserts nothing.
        	if(temp.getProposedString().indexOf(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy)==0){
            	// Set the warning icon into the proposal record
            	ImageDescriptor imgDescriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_WARNING);
        		// A new Image is created on every request and nothing here disposes of it.
        		Image image = imgDescriptor.createImage();
            	proposals[i] = new CompletionProposal(
        				temp.getDisplayString(), // description
        				0,
        				0,
        				0,
        				image,//icon
        				null,
        				temp.getContextInformation(),
        				null); //Proposal Information
        	}
        	else {       	
        		proposals[i] = temp;
        	}
        	
        	i++;
        }
          	

        	// An empty result is reported as null with the error message, never as an empty array.
        	if(proposals.length == 0) {
            this.showErrorMessage(true);
        		return null;
        	}
        	
        	// Clears any earlier no-proposal message once proposals exist.
        	this.showErrorMessage(false);
 
        return proposals;
    }


    /**
     * Use the current statement to parse for proposed syntax elements
     * @param stmnt - a CurrentStatement
     * @return An ordered Collection of SyntaxElements that are valid syntax matches for
     *  the components of the CurrentStatement
     */
    public abstract List computeSyntaxCompletionProposals(CurrentStatement stmnt);
    
    
    /**
     * This method returns a Set of PossibleProposals built from a list of passed SyntaxElements
     * and a current statement.
     * @param elements - an Ordered Collection of SyntaxElements that opionally follow the currentstatement
     * @param currStmnt - a CurrentStatement
     * @return An ordered Collection of proposals    
     */
    public Set convertSyntaxElementsToPossibleProposals(List elements,
                                                        CurrentStatement currStmnt)
    {
        SortedSet propsls = new TreeSet();
        
        if (elements == null) return propsls;

        // build 'proposal' for each element in elements
        for (Iterator iter = elements.listIterator(); iter.hasNext(); )
        {
            SyntaxElement el = (SyntaxElement) iter.next();
            if(el.isSuppressProposal())continue;
            // An element that is in its own header's nexts list belongs to a structure; a
            // multiline structure is expanded only from its head, so other members add nothing.
            if (el.getHeader().getNexts().contains(el)) {
                // SPECIAL CASE:
                // This element belongs to a structure
                if (el.getHeader().isSingleLineStructure())
                    propsls.add(makeProposal(el, currStmnt));
                
                // its a multiline structure, insert the multiline alternatives of the
                // Structure.
                else if (el.getHeader().isHeadOfStructure()) {
                    propsls.addAll(makeStructureProposals(el.getHeader().getStructure(),
                                                       currStmnt));
                }
            }
            else {                
                // Normal case
                propsls.add(makeProposal(el, currStmnt));
            }
        }

        return propsls;
    }
    
    /**
     * This method returns a PossibleProposal which is build from a single SyntaxElement and a CurrentStatement
     * @param el - a SyntaxElement
     * @param currStmnt - a CurrentStatement
     * @return a PossibleProposal    
     */
    protected PossibleProposal makeProposal(SyntaxElement el, CurrentStatement currStmnt) {
        // Compute the string of strings that must follow this 
        String follows =  getUniqueFollowString(el);

        return new PossibleProposal(el,follows,currStmnt.getCurrentWord());
    }
    
    /**
     * This method returns a list of PossibleProposals that correspond to multipleline structure proposals from the 
     * given syntaxStructure and a currentStatement.  Transformed from a structure proposal which have multiple
     * lines to a single PossibleProposal with a description equal to the multipleline proposal structure given.
     * Subclasses should override for specific behavior
     * @param synStructure - a SyntaxStructure
     * @param currStmnt - a CurrentStatement
     * @return a list of PossibleProposals from the initial structure     
     */
    protected List makeStructureProposals(SyntaxStructure synStructure,
                                          CurrentStatement currStmnt)
    {
        // Always returns a list; a null structure, null headers or no combinations all give an
        // empty list.
        List result = new LinkedList();
        if (synStructure == null) return result;
        List headers = synStructure.getHeaders();        
        if (headers == null) return result;
        // Copied because makeProposalsForHeaders removes entries from the list it is given, which
        // would otherwise empty the structure's own header list.
        headers = new LinkedList(headers);
        List subProposals = makeProposalsForHeaders(headers);
        if(subProposals == null || subProposals.isEmpty())return result;
        Iterator it = subProposals.iterator();
        while(it.hasNext()){
            //make an and/or proposal here.
            result.add(new PossibleProposal(
                                    50,
                                    ((StringBuffer)it.next()).toString(),
                                    currStmnt.getCurrentWord()));
        }
        return result;
    }
    
    /**
     * This returns a list of StringBuffer which contain descriptions for each successive SyntaxGraphHeader in the
     * passed list.  Headers inside or at the tail of a structure are marked with a leading 'M' or 'T'.
     * @param headers - a List of successive SyntaxGraphHeaders; it is consumed by this method
     * @return A List of StringBuffers with each StringBuffer being proposable as a single proposal     
     */
    protected List makeProposalsForHeaders(List headers)
    {
        
        if(headers == null)return null;
        if(headers.isEmpty())return null;
        
        // Recursion consumes the list from the front, so the combinations for the tail are built
        // first and the current header's elements are then prefixed to each of them.
        SyntaxGraphHeader curr = (SyntaxGraphHeader)headers.get(0);
        headers.remove(0);
        List subProposals = makeProposalsForHeaders(headers);
        List newProposals = new LinkedList();
        
        List elements = curr.getNexts();
        // Any header with no nexts makes this level return null, and the previous header then
        // treats its elements as line ends.
        if(elements==null || elements.isEmpty()) return null;
        Iterator it = elements.iterator();
        while(it.hasNext()){
            SyntaxElement next = (SyntaxElement) it.next();
            if(next.isSuppressProposal())continue;
            String nextString = next.getStringValue();
            StringBuffer nextStringBuf = new StringBuffer(nextString);
            String nextMulti = getUniqueFollowString(next);
            if(nextMulti != null) nextStringBuf.append(nextMulti);
            if(curr.isInsideStructure()){
                // Each string gets a one-character marker, 'M' inside or 'T' at the tail, which
                // the next header level up checks and then deletes.
                nextStringBuf.insert(0,'M');
            }
            else if (curr.isTailOfStructure()){
                nextStringBuf.insert(0,'T');
            }
            
            if(subProposals==null || subProposals.isEmpty()){
                // it is an end
                newProposals.add(nextStringBuf);
            } else {
                Iterator it2 = subProposals.iterator();
                while(it2.hasNext()){
                    StringBuffer element = new StringBuffer(it2.next().toString());
                    //If it was previous optional,make a simpler option
                    if(curr.isOptional()){
                        // An optional header also contributes the tail combination without its own
                        // element; the copy keeps the original marker character.
                        newProposals.add(new StringBuffer(element.toString()));
                    }
                    //A required structure head is only combined with lines inside the structure.
                    if(curr.isHeadOfStructure() && curr.isRequiresStructure()&&element.charAt(0)!='M')continue;
                    // Removes the marker and joins the lines, for example "IF x" with marker tail
                    // "MEND" gives "IF x \nEND".
                    element.deleteCharAt(0);
                    element.insert(0," \n");
                    // A copy of the StringBuffer from subProposals is changed, so with several
                    // elements at this header each element prepends to the unchanged text.
                    element.insert(0,nextStringBuf);
                    newProposals.add(element);
                }
            }
        }
          return newProposals;
    }


    /**
     * This will generate the strings that are the forced followings of this single element.
     * NULL will be returned if no unique keyword or symbol follows
     * @param element - the SyntaxElement    
     */
    protected String getUniqueFollowString(SyntaxElement element) {
       
       String unique = null;
       // Only keywords and symbols have a fixed text; any other kind of element ends the chain.
       if(!(element instanceof SyntaxElementKeyword) &&!(element instanceof SyntaxElementSymbol)){
           return null;
       }
       List nexts = element.getNexts();
       // Exactly one successor is required; with none or several, the following text is not
       // forced.
       if(nexts == null || nexts.size()!=1){
           return null;
       }
       SyntaxElement next = (SyntaxElement)nexts.iterator().next();
       if(!(next instanceof SyntaxElementKeyword) &&!(next instanceof SyntaxElementSymbol)){
           return null;
       }
       unique = next.getStringValue(); 
       // "." and "(" attach directly; other tokens get a leading space, for example keyword A
       // followed by "(" then B gives "( B".
       if(!unique.equalsIgnoreCase(".") && !unique.equalsIgnoreCase("("))
       {
           unique = " " + unique;
       }
       // Recursion follows the chain of single successors, so a cycle of such elements would never
       // end.
       String nextUnique = getUniqueFollowString(next);
       if(nextUnique != null) unique += nextUnique;
       return unique;    
    }

    /**
     * This method takes a set of proposals that were built according to a statement and preforms 
     * language specific mechanisms to process these proposals into a new set of proposals.
     * @param syntaxElements - a Set of Proposals
     * @param stmnt - a CurrentStatement
     * @return a set of PossibleProposals modified from the initial list     
     */
    public abstract Set replaceProposalsByDeclaredNames (Set syntaxElements,
                                                      CurrentStatement stmnt);
    
    

    
    
    
    /**
     * Returns the proposals that start with the current word, or all proposals
     * when the current word is null or empty.
     * @param syntaxElements - a Set of PossibleProposals
     * @param currentWord - the word at the cursor
     * @param documentOffset - the offset within the document
     * @return the filtered Set of PossibleProposals
     */
    protected Set filterProposals(Set syntaxElements,
                                   String currentWord,
                                   int documentOffset) {
       // An empty or null word returns the same set unfiltered, not a copy.
       if(currentWord == null || currentWord.length() == 0) return syntaxElements;
       Set newSet = new TreeSet();
       Iterator it = syntaxElements.iterator();
       while(it.hasNext()){
           PossibleProposal test = (PossibleProposal)it.next();
           if(test.startsWith(currentWord))newSet.add(test);
       }
       return newSet;
    }
    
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
     * Each missing piece (editor, contributor, action bars, status line manager) makes the call do
     * nothing without an error.
     */
    protected void showErrorMessage(boolean show) {
        
        if (this.getEditor() == null) {
            return;
        }
        
        IEditorActionBarContributor contributor = this.getEditor().getEditorSite().getActionBarContributor();
        if(!(contributor instanceof EditorActionBarContributor)) {
            return;
        }
        
        IActionBars actionBars = ((EditorActionBarContributor)contributor).getActionBars();
        if (actionBars == null) {
            return;
        }
        IStatusLineManager manager = actionBars.getStatusLineManager();
        if (manager == null) {
            return;
        }
        if (show) {
            manager.setErrorMessage(CommonLanguageManagerResources.Error_Message_NoProposal);
        } else {
            // An empty string clears the previously shown error.
            manager.setErrorMessage("");
        }
    }



    /**
     * Prints the given syntax elements for debugging.
     */
    public void PrintElementList(List elements) {
        
        if(elements==null){
            SyntaxDebugUtility.println("  > elements: null");
            return;
        }
        if(elements.isEmpty())SyntaxDebugUtility.println("  > elements: empty");
        Iterator it = elements.iterator();
        while(it.hasNext()){
            SyntaxElement e = (SyntaxElement)it.next();
            SyntaxDebugUtility.println("  > "+e.getStringValue());
        }
        
    }
    
    public abstract void setEditor(LpexTextEditor newEditor);
    public abstract void        init();
    
    // Meant to encapsulate the retrieval of the CICS parsing level for the file 
    // contained in this completion processor
    public String getCICSLevel() {
    
		// Each call builds new FileParseProperties, so the level is read from the file's stored
		// properties every time.
		IFile file = getInputFile();
		if(file == null ) return null;
    
		FileParseProperties properties = new FileParseProperties(file);
		
    	return properties.getCICSLevel();
    }
    
    public void setCICSLevel(String cicsLevel) {
    	IFile file = getInputFile();
		// Without an IFile the level is not stored and nothing is reported.
		if(file == null ) return;
    	FileParseProperties properties = new FileParseProperties(file);
    	properties.setCICSLevel(cicsLevel);
    }
    
    /**
     * Tests if preloading is still running
     * Should be overridden by subclasses
     * @return true if preloading is in progress; false by default
     */
    public boolean isPreloadInProgress(){
    	return false;
    }
}
