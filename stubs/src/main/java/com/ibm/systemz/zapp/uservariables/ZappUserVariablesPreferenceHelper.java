// Stand-in for the ZAPP editor's user variables preference, outside code: the variables are kept in preference node
// com.ibm.systemz.zapp, key userVariables, one name=value a line.
package com.ibm.systemz.zapp.uservariables;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.InstanceScope;

public class ZappUserVariablesPreferenceHelper {

	public static final String NODE = "com.ibm.systemz.zapp"; //$NON-NLS-1$
	public static final String KEY = "userVariables"; //$NON-NLS-1$

	/** The user variables, by name. */
	public static Map<String, String> getDatasetMappingPreference() {
		Map<String, String> variables = new LinkedHashMap<String, String>();
		for (String line : InstanceScope.INSTANCE.getNode(NODE).get(KEY, "").split("\r?\n")) { //$NON-NLS-1$ //$NON-NLS-2$
			int eq = line.indexOf('=');
			if (eq > 0)
				variables.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		return variables;
	}
}
