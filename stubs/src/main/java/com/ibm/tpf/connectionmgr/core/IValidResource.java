// Stand-in for the connection manager's IValidResource, outside code: the type of a remote resource that the
// connection manager's actions accept. This build's callers call no member of it.
package com.ibm.tpf.connectionmgr.core;

public interface IValidResource {
}
