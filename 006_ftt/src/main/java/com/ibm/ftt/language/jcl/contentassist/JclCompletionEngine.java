/*
 * Computes content-assist proposals for a statement. It picks a named syntax group from the label
 * type at the statement start, looks that group up in a syntax library loaded from a definition
 * file in the plugin bundle, and returns the group's matching syntax elements.
 * computeSyntaxCompletionProposals calls selectSyntaxGroup and stores the chosen name in
 * syntaxGroupName. replaceProposalsByDeclaredNames then expands group-reference items into their
 * first elements and swaps one-letter placeholder items for names declared in the program
 * structure, noting each placeholder in activeLanguageElements. Library loading failures are
 * logged and turn into null, which the parser factory and the proposal methods check.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.Messages;
import com.ibm.ftt.common.language.manager.contentassist.CompletionEngine;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import org.osgi.framework.Bundle;

/**
 * This class is an extension of the basic CompletionEngine from the Language Manager.
 * It overrides the methods that compute the completion proposals using the Jcl
 * syntax file.
 */
public class JclCompletionEngine extends CompletionEngine
{
	/**
	 * Created lazily by getParser; stays null while the syntax library cannot be loaded, so every
	 * later getParser call tries again.
	 */
	protected JclLanguageParser parser;
	
	/**
	 * Overwritten on each computeSyntaxCompletionProposals call and null when selectSyntaxGroup
	 * finds no group, so it always reflects the last statement processed.
	 */
	protected String syntaxGroupName = ""; //$NON-NLS-1$
	
	/**
	 * Single-letter placeholder tokens from the syntax definition; replaceProposalsByDeclaredNames
	 * compares a type-101 item's proposed string to these with equals, so matching is
	 * case-sensitive.
	 */
	protected static final String STR_SYNTAX_IDENTIFIER_NAME = "i"; //$NON-NLS-1$
	
	protected static final String STR_SYNTAX_DATA_NAME = "d"; //$NON-NLS-1$
	
	protected static final String STR_SYNTAX_CONDITION_NAME = "c"; //$NON-NLS-1$
	
	protected static final String STR_SYNTAX_FIELD_NAME = "f"; //$NON-NLS-1$

	/**
	 * Same string as STR_SYNTAX_CONDITION_NAME, so a "c" placeholder reaches the CNTL-name branch
	 * of replaceProposalsByDeclaredNames.
	 */
	protected static final String STR_SYNTAX_CNTL_NAME = "c"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_STEP_NAME = "s"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_PROCEDURE_NAME = "p"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_DS_NAME = "k"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_DD_NAME = "m"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_JCLLIB_NAME = "j"; //$NON-NLS-1$

	protected static final String STR_SYNTAX_SYMBOLICS_NAME = "b"; //$NON-NLS-1$

	/**
	 * Cleared at the start of every replaceProposalsByDeclaredNames call, including recursive
	 * ones, then filled with each placeholder letter met; a nested group expansion clears it
	 * again, dropping letters the outer call had added before it.
	 */
	protected Set<String> activeLanguageElements = new HashSet<String>();
	
	private static final String JCL_SYNTAX_DEFINITION_FILE = "syntax/jclContentAssist.sdf"; //$NON-NLS-1$

	private static final String STR_DEBUG_COMPLETION_PROPOSALS = "\nJCLCompletionProcessor.computeSyntaxCompletionProposals:"; //$NON-NLS-1$
	
	/**
	 * Built once and cached; makeLanguageParser returns null when the library fails to load, and
	 * that null is returned as is.
	 */
	public JclLanguageParser getParser()
	{
		if (parser == null)
		{
			parser = makeLanguageParser();
		}
		return parser;
	}
	
	/**
	 * Nothing is cached here: each call goes through createSyntaxLibrary and
	 * SyntaxLibrary.getInstance with a freshly built URL, and yields null if loading failed.
	 */
	public SyntaxLibrary getSyntaxLibrary()
	{
		return createSyntaxLibrary ( );
	}
	
	public SyntaxLibrary createSyntaxLibrary ( )
	{
		return loadSyntaxLibrary ( Activator.getContext().getBundle(),
		                           getSyntaxDefinitionFile( ) );
	}
	
