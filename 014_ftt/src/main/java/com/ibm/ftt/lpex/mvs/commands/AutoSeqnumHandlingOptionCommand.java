package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.systemz.commands.CommandUtils;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Command "autoSeqnumHandlingOption [on | off]": shows or sets whether sequence numbers are found and
 * handled when a member is opened (the Sequence Numbers preference page's setting).
 */
public class AutoSeqnumHandlingOptionCommand implements LpexCommand {

	private static final String PREF = "com.ibm.ftt.lpex.mvs.SeqNumEnabled"; //$NON-NLS-1$

	/**
	 * Called from the preference initializer; the option defaults to on.
	 */
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(PREF, true);
	}

	public boolean doCommand(LpexView lpexView, String parameters) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		LpexStringTokenizer st = new LpexStringTokenizer(parameters);
		int toks = st.countTokens();
		// More than one token is refused before the store is touched.
		if (toks > 1) {
			CommandUtils.messageBadArgumentCount(lpexView);
			return false;
		}
		if (toks == 0) {
			// With no argument, the current setting is shown as on or off.
			CommandUtils.message(lpexView, CommandUtils.convertBooleanToOnOff(store.getBoolean(PREF)));
			return true;
		}
		// The match ignores case, so "ON" and "Off" are accepted.
		String tok = st.nextToken().toLowerCase().trim();
		if (tok.equals("on") || tok.equals("off")) { //$NON-NLS-1$ //$NON-NLS-2$
			store.setValue(PREF, tok.equals("on")); //$NON-NLS-1$
			return true;
		}
		CommandUtils.messageBadArgument(lpexView, tok);
		return false;
	}
}
