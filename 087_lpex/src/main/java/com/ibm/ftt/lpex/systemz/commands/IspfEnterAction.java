package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfEnterAction implements LpexAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * In the prefix area Enter runs the prefix command; elsewhere it opens a new line and then
	 * processes any pending prefix command.
	 */
	public void doAction(LpexView view) {
		if (view.queryOn("inPrefix")) { //$NON-NLS-1$
			// Get the current prefix text
			String prefixText = view.query("prefixText"); //$NON-NLS-1$

			// Noted before processPrefix runs, because processing may change the prefix text.
			boolean commandPresent = false;

			// If prefix has text
			if (prefixText != null && prefixText.length() > 0) {

				// Command present on a line
				commandPresent = true;
			}

			// Process the prefix command
			view.doDefaultCommand("action processPrefix"); //$NON-NLS-1$

			// Unless a command was present, jump the cursor back to the start of
			// the line
			if (commandPresent == false) {
				view.doDefaultCommand("action home"); //$NON-NLS-1$
			}
		} else {
			// Create a new line so we can
			view.doDefaultCommand("action newLine"); //$NON-NLS-1$

			// and process the prefix
			view.doDefaultCommand("action processPrefix"); //$NON-NLS-1$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.lpex.core.LpexAction#available(com.ibm.lpex.core.LpexView)
	 */
	public boolean available(LpexView view) {
		return true;
	}

}
