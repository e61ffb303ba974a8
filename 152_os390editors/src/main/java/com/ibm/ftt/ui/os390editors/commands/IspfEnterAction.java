package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfEnterAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
	" Copyright IBM Corp. 2001, 2002 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
  	
	public IspfEnterAction() {

	}
	
	/**
	 * @see com.ibm.lpex.core.LpexAction#doAction(LpexView)
	 */
	public void doAction(LpexView view) {
		// See if keyboard focus is in the prefix area
		if (view.queryOn("inPrefix")) {
			// See if there is command text in the prefix area
			String prefixText = view.query("prefixText");
			// Checked before processPrefix runs, since running the prefix command may clear the
			// prefix text.
			boolean commandPresent = prefixText != null && prefixText.length() > 0;
			// Try and execute prefix command
			view.doDefaultCommand("action processPrefix");
			// If no command was entered, move the cursor home
			if (!commandPresent)
			  view.doDefaultCommand("action home");
		}
		else {
			// The cursor is in the text area, so insert a new line
			view.doDefaultCommand("action newLine");
			// Then process the prefix area
			view.doDefaultCommand("action processPrefix");
		}
	}

	public boolean available(LpexView view) {
		return true;
	}
}
