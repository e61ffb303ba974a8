package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.contentassist.RDzSDFParser;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexDocumentLocation;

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

public abstract class CobolCompletionProcessor extends CompletionProcessor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2001, 2002 " + "All rights reserved.  US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	boolean debugProposals = false;

	// Group names that are defined as a component of a language Definition
	// File.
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
	private static final String STATEMENTS_FOR_DATA_IN_DATA_GROUP = "StatementsForDataInData";
	private static final String SECTIONS_IN_PROCEDURE_GROUP = "SectionsInProcedure";
	private static final String SECTIONS_IN_DECLARATIVES_GROUP = "SectionsInDeclaratives";
	private static final String SECTIONS_AFTER_DECLARATIVES_GROUP = "SectionsAfterDeclaratives";
	private static final String STATEMENTS_IN_PROCEDURE_GROUP = "StatementsInProcedure";
	private static final String STATEMENTS_IN_DECLARATIVES_GROUP = "StatementsInDeclaratives";

	protected String syntaxGroupName = "";

	// Literal strings for syntax structures.
	protected static final String STR_SYNTAX_RECORD_NAME = "r";
	protected static final String STR_SYNTAX_DATA_NAME = "d";
	protected static final String STR_SYNTAX_CONDITION_NAME = "c";
	protected static final String STR_SYNTAX_FD_FILE_NAME = "f";
	protected static final String STR_SYNTAX_SD_FILE_NAME = "s";
	protected static final String STR_SYNTAX_PROCEDURE_NAME = "p";

	// Holds the COBOL verbs.
	protected static CobolVerbs cobolVerbs = null;

	// Syntax libraries, one per CICS level, created on first use.
	protected SyntaxLibrary syntaxLibrary31;
	protected SyntaxLibrary syntaxLibrary32;
	protected SyntaxLibrary syntaxLibrary41;
	protected SyntaxLibrary syntaxLibrary42;
	protected SyntaxLibrary syntaxLibrary51;
	protected SyntaxLibrary syntaxLibrary52;
	protected SyntaxLibrary syntaxLibrary53;

	protected Set<String> activeLanguageElements = new HashSet<String>();

	// The Cobol Parser is instantiated to get expert knowledge regarding
	// character strings,
	// continued lines, valid Cobol and CICS tokens, etc.
	protected CobolLanguageParser parser;

	/**
	 * Load a grammar file and construct a SyntaxLibrary based on the grammar file
	 * <p>
	 * The grammar file is loaded from the
	 * com.ibm.ftt.common.language.cobol plugin.
	 * 
	 * @param definitionFile
	 * @return a SyntaxLibrary, or null if loading failed
	 */
	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		return (loadSyntaxLibrary(
				CommonCobolLanguagePlugin.getDefault().getBundle(), definitionFile));
	}

	/**
	 * Load a grammar file and construct a SyntaxLibrary based on the grammar file
	 * 
	 * @param bundle with the java.net.URL base of file locations
	 * @param definitionFile that is a name of a grammar file relative to the root of
	 *                       the bundle
	 * @return a SyntaxLibrary, or null if loading failed
	 */
	public SyntaxLibrary loadSyntaxLibrary(Bundle bundle,
			String definitionFile) {

		SyntaxLibrary library;
		SyntaxParser parser;

		try {

			// Create a URL based on the bundle root and
			// the file within the bundle.
			URL url = bundle.getEntry("/");
			url = new URL(url, definitionFile);
			parser = new RDzSDFParser(url, null);
			// Every failure below is logged twice, first as the exception text and then as a
			// resource message with the exception, and null is returned to the caller.
			library = SyntaxLibrary.getInstance(parser);
		} catch (MalformedURLException e) {
			library = null;
			String message = CommonLanguageManagerResources.Error_Message_DefinitionFileNameInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.cobol");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.cobol", e);
		} catch (FileNotFoundException e) {
			library = null;
			String message = CommonLanguageManagerResources.Error_Message_DefinitionFileNotFound;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.cobol");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.cobol", e);
		} catch (IOException e) {
			library = null;
			String message = CommonLanguageManagerResources.Error_Message_DefinitionFileReadError;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.cobol");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.cobol", e);
		} catch (MalformedSyntaxGroupDefinitionException e) {
			library = null;
			String message = CommonLanguageManagerResources.Error_Message_DefinitionFileInvalid;
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.common.language.cobol");
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.cobol", e);
		}

		return (library);
	}

	/**
	 * Create the Cobol parser.
	 * 
	 * @return a new parser for this CompletionProcessor
	 */
	@Override
	public abstract CobolLanguageParser makeLanguageParser();

	/**
	 * Extract groupElements from a Syntax Library and put the names in the
	 * CobolVerbs object.
	 */
	protected CobolVerbs extractCobolVerbs() {

		// This local shadows the static cobolVerbs field; the result is only returned, not stored.
		CobolVerbs cobolVerbs = null;

		SyntaxGroup syntaxGroup = getSyntaxLibrary().getGroup(
				STATEMENTS_IN_DECLARATIVES_GROUP);
		if (syntaxGroup != null) {

			List syntaxElementList = syntaxGroup.getFirstElements();

			SyntaxElementGroup groupElement = searchGroupElement(syntaxElementList);

			// Replaces each group reference among the first elements with that group's own first
			// elements until none are left, so CobolVerbs receives only plain elements. A group
			// that lists itself would make this loop run forever.
			while (groupElement != null) {

				// Expand the syntax element group & add each element in it.
				syntaxElementList.remove(groupElement);
				syntaxGroup = getSyntaxLibrary().getGroup(
						groupElement.getStringValue());
				if (syntaxGroup != null) {
					syntaxElementList.addAll(syntaxGroup.getFirstElements());
				}

				groupElement = searchGroupElement(syntaxElementList);
			}

			cobolVerbs = new CobolVerbs(syntaxElementList);
			SyntaxDebugUtility.println("> CobolCompletionProcessor: extractCobolVerbs");
			cobolVerbs.print();
		} else {
			String message = CommonLanguageManagerResources.Error_Message_DefinitionFileInvalid;
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.common.language.cobol");
			SyntaxDebugUtility.println(">> Error: " + message);
		}

		return (cobolVerbs);
	}

	/**
	 * Search the given list of syntax elements to see if contains a group name. If
	 * found, return the group name.
	 * 
	 * @param elementList
	 */
	private SyntaxElementGroup searchGroupElement(List elementList) {

		if (elementList != null) {

			// Returns the first group element only; the caller loops until this returns null.
			for (ListIterator i = elementList.listIterator(); i.hasNext();) {
				Object object = (SyntaxElement) i.next();
				if (object instanceof SyntaxElementGroup) {
					return (SyntaxElementGroup) object;
				}
			}
		}
		return (null);
	}

	/**
	 * Compute the syntax completion proposals for the current statement.
	 * 
	 * @param stmnt
	 *            is a representation of the located statement to be parsed.
	 * @return the best guess for a proposed parse list.
	 * 
	 * The syntax group is selected based on the document location.
	 * 
	 */
	public List computeSyntaxCompletionProposals(CurrentStatement stmnt) {

		if (debugProposals) {
			System.out
					.println("CobolCompletionProcessor::computeSyntaxCompletionProposals - entry");
		}

		List proposalList = null; // is the linguistic data extracted from the
									// model
		SyntaxCompletionProposal proposal = null; // is the return value from
													// computeSyntaxCompletionProposals

		// Select a syntax group to begin the search for proposals.
		String topSyntaxGroupName = selectSyntaxGroup(stmnt);
		// The chosen group name is kept in the field even when the group is not found, so it
		// always reflects the last lookup.
		syntaxGroupName = topSyntaxGroupName;

		SyntaxGroup syntaxGroup = getSyntaxLibrary().getGroup(
				topSyntaxGroupName);
		SyntaxDebugUtility
				.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup");
		SyntaxDebugUtility.println("  > Syntax Group: \"" + topSyntaxGroupName
				+ "\"");

		if (debugProposals) {
			System.out.println(".. groupName = " + topSyntaxGroupName);
		}

		// If the search fails, then send a null list back.
		if (syntaxGroup == null) {
			SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals.");
			return (null);
		}

		// Search the syntax group to produce completion proposals.
		proposal = syntaxGroup
				.computeSyntaxCompletionProposals(stmnt.getLanguageStatement());

		if (proposal == null) {
			SyntaxDebugUtility
					.println("\nResults from Syntax Group is null. => No proposals.");
			return (null);
		}

		SyntaxDebugUtility
				.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals");
		PrintElementList(proposal.getProposals());

		if (debugProposals) {
			System.out.println(".. result = " + proposal.getProposals());
		}

		proposalList = proposal.getProposals();

		// If the returned proposal list contains an end-of-statement proposal
		// and the current word is at the head of a line in the procedure or
		// declaratives statements, then add the first elements of the group
		// (the verbs) to the proposal.
		if (proposal.includesEosInProposal()
				&& stmnt.isCurrentWordHeadOfLine()
				&& (topSyntaxGroupName.equals(STATEMENTS_IN_PROCEDURE_GROUP) || topSyntaxGroupName
						.equals(STATEMENTS_IN_DECLARATIVES_GROUP))) {

			// The first elements of the procedure or declaratives group are the statement
			// starters. They are offered only when the statement can end here and the current word
			// begins a line, so a new statement can follow.
			List cicsProposalList = syntaxGroup.getFirstElements();
			SyntaxDebugUtility
					.println("\nCobolCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement");
			PrintElementList(cicsProposalList);
			// This adds to the list held by the proposal object, so that list is changed in place
			// rather than copied.
			proposalList.addAll(cicsProposalList);
		}

		if (debugProposals) {
			System.out.println(".. elements = " + proposalList);
		}

		return (proposalList);

	}

	/**
	 * Based on the current document location, select a SyntaxGroup name for the
	 * search.
	 * 
	 * @param stmnt
	 * @return a name of a SyntaxGroup
	 */
	private String selectSyntaxGroup(CurrentStatement stmnt) {

		String groupName = null;

		LpexDocumentLocation statementStartLocation = stmnt
				.getStatementStartLocation();
		boolean isInAreaA = getParser().isInAreaA(statementStartLocation);
		CobolProgramStructure program = (CobolProgramStructure) stmnt
				.getCurrentStructure();

		int divisionType;
		if (program == null) {
			divisionType = -1;
			if (debugProposals) {
				System.out.println("structure = null");
			}
		} else {

			CobolStructureLabel programDivision = program.searchDivision(
					statementStartLocation, getParser());

			if (debugProposals) {
				System.out.println("structure = " + program);
			}

			if (programDivision == null) {
				divisionType = -1;
				if (debugProposals) {
					System.out.println("division = null");
				}
			} else {

				divisionType = programDivision.getType();

				if (debugProposals) {
					System.out.println("divisionType = " + divisionType);
				}

			} // End if division == null.
		} // End if structure == null.

		// The division type picks the group, and being in Area A decides between a paragraph or
		// section group and a statement group. Types with no Area B branch, and any type not
		// listed, leave groupName null; getGroup is then called with that null name.
		switch (divisionType) {

		// -1 means no structure or no division was found; it is treated like type 34, which offers
		// the division headers allowed before IDENTIFICATION.
		case -1:
		case 34:
			if (isInAreaA) {
				groupName = DIVISIONS_BEFORE_IDENTIFICATION_GROUP;
			}
			break;

		case 1:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_IDENTIFICATION_GROUP;
			}
			break;

		case 2:
			if (isInAreaA) {
				groupName = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
			} else {
				groupName = STATEMENTS_IN_PROGRAM_ID_GROUP;
			}
			break;
		case 3:
			if (isInAreaA) {
				groupName = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
			} else {
				groupName = STATEMENTS_IN_CLASS_ID_GROUP;
			}
			break;

		case 4:
			if (isInAreaA) {
				groupName = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
			} else {
				groupName = STATEMENTS_IN_METHOD_ID_GROUP;
			}
			break;
		case 5:
		case 6:
			if (isInAreaA) {
				groupName = PARAGRAPHS_AFTER_PROGRAM_ID_GROUP;
			}
			break;

		case 10:
			if (isInAreaA) {
				groupName = SECTIONS_IN_ENVIRONMENT_GROUP;
			}
			break;

		case 11:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_CONFIGURATION_GROUP;
			}
			break;

		case 12:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_CONFIGURATION_GROUP;
			} else {
				groupName = STATEMENTS_IN_SOURCE_COMPUTER_GROUP;
			}
			break;
		case 13:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_CONFIGURATION_GROUP;
			} else {
				groupName = STATEMENTS_IN_OBJECT_COMPUTER_GROUP;
			}
			break;
		case 14:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_CONFIGURATION_GROUP;
			} else {
				groupName = STATEMENTS_IN_SPECIAL_NAMES_GROUP;
			}
			break;
		case 15:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_CONFIGURATION_GROUP;
			} else {
				groupName = STATEMENTS_IN_REPOSITORY_GROUP;
			}
			break;
		case 16:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
			}
			break;

		case 17:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
			} else {
				groupName = STATEMENTS_IN_FILE_CONTROL_GROUP;
			}
			break;
		case 18:
			if (isInAreaA) {
				groupName = PARAGRAPHS_IN_INPUT_OUTPUT_GROUP;
			} else {
				groupName = STATEMENTS_IN_I_O_CONTROL_GROUP;
			}
			break;

		case 20:
			if (isInAreaA) {
				groupName = SECTIONS_IN_DATA_GROUP;
			}
			break;

		case 21:
			if (isInAreaA) {
				groupName = STATEMENTS_IN_FILE_GROUP;
			} else {
				groupName = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
			}
			break;
		case 22:
		case 23:
		case 24:
			if (isInAreaA) {
				groupName = STATEMENTS_IN_OTHER_OF_DATA_GROUP;
			} else {
				groupName = STATEMENTS_FOR_DATA_IN_DATA_GROUP;
			}
			break;

		case 30:
			if (isInAreaA) {
				groupName = SECTIONS_IN_PROCEDURE_GROUP;
			} else {
				groupName = STATEMENTS_IN_PROCEDURE_GROUP;
			}
			break;

		case 31:
			if (isInAreaA) {
				groupName = SECTIONS_IN_DECLARATIVES_GROUP;
			} else {
				groupName = STATEMENTS_IN_DECLARATIVES_GROUP;
			}
			break;
		case 33:
			if (isInAreaA) {
				groupName = SECTIONS_AFTER_DECLARATIVES_GROUP;
			} else {
				groupName = STATEMENTS_IN_PROCEDURE_GROUP;
			}
			break;

		} // End switch().

		if (debugProposals) {
			System.out.println("group = " + groupName);
		}

		return (groupName);

	} // End selectSyntaxGroup().

	/**
	 * This routine places real document names in the proposal list where the
	 * names in the syntax group were placeholders for models of those types.
	 * 
	 * @param proposalList
	 *            based on the syntax matched for the current statement.
	 * @param stmnt
	 *            is a representation of the located statement to be parsed.
	 * @return names of items in the program.
	 * 
	 */
	public Set replaceProposalsByDeclaredNames(Set proposalList,
			CurrentStatement stmnt) {

		PossibleProposal possibleProposal;
		int type;

		CobolProgramStructure structure = (CobolProgramStructure) stmnt
				.getCurrentStructure();

		// A TreeSet removes duplicate proposals that come from different placeholders. It also
		// orders them, which requires PossibleProposal to be comparable.
		Set targetSet = new TreeSet();

		// Get the qualifying names preceding the current word.
		List qualifierList = getPrecedingName(stmnt);

		// Cleared on each call, and the recursive call for type 100 clears it again. After a
		// nested model, it holds only the declaration kinds seen from that point on.
		activeLanguageElements.clear();

		// Iterate the placeholders to build a list of "real" proposals.
		for (Iterator i = proposalList.iterator(); i.hasNext();) {

			possibleProposal = (PossibleProposal) i.next();
			type = possibleProposal.getType();

			switch (type) {
			case 100: { // model definition

				String modelName = possibleProposal.getProposedString();
				SyntaxGroup modelSyntaxGroup = getSyntaxLibrary().getGroup(
						modelName);

				// Process the model.
				if (modelSyntaxGroup != null) {
					List elemList = modelSyntaxGroup.getFirstElements();
					Set proposalSet = convertSyntaxElementsToPossibleProposals(
							elemList, stmnt);
					// The recursion does not guard against cycles; a model group that reaches
					// itself through its first elements would recurse without end.
					proposalSet = replaceProposalsByDeclaredNames(proposalSet,
							stmnt);

					targetSet.addAll(proposalSet);
				}

				break;
			}

			case 101: { // model declaration

				String modelName = possibleProposal.getProposedString();
				activeLanguageElements.add(modelName);
				if (modelName.equals(STR_SYNTAX_PROCEDURE_NAME)) {

					// structure is not checked for null here, so a 101 placeholder with no current
					// program structure throws.
					List procedureNameList = structure.getProcedureNames();
					if (procedureNameList != null) {

						for (ListIterator j = procedureNameList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							// Only names that take the qualifiers typed before the current word,
							// and that are marked proposable, are offered.
							if (languageIdentifier
									.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								targetSet.add(new PossibleProposal(
										30,
										languageIdentifier.getName(),
										possibleProposal));
							}
						}
					}

				}

				else if (modelName.equals(STR_SYNTAX_DATA_NAME)) {

					List dataNameList = structure.getDataItemNames();
					if (dataNameList != null) {

						for (ListIterator j = dataNameList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							if (languageIdentifier
									.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								// The proposal type depends on the identifier type: identifier
								// type 5 maps to 12, 3 maps to 10, and anything else maps to 11.
								if (languageIdentifier.getType() == 5) {
									targetSet.add(new PossibleProposal(
											12,
											languageIdentifier.getName(),
											possibleProposal));
								} else if (languageIdentifier.getType() == 3) {
									targetSet.add(new PossibleProposal(
											10,
											languageIdentifier.getName(),
											possibleProposal));
								} else {
									targetSet.add(new PossibleProposal(
											11,
											languageIdentifier.getName(),
											possibleProposal));
								}
							}
						}
					}

				}

				else if (modelName.equals(STR_SYNTAX_RECORD_NAME)) {

					List recordNameList = structure.getRecordNames();
					if (recordNameList != null) {

						for (ListIterator j = recordNameList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							if (languageIdentifier.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								targetSet.add(new PossibleProposal(
										10,
										languageIdentifier.getName(),
										possibleProposal));
							}
						}
					}

				}

				else if (modelName.equals(STR_SYNTAX_CONDITION_NAME)) {

					List conditionList = structure.getConditionNames();
					if (conditionList != null) {

						for (ListIterator j = conditionList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							if (languageIdentifier.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								targetSet.add(new PossibleProposal(
										12,
										languageIdentifier.getName(),
										possibleProposal));
							}
						}
					}

				}

				else if (modelName.equals(STR_SYNTAX_FD_FILE_NAME)) {

					List fileNameList = structure.getFdFileNames();
					if (fileNameList != null) {

						for (ListIterator j = fileNameList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							if (languageIdentifier.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								targetSet.add(new PossibleProposal(
										21,
										languageIdentifier.getName(),
										possibleProposal));
							}
						}
					}

				}

				else if (modelName.equals(STR_SYNTAX_SD_FILE_NAME)) {

					List fileNameList = structure.getSdFileNames();
					if (fileNameList != null) {

						for (ListIterator j = fileNameList.listIterator(); j
								.hasNext();) {

							LanguageIdentifier languageIdentifier = (LanguageIdentifier) j
									.next();

							if (languageIdentifier.hasChildren(qualifierList)
									&& languageIdentifier.isProposable()) {
								targetSet.add(new PossibleProposal(
										21,
										languageIdentifier.getName(),
										possibleProposal));
							}
						}
					}

				}

				break;

			} // End case...

			default: {
				targetSet.add(possibleProposal);

			}
			} // End switch().
		} // End for() loop.

		return (targetSet);

	} // End replaceProposalsByDeclaredNames().

	/**
	 * Get preceding item names from the current statement. These are words
	 * immediately preceded by qualifiers (e.g., OF or IN).
	 * 
	 * @param cs, the CurrentStatement.
	 * @return a list of words.
	 * 
	 */
	private List getPrecedingName(CurrentStatement cs) {

		// Exit conditions.
		if (cs == null) {
			return (null);
		}

		LanguageStatement statement = cs.getLanguageStatement();
		// Fewer than two tokens cannot hold a qualifier plus a name, so null is returned. A null
		// qualifier list is passed straight to hasChildren when declared names are filtered.
		if (statement == null || statement.size() < 2) {
			return (null);
		}

		// Get a list of qualifier objects.
		List qn = null;

		// Scans backwards from the last token and stops at the first token that is not OF or IN,
		// so only a trailing run of "name OF/IN" pairs is collected. The token checked for type 3
		// is the one before each OF or IN, and names are added nearest-first.
		for (int i = statement.size() - 1; i >= 0; i--) {
			LanguageToken token = statement.getToken(i);

			if (token.equals("OF") || token.equals("IN")) {
				// Steps back one extra token to read the name before the qualifier, so the loop
				// decrement then skips past it. If OF or IN is the first token, i becomes -1 and
				// getToken is called with -1; the size check above does not rule this out.
				i--;
				token = statement.getToken(i);
				if (token.getType() == 3) {
					if (qn == null) {
						qn = new LinkedList();
					}
					qn.add(token);
				}
			} else {
				break;
			}
		}

		return (qn);

	} // End getPrecedingName()

	/**
	 * Return the SyntaxLibrary for this CompletionProcessor
	 * 
	 * @see SyntaxLibrary
	 * @return the SyntaxLibrary
	 */
	public SyntaxLibrary getSyntaxLibrary() {
		// A null CICS level falls back to CTS53, and so does any unrecognised level. Each library
		// is built once per processor, on first request, and kept.
		String serviceLevel = getCICSLevel();

		if (serviceLevel == null) {
			serviceLevel = "CTS53";
		}

		if (serviceLevel.equals("CTS31")) {
			if (syntaxLibrary31 == null) {
				syntaxLibrary31 = createSyntaxLibrary("CTS31");
			}
			return syntaxLibrary31;
		}
		if (serviceLevel.equals("CTS32")) {
			if (syntaxLibrary32 == null) {
				syntaxLibrary32 = createSyntaxLibrary("CTS32");
			}
			return syntaxLibrary32;
		}
		if (serviceLevel.equals("CTS41")) {
			if (syntaxLibrary41 == null) {
				syntaxLibrary41 = createSyntaxLibrary("CTS41");
			}
			return syntaxLibrary41;
		}
		if (serviceLevel.equals("CTS42")) {
			if (syntaxLibrary42 == null) {
				syntaxLibrary42 = createSyntaxLibrary("CTS42");
			}
			return syntaxLibrary42;
		}
		if (serviceLevel.equals("CTS51")) {
			if (syntaxLibrary51 == null) {
				syntaxLibrary51 = createSyntaxLibrary("CTS51");
			}
			return syntaxLibrary51;
		}
		if (serviceLevel.equals("CTS52")) {
			if (syntaxLibrary52 == null) {
				syntaxLibrary52 = createSyntaxLibrary("CTS52");
			}
			return syntaxLibrary52;
		}

		// A failed create leaves the field null, so the next call tries to build it again.
		if (syntaxLibrary53 == null) {
			syntaxLibrary53 = createSyntaxLibrary("CTS53");
		}

		return syntaxLibrary53;
	}

	/**
	 * Create the SyntaxLibrary for a CompletionProcessor
	 * 
	 * @return the SyntaxLibrary
	 */
	public abstract SyntaxLibrary createSyntaxLibrary(String serviceLevel);

	/**
	 * @return the CobolLanguageParser for this CompletionProcessor, created on
	 *         first use
	 */
	@Override
	public CobolLanguageParser getParser() {
		if (parser == null) {
			parser = makeLanguageParser();
		}
		return parser;
	}

	public void setEditor(LpexTextEditor lpexTextEditor) {
		editor = lpexTextEditor;

	}

}
