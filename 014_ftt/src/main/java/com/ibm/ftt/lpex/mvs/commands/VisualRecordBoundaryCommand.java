package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.systemz.commands.CommandUtils;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

/**
 * Command "visualRecordBoundary [on | off]": shows or hides a margin line after the last column a
 * record can hold (the view's save.textLimit); with no argument it tells whether it is on.
 */
public class VisualRecordBoundaryCommand implements LpexCommand {

	/**
	 * The on/off state is kept as a view user parameter, which the no-argument query reads back.
	 */
	private static final String STATE = "userParameter.view.visualRecordBoundary"; //$NON-NLS-1$

	public boolean doCommand(LpexView lpexView, String parameters) {
		LpexStringTokenizer st = new LpexStringTokenizer(parameters);
		if (st.countTokens() > 1) {
			CommandUtils.messageBadArgumentCount(lpexView);
			return false;
		}
		if (!st.hasMoreTokens()) {
			CommandUtils.message(lpexView, CommandUtils.convertBooleanToOnOff(lpexView.queryOn(STATE)));
			return true;
		}
		String token = st.nextToken().toLowerCase();
		if (!token.equals("on") && !token.equals("off")) //$NON-NLS-1$ //$NON-NLS-2$
			return CommandUtils.messageBadArgument(lpexView, token);
		// The state is recorded even when no margin can be drawn below.
		lpexView.doCommand("set " + STATE + " " + token); //$NON-NLS-1$ //$NON-NLS-2$
		// The margin goes one column past the limit. For example, a limit of 80 puts it at column
		// 81. With no positive limit only the state changes.
		int limit = lpexView.queryInt("current.save.textLimit"); //$NON-NLS-1$
		if (limit > 0)
			lpexView.doCommand("setMargin " + (limit + 1) + " " + token.toUpperCase()); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
	}
}
