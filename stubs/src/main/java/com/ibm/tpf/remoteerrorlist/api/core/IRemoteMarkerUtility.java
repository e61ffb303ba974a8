// Stand-in for the remote error list's marker utility type (com.ibm.tpf.remoteerrorlist.api.core), outside code:
// the type its implementations declare; nothing calls through it here.
package com.ibm.tpf.remoteerrorlist.api.core;

public interface IRemoteMarkerUtility {
}
