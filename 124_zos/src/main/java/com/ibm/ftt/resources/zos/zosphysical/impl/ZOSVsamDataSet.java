/*
 * Describes a VSAM data set on top of ZOSDataSet. The object stores its size, its name without
 * extension and a one-character VSAM type. The file extension is not kept here: it is read from
 * and written to the MVS file mapping that ZOSDataSet provides. Every content, create, append and
 * copy method throws UnsupportedOperationException, so callers can read and set metadata but
 * cannot transfer data through this class.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSVsamDataSet extends ZOSDataSet implements IZOSVsamDataSet , com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected static final long SIZE_EDEFAULT = 0L;
	/**
	 * Stored as given by setSize. Nothing here derives it from the remote data set.
	 */
	protected long size = SIZE_EDEFAULT;
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;
	/**
	 * Kept independently of the extension. Setting the extension does not change this value.
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;
	protected static final String FILE_EXTENSION_EDEFAULT = null;
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;
	/**
	 * Defaults to the null character until setVsamType is called.
	 */
	protected char vsamType;

	
	/**
	 * Constructor
	 */
	protected ZOSVsamDataSet() {}
	
	public long getSize() {
		return size;
	}

	public void setSize(long newSize) {
		size = newSize;
	}

	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#getNameWithoutExtension()
	 */
	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension) {
		nameWithoutExtension = newNameWithoutExtension;
	}

	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#getFileExtension()
	 */
	public String getFileExtension() {
		// The extension comes from the mapping returned by getMVSFileMapping, not from a field of
		// this class.
		IMVSFileMapping fileMapping = getMVSFileMapping();
		return fileMapping.getLocalFileExtension();
	}

	public void setFileExtension(String newFileExtension) {
		// Starts from the override mapping, changes only its local extension, and stores it back
		// with setMVSFileMappingOverride so the change becomes this data set's override.
		IMVSFileMapping fileMapping = getMVSFileMappingOverride();
		fileMapping.setLocalFileExtension(newFileExtension);
		setMVSFileMappingOverride(fileMapping);
	}

	public void appendContent(InputStream source, boolean keepHistory,
			IProgressMonitor monitor) throws OperationFailedException {
		// Appending is not supported in either overload.
		throw new UnsupportedOperationException();
	}

	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#create(java.io.InputStream, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void create(InputStream source, boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		// Data sets of this type cannot be created through this class in either overload.
		throw new UnsupportedOperationException();
	}
	

	public void create(InputStream source, boolean force, String encoding,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
		
	}

	
	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#getContents()
	 */
	public InputStream getContents() throws OperationFailedException {
		// Contents cannot be read, and getContentType also throws.
		throw new UnsupportedOperationException();
	}

	public InputStream getContents(boolean force) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public IZContentType getContentType() {
		throw new UnsupportedOperationException();
	}

	public void setContents(InputStream source, boolean keepHistory, IProgressMonitor monitor)
			throws OperationFailedException {
		// Writing contents is unsupported in every overload, including the one that takes
		// charsets.
		throw new UnsupportedOperationException();
	}

	public void setContents(InputStream source, boolean force, String encoding,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();		
	}

	/**
	 * @param mainframeCharset
	 * @param source
	 * @param keepHistory
	 * @param resourceCharset
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void setContents(String mainframeCharset, InputStream source, boolean keepHistory, String resourceCharset,
			IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();	
	}
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#getVsamType()
	 */
	public char getVsamType() {
		// Returns the character last passed to setVsamType.
		return vsamType;
	}
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet#setVsamType(char)
	 */
	public void setVsamType(char type) {
		vsamType = type;		
	}

	/**
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		// Copying is unsupported for both the destination form and the parent-and-name form.
		throw new UnsupportedOperationException();
	}



	/**
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#copy(com.ibm.ftt.resources.core.physical.IPhysicalResource, java.lang.String, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void copy(IPhysicalResource destinationParent, String name,
			boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public String getResourceType() {
		// Type tag that distinguishes VSAM data sets from other data set resources.
		return "PHYSICAL_VSAM_DATASET";
	}

	
	
}
