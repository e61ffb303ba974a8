/*
 * Implements the LPEX command rightMarginLine, which turns the PL/I right margin on or off for one
 * view. It first checks the optional on, off or ? argument, then reads the plugin preference
 * store. If the right-margin preference is true and the argument is not off, it sets the view's
 * rightMargin parser property to the preferred column and tags the view with a user parameter.
 * Otherwise it clears the property, but only when that tag reads on.
 */
package com.ibm.ftt.language.pli.commands;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.IPreferenceStore;

public class RightMarginLineCommand implements LpexCommand {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft" + //$NON-NLS-1$
	", 5724-T07, Copyright Examplesoft 2007 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	protected int seqNumLength = 0;

	public RightMarginLineCommand() {

	}

	public boolean doCommand(LpexView lpexView, String params) {

		// With a null view nothing is parsed or set, and the call still returns true.
		if (lpexView != null) {
			boolean displayRightMarginLine = true;
			seqNumLength = 0;

			// parse the arguments
			params = params.trim();

			// An empty argument means on. Case is ignored for on and off, but ? must match
			// exactly. Any other text, such as "both", puts an error message in the view and
			// returns false.
			if (params.length() != 0) {
				if ("off".equalsIgnoreCase(params)) { //$NON-NLS-1$
					displayRightMarginLine = false;
				} else if ("?".equals(params)) { //$NON-NLS-1$
					lpexView.doCommand("set messageText Syntax: rightMarginLine [on | off]"); //$NON-NLS-1$
					return true;
				} else if (!"on".equalsIgnoreCase(params)){ //$NON-NLS-1$
					lpexView.doCommand("set messageText " + params + " is not a valid parameter for the \"rightMarginLine\" command."); //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			}

			IPreferenceStore store = PliLanguagePlugin.getDefault().getPreferenceStore();
			boolean prefMarginLine = store.getBoolean("com.ibm.ftt.language.pli.right.margin"); //$NON-NLS-1$
			// Both conditions must hold, so while the preference is false, even an explicit on
			// falls through to the clearing branch.
			if (prefMarginLine && displayRightMarginLine) {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PliCommandContributor#execute() - Based on preference, enabling right margin."); //$NON-NLS-1$ //$NON-NLS-2$
				int rightColumn = store.getInt("com.ibm.ftt.language.pli.right.column"); //$NON-NLS-1$
				lpexView.doCommand("set parserProperty.view.rightMargin " + rightColumn); //$NON-NLS-1$

				// Tagging so that deactivate margins does not remove margins user specified through command
				lpexView.doCommand("set userParameter.view.IbmSystemzLpex.pliRightMargin on"); //$NON-NLS-1$
			}
			else {
				// Only deactivate margins if the user did not set margins specifically through command line
				String isRightMarginSet = lpexView.query("userParameter.view.IbmSystemzLpex.pliRightMargin");  //$NON-NLS-1$
				// A missing tag or any value other than on leaves the margin property untouched.
				if(isRightMarginSet != null && isRightMarginSet.equalsIgnoreCase("on")) { 	//$NON-NLS-1$
					lpexView.doCommand("set parserProperty.view.rightMargin");  //$NON-NLS-1$
					lpexView.doCommand("set userParameter.view.IbmSystemzLpex.pliRightMargin off");  //$NON-NLS-1$
				}
			}
		}
		// successful
		return true;
	}
}
