package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editable.core.IEditableRemoteFile;
import com.ibm.etools.icerse.editable.core.providers.IEditableObjectProvider;
import com.ibm.etools.icerse.editable.sequenceNumbers.SequenceNumberFormat;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;

/**
 * Properties are read only when the local file exists when this object is built; without them the
 * encodings fall back to UTF-8.
 */
public abstract class AbstractMvsEditableRemoteFile implements IEditableRemoteFile {

	protected static final String STRING_EMPTY = ""; //$NON-NLS-1$
	protected IFile _file;
	protected SystemMessage _lastError = null;
	protected PBSystemIFileProperties _properties;
	protected IEditableObjectProvider _provider;
	//the MVS resource this file was created from, if any; used for the host name when no properties are available
	protected IMVSResource _mvsResource;

	public AbstractMvsEditableRemoteFile(IFile file, IEditableObjectProvider provider) {
		_file = file;
		if (_file != null && _file.exists()) {
			_properties = new PBSystemIFileProperties(_file);
		}
		_provider = provider;
	}
	
	public AbstractMvsEditableRemoteFile(IMVSResource mvsResource, IEditableObjectProvider provider) {
		_mvsResource = mvsResource;
		try {
			// A failed or interrupted fetch leaves _file null, and methods that use _file directly
			// will then fail.
			_file = _mvsResource.getFile(null);
		} catch (RemoteFileException e) {
			SystemBasePlugin.logError("Unable to retrieve local copy of remote resource", e);  //$NON-NLS-1$
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			SystemBasePlugin.logError("Interrupted while retrieving local copy of remote resource", e);  //$NON-NLS-1$
		}
		if (_file != null && _file.exists()) {
			_properties = new PBSystemIFileProperties(_file);
		}
		_provider = provider;
	}
	
	public String getDisplayName() {
		if ( _properties != null ){
			Object obj = _properties.getRemoteFileObject();
			if( obj instanceof SystemEditableRemoteFile){
				return ((SystemEditableRemoteFile)obj).getAbsolutePath();
			}
		}
		// This falls back to the local file name, or empty when there is no local file.
		if (_file == null) {
			return STRING_EMPTY;
		}
		return _file.getName();
	}
	
	/*
	* @see IEditableRemoteFile
	*/
	public String getHostName() {
		// Host name comes from the stored subsystem first; it falls back to the MVS resource's
		// system only when no properties were loaded, and otherwise it is empty.
		if ( _properties != null ) {
			SystemRegistry sr = SystemRegistry.getInstance();
			if (sr != null) {
				String subsystemId = _properties.getRemoteFileSubSystem();
				if ( subsystemId != null ){
					ISubSystem ss = sr.getSubSystem(subsystemId);
					IHost conn = ss.getHost();
					//it is the file hostname that is required, not the HostAlias 
					return conn.getHostName();	
				}
			}
		} else if (_mvsResource != null) {
			return _mvsResource.getISystem().getHostName();
		}
		return STRING_EMPTY;
	}
	
	public SystemMessage getLastError() {
		return _lastError;
	}

	public String getLineDelimiter() {
		// Always LF, whatever the host's own line ending.
		return "\n"; //$NON-NLS-1$
	}

	public String getLocalEncoding() {
		// Uses _properties, which is set only when the file existed at construction.
		String result = _properties != null ? _properties.getLocalEncoding() : null;
		if ( result == null ){
			result = "UTF-8"; //$NON-NLS-1$
		}
		return result;
	}

	/*
	 * @see IEditableRemoteFile
	 */
	public IEditableObjectProvider getObjectProvider() {
		return _provider;
	}

	/*
	 * @see IEditableRemoteFile
	 */
	public Object getProperty(String key) {
		try {
			// Persistent properties use an empty qualifier, so keys share one namespace per file.
			return _file.getPersistentProperty(new QualifiedName(STRING_EMPTY, key));
		} catch (CoreException e) {
			SystemBasePlugin.logError("Unable to retrieve property " + key, e);  //$NON-NLS-1$
		}
		return null;
	}
	
	public String getRemoteEncoding() {
		// As in getLocalEncoding, UTF-8 is used when _properties is null.
		String result = _properties != null ? _properties.getEncoding() : null;
		if ( result == null ){
			result = "UTF-8"; //$NON-NLS-1$
		}
		return result;
	}
	
	public SequenceNumberFormat getSequenceNumbers() {
		// Sequence numbers are not supported
		return null;
	}

	public String getWorkspaceLocation() {
		return _file.getLocation().toOSString();
	}
	
	public boolean hasSequenceNumbers() {
		return false;
	}
	
	/*
	 * @see IEditableRemoteFile
	 */
	public boolean setProperty(String key, Object value) {
		try {
			// The value is stored as its toString(), so a null value throws here instead of
			// clearing the property.
			_file.setPersistentProperty(new QualifiedName(STRING_EMPTY, key), value.toString());
			return true;
		} catch (CoreException e) {
			SystemBasePlugin.logError("Unable to set property " + key, e);  //$NON-NLS-1$
			return false;
		}
	}	
}
