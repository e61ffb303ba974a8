// Stand-in for the connection manager's IMessageChangeHandler (outside code): told when a browse area's error changes.
package com.ibm.tpf.connectionmgr.browse;

public interface IMessageChangeHandler {
	void handleMessageChange(BrowseAreaChangeEvent event);
}
