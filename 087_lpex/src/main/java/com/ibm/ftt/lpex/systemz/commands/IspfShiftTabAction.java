package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfShiftTabAction implements LpexAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Shift+Tab at the first prefix column wraps to the last tab stop of the previous line; on
	 * line 1 it only moves to the previous tab stop.
	 */
	public void doAction(LpexView view) {
		// If cursor is in the prefix and at the leftmost position
		if (view.queryOn("inPrefix") && view.queryInt("prefixPosition") == 1  //$NON-NLS-1$ //$NON-NLS-2$
				&& view.currentElement() != 1) 
		{
			// Jump the cursor
			view.jump(view.currentElement() - 1, 1);
			
			// Going to the line end first makes prevTabStop land on the last tab stop of that
			// line.
			view.doDefaultCommand("action end"); //$NON-NLS-1$
			view.doDefaultCommand("action prevTabStop"); //$NON-NLS-1$
	
			// Turn prefix flag off
			view.doDefaultCommand("set inPrefix off"); //$NON-NLS-1$
			
		} else
			view.doDefaultCommand("action prevTabStop"); //$NON-NLS-1$
	}
		
	public boolean available(LpexView theView) {
		return true;
	}
}
