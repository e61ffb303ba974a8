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

/**
 * This is the common base class for all logical resources.
 * It currently handles property management interactions.
 */
public abstract class AbstractLogicalResource implements ILogicalResource {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/**
	 * The shared logical property manager is taken once, when each instance is created. The
	 * persistent and session property calls below delegate to it.
	 */
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();	

    /**
     * The EFS resource corresponding to this logical resource.
     */
    protected IResource _efsResource;
    
    /**
     * Keep track of stale.
     */
    protected boolean _efsResourceStale = false;
    
    /**
     * Set while an EFS resource is being created for this resource.
     */
    protected boolean _isCreatingEFSResource = false;

	/**
	 * This is the Property Group Manager which provides APIs via which we can override value of enumerated
	 * attributes defined in SystemProperty XML metadata files
	 */
	private static ZOSPropertyGroupManager propertyGroupManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
	/**
	 * Created lazily by getResourceWrapper(), so one wrapper is kept per resource. The property
	 * group manager is always given that same wrapper object.
	 */
	private LogicalResourceWrapper resourceWrapper;


	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#getName()
	 */
	public String getName() {
		return null;
	}

    /**
     * @see ILogicalResource#getPhysicalResource()
     */
    public IPhysicalResource getPhysicalResource() {
        return null;
    }
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#setPhysicalResource(com.ibm.ftt.resources.core.physical.IPhysicalResource)
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#setName(java.lang.String)
	 */
	public void setName(String value) {
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#getFullPath()
	 */
	public IPath getFullPath() {
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#setFullPath(org.eclipse.core.runtime.IPath)
	 */
	public void setFullPath(IPath value) {
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IAbstractResource#delete(boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void delete(boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
	}
	
	/**
	 * @see ILogicalResource#rename(java.lang.String)
	 */
	public void rename(String newName) throws OperationFailedException {
	}

    /**
     * @see ILogicalResource#move(ILogicalResource, boolean, IProgressMonitor)
     */
    public void move(ILogicalResource destination, boolean force,
            IProgressMonitor monitor) {
    }
    
    /**
     * @see ILogicalResource#copy(ILogicalResource, boolean, IProgressMonitor)
     */
    public void copy(ILogicalResource destination, boolean force,
            IProgressMonitor monitor) throws OperationFailedException {
    }

    /** 
     * Removes this object and deregisters all of its children.
     * NOTE: Other methods on this object MUST not be called after it is deregistered.
     * 
     * @see ILogicalResource#remove()
     */
    public void remove() {
    	// remove() and internalRemove() currently do the same work. Subclasses override
    	// internalRemove() to add their own cleanup on top of it.
    	internalRemove();
    }    
    
    public void internalRemove() {
    	// getPhysicalResource() is null at this level. Only subclasses that have a physical
    	// resource unsubscribe from its publisher.
    	IPhysicalResource pres = getPhysicalResource();
    	if (pres != null) {
    		pres.getResourcePublisher().unsubscribe(this);    		
    	}
        if (this instanceof ILogicalContainer) {
        	// copy the children first so that removal does not interfere with the iteration
			IAdaptable[] childArray = ((ILogicalContainer) this).getCachedChildren().toArray(new IAdaptable[0]);
			for (int i = 0; i < childArray.length; i++) {
				IAdaptable child = childArray[i];
				// Children of other types are skipped and are not deregistered.
				if (child instanceof AbstractLogicalResource) {
					((AbstractLogicalResource) child).internalRemove();
				}
			}
        }
    }
    
    /**
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#refresh(int, org.eclipse.core.runtime.IProgressMonitor)
     */
    public void refresh(int depth, IProgressMonitor monitor) {
    }

    /**
     * @see com.ibm.ftt.resources.core.physical.IAbstractResource#releasePhysicalConnections()
     */
    public void releasePhysicalConnections() {
    }
    
    /**
     * @see ILogicalResource#getLogicalParent()
     */
    public ILogicalContainer getLogicalParent()  {
        return null;
    }

    /**
     * @see ILogicalResource#setLogicalParent(ILogicalContainer)
     */
    public void setLogicalParent(ILogicalContainer newParent) {
    }
    
    /**
     * @see ILogicalResource#getStalenessLevel()
     */
    public int getStalenessLevel() {
        return 0;
    }

    /**
     * @see ILogicalResource#setStalenessLevel(int)
     */
    public void setStalenessLevel(int stale) {
    }
    
    public ILogicalSubProject getSubProject() 
    {
    	// The search starts at the parent, so a sub project never returns itself. The result is
    	// the nearest enclosing ILogicalSubProject, or null if none is found before the top.
    	ILogicalContainer parent = getLogicalParent();
    	while (parent != null)
    	{
    		if (parent instanceof ILogicalSubProject)
    		{
    			return (ILogicalSubProject) parent;
    		}
    		
    		parent = parent.getLogicalParent();
    	}
    	
    	return null;
    }
	
	/**
	 * The publisher for all logical resource events.
	 */
	public IResourcePublisher getResourcePublisher() {
		return null;
	}
	
	public void efsResourceDeleted(boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		// do nothing
	}
	
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException
	{
		// do nothing
	}

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        return null;
    }
    
    /**
	 * Delegates to the logical property manager class.
	 * @see org.eclipse.core.resources.IResource#getPersistentProperty(org.eclipse.core.runtime.QualifiedName)
	 */
	public String getPersistentProperty(String key) {
		return manager.getPropertyOrOverride(this, key);
	}

	/**
	 * @see org.eclipse.core.resources.IResource#setPersistentProperty(org.eclipse.core.runtime.QualifiedName, java.lang.String)
	 */
	public void setPersistentProperty(String key, String value) {
		manager.setOverride(this, key, value);
	}

	/**
	 * Delegates to the logical property manager class.
	 * @see org.eclipse.core.resources.IResource#getSessionProperty(org.eclipse.core.runtime.QualifiedName)
	 */
	public Object getSessionProperty(QualifiedName key) {
		return manager.getSessionPropertyOrOverride(this, key);
	}

	/**
	 * Delegates to the logical property manager class.
	 * @see org.eclipse.core.resources.IResource#setSessionProperty(org.eclipse.core.runtime.QualifiedName, java.lang.Object)
	 */
	public void setSessionProperty(QualifiedName key, Object value) {
		manager.setSessionPropertyOrOverride(this, key, value);
	}
	
	/******************************************************/
	/** Forwarders to the Property Group Manager begin here */
	/******************************************************/
	
	public List<IPropertyGroup> getPropertyGroups() {
		// Adding, deleting and listing property groups, and category-level overrides, are not
		// supported for logical resources. Callers get UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
	
	public void addPropertyGroup(IPropertyGroup propertyGroup) throws DuplicatePropertyGroupException {
		throw new UnsupportedOperationException();
	}
	
	public void deletePropertyGroup(IPropertyGroup propertyGroup) {
		throw new UnsupportedOperationException();
	}
	
	public void setCurrentPropertyGroup(IPropertyGroup propertyGroup) {
		// Property group calls go to the shared z/OS property group manager, keyed by this
		// resource's wrapper.
		propertyGroupManager.setCurrentPropertyGroup(getResourceWrapper(), propertyGroup);
	}
	
	public IPropertyGroup getCurrentPropertyGroup() {
		// The true argument is passed to the manager unchanged.
		return propertyGroupManager.getCurrentPropertyGroup(getResourceWrapper(), true);
	}
	
	public void setOverride(IProperty property, String newValue) throws UnsupportedOperationException, IllegalPropertyException {
		propertyGroupManager.setOverride(getResourceWrapper(), property, newValue);
	}
	
	public void deleteOverride(IProperty property) throws UnsupportedOperationException, NoOverrideException {
		propertyGroupManager.deleteOverride(getResourceWrapper(), property);
	}
	
	public List<IProperty> getOverriddenProperties() throws UnsupportedOperationException {
		return propertyGroupManager.getOverriddenProperties(getResourceWrapper());
	}
	
	public void deleteOverriddenPropertiesInCategory(ICategory category) throws UnsupportedOperationException, NoOverrideException {
		propertyGroupManager.deleteOverriddenPropertiesInCategory(getResourceWrapper(), category);
	}
	
	protected LogicalResourceWrapper getResourceWrapper() {
		// Only create once
		if (resourceWrapper == null)
			resourceWrapper = new LogicalResourceWrapper(this);
		return resourceWrapper;
	}
	
	public void setOverride(ICategoryInstance instance) throws UnsupportedOperationException, IllegalCategoryException {
		throw new UnsupportedOperationException();
	}
	
	public void deleteOverride(ICategory category) throws UnsupportedOperationException, NoOverrideException {
		throw new UnsupportedOperationException();
	}
	
	public List<ICategoryInstance> getOverriddenInstances() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}
	
	
	/******************************************************/
	/** Forwarders to the Property Group Manager end here */
	/******************************************************/
    
	public IResource getEFSResource()
	{
		return _efsResource;
	}
	
	public void setEFSResource(IResource resource)
	{
		// The trace includes the identity hash code so that different objects with the same path
		// can be told apart in the log.
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ILogicalResourceImpl#setEFSResource() - setting efs resource for " + this.getFullPath() + " with object ID " + this.hashCode());
		_efsResource =  resource;	
	}
	
	// searches for colon and replaces it with the escape sequence we use
    protected IPath replaceColonInPath(IPath path)
    {
    	// toOSString() uses the platform separator. The new Path is rebuilt from that string.
    	String pathString = path.toOSString();   	
    	if (pathString.indexOf(":") > -1)
    	{	
    	   // replaceAll takes a regular expression, and ":" has no special meaning in one. For
    	   // example, "A:B" becomes "AU+0x3AB", and replaceEscapeCharsInName() reverses it.
    	   pathString = pathString.replaceAll(":", "U+0x3A");
    	}
    	IPath pathResult = new Path(pathString);
    	return pathResult;
    }
    
    // called when showing a name to the user
    // searches for escape sequence and replaces it with a colon char
    protected String replaceEscapeCharsInName(String name)
    {
    	// This undoes replaceColonInName's escape for display: each "U+0x3A" becomes ":", so
    	// "AU+0x3AB" becomes "A:B". name must be non-null.
    	int ix = name.indexOf("U+0x3A");
    	int len = "U+0x3A".length();
    	
    	while (ix > -1)
    	{
    		String prefix = name.substring(0, ix);
    		String suffix = name.substring(ix + len);
    		name = prefix + ":" + suffix;
    		// The search restarts at the beginning after each replacement. The loop stops once no
    		// escape sequence is left.
    		ix = name.indexOf("U+0x3A");
    	}
    	
    	return name;
    }
	
	public void updateEFSPath()
	{
		// do nothing
	}
	
	public boolean isEFSResourceStale()
	{
		return _efsResourceStale;
	}
	
	
	public void setEFSResourceStale(boolean stale)
	{
		_efsResourceStale = stale;
	}
	
	public boolean isCreatingEFSResource()
	{
		// The cast requires every logical parent to extend AbstractLogicalResource.
		AbstractLogicalResource parent = (AbstractLogicalResource) getLogicalParent();
		
		// check if containing folder is creating an EFS resource
		if (parent != null)
		{
			// The check climbs recursively through the ancestors, so a child reports true while
			// any containing folder is creating its EFS resource.
			if (parent.isCreatingEFSResource())
				return true;
		}
		
		// otherwise just check this resource
		return _isCreatingEFSResource;
	}
	
	public void setCreatingEFSResource(boolean isCreatingEFSResource)
	{
		_isCreatingEFSResource = isCreatingEFSResource;
	}
	
	/**
	 * Returns true if this resource represents a logical resource.
	 */
	public boolean isLogical()
	{
		return true;
	}
	
	/**
	 * Returns true if this resource represents a physical resource.
	 */
	public boolean isPhyiscal()
	{
		return false;
	}
}
