// Stand-in for RSE's IRSEModelInitializer (outside code): a class contributed to RSE that fills the connection
// model, e.g. with connections of its own, once the model is restored.
package org.eclipse.rse.core;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IRSEModelInitializer {

	/** Fills the model; the returned status tells how it went. */
	public IStatus run(IProgressMonitor monitor);
}
