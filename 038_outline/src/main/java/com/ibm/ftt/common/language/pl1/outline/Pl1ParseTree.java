package com.ibm.ftt.common.language.pl1.outline;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class Pl1ParseTree {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2019 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private Pl1ParseNode root = new Pl1ParseNode("root"); //$NON-NLS-1$
	/**
	 * Stack of nodes still open as parents, with the root always at the bottom.
	 */
	private Stack<Pl1ParseNode> parentElement;
	
	/**
	 * The most recently pushed node at any depth, so the previous/next chain runs across nesting
	 * levels in push order.
	 */
	private Pl1ParseNode lastElementContextualOrder;
	private int elementCount;

	public Pl1ParseTree() {
		root.setStatementType(13);
		elementCount = 1;
		lastElementContextualOrder = null;
		parentElement = new Stack<Pl1ParseNode>();
		parentElement.push(root);
	}
	
	/**
	 * Each pushed node becomes the child of the current top and the successor of the last pushed
	 * node, then becomes the new top. Its line must already be set, because linking it sets the
	 * predecessor's line count.
	 */
	public Pl1ParseNode push(Pl1ParseNode me) {
		me.setParent(parentElement.peek());
		me.setPrevious(lastElementContextualOrder);
		lastElementContextualOrder = me;
		parentElement.push(me);
		elementCount++;
		return me;
	}
	
	/**
	 * Pop does not decrement elementCount. Popping the root empties the stack, and after that push
	 * fails at peek.
	 */
	public Pl1ParseNode pop() throws EmptyStackException {
		return parentElement.pop();
	}
	
	public Pl1ParseNode getRoot() {
		return root;
	}
	
	public int getCurrentLevel() {
		// The root alone gives level 0; two pushes without a pop give level 2.
		return parentElement.size() -1;
	}

	public Pl1ParseNode getCurrentParent() {
		return parentElement.peek();
	}
	
	public Pl1ParseNode getLastAdded() {
		return lastElementContextualOrder;
	}
	
	public int getSize() {
		return elementCount;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(">>PliParseTree:<<\n"); //$NON-NLS-1$
		subTreeToString(getRoot(), 0, buf);
		buf.append(">>End PliParseTree<<\n");
		return buf.toString();
	}

	/**
	 * Writes one node per line in depth-first order, indented three spaces for each level below
	 * the starting node.
	 */
	void subTreeToString(Pl1ParseNode root, int level, StringBuffer buf) {
		if (root == null)
			return;
		for (int i = 0; i < (level * 3); i++) {
			buf.append(' ');
		}
		buf.append(root.toString());
		buf.append("\n"); //$NON-NLS-1$
		Vector<Pl1ParseNode> children = root.getChildren();
		if (children != null) {
			Iterator<Pl1ParseNode> iterator = children.iterator();
			while (iterator.hasNext()) {
				Pl1ParseNode pliElement = iterator.next();
				subTreeToString(pliElement, (level + 1), buf);
			}
		}
	}
}
