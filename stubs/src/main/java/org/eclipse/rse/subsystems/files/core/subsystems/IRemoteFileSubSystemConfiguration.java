// Stand-in for RSE's files subsystem configuration
// (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration), outside code: the
// configuration (factory) of a files subsystem. Callers name the type only.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;

public interface IRemoteFileSubSystemConfiguration extends ISubSystemConfiguration {
}
