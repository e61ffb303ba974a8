/*
 * Registers the leftMargin and rightMargin commands on an LPEX view and runs them from stored
 * preferences. define must run on a view before execute, because execute invokes those commands by
 * name. The preference store is fetched once in the constructor and reused by every execute call.
 */
package com.ibm.ftt.language.pli.commands;

import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.lpex.systemz.commands.ISystemzLpexCommandContributor;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.IPreferenceStore;

public class PliCommandContributor implements ISystemzLpexCommandContributor {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All"+ //$NON-NLS-1$
		" rights reserved.  US Government Users Restricted Rights - Use, duplication or"+ //$NON-NLS-1$
		" disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected IPreferenceStore store;
	
	public PliCommandContributor() {
		super();
		store = PliLanguagePlugin.getDefault().getPreferenceStore();
	}

	/**
	 * @see com.ibm.ftt.lpex.systemz.commands.ISystemzLpexCommandContributor#define(com.ibm.lpex.core.LpexView)
	 */
	public void define(LpexView lpexView) {
		// Each define call creates fresh command instances, so each view gets its own command
		// objects.
		LeftMarginLineCommand leftMarginCmd = new LeftMarginLineCommand();
		lpexView.defineCommand("leftMargin", leftMarginCmd); //$NON-NLS-1$
		RightMarginLineCommand rightMarginCmd = new RightMarginLineCommand();
		lpexView.defineCommand("rightMargin", rightMarginCmd); //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.ftt.lpex.systemz.commands.ISystemzLpexCommandContributor#execute(com.ibm.lpex.core.LpexView)
	 */
	public void execute(LpexView lpexView) {		
		boolean leftMarginLine = store.getBoolean("com.ibm.ftt.language.pli.left.margin"); //$NON-NLS-1$
		// Each margin is switched on or off to match its preference, so turning a preference off
		// can clear a margin set earlier.
		if (leftMarginLine)
			lpexView.doCommand("leftMargin on"); //$NON-NLS-1$
		else 
			lpexView.doCommand("leftMargin off"); //$NON-NLS-1$
		boolean rightMarginLine = store.getBoolean("com.ibm.ftt.language.pli.right.margin"); //$NON-NLS-1$
		if (rightMarginLine)
			lpexView.doCommand("rightMargin on"); //$NON-NLS-1$
		else 
			lpexView.doCommand("rightMargin off"); //$NON-NLS-1$	
		// Refreshes the view's display once both margin commands have run.
		lpexView.doCommand("screenShow view"); //$NON-NLS-1$	
	}
}
