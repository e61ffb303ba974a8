/*
 * Maps a directory on a USS system into a logical subproject holding a cached child list, an
 * online or offline state and a build spec. getFolder resolves the directory lazily from the first
 * system and the stored location, and members() refreshes it when the staleness level is nonzero
 * before returning the cached children. findMember walks a path by name through nested containers,
 * while addMember, delete and rename keep children, parent and persisted properties in step. The
 * system and location must be set, by setProjectLocation or loadFromXML, before members, refresh
 * or setStalenessLevel can reach the directory; storeIntoXML writes the layout loadFromXML reads.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.UssProjectsPlugin;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

/**
 * An implementation of the model object '<em><b>Subproject</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject#getMembers <em>Members</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject#getFullPath <em>Full Path</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject#getBuildSpec <em>Build Spec</em>}</li>
 * </ul>
 * </p>
 */
public class LHFSSubProject extends AbstractLogicalSubProject implements ILogicalSubProject {
        public static final String COPY_RIGHT =
                "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

        /**
         * Shared zero-length array returned by getBuildSpec when buildSpec is null, so callers
         * never receive null.
         */
        private static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];    
        /**
         * Set only by setProjectLocation; getFolder and storeIntoXML take the system from the
         * systems array instead, which setProjectLocation fills with this same value.
         */
        protected IOSImage            fSystem;
        /**
         * Path of the backing directory on the remote system, looked up under the system's HFS
         * root by getFolder and setProjectLocation and written out as PROJECT-PHYSICAL-PATH.
         */
        protected IPath               fLocation; 
        /**
         * Cached physical directory; null until getFolder or setProjectLocation finds an existing
         * directory at fLocation, while refresh and members read the field directly.
         */
        protected IHFSDirectory       fFolder; 
        /**
         * Cached workbench shell, replaced by getShell once it has been disposed.
         */
        protected Shell               _shell;

        protected static final String[] EMPTY_NATURE_ARRAY = new String[0];

        /**
         * Starts as the shared empty array, so it is not null unless assigned null.
         */
        protected String[] natureIds = EMPTY_NATURE_ARRAY;

        /**
         * While true, the trace lines in setState, findMember, refresh and setStalenessLevel are
         * printed to standard output.
         */
        protected boolean debug = true;

/**
         * The default value of the '{@link #getName() <em>Name</em>}' attribute.
         * @see #getName()
         */
        protected static final String NAME_EDEFAULT = null;

/**
         * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
         * @see #getName()
         */
        protected String name = NAME_EDEFAULT;

/**
         * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
         * @see #getFullPath()
         */
        protected static final IPath FULL_PATH_EDEFAULT = null;

/**
         * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
         * @see #getFullPath()
         */
        protected IPath fullPath = FULL_PATH_EDEFAULT;

        /**
         * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
         * @see #getBuildSpec()
         */
        protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

        /**
         * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
         * @see #getBuildSpec()
         */
        protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

