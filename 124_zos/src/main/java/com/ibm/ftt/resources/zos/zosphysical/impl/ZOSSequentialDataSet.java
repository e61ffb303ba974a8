package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IFileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A physical sequential data set, handled as a single file whose contents go through its MVS
 * resource.
 */
public class ZOSSequentialDataSet extends ZOSDataSet implements IZOSSequentialDataSet, com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected ZOSSequentialDataSet(){
		super();
	}

	protected static final long SIZE_EDEFAULT = 0L;
	protected long size = SIZE_EDEFAULT;
	public long getSize(){
		return size;
	}
	public void setSize(long newSize){
		this.size = newSize;
	}
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;
	public String getNameWithoutExtension(){
		return nameWithoutExtension;
	}
	public void setNameWithoutExtension(String newNameWithoutExtension){
		this.nameWithoutExtension = newNameWithoutExtension;
	}
	protected static final String FILE_EXTENSION_EDEFAULT = null;
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;
	public String getFileExtension(){
		// The extension comes from the current mapping, not from the field.
		IMVSFileMapping fileMapping = getMVSFileMapping();
		return fileMapping.getLocalFileExtension();
	}
	public void setFileExtension(String newFileExtension){
  		// The override mapping is changed and stored again so that it takes effect.
  		IMVSFileMapping fileMapping = getMVSFileMappingOverride();
  		
  		/* Set the custom override */
  		fileMapping.setLocalFileExtension(newFileExtension);
  		setMVSFileMappingOverride(fileMapping);
  		
 		/* Wait until the resource reports the requested file extension. */
  		while (newFileExtension != null && !newFileExtension.equalsIgnoreCase(this.getMvsResource().getExtension())) {
  			try {
				Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSSequentialDataSetImpl#setFileExtension() - getFileExtension() does not match new file extension.   Sleeping for 0.05 second");
				Thread.sleep(50);
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR, e.toString(),"com.ibm.ftt.resources.zos",e);
				Thread.currentThread().interrupt();
				break;
			}
  		}
  		
  		Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSSequentialDataSetImpl#setFileExtension() - getFileExtension() matches new file extension.");
	}

	/**
	 * Adds content to the end of the dataset.
	 * 
	 * @param source
	 *            The contents to be appended to this resource
	 * @param force
	 *            Indicate whether the operation should be forced
	 * @param monitor
	 *            A progress monitor
	 * @throws OperationFailedException
	 */
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		appendContent(source, force, null, monitor);
	}

	/**
	 * Adds content to the end of the dataset.
	 * 
	 * @param source
	 *            The contents to be appended to this resource
	 * @param force
	 *            Indicate whether the operation should be forced
	 * @param monitor
	 *            A progress monitor
	 * @param encoding
	 *            Encoding override
	 * @throws OperationFailedException
	 */
	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		
		// Appends to the local file, then writes the whole combined file back, so the full
		// contents are sent, not just the added part.
		try{
			IFile file = getMvsResource().getFile(null);
			file.appendContents(source, force, false, monitor);
			setContents(file.getContents(), force, encoding, monitor);
		} catch(Exception e){
			LogUtil.log(IStatus.ERROR, e.toString(),"com.ibm.ftt.resources.zos",e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435465,e);
		}

	}


	/**
	 * Returns the file contents of the resource.
	 * 
	 * @return The file contents of the resource
	 * @throws OperationFailedException
	 */
	public InputStream getContents() throws OperationFailedException {
		return getContents(true);
	}

	/**
	 * Returns the file contents of the resource.
	 * @param force not used by this implementation
	 * 
	 * @return The file contents of the resource
	 * @throws OperationFailedException
	 */
	public InputStream getContents(boolean force) throws OperationFailedException {
		
		InputStream is = null;
		try {
			is = getMvsResource().getFile(null).getContents();
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(),"com.ibm.ftt.resources.zos",e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435458,e);
		}
		return is;
	}


	/**
	 * Sets the file contents of the resource to the given input stream.
	 * 
	 * @param source
	 *            The new contents of the file resource
	 * @param force
	 *            Indicate whether the operation should be forced
	 * @param monitor
	 *            A progress monitor
	 * @throws OperationFailedException
	 */
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		setContents(source, force, null, monitor);
	}

	/**
	 * Sets the file contents of the resource to the given input stream.
	 * 
	 * @param source
	 *            The new contents of the file resource
	 * @param force
	 *            Indicate whether the operation should be forced
	 * @param monitor
	 *            A progress monitor
	 * @param encoding
	 *            Encoding override
	 * @throws OperationFailedException
	 */
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		setContents(null, source, force, encoding, monitor);
	}

	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException{
		// A null host code page and a false flag here; both other setContents overloads end up in
		// this call.
		doSetContents(hostCodepage, source, force, encoding, false, null, monitor);
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
	     create(source,force,null,monitor);
	  }

	/**
	 * Not supported for sequential data sets.
	 * 
	 * @throws UnsupportedOperationException always
	 */
	public IZContentType getContentType() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Gets the file characteristics of the resource.
	 * 
	 * @return The file characteristics of the resource
	 */
	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics() {
		return getFileCharacteristics(false);
	}

	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics(boolean force) {
		IMVSResource mvsResource = getMvsResource();
		try {
			// Refreshes properties first; a failure is only logged, and the values read below may
			// then be old.
			mvsResource.setResourceProperties(force, new NullProgressMonitor());
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, e.toString(),"com.ibm.ftt.resources.zos",e);
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, e.toString(),"com.ibm.ftt.resources.zos",e);
		}

		IFileCharacteristics fileCharacteristics = ZOSPhysicalResourceUtility.createFileCharacteristics();
		fileCharacteristics.setHasBadHex(mvsResource.isBadHex());
		fileCharacteristics.setHasSeqNos(mvsResource.isSeqNo());
		// The mod level is always empty for sequential data sets.
		fileCharacteristics.setModLevel("");
		fileCharacteristics.setBadHexChars(mvsResource.getBadHexChars());
		return (com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics) fileCharacteristics;
	}

	public Object getAdapter(Class adapter) {

		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IMVSResource mvsResource = getMvsResource();
		// With no MVS resource nothing is created and no error is raised.
		if (mvsResource != null) {
			try {
				mvsResource.putFile(source, encoding, monitor);
			} catch (Exception e) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435456, e);
			}
		}
	}

	@Override
	protected void renameShadowResources(String oldName, String newName) { 
		// only act when there is a saved shadow
		if (getShadowMapKeeper() == null) {
			return;
		}
	
		IFile shadowFile = getShadowMapKeeper().getSavedShadowFile();
		if (shadowFile != null) {
			// The shadow file name is the data set name without its first qualifier, e.g.
			// "USER.SRC.COBOL" gives "SRC.COBOL".
			String dsNameWithoutPrefix = name.substring(name.indexOf('.') + 1);
			// Renames only when the names differ, so the map is not updated needlessly.
			if (!dsNameWithoutPrefix.equals(shadowFile.getName())) {
				// rename the saved shadow in the map
				super.renameShadowResources(oldName, dsNameWithoutPrefix);
			}
		}
	}

	@Override
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow) throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		// rename the data set to match the renamed shadow, keeping the first qualifier
		final String dsName = getName();
		// A name with no dot keeps its whole value, since indexOf gives -1 and substring starts at
		// 0.
		final String dsNameWithoutPrefix = dsName.substring(dsName.indexOf('.') + 1);
		final String shadowName = newShadow.getName();
		
		if (!dsNameWithoutPrefix.equals(shadowName)) {
			
			// Set while renaming so that the shadow change caused by this rename is not handled
			// again; the finally block always clears it.
			isSynchronizingShadowResourceChange = true;
			// Needs a dot in the name: with none, substring(0, -1) throws.
			String prefix = dsName.substring(0, dsName.indexOf('.'));
			// Keeps the first qualifier, e.g. prefix "USER" and shadow "NEW.COBOL" give
			// "USER.NEW.COBOL".
			String newDSName = prefix + "." + shadowName;
			// The repository id is read before the entry is removed so that it can be put back
			// with the new shadow.
			String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(this);
			ZOSResourceShadowMap.INSTANCE.remove(this);
			
			try {
				this.doRename(newDSName);
				ZOSResourceShadowMap.INSTANCE.put(this, newShadow, repositoryId, true); // re-register the renamed data set with the new shadow
			} catch (OperationFailedException e) {
				// If the rename fails, the entry stays removed and the shadow keeper is cleared
				// before the exception is rethrown.
				clearShadowMapKeeper();
				throw e;
			} finally {
				isSynchronizingShadowResourceChange = false;
			}
		}
	}

	/**
	 * A sequential data set is treated as a file.
	 */
	@Override
	protected boolean isFile() {
		return true;
	}

	
	@Override
	public String getResourceType() {
		return "PHYSICAL_SEQUENTIAL_DATASET";
	}
	
	

}
