// Stand-in for RSE's UniversalServerUtilities (org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities):
// logs a miner's error to the log of the DataStore's client, or to standard error when it has none.
package org.eclipse.rse.dstore.universal.miners;

import org.eclipse.dstore.core.model.DataStore;

public class UniversalServerUtilities {

	public static void logError(String minerName, String message, Throwable exception, DataStore dataStore) {
		if (dataStore != null && dataStore.getClient() != null && dataStore.getClient().getLogger() != null) {
			dataStore.getClient().getLogger().logError(minerName, message, exception);
		} else {
			System.err.println(minerName + ": " + message); //$NON-NLS-1$
			if (exception != null)
				exception.printStackTrace();
		}
	}

	/** Logs a miner's information to the log of the DataStore's client, when it has one. */
	public static void logInfo(String minerName, String message, DataStore dataStore) {
		if (dataStore != null && dataStore.getClient() != null && dataStore.getClient().getLogger() != null)
			dataStore.getClient().getLogger().logInfo(minerName, message);
	}
}
