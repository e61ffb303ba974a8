// Stand-in for the ZAPP editor's variables cache, outside code: the user variables as the preference holds them now.
package com.ibm.zapp.controller;

import java.util.Map;

import com.ibm.systemz.zapp.uservariables.ZappUserVariablesPreferenceHelper;

public class ZappVariablesCache {

	public static Map<String, String> getZappUserVariables() {
		return ZappUserVariablesPreferenceHelper.getDatasetMappingPreference();
	}
}
