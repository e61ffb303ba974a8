package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.systemz.commands.CommandUtils;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

/**
 * Command "columnIndicatorLine [on | off]": shows or hides the ruler of column numbers above the
 * text; with no argument it tells whether it is on.
 */
public class ColumnIndicatorLineCommand implements LpexCommand {

	public boolean doCommand(LpexView lpexView, String parameters) {
		LpexStringTokenizer st = new LpexStringTokenizer(parameters);
		// More than one argument is an error; none means a query.
		if (st.countTokens() > 1) {
			CommandUtils.messageBadArgumentCount(lpexView);
			return false;
		}
		if (!st.hasMoreTokens()) {
			CommandUtils.message(lpexView, CommandUtils.convertBooleanToOnOff(lpexView.queryOn("ruler"))); //$NON-NLS-1$
			return true;
		}
		// Lower-cased, so "ON" and "Off" are accepted and "set ruler" always gets "on" or "off".
		String token = st.nextToken().toLowerCase();
		if (!token.equals("on") && !token.equals("off")) //$NON-NLS-1$ //$NON-NLS-2$
			return CommandUtils.messageBadArgument(lpexView, token);
		lpexView.doDefaultCommand("set ruler " + token); //$NON-NLS-1$
		return true;
	}
}
