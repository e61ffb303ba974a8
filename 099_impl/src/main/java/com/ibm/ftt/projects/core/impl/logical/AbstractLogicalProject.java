package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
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
 * This is the base class to inherit from for all logical sub projects and logical projects.  It is
 * abstract.
 * 
 * @see ILogicalResource
 * @see ILogicalResourceFactory
 */
public abstract class AbstractLogicalProject extends AbstractLogicalResource implements ILogicalProject {
    
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2017 "
            + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    //This is the List of members for this project.  All members return Objects from this List in
    //getChildren().
    protected List<IAbstractResource> _children = null;
    
    //This is the symmetric reference to the parent.
    protected ILogicalContainer _logicalParent = null;

    //Staleness level of this project; starts out stale.
    protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
    
    //Used to guarantee against recursion into calling getChildren()
    protected boolean _refreshing = false;
    
    //This is the Eclipse project that persists the store for a specific logical project.
    protected IProject _persistentProject = null;
    
    /**
     * Current build spec list for logical project.  None by default.
     */
    public IBuildCommand[] getBuildSpec() {
        return null;
    }

    public void setBuildSpec(IBuildCommand[] value) {
    }

    /**
     * Return true if the project description is being set and the resources changed events are
     * cached until the operation completes.
     */
    public boolean isRefreshing() {
        return false;
    }

    /**
     * Currently yields same result as rebuild();
     * @see ILogicalProject#build(IProgressMonitor)
     */
    public void build(IProgressMonitor monitor) throws CoreException {
        rebuild(monitor);
    }

    /**
     * This is naive implementation... just calls rebuild on sub projects, stores no state.
     * @see ILogicalProject#rebuild(IProgressMonitor)
     */
    public void rebuild(IProgressMonitor monitor) throws CoreException {
        // Each child is cast to ILogicalSubProject, so every member of this project must be a sub
        // project or this throws ClassCastException. getChildren() may refresh stale children
        // before the list is returned.
        List children = (List)getChildren();   
        if (children != null) {
            // Nothing is rebuilt when the child list is empty. The same monitor is passed to each
            // sub project in list order.
            for(int i=0; i<children.size(); i++) {
                ILogicalSubProject subProject = (ILogicalSubProject)children.get(i);
                subProject.rebuild(monitor);
            }
        }
    }

