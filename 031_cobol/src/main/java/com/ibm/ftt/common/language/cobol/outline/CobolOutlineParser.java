/*
 * Builds an outline of fixed-format COBOL source as a tree of CobElement nodes and, at the same
 * time, a model of programs, divisions, sections, paragraphs, file entries and data items made by
 * the COBOL factory. parse resets the per-file scanning state and then calls parseStatement
 * repeatedly to get the next recognized statement. A switch on the statement's type and the
 * current parent's type either pushes the statement into CobParseTree and reads the next one, or
 * pops the parent and retries the same statement. parseStatement reads one line at a time by
 * column (sequence area, indicator, Area A, Area B, column-72 cutoff) and tokenizes through shared
 * index fields. The create helpers link model objects through lastDivision, lastSection,
 * lastFileSection and the programs stack, so they rely on statements arriving in source order.
 */
package com.ibm.ftt.common.language.cobol.outline;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.AlphaNumericItem;
import com.ibm.etools.cobol.application.model.cobol.COBOLFactory;
import com.ibm.etools.cobol.application.model.cobol.ConfigurationSection;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.DataItem;
import com.ibm.etools.cobol.application.model.cobol.ElementaryDataItem;
import com.ibm.etools.cobol.application.model.cobol.EnvironmentDivision;
import com.ibm.etools.cobol.application.model.cobol.FileDescriptionEntry;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.GroupDataItem;
import com.ibm.etools.cobol.application.model.cobol.IdentificationDivision;
import com.ibm.etools.cobol.application.model.cobol.InputOutputSection;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.etools.cobol.application.model.cobol.LinkageSection;
import com.ibm.etools.cobol.application.model.cobol.LocalStorageSection;
import com.ibm.etools.cobol.application.model.cobol.ObjectComputerParagraph;
import com.ibm.etools.cobol.application.model.cobol.Paragraph;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.etools.cobol.application.model.cobol.Section;
import com.ibm.etools.cobol.application.model.cobol.SourceComputerParagraph;
import com.ibm.etools.cobol.application.model.cobol.SpecialNamesParagraph;
import com.ibm.etools.cobol.application.model.cobol.TopLevelVariableSet;
import com.ibm.etools.cobol.application.model.cobol.WorkingStorageSection;
import com.ibm.ftt.common.language.manager.outline.IOutlineParser;

import java.util.List;
import java.util.Stack;

import org.eclipse.core.resources.IFile;

/**
 * This class implements a very simple COBOL language parser
 * Only limited portion of COBOL is supported.
 * 
 * It supports extraction of
 * <ul>
 * <li> basic column information (inc. area A/B, indicator, seq number area)
 * <li> basic token splitting
 * <li> divisions
 * <li> sections
 * <li> paragraphs
 * <li> level items
 * <li> COPY statements
 * <li> PROGRAM-ID
 * </ul>
 * 
 */
public class CobolOutlineParser implements IOutlineParser {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2001, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; 

	// Variables that carry over during the parsing of one file:
	private CobParseTree parseTree;
	/**
	 * Offset in fileString of the first character of the line being scanned.
	 */
	private int lineStartIndex;
	/**
	 * Scanning cursor shared by nextNonBlank, nextBlank and nextToken; each leaves it where it
	 * stopped, so the order of these calls matters.
	 */
	private int workIndex;
	/**
	 * Exclusive end of the current line, without the '\n' or a trailing '\r'; it is later cut back
	 * to column 72 and trailing whitespace.
	 */
	private int lineEndIndex;
	/**
	 * Start offset of the token last produced by nextToken.
	 */
	private int tokenStartIndex;
	/**
	 * Exclusive end offset of that token.
	 */
	private int tokenEndIndex;
	/**
	 * Length of that token; 0 when nextToken reached the line end without finding one.
	 */
	private int tokenLength;
	/**
	 * Either TOKEN_WORD or TOKEN_DELIMETER, set by nextToken.
	 */
	private int tokenType;
	/**
	 * Index of the '\n' that ends the current line, or fileString.length() for a last line with no
	 * newline; the next line starts one past it.
	 */
	private int newLineIndex;
	private String fileString;
	/**
	 * Line number to use as the start of the next program element, recorded by PROCESS, END and
	 * COPY statements; 0 means none is pending.
	 */
	private int progStartLine;
	/**
	 * One-based number of the line being scanned; it is incremented before each line is examined,
	 * blank and comment lines included.
	 */
	private int lineNo;  

	/**
	 * Offset of the first period after the most recent level number, searched across the whole
	 * file; a digit token at or before it is not taken as a new level number. -1 means no limit.
	 */
	private int lastLevelPeriodOffset = -1;
	/**
	 * Cleared when the line just read had no trailing newline, which ends the line loop after that
	 * line.
	 */
	private boolean isMoreLines;

	private IFile file;

	// Model object positions
	private IdentificationDivision lastIdDivision;
	/**
	 * Model object of the most recent division; createSection picks the section kind from its EMF
	 * classifier.
	 */
	private ASTNode lastDivision;
	/**
	 * Most recent section model that paragraphs attach to; data-division sections clear it.
	 */
	private ASTNode lastSection;
	/**
	 * FILE SECTION that later FD and SD entries are added to.
	 */
	private FileSection lastFileSection;
	private Stack<Program> programs = new Stack<Program>(); // programs currently being parsed, innermost on top
	
	// 0: no PROCESS seen, 1: inside PROCESS lines before the ID division, 2: ID division seen
	private int insideProcessFlag = 0;
	/**
	 * Shared EMF factory instance that creates every model object.
	 */
	private COBOLFactory factory = COBOLFactory.eINSTANCE;

	// Basic Column offsets from start of line:
	private final static int INDICATOR_AREA_OFFSET = 6;
	/**
	 * Zero-based offsets: 6 is column 7 (indicator area), 7 is column 8 (Area A), 11 is column 12
	 * (Area B) and 72 is column 73, where text is cut off.
	 */
	private final static int AREA_A_OFFSET = 7;
	private final static int AREA_B_OFFSET = 11;
	private final static int SEQNUM_OFFSET = 72;

	// Token Key words, we intend on acting upon:

	private final static String PROCESS = "PROCESS";
	/**
	 * Treated as a synonym for PROCESS.
	 */
	private final static String CBL = "CBL";
	/**
	 * BASIS, INSERT and DELETE lines are skipped when they begin in columns 1 to 6.
	 */
	private final static String BASIS = "BASIS";
	private final static String INSERT = "INSERT";
	private final static String DELETE = "DELETE";

	private final static String IDENTIFICATION = "IDENTIFICATION";
	/**
	 * Short form accepted in place of IDENTIFICATION.
	 */
	private final static String ID = "ID";

