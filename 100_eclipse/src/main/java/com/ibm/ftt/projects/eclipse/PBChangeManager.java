package com.ibm.ftt.projects.eclipse;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Shell;

/**
 * This class represents ibm host connect resource change manager.
 */
public class PBChangeManager {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String EFS_FOLDER_NAME = LogicalFSUtils.getEFSFolderName();
    
    private static final String CONTENTS_FOLDER_NAME = LogicalFSUtils.getLocalFolderName();

	private Vector<ILogicalChangeListener> fListeners;	
	
	/**
	 * Create an inner class, just so that we don't
	 * have outer methods appearing as public in javadoc's external API.
	 */
	protected IResourceChangeListener fResourceChangedListener = new IResourceChangeListener() 
	{
		public void resourceChanged(IResourceChangeEvent event) 
		{
			// Runs on whatever thread the workspace uses to deliver POST_CHANGE, so only the delta
			// is read here and all registry work is deferred.
			processEvent(event);
		}
	};
	
	/**
	 * This class represents change events which need to be 
	 * offloaded to another thread.
	 */
	private class Changed 
	{
      
		private Opcode  opcode;
		
		private IResource resource;
		
		public Changed(Opcode opcode, IResource resource)
		{
            this.opcode = opcode;
			this.resource   = resource;
		}

		public Opcode getOpcode()
		{
			return opcode;
		}
		
		public IResource getResource()
		{
			return resource;
		}
        
	}
	
	protected void processEvent(IResourceChangeEvent event)
	{
		final List<Changed> changes = new LinkedList<Changed>();
            
		processDelta(event.getDelta(), changes);
            
        // Nothing is posted to the display when the delta yielded no changes.
        if (changes.size()>0) {
        	Shell shell = getShell();
		    // When no usable workbench shell exists the collected changes are dropped, not queued,
		    // so events delivered before the UI is up are lost.
		    if (shell != null && !shell.isDisposed()) 
		       shell.getDisplay().asyncExec(new Runnable() 
		           {
		    	       public void run()
		    	       {
                           // The list is handed over whole; processEvent keeps no other reference,
                           // so this thread alone touches it afterwards.
                           updateRegistry(changes);
		    	       }
		           }
		       );
        }

	}

	private enum Opcode {
		REMOVED, 
		ADDED,
		OPENED
	}

    /**
     * Applies the collected changes to the registry and notifies listeners.
     * This method is run on the UI thread.
     * @param changes
     */
    private void updateRegistry(List<Changed> changes)
    {
		Iterator<Changed> iter = changes.iterator();
        Opcode opcode;
        IResource resource;
        while (iter.hasNext()) {
        	Changed changed = iter.next();
           
        	opcode = changed.getOpcode();
        	resource = changed.getResource();

        	// Changes are applied in the order processDelta added them, children before their
        	// parent, so a folder's files are handled before the folder itself.
        	switch (opcode) {
                case REMOVED:
                    removed(resource);
                    break;
                    
                case ADDED:
                    added(resource);
                    break;
                    
                case OPENED:
                    opened(resource);
                    break;
                default:
            }
           
         }

         // Clearing is only housekeeping; the list is not reused after this call.
         changes.clear();
    }
    
	/**
	 * Process the changes that occurred on the file system.
	 * This method is not run on the UI thread.
	 * @param delta
	 * @param changes
	 */
	protected void processDelta(IResourceDelta delta, List<Changed> changes)
	{
		if (delta == null) {

          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINER,"ChangeManager.processDelta(IResourceDelta): delta is null");
          return;
            
		}

       IResource resource = delta.getResource();

	   // If the backing project is deleted, but the move-to-remote delta goes all the way up to the project
	   // the delta will not trigger a register. 
	   if (resource instanceof IProject) {
		  // Deltas on the project returned by CacheManager.getProject() are skipped, including all
		  // of its children, because the return comes before recursion.
		  if (resource.equals(CacheManager.getProject())) {
			  // Ignore
		  	return;
		  }
	   }

       /*
        * Ignore the folders which represent logical projects because
        * we don't use them.  Just they're called efs and contents.
        */
       if (resource instanceof IFolder) {
           // Only top-level folders of a project are filtered; a folder with the same name deeper
           // down is still processed.
           int sc = resource.getProjectRelativePath().segmentCount();
           if (sc==1) {
               String name = resource.getName();
               if (EFS_FOLDER_NAME.equals(name) || CONTENTS_FOLDER_NAME.equals(name)) {
                   return;
               }
           }
       }

       // Enumerate sub folders and files.
       IResourceDelta[] children = delta.getAffectedChildren();

       // Recursion happens before this node is examined, so children's changes always precede the
       // parent's in the list.
       for (int i = 0; i < children.length; i++) {
           processDelta(children[i], changes);
       }

