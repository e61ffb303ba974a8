package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfShiftTabAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
	" Copyright IBM Corp. 2001, 2002 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public IspfShiftTabAction() {

	}
	
	/**
	 * @see com.ibm.lpex.core.LpexAction#doAction(LpexView)
	 */
	public void doAction(LpexView view) {
		// If we are in a prefix area
		if (view.queryOn("inPrefix"))
			// Look for current prefix position to see if we are in the first char
			// and then test the current line
			if ((view.queryInt("prefixPosition") == 1) && (view.currentElement() != 1)) {
				// Move up and at the end of the previous line
				view.jump(view.currentElement() - 1,1);
				// Goes to the line end first so that prevTabStop finds the last tab stop on that
				// line.
				view.doDefaultCommand("action end");
				view.doDefaultCommand("action prevTabStop");
				view.doDefaultCommand("set inPrefix off");
				return;
			}
		// If not in a prefix area just act as default
		view.doDefaultCommand("action prevTabStop");
	}

	public boolean available(LpexView view) {
		return true;
	}
}
