// Stand-in for RSE's ISystemOutputRemoteTypes (the remote types of command and search output), outside code: the
// type only; this build's callers use none of its constants.
package org.eclipse.rse.subsystems.shells.core.model;

public interface ISystemOutputRemoteTypes {
}