	/**
	 * Path relative to the bundle root; a subclass can override this to load a different
	 * definition file through createSyntaxLibrary.
	 */
	public String getSyntaxDefinitionFile ( )
	{
		return JCL_SYNTAX_DEFINITION_FILE;
	
	}
	
	public SyntaxLibrary loadSyntaxLibrary ( String definitionFile )
	{
		return loadSyntaxLibrary ( Activator.getContext().getBundle(),
		                           definitionFile );
	
	}
	
	/**
	 * Resolves definitionFile against the bundle's root entry and passes the URL to
	 * SyntaxLibrary.getInstance. Each of the four caught exceptions is logged twice at level 4,
	 * once as its toString and once with a localized message and the exception, and the method
	 * returns null instead of throwing, so callers must test for null.
	 */
	public SyntaxLibrary loadSyntaxLibrary ( Bundle bundle, String definitionFile )
	{
		SyntaxLibrary library = null;
		try
		{
			URL url = bundle.getEntry("/"); //$NON-NLS-1$
			// Relative resolution against the root entry URL: "syntax/jclContentAssist.sdf"
			// becomes that path under the bundle root.
			url = new URL ( url, definitionFile );
			library = SyntaxLibrary.getInstance ( url );
		}
		catch (MalformedURLException e)
		{
			String message = Messages.Error_Message_DefinitionFileNameInvalid;
			
			LogUtil.log ( 4, e.toString(), "com.ibm.ftt.language.jcl.contentassist" ); //$NON-NLS-1$
			LogUtil.log ( 4, message, "com.ibm.ftt.language.jcl.contentassist", e ); //$NON-NLS-1$
			
			library = null;
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException must be caught before IOException because it is a subclass;
			// with the order reversed this block would be unreachable and would not compile.
			String message = Messages.Error_Message_DefinitionFileNotFound;
			
			LogUtil.log ( 4, e.toString(), "com.ibm.ftt.language.jcl.contentassist" ); //$NON-NLS-1$
			LogUtil.log ( 4, message, "com.ibm.ftt.language.jcl.contentassist", e ); //$NON-NLS-1$
			
			library = null;
		}
		catch (IOException e)
		{
			String message = Messages.Error_Message_DefinitionFileReadError;
			
			LogUtil.log ( 4, e.toString(), "com.ibm.ftt.language.jcl.contentassist" ); //$NON-NLS-1$
			LogUtil.log ( 4, message, "com.ibm.ftt.language.jcl.contentassist", e ); //$NON-NLS-1$
			
			library = null;
		}
		catch (MalformedSyntaxGroupDefinitionException e)
		{
			String message = Messages.Error_Message_DefinitionFileInvalid;
			
			LogUtil.log ( 4, e.toString(), "com.ibm.ftt.language.jcl.contentassist" ); //$NON-NLS-1$
			LogUtil.log ( 4, message, "com.ibm.ftt.language.jcl.contentassist", e ); //$NON-NLS-1$
			
			library = null;
		}
		
		return library;
	}
	
	/**
	 * Loads the syntax library only to test that it is available; the library is not handed to the
	 * parser, and a failed load makes this return null.
	 */
	public JclLanguageParser makeLanguageParser()
	{
		if (getSyntaxLibrary() == null)
		{
			return null;
		}
		else
		{
			return new JclLanguageParser();
		}
	}
	
