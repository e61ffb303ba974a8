// Stand-in for the common logging plug-in, outside code: event factories per bundle and the logging levels kept in Eclipse's preferences.
package com.ibm.etools.common.logging;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.osgi.framework.Bundle;

/**
 * Hands out one event factory per bundle and reads the logging preferences (a level name per
 * plug-in under the key "plugin id.level") from Eclipse's preference service.
 */
public class CommonLoggingPlugin {

	/** The preference node the logging levels are kept under. */
	public static final String PREFERENCE_QUALIFIER = "com.ibm.etools.common.logging"; //$NON-NLS-1$

	private static final Map<String, EventFactory> factories = new HashMap<String, EventFactory>();

	private static final Preferences preferences = new Preferences();

	private CommonLoggingPlugin() {
	}

	public static synchronized EventFactory getEventFactory(Bundle bundle) {
		String name = bundle != null ? bundle.getSymbolicName() : ""; //$NON-NLS-1$
		EventFactory factory = factories.get(name);
		if (factory == null) {
			factory = new EventFactory(name);
			factories.put(name, factory);
		}
		return factory;
	}

	public static Preferences getCommonLoggingPreferences() {
		return preferences;
	}

	/**
	 * The logging preferences. A level that was never chosen reads as NONE, so nothing is logged
	 * until a level is set.
	 */
	public static class Preferences {
		public String getString(String key) {
			return Platform.getPreferencesService().getString(PREFERENCE_QUALIFIER, key, "NONE", null); //$NON-NLS-1$
		}
	}
}
