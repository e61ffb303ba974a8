package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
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

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

public class LHFSProject extends AbstractRemoteProject implements IRemoteProject, ILHFSContainer
{
  static final public String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
  private static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
  
  /*
  * The system that the project is hosted on.
  */
  protected IOSImage fSystem;
  
  /*
  * The location on the unix file system used to house the resources the project provides a logical view for. Null indicates a PDS project or one whose location has not been set.
  */
  protected IPath fLocation;
  
  /*
  * The physical directory, which houses the resources, that the logical project represents.Null indicates a PDS project or one whose location has not been set yet. 
  */
  protected IHFSDirectory fFolder;
    
  /**
  * The cached active Shell that is used for popping dialogs from the adapters that need
  * a Shell parent.
  */
  protected Shell _shell;
  
  protected static final String[] EMPTY_NATURE_ARRAY = new String[0];
  protected String[] natureIds = EMPTY_NATURE_ARRAY;
  
  protected boolean debug = true;
  
  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute
   * @see #getName()
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getName() <em>Name</em>}' attribute
   * @see #getName()
   */
  protected String name = NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute
   * @see #getFullPath()
   */
  protected static final IPath FULL_PATH_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute
   * @see #getFullPath()
   */
  protected IPath fullPath = FULL_PATH_EDEFAULT;

  /**
   * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute
   * @see #getBuildSpec()
   */
  protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute
   * @see #getBuildSpec()
   */
  protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

  /**
   * The cached value of the '{@link #getState() <em>State</em>}' attribute
   * @see #getState()
   */
  protected IRemoteProjectState state = null;

  /**
   * The cached value of the '{@link #getSystem() <em>System</em>}' attribute
   * @see #getSystem()
   */
  protected IOSImage system = null;

  protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
  protected boolean _refreshing = false;
  
  private IResourcePublisher fResourcePublisher;
  
  protected LHFSProject() {
    super();
  }

  public List<IAbstractResource> getMembers() {
    return getChildren();
  }
  
  public String getName() {
    return name;
  }
  
  public void setName(String newName){ 
    name = newName;
  }
  
  public void setFullPath(IPath newFullPath) {   
    fullPath = newFullPath;
  }
  
  public IRemoteProjectState getState() {
    return state;
  }
  
  public IRemoteProjectState basicGetState() {
    return state;
  }
  
  /**
   * Only one project owns a state at a time. The old state is detached from this project before
   * the new one is attached. Setting the same state again leaves its link in place.
   */
  public void setState(IRemoteProjectState newState) {  
    if (debug) System.out.println("LHFSProjectImpl#setStaleness()1: " + newState + "<="+ state);    
    IRemoteProjectState oldState = state;
    
    if(oldState != null && oldState != newState) {
      ((LHFSProjectState)oldState).setLogicalResource(null);
    }
    
    state = newState;

    if(state instanceof LHFSProjectState){
      ((LHFSProjectState)state).setLogicalResource(this);
    }
  }
  
  public boolean exists(IPath path) { 
    ILogicalResource resource = (ILogicalResource)findMember(path);
    boolean exists = (resource != null);
        
    return exists;
  }
  
  public IAdaptable findMember(IPath path)
  { 
    if (debug) System.out.println("LHFSProjectImpl#findMember()1: " + path);
    int segmentCount = path.segmentCount();    
    if (segmentCount == 0) {return null;}
    
    IAdaptable current = this;
    // Walks the path one segment at a time, starting from this project. Each segment must match a
    // child's name exactly, case included. An empty path returns null before the loop.
    for (int i = 0; i < segmentCount; i++) {
      if (current instanceof ILogicalContainer) {
        IAdaptable[] children = ((ILogicalContainer)current).members();       
        int jmax = children.length;       
        int j = 0;
        
        while (j < jmax) {
          current = children[j];
          
          // Directories match by name and the search goes on into the matched child with the next
          // segment. Files and directories are checked in the order members() returns them.
          if (current instanceof LHFSDirectory) {
            if (((LHFSDirectory)children[j]).getName().equals(path.segment(i))) {
              break;
            }
          } else if (current instanceof LHFSFile) {
            if (((LHFSFile)children[j]).getName().equals(path.segment(i))) {             
              // seeking a file, if we are not at the end of the path the search fails
              // without recursing down
              if (((i + 1) == segmentCount)) {
                if (debug) System.out.println("LHFSProjectImpl#findMember()2: " + path + " " + current); 
                return current;
              } else {
                if (debug) System.out.println("LHFSProjectImpl#findMember()3: " + path + " not found");
                return null;
              }
            }
          }
          
          j++;
        }
        
        // could not find a child of the container with the name match so we fail
        if (j == jmax) {
          if (debug) System.out.println("LHFSProjectImpl#findMember()4: " + path + " not found");
          return null;
        }
      } else {
        if (((LHFSFile)current).getName().equals(path.segment(i))) {           
          // found a match, if we are at the end of the name we can return
          // otherwise we fail the search with not found
          if (((i + 1) == segmentCount)) {
            if (debug) System.out.println("LHFSProjectImpl#findMember()5: " + path + " " + current); 
            return current;
          } else {
            if (debug) System.out.println("LHFSProjectImpl#findMember()6: " + path + " not found");
            return null;
          }
        }
      }
    }
    // Reached after every segment matched a container. The last matched directory is returned.
    if (debug) System.out.println("LHFSProjectImpl#findMember()7: " + path + " " + current);
    return current;
  }
  
  /**
   * helper method
   */
  public IAdaptable findMember(String name) {
   
    IAdaptable res = null;
       
    IAdaptable[] children = this.members();       
    int jmax = children.length;       
    int j = 0;
        
    while (j < jmax) {
      if (((ILogicalResource)children[j]).getName().equals(name)) {
        res = children[j];
        break;
      }
            
      j++;
    }  
    
    return res;
  }
  
  /**
   * Any non-zero staleness level makes the physical folder refresh before the logical children are
   * read. Without a folder there is nothing to refresh, so an empty array comes back and the level
   * stays stale.
   */
  public IAdaptable[] members() 
  {
    // make sure you have the children of the project folder to construct the logical members
    if (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
  
      if (fFolder == null) {
        return new IAdaptable[0];
      }
      
      // The level is cleared before the refresh, so a refresh that triggers members() again does
      // not start a second refresh.
      setStalenessLevel(IProjectCoreConstants.NOT_STALE);
      fFolder.refresh(2, null);
    } 
    
    IAdaptable[] array = (IAdaptable[])getChildren().toArray();
    
    return array;
  }
  
  public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException 
  {  
    // Physical members are deleted only when force is set. A failure on one member is traced and
    // the loop goes on with the rest, so the project is always taken out of the registry.
    if (force) {
      // get a list of the children of the root
      IHFSDirectory dir = this.getFolder();
      List members = dir.getChildren();
      Iterator it = members.iterator();
      
      while(it.hasNext()) {
        IHFSResource res = (IHFSResource)it.next();
        
        try {
          ((IPhysicalResource)res).delete(force, monitor);
        } catch (OperationFailedException e) {
          Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
              NLS.bind("LHFSProjectImpl#delete: OperationFailedException when deleting member {0} of project {1}", 
              res.getName(), this.getName()), 
              e);
        }
      }
    }
    
    //Remove project from logical project registry
    LogicalProjectRegistryFactory.getSingleton().remove(this);       
  }
  
  public void rename(String newName)
  { 
    // Renaming to the current name does nothing. Equality here is case-sensitive, while equals()
    // on projects ignores case.
    if (newName.equals(getName()))
      return;

    // The old path has to be read before setName, because the persistent properties are re-keyed
    // from that path.
    IPath oldPath = getFullPath();
    setName(newName);
    //Rename properties
    LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
    lPropertyMgr.renamePersistentProperties(this, oldPath);
  }
  
  public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) 
  { 
    throw new UnsupportedOperationException();
  }
  
  /**
   * Membership is by name, ignoring case, so "Foo" and "foo" count as the same member. A null
   * resource or a null name is never contained.
   */
  public boolean contains(ILogicalResource resource)
  {
    List children = getChildren();
    
    for (int i = 0; i < children.size(); i++) {
      if ((resource != null) && (resource.getName() != null) && (resource.getName().equalsIgnoreCase(((ILogicalResource)children.get(i)).getName()))) {
        return true;
      } 
    }
        
    return false;
  }
  
  public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException 
  {  
    throw new UnsupportedOperationException();
  }
  
  /**
   * Members are only added when no member has the same name, ignoring case. Listeners are sent a
   * LogicalEvent of type 1 only when something was actually added.
   */
  public void addMember(ILogicalResource newMember)  throws OperationFailedException
  {     
    // duplicates are silently ignored
    if (!this.contains(newMember)) {
      getChildren().add(newMember);
      ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
      registry.fireEvent(new LogicalEvent(LogicalEvent.ADD, newMember));
    }
  }  
  
  public String toString() {
    return name;
  }
  
  /**
   * Rebuilds the logical children from the physical children of fFolder through the "zos" logical
   * factory. Depth 2 means unlimited and is passed down unchanged. Depth 1 goes one level down and
   * then passes 0. Depth 0 stops at the direct children. A child whose lookup fails is skipped.
   */
  public void refresh(int depth, IProgressMonitor monitor) {
      
    if (debug) System.out.println("LHFSProjectImpl#refresh()1: " + this.getFullPath() + " " + depth);
    
    // rebuild the logical children from their physical links
    ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("zos");
    
    ILogicalContainer container = this;
    Iterator it = this.fFolder.getChildren().iterator();
    
    while(it.hasNext()) {
      
      IHFSResource res = (IHFSResource)it.next();
      
      try
      {
        AbstractLHFSResource lres = (AbstractLHFSResource)factory.getLogicalResource(container,res);
        lres.setName(res.getName());
        
        // for directory we will go down unless instructed not to; depth 2 means infinite
        if (res instanceof IHFSDirectory) 
        {
          if (depth > 0)
          {
            ((LHFSDirectory)lres).refresh(depth == 2 ? 2 : depth - 1, monitor);
          }
        }
      } catch (OperationFailedException ex) {}
    }

    if (debug) System.out.println("LHFSProjectImpl#refresh()2: " + this.getFullPath() + " " + depth);
  }
    
  /**
   * Releases the physical resource of an offline state and the physical connections of all children.
   */
  public void releasePhysicalConnections() {
    // Physical connections are released only while a state exists. An offline state also drops its
    // own physical resource, and every child is asked to release its connections.
    IRemoteProjectState state = getState();
    
    if (state != null) {
      if (!state.isOnline()) {
        ((IRemoteProjectOfflineState)state).setPhysicalResource(null);
      }

      List children = getChildren();
      
      for (int i = 0; i < children.size(); i++) {
        ((ILogicalResource)children.get(i)).releasePhysicalConnections();
      }
    }
  }
  
  /**
   * @see	    IAdaptable#getAdapter
   */
  public Object getAdapter(Class adapter) {    
    
    return Platform.getAdapterManager().getAdapter(this, adapter);
  }

  /**
   * Assigning a location always puts the project online. The physical folder is looked up and
   * fully refreshed only when no folder is cached yet.
   */
  public void setProjectLocation(IOSImage system, IPath location, String name) 
  {   
    fSystem = system;
    setSystem(system);
    fLocation = location;
    
    // UNIX projects are online by default
    LHFSProjectOnlineState state = USSLogicalResourceUtility.createLHFSProjectOnlineState();
    state.setOnline(true);
    this.setState(state); // setting online state
    
    if (fFolder == null) {
      IHFSRoot root = (IHFSRoot)((IUSSSystem)fSystem).getRoot();        
      ISubSystem ss = (ISubSystem)system.getSystemImplementation();
      
      if (ss == null) {
        ss = PBResourceUssUtils.getFileSubSystem(system);
      }
    
      IHFSDirectory dir = (IHFSDirectory)root.findMember(fLocation);
    
      // If we cannot reach into a given location we won't flag any errors, instead let the
      // the project be populated as empty
      if (dir.exists()) 
      {
        fFolder = dir;
        // The folder is marked stale first so that the depth-2 refresh really fetches its contents
        // from the host.
        fFolder.setStale(true);
        fFolder.refresh(2, null);
      }
    } else {
      fFolder = null;
    }
  }
  
  public IPath getLocation()
  {
    return fLocation;
  }
  
  public void basicSetLocation(IPath location)
  {
    fLocation = location;
  }
  
  public IOSImage getSystem() {
    return system;
  }
   
  public void setSystem(IOSImage newSystem){
    system = newSystem;
  }
   
  /**
   * Looks up the folder lazily from the system root and the stored location, then refreshes it one
   * level. It returns null while no system is set or while the location does not exist.
   */
  public IHFSDirectory getFolder()
  {
    if (fFolder == null) 
    {
      IUSSSystem system = (IUSSSystem)this.getSystem();
      if (system == null) {
        System.out.println("LHFSProjectImpl::getFolder - System has not been set for the project.");        
      } else {
        IHFSRoot root = (IHFSRoot)system.getRoot();
        ISubSystem ss = (ISubSystem)system.getSystemImplementation();

        if (ss == null) {
          ss = PBResourceUssUtils.getFileSubSystem(system);
        }

        IHFSDirectory dir = (IHFSDirectory)root.findMember(fLocation);
        
        // If we cannot reach into a given location we won't flag any errors, instead let the
        // the project be populated as empty
        if (dir.exists()) 
        {
          fFolder = dir;
          fFolder.refresh(1, null);
        }
      }
    }
    
    return fFolder;
  }
  
  public IPhysicalResource getPhysicalResource() {
    IRemoteProjectState state = this.getState();
    
    if (state != null) {
      return state.getPhysicalResource();
    }
    
    return null;
    
  }
  
  public void setPhysicalResource(IPhysicalResource physicalResource) {
    IRemoteProjectState state = this.getState();
    
    if (state != null) {
      state.setPhysicalResource(physicalResource);
    }
    
  }
  
  /**
  * Returns the cached active workbench shell, refreshing it if missing or disposed.
 */
  public Shell getShell(){
    // The shell is fetched again whenever it is missing or has been disposed, so callers never get
    // a disposed parent from this cache.
    if (_shell == null || _shell.isDisposed()) _shell = SystemBasePlugin.getActiveWorkbenchShell();
    return _shell;
  }
  
  /**
   * Returns the specification for the builder(s) that are associated with this project. 
   */
  public IBuildCommand[] getBuildSpec() {
    IBuildCommand[] oldCommands = buildSpec;

    if (oldCommands == null) {
      return EMPTY_COMMAND_ARRAY;
    } else {
      return oldCommands;
    }
  }
  
  /**
   * Set the specification for the builder(s) that are associated
   * with this project.
   */
  public void setBuildSpec(IBuildCommand[] value) {
    // A null spec is rejected with an IllegalArgumentException; use an empty array to clear the
    // builders.
    Assert.isLegal(value != null);
    buildSpec = value;
  }
  
  public IBuildCommand newCommand() {
    return new LogicalProjectBuildCommand();
  }
  
  // typecast each com.ibm.ftt.resources.core.IBuildCommand to the logical IBuildCommand
  public void setBuildSpec(com.ibm.ftt.resources.core.IBuildCommand[] value) {
    if (value != null) {
      IBuildCommand[] migrated = new IBuildCommand[value.length];
      
      for (int i = 0; i < value.length; i++) {
        migrated[i] = (IBuildCommand)value[i];
      }
      
      buildSpec = migrated;
    }
  }
  
  /**
   * Loads information from a previously persisted state.
   * 
   * @param  projectMemento the memento object to retrieve the persisted content from.
   */  
  public void loadFromXML(IMemento projectMemento) {
    // Get the project name
    IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME");
    
    if ((projNameMemento != null) && (projNameMemento.getTextData() != null)) {
      this.setName(projNameMemento.getTextData());
    } else {
      System.out.println("LHFSProjectImpl:: loadFromXML - No name for project.");   
    }
  
    IMemento projFullPathMemento = projectMemento.getChild("PROJECT-FULL-PATH");
    
    if ((projFullPathMemento != null) && (projFullPathMemento.getTextData() != null)) {
      this.setFullPath(new Path(projFullPathMemento.getTextData()));
    } else {
      System.out.println("LHFSProjectImpl:: loadFromXML - No path for project.");   
    }
    
    // Note: only reference a system instance already registered
    // Do not create a new one
    IMemento systemMemento = projectMemento.getChild("SYSTEM");
    
    if ((systemMemento != null) && (systemMemento.getTextData() != null)) {
      IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
    
      if ((systemNameMemento != null) && (systemNameMemento.getTextData() != null)) {
        // Only systems already in the physical registry are matched, by name and ignoring case. If
        // none matches, the system stays unset.
        Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
        
        for (int j = 0; j < systems.length; j++) {
          if (systemNameMemento.getTextData().equalsIgnoreCase(((IUSSSystem)systems[j]).getName())) {
            this.setSystem((IUSSSystem)systems[j]);
            break;
          }
        }
      } else {
        System.out.println("LHFSProjectImpl:: loadFromXML - No system name for project.");   
      }
    } else {
      System.out.println("LHFSProjectImpl:: loadFromXML - No system for project.");   
    }
    
    IMemento projPhysicalPathMemento = projectMemento.getChild("PROJECT-PHYSICAL-PATH");
    
    if ((projPhysicalPathMemento != null) && (projPhysicalPathMemento.getTextData() != null)) {
      this.basicSetLocation(new Path(projPhysicalPathMemento.getTextData()));
    } else {
      System.out.println("LHFSProjectImpl:: loadFromXML - No physical path for project.");   
    }
    
    // A STATE element with a STATE-IS-OFFLINE child must be present; without one this throws
    // NullPointerException. Any value other than "false", ignoring case, restores the project as
    // offline.
    IMemento stateMemento = projectMemento.getChild("STATE");
    IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");
    
    if (stateOfflineMemento.getTextData().equalsIgnoreCase("false")) {
      LHFSProjectOnlineState onState = USSLogicalResourceUtility.createLHFSProjectOnlineState();
      onState.setOnline(true);
      this.setState(onState);
    } else {
      LHFSProjectOfflineState offState = USSLogicalResourceUtility.createLHFSProjectOfflineState();
      offState.setOnline(false);
      IMemento offlineMemento = projectMemento.getChild("PROJECT-OFFLINE");
      IMemento offlinePathMemento = offlineMemento.getChild("PROJECT-FULL-PATH");
      
      String path = offlinePathMemento.getTextData();
      if(path != null) {
        offState.setPhysicalResource(PBProjectUtils.iResourceToIPhysicalResource(ResourcesPlugin.getWorkspace().getRoot().getProject(path)));
      }
      
      this.setState(offState);
    }
    
    // We need to build children of the logical project
    // Folder level containers are separated from file level objects so they can be rebuilt 
    // in the same orders as previously saved
    IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST");
    
    if (folderListMemento != null) {  
      IMemento[] folderMementos = folderListMemento.getChildren("FOLDER");
      
      for (int k = 0; k < (folderMementos.length); k++) {
        if (folderMementos[k] != null) {
          IMemento folderTypeMemento = folderMementos[k].getChild("FOLDER-TYPE");
        
          // Only "hfs-folder" entries are restored. Other folder types are ignored.
          if (folderTypeMemento.getTextData().equalsIgnoreCase("hfs-folder")) {
            LHFSDirectory resource = USSLogicalResourceUtility.createLHFSDirectory();
            resource.setProject(this);
            resource.loadFromXML(folderMementos[k]);
            
            try {
              this.addMember(resource);
            } catch (OperationFailedException e) {
              // swallow exception since we continue with the next resource and not die
            } 
          }
        }
      }
    }
    
    // Do file-level objects after folder-level object, same as before
    IMemento fileListMemento = projectMemento.getChild("FILE-LIST");
    
    if (fileListMemento != null) {  
      IMemento[] fileMementos;
      fileMementos = fileListMemento.getChildren("FILE");
      
      for (int l = 0; l < (fileMementos.length); l++) {
        if (fileMementos[l] != null) {
          IMemento fileTypeMemento = fileMementos[l].getChild("FILE-TYPE");
          
          if (fileTypeMemento.getTextData().equalsIgnoreCase("hfs-file")) {
            LHFSFile resource = null;
                
            resource = USSLogicalResourceUtility.createLHFSFile();
            resource.setProject(this);
            resource.loadFromXML(fileMementos[l]);
            
            try {
              this.addMember(resource);
            } catch (OperationFailedException e) {
              // swallow exception since we continue with the next resource and not die
            } 
          } else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) {
            // PDS members are not restored here
          }
        }
      }
    }
  }
  
  /**
   * Stores information in a format that could be later retrieved from the memento. 
   * 
   * @param  projectListMemento the memento object to store the content 
   * for later retrieval
   */
  public void storeIntoXML(IMemento projectListMemento) {
    IMemento projMemento = projectListMemento.createChild("PROJECT");
    IMemento projNameMemento = projMemento.createChild("PROJECT-NAME");
    projNameMemento.putTextData(this.getName() != null ? this.getName() : "");
    
    IMemento projFullPathMemento = projMemento.createChild("PROJECT-FULL-PATH");
    projFullPathMemento.putTextData(this.getFullPath() != null ? this.getFullPath().toString() : "");
    
    IMemento projPhysicalPathMemento = projMemento.createChild("PROJECT-PHYSICAL-PATH");
    projPhysicalPathMemento.putTextData(this.getLocation() != null ? this.getLocation().toString() : "");

    IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE");
    projTypeMemento.putTextData("hfs-project");    

    IMemento systemMemento = projMemento.createChild("SYSTEM");    
    // A system must be set before storing, because its name is read without a null check.
    IUSSSystem system = (IUSSSystem)this.getSystem();
    IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME");
    systemNameMemento.putTextData(system.getName() != null ? system.getName() : "");
    IMemento systemTypeMemento = systemMemento.createChild("SYSTEM-TYPE");

    IMemento stateMemento = projMemento.createChild("STATE");
    IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE");
    IRemoteProjectState state = this.getState();
    
    // An offline state must have a physical resource, since its full path is written under
    // PROJECT-OFFLINE.
    if (state.isOnline()) {
      stateOfflineMemento.putTextData("false");
    } else {
      stateOfflineMemento.putTextData("true");
      IRemoteProjectOfflineState offlineState = (IRemoteProjectOfflineState)state;
      IMemento offlineMemento = projMemento.createChild("PROJECT-OFFLINE");
      IMemento offlinePathMemento = offlineMemento.createChild("PROJECT-FULL-PATH");
      if (offlineState.getPhysicalResource() != null)
        offlinePathMemento.putTextData(offlineState.getPhysicalResource().getFullPath().toString());
    }     
        
    List children = this.getChildren();
    
    if (children != null) {
      IMemento folderListMemento = projMemento.createChild("FOLDER-LIST");
      IMemento fileListMemento = projMemento.createChild("FILE-LIST");
          
      for (int i = 0; i < children.size(); i++) {    
    
        AbstractLHFSResource resource = (AbstractLHFSResource)children.get(i);
        
        // Directories go to FOLDER-LIST and files to FILE-LIST, each keeping its relative order,
        // so that loading rebuilds them folders-first.
        if (resource instanceof LHFSDirectory) {
          ((LHFSDirectory)resource).storeIntoXML(folderListMemento);
        } else if (resource instanceof LHFSFile) {
          ((LHFSFile)resource).storeIntoXML(fileListMemento);
        } else {
          System.out.println("LHFSProjectImpl:: loadFromXML - Project contains an unknown resource type: " + resource);
        }       
      }
    }
  }
  
  public int getStalenessLevel() {
    return _stale;
  }
    
  /**
   * Sets the staleness level; 0 marks the project folder as not stale.
   */
  public void setStalenessLevel(int stale) {
    if (debug) System.out.println("LHFSProjectImple#setStalenessLevel(): " + _stale + " <== " + stale);
    _stale = stale;
    
    if (stale == IProjectCoreConstants.NOT_STALE) {
      ((HFSDirectory)getFolder()).setStale(false);
    } else {
      ((HFSDirectory)getFolder()).setStale(true);
    }
  }
   
  /**
   * Two ILogicalProjects are equal if they have the same name, ignoring case
   */
  public boolean equals(Object object)
  {
    if (!(object instanceof ILogicalProject)) {
      return false;
    }
    
    ILogicalProject project = (ILogicalProject)object;
    return getName().equalsIgnoreCase(project.getName());
  }
  
  public boolean isRefreshing(){
    return false;
  }

  public void rebuild(IProgressMonitor monitor) throws CoreException {}

  /* (non-Javadoc)
   * @see com.ibm.ftt.resources.core.IPublishableResource#getResourcePublisher()
   */
  public IResourcePublisher getResourcePublisher() {
    
    if (fResourcePublisher == null) {
      fResourcePublisher = new ResourcePublisher();
    }
    
    return fResourcePublisher;
  }

  public void goOffline() throws OperationFailedException {
    throw new UnsupportedOperationException();
  }

  public void goOnline() throws OperationFailedException {
    throw new UnsupportedOperationException();
  }
  public String getResourceType() {
    return "LOGICAL_HFS_PROJECT";
  }
  
  public String getSystemResourceType() {
    return "uss";
  }
}
