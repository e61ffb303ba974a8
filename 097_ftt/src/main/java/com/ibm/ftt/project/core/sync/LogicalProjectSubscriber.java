package com.ibm.ftt.project.core.sync;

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
 * Subscriber for offline logical projects. It merges local members with members taken from the
 * online resource or from a stored member name list.
 */
public class LogicalProjectSubscriber extends Subscriber {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  protected IResource[] roots = null;
  
  public LogicalProjectSubscriber(IResource[] roots) {
    this.roots = roots;
  }
  public String getName() {
    return ProjectsCoreResources.subscriber_name;
  }
  public boolean isSupervised(IResource resource) throws TeamException {

    try {
      // Only projects with this nature are supervised; an unreadable project answers false.
      return resource.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline"); //$NON-NLS-1$
    } catch (CoreException e) {
      return false;
    }
  }
  public IResource[] members(IResource resource)
    throws TeamException {

    // Stays empty for resources with no online counterpart or that do not exist locally.
    IResource[] members = new IResource[0];

    IPhysicalResource onlineResource = SyncUtils.getOnlineResource(resource); 
    
    if(onlineResource!=null){
      
      try {
        
  
        if(resource.exists()){
          // The cast assumes a container; a local file with an online counterpart throws, and the
          // handler returns the empty array.
          members = ((IContainer)resource).members();  
        }
        //else members will remain empty
      
        //if the project is in sparse data set / short listing mode, we should show the items which are part of the sparse members / short listing as remote resources
        //the other ones will remain as offline resources
        //otherwise, remote resources will be intersection between the online and offline remote resources
  
        IAdaptable[] remoteMembers = null;
        
        Vector<IResource> newMembers = new Vector<IResource>();
        
        // In sparse or partial mode the member list comes from the stored comma-separated names
        // rather than from the remote system.
        if(resource.exists() && ((resource.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null) ||
            resource.getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) != null)){
          //don't retrieve the list of members from remote system 
          //sparse data set
          String sparseMemberNamesString = resource.getPersistentProperty(CoreProjectsPlugin.MEMBER_NAMES);
          if(sparseMemberNamesString == null){
            sparseMemberNamesString = "";
          }
          // A null or empty name list gives no tokens, so no new members are added. For example,
          // "A,B" with local member A adds only B.
          StringTokenizer st = new StringTokenizer(sparseMemberNamesString, ",");
          while(st.hasMoreTokens()){
            String memberName = st.nextToken();
              boolean contained = false;
              for(int i=0; i<members.length; i++){
                if(members[i].getName().equals(memberName)){
                  contained = true;
                  break;
                }
              }
              if(!contained){
                //put this one as a "new" member
                IResource newResource = null;
                //we have to guess if it's a file or a folder. 
                //Since we are manipulating sparse data sets, let's guess that this one is a file. 
                newResource = ((IContainer)resource).getFile(new Path(memberName));
                if (!newMembers.contains(newResource)) {
                  newMembers.add(newResource);
                }
              }
            }
        }
        else{
        
        //project is in regular mode and not in short listing
       
          remoteMembers  = ((IPhysicalContainer)SyncUtils.getOnlineResource(resource)).members(); 
          for(int i=0; i<remoteMembers.length; i++){
            //if this member already exists, we are good to go
            boolean contained = false;
            for(int j=0; j<members.length; j++){
              if(members[j].getName().equals(((IPhysicalResource)(remoteMembers[i])).getName())){
                contained = true;
                break;
              }
            }
            if(!contained){
              //this is a new member, we need to add it
              //the logical parent of this new member is the current resource
              IResource newResource = null;
              if(remoteMembers[i] instanceof IPhysicalContainer){
                // Remote containers become folder handles and other members become file handles;
                // neither is created on disk.
                newResource = ((IContainer)resource).getFolder(new Path(((IPhysicalContainer)remoteMembers[i]).getName()));
              }else{
                newResource = ((IContainer)resource).getFile(new Path(((IPhysicalResource)remoteMembers[i]).getName()));
              }
              // Duplicate handles are skipped, so each name is added once.
              if(!newMembers.contains(newResource)){
                newMembers.add(newResource);
              }
            }
          }
        }//end else 
        //now merge the 2 lists of members.
        IResource[] allMembers = new IResource[members.length + newMembers.size()];
        System.arraycopy(members, 0, allMembers, 0, members.length);
        int i=0;
  
        for(Iterator<IResource> it = newMembers.iterator(); it.hasNext(); ){
          allMembers[members.length + i++] = (IResource)it.next();
        }
        return allMembers;
        } catch (CoreException e) {
          e.printStackTrace();
          // On failure only the local members are returned, without the remote additions.
          return members;
        } catch (Exception e1) {
          e1.printStackTrace();
          return members;
        }
    }
    return members;

  }
  public IResource[] roots() {
    return roots;
  }
  public SyncInfo getSyncInfo(IResource resource) throws TeamException {
    // The sync info is built fresh on each call and initialised before it is returned.
    SyncInfo info = new LogicalProjectSyncInfo(resource, getResourceComparator());
    info.init();
    return info;
  }
  public IResourceVariantComparator getResourceComparator() {
    return new LogicalProjectResouceVariantComparator();
  }
  public void refresh(IResource[] resources, int depth, IProgressMonitor monitor)
    throws TeamException {

    // Each resource is given 100 work units: 10 for the lookup and 90 for the refresh.
    monitor.beginTask(ProjectsCoreResources.subscriber_refresh_task, resources.length * 100);

    for (int i=0; i< resources.length; i++) {
      
      monitor.subTask(resources[i].getName());

      IPhysicalResource pResource = SyncUtils.getOnlineResource(resources[i]);
      monitor.worked(10);
      if (pResource != null) {
        //don't refresh online data sets if project is in short listing or sparse members mode
        boolean toRefresh = true;
        try {
          // Sparse or partial folders are never refreshed from the online system.
          if((resources[i].getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER)!= null) ||
             resources[i].getPersistentProperty(CoreProjectsPlugin.PARTIAL_MEMBER_FOLDER) != null){
            //the project is defined as a sparse or short listing project
            toRefresh = false;
          }
        } catch (CoreException e1) {
          // properties unreadable: refresh anyway
        }
        if (toRefresh) pResource.refresh(depth, new SubProgressMonitor(monitor, 90));
      }
      
      // Cancellation is checked only after each resource finishes, not during a refresh.
      if (monitor.isCanceled())
          throw new TeamException(Status.CANCEL_STATUS);
        
    
    }
  }
}
