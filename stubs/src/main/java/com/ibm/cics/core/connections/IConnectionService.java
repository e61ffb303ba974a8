// Stand-in for the explorer's connection service (outside code): one connectable per connection category.
package com.ibm.cics.core.connections;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.comm.IConnectable;

public interface IConnectionService {

	IConnectable getConnectable(String categoryId);

	void addConnectionServiceListener(ConnectionServiceListener listener);

	void removeConnectionServiceListener(ConnectionServiceListener listener);

	/** Opens the category's connection with these settings (the connection widget's Connect). */
	void connect(String categoryId, ConnectionConfiguration configuration);

	void disconnect(String categoryId);
}
