// Stand-in for the connection manager's IHost (outside code): a host a remote action runs on (type only).
package com.ibm.tpf.connectionmgr.core;

public interface IHost {
}
