// Stand-in for the connection manager's IMenuManagerResource, outside code: the type of a remote resource that the
// user menu actions act on. This build's callers call no member of it.
package com.ibm.tpf.connectionmgr.core;

public interface IMenuManagerResource {
}
