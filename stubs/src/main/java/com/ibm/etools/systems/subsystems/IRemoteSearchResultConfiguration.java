// Stand-in for the older remote systems framework's IRemoteSearchResultConfiguration (one search and its
// results), outside code: the older name of RSE's IHostSearchResultConfiguration, which it is.
package com.ibm.etools.systems.subsystems;

import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

public interface IRemoteSearchResultConfiguration extends IHostSearchResultConfiguration {
}