    /**
     * Assume children is a List of ILogicalSubProject references
     * @see ILogicalProject#removeMember(ILogicalResource)
     */
    public void removeMember(ILogicalResource member) throws OperationFailedException {
        // A null member is ignored quietly instead of being treated as a missing member.
        if (member == null) {
            return;
        }
        else if (member instanceof ILogicalSubProject) {
            List children = (List)getChildren();   
            // indexOf relies on equals(), so for projects a member with the same name in a
            // different case counts as found.
            int index = children.indexOf(member);
            if (index >= 0) {
               ILogicalSubProject child = (ILogicalSubProject)children.get(index);
               // The child is removed, and its own children deregistered, before any event is
               // published. Listeners therefore see a state where the removal has already
               // happened.
               child.remove();
               // publish removed element event for UI update
               LogicalUIEventBroker.getInstance().fire( new LogicalUIEventWrapper(new LogicalEvent(LogicalEvent.REMOVE, member)));
               // publish child removed event on the resource plugin bus
               getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER,
                                                                            this, 
                                                                            member,
                                                                            null));
               return;
            }
            else {
                // Not found: the call is traced and then raised as OperationFailedException, so
                // callers have to handle a member that is absent.
                String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member.", 
                                      member.getName(), 
                                      getName());
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
                throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870924);
            }
        }
        else {
            // Any non-null member that is not an ILogicalSubProject is rejected with the same
            // error code as a member that is absent.
            String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member. Member must be an ILogicalSubProject", 
                               member.getName(), 
                               getName());
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
            throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870924);
        }
    }

    /**
     * If object is a ILogicalProject then return true if the names match, ignoring case.
     * Otherwise return false.  NOTE: hashCode() is not overridden.
     */
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and returns false.
        if (!(object instanceof ILogicalProject)) {
            return false;
        }
        else {
            ILogicalProject project = (ILogicalProject)object;
            // Names are compared ignoring case, so "Proj" and "PROJ" are equal. Because hashCode()
            // is not overridden, two equal projects can land in different hash buckets. getName()
            // must not return null here.
            return getName().equalsIgnoreCase(project.getName());
        }
    }

    public boolean exists(IPath path) {
        return false;
    }

    public IAdaptable findMember(IPath path) {
        return null;
    }

    public IAdaptable findMember(String name) {
        return null;
    }

    /** 
     *  Simply returns the array without enforcing recovery of state as done in getChildren()
     * @see ILogicalProject#getChildren()
     */
    public List<IAbstractResource> getCachedChildren() {
        // The list is created lazily, so this never returns null. No refresh happens, so staleness
        // on the children is left as it is.
        if (_children == null) {
            _children = new CopyOnWriteArrayList<IAbstractResource>();    
        }
        return _children;
    }    
    
    /**
     * Most of the work for refresh happens here.  We check to see if the recursion bit is set
     * to prevent stack overflow errors.  If the resource is stale, all children are marked with
     * the same staleness and refreshed.  Otherwise only the children that are stale are refreshed.
     * 
     * @see ILogicalProject#getChildren()
     */
    public List<IAbstractResource> getChildren() {
        // CopyOnWriteArrayList lets children be added or removed during the loops below without a
        // ConcurrentModificationException; each loop reads a snapshot by index.
        if (_children == null) {
            _children = new CopyOnWriteArrayList<IAbstractResource>();    
        }
        //If refreshing = false, then no one is calling getChildren() so no stack overflows.
        if (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
            // A child's refresh can call back into this project's getChildren(). The flag makes
            // that nested call skip the refresh and just return the list, which prevents unbounded
            // recursion.
            if (!_refreshing) {
                //Set refresh bit.
                _refreshing = true;
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
                            "Refreshing stale project: " + getName());
                for (int i=0; i<_children.size(); i++) {
                    ILogicalResource child = (ILogicalResource)_children.get(i);
                    // The project's own staleness level is pushed down to each child before it is
                    // refreshed, so every child refreshes at the same level.
                    child.setStalenessLevel(getStalenessLevel());
                    // Depth 2 is passed with no progress monitor.
                    child.refresh(2, null);
                }
                //Once each member is refreshed, indicate that the resource is not stale.
                _stale = IProjectCoreConstants.NOT_STALE;
                //Remove the refresh bit.
                _refreshing = false;
            }
        }
        //Even if the top level resource is not stale, children may have become stale later.
        else {
            // When the project is up to date, only the children that report non-zero staleness are
            // refreshed.
            if (!_refreshing) {
                //Set refresh bit.
                _refreshing = true;
                for (int i=0; i<_children.size(); i++) {
                    ILogicalResource child = (ILogicalResource)_children.get(i);
                    if (child.getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
                        child.refresh(2, null);
                    }
                }
                //Once each member is refreshed, indicate that the resource is not stale.
                _stale = IProjectCoreConstants.NOT_STALE;
                //Remove the refresh bit.
                _refreshing = false;
            }
        }
        // The live list is returned, not a copy, so callers see later changes to it.
        return _children;
    }

    public List getMembers() {
        return null;
    }

    public IAdaptable[] members() {
        return null;
    }
    
    /**
     * AbstractLogicalProject does not currently support any adaptations.
     * @see IAdaptable#getAdapter(Class)
     */
    public Object getAdapter(Class adapter) {
        return null;
    }
    
    /**
     * Subclasses supply the name of the project.
     * @see ILogicalResource#getName()
     */
    public String getName() {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#getPhysicalResource()
     */
    public IPhysicalResource getPhysicalResource() {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#setPhysicalResource(com.ibm.ftt.resources.core.physical.IPhysicalResource)
     */
    public void setPhysicalResource(IPhysicalResource physicalResource) {
    }   
    
    public void setName(String value) {
    }

    /**
     * This is the fully qualified path to the resource.  Currently, from an identification stand-
     * point, only the project name is used.
     */
    public IPath getFullPath() {
        // Only the name is used, so the path has a single segment. getName() must be non-null,
        // which means a subclass has to supply it.
        return new Path(getName());
    }

    public void setFullPath(IPath value) {
    }

    
    /**
     * Currently does nothing.
     * 
     * @see ILogicalProject#delete(boolean, IProgressMonitor)
     */
    public void delete(boolean force, IProgressMonitor monitor)
            throws OperationFailedException {
    }
    
    public void rename(String newName) throws OperationFailedException
    {
    	// currently do nothing 
    }

    /**
     * Renames the persistent Eclipse project to match the new logical project name.
     */
    protected void renameIProject(String newName) {
        IProject eclipseProject = getPersistentProject();
        // The Eclipse project name is the logical name with the "wdz_proj_" prefix. For example,
        // "PAY" becomes "wdz_proj_PAY". getProjectMetadataFile() uses the same prefix.
        String newPersistentName = "wdz_proj_" + newName;
        try {
            IProjectDescription description = eclipseProject.getDescription();
            description.setName(newPersistentName);
            // The description is set and then the project is moved, which renames it in the
            // workspace. After the move the old IProject handle no longer points at the resource.
            eclipseProject.setDescription(description, null);
            eclipseProject.move(description, true, null);
            eclipseProject.refreshLocal(IResource.DEPTH_ONE, null);
            IWorkspace workspace = ResourcesPlugin.getWorkspace();
            // Because the old handle is stale after the move, a fresh handle is looked up by the
            // new name and stored.
            IProject newProject = workspace.getRoot().getProject(newPersistentName);
            setPersistentProject(newProject);
        } catch (CoreException e) {
            // A CoreException at any step is logged and swallowed. In that case the persistent
            // project reference is left as it was before the failure.
            LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.core.impl");
        }
    }

    /**
     * Moving a logical project is currently not supported; does nothing.
     * 
     * @see ILogicalProject#move(ILogicalResource, boolean, IProgressMonitor)
     */
    public void move(ILogicalResource destination, boolean force,
            IProgressMonitor monitor) {
    }
    
    /**
     * Copying a logical project is currently not supported; does nothing.
     * @see ILogicalProject#copy(ILogicalResource, boolean, IProgressMonitor)
     */
    public void copy(ILogicalResource destination, boolean force,
            IProgressMonitor monitor) throws OperationFailedException {
    }

    /**
     * Removes this project from the project registry, deletes its persistent Eclipse project
     * and publishes a project removed event.
     */
    public void internalRemove() {
        // The superclass unsubscribes this project and recursively removes its cached children
        // before the parent link and registry entry are cleared.
        super.internalRemove();
        setLogicalParent(null);
        try {
        	// remove the project name from the project registry if it's there
        	LogicalProjectRegistryFactory.getSingleton().remove(this);
        } catch (OperationFailedException oe) {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
					NLS.bind("ILogicalProjectImpl#remove: Caught exception removing project {0} from registry", this.getName()), oe);
        }
        // getPersistentProject() may return null if none was ever set. In that case the delete
        // call throws a NullPointerException, which is not caught here.
        IProject eclipseProject = getPersistentProject();
        try {        	
        	//do not bubble up this exception, since it may very likely occur under certain conditions
        	eclipseProject.delete(true /*force*/, null);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.core.impl");
		}
    	// Event type 30 reports this project as removed. It is published last, after cleanup has
    	// been attempted even if earlier steps failed.
    	getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE, this, null, null));
    }

    /**
     * We set the stale bit at this level and then call getChildren.
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
     */
    public void refresh(int depth, IProgressMonitor monitor) {
        // Level 2 marks the project stale. At this level the setter is a no-op and
        // getStalenessLevel() stays 0, so getChildren() only refreshes children that are already
        // stale. depth and monitor are not used.
        setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
        getChildren();
    }
    
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#releasePhysicalConnections()
     */
    public void releasePhysicalConnections() {
        
    }
    
    /**
     * Simply return the value of _logicalParent.
     * @see ILogicalResource#getLogicalParent()
     */
    public ILogicalContainer getLogicalParent()  {
        return _logicalParent;
    }

    /**
     * Sets the logical parent of this project.
     * 
     * @see ILogicalResource#setLogicalParent(ILogicalContainer)
     */
    public void setLogicalParent(ILogicalContainer newParent) {
        _logicalParent = newParent;
    }    
        
    /**
     * Returning 0 means "not stale". This decides which branch getChildren() takes.
     */
    public int getStalenessLevel() {
        // staleness is not tracked at this level
    	return 0;
    }

    public void setStalenessLevel(int stale) {
        // staleness is not tracked at this level
    }

    public IResourcePublisher getResourcePublisher() {
        return null;
    }
    
    /**
     * Loads the contents of the structure from the state.  Can be overridden in subclasses.
     */
    public void loadFromXML(IMemento projectMemento)
    {
    }
    
    /**
     * Stores the contents of the structure into the state.  Can be overridden in subclasses.
     */
    public void storeIntoXML()
    {   
    }
    
    /** 
     * Only a reference, not a property.
     * 
     * @see ILogicalProject#getPersistentProject()
     */
    public IProject getPersistentProject() {
        return _persistentProject;
    }
    
    /**
     * Sets the Eclipse project that persists this logical project.
     */
    public void setPersistentProject(IProject project)  {
        _persistentProject = project;
    }
    
    /**
     * Not supported at this level; returns null.
     * @see org.eclipse.core.resources.IResource#getPersistentProperty(org.eclipse.core.runtime.QualifiedName)
     */
    public String getPersistentProperty(String key) {
        return null;
    }

    /**
     * @see org.eclipse.core.resources.IResource#setPersistentProperty(org.eclipse.core.runtime.QualifiedName, java.lang.String)
     */
    public void setPersistentProperty(String key, String value) {
    }

    /**
     * Not supported at this level; returns null.
     * @see org.eclipse.core.resources.IResource#getSessionProperty(org.eclipse.core.runtime.QualifiedName)
     */
    public String getSessionProperty(QualifiedName key) {
        return null;
    }

    /**
     * Not supported at this level; does nothing.
     * @see org.eclipse.core.resources.IResource#setSessionProperty(org.eclipse.core.runtime.QualifiedName, java.lang.Object)
     */
    public void setSessionProperty(QualifiedName key, Object value) {
    }
    

    /**
     * The ILogicalProject prototype is not a file.  Correspondingly, this method points to a file
     * that will be holding the project metadata, i.e., its structure/membership.
     * 
     * @return the project metadata file
     */
    protected File getProjectMetadataFile() {
        IPath projectFolderPath = getPersistentProject().getLocation();
        if (projectFolderPath == null) {
            // getLocation() can be null, for example when the project does not exist. The fallback
            // builds the path from the workspace root plus "wdz_proj_" and the name.
            projectFolderPath = Platform.getLocation().append("wdz_proj_" + getName());
        }
        // The file is named after the logical project. For example, "PAY" resolves to <project
        // folder>/PAY.xml.
        IPath projectStructureFilePath = projectFolderPath.append(getName() + ".xml");
        return new File(projectStructureFilePath.toString());
    }

    /**
     * Given a unique physical system use this to add at the logical resource to the named logical 
     * project.
     */
    public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
        // Any resource that is not IZOSResource is treated as "uss". res must be non-null, or the
        // factory call fails.
        String resourceType = res instanceof IZOSResource ? "zos" : "uss";
        // The result is cast to ILogicalResourceFactory, so the plugin must register a factory of
        // that type for both "zos" and "uss".
        ILogicalResourceFactory  lResourceFactory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(resourceType); 
        return lResourceFactory.getLogicalResource(this, res);
    }
    
    /**
     * Currently does nothing and returns the given resource.
     */
    public IAdaptable removeResource(IPhysicalResource res) {
        return res;
    }   
    
    /**
     * Return "LOGICAL_PROJECT"
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#getResourceType()
     */
    public String getResourceType() {
        return "LOGICAL_PROJECT";
    }
    
    /**
     * Create a new ILogicalBuildCommand reference.  Not implemented; returns null.
     */
    public IBuildCommand newCommand() {
        return null;
    }
}
