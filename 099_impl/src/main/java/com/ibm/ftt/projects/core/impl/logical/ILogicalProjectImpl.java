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
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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
 * An implementation of the model object '<em><b>Project</b></em>'.
 */
public abstract class ILogicalProjectImpl extends ILogicalResourceImpl implements ILogicalProject
{	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-X00, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Created lazily as an ArrayList by getCachedChildren or as a Vector by getChildren, whichever
	 * runs first; both return this same list, so callers see one shared list.
	 */
	protected List children = null;
	protected ILogicalContainer _logicalParent = null;;
	/**
	 * Starts at 1 so a fresh project counts as stale, but the base getStalenessLevel returns 0 and
	 * never reads this field; getChildren only resets it to 0.
	 */
	protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE; 
	/**
	 * Guards getChildren against re-entry: a child refresh that calls back into getChildren
	 * returns the list without starting another refresh pass.
	 */
	protected boolean _refreshing = false;
	protected IProject _persistentProject = null;

	public IBuildCommand[] getBuildSpec()
	{
		return null;
	}

	public void setBuildSpec(IBuildCommand[] buildSpec) {
	}

	public boolean isRefreshing() {
		return false;
	}

	public void build(IProgressMonitor pm) throws CoreException {
		rebuild(pm);
	}

