/*
 * Computes PL/I content-assist proposals for the statement at the cursor. It picks a syntax
 * definition by CICS level and loads one SyntaxLibrary per level on first use.
 * computeSyntaxCompletionProposals joins a dotted qualified name back into one word, then
 * doComputeSyntaxCompletionProposals asks the group chosen by selectSyntaxGroup for the next
 * syntax elements. replaceProposalsByDeclaredNames expands group references and swaps one-letter
 * placeholders for names declared in the PliProgramStructure chain, recording each placeholder in
 * activeLanguageElements. filterProposals then merges symbols from the parse controller's AST, and
 * which new symbols it adds depends on the placeholders recorded by the last replace call.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.Messages;
import com.ibm.ftt.common.language.manager.contentassist.CompletionEngine;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.contentassist.RDzSDFParser;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.systemz.pl1.editor.core.parser.Ast.Pl1SourceProgramList;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;
import com.ibm.systemz.pl1.editor.core.symbolTable.Symbol;
import com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTable;
import com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTableImpl;
import com.ibm.systemz.pl1.editor.core.symbolTable.SymbolTableUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import lpg.runtime.IAst;
import org.eclipse.core.runtime.IStatus;

/**
 * P* Language content assist completionProcessor
 */

public class PliCompletionEngine extends CompletionEngine {
	
	/**
	 * Built on the first getParser call. It stays null while the syntax library fails to load, so
	 * getParser retries on every call until a load succeeds.
	 */
	protected LanguageParser parser;
	/**
	 * Supplies the AST read by mergeSymbols; while it is null, no declared symbols are merged into
	 * proposals.
	 */
	protected Pl1ParseController controller;
	/**
	 * Placeholder letters seen by replaceProposalsByDeclaredNames. It is cleared at the start of
	 * every call, including the recursive calls made for group references, and mergeSymbols reads
	 * it to decide whether to add new symbol names.
	 */
	protected Set<String> activeLanguageElements = new HashSet<String>();
	
	public Pl1ParseController getParseController() {
		return controller;
	}

	/**
	 * Must be set before filtering, or mergeSymbols returns at once and proposals keep only
	 * syntax-derived names.
	 */
	public void setParseController(Pl1ParseController controller) {
		this.controller = controller;
	}

	/** P1 Syntax Definition file name */
	private static final String PLI_SYNTAX_DEFINITION_FILE31 = "syntax/390pli31.sdf"; //$NON-NLS-1$
	/**
	 * Each path is resolved by loadSyntaxLibrary against the bundle root; getSyntaxLibrary maps
	 * the digits to the matching "CTSnn" level string.
	 */
	private static final String PLI_SYNTAX_DEFINITION_FILE32 = "syntax/390pli32.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE41 = "syntax/390pli41.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE42 = "syntax/390pli42.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE51 = "syntax/390pli51.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE52 = "syntax/390pli52.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE53 = "syntax/390pli53.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE54 = "syntax/390pli54.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE55 = "syntax/390pli55.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE56 = "syntax/390pli56.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE61 = "syntax/390pli61.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE62 = "syntax/390pli62.sdf"; //$NON-NLS-1$
	private static final String PLI_SYNTAX_DEFINITION_FILE63 = "syntax/390pli63.sdf"; //$NON-NLS-1$

	/** P1 Syntax Library object */
	private SyntaxLibrary syntaxLibrary31;
	/**
	 * One cache per level, filled lazily by getSyntaxLibrary. A field stays null after a failed
	 * load, so the next request for that level tries loading again.
	 */
	private SyntaxLibrary syntaxLibrary32;
	private SyntaxLibrary syntaxLibrary41;
	private SyntaxLibrary syntaxLibrary42;
	private SyntaxLibrary syntaxLibrary51;
	private SyntaxLibrary syntaxLibrary52;
	private SyntaxLibrary syntaxLibrary53;
	private SyntaxLibrary syntaxLibrary54;
	private SyntaxLibrary syntaxLibrary55;
	private SyntaxLibrary syntaxLibrary56;
	private SyntaxLibrary syntaxLibrary61;
	private SyntaxLibrary syntaxLibrary62;
	private SyntaxLibrary syntaxLibrary63;


	/** P* Syntax Group names */
	private static final String STATEMENTS_OUTSIDE_PROCEDURE = "StatementsOutsideProcedure"; //$NON-NLS-1$
	/**
	 * These names must match groups defined in the .sdf files, because they are looked up with
	 * SyntaxLibrary.getGroup; selectSyntaxGroup returns only the first two.
	 */
	private static final String STATEMENTS_INSIDE_PROCEDURE = "StatementsInsideProcedure"; //$NON-NLS-1$
	
	private static final String OPEN_OPTIONS = "OpenOptions"; //$NON-NLS-1$
	private static final String CONDITION = "Condition"; //$NON-NLS-1$

	private static final String ATTRIBUTES = "Attributes"; //$NON-NLS-1$
	private static final String PROC_OPTIONS = "ProcOptions"; //$NON-NLS-1$
	private static final String ARRAY_EXPRESSION = "ArrayExpression"; //$NON-NLS-1$
	private static final String EXPRESSION = "Expression"; //$NON-NLS-1$
	private static final String UNARY_EXPRESSION = "UnaryExpression"; //$NON-NLS-1$
	private static final String ELEMENTARY_EXPRESSION = "ElementaryExpression"; //$NON-NLS-1$
	private static final String REFERENCE = "Reference";         //$NON-NLS-1$
    private static final String LOCATOR_QUALIFIER = "LocatorQualifier"; //$NON-NLS-1$
	private static final String BASIC_REFERENCE = "BasicReference"; //$NON-NLS-1$
	private static final String QUALIFIED_REFERENCE = "QualifiedReference"; //$NON-NLS-1$
	private static final String IDENTIFIER = "Identifier"; //$NON-NLS-1$
	private static final String CONSTANT = "Constant"; //$NON-NLS-1$
	private static final String FUNCTION_NAME = "FunctionName"; //$NON-NLS-1$
	
