package com.ibm.ftt.language.manager;

import com.ibm.ftt.core.language.manager.ILanguageManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

/**
 * Factory class for LanguageManager implemenations.
 * Allows the internal implementation to be swapped out.
 * Right now there is only one implementation:
 * 	 com.ibm.ftt.language.manager.impl
 */
public class LanguageManagerFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with IBM Corp.";


	protected static ILanguageManager fLanguageManager = null;

	/**
	 * Get an instance of the named language manager implementation
	 */
	protected static ILanguageManager getManager(String pluginName, String extensionPointName, String implementationId) {
		ILanguageManager manager = null;

		// The extension id is the plugin name, a dot and the implementation id; a missing
		// extension gives a null here and the next line throws.
		IExtension extension = Platform.getExtensionRegistry().getExtension(pluginName, extensionPointName, pluginName + "." + implementationId); //$NON-NLS-1$
		IConfigurationElement[] elements = extension.getConfigurationElements();
		try {
			// Only the first configuration element is used; its class attribute names the manager
			// class to instantiate.
			manager = (ILanguageManager) elements[0].createExecutableExtension("class"); //$NON-NLS-1$
		} catch (CoreException ex) {
			// On a creation failure the error is printed and null is returned, so callers must
			// allow for a null manager.
			ex.printStackTrace();
		}

		return manager;
    }
	
	/**
	 * Get a singleton instance of a Language Manager
	 * Right now there is only one implementation.
	 */
	public static ILanguageManager getSingleton() {
		// Lazy and unsynchronized; if creation returned null, the next call tries again.
		if (fLanguageManager == null) {
			fLanguageManager = getManager("com.ibm.ftt.language.manager.impl", "languagemanager", "com.ibm.ftt.language.manager.impl1");
		}
		return fLanguageManager;
	}
}
