// Stand-in for the TPF toolkit's action texts (com.ibm.tpf.core, outside code): the texts this build's callers read,
// from ActionsResources.properties beside it.
package com.ibm.tpf.core.ui.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ActionsResources {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ibm.tpf.core.ui.actions.ActionsResources"); //$NON-NLS-1$

	private ActionsResources() {
	}

	/** The text under the key, or the key between exclamation marks when there is none. */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
