// Stand-in for the LPEX editor's message texts; not the LPEX product code. Texts come from LpexResources.properties
// beside this class, {0} standing for the argument; a key with no text is answered as itself.
package com.ibm.lpex.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LpexResources {

	public static String message(String key) {
		return message(key, null);
	}

	public static String message(String key, String argument) {
		String text;
		try {
			text = ResourceBundle.getBundle("com.ibm.lpex.core.LpexResources").getString(key); //$NON-NLS-1$
		} catch (MissingResourceException e) {
			return argument == null ? key : key + " " + argument; //$NON-NLS-1$
		}
		return MessageFormat.format(text, argument == null ? "" : argument); //$NON-NLS-1$
	}
}
