/*
 * Moves the cursor to just past the last non-whitespace character of the current line and leaves
 * the text unchanged.
 */
package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class EndOfNonBlankAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
															" Copyright IBM Corp. 2005 All rights reserved. " +
															" US Government Users Restricted Rights - Use, duplication or disclosure " +
															"restricted by GSA ADP Schedule Contract with IBM Corp.";
	public EndOfNonBlankAction() {
	}
  
  
  /**
	 * @see com.ibm.lpex.core.LpexAction#doAction(LpexView)
	 */
	public void doAction(LpexView view) {
		
		LpexDocumentLocation curLoc = new LpexDocumentLocation(view.documentLocation());
		// The column is the count of characters up to the last non-blank, plus one. For example,
		// "ab  " gives 2, so the cursor lands on column 3, right after the "b".
		view.jump(curLoc.element,getEndOfCharIndex(view.elementText(curLoc.element))+1);
	}
  
  
  private int getEndOfCharIndex(String string) {
    int index=string.length()-1;
    if (string.length()>0) {
      // The loop stops at index 0, so the first character is never tested. An empty line returns
      // 0, and an all-blank line returns 1.
      while ((index > 0) && (Character.isWhitespace(string.charAt(index)))) {
        index--;
      }
    }
    
    return index+1;
  }

	public boolean available(LpexView view) {
		return true;
	}

}
