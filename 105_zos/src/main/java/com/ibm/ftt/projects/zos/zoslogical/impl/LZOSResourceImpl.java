/*
 * Wraps one z/OS data set or member as a resource in a logical project. It hands existence,
 * refresh, move, copy and physical delete to an IRemoteResourceState, which holds either the live
 * physical resource or the name and path recorded for offline use. Alongside that it keeps a
 * linked Eclipse workspace (EFS) resource in step through rename, delete, move and content
 * changes, running workspace work under scheduling rules. The physical resource calls back into
 * this object, and each callback publishes a ResourceSubscriptionEvent on this object's own
 * publisher. It also caches remote-search results by content type and filter, and derives code
 * page, SOSI and record-format properties from MVS file mappings. The flags _deleting, _removing
 * and _renamingPhysical stop those callbacks from repeating work that the calling operation is
 * already doing.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSFileStore;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSResourceProperties;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSURI;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.internal.LogicalFSDeleteEFSResourceJob;
import com.ibm.ftt.projects.core.impl.logical.ILogicalResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistryImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.impl.logical.LogicalResourceWrapper;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.services.clientserver.StringComparePatternMatcher;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * This is a z/OS Logical resource, it wraps a data set or member and contains
 * the identification information initially used to find the resource.
 */
public class LZOSResourceImpl extends IRemoteResourceImpl implements LZOSResource, ISearchResultsFile
{
	/**
	 * Parent in the logical tree. getSubProject and getProject walk upward from here, and delete,
	 * internalRemove and efsResourceMoved edit the parent's child lists.
	 */
	protected ILogicalContainer _logicalParent = null;
	
	/**
	 * Cached migration flag. isMigrated overwrites it only when the staleness level is nonzero and
	 * the state is online, and physicalResourceMigrated sets it directly.
	 */
	protected boolean _migrated = false;
	
	protected String _name = null;
	
	/** Is the volume off-line*/
	protected boolean _offlineVolume = false;	
	
	protected LZOSSubProject _subproject = null;
	
	protected LZOSProject _project = null;
	
	protected boolean _refreshing = false;
	
	/**
	 * Re-entry guard for remove(). It is set on entry and cleared after internalRemove, so a
	 * nested call to remove() during EFS deletion returns at once.
	 */
	private boolean _removing = false;
	
	/**
	 * True while efsResourceDeleted runs. physicalResourceDeleted checks it and skips deleting the
	 * EFS resource, because the delete already started from the EFS side.
	 */
	protected boolean _deleting = false;
	
	/**
	 * Set only while renamePhysicalResource renames the physical resource. The
	 * physicalResourceRenamed callback then skips renaming the EFS resource, which the caller has
	 * already moved.
	 */
	private boolean _renamingPhysical = false;

	/**
	 * Starts at 1. While it stays nonzero, isMigrated asks the physical data set again; once it is
	 * 0, isMigrated returns the cached _migrated value.
	 */
	protected int _stale = 1;
	
	/**
	 * Online or offline state that owns the physical resource reference and its recorded name,
	 * path and system name. Most operations in this class delegate to it.
	 */
	protected IRemoteResourceState _state = null;
	
    /**
     * Becomes true the first time setContents receives a non-empty array, and only clearContents
     * resets it. From then on, empty arrays are cached as well.
     */
    protected boolean isContainer;
    
    /**
     * Two-level cache: content type maps to a HashMap from filter string to the Object[] found
     * with that filter. It stays null until setContents runs.
     */
    protected HashMap contents;
    
    protected Object searchParent;
    
    /**
     * Created on first use by getResourcePublisher. Every event this resource raises goes through
     * this publisher.
     */
    private ResourcePublisher fResourcePublisher;
    
	/**
	 * A reference to the logical property manager.
	 */
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
	
	/*
	 * Returns the file subproject this element belongs to.
	 */
	public LZOSSubProject getSubProject()
	{
		// Walks up the parent chain and returns the nearest LZOSSubProject ancestor, or null if
		// the chain ends without one.
		ILogicalContainer parent = getLogicalParent();
		while (parent != null)
		{
			if (parent instanceof LZOSSubProject)
			{
				return (LZOSSubProject) parent;
			}
			parent = parent.getLogicalParent();
		}
		return null;
	}
	
	/**
	 * setFullPath does nothing in this class, so only the detaching step acts here. The resource
	 * is taken out of its LZOSProject parent's children, but _logicalParent itself is left
	 * unchanged.
	 */
	public void addToOtherProject(LZOSProject project){	
		setFullPath(project.getFullPath().append(getName()));
		if((_logicalParent != null) && (_logicalParent instanceof LZOSProject)){
			((LZOSProject)_logicalParent).getChildren().remove(this);
		}		
	}
	
	public void moveToOtherProject(LZOSProject project){	
		throw new UnsupportedOperationException();
	}
	
	/*
	 * Determine whether the data set is migrated
	 */
	public boolean isMigrated(){
		 // The cast assumes the physical resource is a ZOSDataSet. When the staleness level is 0,
		 // or the state is offline, the last known value is returned without asking the remote
		 // side.
		 IPhysicalResource res =null;
		 IRemoteResourceState state =null;
		 if(getStalenessLevel() != 0){
			 state = getState();
			 if(state.isOnline()){
				 res = getPhysicalResource();
				 if(res != null){
					 _migrated = ((ZOSDataSet)res).isMigrated();
				 }
			 }
		 }
		return _migrated;	
	}
	
	/*
	 * Set whether the data set is migrated
	 */
	public void setMigrated(boolean migrated){
		_migrated = migrated;
	}
	
	public boolean isAlias(){
		return false;
	}
	
	public String getReference(){
		return "";
	}	
	
   /*
    * Determine whether the volume is offline
    */
	public boolean isOfflineVolume(){
		 // Unlike isMigrated, there is no staleness check here, so the physical data set is asked
		 // every time the state is online. getState must not return null.
		 IPhysicalResource res =null;
		 IRemoteResourceState state =null;
			 state = getState();
			 if(state.isOnline()){
				 res = getPhysicalResource();
				 if(res != null){
					 _offlineVolume = ((ZOSDataSet)res).isOfflineVolume();
				 }
		 }
		return _offlineVolume;	
	}	
	
	/*
	 * Set whether the volume is offline
	 */
	public void setOfflineVolume(boolean offlineVolume){
		_offlineVolume = offlineVolume;
	}		
	