	/** Reserved word expected in proposal */
    private static final String STR_SYNTAX_DATA_NAME = "d"; //$NON-NLS-1$
    /**
     * Each letter is the proposed string of a SYNTAX_LANGUAGE_ELEMENT item from the syntax
     * library; replaceProposalsByDeclaredNames removes the letter and adds declared names of the
     * matching kind in its place.
     */
    private static final String STR_SYNTAX_CONDITION_NAME = "c"; //$NON-NLS-1$
    private static final String STR_SYNTAX_PROCEDURE_NAME = "p"; //$NON-NLS-1$
	private static final String STR_SYNTAX_NUMERIC_LITERAL = "n"; //$NON-NLS-1$
	private static final String STR_SYNTAX_STRING_LITERAL = "l"; //$NON-NLS-1$
	private static final String STR_SYNTAX_ALPHA_LITERAL = "a"; //$NON-NLS-1$
	/**
	 * The block and statement letters are public; both make replaceProposalsByDeclaredNames
	 * propose names with item type 30.
	 */
	public static final String STR_SYNTAX_BLOCK = "u"; //$NON-NLS-1$
	public static final String STR_SYNTAX_STATEMENT = "s"; //$NON-NLS-1$
	
	/**
	 * Returns the 3.1 file, which getSyntaxLibrary uses only for the "CTS31" level.
	 */
	public  String getSyntaxDefinitionFile() { 
        return PLI_SYNTAX_DEFINITION_FILE31;
    }
  
	public String getSyntaxDefinitionFile41() {
		return PLI_SYNTAX_DEFINITION_FILE41;
	}

	public String getSyntaxDefinitionFile42() {
		return PLI_SYNTAX_DEFINITION_FILE42;
	}

	public String getSyntaxDefinitionFile51() {
		return PLI_SYNTAX_DEFINITION_FILE51;
	}

	public String getSyntaxDefinitionFile52() {
		return PLI_SYNTAX_DEFINITION_FILE52;
	}

	public String getSyntaxDefinitionFile53() {
		return PLI_SYNTAX_DEFINITION_FILE53;
	}

	public String getSyntaxDefinitionFile54() {
		return PLI_SYNTAX_DEFINITION_FILE54;
	}

	public String getSyntaxDefinitionFile55() {
		return PLI_SYNTAX_DEFINITION_FILE55;
	}

	public String getSyntaxDefinitionFile56() {
		return PLI_SYNTAX_DEFINITION_FILE56;
	}

	public String getSyntaxDefinitionFile61() {
		return PLI_SYNTAX_DEFINITION_FILE61;
	}

	public String getSyntaxDefinitionFile62() {
		return PLI_SYNTAX_DEFINITION_FILE62;
	}

	public String getSyntaxDefinitionFile63() {
		return PLI_SYNTAX_DEFINITION_FILE63;
	}

	public String getSyntaxDefinitionFile32() {
		return PLI_SYNTAX_DEFINITION_FILE32;
	}

