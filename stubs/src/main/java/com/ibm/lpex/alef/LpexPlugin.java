// Stand-in for the LPEX editor plug-in's shared action resources; not the LPEX product code. The
// actions its callers build from the bundle set their own texts, so it holds no keys.
package com.ibm.lpex.alef;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class LpexPlugin {

	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[0][];
		}
	};

	public static ResourceBundle getResourceBundle() {
		return BUNDLE;
	}
}