	private final static String DIVISION = "DIVISION";
	/**
	 * Used to tell whether a PROCEDURE DIVISION label ends in "DIVISION." and can be kept whole.
	 */
	private final static String DIVISION_PERIOD = "DIVISION.";
	private final static String SECTION = "SECTION";
	/**
	 * "END" at the start of Area A yields an END statement.
	 */
	private final static String ENDMARK = "END";

	private final static String CLASSID = "CLASS-ID";
	private final static String METHODID = "METHOD-ID";
	private final static String PROGRAMID = "PROGRAM-ID";

	private final static String DECLARATIVES = "DECLARATIVES";
	
	/**
	 * FD and SD in Area A start a file description entry.
	 */
	private final static String FDLEVEL = "FD";
	private final static String SDLEVEL = "SD";

	// Divisions recognized: 
	private final static String PROGRAM = "PROGRAM";
	private final static String DATA = "DATA";
	private final static String ENVIRONMENT = "ENVIRONMENT";
	private final static String PROCEDURE = "PROCEDURE";

	// Environment division sections
	private final static String CONFIGURATION = "CONFIGURATION";
	private final static String INPUT_OUTPUT = "INPUT-OUTPUT";
	
	// Data division sections
	private final static String FILE = "FILE";
	private final static String WORKING_STORAGE = "WORKING-STORAGE";
	private final static String LOCAL_STORAGE = "LOCAL-STORAGE";
	private final static String LINKAGE = "LINKAGE";
	
	// Paragraphs we know about:
	private final static String SOURCE_COMPUTER = "SOURCE-COMPUTER";
	private final static String OBJECT_COMPUTER = "OBJECT-COMPUTER";
	private final static String SPECIAL_NAMES = "SPECIAL-NAMES";

	// Misc. Keywords and file types we recognize: 
	private final static String COPY = "COPY";
	/**
	 * Recognized only when it begins in the sequence-number columns.
	 */
	private final static String DASH_INC = "-INC";

	// Paragraph labels we ignore:
	private final static String[] IGNORABLE_PARAGRAPHS = new String[] { "AUTHOR", "INSTALLATION", "DATE-WRITTEN", "DATE-COMPILED", "SECURITY", "SOURCE-COMPUTER", "OBJECT-COMPUTER", "EJECT", "ENTER", "SKIP", "SKIP1", "SKIP2", "SKIP3", "TITLE" };

	/**
	 * A token that starts with a Java identifier character and continues with identifier
	 * characters or '-'.
	 */
	private final static int TOKEN_WORD = 1;
	/**
	 * Any other token: one character, or length 0 at the end of the line.
	 */
	private final static int TOKEN_DELIMETER = 2;


	/**
	 * Given a COBOL file we return structure of the file as an outline CobElement[]
	 * @param inFile
	 * @param fileContent
	 * @return the top level outline elements, or null if there are none
	 */
	@Override
	public CobElement [] parse(IFile inFile, String fileContent) {

		// Initialize globals
		fileString = fileContent;
		// The file is stored for the parser's use; scanning works only on fileContent.
		file = inFile;
		parseTree = new CobParseTree();
		lineStartIndex = 0;
		workIndex = lineStartIndex;
		lineNo = 0;
		// With -1 here, the first line starts at offset 0.
		newLineIndex = -1;
		isMoreLines = true;
		progStartLine = 0;
		insideProcessFlag = 0;
		// With the period limit cleared, a level number on the first lines is accepted.
		lastLevelPeriodOffset = -1;

		// Primes the loop. A statement is consumed only when a case calls parseStatement again; a
		// case that just pops leaves stmt unchanged, so it is tried again against the new parent
		// until one accepts it.
		CobElement stmt = parseStatement();
		while (stmt != null) {
			CobElement parentStmt = parseTree.getCurrentParent();
			int parentType = parentStmt.getStatementType();
			switch (stmt.getStatementType()) {
			case 1: // identification division
				// From here on, paragraph-like lines are no longer suppressed (see
				// insideProcessFlag == 1 in parseStatement).
				insideProcessFlag = 2; // ID division already outside processes;
				switch (parentType) {
				// An ID division opens a new program only directly under a parent of type 13 or an
				// existing program element (type 14); under any other parent, that parent is
				// popped first.
				case 13:
				case 14:
					// The program element gets the plain label PROGRAM, which a later PROGRAM-ID
					// extends to "PROGRAM: NAME".
					CobElement program = new CobElement(PROGRAM, lineNo); 
					program.setStatementType(14);
					Program p = factory.createProgram();
					program.setModelObject(p);
					// lastIdDivision was set by parseStatement when it built this ID statement, so
					// it is this statement's own model object.
					p.setIdentificationDivision(lastIdDivision);
					if (lastIdDivision != null) {
						lastIdDivision.setParent(p); // set up reverse link
					}
					// compute nesting program - push if nested
					if (!programs.isEmpty()) {
						programs.peek().getNestedPrograms().add(p);
						p.setParent(programs.peek());
					}
					programs.push(p);

					// compute start line:
					if (parseTree.getSize() == 1) {
						// Program with IDENT DIVISION as first statement starts on line 1:
						program.setStart(1);
						progStartLine = 0; // reset start line
					}					
					else if (progStartLine > 0) {
						program.setStart(progStartLine);
						progStartLine = 0; // reset start line
					}

					// push the new program and its ID division
					parseTree.push(program);
					parseTree
							.push(stmt);

					stmt = parseStatement();
					break;
				default:
					// clear out everything else
					parseTree.pop();
				}
				break;
			case 2: // other division
				// A division attaches only to type 13 or to a program, so sections, paragraphs and
				// data items of the previous division are popped first.
				switch (parentType) {
				case 13:
				case 14:
					parseTree.push(stmt);

					stmt = parseStatement();
					break;
				default:
					// clear out everything else
					parseTree.pop();
				}
				break;
			case 3: // section
			case 4: // declaratives
				// A section or DECLARATIVES is accepted under a division (types 1 and 2), under
				// DECLARATIVES, or under type 13 or 14; paragraphs, file entries and data items
				// are popped first.
				switch (parentType) {
				case 1:
				case 2:
				case 4:
				case 13:
				case 14:
					parseTree.push(stmt);

					stmt = parseStatement();
					break;
				default:
					// clear out Paragraph and Level items
					parseTree.pop();
				}
				break;
			case 5: // END
				switch (parentType) {
				case 4:
					// Close declaratives
					parseTree.pop();
					stmt = parseStatement();
					break;
				case 13:
					// No program is open, so the END only records where the next program starts.
					progStartLine = stmt.getStart() + 1; // next program starts after the END line
					stmt = parseStatement();
					break;
				case 14:
					// Close Program, set program start to previous END stmt
					programs.pop();
					progStartLine = stmt.getStart() + 1;
					
					parseTree.pop();
					stmt = parseStatement();
					break;
				default:
					// clear out Paragraph and Level items
					parseTree.pop();
				}
				break;
			case 6: // paragraph
				// A paragraph replaces a preceding paragraph, file entry or data item as its
				// sibling; under any other parent it becomes a child.
				switch (parentType) {

				case 6:
				case 7:
				case 8:
					// sibling 
					parseTree.pop();
					break;
				default:
					parseTree.push(stmt);
					stmt = parseStatement();
					break;
				}
				break;
			case 7: // file description entry
				// A new FD or SD closes the previous entry and its record items; elsewhere it
				// becomes a child of the current section.
				switch (parentType) {
				case 7:
				case 8:
					// sibling .  As per Cobol 85 spec.

					parseTree.pop();
					break;
				default:
					// All other cases, just push the new element
					// into stack and move on to the next line.

					parseTree.push(stmt);

					stmt = parseStatement();
					break;
				}
				break;
			case 8: // data item
				// For example, with an 05 item on top, a 10 item becomes its child, while a 05, an
				// 03 or any 77 pops it and is tried again one level up.
				switch (parentType) {
				case 8:

					if (stmt.getLevelValue() == 77
							|| stmt.getLevelValue() <= parentStmt.getLevelValue()) {

						// Sibling relationship.
						parseTree.pop();
						break;

					}

				// Reached on purpose from case 8 when the new level is deeper than the parent, as
				// well as for every other parent type.
				default:
					// All other cases, just push the new element
					// into stack and move on to the next line.

					parseTree.push(stmt);

					stmt = parseStatement();
					break;
				}
				break;
			// PROGRAM-ID is used only right under an ID division. It climbs to that division's
			// parent, and if that is a program element it names both the label and the Program
			// model; anywhere else it is read and dropped.
			case 9: // PROGRAM-ID
				switch (parentType) {
				case 1:

					parentStmt = (CobElement) parentStmt.getParent();
					if (parentStmt != null && parentStmt.getStatementType() == 14) {
						parentStmt.setLabel(parentStmt.getLabel(null) + ": " + stmt.getLabel(null));
						Program p = (Program) parentStmt.getModelObject();
						if (p != null) {
							p.setName(stmt.getLabel(null));
						}
					}
					stmt = parseStatement();
					break;
				default:
					// All other; just ignore it

					stmt = parseStatement();
					break;
				}
				break;
			// A PROCESS or CBL card counts only under type 13. It marks the lines before the next
			// ID division as compiler options (only when the flag is still 0) and makes its own
			// line the next program's start.
			case 10: // PROCESS
				switch (parentType) {
				case 13:

					if (insideProcessFlag == 0) { // We are still in the program, before ID division.  Assume
											// inside process.  
											// will be reset when we see ID division.
						insideProcessFlag = 1;
					}
					progStartLine = stmt.getStart(); // set new program start to PROCESS card line number
					stmt = parseStatement();
					break;
				default:
					// clear out everything else
					parseTree.pop();
					break;
				}
				break;
			// The push and then pop leave the COPY or -INC element as a leaf under the current
			// parent without changing which element is the parent.
			case 11: // COPY or -INC
				parseTree.push(stmt);
				parseTree.pop();
				progStartLine = stmt.getStart()+1; // set new program start to the line after the statement
				stmt = parseStatement();
				break;

			default:
				// parseStatement produces only types 1 to 11, so other values mean it and this
				// switch no longer agree.
				throw new RuntimeException("Unknown Statement Type: " + stmt.getStatementType());
			}
		}
		
		// Return Outline Tree as Array of Elements
		CobElement[] results = null;
	    // null, not an empty array, is returned when no statement was attached to the root.
	    if (parseTree.getRoot().hasChildren())
	    {
	      results = new CobElement[parseTree.getRoot().getChildren().size()];
	      // copyInto fills the array with the root's children in the order they were added.
	      parseTree.getRoot().getChildren().copyInto(results);
		}
		return results;	

	}

