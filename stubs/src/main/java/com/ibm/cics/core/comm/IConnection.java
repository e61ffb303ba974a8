// Stand-in for the explorer's open connection (outside code).
package com.ibm.cics.core.comm;

public interface IConnection {

	ConnectionConfiguration getConfiguration();

	boolean isSecure();
}
