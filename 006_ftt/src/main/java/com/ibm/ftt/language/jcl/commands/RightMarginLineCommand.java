package com.ibm.ftt.language.jcl.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

public class RightMarginLineCommand implements LpexCommand {
	
	/**
	 * Property String containing copyright notice.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected int seqNumLength = 0;
	
	
	/**
	 * Handles the rightMarginLine command: an empty parameter or "on" installs the margin line,
	 * "off" removes it, "?" shows the syntax, and anything else reports an error and returns
	 * false.
	 */
	public boolean doCommand(LpexView view, String parameters) {

		if (view != null) {

			boolean displayRightMarginLine = true; 
			seqNumLength = 0;

			// A null parameters string throws here, so callers must pass at least an empty string.
			parameters = parameters.trim();

			if (parameters.length() != 0){ 
				if ("off".equalsIgnoreCase(parameters))
					displayRightMarginLine = false;  
				else if ("?".equals(parameters)) { 
					view.doCommand("set messageText Syntax: rightMarginLine [on | off]"); //$NON-NLS-1$
					return true; 
				}
				else if ("on".equalsIgnoreCase(parameters)) {// must be on
				}else { //if not on, off or ? 
					view.doCommand("set messageText " + parameters + " is not a valid parameter for the \"rightMarginLine\" command."); //$NON-NLS-1$  //$NON-NLS-2$
					return false;
				}
			}
			

			if (displayRightMarginLine) {
				
				String oldDisplayPositionValue = view.query("displayPosition"); //$NON-NLS-1$
								
				// Column 72 is the fixed right margin and does not depend on seqNumLength.
				int rightMarginPositionValue = 72;
				
				// scroll to the margin column so the line gets drawn, then restore the position
				view.doCommand("set displayPosition " + rightMarginPositionValue); //$NON-NLS-1$
				RightMarginLine.install(view, false); 
				// The view is repainted while it is scrolled to column 72, before the old position
				// is put back.
				view.doCommand("screenShow view");
				view.doCommand("set displayPosition " + oldDisplayPositionValue); //$NON-NLS-1$
	
			} else {
				RightMarginLine.uninstall(view);
			}
		}
		// A null view is a no-op that still reports success.
		return true;
	}
}
