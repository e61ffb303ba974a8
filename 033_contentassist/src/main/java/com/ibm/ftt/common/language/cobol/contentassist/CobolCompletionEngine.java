package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.cobol.core.Activator;
import com.ibm.ftt.common.language.manager.Messages;
import com.ibm.ftt.common.language.manager.contentassist.CompletionEngine;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.contentassist.RDzSDFParser;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IStatus;
import org.osgi.framework.Bundle;

/**
 * Base class of the COBOL completion engine, defining the names of the syntax groups
 * used to compute the content assist proposals.
 * 
 * Subclasses must provide implementations of makeLanguageParser() and createSyntaxLibrary(String).
 */
public abstract class CobolCompletionEngine extends CompletionEngine {
	protected CobolLanguageParser parser;
	protected String syntaxGroupName = ""; // Name of the last selected syntax group
	protected Set<String> activeLanguageElements = new HashSet<String>(); // Keywords of active syntax elements in current contentAssist context

	/* Word token preceding a "::" in the current statement */
	protected LanguageToken currentStructure = null;
	
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary31 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary32 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary41 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary42 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary51 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary52 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary53 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary54 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary55 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary56 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary61 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary62 =null;
	 
	 /** Instance of the SyntaxLibrary associated  with the already built in syntaxGroup  definitions of the language support. */
	 protected SyntaxLibrary syntaxLibrary63 =null;
	
	private static final String DIVISIONS_BEFORE_IDENTIFICATION_GROUP = "DivisionsBeforeIdentification";
	private static final String PARAGRAPHS_IN_IDENTIFICATION_GROUP = "ParagraphsInIdentification";
	private static final String PARAGRAPHS_AFTER_PROGRAM_ID_GROUP = "ParagraphsAfterProgramId";
	private static final String STATEMENTS_IN_PROGRAM_ID_GROUP = "StatementsInProgramId";
	private static final String STATEMENTS_IN_CLASS_ID_GROUP = "StatementsInClassId";
	private static final String STATEMENTS_IN_METHOD_ID_GROUP = "StatementsInMethodId";
	private static final String SECTIONS_IN_ENVIRONMENT_GROUP = "SectionsInEnvironment";
	private static final String PARAGRAPHS_IN_CONFIGURATION_GROUP = "ParagraphsInConfiguration";
	private static final String STATEMENTS_IN_SOURCE_COMPUTER_GROUP = "StatementsInSourceComputer";
	private static final String STATEMENTS_IN_OBJECT_COMPUTER_GROUP = "StatementsInObjectComputer";
	private static final String STATEMENTS_IN_SPECIAL_NAMES_GROUP = "StatementsInSpecialNames";
	private static final String STATEMENTS_IN_REPOSITORY_GROUP = "StatementsInRepository";
	private static final String PARAGRAPHS_IN_INPUT_OUTPUT_GROUP = "ParagraphsInInputOutput";
	private static final String STATEMENTS_IN_FILE_CONTROL_GROUP = "StatementsInFileControl";
	private static final String STATEMENTS_IN_I_O_CONTROL_GROUP = "StatementsInIOControl";
	private static final String SECTIONS_IN_DATA_GROUP = "SectionsInData";
	private static final String STATEMENTS_IN_FILE_GROUP = "StatementsInFile";
	private static final String STATEMENTS_IN_OTHER_OF_DATA_GROUP = "StatementsInOtherOfData";
	private static final String STATEMENTS_IN_TYPE_SECTION_GROUP = "StatementsInTypeSection";
	private static final String STATEMENTS_FOR_DATA_IN_DATA_GROUP = "StatementsForDataInData";
	private static final String PROCEDURE_HEADER = "ProcedureHeader";
	private static final String SECTIONS_IN_PROCEDURE_GROUP = "SectionsInProcedure";
	private static final String SECTIONS_IN_DECLARATIVES_GROUP = "SectionsInDeclaratives";
	private static final String SECTIONS_AFTER_DECLARATIVES_GROUP = "SectionsAfterDeclaratives";
	private static final String STATEMENTS_IN_PROCEDURE_GROUP = "StatementsInProcedure";
	private static final String STATEMENTS_IN_DECLARATIVES_GROUP = "StatementsInDeclaratives";
	private static final String STATEMENTS_IN_FUNCTION_ID_GROUP = "StatementsInFunctionId";
	
