// Stand-in for the connection manager's ConnectionPath, outside code: a path on a remote connection, the type
// that remote resources name as their working directory. This build's callers call no member of it.
package com.ibm.tpf.connectionmgr.core;

public class ConnectionPath {
}
