// Stand-in for the TPF toolkit's file (com.ibm.tpf.core.model.TPFFile), outside code: a remote file the toolkit's
// views show, wrapping the RSE remote file it stands for.
package com.ibm.tpf.core.model;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class TPFFile {

	private final IRemoteFile baseFile;

	public TPFFile(IRemoteFile baseFile) {
		this.baseFile = baseFile;
	}

	public IRemoteFile getBaseIRemoteFile() {
		return baseFile;
	}

	/** @return the z/OS system of the connection the file is on, null when none is known */
	public com.ibm.ftt.resources.core.physical.IOSImage getSystem() {
		if (baseFile == null || baseFile.getHost() == null)
			return null;
		return com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory.getSingleton().find(baseFile.getHost().getAliasName(), 2);
	}
}
