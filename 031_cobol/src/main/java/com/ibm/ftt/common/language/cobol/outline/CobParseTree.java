/*
 * Builds the outline tree of CobElements while a caller enters and leaves COBOL constructs. A
 * stack of open parents starts with a synthetic root. push attaches an element under the current
 * top, links it to the previously pushed element and makes it the new top; pop closes it. Callers
 * are expected to pair push with pop. Popping the root empties the stack, and after that the
 * peek-based methods throw EmptyStackException.
 */
package com.ibm.ftt.common.language.cobol.outline;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * Cobol Parse Tree
 *
 * <p>This class represents a COBOL ParseTree.
 *
 */

class CobParseTree {

  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  
  private CobElement root = new CobElement(null,"root",0,0); //$NON-NLS-1$
  private Stack<CobElement> parentElement;
  /**
   * This link follows push order across all levels, not sibling order. The root is never assigned
   * to it.
   */
  private CobElement lastElementContextualOrder;
  /**
   * The count includes the root, so it starts at 1. pop never decrements it.
   */
  private int elementCount;


  public CobParseTree()
  {
    root.setStatementType(CobElement.TYPE_ROOT);
    elementCount = 1;
    lastElementContextualOrder = null;
    parentElement = new Stack<CobElement>();
    parentElement.push(root);
  }

  /**
   * The new element's parent is whatever is open at the moment of the call, so the order of push
   * and pop calls decides the tree's shape.
   */
  public CobElement push(CobElement me)
  {
    me.setParent(parentElement.peek());
    me.setPrevious(lastElementContextualOrder);
    lastElementContextualOrder = me;

    parentElement.push(me);
    elementCount++;
    return me;
  }

  public CobElement pop() throws EmptyStackException {
    return parentElement.pop();
  }


  public CobElement getRoot() {
    return root;
  }

  /**
   * Returns 0 when only the root is open.
   */
  public int getCurrentLevel() {
    return parentElement.size()-1;
  }

  public CobElement getCurrentParent() {
    return parentElement.peek();
  }

  public CobElement getLastAdded() {
    return lastElementContextualOrder;
  }

  public int getSize() {
    return elementCount;
  }

  //
  // Test if we are in PROCEDURE DIVISION.
  //
  public boolean isInProcedureDivision() {

    // Walks up from the current parent. It answers true at the first TYPE_DIVISION whose label
    // starts with "procedure", ignoring case. It stops with false at the root, at a program or at
    // a program-id, so divisions beyond the nearest program are never checked.
    CobElement n = getCurrentParent();
    while (n != null) {
      if (n.getStatementType() == CobElement.TYPE_DIVISION) {
	String label = (String)n.getLabel(null);
	if (label != null && label.toLowerCase().startsWith("procedure")) //$NON-NLS-1$
	  return true;
      }
      if (n.getStatementType() == CobElement.TYPE_ROOT)
	return false;
      if (n.getStatementType() == CobElement.TYPE_PROGRAM)
	return false;
      if (n.getStatementType() == CobElement.TYPE_PROG_ID)
	return false;
      n = (CobElement)n.getParent(null);
    }
    return false;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer(">>CobParseTree:<<\n"); //$NON-NLS-1$
    subTreeToString(getRoot(), 0, buf);
    buf.append(">>End CobParseTree<<\n"); //$NON-NLS-1$
    return buf.toString();
  }

  /**
   * Depth-first, pre-order, indenting three spaces per level. A child at depth 2 gets six spaces.
   */
  void subTreeToString(CobElement root, int level, StringBuffer buf)
  {
    if (root == null)
      return;
    for (int i=0; i<level*3; i++) buf.append(' ');
    buf.append(root.toString());
    buf.append("\n"); //$NON-NLS-1$

    Vector<CobElement> children = root.getChildren();
    if (children != null)
    {
      for ( Iterator iterator = children.iterator() ; iterator.hasNext(); )
	subTreeToString((CobElement)iterator.next(), level+1, buf);
    }
  }

}
