package com.ibm.ftt.language.pli.outline;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * The PliParseTree class represents a parse tree outline model.
 *
 */
public class PliParseTree {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +   //$NON-NLS-1$
												" Copyright IBM Corp. 2011 All rights reserved." + //$NON-NLS-1$
												"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
												" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


    /** Root of the Pli document */
	private PliElement root = new PliElement (null,"root",0,0); //$NON-NLS-1$
	
	// The parent element stack. The top element is always the 
	// parent element of the next element. After the call to the
	// pop function the parent is the top element.
	private Stack<PliElement> parentElement;
	/**
	 * Null until the first push, so the first pushed element gets no previous.
	 */
	private PliElement lastElementContextualOrder;
	private int elementCount;
	
	
	public PliParseTree() {
		super();
		root.setElementType(PliElement.TYPE_ROOT);
		// The count starts at one for the root and is never decreased by pop.
		elementCount = 1; // root always exists
		lastElementContextualOrder = null;
		parentElement = new Stack<PliElement>();
		parentElement.push(root);
	}


	/**
	 * Sets the next element in the contextual order.
	 * Try to this be the parse order. 
	 * @param me the present element
	 * @return the present element
	 */
	public PliElement push(PliElement me) {
		// The top of the stack becomes parent, so the caller must pop at a construct's end or
		// later elements nest too deeply.
		me.setParent( parentElement.peek() );
		me.setPrevious(lastElementContextualOrder);		// gives model the context of the element from the parser
		lastElementContextualOrder = me;
		parentElement.push(me);
		elementCount++;
		return me;
	}
	
	/**
	 * 
	 * @return the element removed from the top of the parent stack
	 * @exception EmptyStackException is thrown if the parent stack is empty
	 */
	public PliElement pop() throws EmptyStackException{
		// Popping the root too leaves the stack empty, and a later push or peek then throws
		// EmptyStackException.
		return parentElement.pop();
	}
	

	/**
	 * 
	 * @return the root of the parse tree which is a dummy element.
	 * The root element is always in place.
	 */
	public PliElement getRoot() {
		return root;
	}

	/**
	 * 
	 * @return the current level. Level1 means that it has a parent.
	 */
	public int getCurrentLevel() {
		// The root stays at the bottom, so level zero means only the root is open.
		return parentElement.size() -1; // Root not counted in level
	}


	/**
	 * 
	 * @return the current parent 
	 */
	public PliElement getCurrentParent() {
		return parentElement.peek();
	}


	/**
	 * 
	 * @return Gives the last element added to the parse tree based on
	 * the contextual guide
	 */
	public PliElement getLastAdded() {
		return lastElementContextualOrder;
	}
	
	public int getSize(){
		return elementCount;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(">>PliParseTree:<<\n"); //$NON-NLS-1$
		subTreeToString(getRoot(),0, buf);
		buf.append(">>End PliParseTree<<\n"); //$NON-NLS-1$
		return buf.toString();
	}

	void subTreeToString(PliElement root, int level, StringBuffer buf) {
		if (root == null)
			return;
		// Three spaces per level; depth 2 gives six spaces.
		for (int i = 0; i < level*3; i++)
			buf.append(' ');
		buf.append(root.toString());
		buf.append("\n"); //$NON-NLS-1$
		Vector<PliElement> children = root.getChildren();
		if (children != null) {
			for (Iterator<PliElement> iterator = children.iterator() ; iterator.hasNext() ; ) {
				PliElement pliElement = iterator.next();
				subTreeToString(pliElement, level + 1, buf);
			}
		}
	}

}
