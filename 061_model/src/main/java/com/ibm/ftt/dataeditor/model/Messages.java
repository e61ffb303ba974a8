package com.ibm.ftt.dataeditor.model;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the data editor model, read from the messages bundle beside this class; a key with no
 * text comes back as !key!.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.ftt.dataeditor.model.messages"; //$NON-NLS-1$

	/**
	 * Loaded once, when the class initialises; without the bundle, every use of this class fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// An absent text is visible as !key! rather than ending the caller with an exception.
			return '!' + key + '!';
		}
	}

	public static String getString(String key, Object[] args) {
		// Formatted with MessageFormat, so {0}-style placeholders are filled and single quotes act
		// as quoting.
		return MessageFormat.format(getString(key), args);
	}
}
