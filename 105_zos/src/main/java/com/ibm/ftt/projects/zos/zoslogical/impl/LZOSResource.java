package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSFileStore;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSResourceProperties;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSURI;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.internal.LogicalFSDeleteEFSResourceJob;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.impl.logical.LogicalResourceWrapper;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.services.clientserver.StringComparePatternMatcher;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * A Logical Project File Resource.
 */
public abstract class LZOSResource extends AbstractRemoteResource 
								   implements ILZOSResource, com.ibm.ftt.projects.zos.zoslogical.LZOSResource, ISearchResultsFile
{
	public static final String 	COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	
	protected ILogicalContainer		_logicalParent	= null;	
	protected boolean				_migrated		= false;
	protected String				_name			= null;
	protected boolean				_offlineVolume  = false;
	
	
	protected ILZOSSubProject		_subproject		= null;
	protected ILZOSProject			_project		= null;

	protected boolean				_refreshing		= false;
	private   boolean				_removing		= false;
	protected boolean				_deleting		= false;
	private   boolean				_renamingPhysical = false;
	
	protected int					_stale			= IProjectCoreConstants.CURRENT_LAYER_STALE;
	protected IRemoteResourceState	_state			= null;

	protected boolean				isContainer;
	protected HashMap 				contents;
	protected Object				searchParent;	

	
	private ResourcePublisher fResourcePublisher;
	
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
	
	
	/**
	 * @return The Sub Project that this resource was found in, or NULL if it is not in a subproject
	 */
	public com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject getSubProject()
	{
		// Walks up the logical parents and returns the first ILZOSSubProject. It returns null if
		// none of the ancestors is a subproject.
		ILogicalContainer parent = this.getLogicalParent();
		
		while (parent != null)
		{
			if (parent instanceof ILZOSSubProject)
			{
				return (com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject)parent;
			}
			
			parent = parent.getLogicalParent();
		}

		return null;
	}
	
	
	/**
	 * Add a copy/reference of this resource to another project than the one it is in
	 */
	public void addToOtherProject(ILZOSProject project)
	{
		// setFullPath does nothing in this class, so only the removal from a project parent has
		// any effect here.
		setFullPath(project.getFullPath().append(getName()));
		if (this._logicalParent != null && this._logicalParent instanceof ILZOSProject)
		{
			((ILZOSProject)_logicalParent).getChildren().remove(this);
		}
	}
	
	
	/**
	 * Move this resource to another LZOS project
	 */	
	public void moveToOtherProject(ILZOSProject project)
	{
		throw new UnsupportedOperationException();
	}
	
	
	/**
	 * @return whether this resource has been migrated
	 * 
	 * If the resource is a a PDS member, we must get the physical resource to determine if it is
	 * offline or not. Likewise if it is a data set or offline, the state will return the is migrated status.
	 */
	public boolean isMigrated()
	{
		IPhysicalResource res = null;
		IRemoteResourceState state = null;
		
		// A staleness level of 0 returns the cached flag without touching state or the physical
		// resource. Any other level re-reads the flag from the physical data set when the resource
		// is online.
		if (getStalenessLevel() != IProjectCoreConstants.NOT_STALE )
		{
			state = getState();
			if (state.isOnline())
			{
				res = getPhysicalResource();
				if (res != null) {
					// This assumes the physical resource is an IZOSDataSet. Any other physical
					// type throws ClassCastException.
					_migrated = ((IZOSDataSet) res).isMigrated();
				}
			}
		}
		
		return _migrated;
	}
	
	public void setMigrated(boolean migrated)
	{
		_migrated = migrated;
	}
	
	// alias is not applicable to this logical model
	public boolean isAlias() {
		return false;
	}
	
	// the reference exists for aliases only, we always return empty string
	public String getReference() {
		return "";
	}
	
	/**
	 * @return whether this resource a member of an offline volume
	 * 
	 * If the resource is a a PDS member, we must get the physical resource to determine if it is
	 * offline or not. Likewise if it is a data set or offline, the state will return the offline volume status.
	 */
	public boolean isOfflineVolume()
	{
		IPhysicalResource res = null;
		IRemoteResourceState state = null;
		
		state = getState();
		// Unlike isMigrated, this always consults the state, so _state must be non-null here.
		if (state.isOnline())
		{
			res = getPhysicalResource();
			if (res != null) {
				_offlineVolume = ((IZOSDataSet) res).isOfflineVolume();
			}
		}
		
		return _offlineVolume;
	}
	
	public void setOfflineVolume(boolean offlineVolume)
	{
		_offlineVolume = offlineVolume;
	}	
	
	/**
	 * Returns the Resource State for this remote resource
	 */
	public IRemoteResourceState getState()
	{
		return _state;
	}
	
	
	public void setState(IRemoteResourceState newState)
	{
		// Unsubscribes from the previous physical resource before switching, so that the old
		// physical no longer delivers events to this resource.
		if (_state!=null)
		{
			IPhysicalResource oldPRes = _state.getPhysicalResource();
			if (oldPRes != null){
				oldPRes.getResourcePublisher().unsubscribe(this);
			}
		}
		_state = newState;
		((AbstractRemoteResourceState)_state).setLogicalResource(this);
	}
	
	public boolean refersTo(IPhysicalResource physicalResource)
	{
		return getState().doRefersTo(physicalResource);
	}
	
	/**
	 * Processe substitution variables
	 */
	public String processSubstitutionVariables(String inputName) 
	{
		// Tokens are split on whitespace and processed one by one, then rejoined with single
		// spaces. For example, "<HLQ>.SRC  <USERID>.X" becomes "ME.SRC ME.X" when the user id is
		// ME.
		StringTokenizer tempDefaultTokens = new StringTokenizer(inputName, " \t\n\r\f"); // use default delimiters
		String replacedDSNames = "";
		Vector<String> replacedNames = new Vector<String>();
		while (tempDefaultTokens.hasMoreTokens()) 
		{
			String processedString = tempDefaultTokens.nextToken();
			processedString = processHLQ(processedString);
			processedString = processUserid(processedString);
			replacedNames.add(processedString);
		}
		for (int j=0; j<replacedNames.size(); j++) 
		{
			replacedDSNames = replacedDSNames.concat(replacedNames.elementAt(j)+" ");
		}
		return replacedDSNames.trim();
	}

	/**
	 * Processe substitution variables
	 */
	private String processHLQ(String inputString)
	{
		// is the user variable being used to denote the HLQ?
		String subVar = "<HLQ>";
		// The <HLQ> prefix is replaced only at the start of a token. A token without a resolvable
		// user id is left unchanged.
		if(inputString.startsWith(subVar)) 
		{
			String hlq = getUseridFromSystem();
			if (hlq == null)
				return inputString;
			else
				return hlq + inputString.substring(subVar.length());
		}
		else
		{
			return inputString;
		}
	}
	
	/**
	 * Processe substitution variables
	 */
	private String processUserid(String inputString)
	{
		String userid = getUseridFromSystem();
		if (userid == null)
			return inputString;
		
		String subVar = "<USERID>";
		// Every occurrence of <USERID> is replaced. The user id is used as a regex replacement
		// string, so any '$' or '\' characters in it would be interpreted.
		inputString = inputString.replaceAll(subVar, userid);
		return inputString;
	}

	/**
	 * Returns the user id of the subproject's system, or null if it cannot be determined
	 */
	private String getUseridFromSystem()
	{
		String userid = null;
		// get the system from the system image array - there should only be one system
		IOSImage[] systems = this.getSubProject().getSystems();
		IOSImage system = null;
		if (systems != null)
		{
			system = systems[0];
			if (system != null)
			{
				userid = system.getUserId();
			}
			else
			{
				LogUtil.log(Status.ERROR, "LZOSResourceImpl#getUseridFromSystem() - Unable to replace the <HLQ> or <USERID> with the user id as the user ID is NULL for system " + 
								system.getName(),
								"com.ibm.ftt.projects.zos");
			}
		}
		else
		{
			LogUtil.log(Status.ERROR, "LZOSResourceImpl#getUseridFromSystem() - Unable to replace the <HLQ> or <USERID> with the user id as the system is null for subproject " + 
				this.getSubProject().getName(),
				"com.ibm.ftt.projects.zos");
		}
		return userid;
	}
	
	/**
	 * Does this resource exist in the system?
	 */
	public boolean exists()
	{
		return getState().doExists();
	}
	
	/**
	 * Return the Remote System this resource is in
	 * Should only return one system.
	 */
	public IOSImage getSystem()
	{
		// Returns null outside a subproject, or when the subproject has no systems array.
		if (getSubProject() == null) return null;
		IOSImage[] systems = getSubProject().getSystems();
		IOSImage system;
		if (systems != null)
		{
			system = systems[0];
		}
		else
		{
			LogUtil.log(Status.ERROR, "LZOSResourceImpl#getSystem() -- system is null.", "com.ibm.ftt.projects.zos");
			system = null;
		}
		return system;
	}
	
	/**
	 * Set the Remote System this resource is in
	 */
	public void setSystem(IOSImage system) throws OperationFailedException
	{
		if (getSubProject() != null) {
			getSubProject().setSystems(new IOSImage[] {system});
		}
	
	}
	
	/**
	 * Get the name of this object in the workbench
	 */
	public String getName()
	{
		return _name;
	}

	
	/**
	 * Set the name of this object in the workbench
	 */
	public void setName(String newName)
	{
		// newName must be non-null.
		if (!newName.equals(getName())){			
			_name = newName;
		}
	}

	
	/**
	 * Get the local (EFS) resource that is mirroring this remote resource
	 */
	public IResource getEFSResource()
	{
		if (this instanceof ILogicalFile && _efsResource != null)
		{
			String efsExtension = _efsResource.getFileExtension();
			Trace
			.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,
					"LZOSResourceImpl#getEFSResource() - EFS Resource name: " + efsExtension + " with logical resource object ID " + this.hashCode() );
		}
		
		return _efsResource;
	}
	
	/**
	 * @return The Full Path to this resource
	 */
	public IPath getFullPath()
	{
		IRemoteResourceState state = getState();
		if (state == null) {
			return null;
		}
		
		String pathName = ((AbstractRemoteResourceState)state).getPhysicalResourcePathName();


		// If the resource is offline, return a relative (to the system) path
		if (!state.isOnline()){
			// Offline paths have a leading '/' stripped so the result is relative. For example,
			// "/A.B(C)" becomes "A.B(C)".
			if (pathName.indexOf("/")==0) {
				pathName = pathName.substring(1, pathName.length());
			}
			return new Path(pathName);
		}
		
		ILogicalSubProject subProject = getSubProject();
		if (subProject == null) {
			// A resource that is not inside a subproject returns the bare physical path. Otherwise
			// the physical path is appended to the subproject's path.
			return new Path(pathName);
		}
		return subProject.getFullPath().append(new Path(pathName));
		
	}
	
	/**
	 * Setting the full path is not supported; this does nothing.
	 */
	public void setFullPath(IPath value)
	{
	}	
		/**
	 * Series of methods that provide for the linkage of logical resource activities with file system responses and vice-versa
	 */ 
	protected void moveLocalResource(String newName, IProgressMonitor monitor) throws OperationFailedException
	{
		// override this if it can move the local file resource to that it can be renamed on the server.
	}
		
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		try
		{
			deleteEFSResource(monitor);
			
			ILogicalContainer logicalParent = getLogicalParent();

			// Remove the logical file from the list of children
			if (logicalParent instanceof ILZOSSubProject)
			{
				((ILZOSSubProject)logicalParent).getChildren().remove(this);
								
				// Only record the deleted member if it is an offline resource
			    if (this.getState().isOnline())
				{					
				 return;
				}
				LZOSSubProject subProject = (LZOSSubProject)logicalParent;
				subProject.addDeletedMember(this);
			}
		}
		catch (OperationFailedException e)
		{
			// Rethrow the error so it can be handled upstream
			throw e;
		}
		catch (CoreException ce)
		{
				LogUtil.log(Status.ERROR, "LZOSResourceImpl#delete() - Exception deleting EFS resource for " + this.getName(), "com.ibm.ftt.projects.zos", ce);
		}
	}

	
	/**
	 * Deletes the EFS resource mirroring this resource and removes its persistent properties
	 */
	protected void deleteEFSResource(IProgressMonitor monitor) throws CoreException
	{
		IResource efsResource = getEFSResource();
		if (efsResource == null) {
			return;
		}
		
		// get the EFS store
		URI efsURI = efsResource.getLocationURI();
		if (efsURI == null)
		{ 
			String msg = NLS.bind("LZOSResourceImpl#deleteEFSResource() - {0}: locationURI for EFS resource {1} is null", this.getName(), (efsResource));
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos");
			return;
		}
		
		IFileStore efsFileStore = EFS.getStore(efsURI);
		
		if (efsFileStore instanceof LogicalFSFileStore) {
			((LogicalFSFileStore)efsFileStore).delete(EFS.NONE, monitor);
		}

		// be sure to remove the properties from persistent storage
		LogicalFSResourceProperties.INSTANCE.remove(this);
    	
    	// Create the job.
    	LogicalFSDeleteEFSResourceJob job 
    	= new LogicalFSDeleteEFSResourceJob(ProjectsCoreImplResources.LogicalFS_deleteEfsResourcesTask,efsResource);
    	
    	// Start the Job.
    	job.schedule();
	}
	
	/***
	 * Delete the EFS resource from the workspace filesystem. 
	 * This will cause the EFS to delete the resource and its 
	 * associated remote connections. It will NOT cause a removal
	 * of the logical model resource
	 */
	public void efsResourceDeleted(boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		// Re-entry guard: doDelete can call back into this resource, for example through
		// physicalResourceDeleted. Without this check the delete would recurse. The flag is reset
		// on both the success and the failure path.
		if (_deleting)
		{
		    return;
		}
		
		_deleting = true;
		try{
			getState().doDelete(force, monitor);
			deleteLocalResource(monitor);
			_deleting = false;
		}catch(OperationFailedException e){
			_deleting = false;
			throw e;
		}
	}
	
	/**
	 * Base methods that are specific to each individual logical resource type
	 * 
	 * This is empty on purpose.
	 */
	protected void deleteLocalResource(IProgressMonitor monitor) throws OperationFailedException{};

	
	public void rename(String newName) throws OperationFailedException
	{
		// Names are compared and applied in upper case. A rename that differs only in case is
		// therefore a no-op.
		newName = newName.toUpperCase();
		if (!newName.equals(getName()))
		{
			renameEFSResource(newName);
		}
	}
	
	
	/**
	 * Helper folder to do the actual renaming of the EFS resource so the calling 
	 * resources can either ignore errors on the call to rename or deal with them.
	 */
	protected void renameEFSResource(String newName) throws OperationFailedException
	{
		// Folders can be renamed only while online. Offline, only ILogicalFile resources may be
		// renamed.
		if (!(this instanceof ILogicalFile) && !getState().isOnline()) {
			String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0} is not a file resource.", this.getName());
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos");
			throw new UnsupportedOperationException(msg);
		}
		
		try {
			
			IResource oldEFSResource = getEFSResource();
			if (oldEFSResource == null ) {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0}: getEFSResource() returned null.", this.getName());
				LogUtil.log(Status.INFO, msg, "com.ibm.ftt.projects.zos");
				return;
			}
			
			if (oldEFSResource.getName().equals(newName)) {
				// Nothing to do - the name is same 
				return;
			}

			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINE,
					"LZOSResourceImpl#renameEFSResource() - Begin renaming EFS resource");
						
			URI efsURI = oldEFSResource.getLocationURI();
			if (efsURI == null) {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0}: locationURI for EFS resource {1} is null",this.getName(), oldEFSResource);
				LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos");
				return;
			}
			IFileStore efsFileStore = EFS.getStore(efsURI);
		
			if (efsFileStore instanceof LogicalFSFileStore)  {
				LogicalFSURI lfsURI = LogicalFSURI.fromURI(efsURI);
				IPath newResourcePath = lfsURI.getResourcePath().removeLastSegments(1).append(newName);
				LogicalFSURI newlfsURI = new LogicalFSURI(lfsURI.getProjectName(),
						  lfsURI.getSubprojectName(),
						  newResourcePath);
		
				IFileStore destFS = new LogicalFSFileStore(newlfsURI);
		
				((LogicalFSFileStore)efsFileStore).move(destFS, EFS.OVERWRITE, new NullProgressMonitor());
				// The move may already have re-pointed this resource's EFS resource. If it did
				// not, it is pointed at the renamed file or folder in the same parent here.
				IResource newEFSResource = getEFSResource();
				// If the EFS resource was not updated by the move, point it at the renamed resource
				if (newEFSResource == oldEFSResource) {
					IFolder efsParent = (IFolder)oldEFSResource.getParent();
					newEFSResource = (oldEFSResource instanceof IFile) ? efsParent.getFile(newName) : efsParent.getFolder(newName);
					setEFSResource(newEFSResource);
					IProgressMonitor monitor = new NullProgressMonitor();
					newEFSResource.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
				} 
				else {
					Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINE,
							"LZOSResourceImpl#renameEFSResource() - New EFS resource = old EFS resource");
				}
					
				// Rebuilds the pre-rename path by replacing the last segment with the old EFS
				// name. For example, P/S/A.B becomes P/S/OLD when the old resource was named OLD.
				IPath oldPath = this.getFullPath().removeLastSegments(1).append(oldEFSResource.getName());
				LogicalFSUtils.updatePersistentEFSInfo(this, oldPath);
			
			}
			else {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - EFS file store was not found for {0}", efsURI.toString());
				LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos");
			}
		
		}
		catch (final CoreException ce) { 
			String msg;
			int status;
			// A core exception with this status code is reported using the lock manager's
			// locked-resource message and keeps its own code. Every other failure is reported with
			// the fixed generic code.
			if (ce.getStatus().getCode() == 268435463)
			{
				msg = LockManager.getLockedResourceErrorMessage(this.getName());
				status = ce.getStatus().getCode();
			}
			else
			{
				 msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - Exception renaming EFS resource for {0}", this.getName());
				status = 268435462;
			}
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", ce);
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", status , ce); 
		}
		finally
		{
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINE,
					"LZOSResourceImpl#renameEFSResource() - Done renaming EFS resource");
		}
	}
	

	/**
	 * This part of the code is split into 2 sections
	 * 
	 * First portion - prepares to rename by moving the local file resource or marking the file as local, so that 
	 * its not automatically deleted when it is renamed by the EFS.
	 * 
	 * Second part - organizes the process to rename on the server and allocate the new EFS resource
	 */
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException
	{

		// The path is captured before the local move and the server rename, because the persistent
		// properties are still keyed by the old path.
		IPath oldPath = getFullPath();
		this.getName();

		// The local resource must be moved first. Otherwise the EFS rename or delete below would
		// discard the local copy.
		moveLocalResource(newName, monitor); // moves the local resource
		
		// Rename on server
		renamePhysicalResource(newName,monitor);
		
		// Rename properly the download and dirty status
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this, oldPath);
		
		ILogicalContainer logicalParent = getLogicalParent();
		IResource efsResource = getEFSResource();
		try {		
			// The old EFS resource is always deleted here. Offline resources in a subproject are
			// recorded as a deleted member of it. For online resources, a fresh EFS resource is
			// then created under the new name.
			efsResource.delete(true, monitor);
			efsResource.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
			if (logicalParent instanceof LZOSSubProject && !getState().isOnline())
			{
				((LZOSSubProject)logicalParent).addDeletedMember(this);
			}
		}
		catch (CoreException e){
			String msg = NLS.bind("LZOSResourceImpl#efsResourceMoved() - Exception deleting old EFS resource for {0}", this.getName());
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", e);						
		}
		
		if (getState().isOnline()){
		
		// Create new EFS resource
			try{			
				createEFSResource(null);
			}catch(CoreException e){
				String msg = NLS.bind("LZOSResourceImpl#efsResourceMoved() - Exception creating new EFS resource for {0}", this.getName());
				LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", e);
			}		
		}
		else{ // Rename 
			if (logicalParent instanceof ILZOSSubProject)
			{
				((ILZOSSubProject)logicalParent).getChildren().remove(this);
			}
			// Offline resources get no new EFS resource. Instead they are dropped from the
			// children, and listeners receive event 51 carrying the member found under the new
			// name.
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, logicalParent.findMember(newName), null, null));
		}
	}

	
	/**
	 * Rename the physical resource
	 * 
	 * Series of methods to change the active, physical (remote) resource and change what logical resource is 
	 * connected to a physical one
	 */
	protected void renamePhysicalResource(String newName, IProgressMonitor monitor) throws OperationFailedException
	{
		ILogicalResourceFactory factory = (ILogicalResourceFactory)
		ResourcesCorePlugin.getLogicalResourceFactory("zos");
		ILogicalResource newLogical;
		
		if (getState().isOnline())
		{  // updates physical resource

			IPhysicalResource physical = (IZOSResource)getPhysicalResource();
			try 
			{
				// Set before the physical rename so that the physicalResourceRenamed callback it
				// triggers does not schedule another EFS rename. The finally block clears the flag
				// even when the rename throws.
				_renamingPhysical = true;
				// When the physical resource already carries the new name, no rename event will
				// fire from the server side, so the rename handling is invoked directly.
				if (newName.equals(physical.getName()))
				{
					physicalResourceRenamed((IZOSResource)physical, newName);
			}
				else
				{
					physical.rename(newName); // Becomes physical resource rename
				}
			}
			finally 
			{
				_renamingPhysical = false;
			}
			
			newLogical = factory.getLogicalResource(getLogicalParent(),physical);
		}
		else
		{ // create new offline physical resource that is same type as the logical resource
			IFolder parentFolder = (IFolder)getEFSResource().getParent();
			IResource newResource;
			if (this instanceof ILogicalFile) {
				newResource = parentFolder.getFile(newName);
			}
			else {
				newResource = parentFolder.getFolder(newName);
			}
			
			// creates an offline physical resource, associates it with the EFS
			EclipsePhysicalResourceFactory eclipsefactory = (EclipsePhysicalResourceFactory)
			ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
			IPhysicalResource newPhysical = eclipsefactory.createPhysicalResource(newResource);

			// creates new logical - do not add to tree until after the rename at the physical level is complete
			newLogical = factory.getLogicalResource(getLogicalParent(),newPhysical);
		}
		
		// Synch up old logical with correct info
		((IRemoteWorker)newLogical).setDownload(this.isDownload()); // Copy download status
	}

	
	/**
	 * Move the existing logical resource to the new physical resource 
	 */
	public void move(com.ibm.ftt.projects.core.logical.ILogicalResource destination, boolean force, IProgressMonitor monitor)
	{
		getState().doMove(destination, force, monitor);
	}
	
	
	/**
	 * Copy the logical resource to the new physical resource.
	 */
	public void copy(com.ibm.ftt.projects.core.logical.ILogicalResource destination, boolean force, IProgressMonitor monitor) 
	throws OperationFailedException
	{
		getState().doCopy(destination, force, monitor);		
	}

	
	/**
	 * Remove a resource from the my resources view
	 */
	public void remove()
	{
		// Guard against re-entry, since deleting the EFS resource can trigger remove() again. Note
		// that _removing is reset only after internalRemove() returns.
		if(_removing)
		{
		    return;
		}
		
		_removing = true;
		try
		{
			// Now delete the EFS resource and remove it from the EFS map
			IResource efsResource = getEFSResource();
			if (efsResource != null)
			{
				efsResource.delete(true, new NullProgressMonitor());
				
				// be sure to remove the properties from persistent storage
				LogicalFSResourceProperties.INSTANCE.remove(this);
			}
			else
			{
				LogUtil.log(Status.WARNING, "LZOSResourceImpl#remove() - No efs resource found for : " + this.getName(), "com.ibm.ftt.projects.zos");
			}
		}
		catch (CoreException ce)
		{
				LogUtil.log(Status.ERROR, "LZOSResourceImpl#remove() - Exception deleting EFS resource for " + this.getName(), "com.ibm.ftt.projects.zos", ce);
		}
		
	    internalRemove();
		_removing = false;
	}
	
	/**
	 * Do not remove EFS resource, so a do not call delete on EFS resource. 
	 */
	public void internalRemove()
	{
		// Remove the properties
	    LogicalPropertyManager.getManager().deletePersistentProperties(this);
	    
		// Now remove it from the parent in the Logical model
		ILogicalResource parent = getLogicalParent();
		if (parent != null && parent instanceof ILZOSSubProject)
		{
			  // A connected system removes the resource from the live children, and a disconnected
			  // one from the cached children. getSystem() must be non-null here.
			  if(getSystem().isConnected())
			  {
				  ((ILZOSSubProject)parent).getChildren().remove(this);
			  }
			  else
			  {
					((ILZOSSubProject)parent).getCachedChildren().remove(this);
			  }
		}		
	
		if(getSystem().isConnected())
		{
			// Remove the physical listener, if there is one
			IPhysicalResource pres = getPhysicalResource();
			if (pres != null)
			{
	            pres.getResourcePublisher().unsubscribe(this);
			}
		}	
		// Remove any logical resource children
		if (this instanceof ILogicalContainer)
		{
			// Copying to an array first lets each child's internalRemove change the parent's
			// cached list without disturbing this loop.
			IAdaptable[] adaptables = ((ILogicalContainer)this).getCachedChildren().toArray(new IAdaptable[0]);
			for (IAdaptable child:adaptables)
			{
				if (child instanceof AbstractLogicalResource)
				{
					((AbstractLogicalResource)child).internalRemove();
				}
			}
		}
		// Remove old notifiers if any
		IRemoteResourceState state = getState();
		((AbstractRemoteResourceState)state).removeOldNotifiers();	
		// Event 30 tells subscribers this resource has left the logical model.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE, this, null, null));
	}
	
	/**
	 * Refresh the information for this resource
	 * You can do this to connect to a resource or if you are disconnected
	 * or simply do a load.
	 */
	public void refresh(int depth, IProgressMonitor monitor)
	{
		IRemoteResourceState state = getState();
		if (state != null)
		{		
			// even if this has already been refreshed make a call to do that
			state.doRefresh(depth, monitor);
		}

	}

	public void releasePhysicalConnections() {
		IRemoteResourceState state = getState();
		if (state != null)
		{		
			((AbstractRemoteResourceState)state).setPhysicalResource(null);
			// After the physical link is cleared, a name-based subscription lets this resource be
			// re-bound when a physical resource with a matching name appears.
			NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(new NameBasedLZOSResourceSubscription(this));
		}
	}

	
	/**
	 * @return The parent logical resource of this logical file
	 */
	public ILogicalContainer getLogicalParent()
	{
		return _logicalParent;
	}
	
	/**
	 * Sets the parent logical resource to the given resource
	 */
	public void setLogicalParent(ILogicalContainer newParent)
	{
		_logicalParent = newParent;
	}
	
	
	/**
	 * Retrieve the staleness of this object
	 */
	public int getStalenessLevel()
	{
		// stale flag indicates if the contents of this resource have been refreshed
		return _stale;
	}

	
	/**
	 * Set the staleness of this object
	 */
	public void setStalenessLevel(int stale)
	{
		_stale = stale;
	}

	
	public Object getAdapter(Class adapter) 
	{
		Object o = this;
		if (adapter == ISystemDragDropAdapter.class){
			IRemoteResourceState state = getState();
			// Offline resources adapt their EFS resource instead, so they can still be dragged to
			// the desktop.
			if (state!= null && !state.isOnline()){
				// If the resource is offline, adapt this resource's EFS resource
				// instead, so that the resource is draggable to the desktop
				o = getEFSResource(); 
			}
		}
		return Platform.getAdapterManager().getAdapter(o, adapter);
	}
	
	
	/**
	 * Get the Physical Resource that this logical resource represents.<br>
	 * If this physical resource is null, it will be resolved using the current ILogicalResourceState
	 */
	public IPhysicalResource getPhysicalResource()
	{
		IRemoteResourceState state = getState();
		if (state != null)
		{		
			return state.getPhysicalResource();
		}
		
		return null;
	}

	/**
	 * Set the Physical Resource that this logical resource represents
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource)
	{
		IRemoteResourceState state = getState();
		if (state != null)
		{		
			state.setPhysicalResource(physicalResource);
		}
	}
	
	/*
	 * For remote UI support.
	 */
	public void setContents(ISystemContentsType contentsType, String filter, Object[] con)
	{
		if (filter == null){
			filter = "*";
		}
		
		if (con!=null && con.length>0)
		{
			isContainer = true;
		}

		if(contents == null)
		{
			contents = new HashMap();
		}

		// Results are cached per contents type and then per filter string. When con is empty and
		// no earlier call has made this a container, nothing is stored.
		HashMap filters = (HashMap)contents.get(contentsType);
		if(filters == null)
		{
			filters = new HashMap();
		}
		
		if (isContainer)
		{
			filters.put(filter, con);
			contents.put(contentsType, filters);
		}
	}

	public Object[] getContents(ISystemContentsType contentsType, String filter)
	{
		// contents must be non-null here, unlike hasContents, which handles null.
		HashMap filters = (HashMap)contents.get(contentsType);
		
		if (filters == null){
			return null;
		}
		
		if (filter == null){
			filter = "*";
		}
		// An exact filter hit is returned directly. Otherwise the result merges every cached key
		// that matches the filter, with IRemoteFile entries re-filtered by name and duplicates
		// skipped.
		if (filters.containsKey(filter)){
			Object[] filterResults = (Object[])filters.get(filter);
			return filterResults;
		}
		else{
			ArrayList calculatedResults = new ArrayList();
			StringComparePatternMatcher fmatcher = new StringComparePatternMatcher(filter);
			// loop thru filters to find the possible matches
			Object[] keySet = filters.keySet().toArray();
			for (int i = 0; i < keySet.length ; i++) {
				String key = (String) keySet[i];
				StringComparePatternMatcher matcher = new StringComparePatternMatcher(key); // Note matching of the key agains the filter
				if (matcher.stringMatches(filter)){
					Object[] subset = (Object[])filters.get(key);
					if (subset != null){
						for ( int s = 0; s < subset.length; s++){
							Object subContent = subset[s];
							if (!calculatedResults.contains(subContent)){
								if (subContent instanceof IRemoteFile)
								{ // cache will contain everything, filter this to apply further
									if (fmatcher.stringMatches(((IRemoteFile)subContent).getName())){
										calculatedResults.add(subContent);
									}
								}
								else
								{
									calculatedResults.add(subContent);
								}
								
								
							}
						}
					}
				}
			}
			return calculatedResults.toArray();
		}
	}

	public String getCharset() throws OperationFailedException {
		return getZOSResource().getCharset();
	}

	public Object[] getContents(ISystemContentsType contentsType)
	{
		return getContents(contentsType, "*");
	}


	/**
	 * Support for the Search results
	 **/
	
	/**
	 * Set the parent of this resource in the UI
	 */
	public void setSearchParent(Object parent)
	{
		searchParent = parent;
	}


	public boolean hasContents(ISystemContentsType contentsType, String filter)
	{
		if (contents == null){
			return false;
		}
		HashMap filters = (HashMap)contents.get(contentsType);
		if (filters == null){
			return false;
		}
		
		if (filter == null){
			filter = "*";
		}
		
		return containsFilterKey(filters, filter);
		
		
	}

	
	public boolean hasContents(ISystemContentsType contentsType)
	{
		// contents may be null when nothing has been set yet.
		return contents != null && contents.containsKey(contentsType);
	}


	public Object getSearchParent()
	{
		return searchParent;
	}

	/**
	 * a method to check if the parameter 'filter' can be a valid key in the HashMap.
	 **/
	protected boolean containsFilterKey(HashMap filters, String filter)
	{
		if(filters.containsKey(filter))
		{
			return true;
		}else
		{
			Set keySet = filters.keySet();
			Object[] keyArray = keySet.toArray();
			for(int i = 0; i < keyArray.length; i++)
			{
				String key = (String) keyArray[i];
				StringComparePatternMatcher matcher = new StringComparePatternMatcher(key); // Note matching of the key agains the filter
				
				if (matcher.stringMatches(filter))
				{
					return true;
				}
			}
			return false;
		}
	}
	
	
	///////
	// support for rse drag and drop.
	//////
	public MVSFileResource getRemoteFile()
	{
		MVSFileResource mRes = null;
		IZOSResource zRes = (IZOSResource)getPhysicalResource();
						
		mRes = new MVSFileResource();
		
		// The physical resource must be a non-null IZOSResource, because its name is read right
		// after.
		mRes.setZOSResource(zRes, true);
		mRes.setName(zRes.getName());

		IOSImage system = PBResourceMvsUtils.getSystem(zRes);
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		mRes.setSubSystem(ss);
		return mRes;
	}

	
	public boolean isFile()
	{
		// This checks whether the logical resource itself is an IZOSDataSet, not its physical
		// resource.
		if (this instanceof IZOSDataSet) {
			return false;
		} else {
			return true;
		}
	}

	
	public String getAbsolutePath()
	{
		String path = getFullPath().toString();
		return path;
	}
	
	
	public ISubSystem getSubSystem()
	{
		IZOSResource zRes = (IZOSResource)getPhysicalResource();
		IOSImage system = PBResourceMvsUtils.getSystem(zRes);
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		return ss;
	}

	public com.ibm.ftt.resources.zos.zosphysical.ZOSResource getZOSResource()
	{
		com.ibm.ftt.resources.zos.zosphysical.ZOSResource zRes = (com.ibm.ftt.resources.zos.zosphysical.ZOSResource)getPhysicalResource();
		return zRes;
	}


	public void clearContents()
	{
		isContainer = false;

		contents = null;
		searchParent = null;
	}
	
	/**
	 * This method will take a ILogicalResource, IFile and physical resource and set up the
	 * char set for the resource before it is downloaded.
	 */
	protected void setupOfflineCharSetProperties(ILogicalResource parent, IFile efsFile, IPhysicalResource pResource)
	{
		//get the binding first
		IZOSResource zResource = (IZOSResource)pResource;
		IMVSResource mResource = ((ZOSResourceImpl)zResource).getMvsResource();
		
		//This will resolve the local cp from the specific mapping for the MVSResource
		String localCp = null;
		IMVSFileMapping mapping = mResource.getSpecificMapping();
		if (mapping != null)
		{
			localCp = mapping.getLocalCodePage();
		}		
		
		// Process the PDS character set information, need to check mapping override for PDS of the member
		if ((localCp == null) && (zResource instanceof IZOSDataSetMember) && (parent instanceof ILZOSSubProject))
		{
			// we need to get the members PDS and query it
			ZOSPartitionedDataSetImpl zPds = (ZOSPartitionedDataSetImpl) ((IZOSDataSetMember)zResource).getDataset();
			mapping = zPds.getMvsResource().getSpecificMapping();
			if (mapping != null)
			{
				localCp = mapping.getLocalCodePage();
			}
		}

		
		if (localCp == null)
		{
			// now look for an unmerged generic mapping
			mapping = getUnmergedGenericMapping(mResource);
			if (mapping!=null){
				localCp = mapping.getLocalCodePage();
			}
		}
		
		if (localCp == null){
			localCp = mResource.getLocalCp();
		}
		
		try
		{
			efsFile.setCharset(localCp, null);
		}
		catch (CoreException ce)
		{
			LogUtil.log(Status.ERROR, "LZOSResourceImpl#setupOfflineCharSetProperties - Exception Setting Charset of EFS resource for " + this.getName(), "com.ibm.ftt.projects.zos", ce);
		}
	}
	
	/**
	 * This method will take the resource and physical resource, and set up the
	 * SOSI properties 
	 */
	protected void setupSOSIProperties(ILogicalResource parent, IResource resource, IPhysicalResource pResource)
	{
		final String DBCS_SOSI = "DBCS.USESOSI";
		final String DBCS_SOSI_DEFAULT = "DBCS.USESOSI.DEFAULT";
		final String DBCS_SOSI_ENCODING = "DBCS.SOSIENCODING";
		final String DBCS_SOSI_ENCODING_DEFAULT = "DBCS.SOSIENCODING.DEFAULT";

		// Work to pull out SOSI information from ZOS
		
		//get the binding first
		IZOSResource zResource = (IZOSResource)pResource;
		IMVSResource mResource = ((ZOSResourceImpl)zResource).getMvsResource();
		
		//This will resolve the host cp from the specific mapping for the MVSResource
		String useSOSI = null;
		String hostCp = null;
		IMVSFileMapping mapping = mResource.getSpecificMapping();
		if (mapping != null)
		{
			hostCp = mapping.getHostCodePage();
		}
		
		// Process the PDS character set information, need to check mapping override for PDS of the member
		if ((hostCp==null) && (zResource instanceof IZOSDataSetMember) && (parent instanceof ILZOSSubProject))
		{
			// we need to get the members PDS and query it
			ZOSPartitionedDataSetImpl zPds = (ZOSPartitionedDataSetImpl) ((IZOSDataSetMember)zResource).getDataset();
			mapping = zPds.getMvsResource().getSpecificMapping();
			if (mapping != null)
			{
				hostCp = mapping.getHostCodePage();
			}
		}
		
		// now look for an unmerged generic mapping
		if (hostCp==null){
			mapping = getUnmergedGenericMapping(mResource);
			if (mapping != null)
			{
				hostCp = mapping.getHostCodePage();
			}
		}

		// SOSI is set to TRUE only when the host codepage is a SOSI encoding. Any other codepage
		// sets it to FALSE and records no encoding. With no host codepage at all, no property is
		// written.
		if (hostCp!=null)
		{	
			if (CodepageUtil.isSOSIEncoding(hostCp) )
			{		
				useSOSI = "TRUE";
			}
			else
			{
				useSOSI = "FALSE";
				hostCp = null;
			}
		}
		
		// Set the SOSI properties on the EFS resource
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		if (useSOSI!=null){
			properties.setProperty(DBCS_SOSI,useSOSI);
			properties.setProperty(DBCS_SOSI_DEFAULT,useSOSI);
		}
		
		if (hostCp != null)
		{
			properties.setProperty(DBCS_SOSI_ENCODING,hostCp);
			properties.setProperty(DBCS_SOSI_ENCODING_DEFAULT,hostCp);
		}
	}
	
	
	/**
	 * ZOS version of getUnmergedGenericMapping
	 */
	private MVSFileMapping getUnmergedGenericMapping(IMVSResource resource)
	{
		IMVSFileMapping mapping = null;
		if (resource instanceof IMember)
		{
			mapping = getUnmergedGenericMemberMapping((IMember) resource);
		}
		else
		{ 
			if (resource instanceof IDataSet)
			{ 
				mapping = getUnmergedGenericDataSetMapping((IDataSet) resource);
			}
		}
		
		return (MVSFileMapping) mapping;
	}




	/**
	 * ZOS version of getUnmergedGenericMapping
	 */
	private MVSFileMapping getUnmergedGenericDataSetMapping(IDataSet dataSet)
	{
		String dsName = dataSet.getName();
		IMVSFileMappingRoot mappingRoot = dataSet.getMVSFileSystem().getMappingRoot();
		DataSetNameMatcher dsMatcher = MappingFactory.eINSTANCE.createDataSetNameMatcher();
		List dsMappings = ((IMVSFileMappingContainer)mappingRoot).getChildren();
		Iterator iterator = dsMappings.iterator();
		while (iterator.hasNext())
		{
			IMVSFileMapping mapping = (IMVSFileMapping) iterator.next();
			// Returns the first root mapping whose criterion matches the data set name, so the
			// order of the mappings decides which one wins.
			if (dsMatcher.matches(((MVSFileMapping)mapping).getCriterion(), dsName))
				return (MVSFileMapping) mapping;
		}
		return null;
	}




	/**
	 * ZOS version of getUnmergedGenericMapping, no Unix version of this 
	 * so right now we have a has a zos only method.
	 */
	private MVSFileMapping getUnmergedGenericMemberMapping(IMember member)
	{
		String memberName = member.getName();
		// Member mappings are searched only under the generic mapping of the member's data set. A
		// member name that matches nothing returns null.
		IMVSFileMapping dsMapping = getUnmergedGenericDataSetMapping(member.getPartitionedDataSet());
		if (dsMapping != null)
		{
			MemberNameMatcher memberMatcher = MappingFactory.eINSTANCE.createMemberNameMatcher();
			if (memberName != null)
			{
				List memberMappings = ((IMVSFileMappingContainer)dsMapping).getChildren();
				for (int i=0; i < memberMappings.size(); i++)
				{
					IMVSFileMapping memberMapping = (IMVSFileMapping) memberMappings.get(i);
					if (memberMatcher.matches(((MVSFileMapping)memberMapping).getCriterion(), memberName))
						return (MVSFileMapping) memberMapping;
				}
			}
		}
		return null;
	}

	
	/**
	 *
	 * Series of methods to do mapping for the logical resource
	 */
	public IMapping getSpecificMapping()
	{
		IZOSResource zosRes = (IZOSResource)getPhysicalResource();
		
		return (zosRes == null) ? null : ((ZOSResourceImpl)zosRes).getSpecificMapping();
		
	}
	
	public void setSpecificMapping(IMapping mapping)
	{
		setMVSFileMappingOverride((IMVSFileMapping)mapping);
	}

	public MVSFileMapping getMVSFileMappingOverride()
	{
		IMVSFileMapping mapping = null;
		IZOSResource zosRes = (IZOSResource)getPhysicalResource();
		if (zosRes != null)
		{
			mapping = zosRes.getMVSFileMappingOverride();
		}
		
		// With no override, or while offline, this returns a new unsaved mapping whose criterion
		// is this resource's name.
		if (mapping == null)
		{
			mapping = MappingFactory.eINSTANCE.createMapping();
			((MVSFileMapping)mapping).setCriterion(getNameForSpecificMappingCriterion());
		}
		
		return (MVSFileMapping) mapping;
	}
	
	
	public MVSFileMapping getMVSFileMapping()
	{
		IMVSFileMapping mapping = null;
		Object resource = getPhysicalResource();
		if (resource instanceof IZOSResource)
		{
			mapping = ((IZOSResource)resource).getMVSFileMapping();
		}
		else {
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,
			"LZOSResourceImpl#getMVSFileMapping() - we can't get mapping from the physical resource when logical resource is offline.");
		}
		
		if (mapping == null)
		{
			mapping = MappingFactory.eINSTANCE.createMapping();
			((MVSFileMapping)mapping).setCriterion(getNameForSpecificMappingCriterion());
		}
		
		return (MVSFileMapping)mapping;
	}
	
	public void setMVSFileMappingOverride(IMVSFileMapping mapping)
	{
		IZOSResource zosRes = (IZOSResource)getPhysicalResource();
		if (zosRes != null)
		{
			((ZOSResourceImpl)zosRes).setMVSFileMappingOverride((MVSFileMapping) mapping);
		}
	}
	
	public void setMVSFileMappingOverride(MVSFileMapping mapping)
	{
		IZOSResource zosRes = (IZOSResource)getPhysicalResource();
		if (zosRes != null)
		{
			((ZOSResourceImpl)zosRes).setMVSFileMappingOverride(mapping);
		}
	}
	
	public String getNameForSpecificMappingCriterion()
	{
		Object resource = getPhysicalResource();
		if(resource instanceof ZOSResourceImpl){
			return ((ZOSResourceImpl)resource).getNameForSpecificMappingCriterion();
		}
		else{
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,
			"LZOSResourceImpl#getNameForSpecificMapingCriterion() - we can't get name for specific mapping from the physical resource when logical resource is offline.");
			// Offline resources fall back to the logical name as the criterion.
			return this.getName();
		}
			
	}

	public IResourcePublisher getResourcePublisher() 
	{
        // Created lazily, and not synchronized.
        if (fResourcePublisher == null)
            fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}


	/**
	 * Specific listeners for the events 
	 */
	
	/**
	 * This can be called by any resource that handles physical resources as it is the actual rename event
	 * This will not occur until above listener has been called and performed its checks.
	 */
	public void physicalResourceRenamed(IZOSResource physicalRes, String newName) {
		String oldName = this.getName();
		if (oldName != null && newName != null && !oldName.equals(newName))
		{
			// _renamingPhysical is true only while renamePhysicalResource is running. In that case
			// the EFS side was already renamed by the caller, so scheduling a second rename here
			// would repeat the work.
			if (_renamingPhysical == false)
			{ // need to rename efs if not doing so
				
		// Update the EFS
				IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
				ISchedulingRule rule1 = ruleFactory.createRule(getEFSResource().getParent());
				ISchedulingRule rule2 = ruleFactory.createRule(getLocalFile());
				ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
				Job.getJobManager().currentRule();
				final String final_Name = newName;
				final String original_Name = oldName;
				// Runs as a job so the EFS rename happens outside the caller's thread. Its rule
				// combines the EFS parent and the local file, so it cannot overlap other workspace
				// changes to either one.
				Job job = new Job("Rename") {
					public IStatus run(IProgressMonitor monitor) {
						monitor.beginTask(NLS.bind("Renaming EFS resource from {0} to {1}",original_Name,final_Name), 100);
						try{
							renameEFSResource(final_Name);
						} catch (OperationFailedException e) {
							LogUtil.log(Status.ERROR, NLS.bind("Failed to rename EFS resource from {0} to {1}",original_Name,final_Name), "com.ibm.ftt.projects.zos",e);
						} finally{
							monitor.done();
						}
						return org.eclipse.core.runtime.Status.OK_STATUS;
					}
				};
				job.setRule(multiRule);
		// Schedule the job.
				job.schedule();
			}
			
			// Update the underlying LZOSResource.
			internalPhysicalResourceRenamed(oldName, newName);

			// We need to rename the persistent properties
			IPath oldPath = this.getFullPath();
			this.setName(newName);
			IPhysicalResource physicalRes2 = (IPhysicalResource)physicalRes;
			this.setPhysicalResource(physicalRes2);
			this.refreshState();
						
			LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
			lPropertyMgr.renamePersistentProperties(this, oldPath);
			ZOSPropertyGroupManager.getZOSPropertyGroupManager().rename(new LogicalResourceWrapper(this), oldName);
			
			// notify those that need to update the view to remove the old resource, add the new one            
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME,
                                                                          this, oldName, newName));
		}

	}


	protected void internalPhysicalResourceRenamed(String oldName, String newName) {
	}


	protected void refreshState() {
		IRemoteResourceState state = getState();
		if (state != null) {
			IPhysicalResource physicalRes = state.getPhysicalResource();
			if (physicalRes!=null){
				state.setPhysicalResourceName(physicalRes.getName());
				state.setPhysicalResourcePathName(physicalRes.getFullPath().toString());
				state.setPhysicalResourceSystemName(physicalRes.getSystem().getName());
			}
		}

	}


	public void preDeletePhysicalResource(IZOSResource physicalRes) {
		// Notify any subscribers
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null,null));
	}

	/**
	 * This can be called by any resource that handles physical resources
	 */
	public void physicalResourceDeleted(IZOSResource physicalRes) {
						
		
			// Remove physical listener
			physicalRes.getResourcePublisher().unsubscribe(this);
			
			// Remove the properties
		    LogicalPropertyManager.getManager().deletePersistentProperties(this);
		    
			// Now remove it from the parent in the Logical model
			ILogicalResource parent = getLogicalParent();
			if (parent !=null && parent instanceof ILZOSSubProject)
			{
				((ILZOSSubProject)parent).getChildren().remove(this);
			}
			
			// Delete the EFS resource, if there is one, unless a delete is already in progress
			if (!_deleting && getEFSResource() != null)
			{
				IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		    	ISchedulingRule rule1 = ruleFactory.createRule(getEFSResource().getParent());
		    	ISchedulingRule rule2 = ruleFactory.createRule(getLocalFile());
		    	ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
		    	try {
					// Holds the parent and local-file rules for the whole delete, and endRule in
					// the finally block always releases them. This call blocks if a conflicting
					// rule is held by another job.
					Job.getJobManager().beginRule(multiRule, new NullProgressMonitor());
					deleteEFSResource(null);
				}catch (CoreException e){
					LogUtil.log(Status.ERROR, "LZOSResourceImpl#delete() - Exception deleting EFS resource for " + this.getName(), "com.ibm.ftt.projects.zos", e);
				}finally {
					Job.getJobManager().endRule(multiRule);
				}			
			}
			
			
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null,null));
		}
		
		/**
		 * This can be called by any resource that handles physical resources
		 */
		public void physicalResourceMigrated(boolean isMigrated, IZOSDataSet newZRes) {
			// When migration replaces the physical object, the old one is unsubscribed before
			// switching. Event 40 means migrated and event 41 means recalled.
			if (getZOSResource() != newZRes) {
				getPhysicalResource().getResourcePublisher().unsubscribe(this);
				setPhysicalResource(newZRes);		
			}
			setMigrated(isMigrated);
			int eventType = isMigrated? 40 : 41;
			getResourcePublisher().publish(new ResourceSubscriptionEvent(eventType, this, null, null));
		}
		
		public void postPhysicalResourceContentChange() {

			IResource efsRes = getEFSResource();			
    		if (efsRes != null && efsRes.exists()) {
    			final ILZOSResource resource = this;
    			Job touchEFSJob = new Job(NLS.bind("Touch EFS Resource {0}",efsRes .getName())) {
					
					protected IStatus run(IProgressMonitor monitor) {
						IStatus status;
						try{ 
							IResource efsRes = LZOSResource.this.getEFSResource();
							if (efsRes!=null && efsRes.exists()){
								// If the EFS file is no longer local while the resource is online
								// and connected, it is relinked to this resource's logical URI
								// before being touched.
								if (!efsRes.isLocal(IResource.DEPTH_ZERO) && resource.getState().isOnline() && resource.getSystem().isConnected()){
							        // apply link to new file if it doesnt already exists
									IResource oldEFSResource = efsRes;
									if (oldEFSResource instanceof IFile){

										URI newURI = new LogicalFSURI(resource).toURI(); 

										((IFile)oldEFSResource).createLink(
												newURI,
												IResource.REPLACE | IResource.HIDDEN, 
												monitor
										);
										efsRes = ((IFolder)oldEFSResource.getParent()).getFile(oldEFSResource.getName());
										setEFSResource(efsRes);
										efsRes.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
									}

								}
								efsRes.touch(monitor);
							}
							status = org.eclipse.core.runtime.Status.OK_STATUS;
						}catch (Exception e){ // catches bad characters in path and other errors
							String msg = NLS.bind("LZOSResourceImpl#postPhysicalResourceContentChange() - Exception touching EFS resource for {0}", getName());
							LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", e);
							status = new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.Status.ERROR,"com.ibm.ftt.projects.zos",msg, e);
						}
						return status;
					}
				};
				IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
				ISchedulingRule rule = ruleFactory.createRule(efsRes.getParent());
				touchEFSJob.setRule(rule);
            	touchEFSJob.schedule();
    		}
    		// Event 60 is published right away, without waiting for the touch job to finish.
    		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.POST_CONTENT_CHANGE, this, null, null));				
		}
		
		public com.ibm.ftt.projects.zos.zoslogical.LZOSProject getProject(){
			ILogicalContainer parent = this.getLogicalParent();
			
			// Iterate the parents until we have a project in the logical model and return it
			while (parent != null){
				if (parent instanceof ILZOSProject){
					return ((com.ibm.ftt.projects.zos.zoslogical.LZOSProject)parent);
				}
				
				parent = parent.getLogicalParent();
			}
			
			return null;
		}

		public void physicalResourceNeedsUIRefresh() {
			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			registry.fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, this));
		}
		
		protected boolean isRefreshingZOSModel() {
			return false;
		}
		
		
		
		
	/**
	 * ZOS version of setupEditorProperites
	 */
	protected void setupEditorProperties(IResource resource, IPhysicalResource pResource)
	{
		//get the binding first
		IZOSResource zResource = (IZOSResource)pResource;
		
		IZOSDataSet zPds = null; 
		if (zResource instanceof IZOSDataSetMember)
		{
			zPds = ((IZOSDataSetMember)zResource).getDataset();
		}
		else
		{
			if (zResource instanceof IZOSDataSet)
			{
				zPds = (IZOSDataSet)zResource;
			}	
		}

		try 
		{
			// Default must be set to LRECL of 80
			// set properties so the editor will know the lrecl of the remote resource
			String recordFormat = "";
			// When there is no data set, the defaults are an empty record format and an LRECL of
			// 80.
			int lrecl = 80;
			if ((zPds != null) && (zPds instanceof IZOSDataSet))
			{
				recordFormat = zPds.getCharacteristics().getRecordFormat().getName();
				lrecl = zPds.getCharacteristics().getRecordLength();
			}
			
			resource.setPersistentProperty(CoreProjectsPlugin.PDS_FOLDER_RECFM, recordFormat);
			resource.setPersistentProperty(CoreProjectsPlugin.PDS_FOLDER_LRECL, Integer.toString(lrecl));
		} 
		catch (CoreException e1) 
		{
			e1.printStackTrace();
		}	
	}
	
	/*******************************************************
	 * Creates the EFS resource for this logical resource
	 */
	public void createEFSResource(IProgressMonitor monitor) throws CoreException
	{
		LogicalFSUtils.createEFSResource(this, monitor);
	}

	
    /**
     * Updates the EFS resources path to match that of the logical model by
     * deleting the old EFS resource and creating a new one.
     */
	public void updateEFSPath()
	{
		IProgressMonitor monitor = new NullProgressMonitor();
		IResource oldEFSResource = getEFSResource();
		// Rebuilds the old EFS path from the parent folder name and the resource name of the old
		// EFS resource. For example, P/S/DS/M becomes P/S/<old parent>/<old name>.
		IPath oldPath = this.getFullPath().removeLastSegments(2).append(oldEFSResource.getParent().getName());
		oldPath = oldPath.append(oldEFSResource.getName());

		// Update persistent property info
		LogicalFSUtils.updatePersistentEFSInfo(this, oldPath);

		// And then we are good to recreate it.
		try{			
			oldEFSResource.delete(true, monitor);		
			if(this.getLogicalParent() instanceof ILogicalSubProject) {
				IContainer parentEFSFolder = oldEFSResource.getParent();
				// An emptied parent folder is removed only for direct children of a subproject.
				if (parentEFSFolder.exists() && parentEFSFolder.members().length== 0) {
					parentEFSFolder.delete(true, monitor);
				}

			}
		}catch (CoreException e){
			String msg = NLS.bind("LZOSResourceImpl#projectRenamed() - Exception deleting old EFS resource for {0}", this.getName());
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", e);						
		}

		try{			
			
			LogicalFSUtils.createEFSResource(this, monitor);
			
		}catch(CoreException e){
			String msg = NLS.bind("LZOSResourceImpl#projectRenamed() - Exception creating new EFS resource for {0}", this.getName());
			LogUtil.log(Status.ERROR, msg, "com.ibm.ftt.projects.zos", e);
		}		
	}
	
	public void handlePendingReplacePhysicalResource() {
	}
	
	/**
	 * Selects the resource in the UI
	 */
	public void select() {
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(8, this)));	 	
	}
	
	/**
	 * Refreshes the resource in the UI
	 */
	public void refresh() {
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(10, this)));
	}
	
	public String getSystemResourceType() {
		return "zos";
	}
}
