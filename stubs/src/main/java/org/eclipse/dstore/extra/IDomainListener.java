// Stand-in for DStore's change listener (org.eclipse.dstore.extra.IDomainListener).
package org.eclipse.dstore.extra;

import org.eclipse.swt.widgets.Shell;

public interface IDomainListener {

	boolean listeningTo(DomainEvent event);

	void domainChanged(DomainEvent event);

	/** The shell to report in; listeners that show nothing need not say. */
	default Shell getShell() {
		return null;
	}
}
