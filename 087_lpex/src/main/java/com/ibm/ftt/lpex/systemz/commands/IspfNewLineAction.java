package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfNewLineAction implements LpexAction 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/** 
	 * Action to move to new line and set cursor within the new line Prefix area (Used for ISPF prefix processing)
	 */
	public void doAction(LpexView view) 
	{
		// Keeps the same column on the next line before moving into its prefix area.
		view.jump(view.currentElement() + 1, view.currentPosition());
				
		view.doDefaultCommand("action prefixHome"); //$NON-NLS-1$

		// Set in prefix flag
		view.doDefaultCommand("set inPrefix on"); //$NON-NLS-1$

	}
	
	public boolean available(LpexView theView) 
	{
		return true;
	}
}
