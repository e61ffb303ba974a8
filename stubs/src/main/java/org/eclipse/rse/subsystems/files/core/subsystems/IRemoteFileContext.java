// Stand-in for RSE's remote file context (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext),
// outside code: the context in which the roots of a files subsystem are listed. Callers name the type only.
package org.eclipse.rse.subsystems.files.core.subsystems;

public interface IRemoteFileContext {
}