	/**
	 * Resolves the definition file against the plug-in bundle root, parses it with RDzSDFParser
	 * and wraps the result in a SyntaxLibrary. Each of the four caught exceptions is logged twice,
	 * first as the exception text and then as a localized message with the exception attached. In
	 * every failure case the method returns null, so callers must handle a null library.
	 */
	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		// Create a Syntax Library
		SyntaxLibrary library = null;
		// Load the PL/I Syntax Definition file using SyntaxParser
		try
		{
		  // Syntax Definition file can be loaded within the classpath from the plugin jar
          URL url = Activator.getContext().getBundle().getEntry("/");  //$NON-NLS-1$
          // A relative path such as "syntax/390pli42.sdf" resolves to an entry under the bundle
          // root URL.
          url = new URL(url, definitionFile);
		  SyntaxParser parser = new RDzSDFParser(url, null);
		  // instantiate SyntaxLibrary
		  library = SyntaxLibrary.getInstance(parser);
		}
		catch(MalformedURLException e)
		{
		    String message = Messages.Error_Message_DefinitionFileNameInvalid;
		    LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.manager.core"); //$NON-NLS-1$
            LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.manager.core", e); //$NON-NLS-1$
		}
		catch(FileNotFoundException e)
		{
		    String message = Messages.Error_Message_DefinitionFileNotFound;
            LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.manager.core"); //$NON-NLS-1$
            LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.manager.core", e); //$NON-NLS-1$
		}
		catch(IOException e)
		{
		    String message = Messages.Error_Message_DefinitionFileReadError;
		    LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.manager.core"); //$NON-NLS-1$
            LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.manager.core", e); //$NON-NLS-1$
		}
		catch(MalformedSyntaxGroupDefinitionException e)
		{
		   String message = Messages.Error_Message_DefinitionFileInvalid;
		   LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.manager.core"); //$NON-NLS-1$
           LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.manager.core", e); //$NON-NLS-1$
		}
		// Null when any of the caught exceptions occurred before getInstance returned.
		return library;
	}

	/**
	 * Chooses the cached library for the current CICS level and loads it on the first request. For
	 * example, "CTS42" loads 390pli42.sdf once into syntaxLibrary42, and later calls return that
	 * same instance. Any level string not matched by the branches below falls through to the 6.3
	 * library.
	 */
	public SyntaxLibrary getSyntaxLibrary() {

		String cicsLevel = getCICSLevel();
		if (cicsLevel == null) {
			// With no level reported, the newest definition, 6.3, is used.
			cicsLevel = "CTS63";
		}
		
		if (cicsLevel.equals("CTS31")) {
			if (syntaxLibrary31 == null) {
				syntaxLibrary31 = loadSyntaxLibrary(getSyntaxDefinitionFile());
			}
			return syntaxLibrary31;
		}
		else if (cicsLevel.equals("CTS32")) {
			if (syntaxLibrary32 == null) {
				syntaxLibrary32 = loadSyntaxLibrary(getSyntaxDefinitionFile32());
			}
			return syntaxLibrary32;
		}
		else if (cicsLevel.equals("CTS41")) {
			if (syntaxLibrary41 == null) {
				syntaxLibrary41 = loadSyntaxLibrary(getSyntaxDefinitionFile41());
			}
			return syntaxLibrary41;
		}
		else if (cicsLevel.equals("CTS42")) {
			if (syntaxLibrary42 == null) {
				syntaxLibrary42 = loadSyntaxLibrary(getSyntaxDefinitionFile42());
			}
			return syntaxLibrary42;
		}
		else if (cicsLevel.equals("CTS51")) {
			if (syntaxLibrary51 == null) {
				syntaxLibrary51 = loadSyntaxLibrary(getSyntaxDefinitionFile51());
			}
			return syntaxLibrary51;
		}
		else if (cicsLevel.equals("CTS52")) {
			if (syntaxLibrary52 == null) {
				syntaxLibrary52 = loadSyntaxLibrary(getSyntaxDefinitionFile52());
			}
			return syntaxLibrary52;
		}
		else if (cicsLevel.equals("CTS53")) {
			if (syntaxLibrary53 == null) {
				syntaxLibrary53 = loadSyntaxLibrary(getSyntaxDefinitionFile53());
			}
			return syntaxLibrary53;
		}
		else if (cicsLevel.equals("CTS54")) {
			if (syntaxLibrary54 == null) {
				syntaxLibrary54 = loadSyntaxLibrary(getSyntaxDefinitionFile54());
			}
			return syntaxLibrary54;
		}
		else if (cicsLevel.equals("CTS55")) {
			if (syntaxLibrary55 == null) {
				syntaxLibrary55 = loadSyntaxLibrary(getSyntaxDefinitionFile55());
			}
			return syntaxLibrary55;
		}
		else if (cicsLevel.equals("CTS56")) {
			if (syntaxLibrary56 == null) {
				syntaxLibrary56 = loadSyntaxLibrary(getSyntaxDefinitionFile56());
			}
			return syntaxLibrary56;
		}
		else if (cicsLevel.equals("CTS61")) {
			if (syntaxLibrary61 == null) {
				syntaxLibrary61 = loadSyntaxLibrary(getSyntaxDefinitionFile61());
			}
			return syntaxLibrary61;
		}
		else if (cicsLevel.equals("CTS62")) {
			if (syntaxLibrary62 == null) {
				syntaxLibrary62 = loadSyntaxLibrary(getSyntaxDefinitionFile62());
			}
			return syntaxLibrary62;
		}

		// Reached for "CTS63" and for any unrecognised level string.
		if (syntaxLibrary63 == null) {
			syntaxLibrary63 = loadSyntaxLibrary(getSyntaxDefinitionFile63());
		}
		return syntaxLibrary63;

	}
	
	/**
	 * Returns the associated parser
	 */
	public LanguageParser getParser() {
		// Lazy creation; the result is null when makeLanguageParser finds no syntax library.
		if (parser == null)
			parser = makeLanguageParser();
		return parser;
	}

	/**
	 * Build the associated PLI Language parser
	 */
	public LanguageParser makeLanguageParser() {
		// Syntax Library must be accessed to compute
		// some information needed by the parser
		if (getSyntaxLibrary() == null)
			return null;
		// Reached only after getSyntaxLibrary has returned a non-null library for the current
		// level.
		return new PliLanguageParser(null);
	}
	
	/**
	 *  Replace proposals by names that are arguments of the proposal
	 */
	public Set<CompletionItem> replaceProposalsByDeclaredNames(Set<CompletionItem> items, CurrentStatement statement)
	{
		// A TreeSet, so proposals come out ordered and items that compare equal, for example one
		// name found in two scopes, appear once.
		Set<CompletionItem> newProposals = new TreeSet<CompletionItem>();
		
		PliProgramStructure structure = null;
      	PliProgramStructure globalStructure = null;
		// May be null when the cursor lies outside every parsed structure.
		structure = (PliProgramStructure)statement.getCurrentStructure();
		if (structure != null)
		{
		   globalStructure = structure.getGlobalStructure();
		}
		else
		{
			// The global structure is used as a fallback only when the parser built no structures
			// at all. If structures exist but the cursor is outside them, globalStructure stays
			// null and only local lookups, which also find nothing, apply.
			if (!((PliLanguageParser) getParser()).anyStructures())
			{
			   globalStructure = ((PliLanguageParser) getParser()).getGlobalStructure();
			}			
		}
		
		activeLanguageElements.clear();

		// OF/IN qualifiers typed before the cursor; hasChildren filters names against them, and
		// the value is null when there are none.
		List<LanguageToken> preceding = getPrecedingName(statement);
		Iterator<CompletionItem> iterator = items.iterator();
		while (iterator.hasNext())
		{
			CompletionItem proposal = iterator.next();

			switch (proposal.getType())
			{

			// A rule reference is replaced by the proposals of its group's first elements, and
			// these pass through this method again so that nested placeholders also become
			// declared names.
			case CompletionItem.SYNTAX_GROUP: // rule reference
				SyntaxGroup group = getSyntaxLibrary().getGroup(proposal.getProposedString());
				if (group != null) {
				    // The raw list can hold other objects; only SyntaxElement entries are
				    // converted.
				    List groupElements = group.getFirstElements();
				    List<SyntaxElement> typedGroupElements = new LinkedList<SyntaxElement>();
				    for (Object o : groupElements) {
	                    if (o instanceof SyntaxElement) {
	                        typedGroupElements.add((SyntaxElement) o);
	                    }
	                }
				    Set<CompletionItem> groupProposals = convertSyntaxElementsToCompletionItems(typedGroupElements, statement);
					groupProposals = replaceProposalsByDeclaredNames(groupProposals, statement);
					newProposals.addAll(groupProposals);					
				}
				break;
				
			// The placeholder itself is never kept. A letter with no branch below, such as "n",
			// "l" or "a", or "c" when structure is null, yields no proposals but is still recorded
			// for mergeSymbols.
			case CompletionItem.SYNTAX_LANGUAGE_ELEMENT: // literal reference
				String element = proposal.getProposedString();
				activeLanguageElements.add(element);
				if (element.equals(STR_SYNTAX_PROCEDURE_NAME))
				{
					// A structure without a parent is the top level and gets the first branch.
					// Otherwise the loop walks from the current structure up through its
					// ancestors. With a null structure neither path adds anything.
					PliProgramStructure tempStructure = structure;
					boolean inAParent = false;

					//Current Sturucture is one of the following.
					//Until entering Procedure statement - Usually Global or Inactive Structure.
					//Inside Source Program - Source Program structure as child of Global Structure.
					//Inside Block or Procedure - Procedure or Block structure as child of Source Program Structure.

					if (tempStructure != null && tempStructure.getParentStructure() == null)
					{
						//Top level structure: propose procedures not owned by it, or recursive ones.
						List<LanguageIdentifier> procedures = tempStructure.getProcedureNames();
						if (procedures != null)
						{
							ListIterator<LanguageIdentifier> i = procedures.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier procedure = i.next();
								// At the top level, a procedure is offered when another structure
								// owns it or when it is recursive, so a non-recursive procedure
								// owned by the top structure itself is skipped.
								if ((((PliIdentifier)procedure).getStructure() != tempStructure || ((PliIdentifier)procedure).getRecursive())
										&& procedure.hasChildren(preceding) && (procedure.isProposable()))
								{
									newProposals.add(new CompletionItem(CompletionItem.LABEL_NAME, procedure.getName(), proposal.getFollow(), proposal.getCurrentWord()));
								}
							}
						}
					}
					else
					{
						//Check current structure(tempStructure) and its ancestor if any.
						while (tempStructure != null) //Loop [1]
						{
							// On the first pass (inAParent false), every proposable procedure
							// listed by the current structure is offered. On ancestor passes,
							// procedures owned by that ancestor or by the starting structure are
							// skipped.
							List<LanguageIdentifier> procedures = tempStructure.getProcedureNames();
							
							//Check current and ancestor structure.
							if (procedures != null)
							{
								ListIterator<LanguageIdentifier> i = procedures.listIterator();
								
								while (i.hasNext())
								{
									LanguageIdentifier procedure = i.next();
									if (inAParent == false)
									{
										//Propose procedure names defined in current Structure when not inside procedure body.
										if (procedure.hasChildren(preceding) && (procedure.isProposable()))
										{
											newProposals.add(new CompletionItem(CompletionItem.LABEL_NAME, procedure.getName(), proposal.getFollow(), proposal.getCurrentWord()));
										}
									}
									else
									{
										//Procedure inside the procedure body or under ancestor(parent) structure.
										if ((((PliIdentifier)procedure).getStructure() != tempStructure) && (((PliIdentifier)procedure).getStructure() != structure))
										{
											//Propose procedure names defined in ancestor Structure when inside procedure body.
											if (procedure.hasChildren(preceding) && (procedure.isProposable()))
											{
												newProposals.add(new CompletionItem(CompletionItem.LABEL_NAME, procedure.getName(), proposal.getFollow(), proposal.getCurrentWord()));
											}
										}
									}
								}
							}
							// Moving to the parent marks later passes as ancestor passes; the loop
							// ends once a structure has no parent.
							tempStructure = tempStructure.getParentStructure();
							inAParent = true;
						}
					}
				}
				else if (element.equals(STR_SYNTAX_DATA_NAME))
				{
					// Data names are gathered from the current structure and every ancestor, then
					// from the global structure; names that compare equal collapse in the TreeSet.
					List<LanguageIdentifier> variables = null;

					PliProgramStructure tempStructure = structure;
					while (tempStructure != null)
					{
						variables = tempStructure.getDataItemNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							int type;
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								if (variable.hasChildren(preceding) && (variable.isProposable()))
								{
									// Get data type for adequate proposal icon
									if (variable.getType() == 3)
										type = 12;
									else if (variable.getType() == 1)
										type = 10;
									else
										type = 11;
									// The icon type comes from the identifier's type: 3 maps to
									// 12, 1 maps to 10, and every other value maps to 11.
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
								}
							}
						}
						tempStructure = tempStructure.getParentStructure();
					}
					
					// Global data names are added even when structure is null, provided the
					// fallback above set globalStructure.
					if (globalStructure != null) {
						variables = globalStructure.getDataItemNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							int type;
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								if (variable.hasChildren(preceding) && (variable.isProposable()))
								{
									// Get data type for adequate proposal icon
									if (variable.getType() == 3)
										type = 12;
									else if (variable.getType() == 1)
										type = 10;
									else
										type = 11;
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
								}
							}
						}
					}					
				}
				else if (element.equals(STR_SYNTAX_BLOCK)) {
					// Block proposals use the current structure only, and both block and procedure
					// names get type 30.
					List<LanguageIdentifier> variables = null;
					int type;

					type = 30;

					if (structure != null) {
						variables = structure.getBlockNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								// A block is offered when the current structure owns it or when it
								// has no owning structure.
								if ((((PliIdentifier)variable).getStructure() != null && ((PliIdentifier)variable).getStructure() == structure) || (((PliIdentifier)variable).getStructure() == null))
									if (variable.hasChildren(preceding) && (variable.isProposable()))
									{
										newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
									}
							}
						}	
						variables = structure.getProcedureNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								// Only procedures owned by the current structure are offered as
								// block names; procedures owned elsewhere are skipped.
								if (((PliIdentifier)variable).getStructure() == structure)
									if (variable.hasChildren(preceding) && (variable.isProposable()))
									{
										newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
									}
							}
						}
					}
				}
				else if (element.equals(STR_SYNTAX_STATEMENT)) {
					// Statement proposals take statement and block names of the current structure
					// without an ownership check, then those of the global structure.
					List<LanguageIdentifier> variables = null;
					int type;

					type = 30;

					if (structure != null) {
						variables = structure.getStatementNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								if (variable.hasChildren(preceding) && (variable.isProposable()))
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}	
						variables = structure.getBlockNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								if (variable.hasChildren(preceding) && (variable.isProposable()))
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
						}	
					}
					
					if (globalStructure != null) {
						variables = globalStructure.getStatementNames();
						if (variables != null)
						{
							ListIterator<LanguageIdentifier> i = variables.listIterator();
							while (i.hasNext())
							{
								LanguageIdentifier variable = i.next();
								if (variable.hasChildren(preceding) && (variable.isProposable()))
									newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
							}
							// The global structure's block names are read only when its
							// statement-name list is non-null, because this lookup sits inside
							// that check.
							variables = globalStructure.getBlockNames();
							if (variables != null)
							{
								i = variables.listIterator();
								while (i.hasNext())
								{
									LanguageIdentifier variable = i.next();
									if (variable.hasChildren(preceding) && (variable.isProposable()))
										newProposals.add(new CompletionItem(type, variable.getName(), proposal.getFollow(), proposal.getCurrentWord()));
								}
							}
						}
					}
				}
				else if (element.equals(STR_SYNTAX_CONDITION_NAME) && structure != null)
				{
					// Condition names come from the current structure alone; no ancestor or global
					// lookup is done.
					List<LanguageIdentifier> conditions = structure.getConditionNames();
					if (conditions != null)
					{
						ListIterator<LanguageIdentifier> i = conditions.listIterator();
						while (i.hasNext())
						{
							LanguageIdentifier condition = i.next();
							if (condition.hasChildren(preceding) && (condition.isProposable()))
								newProposals.add(new CompletionItem(CompletionItem.CONDITION_NAME, condition.getName(), proposal.getFollow(), proposal.getCurrentWord()));
						}
					}					
				}
				break;

			// Every other item kind, such as a keyword, passes through unchanged.
			default:
				newProposals.add(proposal);
				break;
			}
		}

		return newProposals;		
	}

	/**
	 * Initialize the CompletionProcessor
	 */
	public void init() {
	}

	/**
	 * Main entry method.
	 */
	  public List<SyntaxElement> computeSyntaxCompletionProposals(CurrentStatement stmnt)
	{
	    // Entry point that rebuilds a dotted qualified name split into tokens before computing
	    // proposals. Each token folded into the word is removed from the language statement, and
	    // the word and cursor columns move left by one per removed token, whatever the token's
	    // length.
	    List<SyntaxElement> proposedElements = null;
	    
	    CurrentStatement cStmnt = null;

	    String cWord = stmnt.getCurrentWord();
	    	    
	    LanguageStatement lStmnt = stmnt.getLanguageStatement();
	    
	    int tokens = lStmnt.size();
	    boolean done = false;
	    boolean foundPeriod = false;

	    // Check for Column 1 continued case
	    if (stmnt.getWordLocation() != null) {
	      Position cWordLocation = stmnt.getWordLocation();
		  Position cCursorLocation = stmnt.getCursorLocation();
		
	      // The first case is when the word at the cursor is "." itself.
	      foundPeriod = cWord != null && stmnt.getCurrentWord().equals(".");
	      if (foundPeriod) {
	    	  cWord = "";
	    	  // Trace for tokens [X, ., Y] with current word ".": Y gives "Y", the dot gives ".Y",
	    	  // and X gives "X.Y". Then no token is left, so the word becomes "X.Y." and four
	    	  // column steps are taken. The loop stops at the first token that is not preceded by
	    	  // a dot.
	    	  while (tokens > 0 && !done) {
	    		  cWord = lStmnt.getLastToken().getStringValue()  + cWord;
	    		  lStmnt.removeToken(tokens - 1);
	    		  tokens--;
	    		  cWordLocation.column--;
	    		  cCursorLocation.column--;
	    		  if (lStmnt.getLastToken() == null) {
	    			  done = true;
	    			  break;
	    		  } else if (lStmnt.getLastToken().getStringValue().equals(".")) {
	    			  cWord = "." + cWord;
		    		  lStmnt.removeToken(tokens - 1);
		    		  tokens--;
		    		  cWordLocation.column--;
		    		  cCursorLocation.column--;
	    		  } else  {
	    			  done = true;
	    		  }
	    	  }
	    	  // The trailing dot marks the word as a qualifier prefix for the new
	    	  // CurrentStatement, which keeps the original structure.
	    	  cWord = cWord + ".";
	  	      cStmnt = new CurrentStatement(cWord, cWordLocation, cCursorLocation, 
	  	    	      stmnt.getCurrentStructure());

	      		proposedElements = doComputeSyntaxCompletionProposals(cStmnt);
	      		return proposedElements;
	      } else if (cWord != null && tokens > 0 && lStmnt.getLastToken().getStringValue().equals(".")) {
	    		  cWord = "." + cWord;

	    		  lStmnt.removeToken(tokens - 1);
	    		  tokens--;
	    		  cWordLocation.column--;
	    		  cCursorLocation.column--;
	    		  while (tokens > 0 && !done) {
	    			  cWord = lStmnt.getLastToken().getStringValue() + cWord;
	    			  lStmnt.removeToken(tokens - 1);
	    			  tokens--;
	    			  cWordLocation.column--;
	    			  cCursorLocation.column--;
	    			  if (lStmnt.getLastToken() == null) {
	    				  done = true;
	    				  break;
	    			  } else if (lStmnt.getLastToken().getStringValue().equals(".")) {
	    				  cWord = "." + cWord;
	    				  lStmnt.removeToken(tokens - 1);
	    				  tokens--;
	    				  cWordLocation.column--;
	    				  cCursorLocation.column--;
	    			  } else  {
	    				  done = true;
	    			  }
	    		  }
	    		  cWord = cWord + ".";
	    		  cStmnt = new CurrentStatement(cWord, cWordLocation, cCursorLocation, 
	    				  stmnt.getCurrentStructure());

	    		  proposedElements = doComputeSyntaxCompletionProposals(cStmnt);
	    		  cWord = cWord.substring(0, cWord.length() - 1);
	    		  return proposedElements;
	      } else {
	    	  cWord = stmnt.getCurrentWord();
	    	  // No dot precedes the word, so the original statement is used as it is.
	    	  proposedElements = doComputeSyntaxCompletionProposals(stmnt);
	      }
	    } else {
	    	// this will work out when Column 1 continued is not used
        	proposedElements = doComputeSyntaxCompletionProposals(stmnt);
	    }
	    
	    return proposedElements;
	}
	  
	  /**
	   * Asks the selected syntax group which elements may follow the tokens already typed. It
	   * returns null when the group gives no result; otherwise it returns a list that holds only
	   * SyntaxElement entries.
	   */
	  protected List<SyntaxElement> doComputeSyntaxCompletionProposals(CurrentStatement stmnt) {
		  // Get the place at which the current statement starts
		  // NOTE: this location may be different from the current
		  // Position if the current character is in a multi-line
		  // statement (using the &)
		  String groupName = selectSyntaxGroup(stmnt);
		  SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);

		  SyntaxDebugUtility.println("\nPliCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup");
		  SyntaxDebugUtility.println("  > Syntax Group: \""+ groupName + "\"");

		  // When selectSyntaxGroup returns null, for any division type other than 1, 3 or -1, the
		  // inside-procedure group is used instead.
		  if (groupName == null) {
			  groupName = new String("StatementsInsideProcedure");
			  group = getSyntaxLibrary().getGroup(groupName);
		  }

		  // Look at the default section in the syntax definition
		  // file to find out the methods that must be called for
		  // each syntax elements type
		  SyntaxCompletionProposal result = null;
		  // This dereferences group, so a definition file lacking the selected group name would
		  // fail here.
		  result = group.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());

		  if (result == null) {
			  SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals.");
			  return null;
		  }
		  
		  SyntaxDebugUtility.println("\nPliCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals"+"\n" + result.getProposals().toString());

		  List elements = result.getProposals();
		  List<SyntaxElement> typedElements = new LinkedList<SyntaxElement>();
		  for (Object o : elements) {
		      if (o instanceof SyntaxElement) {
		          typedElements.add((SyntaxElement) o);
		      }
		  }

		  // ... Add statements first keywords to the list
		  if (result.includesEosInProposal()) {
      	      // If current word at  start of a line, 
	          // we need to explicitely add the first elements of the 
	          // group 'root statement'
			  if (stmnt.isCurrentWordHeadOfLine()) {
				  // Add the 1st elements of the group
				  // com.ibm.ftt.languages.pli.InsideProcedure
			  if (groupName.equals(STATEMENTS_INSIDE_PROCEDURE)) {
				  List verbs = null;
				  verbs = group.getFirstElements();
				  SyntaxDebugUtility.println("\nPliCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement"+"\n" + verbs.toString());
				  for (Object o : verbs) {
				         if (o instanceof SyntaxElement) {
				             typedElements.add((SyntaxElement) o);
				         }
				     }
			  }
			    return typedElements;
			  }
	      }

		  return typedElements;
	  }

	/**
	 * Compute the result group to parse according to the current statement
	 */
	private String selectSyntaxGroup(CurrentStatement stmnt)
	{
		// Maps the division enclosing the statement start to a group name. With no structure, it
		// gives -1 (outside) when the parser has structures elsewhere and 1 (inside) when it has
		// none. With a structure, the division found at the start token gives its type, or -1 when
		// none is found. Types 1, 3 and -1 are mapped; any other type returns null.
		String group = null;
		int divisionType;
		Position location = stmnt.getStatementStartLocation();
		PliProgramStructure structure = (PliProgramStructure)stmnt.getCurrentStructure();
		if (structure == null) {
			if ( ((PliLanguageParser)getParser() ).anyStructures()) {
				divisionType = -1;
			} else {
				divisionType = 1;
			}
		} else {		
			PliStructureLabel division =
				structure.searchDivision(((PliLanguageParser)getParser()).getTokenIndex(location));
			if (division == null)
				divisionType = -1;
			else
				divisionType = division.getType();
		}
		switch (divisionType)
		{
			case 1 :
				group = STATEMENTS_INSIDE_PROCEDURE;
				break;
			case 3 :
			case -1 :
				group = STATEMENTS_OUTSIDE_PROCEDURE;
				break;
			default :
		}
		return group;
	}
	 
	/**
     * Get name list before the cursor.
     */
    private List<LanguageToken> getPrecedingName(CurrentStatement statement)
    {
    	// Collects the identifiers qualified with OF or IN before the cursor, nearest first. For
    	// tokens [A, OF, B, OF], B is taken before the last OF and A before the earlier one,
    	// giving [B, A]. The scan starts at the last token and stops at the first token that is
    	// not OF or IN, so a statement not ending in OF/IN yields null.
    	if (statement == null)
    	{
    		return null;
    	}
        LanguageStatement tokens = statement.getLanguageStatement();
        // Fewer than two tokens cannot hold both a name and OF/IN.
        if (tokens == null || tokens.size() < 2)
            return null;

        List<LanguageToken> preceding = null;

        int index;
        for (index = tokens.size() - 1; index >= 0; index--)
        {
            LanguageToken token = tokens.getToken(index);
            if (token.equals("OF") || token.equals("IN")) //$NON-NLS-1$ //$NON-NLS-2$
            {
                index--;
                token = tokens.getToken(index);
                if (token.getType() == LanguageToken.IDENTIFIER)
                {
                    if (preceding == null)
                        preceding = new LinkedList<LanguageToken>();
                    preceding.add(token);
                }
            }
            else
            {
                break;
            }
        }
        return preceding;
    }

	/**
	 * This function is called by the completion processor after getting
	 * proposals through the syntax library.  
	 * 
	 * @see com.ibm.ftt.common.language.manager.contentassist.CompletionEngine#filterProposals(java.util.Set, java.lang.String,
	 *      com.ibm.ftt.common.language.manager.contentassist.Position)
	 */
	@Override
	protected Set<CompletionItem> filterProposals(Set<CompletionItem> items, String word, Position position) {
		// With a handle qualifier on the current statement, proposals are filtered by the
		// qualifier instead of the typed word. The qualifier's length is then cut from each
		// surviving string; a 3-character qualifier turns "ABCDEF" into "DEF". The rebuilt items
		// have a null current word.
		CurrentStatement stmnt = getParser().getCurrentStatement();
		if (stmnt instanceof PliCurrentStatement && ((PliCurrentStatement)stmnt).getHandleQualifer() != null ) {
			String qualifier = ((PliCurrentStatement)stmnt).getHandleQualifer();
			items = doFilterProposals(items, qualifier, position);		
			Set<CompletionItem> newItems = new TreeSet<CompletionItem>();
			for (CompletionItem item : items) {
				String newProposedString = item.getProposedString().substring(qualifier.length());
				newItems.add(new CompletionItem(item.getType(), newProposedString, item.getFollow(), null));
			}
			// The returned set is emptied and refilled, so the caller gets the same set object
			// holding the stripped items.
			items.clear();
			items.addAll(newItems);
			return items;
		} else {
			items = doFilterProposals(items, word, position);
		}
		
		return items;
	}

	/**
	 * Merges the declared symbols into the proposals, then applies the default filtering.
	 */
	protected Set<CompletionItem> doFilterProposals(Set<CompletionItem> items, String word, Position position) {
		// A null word becomes empty, so the prefix checks in mergeSymbols treat every symbol as
		// matching.
		if (word == null) {
			word = ""; //$NON-NLS-1$
		}

		// Merging happens before the base filter, so merged symbols are filtered by the same word
		// as syntax proposals.
		mergeSymbols(items, word, position);
		
		items = super.filterProposals(items, word, position);
		
		return items;
	}
	
	/**
	 * Adds the symbols visible at the given position to the proposals.
	 */
	private void mergeSymbols(Set<CompletionItem> proposals, String word, Position position) {
		// Without a parse controller there is no AST and no symbols to merge.
		if( getParseController() == null) {
			return;
		} 
		
		Object currentAst = getParseController().getAst();
		if (currentAst != null)
		{
			// Find all the nodes to take Declaration nodes
			PliContentAssistNodeLocator locator = new PliContentAssistNodeLocator();
			locator.setFileName(getParser().getInputFilename());
			// Finds the AST node at the character offset of the position, so that the enclosing
			// scope's symbol table can be used.
			IAst node = (IAst) locator.findNode(currentAst, ((PliLanguageParser)getParser()).getOffset(position));
			// Find the symbol table for the selected node
			SymbolTable symbolTable = SymbolTableUtil.getEnclosingSymbolTable(node);
			// Fall back to the symbol table of the first source program
			if (symbolTable == null) {
				// When no table encloses the node, the first source program's table is used; with
				// an empty or non-list AST, nothing is merged.
				if ((currentAst instanceof Pl1SourceProgramList) && (((Pl1SourceProgramList)currentAst).size() > 0)) {
					symbolTable = ((Pl1SourceProgramList)currentAst).getPl1SourceProgramAt(0).getSymbolTable();
				} else {
					return;
				}
			}
			List<Symbol> symbols = getVisibleSymbols(symbolTable);
			Iterator<Symbol> i = symbols.iterator();
			while (i.hasNext())
			{
				Symbol symbol = i.next();
				String symbolName = symbol.getDecl().toString();
				int proposalType = -1;
				boolean found = false;
				boolean addNewProposals = false;
				// Decides whether a symbol not already proposed may be added. Type 0 needs a
				// block, procedure or statement placeholder, and types 1 or 8 need the data
				// placeholder. Other types are never newly added but can still replace a matching
				// proposal.
				switch (symbol.getType()) {
					case 0 :
						if (activeLanguageElements.contains(STR_SYNTAX_BLOCK) || activeLanguageElements.contains(STR_SYNTAX_PROCEDURE_NAME) || activeLanguageElements.contains(STR_SYNTAX_STATEMENT)) {
							addNewProposals = true;
						}
						break;
					case 1 :
					case 8 : 
						// If the user has typed the 'd' token
						// then this should trigger the return of
						// data names (this in the case where the terminal node is selected)
						// and also the none terminal nodes will be selected.
						if (activeLanguageElements.contains(STR_SYNTAX_DATA_NAME)) {
							addNewProposals = true;
						}
						break;
					default :
						break;
				}
				
				CompletionItem item = null;
				Iterator<CompletionItem> iterator = proposals.iterator();
				// Linear, case-insensitive search for an existing proposal with the same name.
				while (iterator.hasNext() && !found)
				{
					item = iterator.next();
					if (symbolName.equalsIgnoreCase(item.getProposedString())) {
						found = true;
						proposalType = item.getType();
					}
				}
				
				// A matched proposal is replaced by the declared spelling, as LABEL_NAME for type
				// 0 and DATA_NAME otherwise, or dropped when it does not start with the word.
				if (found) {
					proposals.remove(item);
					if (item.startsWith(word)) {
						if (symbol.getType() == 0) {
							proposals.add(new CompletionItem(CompletionItem.LABEL_NAME, symbolName, item.getFollow(), item.getCurrentWord()));
						} else {
							proposals.add(new CompletionItem(CompletionItem.DATA_NAME, symbolName, item.getFollow(), item.getCurrentWord()));
						}
					}
				} else if (addNewProposals && (word.length() == 0 || symbolName.length() >= word.length() && word.equalsIgnoreCase(symbolName.substring(0, word.length())))) {
					CompletionItem newItem = new CompletionItem(
							symbol.getType() == 0 ? 30 : 11
							, symbolName, null, word);
					proposals.add(newItem);
				}
				
				// Builds a dotted name by walking parent symbols: Z under Y under X gives "X.Y.Z".
				// The walk stops at a null parent or at a symbol that is its own parent.
				if (addNewProposals && (word.length() == 0 || symbolName.length() >= word.length() && word.equalsIgnoreCase(symbolName.substring(0, word.length())))) {
					String fullyQualifiedName = symbolName;
					Symbol currentSymbol = symbol;
					Symbol parent = symbol.getParent();
					while (parent != null && parent != currentSymbol) {
						currentSymbol = parent;
						fullyQualifiedName = parent.getDecl().toString() + "." + fullyQualifiedName;
						parent = parent.getParent();
					}
					
					if (proposalType == -1) {
						proposalType = 11;
					}

					// Top-level symbols produce no extra item, because their qualified name equals
					// the plain name.
					if (!fullyQualifiedName.equals(symbolName)) {
						CompletionItem newItem = new CompletionItem(CompletionItem.DATA_NAME, fullyQualifiedName, null, word);
						proposals.add(newItem);
					}
					
				}
			}
		}
	}
	
	/**
	 * Collects the symbols of the given symbol table and of all its parents.
	 */
	private List<Symbol> getVisibleSymbols(SymbolTable symbolTable) {
		// Returns the symbols of the given table followed by those of every enclosing table,
		// innermost first. Shadowed names from outer scopes are included, and the order within one
		// table follows HashMap key order.
		List<Symbol> list = new ArrayList<Symbol>();
		
		SymbolTable sym = symbolTable;
		while (sym != null) {
			// The cast requires every table in the chain to be a SymbolTableImpl, which exposes
			// the name-to-symbols index.
			HashMap<String, List<Symbol>> symbols = ((SymbolTableImpl)sym).getIndex();
			Set<String> keys = symbols.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
				List<Symbol> symbolList = symbols.get(iterator.next());
				for (int i = 0; i < symbolList.size(); i++) {
					Symbol symbol = symbolList.get(i);
					list.add(symbol);
				}
			}
			sym = sym.getParent();
		}
		
		return list;
	}
}
