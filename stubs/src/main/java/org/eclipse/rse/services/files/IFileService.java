// Stand-in for RSE's file service (org.eclipse.rse.services.files.IFileService), outside code: the service a files
// subsystem works through; callers here only hand it on.
package org.eclipse.rse.services.files;

public interface IFileService {
}
