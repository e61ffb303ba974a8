package com.ibm.ftt.ui.views.navigator;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceMessages {
	private static final String RESOURCE_BUNDLE= "org.eclipse.ui.wizards.newresource.messages";//$NON-NLS-1$
	/**
	 * The bundle is loaded with the class loader of the workbench plugin, so the messages come
	 * from that plugin and not from this one.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale.getDefault(),
                     (ResourceMessages.workbenchPluginClass == null ? (ResourceMessages.workbenchPluginClass = classForName("org.eclipse.ui.internal.WorkbenchPlugin")) : ResourceMessages.workbenchPluginClass).getClassLoader()); //$NON-NLS-1$
          /**
           * This field caches the looked-up class; it is declared after the bundle initializer, so
           * it is still null when that initializer runs.
           */
          static Class workbenchPluginClass;

	private ResourceMessages() {
		// not intended to be instantiated
	}
	/**
	 * Returns the formatted message for the given key in
	 * the resource bundle.
	 *
	 * @param key the message name
	 * @param args the message arguments
	 * @return the formatted message
	 */
	public static String format(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
	/**
	 * Returns the resource object with the given name.
	 *
	 * @param key the name of the resource
	 * @return the corresponding resource string
	 */
	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key itself, so callers never get null or an exception
			// here.
			return key;
		}
	}
         /*
          * Returns the class with the given name.
          */
          static Class classForName(String className) {
               try {
                    return Class.forName(className);
               } catch (ClassNotFoundException e) {
                    // A missing workbench class is rethrown as an error during class
                    // initialization, which makes ResourceMessages unusable.
                    throw new NoClassDefFoundError(e.getMessage());
               }
          }
}