	/*
	 * Reads lines, handling column offsets, until the next statement is found.
	 * Returns null at the end of the input.
	 */

	private CobElement parseStatement() {
		// Each pass of the loop reads one line; a line that yields no statement moves on to the
		// next, and null is returned once the lines run out.
		CobElement statement = null;
		lineLoop: while (isMoreLines) {
			boolean areaB = false;
			lineNo++;
			// Set up length for start of the next line
			lineStartIndex = newLineIndex + 1;
			newLineIndex = fileString.indexOf('\n', lineStartIndex);
			lineEndIndex = newLineIndex;
			// The last line has no newline: it ends at the end of the text, and the loop stops
			// after it.
			if (newLineIndex == -1) {
				newLineIndex = fileString.length();
				lineEndIndex = newLineIndex;
				isMoreLines = false;
			}
			// Drops the '\r' of a CRLF line ending so it is not taken as content.
			if ((lineEndIndex > 0) && (fileString.charAt(lineEndIndex - 1) == '\r')) {
				--lineEndIndex;
			}
			// Process this new line

			// == examine SEQUENCE NUMBER AREA (columns 1-6)
			workIndex = lineStartIndex; // 
			// Scans only columns 1 to 6; reaching lineEndIndex means the line ended there with
			// nothing but blanks.
			nextNonBlank(INDICATOR_AREA_OFFSET);
			if (workIndex == lineEndIndex) {
				continue lineLoop; // nothing on the line
			}
			// Text that starts in columns 1 to 6 is checked only for -INC and for the PROCESS,
			// CBL, BASIS, INSERT and DELETE keywords; anything else falls through to normal column
			// handling.
			if ((workIndex - lineStartIndex) < INDICATOR_AREA_OFFSET) {
				switch (fileString.charAt(workIndex)) {
				case '-':
					// -INC include statement
					if (lineEndIndex - workIndex > DASH_INC.length() + 1
							&& tokenMatches(workIndex, DASH_INC.length(), DASH_INC)
							&& Character.isWhitespace(fileString.charAt(workIndex + DASH_INC.length()))) {
						int start = workIndex;
						nextToken();
						nextToken();
						nextToken();
						String name = fileString.substring(start, tokenEndIndex);
						statement = new CobElement(name, lineNo);
						statement.setStatementType(11);
						return statement;
					}
					break;

				// Only letters that can start one of the keywords tested below lead to a token
				// comparison.
				case 'B':
				case 'b':
				case 'c':
				case 'C':
				case 'd':
				case 'D':
				case 'i':
				case 'I':
				case 'p':
				case 'P':
					// Reads the token that starts at the first non-blank character found above.
					nextToken();
					if (tokenMatches(PROCESS) || tokenMatches(CBL)) {
						statement = new CobElement(PROCESS, lineNo); 
						statement.setStatementType(10);
						return statement;	
					}
					if (tokenMatches(BASIS) || tokenMatches(INSERT) || tokenMatches(DELETE)) {
						// skip compiler-directing header lines
						continue lineLoop;	
					}
					break;
				}
			}

			// The line must reach past column 8 to hold anything in Area A or Area B.
			if (((lineStartIndex + AREA_A_OFFSET) >= lineEndIndex)) {
				// check there is enough for a token, after Area A; 
				continue lineLoop; // 
			}

			// == examine INDICATOR AREA
			workIndex = lineStartIndex + INDICATOR_AREA_OFFSET;
			switch (fileString.charAt(workIndex)) {
			case '/':
				// form feed
			case '*':
				// Commented out lines
			case 'D':
				// Debug lines
			case '-':
				// continuation lines
				continue lineLoop;

			// A PROCESS or CBL card may also begin in the indicator column.
			case 'c':
			case 'C':
			case 'p':
			case 'P':
				nextToken();
				if (tokenMatches(PROCESS) || tokenMatches(CBL)) {
					statement = new CobElement(PROCESS, lineNo); 
					statement.setStatementType(10);
					return statement;	
				}
				break;
			}

			// Looks for the first non-blank in Area A (columns 8 to 11); reaching offset 11 means
			// the text starts in Area B or later.
			workIndex = lineStartIndex + AREA_A_OFFSET;
			nextNonBlank(AREA_B_OFFSET);
			if (workIndex == lineEndIndex) {
				continue lineLoop; // nothing on the line in AREA A, 
			}
			if ((workIndex - lineStartIndex) == AREA_B_OFFSET) {

				// Searches Area B up to column 72; a line blank through there is skipped.
				if (!nextNonBlank(SEQNUM_OFFSET)) {
					continue lineLoop; // nothing in column past AREA B
				}
				areaB = true;
			}

			// A '*' as the first character in Area A or B also comments out the whole line.
			if (fileString.charAt(workIndex) == '*') {
				// fully commented line.
				continue lineLoop;
			}

			// Columns 73 onward are dropped, then trailing whitespace, so labels taken up to
			// lineEndIndex end at the last visible character.
			if ((lineEndIndex - lineStartIndex) > SEQNUM_OFFSET) {
				lineEndIndex = lineStartIndex + SEQNUM_OFFSET;
			}
			while (lineEndIndex > lineStartIndex && Character.isWhitespace(fileString.charAt(lineEndIndex - 1))) {	
				lineEndIndex--;	
			}


			// == examine AREA A
			if (!areaB) {
				nextToken();
				if (tokenMatches(PROCESS) || tokenMatches(CBL)) {
					statement = new CobElement(PROCESS, lineNo); 
					statement.setStatementType(10);
					return statement;	
				}


				else if (tokenMatches(COPY)) {
					// The label is the rest of the line, for example "COPY MEMBER.".
					String name = fileString.substring(tokenStartIndex, lineEndIndex);
					statement = new CobElement(name, lineNo);
					statement.setStatementType(11);
					return statement;
				}

				else if (tokenMatches(ID) || tokenMatches(IDENTIFICATION)) {
					// The label is the whole line; the new model is kept in lastIdDivision so that
					// parse can attach it to the Program it creates.
					statement = new CobElement(fileString.substring(tokenStartIndex, lineEndIndex), lineNo); 
					statement.setStatementType(1);
					IdentificationDivision id = factory.createIdentificationDivision();
					statement.setModelObject(id);
					lastIdDivision = id;
					return statement;	
				}

				else if (tokenMatches(DECLARATIVES)) {
					statement = new CobElement(fileString.substring(tokenStartIndex, lineEndIndex), lineNo); 
					statement.setStatementType(4);
					return statement;	
				}
				else if (tokenMatches(ENDMARK)) {
					// The label is only the token after END, for example "PROGRAM" for "END
					// PROGRAM PAYROLL.".
					nextToken();
					statement = new CobElement(fileString.substring(tokenStartIndex, tokenEndIndex), lineNo); 
					statement.setStatementType(5);
					return statement;	
				}
				else if (tokenMatches(PROGRAMID) || tokenMatches(METHODID) || tokenMatches(CLASSID)) {
					// For "PROGRAM-ID. PAYROLL." the period token is skipped and the label is
					// "PAYROLL"; for "PROGRAM-ID. 'PAY'." the quote is also skipped and the label
					// is "PAY".
					nextToken(); // skip PROGRAM-ID
					if (tokenLength == 1 && tokenMatches(".")) {
						nextToken(); // skip terminating period
					}
					if (tokenLength == 1 && (tokenMatches("'") || tokenMatches("\""))) {
						nextToken(); // skip possible opening quote character
					}
					statement = new CobElement(fileString.substring(tokenStartIndex, tokenEndIndex), lineNo); 
					statement.setStatementType(9);
					return statement;	
				}					
				else if (((lastLevelPeriodOffset == -1) || (tokenStartIndex > lastLevelPeriodOffset)) && ((isLevelNumber()) > 0)) {
					int levelValue = isLevelNumber();
					int token1StartIndex = tokenStartIndex;
					// The search is not limited to this line, so an entry that runs over several
					// lines moves the limit to its own period.
					lastLevelPeriodOffset = fileString.indexOf('.', tokenStartIndex);
					nextToken();
					// For "05 CUST-NAME PIC X(10)." the label is "05 CUST-NAME" and the name
					// "CUST-NAME"; for "01 REC." nextBlank runs past the period, so the name is
					// "REC.".
					nextBlank();
					statement = new CobElement(fileString.substring(token1StartIndex, workIndex), lineNo);
					statement.setStatementType(8);
					statement.setLevelValue(levelValue);
					String name = fileString.substring(tokenStartIndex, workIndex);
					createDataItem(statement, name);
					return statement;
				}
				else if (tokenMatches(FDLEVEL) || tokenMatches(SDLEVEL)) {
					// The label is the rest of the line, for example "FD CUSTFILE.".
					String line = fileString.substring(tokenStartIndex, lineEndIndex);
					statement = new CobElement(line, lineNo);
					statement.setStatementType(7);
					createFileDescriptionEntry(statement, line);
					return statement;
				}
				else {
					// Looks at a second token: "MAIN-LOGIC SECTION." gives a section and "DATA
					// DIVISION." a division, each labelled by the whole line and named by the
					// first word.
					int token1StartIndex = tokenStartIndex;
					int token1Length = tokenLength;
					nextToken();
					// A length of 0 means the first token stood alone on the line, which is then
					// treated as a paragraph.
					if (tokenLength > 0) {
						if (tokenMatches(DIVISION)) {
							// new Division
							statement = new CobElement(fileString.substring(token1StartIndex, lineEndIndex), lineNo); 
							statement.setStatementType(2);
							String name = fileString.substring(token1StartIndex, token1StartIndex+token1Length);
							createDivision(statement, name);
							return statement;
						}
						if (tokenMatches(SECTION)) {
							// new Section

							statement = new CobElement(fileString.substring(token1StartIndex, lineEndIndex), lineNo);
							statement.setStatementType(3);
							String name = fileString.substring(token1StartIndex, token1StartIndex+token1Length);
							createSection(statement, name);
							return statement;
						}
					}
					// New Paragraph ..  
					for (int i = 0; i < IGNORABLE_PARAGRAPHS.length; i++) {
						if (tokenMatches(token1StartIndex, token1Length, IGNORABLE_PARAGRAPHS[i])) {
							// ignorable paragraph, skip the line
							continue lineLoop;
						}
					}
					// Between a PROCESS card and the ID division, word lines are compiler options,
					// not paragraphs.
					if (insideProcessFlag == 1) {
						continue lineLoop; // skip paragraph-like lines after PROCESS, before ID DIV
					}

					// For "MAIN-PARA. DISPLAY X." the name is "MAIN-PARA" and the label
					// "MAIN-PARA.".
					String name = fileString.substring(token1StartIndex, lineEndIndex);
					name = processParagraphName(name);
					statement = new CobElement(name + ".", lineNo);
					statement.setStatementType(6);
					createParagraph(statement, name); // creates a paragraph element.
					return statement;
				}
			}
			else { // AREA B 
				nextToken();

				int levelValue = isLevelNumber();
				// Uses the same period limit as in Area A, so continuation lines of an entry do
				// not start new items.
				if (((lastLevelPeriodOffset == -1) || (tokenStartIndex > lastLevelPeriodOffset)) && (levelValue > 0)) {
					int token1StartIndex = tokenStartIndex;
					lastLevelPeriodOffset = fileString.indexOf('.', tokenStartIndex);
					nextToken(); // check next token for likely variable name
					if (tokenLength == 0 || tokenType ==  TOKEN_WORD || tokenType ==  TOKEN_DELIMETER || fileString.charAt(tokenStartIndex) == '.') {
						// word token, delimiter token, or Blank Line => likely a Level variable
						nextBlank();		
						statement = new CobElement(fileString.substring(token1StartIndex, workIndex), lineNo);
						statement.setStatementType(8);
						statement.setLevelValue(levelValue);
						String name = fileString.substring(tokenStartIndex, workIndex);
						createDataItem(statement, name);
						return statement;
					}						
				}
				if (tokenMatches(COPY)) {
					// The label runs from COPY to the end of the line.
					String name = fileString.substring(tokenStartIndex, lineEndIndex);
					statement = new CobElement(name, lineNo);
					statement.setStatementType(11);
					return statement;
				}
			}
		}
		// Reached only after the last line has been read without finding a statement.
		return null;
	}

