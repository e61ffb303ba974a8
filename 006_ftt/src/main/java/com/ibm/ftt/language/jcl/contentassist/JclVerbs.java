/*
 * Builds a keyword tree from a grammar's syntax elements and answers lookups against it. For each
 * keyword element, the constructor follows the chain of single successors while they are keywords
 * and adds that chain under a root JclWord. searchVerbs then walks the tree with a token list.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class JclVerbs {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private JclWord verbs = null;
	
	JclVerbs(List elements){
		verbs = new JclWord( );
		ListIterator itr = elements.listIterator();
		while(itr.hasNext()){
			SyntaxElement element = (SyntaxElement)itr.next();
			if (element instanceof SyntaxElementKeyword) {
				List list = new LinkedList( );
				SyntaxElement temp = element;
				while (temp != null) {
					// Each keyword is inserted at the front, so the path is stored last keyword
					// first: a chain A → B → C becomes [C, B, A].
					list.add(0, temp);
					// The chain ends at an element with no successors or with several, or at a
					// non-keyword successor, which is not added.
					if (temp.getNexts( ) != null && temp.getNexts( ).size( ) == 1) {
						temp = (SyntaxElement)temp.getNexts( ).iterator( ).next( );
						if (!(temp instanceof SyntaxElementKeyword))
							break;
					} else {
						break;
					}
				}
				verbs.checkAndAddWord(list);
			}
		}
	}
	
	/**
	 * Returns the node reached by the whole token list, or null if any token fails to match. An
	 * empty list returns the root.
	 */
	public JclWord searchVerbs(List l){
		return verbs.searchWords(l);
	}
	
	public void print(){
		if(verbs == null){
			SyntaxDebugUtility.println("  > null");
		}else{
			verbs.print("  + ");
		}
	}
}
