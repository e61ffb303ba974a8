/*
 * Drives synchronization between offline projects and their online counterparts for the Team
 * framework. It is built with fixed roots and treats resources in projects with the offline
 * navigator nature as supervised. members merges a folder's existing local children with names
 * taken from the online container or, for sparse and partial folders, from a recorded
 * comma-separated list. getSyncInfo pairs each resource with base and remote variants through
 * LogicalProjectSyncInfo, and refresh updates the online side of each given resource.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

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
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.subscribers.Subscriber;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;

/**
 * Subscriber to routines which synchronize offline and online resources.
 */
public class LogicalProjectSubscriber extends Subscriber 
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	/**
	 * Returned unchanged by roots(); the array is whatever the caller passed in.
	 */
	protected IResource[] roots = null;
	
	public LogicalProjectSubscriber(IResource[] roots)
	{
		this.roots = roots;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#getName()
	 */
	public String getName() 
	{
		return ProjectsCoreResources.subscriber_name;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#isSupervised(org.eclipse.core.resources.IResource)
	 */
	public boolean isSupervised(IResource resource) throws TeamException
	{
		try 
		{
			// Only projects carrying this nature take part in the sync.
			return resource.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline"); //$NON-NLS-1$
		} 
		catch (CoreException e) 
		{
			// not supervised when the nature cannot be checked
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#members(org.eclipse.core.resources.IResource)
	 */
	public IResource[] members(IResource resource) throws TeamException 
	{
		// Resources with no online counterpart have no members to sync and get this empty array.
		IResource[] members = new IResource[]{};
		
		if (SyncUtils.getOnlineResource(resource) != null)
		{
			try 
			{
				if (resource.exists())
				{
				    // Existing local children always come first in the result; a folder missing
				    // locally contributes none but can still gain entries from the online side.
				    members = ((IContainer) resource).members();
				}
				Vector newMembers = new Vector();
				// Full folders, or folders not yet created locally, take their member list from
				// the online container; sparse or partial folders add only the names recorded in
				// MEMBER_NAMES.
				if(!resource.exists() || ((resource.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) == null) &&
						(resource.getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) == null))){				
					IAdaptable[] remoteMembers = ((IPhysicalContainer) SyncUtils.getOnlineResource(resource)).members();
					for (int i = 0;i < remoteMembers.length;i++)
					{
						boolean contained = false;
						for (int j = 0;j < members.length;j++)
						{
							// Names match exactly and case-sensitively; for example, local A.cbl
							// against remote A.cbl, B.cbl and folder SUB adds handles for file
							// B.cbl and folder SUB.
							if (members[j].getName().equals(((IPhysicalResource) remoteMembers[i]).getName()))
							{
								contained = true;
								break;
							}
						}
						if (!contained)
						{
							IResource newResource = null;
							// Handles are created without touching disk, so the new entries may
							// not exist locally; each one's kind follows the online member's kind.
							if (remoteMembers[i] instanceof IPhysicalContainer)
								newResource = ((IContainer) resource).getFolder(new Path(((IPhysicalContainer) remoteMembers[i]).getName()));
							else 
								newResource = ((IContainer) resource).getFile(new Path(((IPhysicalResource) remoteMembers[i]).getName()));
							// The contains check relies on handle equality and keeps a name from
							// being added twice.
							if(!newMembers.contains(newResource)){
								newMembers.add(newResource);
							}
						}
					}
				}
				else{
					// use "Member Names" property to drive what members are compared, if available
					String sparseMemberNames = resource.getPersistentProperty(CoreProjectsPlugin.MEMBER_NAMES);
					
					// A missing list becomes empty, so the tokenizer yields nothing and only local
					// children are returned.
					if (sparseMemberNames == null)
						sparseMemberNames = ""; //$NON-NLS-1$
					
				    StringTokenizer st = new StringTokenizer(sparseMemberNames,","); //$NON-NLS-1$
				    
				    while(st.hasMoreTokens()){
				        String memberName = st.nextToken();				        				        
						boolean contained = false;
						for (int j = 0;j < members.length;j++)
						{
							if (members[j].getName().equals(memberName))
							{
								contained = true;
								break;
							}
						}
						if (!contained)
						{
							IResource newResource = null;
							// Recorded names always become file handles, never folders.
							newResource = ((IContainer) resource).getFile(new Path(memberName));
							if(!newMembers.contains(newResource)){
								newMembers.add(newResource);
							}
						}
					}  
				}		
				// Local children fill the front of the combined array and new handles follow in
				// the order they were found, so two local children plus three new handles give
				// five entries.
				IResource[] allMembers = new IResource[members.length + newMembers.size()];
				System.arraycopy(members, 0, allMembers, 0, members.length);
				Iterator it = newMembers.iterator();
				int i = 0;
				while(it.hasNext()){
					allMembers[members.length + i++] = (IResource)it.next();
				}
				members = allMembers;
			}
			catch (CoreException e) 
			{
			    // On failure the method returns whatever members held at that point: the local
			    // children if listing them worked, otherwise the empty array.
			    e.printStackTrace();
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}	
		}
		return members;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#roots()
	 */
	public IResource[] roots() 
	{
		return this.roots;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#getSyncInfo(org.eclipse.core.resources.IResource)
	 */
	public SyncInfo getSyncInfo(IResource resource) throws TeamException 
	{
		// The comparator is created fresh for each call, and init must run after construction so
		// the base class computes the sync kind from the variants.
		SyncInfo info = new LogicalProjectSyncInfo(resource, getResourceComparator());
		info.init();
		return info;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#getResourceComparator()
	 */
	public IResourceVariantComparator getResourceComparator() 
	{
		return new LogicalProjectResouceVariantComparator();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.core.subscribers.Subscriber#refresh(org.eclipse.core.resources.IResource[], int, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void refresh(IResource[] resources, int depth,
			IProgressMonitor monitor) throws TeamException 
	{
		// Each resource gets 100 work units, 10 for finding the online resource and 90 for its
		// refresh, so three resources make a 300-unit task.
		monitor.beginTask(ProjectsCoreResources.subscriber_refresh_task,resources.length*100);
		for (int i = 0;i < resources.length;i++)
		{
			monitor.subTask(resources[i].getName());
			IPhysicalResource pResource = SyncUtils.getOnlineResource(resources[i]);
			monitor.worked(10);
			if (pResource != null) {	
				boolean toRefresh = true;
				try {
					// Sparse and partial folders skip the online refresh; if the properties cannot
					// be read, the refresh still happens.
					if ((resources[i].getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null) ||
							(resources[i].getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) != null))
						toRefresh = false;
				} catch (CoreException e) {}
				if (toRefresh)
					pResource.refresh(depth,new SubProgressMonitor(monitor,90));
			}
			// Cancellation is checked once per resource, after its refresh, and aborts the whole
			// loop with a cancel status.
			if (monitor.isCanceled())
				throw new TeamException(Status.CANCEL_STATUS);
		}
	}
}
