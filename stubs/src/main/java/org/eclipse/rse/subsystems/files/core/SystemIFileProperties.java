// Stand-in for RSE's SystemIFileProperties (what a local copy of a remote file knows of its remote file), outside
// code: only what this build's callers use. The values are properties of the workspace file: the remote file object
// a session property, the rest persistent properties.
package org.eclipse.rse.subsystems.files.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class SystemIFileProperties {

	private static final String QUALIFIER = "org.eclipse.rse.subsystems.files.core"; //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_OBJECT = new QualifiedName(QUALIFIER, "remotefileobject"); //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_TIMESTAMP = new QualifiedName(QUALIFIER, "remotefiletimestamp"); //$NON-NLS-1$
	private static final QualifiedName DIRTY = new QualifiedName(QUALIFIER, "dirty"); //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_SUBSYSTEM = new QualifiedName(QUALIFIER, "remotefilesubsystem"); //$NON-NLS-1$
	private static final QualifiedName DOWNLOAD_FILE_TIMESTAMP = new QualifiedName(QUALIFIER, "downloadfiletimestamp"); //$NON-NLS-1$
	private static final QualifiedName LOCAL_ENCODING = new QualifiedName(QUALIFIER, "localencoding"); //$NON-NLS-1$
	private static final QualifiedName ENCODING = new QualifiedName(QUALIFIER, "encoding"); //$NON-NLS-1$
	private static final QualifiedName REMOTE_FILE_PATH = new QualifiedName(QUALIFIER, "remotefilepath"); //$NON-NLS-1$
	private static final QualifiedName USED_BINARY_TRANSFER = new QualifiedName(QUALIFIER, "usedbinarytransfer"); //$NON-NLS-1$
	private static final QualifiedName REMOTE_CCSID = new QualifiedName(QUALIFIER, "remoteccsid"); //$NON-NLS-1$

	private static final QualifiedName BIDI_LOGICAL = new QualifiedName(QUALIFIER, "bidilogical"); //$NON-NLS-1$

	protected final IResource _resource;

	public SystemIFileProperties(IResource resource) {
		this._resource = resource;
	}

	/** The remote file the local file is a copy of, or null when it is not known in this session. */
	public Object getRemoteFileObject() {
		try {
			return _resource.getSessionProperty(REMOTE_FILE_OBJECT);
		} catch (CoreException e) {
			return null;
		}
	}

	public void setRemoteFileObject(Object remoteFile) {
		try {
			_resource.setSessionProperty(REMOTE_FILE_OBJECT, remoteFile);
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

	/** The id of the subsystem (its absolute name) that the remote file belongs to. */
	public String getRemoteFileSubSystem() {
		return get(REMOTE_FILE_SUBSYSTEM);
	}

	/** The path of the remote file on its host. */
	public String getRemoteFilePath() {
		return get(REMOTE_FILE_PATH);
	}

	public void setRemoteFilePath(String path) {
		set(REMOTE_FILE_PATH, path);
	}

	public void setRemoteFileSubSystem(String subSystem) {
		set(REMOTE_FILE_SUBSYSTEM, subSystem);
	}

	/** When the local copy was downloaded, in milliseconds since 1970. */
	public long getDownloadFileTimeStamp() {
		String value = get(DOWNLOAD_FILE_TIMESTAMP);
		return value == null ? 0 : Long.parseLong(value);
	}

	public void setDownloadFileTimeStamp(long timeStamp) {
		set(DOWNLOAD_FILE_TIMESTAMP, Long.toString(timeStamp));
	}

	public String getLocalEncoding() {
		return get(LOCAL_ENCODING);
	}

	public void setLocalEncoding(String encoding) {
		set(LOCAL_ENCODING, encoding);
	}

	/** The encoding of the remote file. */
	public String getEncoding() {
		return get(ENCODING);
	}

	public void setEncoding(String encoding) {
		set(ENCODING, encoding);
	}

	/** The coded character set id of the remote file as recorded on download; 0 when none is recorded. */
	public int getRemoteCCSID() {
		String value = get(REMOTE_CCSID);
		try {
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getUsedBinaryTransfer() {
		return Boolean.parseBoolean(get(USED_BINARY_TRANSFER));
	}

	public void setUsedBinaryTransfer(boolean binary) {
		set(USED_BINARY_TRANSFER, Boolean.toString(binary));
	}

	/** Makes the local copy read-only or writable. */
	public void setReadOnly(boolean readOnly) {
		ResourceAttributes attributes = _resource.getResourceAttributes();
		if (attributes == null)
			return;
		attributes.setReadOnly(readOnly);
		try {
			_resource.setResourceAttributes(attributes);
		} catch (CoreException e) {
			// a resource that is not there keeps no attributes
		}
	}

	protected Object getSessionObject(QualifiedName key) {
		try {
			return _resource.getSessionProperty(key);
		} catch (CoreException e) {
			return null;
		}
	}

	protected void setSessionObject(QualifiedName key, Object value) {
		try {
			_resource.setSessionProperty(key, value);
		} catch (CoreException e) {
			// a resource that is not there keeps no properties
		}
	}

	protected void setSessionObject(QualifiedName key, int value) {
		setSessionObject(key, Integer.valueOf(value));
	}

	protected void setSessionObject(QualifiedName key, String value) {
		setSessionObject(key, (Object) value);
	}

	protected String getPropertyString(QualifiedName key) {
		return get(key);
	}

	protected void setPropertyString(QualifiedName key, String value) {
		set(key, value);
	}

	/** Whether the local copy holds bidirectional text in logical order. */
	public boolean getBIDILogical() {
		return getPropertyBoolean(BIDI_LOGICAL);
	}

	protected boolean getPropertyBoolean(QualifiedName key) {
		return Boolean.parseBoolean(get(key));
	}

	protected void setPropertyBoolean(QualifiedName key, boolean value) {
		set(key, Boolean.toString(value));
	}

	private String get(QualifiedName key) {
		try {
			return _resource.getPersistentProperty(key);
		} catch (CoreException e) {
			return null;
		}
	}

	private void set(QualifiedName key, String value) {
		try {
			_resource.setPersistentProperty(key, value);
		} catch (CoreException e) {
			// a resource that is not there keeps no properties
		}
	}
}
