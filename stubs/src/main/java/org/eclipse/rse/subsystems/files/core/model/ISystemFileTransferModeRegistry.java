// Stand-in for RSE's file transfer mode registry, outside code: which files move as binary, text or XML.
package org.eclipse.rse.subsystems.files.core.model;

import org.eclipse.core.resources.IFile;

public interface ISystemFileTransferModeRegistry {
	ISystemFileTransferModeMapping[] getModeMappings();
	boolean isBinary(IFile file);
	boolean isXML(IFile file);
}
