// Stand-in for the connection manager's BrowseAreaChangeEvent (outside code): a browse area's location or message
// changed.
package com.ibm.tpf.connectionmgr.browse;

public class BrowseAreaChangeEvent {

	public final BrowseAreaManager source;

	public BrowseAreaChangeEvent(BrowseAreaManager source) {
		this.source = source;
	}
}
