package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.SubstitutionVariableProcessor;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplResources;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.LogicalSubProjectBuildManager;
import com.ibm.ftt.projects.core.logical.LogicalSubProjectNatureManager;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IMemento;

/**
 * Base for logical subprojects: holds nature ids, build spec, systems, cached children and the
 * backing workspace IProject, and routes property storage through the logical property manager.
 */
public abstract class AbstractLogicalSubProject extends AbstractLogicalResource implements ILogicalSubProject {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
        + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  protected static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
  protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

  protected static final String[] EMPTY_NATURE_ARRAY = new String[0];
  protected String[] natureIds = EMPTY_NATURE_ARRAY;

  protected ArrayList<ILogicalResource> _deletedMemberList = null;
  protected ILogicalProject project = null;
  protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
  protected Properties _fProperties = null;
  protected String _hlq = null;
  protected String name = null;
  
  protected IOSImage[] systems = null;
  protected IProject offlineSubProject = null;
  protected IProject _persistentProject = null;
  protected List<IAbstractResource> children = null;
  
  private IResourcePublisher fResourcePublisher;
  protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
  protected boolean _refreshing = false;
  
  /* 
   * @see ILogicalSubProject#addNatureId(String)
   */
  public void addNatureId(String natureId) throws CoreException {
    
    // Duplicate ids are ignored; the check is case-insensitive.
    boolean natureConfigured = hasNature(natureId);
    
    if(!natureConfigured)
    {
      // The new id goes in at index 0 and existing ids shift right, so the most recently added
      // nature comes first.
      String[] newNatureIds = new String[natureIds.length + 1];
    
      System.arraycopy(natureIds, 0, newNatureIds, 1, natureIds.length);
        
      newNatureIds[0] = natureId;
        
      // The id list is updated before the nature manager configures, so the nature is already
      // present while configuring.
      setNatureIds(newNatureIds);
      
      // Configure the nature for this subproject
      LogicalSubProjectNatureManager manager = LogicalSubProjectNatureManager.getManager();
      manager.configureNature(this, natureId);
    }
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.IRemovableContainer#removeMember(com.ibm.ftt.projects.core.logical.ILogicalResource)
   */
  public void removeMember(ILogicalResource member) throws OperationFailedException {
    
    if (member == null) return;
    
    // Check if member is in the list of children
    List children = getChildren();
    // Lookup relies on equals, so a different instance with the same parent and a case-variant
    // name counts as a member.
    int index = children.indexOf( member );
    
    if( index < 0 )
    {
      String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member.", member.getName(), getName());

      Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg); //$NON-NLS-1$
      
      throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870924); //$NON-NLS-1$
      
    }
    
    ILogicalResource child = (ILogicalResource)children.get(index);
      
    // The child found in the list is removed, not the argument; the removed event (21) still names
    // the argument.
    child.remove();
    
