/*
 * Handles the leftMargin editor command: it parses an on/off argument, then sets or clears the
 * view's left-margin parser property according to that argument and the left-margin preference. A
 * view user parameter records that this command set the margin, so clearing only undoes a margin
 * this command set.
 */
package com.ibm.ftt.language.pli.commands;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Left margin line command. Based on the preferences the margin is set or
 * cleared through the view's parser property.
 */
public class LeftMarginLineCommand implements LpexCommand {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected int seqNumLength;
	
	public LeftMarginLineCommand() {
		seqNumLength = 0;
	}
	
	public boolean doCommand(LpexView lpexView, String parameters) {
		if (lpexView != null) {
			boolean displayLeftMarginLine = true;
			seqNumLength = 0; 
			parameters = parameters.trim();
			// An empty argument means on; "off" hides the margin, "?" shows the syntax and returns
			// true, and anything else shows an error and returns false without touching the
			// margin.
			if (parameters.length() != 0) {
				if ("off".equalsIgnoreCase(parameters)) //$NON-NLS-1$
					displayLeftMarginLine = false;
				else {
					if ("?".equals(parameters)) { //$NON-NLS-1$
						lpexView.doCommand("set messageText Syntax: leftMarginLine [on | off]"); //$NON-NLS-1$
						return true;
					}
					if (!"on".equalsIgnoreCase(parameters)) { //$NON-NLS-1$
						lpexView.doCommand("set messageText " + parameters + " is not a valid parameter for the \"leftMarginLine\" command."); //$NON-NLS-1$ //$NON-NLS-2$
						return false;
					}
				}
			}
				
			IPreferenceStore store = PliLanguagePlugin.getDefault().getPreferenceStore();
			boolean leftMarginLine = store.getBoolean("com.ibm.ftt.language.pli.left.margin"); //$NON-NLS-1$
			// The margin is shown only when both the preference and the argument allow it; for
			// example, a preference column of 2 sends "set parserProperty.view.leftMargin 2".
			if (leftMarginLine && displayLeftMarginLine) {
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PliCommandContributor#execute() - Based on preference, enabling left margin."); //$NON-NLS-1$ //$NON-NLS-2$
				int leftColumn = store.getInt("com.ibm.ftt.language.pli.left.column"); //$NON-NLS-1$
				lpexView.doCommand("set parserProperty.view.leftMargin " + leftColumn); //$NON-NLS-1$
				lpexView.doCommand("set userParameter.view.IbmSystemzLpex.pliLeftMargin on"); //$NON-NLS-1$
			} else  {
				String isLeftMarginSet = lpexView.query("userParameter.view.IbmSystemzLpex.pliLeftMargin"); //$NON-NLS-1$
				if (isLeftMarginSet != null && isLeftMarginSet.equalsIgnoreCase("on")) { //$NON-NLS-1$
					// Reached only after this command set the margin; the property is set with no
					// value and the flag turned off, so a repeated off sends no further commands.
					lpexView.doCommand("set parserProperty.view.leftMargin"); //$NON-NLS-1$
					lpexView.doCommand("set userParameter.view.IbmSystemzLpex.pliLeftMargin off"); //$NON-NLS-1$				
				}
			}
		}
		
		return true;		
	}

}
