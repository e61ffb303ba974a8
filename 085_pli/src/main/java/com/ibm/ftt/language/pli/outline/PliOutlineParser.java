package com.ibm.ftt.language.pli.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.CompilerOptionHelper;
import com.ibm.ftt.lpex.systemz.utils.SystemzLpexUtils;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.pli.PliParser;
import com.ibm.systemz.common.editor.cache.CharsetEncoding;
import com.ibm.systemz.common.editor.parse.LexerEventListener;
import com.ibm.systemz.common.editor.parse.SplitToken;
import com.ibm.systemz.pl1.editor.core.parser.CompilerOptionsParser;
import com.ibm.systemz.pl1.editor.core.parser.Pl1LexerImpl;
import com.ibm.systemz.pl1.editor.core.parser.Pl1LexerLpgLexStream;
import com.ibm.systemz.pl1.editor.core.parser.Pl1PrsStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;
import lpg.runtime.Monitor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;

public class PliOutlineParser implements IOutlineParser {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";
	private PliParseTree parseTree;
	private ContentAssistParseTree.Statement[] contentAssistStatements;
	private ContentAssistParseTree.Statement[] outlineViewStatements;
	private List<IToken> tokens;
	private int statementProcessingIndex = 0;
	
	public static <T> List<T> castList(Class<? extends T> clazz, Collection<?> c) {
	    List<T> r = new ArrayList<T>(c.size());
	    for(Object o: c)
	      r.add(clazz.cast(o));
	    return r;
	}