/**
         * The cached value of the '{@link #getMembers() <em>Members</em>}' attribute list.
         * @see #getMembers()
         */
        protected List children = null;

        /**
         * The cached value of the '{@link #getState() <em>State</em>}' attribute.
         * @see #getState()
         */
        protected IRemoteProjectState state = null;

        /**
         * The cached value of the '{@link #getSystems() <em>Systems</em>}' attribute list.
         * @see #getSystems()
         */
        protected IOSImage[] systems = null;

        /**
         * Starts at 1, so the first members() call on a new subproject refreshes the directory;
         * zero means the cached children are current.
         */
        protected int _stale = 1;
	protected boolean _refreshing = false;
	/**
	 * Created on first use by getResourcePublisher and then kept for the life of this object.
	 */
	private IResourcePublisher fResourcePublisher;

        protected LHFSSubProject() {
                // not publicly instantiable.
        }

        /**
         * Returns the live cached list without the staleness check and refresh that members()
         * performs.
         */
        public List getMembers() {
                return getChildren();
        } 

        /**
         * The getter for '<em><b>Name</b></em>' attribute.
         * @return The value of the '<em><b>Name</b></em>' attribute.
         * @see #setName(String)
         */
        @Override
        public String getName() {
                return name;
        }

        /**
         * The setter for '{@link #getName() <em>Name</em>}' attribute.
         * @param newName The new value for the '<em><b>Name</b></em>' attribute.
         * @see #getName()
         */
        @Override
        public void setName(String newName) {
                this.name = newName;
        }

        /**
         * The setter for '{@link #getFullPath() <em>Full Path</em>}' attribute.
         * @param newFullPath The new value for the '<em><b>Full Path</b></em>' attribute.
         * @see #getFullPath()
         */
        public void setFullPath(IPath newFullPath) {
                this.fullPath = newFullPath;
        }

        /**
         * Creates the list on first use, so the result is never null; it is the stored list
         * itself, so additions made through it skip the duplicate check and the event that
         * addMember fires.
         */
        public List<IAbstractResource> getChildren() {
          if (children == null) {
            children = new ArrayList<IAbstractResource>();
          }
          
          return children;
        } 
        
        /**
         * Returns the cached state as is; basicGetState returns the same field.
         */
        public IRemoteProjectState getState() {
                return state;
        }      
        
        /**
         * This method will not retrieve the state through the properties. It will
         * be used by the resolve properties method.
         * @return the cached state
         */
        public IRemoteProjectState basicGetState() {
                return state;
        }
        
        /**
         * An LHFSProjectState is linked back to this subproject as its logical resource; other
         * state types are stored without that link, and a null state makes getPhysicalResource
         * return null.
         */
        public void setState(IRemoteProjectState newState) {
        	
        	if (debug){
        		System.out.println("LHFSProjectImpl#setStaleness()1: "+newState+"<="+state); //$NON-NLS-1$ //$NON-NLS-2$
        	}
        	this.state = newState;
                if (this.state instanceof LHFSProjectState) {
                        ((LHFSProjectState)this.state).setLogicalResource(this);
                }
                				
    	} 

        /**
         * Any path that findMember resolves counts as existing, so this can trigger the same
         * refresh that members() performs on a stale subproject; an empty path gives false.
         */
        public boolean exists(IPath path) {
          IAdaptable res = this.findMember(path);
          
          ILogicalResource resource = (ILogicalResource)res;
          
          boolean exists = (resource != null);
          
          return exists;
        } 

        /**
         * Matches one segment per level, case-sensitively, against LHFSDirectory and LHFSFile
         * children. Example: for src/a.c, src matches a directory and the walk goes on inside it,
         * then a.c matches a file on the last segment and is returned. A file matched before the
         * last segment, or a segment with no matching child, gives null.
         */
        public IAdaptable findMember(IPath path) {
        	if (debug){
        		System.out.println("LHFSProjectImpl#findMember()1: "+path);//$NON-NLS-1$
        	}
          
          int segmentCount = path.segmentCount();
          
          if (segmentCount == 0) {
            return null;
          }
          
          // Starting at this subproject means the first segment is matched against members(),
          // which may refresh a stale subproject first.
          IAdaptable current = this;
          
callSegment:
          for (int i = 0; i < segmentCount; ++i) {
            if (current instanceof ILogicalContainer) {
              IAdaptable[] children = ((ILogicalContainer)current).members();
              
              int jmax = children.length;
              
              for (int j = 0; j < jmax; ++j) {
               // current is overwritten by each child examined, so after a matching directory it
               // already points at the container for the next segment.
               current = children[j];
               if (current instanceof LHFSDirectory){
	            	   // Continuing the labelled loop moves to the next segment with current left
	            	   // on this directory.
	            	   if (((LHFSDirectory)children[j]).getName().equals(path.segment(i))) {
	                   // found match for this segment, proceed to next segment
	                   continue callSegment;
	            	   }
                 } else if(current instanceof LHFSFile) {
                	 LHFSFile currFile = (LHFSFile)children[j];
                 	 if (currFile.getName().equals(path.segment(i))) {
                       // found match for this segment, should be last
                   		 if(i+1 ==segmentCount){
		            		if (debug){
		            			System.out.println("LHFSProjectImpl#findMember()2: "+path+" " +current);//$NON-NLS-1$ //$NON-NLS-2$
		            		}              
		            		return current;
		            	 }
		            	 if (debug){
		            		System.out.println("LHFSProjectImpl#findMember()3: "+path+" not found");//$NON-NLS-1$ //$NON-NLS-2$
		            	 }
		            	 return null;
                  }
                }
             }
              
              if (debug){
	              System.out.println("LHFSProjectImpl#findMember()4: "+path+" not found");//$NON-NLS-1$ //$NON-NLS-2$
              }
              // Every child was checked and none matched this segment.
              return null;
          } else {
            // found match for this segment, should be last
              LHFSFile currFile = (LHFSFile)current;
              if (currFile.getName().equals(path.segment(i))) {
                if(i+1 == segmentCount){
	            		if(debug){
	            			System.out.println("LHFSProjectImpl#findMember()5: "+path+" "+current);//$NON-NLS-1$ //$NON-NLS-2$
	            		}	   	
                    return current;
        		}
                if(debug){
                    System.out.println("LHFSProjectImpl#findMember()6: "+path+" not found");//$NON-NLS-1$ //$NON-NLS-2$
                }
            	return null;
              }
           }
          }
          if (debug){
          	System.out.println("LHFSProjectImpl#findMember()7: "+path+" "+current);//$NON-NLS-1$ //$NON-NLS-2$
          }
          // After the walk, current is the last object the loop settled on; when every segment
          // matched a directory it is the directory named by the last segment.
          return current;
    }

        /**
         * Looks only at direct children and compares names exactly, unlike contains, which ignores
         * case; members() runs first, so a stale subproject is refreshed before the search.
         */
        public IAdaptable findMember(String name) {
                /*
                 * Search our list of children for an object that has
                 * the given name.
                 */
                    IAdaptable[] children = this.members();
                    
                    int jmax = children.length;
                    
                    for (int j = 0; j < jmax; ++j) {
                      if (((ILogicalResource)children[j]).getName().equals(name)) {
                        return children[j];
                      }
                    }
                
                return null;
        }

        /**
         * Returns an array copy of the cached children, so changing the array does not change
         * membership. When the level is nonzero and no folder can be resolved, an empty array
         * comes back and the level stays as it was, so the next call tries again.
         */
        public IAdaptable[] members() {
                /*
                 * First, check the staleness of this resource, and refresh
                 * against the system if it is stale.
                 */
        	if (getStalenessLevel() != 0) {
            if (getFolder() == null) {
              return new IAdaptable[0];
            }
            
            // The level is cleared before the refresh, so any members() call made while the
            // refresh runs sees zero and returns the cached list instead of refreshing again;
            // setStalenessLevel also clears the folder's own stale flag here.
            setStalenessLevel(0);
            // DEPTH_INFINITE refreshes the whole tree below the directory, not only its direct
            // entries.
            fFolder.refresh(IResource.DEPTH_INFINITE, null);
                }

                IAdaptable[] array = this.getChildren().toArray(new IAdaptable[0]);
                return array;
        }

        /**
         * With force, each physical child of the folder is deleted first; without force no
         * physical resource is touched. In both cases the subproject is then removed from its
         * logical parent, so a parent must be set, and with force getFolder must resolve.
         */
        public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
                if (force) {
                        IHFSDirectory dir = getFolder();
                        List members = dir.getChildren();
                        Iterator it = members.iterator();

                        while (it.hasNext()) {
                                IHFSResource res = (IHFSResource) it.next();
                                try {
                                        ((IPhysicalResource) res).delete(force, monitor);
                                } catch (OperationFailedException e) {
                                		// The failure is only traced, not rethrown, so the loop
                                		// moves on to the next child and the subproject is still
                                		// removed from its parent even if some children remain on
                                		// the system.
                                		String msg = NLS.bind("LHFSSubProjectImpl#delete - OperationFailedException was caught when deleting {0}. Parent subproject is {1}", new Object[] { res.getName() , this.getName()}); //$NON-NLS-1$
                        			Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
                                }
                        }

                }

                /*
                 * Then remove us from our project.
                 */
                ILogicalContainer project = getLogicalParent();
                project.removeMember(this);
                
        }

        /**
         * The same name does nothing; the comparison is case-sensitive, so Proj to PROJ counts as
         * a rename. The old path is taken before setName so renamePersistentProperties can move
         * the properties stored under the path the subproject had.
         */
        public void rename(String newName) {
                if (!newName.equals(getName())) {
                        IPath oldPath = getFullPath();
                        setName(newName);
                        
                        LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager) (Object) LogicalPropertyManager.getManager();
                        
                        // move the persistent properties from the old path
                        lPropertyMgr.renamePersistentProperties(this, oldPath);
                }
        }

        /**
         * Moving and copying are not supported for subprojects; both throw
         * UnsupportedOperationException.
         */
        public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
                throw new UnsupportedOperationException();
        }

        /**
         * Membership is by name with case ignored, not by identity: a resource named SRC counts as
         * contained when a child named src exists. A null resource, or one with a null name, is
         * never contained.
         */
        public boolean contains(ILogicalResource resource) {
                
          List children = this.getChildren();
          
          for (int i = 0; i < children.size(); i++) {
            if ( resource != null && resource.getName() != null && resource.getName().equalsIgnoreCase(((ILogicalResource)children.get(i)).getName()))  {
              return true;
            }
          }
          
                return false;
        }

        public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
                throw new UnsupportedOperationException();      
        }

        /**
         * A duplicate by name is dropped silently with no event; otherwise the resource is
         * appended and the registry singleton is told through a LogicalEvent with code 1. The
         * parent link of newMember is not set here.
         */
        public void addMember(ILogicalResource newMember) throws OperationFailedException {

          if ( this.contains(newMember) ) {
            return;       
          }
         
          List children = this.getChildren();
          
          children.add(newMember);
          
          ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
          
          LogicalEvent event = new LogicalEvent(1, newMember);
          
          registry.fireEvent(event);
        } 
        	        
    @Override
	public String toString() {
        // Returns the raw name, which is null until setName or loadFromXML provides one.
        return this.name;
     }

     /**
      * Returns the inherited project field.
      */
     public ILogicalContainer getLogicalParent() {
        return project;
     }

     @Override
     public void setLogicalParent(ILogicalContainer newParent) {
        super.setLogicalParent(newParent);
     }

     /**
      * Maps each direct physical child of fFolder to a logical resource through the uss factory,
      * with this subproject as container, and copies the physical name onto it. Subdirectories
      * recurse while depth is above zero: DEPTH_INFINITE passes through unchanged, any other depth
      * drops by one. Example: with DEPTH_ONE, child directories are refreshed with DEPTH_ZERO.
      * fFolder must already be resolved.
      */
     public void refresh(int depth, IProgressMonitor monitor) {
    	 if (debug){
    		 System.out.println("LHFSProjectImpl#refresh()1: "+getFullPath()+" "+depth);//$NON-NLS-1$ //$NON-NLS-2$
    	 }
    	 ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin
						.getLogicalResourceFactory("uss"); //$NON-NLS-1$
    	 LHFSSubProject project = this;
    	 Iterator it = fFolder.getChildren().iterator();
    	 while(it.hasNext()){
    		 IHFSResource res = (IHFSResource) it.next();
    		 
	    	 	 AbstractLHFSResource lres;
				try {
					lres = (AbstractLHFSResource) factory.getLogicalResource((ILogicalContainer) project, res);
					lres.setName(res.getName());
					 // depth>0 excludes DEPTH_ZERO, so a zero-depth refresh maps only the direct
					 // children and does not descend.
					 if (res instanceof IHFSDirectory && depth>0){
		    			 ((LHFSDirectory)lres).refresh(depth==IResource.DEPTH_INFINITE ? IResource.DEPTH_INFINITE : depth-1, monitor);
		    		 }					
				} catch (OperationFailedException e) {
					// skip resources that cannot be mapped to a logical resource
				}
    		  
    	 }
    	 if (debug){
    	 System.out.println("LHFSProjectImpl#refresh()2: "+getFullPath()+" "+depth);//$NON-NLS-1$ //$NON-NLS-2$
    	 }
    }

    /**
     * Acts only when a state exists. An offline state drops its physical resource while an online
     * state keeps it, and then every cached child is asked to release its own connections.
     */
    @Override
    public void releasePhysicalConnections() {
            IRemoteProjectState state = getState();
            if (state != null) {
                    if (!state.isOnline()) {
                            ((IRemoteProjectOfflineState)state).setPhysicalResource(null);
                    }
                    
                    List children = basicGetChildren();
                    for (int i = 0; i < children.size(); i++) {
                            ((ILogicalResource)children.get(i)).releasePhysicalConnections();
                    }
            }
    }

    /**
     * Same lazy creation as getChildren, returning the stored list itself.
     */
    public List basicGetChildren() {
      if (children == null) {
              return (children = new ArrayList());
      }
      return children;
    }

	/**
	 * Delegates to the platform adapter manager, so adapters come from registered adapter
	 * factories rather than from this class.
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
}
    

	/**
	 * Stores the system in fSystem and as the only entry of the systems array; a failure there is
	 * logged and rethrown before the location or state changes. The subproject is then marked
	 * online with a new online state. The folder is resolved and refreshed to full depth only when
	 * none was cached; if one was, it is dropped so the next getFolder call resolves it against
	 * the new system and location.
	 */
	public void setProjectLocation(IOSImage system, IPath location, String name) throws OperationFailedException {
		fSystem = system;
		try {
			setSystems(new IOSImage[] {system});	
		
		} catch (OperationFailedException oe) {
			LogUtil.log(IStatus.ERROR, "LHFSSubProjectImpl#setProjectLocation - OperationFailedException was caught when setting systems to subproject " + this.getName(), UssProjectsPlugin.PLUGIN_ID, oe); //$NON-NLS-1$
			throw oe;
		}
		fLocation = location; 

		LHFSProjectOnlineState state = (LHFSProjectOnlineState)USSLogicalResourceUtility.createLHFSProjectOnlineState();
		state.setOnline(true);
		setState(state);

		if(fFolder == null){
			
			IHFSRoot root = (IHFSRoot) ((IUSSSystem)fSystem).getRoot();
	        ISubSystem ss = (ISubSystem) system.getSystemImplementation();
	        if (ss == null) {
	             ss = PBResourceUssUtils.getFileSubSystem(system);
	        }        
	        
			IHFSDirectory dir = (IHFSDirectory) root.findMember(fLocation);
			// Only an existing directory is cached; otherwise fFolder stays null and getFolder
			// retries later.
			if (dir.exists()) {
			         fFolder = dir;
			         int depth = IResource.DEPTH_INFINITE;
			         IProgressMonitor monitor = null;
			         fFolder.setStale(true);
			         fFolder.refresh(depth, monitor);
			}
		}else{
			fFolder = null;
		}
	} 

