/*
 * Declares the operations every physical resource offers: copy, move, delete, rename and refresh
 * with a progress monitor, existence and path queries, a link to the owning IOSImage, a stale
 * flag, string-keyed persistent properties and QualifiedName-keyed session properties. It also
 * holds property groups, one of which can be made current, and overrides that replace single
 * properties or whole category instances on this resource. Failing file operations raise
 * OperationFailedException, while the override methods declare UnsupportedOperationException.
 */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

public interface IPhysicalResource extends IAdaptable
{	
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

    ResourceAttributes getAttributes();

    void setAttributes(ResourceAttributes value);
    
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	public void copy(IPhysicalResource destination, String newName, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	 
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;
	 
	public boolean exists();

	public IPath getFullPath();

	public long getModificationStamp();

	public long getModificationStamp(boolean force);

	public IContainer getParent();

	/**
	 * Move declares no checked exception, so its failures cannot surface through
	 * OperationFailedException as they do for copy and delete.
	 */
	public void move(IPhysicalResource source, boolean force, IProgressMonitor monitor);
	
	/**
	 * Refresh the content of the resource to the given depth.
	 * @param depth
	 * @param monitor
	 */
	public void refresh(int depth, IProgressMonitor monitor);
	
	public boolean isRefreshing();
	
	public void touch(IProgressMonitor monitor);
	
	public String getName();
	
	public void rename(String newName) throws OperationFailedException;

	public IOSImage getSystem();
    public void setSystem(IOSImage system);

	/**
	 * Staleness is a plain settable flag, kept apart from the modification stamp.
	 */
	public boolean isStale();
	
	public void setStale(boolean value);
    
    public IResourcePublisher getResourcePublisher();
    
    /**
     * Persistent properties are keyed and valued by strings, while session properties use
     * QualifiedName keys and may hold any object.
     */
    public String getPersistentProperty(String key);

    public void setPersistentProperty(String key, String value);
    
    public Object getSessionProperty(QualifiedName property);
    
    public void setSessionProperty(QualifiedName name, Object value);

    // Properties
    public List<IPropertyGroup> getPropertyGroups();
    /**
     * Adding a group that the resource already has raises DuplicatePropertyGroupException.
     */
    public void addPropertyGroup(IPropertyGroup propertyGroup) throws DuplicatePropertyGroupException;
    public void deletePropertyGroup(IPropertyGroup propertyGroup);     
    public void setCurrentPropertyGroup(IPropertyGroup propertyGroup);
    public IPropertyGroup getCurrentPropertyGroup();

    // Overrides
    public void setOverride(IProperty property, String value) throws UnsupportedOperationException, IllegalPropertyException;
    /**
     * Deleting an override that was never set raises NoOverrideException, as do the category-wide
     * delete methods below.
     */
    public void deleteOverride(IProperty property) throws UnsupportedOperationException, NoOverrideException;
    public List<IProperty> getOverriddenProperties() throws UnsupportedOperationException;
    public void deleteOverriddenPropertiesInCategory (ICategory category) throws UnsupportedOperationException, NoOverrideException;
    /**
     * Category overrides act on whole ICategoryInstance values, apart from the single-property
     * overrides above.
     */
    public void setOverride(ICategoryInstance categoryInstance) throws UnsupportedOperationException, IllegalCategoryException;
    public void deleteOverride(ICategory category) throws UnsupportedOperationException, NoOverrideException;
    public List<ICategoryInstance> getOverriddenInstances() throws UnsupportedOperationException;
}
