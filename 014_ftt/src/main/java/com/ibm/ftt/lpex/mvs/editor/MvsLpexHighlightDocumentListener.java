/*
 * Waits for the first change to an LPEX document, then clears match highlighting in the view and
 * unregisters itself, so each registration acts once.
 */
package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;

public class MvsLpexHighlightDocumentListener implements LpexDocumentListener {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public void documentChanged(LpexView lpexView, int type, int line, int position,
			int count) {
		lpexView.doCommand("clearMatches");
		// Without this removal, every later edit would clear matches again.
		lpexView.removeLpexDocumentListener(this);
	}
}
