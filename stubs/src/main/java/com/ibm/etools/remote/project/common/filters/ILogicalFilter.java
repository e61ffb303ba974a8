// Stand-in for the remote projects' ILogicalFilter, outside code: a named filter of a logical subproject.
// This build's callers call no member of it.
package com.ibm.etools.remote.project.common.filters;

public interface ILogicalFilter {
}
