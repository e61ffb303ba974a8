/*
 * Works out team synchronization state for workspace resources against their remote physical
 * counterparts. The roots passed to the constructor are returned as is by roots(). members()
 * merges a container's existing children with handles for entries it lacks. For sparse or partial
 * member folders those entries come from a stored member-name list; for other folders they come
 * from the remote container's own members. getSyncInfo() picks the sync info and comparator type
 * from LogicalFSSyncUtils.isLogicalFSResource and initializes the result before returning it.
 * refresh() resolves each resource's physical counterpart, stops with a TeamException on a
 * migrated data set, and otherwise refreshes the remote side.
 */
package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.sync.LogicalProjectResouceVariantComparator;
import com.ibm.ftt.projects.core.impl.sync.LogicalProjectSyncInfo;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.subscribers.Subscriber;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/** 		
 * Subscriber.
 * 
 * The subscriber also checks for remote resource content and compares this with the resource 
 * in the workspace.
 */
public class LogicalFSSubscriber extends Subscriber {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Stored by reference as given to the constructor; roots() hands the same array back.
	 */
	protected IResource[] roots = null;

	public LogicalFSSubscriber(IResource[] roots) {
		this.roots = roots;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#getName()
	 */
	public String getName() {			
		return ProjectsCoreResources.subscriber_name;
	}

	public boolean isSupervised(IResource resource) throws TeamException {		
		try {
			// A CoreException from the nature lookup falls through, so such a resource is reported
			// as not supervised.
			return resource.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline");
		} catch (CoreException ce) {
		}
		return false;
	}


	public IResource[] members(IResource resource) throws TeamException {
		IResource[] members = new IResource[0];
		// Only resources with an online physical counterpart are expanded; any other resource gets
		// an empty array.
		if(LogicalFSSyncUtils.getOnlineResource(resource) != null) {
			try {
				if(resource.exists()) {
					// The cast assumes a container; if it fails, the generic catch below leaves
					// members as the empty array.
					members = ((IContainer)resource).members();
				}
				
				Vector newMembers = new Vector();
				
				// For sparse or partial folders the expected children come from the
				// comma-separated MEMBER_NAMES property, not from a remote query. For example, the
				// value "A,B" with only A present locally adds a file handle for B; a missing
				// property adds nothing.
				if (resource.exists() && (resource.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null || resource.getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) != null) ) {
					String sparseMemberNames = resource.getPersistentProperty(CoreProjectsPlugin.MEMBER_NAMES);
					if (sparseMemberNames == null)
						sparseMemberNames = "";
					StringTokenizer st = new StringTokenizer(sparseMemberNames,",");

					while (st.hasMoreTokens()){
						String memberName = st.nextToken();
						boolean contained = false;
						for(int i = 0; i < members.length; i++) {
							if(members[i].getName().equals(memberName)) {
								contained = true;
								break;
							}
						}
						// File is sparse and it is not yet created - so add it to the synchronization members
						if(!contained) {
							IResource newResource = null;
							// getFile only creates a handle, so a member that does not exist
							// locally can still appear as a synchronization member.
							newResource = ((IContainer)resource).getFile(new Path(memberName));
							if(!newMembers.contains(newResource)) {
								newMembers.add(newResource);
							}				
						}
					}
				} else {
					// Also taken when the folder does not exist locally, so every remote member
					// becomes a new handle then.
					IAdaptable[] remoteMembers = ((IPhysicalContainer)LogicalFSSyncUtils.getOnlineResource(resource)).members();
	
					// Add missed files/folders to the locations
					for(int i = 0; i < remoteMembers.length; i++) {
						boolean contained = false;
						for(int j = 0; j < members.length; j++) {
							// Matching is by name only, so a local file and a remote folder with
							// the same name count as already contained.
							if(members[j].getName().equals(((IPhysicalResource)remoteMembers[i]).getName())) {
								contained = true;
								break;
							}
						}
						if(!contained) {
							IResource newResource = null;
							// Remote containers become folder handles; every other remote member
							// becomes a file handle.
							if(remoteMembers[i] instanceof IPhysicalContainer)
								newResource = ((IContainer)resource).getFolder(new Path(((IPhysicalContainer)remoteMembers[i]).getName()));
							else
								newResource = ((IContainer)resource).getFile(new Path(((IPhysicalResource)remoteMembers[i]).getName()));

							if(!newMembers.contains(newResource)) {
								newMembers.add(newResource);
							}
						}
					}
				}
			
				// Existing local members come first, followed by new handles in discovery order.
				// For example, 2 local members and 1 new handle give a length of 3, with the new
				// handle at index 2.
				IResource[] allMembers = new IResource[members.length + newMembers.size()];
				
				System.arraycopy(members, 0, allMembers, 0, members.length);
				int i = 0;
				for(Iterator it = newMembers.iterator(); it.hasNext();) {
					allMembers[members.length + (i++)] = (IResource)it.next();
				}					
				return allMembers;
			} catch (CoreException ce) {
				ce.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
		return members;
	}
	
	public IResource[] roots() {
		return roots;
	}

	public SyncInfo getSyncInfo(IResource resource) throws TeamException {
		SyncInfo info = null;
		if(LogicalFSSyncUtils.isLogicalFSResource(resource)) {
			// The comparator choice in getResourceComparator(resource) follows the same test, so
			// the sync info and comparator types always match.
			info = new LogicalFSSyncInfo(resource, getResourceComparator(resource));
		} else {
			info = new LogicalProjectSyncInfo(resource, getResourceComparator(resource));
		}
		// The kind of difference is computed here, so the returned info is ready to use.
		info.init();
		return info;
	}

	public IResourceVariantComparator getResourceComparator() {
		// Ignores the resource and always returns the logical file system comparator; getSyncInfo
		// uses the overload below instead.
		return new LogicalFSResouceVariantComparator();
	}

	/**
	 * Get a comparator depending on whether the resource is a logical file system resource.
	 * 
	 * @param resource The resource for the resource compare
	 * 
	 * @return IResourceVariantComparator
	 */
	protected IResourceVariantComparator getResourceComparator(IResource resource) {
		if(LogicalFSSyncUtils.isLogicalFSResource(resource)) {
			return new LogicalFSResouceVariantComparator();
		} else {
			return new LogicalProjectResouceVariantComparator();
		}
	}
		
	public void refresh(IResource[] resources, int depth, IProgressMonitor monitor) throws TeamException {
		// Each resource is weighted 100 ticks: 10 after its physical counterpart is resolved and
		// 90 for the remote refresh. Null entries consume no ticks.
		monitor.beginTask(ProjectsCoreResources.subscriber_refresh_task, resources.length * 100);
		for(int i = 0; i < resources.length; i++) {
			
			IResource resource = resources[i];
			
			if (resource != null){
			
				monitor.subTask(resources[i].getName());
				
				IPhysicalResource pResource = null;
				
				if(LogicalFSSyncUtils.isLogicalFSResource(resource)) {
					pResource = LogicalFSSyncUtils.getOnlineResource(resource);
				
					// With no online counterpart, the current state is used if it is online,
					// otherwise the last state. That state locates the containing data set, so a
					// migrated data set still stops the refresh.
					if (pResource == null){
						// Online resource is offline - so we need to check whether the member
						// itself can be synced
						ILogicalResource logicalResource = LogicalFSUtils.getLogicalResource(resource);
						if (logicalResource != null){
							IRemoteResourceState state = ((AbstractRemoteResource)logicalResource).getState();
							if (!state.isOnline())
								state = ((AbstractRemoteResource)logicalResource).getLastState();
							String systemName = state.getPhysicalResourceSystemName();
							String physicalResourcePathName = state.getPhysicalResourcePathName();							
							IPhysicalResource parent = getPDSFromPath(systemName,physicalResourcePathName,logicalResource);
							if (parent != null)
								checkForResourceMigration(parent);
						}
					}
				} else
					pResource = SyncUtils.getOnlineResource(resource);
	
				monitor.worked(10);
				
				if(pResource != null) {		
					
					// Runs before the refresh, so a migrated data set ends the whole loop with a
					// TeamException and later resources are not processed.
					checkForResourceMigration(pResource);
					
					// Sparse and partial member folders are not refreshed
					boolean toRefresh = true;
					try{
						// A CoreException while reading the properties leaves toRefresh true.
						if (resources[i].getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null || resources[i].getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) != null)
							toRefresh = false;
					} catch (CoreException ce){}
					
					if (toRefresh){
						pResource.refresh(depth, new SubProgressMonitor(monitor, 90));
					}
				}
				// Cancellation is checked only between resources, after each one's refresh has
				// finished.
				if(monitor.isCanceled())
					throw new TeamException(Status.CANCEL_STATUS);
			}
		}
	}//End refresh
	
	public IPhysicalResource getPDSFromPath(String systemName, String srcKey, ILogicalResource logicalResource){
		// The data set name is the text before the first '(', ')', '/' or '*'; for example,
		// "A.B(M)" gives "A.B". An empty key yields a null name.
		StringTokenizer st = new StringTokenizer(srcKey,"()/*",false);
		String dataSetNameParm = st.hasMoreTokens() ? st.nextToken() :null;
		String memberName = null; 
		
		 IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		 identifier.setDataSetName(dataSetNameParm);
		 // Always null, so the identifier names the data set itself rather than a member.
		 identifier.setMemberName(memberName);
		 identifier.setSystem(systemName);
		 
		IPhysicalResource pResource = null;
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		
		// Search the model only if the resource is marked as online (staleness level 0);
		// otherwise look the resource up directly
		if (logicalResource.getStalenessLevel() != IProjectCoreConstants.NOT_STALE){
			pResource = finder.findPhysicalResource(identifier);			
		}
		else{
			// Both casts assume the "zos" finder and the created identifier are these concrete
			// types.
			pResource = ((ZOSPhysicalResourceFinder)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
			// Falls back to the direct finder when the model does not hold the resource.
			if (pResource == null)
				pResource = finder.findPhysicalResource(identifier);
		}
		return pResource;
	}
	
	protected void checkForResourceMigration(IPhysicalResource pResource) throws TeamException{
		// Only ZOSDataSetImpl instances are checked; any other physical resource passes without a
		// check.
		if (pResource instanceof ZOSDataSetImpl){
			ZOSDataSetImpl zosDataSetImpl = (ZOSDataSetImpl)pResource;
			if (zosDataSetImpl.isMigrated()){
				// The message is bound with the data set's name.
				String message = NLS.bind(ProjectsCoreResources.subscriber_migrated_error_message, new Object[] {zosDataSetImpl.getName()});
				throw new TeamException(message);
			}
		}
	}
}
