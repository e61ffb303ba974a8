// Stand-in for RSE's SystemIFileProperties (what a local copy of a remote file knows of its remote file), outside
// code: only what this build's callers use. The values are properties of the workspace file: the remote file object
// a session property, the rest persistent properties.
package org.eclipse.rse.subsystems.files.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class SystemIFileProperties {

	private static final String QUALIFIER = "org.eclipse.rse.subsystems.files.core"; //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_OBJECT = new QualifiedName(QUALIFIER, "remotefileobject"); //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_TIMESTAMP = new QualifiedName(QUALIFIER, "remotefiletimestamp"); //$NON-NLS-1$
	private static final QualifiedName DIRTY = new QualifiedName(QUALIFIER, "dirty"); //$NON-NLS-1$

	private final IResource resource;

	public SystemIFileProperties(IResource resource) {
		this.resource = resource;
	}

	/** The remote file the local file is a copy of, or null when it is not known in this session. */
	public Object getRemoteFileObject() {
		try {
			return resource.getSessionProperty(REMOTE_FILE_OBJECT);
		} catch (CoreException e) {
			return null;
		}
	}

	public void setRemoteFileObject(Object remoteFile) {
		try {
			resource.setSessionProperty(REMOTE_FILE_OBJECT, remoteFile);
		} catch (CoreException e) {
			// a resource that is not there keeps no properties
		}
	}

	/** When the remote file was last changed as the local copy knows it, in milliseconds since 1970. */
	public long getRemoteFileTimeStamp() {
		String value = get(REMOTE_FILE_TIMESTAMP);
		return value == null ? 0 : Long.parseLong(value);
	}

	public void setRemoteFileTimeStamp(long timeStamp) {
		set(REMOTE_FILE_TIMESTAMP, Long.toString(timeStamp));
	}

	/** Whether the local copy holds changes not yet sent to the host. */
	public boolean getDirty() {
		return Boolean.parseBoolean(get(DIRTY));
	}

	public void setDirty(boolean dirty) {
		set(DIRTY, Boolean.toString(dirty));
	}

	private String get(QualifiedName key) {
		try {
			return resource.getPersistentProperty(key);
		} catch (CoreException e) {
			return null;
		}
	}

	private void set(QualifiedName key, String value) {
		try {
			resource.setPersistentProperty(key, value);
		} catch (CoreException e) {
			// a resource that is not there keeps no properties
		}
	}
}
