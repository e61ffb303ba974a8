// Stand-in for RSE's files subsystem configuration
// (org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration), outside code: the
// configuration (factory) of a files subsystem: path style and name validators.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;

public interface IRemoteFileSubSystemConfiguration extends ISubSystemConfiguration {

	/** @return true when the remote files have UNIX-style paths; by default they do not */
	public default boolean isUnixStyle() {
		return false;
	}

	/** The validator of the name of a new folder. */
	public default org.eclipse.rse.ui.validators.ISystemValidator getFolderNameValidator() {
		return new org.eclipse.rse.ui.validators.ValidatorFolderName();
	}

	/** The validator of the name of a new file. */
	public default org.eclipse.rse.ui.validators.ISystemValidator getFileNameValidator() {
		return new org.eclipse.rse.ui.validators.ValidatorFileName();
	}
}
