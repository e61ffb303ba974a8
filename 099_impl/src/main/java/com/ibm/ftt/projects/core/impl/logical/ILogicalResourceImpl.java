package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Resource</b></em>'.
 */
public abstract class ILogicalResourceImpl extends EObjectImpl implements ILogicalResource {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-X00, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Taken once for each instance when it is built; all property reads and writes below go
	 * through it.
	 */
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
	
	protected IResource _efsResource = null;
	protected boolean _efsResourceStale = false;
	protected boolean _isCreatingEFSResource = false;
		
	private static ZOSPropertyGroupManager propertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
	private LogicalResourceWrapper resourceWrapper;

	public ILogicalResourceImpl()
	{
		super();
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public com.ibm.ftt.resources.core.physical.IPhysicalResource getPhysicalResource() {
		return null;
	}

	public void setPhysicalResource(
			com.ibm.ftt.resources.core.physical.IPhysicalResource physicalResource) {
	}

	public void setName(String newName)
	{
	}

	@Override
	public org.eclipse.core.runtime.IPath getFullPath(){
		return null;
	}
	
	public void setFullPath(org.eclipse.core.runtime.IPath fullPath){
		
	}

	@Override
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException{
		
	}

	public void rename(String newName) throws OperationFailedException {}
	
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor){
		
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {}
	
	@Override
	public void remove() {
		internalRemove();
	}
	
	/**
	 * This is default implementation for removing a resource.
	 * The caller of this method is ILogicalResourceImpl#remove and  ILogicalProjectImpl#remove.
	 * If overriding this method, the purpose of internalRemove is to remove the specified resource from its 
	 * parent.
	 */
	public void internalRemove() {
		IPhysicalResource pres = getPhysicalResource();
		if(pres != null){
			// Unsubscribes this resource from the physical resource's publisher so it no longer
			// receives events after removal.
			pres.getResourcePublisher().unsubscribe(this);
		}
		if (this instanceof ILogicalContainer) {
			ILogicalContainer thisContainer = (ILogicalContainer) this;
			List memberList = thisContainer.getCachedChildren();
			// Copies the list to an array first, because a child's internalRemove may change the
			// parent's cached list while the loop runs.
			IAdaptable[] childArray = (IAdaptable[]) memberList.toArray(new IAdaptable[0]);
			for (IAdaptable child : childArray) {
				// we are recursively removing the children, so we no longer care about the returned logical parent.
				if (child instanceof ILogicalResourceImpl) {
					((ILogicalResourceImpl) child).internalRemove();
				}
			}
		}	
	}

	@Override
	public void refresh(int depth, IProgressMonitor monitor) {}

	/**
	 * This is the default implementation, to be overidden in subclasses that hold connections to the
	 * host.
	 * Normally this is empty unless there are open connections to the host.
	 * 
	 */
	public void releasePhysicalConnections(){}

	@Override
	public ILogicalContainer getLogicalParent() {
		return null;
	}

	public void setLogicalParent(ILogicalContainer newLogicalParent) {
	}

	@Override
	public int getStalenessLevel() {
		return 0;
	}

	@Override
	public void setStalenessLevel(int newStalness) {
	}

	/**
	 * Returns our subproject, or null if we are not in a subproject. 
	 */
	@Override
	public ILogicalSubProject getSubProject() {
		// Walks up the parent chain and returns the nearest ILogicalSubProject ancestor; a
		// resource with no such ancestor gets null.
		ILogicalContainer parent = getLogicalParent();
		while (parent != null) {
			if (parent instanceof ILogicalSubProject) {
				return (ILogicalSubProject) parent;
			}
			parent = parent.getLogicalParent();
		}
		return null;
	}

	
	public IResourcePublisher getResourcePublisher(){
		return  null;
	}
	
	public void efsResourceDeleted(boolean force, IProgressMonitor monitor) throws OperationFailedException {
	}
	
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException {
	}

	public Object getAdapter(Class adapterType) {
		return null;
	}

	/**
	 * Get the value associated with a particular logical resource property 'propertyName'.
	 * The default impl here goes to the manager for the resource property storage.
	 */
	@Override
	public String getPersistentProperty(String propertyName) {
		// Go to the IPropertyManager
		return manager.getPropertyOrOverride(this, propertyName);
	}

	/**
	 * Set the value of a particular logical resource property
	 * The default impl here goes to the manager for the resource property storage.
	 */
	@Override
	public void setPersistentProperty(String propertyName, String value) {
		// Go to the IPropertyManager
		manager.setOverride(this, propertyName, value);
	}
	
	/**
	 * Get the value associated with a particular logical resource property 'propertyName'.
	 * The default impl here goes to the manager for the resource property storage.
	 */
	public Object getSessionProperty(QualifiedName propertyName){
		return manager.getSessionPropertyOrOverride(this, propertyName);
	}

	
	/**
	 * Set the the value of a session property
	 * The default impl here goes to the manager for the resource property storage.
	 */
	public void setSessionProperty(QualifiedName propertyName, Object value){
		// Go to the IPropertyManager
		manager.setSessionPropertyOrOverride(this, propertyName, value);
	
	}
	
	public List<IPropertyGroup> getPropertyGroups(){
		throw new UnsupportedOperationException();		
	}
	public void addPropertyGroup(IPropertyGroup pg) throws DuplicatePropertyGroupException{
		throw new UnsupportedOperationException();
	}
		
	public void deletePropertyGroup(IPropertyGroup pg){
		throw new UnsupportedOperationException();
	}
	public void setCurrentPropertyGroup(IPropertyGroup pg) {
		// All property group calls go through one lazily built wrapper per resource, so the
		// manager sees the same key object every time.
		propertyGroupManager.setCurrentPropertyGroup(getResourceWrapper(), pg);
	}

	@Override
	public IPropertyGroup getCurrentPropertyGroup() {
		return  propertyGroupManager.getCurrentPropertyGroup(getResourceWrapper(), true);
	}

	@Override
	public void setOverride(IProperty p, String overrideValue) throws UnsupportedOperationException, IllegalPropertyException
	{
		this.propertyGroupManager.setOverride(getResourceWrapper(), p, overrideValue);
	}
	
	public void deleteOverride(IProperty p) throws UnsupportedOperationException, NoOverrideException{
		this.propertyGroupManager.deleteOverride(getResourceWrapper(), p);
	}
	
	@Override
	public List<IProperty> getOverriddenProperties() throws UnsupportedOperationException{
		return this.propertyGroupManager.getOverriddenProperties(getResourceWrapper());
	}
	
	public void setOverride(ICategoryInstance instance) throws UnsupportedOperationException, IllegalCategoryException {
		throw new UnsupportedOperationException();
	}
	
	public void deleteOverride(ICategory category) throws UnsupportedOperationException, NoOverrideException{
		throw new UnsupportedOperationException();
	}
	
	public void deleteOverriddenPropertiesInCategory(ICategory category) throws UnsupportedOperationException, NoOverrideException{
		this.propertyGroupManager.
			deleteOverriddenPropertiesInCategory(getResourceWrapper(), category);
	}
	
	public List<ICategoryInstance> getOverriddenInstances() throws UnsupportedOperationException{
		throw new UnsupportedOperationException();
	}
	
	protected LogicalResourceWrapper getResourceWrapper(){
		if (this.resourceWrapper == null){
			// This is not synchronized, so two threads calling at the same time may each build a
			// wrapper.
			this.resourceWrapper = new LogicalResourceWrapper(this);			
		}
		return this.resourceWrapper;
	}
	
	//
	// EFS Resource
	//
	
	public IResource getEFSResource() {
		return _efsResource;
	}
	
	public void setEFSResource(IResource newEFSResource) {
		Trace.trace(
			this,
			"com.ibm.ftt.projects.core",
			Trace.FINEST,
			"ILogicalResourceImpl#setEFSResource() - setting efs resource for " //$NON-NLS-1$
					+ this.getFullPath() + " with object ID " + this.hashCode()); //$NON-NLS-1$
		_efsResource = newEFSResource;
	}
	
	// Escapes every colon in the path as U+0x3A
	protected IPath replaceColonInPath(IPath path){
		String pathString = path.toOSString();
		if(pathString.indexOf(":") > -1){
			// replaceAll takes a regex, but ":" has no special meaning there. Example: "A:B"
			// becomes "AU+0x3AB". The escape is the literal text "U+0x3A", which
			// replaceEscapeCharsInName reverses.
			pathString = pathString.replaceAll(":", "U+0x3A");
		}
		IPath retValue = new Path(pathString);
		return retValue;
		
	}
	
	// Turns every escaped U+0x3A in the name back into a colon
	protected String replaceEscapeCharsInName(String name){
		// Undoes replaceColonInPath: "AU+0x3AB" becomes "A:B". Text that already held "U+0x3A"
		// before escaping also turns into a colon.
		int ix = name.indexOf("U+0x3A");
		int len = "U+0x3A".length();
		while(ix > -1){
			String prefix = name.substring(0, ix);
			String suffix = name.substring(ix+len);
			name = prefix + ":" + suffix;
			ix = name.indexOf("U+0x3A");
		}
		return name;
	}
	
	public void updateEFSPath(){
		
	}

	public boolean isEFSResourceStale() {
		return _efsResourceStale;
	}

	public void setEFSResourceStale(boolean stale) {
		_efsResourceStale = stale;
	}
	
	public boolean isCreatingEFSResource(){
		// Allow the ancestors to tell a tree of subresources (which must all
		// exist together) that they are
		// currently in the midst of EFS creation.
		
		ILogicalResourceImpl parent = (ILogicalResourceImpl) this.getLogicalParent();
		if (parent != null){
			if( parent.isCreatingEFSResource()){
				return true;
			}
			
		}
		return this._isCreatingEFSResource;
	}
	
	public void setCreatingEFSResource(boolean isCreatingEFSResource){
		this._isCreatingEFSResource = isCreatingEFSResource;
	}

}
