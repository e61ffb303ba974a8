// Stand-in for DStore's change listener (org.eclipse.dstore.extra.IDomainListener).
package org.eclipse.dstore.extra;

import org.eclipse.swt.widgets.Shell;

public interface IDomainListener {

	boolean listeningTo(DomainEvent event);

	void domainChanged(DomainEvent event);

	Shell getShell();
}
