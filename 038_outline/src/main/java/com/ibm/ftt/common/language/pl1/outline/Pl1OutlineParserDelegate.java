/*
 * Builds the tree of PL/I outline nodes for an editor outline view from a parse stream. parse
 * first merges selected adjunct tokens into the token list as include tokens and runs the content
 * assist parser over that list. It then flattens declarations into their data items and reads the
 * flat statement list one node at a time through parseOutlineViewStatement. A stack-like
 * Pl1ParseTree nests each node under its current parent according to statement type, data item
 * level numbers and END labels. A separate stack of opened blocks gives each block its source
 * length when its END is read.
 */
package com.ibm.ftt.common.language.pl1.outline;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.outline.IncludeAdjunctEx;
import com.ibm.systemz.pl1.editor.core.parser.Pl1PrsStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

/**
 * Holds per-parse state in instance fields, so one instance serves a single parse call; the
 * statement cursor and block stack are not reset between calls.
 */
public class Pl1OutlineParserDelegate implements IPL1ElementType {

	/**
	 * Outline tree being built; its current parent decides where each new node is placed.
	 */
	private Pl1ParseTree parseTree;

	private ContentAssistParseTree.Statement[] contentAssistStatements;
	/**
	 * Content assist statements with every Declare replaced by its data items, in source order.
	 */
	private ContentAssistParseTree.Statement[] outlineViewStatements;

	/**
	 * Merged token list; statement begin and end indexes from the content assist parser index into
	 * this same list.
	 */
	private List<IToken> tokens;

	/**
	 * Cursor into outlineViewStatements, advanced once per node returned by
	 * parseOutlineViewStatement.
	 */
	private int statementProcessingIndex = 0;

	/**
	 * Nodes for packages, procedures, begin blocks and ON units with a begin block, waiting for
	 * their END so their structural length can be set.
	 */
	private Stack<Pl1ParseNode> beginBlocks = new Stack<Pl1ParseNode>();

	/**
	 * Scratch field written by each create method with the line of the node being built.
	 */
	private int lineNo;

	/**
	 * Returns the text of the section registered for this token in a Pl1PrsStream, or null for any
	 * other stream type or an unregistered token.
	 */
	private String getIncludeStatement(final IPrsStream stream, final IToken token)
	{
		if (!(stream instanceof Pl1PrsStream)) return null;
		Map<IToken, Object> sections = ((Pl1PrsStream)stream).getRegisteredSections();
		Object ast = sections.get(token);
		if (ast == null) return null;
		return ast.toString();
	}

	/**
	 * Casts each element to the given class into a new list sized to the input; an element of
	 * another type makes Class.cast throw ClassCastException.
	 */
	public static <T> List<T> castList(Class<? extends T> clazz, Collection<?> c) {
	    List<T> r = new ArrayList<T>(c.size());
	    for(Object o: c)
	      r.add(clazz.cast(o));
	    return r;
	}

