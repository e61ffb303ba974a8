// Stand-in for RSE's ISystemFileConstants (the ids of the files UI: properties and resources of remote files),
// outside code: only the ids this build's callers use.
package org.eclipse.rse.internal.files.ui;

public interface ISystemFileConstants {
}
