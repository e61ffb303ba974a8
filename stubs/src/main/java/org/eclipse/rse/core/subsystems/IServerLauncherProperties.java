// Stand-in for RSE's IServerLauncherProperties (how a connector service starts its remote server), outside code:
// callers so far only pass it around as a type.
package org.eclipse.rse.core.subsystems;

public interface IServerLauncherProperties {
}
