package com.ibm.ftt.common.language.manager.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Node in a tree of line ranges; each child registers itself with its parent on construction, so
 * children keep creation order.
 */
public abstract class LanguageScopeStructure {
	
  public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM," +
	" 5724-T07, " +
	"Copyright IBM Corp. 2001, 2002" +
	" All rights reserved." +
	"  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp.";
  
	private int startLine;
	/**
	 * Stays -1 until setEndLine is called, so an unclosed structure matches no line in
	 * searchStructure.
	 */
	private int endLine = -1;
	
	/* A list of child structures */
	private List children;
	
	/* the parent structure of this one. It is null if this is root. */
	private LanguageScopeStructure parent;
	
	/**
	 * A null parent makes this a root.
	 */
	public LanguageScopeStructure(int start, LanguageScopeStructure structure) {
		this.startLine = start;
		this.parent = structure;

		if(structure != null) {
			structure.addChild(this);
		}
	}

	public void setEndLine(int end) {
		this.endLine = end;
	}
		
	private void addChild(LanguageScopeStructure child) {
		if(this.children == null) {
			this.children = new LinkedList();
		}
		this.children.add(child);
	}
	
	public LanguageScopeStructure getParent() {
		return this.parent;
	}
	
	public List getChildren() {
		return this.children;
	}

	
	/**
	 * Cuts every child that starts after the given line, then repeats the cut in each ancestor up
	 * to the root. It assumes children are ordered by startLine, since everything from the first
	 * later child onward is dropped.
	 */
	public void removeStructuresAfterThis(int element) {
		
		if(this.children != null) {
			Iterator i = this.children.iterator();
			int index = 0;
			while(i.hasNext()) {
				LanguageScopeStructure child = (LanguageScopeStructure)i.next();

				if(child.startLine > element) {
					// subList returns a view of the old list, and later addChild calls write
					// through it.
					this.children = this.children.subList(0, index);
					break;	// end the search
				}
				
				index++;
			}
		}
		
		if(this.parent != null)
			this.parent.removeStructuresAfterThis(element);
	}

	/**
	 * Returns the deepest structure whose inclusive range holds the line, the first matching child
	 * winning, or null if this one does not hold it.
	 */
	public LanguageScopeStructure searchStructure(int element) {
		LanguageScopeStructure temp;
		if(element < this.startLine || this.endLine < element)
			// Structure the searching line is not included
			return null;
		
		if(this.getChildren() == null)
			// reach at the tail of the structure
			return this;
		
		ListIterator iterator = this.getChildren().listIterator();
		while(iterator.hasNext()) {
			LanguageScopeStructure structure = 
				(LanguageScopeStructure)iterator.next();
			
			temp = structure.searchStructure(element);

			if(temp != null)
				return temp;	// the element belong to this child
		}
		
		// the element does not belong to any child of this structure, 
		// so the element is in this structure but not in any child structure.
		return this;
	}	
	
	public void print(String prefix) {
		SyntaxDebugUtility.println(prefix + "startLine: " + this.startLine);
		SyntaxDebugUtility.println(prefix + "endLine:   " + this.endLine);

		if(this.children != null) {
			ListIterator iterator = this.children.listIterator();
			while(iterator.hasNext()) {
				LanguageScopeStructure structure = 
					(LanguageScopeStructure)iterator.next();
				structure.print(prefix);
			}
		}
		else {
			SyntaxDebugUtility.println(prefix + "Children: null");
		}
	}
	
	public int getStartLine() {
		return this.startLine;
	}

	public int getEndLine() {
		return this.endLine;
	}
}