	/// Syntax element types defined in the language-specific extensions sdf file
	protected static final String STR_SYNTAX_RECORD_NAME = "r";
	protected static final String STR_SYNTAX_DATA_NAME = "d";
	protected static final String STR_SYNTAX_CONDITION_NAME = "c";
	protected static final String STR_SYNTAX_FD_FILE_NAME = "f";
	protected static final String STR_SYNTAX_SD_FILE_NAME = "s";
	protected static final String STR_SYNTAX_PROCEDURE_NAME = "p";
	protected static final String STR_SYNTAX_FUNCTION_NAME = "k";
	protected static final String STR_SYNTAX_TYPE_NAME = "q";

	/**
	 * Loads a syntax library from a definition file of the given bundle.
	 * 
	 * @param bundle the bundle containing the definition file
	 * @param definitionFile the sdf definition file name, relative to the bundle root
	 * @return the SyntaxLibrary, or null if the definition file could not be loaded
	 */
	public SyntaxLibrary loadSyntaxLibrary(Bundle bundle, String definitionFile) {
		// Stays null when any of the caught failures occurs. Each failure is logged twice: once as
		// the raw exception text and once as a message with the exception attached.
		SyntaxLibrary library = null;
		try {
			URL bundleURL = bundle.getEntry("/");
			// The definition file name is resolved relative to the bundle root entry.
			bundleURL = new URL(bundleURL, definitionFile);
			SyntaxParser syntaxParser = new RDzSDFParser(bundleURL, null);
			library = SyntaxLibrary.getInstance(syntaxParser);
		} catch (MalformedURLException e) {
			String message = Messages.Error_Message_DefinitionFileNameInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(),
					"com.ibm.ftt.common.language.manager.core");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.common.language.manager.core",e);
		} catch (FileNotFoundException e) {
			String message = Messages.Error_Message_DefinitionFileNotFound;
			LogUtil.log(IStatus.ERROR, e.toString(),
					"com.ibm.ftt.common.language.manager.core");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.common.language.manager.core",e);
		} catch (IOException e) {
			String message = Messages.Error_Message_DefinitionFileReadError;
			LogUtil.log(IStatus.ERROR, e.toString(),
					"com.ibm.ftt.common.language.manager.core");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.common.language.manager.core",e);
		} catch (MalformedSyntaxGroupDefinitionException e) {
			String message = Messages.Error_Message_DefinitionFileInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(),
					"com.ibm.ftt.common.language.manager.core");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.common.language.manager.core",e);
		}
		return library;
	}

	/**
	 * 
	 * Loads a syntax library from a definition file of this plug-in's bundle.
	 * 
	 * @param definitionFile the sdf definition file name.
	 * @return A SyntaxLibrary
	 */
	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		return loadSyntaxLibrary(Activator.getContext().getBundle(),
				definitionFile);
	}

	/**
	 * Extraction of the first elements of the declaratives statements group.
	 * Group references found among these elements are replaced by the first
	 * elements of the referenced groups.
	 * @return CobolVerbs extracted from the list of first elements, or null if the group is not defined
	 */
	protected CobolVerbs extractCobolVerbs() {
		CobolVerbs extractedVerbs = null;

		// The declaratives statements group supplies the verbs. If it is absent, the error is
		// logged and null is returned.
		SyntaxGroup group = getSyntaxLibrary().getGroup(STATEMENTS_IN_DECLARATIVES_GROUP);
		if (group!=null)
		{
			List<SyntaxElement> verbs = group.getFirstElements();
			// Searches again from the start of the list after each replacement. First elements of
			// an expanded group are appended at the end, so references they contain are expanded
			// on later passes. A reference to an undefined group is just removed.
			for (SyntaxElementGroup groupElement = searchGroupElement(verbs); (groupElement != null);
				 groupElement = searchGroupElement(verbs))
			{
				verbs.remove(groupElement);
				group = getSyntaxLibrary().getGroup(groupElement.getStringValue());
				if (group != null)
				{
					verbs.addAll(group.getFirstElements());
				}
			}
	
			extractedVerbs = new CobolVerbs(verbs);
	
			SyntaxDebugUtility.println("> CobolCompletionProcessor: extractCobolVerbs");
			extractedVerbs.print();
		}else{
			String message = Messages.Error_Message_DefinitionFileInvalid;
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.common.language.manager.core");
			SyntaxDebugUtility.println(">> Error: " + message);
		}		

		return extractedVerbs;
	}

	/**
	 * Looks for syntax element group references in the list of the syntax elements
	 * @param verbs List referring to the syntax elements group
	 * @return The first syntax element group found in the list
	 */
	private static SyntaxElementGroup searchGroupElement (List<SyntaxElement> verbs)
	{
		if (verbs == null) return null;
		ListIterator<SyntaxElement> it = verbs.listIterator();
		while (it.hasNext()) {
			SyntaxElement element = it.next();
			if (element instanceof SyntaxElementGroup) {
				return (SyntaxElementGroup)element;
			}
		}
		return null;
	}

	/**
	 * Selects the right syntax group and invoke the computation of the syntax completion proposals
	 * @return list of SyntaxElements
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxElement 
	 */
	public List<SyntaxElement> computeSyntaxCompletionProposals (CurrentStatement stmnt)
	{
		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
			    "CobolCompletionProcessor::computeSyntaxCompletionProposals - entry");
		
		// Stored so that getCurrentSyntaxGroupName reports the group of this last computation,
		// even when it is null.
		syntaxGroupName = selectSyntaxGroup (stmnt);

		SyntaxGroup group = getSyntaxLibrary().getGroup(syntaxGroupName);
		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
			    "  > Syntax Group: \"" + syntaxGroupName + "\"");
		// No group for this context means no proposals. A null return is distinct from an empty
		// list.
		if (group == null) return null;

		
		SyntaxCompletionProposal result = group.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());
		if (result == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
				    "\nResults from Syntax Group is null. => No proposals.");
			return null;
		}
		
		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
			    "\nResults from Syntax Group: " + result.getProposals());
		List<?> elements = result.getProposals();
		List<SyntaxElement> typedElements = new LinkedList<SyntaxElement>(); 
		// Proposals that are not SyntaxElement instances are dropped.
		for (Object o : elements) {
			if (o instanceof SyntaxElement) {
				typedElements.add((SyntaxElement) o);
			}
		}
		
		List<SyntaxElement> verbs;
		// Verbs that start a new statement are added only when the result allows end of statement
		// here, the word begins the line, and the group is a procedure or declaratives statements
		// group.
		if (result.includesEosInProposal() && stmnt.isCurrentWordHeadOfLine()
		&& (syntaxGroupName != null)
		&& ((syntaxGroupName.equals(STATEMENTS_IN_PROCEDURE_GROUP))
		|| (syntaxGroupName.equals(STATEMENTS_IN_DECLARATIVES_GROUP))))
		{// Add the list of verbs for a new statement, because the current EOS can be retrieved in the result list
			verbs = group.getFirstElements();
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
				    "  > Verbs: " + verbs);
			for (SyntaxElement element : verbs) {
				typedElements.add(element);
			}
		}

		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,
			    "  > Elements: " + typedElements);
		return typedElements;
	}

	/**
	 * Selects the adequate current syntax group for the current context.
	 * The search uses the type of the division enclosing the current word
	 * and whether the statement starts in area A.
	 * @param stmnt The statement under editing
	 * @return The name of the current syntax group, or null if none applies
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary
	 * @see com.ibm.ftt.common.language.manager.contentassist.SyntaxElement
	 */
	private String selectSyntaxGroup (CurrentStatement stmnt)
	{
		String group = null;

		Position location = stmnt.getStatementStartLocation();
		// Area A is judged from where the statement starts. The division, by contrast, is searched
		// with the location of the current word.
		boolean isInAArea = getParser().isInAreaA(location);

		// Selects the right syntax group for the current context
		CobolProgramStructure structure = (CobolProgramStructure) stmnt.getCurrentStructure();
		CobolStructureLabel division;

		// Without a structure, or when no enclosing division is found, a label of type -1 is used.
		// That type shares the first case below, so only area A gets a group there.
		if (structure == null) {
			// No known structure: handled as an unknown division
			division = new CobolStructureLabel
				(CobolStructureLabel.UNKNOWN, 0, 0, null);
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,"structure = null");
		} else { // Search the enclosing division or main structure
			division = structure.searchDivision(stmnt.getWordLocation(), getParser());

			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,"structure = " + structure);
			  
			if (division == null) {
				Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,"division = null");
				division = new CobolStructureLabel
				(CobolStructureLabel.UNKNOWN, 0, 0, null);
			} else {
				Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,"divisionType = "	
						+ division.getType());
			}
		}

		// Cases with no else branch leave the group null outside area A.
		// computeSyntaxCompletionProposals then finds no group and returns null.
		switch (division.getType()) {
			///// IDENTIFICATION DIVISION
			case CobolStructureLabel.UNKNOWN :
			case CobolStructureLabel.BEFORE_IDENTIFICATION_DIVISION :
            case CobolStructureLabel.END_PROGRAM:
				if (isInAArea) group = DIVISIONS_BEFORE_IDENTIFICATION_GROUP;
				break;
			case CobolStructureLabel.IDENTIFICATION_DIVISION:
				if (isInAArea) group = PARAGRAPHS_IN_IDENTIFICATION_GROUP;
				break;
			case CobolStructureLabel.PROGRAM_ID_IN_ID:
				if (isInAArea)
					group = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
				else
					group = STATEMENTS_IN_PROGRAM_ID_GROUP;
				break;
			case CobolStructureLabel.CLASS_ID_IN_ID:
				if (isInAArea)
					group = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
				else
					group = STATEMENTS_IN_CLASS_ID_GROUP;
				break;
			case CobolStructureLabel.METHOD_ID_IN_ID:
				if (isInAArea)
					group = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
				else
					group = STATEMENTS_IN_METHOD_ID_GROUP;
				break;
			case CobolStructureLabel.FACTORY_OBJECT_IN_ID:
			case CobolStructureLabel.OTHER_PARAGRAPH_IN_ID:
				if (isInAArea)
					group = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
				break;
			///// ENVIRONMENT DIVISION
			case CobolStructureLabel.ENVIRONMENT_DIVISION:
				if (isInAArea)
					group = SECTIONS_IN_ENVIRONMENT_GROUP;
				break;
			case CobolStructureLabel.CONFIGURATION_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_CONFIGURATION_GROUP;
				break;
			case CobolStructureLabel.SOURCE_COMPUTER_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_CONFIGURATION_GROUP;
				else
					group = STATEMENTS_IN_SOURCE_COMPUTER_GROUP;
				break;
			case CobolStructureLabel.OBJECT_COMPUTER_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_CONFIGURATION_GROUP;
				else
					group = STATEMENTS_IN_OBJECT_COMPUTER_GROUP;
				break;
			case CobolStructureLabel.SPECIAL_NAMES_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_CONFIGURATION_GROUP;
				else
					group = STATEMENTS_IN_SPECIAL_NAMES_GROUP;
				break;
			case CobolStructureLabel.REPOSITORY_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_CONFIGURATION_GROUP;
				else
					group = STATEMENTS_IN_REPOSITORY_GROUP;
				break;
			case CobolStructureLabel.INPUT_OUTPUT_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
				break;
			case CobolStructureLabel.FILE_CONTROL_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
				else
					group = STATEMENTS_IN_FILE_CONTROL_GROUP ;
				break;
			case CobolStructureLabel.I_O_CONTROL_IN_ENV:
				if (isInAArea)
					group = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
				else
					group = STATEMENTS_IN_I_O_CONTROL_GROUP;
				break;
			////// DATA DIVISION
			case CobolStructureLabel.DATA_DIVISION:
				if (isInAArea)
					group = SECTIONS_IN_DATA_GROUP;
				else
					group = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
				break;
			case CobolStructureLabel.FILE_IN_DATA:
				if (isInAArea)
					group = STATEMENTS_IN_FILE_GROUP;
				else
					group = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
				break;
			case CobolStructureLabel.WORKING_STORAGE_IN_DATA:
			case CobolStructureLabel.LOCAL_STORAGE_IN_DATA:
			case CobolStructureLabel.LINKAGE_IN_DATA: 
				if (isInAArea) group = STATEMENTS_IN_OTHER_OF_DATA_GROUP;
				else group = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
				break;
			case CobolStructureLabel.TYPE_SECTION_IN_DATA:
				if (isInAArea) group = STATEMENTS_IN_TYPE_SECTION_GROUP;
				else group = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
				break;
			////// PROCEDURE DIVISION
			case CobolStructureLabel.PROCEDURE_DIVISION:
				// Case of a PROCEDURE header
				{
					// A PROCEDURE header is recognised only when the single first token,
					// uppercased, both starts with PROCEDURE and ends with DIVISION. Otherwise
					// area A gives sections and area B gives statements.
					if (stmnt.getLanguageStatement() != null
					&& stmnt.getLanguageStatement().getFirstToken() != null
					&& stmnt.getLanguageStatement().getFirstToken().getStringValue().toUpperCase().startsWith("PROCEDURE")
					&& stmnt.getLanguageStatement().getFirstToken().getStringValue().toUpperCase().endsWith("DIVISION")) {
					    		group = PROCEDURE_HEADER ;
					} else if (isInAArea){
						group = SECTIONS_IN_PROCEDURE_GROUP;
					}
					else{
						group = STATEMENTS_IN_PROCEDURE_GROUP;
					}
				}

				break;
			case CobolStructureLabel.DECLARATIVES:
				if (isInAArea)
					group = SECTIONS_IN_DECLARATIVES_GROUP;
				else
					group = STATEMENTS_IN_DECLARATIVES_GROUP;
				break;
			case CobolStructureLabel.END_DECLARATIVES:
				if (isInAArea)
					group = SECTIONS_AFTER_DECLARATIVES_GROUP;
				else
					group = STATEMENTS_IN_PROCEDURE_GROUP;
				break;
			case CobolStructureLabel.FUNCTION_ID_IN_ID:
				if (isInAArea)
					group = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
				else
					group = STATEMENTS_IN_FUNCTION_ID_GROUP;
				break;
			default :
				Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINE, "Unexpected division type while calculating content assist results");
				break;
		} // End of switch (division.getType())

		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER,"group = " + group);
		return group;
	}
	
	/**
	 * @see com.ibm.ftt.common.language.manager.contentassist.CompletionEngine#getParser()
	 */ 
	@Override
	public CobolLanguageParser getParser() {
		// The parser is created on first use and then reused by all later calls.
		if (parser == null) parser = makeLanguageParser();
		return parser;
	}
	
	/**
	 * Returns the name of the syntax group selected by the last computation of the proposals.
	 * @return  the syntaxGroupName value
	 *
	 */ 
	public String getCurrentSyntaxGroupName ()
	{
		return syntaxGroupName;
	}

	/**
	 * Returns the set of the keywords of the variable syntax elements met during
	 * the last replacement of the proposals by declared names.
	 * @return The set of keywords
	 */
	public Set<String> getCurrentActiveLanguageElements()
	{
		return activeLanguageElements;
	}
	// Creates the COBOL language parser used by this engine
	@Override
	public abstract CobolLanguageParser makeLanguageParser();
	
	/**
	 * Replaces the group references of the proposals by the first elements of the referenced groups,
	 * and the variable elements by the names declared in the current program structure
	 * (procedures, data items, records, conditions, files, user-defined functions and types).
	 * @param items the proposals returned by the syntax group searching
	 * @param statement the statement under considered
	 * @return updated CompletionItems
	 */
	
	public Set<CompletionItem> replaceProposalsByDeclaredNames(Set<CompletionItem> items, CurrentStatement statement) {
		CobolProgramStructure structure = (CobolProgramStructure)statement.getCurrentStructure();
		// The TreeSet orders the merged proposals and drops items that compare equal. A declared
		// name found through several paths is therefore listed once.
		Set<CompletionItem> newProposals = new TreeSet<CompletionItem>();
		// Every call starts from an empty set. The nested call made for a group reference clears
		// it as well, so the set ends up holding only keywords recorded after the last expanded
		// group reference.
		activeLanguageElements.clear();
		
		// Qualifiers and the "::" structure are computed once per call, from the same statement
		// used for every proposal in the loop.
		List<LanguageToken> preceding = getPrecedingName(statement);
		setCurrentStructure(statement);
		
		for (Iterator<CompletionItem> i = items.iterator(); i.hasNext(); ) {
			CompletionItem proposal = i.next();
			switch (proposal.getType()) {
			case CompletionItem.SYNTAX_GROUP: // group reference
				SyntaxGroup group = getSyntaxLibrary().getGroup(proposal.getProposedString());
				if (group != null) {
					List<SyntaxElement> list = group.getFirstElements();
					// Proposals are built from a separate list rather than the list returned by
					// the group.
					List<SyntaxElement> list2 = new LinkedList<SyntaxElement>();
					for (SyntaxElement syntaxElement : list) {
						list2.add(syntaxElement);
					}
					Set<CompletionItem> suggestions;
					suggestions = convertSyntaxElementsToCompletionItems(list2, statement);
					// Expanded group elements go through this same method, so variable elements
					// inside a referenced group are replaced by declared names too.
					suggestions = replaceProposalsByDeclaredNames (suggestions,statement);
					newProposals.addAll(suggestions);
				}
				break;

			case CompletionItem.SYNTAX_LANGUAGE_ELEMENT: // variable element
				String element = proposal.getProposedString();
				activeLanguageElements.add(element);
				if (element.equals(STR_SYNTAX_PROCEDURE_NAME)) {	
					List<LanguageIdentifier> procedures = structure.getProcedureNames();
					if (procedures != null) {
						for (ListIterator<LanguageIdentifier> i2 = procedures.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier procedure = i2.next();
							// Only names matching every qualifier collected from the OF / IN chain
							// are kept.
							if (procedure.hasChildren(preceding)) {
								if (procedure.isProposable()) 
									newProposals.add(new CompletionItem(CompletionItem.LABEL_NAME, procedure.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_DATA_NAME)) {	
					List<LanguageIdentifier> variables = structure.getDataItemNames();
					if (variables != null) {
						for (ListIterator<LanguageIdentifier> i2 = variables.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier variable = i2.next();
							if (variable.hasChildren(preceding)) {
								if (variable.isProposable()) { 
									int type;
									// Data item kinds map to proposal types: 5 gives 12, 3 gives
									// 10, and any other kind gives 11.
									if (variable.getType() == 5) type = 12;
									else if (variable.getType() == 3) type = 10;	
									else type = 11;
																	
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
								}
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_RECORD_NAME)) {	
					List<LanguageIdentifier> records = structure.getRecordNames();
					if (records != null) {
						for (ListIterator<LanguageIdentifier> i2 = records.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier recordName = i2.next();
							if (recordName.hasChildren(preceding)) {
								if (recordName.isProposable()) 
									newProposals.add(new CompletionItem(CompletionItem.RECORD_NAME, recordName.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_CONDITION_NAME)) {
					List<LanguageIdentifier> conditions = structure.getConditionNames();
					if (conditions != null) {
						for (ListIterator<LanguageIdentifier> i2 = conditions.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier condition = i2.next();
							if (condition.hasChildren(preceding)) {
								if (condition.isProposable())
									newProposals.add(new CompletionItem(CompletionItem.CONDITION_NAME, condition.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_FD_FILE_NAME)) {
					List<LanguageIdentifier> fdFiles = structure.getFdFileNames();
					if (fdFiles != null) {
						for (ListIterator<LanguageIdentifier> i2 = fdFiles.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier file = i2.next();
							if (file.hasChildren(preceding)) {
								if (file.isProposable())
									newProposals.add(new CompletionItem(CompletionItem.FILE_NAME, file.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_SD_FILE_NAME)) {
					List<LanguageIdentifier> sdFiles = structure.getSdFileNames();
					if (sdFiles != null) {
						for (ListIterator<LanguageIdentifier> i2 = sdFiles.listIterator(); i2.hasNext(); ) {
							LanguageIdentifier file = i2.next();
							if (file.hasChildren(preceding)) {
								if (file.isProposable())
									newProposals.add(new CompletionItem(CompletionItem.FILE_NAME, file.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_FUNCTION_NAME)) {					
					// User-defined functions and types are proposed without the qualifier or
					// proposable checks applied to the other names.
					List<CobolFunction> functions = structure.getUserDefinedFunctions();
					if (functions != null) {
						for (CobolFunction function : functions) {
							newProposals.add(new CompletionItem(CompletionItem.DATA_NAME, function.getName(), proposal.getFollow(), proposal.getCurrentWord()));
						}
					}
				} else if (element.equals(STR_SYNTAX_TYPE_NAME)) {
					List<CobolIdentifier> types = structure.getUserDefinedTypes();
					if (types != null) {
						for (LanguageIdentifier type : types) {
							newProposals.add(new CompletionItem(CompletionItem.DATA_NAME, type.getName(), proposal.getFollow(), proposal.getCurrentWord()));
						}
					}
				}
				break;
				
			default:
				newProposals.add(proposal);
			}
		}
		return newProposals;		
	}

	/**
	 * Retrieves the preceding names to be extracted from the CurrentStatement object
	 * @param statement the statement under editing
	 * @return a list of preceding names to be searched in the symbol table
	 */
	private static List<LanguageToken> getPrecedingName (CurrentStatement statement)
	{
		// Walks back over "name OF" / "name IN" pairs from the end of the statement, so the
		// nearest qualifier comes first. For MOVE A OF B OF, the result is [B, A], and the scan
		// stops at MOVE. The match is case-sensitive, and with fewer than two tokens the list is
		// empty.
		List<LanguageToken> preceding = new LinkedList<LanguageToken>();
		if (statement == null) return preceding;

		LanguageStatement tokens = statement.getLanguageStatement();
		// At least one name and one OF / IN are needed before any qualifier can exist.
		if ((tokens == null) || (tokens.size() < 2)) return preceding;
		
		LanguageToken token;
		checkTokens:
		for (int index = tokens.size() - 1; index >= 0; index--) {
			token = tokens.getToken(index);
			if (!token.getStringValue().equals("OF")  && !token.getStringValue().equals("IN")) 
				break checkTokens;
			index--;
			token = tokens.getToken(index);
			if (token.getType() == LanguageToken.IDENTIFIER)	
				preceding.add(token);
		}

		return preceding;
	}

	/**
	 * Sets the currentStructure name to be extracted from the CurrentStatement object
	 * @param statement the statement under editing
	 */
	private void setCurrentStructure (CurrentStatement statement)
	{
		// Reset first, so a statement with no "::" leaves no structure from an earlier call.
		currentStructure = null;
		if (statement == null) return;// Nothing to do
		
		LanguageStatement tokens = statement.getLanguageStatement();
		// A "::" needs a preceding word, so fewer than two tokens yield no structure.
		if ((tokens == null) || (tokens.size() < 2)) return; // Not enough tokens to examine

		int index = tokens.size() - 1;
		LanguageToken token = tokens.getToken(index);

		// Covers the case where "::" is the word being typed and the last token is a word of type
		// 3. The else branch covers the case where "::" is already the last token and the word
		// before it is taken.
		if (index == (tokens.size() -1)  && statement.getCurrentWord().equals("::") && (token.getType() == LanguageToken.IDENTIFIER))
		{
			currentStructure = token;
		}
		else if (token.getStringValue().equals("::"))
		{
			index--;
			token = tokens.getToken(index);
			if (token.getType() == LanguageToken.IDENTIFIER) currentStructure = token;
		}
	}

	// Creates the syntax library of the given CICS level

	public abstract SyntaxLibrary createSyntaxLibrary(String cicsLevel);

	/**  
	 * Returns the syntaxLibrary of the current CICS level, creating it when needed.  
	 * 
	 * @return SyntaxLibrary  
	 */
	public SyntaxLibrary getSyntaxLibrary() {
		
		String currentCicsLevel = getCICSLevel();
		
		// A missing CICS level is handled as CTS63.
		if  (currentCicsLevel==null) currentCicsLevel = "CTS63";
		
		if  (currentCicsLevel.equals("CTS31")) {
			// Each level's library is built once and cached in its own field. A null result is not
			// cached, so creation is retried on the next request.
			if (syntaxLibrary31 == null) {
				syntaxLibrary31= createSyntaxLibrary("CTS31");
			}
			return syntaxLibrary31;
		}
		
		if  (currentCicsLevel.equals("CTS32")) {
			if (syntaxLibrary32 == null) {
				syntaxLibrary32= createSyntaxLibrary("CTS32");
			}
			return syntaxLibrary32;
		}
		
		if  (currentCicsLevel.equals("CTS41")) {
			if (syntaxLibrary41 == null) {
				syntaxLibrary41= createSyntaxLibrary("CTS41");
			}
			return syntaxLibrary41;
		}
		
		if  (currentCicsLevel.equals("CTS42")) {
			if (syntaxLibrary42 == null) {
				syntaxLibrary42= createSyntaxLibrary("CTS42");
			}
			return syntaxLibrary42;
		}
		
		if  (currentCicsLevel.equals("CTS51")) {
			if (syntaxLibrary51 == null) {
				syntaxLibrary51= createSyntaxLibrary("CTS51");
			}
			return syntaxLibrary51;
		}
		
		if  (currentCicsLevel.equals("CTS52")) {
			if (syntaxLibrary52 == null) {
				syntaxLibrary52= createSyntaxLibrary("CTS52");
			}
			return syntaxLibrary52;
		}
		
		if  (currentCicsLevel.equals("CTS53")) {
			if (syntaxLibrary53 == null) {
				syntaxLibrary53= createSyntaxLibrary("CTS53");
			}
			return syntaxLibrary53;
		}
		
		if  (currentCicsLevel.equals("CTS54")) {
			if (syntaxLibrary54 == null) {
				syntaxLibrary54= createSyntaxLibrary("CTS54");
			}
			return syntaxLibrary54;
		}
		
		if  (currentCicsLevel.equals("CTS55")) {
			if (syntaxLibrary55 == null) {
				syntaxLibrary55= createSyntaxLibrary("CTS55");
			}
			return syntaxLibrary55;
		}
		
		if  (currentCicsLevel.equals("CTS56")) {
			if (syntaxLibrary56 == null) {
				syntaxLibrary56= createSyntaxLibrary("CTS56");
			}
			return syntaxLibrary56;
		}
		
		if  (currentCicsLevel.equals("CTS61")) {
			if (syntaxLibrary61 == null) {
				syntaxLibrary61= createSyntaxLibrary("CTS61");
			}
			return syntaxLibrary61;
		}
		
		if  (currentCicsLevel.equals("CTS62")) {
			if (syntaxLibrary62 == null) {
				syntaxLibrary62= createSyntaxLibrary("CTS62");
			}
			return syntaxLibrary62;
		}
		
		{
			if (syntaxLibrary63 == null) {
				syntaxLibrary63= createSyntaxLibrary("CTS63");
			}
			return syntaxLibrary63;
			}
	}
	}