	/**
	 * Builds a fresh TreeSet, so results come out sorted by CompletionItem's ordering and items
	 * equal under it collapse into one. Type-100 items name a syntax group whose first elements
	 * are converted and processed recursively; type-101 items are placeholder letters replaced by
	 * declared names or dropped; every other item is copied as a JclCompletionItem.
	 */
	@SuppressWarnings("rawtypes")
    public Set<CompletionItem> replaceProposalsByDeclaredNames(Set<CompletionItem> proposals, CurrentStatement currentStatement)
	{
		// The current structure may be null; each placeholder branch checks that before reading
		// names from it.
		JclProgramStructure programStructure = (JclProgramStructure) currentStatement.getCurrentStructure();
		
		Set<CompletionItem> newProposals = new TreeSet<CompletionItem>();
		Iterator<CompletionItem> iterator = proposals.iterator();
		
		activeLanguageElements.clear();
		
		while (iterator.hasNext())
		{
			CompletionItem proposal = (CompletionItem) iterator.next();
			SyntaxGroup g;
			
			switch (proposal.getType())
			{
				case 100:
					
					// Get the group: 
					String groupName = proposal.getProposedString();
					// A name the library does not know gives null, and the item then adds nothing.
					g = getSyntaxLibrary().getGroup(groupName);
					
					if (g != null)
					{
						// Add the first elements.
						List groupElements = g.getFirstElements();
						List<SyntaxElement> typedGroupElements = new LinkedList<SyntaxElement>(); 
						// getFirstElements returns a raw list; entries that are not SyntaxElement
						// are skipped.
						for (Object o : groupElements) {
							if (o instanceof SyntaxElement) {
								typedGroupElements.add((SyntaxElement)o);
							}
						}
						
						Set<CompletionItem> newGroupElements = convertSyntaxElementsToCompletionItems(typedGroupElements, currentStatement);
						// Filter and replace in this set...
						newGroupElements = replaceProposalsByDeclaredNames(newGroupElements, currentStatement);
						newProposals.addAll(newGroupElements);
					}
					break;						
					
				case 101:
					
					// At this point, we can do our filtering.
					String element = proposal.getProposedString();
					
					// Recorded before the branches, so letters with no branch here, such as "i",
					// "d", "f" or "j", are still noted but produce no proposal.
					activeLanguageElements.add(element);
					
					// Each branch reads one name list from the structure and adds only identifiers
					// whose isProposable is true, keeping the placeholder's follow text and
					// current word. Procedure, DD and step names get type 30; dataset, symbolic
					// and CNTL names get type 11. For example, "m" with proposable DD names SYSIN
					// and SYSOUT yields two type-30 items.
					if (element.equals(STR_SYNTAX_PROCEDURE_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> procNames = programStructure.getProcNames();
						
							if (procNames != null)
							{
								ListIterator<LanguageIdentifier> procs = procNames.listIterator();
							
								while (procs.hasNext())
								{
									LanguageIdentifier proc = (LanguageIdentifier) procs.next();
								
									if (proc.isProposable())
									{
										newProposals.add(new JclCompletionItem(30, proc.getName(), proposal.getFollow(),proposal.getCurrentWord()));
									}
								}
							}
						}							
					}
					else if (element.equals(STR_SYNTAX_DD_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> ddNames = programStructure.getDDNames();
						
							if (ddNames != null)
							{
								ListIterator<LanguageIdentifier> vars = ddNames.listIterator();
							
								while (vars.hasNext())
								{
									LanguageIdentifier var = (LanguageIdentifier) vars.next();
								
									if (var.isProposable())
									{
										newProposals.add(new JclCompletionItem(30, var.getName(), proposal.getFollow(),proposal.getCurrentWord()));
									}
								}
							}
						}							
					}
					else if (element.equals(STR_SYNTAX_DS_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> fileNames = programStructure.getDSNames();
							
							if (fileNames != null)
							{
								ListIterator<LanguageIdentifier> files = fileNames.listIterator();
								
								while (files.hasNext())
								{
									LanguageIdentifier file = (LanguageIdentifier) files.next();
									
									if (file.isProposable())
									{
										newProposals.add(new JclCompletionItem(11, file.getName(), proposal.getFollow(),proposal.getCurrentWord()));
									}
								}
							}
						}
					}
					else if (element.equals(STR_SYNTAX_STEP_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> fileNames = programStructure.getStepNames();
							
							if (fileNames != null)
							{
								ListIterator<LanguageIdentifier> files = fileNames.listIterator();
								
								while (files.hasNext())
								{
									LanguageIdentifier file = (LanguageIdentifier) files.next();
									
									if (file.isProposable())
									{
										newProposals.add(new JclCompletionItem(30, file.getName(), proposal.getFollow(),proposal.getCurrentWord()));
									}
								}
							}
						}
					}
					else if (element.equals(STR_SYNTAX_SYMBOLICS_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> fileNames = programStructure.getSymbolicNames();
							
							if (fileNames != null)
							{
								ListIterator<LanguageIdentifier> files = fileNames.listIterator();
								
								while (files.hasNext())
								{
									LanguageIdentifier file = (LanguageIdentifier) files.next();
									
									if (file.isProposable())
									{
										// Only symbolic names set the symbolic flag; with type 11
										// this makes getDecoratedProposedString prefix "&".
										newProposals.add(new JclCompletionItem(11, file.getName(), proposal.getFollow(),proposal.getCurrentWord(), true));
									}
								}
							}
						}
					}
					else if (element.equals(STR_SYNTAX_CNTL_NAME))
					{
						if (programStructure != null)
						{
							List<LanguageIdentifier> fileNames = programStructure.getCntlNames();
							
							if (fileNames != null)
							{
								ListIterator<LanguageIdentifier> files = fileNames.listIterator();
								
								while (files.hasNext())
								{
									LanguageIdentifier file = (LanguageIdentifier) files.next();
									
									if (file.isProposable())
									{
										newProposals.add(new JclCompletionItem(11, file.getName(), proposal.getFollow(),proposal.getCurrentWord()));
									}
								}
							}
						}
					}
					
					// Discard any identifier tokens at this point (as they are single letter tokens
					// i,d,c,or b).
					break;					
				
				// The copy constructor wraps the item so command keywords and condition operators
				// get their own type through JclCompletionItem.getType.
				default:
					
					// Pass this along unchanged.
					newProposals.add(new JclCompletionItem(proposal));
					break;
			}
		}
		
		// return new proposals
		return newProposals;
	}

