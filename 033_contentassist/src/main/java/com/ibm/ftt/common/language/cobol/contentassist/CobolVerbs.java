/*
 * Builds a keyword tree from a list of syntax elements: from each keyword element it follows the
 * single successor for as long as that successor is also a keyword, and adds the collected chain
 * to a root CobolWord. searchVerbs then matches token lists against that tree.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class CobolVerbs {
    public static final String COPY_RIGHT =
"  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
    
    private CobolWord verbs = null;
    
    CobolVerbs(List<SyntaxElement> elements) {
        verbs = new CobolWord();
        ListIterator<SyntaxElement> iterator = elements.listIterator();
        while (iterator.hasNext()) {
            SyntaxElement element = iterator.next();
            if(element instanceof SyntaxElementKeyword) {
                List<SyntaxElement> list = new LinkedList<SyntaxElement>();
                while (element != null) {
                    // Each element is inserted at the front, so the chain is stored reversed: A
                    // then B then C is added as C, B, A.
                    list.add(0, element);
                    // The walk stops at an element with zero or several successors, or when its
                    // single successor is not a keyword; that successor is not added.
                    if (element.getNexts() != null && element.getNexts().size() == 1) {
                        element = (SyntaxElement)element.getNexts().iterator().next();
                        if (element instanceof SyntaxElementKeyword) {
                            continue;
                        }
                    }
                    break;
                }
                verbs.checkAndAddWord(list);
            }
        }
    }
    
    /**
     * Returns the node reached by consuming every token, or null when a token finds no matching
     * child.
     */
    public CobolWord searchVerbs(List list) {
        return verbs.searchWords(list);
    }
    
    public void print() {
        if(verbs == null) {
            SyntaxDebugUtility.println("  > null");
        } else {
            verbs.print("  + ");
        }
    }
}
