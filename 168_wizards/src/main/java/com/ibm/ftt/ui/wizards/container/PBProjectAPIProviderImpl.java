/*
 * Builds the root list for a remote system view and reports the connections that carry a remote
 * file subsystem. The constructors fix a directory flag, an optional system image and container,
 * and three flags that choose which kinds of logical project to show. getSystemViewRoots branches
 * on the fixed system. With none, it lists the z/OS images and then the logical projects. A z/OS
 * or USS image returns a single root. getConnections and getConnectionCount each scan the host
 * registry the same way, and the first sizes the array the second fills.
 */
package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.model.ISystemFileAPIProvider;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.view.SystemAbstractAPIProvider;

/**
 * System view API provider listing z/OS systems, logical projects and
 * connections that have a remote file subsystem.
 */
public class PBProjectAPIProviderImpl extends SystemAbstractAPIProvider implements ISystemFileAPIProvider
{

  public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005"+
  " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"+
  " GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
  /**
   * Host registry, looked up once in every constructor and read by both connection scans.
   */
  protected ISystemRegistry sr = null;
  protected boolean directoryMode = false;
  /**
   * By default only plain logical projects are listed; the four-flag constructor is the only one
   * that changes the three project flags.
   */
  protected boolean mvsProjectsMode = true;
  protected boolean hfsProjectsMode = false;
  protected boolean localProjectsMode = false;
  
  protected IOSImage fSystem;

  protected IPhysicalContainer fContainer;

  public PBProjectAPIProviderImpl(boolean directoryMode) 
  {
    this.directoryMode = directoryMode;
    sr = RSECorePlugin.getTheSystemRegistry();
    // A null system makes getSystemViewRoots list z/OS images along with the projects.
    fSystem = null;
  }
	public PBProjectAPIProviderImpl(boolean directoryMode, IOSImage system) 
    {
	    // Delegates with a null container.
	    this(directoryMode, system, null);
	 }

	public PBProjectAPIProviderImpl(boolean directoryMode, IOSImage system, IPhysicalContainer container) 
    {
      this.directoryMode = directoryMode;
      sr = RSECorePlugin.getTheSystemRegistry();
	    fSystem = system;
	    fContainer = container;
	 }

	/**
	 * Leaves fContainer null.
	 */
	public PBProjectAPIProviderImpl(boolean directoryMode, boolean mvsProjectsMode, boolean hfsProjectsMode, boolean localProjectsMode,  IOSImage system) {
	      
	      this.directoryMode = directoryMode;
	      sr = RSECorePlugin.getTheSystemRegistry();
	      fSystem = system;
	    
	      this.mvsProjectsMode = mvsProjectsMode ;
	      this.hfsProjectsMode = hfsProjectsMode;
	      this.localProjectsMode = localProjectsMode ;
	}

	/**
	 * A content provider can display just directories or both directories and files
	 * depending on the select type: a file or a directory.
	 *  Returns true when we are only concerned with directories
	 */
	public boolean isDirectoriesOnly()
	{
		return directoryMode;
	}