    // Publish resource removed subscription event
    getResourcePublisher().publish( new ResourceSubscriptionEvent( IResourceSubscriptionEvent.REMOVE_MEMBER, 
                                                                       this, 
                                                                       member,
                                                                       null) );
  }

  /* 
   * @see ILogicalSubProject#removeNatureId(String)
   */
  public void removeNatureId(String natureId) throws CoreException {
    
    boolean natureConfigured = hasNature(natureId);

    if(natureConfigured)
    {
      for(int i=0; i < natureIds.length; i++)
      {
        // Only the first case-insensitive match is removed. Example: ["a","b","c"] without "b"
        // copies 1 element before and 1 after, giving ["a","c"].
        if(natureId.equalsIgnoreCase(natureIds[i]))
        {          
          String[] newNatureIds = new String[natureIds.length - 1];
          
          System.arraycopy(natureIds, 0, newNatureIds, 0, i);
          System.arraycopy(natureIds, i + 1, newNatureIds, i, natureIds.length - i - 1);
          
          setNatureIds(newNatureIds);
      
          break;
        }
      }
      
      // De-Configure the nature for this subproject
      LogicalSubProjectNatureManager manager = LogicalSubProjectNatureManager.getManager();
      // De-configuring runs only when the nature was present, and after the id is removed.
      manager.deConfigureNature(this, natureId);
    }
  }
  
  /* 
   * @see Object#equals(Object)
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    
    if (!(object instanceof ILogicalSubProject))
    {
      return false;
    }
    
    ILogicalSubProject subProject = (ILogicalSubProject)object;

    // Check whether the projects are the same
    ILogicalProject project = getProject();

    if (project == null)
    {
    	Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "No project found for subProject: " + this); //$NON-NLS-1$ //$NON-NLS-2$
    	return false;
    }
   
    ILogicalProject parentProject = subProject.getProject();

    if(!project.equals(parentProject))
      return false;
    
    // compare names of the subprojects
    return getName().equalsIgnoreCase(subProject.getName());
  }

  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.IRemovableContainer#exists(org.eclipse.core.runtime.IPath)
   */
  public boolean exists(IPath path) {
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.resources.IContainer#findMember(org.eclipse.core.runtime.IPath)
   */
  public IAdaptable findMember(IPath path)
  {
    return null;
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.core.resources.IContainer#findMember(java.lang.String)
   */
  public IAdaptable findMember(String name)
  {
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.IRemovableContainer#getMembers()
   */
  public List getMembers() {
    return null;
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.core.resources.IContainer#members()
   */
  public IAdaptable[] members(){
    return null;
  }

  /* (non-Javadoc)
   * @see org.eclipse.core.resources.IResource#getAdapter(java.lang.Class)
   */
  public Object getAdapter(Class adapter)
  {
    return Platform.getAdapterManager().getAdapter(this, adapter);
  }

  /* 
   * @see ILogicalSubProject#getBuildSpec()
   */
  public IBuildCommand[] getBuildSpec()
  {
    // A null build spec is reported as an empty array so callers can always iterate.
    IBuildCommand[] oldCommands = buildSpec;
    if (oldCommands == null)
      return EMPTY_COMMAND_ARRAY;
    return oldCommands;
  }
  
  /* 
   * @see ILogicalSubProject#getCachedChildren()
   */
  public List<IAbstractResource> getCachedChildren()
  {
    // Created lazily as copy-on-write so readers can iterate while others change the list.
    if(children == null)
      children = new CopyOnWriteArrayList<IAbstractResource>();
 
    return children;
  }  
  
  /* 
   * @see ILogicalSubProject#getName()
   */
  public String getName()
  {
    return name;
  }
  
  /* 
   * @see ILogicalSubProject#getNatureIds()
   */
  public String[] getNatureIds()
  {
    // A null nature list is reported as an empty array.
    String[] oldNatures = natureIds;
    if (oldNatures == null)
      return EMPTY_NATURE_ARRAY;
    return oldNatures;
  }

  /* 
   * @see ILogicalSubProject#getPersistentProject()
   */
  public IProject getPersistentProject()
  {
    return _persistentProject;
  }
  
  /* 
   * @see ILogicalSubProject#setPersistentProject(IProject project)
   */
  public void setPersistentProject(IProject project)
  {
    _persistentProject = project;
  }
  
  /* 
   * @see ILogicalSubProject#getPhysicalResource()
   */
  public IPhysicalResource getPhysicalResource()
  {
    return null;
  }

  /* 
   * @see ILogicalSubProject#setNatureIds(String[])
   */
  public void setNatureIds(String[] natures)
  {
    // Null is rejected; an empty array means no natures.
    Assert.isLegal(natures != null);
    natureIds = natures;    
  }

  /* 
   * @see ILogicalSubProject#setPhysicalResource(IPhysicalResource)
   */
  public void setPhysicalResource(IPhysicalResource physicalResource)
  {    
    /* Don't need this for logical resources */
  }
  
  /*
   * @see ILogicalSubProject#setName(String)
   */
  public void setName(String newName)
  {
    name = newName;
  }
  
  public void setSystems(IOSImage[] systems) throws OperationFailedException
  {
    this.systems = systems;
  }
  
  public IPath getFullPath()
  {
  	if ( this.getLogicalParent() != null )
    {
      // Full path is "<parent name>/<name>"; with no parent it is the name alone, and that case is
      // logged.
      return new Path( this.getLogicalParent().getName() + "/" + this.getName() );
    } 
    else
    {
      LogUtil.log(IStatus.ERROR, "getLogicalParent is null for subProject: " + this , "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
      return new Path( this.getName() );
    }
  }  

  /**
   * Takes the resources-core command type and casts each element to the logical type, so every
   * element must also implement the logical IBuildCommand. Null leaves the build spec unchanged.
   */
  public void setBuildSpec(com.ibm.ftt.resources.core.IBuildCommand[] value)
  {
    if(value != null)
    {
      IBuildCommand[] migrated = new IBuildCommand[value.length];
      
      for(int i=0; i < value.length; i++)
      {
        migrated[i] = (IBuildCommand) value[i];
      }
      
      buildSpec = migrated;
    }
  }

  /* 
   * @see ILogicalSubProject#setBuildSpec(IBuildCommand[])
   */
  public void setBuildSpec(IBuildCommand[] value)
  {
    // Null is rejected; an empty array clears the spec.
    Assert.isLegal(value != null);
    buildSpec = value;
  }

  /** 
   * IFullPath is read only for Logical Resources, this operation is 
   * not supported
   * 
   * @see org.eclipse.core.resources.IResource#setFullPath(org.eclipse.core.runtime.IPath)
   * 
   * */
  public void setFullPath(IPath value)
  {    
    // Full path is read only
    return;
  }
  
  /* 
   * @see ILogicalSubProject#delete(boolean, IProgressMonitor)
   */
  public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException 
  {
    // Publish subscription event resource deleted for this logical subproject
    getResourcePublisher().publish( new ResourceSubscriptionEvent( IResourceSubscriptionEvent.PRE_DELETE, 
                                                                   this, 
                                                                   null,
                                                                   null) );
    
    // First Delete all the members from the sub project 
  	List children = getChildren();

  	ILogicalResource current = null;

  	if (children != null) {
  		while (children.size() > 0) {
  			current = (ILogicalResource) children.get(0);

  			if (current instanceof ILogicalResource){
  				current.delete(force, monitor);
  			}
  		}
  	}
  	
  	/* Delete this subproject from its parent project. */ 
  	 if (getProject() != null){
		 getProject().getChildren().remove(this);
	 }
	 IProject eclipseProject = getPersistentProject(); 
	  try {	  
	    // Failure to delete the backing IProject is logged and the properties are still deleted.
	    eclipseProject.delete(true, null);
	  } catch (CoreException e) {
	    LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
	  }
	    	 
    // delete the subproject properties
    deleteSubProjectProperties();
     
	// Publish subscription event resource deleted for this logical subproject
   getResourcePublisher().publish( new ResourceSubscriptionEvent( IResourceSubscriptionEvent.DELETE, 
   																									 this, 
   																									 null,
   																									 null) );
  }
   
   /**
 * 
 * This method takes the old name of the sub project and will delete "<old_name>.properties and <old_name>.xml"
 * files if they exist from the persistent Project location.
 *  
 * @param oldName refers to the previous name of the sub project before it is Renamed
 * 
 */
private void deleteOldMetadataFiles(String oldName) {

	   IProject project = getPersistentProject();
	   
	   if (!project.exists()) {
	    	LogUtil.log(IStatus.ERROR, "Persistent Project does not exist for  " + getName() +  //$NON-NLS-1$
     		           " IProject rename operation might have failed", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
	    return;
	  }

	  IPath propertyFileLocation = project.getLocation();
	  
	  IPath oldPropertyFilePath = propertyFileLocation.append(oldName +".properties"); //$NON-NLS-1$
	  propertyFileLocation = project.getLocation();
	  IPath oldStructureFilePath = propertyFileLocation.append(oldName +".xml"); //$NON-NLS-1$

	  File propertyFile = new File(oldPropertyFilePath.toString());
	  File structureXMLFile = new File(oldStructureFilePath.toString());
	  
	  if (propertyFile.exists() ) {
		  propertyFile.delete() ;
	  }
	  
	  if (structureXMLFile.exists() ){
		  structureXMLFile.delete() ;
	  }

}

/* 
   * @see ILogicalSubProject#rename(String)
   */
  public void rename(String newName) throws OperationFailedException
  {   
    // Don't do anything if name is the same
    if(newName.equals(getName()))
      return;
    
    String invalid = getInvalidCharacterInName(newName);
    
    if( invalid != null )
    {
      String msg = NLS.bind(ProjectsCoreImplResources.Invalid_char_in_name_error, new Object[] { newName, invalid });
    
      throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870918); //$NON-NLS-1$
    }
    
    if(validateSubProjectNameIsUnique(newName) == false)
    {
      throw new OperationFailedException(MessageFormat.format(ProjectsCoreResources.operation_failed_exception_rename_collision, new Object[]{ newName, getProject().getName() }),
                                         "com.ibm.ftt.protects.core", //$NON-NLS-1$
                                         536870918);
    }
    
    // The old path must be read before setName, since getFullPath is built from the current name.
    IPath oldPath = getFullPath();
    
    String oldName = getName(); 
    // Rename this logical subproject
    this.setName(newName);

    // First rename properties, etc. belonging to this subproject
    LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
    lPropertyMgr.renamePersistentProperties( this, oldPath );
    
    ZOSPropertyGroupManager.getZOSPropertyGroupManager().renameSubProject(new LogicalResourceWrapper( this ), oldPath.toString(), getPersistentProject().getLocation().toString());

    // Save the new structure of the subproject to the .xml file representing this subproject 
    storeIntoXML();
    
    // Metadata files under the old name are removed only after the new XML has been written.
    deleteOldMetadataFiles(oldName);
    
    renameIProject(oldName, newName);
  }
  
  public void parentProjectRenamed(String oldProjectName)
  {
    // Need to get all the resources and properties groups with the old project name in their path and change it to the 
    // new project name
    
    // Old path excluding the actual subproject name
    String relativePath = getFullPath().removeFirstSegments(1).toString();
    IPath oldPath = new Path(oldProjectName);
    oldPath = oldPath.append(relativePath);
    
    // First rename properties, etc. belonging to this subproject
    LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();       
    lPropertyMgr.renamePersistentProperties( this, oldPath );
    
    IOSImage[] systems = getSystems();
    String system = null;
    // Only the first system's name is passed on; null when there are no systems.
    if (systems!=null && systems.length>0 && systems[0]!=null) {
      system = systems[0].getName(); 
    }
    
    ZOSPropertyGroupManager.getZOSPropertyGroupManager().renameProject(new LogicalResourceWrapper(getProject(), system, oldPath.toString()), oldProjectName);
      
    // The relative path serves as the old name here, which is the subproject name since the full
    // path has only two segments.
    renameIProject(relativePath, getName());
}
  
  private void renameIProject(String oldName, String newName) {
	  IProject eclipseProject  = getPersistentProject();
	   
	  try {
	   
	    IProjectDescription description = eclipseProject.getDescription();	

	    
  	
	    ILogicalProject parentProj =  (ILogicalProject) this.getLogicalParent();
	    String parentName = null;
	    if (parentProj != null)
	        parentName = parentProj.getName();
	    else
	    	LogUtil.log(IStatus.ERROR, "Logical parent is null for " + this , "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
	    
	    // The backing IProject name is "wdz_proj_" + parent name + "_" + subproject name; a
	    // project "P" with subproject "S" gives "wdz_proj_P_S". A null parent yields
	    // "wdz_proj_null_S".
	    String newPersistentName = "wdz_proj_" + parentName + "_" + newName; //$NON-NLS-1$ //$NON-NLS-2$
	    description.setName(newPersistentName) ;
	    
	    eclipseProject.setDescription(description, null);
	    
	    // Remove the remote files folder before moving the project
	    IFolder remoteFiles = eclipseProject.getFolder(LogicalFSUtils.EFS_FOLDER_NAME);
	    remoteFiles.delete(true, null);

	    // Moving with the renamed description relocates the project; the old handle is then stale,
	    // so a fresh handle is looked up by the new name below.
	    eclipseProject.move(description, IResource.FORCE|IProject.KEEP_HISTORY, null);
	    
	    
		/* get the newly renamed project */
	    IWorkspace workspace= ResourcesPlugin.getWorkspace();
	    IProject newProject = workspace.getRoot().getProject(newPersistentName);
	    setPersistentProject(newProject);
	    
	    List children;
	    // Only the first system's connection state is checked; connected subprojects fetch live
	    // children, offline ones or those without systems use the cache.
	    IOSImage[] systems = getSystems();
	    if (systems != null && systems.length > 0 && systems[0] != null && systems[0].isConnected()) {
	      children = getChildren();
	    } else {
	      children = getCachedChildren();
	    }
	    
	    
	    // Each logical child recomputes its EFS path because the backing project name changed.
	    for (Object resource : children) {
	      if(resource instanceof AbstractLogicalResource) {
	        
	      
	        ((AbstractLogicalResource)resource).updateEFSPath();
	      }
	    }
	    
	    
	  } catch (CoreException ce){
		    LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this+ " : "+ce.getMessage(), "com.ibm.ftt.projects.core.impl",ce); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	  } finally {
		    // Publish resource renamed subscription event
		    if (oldName.equals(newName) == false) {
		      getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));
		    }
	  }
	  
  }

  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.IMoveable#move(com.ibm.ftt.projects.core.logical.ILogicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
   */
  public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
    // Sub projects do not move            
    throw new java.lang.UnsupportedOperationException();
  }

 
  /* 
   * @see ILogicalSubProject#build(IProgressMonitor)
   */
  public void build(IProgressMonitor monitor) throws CoreException
  {
    // A build is always a full rebuild.
    rebuild( monitor );
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.ICopyable#copy(com.ibm.ftt.projects.core.logical.ILogicalResource, boolean, org.eclipse.core.runtime.IProgressMonitor)
   */
  public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
    // Sub projects do not copy            
    throw new java.lang.UnsupportedOperationException();
  }
  
  /* 
   * @see ILogicalSubProject#newCommand()
   */
  public IBuildCommand newCommand()
  {
    return new LogicalProjectBuildCommand();
  }

  /* 
   * @see ILogicalSubProject#rebuild()
   */
  public void rebuild(IProgressMonitor monitor) throws CoreException
  {
    // Use the build manager to kick off the subproject
    LogicalSubProjectBuildManager manager = LogicalSubProjectBuildManager.getManager();
    
    // Always a full build through the build manager, whatever the caller asked for.
    manager.build( this, IncrementalProjectBuilder.FULL_BUILD, monitor );    
  }

  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.IBuildable#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
   */
  public void refresh(int depth, IProgressMonitor monitor) {

}
  
  /*
   * (non-Javadoc)
   * @see com.ibm.ftt.resources.core.IResource#releasePhysicalConnections()
   */
  public void releasePhysicalConnections() {

  }

  /* 
   * @see AbstractLogicalResource#internalRemove()
   */
  public void internalRemove() {
    ILogicalProject project = getProject();
    if (project != null) {
      ((AbstractLogicalProject) project).getCachedChildren().remove(this);
    }

    IProject eclipseProject = getPersistentProject();
    try {
      // Deletes the IProject along with its contents, before the superclass removal and the
      // removed event (30).
      eclipseProject.delete(true, true, null);
    } catch (CoreException ce) {
      LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this + " : "+ce , "com.ibm.ftt.projects.core.impl",ce); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    
    super.internalRemove();

    // Publish removed subscription event
    getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE, this, null, null));
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.impl.AbstractLogicalResource#getLogicalParent()
   */
  public ILogicalContainer getLogicalParent() {
    return project;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.impl.AbstractLogicalResource#setLogicalParent(com.ibm.ftt.projects.core.logical.ILogicalContainer)
   */
  public void setLogicalParent(ILogicalContainer newParent) {
    // Only null or a logical project is accepted; any other parent is logged and the current
    // parent is kept.
    if (newParent == null) {
      project = null;
    }
    else if (newParent instanceof ILogicalProject) {
      project = (ILogicalProject)newParent;
    }
    else {
      LogUtil.log(IStatus.ERROR, "Parent must be a project.  Parent: " + newParent, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }
  
  /* 
   * @see ILogicalSubProject#getStalenessLevel()
   */
  public int getStalenessLevel() {
	return _stale;
  }

  /*
   * @see ILogicalSubProject#setStalenessLevel(int)
   */
  public void setStalenessLevel(int stale) {
	_stale = stale;
	  
	// Only levels 0 and 2 are pushed down to cached children; any other level changes this
	// subproject alone.
	if(_stale == IProjectCoreConstants.ALL_LAYERS_STALE || _stale == IProjectCoreConstants.NOT_STALE) {
	  List children = getCachedChildren();
	  
	  // The list is locked while children are updated; the copy-on-write list from
	  // getCachedChildren also keeps iteration consistent.
	  synchronized (children) {
        for (int i = 0; i < children.size(); i++) {
		  ILogicalResource child = (ILogicalResource)children.get(i);
		  child.setStalenessLevel(_stale);
		}
      }
	}
  }

  /* 
   * @see ILogicalSubProject#getResourcePublisher()
   */
  public IResourcePublisher getResourcePublisher() {
    // Created lazily; all events of this subproject go through this one publisher.
    if (fResourcePublisher == null) {
    	fResourcePublisher = new ResourcePublisher();
    }
    
    return fResourcePublisher;
  }

  /* 
   * @see ILogicalSubProject#getSystems()
   */
  public IOSImage[] getSystems() {
    
    return systems;
  }

  /* 
   * @see ILogicalSubProject#hasNature(String)
   */
  public boolean hasNature(String natureId) throws CoreException {
    
    boolean natureConfigured = false;
     
    String[] natureIds = getNatureIds();
    
    for(int j=0; j < natureIds.length; j++)
    {
      if(natureIds[j].equalsIgnoreCase(natureId))
      {
        natureConfigured = true;
        break;
      }
    }
    
    return natureConfigured;
  }

  /* 
   * @see ILogicalSubProject#hasBuilder(String)
   */
  public boolean hasBuilder(String builderId){
    
    boolean builderConfigured = false;

    IBuildCommand[] buildCommands = getBuildSpec();
    
    for(int i=0; i < buildCommands.length; i++)
    {
      // Builder names are compared case-sensitively, unlike nature ids.
      if(buildCommands[i].getBuilderName().equals(builderId))
      {
        builderConfigured = true;
      }
    }
    
    return builderConfigured;
  }

  public ILogicalProject getProject() {

    return (ILogicalProject)getLogicalParent();
  }

  
  public IProject getOfflineSubProject() {

    return offlineSubProject;  
  }

  public void setOfflineSubProject(IProject project) {

    offlineSubProject = project;    
  }

  /**
   * creates the properties for the subproject by mapping the properties file values to rsf properties
   * 
   * @param path refers to the properties file location
   * 
   * @return a set of subproject properties read from the properties file
   */
  protected Properties setProperties(IPath path) {
    Properties properties = new Properties();
    
    PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil (properties,null);
    
    pbPropertiesUtil.setStateFilePath(path);
    
    pbPropertiesUtil.load(null);
    
    // An empty or missing file leaves the persistent properties and stored file as they are; the
    // loaded set is still returned.
    if (properties.size() != 0) {
      setSubProjectPersistentProperties(properties);

      storeSubProjectProperties();
    }    
    
    return properties;
  }
  
  /**
   * Sets the persistent properties from a set of subproject properties
   * 
   * @param props refers to set of subproject properties 
   */
  private void setSubProjectPersistentProperties(Properties props) {
    
    setPersistentProperty("RESOURCE.NAME", props.getProperty("RESOURCE.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

    setPersistentProperty("SYSTEM.SHORTNAME", props.getProperty("SYSTEM.SHORTNAME")); //$NON-NLS-1$ //$NON-NLS-2$

    String hlq = props.getProperty("HLQ"); //$NON-NLS-1$
    // HLQ is written only when present; every other key is written even when its value is null.
    if(hlq != null) {
      setPersistentProperty("HLQ", props.getProperty("HLQ")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    setPersistentProperty("JOBCARD", props.getProperty("JOBCARD")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("GENERATEDJCL", props.getProperty("GENERATEDJCL")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("JCL_PROCEDURE_DATASETS", props.getProperty("JCL_PROCEDURE_DATASETS")); //$NON-NLS-1$ //$NON-NLS-2$
    
    // Assign language specific properties
    PropertiesActionClassRegistry registry = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
    Vector actionClasses = registry.getLoadedClasses();
    
    // Each registered action class adds its language-specific properties; one that fails is
    // skipped and the others still run.
    for (int i=0; i<actionClasses.size(); i++) {
      IPropertiesAction actionClass = (IPropertiesAction) (actionClasses.elementAt(i));
      try {
        actionClass.setLanguageSpecificSubProjectProperties(this,props);
      } catch (InvalidObjectException e) {
        e.printStackTrace();
      }
    }
    
    // Assign link settings specific properties
    
    setPersistentProperty("LINK.PROCNAME", props.getProperty("LINK.PROCNAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.STEPNAME", props.getProperty("LINK.STEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.OPTIONS", props.getProperty("LINK.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.LIBRARIES", props.getProperty("LINK.LIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.APPEND.CHECK.BOX", props.getProperty("LINK.APPEND.CHECK.BOX")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.APPEND.LOCATION.VALUE", props.getProperty("LINK.APPEND.LOCATION.VALUE")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.USER.SPEC.LINK.INST", props.getProperty("LINK.USER.SPEC.LINK.INST")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.INST", props.getProperty("LINK.INST")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.LOAD.MODULE", props.getProperty("LINK.LOAD.MODULE")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.USERVAR.PROPERTY", props.getProperty("LINK.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.GLOBALVAR.PROPERTY", props.getProperty("LINK.GLOBALVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("LINK.ADDITIONALJCL", props.getProperty("LINK.ADDITIONALJCL"));
    setPersistentProperty("LINK.STEP.OPTIONS", props.getProperty("LINK.STEP.OPTIONS"));
    setPersistentProperty("LINK.STEP.ADDITIONALJCL", props.getProperty("LINK.STEP.ADDITIONALJCL"));
    
    // Assign Main Programs settings specific properties
    
    
    setPersistentProperty("MAINPROGRAMS.COBOL", props.getProperty("MAINPROGRAMS.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.COBOL.NAME", props.getProperty("MAINPROGRAMS.COBOL.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.PLI", props.getProperty("MAINPROGRAMS.PLI")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.PLI.NAME", props.getProperty("MAINPROGRAMS.PLI.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.ASM", props.getProperty("MAINPROGRAMS.ASM")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.ASM.NAME", props.getProperty("MAINPROGRAMS.ASM.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.CPP", props.getProperty("MAINPROGRAMS.CPP")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("MAINPROGRAMS.CPP.NAME", props.getProperty("MAINPROGRAMS.CPP.NAME")); //$NON-NLS-1$ //$NON-NLS-2$
    
    // Assign Run settings specific properties
    setPersistentProperty("RUNTIME.INBATCH", props.getProperty("RUNTIME.INBATCH")); //$NON-NLS-1$ //$NON-NLS-2$
    
    setPersistentProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", props.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", props.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.DEBUG", props.getProperty("RUNTIME.DEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.CODECOVERAGE", props.getProperty("RUNTIME.CODECOVERAGE")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER", props.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER", props.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.PROCNAME", props.getProperty("RUNTIME.PROCNAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.PROCSTEPNAME", props.getProperty("RUNTIME.PROCSTEPNAME")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.OPTIONS", props.getProperty("RUNTIME.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.PROGRAMPARMS", props.getProperty("RUNTIME.PROGRAMPARMS")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUNTIME.ADDITIONALJCL", props.getProperty("RUNTIME.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUN.USERVAR.PROPERTY", props.getProperty("RUN.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUN.GLOBALVAR.PROPERTY", props.getProperty("RUN.GLOBALVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
    setPersistentProperty("RUN.STEP.OPTIONS", props.getProperty("RUN.STEP.OPTIONS"));
    setPersistentProperty("RUN.STEP.ADDITIONALJCL", props.getProperty("RUN.STEP.ADDITIONALJCL"));
    
  }
  
  /* 
   * @see ILogicalSubProject#getPersistentProperty(String)
   */
  public String  getPersistentProperty(String key) {
    return manager.getPersistentProperty( this, key );
  }
  
  /* 
   * @see ILogicalSubProject#setPersistentProperty(String, String)
   */
  public void setPersistentProperty(String key, String value) {
  	
    // We need to replace all the substitution variable here before setting the persistent properties.
    if (value != null && value.contains("<")) {
      IOSImage system = null;
      IOSImage[] systems = getSystems();
      if(systems != null){
        // Takes the first system; an empty array throws here.
        system = systems[0];
      }
      else {
        LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl#setPersistentProperty() -- system is null.", "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    	
      if (system != null) {
        String userid = system.getUserId();
        if (userid != null)
          value = SubstitutionVariableProcessor.replaceUseridInPropString(value, userid);
      }
      {
		// Check for HLQ
        if (ResourcePropertiesManager.INSTANCE.getResourceProperties(this) != null) {
          IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
            
          String hlq = properties.getProperty("HLQ"); //$NON-NLS-1$
          if(hlq != null) {
            value = SubstitutionVariableProcessor.replaceHLQInPropString(value, hlq);	
          }	
        }
      }
      
    }
    
    manager.setPersistentProperty( this, key, value );
  }
  
  /* 
   * @see ILogicalSubProject#getSessionProperty(QualifiedName)
   */
  public Object getSessionProperty(QualifiedName key) {
    return manager.getSessionProperty( this, key );
  }
  
  /* 
   * @see ILogicalSubProject#setSessionProperty(QualifiedName, Object)
   */
  public void setSessionProperty(QualifiedName key, Object value) {
    manager.setSessionProperty( this, key, value );
  }
  
  /* 
   * @see ILogicalSubProject#getSubProjectProperties()
   */
  public Properties getSubProjectProperties() {
    if(_fProperties == null)
      _fProperties = new Properties();
    
    return _fProperties;
  }
  
  /* 
   * @see ILogicalSubProject#setSubProjectProperties(Properties)
   */
  public void setSubProjectProperties(Properties properties) {
    _fProperties = properties;
  }

  /**
   * 
   * This method is for saving the properties based on subproject made persistent
   * so that just by persisting the keys loading the properties from the file will 
   * be automatic
   */
  public void storeSubProjectProperties(){
    
    //Need to get Property File Location of Subproject
    String propertyFileLocation = getPropertyFileLocation();
    //check if File Location is null or not and then take action appropriately
    if(propertyFileLocation == null){
    	LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl.storeSubProjectProperties() - Property File Location for the subproject "+ //$NON-NLS-1$
    	              getName() + " is NULL, hence Unable to store the properties ","com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else {
      //if everything is fine then call store method of the Properties Manager
      LogicalPropertyManager lManager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
      
      try {
        // The properties file is written first; the z/OS property groups are saved only if that
        // write succeeds.
        lManager.store( propertyFileLocation, getSubProjectProperties() );
    
        LogicalResourceWrapper wrapper = new LogicalResourceWrapper( this );
        
        IPath projectDirectory = getPersistentProject().getLocation();
        
        ZOSPropertyGroupManager.getZOSPropertyGroupManager().saveSubProject(wrapper, projectDirectory.toString());
        
      } catch ( IOException e){
        LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl.storeSubProjectProperties() - IOException while storing the "+ getName() +" SubProject Properties", "com.ibm.ftt.projects.core.impl",e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }   
    }
    
    
  }
  
  public String toString() {
    return name;
  }
  
  /**
   * 
   * This method is for loading the properties based on subproject made persistent
   * so that just by persisting the keys loading the properties from the file will 
   * be automatic
   */
  public void loadSubProjectProperties(){
    
    //Need to get Property File Location of Subproject
    String propertyFileLocation = getPropertyFileLocation();
    //check if File Location is null or not and then take action appropriately
    
    if(propertyFileLocation == null){
      LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl.loadSubProjectProperties() - Property File Location for the subproject "+ //$NON-NLS-1$
                         getName() + " is NULL, hence Unable to load the properties ","com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else {
      //if everything is fine then call load method of the Properties Manager
      LogicalPropertyManager lManager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
      
      try {
        // An IOException leaves the earlier properties and property groups in place.
        setSubProjectProperties(lManager.load(propertyFileLocation));
        
        LogicalResourceWrapper wrapper = new LogicalResourceWrapper( this );
        
        IPath projectDirectory = getPersistentProject().getLocation();
        
        ZOSPropertyGroupManager.getZOSPropertyGroupManager().loadSubProject(wrapper, projectDirectory.toString());

      } catch ( IOException e){
        LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl.loadSubProjectProperties() - IOException while loading the "+ getName() +" SubProject Properties", "com.ibm.ftt.projects.core.impl",e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
    }
  }
  

  
  /**
   * Finds the location of the properties file of this subproject
   * 
   * @return String of subprojects Property File Location 
   */
   protected String  getPropertyFileLocation() {
     
      /* Construct the properties file name for this subproject */
      String propertiesFileName = replaceColonInName(getName()) + ".properties"; //$NON-NLS-1$
      
      IProject project = getPersistentProject();
      
      String propertyFileLocation = null;
      
      // Returns null when there is no backing project; callers log and skip the store or load.
      if ( project != null )
      {
        IPath iProjectPath = project.getLocation();
        propertyFileLocation = iProjectPath.append(propertiesFileName).toString();
      }
      else
      {
        LogUtil.log(IStatus.ERROR, "ILogicalSubProjectImpl.getPropertyFileLocation() - Persistent Project representing this subproject "+ //$NON-NLS-1$
        		         this.getName() +" is NULL, hence returning an NULL properties string ","com.ibm.ftt.projects.core.impl"  );         //$NON-NLS-1$ //$NON-NLS-2$
      }
      
      return propertyFileLocation;
      
   }

  private String replaceColonInName(String projectName) {
	String fileSystemProjectName = "";
		// Colons are swapped for the text "U+0x3A" so the file name holds no colon; "A:B" becomes
		// "AU+0x3AB".
		if(projectName.indexOf(":") > -1) //$NON-NLS-1$
			fileSystemProjectName = projectName.replaceAll(":", "U+0x3A"); //$NON-NLS-1$ //$NON-NLS-2$
		else
			fileSystemProjectName = projectName;
		return fileSystemProjectName;
}
   
   /**
   * This method will delete the properties file for the subproject
   */
  public void deleteSubProjectProperties(){
    
    // This file name, with a "wdz_properties_" prefix and the raw name, differs from the one
    // getPropertyFileLocation builds.
    String propertiesFileName = "wdz_properties_"+getName()+".properties";  //$NON-NLS-1$ //$NON-NLS-2$

    LogicalPropertyManager lManager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
    
    lManager.delete( propertiesFileName );
    
  }
   
   /**
    * Initialize project from it's corresponding xml file
    * 
    * @param projectMemento a memento for the xml file corresponding to this project 
    */
   public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
      // Intentionally blank       
   }
   
   /**
    * Store this subproject into its xml file.
    */
   public void storeIntoXML(){
  
      // Intentionally blank

   }

  /**
   * Returns the subproject metadata xml file
   * @return the subproject metadata xml file
   */
  protected File getSubProjectMetadataFile()
  {
      // Find the project metadata file...  
      IPath projectFolderPath = getPersistentProject().getLocation(); 
      
      if ( projectFolderPath == null )
      	 projectFolderPath =  Platform.getLocation().append("wdz_proj_"+getLogicalParent().getName() +"_"+getName()); //$NON-NLS-1$ //$NON-NLS-2$

        IPath projectStructureFilePath = projectFolderPath.append( replaceColonInName(getName())+ ".xml"); //$NON-NLS-1$  
      File   projectStructureFile;

      projectStructureFile = new File( projectStructureFilePath.toString() );
      
       return projectStructureFile;
  }
  
  protected String getInvalidCharacterInName(String name)
  {       
      // A name is rejected if it holds any of these characters; the first one found in this array
      // order is reported.
      final char[] ILLEGAL_CHARACTERS = new char[] { '/', '\n',
                                                     '\r', '\t',
                                                     '\0', '\f',
                                                     '`', '?',
                                                     '*', '\\',
                                                     '<', '>',
                                                     '|', '"',
                                                     ':'
                                                   }; 

      for( int i = 0; i < ILLEGAL_CHARACTERS.length; ++i )
      {
        if( name.indexOf(ILLEGAL_CHARACTERS[i]) >= 0 )
        {
          return String.valueOf(ILLEGAL_CHARACTERS[i]);
        }
      }
      
      return null;
  }
  
  /** This method validates that the logical sub project name is unique under the parent logical
      project context or not. Note that as existing behavior now the comparison
      does not allow even case differences. 
   * 
   * @param name, Subproject name to be validated
   * @return true if rename is allow else false
   */
  protected boolean validateSubProjectNameIsUnique(String name)
  {
    boolean retval = true;
    // Relies on getMembers of the parent returning a list of subprojects.
    List subProjects = getProject().getMembers();
    ILogicalSubProject sp = null;
    for( int j = 0; j < subProjects.size(); ++j )
    { 
      sp = (ILogicalSubProject)subProjects.get(j);

      // Case-insensitive match, so renaming to an existing name that differs only in case is
      // rejected too.
      if(sp.getName().equalsIgnoreCase(name))
       {
         retval = false;
         break;
       }
      
    }
    return retval;
  }
  
  /**
   * Adds the parameter logical resource to _deletedMemberList
   * if a logical resource is deleted.
   */
 public void addDeletedMember(ILogicalResource deletedMember)
  {
    // Created on first use, and repeated deletions of the same member are kept as duplicates.
    if( _deletedMemberList == null )
      _deletedMemberList = new ArrayList<ILogicalResource>();
    _deletedMemberList.add( deletedMember );
  }
  
  /* 
   * @see ILogicalSubProject#getDeletedMembers()
   */
public List<ILogicalResource> getDeletedMembers()
  {
    if( _deletedMemberList == null )
      _deletedMemberList = new ArrayList<ILogicalResource>();
    return _deletedMemberList;
  }
  
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getSubProject()
   */
  public ILogicalSubProject getSubProject()
  {
    return this;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.ftt.resources.core.IResourceResolver#addResource(com.ibm.ftt.resources.core.IResource)
   */
  public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
    // Any resource that is not a z/OS resource is resolved through the "uss" factory.
    String resourceType = (res instanceof IZOSResource) ? "zos" : "uss";
    ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(resourceType);
    return lResourceFactory.getLogicalResource(this, res);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.ftt.resources.core.IResourceResolver#removeResource(com.ibm.ftt.resources.core.IResource)
   */
  public IAdaptable removeResource(IPhysicalResource res) {
    // do nothing
    return res;
  }
    
  /* (non-Javadoc)
    * @see com.ibm.ftt.projects.core.logical.ILogicalResource#getResourceType()
    */
  public String getResourceType() {
    return "LOGICAL_SUBPROJECT"; //$NON-NLS-1$
  }
   
}