	/**
	 * Trims the text and cuts it at the first period; text without a period is returned trimmed
	 * and whole.
	 */
	final private String processParagraphName(String name) {
		name = name.trim();
		int index = name.indexOf('.');
		if (index != -1) {
			name = name.substring(0, index);
		}
		return name;
	}

	/**
	 * Returns true if the token matches the keyword specified
	 * @param keyword -- this is presumed to be upper case
	 * @return true if match, else false
	 */
	private boolean tokenMatches(String keyword) {
		// The lengths must be equal, so "ID" never matches the start of "IDENTIFICATION"; the
		// comparison ignores case.
		int keyLength = keyword.length();
		if (tokenLength == keyLength) {
			return fileString.regionMatches(true, tokenStartIndex, keyword, 0, keyLength); 
		}
		return false;
	}

	/**
	 * Same comparison on an explicit region, for text that is not the current token.
	 */
	private boolean tokenMatches(int index, int len, String keyword) {
		int keyLength = keyword.length();
		if (len == keyLength) {
			return fileString.regionMatches(true, index, keyword, 0, keyLength); 
		}
		return false;
	}

	/**
	 * Advance the workIndex to the next non-whitespace Character
	 * @param limit_offset -- stop searching if this offset reached
	 * @return -- true if final workIndex is a non-whitespace character
	 */
	private boolean nextNonBlank(int limit_offset) {
		// The limit is counted from the line start, so it confines the search to a column range.
		// It returns false when the limit or the line end is reached first, and leaves workIndex
		// at that point.
		while (workIndex < lineEndIndex && (workIndex - lineStartIndex) < limit_offset) {
			char c = fileString.charAt(workIndex);

			if (c !=' ' && !Character.isWhitespace(c)) {
				return true; 
			}
			else {
				workIndex++;
			}
		}
		return false;
	}

