// Stand-in for the TPF core's text accessor (com.ibm.tpf.core.TPFCoreAccessor), outside code: the core's texts by key.
package com.ibm.tpf.core;

import java.util.Map;

public class TPFCoreAccessor {

	private static final Map<String, String> TEXTS = Map.of(
			"SystemMacroDefinitionsPreferencePage.DefaultBuildOption", "Default"); //$NON-NLS-1$ //$NON-NLS-2$

	/** The text of the key, or the key itself when the core has none. */
	public static String getString(String key) {
		return TEXTS.getOrDefault(key, key);
	}
}
