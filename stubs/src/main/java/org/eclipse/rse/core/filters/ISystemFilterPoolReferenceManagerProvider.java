// Stand-in for RSE's ISystemFilterPoolReferenceManagerProvider (what owns filter pool references: a subsystem),
// outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

public interface ISystemFilterPoolReferenceManagerProvider {

	public ISystemFilterPoolReferenceManager getSystemFilterPoolReferenceManager();
}