	/**
	 * Advance the workIndex to the next blank Character
	 * @return -- true if final workIndex is a Blank character
	 */
	private boolean nextBlank() {
		// Stops at the first whitespace character, or at lineEndIndex when none follows.
		while (workIndex < lineEndIndex) {
			char c = fileString.charAt(workIndex);
			if (Character.isWhitespace(c)) {
				return true; 

			}
			else {
				workIndex++;
			}
		}
		return false;
	}
	/**
	 * Computes the next token and sets the
	 * tokenStartIndex, tokenEndIndex, tokenLength
	 * and tokenType globals.
	 *
	 */
	private void nextToken() {
		// Commas and semicolons are skipped like blanks. At the line end c is still the last
		// character skipped (or ' '), so the result is a delimiter token of length 0.
		char c = ' ';
		while (workIndex < lineEndIndex) {
			c = fileString.charAt(workIndex);

			if (Character.isWhitespace(c) || c == ',' || c == ';') {
				workIndex++;
			}
			else {
				break;
			}
		}
		tokenStartIndex = workIndex;
		if (workIndex < lineEndIndex) {
			// Taking one character first gives a delimiter such as '.' or a quote a length of 1; a
			// word then goes on through identifier characters and '-'.
			workIndex++; // move past first character, so letters delimeters have length 1
		}
		if (Character.isJavaIdentifierPart(c)) {
			tokenType =  TOKEN_WORD;
			while (workIndex < lineEndIndex)
			{
				c = fileString.charAt(workIndex);
				if (Character.isJavaIdentifierPart(c) || c == '-') {
					workIndex++;
				}
				else {
					break;
				}
			}
		} else {
			tokenType =  TOKEN_DELIMETER;
		}
		tokenEndIndex = workIndex;
		tokenLength = tokenEndIndex - tokenStartIndex;
	}


