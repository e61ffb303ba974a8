/*
 * Computes PL/I content-assist proposals for an editor from a syntax definition library, the
 * parsed program structure and the parse controller's symbol tables. computeCompletionProposals
 * works out the code-area margins, creates the PliLanguageParser on first use and parses, then
 * takes the current statement and pulls a dotted qualified name off its end. It then asks
 * computeSyntaxCompletionProposals for the syntax elements that may come next, using the library
 * that getSyntaxLibrary loads once per CICS level. replaceProposalsByDeclaredNames turns those
 * elements into declared names and records which symbolic names were active. filterProposals reads
 * that record to merge in symbol-table entries, so it must run after
 * replaceProposalsByDeclaredNames for the same request.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementSymbol;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.contentassist.RDzSDFParser;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.lpex.systemz.ISystemzLpexCompletionProcessor;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.pli.PliParser;
import com.ibm.systemz.common.editor.parse.SectionedLexer;
import com.ibm.systemz.common.editor.parse.SectionedLpgLexStream;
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

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Image;

public class PliCompletionProcessor extends CompletionProcessor implements ISystemzLpexCompletionProcessor {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07,"
		+ " Copyright Example Vendor Corp. 2001, 2003 All rights reserved."
		+ "  US Government Users Restricted Rights -"
		+ " Use, duplication or disclosure restricted by"
		+ " GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Identify the syntax definition file
	 */
	private static final String PLI_SYNTAX_DEFINITION_FILE31 =
		"syntax/390pli31.sdf";	
	/**
	 * Each of these paths is resolved by loadSyntaxLibrary relative to the plugin bundle root.
	 * getSyntaxLibrary picks one through its getter, based on the CICS level.
	 */
	private static final String PLI_SYNTAX_DEFINITION_FILE32 =
		"syntax/390pli32.sdf";	
	
	private static final String PLI_SYNTAX_DEFINITION_FILE41 =
		"syntax/390pli41.sdf";	
	private static final String PLI_SYNTAX_DEFINITION_FILE42 =
		"syntax/390pli42.sdf";	
	private static final String PLI_SYNTAX_DEFINITION_FILE51 =
		"syntax/390pli51.sdf";	
	private static final String PLI_SYNTAX_DEFINITION_FILE52 =
		"syntax/390pli52.sdf";	
	private static final String PLI_SYNTAX_DEFINITION_FILE53 =
		"syntax/390pli53.sdf";	
	
	
	/**
	 * Per-level library caches, filled by getSyntaxLibrary on first use. A failed load leaves the
	 * field null, so that level is loaded again on the next call.
	 */
	private SyntaxLibrary syntaxLibrary31;
	private SyntaxLibrary syntaxLibrary32;	
	private SyntaxLibrary syntaxLibrary41;
	private SyntaxLibrary syntaxLibrary42;	
	private SyntaxLibrary syntaxLibrary51;
	private SyntaxLibrary syntaxLibrary52;	
	private SyntaxLibrary syntaxLibrary53;	
	


	// Name of the syntax group where to start.
	private static final String STATEMENTS_OUTSIDE_PROCEDURE = "StatementsOutsideProcedure";
	/**
	 * Start group for positions inside a procedure; extractPliVerbs also takes the statement verbs
	 * from it.
	 */
	private static final String STATEMENTS_INSIDE_PROCEDURE = "StatementsInsideProcedure";

	// Names of some inner syntax groups.
	private static final String OPEN_OPTIONS = "OpenOptions";
	private static final String CONDITION = "Condition";
	private static final String ATTRIBUTES = "Attributes";
	private static final String PROC_OPTIONS = "ProcOptions";
	private static final String ARRAY_EXPRESSION = "ArrayExpression";
	private static final String EXPRESSION = "Expression";

	private static final String UNARY_EXPRESSION = "UnaryExpression";
	private static final String ELEMENTARY_EXPRESSION = "ElementaryExpression";
	private static final String REFERENCE = "Reference";
	private static final String LOCATOR_QUALIFIER = "LocatorQualifier";
	private static final String BASIC_REFERENCE = "BasicReference";
	private static final String QUALIFIED_REFERENCE = "QualifiedReference";
	private static final String IDENTIFIER = "Identifier";
	private static final String CONSTANT = "Constant";
	private static final String FUNCTION_NAME = "FunctionName";
	
	
	// Symbolic names used in the syntax definition file.
	private static final String STR_SYNTAX_DATA_NAME = "d";
	/**
	 * These one-letter values are compared with terminal-symbol proposal strings in
	 * replaceProposalsByDeclaredNames. The data, procedure, block, statement and condition values
	 * select which declared names replace the proposal, and mergeSymbols looks for the same values
	 * in activeLanguageElements.
	 */
	private static final String STR_SYNTAX_CONDITION_NAME = "c";
	private static final String STR_SYNTAX_PROCEDURE_NAME = "p";
	private static final String STR_SYNTAX_NUMERIC_LITERAL = "n";
	private static final String STR_SYNTAX_STRING_LITERAL = "l";
	private static final String STR_SYNTAX_ALPHA_LITERAL = "a";
	public static final String STR_SYNTAX_BLOCK = "u";
	public static final String STR_SYNTAX_STATEMENT = "s";
	
	/**
	 * Shared by every instance and handed to each PliLanguageParser that makeLanguageParser
	 * creates.
	 */
	private static PliVerbs pliVerbs = null;

	/**
	 * Created by getParser on first call; computeCompletionProposals also reads this field
	 * directly.
	 */
	private LanguageParser parser;
	
	/**
	 * This indicates whether a parse operation is active or not against the file.
	 * While it is true, a "parse in progress" entry is added to the proposals.
	 */
	private boolean parseInProgress = false;
	
	/**
	 * Supplies the AST, lexer margins and symbol tables. When it is null, fixed margins are used
	 * and mergeSymbols adds nothing.
	 */
	private Pl1ParseController controller;

	/**
	 * Language-level elements (like program variables, structure names, handles, etc) which
	 * have an active proposal for completion at current offset.
	 */
	protected Set<String> activeLanguageElements = new HashSet<String>();

	public PliCompletionProcessor(
			Pl1ParseController parseController) {
		// Only the controller is kept here; the parser and syntax libraries are built when first
		// needed.
		this.controller = parseController;
	}

	/**
	 * Returns the syntax definition file name.
	 */
	public String getSyntaxDefinitionFile() {
		// Level-31 file, which getSyntaxLibrary uses for any CICS level it does not recognise.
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

	public String getSyntaxDefinitionFile32() {
		return PLI_SYNTAX_DEFINITION_FILE32;
	}

	/**
	 * Returns a PL/I language parser instance
	 */
	public LanguageParser makeLanguageParser() {
		// The library is checked first, so a definition file that fails to load also blocks parser
		// creation. A null return makes getParser try again on its next call.
		if (getSyntaxLibrary() == null) { return null;}
		IFile file = getInputFile();
		if (file==null) { return null;}
		PliLanguageParser parser = new PliLanguageParser(getEditor(), file, pliVerbs);
		return parser;
	}

	/**
	 * This method extracts the statement verbs from the syntax definition file.
	 */
	private PliVerbs extractPliVerbs() {
		// Flattens the first elements of STATEMENTS_INSIDE_PROCEDURE into plain verbs. Each pass
		// finds the first group reference, removes it and appends that group's own first elements,
		// until no group reference is left. For example, [CALL, G, END], where G starts with [GO,
		// GOTO], becomes [CALL, END, GO, GOTO]. A reference to a group the library lacks is simply
		// dropped.
		PliVerbs extractedVerbs = null;
		SyntaxGroup group;

		group = getSyntaxLibrary().getGroup(STATEMENTS_INSIDE_PROCEDURE);
		if (group != null) {
			List verbs = group.getFirstElements();
			for (SyntaxElementGroup groupElement =
				searchGroupElement(verbs);
				groupElement != null;
				groupElement = searchGroupElement(verbs)) {
				verbs.remove(groupElement);
				group = getSyntaxLibrary().getGroup(groupElement.getStringValue());
				if (group != null) {
					verbs.addAll(group.getFirstElements());
				}
			}
			extractedVerbs = new PliVerbs(verbs);
			SyntaxDebugUtility.println("> PliLanguageParser: extractPliVerbs");
			extractedVerbs.print();
			return extractedVerbs;
		}
		// Reached only when the library has no STATEMENTS_INSIDE_PROCEDURE group; the error is
		// logged and null is returned.
		String message =
			LanguageManagerResources.Error_Message_DefinitionFileInvalid;
		LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.language.manager");
		SyntaxDebugUtility.println(">> Error: " + message);
		return extractedVerbs;
	}

	private SyntaxElementGroup searchGroupElement(List list) {
		// Returns the first group element in list order; null, for a null list or one with no
		// group left, ends the loop in extractPliVerbs.
		if (list == null) {
			return null;
		}
		SyntaxElement element;
		for (ListIterator iterator = list.listIterator(); iterator.hasNext();) {
			element = (SyntaxElement) iterator.next();
			if (element instanceof SyntaxElementGroup) {
				return (SyntaxElementGroup) element;
			}
		}
		return null;
	}

	/**
	 * Returns syntax proposals for specified statement.
	 */
	public List computeSyntaxCompletionProposals(CurrentStatement stmnt) {
		// The start group is chosen from where the statement sits in the program structure. That
		// group then reports which elements may follow the statement's tokens.
		String groupName = selectSyntaxGroup(stmnt);
		SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);

		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup");
		SyntaxDebugUtility.println(
			"  > Syntax Group: \"" + groupName + "\"");

		// selectSyntaxGroup yields null for any division type other than -1, 1 and 3. The lookup
		// is then redone with the inside-procedure group.
		if (groupName == null) {
			// assume STATEMENTS_INSIDE_PROCEDURE, but in debug version, the selectSyntaxGroup() should
			// have returned a valid groupName, based on the parsing performed earlier
			groupName = new String(STATEMENTS_INSIDE_PROCEDURE);
			group = getSyntaxLibrary().getGroup(groupName);
		}

		// get the syntax elements
		SyntaxCompletionProposal result = null;

		result = group.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());

		// Callers treat a null list as no proposals and show the error message.
		if (result == null) {
			SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals.");
			return null;
		}
		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals");
		PrintElementList(result.getProposals());

		List elements = result.getProposals();
			
		// If the end of statement may come next, the current word starts the line and
		// STATEMENTS_INSIDE_PROCEDURE is the current group, the first elements of the
		// group (the statement verbs) are proposed as well.
		if (result.includesEosInProposal() && stmnt.isCurrentWordHeadOfLine() && 
			groupName.equals(STATEMENTS_INSIDE_PROCEDURE)) {
				List verbs = group.getFirstElements();
				SyntaxDebugUtility.println(
					"\nPliCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement");
				PrintElementList(verbs);		

				elements.addAll(verbs);
		}
		

		return elements;
	}

	/**
	 * Selects the syntax elements group to be used for the
	 * computing of syntax elements proposal.
	 */
	private String selectSyntaxGroup(CurrentStatement stmnt) {
		// Maps the statement position to a division type. With no current structure, the type is
		// -1 if the parser found any structures and 1 if it found none. With a structure, it is
		// the type of the division that holds the statement's first token, or -1 if no division
		// does.
		LpexDocumentLocation location = stmnt.getStatementStartLocation();
		PliProgramStructure structure = (PliProgramStructure)stmnt.getCurrentStructure();

		PliStructureLabel division;
		int divisionType;
		if (structure == null) {
			// Before deciding to send the structure we want to return, see if we are completeing
			// a structure, not a division
			if (((PliLanguageParser)getParser()).anyStructures())
				divisionType = -1;
			else
				divisionType = 1;
		} else {
			// Divisions are searched by token index, so the statement start location is first
			// converted through the parser.
			division = structure.searchDivision(((PliLanguageParser)getParser()).getTokenIndex(location));
			if (division == null) {
				divisionType = -1;
			}
			else {
				divisionType = division.getType();
			}
		}

		String group = null;

		// For example, division type 3 gives the outside-procedure group, type 1 the inside one,
		// and type 2 gives null.
		switch (divisionType) {
			case -1 :
			case 3 :
				group = STATEMENTS_OUTSIDE_PROCEDURE;
				break;
			case 1 :
				group = STATEMENTS_INSIDE_PROCEDURE;
				break;
		}
		return group;
	}

	/**
	 * Replaces the symbolic name proposals by the names declared in the
	 * program structure; proposals naming a syntax group are expanded
	 * into the first elements of that group.
	 */
	public Set replaceProposalsByDeclaredNames(Set proposals, CurrentStatement statement) {
		// A global structure is used when there is a current structure. Without one, it is used
		// only if the parser found no structures at all, so a position outside existing structures
		// gets no global names.
		PliProgramStructure globalStructure = null;
		PliProgramStructure structure = (PliProgramStructure)statement.getCurrentStructure();
		if (structure != null) {
			globalStructure = structure.getGlobalStructure();
		} else if (!((PliLanguageParser)getParser()).anyStructures()) {
			globalStructure = ((PliLanguageParser)getParser()).getGlobalStructure(); 
		}
		// A TreeSet keeps the result ordered and drops entries that compare equal under
		// PossibleProposal's own ordering.
		Set newProposals = new TreeSet();
		
		// Cleared at the start of every call, including the recursive call below. It is then
		// filled with each terminal symbol met afterwards, for mergeSymbols to read during
		// filtering.
		activeLanguageElements.clear();
		
		PossibleProposal proposal;
		// Qualifying names written before the cursor with OF or IN. Every declared name offered
		// below must pass hasChildren for this list.
		List preceding = getPrecedingName(statement);
		
		for (Iterator iterator = proposals.iterator(); iterator.hasNext();) {
			proposal = (PossibleProposal) iterator.next();
			// Type 100 names a syntax group and type 101 a terminal symbol; proposals of any other
			// type are copied unchanged.
			switch (proposal.getType()) {
				case 100 : // syntax group name
					// The group's first elements are converted and passed back through this
					// method, so group names nested at any depth are expanded.
					SyntaxGroup group = getSyntaxLibrary().getGroup(proposal.getProposedString());
					if (group != null) {
						List groupElements = group.getFirstElements();
						Set groupProposals = convertSyntaxElementsToPossibleProposals(
							groupElements,statement);
						groupProposals = replaceProposalsByDeclaredNames(groupProposals, statement);
						newProposals.addAll(groupProposals);
					}
					break;
					
				case 101 : // terminal symbol
					String element = proposal.getProposedString();
								
					activeLanguageElements.add(element);
					
					if (element.equals(STR_SYNTAX_PROCEDURE_NAME)) {
						// Procedure names are offered as type 30 proposals. The search depends on
						// whether the current structure has a parent.
						PliProgramStructure tempStructure = structure;
						boolean inAParent = false;
						// Without a parent structure, add the procedures of the current structure
						// that are not non-recursive procedures of that same structure; otherwise
						// walk up the parent structures
						if (tempStructure != null && tempStructure.getParentStructure() == null) {
							List procedures = tempStructure.getProcedureNames();
							if (procedures != null) {
								LanguageIdentifier procedure;
								for (ListIterator i = procedures.listIterator(); i.hasNext();) {
									procedure = (LanguageIdentifier) i.next();
									// The condition reduces to this: the procedure belongs to
									// another structure, or it is recursive. A non-recursive
									// procedure owned by this top structure is left out, while a
									// recursive one, or a procedure of a nested structure, is
									// offered.
									if (	!(((PliIdentifier)procedure).getStructure() == tempStructure
											&& !( (((PliIdentifier)procedure).getStructure() == tempStructure) 
									        && ((PliIdentifier)procedure).getRecursive()))
									    	&& procedure.hasChildren(preceding) && procedure.isProposable()
										)
										newProposals.add(
											new PliPossibleProposal(
												30,
												procedure.getName(),
												proposal));
								}
							} 
						} else {
							// Walks from the current structure up through its parents. At the
							// first level every procedure that passes the filters is offered. At
							// parent levels, only procedures owned neither by that parent nor by
							// the starting structure are offered. With no current structure the
							// loop does not run.
							while (tempStructure != null) {
								List procedures = tempStructure.getProcedureNames();
								if (procedures != null) {
									LanguageIdentifier procedure;
									for (ListIterator i = procedures.listIterator(); i.hasNext();) {
										procedure = (LanguageIdentifier) i.next();
										if (!inAParent) {
											if (procedure.hasChildren(preceding) && procedure.isProposable())
												newProposals.add(
													new PliPossibleProposal(
														30,
														procedure.getName(),
														proposal));
										} else if (((PliIdentifier)procedure).getStructure() != tempStructure &&
												((PliIdentifier)procedure).getStructure() != structure) { 
											if (procedure.hasChildren(preceding) && procedure.isProposable())
												newProposals.add(
													new PliPossibleProposal(
														30,
														procedure.getName(),
														proposal));
										}
									}
								}
								tempStructure = tempStructure.getParentStructure();
								inAParent = true;
							}
						}
					} else if (element.equals(STR_SYNTAX_DATA_NAME)) {
						// Walk the program structure
						List variables = null;
						// Data names are collected from the current structure and then from each
						// ancestor.
						for (PliProgramStructure tempStructure = structure; tempStructure != null; tempStructure = tempStructure.getParentStructure()) {
							variables = tempStructure.getDataItemNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable()) {
										int type;
										// Identifier type 3 gives proposal type 12 and type 1
										// gives 10; any other type gives 11. For example, an
										// identifier of type 2 becomes an 11.
										if (variable.getType() == 3) {
											type = 12;
										} else if (variable.getType() == 1) {
											type = 10;
										} else {
											type = 11;
										}
										newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
									}
								}
							}
						}
						// Add global structure variables to those defined in the parent hierarchy 
						if (globalStructure != null) {
							variables = globalStructure.getDataItemNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable()) {
										int type;
										if (variable.getType() == 3) {
											type = 12;
										} else if (variable.getType() == 1) {
											type = 10;
										} else {
											type = 11;
										}
										newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
									}
								}
							}
						}
					} else if (element.equals(STR_SYNTAX_BLOCK)) {
						// Blocks and procedures of the current structure
						List variables = null;
						int type = 30;
						// Block names are taken when they belong to the current structure or have
						// no owning structure. Procedures are taken only when the current
						// structure owns them; all are offered as type 30.
						if (structure != null) {
							variables = structure.getBlockNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (( ( ((PliIdentifier)variable).getStructure() != null && 
										((PliIdentifier)variable).getStructure() == structure) ||
										((PliIdentifier)variable).getStructure() == null 
										) && 
										variable.hasChildren(preceding) && variable.isProposable())
											newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
								}
							}
							// Only the procedures belonging to the current structure
							variables = structure.getProcedureNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (((PliIdentifier)variable).getStructure() == structure &&
										variable.hasChildren(preceding) && variable.isProposable()) {
										newProposals.add(new PossibleProposal(type, variable.getName(), proposal));
									}
								}
							}
						}
					} else if (element.equals(STR_SYNTAX_STATEMENT)) {
						// Search statement and block names
						List variables = null;
						int type = 30;
						// Statement and block names come from the current structure and then from
						// the global structure.
						if (structure != null) {
							variables = structure.getStatementNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable())
										newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
								}
							}
							// blocks...
							variables = structure.getBlockNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable())
										newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
								}
							}
						}
						if (globalStructure != null) {
							variables = globalStructure.getStatementNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable())
										newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
								}
								// blocks...
								variables = globalStructure.getBlockNames();
								// The global block names are read only when the global
								// statement-name list is non-null.
								if (variables != null) {
									for (ListIterator i = variables.listIterator(); i.hasNext();) {
										variable = (LanguageIdentifier) i.next();
										if (variable.hasChildren(preceding) && variable.isProposable())
											newProposals.add(new PliPossibleProposal(type, variable.getName(), proposal));
									}
								}
							}
						}
					} else if (element.equals(STR_SYNTAX_CONDITION_NAME)) {
						// Search condition names
						if (structure != null) {
							List variables = structure.getConditionNames();
							if (variables != null) {
								LanguageIdentifier variable;
								for (ListIterator i = variables.listIterator(); i.hasNext();) {
									variable = (LanguageIdentifier) i.next();
									if (variable.hasChildren(preceding) && variable.isProposable())
										newProposals.add(new PliPossibleProposal(12, variable.getName(), proposal));
								}
							}
						}
					}
					break;
				default :
					// Proposals of other types, such as keywords, pass through unchanged.
					newProposals.add(proposal);
					break;
			}
		}
	return newProposals;
	}
	
	
	/**
	 * Returns the qualifying names for text that preceeds the proposal
	 * @param statement
	 * @return List
	 */
	private List getPrecedingName(CurrentStatement statement) {
		// Statements with fewer than two tokens have no qualifier, so null is returned.
		if (statement == null) return null;
		LanguageStatement tokens = statement.getLanguageStatement();
		if (tokens == null || tokens.size() < 2) return null;
		
		LanguageToken token;
		List preceding = null;
		// Scans backwards from the last token. Each OF or IN adds the name token just before it,
		// if that token has type 3, and the scan stops at the first other token. For example,
		// tokens [y, OF, x, OF] give [x, y], and [CALL, x, OF] gives [x].
		for (int index = tokens.size() - 1; index >= 0; index--) {
			token = tokens.getToken(index);
			if (token.equals("OF") || token.equals("IN")) {
				index--;
				token = tokens.getToken(index);
				if (token.getType() == 3) {
					if (preceding == null) preceding = new LinkedList();
					preceding.add(token);
				}
			} else {
				// All done
				break;
			}
		}
		return preceding;
	}

	public ICompletionProposal[] computeCompletionProposals(
		ITextViewer viewer,
		int documentOffset) {

		// Fallback code-area columns, used when neither the parser nor the controller can supply
		// margins.
		int leftMargin = 2;
		int rightMargin = 72;
		
		// Any exception here triggers the fallback. This includes a parser field that is still
		// null before getParser has run, or a view parser that is not a PliParser. The fallback
		// reads the margins from the controller's lexer stream, with the right margin reduced by
		// one, or else uses fixed values.
		try {
			leftMargin = ((PliParser) parser.getView().parser()).getLeftMargin();
			rightMargin = ((PliParser) parser.getView().parser()).getRightMargin();
		} catch (Exception e) {
			if (controller != null) {
				if (controller.getLexer() instanceof SectionedLexer &&
					controller.getLexer().getILexStream() instanceof SectionedLpgLexStream) {
						SectionedLpgLexStream stream = (SectionedLpgLexStream)controller.getLexer().getILexStream();
						leftMargin = stream.getMarginL();
						rightMargin = stream.getMarginR()-1;
				} else {
					leftMargin = 2;
					rightMargin = controller.getMarginR()-1;
				}	
			} else { 
				leftMargin = 2; 
				rightMargin = 72; 
			}
		}
		SyntaxDebugUtility.println(
			"\n\n===== PliCompletionProcessor.computeCompletionProposals =====");

		ICompletionProposal[] proposals;
		
		if (viewer != null) {
			if (getSyntaxLibrary() == null) {
				SyntaxDebugUtility.println(
					"\nSyntax Library is null. => No proposals.");
				showErrorMessage(true);
				return null;
			}
		}

		IFile file = getInputFile();
		if (file==null) { 
			SyntaxDebugUtility.println(
					"\nContent Assist is not available when file is not an IFile");
			showErrorMessage(true);
			return null;
		}
			
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		
		// this member lets us know if the subsystem is currently preloading
		// our content.
		parseInProgress = properties.getParsing();
		if (documentOffset == -14) {
			// Clear the "Refresh" associated with this file
			properties.setRefershedFiles(null);
		}
				
		// getParser returns null when no library loaded or the input is not an IFile. Only the
		// viewer case stops here with an error; the edit-mode case calls init and continues.
		if (getParser() == null) {
			if (viewer!=null) {
				SyntaxDebugUtility.println("\nLanguage Parser is null. => No proposals.");
				showErrorMessage(true);
				return null;
			} else {
				// edit mode code assist
				init();
			}
		}

		((PliLanguageParser) parser).setStartColumnOfCodeArea(leftMargin);
		((PliLanguageParser) parser).setEndColumnOfCodeArea(rightMargin);

        // Without an editor, the parser is positioned from the viewer: the current line is the
        // 1-based line of the offset. A bad offset ends the request with no proposals and no error
        // message.
        if (editor==null) {
		    try {
	            parser.setCurrentLine(viewer.getDocument().getLineOfOffset(documentOffset)+1);
            } catch (BadLocationException e) {
            	SyntaxDebugUtility.println("\nBad document offset, no proposals possible.");
	            return null;
            }
	        parser.setTextViewer(viewer);
        }

		getParser().parse();
		
		// Edit-mode calls with no viewer only refresh the parse and produce no proposals.
		if (viewer==null) return null;
		CurrentStatement stmnt = getParser().getCurrentStatement();

		if (stmnt == null) {
			SyntaxDebugUtility.println(
				"\nCurrent Statement is null. => No proposals.");
			showErrorMessage(true);
			return null;
		} else {
			SyntaxDebugUtility.println(
				"\nPliCompletionProcessor.computeCompletionProposals:getCurrentStatement");
			stmnt.print();
		}

		List proposedElements = null;
		CurrentStatement cStmnt = null;
		
		String cWord = stmnt.getCurrentWord();
		
		LanguageStatement lStmnt = stmnt.getLanguageStatement();
		int tokens = lStmnt.size();	
		boolean done = false;
		boolean foundPeriod =  false;
		
		if (stmnt.getWordLocation() != null) {
		
			LpexDocumentLocation cWordLocation = new LpexDocumentLocation(stmnt.getWordLocation());
			LpexDocumentLocation cCursorLocation = new LpexDocumentLocation(stmnt.getCursorLocation());
			
			// A dotted name before the cursor is moved out of the statement, so that syntax
			// proposals are computed for the text before the qualified name.
			foundPeriod = (cWord != null) && (stmnt.getCurrentWord().equals("."));
			
			if (foundPeriod){
				
				cWord = "";
		
				// Tokens are popped from the end into cWord while they alternate name and dot, and
				// both locations move back one position per popped token. For example, with tokens
				// [X, a, ., b] and current word ".", the loop yields "a.b", and the trailing dot
				// then makes "a.b.".
				while(tokens > 0 && !done) {
					cWord = lStmnt.getLastToken().getStringValue() + cWord; 		
					lStmnt.removeToken(tokens - 1);		
					tokens--;
					cWordLocation.position--;
					cCursorLocation.position--;
					if(lStmnt.getLastToken() == null){
							done = true;
							break;
					}
					else if(lStmnt.getLastToken().getStringValue().equals(".")){
						cWord = "." + cWord; 
						lStmnt.removeToken(tokens - 1);
						tokens--;
						cWordLocation.position--;
						cCursorLocation.position--;
					}
					else{
						done = true;
					}
				}
	
				cWord = cWord + ".";
				
				cStmnt = new CurrentStatement(cWord, cWordLocation, cCursorLocation, stmnt.getCurrentStructure());
				
				proposedElements = computeSyntaxCompletionProposals(cStmnt);
			} 
			else if( cWord != null  && tokens > 0 && lStmnt.getLastToken().getStringValue().equals(".")){
				cWord = "." + cWord; 		
				lStmnt.removeToken(tokens - 1);		
				tokens--;
				cWordLocation.position--;
				cCursorLocation.position--;
				
				while(tokens > 0 && !done) {
					cWord = lStmnt.getLastToken().getStringValue() + cWord; 		
					lStmnt.removeToken(tokens - 1);		
					tokens--;
					cWordLocation.position--;
					cCursorLocation.position--;
					if(lStmnt.getLastToken() == null){
							done = true;
							break;
					}
					else if(lStmnt.getLastToken().getStringValue().equals(".")){
						cWord = "." + cWord; 
						lStmnt.removeToken(tokens - 1);
						tokens--;
						cWordLocation.position--;
						cCursorLocation.position--;
					}
					else{						
						done = true;
					}
				}
	
				cWord = cWord + ".";
				
				cStmnt = new CurrentStatement(cWord, cWordLocation, cCursorLocation, stmnt.getCurrentStructure());
				
				proposedElements = computeSyntaxCompletionProposals(cStmnt);
				cWord = cWord.substring(0, cWord.length() - 1);
			}
			else{ 
				cWord = stmnt.getCurrentWord();
				proposedElements = computeSyntaxCompletionProposals(stmnt);				
			}
		}
		else { //not in qualifier situation
			proposedElements = computeSyntaxCompletionProposals(stmnt);		
		}		
			
		// A null list from computeSyntaxCompletionProposals ends the request with the error
		// message shown.
		if (proposedElements == null) {
			SyntaxDebugUtility.println(
				"\nSyntax Elements is null. => No proposals.");
			showErrorMessage(true);
			return null;
		}
		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeCompletionProposals:computeSyntaxCompletionProposals");
		PrintElementList(proposedElements);

		if (proposedElements == null) {
			showErrorMessage(true);
			return null;
		}
		Set possibleProposals = null;
		// Conversion, then name replacement, then filtering: replaceProposalsByDeclaredNames must
		// run before filterProposals, because it fills activeLanguageElements for mergeSymbols.
		possibleProposals =
			convertSyntaxElementsToPossibleProposals(proposedElements, stmnt);
		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeCompletionProposals:convertSyntaxElementsToPossibleProposals");
		PossibleProposal.printSet(possibleProposals);

		possibleProposals =
			replaceProposalsByDeclaredNames(possibleProposals, stmnt);
		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeCompletionProposals:replaceProposalsByDeclaredNameds");
		PossibleProposal.printSet(possibleProposals);
		
		// With a handle qualifier, proposals are filtered by the qualifier rather than the current
		// word. Each PliPossibleProposal then loses its first qualifier.length() characters, so a
		// 3-character qualifier turns a 10-character proposal into its last 7. Clearing the
		// current word makes only that remainder the insertion.
		if(	stmnt instanceof PliCurrentStatement && 
			((PliCurrentStatement)stmnt).getHandleQualifer() != null){
					String qualifier = ((PliCurrentStatement)stmnt).getHandleQualifer();			
					possibleProposals =
						filterProposals(possibleProposals, qualifier, documentOffset);
					for (Object opp : possibleProposals) {
						if (opp instanceof PliPossibleProposal) {
							PliPossibleProposal pp = (PliPossibleProposal) opp;
							String newProposedString = pp.getProposedString().substring(qualifier.length());
							pp.setProposedString(newProposedString);
							pp.setCurrentWord(null);
						}
					}
		}else{
				possibleProposals =				
					filterProposals(possibleProposals, cWord, documentOffset);			
		}
		SyntaxDebugUtility.println(
			"\nPliCompletionProcessor.computeCompletionProposals:filterProposals");
		PossibleProposal.printSet(possibleProposals);

		//if a parse is in progress, we need to add parsing in progress message.
		if(parseInProgress || isPreloadInProgress()){
			ICompletionProposal stillParsingProposal = null;
			SyntaxElement element = null;
			SyntaxGraphHeader header = new SyntaxGraphHeader(true, true, true, true, true, true, false, null, 1);
			element = new SyntaxElementSymbol(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy, false, header, 0);
		
			possibleProposals.add(new PossibleProposal(element, "", ""));
		}
				
		
		proposals = new ICompletionProposal[possibleProposals.size()];
		PossibleProposal temp2 = null;

		int i = 0;
		for (Iterator iterator = possibleProposals.iterator();
			iterator.hasNext();
			)
			{
			temp2 = (PossibleProposal) iterator.next();

			//if parse is busy, the a warning icon will display to the left.
			if(temp2.getProposedString().indexOf(CommonLanguageManagerResources.Language_CodeAssistPreParseBusy) == 0){
				ImageDescriptor descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_WARNING);
				Image image = descriptor.createImage();

				//this is the string that gets inserted into the text if selected.
				proposals[i] = new CompletionProposal("", 0, 0, 0, image, temp2.getDisplayString(), temp2.getContextInformation(), null);
			}else{
				//Checking for qualified name replacement condition
				if(cWord != null && temp2.getProposedString().indexOf('.') != -1){
					proposals[i] = new CompletionProposal(temp2.getDisplayString(), -cWord.length(), cWord.length(), 0, temp2.getImage(), null, temp2.getContextInformation(), null);
				}
				else{
					proposals[i] = temp2;
				}
			}
			i++;
		}
		
		// An empty result is reported as an error and returned as null rather than as an empty
		// array.
		if (proposals.length == 0) {
			showErrorMessage(true);
			return null;
		}
		showErrorMessage(false);
		return proposals;
	}
	
	
	/**
	 * Loads the syntax library from the given definition file
	 */
	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		// The definition file is resolved against the bundle root and read by RDzSDFParser. Each
		// of the four failures logs two error entries and returns null, which getSyntaxLibrary
		// does not cache.
		SyntaxLibrary library;
		try {
			URL url =
				PliLanguagePlugin.getDefault().getBundle().getEntry("/");
			url = new URL(url, definitionFile);
			SyntaxParser parser = new RDzSDFParser(url, null);
			library = SyntaxLibrary.getInstance(parser);
		} catch (MalformedURLException e) {
			String message =
				LanguageManagerResources.Error_Message_DefinitionFileNameInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.manager");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.language.manager", e);
			library = null;
		} catch (FileNotFoundException e) {
			String message =
				LanguageManagerResources.Error_Message_DefinitionFileNotFound;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.manager");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.language.manager", e);
			library = null;
		} catch (IOException e) {
			String message =
				LanguageManagerResources.Error_Message_DefinitionFileReadError;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.manager");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.language.manager", e);
			library = null;
		} catch (MalformedSyntaxGroupDefinitionException e) {
			String message =
				LanguageManagerResources.Error_Message_DefinitionFileInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.language.manager");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.language.manager", e);
			library = null;
		}
		return library;
	}



	/**
	 * Loads and returns the syntax library of the PL/I language
	 */
	public SyntaxLibrary getSyntaxLibrary() {
		// The CICS level selects one library, loaded once into its own field; for example, "CTS41"
		// uses 390pli41.sdf. A null level means CTS53, and any unrecognised level falls back to
		// the level-31 file.
		String cicsLevel = getCICSLevel();
		if (cicsLevel == null) cicsLevel = "CTS53"; //if nothing, default is CTS53
		
		
		if (cicsLevel.equals("CTS32")) {
			if (syntaxLibrary32 == null) {
				syntaxLibrary32 = loadSyntaxLibrary(getSyntaxDefinitionFile32());
			}
			return syntaxLibrary32;
		} else if (cicsLevel.equals("CTS41")) {
			if (syntaxLibrary41 == null) {
				syntaxLibrary41 = loadSyntaxLibrary(getSyntaxDefinitionFile41());
			}
			return syntaxLibrary41;
		} else if (cicsLevel.equals("CTS42")) {
			if (syntaxLibrary42 == null) {
				syntaxLibrary42 = loadSyntaxLibrary(getSyntaxDefinitionFile42());
			}
			return syntaxLibrary42;
		} else if (cicsLevel.equals("CTS51")) {
			if (syntaxLibrary51 == null) {
				syntaxLibrary51 = loadSyntaxLibrary(getSyntaxDefinitionFile51());
			}
			return syntaxLibrary51;
		} else if (cicsLevel.equals("CTS52")) {
			if (syntaxLibrary52 == null) {
				syntaxLibrary52 = loadSyntaxLibrary(getSyntaxDefinitionFile52());
			}
			return syntaxLibrary52;
		} else if (cicsLevel.equals("CTS53")) {
			if (syntaxLibrary53 == null) {
				syntaxLibrary53 = loadSyntaxLibrary(getSyntaxDefinitionFile53());
			}
			return syntaxLibrary53;
		}
		// Any other level uses the base syntax definition file
		if (syntaxLibrary31 == null) {
			syntaxLibrary31 = loadSyntaxLibrary(getSyntaxDefinitionFile());
		}
		return syntaxLibrary31;
		
		
	}

	public LanguageParser getParser() {
		// Stays null, and is retried on every call, while makeLanguageParser cannot build a
		// parser.
		if (parser == null){parser = makeLanguageParser();}
		return parser;
	}

	
	public void setEditor(LpexTextEditor editor) {
	  // Once an editor is set, computeCompletionProposals no longer positions the parser from the
	  // viewer.
	  this.editor = editor;
	}

	/**
	 * Called by computeCompletionProposals when an edit-mode request finds no parser.
	 */
	public void init() {
	}

	@Override
	protected Set filterProposals(Set proposals, String word, int documentOffset) {
		// A null word becomes empty so the length and substring checks in mergeSymbols work.
		// Symbols are merged before the base filtering, so merged entries are filtered by the same
		// rules.
		if (word == null) {
			word = "";
		}
		
		mergeSymbols(proposals, word, documentOffset);
		
		return super.filterProposals(proposals, word, documentOffset);
	}

	private void mergeSymbols(Set proposals, String word, int documentOffset) {
		
		// Without a controller or an AST, the proposal set is left unchanged.
		if (controller == null) return;
		
		Object currentAst = controller.getAst();

		if (currentAst == null) {
			return;
		}
		
		//Need to find the "enclosing" Symbol Table
		//In order to do this, we need to have some kind of node
		//to start the visit from.
		PliContentAssistNodeLocator locator = new PliContentAssistNodeLocator();
		
		 locator.setFileName(getInputFile().getFullPath().toString());

		//Locate the AST node where we found this code assist request
		//this is irrespective of the symbol table entry
		IAst node = (IAst)locator.findNode(currentAst, documentOffset);
		// Uses the symbol table enclosing the node at the offset. If there is none, it falls back
		// to the first program's table when the AST is a non-empty program list, and otherwise
		// returns.
		SymbolTable symbolTable = SymbolTableUtil.getEnclosingSymbolTable(node);
		if (symbolTable == null) {
			if (currentAst instanceof Pl1SourceProgramList && ((Pl1SourceProgramList)currentAst).size() > 0) {
				symbolTable = ((Pl1SourceProgramList)currentAst).getPl1SourceProgramAt(0).getSymbolTable();
			} else {
				return;
			}			
		}
		
		// Includes the symbols of the enclosing table and of every parent table.
		List<Symbol> symbols = getVisibleSymbols(symbolTable);
		for (Iterator<Symbol> i = symbols.iterator(); i.hasNext();) {
			Symbol symbol = i.next();

			String symbolName = symbol.getDecl().toString();
			int proposalType = -1;
			
			boolean found = false;
			boolean addNewProposals = false;
			
			//Based on the type of symbol, we want to merge in based on what proposals
			//may be active currently.
			switch(symbol.getType()) {
			case 0: // program, procedure or block name
				//if any are active, we want to add this in
				if (activeLanguageElements.contains(STR_SYNTAX_BLOCK) ||
					activeLanguageElements.contains(STR_SYNTAX_PROCEDURE_NAME) ||
					activeLanguageElements.contains(STR_SYNTAX_STATEMENT)) {
					addNewProposals = true;
				}
				break;
			case 1:
			case 8:
				if (activeLanguageElements.contains(STR_SYNTAX_DATA_NAME)) {
					addNewProposals = true;
				}
				break;
			}
			
			//Either integrate the new proposal, or fix an existing one.
			PossibleProposal proposal = null;
			
			// Stops at the first proposal whose string equals the symbol name, ignoring case.
			for (Iterator iterator = proposals.iterator(); iterator.hasNext() && !found;) {
				proposal = (PossibleProposal) iterator.next();

				if (symbolName.equalsIgnoreCase(proposal.getProposedString())) {
					found = true;
					proposalType = proposal.getType();
				}
			}
			
			// The match is replaced with the symbol's own spelling: type 30 for symbol type 0,
			// otherwise 11. It is re-added only if it starts with the word, so a match not fitting
			// the typed word is dropped. For example, "COUNT" becomes "count".
			if (found) {
				proposals.remove(proposal);
				if (proposal.startsWith(word)) {
					if (symbol.getType() == 0) {
						proposals.add(new PliPossibleProposal(30, symbolName, proposal));
					} else {
						proposals.add(new PliPossibleProposal(11, symbolName, proposal));
					}
				}
			} else if (addNewProposals &&
				(word.length() == 0 || 
					(symbolName.length() >= word.length() &&
					 word.equalsIgnoreCase(symbolName.substring(0, word.length()))))) {
				
					PliPossibleProposal newProposal = 
						new PliPossibleProposal(
								symbol.getType() == 0 
									? 30 
									: 11, symbolName, word);
					proposals.add(newProposal);
			}
							
	
			//the following code in this block builds up a proposal for the FQ name.
			//the display string would look like a.b.c ... but the proposed string
			//will be the content that is actually inserted.
			if (addNewProposals &&
				(word.length() == 0 || 
					(symbolName.length() >= word.length() &&
					word.equalsIgnoreCase(symbolName.substring(0, word.length()))))) {
					// Builds the qualified name by prefixing each parent's name, stopping at a
					// null parent or a symbol that is its own parent. For example, c under b under
					// a gives "a.b.c", which is added as type 11 only when the symbol has a
					// parent.
					String fullyQualifiedName = symbolName;
					Symbol currentSymbol = symbol;
					Symbol parent = symbol.getParent();
					while (parent != null && parent != currentSymbol) {
						currentSymbol = parent;
						fullyQualifiedName = parent.getDecl().toString() + "." + fullyQualifiedName; //$NON-NLS-1$
						parent = parent.getParent();
					}
					
					if (proposalType == -1) proposalType = 11;
									
					if (!fullyQualifiedName.equals(symbolName)) {
						PliPossibleProposal newProposal = 
							new PliPossibleProposal(
									11, fullyQualifiedName, word);
						proposals.add(newProposal);
					}
						
			}
	
			}
	
			
			
	}

	private List<Symbol> getVisibleSymbols(SymbolTable symbolTable) {
		// Collects every symbol from each table's index, walking from the given table up through
		// its parents, so inner tables come first. Names that repeat at several levels are all
		// kept, and the order within a table follows the HashMap's key order.
		List<Symbol> list = new ArrayList<Symbol>();
		for (SymbolTable sym = symbolTable; sym != null; sym = sym.getParent()) {
			HashMap<String, List<Symbol>> symbols = ((SymbolTableImpl)sym).getIndex();
			Set<String> keys = symbols.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
				List<Symbol> symbolList = symbols.get(iterator.next());
				for (int i = 0; i < symbolList.size(); i++) {
					Symbol symbol = symbolList.get(i);
					list.add(symbol);			
				}
				
			}
		}
		return list;
	}

}
