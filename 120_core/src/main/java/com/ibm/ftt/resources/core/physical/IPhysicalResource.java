package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.util.IResourceNotifier;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * There are two types of Resources. The first type is containers and other type
 * is files that can be read and written. It is not necessary to delve into all
 * those sub-typing but it is a requirement to have queries on resources as to
 * what type they are after they are given to the consumer.
 */
public interface IPhysicalResource extends IAbstractResource, IAdaptable, IResourceNotifier
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    public IResourceAttributes getAttributes();

    public void setAttributes(IResourceAttributes attributes);


    /**
     * Copy, delete and rename report failure through OperationFailedException, while move, refresh
     * and touch declare no checked exception.
     */
    public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
            throws OperationFailedException;

    /**
     * The suffixName form copies under a name altered by the given suffix.
     */
    public void copy(IPhysicalResource destination, String suffixName, boolean force,
            IProgressMonitor monitor) throws OperationFailedException;

    public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;

    public boolean exists();

    public IPath getFullPath();

    public long getModificationStamp();

    /**
     * The boolean form of getModificationStamp may reset the stored stamp as well as returning it.
     */
    public long getModificationStamp(boolean reset);

    public IContainer getParent();

    /**
     * Move declares no checked exception, unlike copy and delete.
     */
    public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor);

    public void refresh(int depth, IProgressMonitor monitor);

    /**
     * True while a refresh is in progress; callers can use it to avoid starting an overlapping
     * refresh.
     */
    public boolean isRefreshing();

    public void touch(IProgressMonitor monitor);
    
    public void rename(String newName) throws OperationFailedException;

    public IOSImage getSystem();

    public void setSystem(IOSImage system);

    /**
     * Staleness is a flag that callers set; a stale resource needs a refresh before its cached
     * state is relied on.
     */
    public boolean isStale();

    public void setStale(boolean isStale);
    
    /**
     * Get the list of currently available property groups
     * 
     * @return a list for IPropertyGroup objects
     */
    public List<IPropertyGroup> getPropertyGroups();
    
    /**
     * Adds a property group to the currently available property groups for this object
     * 
     * @param propertyGroup a IPropertyGroup object that is to be added
     * 
     * @throws DuplicatePropertyGroupException if the propertyGroup with the displayName is already added to the resource
     */
    public void addPropertyGroup(IPropertyGroup propertyGroup)
    		throws DuplicatePropertyGroupException;
    
    /**
     * Deletes a property group for this resource if it already exists.
     * 
     * @param propertyGroupId the property group id object that is to be deleted
     */
    public void deletePropertyGroup(IPropertyGroup propertyGroupId);
    
    /**
     * These overrides only redeclare the IAbstractResource contract for physical resources; the
     * signatures and exceptions are unchanged.
     */
    @Override
    public void deleteOverriddenPropertiesInCategory(ICategory cat)
            throws UnsupportedOperationException, NoOverrideException;

    @Override
    public void deleteOverride(IProperty property)
            throws UnsupportedOperationException, NoOverrideException;

    @Override
    public IPropertyGroup getCurrentPropertyGroup();

    @Override
    public void setCurrentPropertyGroup(IPropertyGroup propertyGroup);

    @Override
    public List<IProperty> getOverriddenProperties()
            throws UnsupportedOperationException;

    @Override
    public String getPersistentProperty(String key);

    @Override
    public IResourcePublisher getResourcePublisher();

    @Override
    public Object getSessionProperty(QualifiedName key);

    @Override
    public void setOverride(IProperty property, String value)
            throws UnsupportedOperationException, IllegalPropertyException;

    @Override
    public void setPersistentProperty(String key, String value);

    @Override
    public void setSessionProperty(QualifiedName key, Object value);
}