	/**
	 * Returns the level value or -1. Inside the procedure division nothing counts as a level, so
	 * numeric literals there are not taken as data items.
	 */
	private int isLevelNumber() {
		if (parseTree.isInProcedureDivision()) {
			return -1;
		}

		// With at most two characters, checking the first and last characters covers every
		// character.
		if (tokenLength != 1 && tokenLength != 2) {
			return -1;
		}
		if (!Character.isDigit(fileString.charAt(tokenStartIndex))) {
			return -1;
		}
		if (!Character.isDigit(fileString.charAt(tokenEndIndex - 1))) {
			return -1;
		}
		int value = -1;
		try {
			value = Integer.parseInt(fileString.substring(tokenStartIndex, tokenEndIndex));
		} catch (NumberFormatException e) {
			return -1;
		}
		// Accepts 0 to 49, 66, 77 and 88. "00" gives 0, which callers reject because they need a
		// value above 0.
		if (value <= 49 || value == 66 || value == 77 || value == 88) {
			return value;
		} else {
			return -1;
		}
	}
	
	/**
	 * Only DATA, ENVIRONMENT and PROCEDURE get a model; any other name leaves the statement
	 * without one and lastDivision unchanged.
	 */
	private void createDivision(CobElement statement, String name) {
		if (name.equalsIgnoreCase(DATA)) {
			DataDivision dd = factory.createDataDivision();
			lastDivision = dd;
			statement.setModelObject(dd);
			if (!programs.isEmpty()) {
				programs.peek().setDataDivision(dd);
				dd.setParent(programs.peek());
			}
		}
		else if (name.equalsIgnoreCase(ENVIRONMENT)) {
			EnvironmentDivision ed = factory.createEnvironmentDivision();
			lastDivision = ed;
			statement.setModelObject(ed);
			if (!programs.isEmpty()) {
				programs.peek().setEnvironmentDivision(ed);
				ed.setParent(programs.peek());
			}
		}
		else if (name.equalsIgnoreCase(PROCEDURE)) {
			ProcedureDivision pd = factory.createProcedureDivision();
			lastDivision = pd;
			statement.setModelObject(pd);
			// The label is trimmed before the model is linked, so the outline shows just the
			// division heading.
			trimProcedureDivisionLabel(statement);
			if (!programs.isEmpty()) {
				programs.peek().setProcedureDivision(pd);
				pd.setParent(programs.peek());
			}
		} 
	}
	
	/**
	 * "PROCEDURE DIVISION USING A B." becomes "PROCEDURE DIVISION"; a label already ending in
	 * "DIVISION." is kept. The search runs on an upper-case copy, so any case is found.
	 */
	private void trimProcedureDivisionLabel(CobElement statement) {
		String label = statement.getLabel(null);
		String upper = label.toUpperCase();
		if (!upper.endsWith(DIVISION_PERIOD)) {
			int index = upper.indexOf(DIVISION);
			if (index == -1) {
				return; // can happen unfortunately
			}
			int end = index + DIVISION.length();
			label = label.substring(0, end);
			statement.setLabel(label);
		}
	}
	
	/**
	 * With no division seen yet, the section gets a standalone Section model that is linked to no
	 * parent.
	 */
	private void createSection(CobElement statement, String name) {
		if (lastDivision != null) {
			// classifier IDs of the environment, data and procedure division
			int id = lastDivision.eClass().getClassifierID();
			if (id == 14) {
				createEnvironmentDivisionSection(statement, name);
			}
			else if (id == 15) {
				createDataDivisionSection(statement, name);
			}
			else if (id == 79) {
				createProcedureDivisionSection(statement, name);
			}			
		}
		else {
			Section s = factory.createSection();
			s.setName(name);
			statement.setModelObject(s);
			lastSection = s;
		}
		
	}
	
	/**
	 * Names other than CONFIGURATION and INPUT-OUTPUT get no model and leave lastSection
	 * unchanged.
	 */
	private void createEnvironmentDivisionSection(CobElement statement, String name) {
		if (name.equalsIgnoreCase(CONFIGURATION)) {
			ConfigurationSection cs = factory.createConfigurationSection();
			((EnvironmentDivision)lastDivision).setConfigurationSection(cs);
			cs.setParent(lastDivision);
			statement.setModelObject(cs);
			lastSection = cs;
		}
		else if (name.equalsIgnoreCase(INPUT_OUTPUT)) {
			InputOutputSection ios = factory.createInputOutputSection();
			((EnvironmentDivision)lastDivision).setInputOutputSection(ios);
			ios.setParent(lastDivision);
			statement.setModelObject(ios);
			lastSection = ios;
		}
	}
	
	/**
	 * The data-division sections clear lastSection so that later paragraph lines do not attach to
	 * a section of an earlier division; FILE also becomes the target for FD and SD entries.
	 */
	private void createDataDivisionSection(CobElement statement, String name) {
		if (name.equalsIgnoreCase(FILE)) {
			FileSection fs = factory.createFileSection();
			((DataDivision)lastDivision).setFileSection(fs);
			fs.setParent(lastDivision);
			statement.setModelObject(fs);
			lastFileSection = fs;
			lastSection = null;
		}
		else if (name.equalsIgnoreCase(WORKING_STORAGE)) {
			WorkingStorageSection wss = factory.createWorkingStorageSection();
			((DataDivision)lastDivision).setWorkingStorageSection(wss);
			wss.setParent(lastDivision);
			statement.setModelObject(wss);
			lastSection = null;
		}
		else if (name.equalsIgnoreCase(LOCAL_STORAGE)) {
			LocalStorageSection lss = factory.createLocalStorageSection();
			((DataDivision)lastDivision).setLocalStorageSection(lss);
			lss.setParent(lastDivision);
			statement.setModelObject(lss);
			lastSection = null;
		}
		else if (name.equalsIgnoreCase(LINKAGE)) {
			LinkageSection ls = factory.createLinkageSection();
			((DataDivision)lastDivision).setLinkageSection(ls);
			ls.setParent(lastDivision);
			statement.setModelObject(ls);
			lastSection = null;
		}
	}
	
	/**
	 * Procedure sections are added to the division in source order and become the target for the
	 * paragraphs that follow.
	 */
	private void createProcedureDivisionSection(CobElement statement, String name) {
		Section s = factory.createSection();
		s.setName(name);
		statement.setModelObject(s);
		s.setParent(lastDivision);
		((ProcedureDivision)lastDivision).getSections().add(s);
		lastSection = s;
	}

