package com.ibm.ftt.ui.os390editors.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The editors' values that are not translated (template names, tags, help plug-in ids), kept in Rsrc.properties.
 */
public class Rsrc {

	/**
	 * The bundle is loaded once, when the class is first used. A missing Rsrc.properties fails
	 * that class load, not the call to nt.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ibm.ftt.ui.os390editors.utils.Rsrc"); //$NON-NLS-1$

	/** The value of the key, or null when there is none. */
	public static String nt(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
