// Stand-in for the connection manager's ILocationChangeHandler (outside code): told when a browse area's location
// changes.
package com.ibm.tpf.connectionmgr.browse;

public interface ILocationChangeHandler {
	void handleLocationChange(BrowseAreaChangeEvent event);
}
