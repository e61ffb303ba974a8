package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class IspfTabAction implements LpexAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Action to set cursor within the Prefix area (Used for ISPF prefix processing)
	 */
	public void doAction(LpexView view) 
	{
		// Tab inside the prefix area leaves the prefix and goes to the start of the line text.
		if(view.queryOn("inPrefix")) //$NON-NLS-1$
		{
			view.doDefaultCommand("action home"); //$NON-NLS-1$
			return;
		}

		// Use an LpexDocumentLocation instance to store the
		//   current cursor position.
		LpexDocumentLocation savedLoc =
		new LpexDocumentLocation(view.documentLocation());
		
		// Next, perform the command that advances to the next container offset.
		view.doDefaultCommand("action nextTabStop"); //$NON-NLS-1$
		
		// Now determine where the cursor is now.
		LpexDocumentLocation curLoc =
		new LpexDocumentLocation(view.documentLocation());
		
		// If the current position did not change, move to the
		//  prefix area of the next line.
		//  We do this by jumping to the next line and executing the
		//  set inPrefix command.
		if(savedLoc.element == curLoc.element &&
		   savedLoc.position == curLoc.position)
		{
			view.jump(savedLoc.element + 1, 1);
			view.doCommand("set inPrefix on"); //$NON-NLS-1$
		}
	}

	public boolean available(LpexView theView) 
	{
		return true;
	}
}
