// Stand-in for the remote projects' ILogicalFilterString, outside code: one filter string of a logical
// subproject's filter. Only the members this build's callers use.
package com.ibm.etools.remote.project.common.filters;

public interface ILogicalFilterString {

	public String getFilterString();

	public String getHostname();
}
