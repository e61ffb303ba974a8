package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class IspfTabAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
	" Copyright IBM Corp. 2001, 2002 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public IspfTabAction() {

	}

	/**
	 * @see com.ibm.lpex.core.LpexAction#doAction(LpexView)
	 */
	public void doAction(LpexView view) {
		// If we are in the prefix, same as Home
		if (view.queryOn("inPrefix")) {
			view.doDefaultCommand("action home");
			return;
		}
		// Save the current cursor position before tab-stopping
		LpexDocumentLocation savedLoc = new LpexDocumentLocation(view.documentLocation());
		// Move to next tab-stop
		view.doDefaultCommand("action nextTabStop");
		// Save the current cursor position after tab-stopping
		LpexDocumentLocation curLoc = new LpexDocumentLocation(view.documentLocation());
		// See if we are still on the same line
		if (savedLoc.element == curLoc.element) {
			// An unchanged position after nextTabStop means no tab stop was left on the line.
			if (savedLoc.position == curLoc.position) {
				// We are on the end of the line and we tab-stopped to nowhere
				// Take us to the prefix area of the next line
				view.jump(savedLoc.element + 1, 1);
				// Puts the cursor in the prefix area of the next line, in the way an ISPF tab
				// wraps.
				view.doCommand("set inPrefix on");
			}
		}
	}

	public boolean available(LpexView view) {
		return true;
	}
	
}