public IPath getLocation() {
	return fLocation;
}

/**
 * Sets only the path; a folder already cached for an older location stays in fFolder, unlike after
 * setProjectLocation.
 */
public void basicSetLocation(IPath location) {
	fLocation = location;	
} 

/**
 * Returns the stored array itself, which may be null; getFolder and storeIntoXML check for that.
 */
public IOSImage[] getSystems() {
	return basicGetSystems();
} 

public IOSImage[] basicGetSystems() {
	return systems;
} 

/**
 * Resolves the folder on first use from the first system and fLocation, caching it once it exists
 * and refreshing one level deep. Without systems, or with no existing directory at the location,
 * it returns null and caches nothing, so later calls try again. The system must be an IUSSSystem,
 * as the casts require.
 */
public IHFSDirectory getFolder() {
	if (fFolder == null) {
		
		IOSImage[] systems = this.getSystems();
		IOSImage system = null; 
		if(systems !=null){
    		// Only the first system is used; any further entries are ignored.
    		system = systems[0];
    	} else{
    		System.out.println("LHFSSubProjectImpl#getFolder() -- system is null.");//$NON-NLS-1$
		}
		if (system == null) {
			System.out.println("LHFSProjectImpl::getFolder - System has not been set for the project."); //$NON-NLS-1$
		} else {

			IHFSRoot root = (IHFSRoot) ((IUSSSystem)system).getRoot();
			ISubSystem ss = null; 

			ss = (ISubSystem) ((IUSSSystem)system).getSystemImplementation();
			if (ss == null) {
				ss = PBResourceUssUtils.getFileSubSystem(system);
			}

			IHFSDirectory dir = (IHFSDirectory) root.findMember(fLocation);

			if (dir.exists()) {
				fFolder = dir;

				// Only one level is refreshed here, while setProjectLocation refreshes the whole
				// tree.
				int depth = IResource.DEPTH_ONE;
				IProgressMonitor monitor = null;

				fFolder.refresh(depth, monitor);
			}
		}
	}

	return fFolder;
}

