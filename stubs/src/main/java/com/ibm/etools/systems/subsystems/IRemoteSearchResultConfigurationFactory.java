// Stand-in for the older remote systems framework's IRemoteSearchResultConfigurationFactory (makes the
// configuration of a search, added to its result set), outside code: only what this build's callers use.
package com.ibm.etools.systems.subsystems;

import com.ibm.etools.systems.core.clientserver.SystemSearchString;

public interface IRemoteSearchResultConfigurationFactory {

	public IRemoteSearchResultConfiguration createSearchConfiguration(IRemoteSearchResultSet resultSet,
			Object searchTarget, SystemSearchString searchString);
}
