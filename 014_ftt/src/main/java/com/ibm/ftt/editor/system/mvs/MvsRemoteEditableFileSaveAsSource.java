/*
 * Acts as the source side of an MVS SaveAs: it exposes the local IFile bound by the superclass,
 * and its pre- and post-processing hooks return true.
 */
package com.ibm.ftt.editor.system.mvs;

import com.ibm.etools.icerse.editable.core.FileProperties;
import com.ibm.etools.icerse.editor.IEditableRemoteFileSaveAsSource;

import org.eclipse.core.resources.IFile;

/**
 * Source of an MVS SaveAs operation.
 */
public class MvsRemoteEditableFileSaveAsSource extends AbstractMvsEditableRemoteFile implements IEditableRemoteFileSaveAsSource {
	/**
	 * Static, so one FileProperties value is shared by every instance and returned by
	 * getFileProperties.
	 */
	protected static FileProperties _fileProperties = null;

	public MvsRemoteEditableFileSaveAsSource(IFile file, MvsSaveAsHandler provider) {
		super(file, provider);
	}

	
	/**
	 * @return true
	 */
	public boolean doPostSaveAsProcessing() {
		return true;
	}
	
	/**
	 * @return true
	 */
	public boolean doPostUploadProcessing() {
		return true;
	}

	/**
	 * @return true
	 */
	public boolean doPreSaveAsProcessing() {
		return true;
	}

	public FileProperties getFileProperties() {
		return _fileProperties;
	}
	

	@Override
	public IFile getIFile() {
		return _file;
	}

	public void handleSaveAsFailure() {
		
	}

}
