package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class PliWord represent a word, or call it a phrase.
 */
class PliWord {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor"
            + " 2001, 2003 All rights reserved. "
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Merged chains share one node, so elements can hold several syntax elements with the same
     * spelling but different headers.
     */
    private List elements = new LinkedList(); // the syntax elements of this
                                              // word; the first one is its
                                              // keyword.
    private boolean terminate = false;
    private List nexts = null;

    /**
     * Add an element.
     */
    private void addElement(SyntaxElement element) {
        this.elements.add(element);
    }

    /**
     * getElements();
     * 
     * @return linkedList elements...
     */
    public List getElements() {
        return elements;
    }

    /**
     * getFirstElement. return null if we didn't added the element yet.
     * 
     * @return first element.
     */
    public SyntaxElement getFirstElement() {
        if (elements.isEmpty()) {
            return null;
        }
        return (SyntaxElement) elements.get(0);
    }

    /**
     * setTerminate, can't be accessed by others..
     */
    private void setTerminate(boolean terminate) {
        this.terminate = terminate;
    }

    /**
     * getTerminate, which tells whether the inserted word is a terminate word.
     */
    public boolean isTerminate() {
        return terminate;
    }

    /**
     * Whether we have any next word.
     */
    public boolean hasNext() {
        if (nexts == null) {
            return false;
        } else if (nexts.isEmpty()) {
            return false;
        }
        return true;
    }

    private boolean equals(SyntaxElement element) {
        SyntaxElement thisElement = getFirstElement();
        if (thisElement == null)
            return false;
        // Node matching ignores case and compares only the first element, so keywords spelled the
        // same from different graphs share one node.
        return thisElement.getStringValue().equalsIgnoreCase(
                element.getStringValue());
    }

    private boolean equals(LanguageToken token) {
        SyntaxElement thisElement = getFirstElement();
        if (thisElement == null)
            return false;
        return thisElement.getStringValue().equalsIgnoreCase(
                token.getStringValue());
    }

    /**
     * Add or replace the words recursively.
     * 
     * @param wordsList
     *            the list of elements of which belonging to a specific
     *            structure, this list doesn't contain the head element ex: IF,
     *            so the first element is a keyword class.
     */
    public void checkAndAddWord(List wordsList) {
        if (wordsList == null)
            return;
        if (wordsList.size() == 0)
            return;

        SyntaxElement thisElement = (SyntaxElement) wordsList.get(0);
        PliWord next = null;
        if (nexts != null) {
            Iterator iter = nexts.iterator();
            boolean found = false;
            while (iter.hasNext()) {
                next = (PliWord) iter.next();
                if (next.equals(thisElement)) {
                    found = true;
                    break;
                }
            }
            if (!found) // there is no such next, then create one.
            {
                next = new PliWord();
                nexts.add(next);
            }

        } else {
            nexts = new LinkedList();
            next = new PliWord();
            nexts.add(next);
        }

        // keep going...
        next.addElement(thisElement);
        // The last element marks its node as terminate, so a phrase that is a prefix of a longer
        // one is still recognised as complete.
        if (wordsList.size() == 1) {
            next.setTerminate(true);
            return;
        }

        // remove the first element...
        wordsList.remove(0);
        next.checkAndAddWord(wordsList);
    }

    /**
     * searchWords
     */
    public PliWord searchWords(List wordsList) {
        // An exhausted or null token list matches the current node, so the root is returned for an
        // empty search.
        if (wordsList == null) {
            return this;
        } else if (wordsList.isEmpty()) {
            return this;
        }
        if (nexts == null) {
            return null;
        }

        boolean found = false;
        Iterator iter = nexts.iterator();
        LanguageToken token = (LanguageToken) wordsList.get(0);

        // we can only find a matched statement
        if (token.isInExec()) {
            if (!token.equals("EXEC") && !token.equals("CICS"))
                return null;
        }

        // keep going..
        List lessWordsList = new LinkedList(wordsList);
        lessWordsList.remove(0);
        PliWord nextWord = null;
        while (iter.hasNext()) {
            nextWord = (PliWord) iter.next();
            if (nextWord.equals(token)) {
                found = true;
                break;
            }
        }
        if (found)
            return nextWord.searchWords(lessWordsList);
        else
            return null;
    }

    /**
     * This function is to detect the head of a structure.... Example: IF,SELECT
     * etc..
     */
    public boolean isHeadOfStructure() {
        SyntaxElement element = getFirstElement();
        if (element == null)
            return false;

        return element.getHeader().isHeadOfStructure();

    }

    /**
     * This function if to detect the middle of a structure.. Example: ELSE
     */
    public boolean isMiddleOfStructure() {
        SyntaxElement element = getFirstElement();
        if (element == null)
            return false;

        return element.getHeader().isInsideStructure();
    }

    /**
     * This function is to detect the tail of the strucure... Example: (END)
     */
    public boolean isTailOfStructure() {
        SyntaxElement element = getFirstElement();
        if (element == null)
            return false;

        return element.getHeader().isTailOfStructure();
    }

    /**
     * This function is to get the intersection of itself and v. Returns the
     * list of SyntaxGraphHeaders whose structure is one of this word's.
     */
    public List getSameStructure(List v) {
        // first, find all headers that we have ...
        List structures = new LinkedList();
        List thisElements = getElements();
        if (thisElements == null)
            return null;

        Iterator iter = thisElements.iterator();
        while (iter.hasNext()) {
            SyntaxElement element = (SyntaxElement) iter.next();
            // The structures of every element merged into this node are collected, so a shared
            // keyword matches headers from any of them.
            structures.add(element.getHeader().getStructure());
        }

        // Now, build the new candidate list...
        List candidates = new LinkedList();
        // A null candidate list gives null, not an empty list.
        if (v == null)
            return null;

        iter = v.iterator();
        while (iter.hasNext()) {
            SyntaxGraphHeader header = (SyntaxGraphHeader) iter.next();

            if (structures.contains(header.getStructure()))
                candidates.add(header);
        }

        return candidates;
    }

    /**
     * print()...
     */
    public void print(String prefix) {
        StringBuffer output = new StringBuffer();
        if (elements == null)
            output.append(prefix + "null");
        else if (elements.size() == 0)
            output.append(prefix + "null");
        else {
            SyntaxElement element = (SyntaxElement) elements.get(0);
            output.append(prefix + element.getStringValue());
        }

        if (terminate)
            output.append("  (Terminate)");

        SyntaxDebugUtility.println(output.toString());

        if (nexts != null) {
            Iterator iter = nexts.iterator();
            while (iter.hasNext()) {
                PliWord word = (PliWord) iter.next();
                word.print("  " + prefix);
            }
        }
    }

}