	/**
	 * Sets up the parser state using the parse stream. This method will setup and use the content assist parser
	 * to get all the statement data items. Once these are retrieved the outline parse tree is created.
	 *
	 * @param stream the parse stream for this file
	 */
	public Pl1ParseNode[] parse(final IPrsStream stream)
	{
		if(stream != null)
		{
			// The first token of the stream is dropped before adjuncts are merged in.
			tokens = castList(IToken.class, stream.getTokens());
			tokens.remove(0);
			List<IToken> adjuncts = castList(IToken.class, stream.getAdjuncts());

			// Counts inserted adjuncts, because each insertion shifts later positions by one; the
			// second merged adjunct is placed at its token index plus one.
			int adjunctsAdded = 0;
			for (final Object obj : adjuncts) {
				IToken next = (IToken)obj;
				// only adjuncts of these token kinds are merged into the token list as include tokens
				if(next.getKind() == 385
						|| next.getKind() == 469
						|| next.getKind() == 384
						|| next.getKind() == 477
						|| next.getKind() == 478) {
					int tokenIndex = next.getTokenIndex();
					String includeStatement = getIncludeStatement(stream, next);
					// For this kind, when nothing is registered and the text does not start with
					// "%", the registered section of the adjunct two places earlier is used if
					// that adjunct has the expected kind.
					if (includeStatement == null && next.getKind() == 385 && !next.toString().startsWith("%"))
					{
						int i = next.getAdjunctIndex();
						if (i - 2 > 0)
						{
							IToken t = adjuncts.get(i - 2);
							if (t.getKind() == 361)
								includeStatement = getIncludeStatement(stream, t);						
						}
					}
					tokens.add(tokenIndex + adjunctsAdded, new IncludeAdjunctEx(next, includeStatement));
					adjunctsAdded++;
				}
			}

			ContentAssistParseTree tree = new ContentAssistParseTree();

			contentAssistStatements = tree.parse(tokens,false);
			// The content assist parse must finish first, since the outline list is derived from
			// its statements.
			outlineViewStatements = getOutlineStatementList(contentAssistStatements);

			parseTree = new Pl1ParseTree();

			// Level of the last data item placed in the current run, or -1 when the run was broken
			// by a non-data statement or by an item with no level number.
			int previousDataItemLevel = -1;

			Pl1ParseNode stmt = parseOutlineViewStatement();

			// Each pass either places stmt and reads the next statement, or pops one parent
			// without reading, so the same stmt is tried again against the next ancestor. An
			// unexpected parent type is handled this way by every default branch.
			while(stmt != null)
			{
				Pl1ParseNode parentStmt = parseTree.getCurrentParent();

				int parentType = parentStmt.getStatementType();

				switch(stmt.getStatementType())
				{
					// A package is nested only directly under the root; anything else open is
					// popped first.
					case TYPE_PACKAGE: {
						previousDataItemLevel = -1;
						switch(parentType) {

						case TYPE_ROOT:
							parseTree.push(stmt);
							stmt = parseOutlineViewStatement();
							break;
						default:
							parseTree.pop();
							break;
						}
						break;
					}

					case TYPE_PROCEDURE: {
						previousDataItemLevel = -1;
						switch(parentType) {

						case TYPE_ROOT:
						case TYPE_BEGIN:
						case TYPE_PACKAGE:
						case TYPE_PROCEDURE:
							parseTree.push(stmt);
							stmt = parseOutlineViewStatement();
							break;
						default:
							parseTree.pop();
							break;
						}
						break;
					}

					case TYPE_DATAITEM: {

						ContentAssistParseTree.Statement s = stmt.getModelObject();

						if(s instanceof ContentAssistParseTree.DataItem) {
							ContentAssistParseTree.DataItem curItem = (ContentAssistParseTree.DataItem)s;
							int currentLevel = curItem.getLevel();

							// Level -1 marks an item with no level number, shown without one. Such
							// an item closes any open structure, because data item parents are
							// popped first, and it is added as a leaf.
							if(currentLevel == -1) {
								if(previousDataItemLevel > -1) {
									while(parentStmt.getModelObject() instanceof ContentAssistParseTree.DataItem) {
										parseTree.pop();
										parentStmt = parseTree.getCurrentParent();
										parentType = parentStmt.getStatementType();
									}
								}

								switch(parentType) {

								case TYPE_ROOT:
								case TYPE_BEGIN:
								case TYPE_PACKAGE:
								case TYPE_PROCEDURE:
								case TYPE_DATAITEM: {
									parseTree.push(stmt);
									parseTree.pop();
									stmt = parseOutlineViewStatement();
									previousDataItemLevel = currentLevel;
									break;
								}
								// Under an ON unit with a begin block the item becomes a leaf of
								// that block; otherwise the ON unit is popped first, so the item
								// is placed beside it.
								case TYPE_ON: {
									ContentAssistParseTree.Statement parentSt = parentStmt.getModelObject();

									if(parentSt instanceof ContentAssistParseTree.OnUnit) {
										if(((ContentAssistParseTree.OnUnit)parentSt).containsBeginBlock()) {
											parseTree.push(stmt);
											parseTree.pop();
										} else {
											parseTree.pop();
											parseTree.push(stmt);
											parseTree.pop();
										}
									}
									stmt = parseOutlineViewStatement();
									previousDataItemLevel = currentLevel;
									break;
								}

								default:
									parseTree.pop();
									break;
								}

							} else if(currentLevel > previousDataItemLevel) {
								switch(parentType) {

								case TYPE_ROOT:
								case TYPE_PACKAGE:
								case TYPE_PROCEDURE:
								case TYPE_BEGIN:
								case TYPE_ON:
								case TYPE_DATAITEM: {
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
									previousDataItemLevel = currentLevel;
									break;
								}
								default:
									parseTree.pop();
									break;
								}

							} else if(currentLevel == previousDataItemLevel) {
								switch(parentType) {

								case TYPE_ROOT:
								case TYPE_PACKAGE:
								case TYPE_PROCEDURE:
								case TYPE_BEGIN:
								case TYPE_DATAITEM:
								case TYPE_LABEL:
								case TYPE_ON:
								case TYPE_INCLUDE: {
									parseTree.pop();
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
									previousDataItemLevel = currentLevel;
									break;
								}
								default:
									parseTree.pop();
									break;
								}

							} else if(currentLevel < previousDataItemLevel) {
								ContentAssistParseTree.Statement parentObject = parentStmt.getModelObject();
								int parentLevel = -1;
								if(parentObject instanceof ContentAssistParseTree.DataItem) {
									parentLevel = ((ContentAssistParseTree.DataItem)parentObject).getLevel();
								}
								//pop all data items up to the correct parent.

								while(parentLevel != -1 && currentLevel <= parentLevel) {
									parseTree.pop();
									parentStmt = parseTree.getCurrentParent();
									parentType = parentStmt.getStatementType();
									parentObject = parentStmt.getModelObject();
									if(parentObject instanceof ContentAssistParseTree.DataItem) {
										parentLevel = ((ContentAssistParseTree.DataItem)parentObject).getLevel();
									} else {
										parentLevel = -1;
									}
								}
								switch(parentType) {

								case TYPE_ROOT:
								case TYPE_PACKAGE:
								case TYPE_PROCEDURE:
								case TYPE_BEGIN:
								case TYPE_DATAITEM:
								case TYPE_LABEL:
								case TYPE_ON:
								case TYPE_INCLUDE: {
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
									previousDataItemLevel = currentLevel;
									break;
								}
								default:
									parseTree.pop();
									break;
								}
							}
							break;
						}
					}
					case TYPE_LABEL:
					case TYPE_ON:
					case TYPE_INCLUDE:
					case TYPE_BEGIN: {
						// Breaks any data item run, so the next leveled item is placed as the
						// start of a new structure.
						previousDataItemLevel = -1;
						switch(parentType) {

						case TYPE_ROOT:
						case TYPE_PACKAGE:
						case TYPE_PROCEDURE:
						case TYPE_ON:
						case TYPE_BEGIN: {
							ContentAssistParseTree.Statement stmtObj = stmt.getModelObject();
							// An ON unit stays open only when it has a begin block; a simple ON
							// unit is pushed and popped at once, the pattern this method uses for
							// leaf nodes.
							if(stmtObj instanceof ContentAssistParseTree.OnUnit) {
								if(((ContentAssistParseTree.OnUnit)stmtObj).containsBeginBlock()) {
									parseTree.push(stmt);
									stmt = parseOutlineViewStatement();
								} else {
									parseTree.push(stmt);
									parseTree.pop();
									stmt = parseOutlineViewStatement();
								}
							} else {
								parseTree.push(stmt);
								stmt = parseOutlineViewStatement();
							}
							break;
						}
						default:
							parseTree.pop();
							break;
						}
						break;
					}
					case TYPE_END: {
						String endBlockName = stmt.getLabel();

						boolean emptyStack = false;
						// This climb runs only when the END follows a data item; otherwise the
						// parent is examined as it stands.
						if(previousDataItemLevel > -1) {
							ContentAssistParseTree.Statement parent = parentStmt.getModelObject();
							List<String> procNames = new ArrayList<String>();
							if(parent instanceof ContentAssistParseTree.Procedure) {
								ContentAssistParseTree.Procedure p = (ContentAssistParseTree.Procedure)parent;
								procNames = p.getProcedureNames();
							}
							// Climbs until the parent is a Procedure whose names match the END
							// label (an empty label matches any procedure), or until the parent is
							// a BeginBlock or a Package. This closes any open data item structures
							// that the END statement ends implicitly. Popping the root stops the
							// walk and ends the outer loop, because stmt is set to null.
							while(!((parent instanceof ContentAssistParseTree.Procedure) & (arrayContainsEqualsIgnoreCase(procNames, endBlockName) || endBlockName.equalsIgnoreCase(""))) && !(parent instanceof ContentAssistParseTree.BeginBlock) && !(parent instanceof ContentAssistParseTree.Package)) {
								Pl1ParseNode node = parseTree.pop();

								if(node == parseTree.getRoot()) {
									emptyStack = true;
									stmt = null;
									break;
								}
								else {
									parentStmt = parseTree.getCurrentParent();
									parentType = parentStmt.getStatementType();
									parent = parentStmt.getModelObject();
									if(parent instanceof ContentAssistParseTree.Procedure) {
										ContentAssistParseTree.Procedure p = (ContentAssistParseTree.Procedure)parent;
										procNames = p.getProcedureNames();
									}
								}
							}
						}

						// When the climb popped the root, stmt is null and nothing else is done,
						// so the outer loop ends.
						if(!emptyStack) {
							previousDataItemLevel = -1;
							switch(parentType) {

							// An END with nothing open is skipped without changing the tree.
							case TYPE_ROOT: {
								stmt = parseOutlineViewStatement();
								break;
							}
							case TYPE_PACKAGE: {
								ContentAssistParseTree.Statement pkg = parentStmt.getModelObject();
								String pkgName = "";
								if(pkg instanceof ContentAssistParseTree.Package) {
									ContentAssistParseTree.Package p = (ContentAssistParseTree.Package)pkg;
									pkgName = p.getPackageName();
									// The package is closed only when the END names it, ignoring
									// case, or has no label; otherwise the END is skipped and the
									// package stays open.
									if(pkgName.equalsIgnoreCase(endBlockName) || endBlockName.equalsIgnoreCase("")) {
										parseTree.pop();
									}
								}
								stmt = parseOutlineViewStatement();
								break;
							}
							case TYPE_PROCEDURE: {
								ContentAssistParseTree.Statement proc = parentStmt.getModelObject();
								List<String> procNames = new ArrayList<String>();
								if(proc instanceof ContentAssistParseTree.Procedure) {
									ContentAssistParseTree.Procedure p = (ContentAssistParseTree.Procedure)proc;
									procNames = p.getProcedureNames();
									// A procedure can have several names; matching any of them, or
									// an unlabeled END, closes it.
									if(arrayContainsEqualsIgnoreCase(procNames, endBlockName) || endBlockName.equalsIgnoreCase("")) {
										parseTree.pop();
									}
								}
								stmt = parseOutlineViewStatement();
								break;
							}
							case TYPE_BEGIN:
							case TYPE_ON: {
								// Closes the block, then keeps popping until the parent is a
								// procedure or begin block or has no model object, so enclosing ON
								// units are closed as well.
								parseTree.pop();
								parentStmt = parseTree.getCurrentParent();
								ContentAssistParseTree.Statement parentObj = parentStmt.getModelObject();
								while((parentObj != null) &&
										!(parentObj instanceof ContentAssistParseTree.Procedure) &&
										!(parentObj instanceof ContentAssistParseTree.BeginBlock )) {
									parseTree.pop();
									parentStmt = parseTree.getCurrentParent();
									parentObj = parentStmt.getModelObject();
								}
								stmt = parseOutlineViewStatement();
								break;
							}
							// An END directly under a data item closes that item only.
							case TYPE_DATAITEM: {
								parseTree.pop();
								stmt = parseOutlineViewStatement();
								break;
							}
							default: {
								parseTree.pop();
								break;
							}
							}
						}

						break;
					}

					case TYPE_REVERT :
					default :
						throw new RuntimeException("Unknown Statement Type: " + stmt.getStatementType());
				}
			}
		}
		else
		{
			Trace.trace(this, "com.ibm.ftt.common.tracing", Trace.NONE, "PliOutlineParser#parse - parse tree is null");
		}

		// Returns the root's top-level nodes, or null when there is no tree or the root has no
		// children.
		Pl1ParseNode[] parseNode = null;
		if(parseTree != null && parseTree.getRoot() != null) {
			if(parseTree.getRoot().getChildren() != null) {
				Vector<Pl1ParseNode> children = parseTree.getRoot().getChildren();
				parseNode = new Pl1ParseNode[children.size()];
				children.copyInto(parseNode);
			}
		}
		return parseNode;
	}

