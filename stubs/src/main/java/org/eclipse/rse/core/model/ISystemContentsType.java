// Stand-in for RSE's ISystemContentsType (a kind of contents that a filter reference or remote object caches),
// outside code: only what this build's callers use.
package org.eclipse.rse.core.model;

public interface ISystemContentsType {

	/** @return the name of the kind of contents */
	public String getType();
}
