// Stand-in for the error list's ISelectionMarkerFilter (outside code): decides whether a remote error marker is shown
// for the current selection. Only what this build's callers use.
package com.ibm.tpf.connectionmgr.errorlist.filter;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public interface ISelectionMarkerFilter {

	/** @return true when the marker belongs to what the event selected, so that it is shown */
	public boolean select(IMarker marker, SelectionChangedEvent event);
}