	/**
	 * A paragraph found directly under the procedure division before any section gets an unnamed
	 * section, which printProgram shows as DEFAULT SECTION.
	 */
	private void createParagraph(CobElement statement, String name) {
		CobElement parent = parseTree.getCurrentParent();
		if (lastSection == null && parent != null && parent.getModelObject() instanceof ProcedureDivision) {
			Section s = factory.createSection();
			s.setName("");
			s.setParent(parent.getModelObject());
			((ProcedureDivision)parent.getModelObject()).getSections().add(s);
			lastSection = s;
		}
		if (lastSection != null) {
			// classifier IDs: 16 configuration section, 82 procedure section
			int id = lastSection.eClass().getClassifierID();
			switch (id) {
			case 82:
				createParagraphInSection(statement, name);
				break;
			case 16:
				createConfigurationParagraph(statement, name);
				break;
			default:
				// Paragraphs in other sections get a Paragraph whose parent is set but which is
				// added to no list of the section.
				Paragraph p = factory.createParagraph();
				p.setName(name);
				p.setParent(lastSection);	
				statement.setModelObject(p);
				break;
			}	
		}
	}
	
	/**
	 * Only SOURCE-COMPUTER, OBJECT-COMPUTER and SPECIAL-NAMES get a model; other names are left
	 * without one.
	 */
	private void createConfigurationParagraph(CobElement statement, String name) {
		ConfigurationSection cs = (ConfigurationSection)lastSection;
		if (name.equalsIgnoreCase(SOURCE_COMPUTER)) {
			SourceComputerParagraph scp = factory.createSourceComputerParagraph();
			statement.setModelObject(scp);
			scp.setParent(cs);
			cs.setSourceComputerParagraph(scp);
		}
		else if (name.equalsIgnoreCase(OBJECT_COMPUTER)) {
			ObjectComputerParagraph ocp = factory.createObjectComputerParagraph();
			statement.setModelObject(ocp);
			ocp.setParent(cs);
			cs.setObjectComputerParagraph(ocp);
		}
		else if (name.equalsIgnoreCase(SPECIAL_NAMES)) {
			SpecialNamesParagraph snp = factory.createSpecialNamesParagraph();
			statement.setModelObject(snp);
			snp.setParent(cs);
			cs.setSpecialNamesParagraph(snp);
		}
	}
	
	/**
	 * The paragraph is added to the section's list in source order.
	 */
	private void createParagraphInSection(CobElement statement, String name) {
		Section s = (Section)lastSection;
		Paragraph p = factory.createParagraph();
		p.setName(name);
		p.setParent(s);
		s.getParagraphs().add(p);
	}
	
	/**
	 * The line is upper-cased and everything after the first three characters is the name, so "fd
	 * custfile." gives "CUSTFILE."; an SD entry is also marked as sort.
	 */
	private void createFileDescriptionEntry(CobElement statement, String line) {
		line = line.toUpperCase();
		FileDescriptionEntry fde = factory.createFileDescriptionEntry();
		if (line.startsWith(SDLEVEL)) {
			fde.setSort(true);
		}
		if (line.length() > 3) {
			fde.setName(line.substring(3).trim());
		}
		statement.setModelObject(fde);
		// With no FILE SECTION seen, the entry's model is not attached to any section.
		if (lastFileSection != null) {
			lastFileSection.getFileDescriptionEntries().add(fde);
			fde.setParent(lastFileSection);
		}
	}

	/**
	 * The parent here is whatever is on top of the tree before parse places this statement, often
	 * the previous data item; getGroup uses the two level numbers to find the real group.
	 */
	private void createDataItem(CobElement statement, String name) {
		CobElement parent = parseTree.getCurrentParent();
		int level = statement.getLevelValue();
		// Every item first gets an alphanumeric model as the statement's model object; for level
		// 01 createLevel01Item replaces it with a Level01Item wrapper.
		ElementaryDataItem elementary = createElementaryItem(statement, name, level);

		if (level == 1) {
			createLevel01Item(statement, name, elementary);
		}
		else {
			GroupDataItem group = getGroup(parent, level);
			if (group != null) {
				group.getSubordinateItems().add(elementary);
				elementary.setParent(group);
			}
		}
	}

	/**
	 * Adds the new 01 record to an FD, to a top-level variable set such as WORKING-STORAGE, or,
	 * when the previous record's item is on top, to the container of that record, found by
	 * climbing the parent chain to its level-1 item.
	 */
	private void createLevel01Item(CobElement statement, String name, ElementaryDataItem elementary) {
		CobElement parent = parseTree.getCurrentParent();
		Level01Item item = factory.createLevel01Item();
		item.setDataItem(elementary);
		statement.setModelObject(item);
		if (parent != null) {
			int type = parent.getStatementType();
			if (type == 7) {
				ASTNode p = parent.getModelObject();
				if (p != null) {
					((FileDescriptionEntry)p).getFileRecordDescriptions().add(item);
					item.setParent(p);
				}
			}
			else if (parent.getModelObject() instanceof TopLevelVariableSet) {
				((TopLevelVariableSet)parent.getModelObject()).getTopLevelVariables().add(item);
				item.setParent(parent.getModelObject());				
			}
			else if (parent.getModelObject() instanceof DataItem) {
				DataItem p = (DataItem)parent.getModelObject();
				while (p != null && p.getLevel() != 1) {
					p = (DataItem)p.getParent();
				}
				ASTNode p2 = null;
				if (p != null) {
					p2 = p.getParent();
				}
				if (p2 instanceof TopLevelVariableSet) {
					((TopLevelVariableSet)p2).getTopLevelVariables().add(item);
					item.setParent(p2);			
				}
				else if (p2 instanceof FileDescriptionEntry) {
					((FileDescriptionEntry)p2).getFileRecordDescriptions().add(item);
					item.setParent(p2);
				}
			}
		}
	}

	/**
	 * Finds the group for a new item from the previous statement's model, turning an elementary
	 * item into a group when it gets its first child. Level 77 never gets a group this way, and 66
	 * and 88 are compared by number like any other level.
	 */
	private GroupDataItem getGroup(CobElement statement, int level) {
		if (statement == null) {
			return null;
		}
		ASTNode model = statement.getModelObject();
		// After "01 REC.", a following "05 A." turns REC's item into a group that replaces it
		// inside the Level01Item and receives A.
		if (model instanceof Level01Item && level != 77) {
			Level01Item l1item = (Level01Item)model;
			DataItem item = l1item.getDataItem();
			if (!(item instanceof GroupDataItem)) {
				GroupDataItem group = createGroupFromElementaryItem(item);
				l1item.setDataItem(group);
				group.setParent(l1item.getParent());
			}
			return (GroupDataItem) l1item.getDataItem();
		}
		else if (model instanceof DataItem) {
			DataItem last = (DataItem)model;
			// A previous item at the same level is a sibling, so its parent group is returned.
			if (last.getLevel() == level) {
				return (GroupDataItem) last.getParent();
			}
			else if (last.getLevel() > level) {
				// For 01 R, 05 A, 10 B followed by 05 C, the walk goes from B to A (5 is not below
				// 5) and on to R's group (1), which is returned as C's parent.
				DataItem p = (DataItem) last.getParent();
				while (p != null && p.getLevel() >= level) {
					p = (DataItem) p.getParent();
				}
				if (p != null) {
					return (GroupDataItem) p;
				}
			}
			else if (last.getLevel() < level && level != 77) {
				// The new group takes the elementary item's place in its parent's list and becomes
				// the statement's model, so later items see the group.
				if (!(last instanceof GroupDataItem)) {
					GroupDataItem group = createGroupFromElementaryItem(last);
					group.setParent(last.getParent());
					statement.setModelObject(group);
					if (last.getParent() instanceof GroupDataItem) {
						((GroupDataItem)last.getParent()).getSubordinateItems().remove(last);
						((GroupDataItem)last.getParent()).getSubordinateItems().add(group);
					}
				}
				return (GroupDataItem) statement.getModelObject();
			}
		}
		return null;
	}