       // Checked after the recursion, so children of a delta with no resource are still processed.
       if (resource == null) {
           Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINER,"ChangeManager.processDelta(IResourceDelta): resource is null");
           return;
       }
      
       int flags = delta.getFlags();
       IPath from;
       // Bits 2 and 1 are tested directly; a single delta can add a flag-based change and a
       // kind-based change below, giving the same resource two entries.
       if ((flags & 2) > 0) {
          from = delta.getMovedFromPath();
          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#processDelta() #1 " + resource + ", from " + from + ", flags " + flags);
          // Only interested in files and folders
          if (resource.getType() != IResource.PROJECT) {
              changes.add(new Changed(Opcode.REMOVED, resource));
          }
       }
       else if ((flags & 1) > 0) {
          from = delta.getMovedFromPath();
          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#processDelta() #2 " + resource + ", from " + from + ", flags " + flags);
          // Only interested in files and folders
          if (resource.getType() != IResource.PROJECT) {
             changes.add(new Changed(Opcode.ADDED, resource));
          }
       }
       // we need to handle project open separately 
	   //  because the ADD and REMOVE do not trigger a OPEN or CLOSE
	   else if ((flags & IResourceDelta.OPEN) > 0) {
          // we're interested on the open delta for project only.
          from = delta.getMovedFromPath();   // Moved from is actually the previous state
          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#processDelta() #3 Project " + resource + ", from " + from + ", flags " + flags);
		  // Added whatever the resource type; opened() ignores anything that is not a project.
		  changes.add(new Changed(Opcode.OPENED, resource));
		  
	   }
       
       int kind = delta.getKind();
       // Independent of the flag checks above; a removed or added delta is queued here even for
       // projects.
       if ((kind & IResourceDelta.REMOVED) > 0) {
          from = delta.getMovedFromPath();
          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#processDelta() #4 " + resource + ", from " + from + ", flags " + flags);
          changes.add(new Changed(Opcode.REMOVED, resource));
       }
       else if ((kind & IResourceDelta.ADDED) > 0) {
          from = delta.getMovedFromPath();
          Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#processDelta() #5 " + resource + ", from " + from + ", flags " + flags);
          changes.add(new Changed(Opcode.ADDED, resource));
       }
		
	}

	protected void removed(IResource res) {

      IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
      
		/*
		 * If it's a ZProject, we have to notify all
		 * listeners to remove the transient LProjects
		 * that are now gone.
		 */
		if (res.getType() == IResource.PROJECT) {
		
			// Removing a local provider's ZResources from the physical factory map
			// should be done in the provider itself on receiving notification that
			// the Eclipse project (e.g. the Eclipse logical factory local provider's
			// ZProject representation) has been removed.

			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			// Looks the project up by name; a logical project is removed from the registry rather
			// than raising a listener event.
			IContainer project = registry.find(res.getName());
			
			if (project!=null && project instanceof LProject) {
				try {
					registry.remove(project);
				}
				
				// TODO-Should the registry call back and notify of this "complexity" ?
				catch (OperationFailedException oe) {
					Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINE,"PBChangeManager#opened: Caught OperationFailedException when adding project " + project.getName() + " from registry.",oe);
				}
			}
			else {
				// The map entry is dropped only when the finder still knows the resource;
				// listeners are notified either way with event type 2.
				IPhysicalResource pRes = finder.findPhysicalResource(res);
				if (pRes != null) {
					Path2EclipseResourceMap.getInstance().removeResource(res);
				}
				LogicalEvent event = new LogicalEvent(LogicalEvent.REMOVE,res);
				notifyListeners(event);
			}
		} else {
			IPhysicalResource pRes = finder.findPhysicalResource(res);
			if (pRes != null) {
				Path2EclipseResourceMap.getInstance().removeResource(res);
			}
			LogicalEvent event = new LogicalEvent(LogicalEvent.REMOVE,res);
			notifyListeners(event);
		}
	}

	
	protected void added(IResource res) {

    // If it's a project, don't add to cache
	if (res.getType() == IResource.PROJECT) {
      // Projects are handled by opened() and removed(), so no physical resource is built for them
      // here.
      return;
    }
      
	// added the file to the (private) cache
	EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
	// Assumes the "eclipse" factory is an EclipsePhysicalResourceFactory; any other type fails
	// with ClassCastException.
	factory.createPhysicalResource(res);

	//call the method passing the resource found during the visiting
	LogicalEvent event = new LogicalEvent(LogicalEvent.ADD,res);
	// Event type 1 marks an addition, matching type 2 used in removed().
	notifyListeners(event);

	}

    
	/**
	 * PBChangeManager constructor comment.
	 */
	public PBChangeManager()
	{
		Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager constructor ");
	}

	
	/*
	 * When a project is opened or closed, the resources
	 * within it will appear "removed" or "added" in
	 * resource deltas.  ZProject, under Resources, has extended
	 * the Eclipse ProjectExtent to implement open and closed
	 * meanings to a project that are different than
	 * what IProject's open and closed mean.  Eclipse is
	 * only interested in knowing if the project exists
	 * in its known list of projects.  Also, Eclipse does
	 * not prevent an IProject from being opened twice.
	 * However, ZProject's ProjectExtent class keeps
	 * track of open and closed itself; i.e., when
	 * ZProject is closed it does not mean that the
	 * IProject of the same name is also closed.
	 * 
	 * ZProject is ignored at startup of Resources and thus
	 * ChangeManager is informed of projects being opened
	 * as they are constructed.
	 *  
	 */
	protected void opened(IResource res) 
	{
        // also add it to the logical registry
        if (res.getType() != IResource.PROJECT) return;;
        IProject project = (IProject)res;
        String name = project.getName();
        // Internal workspace projects never become logical projects.
        if (name.equals(CacheManager.PROJECT_NAME))           return;;
        if (name.equals("HostConnectProjectFiles"))           return;;
        if (name.equals("RemoteSystemsTempFiles"))            return;;
        if (name.equals("RemoteSystemsConnections"))          return;;
        if (!projectHasValidNature(project)) {
        	return;
        }

		//get the physical project to initialize the ZProject
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");		
		// The cast assumes the factory returns a ZProject for an IProject.
		ZProject pProject = (ZProject)factory.createPhysicalResource(project);
		pProject.setReferent(project);
	  
         // A failure to register is logged and the partly built LProject is discarded.
         LProject lProject = EclipseLogicalResourceUtility.createLProject();
         lProject.setReferent(pProject); 
         try {
           LogicalProjectRegistryFactory.getSingleton().add(lProject);
         }
         catch (OperationFailedException oe) {
        	 LogUtil.log(IStatus.ERROR,"PBChangeManager#opened: Caught OperationFailedException when adding project " + lProject.getName() + " to registry.", EclipseProjectsPlugin.PLUGIN_ID,oe);
         }
	}
	
  protected boolean projectHasValidNature(IProject project) {
      try {
          // A closed project is treated as having no valid nature, since natures cannot be read
          // while it is closed.
          if (!project.isOpen()) return false;
          if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"))                  return false;
          if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.remoteproject"))         return false;
          if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.remotesubproject"))      return false;
          return true;
      } catch (CoreException e) {
          e.printStackTrace();
      }
      // Reached only after a CoreException, so failure to read natures counts as invalid.
      return false;
  }


  public void startup()
  {
    Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#startup()");
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		// Only POST_CHANGE events are received; call shutdown to detach the same listener
		// instance.
		ws.addResourceChangeListener(fResourceChangedListener, IResourceChangeEvent.POST_CHANGE);
  }

  public void shutdown()
  {
    Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINEST,"ChangeManager#shutdown()");
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		ws.removeResourceChangeListener(fResourceChangedListener);
  }
  
  protected Shell getShell()
  {
    Shell shell;
    try {
      shell = SystemBasePlugin.getActiveWorkbenchShell();
    }
    catch (SWTException e) {
      // An SWTException while finding the shell is treated as no shell, which makes processEvent
      // drop the batch.
      shell = null;
    }

    return shell;
  }
  
	/**
     * TODO - P2 - filtering based on name of physical project is bogus
	 * 
	 * Let's do the following two steps:
	 * 
	 * - determine if an IProject is found within the delta
	 * 
	 * - determine if the CacheManager.getProject() exists and is open
	 */
      protected boolean preScanForTempFiles(IResourceDelta delta)
      {
          // TODO - P3 can this happen, we don't think it can
          if (delta == null)
              return true;

          // Without an open backing project nothing is skipped.
          if (!doesRemoteEditProjectExist())
        	  return false;

          boolean skip = false;
          IResourceDelta[] subdeltas = delta.getAffectedChildren();
          if (subdeltas.length>0) {      
              // Only the first affected child is inspected; a backing project later in the array
              // is not detected.
              IResource resource = subdeltas[0].getResource();
             if (resource != null) {
               if (resource.getType() == IResource.PROJECT) {
                 if (resource.equals(CacheManager.getProject())) {
                   skip = true;
                 }
               }
             }
          }
          return skip;

      }
      
	// TODO - I wonder if there is a better place to check for the existence of a file system backing project?
      // There probably is something in CacheManager
      private boolean doesRemoteEditProjectExist() {
          IProject editProject = CacheManager.getProject();
          if (editProject!=null) {
        	  if (editProject.exists() && editProject.isOpen()) {
        		  return true;
        	  }
          }
          return false;
      }

    public void register(ILogicalChangeListener listener) 
    {
        // Created lazily; notifyListeners copes with a null list.
        if (fListeners == null)
            fListeners = new Vector<ILogicalChangeListener>();
        
        // Duplicates are not checked, so registering a listener twice makes it notified twice.
        fListeners.add(listener);
    }
		
    /**
     * Notifies the Listeners about a change on a logical resource
     * @param event
     */
    private void notifyListeners(LogicalEvent event) 
    {
        if (fListeners == null) 
            return;
        
        // Iterates by index over the live Vector, so a listener registered during notification is
        // also called in this pass.
        for(int i = 0; i < fListeners.size(); i++){
            fListeners.elementAt(i).logicalChange(event);
        }
    }
   	
}
