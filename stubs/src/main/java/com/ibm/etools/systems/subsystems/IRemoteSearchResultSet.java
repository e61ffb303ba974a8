// Stand-in for the older remote systems framework's IRemoteSearchResultSet (searches started together), outside
// code: the older name of RSE's IHostSearchResultSet, which it is.
package com.ibm.etools.systems.subsystems;

import org.eclipse.rse.services.search.IHostSearchResultSet;

public interface IRemoteSearchResultSet extends IHostSearchResultSet {
}