	/**
	 * Every item is modelled as alphanumeric with only its name and level set.
	 */
	private ElementaryDataItem createElementaryItem(CobElement statement, String name, int level) {
		//The creation of the elementary item is not precise, in reality the Parser should be used.
		AlphaNumericItem ani = factory.createAlphaNumericItem();
		ani.setName(name);
		ani.setLevel(level);
		statement.setModelObject(ani);
		return ani;
	}

	/**
	 * Only the level and name are copied; callers set the parent and put the group where the item
	 * was.
	 */
	private GroupDataItem createGroupFromElementaryItem(DataItem item) {
		GroupDataItem group = factory.createGroupDataItem();
		group.setLevel(item.getLevel());
		group.setName(item.getName());
		return group;
	}

	/**
	 * Print Program structure -- just for debug
	 * @param program
	 * @param prefix
	 */
	private void printProgram(Program program, String prefix) {
		System.out.println(prefix + "PROGRAM: " + program.getName());
		if (program.getIdentificationDivision() != null) {
			System.out.println(prefix + "  IDENTIFICATION DIVISION");
		}
		if (program.getEnvironmentDivision() != null) {
			System.out.println(prefix + "  ENVIRONMENT DIVISION");
			EnvironmentDivision ed = program.getEnvironmentDivision();
			if (ed.getConfigurationSection() != null) {
				System.out.println(prefix + "    CONFIGURATION SECTION");
				ConfigurationSection cs = ed.getConfigurationSection();
				if (cs.getSourceComputerParagraph() != null) {
					System.out.println(prefix + "      SOURCE-COMPUTER PARAGRAPH");
				}
				if (cs.getObjectComputerParagraph() != null) {
					System.out.println(prefix + "      OBJECT-COMPUTER PARAGRAPH");
				}
				if (cs.getSpecialNamesParagraph() != null) {
					System.out.println(prefix + "      SPECIAL-NAMES PARAGRAPH");
				}
			}
			if (ed.getInputOutputSection() != null) {
				System.out.println(prefix + "    INPUT-OUTPUT SECTION");
			}
		}
		if (program.getDataDivision() != null) {
			System.out.println(prefix + "  DATA DIVISION");
			DataDivision dd = program.getDataDivision();
			if (dd.getFileSection() != null) {
				System.out.println(prefix + "    FILE SECTION");
				List entries = dd.getFileSection().getFileDescriptionEntries();
				for (int i = 0; i < entries.size(); i++) {
					FileDescriptionEntry entry = (FileDescriptionEntry)entries.get(i);
					if (!entry.isSort()) {
						System.out.println(prefix + "      FD " + entry.getName());
					}
					else {
						System.out.println(prefix + "      SD " + entry.getName());
					}
					List records = entry.getFileRecordDescriptions();
					for (int j = 0; j < records.size(); j++) {
						print(prefix + "        ", (ASTNode) records.get(j));
					}
				}
			}
			if (dd.getWorkingStorageSection() != null) {
				System.out.println(prefix + "    WORKING-STORAGE SECTION");
				printTopLevelSet(prefix + "      ", dd.getWorkingStorageSection());
			}
			if (dd.getLocalStorageSection() != null) {
				System.out.println(prefix + "    LOCAL-STORAGE SECTION");
				printTopLevelSet(prefix + "      ", dd.getLocalStorageSection());
			}
			if (dd.getLinkageSection() != null) {
				System.out.println(prefix + "    LINKAGE SECTION");
				printTopLevelSet(prefix + "      ", dd.getLinkageSection());
			}
		}
		if (program.getProcedureDivision() != null) {
			System.out.println(prefix + "  PROCEDURE DIVISION");
			List sections = program.getProcedureDivision().getSections();
			for (int i = 0; i < sections.size(); i++) {
				Section s = (Section)sections.get(i);
				// Sections named "" are the unnamed ones made by createParagraph.
				if (!"".equals(s.getName())) {
					System.out.println(prefix + "    " + s.getName() + " SECTION");
				}
				else {
					System.out.println(prefix + "    DEFAULT SECTION");
				}
				List paragraphs = s.getParagraphs();
				for (int j = 0; j < paragraphs.size(); j++) {
					Paragraph p = (Paragraph)paragraphs.get(j);
					System.out.println(prefix + "      " + p.getName() + " PARAGRAPH");
				}
			}
		}
		List nested = program.getNestedPrograms();
		for (int i = 0; i < nested.size(); i++) {
			Program p = (Program) nested.get(i);
			printProgram(p, prefix + "  ");
		}
	}

	/**
	 * A Level01Item is unwrapped to its data item, and a group prints its subordinate items two
	 * spaces deeper.
	 */
	private void print(String prefix, ASTNode item) {
		if (item instanceof Level01Item) {
			print(prefix, ((Level01Item)item).getDataItem());
		}
		else if (item instanceof ElementaryDataItem) {
			ElementaryDataItem edi = (ElementaryDataItem)item;
			System.out.println(prefix + edi.getLevel() + " " + edi.getName());
		}
		else if (item instanceof GroupDataItem) {
			GroupDataItem group = (GroupDataItem)item;
			System.out.println(prefix + group.getLevel() + " " + group.getName());
			List children = group.getSubordinateItems();
			for (int i = 0; i < children.size(); i++) {
				print(prefix + "  ", (DataItem) children.get(i));
			}
		}
	}

	/**
	 * Prints each top-level record of the section at the same indentation.
	 */
	private void printTopLevelSet(String prefix, TopLevelVariableSet set) {
		List variables = set.getTopLevelVariables();
		for (int i = 0; i < variables.size(); i++) {
			print(prefix, (ASTNode)variables.get(i));
		}
	}

}