	public void init() {
		
	}

	/**
	 * Returns an empty list when no group name is selected, when the library lacks that group, or
	 * when the group returns no result. Otherwise it returns the group's proposals, plus the
	 * group's first elements when the statement may end here and the current word starts a line.
	 */
	@SuppressWarnings("rawtypes")
	public List<SyntaxElement> computeSyntaxCompletionProposals(CurrentStatement stmnt)
	{
		Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "JCLCompletionProcessor::computeSyntaxCompletionProposals - entry"); //$NON-NLS-1$ //$NON-NLS-2$

		// remember selectedSyntaxtGroupName
		syntaxGroupName = selectSyntaxGroup(stmnt);
		String groupName = syntaxGroupName;
		// selectSyntaxGroup returns null only for a statement without tokens starting at column 4
		// or less; every other path yields a name, falling back to "test".
		if (groupName == null)
		{
			SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals."); //$NON-NLS-1$
			return Collections.emptyList();
		}
		// get the syntax group that corresponds to this syntax group name
		SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);
		SyntaxDebugUtility.println(STR_DEBUG_COMPLETION_PROPOSALS+"selectSyntaxGroup"); //$NON-NLS-1$
		SyntaxDebugUtility.println("  > Syntax Group: \"" + groupName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, ".. groupName = " + groupName); //$NON-NLS-1$ //$NON-NLS-2$

		if (group == null){
			SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals."); //$NON-NLS-1$
			return Collections.emptyList();
		}
		

		// ask the group to search for matching syntax elements
		SyntaxCompletionProposal result = null;

		// ask the group to search for matching syntax elements
		result = group.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());

		if(result == null)
		{
			SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals."); //$NON-NLS-1$
			return Collections.emptyList();
		}
		SyntaxDebugUtility.println(STR_DEBUG_COMPLETION_PROPOSALS+"computeSyntaxCompletionProposals"); //$NON-NLS-1$

		Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, ".. result = " + result.getProposals()); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The group's first elements are appended to the list object getProposals returned.
		List elements = result.getProposals();

		// at the head of a line where the statement may end, also propose the
		// first elements of the currently selected syntax group
		if ( result.includesEosInProposal() && stmnt.isCurrentWordHeadOfLine() )
		{
			List verbs = group.getFirstElements();
			SyntaxDebugUtility.println(STR_DEBUG_COMPLETION_PROPOSALS+"group.getFirstElement"); //$NON-NLS-1$
			elements.addAll(verbs);
		}

		List<SyntaxElement> typedElements = new LinkedList<SyntaxElement>();
		for (Object o : elements) {
			if (o instanceof SyntaxElement) {
				typedElements.add((SyntaxElement)o);
			}
		}

		Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, ".. elements = " + elements); //$NON-NLS-1$ //$NON-NLS-2$

		return elements;
	}
	
	private String selectSyntaxGroup(CurrentStatement stmnt) {
		Position location = stmnt.getStatementStartLocation();
		JclProgramStructure structure = (JclProgramStructure) stmnt.getCurrentStructure();
		int divisionType;

		if (structure == null)
		{
			divisionType = -1;
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "structure = null"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (stmnt.getLanguageStatement().getTokens() == null)
		{
			// No tokens and a start at column 4 or less, e.g. column 3, returns null, so the
			// caller proposes nothing.
			if (location.column <= 4)
			{
				// This is really the start of a new structure
				
				return null;				
			}

			divisionType = -1;
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "tokens = null"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (stmnt.getLanguageStatement().getTokens() != null && 
				 ((stmnt.getLanguageStatement().getTokens().isEmpty() && location.line > 2)
				  ||
				  (stmnt.getLanguageStatement().getTokens().size() == 1 &&
				   (stmnt.getLanguageStatement().getToken(0)).getType() == 3)))
		{
			// Empty statement or a single comment token: no division applies.
			divisionType = -1;
		}
		else
		{
			/*
			 * It has a structure label, we can go on with the computation
			 */				
			JclStructureLabel division = (JclStructureLabel) structure.getStructureLabel(location);

			Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "structure = " + structure); //$NON-NLS-1$ //$NON-NLS-2$
			if (division == null)
			{
				Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "division = null"); //$NON-NLS-1$ //$NON-NLS-2$
				divisionType = -1;
			}
			else
			{
				divisionType = division.getType();
				Trace.trace(this, "com.ibm.ftt.language.jcl.core", 2, "divisionType = " + divisionType); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		String group = null;

		// -1 and any type not listed here both map to "test".
		switch ( divisionType )
		{

			case -1:
				group = "test"; //$NON-NLS-1$
				break; 

			case 12:
				group = "CNTL_Statement"; //$NON-NLS-1$
				break;

			case 4:
				group = "DD_Statement"; //$NON-NLS-1$
				break;
				
			case 5:
				group = "EXEC_Statement"; //$NON-NLS-1$
				break;

			case 2:
				group = "JCLLIB_Statement"; //$NON-NLS-1$
				break;

			case 1:
				group = "JOB_Statement"; //$NON-NLS-1$
				break;

			case 11:
			group = "COMMAND_Statement"; //$NON-NLS-1$
			break;

			case 3:
			group = "OUTPUT_Statement"; //$NON-NLS-1$
			break;

			case 10:
				group = "IF_THEN_ELSE_Statement"; //$NON-NLS-1$
				break;

			case 6:
				group = "PEND_Statement"; //$NON-NLS-1$
				break;

			case 13:
				group = "PROC_Statement"; //$NON-NLS-1$
				break;

			case 14:
				group = "SET_Statement"; //$NON-NLS-1$
				break;

			case 15:
				group = "XMIT_Statement"; //$NON-NLS-1$
				break;

			default:
				group = "test"; //$NON-NLS-1$
				break;
			
		}
		
		return group;
	}


	/**
	 * True unless the proposal is ".", "(" or "=", or starts with an uppercase letter A to Z;
	 * "DISP" gives false, "&X" gives true. An empty string passes the first three tests and then
	 * throws StringIndexOutOfBoundsException at charAt(0).
	 */
	protected boolean shouldAddSpace(String proposal)
	{
		return (!proposal.equalsIgnoreCase(".") && !proposal.equalsIgnoreCase("(") && !proposal.equals("=") && !(proposal.charAt(0) >= 'A' && proposal.charAt(0) <= 'Z')); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Replaces a null current word with the empty string before handing the proposals to the base
	 * filter.
	 */
	@Override
	protected Set<CompletionItem> filterProposals(Set<CompletionItem> proposals, String currentWord, Position currentPosition) {
		if (currentWord == null)
			currentWord = ""; //$NON-NLS-1$
		return super.filterProposals(proposals, currentWord, currentPosition);
	}
	
}