	/**
	 * Turns the statement at the cursor into a node, sets its source offset and, where known, its
	 * length, and advances the cursor. Returns null when the list is exhausted or the statement
	 * has no matching type, which ends the loop in parse.
	 */
	protected Pl1ParseNode parseOutlineViewStatement() {
		if(statementProcessingIndex < outlineViewStatements.length) {
			ContentAssistParseTree.Statement s = outlineViewStatements[statementProcessingIndex];
			Pl1ParseNode statement = null;

			//process the package statements.
			if(s instanceof ContentAssistParseTree.Package) {
				statement = createPackageElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				// Offset must be set before any length, because the length is computed by
				// subtracting this offset.
				copyStructuralOffset(statement, s);
				beginBlocks.push(statement);

				return statement;

			} else if (s instanceof ContentAssistParseTree.Procedure) {
				statement = createProcedureElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				copyStructuralOffset(statement, s);
				beginBlocks.push(statement);
				return statement;

			} else if (s instanceof ContentAssistParseTree.DataItem) {
				statement = createDataItem(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				copyStructuralOffset(statement, s);
				// Single-statement nodes get their length from their own last token right away.
				copyStructuralLength(statement, s);
				return statement;
			} else if (s instanceof ContentAssistParseTree.Label) {
				statement = createLabelElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				copyStructuralOffset(statement, s);
				copyStructuralLength(statement, s);
				return statement;
			} else if (s instanceof ContentAssistParseTree.OnUnit) {
				statement = createOnUnitElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;
				copyStructuralOffset(statement, s);
				// An ON unit with a begin block waits for its END for its length, like other
				// blocks.
				if(((ContentAssistParseTree.OnUnit)s).containsBeginBlock()) {

					beginBlocks.push(statement);
				} else {
					copyStructuralLength(statement, s);
				}
				return statement;
			} else if (s instanceof ContentAssistParseTree.Include) {
				statement = createIncludeElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				copyStructuralOffset(statement, s);
				copyStructuralLength(statement, s);
				return statement;

			} else if (s instanceof ContentAssistParseTree.BeginBlock) {
				statement = createBeginBlockElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				copyStructuralOffset(statement, s);
				beginBlocks.push(statement);
				return statement;

			} else if (s instanceof ContentAssistParseTree.EndBlock) {
				statement = createEndBlockElement(s);
				statementProcessingIndex = statementProcessingIndex + 1;

				// The END is matched with the most recently opened block, which then spans from
				// its first token to the END's last token. An END with no open block gets no
				// length.
				if (!beginBlocks.isEmpty())
				{
					Pl1ParseNode beginBlock = beginBlocks.pop();
					copyStructuralLength(beginBlock, s);
				}
				return statement;
			}
		}
		return null;
	}

	protected Pl1ParseNode createEndBlockElement(final ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		// The heading is the name the END carries; parse compares it with procedure and package
		// names.
		String heading = ((ContentAssistParseTree.EndBlock)s).getName();
		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_END,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	protected Pl1ParseNode createBeginBlockElement(final ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		IToken[] labels = s.getLabels();
		StringBuffer b = new StringBuffer();

		String heading;
		// Labels are joined with " : " and followed by ": " and the first text of the block, so
		// labels L1 and L2 give "L1 : L2: " plus that text.
		if(labels != null && labels.length > 0) {
			if(labels.length != 1) {
				for(int i = 0; i < labels.length; i++) {

					IToken token = labels[i];
					b.append(token.toString());

					if(i+1 < labels.length) {
						b.append(" : ");
					}
				}
			} else {
				IToken token = labels[0];
				b.append(token.toString());
			}
			heading = b.toString() + ": " + ((ContentAssistParseTree.BeginBlock)s).getFirst();
		}else {
			heading = ((ContentAssistParseTree.BeginBlock)s).getFirst();
		}

		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_BEGIN,lineNo);
		statement.setModelObject(s);

		return statement;
	}

	protected Pl1ParseNode createIncludeElement(final ContentAssistParseTree.Statement s) {
		ContentAssistParseTree.Include include = (ContentAssistParseTree.Include)s;
		int begin = include.getBegin();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		String heading = include.getName();
		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_INCLUDE,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	protected Pl1ParseNode createOnUnitElement(final ContentAssistParseTree.Statement s) {
		ContentAssistParseTree.OnUnit onUnit = (ContentAssistParseTree.OnUnit)s;
		int begin = onUnit.getBegin();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		String heading = onUnit.getName();
		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_ON,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	/**
	 * The statement's labels must be non-null; an empty array gives an empty heading.
	 */
	protected Pl1ParseNode createLabelElement(final ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		IToken[] labels = s.getLabels();
		StringBuffer b = new StringBuffer();

		// We can have multiple labels for one statement
		if(labels.length != 1) {
			for(int i = 0; i < labels.length; i++) {

				IToken token = labels[i];
				b.append(token.toString());

				if(i+1 < labels.length) {
					b.append(" : ");
				}
			}
		} else {
			IToken token = labels[0];
			b.append(token.toString());
		}

		String heading = b.toString();

		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_LABEL,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	protected Pl1ParseNode createDataItem(final ContentAssistParseTree.Statement s) {
		ContentAssistParseTree.DataItem item = (ContentAssistParseTree.DataItem)s;

		int level =  item.getLevel();
		String heading;
		// Items with a level show it first, for example "3 NAME"; level -1 shows the name only.
		// The line comes from the item's own token, not from its statement's first token.
		if(level == -1) heading= item.getName();
		else heading = level + " " + item.getName();

		lineNo = item.getToken().getLine();
		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_DATAITEM,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	protected Pl1ParseNode createProcedureElement(final ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		int end = s.getEnd();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		StringBuffer b = new StringBuffer();
		// The heading is every token from begin to end inclusive, each followed by a space, so a
		// trailing space remains.
		for(int i = begin; i <= end; i++) {
			b.append(tokens.get(i));
			b.append(" ");
		}
		String heading = b.toString();
		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_PROCEDURE,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	protected Pl1ParseNode createPackageElement(final ContentAssistParseTree.Statement s) {
		int begin = s.getBegin();
		int end = s.getEnd();
		final IToken firstToken = tokens.get(begin);

		lineNo = firstToken.getLine();
		StringBuffer b = new StringBuffer();
		for(int i = begin; i <= end; i++) {
			b.append(tokens.get(i));
			b.append(" ");
		}
		String heading = b.toString();

		Pl1ParseNode statement = new Pl1ParseNode(heading,TYPE_PACKAGE,lineNo);
		statement.setModelObject(s);
		return statement;
	}

	/**
	 * Replaces each Declare with its data items, in order, so that every declared item is a
	 * separate outline entry.
	 */
	protected ContentAssistParseTree.Statement[] getOutlineStatementList(final ContentAssistParseTree.Statement[] contentAssistStatements) {
		Vector<Object> newStatementList = new Vector<Object>();

		for(final ContentAssistParseTree.Statement s  : contentAssistStatements) {
			if(s instanceof ContentAssistParseTree.Declare) {
				ContentAssistParseTree.DataItem[] items = ((ContentAssistParseTree.Declare)s).getDataItems();
				for(final ContentAssistParseTree.DataItem item : items) {
					newStatementList.addElement(item);
				}
			} else {
				newStatementList.addElement(s);
			}
		}
		ContentAssistParseTree.Statement[] resultSatementList = new ContentAssistParseTree.Statement[newStatementList.size()];
		newStatementList.copyInto(resultSatementList);
		return resultSatementList;
	}

	private void copyStructuralOffset(final Pl1ParseNode element, final ContentAssistParseTree.Statement statement)
	{
		// Offset is the start offset of the statement's first token in the merged list.
		element.setStructuralOffset(tokens.get(statement.getBegin()).getStartOffset());
	}

	private void copyStructuralLength(final Pl1ParseNode element, final ContentAssistParseTree.Statement statement)
	{
		// Length runs to the end offset of the statement's last token and relies on the offset
		// already being set on the element.
		element.setStructuralLength(tokens.get(statement.getEnd()).getEndOffset() - element.getStructuralOffset());
	}

	/**
	 * Case-insensitive membership test; a null value never matches and an empty list returns
	 * false.
	 */
	protected boolean arrayContainsEqualsIgnoreCase(final List<String> array, final String value) {
        for (int i = 0; i < array.size(); i++) {
            String item = array.get(i).toString();

            if(item != null && value != null) {
                if (item.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
