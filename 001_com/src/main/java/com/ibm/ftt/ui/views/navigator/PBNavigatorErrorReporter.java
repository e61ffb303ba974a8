/*
 * Error reporter under the plugin id that resolves message keys through the plugin's resources,
 * passing substitution arguments only when given.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.core.error.AbstractErrorReporter;

public class PBNavigatorErrorReporter extends AbstractErrorReporter {
	
	public PBNavigatorErrorReporter() {
		super(PBPlugin.PB_ID);
	}

	protected String getResource(String msgKey, Object[] objects) {
		if (objects == null)
			return PBPlugin.getResource(msgKey);
		else
			return PBPlugin.getResource(msgKey, objects);
	}
}