	public void rebuild(IProgressMonitor pm) throws CoreException {
		// Every child is cast to ILogicalSubProject, so a child of any other type raises
		// ClassCastException here; the first failing rebuild stops the loop.
		List children = getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ILogicalSubProject lsp = (ILogicalSubProject) children.get(i);
				lsp.rebuild(pm);
			}
		}
	}

	@Override
	public void removeMember(ILogicalResource member) throws OperationFailedException
	{
		if (member == null)
		{
			return;
		}
		if (member instanceof ILogicalSubProject)
		{
			List children = getChildren();
			// indexOf goes through equals, so another object that compares equal to a child is
			// found as well, and the stored child at that index is the one removed.
			int index = children.indexOf(member);
			if (index >= 0)
			{
				// The child is removed first, then the view is notified, then subscribers are
				// told; getResourcePublisher returns null in this class, so a subclass must supply
				// a publisher or this step throws.
				ILogicalSubProject child = (ILogicalSubProject) children.get(index);
				// remove the child from its subproject and subscriptions
				child.remove();
				// notify the project view
				LogicalUIEventBroker.getInstance().fire(
						new LogicalUIEventWrapper(new LogicalEvent(LogicalEvent.REMOVE, member)));
				//publish the event
				getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER, this, member,null));
			} else
			{   // not a child
				String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member.", 
									  member.getName(), getName());
				Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINE, msg);
				// The plugin id passed here differs from the one traced above; whatever looks up
				// errors by id will see this string as given.
				throw new OperationFailedException(msg,"com.ibm.ftt.protects.core",
			                                       536870924); 			
			}
			
		} else  // not a sub-proj
		{
			String msg = NLS.bind("Cannot remove {0} from {1} because it is not a member. Member must be an ILogicalSubProject", 
					  member.getName(), getName());
			Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINE, msg);
			throw new OperationFailedException(msg,"com.ibm.ftt.protects.core",
		                                       536870924); 
		}
	}

	/**
	 * Two projects are equal when their names match, ignoring case.
	 */
	@Override
	public boolean equals(Object object) {
        // getName returns null in this class, so equals throws NullPointerException unless a
        // subclass supplies a name. hashCode is not overridden to match this case-insensitive
        // equality.
        if (!(object instanceof ILogicalProject))        {
            return false;
        }
        ILogicalProject prj = (ILogicalProject) object;
        return getName().equalsIgnoreCase(prj.getName());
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

	@Override
	public List getCachedChildren() {
		if (children == null) {
			children = new ArrayList<IAdaptable>();
		}
		
		return children;
	}
	
	@Override
	public List getChildren() {
		if (children == null) {
			children = new Vector();
		}
		
		// The base getStalenessLevel always returns 0, so only subclasses that override it reach
		// this branch. A project refreshed with level 2 pushes level 2 onto every child before
		// refreshing it.
		if (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
			// a stale project refreshes all of its children with its own staleness level
			if (_refreshing == false) {
				_refreshing = true;
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
						"Refreshing stale project: " + getName());
				// Iterates by index over the live list; a child refresh that adds or removes
				// siblings changes the size used by the loop. An exception in refresh leaves
				// _refreshing true, and later calls then skip refreshing.
				for (int ii=0; ii<children.size(); ii++) {
					ILogicalResource resource = (ILogicalResource) children.get(ii);
					resource.setStalenessLevel(getStalenessLevel());
					resource.refresh(2, null);
				}
				_stale = IProjectCoreConstants.NOT_STALE;
				_refreshing = false;
			}
		} else {
			// otherwise only the stale children are refreshed
			if (_refreshing == false) {
				_refreshing = true;
				for (int ii=0; ii<children.size(); ii++) {
					ILogicalResource resource = (ILogicalResource) children.get(ii);
					if (resource.getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
						resource.refresh(2, null);
					}
				}
				_stale = IProjectCoreConstants.NOT_STALE;
				_refreshing = false;
			}
		}

		return children;
	}
	
	@Override
	public List getMembers() {
		return null;
	}

	public IAdaptable[] members() {
		return null;
	}

	@Override
	public Object getAdapter(Class adapter)
	{
		return null;
	}

	@Override
	public String getName()
	{
		return null;  // none
	}

	@Override
	public IPhysicalResource getPhysicalResource()
	{
		return null;
	}

	@Override
	public void setPhysicalResource(IPhysicalResource physicalResource){
		
	}

	@Override
	public void setName(String value){
	}
 
	@Override
	public IPath getFullPath(){
		// Path rejects a null name, so this requires a subclass to override getName.
		return new Path(getName());
	}

	@Override
	public void setFullPath(IPath value){
		
	}
	
	@Override
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException{
				
	}

	@Override
	public void rename(String newName) throws OperationFailedException {}
	
	/**
	 * Renames the underlying persistent IProject to the prefixed new name and points this
	 * project at the renamed IProject.
	 * 
	 * A failure is logged and does not stop the caller.
	 * @param newName
	 */
	protected void renameIProject(String newName){
		IProject eclipseProject = getPersistentProject();
		
		// The persistent IProject name is always the logical name with the "wdz_proj_" prefix;
		// getProjectMetadataFile relies on the same prefix for its fallback location.
		String newPersistentName = "wdz_proj_"+newName;
		
		try{
			IProjectDescription description = eclipseProject.getDescription();
			description.setName(newPersistentName);
			// The description is written and then used for the move, so the project is renamed on
			// disk with the new name. The workspace handle is then looked up again, because the
			// old IProject handle still refers to the old name.
			eclipseProject.setDescription(description, null);
			eclipseProject.move(description, true, null);
			eclipseProject.refreshLocal(IResource.DEPTH_ONE, null);
			// now cause the logical project to point to the new IProject
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IProject newProject = workspace.getRoot().getProject(newPersistentName);
			setPersistentProject(newProject);
		}catch(CoreException e){
			// The message says deleting, but this is the rename path. A failure leaves the
			// persistent project unchanged and is not passed to the caller.
			LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.core" + ".impl"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	@Override
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor){
			}
	
	// Operations
	@Override
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException{
		
	}
	@Override
	public void internalRemove() {
		// Children are removed first through the superclass, then this project detaches from its
		// parent and the registry, deletes its IProject, and finally publishes the removal.
		super.internalRemove();
		setLogicalParent(null);
		// try to remove ourselves from the registry
		try {
			LogicalProjectRegistryFactory.getSingleton().remove(this);
		} catch (OperationFailedException oe) {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE,
					NLS.bind("ILogicalProjectImpl#remove: Caught exception removing project {0} from registry", getName()), oe);
		}
		
		IProject eclipseProject = getPersistentProject();
		// now try to delete the underlying eclipse project
		try{
			// Throws NullPointerException if no persistent project was ever set; only
			// CoreException is caught.
			eclipseProject.delete(true, null);
		}catch(CoreException e){
			LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.core" + ".impl"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// notify anybody that this project has been deleted
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE, this, null,null));

	}

	@Override
	public void refresh(int depth, IProgressMonitor monitor) {
		// Marks the project stale, and getChildren then does the refresh; depth and monitor are
		// ignored.
		setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
		// causes a refresh to happen in getChildren
		getChildren();
	}

	/**
	 * Nothing to do at the project level 
	 */
	@Override
	public void releasePhysicalConnections(){}

	// Accessor methods
	@Override
	public ILogicalContainer getLogicalParent(){
		return _logicalParent;
	}
	
	@Override
	public void setLogicalParent(ILogicalContainer newParent){
		_logicalParent = newParent;
	}

	@Override
	public int getStalenessLevel(){
		return 0;
	}
	
	@Override
	public void setStalenessLevel(int stale){
		
	}

	/**
	 * Provides a hook to restore this logical project from XML during project
	 * initialization. 
	 */
	public void loadFromXML(IMemento projectMemento) {}

	/**
	 * Provides a hook to store this logical project into XML during project
	 * close. 
	 */
	public void storeIntoXML() {}

	@Override
	public IResourcePublisher getResourcePublisher(){
		return null;
	}

	public IProject getPersistentProject() {
		return _persistentProject;
	}

	public void setPersistentProject(IProject _persistentProject) {
		this._persistentProject = _persistentProject;
	}

	/**
	 * Get the value associated with a particular resource property 'propertyName'.
	 * 
	 * <b>Note:</b> Subclasses should override this method and return the appropriate persistent property value if 
	 * defined for the subclass.
	 */
	@Override
	public String getPersistentProperty(String propertyName){
		return null;
	}

	/**
	 * Set the the value associated with a particular resource property 'propertyName'.
	 * 
	 * <b>Note:</b> Subclasses should override this method and set the appropriate persistent property value if
	 * defined for the subclass.
	 */
	@Override
	public void setPersistentProperty(String propertyName, String value){
		
	}
	
	/**
	 * Get the value associated with a particular resource property 'propertyName' (a QualifiedName).
	 * 
	 * <b>Note:</b> Subclasses should override this method and return the appropriate session property value if 
	 * defined for the subclass.
	 */
	@Override
	public String getSessionProperty(QualifiedName propertyName){
		return null;
	}

	/**
	 * Set the the value associated with a particular resource property 'propertyName' (a QualifiedName).
	 * 
	 * <b>Note:</b> Subclasses should override this method and set the appropriate session property value if
	 * defined for the subclass.
	 */
	@Override
	public void setSessionProperty(QualifiedName propertyName, Object value){
		
	}
	
	/**
	 * Returns the File for the project metadata xml file.
	 */
	protected File getProjectMetadataFile(){
		// getLocation returns null when the project has no local location, for example when it
		// does not exist. The path is then rebuilt under the workspace root as "wdz_proj_" plus
		// the name.
		IPath projectFolderPath = getPersistentProject().getLocation();
		if(projectFolderPath == null){
			// platform location and the wdz_proj_"+projectName should result in the project location
			projectFolderPath = Platform.getLocation().append("wdz_proj_" + this.getName());
		}
		// For a project named "A", the file is <location>/A.xml.
		IPath projectStructureFilePath = projectFolderPath.append(this.getName() + ".xml" ); //$NON-NLS-1$
		
		return new File(projectStructureFilePath.toString());
	}	
}
