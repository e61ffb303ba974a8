// Stand-in for the explorer's connectable (outside code): a kind of connection, open or not.
package com.ibm.cics.core.comm;

public interface IConnectable {

	/** The open connection, or null. */
	IConnection getConnection();

	boolean isConnected();
}
