/*
 * Models a z/OS sequential data set inside a logical project. Content reads and writes go to the
 * current state object when that state is an IRemoteFileState, and the physical resource answers
 * extension queries. loadFromXML rebuilds an online or offline state from a memento and
 * storeIntoXML writes the same tag layout back. Loading needs the logical parent, subproject and
 * system to be reachable, and it ends by setting the download flag and creating the EFS resource.
 * The IValidResource methods return fixed values.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSetState;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.IValidResource;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IMemento;

/**
 * Logical sequential data set; the name, state and local file handling come from LZOSDataSet, and
 * this class adds the sequential-specific naming, contents and persistence.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class LZOSSequentialDataSet extends LZOSDataSet implements ILZOSSequentialDataSet, IValidResource, 
		com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  " + 
		"US Government Users Restricted Rights - Use, duplication or disclosure " + 
		"restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name
	 * Without Extension</em>}' attribute.
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name
	 * Without Extension</em>}' attribute.
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the file extension field.
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * File extension field; {@link #getFileExtension()} reads the extension
	 * from the physical resource instead.
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	// Leaves both name fields null; nameWithoutExtension is filled in by setName or by
	// loadFromXML.
	protected LZOSSequentialDataSet() {
	}

	/**
	 * Sets the name and derives the name without extension from it.
	 */
	@Override
	public void setName(String newName) {
		// Nothing happens when the new name equals the current one, so nameWithoutExtension is not
		// recomputed in that case; a null newName fails here on equals.
		if (!newName.equals(this.getName())) {
			super.setName(newName);
			
			// Everything before the last dot becomes the name without extension: "USER.COBOL.SRC"
			// gives "USER.COBOL", "README" has no dot and is kept whole, and ".x" gives an empty
			// string.
			int index = newName.lastIndexOf("."); //$NON-NLS-1$
			if (index > -1) {
				setNameWithoutExtension(newName.substring(0, index));
			}
			else {
				setNameWithoutExtension(newName);
			}
		}
	}

	public InputStream getContents() throws OperationFailedException {
		// Defaults to force=true, so the state's doGetContents is asked to fetch even if it has
		// cached contents.
		return getContents(true);
	}

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Writing is possible only through an IRemoteFileState; any other state is logged as an
		// error and turned into an OperationFailedException with the same message and code used by
		// the other setContents overloads.
		IRemoteResourceState state = getState();
		if( state instanceof IRemoteFileState ) {
			IRemoteFileState imState = (IRemoteFileState)state;
			imState.doSetContents(source,force,monitor);
		}
		else {
			String msg = NLS.bind("LZOSSequentialDataSetImpl:setContents {0} - State is not an IRemoteFileState", getName()); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 0x2000001E); //$NON-NLS-1$
		}
	}
	
	// Same delegation as the three-argument form, but passes the caller's encoding to the state.
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if( state instanceof IRemoteFileState ) {
			IRemoteFileState imState = (IRemoteFileState)state;
			imState.doSetContents(source,force,encoding,monitor);
		}
		else {
			String msg = NLS.bind("LZOSSequentialDataSetImpl:setContents {0} - State is not an IRemoteFileState", getName()); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 0x2000001E); //$NON-NLS-1$
		}
	}
	
	// Same delegation again, also passing the host code page ahead of the source stream.
	public void setContents(String hostCodepage, InputStream source,
			boolean force, String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		IRemoteResourceState state = getState();
		if( state instanceof IRemoteFileState) {
			IRemoteFileState imState = (IRemoteFileState)state;
			imState.doSetContents(hostCodepage, source, force, encoding, monitor);
		}
		else {
			String msg = NLS.bind("LZOSSequentialDataSetImpl:setContents {0} - State is not an IRemoteFileState", getName()); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 0x2000001E); //$NON-NLS-1$
		}
	}

	// Unlike the setContents overloads, a state that is not an IRemoteFileState yields null here
	// instead of an exception, so callers must check the result.
	public InputStream getContents(boolean force) throws OperationFailedException {
		IRemoteResourceState state = getState();
		if( state instanceof IRemoteFileState ) {
			IRemoteFileState imState = (IRemoteFileState)state;
			return imState.doGetContents(force);
		}
		
		return null;
	}
	
	// Throws UnsupportedOperationException on every call.
	public void opname() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	/**
	 * Setter for name without extension
	 */
	@Override
	public void setNameWithoutExtension(String newNameWithoutExtension) {
		nameWithoutExtension = newNameWithoutExtension;
	}

	/**
	 * Getter for file extension, taken from the physical file
	 */
	public String getFileExtension() {
		// The fileExtension field is not read here; the value comes from the physical file, and an
		// empty string is returned when there is no physical resource or it is not an
		// IPhysicalFile.
		IPhysicalResource pResource = getPhysicalResource();
		
		if( pResource!= null && pResource instanceof IPhysicalFile) {
			return ((IPhysicalFile)pResource).getFileExtension();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Setter for file extension, passed on to the physical file
	 */
	public void setFileExtension(String newFileExtension) {
		// When there is no IPhysicalFile, the call does nothing and the new extension is lost,
		// since the field is not updated either.
		IPhysicalResource pResource = getPhysicalResource();
		if( pResource != null && pResource instanceof IPhysicalFile ) {
			((IPhysicalFile)pResource).setFileExtension(newFileExtension);
		}
	}

	// Throws UnsupportedOperationException on every call.
	public void run() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the physical path when online, otherwise the last segment of the
	 * offline path.
	 */
	public IPath constructOnlinePath() {
		// Online, the state's path name is used whole. Offline, all segments but the last are
		// dropped, e.g. "/Proj/Sub/USER.DATA" has 3 segments, removeFirstSegments(2) leaves
		// "USER.DATA".
		if (this.getState().isOnline()) {
			return new Path(this.getState().getPhysicalResourcePathName());
		}
		else {
			String offlinePath = this.getState().getPhysicalResourcePathName();
			IPath localPath = new Path(offlinePath);
			return localPath.removeFirstSegments(localPath.segmentCount()-1);
		}
	}

	// Throws UnsupportedOperationException on every call.
	public void debug() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		// Returns the raw name field from the superclass, which is null until a name is set;
		// storeIntoXML's stdout message prints this value.
		return _name;
	}

	// Reads a FILE element written by storeIntoXML. Each required tag is checked in order:
	// FILE-NAME, FILE-NAME-NO-EXTENSION, FILE-STATE, STATE-IS-OFFLINE, then the online or offline
	// children. A missing tag is logged and a ProjectDefinitionException is thrown, leaving the
	// fields set so far in place. The log messages call getLogicalParent().getName(), so the
	// parent must be set before loading.
	public void loadFromXML(IMemento fileMemento) throws ProjectDefinitionException {
		
		// pull the name of the dataset
		IMemento fileNameMemento = fileMemento.getChild("FILE-NAME"); //$NON-NLS-1$
		
		if (fileNameMemento != null && fileNameMemento.getTextData() != null) {
			// setName also derives nameWithoutExtension from the substituted name; the next tag
			// then overwrites that derived value.
			this.setName(processSubstitutionVariables(fileNameMemento.getTextData()));
		}
		else {
			LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The FILE-NAME tag for the sequential dataset " + //$NON-NLS-1$
				this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
		}
		// pull the name without extension
		IMemento fileNameNoExtensionMemento = fileMemento.getChild("FILE-NAME-NO-EXTENSION"); //$NON-NLS-1$
		
		if (fileNameNoExtensionMemento != null && fileNameNoExtensionMemento.getTextData() != null) {
			// The stored value is used as is, without substitution variables, unlike FILE-NAME and
			// the physical path and name.
			this.setNameWithoutExtension(fileNameNoExtensionMemento.getTextData());
		}
		else {
			LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The FILE-NAME-NO-EXTENSION tag for the sequential dataset " + //$NON-NLS-1$
				this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
		}
		// pull state stuff
		IMemento fileStateMemento = fileMemento.getChild("FILE-STATE"); //$NON-NLS-1$
		
		if (fileStateMemento != null) {
			IMemento resourceStateOfflineMemento = fileStateMemento.getChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
				
			// The offline flag is compared case-sensitively: exactly "false" rebuilds an online
			// state, exactly "true" an offline one, and any other text is rejected.
			if (resourceStateOfflineMemento != null && resourceStateOfflineMemento.getTextData() != null) {
				// resource is online... recreate state
				if (resourceStateOfflineMemento.getTextData().equals("false")) { //$NON-NLS-1$
					// Online branch: the new state is filled with path, system name and physical
					// name before it is installed with setState.
					ILZOSSequentialDataSetState resourceState = (ILZOSSequentialDataSetState)ZOSLogicalResourceUtility.
						createLZOSSequentialDataSetOnlineState();
					
					// get physical file, and path
					IMemento filePhysicalMemento = fileStateMemento.getChild("PHYSICAL-FILE"); //$NON-NLS-1$
					
					if (filePhysicalMemento == null) {
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The PHYSICAL-FILE tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}
					
					// pull the file type
					IMemento filePhysicalTypeMemento = filePhysicalMemento.getChild("FILE-TYPE"); //$NON-NLS-1$
					
					// The physical type is compared ignoring case, so "SEQUENTIAL" is accepted as
					// well as "sequential".
					if (filePhysicalTypeMemento == null || !filePhysicalTypeMemento.getTextData().equalsIgnoreCase("sequential")) { //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The physical FILE-TYPE" + //$NON-NLS-1$
							" tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or has an invalid value.", //$NON-NLS-1$ //$NON-NLS-2$
							"com.ibm.ftt.projects.zos"); //$NON-NLS-1$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}
					
					// pull the physical path name
					IMemento filePhysicalPathNameMemento = filePhysicalMemento.getChild("FILE-PHYSICAL-PATH"); //$NON-NLS-1$
					
					if (filePhysicalPathNameMemento == null) {
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The FILE-PHYSICAL-PATH tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}

					// Substitution variables are expanded before the path is stored in the state.
					String pathString = processSubstitutionVariables(filePhysicalPathNameMemento.getTextData());
					resourceState.setPhysicalResourcePathName(pathString);
				
					// add the subscriber
					NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(new NameBasedLZOSResourceSubscription(this));
					
					// Only the first system of the subproject is used. A null array is logged and
					// loading continues, and the state then has no system name.
					IOSImage[] systems = getSubProject().getSystems();
					IOSImage system=null;
					if (systems!=null)
						system = systems[0];
					else
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
					if (system != null) {
						resourceState.setPhysicalResourceSystemName(system.getName());
					}
					
					// save the actual file name
					IMemento filePhysicalNameMemento = filePhysicalMemento.getChild("FILE-NAME"); //$NON-NLS-1$
					
					if (filePhysicalNameMemento == null) {
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The physical FILE-NAME tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}

					String childString = processSubstitutionVariables(filePhysicalNameMemento.getTextData());
					resourceState.setPhysicalResourceName(childString);
					
					// The state is installed only after all of its physical fields are set.
					this.setState(resourceState);
				}
				// resource is offline... recreate state
				else if (resourceStateOfflineMemento.getTextData().equals("true")) { //$NON-NLS-1$
					// Offline branch: besides the offline state, an online "last state" is built
					// so the resource knows which host data set it came from.
					ILZOSSequentialDataSetState resourceState = (ILZOSSequentialDataSetState)ZOSLogicalResourceUtility.
						createLZOSSequentialDataSetOfflineState();
					
					// get the offline file memento
					IMemento fileOfflineMemento = fileStateMemento.getChild("OFFLINE-FILE"); //$NON-NLS-1$
					
					if (fileOfflineMemento == null) {
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The OFFLINE-FILE tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}
					
					// pull the child file full path
					IMemento fileOfflinePathMemento = fileOfflineMemento.getChild("FILE-FULL-PATH"); //$NON-NLS-1$
					
					if (fileOfflinePathMemento == null) {
						LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The FILE-FULL-PATH tag for the sequential dataset " + //$NON-NLS-1$
							this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
					}
					
					// FILE-FULL-PATH is read as a workspace-relative path, so the offline copy is
					// looked up in the workspace root.
					IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fileOfflinePathMemento.getTextData()));
					
					// The state is installed before its physical resource is attached, so the
					// resource is set on the state object this data set already holds.
					this.setState(resourceState);
					
					IPhysicalResource offlineResource = PBProjectUtils.iResourceToIPhysicalResource(file);
					resourceState.setPhysicalResource(offlineResource);
					
					// create and set a last state
					ILZOSSequentialDataSetState previousState = (ILZOSSequentialDataSetState)ZOSLogicalResourceUtility.
						createLZOSSequentialDataSetOnlineState();
					
					// The host name is taken from the offline state's path minus its first two
					// segments, e.g. "/Proj/Sub/USER.DATA" becomes "USER.DATA". The same string is
					// used as both name and path name of the last state.
					IPath filePath = new Path(resourceState.getPhysicalResourcePathName());
					filePath = filePath.removeFirstSegments(2);
					
					previousState.setPhysicalResourceName(filePath.toString());
					previousState.setPhysicalResourcePathName(filePath.toString());
					// Requires getSystem() to return a system; its name becomes the last state's
					// system name.
					previousState.setPhysicalResourceSystemName(this.getSystem().getName());
					
					// the last state keeps a reference to this logical resource
					((LZOSSequentialDataSetOnlineState)previousState).setLogicalResource(this);
					this.setLastState(previousState);
				}
				else {
					// the state tag is the wrong value
					LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The value of the STATE-IS-OFFLINE" + //$NON-NLS-1$
						" tag for the sequential dataset " + //$NON-NLS-1$
						this.getName() + " in subproject " + this.getLogicalParent().getName() + " is invalid: " + resourceStateOfflineMemento.getTextData(), //$NON-NLS-1$ //$NON-NLS-2$
						"com.ibm.ftt.projects.zos"); //$NON-NLS-1$
					
					// An unrecognised STATE-IS-OFFLINE value aborts loading after being logged
					// together with the bad text.
					throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
				}
			}
			else {
				// the state tag is missing
				LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The STATE-IS-OFFLINE" + //$NON-NLS-1$
					" tag for the sequential dataset " + //$NON-NLS-1$
					this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", //$NON-NLS-1$ //$NON-NLS-2$
					"com.ibm.ftt.projects.zos"); //$NON-NLS-1$
				throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
			}
		}
		else {
			LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML - The FILE-STATE tag for the sequential dataset " + //$NON-NLS-1$
				this.getName() + " in subproject " + this.getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new ProjectDefinitionException("TODO", null); //$NON-NLS-1$
		}
		
		// set the download flag
		if (!this.getState().isOnline()) {
			// An offline data set is marked for download unless LogicalFSUtils treats it as a
			// placeholder; online ones are never marked.
			boolean download = !LogicalFSUtils.isPlaceHolder(this);

			this.setDownload(download);
		}	
		else {
			this.setDownload(false);
		}
		
		// A failure to create the EFS resource is logged and swallowed, so loadFromXML still
		// completes once the memento has been read.
		try {
			this.createEFSResource(new NullProgressMonitor());
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetImpl#loadFromXML() - Caught exception creating EFS resource for " + this.getName(), "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	// Writes one FILE child in the layout loadFromXML reads; null values become empty strings. The
	// top-level FILE-FULL-PATH and FILE-TYPE tags are written but not read by loadFromXML.
	public void storeIntoXML(IMemento fileListMemento) {
		IMemento fileMemento = fileListMemento.createChild("FILE"); //$NON-NLS-1$
		
		// store the name of the file
		IMemento fileNameMemento = fileMemento.createChild("FILE-NAME"); //$NON-NLS-1$
		fileNameMemento.putTextData(this.getName() != null ? this.getName() : ""); //$NON-NLS-1$
		
		// store the name without extension
		IMemento fileNameNoExtensionMemento = fileMemento.createChild("FILE-NAME-NO-EXTENSION"); //$NON-NLS-1$
		fileNameNoExtensionMemento.putTextData(this.getNameWithoutExtension() != null ? this.getNameWithoutExtension() : ""); //$NON-NLS-1$
		
		// store the full path of the file
		IMemento fileFullPathMemento = fileMemento.createChild("FILE-FULL-PATH"); //$NON-NLS-1$
		fileFullPathMemento.putTextData(this.getFullPath() != null ? this.getFullPath().toString() : ""); //$NON-NLS-1$
		
		// store the file type
		IMemento fileTypeMemento = fileMemento.createChild("FILE-TYPE"); //$NON-NLS-1$
		fileTypeMemento.putTextData("sequential"); //$NON-NLS-1$
		
		// store the state information
		IMemento fileStateMemento = fileMemento.createChild("FILE-STATE"); //$NON-NLS-1$
			
		// The state must be non-null here, since isOnline() is called on it without a check.
		IRemoteResourceState resourceState = this.getState();
		
		IMemento resourceStateOfflineMemento = fileStateMemento.createChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
				
		// Online states store the physical name, path and the "sequential" type, which loadFromXML
		// checks when reloading.
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false"); //$NON-NLS-1$

			// store the physical file
			IMemento filePhysicalMemento = fileStateMemento.createChild("PHYSICAL-FILE"); //$NON-NLS-1$
			
			// store the physical file name 
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FILE-NAME"); //$NON-NLS-1$
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : ""); //$NON-NLS-1$
			
			// store the physical path name 
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FILE-PHYSICAL-PATH"); //$NON-NLS-1$
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : ""); //$NON-NLS-1$
			
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FILE-TYPE"); //$NON-NLS-1$
			filePhysicalTypeMemento.putTextData("sequential"); //$NON-NLS-1$
		}
		else {
			resourceStateOfflineMemento.putTextData("true"); //$NON-NLS-1$
			
			// Offline states store the workspace path of the local file. If the physical resource
			// does not map to an IFile, OFFLINE-FILE is omitted and a later loadFromXML of this
			// memento throws for the missing tag.
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			
			if (physicalResource instanceof IFile) {
				// store the offline file memento
				IMemento fileOfflineMemento = fileStateMemento.createChild("OFFLINE-FILE"); //$NON-NLS-1$
				
				IMemento fileOfflineNameMemento = fileOfflineMemento.createChild("FILE-FULL-PATH"); //$NON-NLS-1$
				
				// toOSString uses the platform's separator; loadFromXML parses it back through
				// Path.
				fileOfflineNameMemento.putTextData(((IFile)physicalResource).getFullPath().toOSString());
			}
			else {
				System.out.println("LZOSSequentialDataSetImpl::storeIntoXML - " + this + " does not have an offline resource: " + resourceState.getPhysicalResource()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#getBaseIRemoteFile()
	 */
	public IRemoteFile getBaseIRemoteFile() {
		// The IValidResource methods here report a resource with no remote file, host, user or
		// working directory, and their save methods do nothing.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#getHostName()
	 */
	public String getHostName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#getProjectWorkingDirectory()
	 */
	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#getType()
	 */
	public int getType() {
		// Fixed type code reported to IValidResource callers.
		return 2;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#getUserId()
	 */
	public String getUserId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#isRemote()
	 */
	public boolean isRemote() {
		// Always reported as remote, whether or not the state is online.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#load(java.lang.String, java.lang.String)
	 */
	public Object load(String id, String name) {
		// load and loadMenu return null for any id and name, matching the no-op save and saveMenu.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#loadMenu(java.lang.String, java.lang.String)
	 */
	public String loadMenu(String id, String name) {
		return null;
	}	

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#save(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public void save(String id, String name, Object value) {
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#updateUserID(java.lang.String)
	 */
	public void updateUserID(String userID) {
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpf.connectionmgr.core.IValidResource#saveMenu(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void saveMenu(String id, String name, String value) {
	}

	// Deletes the local copy with force=true; the passed monitor is not used, and a CoreException
	// is logged rather than rethrown, so callers see no failure.
	@Override
	protected void deleteLocalResource(IProgressMonitor monitor) throws OperationFailedException {
		// get local resource and delete it
		IResource localResource = getLocalFile();

		try {
			localResource.delete(true, new NullProgressMonitor());
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSSequentialDataSetImpl#deleteLocalResource - Caught exception deleting local resource for {0}", getName()); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e); //$NON-NLS-1$
		}
	}
	
	// Renames the local copy to match a new data set name. A local file that does not exist is
	// silently skipped, and move failures are logged but not thrown.
	@Override
	protected void moveLocalResource(String newName, IProgressMonitor monitor) throws OperationFailedException {
		// find the local resource
		IResource localResource = getLocalFile();
		
		// if the local resource does not exist - return
		if (!localResource.exists()) {
			return;
		}

		String resPath = localResource.getFullPath().toString();
		
		// replace every occurrence of the old name in the path
		resPath = resPath.replace(this.getName(), newName);
		
		try {
			localResource.move(new Path(resPath), true, new NullProgressMonitor());
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSSequentialDataSetImpl#moveLocalResource - Caught exception deleting local resource for member {0}", getName()); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e); //$NON-NLS-1$
		}
	}
	
	@Override
	public String getResourceType() {
		// Fixed type string that identifies this resource kind.
		return "LOGICAL_SEQUENTIAL_DATASET"; //$NON-NLS-1$
	}
}
