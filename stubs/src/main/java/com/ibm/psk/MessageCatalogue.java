// Stand-in for the outside com.ibm.psk message catalogue: messages from the resource bundle of its name, else the key.
package com.ibm.psk;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageCatalogue {
	private ResourceBundle bundle;

	MessageCatalogue(String name) {
		try {
			bundle = ResourceBundle.getBundle(name);
		} catch (MissingResourceException e) {
			bundle = null;
		}
	}

	public String getMessage(String key) {
		try {
			return bundle == null ? key : bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
