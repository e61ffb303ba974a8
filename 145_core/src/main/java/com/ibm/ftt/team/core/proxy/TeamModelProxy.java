/*
 * Connects the z/OS logical and physical resource model to a team repository provider through
 * IModelProxy, using one lazily created shared instance that holds a repository id. Share, load
 * and register each link a z/OS data set member to a team-side resource. The link is either
 * recorded in ZOSResourceShadowMap or made by copying or moving the member into a sandbox data set
 * and downloading it into a local project through createShadowFileArea. After linking, a REFRESH
 * subscription event is published, and the builder is switched to the team provider's builder when
 * that provider reports team build support. Disconnect removes the link and switches back to the
 * z/OS builder once no shared child remains. setRepositoryId should come first, since the id feeds
 * the shadow map, the download helper and the team proxy lookup.
 */
package com.ibm.ftt.team.core.proxy;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourceUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.team.core.TeamCoreResources;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.team.core.internal.helper.TeamDownloadUploadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class TeamModelProxy implements IModelProxy {
	public static final String COPY_RIGHT =  
		"  " +
		"Licensed Materials - Property of IBM, " + 
		"5724-T07, " + 
		"Copyright IBM Corp. 2009 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Plug-in id used for statuses and tracing.
	 */
	private static final String RESOURCES_TEAM_PLUGIN = "com.ibm.ftt.team.core";
	
	/**
	 * The first segment of a file path is the z/OS dataset.
	 */
	private static final int ZOS_SEGMENT_DATASET_INDEX = 0;
	/**
	 * The second segment of a file path is the z/OS member. 
	 */
	private static final int ZOS_SEGMENT_MEMBER_INDEX = 1;
	/**
	 * The z/OS file path will have 2 segments: z/OS dataset and z/OS member.
	 */
	private static final int MAX_ZOS_SEGMENTS = 2;
	
	/**
	 * Singleton instance to be used by this plug-in 
	 */
	private static TeamModelProxy instance = null;
	
	/**
	 * Repository id used for every shadow map entry, download and team proxy lookup made by this
	 * instance; it stays null until setRepositoryId is called.
	 */
	public String REPOSITORY_ID = null;

	/**
	 * Get/Create a singleton instance of this class
	 * @return Singleton instance
	 */
	public static TeamModelProxy getInstance () {
		
		// Created on the first call; later calls return the same object, so its REPOSITORY_ID is
		// shared by all callers of getInstance.
		if ( instance == null ) {
			instance = new TeamModelProxy();
		}
		return ( instance );
	}
	
	/**
	 * Modifies a shadow file pathname if there is a Managed Location Prefix
	 * specified.  This means the shadow file should be copied/moved from current
	 * MVS location to a sandbox location of that MVS file.
	 * 
	 * @param resource
	 *        MVS resource
	 * @param managedPrefix
	 *        Managed location prefix
	 * @param shadowFileName
	 *        Shadow file name
	 * @param remoteSandboxFileName
	 *        Sandbox file name
	 * @param project
	 * 			Shadow folder root
	 * @param copy
	 *        true to copy the file to the sandbox, false to move it
	 * @throws CoreException
	 */
	public void createShadowFileArea ( 
			Object resource,
			String managedPrefix,
			String shadowFileName,
			String remoteSandboxFileName,
			IProject project,
			boolean copy
			) throws CoreException {
		
		// Resources that are not ILogicalResource are ignored: nothing is copied, downloaded or
		// published for them.
		if (resource instanceof ILogicalResource)
		{
			ILogicalResource logicalResourceToShadow = (ILogicalResource) resource; 
			// Starts as the original physical resource and is replaced by the sandbox member when
			// one is created, so every later step works on the member actually shadowed.
			IPhysicalResource physicalResourceToShadow = logicalResourceToShadow.getPhysicalResource();
			String sandboxFileName = remoteSandboxFileName;
			// A managed prefix is only accepted together with a sandbox name; a prefix with no
			// sandbox name fails before anything is changed.
			if ( managedPrefix != null && !managedPrefix.isEmpty() ) {
				if ( sandboxFileName == null || sandboxFileName.isEmpty() ) {
					String message = NLS.bind(TeamCoreResources.SANDBOX_PREFIX_ONLY_SPECIFIED, new Object[] {logicalResourceToShadow.getName()});
					IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message);
					Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
					throw new CoreException(status);
				}
				// Example: prefix "PFX" and sandbox name "SRC/PROG1" give "PFX.SRC/PROG1", so the
				// prefix becomes the leading qualifier of the data set part.
				sandboxFileName = new StringBuilder(managedPrefix).append('.').append(sandboxFileName).toString();
			}
			
			// The sandbox step runs only for z/OS physical resources with a non-empty sandbox
			// name; otherwise the original physical resource is downloaded and refreshed as it is.
			if(sandboxFileName != null && !sandboxFileName.isEmpty() && physicalResourceToShadow instanceof IZOSResource) {
				IZOSResource zosResourceToShadow = (IZOSResource)physicalResourceToShadow;
				try
				{
					// The name is split at its first '/', so it must contain one: "PFX.SRC/PROG1"
					// gives data set "PFX.SRC" and member "PROG1".
					int i = sandboxFileName.indexOf('/');
					String dsName = sandboxFileName.substring(0, i);
					String memName = sandboxFileName.substring(i+1);
					
					if (copy)
					{
						// copy keeps the original member; the move branch deletes it after
						// copying, unless the target data set is the source's own.
						physicalResourceToShadow  = copyToSandbox(zosResourceToShadow, dsName, memName, new NullProgressMonitor());
					}
					else
					{
						physicalResourceToShadow  = moveToSandbox(zosResourceToShadow, dsName, memName, new NullProgressMonitor());
					}
					// When the target data set is the one already holding the member, the same
					// object comes back, and only a newly created member needs a logical resource
					// in the subproject.
					if (physicalResourceToShadow!=zosResourceToShadow)
					{
						addToSubProject(physicalResourceToShadow, logicalResourceToShadow);
					}
				} 
				catch(OperationFailedException e)
				{
					// Copy, move and subproject failures are all reported as one CoreException
					// naming the logical resource and the full sandbox name.
					String message = NLS.bind(TeamCoreResources.FAILED_TO_MOVE_RESOURCE, new Object[] {logicalResourceToShadow.getName(),sandboxFileName});
					IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message,e);
					Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST,message,e);
					throw new CoreException(status);
				}
			}
			
			/* If the shell is shared with Team z/OS remote projects, the file is not
			 * downloaded through this API.
			 */
			if (!CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
				// Downloads the final physical resource, which is the sandbox member when one was
				// made, to shadowFileName inside the given project under the current repository
				// id.
				try {
					TeamDownloadUploadHelper.getInstance().download(physicalResourceToShadow, shadowFileName, project, getRepositoryId());
				} catch (OperationFailedException e) {
					
					String message = NLS.bind(TeamCoreResources.SANDBOX_PREFIX_ONLY_SPECIFIED, new Object[] {physicalResourceToShadow.getName()});
					IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, e);
					Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST,message,e);
					throw new CoreException(status);
				}
			}
			
			
			// The refresh is published on the final physical resource even when the download step
			// was skipped for a shared shell.
			IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, physicalResourceToShadow, null, null);
			physicalResourceToShadow.getResourcePublisher().publish(event);
		}
	}
	
	/**
	 * Copies a data set member into member memName of data set dsName and returns the new member,
	 * keeping the source's host and local code pages. The source must be a data set member
	 * readable as a physical file, and the target data set is handled as partitioned. The target
	 * data set is looked up before the same-name check, so that lookup runs even when no copy
	 * follows.
	 */
	private IPhysicalResource copyToSandbox(IZOSResource mvsFile, String dsName, String memName,
			IProgressMonitor monitor) throws OperationFailedException 
	{

		//get or create the dataset and copy member.
		IZOSDataSet mvsDataSet = ((IZOSDataSetMember)mvsFile).getDataset();
		IZOSDataSet sandboxDataSet =ZOSResourceUtils.INSTANCE.getDataSet((ZOSDataSet)mvsDataSet,dsName, monitor);
		
		// Case is ignored: "pfx.src" and "PFX.SRC" count as the same data set, and the source
		// itself is returned without copying.
		if (mvsDataSet.getName().equalsIgnoreCase(dsName))
		{
			return mvsFile;
		}
		
		// The source mapping supplies the code pages for createMember and is then attached as the
		// new member's mapping override.
		IMVSFileMapping oldMapping = mvsFile.getMVSFileMapping();
		
		InputStream contents = ((IPhysicalFile)mvsFile).getContents();	
		((ZOSPartitionedDataSetImpl)sandboxDataSet).createMember(oldMapping.getHostCodePage(), memName, contents, oldMapping.getLocalCodePage(), monitor);
		
		// The new member is found again by name so its mapping override can be set.
		IZOSDataSetMember sbFile = (IZOSDataSetMember)((ZOSPartitionedDataSetImpl)sandboxDataSet).findMember(memName);
		// The local file extension is cleared before the mapping becomes the new member's
		// override.
		oldMapping.setLocalFileExtension(null);
		sbFile.setMVSFileMappingOverride((MVSFileMapping)oldMapping);

		return sbFile;	
	}

	/**
	 * Copies as copyToSandbox does, then deletes the source member.
	 */
	private IPhysicalResource moveToSandbox(IZOSResource mvsFile, String dsName, String memName,
			IProgressMonitor monitor) throws OperationFailedException 
	{
		IPhysicalResource sbFile =copyToSandbox(mvsFile,dsName,memName,monitor); 
		// When copyToSandbox returned the source itself, no copy exists, so the source is kept
		// instead of deleted.
		if (mvsFile != sbFile)
		{
			mvsFile.delete(true, monitor);
		}
		return sbFile;
		
	}

	/**
	 * Makes the new sandbox member visible in the subproject of the shadowed logical resource. If
	 * that resource sits directly under the subproject, the member itself is added; otherwise its
	 * physical parent is added. The factory's return value is discarded.
	 */
	private void addToSubProject(IPhysicalResource pResource,
			ILogicalResource lResource) throws OperationFailedException {
		//add file to the subproject
		ILogicalSubProject subProject = lResource.getSubProject();
		ILogicalContainer parent = lResource.getLogicalParent();
		IAbstractResourceFactory lrFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
		if (parent instanceof ILogicalSubProject)
		{
		    lrFactory.getResource(subProject, pResource);
		}
		else
		{
			lrFactory.getResource(subProject,(IPhysicalResource)pResource.getParent());
		}
	}

	@Override
	public void setRepositoryId(String repositoryId) {
		// Overwrites the shared id; every later share, load, register or disconnect on this
		// instance uses the new value.
		REPOSITORY_ID = repositoryId;
		
	}
	
	@Override
	public String getRepositoryId() {
		return REPOSITORY_ID;
	}
	
	/**
	 * Wraps each logical z/OS project in the logical project registry in a ModelResourceInfo;
	 * other project kinds are skipped.
	 */
	@Override
	public IModelResourceInfo[] getProjects() {

		List<IModelResourceInfo> resources = new ArrayList<IModelResourceInfo>();

		IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();

		Object[] projects = registry.getProjects();
		if ( projects != null ) {
			for ( int i = 0; i < projects.length; i++ ) {
				if ( projects[i] instanceof ILZOSProject ) {
					resources.add( new ModelResourceInfo( projects[i] ) );
				}
			}
		}

		// Returns an empty array, not null, when no logical z/OS project is registered or the
		// registry returns null.
		return ( resources.toArray(new IModelResourceInfo[resources.size()] ) );
	}
	
	@Override
	public IModelResourceInfo getResourceInfo(Object resource) {
		
		// A fresh wrapper is built on each call; the object is neither checked nor cached.
		ModelResourceInfo modelResourceInfo = new ModelResourceInfo(resource);
		
		return modelResourceInfo;
	}
	
	/**
	 * Links an existing sandbox member, named by the team side's remote sandbox path, into a
	 * subproject and returns model info for the member's logical resource. It throws CoreException
	 * when the target is neither a subproject nor a project, when no system adapts from it, when
	 * the member is not found, or when its logical resource cannot be created.
	 */
	@Override
	public IModelResourceInfo loadResource(IModelResourceInfo modelInfo, ITeamResourceInfo teamInfo) throws CoreException {
		
		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatModelResourceInfo(modelInfo));
		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatTeamResourceInfo(teamInfo));
		
		Object object = modelInfo.getResource();
		
		// The resource must be an IAbstractResource; its type string, not its Java class, decides
		// whether loading is allowed.
		String type = ((IAbstractResource)object).getResourceType();
		
		// Verify the logical resource
		if ( ! (type.equals("LOGICAL_HFS_SUBPROJECT") || type.equals("LOGICAL_PROJECT")) ) {
			String message = NLS.bind(TeamCoreResources.LOAD_RESOURCE_IS_NOT_SUBPROJECT, new Object[] {modelInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message);
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}
		
		Object subProject = object;
		
		// The host system comes from the Eclipse adapter manager; a target with no IOSImage
		// adapter cannot be loaded into.
		IOSImage system = Platform.getAdapterManager().getAdapter(object, IOSImage.class);
		if (system == null) {
			String message = NLS.bind(TeamCoreResources.LOAD_SYSTEM_NOT_FOUND, new Object[] {((IAbstractResource)object).getName()});
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message);
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}
		
		String managedPrefix = modelInfo.getManagedPrefix();
		// The extension is dropped so the last segment is a bare member name: "SRC/PROG1.cbl"
		// gives segments "SRC" and "PROG1".
		IPath remotePath = teamInfo.getRemoteSandboxPath().removeFileExtension();
		
		// The remote path may have at most two segments, data set then member; with one segment
		// the member name stays null.
		String[] namess = new String[MAX_ZOS_SEGMENTS];
		for (int i = 0; i < remotePath.segmentCount(); ++i )
		{
			namess[i] = remotePath.segment(i);
		}
		
		// Update the segment name with the managed prefix
		String dsName = (managedPrefix == null || managedPrefix.isEmpty()) ? namess[ZOS_SEGMENT_DATASET_INDEX]
				: managedPrefix + "." + namess[ZOS_SEGMENT_DATASET_INDEX];
		// With prefix "PFX" and remote path "SRC/PROG1", dsName is "PFX.SRC" and memberName
		// "PROG1"; without a prefix dsName is "SRC".
		String memberName = namess[ZOS_SEGMENT_MEMBER_INDEX];

		// The identifier carries system, data set and member; the finder resolves it to the
		// physical member, and a null result is reported below.
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(system.getName());
		identifier.setDataSetName(dsName);
		identifier.setMemberName(memberName);

		// Find the backing zosResource.
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		IZOSResource zosResource = (IZOSResource) finder.findPhysicalResource((ZOSResourceIdentifier)identifier);

		if (zosResource == null )
		{
			String message = NLS.bind(TeamCoreResources.LOAD_SANDBOX_FILE_NOT_FOUND, new Object[] {identifier.toString(),system.getName()});
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message);
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}
		
		// Get the logical resource for the sandbox file in the subproject
		IAbstractResource lzosResource = null;
		try {
			IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
			// The target subproject or project is treated as a container and the logical factory
			// supplies the member's logical resource in it; the returned info wraps this logical
			// resource.
			lzosResource = factory.getResource( (IContainer)subProject, zosResource);
		} catch (OperationFailedException e) {
			String message = NLS.bind(TeamCoreResources.LOAD_TO_SUBPROJECT_FAILED, new Object[] {zosResource.getName(), ((IAbstractResource)subProject).getName()});
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message);
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message, e);
			throw new CoreException(status);
		}
		
		// Shadow the local resource
		Object resource = teamInfo.getResource();
		// The new info takes transfer mode and both code pages from the caller's model info before
		// they are applied to the member's mapping.
		IModelResourceInfo newModelInfo = getResourceInfo(lzosResource);
		newModelInfo.setTransferMode(modelInfo.getTransferMode());
		newModelInfo.setRemoteCodePage(modelInfo.getRemoteCodePage());
		newModelInfo.setLocalCodePage(modelInfo.getLocalCodePage());

		// Update the mapping with the code pages and the local file extension
		String fileExtension = teamInfo.getLocalSandboxPath().getFileExtension();
		// Only loading passes a file extension, taken from the local sandbox path, so the member's
		// mapping also gets its local extension, for example "cbl" for "PROG1.cbl".
		updateMapping(newModelInfo, fileExtension);

		// Records the link from the physical member to the team resource under the current
		// repository id; loading passes true where registerResource passes false.
		ZOSResourceShadowMap.INSTANCE.put(zosResource, resource, getRepositoryId(), true);
		
		// The refresh goes to the subproject, and a logical UI event with code 10 then carries the
		// new logical resource to UI listeners.
		IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, subProject, null, null);
		((IAbstractResource)subProject).getResourcePublisher().publish(event);
		
        // we need to notify the projects to refresh!
        LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(10,lzosResource)));		

		// If Team supports building then switch to Team builder.
		String oldBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
		// Loading, sharing and registering each end with this same step, switching the resource
		// from the z/OS builder to the team provider's builder only when the provider reports team
		// build support.
		String newBuilderName = null;
		ITeamProxy teamProxy =
			TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
			newBuilderName = teamProxy.getBuilderName();
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, "TeamModelProxy#loadResource - The team provider's builder name is " + newBuilderName);
			TeamRepositoryUtils.switchBuilders(modelInfo.getResource(), oldBuilderName, newBuilderName );	
		} 
		return newModelInfo;
	}

	/**
	 * Shares a resource that is not yet shared: it works out the shadow path, project and remote
	 * sandbox name, hands them to createShadowFileArea, then switches to the team builder if
	 * supported. When the shell is shared with team remote projects, only the sandbox name is
	 * computed; shadowFilePathName and project stay null because createShadowFileArea then skips
	 * the download.
	 */
	@Override
	public  void shareResource(IModelResourceInfo modelInfo, ITeamResourceInfo teamInfo, boolean copy) throws CoreException
	{

		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatModelResourceInfo(modelInfo));
		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatTeamResourceInfo(teamInfo));

		// Throw an exception if we're trying to share an already shared resource
		if ( modelInfo.isShared() ) {
			String message = NLS.bind(TeamCoreResources.RESOURCE_ALREADY_SHARED, new Object[] { modelInfo.getName() } );
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, null );
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}

		// Shadow the sandbox file if managed location was manually entered
		String managedPrefix = modelInfo.getManagedPrefix();		
		String shadowFilePathName = null;
		String remoteSandboxPathName = null;
		IProject project = null;
		
		/* if Shell shared with Team z/OS and client, we don't want to copy the file using this API!
		 * So just shadow it.<br>
		 */
		if (CorePlugin.isShellSharedWithTeamzRemoteProjects())
		{
			
			// We must strip off the managed prefix to compute the sandbox file name
			String remoteShadowFilePath = teamInfo.getRemoteSandboxPath().setDevice(null).toString();
			// When a managed prefix is given, the remote path, without its device, starts with it
			// and a '.'. Both are stripped off. For example, prefix "PFX" and "PFX.SRC/PROG1" give
			// "SRC/PROG1". createShadowFileArea then adds the prefix back.
			if (managedPrefix == null || managedPrefix.isEmpty()) {
				remoteSandboxPathName = remoteShadowFilePath;
			} else {
				remoteSandboxPathName = remoteShadowFilePath.substring(managedPrefix.length() + 1);
			}
		}
		else
		{
			// Outside a shared shell a local sandbox path is required; a null path fails here
			// before anything is copied.
			IPath shadowFilePath = teamInfo.getLocalSandboxPath();
			if ( shadowFilePath == null ) {
				String message = NLS.bind(TeamCoreResources.LOCAL_PATH_INVALID, new Object[] { shadowFilePath , teamInfo.getIdentifier() } );
				IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, null );
				Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
				throw new CoreException(status);
			}
			/* Drop the first segment of the shadow file path.
			 */
			
		
	         shadowFilePathName = shadowFilePath.removeFirstSegments(1).toString();
	         // The first segment of the local path is dropped, so "A/src/PROG1.cbl" becomes
	         // "src/PROG1.cbl"; the project comes from the team resource, which must be an Eclipse
	         // IResource.
	         project = ((IResource)teamInfo.getResource()).getProject();
		
			
			// The extension is removed so the member part has none: "SRC/PROG1.cbl" becomes
			// "SRC/PROG1"; createShadowFileArea adds any managed prefix.
			remoteSandboxPathName = teamInfo.getRemoteSandboxPath().removeFileExtension().toString();
			
		}
		
		
		createShadowFileArea( modelInfo.getResource(), managedPrefix, shadowFilePathName, remoteSandboxPathName, project,copy);
		
		// If Team supports building then switch to Team builder.
		String oldBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
		String newBuilderName = null;
		ITeamProxy teamProxy =
			TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
			newBuilderName = teamProxy.getBuilderName();
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, "TeamModelProxy#shareResource - The team provider's builder name is " + newBuilderName);
			TeamRepositoryUtils.switchBuilders(modelInfo.getResource(), oldBuilderName, newBuilderName );
		} 
	}

	/**
	 * Links a resource that is not yet shared to its team resource without copying or downloading
	 * anything. z/OS physical resources go into ZOSResourceShadowMap and get a refresh event,
	 * ZFile resources go through TeamRepositoryUtils.registerResourceSCLM, and any other resource
	 * only goes through the builder switch.
	 */
	@SuppressWarnings("restriction")
	@Override
	public  void registerResource(IModelResourceInfo modelInfo, ITeamResourceInfo teamInfo) throws CoreException
	{
		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatModelResourceInfo(modelInfo));
		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatTeamResourceInfo(teamInfo));

		// Throw an exception if we're trying to register an already shared resource
		if ( modelInfo.isShared() ) {
			String message = NLS.bind(TeamCoreResources.RESOURCE_ALREADY_REGISTERED, new Object[] { modelInfo.getName() } );
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, null );
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}

		Object modelResource = modelInfo.getResource();
		IPhysicalResource pResource = null;
		// Both logical and physical model resources are accepted; for a logical one its physical
		// resource is what gets registered.
		if (modelResource instanceof ILogicalResource)
		{
			pResource = ((ILogicalResource) modelResource).getPhysicalResource();
		} else if (modelResource instanceof IPhysicalResource) {
			pResource = (IPhysicalResource)modelResource;
		}
		
		Object teamResource = teamInfo.getResource();
		
		if (pResource instanceof IZOSResource) {
			ZOSResourceShadowMap.INSTANCE.put((IZOSResource)pResource, teamResource, getRepositoryId(), false);
			IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, pResource, null, null);
			pResource.getResourcePublisher().publish(event);
		} 
		else if (pResource instanceof ZFile) {
			TeamRepositoryUtils.registerResourceSCLM(teamResource,getRepositoryId());
		}
		
		// If Team supports building then switch to Team builder.
		String oldBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
		String newBuilderName = null;
		ITeamProxy teamProxy =
			TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
			newBuilderName = teamProxy.getBuilderName();
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, "TeamModelProxy#registerResource - The team provider's builder name is " + newBuilderName);
			TeamRepositoryUtils.switchBuilders(modelInfo.getResource(), oldBuilderName, newBuilderName );
		} 
	}
	
	

	/**
	 * Returns the direct children whose info reports them shared, in child order; a null modelInfo
	 * or no shared child gives an empty array, never null.
	 */
	@Override
	public IModelResourceInfo[] getSharedChildren(IModelResourceInfo modelInfo) {

		Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, TeamRepositoryUtils.formatModelResourceInfo(modelInfo));

		List<IModelResourceInfo> sharedResourceList = new ArrayList<IModelResourceInfo>();
		IModelResourceInfo[] sharedResources = new IModelResourceInfo[0];

		if ( modelInfo != null ) {
			IModelResourceInfo[] children = modelInfo.getChildren();
			for ( int i = 0; i < children.length; i++ ) {
				IModelResourceInfo child = children[i];
				if ( child.isShared() ) {
					sharedResourceList.add( child );
				}
			}
		}
		if ( !sharedResourceList.isEmpty() ) {
			sharedResources = new IModelResourceInfo[sharedResourceList.size()];
			System.arraycopy(sharedResourceList.toArray(), 0, sharedResources, 0, sharedResourceList.size());
		}

		return ( sharedResources );

	}
	
	/**
	 * Applies the info's code pages to the resource's mapping and leaves the local file extension
	 * unchanged.
	 */
	@Override
	public void updateCodePages(IModelResourceInfo resourceInfo)
	{
		//Do not want to set the file extension, file extension to be set only for load Resource.
		updateMapping( resourceInfo,null);
	}
	
	/**
	 * Updates the IMVSFileMapping attached to the resourceInfo.getResource() with
	 * the code pages of the resourceInfo.
	 * 
	 * @param resourceInfo Model resource info.
	 * @param fileExtension - File extension if needs to be set.
	 */
	private void updateMapping(IModelResourceInfo resourceInfo,String fileExtension)
	{
		//check the resource is a logical resource.
		IMVSFileMapping.TransferMode setMode=null;
		String remoteCodePage=null;
		String localCodePage=null;
		// Only logical z/OS resources carry a mapping to update; anything else is traced and left
		// alone.
		if (!(resourceInfo.getResource() instanceof ILZOSResource))
		{
			String msg =NLS.bind("updateCodePages: exitting because resource {0} is unsupported.",resourceInfo.getResource().getClass());
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINE, msg);
			return; //can't handle
		}

		// The mapping read here is edited in place and set back as the resource's override at the
		// end, even when no value changed.
		ILZOSResource resource = (ILZOSResource)resourceInfo.getResource();
		IMVSFileMapping mapping = resource.getMVSFileMapping();

		/* check transfer mode */
		switch(resourceInfo.getTransferMode()){
		case TEXT:
			setMode=IMVSFileMapping.TransferMode.TEXT;
		case BINARY:
			setMode=IMVSFileMapping.TransferMode.BINARY;
			break;
		default:
			break;
		}
		
		// The transfer mode is currently not applied.
		setMode=null;
		if ((setMode!=null) && (!setMode.equals(mapping.getTransferMode2())))
		{
			mapping.setTransferMode(setMode);
		}
		
		// Each code page is written only when given and different from the mapping's current
		// value; null leaves the mapping's value unchanged.
		remoteCodePage = resourceInfo.getRemoteCodePage();
		if (remoteCodePage!=null)
		{
			if (!remoteCodePage.equals(mapping.getHostCodePage()))
			{
				mapping.setHostCodePage(remoteCodePage);
			}
		}
		
		localCodePage = resourceInfo.getLocalCodePage();
		if (localCodePage!=null)
		{
			if (!localCodePage.equals(mapping.getLocalCodePage()))
			{
				mapping.setLocalCodePage(localCodePage);
			}
		}
		
		//load resource operation. Set the file extension.
		if (fileExtension!=null)
		{
			mapping.setLocalFileExtension(fileExtension);
		}
		
		((ISelectableResource)resource).setMVSFileMappingOverride(mapping);
	}
	

	/**
	 * Removes the link for a shared resource, either through the TeamRepositoryUtils unregister
	 * helper or from ZOSResourceShadowMap, publishing a refresh in the second case. For a logical
	 * resource the subproject is then checked, and when the provider builds and no shared child is
	 * left the builder is switched back to the z/OS builder.
	 */
	@Override
	public  void disconnectResource(IModelResourceInfo modelInfo) throws CoreException
	{
		// Throw an exception if the resource is not shared
		if ( !(modelInfo.isShared()) ) {
			String message = NLS.bind(TeamCoreResources.RESOURCE_NOT_SHARED, new Object[] { modelInfo.getName() } );
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, null );
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}
		
		Object modelResource = modelInfo.getResource();
		ILogicalSubProject subproject = null;
		IPhysicalResource pResource = null;
		if (modelResource instanceof ILogicalResource)
		{
			pResource = ((ILogicalResource) modelResource).getPhysicalResource();
			subproject = ((ILogicalResource) modelResource).getSubProject();
		} else if (modelResource instanceof IPhysicalResource) {
			pResource = (IPhysicalResource)modelResource;
		}
		
		if ( pResource != null ) {
			// Resources registered through the helper are unregistered the same way; any other
			// physical resource must be a z/OS resource for the shadow map removal.
			if ( TeamRepositoryUtils.isSharedSCLM(pResource) ) {
				TeamRepositoryUtils.unregisterResourceSCLM(pResource);
			} else {
				ZOSResourceShadowMap.INSTANCE.remove((IZOSResource)pResource);
				// Publish a change event for the disconnected resource.
				IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, pResource, null, null);
				pResource.getResourcePublisher().publish(event);
			}
		}
		
		// If Team supports building and no shared children are left, switch back to ZOS Builder.
		if ( subproject != null ) {
			ITeamProxy teamProxy =
				TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
			if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
				// The check runs after the link above has been removed; the length test covers the
				// empty array getSharedChildren returns when no child is shared.
				IModelResourceInfo[] children = getSharedChildren(getResourceInfo(subproject));
				if ( children == null || children.length <= 0 ) {
					String oldBuilderName = teamProxy.getBuilderName();
					String newBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
					TeamRepositoryUtils.switchBuilders(modelInfo.getResource(), oldBuilderName, newBuilderName );
				}
			} 
		}
	}
	
	/**
	 * For a shared physical file, opens the file's contents and closes the stream at once; other
	 * resource types get no action. A failure to close is only traced, so the call does not throw
	 * for it.
	 */
	@Override
	public void refreshResource(IModelResourceInfo modelInfo)
			throws CoreException {
		// Throw an exception if the resource is not shared
		if ( !(modelInfo.isShared()) ) {
			String message = NLS.bind(TeamCoreResources.RESOURCE_NOT_SHARED, new Object[] { modelInfo.getName() } );
			IStatus status = new Status(IStatus.ERROR, RESOURCES_TEAM_PLUGIN, message, null );
			Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, message);
			throw new CoreException(status);
		}
		
		Object modelResource = modelInfo.getResource();
		IPhysicalResource pResource = null;
		if (modelResource instanceof ILogicalResource)
		{
			pResource = ((ILogicalResource) modelResource).getPhysicalResource();
		} else if (modelResource instanceof IPhysicalResource) {
			pResource = (IPhysicalResource)modelResource;
		}
		
		if (pResource instanceof IPhysicalFile)
		{
			// get the InputStream for this file
			InputStream is = ((IPhysicalFile)pResource).getContents();
			// close the InputStream for this file
			try {
				is.close();
			} catch (IOException e) {
				Trace.trace(this, RESOURCES_TEAM_PLUGIN, Trace.FINEST, "Exception thrown when closing input stream." , e);
			}
						
		}
	}

}
