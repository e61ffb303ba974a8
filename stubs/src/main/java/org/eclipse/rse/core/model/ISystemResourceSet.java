// Stand-in for RSE's ISystemResourceSet (resources moved together in a drag and drop), outside code: only what
// this build's callers use.
package org.eclipse.rse.core.model;

import java.util.List;

public interface ISystemResourceSet {

	public List getResourceSet();

	public int size();
}
