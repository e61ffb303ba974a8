// Stand-in for RSE's file transfer mode mapping, outside code: a file name and extension moved as binary or text.
package org.eclipse.rse.subsystems.files.core.model;

public interface ISystemFileTransferModeMapping {
	String getName();
	String getExtension();
	boolean isBinary();
	int getPriority();
}