/**
 * Delegates to the state, so without a state the result is null and setPhysicalResource does
 * nothing.
 */
public IPhysicalResource getPhysicalResource() {
	IRemoteProjectState state = getState();
	
	if (state != null) {
		return state.getPhysicalResource();
	}
	
	return null;
} 

public void setPhysicalResource(IPhysicalResource physicalResource) {
	IRemoteProjectState state = getState();
	if (state != null) {
		state.setPhysicalResource(physicalResource);
	}
} 
 
/**
 * Reuses the cached shell until it is disposed and then asks for the active workbench shell again.
 */
public Shell getShell() {
	if ( _shell == null || _shell.isDisposed() ) {
		_shell = SystemBasePlugin.getActiveWorkbenchShell();
	}
	return _shell; 
}

/**
 * Returns the build spec for this project.
 *
 * @return the build commands, never <code>null</code>
 *
 * @see #setBuildSpec
 */
public IBuildCommand[] getBuildSpec() {
	// Returns the stored array itself rather than a copy, so changes to its elements are seen by
	// this subproject.
	IBuildCommand[] oldCommands = buildSpec;
	if (oldCommands == null)
		return EMPTY_COMMAND_ARRAY;
	return oldCommands; 
	}

/**
 * Sets the build spec for this project.
 * The build spec is a list of build commands and their arguments in
 * a specific order.
 *
 * @param value the new build spec
 *
 * @see #getBuildSpec
 */
