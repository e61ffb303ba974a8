package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.io.InputStream;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Logical file backed by a ZFile referent. Name, path and extension are plain stored values, and
 * most operations throw UnsupportedOperationException.
 */
public  class LFile extends AbstractLogicalResource implements ILogicalFile,LResource{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; 

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
	 * @see #getReferent()
	 */
	protected ZFile referent = null;

	/**
	 * The cached value of the '{@link #getLogicalParent() <em>Logical Parent</em>}' container reference.
	 * @see #getLogicalParent()
	 */
	protected ILogicalContainer logicalParent = null;

	/**
	 * Staleness level is only stored and returned here; no code in this class reads it to decide
	 * anything.
	 */
	protected int _stale = IProjectCoreConstants.NOT_STALE;

	private IResourcePublisher fResourcePublisher;

	protected LFile() {
		super();
	}

	/**
	 * @return String The name of the logical resource.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param newName The name of the logical resource.
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * @return org.eclipse.core.runtime.IPath The path of the file within
	 * the project.
	 */
	public IPath getFullPath() {
		return this.fullPath;
	}

	/**
	 * @param newFullPath org.eclipse.core.runtime.IPath The path of the file within
	 * the project.
	 */
	public void setFullPath(IPath newFullPath) {
		this.fullPath = newFullPath;
	}

	/**
	 * @return com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile The z file.
	 */
	public ZResource getReferent() {
		return this.referent;
	}

	/**
	 * Does NOT attempt to create the referent if it is null.
	 * @return com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile The z file.
	 */
	public ZFile basicGetReferent() {
		return this.referent;
	}

	/**
	 * The cast means any ZResource that is not a ZFile fails here with ClassCastException, while
	 * null is accepted.
	 */
	public void setReferent(ZResource newReferent) {
		this.referent =  (ZFile) newReferent ;
		
	}

	/**
	 * Delete, rename, move, copy, remove, refresh and content operations are not supported for
	 * this resource and always throw.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		
		throw new UnsupportedOperationException();
	}

	public void rename(String newName) {
		
		throw new UnsupportedOperationException();
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		
		
		throw new UnsupportedOperationException();
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException 
	{
		
		throw new UnsupportedOperationException();
	}

	public void remove() {
		
		
		throw new UnsupportedOperationException();
	}

	public void refresh(int depth,IProgressMonitor monitor) {
		
		throw new UnsupportedOperationException();
	}

	public void releasePhysicalConnections() {
		
		
		throw new UnsupportedOperationException();
	}

	public InputStream getContents(boolean force)
	throws OperationFailedException{
		throw new UnsupportedOperationException();
	}
	

	public void opname(){
		
		throw new UnsupportedOperationException();
	}

	public String getNameWithoutExtension(){
		return this.nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension){

		this.nameWithoutExtension  = newNameWithoutExtension;
	}

	public String getFileExtension(){

		return this.fileExtension;
	}

	public void setFileExtension(String newFileExtension){

		this.fileExtension = newFileExtension;
	}

	public void run(){
		throw new UnsupportedOperationException();
	}

	public void debug(){
		
		throw new UnsupportedOperationException();
	}


	public InputStream getContents() throws OperationFailedException
	{
		throw new UnsupportedOperationException();
	}


	public void setContents(InputStream source, boolean force, IProgressMonitor monitor)
	throws OperationFailedException
	{
		throw new UnsupportedOperationException();
	}


	public void setContents(InputStream source, boolean force, String charsetName,IProgressMonitor monitor)
	throws OperationFailedException
	{
		throw new UnsupportedOperationException();
	}



	public void setContents(String hostCodepage, InputStream source, boolean force, String charsetName,IProgressMonitor monitor)
	throws OperationFailedException
	{
		throw new UnsupportedOperationException();
	}



	/**
	 * @return String
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(this.name);
		result.append(", fullPath: ");
		result.append(this.fullPath);
		result.append(", nameWithoutExtension: ");
		result.append(this.nameWithoutExtension);
		result.append(", fileExtension: ");
		result.append(this.fileExtension);
		result.append(')');
		return result.toString();
	}

	/**
	 * @return com.ibm.ftt.projects.core.logical.ILogicalContainer
	 */
	public ILogicalContainer getLogicalParent() {
		return logicalParent;
	}

	/**
	 * @param newParent com.ibm.ftt.projects.core.logical.ILogicalContainer
	 */
	public void setLogicalParent(ILogicalContainer newParent) {
		this.logicalParent = newParent;	
	}

	/**
	 * Always returns null, so this file never adapts to another type.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		_stale = stale;
	}

	/**
	 * Returns the referent, which may be null if none was set.
	 */
	public IPhysicalResource getPhysicalResource() {
		return getReferent();
	}

	/**
	 * Narrows through setReferent, so a physical resource that is not a ZFile throws
	 * ClassCastException.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		setReferent((ZResource) physicalResource);
	}

	/**
	 * Lazily creates one publisher per file and reuses it on later calls; this check is not
	 * synchronized.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
	/**
	 * Throws NullPointerException when no referent is set, since the cast passes null through.
	 */
	public String getCharset() throws OperationFailedException {
		return ((ZFile)getPhysicalResource()).getCharset();
	}
	
	/**
	 * Type key for logical files; callers may compare this exact string.
	 */
	public String getResourceType() {
    return "LOGICAL_FILE"; //$NON-NLS-1$
  }
	
	public String getSystemResourceType() {
	  return "eclipse"; //$NON-NLS-1$
	}
} // LFile
