package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.BeginBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.DataItem;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Declare;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.EndBlock;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Include;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Label;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.OnUnit;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Package;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Procedure;
import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree.Statement;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseUtilities;
import com.ibm.systemz.pl1.editor.core.parser.PliTokenUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lpg.runtime.IToken;

/**
 * This class is used to construct a Statement object
 *
 */
public class ContentAssistStatementFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, " + "Copyright Example Vendor 2010. All rights reserved.  US Government Users Restricted " + "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with " + "Example Vendor."; //$NON-NLS-1$
	
	private final static String VARIABLE_LIST = "v"; //$NON-NLS-1$
	private final static String NONVARIABLE_LIST = "nv"; //$NON-NLS-1$
	
	/**
	 * Represents a scope used to scope variables
	 *
	 */
	private class Scope {		
		private Scope parent;
		private List<Scope> children;
		private ContentAssistParseTree.Statement statement;
		private Map<String, DataItem[]> definedStructures;
		private Map<String, DataItem[]> declaredStructures;
		
		public Scope(ContentAssistParseTree.Statement statement) {
			this.statement = statement;
		}
		
		public Statement getStatement() {
			return statement;
		}
		
		public void setParent(Scope value) {
			parent = value;
		}
		
		public void addChild(Scope child) {
			if (children == null) {
				children = new ArrayList<Scope>();
			}
			children.add(child);
		}
		
		public List<Scope> getChildren() {
			return children;
		}
		
		/**
		 * Gets a defined structure from the map.
		 * @param name
		 *     the name of the defined structure
		 * @return
		 *     the defined structure
		 */
		public DataItem[] getDefinedStructure(String name) {
			// Lookups fall back to the parent chain. A name that is missing in an inner scope is
			// searched outward, and the inner scope wins when both define it.
			if (definedStructures == null && parent == null)
				return null;
			if (definedStructures == null)
				return parent.getDefinedStructure(name);
			DataItem[] items = definedStructures.get(name.toUpperCase());
			if (items == null && parent != null)
				return parent.getDefinedStructure(name);
			return items;
		}
		
		/**
		 * Adds a defined structure to the map.
		 * @param name
		 *     the name of the defined structure
		 * @param items
		 *     the DataItems associated with the defined structure
		 */
		public void addDefinedStructure(String name, DataItem[] items) {
			if (definedStructures == null) {
				definedStructures = new HashMap<String, DataItem[]>();
			}
			// Keys are upper-cased, so lookups are case-insensitive. Adding the same name twice
			// replaces the earlier items.
			definedStructures.put(name.toUpperCase(), items);
		}
		
		/**
		 * Gets a declared structure from the map.
		 * @param name The name of the declared structure
		 * @return The DataItems associated with the declared structure
		 */
		public DataItem[] getDeclaredStructure(String name) {
			if (declaredStructures == null && parent == null)
				return null;
			if (declaredStructures == null)
				return parent.getDeclaredStructure(name);
			DataItem[] items = declaredStructures.get(name.toUpperCase());
			if (items == null && parent != null)
				return parent.getDeclaredStructure(name);
			return items;
		}
		
		/**
		 * Add a variable declared structure to the map.
		 * @param name The name of the declared structure
		 * @param items The DataItems associated with the declared structure
		 */
		public void addDeclaredStructure(String name, DataItem[] items) {
			if (declaredStructures == null) {
				declaredStructures = new HashMap<String, DataItem[]>();
			}
			declaredStructures.put(name.toUpperCase(), items);
		}
	
		
	}
	
	private class Structure {
		private DataItem item;
		private List<DataItem> children;
		
		public Structure(DataItem item) {
			this.item = item;
		}
		
		public DataItem getDataItem() {
			return item;
		}
		
		public List<DataItem> getChildren() {
			return children;
		}
		
		public void addChild(DataItem child) {
			if (children == null) {
				children = new ArrayList<DataItem>();
			}
			children.add(child);
		}
	}
	
	private static ContentAssistStatementFactory instance;
	
	private Scope topLevelScope = new Scope(null);	
	private Stack<Scope> scopes = new Stack<Scope>();
	private boolean fullParse;
	
	private ContentAssistStatementFactory() {
		
	}
	
	/**
	 * A lazily created singleton with no synchronization. All parses share one scope state.
	 */
	public static ContentAssistStatementFactory getFactory() {
		if (instance == null) {
			instance = new ContentAssistStatementFactory();
		}
		return instance;
	}	
	
	/**
	 * This must run before each parse. It resets the scope tree so structures from a previous
	 * source do not leak.
	 */
	public void preParse(boolean fullParse) {
		topLevelScope = new Scope(null);
		scopes = new Stack<Scope>();
		scopes.push(topLevelScope);
		this.fullParse = fullParse;
	}
	
	/**
	 * Constructs a generic statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @return Returns a statement object if could not be more specifically determined
	 */
	public Statement createStatement(List<IToken> tokens, int begin, int end) {		
		// The labels list is filled by processLabels and shared with whichever statement is built.
		List<IToken> labels = new ArrayList<IToken>(3); 
		int indexAfterLabels = processLabels(tokens, begin, end, labels);
		IToken current = tokens.get(indexAfterLabels);
		
		// DECLARE
		if (current.getKind() == 315 || current.getKind() == 318) {
			return createDeclare(tokens, begin, end, false);
		// SELECT BEGIN BLOCK
		} else if (current.getKind() == 451) {
			return createSelectBeginBlock(tokens, begin, end, indexAfterLabels, labels);
		// END BLOCK
		} else if (isEndBlock(tokens, begin, end)) {
			return createEndBlock(tokens, begin, end, indexAfterLabels, labels);
		// DEFINE  STRUCTURE
		} else if (current.getKind() == 321) {
			return createDeclareForDefine(tokens, begin, end);
		// KEYWORD STATEMENT - CHECK FOR NESTED
		} else if ((PliTokenUtilities.isKeyword(current.getKind()) && current.getKind() != 340) || current.getKind() == 447) {
			// skip a parenthesized condition and an optional following keyword
			if (current.getKind() == 167 || current.getKind() == 359) {
				int indexAfterWhenOrIf = indexAfterLabels + 1;
				Stack<IToken> leftParens = new Stack<IToken>();
				IToken next;
				while (true) {					
					next = tokens.get(indexAfterWhenOrIf);
					// Kind 1 and kind 2 are tracked on a stack, so the condition ends when its
					// parentheses balance. Kind 3 stops the scan early.
					if (next.getKind() == 1) {
						leftParens.push(next);
					} else if(next.getKind() == 2) {
						leftParens.pop();
					} else if (next.getKind() == 3) {
						break;
					}
					indexAfterWhenOrIf++;
					// The check follows the increment, so the index already points past the
					// closing paren.
					if (leftParens.isEmpty()) {
						break;
					}
				}				
				IToken checkForThen = tokens.get(indexAfterWhenOrIf);
				if (checkForThen.getKind() == 128) {
					indexAfterWhenOrIf++;
				}
				// Recursing on the rest of the statement lets a nested DECLARE, SELECT or END
				// after the condition be classified.
				return createStatement(tokens, indexAfterWhenOrIf, end);
			}
			// skip a single leading keyword
			else if (current.getKind() == 332 || current.getKind() == 152 || current.getKind() == 153) {
				int indexAfterElseOrOtherwise = indexAfterLabels + 1;				
				return createStatement(tokens, indexAfterElseOrOtherwise, end);
			}
			
			boolean selectFound = false;
			int i = begin;
			
			// look for a SELECT further on in the statement
			for (i = begin; i < end; i++) {
				if (isASelectStatement(tokens, i)) {				
					selectFound = true;
					break;
				} 
			}
			
			if (selectFound) {
				return createSelectBeginBlock(tokens, begin, end, i, labels);
			}
		}
		
		// A statement not otherwise recognized is kept only when it has labels. Otherwise the
		// result is null.
		if (!labels.isEmpty()) {
			return createLabelStatement(tokens, begin, end, indexAfterLabels, labels);
		}
		
		return null;		
	}
	
	/**
	 * Checks to see if a "select" token is a valid select statement.
	 * @param tokens The list of tokens that need to be examined
	 * @param i The index into the list where parsing begins
	 * @return true iff it is a valid select statement
	 */
	private boolean isASelectStatement(List<IToken> tokens, int i) {
		if (tokens.get(i).getKind() != 451) {
			return false;
		}
		boolean precededByValidToken = false;
		// Reading i - 1 assumes the SELECT is never the first token in the list.
		if (tokens.get(i - 1).getKind() == 2) {
			// This walks back to the matching open paren, then accepts the SELECT only if the
			// token just before that paren is kind 167.
			int parenDepth = 1;
			int current = i - 2;
			for (; current >= 0; current--) {
				if (parenDepth == 0) {
					if (tokens.get(current).getKind() == 167) {
						precededByValidToken = true;
					}
					break;
				} else if (tokens.get(current).getKind() == 1) {
					parenDepth--;
				} else if (tokens.get(current).getKind() == 2) {
					parenDepth++;
				}
			}
		} else if (tokens.get(i - 1).getKind() == 465 || 
				tokens.get(i - 1).getKind() == 3 || tokens.get(i - 1).getKind() == 128 || tokens.get(i - 1).getKind() == 153) {
			precededByValidToken = true;
		}
		
		// The token after the SELECT must exist and must not be kind 467.
		if (precededByValidToken && tokens.get(i + 1).getKind() != 467) {
			return true;
		}
		return false;
	}

	/**
	 * Checks to see if the list of tokens represent and END block
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @return true if this can be an END block
	 */
	private boolean isEndBlock(List<IToken> tokens, int begin, int end) {
		IToken t = tokens.get(end - 1);
		// A statement ending in kind 333, or with kind 333 second to last (END followed by a
		// name), counts as an END block unless the token before the last is kind 482.
		IToken previous = (end - 2 < 0) ? null : tokens.get(end - 2);
		
		if (previous != null && previous.getKind() == 482) {
			return false;
		}
		
		if (t.getKind() == 333) {
			return true;
		}
		if ((end - 2) >= begin) {
			t = tokens.get(end - 2);
			if (t.getKind() == 333) {
				return true;
			}
		}
		return false;
	}
 
	/**
	 * Constructs a Declare statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @return Returns a Declare object
	 */
	public ContentAssistParseTree.Statement createDeclare(List<IToken> tokens, int begin, int end, boolean defineStatement) {
		List<DataItem> items = new ArrayList<DataItem>();
		boolean isVariable = true;
		Stack<String> openList = new Stack<String>();
		DataItem lastDataItem = null;
		List<DataItem> lastDataItemList = new ArrayList<DataItem>();
		int lastLevel = -1;
		int lastLevelBegin = begin;
		
		// this loop should not check the initial 'declare' or 'dcl' token
		for (int i = begin + 1; i < end; i++) {
			IToken current = tokens.get(i);
			
			// LEFT PAREN/BRACE
			if (isVariable && current.getKind() == 1) {
				openList.push(VARIABLE_LIST);
				lastDataItemList.clear();
				
			// LEFT PAREN IN A NON VARIABLE AREA
			} else if (current.getKind() == 1) {				
				openList.push(NONVARIABLE_LIST);
				
			// RIGHT PAREN
			} else if (current.getKind() == 2) {				
				if (!openList.empty()) {
					openList.pop();
				}
				
			// COMMA
			} else if (current.getKind() == 453) {
				if (openList.empty()) {
					// start over at the next level
					lastLevel = -1;
					lastDataItemList.clear();
					if (!items.isEmpty()) {
						// At a top-level comma the items declared so far are closed at the comma's
						// index, and lastLevel resets to -1 so the next name is unnumbered unless
						// a level follows.
						backtrackLevels(items, i);
					}
				}				
				// Reference comparison works here because only the two constant strings are ever
				// pushed.
				if (openList.empty() || openList.peek() == VARIABLE_LIST) {
					isVariable = true;
				}
				
			// LEVEL NUMBER
			} else if (isVariable && current.getKind() == 452) {
				try {
					lastLevel = Integer.parseInt(current.toString());
					// For a level above 1, the item's scope begins at its level token. For level 1
					// or below, it begins at the statement start.
					lastLevelBegin = (lastLevel > 1) ? i : begin;
				} catch (Exception e) {					
					// ignore anything that's not a number
				}
				
			// DATA IDENTIFIER
			} else if (isVariable) {
				if (current.getKind() != 452) {
					DataItem item = new DataItem(current.toString(), lastLevel, current, lastLevelBegin, end);
					item.setFilename(current.getILexStream().getFileName());
					items.add(item);
					
					if (openList.isEmpty()) {
						lastDataItem = item;
					} else if(!openList.empty() && openList.peek() == VARIABLE_LIST) {
						lastDataItemList.add(item);
					}
					
					// After a name, tokens are treated as attributes until a comma switches back
					// to names.
					isVariable = false;
				}
				
			// TYPE
			} else if (!isVariable && current.getKind() == 251) {
				// In a partial parse, TYPE, HANDLE and LIKE attributes are not recorded, so
				// postParse has nothing to resolve.
				if (fullParse && i + 1 < end) {
					String type = tokens.get(i + 1).toString();
					if (!lastDataItemList.isEmpty()) {
						for (DataItem dataItem : lastDataItemList) {
							dataItem.setType(type);
						}
					} else {
						// If no name was seen outside parentheses, lastDataItem is still null
						// here.
						lastDataItem.setType(type);
					}
				}
				
			// HANDLE
			} else if (!isVariable && current.getKind() == 355) {
				if (fullParse && i + 1 < end) {
					String handle = tokens.get(i + 1).toString();
					if (!lastDataItemList.isEmpty()) {
						for (DataItem dataItem : lastDataItemList) {
							dataItem.setHandle(handle);
						}
					} else {
						lastDataItem.setHandle(handle);
					}
				}
				
			// LIKE
			} else if (!isVariable && current.getKind() == 205) {
				if (!fullParse) {
					continue;
				}
				if (i + 1 < end) {
					String like = createName(i + 1, end, tokens);
					if (!like.isEmpty()) {
						if (!lastDataItemList.isEmpty()) {
							for (DataItem dataItem : lastDataItemList) {
								dataItem.setLike(like);
							}
						} else {
							lastDataItem.setLike(like);
						}
					}
				}
			}
		}

		// A DEFINE body is stored as a defined structure by its caller, so it is kept out of the
		// declared structures.
		if (!defineStatement) {
			populateDeclaredStructures(items);
		}
		
		// This will backtrack through the items to set the proper end scope
		backtrackLevels(items, end);
		
		Statement stmt = new Declare(begin, end, items.toArray(new DataItem[items.size()]));
		stmt.setFilename(tokens.get(begin).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Determines which items have the proper ending scope
	 *
	 * @param items The list of tokens that need to be examined
	 * @param end The index where the scope ends
	 */
	private void backtrackLevels(List<DataItem> items, int end) {
		// The index is computed before the empty check. This is harmless because it is not used on
		// an empty list.
		int index = items.size() - 1;
		if (items.isEmpty()) {
			return;
		}
		// The start value is one above the last item's level, so the last item always gets the new
		// end. After that, only items with a strictly lower level (its ancestors) are updated. The
		// loop stops once a level-1 item has been updated.
		int backtrackLevel = items.get(index).getLevel() + 1;		
		do {
			if (items.get(index).getLevel() < backtrackLevel) {
				items.get(index).setEnd(end);
				backtrackLevel = items.get(index).getLevel();
			}
		} while (--index >= 0 && backtrackLevel > 1);
	}
	
	/**
	 * Combines the tokens into a single name
	 *
	 * @param index The index of the starting name
	 * @param end The index of the ending token
	 * @param tokens The list of tokens that need to be examined
	 * @return the combined name, or an empty string if none was found
	 */
	private String createName(int index, int end, List<IToken> tokens) {
		String name = "";
		IToken token = tokens.get(index++);
		// This accepts alternating name and kind-468 tokens, starting with a name. It stops at the
		// first token that breaks the pattern, so qualified references such as A.B.C are joined
		// without separators being lost.
		for (boolean lastIsDot = true; ((token.getKind() == 447 && lastIsDot) 
				|| (token.getKind() == 468 && !lastIsDot)
				|| (Pl1ParseUtilities.isKeywordType(token.getKind()) && lastIsDot)) && index - 1 <= end; 
					lastIsDot = (token.getKind() == 468), token = tokens.get(index++)) {
			if (name.isEmpty()) {
				name = token.toString();
			} else {
				name += token.toString();
			}
		}
	    return name;
	}
	
	/**
	 * Constructs a Declare statement for a DEFINE statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @return a Declare object holding the defined name
	 */
	private Statement createDeclareForDefine(List<IToken> tokens, int begin, int end) {
		DataItem[] items = new DataItem[1];
		IToken secondToken = tokens.get(begin + 1);
		IToken dataItem = null;
		String itemName = null;
		// With kinds 228 or 178 the name is the third token. With kinds 243 or 244 it is the
		// fourth token, and the rest is parsed as a declaration.
		if (secondToken.getKind() == 228 || secondToken.getKind() == 178) {
			dataItem = tokens.get(begin + 2);
			itemName = dataItem.toString();
		} else if (secondToken.getKind() == 243 || secondToken.getKind() == 244) {
			dataItem = tokens.get(begin + 3);			
			itemName = dataItem.toString();
			
			if (fullParse) {
				// The parse starts at begin + 2 so its skipped first token is the DEFINE
				// sub-keyword. Item 0 is the defined name and the remaining items are its members.
				Declare decls = (Declare) createDeclare(tokens, begin + 2, end, true);		
				if (decls.getDataItems() != null && decls.getDataItems().length > 1) {				
					DataItem[] typeDataItems = new DataItem[decls.getDataItems().length - 1];
					for (int i = 1; i < decls.getDataItems().length; i++) {
						typeDataItems[i - 1] = decls.getDataItems()[i];
					}				
					
					Scope s = null;
					// The defined structure goes into the innermost open scope, so lookups from
					// nested scopes find it through the parent chain.
					if (!scopes.empty()) {
						s = scopes.peek();
					}
					if (s != null) {
						s.addDefinedStructure(itemName, typeDataItems);
					}				
				}
			}
		}
		
		items[0] = new DataItem(itemName, -1, dataItem, begin, end);
		items[0].setFilename(dataItem.getILexStream().getFileName());
		
		Statement stmt = new Declare(begin, end, items);
		stmt.setFilename(items[0].getFilename());
		
		return stmt;
	}
	
	
	
	/**
	 * Constructs a Procedure statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param procIndex The index where the keyword procedure is
	 * @param recursiveIndex The index of the recursive option, or -1 if there is none
	 * @return the Procedure object
	 */
	public Statement createProcedure(List<IToken> tokens, int begin, int end, int procIndex, int recursiveIndex) {
		List<IToken> labels = new ArrayList<IToken>();
		IToken previous = null;
		int index = procIndex - 1;
		
		// This walks back from the procedure keyword to the nearest kind 2. Each token followed by
		// kind 465 is collected as a label, so labels appear in reverse source order.
		for (; index >= begin; index--) {
			IToken t = tokens.get(index);
			if (t.getKind() == 2) {
				break;
			}
			if (previous != null && previous.getKind() == 465) {
				labels.add(t);
			}
			previous = t;
		}
		previous = null;
		
		int adjustedBeginIndex = begin;
		// The start moves back to the earliest label or open paren before the procedure keyword,
		// so the procedure range covers its labels.
		for (index = procIndex - 1; index >= begin; index--) {
			IToken t = tokens.get(index);
			if (t.getKind() == 2 && previous != null && 
					previous.getKind() != 465) {
				break;
			}
			if (t.getKind() == 1) {
				adjustedBeginIndex = index;
			}
			if (t.getKind() != 465 && previous != null && previous.getKind() == 465) {
				adjustedBeginIndex = index;
			}
			previous = t;
		}
		
		begin = adjustedBeginIndex;		
		Procedure proc = new Procedure(begin, end, recursiveIndex != -1, labels.toArray(new IToken[labels.size()]));
		proc.setFilename(tokens.get(begin).getILexStream().getFileName());
		createScope(proc);
		
		return proc;
	}
	
	/**
	 * The block's kind text comes from the token at afterLabelIndex, which for a nested SELECT is
	 * the SELECT itself. No scope is opened.
	 */
	private Statement createSelectBeginBlock(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {
		Statement stmt = new BeginBlock(begin, end, tokens.get(afterLabelIndex).toString(), labels.toArray(new IToken[labels.size()]));
		stmt.setFilename(tokens.get(afterLabelIndex).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Constructs a BeginBlock statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param beginOrDoIndex The index of either the "begin" or "do" token
	 * @return the BeginBlock object, or null if the begin belongs to a preceding clause
	 */
	public Statement createBeginBlock(List<IToken> tokens, int begin, int end, int beginOrDoIndex) {
		// a begin preceded by certain keywords before the block start is not a block of its own
		for (int i = begin; i < end; i++) {
			if (tokens.get(i).getKind() == 82) {
				if ((tokens.get(i - 1).getKind() == 409 || 
						tokens.get(i - 1).getKind() == 350 || tokens.get(i - 1).getKind() == 12) 
						 && i < beginOrDoIndex) {
					return null;
				}
			}
		}
		
		List<IToken> labels = new ArrayList<IToken>(3);
		processLabels(tokens, begin, end, labels);
		
		BeginBlock block = new BeginBlock(beginOrDoIndex, end, tokens.get(beginOrDoIndex).toString(), 
				labels.toArray(new IToken[labels.size()]));
		block.setFilename(tokens.get(beginOrDoIndex).getILexStream().getFileName());
		createScope(block);
		
		return block;
	}
	
	/**
	 * Constructs an EndBlock statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param afterLabelIndex The index of the token that represents the keyword "end"
	 * @param labels List of labels represented by IToken objects
	 * @return the EndBlock object
	 */
	private Statement createEndBlock(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {
		String name = null;
		String filename = null;
		// A bare END leaves name and filename null.
		if (end - 1 != begin) {
			IToken t = tokens.get(end - 1);
			if (t.getKind() != 333) {
				name = t.toString();
				filename = t.getILexStream().getFileName();
			}
		}
		
		// Scopes pushed during parsing are popped at each END, but never past the top-level scope,
		// so unmatched ENDs cannot empty the stack.
		if (!scopes.empty() && scopes.peek() != topLevelScope) {
			scopes.pop();
		}
		
		Statement stmt = new EndBlock(begin, end, name, labels.toArray(new IToken[labels.size()]));
		stmt.setFilename(filename);
		
		return stmt;
	}
	
	/**
	 * Constructs a Package statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param packageIndex The index of the token that represents the keyword "package"
	 * @return the Package object
	 */
	public Statement createPackage(List<IToken> tokens, int begin, int end, int packageIndex) {
		IToken name = null;
		// This sets the name as the token two positions before "package"
		if ((packageIndex - 2) >= begin) {
			name = tokens.get(packageIndex - 2);
		}
		
		Statement stmt = new Package(begin, end, name);
		stmt.setFilename(tokens.get(packageIndex).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Constructs a Label statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param afterLabelIndex The index after any labels
	 * @param labels List of labels represented by IToken objects
	 * @return the Label object
	 */
	private Statement createLabelStatement(List<IToken> tokens, int begin, int end, int afterLabelIndex, List<IToken> labels) {
		Statement stmt = new Label(begin, end, 
				labels.toArray(new IToken[labels.size()]), tokens.get(afterLabelIndex));
		stmt.setFilename(tokens.get(afterLabelIndex).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Constructs an OnUnit statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends 
	 * @param onIndex The index of the "on" token 
	 * @param containsBeginBlock Indicates if the on-unit contains a begin block
	 */
	public Statement createOnUnit(List<IToken> tokens, int begin, int end, int onIndex, boolean containsBeginBlock) {
		// The token after the ON keyword must exist.
		Statement stmt = new OnUnit(begin, end, tokens.get(onIndex), tokens.get(onIndex + 1), containsBeginBlock);		
		stmt.setFilename(tokens.get(onIndex).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Constructs an Include statement
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends
	 * @return the Include object
	 */
	public Statement createInclude(List<IToken> tokens, int begin, int end) {
		Statement stmt = new Include(begin, end, tokens.get(begin));
		stmt.setFilename(tokens.get(begin).getILexStream().getFileName());
		
		return stmt;
	}
	
	/**
	 * Process the beginning of a list of tokens and extracts any labels identified
	 *
	 * @param tokens The list of tokens that need to be examined
	 * @param begin The index into the list where parsing begins
	 * @param end The index into the list where parsing ends
	 * @param labels List of labels represented by IToken objects
	 * @return the index of the first token after the labels
	 */
	private int processLabels(List<IToken> tokens, int begin, int end, List<IToken> labels) {
		int startLabels = begin;
		
		// need to check for pairs in case there's a function call at the beginning
		// i.e. "function(stuff)";
		while (tokens.get(startLabels).getKind() == 1) {
			int index = startLabels + 1;
			// This finds the first closing paren only, so nested parentheses in the leading group
			// end the scan early.
			for (; index <= end && tokens.get(index).getKind() != 2; index++);
			if (index <= end && (index + 2) <= end && tokens.get(index + 1).getKind() == 465) {
				startLabels = index + 2;
			} else {
				startLabels = begin;
				break;
			}
		}

		// Labels are name/kind-465 pairs. The token before each kind-465 token is collected until
		// a pair breaks.
		for (int i = startLabels + 1; i <= end; i += 2) {
			if (tokens.get(i).getKind() != 465) {
				return i - 1;
			}
			labels.add(tokens.get(i - 1));
		}
		
		// This is reached only when the scan passes end without finding a non-label token.
		return begin;
	}
	
	/**
	 * Provides final adjustments after the parser had finished
	 *
	 */
	public void postParse(List<Statement> statements) {		
		if (!fullParse) {
			return;
		}

		// The stack is rebuilt and replayed statement by statement, so each lookup sees the scope
		// that was current at that statement. The statements must come in source order, and each
		// Procedure and BeginBlock must be the same instance that createScope recorded.
		scopes = new Stack<Scope>();
		scopes.push(topLevelScope);
		
		for (Statement statement : statements) {
			adjustScope(statement);
			if (statement instanceof Declare) {
				Declare declare = (Declare) statement;				
				if (declare.getDataItems() == null || declare.getDataItems().length <= 0) {
					continue;
				}
				for (DataItem item : declare.getDataItems()) {
					
					// Only one reference kind is resolved per item. TYPE takes precedence over
					// LIKE, and LIKE over HANDLE.
					if (item.getType() != null) {
						DataItem[] typeDataItems = getTypeDataItems(item);
						item.setTypeDataItems(typeDataItems);	
					} else if (item.getLike() != null) {						
						DataItem[] likeDataItems = getLikeDataItems(item);
						item.setLikeDataItems(likeDataItems);	
					} else if (item.getHandle() != null) {
						DataItem[] handleDataItems = getHandleDataItems(item);
						item.setHandleDataItems(handleDataItems);
						// This resolves one extra level of handles inside the handle's members.
						// Deeper nesting is not followed.
						processHandleDataItems(handleDataItems);
					}
				}
			} 
		}
		
		// After postParse, topLevelScope is null until preParse runs again. Calling createEndBlock
		// before then compares against null.
		topLevelScope = null;
	}
	
	/**
	 * Gets, adjusts, and returns an array of DataItem objects that represents 
	 * the type of the specified DataItem
	 * @param item
	 * @return
	 */
	private DataItem[] getTypeDataItems(DataItem item) {
		DataItem[] typeDataItems = getDefinedStructure(item.getType());
		typeDataItems = adjustLevelsIfNecessary(item, typeDataItems);
		return typeDataItems;
	}
	
	/**
	 * Gets, adjusts, and returns an array of DataItem objects that represents 
	 * the handle reference of the specified DataItem.
	 * @param item
	 * @return
	 */	
	private DataItem[] getHandleDataItems(DataItem item) {
		DataItem[] handleDataItems = getDefinedStructure(item.getHandle());
		handleDataItems = adjustLevelsIfNecessary(item, handleDataItems);
		// A level-1 handle item is reset to -1 after adjustment, so a later
		// populateDeclaredStructures pass does not treat it as the root of a structure.
		if (item.getLevel() == 1) {
			item.setLevel(-1);
		}
		return handleDataItems;
	}
	
	/**
	 * Processes an array of DataItem objects defined in a handle reference definition
	 * in order to detect if handle references are made inside handle reference references.  
	 * Further resolving the depth of handle references.
	 * @param dataItems
	 */
	private void processHandleDataItems(DataItem[] dataItems) {
		if (dataItems == null) {
			return;
		}
		for (DataItem item : dataItems) {
			if (item.getHandle() != null) {
				DataItem[] handleDataItems = getHandleDataItems(item);
				item.setHandleDataItems(handleDataItems);
			}
		}
	}
	
	/**
	 * If the given DataItems have levels <= the level of the passed in DataItem,
	 * it will adjust them to be below that level
	 * @param item
	 *            the DataItem
	 * @param items
	 *            the DataItems to check levels for
	 */
	private DataItem[] adjustLevelsIfNecessary(DataItem item, DataItem[] items) {
		// adjust item's (with the type) level since it may not be properly
		// defined
		if (item.getLevel() == -1) {
			item.setLevel(1);
		}

		if (items != null) {
			// This assumes a non-null array has at least one element. Stored arrays come from
			// non-empty lists or from a DEFINE with more than one item.
			DataItem firstItem = items[0];
			if (firstItem.getLevel() <= item.getLevel()) {
				// The increase makes the first resolved item sit one level below the referring
				// item. For example, an item at level 3 whose structure starts at level 1 gives 3
				// - 1 + 1 = 3, so that structure starts at level 4.
				int increase = (item.getLevel() - firstItem.getLevel()) + 1;
				items = adjustLevels(items, increase);
			}
		}
		return items;
	}

	/**
	 * Adjusts the levels inside the DataItem array by a specified increase
	 * 
	 * @param input The DataItem[] array
	 * @param increase The increase to be added
	 * 
	 * @return The updated DataItem array
	 */
	private DataItem[] adjustLevels(DataItem[] input, int increase) {
		// New DataItems are built rather than shifting levels in place, because the same stored
		// array can be resolved by several items at different levels.
		DataItem[] adjusted = new DataItem[input.length];
		
		int count = 0;
		for (DataItem item : input) {
			DataItem newItem = new DataItem(item.getName(), item.getLevel() + increase, item.getToken(), item.getBegin(), item.getEnd());
			newItem.setFilename(item.getToken().getILexStream().getFileName());
			adjusted[count++] = newItem;
		}

		return adjusted;
	}
	
	/**
	 * Creates a scope.
	 * @param statement The statement that this scope represents
	 */
	private void createScope(Statement statement) {		
		// Each new scope is pushed as current and linked under the previous current scope.
		// postParse later finds it again by statement identity.
		Scope parent = null;
		if (!scopes.empty()) {
			parent = scopes.peek();
		}		
		Scope s = new Scope(statement);
		scopes.push(s);
		if (parent != null) {
			s.setParent(parent);
			parent.addChild(s);
		}
	}
	
	/**
	 * Checks to see if a current scope exists and set it as the current if it is so
	 * @param statement The statement that represents this scope
	 */
	private void adjustScope(Statement statement) {		
		if (statement instanceof ContentAssistParseTree.Procedure) {			
			if (!scopes.empty()) {
				// A matching child scope is entered only if one was recorded. Otherwise the
				// current scope stays, and the later END pops its parent.
				Scope child = findChildScope(scopes.peek(), statement);
				if (child != null) {
					scopes.push(child);
				}
			}
		} else if (statement instanceof ContentAssistParseTree.BeginBlock) {
			if (!scopes.empty()) {
				Scope child = findChildScope(scopes.peek(), statement);
				if (child != null) {
					scopes.push(child);
				}
			}
		} else if (statement instanceof EndBlock && !scopes.empty() && scopes.peek() != topLevelScope) {			
			scopes.pop();
		}
	}
	
	/**
	 * Finds a child scope
	 * @param parent The parent scope
	 * @param statement The statement that represents this scope
	 * @return the child scope if it is found
	 */
	private Scope findChildScope(Scope parent, Statement statement) {
		if (parent.getChildren() != null) {
			for (Scope child : parent.getChildren()) {
				if (child.getStatement() == statement) {
					return child;
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets a defined structure from the current scope
	 * @param name the name of the specific defined structure
	 * @return DataItem[] the list of DataItem objects associated with the defined structure
	 */
	private DataItem[] getDefinedStructure(String name) {
		if (scopes.empty()) {
			return null;
		}
		
		Scope s = scopes.peek();
		// Upper-casing here is redundant with Scope's own, but harmless.
		return s.getDefinedStructure(name.toUpperCase());
	}
	
	/**
	 * Adds the declared structures, if possible, to the current scope
	 * @param items The List<DataItem> to examine
	 */
	private void populateDeclaredStructures(List<DataItem> items) {
		Stack<Structure> currentStructures = new Stack<Structure>();
		for (DataItem item : items) {			
			// A level-1 item starts a new structure and discards any unfinished ones without
			// registering them.
			if (item.getLevel() == 1) {
				currentStructures.clear();
				currentStructures.push(new Structure(item));				
			} else if (item.getLevel() > 1 && !currentStructures.empty()) {				
				Structure top = currentStructures.peek();
				int topLevel = top.getDataItem().getLevel();			
				if (item.getLevel() > topLevel) {
					processChildDataItem(currentStructures, item);
				} else {
					processNonChildDataItem(currentStructures, item);
				}
			} else if (item.getLevel() == -1 && !currentStructures.empty()) {				
				populateAllStructures(currentStructures);
			}
		}
		
		populateAllStructures(currentStructures);
	}
	
	/**
	 * Adds the DataItem as a child of the top DataItem in current structures
	 * @param currentStructures Structure objects that represent the current structures
	 * @param child DataItem object to place
	 */
	public void processChildDataItem(Stack<Structure> currentStructures, DataItem child) {
		if (!currentStructures.empty()) {
			// The child is added to every open structure, not just the top. Each enclosing
			// structure therefore lists all of its descendants, not only its direct members.
			for (Structure structure : currentStructures) {
				structure.addChild(child);
			}
		}
		currentStructures.push(new Structure(child));		
	}
	
	/**
	 * Adds the DataItem as a non-child on a structure until its level is less than the top level of a child
	 * @param currentStructures Structure objects that represent the current structures
	 * @param child DataItem object to place
	 */
	public void processNonChildDataItem(Stack<Structure> currentStructures, DataItem child) {
		if (currentStructures.empty()) {
			return;
		}		
		int topLevel = currentStructures.peek().getDataItem().getLevel();		
		// Popping continues while the top's level is at least the new item's level, so an item at
		// level 3 after a level 5 member closes every open structure at level 3 or deeper before
		// it is attached.
		while (topLevel >= child.getLevel()) {
			populateStructure(currentStructures);
			if (currentStructures.empty()) {
				// An empty stack gives -1, which is below any child level greater than 1, so the
				// loop ends.
				topLevel = -1;
			} else {
				topLevel = currentStructures.peek().getDataItem().getLevel();
			}
		}
		processChildDataItem(currentStructures, child);
	}
	
	/**
	 * Empties the stack of current structures and populates the declared structures
	 * @param currentStructures Structure objects that represent the current structures
	 */
	private void populateAllStructures(Stack<Structure> currentStructures) {
		while (!currentStructures.empty()) {
			populateStructure(currentStructures);
		}	
	}
	
	/**
	 * Pops the top structure and adds it to the set of declared structures
	 * @param currentStructures Structure objects that represent the current structures
	 */
	private void populateStructure(Stack<Structure> currentStructures) {
		if (currentStructures.empty()) {
			return;
		}
		
		List<String> names = new ArrayList<String>();
		// getting top level name from top of stack
		for (Structure structure : currentStructures) {
			names.add(structure.getDataItem().getName());
		}
		
		Structure top = currentStructures.pop();	
		String name = "";
		// making full name from list of names
		for (int i = names.size() - 1; i >= 0; i--) {
			if (!name.isEmpty()) {
				name = names.get(i) + "." + name;
			} else {
				name = names.get(i);
			}
			// Every dotted suffix of the path is registered against the same children. For the
			// path A, B, C this registers "C", "B.C" and "A.B.C", so a LIKE can name the inner
			// structure partly or fully qualified.
			populateDeclaredStructure(name, top.getChildren());
		}
	}
	
	/**
	 * Adds a declared structure to the current scope if it has any items.
	 * @param name
	 *            the name of the likeItems
	 * @param items
	 *            the list of DataItems for the likeItems
	 */
	private void populateDeclaredStructure(String name, List<DataItem> items) {
		// Structures without members are not registered.
		if (items == null || items.isEmpty()) {
			return;
		}
		
		Scope s = null;
		if (!scopes.empty()) {
			s = scopes.peek();
		}
		if (s != null) {
			DataItem[] likeItems = items.toArray(new DataItem[items.size()]);
			s.addDeclaredStructure(name, likeItems);
		}
	}
	
	/**
	 * Gets a declared structure from the current scope
	 * @param name
	 *            the name of the declared structure
	 * @return the declared structure for name
	 */
	private DataItem[] getDeclaredStructure(String name) {
		if (scopes.empty()) {
			return null;
		}
		
		Scope s = scopes.peek();
		return s.getDeclaredStructure(name);
	}
	
	/**
	 * Gets, adjusts, and returns an array of DataItem objects that represents 
	 * the like reference of the specified DataItem.
	 * @param item
	 * @return
	 */	
	private DataItem[] getLikeDataItems(DataItem item) {
		DataItem[] likeItems = getDeclaredStructure(item.getLike());
		likeItems = adjustLevelsIfNecessary(item, likeItems);
		return likeItems;
	}
}
