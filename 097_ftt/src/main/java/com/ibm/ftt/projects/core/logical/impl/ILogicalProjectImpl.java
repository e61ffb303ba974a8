/*
 * Implements a logical project that owns a list of sub-project children and is backed by an
 * Eclipse IProject. getChildren lazily creates the list and refreshes children whose staleness is
 * nonzero; rebuild, remove and refresh all go through it. A _refreshing flag stops nested calls
 * from refreshing again. Removal runs in a fixed order: children first, then the parent link, then
 * the registry entry, then the workspace project, and finally the published event. Renaming and
 * the metadata file both use the workspace project name, which is "wdz_proj_" followed by the
 * logical name.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.events.LogicalEvent;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.ui.IMemento;

public class ILogicalProjectImpl extends EObjectImpl implements ILogicalProject {

	/**
	 * Created lazily by basicGetChildren or getChildren, so after either call it is never null;
	 * rebuild and remove cast its entries to ILogicalSubProject.
	 */
	protected List children = null;
	protected ILogicalContainer _logicalParent = null;
	/**
	 * Cleared to 0 by getChildren after each refresh pass; getStalenessLevel in this class returns
	 * 0 and does not read it.
	 */
	protected int _stale = 1;   
	/**
	 * Set while getChildren walks the children, so a nested getChildren call from a child's
	 * refresh returns the list without starting another pass.
	 */
	protected boolean _refreshing = false; // reentrant  
	protected IProject _persistentProject = null;
	
	public IBuildCommand[] getBuildSpec() {
		return null;
	}

	public void setBuildSpec(IBuildCommand[] value) {
	}

	public boolean isRefreshing() {
		return false;
	}

	public void build(IProgressMonitor monitor) throws CoreException {
		rebuild(monitor);
	}

	/**
	 * Goes through getChildren, so stale children are refreshed before each child's rebuild; any
	 * child that is not an ILogicalSubProject makes the cast fail.
	 */
	public void rebuild(IProgressMonitor monitor) throws CoreException {
		// rebuild the children
		List children = getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ILogicalSubProject subProject = (ILogicalSubProject) children.get(i);
				subProject.rebuild(monitor);
			}
		}
	}

	public void addMember(ILogicalResource newMember) {
	}

	/**
	 * Only ILogicalSubProject members that are in the children list are removed, and the child's
	 * own remove() does the work. The registry event with code 2 fires only in that case, but the
	 * resource event below is published in every branch, including the error ones.
	 */
	public void removeMember(ILogicalResource member) {
		if (member instanceof ILogicalSubProject){
			List children = getChildren();
			int index = children.indexOf(member);
			if (index>=0){
				ILogicalSubProject child = (ILogicalSubProject)children.get(index);
				child.remove();
				LogicalProjectRegistryImpl projectManager =(LogicalProjectRegistryImpl) LogicalProjectRegistry.projectRegistryInstance;
				LogicalEvent event = new LogicalEvent(2,member);
				projectManager.fireEvent(event);
			}
			else {
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "member not found: "+member);
			}
		}
		else {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "member type invalid: "+member);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(21, this, member, null));
	}
		
	public boolean equals(Object object) {
		if (!(object instanceof ILogicalProject)) return false;
		ILogicalProject project = (ILogicalProject) object;
		// Projects are equal when their names match ignoring case, so "Payroll" equals "PAYROLL".
		return getName().equalsIgnoreCase(project.getName());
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
	 * Returns the list without any staleness check, for callers that must not trigger child
	 * refreshes.
	 */
	public List basicGetChildren() {
		if (children == null) { 
			children = new Vector();
		}
		return children;
	}
	
	public List getChildren() {
		if (children == null) {
			children = new Vector();
		}
		
		// As written here getStalenessLevel always returns 0, so this branch runs only where a
		// subclass reports a nonzero level; it pushes that level down to every child before
		// refreshing it.
		if (getStalenessLevel() != 0) {
			if (!_refreshing) {
				_refreshing = true;
				CorePlugin.getDefault().writeMsg(Level.FINE, "Refreshing stale project: "+getName());
				for (int i = 0; i < children.size(); i++) {
					ILogicalResource child = (ILogicalResource) children.get(i);
					child.setStalenessLevel(getStalenessLevel());
					child.refresh(2,null);
				}
				_stale = 0;
				_refreshing = false;
			}
		}
		else {
			// project has not become stale, but one or more sub-projects may have become stale, so we must check them
			if (!_refreshing) {
				_refreshing = true;
				for (int i = 0; i < children.size(); i++) {
					ILogicalResource child = (ILogicalResource) children.get(i);
					int stalenessLevel = child.getStalenessLevel();
					if (stalenessLevel!=0){
						child.refresh(2,null);
					}
				}
				_stale = 0;
				_refreshing = false;
			}
		}		
		return children;
	}
	
	public List getMembers() {
		return null;
	}

	public IAdaptable[] members() {
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public String getName() {
		return null;
	}

	public IPhysicalResource getPhysicalResource() {
		return null;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource) {
	}

	public void setName(String value) {
	}

	public IPath getFullPath() {
		return new Path(getName());
	}

	public void setFullPath(IPath value) {
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
	}

	public void rename(String newName) throws OperationFailedException {
	}
	
	/**
	 * Renames the backing workspace project: for newName "Payroll" the new project name is
	 * "wdz_proj_Payroll". The description is changed and the project is moved, then a fresh handle
	 * is looked up by the new name, because the old IProject handle still names the old project.
	 * If any step throws CoreException, the message is logged and _persistentProject keeps the old
	 * handle.
	 */
	public void renameIProject(String newName){
		IProject eclipseProject = getPersistentProject();
		String newPersistentName = "wdz_proj_" + newName;
		IProgressMonitor monitor = null;
		try {
			// rename the IProject of this ILogicalProject
			IProjectDescription description = eclipseProject.getDescription();
			// set the new name
			description.setName(newPersistentName);
			eclipseProject.setDescription(description, monitor);
			// move the project   
			eclipseProject.move(description, true, monitor);
			// ask to refreshLocal
			eclipseProject.refreshLocal(1, monitor);
			// reassign the eclipseProject
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IProject newProject = workspace.getRoot().getProject(newPersistentName);
			// move the IProject reference from this ILogicalProject
			setPersistentProject(newProject);
		} catch (CoreException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception deleting IProject for " + this);
		}	
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
	}

    public void remove() {
    	// remove all children
    	List children = getChildren();
    	ILogicalSubProject current = null;
    	if (children!=null){
    		// Each pass takes the child at index 0, so the loop ends only if every child's
    		// remove() takes it out of this list.
    		while (children.size()>0){
    			// remove each child in order
    			current = (ILogicalSubProject)children.get(0);
    			current.remove();
    		}
    	}
    	// remove the logical child reference to this ILogicalProject
    	setLogicalParent(null);
    	// remove the logical project from the registry
    	LogicalProjectRegistry.projectRegistryInstance.remove(this);
		// delete this project from persistent storage
    	IProject eclipseProject = getPersistentProject();
		try {
			// Passing true forces deletion even when the workspace is out of sync with the file
			// system; a failure is logged and removal still goes on to publish the event.
			eclipseProject.delete(true, null);
		} catch (CoreException e) {
			CorePlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception deleting IProject for " + this);
		}	
	    getResourcePublisher().publish(new ResourceSubscriptionEvent(30,this,null,null));
    }
      
	/**
	 * Depth and monitor are ignored. The level 2 set here has an effect only where
	 * setStalenessLevel is overridden, because this class's version does nothing.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// force refresh
		setStalenessLevel(2);
		getChildren(); // force children to refresh
	}

	public void releasePhysicalConnections() {
	}

	
	public ILogicalContainer getLogicalParent() {
		return _logicalParent;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
		_logicalParent = newParent;
	}

	
	public int getStalenessLevel() {
		return 0;
	}

	public void setStalenessLevel(int stale) {
		// no action
	}

	public IResourcePublisher getResourcePublisher() {
		return null;
	}

	public void loadFromXML(IMemento projectMemento) {
	}
	
	public void storeIntoXML() {
	}
	
	//--------------------
	// persistent storage
	//--------------------
	public IProject getPersistentProject() {
		return _persistentProject;
	}

	public void setPersistentProject(IProject project) {
		_persistentProject = project;
	}

	public String getPersistentProperty(String key) {
		return null;
	}

	public void setPersistentProperty(String key, String value) {
	}

	/**
	 * Builds the path to the project's structure XML file. When IProject.getLocation returns null,
	 * the folder falls back to the platform location plus "wdz_proj_<name>", matching
	 * renameIProject. Example: name "Payroll" with platform location /ws gives
	 * /ws/wdz_proj_Payroll/Payroll.xml.
	 */
	public File getProjectMetadataFile(){
		// access the location of this File here
	    IPath projectFolderPath = getPersistentProject().getLocation();
	    if(projectFolderPath == null){
			projectFolderPath = Platform.getLocation().append("wdz_proj_" + getName());
	    }
		IPath projectStructureFilePath = projectFolderPath.append(getName()+".xml"); //$NON-NLS-1$
		File xmlLocation = new File(projectStructureFilePath.toString());
		return xmlLocation;
	}
}
