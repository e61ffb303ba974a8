package com.ibm.ftt.lpex.mvs.jcl.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

/**
 * Executes the "rightMarginLine" command
 * <P>
 * <I>Syntax: rightMarginLine [on | off | ?]</I>
 */
public class RightMarginLineCommand implements LpexCommand {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Length of sequence number on right.
	protected int seqNumLength = 0;

	/**
	 * Execute the "rightMarginLine" command.
	 */
	@Override
	public boolean doCommand(LpexView lpexView, String parms) {
		// A null view does nothing yet still reports success.
		if (lpexView != null) {
			// Check the parameters
			boolean displayRightMarginLine = true;

			// Sequence number report is always off
			seqNumLength = 0;
			// A null parms throws NullPointerException here; only a non-null view is checked
			// above.
			parms = parms.trim();
			if (parms.length() == 0) {
				// Use default: display right margin line
			} else {
				// Case-insensitive, so "OFF" and "Off" also hide the line; "?" must match exactly.
				if ("off".equalsIgnoreCase(parms)) {
					displayRightMarginLine = false;
				} else if ("?".equals(parms)) {
					lpexView.doCommand("set messageText Syntax: rightMarginLine [on | off]");
					return true;
				} else if (!"on".equalsIgnoreCase(parms)) {
					// Unknown parameters report a message and return false without changing the
					// margin line.
					lpexView.doCommand("set messageText " + parms + " is not a valid parameter for the \"rightMarginLine\" command.");
					return false;
				}
			}

			if (displayRightMarginLine) {
				// Display the right margin line at column 72, then restore the display position.
				String currentPosition = lpexView.query("displayPosition");
				// The margin line is tied to the display position, so the view is scrolled to
				// column 72 before install and put back after.
				int columnPosition = 72;
				lpexView.doCommand("set displayPosition " + columnPosition);
				RightMarginLine.install(lpexView, false);
				// The view is repainted while positioned at column 72, before the old position is
				// restored.
				lpexView.doCommand("screenShow view");
				// The queried position string is passed back unchanged, so the view returns to
				// where it was.
				lpexView.doCommand("set displayPosition " + currentPosition);
			} else {
				// Remove the right margin line.
				RightMarginLine.uninstall(lpexView);
			}
		}

		// Return true for success.
		return true;
	}

	/**
	 * Constructor
	 */
	public RightMarginLineCommand() {
		super();
	}
}