	public PliElement[] parse(IFile file, String fileContents) {
		PliElement[] results = null;

		// parse using the content assist parse tree
		try {
			Pl1LexerImpl lexer = new Pl1LexerImpl(fileContents.toCharArray(), null);
			lexer.setUseCache(true);
			lexer.setBackgroundCopybook(true);
			Pl1PrsStream newParser = new Pl1PrsStream(lexer.getILexStream());

			String encoding = PBProjectUtils.findRemoteSourceEncoding(file);
			// Without a remote encoding the lex stream keeps its default charset handling.
			if (encoding != null) {
				CharsetEncoding charsetEncoding = new CharsetEncoding(encoding);
				if (charsetEncoding.isSosiEncoding()) {
					// In SO/SI encodings these two characters are left out when counting bytes.
					char[] charactersIgnoringSoSi = { (char) 0x1E, (char) 0x1F };
					charsetEncoding.setCharactersToIgnoreWhenCountingBytes(charactersIgnoringSoSi);
				}
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setCharsetEncodingCache(charsetEncoding);
			}
			
			String compilerOptions = "";
			
			// With a null file the options stay empty rather than null, so the options parser
			// still runs with defaults.
			if (file != null) {
				compilerOptions = CompilerOptionHelper.getCompilerOptions(file);
			}
			
			if (compilerOptions != null) {
				// apply compiler options parser
				CompilerOptionsParser p = new CompilerOptionsParser(compilerOptions);
				p.parse();
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNotSymbols(p.getNotSymbols());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setOrSymbols(p.getOrSymbols());
			
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNamesLowerCase(p.getNamesLowerCase());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNamesUpperCase(p.getNamesUpperCase());
				
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setMarginL(p.getMarginsLeft());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setMarginR(p.getMarginsRight() + 1);
				lexer.setMarginR(p.getMarginsRight() + 1);
			}
			
			final NullProgressMonitor npm = new NullProgressMonitor();
			
			Monitor monitor = new Monitor() {
				public boolean isCancelled() {
					return npm.isCanceled();
				}	
			};
			
			// stop lexing once the first stage is complete
			lexer.addEventListener(new LexerEventListener() {
				// Cancelling the shared progress monitor makes the lexer's monitor report
				// cancellation, so lexing ends once stage one completes.
				@Override
				public void event(String eventType, Object eventInfo) {
					if (eventType.equals("LEXING_STAGE1_COMPLETE")) {
						npm.setCanceled(true);
					}
				}
				
			});
			
			lexer.lexer(monitor, newParser);
			
			IPrsStream stream = lexer.getILexStream().getIPrsStream();
			
			if (stream != null) {
				
				tokens = castList(IToken.class, stream.getTokens());
				// Drops the first token of the stream; tokenIndex values used below are therefore
				// shifted down by one relative to the stream.
				tokens.remove(0);
				List<IToken> adjuncts = castList(IToken.class, stream.getAdjuncts());
				int adjunctsAdded = 0;
				
				for (Object obj : adjuncts) {
					IToken next = (IToken)obj;
					// Only adjuncts of these five kinds become include entries in the token list;
					// all other adjuncts are ignored.
					if (next.getKind() == 363 || next.getKind() == 435 || next.getKind() == 362 || next.getKind() == 443 || next.getKind() == 444) {
						int tokenIndex = next.getTokenIndex();
						String includeStatement = getIncludeStatement(stream, next);
						if (includeStatement == null) {
							if (next.getKind() == 363 && !next.toString().startsWith("%")) {
								// look up the section registered on the adjunct two positions back
								int i = next.getAdjunctIndex();
								// The check is i - 2 > 0, so an adjunct at index 2 never looks
								// back to index 0.
								if (i - 2 > 0) {
									IToken t = adjuncts.get(i - 2);
									// Only an adjunct of kind 340 two positions back supplies the
									// include text; otherwise includeStatement stays null and the
									// entry is still added.
									if (t.getKind() == 340) {
										includeStatement = getIncludeStatement(stream, t);
									}
								}
							}
						}
						// Each inserted adjunct shifts later positions by one, so adjunctsAdded
						// keeps the insertion point aligned; for example the second adjunct with
						// tokenIndex 10 goes in at 11.
						tokens.add(tokenIndex + adjunctsAdded, new IncludeAdjunctEx(next,includeStatement));
						adjunctsAdded++;
					}
				}
				
				ContentAssistParseTree tree = new ContentAssistParseTree();
				contentAssistStatements = tree.parse(tokens, false);
				
				// get the outline statements - subset of content assist statements
				outlineViewStatements = getOutlineStatementList(contentAssistStatements);
				
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "----- Parse Statements Start ----------------- ");
				
				parseTree = new PliParseTree();
				statementProcessingIndex = 0;
				int previousDataItemLevel = -1;

				// The loop reads statements one at a time; a branch that only pops uses continue
				// without reading, so the same statement is tried again against the new parent.
				PliElement stmt = parseOutlineViewStatement();
				PliElement parentStmt = null;
				int parentType = 0;
				ContentAssistParseTree.Statement s = null;
				
				// element types: 1 package, 2 procedure, 3 data item, 4 label, 5 on-unit,
				// 6 include, 7 begin block, 8 end block, 13 root
				while (stmt != null) {
					// The parent is read fresh each pass because pops in the previous pass may
					// have changed it.
					parentStmt = parseTree.getCurrentParent();
					parentType = parentStmt.getElementType();

					switch(stmt.getElementType()) {
						case 1: // package
							// A package or procedure starts a fresh data-item context, so the
							// previous level is reset to -1.
							previousDataItemLevel = -1;
							switch (parentType) {
								case 13:
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
									continue;
								// A package nests only under the root; otherwise the tree pops
								// until the root is the parent.
								default:
									parseTree.pop();
									continue;
							}

						case 2: // procedure
							previousDataItemLevel = -1;
							switch (parentType) {
								case 1:
								case 2:
								case 7:
								case 13:
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
									continue;
								default:
									parseTree.pop();
									continue;
							}

						case 3: // data item
							s = stmt.getModelObject();
							if (s instanceof ContentAssistParseTree.DataItem) {
								int currentLevel = ((ContentAssistParseTree.DataItem)s).getLevel();
								// Level -1 marks a declared item with no leading level number.
								if (currentLevel == -1) {
									// After a structure, the tree first pops back to the enclosing
									// procedure, package or root so the item does not land inside
									// the structure.
									if (previousDataItemLevel > -1) {
										//pop up to parent package, procedure or root before declaring a non-level element.
										while(!(parentStmt.getModelObject() instanceof ContentAssistParseTree.Procedure)
												&& !(parentStmt.getModelObject() instanceof ContentAssistParseTree.Package)
												&& parentType != 13) {
											parseTree.pop();
											parentStmt = parseTree.getCurrentParent();
											parentType = parentStmt.getElementType();
										}
									}

									switch (parentType) {
										case 1:
										case 2:
										case 3:
										case 7:
										case 13:
											parseTree.push(stmt);
											// Push then pop adds the item as a child of the parent
											// without leaving it open as a parent.
											parseTree.pop(); //non-level DataItem elements cannot have children
											stmt = parseOutlineViewStatement();
											previousDataItemLevel = currentLevel;
											continue;
										case 5:
											ContentAssistParseTree.Statement parentSt = parentStmt.getModelObject();
											if (parentSt instanceof ContentAssistParseTree.OnUnit) {
												if (((ContentAssistParseTree.OnUnit)parentSt).containsBeginBlock()) {
													parseTree.push(stmt);
													parseTree.pop();
												} else {
													// the on-unit has no block, so add the item next to it
													parseTree.pop();
													parseTree.push(stmt);
													parseTree.pop();
												}
											}
											stmt = parseOutlineViewStatement();
											previousDataItemLevel = currentLevel;
											continue;
										default:
											parseTree.pop();
											continue;
									}
								}
								//found a dataItem with leading level

								if (currentLevel > previousDataItemLevel) {
									switch (parentType) {
										case 1:
										case 2:
										case 3:
										case 5:
										case 7:
										case 13:
											parseTree.push(stmt);
											stmt = parseOutlineViewStatement();
											previousDataItemLevel = currentLevel;
											continue;
										default:
											parseTree.pop();
											continue;
									}
								}


								// at the current DataItem level, add the element as a sibling of the previous one
								if (currentLevel == previousDataItemLevel) {
									switch (parentType) {
										case 1:
										case 2:
										case 3:
										case 4:
										case 5:
										case 6:
										case 7:
										case 13:
											parseTree.pop();
											parseTree.push(stmt);
											stmt = parseOutlineViewStatement();
											previousDataItemLevel = currentLevel;
											continue;
										default:
											parseTree.pop();
											continue;
									}
								}

								//if current level less than previous level, pop items off tree until we are on the same level
								// before adding
								if(currentLevel < previousDataItemLevel) {
									ContentAssistParseTree.Statement parentObject = parentStmt.getModelObject();
									int parentLevel = -1;
									if (parentObject instanceof ContentAssistParseTree.DataItem) {
										parentLevel = ((ContentAssistParseTree.DataItem)parentObject).getLevel();
									}

									// Pop until the parent is a data item with a lower level, or
									// not a data item at all; for example level 2 after level 5
									// under level 3 pops both the level 5 and level 3 items.
									while((parentLevel != -1) && (currentLevel <= parentLevel)) {
										parseTree.pop();
										parentStmt = parseTree.getCurrentParent();
										parentType = parentStmt.getElementType();
										parentObject = parentStmt.getModelObject();
										if (parentObject instanceof ContentAssistParseTree.DataItem) {
											parentLevel = ((ContentAssistParseTree.DataItem)parentObject).getLevel();
										} else {
											parentLevel = -1;
										}
									}

									switch (parentType) {
										case 1:
										case 2:
										case 3:
										case 4:
										case 5:
										case 6:
										case 7:
										case 13:
											parseTree.push(stmt);
											stmt = parseOutlineViewStatement();
											previousDataItemLevel = currentLevel;
											continue;
										default:
											parseTree.pop();
											continue;
									}
								}
							}

							//NOTICE: should not reach the end of a dataItem processing block

						case 4: // label
						case 5: // on-unit
						case 6: // include
						case 7: // begin block
							previousDataItemLevel = -1;

							switch (parentType) {
								case 1:
								case 2:
								case 5:
								case 7:
								case 13:
									ContentAssistParseTree.Statement stmtObj = stmt.getModelObject();
									if (stmtObj instanceof ContentAssistParseTree.OnUnit) {
										if(((ContentAssistParseTree.OnUnit)stmtObj).containsBeginBlock() ) {
											parseTree.push(stmt);
										} else  {
											// dup on same level -> pop and add as siblings
											parseTree.push(stmt);
											parseTree.pop();
										}
									} else {
										// otherwise push onto the top of the tree
										parseTree.push(stmt);
									}
									stmt = parseOutlineViewStatement();
									continue;
									
								default:
									parseTree.pop();
									continue;
							}

						case 8: // end block
							String endBlockName = stmt.getLabel(stmt);

							// After data items the parent may still be an open structure, so the
							// tree pops up to a matching procedure, a begin block, a package or the
							// root first.
							if (previousDataItemLevel > -1) {
								ContentAssistParseTree.Statement p = parentStmt.getModelObject();
								List<String> procNames = new ArrayList<String>();
								if(p instanceof ContentAssistParseTree.Procedure) {
									ContentAssistParseTree.Procedure proc = (ContentAssistParseTree.Procedure)p;
									procNames = proc.getProcedureNames();
								}
								
								// if we're not matching a proc statement or an empty end statement inside an open procedure -> keep popping up until we find it.
								while (!(p instanceof ContentAssistParseTree.Procedure 
										& (arrayContainsEqualsIgnoreCase(procNames, endBlockName)
										|| endBlockName.equalsIgnoreCase(""))) 
										&& !(p instanceof ContentAssistParseTree.BeginBlock)
										&& !(p instanceof ContentAssistParseTree.Package)
										&& parentType != 13){
									
									parseTree.pop();
									parentStmt = parseTree.getCurrentParent();
									parentType = parentStmt.getElementType();
									p = parentStmt.getModelObject();
									if (p instanceof ContentAssistParseTree.Procedure) {
										ContentAssistParseTree.Procedure proc = (ContentAssistParseTree.Procedure)p;
										procNames = proc.getProcedureNames();
									}
								}
							}

							previousDataItemLevel = -1;

							switch (parentType) {
								case 1:
									ContentAssistParseTree.Statement pkg = parentStmt.getModelObject();
									String pkgName = "";
									if (pkg instanceof ContentAssistParseTree.Package) {
										ContentAssistParseTree.Package pkgObj = (ContentAssistParseTree.Package)pkg;
										pkgName = pkgObj.getPackageName();
										// An END with no name or with the package name closes the
										// package; any other END leaves it open.
										if (pkgName.equalsIgnoreCase(endBlockName) || endBlockName.equalsIgnoreCase("")) {
											// the end block closes this package
											parseTree.pop();
										}
									}
									stmt = parseOutlineViewStatement();
									continue;
								
								case 2:
									ContentAssistParseTree.Statement proc = parentStmt.getModelObject();
									List<String> procNames = new ArrayList<String>();
									if (proc instanceof ContentAssistParseTree.Procedure) {
										ContentAssistParseTree.Procedure procObj = (ContentAssistParseTree.Procedure)proc;
										procNames = procObj.getProcedureNames();
										
										// check labels against end block name - if both equal - pop.
										if (arrayContainsEqualsIgnoreCase(procNames, endBlockName) || 
												endBlockName.equalsIgnoreCase("")) {
											parseTree.pop();
										}
									}									
									stmt = parseOutlineViewStatement();
									continue;

								// An END under an open data item closes that item.
								case 3:
									parseTree.pop();
									stmt = parseOutlineViewStatement();
									continue;

								case 5:
								case 7:
									parseTree.pop();
									parentStmt = parseTree.getCurrentParent();
									ContentAssistParseTree.Statement parentObj = parentStmt.getModelObject();
									// keep popping up to the nearest procedure, begin block or on-unit with a begin block
									while (parentObj != null
											&& !(parentObj instanceof ContentAssistParseTree.Procedure)
											&& !(parentObj instanceof ContentAssistParseTree.BeginBlock)
											&& (!(parentObj instanceof ContentAssistParseTree.OnUnit)
											|| !((ContentAssistParseTree.OnUnit)parentObj).containsBeginBlock())) {
										parseTree.pop();
										parentStmt = parseTree.getCurrentParent();
										parentObj = parentStmt.getModelObject();
									}
									stmt = parseOutlineViewStatement();
									continue;

								// An END at root level is dropped.
								case 13:
									stmt = parseOutlineViewStatement();
									continue;

								default: 
									parseTree.pop();
									continue;
							}

						// Any element type outside these cases is treated as a parse error and
						// ends in the catch below, giving null.
						default: throw new RuntimeException("Unknown Statement Type: " + stmt.getElementType());
					}

				}
		
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "----- Parse Statements End   ----------------- ");
			}
			else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliOutlineParser#parse - content assist parse stream is null");
			}
		
		
			// Results stay null when the stream was null, the root has no children, or parsing
			// threw.
			if (parseTree != null) {
			
				// copy the top level elements to the results
				if(parseTree.getRoot().hasChildren()) {
					results = new PliElement[parseTree.getRoot().getChildren().size()];
					parseTree.getRoot().getChildren().copyInto(results);
				}
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliOutlineParser#parse - parse tree is null");		
			}
			
		} catch (Exception ex) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 0, "PliOutlineParser#parse - Exception in parsing.", ex);
		}
		return results;
	}

	/**
	 * Return the actual include statement if available.
	 */
	@SuppressWarnings("unchecked")
	private String getIncludeStatement(IPrsStream stream, IToken token) {
		// Registered sections exist only on Pl1PrsStream, so other streams give no include text.
		if (!(stream instanceof Pl1PrsStream)) {
			return null;
		}
		Map<IToken, Object> sections = ((Pl1PrsStream)stream).getRegisteredSections();
		Object ast = sections.get(token);
		if (ast == null) {
			return null;
		} else {
			return ast.toString();
		}
	}

	private boolean isColonPartOfLabel(int workIndex, WorkingLine testLine) {
		// colon is part of a SQL statement of the form:
		// EXEC SQL .... :<identifier> ...
		// SQL COMMENT statements contain labels of the form:
		// COMMENT ON <label_identifier> : <text_string> ;

		String testString = testLine.getString();

		// check to see if colon is inside a string
		int startChar = testString.indexOf("'");
		int endChar = testString.indexOf("'", workIndex);

		if ((startChar >= 0) && (startChar < workIndex) && (endChar != -1)) {
			return false ;
		}

		int startString = testString.indexOf("\"");
		int endString = testString.indexOf("\"", workIndex);

		if ((startString >= 0) && (startString < workIndex) && (endString != -1)) {
			return false ;
		}

		// check to see if colon is inside a set of parenthesis
		int openParen = testString.indexOf("(");
		int closeParen = testString.indexOf(")", workIndex);

		if ((openParen >= 0) && (openParen < workIndex) && (closeParen != -1)) {
			return false ;
		}


		if (workIndex < testString.length()) {
			// check for a colon adjacent to an identifier
			// Ex. select * from test where x = :hostvar;
			char followingChar = testString.charAt(workIndex);

			// Inside EXEC SQL a colon followed by a non-blank character is a host variable, unless
			// it comes at or before the EXEC position.
			if ((followingChar != ' ') && (execSqlActive)) {
				if ((execSqlAt != -1) && (workIndex <= execSqlAt)) {
					return true;
				}
				return false;
			}
		}

		// Any colon not ruled out above counts as a label.
		return true;
	}

	/**
	 * Returns the index of EXEC when it is followed by SQL with only whitespace between, or -1.
	 */
	private int containsExecSql(WorkingLine workingLine) {
		String line = workingLine.getString().toLowerCase();
		int execIndex = line.indexOf("exec");
		int sqlIndex;

		if (execIndex != -1) {
			sqlIndex = line.indexOf("sql");
			// The check uses the first "sql" on the line, so text like "sqlexec sql" is not
			// matched.
			if ((sqlIndex != -1) && (sqlIndex >= execIndex)) {
				int space = execIndex + 4;

				if (space == sqlIndex) {
					// "EXECSQL" without a separator
					return -1;
				}
				while (space < sqlIndex) {
					if (!Character.isWhitespace(line.charAt(space))) {
						return -1;
					}
					space++;
				}

				return execIndex;
			}
		}

		return -1;
	}


	/**
	 * Holds one source line clipped to the margins, with comments removed, and tracks whether a
	 * block comment stays open into the next line.
	 */
	private class WorkingLine {
		String outString;
		boolean outIsCommentActive;

		public WorkingLine(String inString, boolean inIsCommentActive) {
			StringBuffer stringBuf = new StringBuffer("");
			outIsCommentActive = inIsCommentActive;
			
			String tempString = inString;
			
			// keep only the text between the margins
			if (inString.length() > rightMargin) {
				tempString = inString.substring(leftMargin - 1, rightMargin);
			}
			else if (inString.length() >= leftMargin) {
				tempString = inString.substring(leftMargin - 1);
			}
			
			// then parse out comments
			tempString = tempString.trim();
			for (int i = 0 ; i < tempString.length() ; i++) {
				if (outIsCommentActive) {
					if (tempString.startsWith("*/", i)) {
						outIsCommentActive = false;
						// increment i to skip over the end comment '*/'
						i++;
					}
				}
				else {
					if (tempString.startsWith("/*", i)) {
						outIsCommentActive = true;
						// increment i to skip over the begin comment '/*'
						i++;
					}
					else {
						stringBuf.append(tempString.charAt(i));
					}
				}
			}

			this.outString = stringBuf.toString().trim();
		}

		public String getString() {
			return outString;
		}

		public boolean getIsCommentActive() {
			return outIsCommentActive;
		}

		public String toString() {
			return getString();
		}

		/**
		 * Case-insensitive token match that also requires the token to end at end of line or
		 * before a non-identifier character, so PROCX does not match PROC.
		 */
		public boolean startsWithToken(String token, int offset) {
			if (getString().toUpperCase().startsWith(token.toUpperCase(), offset)) {
				int stringLength = getString().length() - offset;
				if (stringLength == token.length()) {
					return true;
				}
				else if (stringLength > token.length()) {
					char c = getString().charAt(offset + token.length());
					if (!Character.isJavaIdentifierPart(c)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	
	
	private Vector<PliElement> topLevel = new Vector<PliElement>();
 
	private static final String Pl1_Editor_Class = "com.ibm.systemz.pl1.editor.jface.editor.Pl1Editor"; //$NON-NLS-1$

	private static final String PROCEDURE = "PROCEDURE";
	private static final String PROC = "PROC";
	private static final String ON = "ON";
	private static final String REVERT = "REVERT";
	private static final String LABEL = "LABEL"; //$NON-NLS-1$
	private static final String DECLARE = "DECLARE";
	private static final String DATAITEM = "DATAITEM";
	private static final String PACKAGE = "PACKAGE";
	private static final String INCLUDE = "INCLUDE";
	private static final String END = "END";
	
	private WorkingLine workLine;
	private int startIndex;
	private int workIndex;
	private int newLineIndex;
	private long lineNo;
	private PliElement currentME;
	private int nextLineStartIndex;
	private int nextLineNewLineIndex;
	private boolean execSqlActive;
	private int execSqlAt;
	private int endExecAt;
	private int rightMargin;
	private int leftMargin;
	private Stack<PliElement> beginBlocks = new Stack<PliElement>();

	/**
	 * Line-based outline that needs no parser: it records ON, REVERT and PROCEDURE lines and label
	 * lines, all flat in one list.
	 */
	public PliElement[] oldParse(IFile file, String fileContents) {
		
		// Defaults of columns 1 to 72 are replaced by the margins of an open LPEX PL/I parser when
		// there is one.
		this.rightMargin = 72;
		this.leftMargin = 1;
		
		String fileString = fileContents;
		
		if (file != null) {
			LpexTextEditor lpex = SystemzLpexUtils.findLpexEditor(file);
		
			// Obtain left and right margins from the LPEX parser if it is a PLI parser
			if (lpex != null && lpex.getActiveLpexView().parser() != null) {
				if (lpex.getActiveLpexView().parser() instanceof PliParser) {
					rightMargin = ((PliParser)lpex.getActiveLpexView().parser()).getRightMargin();
					leftMargin = ((PliParser)lpex.getActiveLpexView().parser()).getLeftMargin();
				}
			}
		}
		
		
		topLevel = new Vector<PliElement>();
		startIndex = 0;
		workIndex = startIndex;
		newLineIndex = fileString.indexOf('\n', startIndex);
		lineNo = 0;
		currentME = null;
		workLine = new WorkingLine("", false);
		execSqlActive = false;
		endExecAt = -1;

		// A final line with no trailing newline is never read.
		while (newLineIndex != -1) {
			// if processing SQL lines and we've hit the end, stop processing SQL
			
			if (execSqlActive && endExecAt != -1) {
				execSqlActive = false;
			}

			lineNo++;
			if (lineNo > 1) {
				startIndex = newLineIndex + 1;
				newLineIndex = fileString.indexOf('\n', startIndex);
			}

			// Lines of zero or one character before the newline count as blank and are skipped.
			if (newLineIndex <= startIndex + 1) {
				// found a blank line - keep processing
				continue; // goto next iteration of while loop
			}


			// create workLine from line In fileString
			// with comments removed
			workLine = new WorkingLine(fileString.substring(startIndex, newLineIndex), workLine.getIsCommentActive());
			execSqlAt = containsExecSql(workLine);
			endExecAt = workLine.getString().indexOf(";");

			if (execSqlAt != -1) {
				execSqlActive = true;
			}


			// now find first colon on line if present
			workIndex = workLine.getString().indexOf(':');

			if (workIndex == -1) {
				workIndex = 0;
				while (workIndex < workLine.getString().length() && Character.isWhitespace(workLine.getString().charAt(workIndex))) {
					workIndex++;
				}

				// check to see if line starts with one of our keywords
				if (workLine.startsWithToken("ON", workIndex) || workLine.startsWithToken("REVERT", workIndex) || //$NON-NLS-1$ //$NON-NLS-2$
						workLine.startsWithToken("PROC", workIndex) || workLine.startsWithToken("PROCEDURE", workIndex)) { //$NON-NLS-1$ //$NON-NLS-2$
					String idHeader = workLine.getString().substring(workIndex);

					// add this element to the list
					currentME = new PliElement(currentME, file, idHeader, (int) lineNo, newLineIndex - workIndex);
					topLevel.add(currentME);

					// now update elementType
					// this part will not be quite accurate - but will generate
					// an outline similar to the old outline
					if (workLine.startsWithToken("ON", workIndex)) { //$NON-NLS-1$
						currentME.setElementType(5); // on-unit
					}
					else if (workLine.startsWithToken("REVERT", workIndex)) { //$NON-NLS-1$
						currentME.setElementType(9); // revert
					}
					else if (workLine.startsWithToken("PROC", workIndex)) { //$NON-NLS-1$
						currentME.setElementType(2); // procedure
					}
					else if (workLine.startsWithToken("PROCEDURE", workIndex)) { //$NON-NLS-1$
						currentME.setElementType(2); // procedure
					}
					continue;
				}
				continue;
			}

			workIndex = workIndex + 1; // point to char after colon

			if (isColonPartOfLabel(workIndex, workLine)) {
				// a complete label is found- start a new section
				String idHeader = workLine.getString().substring(0, workIndex) + " ";
				long labelLineNo = lineNo;

				// now skip over all the blanks to put workIndex on next String
				// Object
				while (workIndex < workLine.getString().length() && Character.isWhitespace(workLine.getString().charAt(workIndex))) {
					workIndex++;
				}

				boolean isLookahead = false; // lookahead flag used to point
				// back to previous index when
				// moving farther down file

				// if we didn't find a String Object on the workLine
				// then look at next (possibly several) lines
				while (workIndex >= workLine.getString().length() && newLineIndex != -1) {
					isLookahead = true;
					nextLineStartIndex = newLineIndex + 1;
					nextLineNewLineIndex = fileString.indexOf('\n', nextLineStartIndex);
					if (nextLineNewLineIndex < 0) {
						workLine = new WorkingLine(fileString.substring(nextLineStartIndex), workLine.getIsCommentActive());
					}
					else {
						workLine = new WorkingLine(fileString.substring(nextLineStartIndex, nextLineNewLineIndex), workLine.getIsCommentActive());
					}
					workIndex = 0;

					if (workLine.getString().length() == 0) {
						// get the next section if there is one
						startIndex = nextLineStartIndex;
						newLineIndex = nextLineNewLineIndex;
						lineNo++;
						isLookahead = false;
					}
				}

				boolean containsProc = false;
				if (workLine.startsWithToken("PROC", workIndex) || workLine.startsWithToken("PROCEDURE", workIndex)) { //$NON-NLS-1$ //$NON-NLS-2$
					// label is on a full procedure
					containsProc = true;
					idHeader = idHeader + workLine.getString().substring(workIndex); // the LABEL: followed by a PROC statement
					// The lookahead line becomes the current line only when it holds the PROC;
					// otherwise the scan goes back to it on the next pass.
					if (isLookahead) {
						startIndex = nextLineStartIndex;
						newLineIndex = nextLineNewLineIndex;
						lineNo++;
					}
				}

				// add this element to the list
				currentME = new PliElement(currentME, file, idHeader, (int) labelLineNo, 0);
				topLevel.add(currentME);

				// now update elementType
				if (containsProc) {
					currentME.setElementType(2); // procedure
				}
				else {
					currentME.setElementType(4); // label
				}
			}
		}

		// calculate the number of lines for last element
		if (currentME != null) {
			// Only the last element gets a line count, running to the final line read.
			currentME.setNumberOfLines((int) lineNo - currentME.getStart() + 1);
		}

		// go through topLevel and populate the results
		PliElement[] results = new PliElement[topLevel.size()];
		topLevel.copyInto(results);
		return results;
	}
	
	
	/**
	 * Create the outline element for the next outline statement, or return null when none are left.
	 */
	protected PliElement parseOutlineViewStatement() {
		
		// Returns null once all statements are used, which ends the loop in parse.
		if (statementProcessingIndex < outlineViewStatements.length) {
		
			ContentAssistParseTree.Statement s = outlineViewStatements[statementProcessingIndex];
			//print out the model object
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, new StringBuilder("Statement == ").append(s.toString()).toString());  //$NON-NLS-1$
			PliElement statement = null;
			
			if (s instanceof ContentAssistParseTree.Package) {
				statement = createPackageElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				// Blocks that can hold children are pushed so that the matching END can set their
				// length.
				beginBlocks.push(statement);
			
				return statement;
				
			}
			else if (s instanceof ContentAssistParseTree.Procedure) {
				statement = createProcedureElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				beginBlocks.push(statement);
				return statement;
				
			}
			else if (s instanceof ContentAssistParseTree.DataItem) {
				statement = createDataItem(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				copyStructuralLength(statement, s);
				return statement;
			}
			else if (s instanceof ContentAssistParseTree.Label) {
				statement = createLabelElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				copyStructuralLength(statement, s);
				return statement;
			}else if (s instanceof ContentAssistParseTree.OnUnit) {
				statement = createOnUnitElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				// An on-unit with a begin block waits for its END for the length; one without gets
				// its length now.
				if (((ContentAssistParseTree.OnUnit)s).containsBeginBlock()) {
					beginBlocks.push(statement);
				} else {
					copyStructuralLength(statement, s);
				}
				return statement;
			}
			else if (s instanceof ContentAssistParseTree.Include) {
				statement = createIncludeElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				copyStructuralLength(statement, s);
				return statement;
			}
			else if (s instanceof ContentAssistParseTree.BeginBlock) {
				statement = createBeginBlockElement(s);
				statementProcessingIndex++;
				copyStructuralOffset(statement, s);
				beginBlocks.push(statement);

				return statement;
			}
			else if (s instanceof ContentAssistParseTree.EndBlock) {
				
				statement = createEndBlockElement(s);
				statementProcessingIndex++;
				

				// close the innermost open block
				if (!beginBlocks.isEmpty()) {
					PliElement beginBlock = beginBlocks.pop();
					copyStructuralLength(beginBlock, s);
				}
				
				return statement;
			}
		}
		
		return null;
	}

	
	
	protected PliElement createEndBlockElement(ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		lineNo = tokens.get(begin).getLine();
		
		String heading = ((ContentAssistParseTree.EndBlock)s).getName();

		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(8); // end block
		statement.setModelObject(s);

		return statement;
		
	}


	protected PliElement createBeginBlockElement(ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		lineNo = tokens.get(begin).getLine();

		IToken labels[] = s.getLabels();
		String heading; 
		StringBuffer b = new StringBuffer();
		if (labels != null && labels.length > 0) {
			if (labels.length != 1) {
				for (int i = 0; i < labels.length; i++) {
					IToken token = labels[i];
					b.append(token.toString());
					if (i+1 < labels.length) {
						b.append(" : ");
					}
				}
			} else {
				IToken token = labels[0];
				b.append(token.toString());
			}
			heading = b.toString() + ": " + ((ContentAssistParseTree.BeginBlock)s).getFirst();
		} else {
			heading = ((ContentAssistParseTree.BeginBlock)s).getFirst();
		}
		
		
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(7); // begin block
		statement.setModelObject(s);

		return statement;
	}


	protected PliElement createIncludeElement(ContentAssistParseTree.Statement s) {
		ContentAssistParseTree.Include include = (ContentAssistParseTree.Include)s;
		int begin = include.getBegin();
		lineNo = tokens.get(begin).getLine();
		
		String heading = include.getName();
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(6); // include
		statement.setModelObject(s);

		return statement;
	}


	protected PliElement createOnUnitElement(ContentAssistParseTree.Statement s) {
			ContentAssistParseTree.OnUnit onUnit = (ContentAssistParseTree.OnUnit)s;
			int begin = onUnit.getBegin();
			lineNo = tokens.get(begin).getLine();
			String heading = onUnit.getName();
			PliElement statement = new PliElement(heading, (int)lineNo);
			statement.setElementType(5); // on-unit
			statement.setModelObject(s);

			return statement;
			
	}


	protected PliElement createLabelElement(ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		lineNo = tokens.get(begin).getLine();
		
		
		IToken labels[] = s.getLabels();
		String heading; 
		StringBuffer b = new StringBuffer();
		// Assumes labels is not null; with no labels the heading is empty.
		if (labels.length != 1) {
			for (int i = 0; i < labels.length; i++) {
				IToken token = labels[i];
				b.append(token.toString());
				if (i+1 < labels.length) {
					b.append(" : ");
				}
			}
		} else {
			IToken token = labels[0];
			b.append(token.toString());
		}
		heading = b.toString();
		
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(4); // label
		statement.setModelObject(s);

		return statement;
	}


	protected PliElement createDataItem(ContentAssistParseTree.Statement s) {
		ContentAssistParseTree.DataItem item = (ContentAssistParseTree.DataItem)s;
		int level = item.getLevel();
		// Items with level -1 show only their name; others show the level first, for example "2
		// FIELD".
		String heading = level == -1 ? item.getName() : level + " " + item.getName();
		lineNo = item.getToken().getLine();
		
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(3); // data item
		statement.setModelObject(s);
		
		// A split token's prefix is carried over to the element.
		if (item.getToken() instanceof SplitToken) {
			statement.setPrefix(((SplitToken)item.getToken()).getPrefix());
		}

		return statement;
	}


	protected PliElement createProcedureElement(ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		int end = s.getEnd();
		lineNo = tokens.get(begin).getLine();
		
		StringBuffer b = new StringBuffer();
		// The heading joins every token of the statement, each followed by a space, so it ends in
		// a trailing space.
		for (int i = begin; i <= end; i++) {
			b.append(tokens.get(i));
			b.append(" ");
		}
		
		String heading = b.toString();
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(2); // procedure
		statement.setModelObject(s);
		
		return statement;
				
	}


	protected PliElement createPackageElement(ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		int end = s.getEnd();
		
		lineNo = tokens.get(begin).getLine();
	
		
		StringBuffer b = new StringBuffer();
		for (int i = begin; i <= end; i++) {
			b.append(tokens.get(i));
			b.append(" ");
		}
		
		
		String heading = b.toString();
		
		PliElement statement = new PliElement(heading, (int)lineNo);
		statement.setElementType(1); // package
		statement.setModelObject(s);
		
		return statement;
	}


	/**
	 * Build the outline statement list, replacing each declare by its data items.
	 */
	protected ContentAssistParseTree.Statement[] getOutlineStatementList(
			ContentAssistParseTree.Statement[] contentAssistStatements) {

		Vector<ContentAssistParseTree.Statement> newStatementList = new Vector<ContentAssistParseTree.Statement>();
		
		for (ContentAssistParseTree.Statement s: contentAssistStatements) {
			
			if (s instanceof ContentAssistParseTree.Declare) {
				for (ContentAssistParseTree.DataItem item : ((ContentAssistParseTree.Declare)s).getDataItems()) {
					newStatementList.addElement(item);
				}
			}
			else {
				newStatementList.addElement(s);
			}
		}
		
		ContentAssistParseTree.Statement resultSatementList[] = new ContentAssistParseTree.Statement[newStatementList.size()];
		newStatementList.copyInto(resultSatementList);
		return resultSatementList;
	}
	
	/**
	 * Set the structural offset for element, base on the start offset of the beginning of its model object
	 * @param element
	 * @param statement
	 */
	private void copyStructuralOffset(PliElement element, ContentAssistParseTree.Statement statement) {
		element.setStructuralOffset(tokens.get(statement.getBegin()).getStartOffset());
	}
	
	/**
	 * Set the structural length for element, base on the end offset of statement's modelObject
	 * @param element
	 * @param statement
	 */
	private void copyStructuralLength(PliElement element, ContentAssistParseTree.Statement statement) {
		// The length runs from the element's own offset, which must be set first, to the end of
		// the statement's last token.
		element.setStructuralLength(tokens.get(statement.getEnd()).getEndOffset() - element.getStructuralOffset());
	}
	
	/**
	 * Check if a list of Strings contains a String ignoring case
	 * @return true if the list contains value, ignoring case
	 */
	protected boolean arrayContainsEqualsIgnoreCase(List<String> array, String value) {
		for (int i = 0; i < array.size(); i++) {
            String item = array.get(i).toString();
            // Null items or a null value never match.
            if (item != null && value != null) {
            	if (item.equalsIgnoreCase(value))
                    return true;
			}
        }
        return false;
	}
	
	
}