	public IRemoteResourceState getState()
	{
		return _state;
	}
	/**
	 * Before replacing the state, this object unsubscribes from the old physical resource's
	 * publisher so it stops receiving callbacks from it. The new state is then bound back to this
	 * resource and an EMF SET notification carries the old and new states. The new state must be a
	 * non-null IRemoteResourceStateImpl, because it is cast and called.
	 */
	public void setState(IRemoteResourceState newState)
	{
		// first, unsubscribe from the old state
		if (_state != null)
		{
			IPhysicalResource oldPRes = _state.getPhysicalResource();
			if (oldPRes != null)
				oldPRes.getResourcePublisher().unsubscribe(this);
		}
		IRemoteResourceState oldState = _state;
		_state = newState;
		((IRemoteResourceStateImpl)_state).setLogicalResource(this);// set itself as the logical res
		if (eNotificationRequired())
		      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldState, _state));
	}
	
	
	/*
	 * Refer to state classes for the details.
	 */
	public boolean refersTo(IPhysicalResource physicalResource){
		// The online or offline state decides how the comparison with the given physical resource
		// is made.
		return getState().doRefersTo(physicalResource);
	}
	
	
	
	/**
     * Checks for any substitution variables in the input string and replaces them with
     * appropriate values.  
     * 
     * @param inputName
     * @return the input with the substitution variables replaced
     */
    public String processSubstitutionVariables(String inputName)
    {
    	/*
    	 * Find any substitution variables and replace them 
    	 */
    	StringTokenizer tempDefaultTokens = new StringTokenizer(inputName," \t\n\r\f");
    	// Tokens are split on whitespace and rejoined with single spaces, then trimmed, so runs of
    	// whitespace collapse. For example, "<HLQ>.SRC   <USERID>.LOAD" with user ID USER1 becomes
    	// "USER1.SRC USER1.LOAD". Empty input returns "".
    	String replacedDSNames = "";
    	Vector<String> replacedNames = new Vector<String>();
    	
    	while (tempDefaultTokens.hasMoreTokens()){
    		String processedString = tempDefaultTokens.nextToken();
    		/*
        	 * Step 1: Process HLQ substitution variable
        	 */
        	processedString = processHLQ(processedString);	
    		/*
        	 * Step 2: Process USERID substitution variable
        	 */
        	processedString = processUserid(processedString);    			
    		replacedNames.add(processedString);
		}
    	for (int j=0;j < replacedNames.size();j++){
    		replacedDSNames = replacedDSNames.concat((String)replacedNames.elementAt(j)+" ");
		}
    	return replacedDSNames.trim();
    }
    
    /**
     * Replaces <HLQ> only when it leads the token: "<HLQ>.COBOL" becomes "USER1.COBOL", but
     * "A.<HLQ>" is left as is. When no user ID can be found, the token is returned unchanged.
     */
    private String processHLQ(String inputString)
    {
		String subVar = "<HLQ>";
		if (inputString.startsWith(subVar))
		{
			String hlq = getUseridFromSystem();
			if (hlq != null)
			{				
				inputString = hlq + inputString.substring(subVar.length());
			}			
		}
		return inputString;
    }
    
    /**
     * Replaces every occurrence of <USERID> in the token, not just a leading one. The user ID is
     * looked up again on each call, so each token triggers two lookups through
     * getUseridFromSystem.
     */
    private String processUserid(String inputString)
    {
    	String userid = getUseridFromSystem();
    	
		if (userid != null)
		{
			String subVar = "<USERID>";
			inputString = inputString.replace(subVar,userid);
		}
		return inputString;
    }
    
    /**
     * Return the User Id from the system Image.
     * @return User Id String
     */
    private String getUseridFromSystem(){
       	// Only the first system of the subproject is used. A null array or a null first entry logs
       	// an error and yields null, which leaves the substitution variables unreplaced. There must
       	// be an enclosing subproject, because getSubProject is dereferenced.
       	IOSImage[] systems = getSubProject().getSystems();
    	String userid = null;
		if (systems != null){
			IOSImage system = systems[0];
			if (system != null){
				//getting userid from the system
				userid = system.getUserId();	    								
			} else{
				LogUtil.log(IStatus.ERROR, "LZOSResourceImpl#getUseridFromSystem() - Unable to replace the <HLQ> or <USERID> with the user id as the system is null for subproject " + getSubProject().getName(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
			}

		} else{
			LogUtil.log(IStatus.ERROR, "LZOSResourceImpl#getUseridFromSystem() - Unable to replace the <HLQ> or <USERID> with the user id as the system is null for subproject " + getSubProject().getName(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
		}
		return userid;        	
    }
    
    
	/**
	 * Existence is decided by the state, either from the physical resource or from the offline
	 * record.
	 */
	public boolean exists(){
		return getState().doExists();
	}
	
	/**
	 * Returns null with no enclosing subproject. Otherwise it returns the subproject's first
	 * system, or null with a logged error when the subproject has no system array.
	 */
	public IOSImage getSystem()
	{
		//If the sub-project is null then return
		if (getSubProject() == null) return null;
		
		IOSImage system = null;
		IOSImage[] systems = getSubProject().getSystems();
		if (systems != null){
			system = systems[0];
		} else{
			LogUtil.log(IStatus.ERROR, "LZOSResourceImpl#getSystem() -- system is null.", "com.ibm.ftt.projects.zos");  // 	$NON-NLS-1$			
		}
		return system;
	}
	
    /**
     * Set system for this resource
     * @param IOSImage - system to be set
     */    
    public void setSystem(IOSImage system) throws OperationFailedException
    {         
    	 if (getSubProject() != null)
    	 {
    	  getSubProject().setSystems(new IOSImage[]{system});
    	 }
    }   	
    
    
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getName()
	 */
	public String getName()
	{
		return _name;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#setName(java.lang.String)
	 */
	public void setName(String newName){		
		// The field is written only when the new name differs from the current one.
		if (!newName.equals(getName())) _name = newName;
	}
	
	/**
	 * @return EFSResource
	 */
 	public IResource getEFSResource() 
 	{		
 		// The extension trace is written only for file resources that already have an EFS
 		// resource. The return value is the same either way.
 		if(this instanceof ILogicalFile && _efsResource != null){
 			String efsExtension = _efsResource.getFileExtension();
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, "LZOSResourceImpl#getEFSResource() - EFS Resource name: "+efsExtension+" with logical resource object ID "+ this.hashCode());
		}
 		return _efsResource;
 	}
 	
	/**
	 * With no state, the result is null. Online, the physical path name is appended to the
	 * subproject's full path; for example, a subproject at /P/S and path name "A.SRC/M1" give
	 * /P/S/A.SRC/M1. Offline, the recorded path is used alone, with any leading "/" stripped, so
	 * "/P/S/X" becomes the relative path P/S/X.
	 */
	public IPath getFullPath()
	{
		IRemoteResourceState state = getState();
		if (state == null) return null;
		String pathName = ((IRemoteResourceStateImpl)state).getPhysicalResourcePathName();
		if (state.isOnline())
		{
			ILogicalSubProject subProject = getSubProject();
			if (subProject == null) return new Path(pathName);
			return subProject.getFullPath().append(new Path(pathName));
		}
		// remove a leading "/" from the path
		if(pathName.indexOf("/") == 0) pathName = pathName.substring(1, pathName.length());		
		return new Path(pathName);
	}	

	/**
	 * Empty in this class, so calls such as the one in addToOtherProject do not change the path;
	 * the path is always computed from the state.
	 */
	public void setFullPath(IPath value){
	
	}
	
	/**
	 * Hook called by efsResourceMoved before the physical rename; empty in this class.
	 */
	protected void moveLocalResource(String newName, IProgressMonitor monitor) throws OperationFailedException {
	}
	
	/**
	 * The EFS side is deleted first, then the resource is taken out of its subproject's children.
	 * Offline resources are also recorded as deleted members of that subproject. A CoreException
	 * is logged and not rethrown, so the caller sees success in that case.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		try {
			deleteEFSResource(monitor);
			
			ILogicalContainer logicalParent = getLogicalParent();
			if (logicalParent instanceof LZOSSubProject) {
				((LZOSSubProject)logicalParent).getChildren().remove(this);
				if (!getState().isOnline())
					((LZOSSubProjectImpl) logicalParent).addDeletedMember(this);
			}
		}catch (OperationFailedException e) {
			throw e;
		} catch (CoreException ce) {
			String msg = "LZOSResourceImpl#delete() - Exception deleting EFS resource for " +  //$NON-NLS-1$ 
			getName(); 
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", ce);
		}
	}
	
	/**
	 * Returns early, with nothing deleted, when there is no EFS resource or no location URI. Only
	 * a logical-FS file store is deleted directly. The persistent properties are removed next, and
	 * the workspace resource itself is deleted by a scheduled job, so it may still exist when this
	 * method returns.
	 */
	protected void deleteEFSResource(IProgressMonitor monitor) throws CoreException {
		// update EFS resource 
		IResource efsResource = getEFSResource();
		if(efsResource == null) {
			return;
		}
		
		URI efsURI = efsResource.getLocationURI();
		if (efsURI == null) {
			String msg = NLS.bind("LZOSResourceImpl#deleteEFSResource() - {0}: locationURI for EFS resource {1} is null", getName(), efsResource);
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			return;
		}
		/*
		 * delete the file store
		 */
		IFileStore efsFileStore = EFS.getStore(efsURI);

		if (efsFileStore instanceof LogicalFSFileStore) {
			((LogicalFSFileStore)efsFileStore).delete(0, monitor);
		}

		// Remove the persistent properties.
		LogicalFSResourceProperties.INSTANCE.remove(this); 
		
		// delete the EFS resources in a job
        LogicalFSDeleteEFSResourceJob job = new LogicalFSDeleteEFSResourceJob(
        		ProjectsCoreImplResources.LogicalFS_deleteEfsResourcesTask, efsResource);			
        // schedule the job
        job.schedule();		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#efsResourceDeleted(boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void efsResourceDeleted(boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		// _deleting blocks re-entry while the state deletes the physical resource. During that
		// time physicalResourceDeleted can call back and must not delete the EFS resource again.
		// The flag is cleared on normal return and on OperationFailedException.
		if (_deleting) return;
		_deleting = true;
		try {
			getState().doDelete(force, monitor);
			deleteLocalResource(monitor);
			_deleting = false;
		}catch (OperationFailedException e) {
			_deleting = false;
			throw e;
		}
	}

	/**
	 * Hook run after the state's physical delete; empty in this class.
	 */
	protected void deleteLocalResource(IProgressMonitor monitor) throws OperationFailedException {
	}
	
	/**
	 * The name is upper-cased first, so "abc" and "ABC" count as the same name and neither
	 * triggers a rename. This method only moves the EFS resource; it does not change _name or the
	 * physical resource.
	 */
	public void rename(String newName) throws OperationFailedException
	{
		// No lowercase characters allowed...
		newName = newName.toUpperCase();
		if (!newName.equals(getName())) {
			renameEFSResource(newName);
		}
	}
	
	/**
	 * File resources can always be renamed here. Container resources can be renamed only while
	 * online; offline they log the problem and throw UnsupportedOperationException.
	 */
	protected void renameEFSResource(String newName) throws OperationFailedException {
		if (!(this instanceof ILogicalFile)) {
			if (getState().isOnline()) {
				// Fall thru
			} else {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0} is not a file resource.", getName());
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");				
				throw new UnsupportedOperationException(msg);
			}
		}
		try {
			IResource oldEFSResource = getEFSResource();
			if (oldEFSResource == null) {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0}: getEFSResource() returned null.", getName());
				LogUtil.log(IStatus.INFO, msg, "com.ibm.ftt.projects.zos");
				return;
			}
			// Returns early when the EFS resource already has the new name. This also ends the
			// nested call from physicalResourceRenamed after an EFS-initiated rename has already
			// moved it.
			if (oldEFSResource.getName().equals(newName)) {
				return;
			}
			
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSResourceImpl#renameEFSResource() - Begin renaming EFS resource");
			URI efsURI = oldEFSResource.getLocationURI();
			if (efsURI == null) {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - {0}: locationURI for EFS resource {1} is null", getName(), oldEFSResource);
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
				return;
			}
			/*
			 * Get the file store and call the logical FS move.
			 */
			IFileStore efsFileStore = EFS.getStore(efsURI);
			if (efsFileStore instanceof LogicalFSFileStore) {
				// The target URI keeps the project and subproject names and replaces only the last
				// resource-path segment. For example, "DS/OLD" renamed to NEW becomes "DS/NEW".
				LogicalFSURI lfsURI = LogicalFSURI.fromURI(efsURI);
				IPath newResourcePath = lfsURI.getResourcePath().removeLastSegments(1).append(newName);
				LogicalFSURI newlfsURI = new LogicalFSURI(lfsURI.getProjectName(), lfsURI.getSubprojectName(), newResourcePath);

				/*
				 * The rename of the efs resource is a move of the EFS file store.
				 */
				IFileStore destFS = new LogicalFSFileStore(newlfsURI);
				((LogicalFSFileStore)efsFileStore).move(destFS, 
					EFS.OVERWRITE,  
					new NullProgressMonitor());

				// If the move left this object pointing at the old handle, it is repointed to the
				// sibling with the new name in the same parent folder. That folder is then
				// refreshed one level deep so the workspace sees the new name.
				IResource newEFSResource = getEFSResource();
				if(newEFSResource == oldEFSResource) {
					// point to the renamed EFS resource
					IFolder efsParent = (IFolder) oldEFSResource.getParent();
					newEFSResource = oldEFSResource instanceof IFile ? efsParent.getFile(newName) : efsParent
							.getFolder(newName);
					setEFSResource(newEFSResource);
					IProgressMonitor monitor = new NullProgressMonitor();
					newEFSResource.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
				} else {
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSResourceImpl#renameEFSResource() - New EFS resource = old EFS resource");
				}

				// The old path is rebuilt from the current full path with its last segment
				// replaced by the old EFS name. Persistent EFS information recorded under that old
				// path is then carried over.
				IPath oldPath = getFullPath().removeLastSegments(1).append(oldEFSResource.getName());
				LogicalFSUtils.updatePersistentEFSInfo(this, oldPath);				
			} else {
				String msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - EFS file store was not found for {0}", efsURI.toString());
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			}
		} catch (CoreException ce) {
			String msg;
			int status;
			// locked resource
			if (ce.getStatus().getCode() == 268435463) {
				msg = LockManager.getLockedResourceErrorMessage(getName());
				status = ce.getStatus().getCode();
			} else {
				msg = NLS.bind("LZOSResourceImpl#renameEFSResource() - Exception renaming EFS resource for {0}", getName());
				status = 268435462;
			}
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", ce);
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", status, ce);
		} finally {
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSResourceImpl#renameEFSResource() - Done renaming EFS resource");
		}
	}
	/**
	 * Called when the EFS resource has been moved, to move the local and physical resources.
	 * 
	 * @param newName
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException {
		/*
		 * Update the resource paths
		 */
		IPath oldPath = getFullPath();
		// The old path and name must be captured before any change, because getFullPath is derived
		// from the state's physical path, and the physical rename below changes that path.
		String oldName = getName();
		/*
		 * Local endpoint gets a new name.
		 */
		moveLocalResource(newName, monitor);
		/*
		 * The physical resource gets a rename
		 */
		renamePhysicalResource(newName, monitor);
		
		/*
		 * Move the persistent properties.
		 */

		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		// Persistent properties are moved from the old path to the current one after the physical
		// rename has updated the path.
		lPropertyMgr.renamePersistentProperties(this, oldPath);
		
		ILogicalContainer logicalParent = getLogicalParent();
		
		/*
		 * Delete the old EFS resource.
		 */
		IResource efsResource = getEFSResource();
		
		// Deletes the old EFS resource and refreshes its parent. The resource is then registered
		// as a deleted member, which requires the parent to be an LZOSSubProjectImpl.
		try{
			efsResource.delete(true, monitor);
			efsResource.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
			
			// adds this back to the deleted members
			((LZOSSubProjectImpl) logicalParent).addDeletedMember(this);
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSResourceImpl#efsResourceMoved() - Exception deleting old EFS resource for {0}", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
		}
		
		// Online, a fresh EFS resource is created for the renamed physical resource. Offline, this
		// object leaves the subproject's children, and an event of type 51 is published that
		// carries the parent's member found under the new name.
		if (getState().isOnline()) {
			try{
				// creates a new EFS resource.
				createEFSResource(null);
			} catch (CoreException e) {
				String msg = NLS.bind("LZOSResourceImpl#efsResourceMoved() - Exception creating new EFS resource for {0}", getName());
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
			}
		} else {
			
			if (logicalParent instanceof LZOSSubProject) {
				((LZOSSubProject)logicalParent).getChildren().remove(this);
			}
			// publish the pending replace event for the resource with the new name
			getResourcePublisher().publish(new ResourceSubscriptionEvent(51, logicalParent.findMember(newName), null, null));
		}
	}
	
	/**
	 * Rename the physical resource, or create the new offline resource, and carry the
	 * download setting over to the new logical resource.
	 * 
	 * @param newName
	 * @param monitor
	 * @throws OperationFailedException
	 */
	protected void renamePhysicalResource(String newName, IProgressMonitor monitor) throws OperationFailedException { 
		// Online, the physical resource is renamed while _renamingPhysical is set, so the
		// physicalResourceRenamed callback does not rename the EFS side again. If the physical
		// resource already has the new name, no rename would fire that callback, so it is invoked
		// directly. Offline, a new workspace file or folder with the new name is wrapped as an
		// Eclipse physical resource. Either way, the logical resource the factory returns for the
		// new physical resource inherits this resource's download setting.
		ILogicalResource newLogical = null;
		if (getState().isOnline()) {
			IPhysicalResource physical = (ZOSResource)getPhysicalResource();
			
			try {
				_renamingPhysical = true;
				if(newName.equals(physical.getName())){
					physicalResourceRenamed((ZOSResource)physical, newName);
				} else {
					
					physical.rename(newName);
				}
			} finally {
				_renamingPhysical = false;
			}			

			newLogical = LogicalResourceFactory.eINSTANCE.getLogicalResource(getLogicalParent(), physical);
		} else {
			IFolder parentFolder = (IFolder) getEFSResource().getParent();
			IResource newResource;
			if (this instanceof ILogicalFile) {
				newResource = parentFolder.getFile(newName);
			} else {
				newResource = parentFolder.getFolder(newName);
			}

			EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl) EclipsePhysicalResourceFactory.eINSTANCE;
			IPhysicalResource newPhysical = factory.createPhysicalResource(newResource);
			newLogical = LogicalResourceFactory.eINSTANCE.getLogicalResource(getLogicalParent(), newPhysical);
		}
		
		((IRemoteWorker)newLogical).setDownload(isDownload());
	}
	/**
	 * Resource is moved locally. This is called to move the remote endpoint first.
	 * 
	 * @param destination
	 * @param force
	 * @param monitor
	 */
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor)
	{
		// The state moves the remote endpoint to the destination.
		getState().doMove(destination, force, monitor);
	}
	
	/**
	 * Resource is copied locally. This is called to copy the remote endpoint first.
	 * 
	 * @param destination
	 * @param force
	 * @param monitor
	 */
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		// The state copies the remote endpoint to the destination and may raise
		// OperationFailedException.
		getState().doCopy(destination, force, monitor);
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#remove()
	 */
	public void remove()
	{
		// A missing EFS resource is only logged as a warning. A CoreException while deleting it is
		// logged, and internalRemove still runs in both cases, so the logical model is cleaned up
		// even when the workspace delete fails.
		if (_removing) return;
		_removing = true;
		IResource efsResource = null;
		try {
			//Delete the EFS resource
			efsResource = getEFSResource();
			if(efsResource != null){ 			
				efsResource.delete(true,new NullProgressMonitor());
				// Remove the persistent properties.
				LogicalFSResourceProperties.INSTANCE.remove(this);
			} else{
				LogUtil.log(IStatus.WARNING, "LZOSResourceImpl#remove() - "+//$NON-NLS-1$ 
						"No efs resource found for : "+    //$NON-NLS-1$
						this.getName(), "com.ibm.ftt.projects.zos");
			}
		} catch (CoreException ce) {
			String msg =  "LZOSResourceImpl#remove() - Exception deleting EFS resource for " + //$NON-NLS-1$ 
			getName();
			LogUtil.log(IStatus.ERROR,msg, "com.ibm.ftt.projects.zos", ce);
		}		
					
		internalRemove();
		_removing = false;
	}
	
	
	
	public void internalRemove()
	{
		// Persistent properties are dropped first, then the resource is taken out of the
		// subproject's live children when connected, or its cached children when not. getSystem
		// must return a non-null system here, so the resource needs an enclosing subproject with a
		// system.
		LogicalPropertyManager.getManager().deletePersistentProperties(this);//clean up any persistent properties once the corresponding logical resource is removed from the logical model.
		
		//Remove resource from the logical cached children.
		ILogicalResource parent = getLogicalParent();
		if (parent != null && parent instanceof LZOSSubProject)
		{
			if(getSystem().isConnected()){
				((LZOSSubProject)parent).getChildren().remove(this);
			}else{
				((LZOSSubProject)parent).getCachedChildren().remove(this);
			}
		}
		
		// if the system is disconnected, the subscription is already removed
		if(getSystem().isConnected()){
			IPhysicalResource pres = getPhysicalResource();
			if (pres != null)
				pres.getResourcePublisher().unsubscribe(this);
		}
		
		
		if (this instanceof ILogicalContainer){
			// Children of a container are removed recursively. Iterating over an array copy keeps
			// the loop independent of changes that the children's own removal makes to the
			// collection.
			IAdaptable[] childArray = (IAdaptable[]) ((ILogicalContainer)this).getCachedChildren().toArray(new IAdaptable[0]);		
			for (IAdaptable child : childArray)
		    	if (child instanceof ILogicalResourceImpl)
		    		((ILogicalResourceImpl)child).internalRemove();
		}

		
		IRemoteResourceState state = getState();
		((IRemoteResourceStateImpl)state).removeOldNotifiers();
		
		// The state's old notifiers are removed, then an event of type 30 tells subscribers this
		// logical resource is gone.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(30,this, null, null));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Does nothing when there is no state yet.
		IRemoteResourceState state = getState();		
		if (state != null) state.doRefresh(depth, monitor);
	}
	
	/**
	 * Delete the physical resource references that this logical connection has so that a physical tree refresh works.
	 */
	public void releasePhysicalConnections() {
		// Drops the state's physical reference so a physical tree refresh can build new objects.
		// It then registers a name-based subscription for this resource with the shared name-based
		// publisher.
		IRemoteResourceState state = getState();
		if (state != null) {
			((IRemoteResourceStateImpl)state).setPhysicalResource(null);
			
			NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(
					new NameBasedLZOSResourceSubscription(this));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getLogicalParent()
	 */
	public ILogicalContainer getLogicalParent()
	{
		return _logicalParent;
	}
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#setLogicalParent(com.ibm.ftt.projects.core.logical.ILogicalResource)
	 */
	public void setLogicalParent(ILogicalContainer newParent)
	{
		_logicalParent = newParent;
	}
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getStalenessLevel()
	 */
	public int getStalenessLevel()
	{
		return _stale;
	}
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.ILogicalResource#setStalenessLevel(int)
	 */
	public void setStalenessLevel(int stale)
	{
		_stale = stale;
	}
	
	/*
	 * Pass through calls for DND to work on efs tree.
	 */
	public Object getAdapter(Class adapter) { 
		// For the drag-and-drop adapter on an offline resource, the EFS resource is adapted
		// instead of this object, so drag and drop works on the EFS tree. Every other case adapts
		// this object.
		Object o = this;
		if (adapter == ISystemDragDropAdapter.class) {
			IRemoteResourceState state = getState();
			if (state != null && !state.isOnline()) {
				o = getEFSResource();
			}
		}
		return Platform.getAdapterManager().getAdapter(o, adapter);
	} 	    
	
    /**
     * Get the mvs physical resource if the resource is connected.
     * 
     * @return <code>null</code> if the resource is not connected, else the mvs resource.
     */
	public IPhysicalResource getPhysicalResource() {
		// Returns null when there is no state, or when the state holds no physical resource
		// (offline).
		IRemoteResourceState state = getState();
		if (state != null)
			return state.getPhysicalResource();
		return null;
	}
	
	/**
     * Set the physical resource
     * @param MVSResource to be set
     */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		// Ignored when there is no state yet.
		IRemoteResourceState state = getState();
		if (state != null)
			state.setPhysicalResource(physicalResource);
	}
	
    /**
     * Adds a set of children of a particular kind of content type for a filter.
     * <p>
     * @param contentsType The content type which must correspond to one of
     *        ISystemContentsType
     * @param filter The filter the children were found with, "*" if <code>null</code>
     * @param con The array of objects that correspond to the children
     */
    public void setContents(ISystemContentsType contentsType, String filter, Object[] con)
    {
    	// A null filter is stored under "*". Until some call supplies a non-empty array, nothing
    	// is cached: the first call with an empty array creates an empty map, and hasContents
    	// still returns false.
    	if (filter == null)
    		filter = "*";
    	
    	if ( !(con == null || con.length <= 0) )
    	{
    		isContainer = true;
    	}

        if (contents == null)
        {
            contents = new HashMap();
        }
        
        HashMap filters = (HashMap) contents.get(contentsType);
        
        if (filters == null)
        {
        	filters = new HashMap();
        }        
         
        if (isContainer)
        {
        	filters.put(filter, con);
        	contents.put(contentsType, filters);	
        }
    }
    
    /**
     * contents is read without a null check, so setContents must have been called first. A filter
     * that matches an exact cached key returns that cached array itself, not a copy.
     */
    public Object[] getContents(ISystemContentsType contentsType, String filter)
    {
        HashMap filters = (HashMap) contents.get(contentsType);
        if (filters == null){
             return null;
        }
        
        if (filter == null)
        	filter = "*";
        
        if (filters.containsKey(filter)){
        	Object[] filterResults = (Object[]) filters.get(filter);
        	return filterResults;
        }
        
        // collect the results of the cached filters that match this filter
        ArrayList calculatedResults = new ArrayList();
        // Otherwise the result is built from every cached filter key that the requested filter
        // matches as a pattern. Remote files are kept only if their names also match the filter,
        // and duplicates are skipped. For example, with "AB*" cached as [ABC, ABD], a request for
        // "A*" matches the key "AB*" and returns [ABC, ABD].
        StringComparePatternMatcher fmatcher = new StringComparePatternMatcher(filter); 

    	Object[] keySet = filters.keySet().toArray();
    	for (int i = 0; i < keySet.length; i++)
    	{    		
    		String key = (String)keySet[i];
    		StringComparePatternMatcher matcher = new StringComparePatternMatcher(filter); 
    		if (matcher.stringMatches(key))
    		{
    			Object[] subset = (Object[])filters.get(key);
    			if (subset != null)
    			{
    				for (int s = 0; s < subset.length; s++)
    				{
    					Object subContent = subset[s];
    					if (!calculatedResults.contains(subContent))
    					{
    						if (subContent instanceof IRemoteFile)
    						{
    							if (fmatcher.stringMatches(((IRemoteFile)subContent).getName()))
    							{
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
    
    
    /*
     * Get the codepage parameter set on the resource(s) in the host file
     */
    public String getCharset() throws OperationFailedException
    {
        // Needs an online physical resource; offline, getZOSResource returns null.
        return getZOSResource().getCharset();
    }	
    

    
    /**
     * Same as asking for the "*" filter.
     */
    public Object[] getContents(ISystemContentsType contentsType)
    {
    	return getContents(contentsType, "*"); //$NON-NLS-1$
    }
    
    
    
    /**
     * Sets the search parent object of this resource.
     * @param parent the search parent
     */
    public void setSearchParent(Object parent)
    {
    	searchParent = parent;
    }
    
    /**
     * Returns true if the children corresponding to a content type have already
     * been set
     * @param contentsType The content type which must correspond to one of
     *        RemoteResourceType 
     */
    public boolean hasContents(ISystemContentsType contentsType, String filter)
    {
    	// True when a cached filter equals the requested one, or when the requested filter, used
    	// as a pattern, matches a cached filter key.
    	if (contents == null)
        {
            return false;
        }
    	
    	HashMap filters = (HashMap) contents.get(contentsType);
    	
    	if (filters == null)
    	{
    		return false;
    	}

    	if (filter == null)
    		filter = "*";
    	
    	return containsFilterKey(filters, filter);
    }

    /**
     * Returns true if the children corresponding to a content type have already
     * been set
     * @param contentsType The content type which must correspond to one of
     *        RemoteResourceType 
     */
    public boolean hasContents(ISystemContentsType contentsType)
    {
        // contents may be null when nothing has been set yet.
        return contents != null && contents.containsKey(contentsType);
    }
    
    
    /**
     * Return the search parent object of this resource.
     * @return Object - the search parent
     */
    public Object getSearchParent()
    {
    	return searchParent;
    }
    
    /**
     * Exact key first, then a pattern scan. For example, filter "A*" matches the cached key "AB*",
     * while filter "AB*" does not match the key "A*".
     */
    protected boolean containsFilterKey(HashMap filters, String filter)
    {
		if (filters.containsKey(filter))
			return true;
		
		Set keySet = filters.keySet();
		Object[] keyArray = keySet.toArray();
		for (int i = 0; i < keyArray.length; i++)
		{
			String key = (String)keyArray[i];
			StringComparePatternMatcher matcher = new StringComparePatternMatcher(filter); 
			if (matcher.stringMatches(key))
				return true;
		}
		
		return false;
    }
    
    /**
     * Builds a new MVSFileResource on every call, tied to the current physical resource and its
     * file subsystem. The physical resource must be present, because its name is read.
     */
    public MVSFileResource getRemoteFile()
    {
    	MVSFileResource mRes =  null;
    	ZOSResource zRes = (ZOSResource)getPhysicalResource();
    	mRes = new MVSFileResource();
    	mRes.setZOSResource(zRes, true);
    	mRes.setName(zRes.getName());
		IOSImage system = PBResourceMvsUtils.getSystem(zRes);
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
   		mRes.setSubSystem(ss);
    	return mRes;
    }
	
	/**
	 * Returns false if the object is a data set, true otherwise.
	 */
	public boolean isFile() {
		// The check is on this logical object itself, not on its physical resource.
		if (this instanceof ZOSDataSet){
			return false;
		}else{
			return true;	
		}
	}
	
	/**
	 * Returns the absolute path of the object
	 */
	public String getAbsolutePath() {
		// Uses getFullPath, so the form differs between online and offline states.
		String path = this.getFullPath().toString();
		return path;
	}
	
	// returns the ISubSystem of the object
	public ISubSystem getSubSystem() {
		// Resolved from the physical resource's system on each call.
		ZOSResource zRes = (ZOSResource)getPhysicalResource();
		IOSImage system = PBResourceMvsUtils.getSystem(zRes);
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
		return ss;
	}
	
	public ZOSResource getZOSResource() {
		ZOSResource zRes = (ZOSResource)getPhysicalResource();
		return zRes;
	}
	
	/**
	 * Resets the whole search cache, including the container flag, so the next setContents starts
	 * from scratch.
	 */
	public void clearContents() {
		isContainer = false;	
		contents            = null;
		searchParent		= null;		   		
	}
	
	/**
	 * The local code page is resolved in order, and the first non-null value wins: the resource's
	 * specific mapping, then the parent data set's specific mapping (only for a member directly
	 * under a subproject), then the first matching generic mapping, and finally the MVS resource's
	 * own local code page. A failure to set the charset is logged.
	 */
	protected void setupOfflineCharSetProperties(ILogicalResource parent, IFile efsFile, IPhysicalResource pResource) {
		ZOSResource zResource = (ZOSResource) pResource;
		MVSResource mResource = ((ZOSResourceImpl)zResource).getMvsResource();
		
		String localCp = null;
		MVSFileMapping mapping = mResource.getSpecificMapping();
		if (mapping != null)
			localCp = mapping.getLocalCodePage();
		if(localCp == null && zResource instanceof ZOSDataSetMember && parent instanceof LZOSSubProject) {
			ZOSPartitionedDataSetImpl zPds = (ZOSPartitionedDataSetImpl)
				((ZOSDataSetMember) zResource).getDataset();
			mapping = zPds.getMvsResource().getSpecificMapping();
			if (mapping != null)
				localCp = mapping.getLocalCodePage();
		}
		if(localCp == null) { 
			mapping = getUnmergedGenericMapping(mResource);
			if (mapping != null)
				localCp = mapping.getLocalCodePage();
		}
		if(localCp == null)
			localCp = mResource.getLocalCp();
		
		try {
			efsFile.setCharset(localCp, null);
		} catch (CoreException ce) {
			String msg = "LZOSResourceImpl#setupOfflineCharSetProperties - " + //$NON-NLS-1$ 
				"Exception Setting Charset of EFS resource for " + getName(); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", ce);
		}
	}

	/**
	 * The host code page is found through the same chain without the final fallback. A SOSI code
	 * page writes USESOSI TRUE plus the encoding. A non-SOSI code page writes only USESOSI FALSE.
	 * If no host code page is found, no property is written at all.
	 */
	protected void setupSOSIProperties(ILogicalResource parent, IResource resource, IPhysicalResource pResource) {
		ZOSResource zResource = (ZOSResource) pResource;
		MVSResource mResource = ((ZOSResourceImpl)zResource).getMvsResource();
		
		String useSOSI = null;
		String hostCp = null;
		MVSFileMapping mapping = mResource.getSpecificMapping();
		if (mapping != null)
			hostCp = mapping.getHostCodePage();
		if(hostCp == null && zResource instanceof ZOSDataSetMember && parent instanceof LZOSSubProject) {
			ZOSPartitionedDataSetImpl zPds = (ZOSPartitionedDataSetImpl)
				((ZOSDataSetMember) zResource).getDataset();
			mapping = zPds.getMvsResource().getSpecificMapping();
			if (mapping != null)
				hostCp = mapping.getHostCodePage();
		}
		if(hostCp == null) { 
			mapping = getUnmergedGenericMapping(mResource);
			if (mapping != null)
				hostCp = mapping.getHostCodePage();
		}
		
		if(hostCp != null) {
			if(CodepageUtil.isSOSIEncoding(hostCp)){
				useSOSI = "TRUE";
			} else {
				useSOSI = "FALSE";
				hostCp = null;				
			}
		}
		 
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		if(useSOSI != null) {
			properties.setProperty("DBCS.USESOSI", useSOSI);
			properties.setProperty("DBCS.USESOSI.DEFAULT", useSOSI);
		}
		if(hostCp != null) {
			properties.setProperty("DBCS.SOSIENCODING", hostCp);
			properties.setProperty("DBCS.SOSIENCODING.DEFAULT", hostCp);
		}
	}
	
	/**
	 * Members and data sets are each matched against the generic mapping tree. Any other resource
	 * type gets null.
	 */
	private MVSFileMapping getUnmergedGenericMapping(MVSResource resource) {
		MVSFileMapping mapping;
		if (resource instanceof Member) {
			// search only in generic file mapping for DS
			mapping = getUnmergedGenericMemberMapping((Member)resource);
		}
		else if (resource instanceof DataSet) {
			mapping = getUnmergedGenericDataSetMapping((DataSet)resource);
		}
		else
			mapping = null;
		return mapping;
	}
	
	/**
	 * Returns the first top-level mapping whose criterion matches the data set name, in the
	 * container's child order, or null if none matches.
	 */
	private MVSFileMapping getUnmergedGenericDataSetMapping(DataSet dataSet) {
		String dsName = dataSet.getName();
		
		MVSFileMappingRoot mappingRoot = dataSet.getMVSFileSystem().getMappingRoot();
		
		// factory to instantiate matchers
		MappingFactory factory = MappingFactory.eINSTANCE;
		DataSetNameMatcher dsMatcher = factory.createDataSetNameMatcher();

		// mapping for DS
		List<MVSFileMapping> dsMappings = ((MVSFileMappingContainer)mappingRoot).getChildren();
		for (MVSFileMapping mapping : dsMappings) {
			if( dsMatcher.matches(((MVSFileMappingImpl)mapping).getCriterion(), dsName))
				return mapping;
		}
		
		return null;
	}

	/**
	 * The member's own data set must match a top-level mapping first. Only that mapping's children
	 * are then searched for the first criterion matching the member name; otherwise the result is
	 * null.
	 */
	private MVSFileMapping getUnmergedGenericMemberMapping(Member member) {
		String memberName = member.getName();
		
		// getting DS mapping
		MVSFileMapping dsMapping = getUnmergedGenericDataSetMapping(member.getPartitionedDataSet());
		
		// exit if no mapping
		if(dsMapping != null){
	
			// factory to instantiate matchers
			MappingFactory factory = MappingFactory.eINSTANCE;
			MemberNameMatcher memberMatcher = factory.createMemberNameMatcher();
	
			// continue to match on member
			if(memberName!=null){
				List<MVSFileMapping> memberMappings = ((MVSFileMappingContainer)dsMapping).getChildren();
				for (int i = 0; i < memberMappings.size(); i++) {
					MVSFileMapping mapping = (MVSFileMapping) memberMappings.get(i);
					if( memberMatcher.matches(((MVSFileMappingImpl)mapping).getCriterion(), memberName)){
						return mapping;
					}
				}
			}
		}
		
		// no mapping found
		return null;
	}
	
	/**
	 * Null when offline, because there is no physical resource.
	 */
	public Mapping getSpecificMapping() {
		ZOSResource zosRes = (ZOSResource)getPhysicalResource();
		return zosRes == null ? null : ((ZOSResourceImpl) zosRes).getSpecificMapping();
	}

	/**
	 * Has no effect while offline, since setMVSFileMappingOverride needs a physical resource.
	 */
	public void setSpecificMapping(Mapping mapping) {
		setMVSFileMappingOverride((MVSFileMapping)mapping);
	}

	/**
	 * Never returns null. With no override, or while offline, a new mapping is made whose
	 * criterion is this resource's name, and it is not stored anywhere.
	 */
	public MVSFileMapping getMVSFileMappingOverride() {
		MVSFileMapping mapping = null;
		ZOSResource zosRes = (ZOSResource)getPhysicalResource();
		if (zosRes != null)
			mapping = zosRes.getMVSFileMappingOverride();
		if (mapping == null) {
			mapping = MappingFactory.eINSTANCE.createMapping();
			((MVSFileMappingImpl)mapping).setCriterion(getNameForSpecificMappingCriterion());
		}
		return mapping;
	}
	/**
	 * Like getMVSFileMappingOverride, but starts from the effective mapping. Offline, it always
	 * returns a new mapping keyed by name.
	 */
	public MVSFileMapping getMVSFileMapping() {
		MVSFileMapping mapping = null;
		Object resource = getPhysicalResource();
		if(resource instanceof ZOSResource){
			mapping = ((ZOSResource) resource).getMVSFileMapping();
		} else {
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, "LZOSResourceImpl#getMVSFileMapping() - we can't get mapping from the physical resource when logical resource is offline.");
		}
		
		if (mapping == null) {
			mapping = MappingFactory.eINSTANCE.createMapping();
			((MVSFileMappingImpl)mapping).setCriterion(getNameForSpecificMappingCriterion());
		}
		return mapping;
	}

	/**
	 * Ignored when offline.
	 */
	public void setMVSFileMappingOverride(MVSFileMapping mapping) {
		ZOSResource zosRes = (ZOSResource)getPhysicalResource();
		if (zosRes != null)
			((ZOSResourceImpl)zosRes).setMVSFileMappingOverride(mapping);
	}
	
	/**
	 * Offline, the logical name stands in for the physical resource's criterion name.
	 */
	public String getNameForSpecificMappingCriterion() {
		Object resource = getPhysicalResource();
		if (resource instanceof ZOSResourceImpl)
			return ((ZOSResourceImpl)resource).getNameForSpecificMappingCriterion();
		else {
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, "LZOSResourceImpl#getNameForSpecificMapingCriterion() - we can't get name for specific mapping from the physical resource when logical resource is offline.");	
			return getName();
		}
	}

	public IResourcePublisher getResourcePublisher()
	{
	 if (fResourcePublisher == null)
	  fResourcePublisher = new ResourcePublisher();
	 return fResourcePublisher;
	}

	/************************************************************************************************
	 * NOTE: the following methods are call-ins from the physical resources, to inform the logical
	 * resource that the underlying physical that it is referring to has changed.
	 * 
	 ************************************************************************************************/

	public void physicalResourceRenamed(final ZOSResource physicalRes, final String newName)
	{
		// Nothing happens when either name is null or the name is unchanged. When the rename did
		// not start from renamePhysicalResource, the EFS resource must follow, under a rule
		// covering both the EFS parent and the local file.
		String oldName = getName();
		if (oldName == null || newName == null || oldName.equals(newName))
			return;
		if (!_renamingPhysical) {
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule rule1 = ruleFactory.createRule(getEFSResource().getParent());
			ISchedulingRule rule2 = ruleFactory.createRule(getLocalFile());
			ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);

			// If the current thread already holds a rule that does not contain the combined rule,
			// beginRule could not nest it, so the EFS rename runs later in a job. In that case it
			// completes after this method has already updated the name and published its event.
			// With no rule held, or a rule that contains it, the rename runs inline.
			ISchedulingRule currentRule = Job.getJobManager().currentRule();
			if (currentRule != null && !currentRule.contains(multiRule)) {
				final String new_Name = newName;
				final String old_Name = oldName;
				Job job = new Job("Rename") {
		
					public IStatus run(IProgressMonitor monitor) {
						monitor.beginTask(NLS.bind("Renaming EFS resource from {0} to {1}", old_Name, new_Name), 100);
						try {
							LZOSResourceImpl.this.renameEFSResource(new_Name);
						} catch (OperationFailedException e) {
							LogUtil.log(IStatus.ERROR, NLS.bind("Failed to rename EFS resource from {0} to {1}", old_Name, new_Name),
									"com.ibm.ftt.projects.zos", e);
						} finally {
							monitor.done();
						}
						return Status.OK_STATUS;
					}
				};
				job.setRule(multiRule);
				job.schedule();
			} else {
				try {
					Job.getJobManager().beginRule(multiRule, new NullProgressMonitor());
					renameEFSResource(newName);
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, NLS.bind("Failed to rename EFS resource from {0} to {1}", oldName, newName), "com.ibm.ftt.projects.zos", e);
				} finally {
					Job.getJobManager().endRule(multiRule);
				}
			}
		}
		internalPhysicalResourceRenamed(oldName, newName);
		// The old path is taken before setPhysicalResource and refreshState change the state's
		// recorded path, so the property move below can find the old key.
		IPath oldPath = getFullPath();
		setName(newName);
		setPhysicalResource(physicalRes);
		refreshState();
		
		// move the persistent properties to the new path
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this, oldPath);

		// Rename property group unique id
		ZOSPropertyGroupManager.getZOSPropertyGroupManager().rename(new LogicalResourceWrapper(this), oldName);
		// After the name, state, persistent properties and property group are updated, an event of
		// type 2 carries the old and new names to subscribers.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
	}

	/**
	 * Hook run before the name changes; empty in this class.
	 */
	protected void internalPhysicalResourceRenamed(String oldName, String newName)
	{
	}
	
	/**
	 * Copies the physical resource's name, full path and system name into the state, so
	 * getFullPath and offline handling use the current values. Nothing changes when there is no
	 * state or no physical resource.
	 */
	protected void refreshState()
	{
		IRemoteResourceState state = getState();
		if (state == null)
			return;
		IPhysicalResource physicalRes = state.getPhysicalResource();
		if (physicalRes != null)
		{
			state.setPhysicalResourceName(physicalRes.getName());
			state.setPhysicalResourcePathName(physicalRes.getFullPath().toString());
			state.setPhysicalResourceSystemName(physicalRes.getSystem().getName());
		}
	}
	
	/**
	 * Only publishes an event of type 3; the logical model is not changed until
	 * physicalResourceDeleted.
	 */
	public void preDeletePhysicalResource(final ZOSResource physicalRes)
	{
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
	}
	
	/**
	 * Detaches from the deleted physical resource, drops persistent properties and leaves the
	 * subproject's children. The EFS resource is deleted synchronously under the combined rule
	 * only when the deletion did not start from efsResourceDeleted. An event of type 1 is
	 * published in every case.
	 */
	public void physicalResourceDeleted(final ZOSResource physicalRes)
	{
		//detach from the deleted remote resource
		physicalRes.getResourcePublisher().unsubscribe(this);
		
		LogicalPropertyManager.getManager().deletePersistentProperties(this);//clean up any persistent properties once the corresponding logical resource is removed from the logical model.
		
		//Remove resource from the logical cached children.
		ILogicalContainer parent = getLogicalParent();
		if (parent instanceof LZOSSubProject)
		{
			((LZOSSubProject)parent).getChildren().remove(this);
		}
		
		if (!_deleting && getEFSResource() != null) {
			IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
			ISchedulingRule rule1 = ruleFactory.createRule(getEFSResource().getParent());
			ISchedulingRule rule2 = ruleFactory.createRule(getLocalFile());
			ISchedulingRule multiRule = MultiRule.combine(rule1, rule2);
			try {
				Job.getJobManager().beginRule(multiRule, new NullProgressMonitor());
				deleteEFSResource(null);
			} catch (CoreException e) {
				String msg = "LZOSResourceImpl#delete() - Exception deleting EFS resource for " + //$NON-NLS-1$ 
				getName();
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
			} finally {
				Job.getJobManager().endRule(multiRule);
			}
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));
	}
	
	public void physicalResourceMigrated(final boolean isMigrated, final ZOSDataSet newZRes)
	{
		// If the migrated data set is a different object, this resource unsubscribes from the old
		// one and adopts the new one. The old physical resource must be non-null here.
		if (this.getZOSResource() != newZRes){
			//detach from the previous physical resource
			getPhysicalResource().getResourcePublisher().unsubscribe(this);
			//Set the new Physical resource for the migrated partitioned dataset.
			setPhysicalResource(newZRes);
		}
		
		setMigrated(isMigrated);
                // Event type 40 is published when migrated and 41 when recalled.
                int eventType = isMigrated ? 40 : 41;
                getResourcePublisher().publish(new ResourceSubscriptionEvent(eventType, this, null, null));		
	}

	/**
	 * The touch runs in a job, while the event of type 60 is published right away, so subscribers
	 * can see the event before the EFS timestamp changes.
	 */
	public void postPhysicalResourceContentChange()
	{
		// Touch the EFS resource in a job
		_touchEFSFile();

		// Publish the data change event.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(60,this, null, null));
	}

        /**
         * A job is scheduled only when the EFS resource exists at call time. The job runs under a
         * rule on the EFS parent.
         */
        private void _touchEFSFile() {
                final IResource efsRes = getEFSResource();
                // the touch should be on a scheduling rule of the resource
                if (efsRes != null && efsRes.exists()) {
                        final LZOSResource resource = this;
                        Job touchEFSJob = new Job(NLS.bind("Touch EFS Resource {0}", efsRes.getName())) {
                                protected IStatus run(IProgressMonitor monitor) {
                                        IStatus status = null;
                                        try {
                                                // Read again inside the job, because the EFS
                                                // resource may have been replaced or deleted between
                                                // scheduling and running.
                                                IResource efsRes = getEFSResource(); // read the EFS resource again
                                                if (efsRes == null || !efsRes.exists()) {
                                                        // nothing to touch
                                                } else {
							// Recreate the link when the EFS resource is not local
							// while the resource is online.
							if (!efsRes.isLocal(IResource.DEPTH_ZERO) && resource.getState().isOnline()
									&& resource.getSystem().isConnected()) {
								// A file that is not local while online and connected is relinked
								// with REPLACE and ALLOW_MISSING_LOCAL. This object then takes the
								// new handle from the parent folder, and that folder is refreshed
								// before the touch.
								IResource oldEFSResource = efsRes;
								if (oldEFSResource instanceof IFile) {
									((IFile)oldEFSResource).createLink(new LogicalFSURI(resource).toURI(), 
											IFile.REPLACE | IFile.ALLOW_MISSING_LOCAL, monitor);
									efsRes = ((IFolder)oldEFSResource.getParent()).getFile(oldEFSResource.getName());
									setEFSResource(efsRes);
									efsRes.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
								}
							}
                                            				efsRes.touch(monitor);
                                                }
                                                status = Status.OK_STATUS;
                                        } catch (Exception e) {
                                                String msg = NLS.bind("LZOSResourceImpl#postPhysicalResourceContentChange() - Exception touching EFS resource for {0}", getName());
                                                LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
                                                // Any exception, including one from relinking, is
                                                // logged and returned as an ERROR status instead of
                                                // being thrown.
                                                status = new Status(Status.ERROR, "com.ibm.ftt.projects.zos", msg, e);
                                        }
                                        return status;
                                }
                        };
                        IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
                        ISchedulingRule rule = ruleFactory.createRule(efsRes.getParent());
                        touchEFSJob.setRule(rule);
                        touchEFSJob.schedule();
                }
        }

	/**
	 * Nearest LZOSProject ancestor, found by the same upward walk as getSubProject, or null.
	 */
	public LZOSProject getProject()
	{
		ILogicalContainer parent = getLogicalParent();
		while (parent != null)
		{
			if (parent instanceof LZOSProject)
			{
				return (LZOSProject) parent;
			}
			parent = parent.getLogicalParent();
		}
		return null;
	}
	
	/**
	 * Fires a registry-wide LogicalEvent of type 5 for this resource instead of publishing on this
	 * resource's own publisher.
	 */
	public void physicalResourceNeedsUIRefresh() {
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		((LogicalProjectRegistryImpl)registry).fireEvent(new LogicalEvent(
		        5, this));
	}
	
	// ---------------------------
	// Variable State
	// ---------------------------
	protected boolean isRefreshingZOSModel() {
		// Always false in this class.
		return false;
	}
	
	// ----------------------------
	// non-interface methods
	// ----------------------------
	/**
	 * Handle setting up the record format and record length
	 * of a file for editor support
	 */
	protected void setupEditorProperties(IResource resource,
			IPhysicalResource pResource) {
		// A member takes the record format and length of its data set, and a data set uses its
		// own. Any other resource keeps the defaults: empty format and length 80. A CoreException
		// while storing the values is only printed.
		ZOSResource zResource = (ZOSResource) pResource;
		ZOSDataSet zPds = null;
		if (zResource instanceof ZOSDataSetMember) {
			zPds = ((ZOSDataSetMember) zResource).getDataset();
		} else if (zResource instanceof ZOSDataSet) {
			zPds = (ZOSDataSet) zResource;
		}
		try {
			String recordFormat = "";
			int lrecl = 80;
			if (zPds != null && zPds instanceof ZOSDataSet){
				recordFormat = zPds.getCharacteristics().getRecordFormat().getName();
				lrecl = zPds.getCharacteristics().getRecordLength();
			}
			resource.setPersistentProperty(
					CoreProjectsPlugin.PDS_FOLDER_RECFM, recordFormat);
			resource.setPersistentProperty(
					CoreProjectsPlugin.PDS_FOLDER_LRECL, Integer
					.toString(lrecl));
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	public void createEFSResource(IProgressMonitor monitor) throws CoreException 
	{
		// Creation is done entirely by LogicalFSUtils for this resource.
		LogicalFSUtils.createEFSResource(this, monitor);
	}

	/**
	 * This is called when the project name is changed on a subproject.
	 * At this point the logical tree will be correctly named but not
	 * the EFS tree.
	 */
	public void updateEFSPath() {
		// The logical full path already carries the new name. The old EFS path is rebuilt by
		// replacing the last two segments with the old EFS parent folder name and resource name;
		// for example, /P/S2/X with an EFS parent named S1 gives /P/S1/X. Persistent EFS info is
		// moved from that path before the old resource is deleted.
		IProgressMonitor monitor = new NullProgressMonitor();
		IResource oldEFSResource = getEFSResource();
		// get the old resource path prior to the change
		IPath oldPath = getFullPath().removeLastSegments(2).append(oldEFSResource.getParent().getName());
		oldPath = oldPath.append(oldEFSResource.getName());
		LogicalFSUtils.updatePersistentEFSInfo(this, oldPath);
		try {
			oldEFSResource.delete(true, monitor);
			// For a resource directly under a subproject, the old EFS parent folder is also
			// deleted once it is empty. Delete and create failures are logged separately, so the
			// new EFS resource is created even if cleanup fails.
			if(getLogicalParent() instanceof ILogicalSubProject){
				IContainer parentEFSFolder = oldEFSResource.getParent();
				if(parentEFSFolder.exists() && parentEFSFolder.members().length == 0){
					parentEFSFolder.delete(true, monitor);
				}
			}
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSResourceImpl#projectRenamed() - Exception deleting old EFS resource for {0}", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
		}
		
		try{
			// creates a new EFS resource.
			LogicalFSUtils.createEFSResource(this, monitor);
		} catch (CoreException e) {
			String msg = NLS.bind("LZOSResourceImpl#projectRenamed() - Exception creating new EFS resource for {0}", getName());
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos", e);
		}
	}
	
	/**
	 * Empty in this class.
	 */
	public void handlePendingReplacePhysicalResource() {
	}
    
}
