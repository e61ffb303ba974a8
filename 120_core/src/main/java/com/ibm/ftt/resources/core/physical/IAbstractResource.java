package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.resources.core.IResourcePublisher;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This definition of a Abstract Resource represents a node in the resources tree.
 * A resource is a file on the workstation, a dataset and/or member on the host, 
 * a node in the virtual resources tree, etc..
 * 
 * Resources may have properties, categories of properties.
 */
public interface IAbstractResource extends IAdaptable
{

    /**
     * Returns the name of this resource.
     */
    public String getName();

    /**
     * Sets the current selected property group for this resource.
     * 
     * @param propertyGroup the IPropertyGroup to be set current for this resource
     */
    public void setCurrentPropertyGroup(IPropertyGroup propertyGroup);


    /**
     * Returns the current selected property group for this resource.
     * 
     * @return the IPropertyGroup that is selected for this resource
     */
    public IPropertyGroup getCurrentPropertyGroup();

    /**
     * Returns the resource publisher for this resource to publish notifications
     * to any listeners
     */
    public IResourcePublisher getResourcePublisher();

    /**
     * Returns the value of the given persistent property, or <code>null</code> 
     * if it does not have the named property.
     * 
     * @param key the persistent property's key
     * @return the property's string value or <code>null</code>
     * @see #setPersistentProperty
     */
    public String getPersistentProperty(String key);

    /**
     * Sets the value of the given persistent property. Registers changes to 
     * persistent properties within the overall workspace tree and results in a 
     * resource delta being reported.
     * 
     * @param key	the persistent property's key
     * @param value	the persistent property's value, or <code>null</code> if
     * 					the property is to be removed
     * @see #getPersistentProperty
     */
    public void setPersistentProperty(String key, String value);

    /**
     * Returns the value of the given session property, or <code>null</code> 
     * if it does not have the named property.
     * 
     * @param key	the session property's key
     * @return the session property's value or <code>null</code>
     * @see #setSessionProperty
     */
    public Object getSessionProperty(QualifiedName key);

    /**
     * Gets the resource type for this object
     * @return String type
     */
    public String getResourceType();
    
    /**
     * Gets the system resource type for this object.
     * @return String type
     */
    public String getSystemResourceType();

    /**
     * Sets the value of the given session property. The given property need not 
     * be defined in advance. All properties are lost when the session ends. 
     * <p>
     * The given properrty can be defined in terms of a key which converse to 
     * property name, and value which converse to property value.
     * </p>
     *
     * @param key	the session property's key
     * @param value	the session property's value, or <code>null</code> if
     * 					the property is to be removed
     * @see #getSessionProperty
     */
    public void setSessionProperty(QualifiedName key, Object value);

    /**
     * Answers true if the resource is in a logical container such as a 
     * library.
     *
     * @return True if the resource is in a logical container, otherwise False. 
     */
    public boolean isLogical();

    /**
     * Answers true if the resource is in a physical container such as a dataset
     * or a directory in local file system.
     *
     * @return True if the resource is in a physical container, otherwise False.
     */
    public boolean isPhyiscal();

    /**
     * Override an amount of information
     */
    public void setOverride(IProperty property, String value)
            throws UnsupportedOperationException, IllegalPropertyException;

    /**
     * Remove an override of an amount of information
     */
    public void deleteOverride(IProperty property)
            throws UnsupportedOperationException, NoOverrideException;

    /**
     * Return the currently overridden properties
     */
    public List<IProperty> getOverriddenProperties()
            throws UnsupportedOperationException;

    /**
     * Removes all the overrides of a give category
     * @param cat the category to be cleared
     */
    public void deleteOverriddenPropertiesInCategory(ICategory cat)
            throws UnsupportedOperationException, NoOverrideException;

    /**
     * Override a set of information associated with a category
     */
    public void setOverride(ICategoryInstance catInst)
            throws UnsupportedOperationException, IllegalCategoryException;

    /**
     * Remove an override of a category
     */
    public void deleteOverride(ICategory cat)
            throws UnsupportedOperationException, NoOverrideException;

    /**
     * Return a list of the currently overridden category instances
     */
    public List<ICategoryInstance> getOverriddenInstances()
            throws UnsupportedOperationException;

}
