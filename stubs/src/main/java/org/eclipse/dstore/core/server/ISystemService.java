// Stand-in for DStore's ISystemService (org.eclipse.dstore.core.server.ISystemService): the host system's
// services that a server's threads run under (the user's security for each thread).
package org.eclipse.dstore.core.server;

import org.eclipse.dstore.core.model.Client;

public interface ISystemService {
	void setThreadSecurity(Client client);

	void executeThread(SecuredThread thread);
}
