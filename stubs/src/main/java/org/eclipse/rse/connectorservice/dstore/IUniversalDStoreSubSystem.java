// Stand-in for RSE's IUniversalDStoreSubSystem (org.eclipse.rse.connectorservice.dstore): the type of a subsystem
// that works through a DStore connection; no member is called here.
package org.eclipse.rse.connectorservice.dstore;

public interface IUniversalDStoreSubSystem {
}
