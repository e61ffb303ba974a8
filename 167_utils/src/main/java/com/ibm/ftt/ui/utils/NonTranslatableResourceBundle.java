package com.ibm.ftt.ui.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts that are not translated, such as the names of the host's command procedures, from the properties bundle of
 * the same name.
 */
public final class NonTranslatableResourceBundle {

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.utils.NonTranslatableResourceBundle"; //$NON-NLS-1$

	/**
	 * Loaded once, when the class initialises; a missing bundle fails the class loading rather
	 * than each lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private NonTranslatableResourceBundle() {
	}

	/**
	 * @return the text of the key, or the key between '!' when the bundle has no such key
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// E.g. key "x" gives "!x!", so a missing key shows in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}