  /**
   * Return the root objects of the tree.
   */
  public Object[] getSystemViewRoots()
  {
	  Vector results = new Vector();	  
	  
	  
	  // With no fixed system, the z/OS images found here are followed by the logical projects
	  // added below.
	  if (fSystem==null)
	  {
	      Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
	      for (int i=0;i<systems.length;i++){
	    	  if (systems[i] instanceof IZOSSystemImage){
	    		  IZOSSystemImage zosImage = (IZOSSystemImage)systems[i];
	    		  results.add(zosImage);
	    	  }
	      }
	  }
	  else 
	  {
		 // A z/OS image yields one root: a catalog node named after the system and tied to its
		 // subsystem. It returns early, so no projects are added.
		 if (fSystem instanceof IZOSSystemImage){
		    IZOSCatalog catalog = ((IZOSCatalog)((IZOSSystemImage)fSystem).getRoot());
		    ISubSystem ss = (ISubSystem)fSystem.getSystemImplementation();
		    MVSFileResource mRes = new com.ibm.ftt.resources.zos.model.MVSFileResource(ss);
		    mRes.setName(fSystem.getName());
		    mRes.setCatalog(true);
	    	mRes.setZOSResource(catalog,false);
	    		
	    	return new Object[]{mRes};
		  } else if (fSystem instanceof IUSSSystem){
	    	 
		     IResourceRoot root = fSystem.getRoot();
		     return new Object[]{root};
		 }
		
	  }
	  
	  IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
	  
	  if (registry != null)
	  {
	    Object[] projects = registry.getProjects();
	    for (int i=0; i<projects.length; i++)
	    {
	      Object project = projects[i];
	      String type = ((IAbstractResource)project).getResourceType();
	      // The three branches form an else-if chain, so each project is added at most once. With
	      // both local and MVS modes on, a LOGICAL_PROJECT goes through this branch only. It is
	      // added as its adapted workspace IProject, or dropped if its name is excluded, and is
	      // never added as the logical project itself.
	      if (localProjectsMode && type.equals("LOGICAL_PROJECT")) //$NON-NLS-1$
	      {
	        IProject logicalProject = Platform.getAdapterManager().getAdapter(project, IProject.class);
	        String name = logicalProject.getName();
	        // Skips the workspace projects with these fixed names and the cache project.
	        if (!name.equals(CacheManager.PROJECT_NAME) &&
		    		  !name.equals("HostConnectProjectFiles") && //$NON-NLS-1$
		    		  !name.equals("RemoteSystemsTempFiles") && //$NON-NLS-1$
		    		  !name.equals("RemoteSystemsConnections") && //$NON-NLS-1$
		    		  localProjectsMode) results.add(logicalProject);
	      }
	      else if (hfsProjectsMode && type.equals("LOGICAL_HFS_PROJECT")) //$NON-NLS-1$
	      {
	            results.add(project);
	      } else if (mvsProjectsMode && type.equals("LOGICAL_PROJECT")) //$NON-NLS-1$
	      {
	            results.add(project);
	      }
	    }
	  }

	  Object[] resultArray = results.toArray();
	  return resultArray;
  }

  
  public boolean hasSystemViewRoots()
  {
	  // Answers from the connection count, without building the roots.
	  if (getConnectionCount() > 0)
 		  return true;
	  else
		  return false;
  }

  /**
   * Return the children of a host connection; there are none here.
   */
  public Object[] getConnectionChildren(IHost selectedConnection)
  {
    return new Object[0];
  }


  public boolean hasConnectionChildren(IHost selectedConnection)
  {
    return false;
  }


  public boolean showActionBar()
  {
    return true;
  }

  
  public boolean showButtonBar()
  {
    return true;
  }

  
  public boolean showActions()
  {
    return true;
  }


  public IHost[] getConnections() 
  {
	  // The array is sized by a separate counting pass that uses the same test, so each matching
	  // host fills exactly one slot, in registry order.
	  int connCount = getConnectionCount();
	  IHost hintConns[] = new IHost[connCount];
	  IHost[] allConns = sr.getHosts();
	  
	  int ourConnsIdx = 0;
	  boolean match;
	  
	  if (allConns != null) 
	  {
		  	for (int idx=0; idx < allConns.length; idx++)
		  	{
	    	  ISubSystem[] subsystems = sr.getSubSystems(allConns[idx]);
	    	  if (subsystems != null) 
	    	  {
	    		  match = false;
	    		  // The match flag ends the inner loop at the first file subsystem, so a host with
	    		  // several is still stored once.
	    		  for (int jdx=0; !match && jdx < subsystems.length; jdx++) 
	    		  {
			    	  if (subsystems[jdx] instanceof RemoteFileSubSystem)
			    	  { 
			    		  hintConns[ourConnsIdx++] = allConns[idx];    		  
			    		  match = true;
			    	  }  
	    		  }  
	    	  } 
	    	  
	    	} // for (int idx=0; idx<allConns.length; idx++)
	  	} // if (allConns != null)

	  return(hintConns);
  }

  
  public int getConnectionCount()
  {
    int count = 0;
    boolean match;

    // Counts hosts with at least one RemoteFileSubSystem. For example, host A has one file
    // subsystem, host B has a null subsystem array and host C has two file subsystems; the count
    // is 2, because C stops at its first match and B never sets the flag.
    IHost[] allConns = sr.getHosts();
    if (allConns != null) 
    {
    	for (int idx=0; idx < allConns.length; idx++)
    	{
    	  ISubSystem[] subsystems = sr.getSubSystems(allConns[idx]);
    	  match = false;
    	  if (subsystems != null) 
    	  {
    		  for (int jdx=0; !match && jdx < subsystems.length; jdx++) 
    		  {
		    	  if (subsystems[jdx] instanceof RemoteFileSubSystem) 
		    	  { 
		    		  match = true;
		    	  }  
    		  }  
    	  }

    	  if (match)
	    		  count++;
    	} 
    } 

    return(count);
  }

  /**
   * Return the system object associated with this wizard.
   * for this provider, it can be null
   */
  public IOSImage getSystem()
  {
	  return fSystem;
  }
		
  public IPhysicalContainer getContainer(){
	  return fContainer;
  }

}
