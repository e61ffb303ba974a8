// Stand-in for RSE's IRemoteFileSubSystem (the file service of a connection), outside code: callers so far only
// find it and pass it on.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IRemoteFileSubSystem extends ISubSystem {
}
