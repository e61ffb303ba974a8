package com.ibm.ftt.language.manager.impl.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * A node in a tree of line ranges; a node's children are kept in the order they were created,
 * which the removal and search below rely on as start-line order.
 */
public abstract class LanguageScopeStructure {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private int startLine;

	/**
	 * -1 until setEndLine is called, so an unfinished structure matches no element in
	 * searchStructure.
	 */
	private int endLine = -1;

	private List children;

	private LanguageScopeStructure parent;

	public LanguageScopeStructure(int start, LanguageScopeStructure parent) {
		this.startLine = start;
		this.parent = parent;

		if (parent != null) {
			// The child links itself to its parent on construction, so creation order is child
			// order.
			parent.addChild(this);
		}
	}
	
	/**
	 * Set the end line of this structure
	 *
	 * @param end ending line
	 */
	public void setEndLine(int end) {
		endLine = end;
	}

	/**
	 * Add a child scope to this structure
	 *
	 * @param child structure to add to children
	 */
	private void addChild(LanguageScopeStructure child) {
		if (children == null) {
			children = new LinkedList();
		}
		children.add(child);
	}

	/**
	 * Return the parent of this structure.
	 */
	public LanguageScopeStructure getParent() {
		return parent;
	}

	/**
	 * Return any children of this structure or null if none.
	 */
	public List /*LanguageScopeStructure*/ getChildren() {
		return children;
	}

	/**
	 * Remove all of the structures after the beginning of this one. This
	 * search begins with the current scope.
	 *
	 * @param element the line to use for removing structure
	 */
	public void removeStructuresAfterThis(int element) {
		if (children != null) {
			Iterator i = children.iterator();
			// id counts the children kept so far, so the list is cut at the first child that
			// starts after the element.
			int id = 0;
			while (i.hasNext()) {
				LanguageScopeStructure t = (LanguageScopeStructure)i.next();
				if (t.startLine > element) {
					// subList returns a view of the old list; later changes made through children
					// also change the backing list.
					children = children.subList(0, id);
					break;
				}
				id++;
			}
		}
		if (parent != null) {
		    // Repeated in each ancestor, so every level drops scopes that start after the element.
		    parent.removeStructuresAfterThis(element);
		}
	}

	/**
	 * Search through the structure looking for the deepest subframe.
	 *
	 * @param element  element to search for frames
	 *
	 * @return the LanguageScopeStructure to return
	 */
	public LanguageScopeStructure searchStructure(int element) {

		// If this is not in the current frame then it will be ignored.
		if (element < startLine || endLine < element) {
			// Both bounds are inclusive. A negative endLine makes every element fail this test.
			return null;
		}
			
		// Return the first child containing the element, otherwise this structure.
		if (getChildren() != null) {
			ListIterator i = getChildren().listIterator();
			while (i.hasNext()) {
				LanguageScopeStructure tableScopeStructure = (LanguageScopeStructure)i.next();
				LanguageScopeStructure temp = tableScopeStructure.searchStructure(element);
				if (temp != null) {
					return temp;
				}
			}
			// No child contains the element, so this structure is the deepest match.
			return this;
		} else {
			return this;
		}

	}
	/**
	 * Print routine used to show a tree of structures.
	 *
	 * @param prefix -- prefix to use while printing
	 */
	public void print(String prefix) {
		SyntaxDebugUtility.println(prefix + "startLine: " + startLine); //$NON-NLS-1$
		SyntaxDebugUtility.println(prefix + "endLine:   " + endLine); //$NON-NLS-1$

		if (children != null) {
			ListIterator i = children.listIterator();
			while (i.hasNext()) {
				LanguageScopeStructure t = (LanguageScopeStructure)i.next();
				// Children are printed with the same prefix as their parent, so depth is not shown
				// by indentation.
				t.print(prefix);
			}
		} else {
			SyntaxDebugUtility.println(prefix + "Children: null"); //$NON-NLS-1$
		}
	}

}
