/*
 * A node of a case-insensitive keyword tree: each node matches by the string value of its first
 * element, may mark that a complete word ends there, and holds child nodes for the keywords that
 * can follow. checkAndAddWord inserts a path of syntax elements, creating or reusing children, and
 * searchWords follows a token list down the tree. The remaining methods read structure information
 * from the graph headers of a node's elements.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JclWord {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	// Each element in the linked list is an equivalent element.  Such as end/END
	private List elements = new LinkedList( );
	// Can terminate at this node.
	private boolean terminate = false;
	// list of JclWords
	private List nexts = null;

	JclWord( ) {
	}

	private void addElement(SyntaxElement element) {
		elements.add(element);
	}

	public List getElements( ) {
		return elements;
	}

	public SyntaxElement getFirstElement( ) {
		if (elements.isEmpty( ))
			return null;
		return (SyntaxElement)elements.get(0);
	}

	private void setTerminate(boolean t) {
		terminate = t;
	}

	public boolean isTerminate( ) {
		return terminate;
	}

	public boolean hasNext( ) {
		if (nexts == null || nexts.isEmpty( ))
			return false;
		return true;
	}

	/**
	 * Overloads rather than overrides Object.equals. Only the first element's string value is
	 * compared, ignoring case, so a node with no elements matches nothing.
	 */
	private boolean equals(SyntaxElement element) {
		SyntaxElement e = getFirstElement( );
		if (e == null)
			return false;
		return e.getStringValue( ).equalsIgnoreCase(element.getStringValue( ));
	}

	private boolean equals(LanguageToken token) {
		SyntaxElement e = getFirstElement( );
		if (e == null)
			return false;
		return e.getStringValue( ).equalsIgnoreCase(token.getStringValue( ));
	}

	/**
	 * Inserts the path one level per element, matching existing children ignoring case, so END and
	 * end share one node and both elements are kept on it. The last element's node is marked
	 * terminating. The given list is consumed: elements are removed from its front as the
	 * recursion goes down, leaving only the last one.
	 */
	public void checkAndAddWord(List list) {
		if (list == null || list.size( ) == 0)
			return;
		SyntaxElement keyword = (SyntaxElement)list.get(0);
		JclWord word = null;
		if (nexts != null) {
			Iterator itr = nexts.iterator( );
			boolean found = false;
			while (itr.hasNext( )) {
				word = (JclWord)itr.next( );
				if (word.equals(keyword)) {
					found = true;
					break;
				}
			}
			if (!found) {
				word = new JclWord( );
				nexts.add(word);
			}
		} else {
			nexts = new LinkedList( );
			word = new JclWord( );
			nexts.add(word);
		}
		// A reused child gains this element as another equivalent spelling, while getFirstElement
		// still returns the one added first.
		word.addElement(keyword);
		if (list.size( ) == 1) { // its the last one.
			word.setTerminate(true);
		} else {
			list.remove(0);
			word.checkAndAddWord(list);
		}
	}

	/**
	 * Returns the node reached after matching every token, or null if some token has no matching
	 * child. An empty list returns this node. The node found need not be terminating, so
	 * isTerminate tells whether a full word ends there. The caller's list is not changed, because
	 * the recursion uses a copy.
	 */
	public JclWord searchWords(List list) {
		if (list == null || list.isEmpty( )) {
			return this;
		}
		if (nexts == null)
			return null;
		
		Iterator itr = nexts.iterator( );
		JclWord temp;
		LanguageToken token = (LanguageToken)list.get(0);
		// A token flagged as inside EXEC stops the search unless that token is EXEC or CICS.
		if (token.isInExec( ) && !token.equals("EXEC") && !token.equals("CICS") ) {
			return null;
		}

		List remainingList = new LinkedList(list);
		remainingList.remove(0);
		// The first child that matches wins.
		while (itr.hasNext( )) {
			temp = (JclWord)itr.next( );
			if (temp.equals(token)) {
				return temp.searchWords(remainingList);
			}
		}
		return null;
	}

	public boolean isHeadOfStructure( ) {
		SyntaxElement e = getFirstElement( );
		if (e == null)
			return false;
		return e.getHeader( ).isHeadOfStructure( );
	}

	public boolean isMiddleOfStructure( ) {
		SyntaxElement e = getFirstElement( );
		if (e == null)
			return false;
		return e.getHeader( ).isInsideStructure( );
	}

	public boolean isTailOfStructure( ) {
		SyntaxElement e = getFirstElement( );
		if (e == null)
			return false;
		return e.getHeader( ).isTailOfStructure( );

	}

	/**
	 * Filters the given SyntaxGraphHeader list down to the headers whose structure is shared by
	 * any of this node's elements, keeping input order. Returns null for a null list.
	 */
	public List getSameStructure(List list) {
		List structures = new LinkedList( );
		List elements = getElements( );
		if (elements == null)
			return null;
		Iterator itr = elements.iterator( );
		SyntaxElement e;
		while (itr.hasNext( )) {
			e = (SyntaxElement)itr.next( );
			structures.add(e.getHeader( ).getStructure( ));
		}

		List newList = new LinkedList( );
		if (list == null)
			return null;
		itr = list.iterator( );
		SyntaxGraphHeader header;
		while (itr.hasNext( )) {
			header = (SyntaxGraphHeader)itr.next( );
			if (structures.contains(header.getStructure( ))) {
				newList.add(header);
			}
		}
		return newList;
	}

	/**
	 * Prints this node and then its children, each level indented two spaces further, and marks
	 * terminating nodes.
	 */
	public void print(String indent) {
		StringBuffer sb = new StringBuffer( );
		if (elements == null || elements.size( ) == 0) {
			sb.append(indent + "null");
		} else {
			SyntaxElement e = (SyntaxElement)elements.get(0);
			sb.append(indent + e.getStringValue( ));
		}
		if (terminate)
			sb.append("  (Terminate)");
		SyntaxDebugUtility.println(sb.toString( ));

		if (nexts != null) {
			Iterator itr = nexts.iterator( );
			JclWord next;
			while (itr.hasNext( )) {
				next = (JclWord)itr.next( );
				next.print(new StringBuffer("  ").append(indent).toString( ));
			}
		}
	}
}
