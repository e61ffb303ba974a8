// Stand-in for the error list's AbstractSelectionMarkerFilter (outside code): the base of the selection marker
// filters. Only what this build's subclasses use.
package com.ibm.tpf.connectionmgr.errorlist.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public abstract class AbstractSelectionMarkerFilter implements ISelectionMarkerFilter {

	private static final Logger LOGGER = Logger.getLogger(AbstractSelectionMarkerFilter.class.getName());

	/** A marker without a selection event is always shown; otherwise the subclass decides. */
	public boolean select(IMarker marker, SelectionChangedEvent event) {
		if (marker == null || event == null) {
			return marker != null;
		}
		return internalSelect(marker, event);
	}

	/** @return true when the marker belongs to what the event selected */
	protected abstract boolean internalSelect(IMarker marker, SelectionChangedEvent event);

	/** Writes a line to the filter's trace. */
	protected void writeTrace(String message) {
		LOGGER.log(Level.FINE, message);
	}
}
