package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.lpex.core.LpexView;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/** The keys the user has given actions of their own ("userKeyActions": pairs of key and action). */
public class UserKeyDefinitions {

	private final Set<String> keys = new HashSet<String>();

	public void initialize(LpexView view) {
		// Cleared first, so reading again drops keys that are no longer defined.
		keys.clear();
		String definitions = view.query("current.userKeyActions"); //$NON-NLS-1$
		if (definitions == null)
			return;
		StringTokenizer st = new StringTokenizer(definitions);
		while (st.hasMoreTokens()) {
			// Tokens alternate key and action. A trailing key with no action is still recorded.
			keys.add(st.nextToken());
			if (st.hasMoreTokens())
				st.nextToken();
		}
	}

	public boolean isUserKeyDefined(String key) {
		return keys.contains(key);
	}
}
