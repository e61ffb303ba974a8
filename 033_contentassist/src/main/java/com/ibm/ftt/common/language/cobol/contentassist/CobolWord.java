/*
 * Forms a trie node of keyword words: the syntax elements sharing one spelling, a terminate flag
 * that marks the end of an added sequence, and the child nodes. checkAndAddWord inserts a sequence
 * one element per level and reuses a child whose first element matches ignoring case. searchWords
 * walks tokens down the same path. equals compares the first element's text with a SyntaxElement
 * or LanguageToken, which is how both insert and search match children, and the structure queries
 * read that element's graph header.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxStructure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CobolWord {
    public static final String COPY_RIGHT =
"  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2001, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
    
    /**
     * The first element decides matching and the structure queries; the others come from later
     * sequences that reached this node.
     */
    private List<SyntaxElement> elements; //there can be several.
    /**
     * Set when any added sequence ends at this node and never cleared, even when longer sequences
     * pass through it.
     */
    private boolean terminate;
    /**
     * Null until the first child is added.
     */
    private List<CobolWord> nexts;
    
    CobolWord() {
        elements = new LinkedList<SyntaxElement>();
        terminate = false;
        nexts = null;
    }
    
    private void addElement(SyntaxElement element) {
        elements.add(element);
    }
    
    public List<SyntaxElement> getElements() {
        return elements;
    }

    public SyntaxElement getFirstElement() {
        if (elements.isEmpty()) {
            return null;
        }
        return elements.get(0);
    }

    private void setTerminate(boolean flag) {
        terminate = flag;
    }
    
    public boolean isTerminate() {
        return terminate;
    }
    
    public boolean hasNext() {
        if (nexts == null ||  nexts.isEmpty()) {
            return false;
        }
        return true;
    }
    
    /**
     * Matches by text, ignoring case, only against a SyntaxElement or a LanguageToken; a node
     * without elements equals nothing.
     */
    public boolean equals(Object o) {
        String s;
        if (o instanceof SyntaxElement) {
            s = ((SyntaxElement)o).getStringValue();
        } else if (o instanceof LanguageToken) {
            s = ((LanguageToken)o).getStringValue();
        } else {
            return false;
        }
        
        SyntaxElement e = getFirstElement();
        if (e == null) return false;
        return e.getStringValue().equalsIgnoreCase(s);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The passed list is shortened in place down to its last element. Example: adding [MOVE,
     * CORRESPONDING] creates a MOVE child with a terminating CORRESPONDING child under it; adding
     * [MOVE] afterwards finds that MOVE child by spelling, appends the new element and marks it
     * terminate.
     */
    public void checkAndAddWord(List<SyntaxElement> list) {
        CobolWord word = null;
        if (list == null || list.size() == 0) {
            return;
        }
        SyntaxElement element = list.get(0);
        if (nexts != null) {
            Iterator<CobolWord> i = nexts.iterator();
            boolean found = false;
            while (i.hasNext()) {
                word = i.next();
                if (word.equals(element)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                word = new CobolWord();
                nexts.add(word);
            }
        } else {
            nexts = new LinkedList<CobolWord>();
            word = new CobolWord();
            nexts.add(word);
        }
        // A reused child gains one element per sequence that reaches it, even when the same
        // element is added again.
        word.addElement(element);
        if (list.size() == 1) {
            word.setTerminate(true);
            return;
        }
        list.remove(0);
        word.checkAndAddWord(list);
    }
    
    /**
     * Returns this node when the tokens run out, and null when this node has no children or a
     * token matches none of them; the caller's list is copied before its head is dropped.
     */
    public CobolWord searchWords(List list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        if (nexts == null) {
            return null;
        }
        Iterator i = nexts.iterator();
        CobolWord word;
        LanguageToken token = (LanguageToken)list.get(0);
        // Inside an EXEC block, only a token equal to EXEC or CICS may be matched; any other such
        // token ends the search with null.
        if (token.isInExec() == true) {
            if (token.equals("EXEC") || token.equals("CICS")) {
                ;
            } else {
                return null;
            }
        }
        List subList = new LinkedList(list);
        subList.remove(0);
        while (i.hasNext()) {
            word = (CobolWord)i.next();
            if (word.equals(token)) {
                //we return the word, when we encounter terminate element or can't find next one.
                return word.searchWords(subList);
            }
        }
        return null;
    }
    
    /**
     * The three structure queries read only the first element's graph header and return false for
     * a node without elements.
     */
    public boolean isHeadOfStructure() {
        SyntaxElement e = getFirstElement();
        if (e == null) return false;
        return e.getHeader().isHeadOfStructure();
    }

    public boolean isMiddleOfStructure() {
        SyntaxElement e = getFirstElement();
        if (e == null) return false;
        return e.getHeader().isInsideStructure();
    }
    
    public boolean isTailOfStructure() {
        SyntaxElement e = getFirstElement();
        if (e == null) return false;
        return e.getHeader().isTailOfStructure();
    }
    
    /**
     * Collects the structures of all this node's elements and keeps, in their original order, the
     * headers from list whose structure is among them; returns null when list is null.
     */
    public List<SyntaxGraphHeader> getSameStructure(List<SyntaxGraphHeader> list) {
        List<SyntaxStructure> structures = new LinkedList<SyntaxStructure>();
        List<SyntaxElement> elements = getElements();
        if (elements == null) return null;
        Iterator<SyntaxElement> i = elements.iterator();
        while (i.hasNext()) {
            SyntaxElement e = i.next();
            structures.add(e.getHeader().getStructure());
        }
        List<SyntaxGraphHeader> newList = new LinkedList<SyntaxGraphHeader>();
        if (list == null) return null;
        Iterator<SyntaxGraphHeader> j = list.iterator();
        while (j.hasNext()) {
            SyntaxGraphHeader header = j.next();
            if (structures.contains(header.getStructure())) {
                newList.add(header);
            }
        }
        return newList;
    }

    /**
     * Prints the first element's text for each node and indents each level of children by two more
     * spaces.
     */
    public void print(String header) {
        StringBuffer lineOut = new StringBuffer();
        SyntaxElement e;
        
        if (elements == null || elements.size() == 0) {
            lineOut.append(header + "null");
        } else  {
            e = elements.get(0);
            lineOut.append(header + e.getStringValue());
        }
        if (terminate) {
            lineOut.append("  (Terminate)");
        }
        SyntaxDebugUtility.println(lineOut.toString());
        if (nexts == null) return;
        Iterator<CobolWord> i = nexts.iterator();
        while (i.hasNext()) {
            CobolWord next = i.next();
            next.print("  " + header);
        }
    }
}
