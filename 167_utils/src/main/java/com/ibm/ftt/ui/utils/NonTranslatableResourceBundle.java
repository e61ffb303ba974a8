package com.ibm.ftt.ui.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings that are never translated, such as the names of host commands, read from the bundle
 * named after this class.
 */
public class NonTranslatableResourceBundle {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(
			"com.ibm.ftt.ui.utils.NonTranslatableResourceBundle", java.util.Locale.ROOT, //$NON-NLS-1$
			NonTranslatableResourceBundle.class.getClassLoader());

	/** The value of the key, or the key itself when the bundle lacks it. */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
