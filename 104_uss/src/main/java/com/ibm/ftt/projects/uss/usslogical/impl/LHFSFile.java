/*
 * Models one file of a logical HFS project. It keeps the file name split into a base name and an
 * extension, and it links the file to its owning LHFSProject and its parent container. Delete,
 * rename, copy, move, getContents and refersTo are handed to an IRemoteResourceState, which holds
 * the physical resource; setState links that state back to this file, so a state must be set
 * before those calls. storeIntoXML writes the names and the online or offline physical link into
 * an IMemento tree. Refresh, exists, run, debug and setContents throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;

public class LHFSFile extends AbstractLHFSResource implements ILogicalFile {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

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
	 * Assigned through setState. delete, copy, move, refersTo and storeIntoXML use it without a
	 * null check, so it must be set before they are called.
	 */
	protected IRemoteResourceState state = null;

	/**
	 * Owning project. getSystem reads the system from it, and setProject removes this file from
	 * the previous project when the project changes.
	 */
	protected LHFSProject project = null;

	/**
	 * Container that getLogicalParent returns; remove() calls getChildren on it, so it must be
	 * non-null there.
	 */
	protected ILHFSContainer parent = null;

/**
	 * Constructor
	 */
	protected LHFSFile() {
		super();
	}

	public String getName() {
		return name;
	}

	/**
	 * newName must be non-null. The split happens at the first dot: "prog.tar.gz" gives base
	 * "prog" and extension "tar.gz", ".profile" gives base "" and extension "profile", and
	 * "Makefile" gives base "Makefile" and extension "".
	 */
	public void setName(String newName) {
		name = newName;
		// also remember the name without extension
		int index = newName.indexOf(".");
		if (index > -1)
		{
			// there is an extension
			setNameWithoutExtension(newName.substring(0, index));
			setFileExtension(newName.substring(index+1));
		}
		else
		{
			// there is no extension
			setNameWithoutExtension(newName);
			setFileExtension("");
		}
	}

	/**
	 * The argument is ignored, so the fullPath field declared in this class keeps its null
	 * default.
	 */
	public void setFullPath(IPath newFullPath) {
	    // Setting the full path is not supported for USS.
	}

	public IRemoteResourceState getState() {
		return state;
	}

	/**
	 * The old state's back-link is cleared only when a different, non-null state was held.
	 * newState must be a non-null AbstractRemoteResourceState, or the cast or the call fails.
	 */
	public void setState(IRemoteResourceState newState) {
		IRemoteResourceState oldState = state;
		if (oldState != newState && oldState != null)
			((AbstractRemoteResourceState) oldState).setLogicalResource(null);
		state = newState;
		((AbstractRemoteResourceState) state).setLogicalResource(this);
	}

	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state != null)
			return state.getPhysicalResource();
		return null;
	}

	public LHFSProject getProject() {
		return project;
	}

	/**
	 * Does nothing when no state has been set yet.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteResourceState state = getState();
		if (state != null)
			state.setPhysicalResource(physicalResource);
	}

	/**
	 * The file is removed from the old project's members only when the project actually changes; a
	 * failure of removeMember is swallowed, and the new project is assigned anyway.
	 */
	public void setProject(LHFSProject newProject) {
		LHFSProject oldProject = project;
		if (oldProject != null && oldProject != newProject) {
			try {
				oldProject.removeMember(this);
			} catch (OperationFailedException e) {
			}
		}
		project = newProject;
	}

	public ILHFSContainer getParent() {
		return parent;
	}

	public void setParent(ILHFSContainer newParent) {
		parent = newParent;
	}

	/**
	 * An OperationFailedException from the state is printed and not rethrown, so the caller
	 * returns normally even when the delete failed.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		try {
			state.doDelete(force, monitor);
		} catch (OperationFailedException e) {
			e.printStackTrace();
		}
	}

	public void rename(String newName) throws OperationFailedException{
		// The comparison ignores case, so renaming "a.c" to "A.C" returns without any change.
		// getName() must be non-null here.
		if (getName().equalsIgnoreCase(newName))
			return;
		// The path is read before setName changes the name, so the property manager receives the
		// value from before the rename. The order is: local name, persistent properties, then the
		// remote rename through the state.
		IPath oldPath = getFullPath();
		setName(newName);

		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager) LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this,oldPath);

		getState().doRename(newName);
	}

	public void copy(ILogicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		state.doCopy(destination, force, monitor);
		return;
	}

	/**
	 * Unlike copy, this declares no checked exception; whatever the state's doMove reports reaches
	 * the caller unchanged.
	 */
	public void move(ILogicalResource destination, boolean force,
			IProgressMonitor monitor) {
		state.doMove(destination, force, monitor);
		return;
	}

	/**
	 * Takes this file out of the parent's child list and out of its project. setLogicalParent is a
	 * no-op in this class, so the parent field keeps its value.
	 */
	public void remove() {
		((ILHFSContainer) getLogicalParent()).getChildren().remove(this);
		setLogicalParent(null);
		setProject(null);
	}

	public void refresh(int depth, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The cast calls the state's own setPhysicalResource. For LHFSFileOnlineState, a null argument
	 * leaves the stored system and path names in place, so a later getPhysicalResource can look
	 * the file up again.
	 */
	public void releasePhysicalConnections() {
		IRemoteResourceState state = getState();
		if (state != null) {
			((AbstractRemoteResourceState)state).setPhysicalResource(null);
			return;
		}
	}
	
	/**
	 * The state must implement IRemoteFileState; the force flag is passed on to doGetContents
	 * unchanged.
	 */
	public InputStream getContents(boolean force) throws OperationFailedException {
		InputStream in = null;
		in  = ((IRemoteFileState) getState()).doGetContents(force);
		return in;
	}

	public void opname() {
		throw new UnsupportedOperationException();
	}

	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension) {
		nameWithoutExtension = newNameWithoutExtension;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String newFileExtension) {
		fileExtension = newFileExtension;
	}

	public void run() {
		throw new UnsupportedOperationException();
	}

	public void debug() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Same as getContents(true) except that force is false.
	 */
	public InputStream getContents() throws OperationFailedException {
		return getContents(false);
	}

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public boolean refersTo(IPhysicalResource physicalResource) {
		return state.doRefersTo(physicalResource);
	}

	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public void addToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

	public void moveToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", fullPath: ");
		result.append(fullPath);
		result.append(", nameWithoutExtension: ");
		result.append(nameWithoutExtension);
		result.append(", fileExtension: ");
		result.append(fileExtension);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * Returns the parent field as the ILogicalContainer view; it is null until setParent is
	 * called.
	 */
	public ILogicalContainer getLogicalParent() {
		ILogicalContainer container = getParent();
		return container;
	}
	
	public void setLogicalParent(ILogicalContainer logicalParent) {
		return;
	}
	
	/**
	 * Adapters are looked up through the platform adapter manager for this object's concrete
	 * class.
	 */
	public Object getAdapter(Class adapter) {
		// start from the implementation level rather than interface level
		return Platform.getAdapterManager().getAdapter(this,adapter);
	}
	
	/**
	 * This gets the system of this file's project
	 */
	public IOSImage getSystem()
	{
		// Fails with a NullPointerException when no project is set.
		return getProject().getSystem();
	}

	/**
	 * This is no-op.  The system is taken from the LHFSProject in getSystem.
	 */
	public void setSystem(IOSImage system) {
	}
	
	//------------------------------------------
	// Persistency methods to support migration
	//------------------------------------------
	public void loadFromXML(IMemento fileMemento) {

	}

	/**
	 * Appends one FILE child holding FILE-NAME, FILE-EXTENSION, FILE-NAME-NO-EXTENSION,
	 * FILE-FULL-PATH, FILE-TYPE and FILE-STATE. Null values are written as "", and the state must
	 * be non-null.
	 */
	public void storeIntoXML(IMemento fileListMemento) {
		IMemento fileMemento = fileListMemento.createChild("FILE");
		// file name
		IMemento fileNameMemento = fileMemento.createChild("FILE-NAME");
		fileNameMemento.putTextData(getName() != null ? getName() : "");
		// file extension
		IMemento fileExtensionMemento = fileMemento.createChild("FILE-EXTENSION");
		fileExtensionMemento.putTextData(getFileExtension() != null ? getFileExtension() : "");
		// file name without extension
		IMemento fileNameNoExtensionMemento = fileMemento.createChild("FILE-NAME-NO-EXTENSION");
		fileNameNoExtensionMemento.putTextData(getNameWithoutExtension() != null ? getNameWithoutExtension() : "");
		// file fully qualified file name
		IMemento fileFullPathMemento = fileMemento.createChild("FILE-FULL-PATH");
		fileFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : "");
		// resource/file type
		IMemento fileTypeMemento = fileMemento.createChild("FILE-TYPE");
		// The type text is always the literal "hfs-file", whatever the file's extension.
		fileTypeMemento.putTextData("hfs-file");
		// file state
		IMemento fileStateMemento = fileMemento.createChild("FILE-STATE");
		// is the file state offline?
		IRemoteResourceState resourceState = getState();
		IMemento resourceStateOfflineMemento = fileStateMemento.createChild("STATE-IS-OFFLINE");
		// The flag is stored inverted: an online state writes "false" under STATE-IS-OFFLINE.
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false");
		}
		else {
			resourceStateOfflineMemento.putTextData("true");
		}
		// physical file when online, offline resource otherwise
		if (getState().isOnline()) {
			// When online, the physical link is recorded by the state's stored name and path
			// strings, not by a workspace resource.
			IMemento filePhysicalMemento = fileStateMemento.createChild("PHYSICAL-FILE");
			// physical file name
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FILE-NAME");
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
			// physical file path name
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FILE-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() !=	null ? resourceState.getPhysicalResourcePathName() : "");
			// physical file type
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FILE-TYPE");
			filePhysicalTypeMemento.putTextData("hfs-file");
		}
		else {
			// physical file, offline resource
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			// Offline, the physical resource is converted to a workspace resource; only an IFile
			// gets an OFFLINE-FILE child with its OS path. Any other result prints a message, and
			// FILE-STATE then holds only the offline flag.
			if (physicalResource instanceof IFile) {
				IMemento fileOfflineMemento = fileStateMemento.createChild("OFFLINE-FILE");
				// physical file name
				IMemento fileOfflineNameMemento = fileOfflineMemento.createChild("FILE-FULL-PATH");
				fileOfflineNameMemento.putTextData(((IFile)physicalResource).getFullPath().toOSString());
			}
			else {
				// should not arrive here  
				System.out.println("LHFSDirectoryImpl::storeIntoXML - "+this+" does not have an offline resource: "+resourceState.getPhysicalResource());
			}
		}
	}

	/*
	 * 0 = Not Stale
	 * 1 = Stale
	 * 2 = Shallow Stale
	 */
	protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;

	/**
	 * This method says if the resource is stale without having to generate
	 * a shallow or deep stale
	 */
	public int getStalenessLevel() {
		// Returns the stored level without computing anything. LHFSFileOnlineState.doRefresh reads
		// this level to decide whether to refresh and resets it to NOT_STALE afterwards.
		return _stale;
	}

	/**
	 * Sets the staleness level to the given value
	 */
	public void setStalenessLevel(int level) {
		_stale = level;
	}

	/**
	 * Created on the first getResourcePublisher call; the same instance is returned after that.
	 */
	private IResourcePublisher fResourcePublisher;

	public IResourcePublisher getResourcePublisher()
	{
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}

	public String getCharset() throws OperationFailedException
	{
		// The physical resource must exist and be an IHFSFile, or the cast or call fails.
		return ((IHFSFile)getPhysicalResource()).getCharset(); 
	}
	
	public String getResourceType()
	{
		return "LOGICAL_HFS_FILE";	
	}
}
