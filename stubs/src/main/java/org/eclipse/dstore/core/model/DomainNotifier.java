// Stand-in for DStore's DomainNotifier (org.eclipse.dstore.core.model.DomainNotifier): tells the listeners of a
// DataStore that an element changed, each listener only of the elements it listens to.
package org.eclipse.dstore.core.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDomainListener;

public class DomainNotifier {

	private final List<IDomainListener> listeners = new CopyOnWriteArrayList<IDomainListener>();

	public void addDomainListener(IDomainListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeDomainListener(IDomainListener listener) {
		listeners.remove(listener);
	}

	public void fireDomainChanged(DomainEvent event) {
		for (IDomainListener listener : listeners)
			if (listener.listeningTo(event))
				listener.domainChanged(event);
	}
}