public void setBuildSpec(IBuildCommand[] value) {
	// Null is rejected with IllegalArgumentException from Assert.isLegal, which keeps buildSpec
	// non-null after any call here.
	Assert.isLegal(value != null);
	this.buildSpec = value;
	}

/**
 * The new command is not added to the build spec; callers must place it in an array passed to
 * setBuildSpec.
 */
public IBuildCommand newCommand() {
	return new LogicalProjectBuildCommand();
	}

/**
 * This routine loads in the properties of a LHFS project from
 * the persistent store into the memory
 */

public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
	//
	// -------------------------------   PROJECT -------------------------------
	//
	
	// RETRIEVING THE PROJECT NAME
     IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME");
     // PROJECT-NAME and PROJECT-FULL-PATH are optional: when one is missing, a message is printed
     // and the current value stays.
     if (projNameMemento != null && projNameMemento.getTextData() != null) {
     	this.setName(projNameMemento.getTextData());
     } else {
     	System.out.println("LHFSProjectImpl:: loadFromXML - No name for project.");//$NON-NLS-1$
     }
     
     // RETRIEVING THE PROJECT FULL PATH
     IMemento projFullPathMemento = projectMemento.getChild("PROJECT-FULL-PATH");
     if (projFullPathMemento != null && projFullPathMemento.getTextData() != null) {
     	    this.setFullPath(new Path(projFullPathMemento.getTextData()));
     	    
     } else {
     	System.out.println("LHFSProjectImpl:: loadFromXML - No path for project.");//$NON-NLS-1$
     }
     
     //
     // ------------------------------- SYSTEM -------------------------------
     //
     
     // RETRIEVING THE SYSTEM MATCHING BASED ON NAME
     IMemento systemMemento = projectMemento.getChild("SYSTEM");
     // The SYSTEM element must exist and carry text, and its SYSTEM-NAME child must carry text, or
     // loading stops with a logged ProjectDefinitionException.
     if (systemMemento != null && systemMemento.getTextData()!= null) {
     	IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
 		if (systemNameMemento != null && systemNameMemento.getTextData() != null) {
 			
 			PhysicalSystemRegistryFactory factory = PhysicalSystemRegistryFactory.getSingleton();
 			// Registered systems are compared by name with case ignored, and the first match
 			// becomes the only entry of the systems array; if none matches, no exception is thrown
 			// and the systems stay as they were.
 			Object systems[] = factory.getSystems(4);
 			
 			for (int j = 0; j < systems.length; ++j) {
 			
	     		if (systemNameMemento.getTextData().equalsIgnoreCase(((IUSSSystem) systems[j]).getName())) {
	     		
	        		try {
	 	    	     	this.setSystems(new IOSImage[] {(IOSImage)systems[j]});
		        	} catch (OperationFailedException oe) {
		        		LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught when setting systems to subproject " + this.getName() + ".  The subproject will not be loaded", UssProjectsPlugin.PLUGIN_ID, oe); //$NON-NLS-1$ //$NON-NLS-2$
		        		throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", this.getName()), oe); //$NON-NLS-1$
					}
	
	     			break; // break out of the loop as we have found a match
	     		}
 			}
 		} else {
 			LogUtil.log(IStatus.ERROR, "LHFSSubProjectImpl#loadFromXML - The SYSTEM-NAME tag for subproject " + this.getName() + " is missing or has a null value.  The subproject will not be loaded", UssProjectsPlugin.PLUGIN_ID); //$NON-NLS-1$ //$NON-NLS-2$
 			throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_name_not_found, this.getName()), null);
 		}
    }  else {
 		LogUtil.log(IStatus.ERROR, "LHFSSubProjectImpl#loadFromXML - The SYSTEM tag for subproject " + this.getName() + " is missing or misspelled.  The subproject will not be loaded", UssProjectsPlugin.PLUGIN_ID); //$NON-NLS-1$ //$NON-NLS-2$
 		throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_not_found, this.getName()), null);
  	}


    // SETTING UP THE PHYSICAL PATH
    IMemento projPhysicalPathMemento = projectMemento.getChild("PROJECT-PHYSICAL-PATH");
    if (projPhysicalPathMemento != null && projPhysicalPathMemento.getTextData() != null) {
    	    // basicSetLocation only stores the path, so the folder is not looked up here;
    	    // getFolder resolves it later from this location.
    	    this.basicSetLocation(new Path(projPhysicalPathMemento.getTextData()));
    	    
    } else {
    	System.out.println("LHFSProjectImpl:: loadFromXML - No physical path for project.");//$NON-NLS-1$
    }
    
    //
    // ------------------------------- STATE -------------------------------
    //

    // RETRIEVING STATE OF PROJECT
    IMemento stateMemento = projectMemento.getChild("STATE");

	// STATE and its STATE-IS-OFFLINE child are read without null checks, so both must be present.
	// Only the text false, in any case, gives an online state; any other text gives an offline
	// one.
	IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");
    if (stateOfflineMemento.getTextData().equalsIgnoreCase("false")) {
    	LHFSProjectOnlineState onState = (LHFSProjectOnlineState)USSLogicalResourceUtility.createLHFSProjectOnlineState();
 		onState.setOnline(true);
 		this.setState(onState);
    } else {
     	LHFSProjectOfflineState offState = (LHFSProjectOfflineState)USSLogicalResourceUtility.createLHFSProjectOfflineState();
     	offState.setOnline(false);

		// get the offline project if specified...
     	IMemento offlineMemento = projectMemento.getChild("PROJECT-OFFLINE");
     	// PROJECT-OFFLINE and its PROJECT-FULL-PATH child must be present for an offline
     	// subproject; null text leaves the offline state without a physical resource.
     	IMemento offlinePathMemento = offlineMemento.getChild("PROJECT-FULL-PATH");
     	String path = offlinePathMemento.getTextData();
     	
     	if(path != null) {
	     	// The stored text is used as a workspace project name and converted to the physical
	     	// resource of the offline state.
	     	IResource resource = ResourcesPlugin.getWorkspace().getRoot().getProject(path);
	     	IPhysicalResource physical = PBProjectUtils.iResourceToIPhysicalResource(resource);     		
	     	offState.setPhysicalResource(physical);
     	}

     	this.setState(offState);
    }
	
	//
    // ------------------------------- CHILDREN -------------------------------
    //

    // RETRIEVING CHILDREN
    /*
     * the first list is meant to hold all the information
     * about all the folders of a project.
     * The second list is meant to hold all the information
     * about all the files of a project.   
     */
    
    //
    // ------------------------------- FOLDERS -------------------------------
    //

    // CHECK IF FOLDER BELONG TO THE PROJECT AND IF SO, MEANS HOLD THE FULL PATH
    // AND NAME
    IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST");
    LHFSDirectory resource;
           
    // Each FOLDER whose FOLDER-TYPE is hfs-folder, in any case, becomes a new LHFSDirectory bound
    // to this subproject, loads its own memento and is added through addMember, so a name already
    // present is skipped and each added folder fires an event. Other folder types are ignored.
    if (folderListMemento != null) {
    	 IMemento[] folderMementos = folderListMemento.getChildren("FOLDER");
    	 
    	 for (int k = 0; k<folderMementos.length; k++) {
          if (folderMementos[k] != null) {
          	 IMemento folderTypeMemento = folderMementos[k].getChild("FOLDER-TYPE");
          	 if (folderTypeMemento.getTextData().equalsIgnoreCase("hfs-folder")) {
	          		resource = USSLogicalResourceUtility.createLHFSDirectory();	
	          		resource.setSubProject(this);
	          		resource.loadFromXML(folderMementos[k]);
					try {
						// A failed add is ignored so the remaining folders still load.
						this.addMember((ILogicalResource)resource);
					} catch (OperationFailedException e) {						
					}
          	 }
          } 
         }
     } 
    
    //
    // ------------------------------- FILES -------------------------------
    //
    
    // CHECK IF FILES BELONG TO THE PROJECT AND IF SO, MEANS HOLD THE FULL PATH
    // AND NAME
    IMemento fileListMemento = projectMemento.getChild("FILE-LIST");
    LHFSFile resourceFile = null; 
    
    // Files load the same way for FILE-TYPE hfs-file; pds-member entries and any other type are
    // skipped.
    if (fileListMemento != null) {
    	 IMemento[] fileMementos = fileListMemento.getChildren("FILE");
    	 for (int l = 0; l<fileMementos.length; l++) {
          if (fileMementos[l] != null) {
          	 IMemento fileTypeMemento = fileMementos[l].getChild("FILE-TYPE");
          	 if (fileTypeMemento.getTextData().equalsIgnoreCase("hfs-file")) {
					resourceFile = USSLogicalResourceUtility.createLHFSFile();
	          		resourceFile.setSubProject(this);
					resourceFile.loadFromXML(fileMementos[l]);
					try {
						this.addMember((ILogicalResource)resourceFile);
					} catch (OperationFailedException e) {						
					}
          	 } else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) {
		          // pds members are not loaded
		        }	                          
         } 
      }
    }
}

	/**
	 * Writes one PROJECT element into the given list memento in the layout loadFromXML reads, with
	 * empty text where a name, path or system is null. The state must be non-null, and an offline
	 * state must hold a physical resource, since both are dereferenced.
	 */
	public void storeIntoXML(IMemento projectListMemento){
	 //
     // ------------------------------- PROJECT -------------------------------
     //
	
	IMemento projMemento = projectListMemento.createChild("PROJECT");
	
    // CONTENTS OF FULL PROJECT NAME & NAME
    IMemento projNameMemento = projMemento.createChild("PROJECT-NAME");
    projNameMemento.putTextData((this.getName() != null) ? this.getName() : "");
    
    IMemento projFullPathMemento = projMemento.createChild("PROJECT-FULL-PATH");
    projFullPathMemento.putTextData((this.getFullPath() != null) ? this.getFullPath().toString() : "");

    
    IMemento projPhysicalPathMemento = projMemento.createChild("PROJECT-PHYSICAL-PATH");
    projPhysicalPathMemento.putTextData((this.getLocation() != null) ? this.getLocation().toString() : "");

    IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE");
    // Fixed type tag for this kind of subproject.
    projTypeMemento.putTextData("hfs-project");
    
    //
    // ------------------------------- SYSTEM -------------------------------
    //
    
    // CONTENTS OF SYSTEM NAME & TYPE
    IMemento systemMemento = projMemento.createChild("SYSTEM");
    IOSImage[] systems = this.getSystems();
	IOSImage smfsystem = null; 
	if(systems !=null){
		// Only the first system is stored, matching the one-element systems array that loadFromXML
		// rebuilds.
		smfsystem = systems[0];
	} else{
		System.out.println("PBBMSSettingPropertyPage#performDefaults() -- system is null.");//$NON-NLS-1$
	}
	IUSSSystem zSystem = (IUSSSystem) smfsystem;
	
	IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME");
	systemNameMemento.putTextData((zSystem != null && zSystem.getName() != null) ? zSystem.getName() : "");

	// SYSTEM-TYPE is created with no text.
	IMemento systemTypeMemento3 = systemMemento.createChild("SYSTEM-TYPE");
	
    //
    // -------------------------------   STATE -------------------------------
    //
    
    // CONTENTS OF STATE
    IMemento stateMemento = projMemento.createChild("STATE");
    IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE");
    
	// store whether the project is offline in STATE-IS-OFFLINE
    IRemoteProjectState state = this.getState();
    if (state.isOnline()) {
     	// Written as the inverse of isOnline, which loadFromXML reads back by testing for false.
     	stateOfflineMemento.putTextData("false");
    } else {
    	stateOfflineMemento.putTextData("true");
    	
    	IRemoteProjectOfflineState offlineState = (IRemoteProjectOfflineState)state;
    	
        // put the offline project path
    	IMemento offlineMemento = projMemento.createChild("PROJECT-OFFLINE");
        IMemento offlinePathMemento = offlineMemento.createChild("PROJECT-FULL-PATH");
        // The offline resource's full path is stored here and read back by loadFromXML as a
        // workspace project name.
        offlinePathMemento.putTextData((offlineState.getPhysicalResource().getFullPath()).toString());
    }
    
    //
    // ------------------------------- CHILDREN/FURTHER MEMBERS -------------------------------
    //

	// FORM A LIST OF ALL PROJECT FOLDERS AND FILES
	List children = this.getChildren();
	// getChildren never returns null, so both list elements are always written, even when empty.
	if (children != null) {
		IMemento folderListMemento = projMemento.createChild("FOLDER-LIST");
		IMemento fileListMemento = projMemento.createChild("FILE-LIST");
		
		for (int i = 0; i < children.size(); i++) {
			// Every child must be an AbstractLHFSResource for this cast; directories go to
			// FOLDER-LIST, files to FILE-LIST, and any other subtype is printed and left out.
			AbstractLHFSResource resource = (AbstractLHFSResource)children.get(i);
			if (resource instanceof LHFSDirectory) {
				((LHFSDirectory)resource).storeIntoXML(folderListMemento);
			} else if (resource instanceof LHFSFile) {
				((LHFSFile)resource).storeIntoXML(fileListMemento);
      } else {
				System.out.println("LHFSProjectImpl:: loadFromXML - Project contains an unknown resource type: " + resource);//$NON-NLS-1$
			}
		}
    }
}


    /**
     * Zero means current; any other value makes the next members() call refresh.
     */
    @Override
    public int getStalenessLevel() {
    	return _stale;
    }
    
    /**
     * Mirrors the level onto the folder's stale flag: zero clears it, any other value sets it.
     * getFolder must resolve to an HFSDirectory, or the call fails with NullPointerException or
     * ClassCastException after _stale has already been updated.
     */
    @Override
    public void setStalenessLevel(int stale) {
    	
		if (debug) {
			System.out
					.println("LHFSProjectImple#setStalenessLevel(): " + _stale + " <== " + stale); //$NON-NLS-1$ //$NON-NLS-2$
		}
    	_stale = stale;
		if (stale == 0) {
			((HFSDirectory) this.getFolder()).setStale(false);
		} else {
			((HFSDirectory) this.getFolder()).setStale(true);
		}
    }

	@Override
	public boolean equals(Object object){
		// Equality is by name, ignoring case, against any logical subproject. An object that is not
		// an ILogicalSubProject is never equal.
		if (!(object instanceof ILogicalSubProject))
			return false; 
		  ILogicalSubProject project = (ILogicalSubProject)object;
		  // Example: subprojects named Proj and PROJ are equal.
		  return (getName().equalsIgnoreCase(project.getName()));
	}

	/**
	 * Reports false in every case.
	 */
	public boolean isRefreshing() {
		return false;
	} 
	
	/**
	 * Created on first request and reused after that.
	 */
	public IResourcePublisher getResourcePublisher() {
	   
        if (this.fResourcePublisher == null) {
            this.fResourcePublisher = new ResourcePublisher();
        }
      
        return this.fResourcePublisher;
	} 

	/**
	 * Fixed type tags; the system type uss is the same key refresh uses to get the logical
	 * resource factory.
	 */
	public String getResourceType() {         
		return "LOGICAL_HFS_SUBPROJECT"; //$NON-NLS-1$
	}

	public String getSystemResourceType() {
		return "uss"; //$NON-NLS-1$
	} 

}
