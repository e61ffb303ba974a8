// Stand-in for RSE's IDStoreService (a service that reaches its host through a DStore DataStore), outside code:
// only what this build's callers use.
package org.eclipse.rse.services.dstore;

import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.IService;

public interface IDStoreService extends IService {

	/** @return the DataStore of the connection, or null when it is not connected */
	public DataStore getDataStore();
}
