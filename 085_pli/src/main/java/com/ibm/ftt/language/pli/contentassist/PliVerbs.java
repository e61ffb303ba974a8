package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Class PLIVerbs Hold all the verbs used in the 3GL language
 */
class PliVerbs {

  public final static String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor"
          + " 2001, 2003 All rights reserved. "
          + " US Government Users Restricted Rights"
          + " - Use, duplication or disclosure restricted"
          + " by GSA ADP Schedule Contract with Sample Vendor.";

  private PliWord verbs = null;

  /**
   * Constructor.
   * 
   * @param elements the list of verb in syntaxGraphNames ...
   */
  PliVerbs(List elements) {
    // All keyword chains share this root, so common leading keywords end up in one branch of the
    // tree.
    verbs = new PliWord();

    // copy elements SyntaxElement list, and setup a word list..
    ListIterator iter = elements.listIterator();
    while (iter.hasNext()) {
      SyntaxElement element = (SyntaxElement) iter.next();
      if (element instanceof SyntaxElementKeyword) {
        List words = new LinkedList();
        // Each element is inserted at the front, so a chain A→B→C is stored as C, B, A.
        // searchVerbs therefore expects its tokens in reversed order too.
        while (element != null) {
          words.add(0, element);
          // only follow a single chain of keywords
          List nexts = element.getNexts();
          // A branch or the end of the graph ends the chain; only a straight run of keywords forms
          // one verb.
          if (nexts == null ||  nexts.size() != 1)
            break;

                    element = (SyntaxElement) nexts.iterator().next();
          if(!(element instanceof SyntaxElementKeyword))
              break;
        }
        // checkAndAddWord removes items from this list as it goes, so the list is created fresh
        // for each chain.
        verbs.checkAndAddWord(words);
      }
    }
  }

  /**
   * the wordsList must be a reversed order.
   */
  public PliWord searchVerbs(List wordsList) {
    return verbs.searchWords(wordsList);
  }

  public void print() {
    if (verbs == null)
      SyntaxDebugUtility.println("  > null");
    else
      verbs.print("  + ");
  }
}
