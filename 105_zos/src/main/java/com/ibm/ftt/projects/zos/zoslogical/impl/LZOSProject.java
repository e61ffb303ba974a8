package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.impl.sync.StateMap;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.ILogicalResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

public class LZOSProject extends AbstractRemoteProject implements ILZOSProject,com.ibm.ftt.projects.zos.zoslogical.LZOSProject {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected IPath fLocation;

	/**
	 * An empty list of commands
	 */
	protected static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];

	/**
	 * An empty list of natures
	 */
	protected static final String[] EMPTY_NATURE_ARRAY = new String[0];

	com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter notifier=null;


	/**
	 * The default value of the NAME feature
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the NAME feature
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the FULL_PATH feature
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the FULL_PATH feature
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The default value of the BUILD_SPEC feature
	 * @see #getBuildSpec()
	 */
	protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

	/**
	 * The cached value of the BUILD_SPEC feature
	 * @see #getBuildSpec()
	 */
	protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

	/**
	 * The array of natures for the project.
	 */
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

	/**
	 * The cached value of the STATE feature
	 * @see #getState()
	 * @see #setState(IRemoteProjectState)
	 */
	protected IRemoteProjectState state = null;

	
	/**
	 * The cached value of the SYSTEM feature
	 * @see #getSystem()
	 */
	protected IOSImage system = null;

	/**
	 * Creates a LZOSProject object in the online state.
	 * This constructor is protected so that callers must use the factory to construct the object.
	 */
	protected LZOSProject() {
		super();		
		
      // Every project starts online and linked to its state; loadFromXML may replace that state
      // later.
      setState(ZOSLogicalResourceUtility.createLZOSProjectOnlineState());			
	}

	/**
	 * Return the child members of this resource.
	 *
	 * @return the list of children for this resource
	 */
	public java.util.List<IAbstractResource> getMembers() {
		return getChildren();
	}

	/**
	 * Returns the value of the '<em><b>Name</b></em>' logical resource attribute.
	 * @return the name of the Project
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value for the name logical resource attribute.
	 * @param newName the new name for the Project
	 */
	public void setName(String newName) {
		// A null newName throws NullPointerException here; renaming to the current name publishes
		// no event.
		if (!newName.equals(getName())) {
			String oldName = name;
			name = newName;
			// Event kind 2 carries the old and new names so that listeners can re-key by name.
			getResourcePublisher().publish(new com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent(
					IResourceSubscriptionEvent.RENAME, this, oldName, newName));
		}
	}

	/**
	 * Returns the value of the LZOS Project connected (online) state.
	 * @return the state
	 */
	public IRemoteProjectState getState() {
		return state;
	}

	/**
	 * Sets the LZOS Project State associated with this LZOS project.  Also connects the 
	 * old state to null and the new state to this LZOSProject.
	 *
	 * @param newState the new Project State
	 */
	public void setState(IRemoteProjectState newState) {
		
		IRemoteProjectState oldState = state;
		
		//If the old state isn't null ensure the state is disconnected from this LZOSProject
		if (oldState != null && oldState != newState) {
			if (oldState instanceof LZOSProjectOnlineState) {
				((LZOSProjectOnlineState) oldState).setLogicalResource(null);
			}
			else if (oldState instanceof LZOSProjectOfflineState) {
				((LZOSProjectOfflineState) oldState).setLogicalResource(null);
			}
		}

		// A null newState is accepted and leaves the project without a state; callers such as
		// storeIntoXML and goOffline then fail on getState().
		state = newState;
		
		//If the new state is not null ensure the new state in connected to this LZOSProject
		if (state instanceof LZOSProjectOnlineState) {
			((LZOSProjectOnlineState) state).setLogicalResource(this);
		}
		else if (state instanceof LZOSProjectOfflineState) {
			((LZOSProjectOfflineState) state).setLogicalResource(this);
		}
		
	}

	/**
	 * Deletes the logical project and all its children.
    *
    * @throws               OperationFailedException if a subproject cannot be deleted
	 */
	public void delete(boolean force, org.eclipse.core.runtime.IProgressMonitor monitor) throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		//Fire UI event of deletion to listeners
		getResourcePublisher().publish(new com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		
		//Delete all subprojects
		List children = getChildren();
		ILogicalSubProject current = null;
		if (children != null) {	
			// The loop always reads index 0 and relies on each subproject's delete removing itself
			// from this project's children; if a delete leaves the child in place, the loop never
			// ends.
			while(children.size() > 0) {
				// Children are cast straight to ILogicalSubProject, which holds because addMember
				// accepts only subprojects.
				current = (ILogicalSubProject) children.get(0);
				current.delete(force, monitor);				
			}
		}

		//Remove LogicalProject from cache
		com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry registry = com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory.getSingleton();
    	// The project is taken out of the registry before its IProject is deleted, so a failure
    	// while deleting the IProject does not leave it registered.
    	registry.remove(this);
    	
    	//Remove the persistent structure associated with this project, if it exists
    	IProject eclipseProject = getPersistentProject();
    	try{
    		// Force is always true here, whatever the caller passed, and no progress monitor is
    		// used; a CoreException is only logged, so delete still completes and publishes its
    		// final event.
    		eclipseProject.delete(true,null);   // delete any contents
    	}catch(CoreException ce){
   			LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.zos", ce);
   		}	
    	    	
    	// fire a UI event
		getResourcePublisher().publish(new com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	/**
	 * Renames the logical project and its IProject.
	 * @param newName the new name for the Project
    * 
    *  @throws                     OperationFailedException if the new name contains an invalid character
	 */
	public void rename(String newName)
		throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		// Renaming to the current name does nothing; the comparison is case-sensitive, so a change
		// of case alone still renames.
		if (!newName.equals(getName())) {
			String invalid = getInvalidCharacterInName(newName);
			if (invalid != null) {
				String msg = NLS.bind(ZOSProjectsResources.Invalid_char_in_name_error, new Object[] { newName, invalid });
				throw new com.ibm.ftt.resources.core.physical.util.OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870918);			
			}	
			
			// The old path and name are captured before setName, because the property rename and
			// the metadata cleanup need the values from before the rename.
			IPath oldPath = getFullPath();
			String oldName = getName();
			
			//Update the logical project's name
			setName(newName);
			
			//Update properties so they map to the new project's name correctly
			com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager lPropertyMgr = (com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager) com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager.getManager();
			// Properties are moved while the project already has its new name, so their keys
			// follow the new full path.
			lPropertyMgr.renamePersistentProperties(this, oldPath);			
			//Rename the IProject
			renameIProject(newName);
			//Store the new information into the persistent structure
			storeIntoXML();
			
			//By now the new Project metadata files have been stored, so delete the orphaned ones
			deleteOldMetadataFiles(oldName);
		}
	}
	
	/**
	 * Removes the "<oldName>.xml" structure file left in the persistent project's location after a
	 * rename, for example "OLD.xml" after renaming OLD to NEW.
	 */
	private void deleteOldMetadataFiles(String oldName){
		
		IProject project = getPersistentProject();
		
		//delete the old metadata file if it exists
		if(project.exists()){
			//Delete old XML File - new one already generated in call to storeIntoXML
			IPath oldStructureFilePath  = project.getLocation().append(oldName + ".xml");
			File structureXMLFile =new File(oldStructureFilePath.toString());
			if(structureXMLFile.exists()){
				// The result of File.delete is ignored, so a file that cannot be removed stays
				// behind without any error.
				structureXMLFile.delete();
			}
			
		}else{    //problem, don't fire an exception but should log
			LogUtil.log(IStatus.ERROR, "Persistent Project does not exist for  " + getName() + " IProject rename operation might have failed", "com.ibm.ftt.projects.zos");
		}
		
	}

	/**
	 * Moves the logical project to the given logical resource.
	 * This API is currently not supported.
	 *
	 * @param destination the destination to move the Project to
     * @param force force the move
     * @param monitor the progress monitor
	 */
	public void move(ILogicalResource destination, boolean force, org.eclipse.core.runtime.IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Copies the project to a destination.
	 * This API is currently not supported.
	 *
	 * @param destination the destination to copy the Project to
     * @param force force the copy
     * @param monitor the progress monitor
	 */
	public void copy(ILogicalResource destination, boolean force, org.eclipse.core.runtime.IProgressMonitor monitor)
		throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
			
			throw new UnsupportedOperationException();

	}

	/**
	 * To release the physical connections associated with a logical resource.
	 * It should be called when the logical resource is finished.
	 */
	@SuppressWarnings("unchecked")
	public void releasePhysicalConnections() {
      IRemoteProjectState state = getState();
		// A null state is only logged, and the children's connections are then not released.
		if( state != null )
		{
			// Only an offline state drops its physical resource here; an online state keeps its
			// own.
			if(state.isOnline() == false)
			((IRemoteProjectOfflineState)state).setPhysicalResource(null);
			
			// Cached children are used so that releasing connections never triggers a fetch of
			// children.
			List children = getCachedChildren();
			for (int i=0;i< children.size(); i++) {	
				((ILogicalResource)children.get(i)).releasePhysicalConnections();
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR, "No state found for dataset " + this, "com.ibm.ftt.projects.zos");
		}
	}

	/**
	 * Adds a LZOS Logical Resource to the current LZOSProject
	 * @param newMember the member to add to this LZOSProject
    *
    *  @throws                     OperationFailedException if the member is not a subproject
    *                             or is already contained by this LZOSProject
	 */
	public void addMember(ILogicalResource newMember) throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		//Make sure the newMember isn't null
		if (newMember != null) {
			//Make sure the newMember is a subproject
			if (newMember instanceof ILogicalSubProject) {
					//Make sure the new member isn't already contained by this LZOSProject
					if (!contains(newMember)) {
						//Add subproject						
						_children.add(newMember);
						// The child is linked to this parent after it is added to the list, so
						// contains() already sees it before events fire.
						newMember.setLogicalParent(this);

						//If the newly added subproject is connected to an OS image, notify listeners
						if( ((ILogicalSubProject) newMember).getSystems() != null )
						{
						
							// Only the first system is checked; a subproject with an empty systems
							// array would throw ArrayIndexOutOfBoundsException here.
							IOSImage system = ((ILogicalSubProject) newMember).getSystems()[0];
							if( system != null )
							{		
								// fire a UI event
								LogicalUIEventBroker.getInstance().fire(
										new com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper(
												new com.ibm.ftt.projects.core.events.LogicalEvent(
														com.ibm.ftt.projects.core.events.LogicalEvent.ADD, newMember)));
								// Event kind 20 names the new member as the new value; it is sent
								// only when the subproject has a system.
								getResourcePublisher().publish(
										new com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, newMember));
							}
						}
					} else {
						String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName()); //$NON-NLS-1$ 
						Trace.trace(this, "com.ibm.ftt.projects.core",Trace.FINE, msg);
						// A duplicate is decided by contains(), meaning the same class and a
						// case-insensitive name match.
						throw new com.ibm.ftt.resources.core.physical.util.OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
					}
				
			} else {
				// The message fills {0} with this project's name and {1} with the member's name,
				// which is the reverse of the order in the text.
				String msg = NLS.bind("Cannot add {0} to {1}. Member of LZOSProject must be an ILogicalSubProject.", getName(), newMember.getName()); //$NON-NLS-1$ 
				Trace.trace(this, "com.ibm.ftt.projects.core",Trace.FINE, msg);
				throw new com.ibm.ftt.resources.core.physical.util.OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923);
			}
		}
	}
	
	/**
	 * Returns the name of the partitioned data set that holds the given member.
	 */
	private String getPDSNameFromMember(ILZOSDataSetMember member) {
		String dataSetName = null;
		
		// A member under a partitioned data set takes the data set's name from its parent;
		// otherwise the name is parsed from the physical path.
		if (member.getLogicalParent() instanceof ILZOSPartitionedDataSet)
			dataSetName = member.getLogicalParent().getName();
		else {
			IRemoteResourceState state = ((IRemoteResource)member).getState();
			if (state != null) {
				String pathName = state.getPhysicalResourcePathName();
				if (pathName != null) {
					// The first token before any of "(", ")", "/" or "*" is taken as the data set
					// name, so "A.B(MEM)" gives "A.B"; null is returned if there is no state, no
					// path or no token.
					StringTokenizer st = new StringTokenizer
						(pathName, "()/*",  false); //$NON-NLS-1$  
					dataSetName = st.hasMoreTokens() ? st.nextToken() : null;
				}
			}
		}
		
		return dataSetName;
		
	}

   /**
    *
    * {@inheritDoc}
    */
	public boolean exists(IPath path) {

		// A null path counts as this project itself, so it always exists.
		if (path == null)
			return true;

		if (getFullPath().isPrefixOf(path)) {
			// The segments shared with the project's full path are stripped; for example, with the
			// project at /P, the path /P/S/M leaves the relative path S/M.
			Path relativePath = (Path) path.removeFirstSegments(path
					.matchingFirstSegments(getFullPath()));
			if (relativePath.segmentCount() > 0) {
				ILogicalResource logicalResource = (ILogicalResource) findMember(relativePath
						.segment(0));
				if (logicalResource == null) {
					// If the first segment is not a direct member, a two-segment path is tried by
					// its second segment, and a hit counts only when that member's full path
					// equals the path asked for.
					if (relativePath.segmentCount() == 2) {
						logicalResource = (ILogicalResource) findMember(relativePath
								.segment(1));
						if (logicalResource == null)
							return false;
						else {
							if (logicalResource.getFullPath().equals(path))
								return true;
							else
								return false;
						}
					} else
						return false;
				}
				if (relativePath.segmentCount() == 1)
					return true;

				if (logicalResource instanceof IContainer)
					return ((IContainer) logicalResource).exists(path);

				return false;
			}
			return true;
		}
		return false;
	}

	/**
    * {@inheritDoc}
    */
	public IAdaptable findMember(IPath path) {

		if (path == null)
			return this;
		
		// Colons are replaced in both paths before they are compared
		path = replaceColonInPath(path);
		IPath projectPath = replaceColonInPath(getFullPath());
	
		if (projectPath.isPrefixOf(path)) {
			Path relativePath = (Path) path.removeFirstSegments(path
					.matchingFirstSegments(projectPath));
			if (relativePath.segmentCount() > 0) {
				// Segment names are unescaped before lookup, because member names are stored
				// without escape characters.
				ILogicalResource logicalResource = (ILogicalResource) findMember(replaceEscapeCharsInName(relativePath
						.segment(0)));
				if (logicalResource == null && relativePath.segmentCount() > 1){
					
					// If the first segment misses, the second segment is returned directly even
					// when more segments follow.
					ILogicalResource childResource = (ILogicalResource) findMember(replaceEscapeCharsInName(relativePath
							.segment(1)));
					return childResource;
				}
				if (relativePath.segmentCount() == 1)
					return logicalResource;

				if (logicalResource instanceof IContainer)
					return ((IContainer) logicalResource).findMember(path);

				return null;
			}
			return this;
		}
		return null;
	}

	/**
    * {@inheritDoc}
    */
	public IAdaptable findMember(String name) {
		IAbstractResource[] resources = members();
		if (resources != null) {
			for (int i = 0; i < resources.length; i++) {
				// Name matching ignores case, so two children differing only by case cannot be
				// told apart here.
				if (resources[i] instanceof com.ibm.ftt.projects.core.logical.ILogicalResource && ((com.ibm.ftt.projects.core.logical.ILogicalResource)resources[i]).getName().equalsIgnoreCase(name)) {
					return (IAdaptable) resources[i];
				}
			}
		}		
		return null;
	}
	
	/**
    * {@inheritDoc}
    */
	public IAbstractResource[] members() {
		// This returns null rather than an empty array when there are no children; goOffline and
		// goOnline loop over the result directly and would fail on null.
		IAbstractResource[] members=null;
		List<IAbstractResource> children = getChildren();
		if(children!=null){
			members = children.toArray(new IAbstractResource[children.size()]);
		}
		return members;
	}

	/**
	 * Determines if the given ILogicalReference is matched by one of the children of the current LZOSProject
	 * @param resource the ILogicalResource matched against the current LZOSProject
	 * @return true if a match is found, false otherwise
	 */
	@SuppressWarnings("unchecked")
	public boolean contains(ILogicalResource resource) {
      List children = getCachedChildren();
		
		for (int i=0; i< children.size(); i++) {
			// A resource without a name never matches, so contains() returns false for it.
			if (resource.getName() != null) {
				ILogicalResource child = (ILogicalResource)children.get(i);
				if (resource.getName().equalsIgnoreCase(child.getName())
					&& resource.getClass().equals(child.getClass())) {
					// Data set members with the same name count as the same only when their
					// partitioned data sets also match, ignoring case.
					if (!(resource instanceof ILZOSDataSetMember))
						return true;
					else {
						String resourceDataSetName = getPDSNameFromMember((ILZOSDataSetMember)resource);
						if (resourceDataSetName != null) {
							String childDataSetName = getPDSNameFromMember((ILZOSDataSetMember)child);
							if (resourceDataSetName.equalsIgnoreCase(childDataSetName))
								return true;
						}
					}
				}
			}
		}
		return false;
	}

	public String toString()
	{
		return name;
	}


	/**
	 * This setter takes an array of resources.IBuildCommand and converts it to an array of
	 * logical IBuildCommand.
	 *
	 * @param value the value to set the build spec to
	 */
	public void setBuildSpec(com.ibm.ftt.resources.core.IBuildCommand[] value) {		
		// Assert.isLegal throws on null, so the null check that follows is always true.
		Assert.isLegal(value != null);
		if (value != null) {
			IBuildCommand[] migrated = new IBuildCommand[value.length];
			for (int i = 0; i < value.length; i++)
				migrated[i] = (IBuildCommand) value[i];			
			this.buildSpec = migrated;
		}		
	}


	public void setBuildSpec(IBuildCommand[] value) {
		Assert.isLegal(value != null);
		// The caller's array is stored without copying, so later changes to it change this build
		// spec.
		buildSpec = value;
	}


	/**
	 * Creates an empty command that can be configured and attached
	 * to the list of build spec attached to a project description.
	 *
	 * @return the new empty command
	 */
	public IBuildCommand newCommand() {
		return new LogicalProjectBuildCommand();
	}


	public IBuildCommand[] getBuildSpec() {
		IBuildCommand[] oldCommands = buildSpec;
		// A null build spec is reported as the shared empty array, so callers never receive null.
		return oldCommands == null ? EMPTY_COMMAND_ARRAY : oldCommands;
	}


	public Object getAdapter(Class adapter) {
	      return Platform.getAdapterManager().getAdapter(this, adapter);
	}


	public IPath getLocation() {
		return fLocation;
	}	


	/**
	 * The returned value may be <code>null</code> if this relationship is not currently established.
	 * @return the value of the '<em>System</em>' logical resource reference.
	 */
	public IOSImage getSystem() {
		return system;		
	}



	/**
	 * This method manually de-serializes the contents of an input resource
	 * @param projectMemento - the input memento element to read from.
	 */
   @SuppressWarnings("unchecked")
	public void loadFromXML(IMemento projectMemento) 
   {
   	// Host-based projects skip the STATE lookup and are always loaded as online.
   	boolean online = true;
      
   	/*
   	 * If this is for a host-based project, then it is online.
   	 */
   	if (!isHostBased()) {
   		
   		/*
   		 * First check to see if the STATE tag exists.  If it is there, we assume
   		 * that it will have a non-null STATE-IS-OFFLINE tag under it which tells us its state.
   		 * If there is no STATE tag, or no STATE-IS-OFFLINE tag under STATE we assume 
   		 * that the project is online.
   		 */
   		IMemento stateMemento = projectMemento.getChild("STATE"); //$NON-NLS-1$
   		if (stateMemento != null) {
   			IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
   			if (stateOfflineMemento != null) {
   				// Only the text "true", ignoring case, means offline; any other text means online.
   				// A STATE-IS-OFFLINE tag with no text data throws NullPointerException here.
   				if (stateOfflineMemento.getTextData().equalsIgnoreCase("true")) //$NON-NLS-1$
   					online = false;
   				else
   					online = true;
   			}
   			else {
   				Trace.trace(this, "com.ibm.ftt.projects.core",Trace.FINE,
   						"LZOSProjectImpl#loadFromXML - The STATE-IS-OFFLINE tag for project " + getName() + " is missing " +  //$NON-NLS-1$ 
   						"or misspelled.  The project will be assumed to be online."); //$NON-NLS-1$
   			}
   		}
   		else {
   			Trace.trace(this, "com.ibm.ftt.projects.core",Trace.FINE, 
   					"LZOSProjectImpl#loadFromXML - The STATE tag for project " + getName() + " is missing or " +  //$NON-NLS-1$ 
   					"misspelled.  The project will be assumed to be online."); //$NON-NLS-1$
   		}
   	}
   
   	/* 
   	 * Install the correct state  
   	 */
   	if (online) {	
   		// A fresh state object is installed even when the state stays online, and setState
   		// detaches the one created by the constructor.
   		ILZOSProjectOnlineState onState = ZOSLogicalResourceUtility.createLZOSProjectOnlineState();
   		onState.setOnline(true);
   		setState(onState);		   				
   	} else {
   		ILZOSProjectOfflineState offState = ZOSLogicalResourceUtility.createLZOSProjectOfflineState();
   		offState.setOnline(false);
   		setState(offState);		   		
   	}
   		
         	
      // now get the subprojects
      Trace.trace(this, "com.ibm.ftt.projects.core",Trace.FINE, 
      				"About to start loading subproject mementos for project " + getName()); //$NON-NLS-1$
		IMemento subProjectListMemento = projectMemento.getChild("SUBPROJECT-LIST"); //$NON-NLS-1$
		if (subProjectListMemento != null) {
			IMemento[] subProjectMementos = subProjectListMemento.getChildren("SUBPROJECT"); //$NON-NLS-1$
			if (subProjectMementos.length == 0) {
				LogUtil.log(IStatus.ERROR, "No subproject mementos in xml file for project " + getName(), "com.ibm.ftt.projects.zos");//$NON-NLS-1$ 
			}
			for (int k=0; k<subProjectMementos.length; k++) {	
				if (subProjectMementos[k] != null) {
					IMemento subProjFullPathMemento = subProjectMementos[k].getChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
					if (subProjFullPathMemento != null && subProjFullPathMemento.getTextData() != null) {
						
						String subProjFullPath = subProjFullPathMemento.getTextData();
						
								//Register the subproject with this project
								ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
					      	// Subprojects are only registered here by path and project name; they
					      	// are not created or added to the children list.
					      	registry.addSubProjectToList(subProjFullPath, getName());
							}					
				
					else {
						LogUtil.log(IStatus.ERROR, "LZOSProjectImpl#loadFromXML - SUBPROJECT-FULL-PATH tag for" +  //$NON-NLS-1$ 
								" subproject number " + k + " in project " + getName() + " is missing or misspelled.  The " +  //$NON-NLS-1$  //$NON-NLS-2$ 
								"subproject will be not be loaded.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$	
					}
				}
				else {
					LogUtil.log(IStatus.ERROR, "Subproject memento[" + k + "] was null in xml file for project " + getName(), "com.ibm.ftt.projects.zos");//$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, "LZOSProjectImpl#loadFromXML - SUBPROJECT tag number "  //$NON-NLS-1$
							+ k + " for project " + getName() + " is missing or misspelled.  The " +  //$NON-NLS-1$	 //$NON-NLS-2$
							"subproject will be not be loaded.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$	
				}
			}
		}
		else {
			LogUtil.log(IStatus.ERROR, "LZOSProjectImpl#loadFromXML - The SUBPROJECT-LIST tag for" +  //$NON-NLS-1$ 
					" project " + getName() + " is missing or misspelled.  No subprojects will be loaded.", "com.ibm.ftt.projects.zos");	 //$NON-NLS-1$	
		}
               	
   }

	/**
	 * Saves into an IMemento
	 */
	@SuppressWarnings("unchecked")
	public void storeIntoXML() {

	
        /*
         * Create an IMemento object for the project structure so that 
         * it can be written into the project metadata file.
         * 
         * Make it look something like this:
         *  
         * <PROJECT-STRUCTURE>				- top-level IMemento
         * 		<WSED-VERSION>
         * 			[data: the workspace version]
         * 		<PROJECT>						- projectMemento
         * 			<PROJECT-NAME>
         * 				[data: the name of the project]
         * 			<PROJECT-TYPE>
         * 				[data: the project type zos-project]
         * 			<SYSTEM>
         * 				<SYSTEM-NAME>
         * 					[data: the name of the system]
         * 			<STATE>
         * 				<STATE-IS-OFFLINE>
         * 					[data: "true" if the project is offline, else "false"]
         * 			<SUBPROJECT-LIST>
         * 				<SUBPROJECT>				- middle level IMemento, a child of projectMemento
         * 					<SUBPROJECT-NAME>
         * 						[data: the name of the child]
         * 					<SUBPROJECT-FULL-PATH>
         * 						[data: the name of the child's persistent project]
         * 
         */
      	IProject persistentProject;
 
        // The layout written below must match the tags read back by loadFromXML, namely
        // STATE/STATE-IS-OFFLINE and SUBPROJECT-LIST/SUBPROJECT/SUBPROJECT-FULL-PATH.
        XMLMemento projStructMemento = XMLMemento.createWriteRoot("PROJECT-STRUCTURE"); //$NON-NLS-1$
        IMemento versionMemento = projStructMemento.createChild("WSED-VERSION"); //$NON-NLS-1$
        versionMemento.putTextData(com.ibm.ftt.core.impl.utils.ZOSWorkspace.getActiveWorkspace().getVersion().toString());  		
       
        IMemento projMemento = projStructMemento.createChild("PROJECT"); //$NON-NLS-1$
              
        IMemento projNameMemento = projMemento.createChild("PROJECT-NAME"); //$NON-NLS-1$
        projNameMemento.putTextData(getName() != null ? getName() : "");  //$NON-NLS-1$  	
 		
        IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE"); //$NON-NLS-1$
        projTypeMemento.putTextData("zos-project"); //$NON-NLS-1$  	
        
        IMemento systemMemento = projMemento.createChild("SYSTEM"); //$NON-NLS-1$

        // SYSTEM is always written, but with no SYSTEM-NAME child when no system is set.
        if( system != null )
        	{ 
            IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME"); //$NON-NLS-1$
            systemNameMemento.putTextData(system.getName() != null ? system.getName() : "");  //$NON-NLS-1$  	
        	}
        
//      write out the definitive state of the project
        IMemento stateMemento = projMemento.createChild("STATE"); //$NON-NLS-1$
        IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
        
      	IRemoteProjectState state = getState();
      	// A null state throws NullPointerException here, so the project must have a state before
      	// it is saved.
      	if (state.isOnline())
      		stateOfflineMemento.putTextData("false"); 		                  //$NON-NLS-1$
      	else
      		stateOfflineMemento.putTextData("true"); 		                  //$NON-NLS-1$
      	
        // Now get all the subprojects of this project and ask each to persist itself
        List children = getChildren();
        if (children != null) {
           
           IMemento subProjectListMemento = 
     		      projMemento.createChild("SUBPROJECT-LIST"); //$NON-NLS-1$
           for (int i=0;i < children.size(); i++) {
       		   // Children that are not AbstractLogicalSubProject are left out of the XML, so they
       		   // are not reloaded.
       		   if (children.get(i) instanceof AbstractLogicalSubProject) {
  		   	   	AbstractLogicalSubProject subProject = (AbstractLogicalSubProject)children.get(i);
     		     
                // Save its name, and full path
		           IMemento subProjectMemento = 	
		              subProjectListMemento.createChild("SUBPROJECT"); //$NON-NLS-1$
		           
   		        IMemento subProjNameMemento = subProjectMemento.createChild("SUBPROJECT-NAME"); //$NON-NLS-1$
   		        subProjNameMemento.putTextData(subProject.getName() != null ? subProject.getName() : "");  //$NON-NLS-1$  	
   		 		        
   		        IMemento subProjFullPathMemento = subProjectMemento.createChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
   		        subProjFullPathMemento.putTextData(subProject.getPersistentProject()!= null ?subProject.getPersistentProject().getName() : "");  //$NON-NLS-1$  	
 		        
   		       //Let the subproject store its state into the persistent project
   		        subProject.storeIntoXML();
              }
           }
        }
        
		persistentProject = getPersistentProject();
		// Create the project if it does not exist
		if (persistentProject != null) {
			if (!persistentProject.exists()) {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IProjectDescription description =
					workspace.newProjectDescription(persistentProject.getName());
				// never set the persistent project's location, it must always
				// be in the workspace
				description.setLocation(null);
				String[] natures = new String[] {"com.ibm.ftt.ui.views.project.navigator.remoteproject"}; //$NON-NLS-1$
				description.setNatureIds(natures);				
   			try {
  			     persistentProject.create(description,null);   // create New Project (aIProject)
  			     persistentProject.open(null);                 // open the Project (aIProject)
   	        }catch (CoreException ce) {
      			// A failure to create the IProject is only logged, and writing the metadata file
      			// is still attempted.
      			LogUtil.log(IStatus.ERROR, "Caught exception attempting to create IProject: " + ce, "com.ibm.ftt.projects.zos", ce);
       		}
		}

			File outputFile = getProjectMetadataFile(); 
		      try {
		         FileWriter outWriter = new FileWriter(outputFile);
              Writer writer = new BufferedWriter(outWriter);
              // The writer is closed after saving, so the BufferedWriter's content reaches the file.
              try {
                 projStructMemento.save(writer);
              } finally {
                 writer.close();
              }
         }catch (IOException ioe) {
      		 LogUtil.log(IStatus.ERROR, "Caught exception saving project structure: " + ioe, "com.ibm.ftt.projects.zos", ioe);
     		    return;
          }

		} else {
			LogUtil.log(IStatus.ERROR, "Persistent project for " + this + " was null", "com.ibm.ftt.projects.zos");  //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	

	/**
	 * AbstractResource methods to allow children to be marked as stale
	 */
	public int getStalenessLevel(){
		return _stale;
	}

	/**
	 * AbstractResource methods to allow children to be marked as stale
	 */
	public void setStalenessLevel(int stale) {
		 
		_stale = stale;
		//only the fully stale and not stale levels are passed on to the children
		if (stale==IProjectCoreConstants.ALL_LAYERS_STALE || stale==IProjectCoreConstants.NOT_STALE) {
			List children = getCachedChildren();
			for (int i =0; i< children.size(); i++) {
				ILogicalResource child = (ILogicalResource)children.get(i);
				child.setStalenessLevel(_stale);
			}
		}		
		 
	}
	
	/**
	 * AbstractResource methods to allow children to be marked as stale
	 */
	public boolean isRefreshing() {
		 
		return _refreshing;
	}

      /**
       * {@inheritDoc}
       */
		public IPhysicalResource getPhysicalResource() {
			
			IRemoteProjectState state = getState();
			if( state != null )
			{
				return state.getPhysicalResource();			
			}
			return null;
		}

		/**
       * {@inheritDoc}
       */
		public void setPhysicalResource(IPhysicalResource physicalResource)
		{
			IRemoteProjectState state = getState();
			if( state != null )
			{
				state.setPhysicalResource(physicalResource);
				
			}
		
		}

   /**
    * {@inheritDoc}
    */
   
   private IResourcePublisher fResourcePublisher;
	public IResourcePublisher getResourcePublisher() {
		// The publisher is created lazily on first use and is not synchronized, so two threads
		// calling this at the same moment may each get their own.
		if(fResourcePublisher==null){
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
   /**
    * {@inheritDoc}
    */
	public void goOffline() throws OperationFailedException {
		// take every subproject offline
		IAbstractResource[] resources = members();
		for (IAbstractResource member : resources) {
			// Every member is cast to IRemoteSubProject, so any other kind of child throws
			// ClassCastException.
			IRemoteSubProject resource = (IRemoteSubProject)member;
			if( resource instanceof ILZOSSubProject)
				resource.goOffline();
			else
				resource.goOffline(populateStateMap(new StateMap(), resource), new NullProgressMonitor());
		}
		// take the project state offline
		getState().goOffline();
		// Publish the event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(
				ILogicalResourceSubscriptionEvent.GO_ONLINE, this, null, null));
	}
	
	/**
	 * Makes a map of the parents of all the downloaded children so we know how to re-create
	 * the children later when we go back online.
	 * @param stateMap the map to fill
	 * @param resource the container whose children are mapped
	 * @return IStateMap
	 */
	private IStateMap populateStateMap(IStateMap stateMap, ILogicalContainer resource) {
		Iterator it = resource.getChildren().iterator();
		while (it.hasNext()) {
			ILogicalResource child = (ILogicalResource)it.next();
			// Only downloaded children, and the descendants of downloaded containers, are
			// recorded; every child must implement IRemoteWorker.
			if (((IRemoteWorker)child).isDownload()){
				stateMap.putParent(child, child.getLogicalParent());
				if (child instanceof ILogicalContainer) {
					stateMap = populateStateMap(stateMap, (ILogicalContainer)child);
				}
			}
		}
		return stateMap;
	}

   /**
    * {@inheritDoc}
    */
	public void goOnline() throws OperationFailedException {
		//Call go online on all subprojects
		IAbstractResource[] resources = members();
		for (IAbstractResource member : resources) {
			IRemoteSubProject resource = (IRemoteSubProject)member;
			resource.goOnline();
		}
		// set the state online
		getState().goOnline();
		// Publish the event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.REFRESH, this, "OFFLINE", "ONLINE")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * This method supports the testAttribute API for logical projects
	 */
	public boolean testAttribute(Object obj, String name, String value) 
   { 
		//Only LZOSProjects should be tested for this attribute
		if( obj instanceof ILZOSProject && name.equalsIgnoreCase("subprojectnature") ) { //$NON-NLS-1$
			
			//Check all the subprojects for the runtime info
			Iterator subprojects = ((ILZOSProject)obj).getChildren().iterator();
			while( subprojects.hasNext())
			{
				Object subproject = subprojects.next();
				if( subproject instanceof ILogicalSubProject )
				{
					String runtimeNatureId = RuntimeNature.getCurrentRuntimeID((ILogicalSubProject)subproject);
               // "Any" is compared with the localized Runtime_Nature_Any text; other values are
               // compared directly with the nature id, ignoring case in both cases.
               if( value.equalsIgnoreCase("Any") ){ //$NON-NLS-1$
						if( runtimeNatureId.equalsIgnoreCase(ZOSProjectsResources.Runtime_Nature_Any))
							return true;
					} else {
						if( value.equalsIgnoreCase(runtimeNatureId))
							return true;
					}								
				}
			}
			//No child matches the conditions set, return false
			return false;			
		}else{
			return false;
		}
	}

	/**
	 * Test whether the specified name contains any characters that are not allowed
	 * in a resource name.  This method does not impose any rules about 
	 * the length of names or the format of file extensions.
	 * 
	 * @return String Returns a String describing an illegal character, if one
	 * was found, or <code>null</code> if no invalid characters were found.
	 */
	protected String getInvalidCharacterInName(String name) {
		// The first illegal character found, in the order of this array, is the one reported; a
		// name with several illegal characters reports only that one.
		char[] ILLEGAL_CHARACTERS = { '/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'}; 
		for (int i = 0; i < ILLEGAL_CHARACTERS.length; i++) {
			if (name.indexOf(ILLEGAL_CHARACTERS[i]) >= 0)
				return String.valueOf(ILLEGAL_CHARACTERS[i]);
		}
		return null;
	}
	
	public String getSystemResourceType() {
        return "zos"; //$NON-NLS-1$
    }

}
