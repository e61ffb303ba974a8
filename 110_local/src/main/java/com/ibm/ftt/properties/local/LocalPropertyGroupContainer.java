package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer;
import com.ibm.ftt.properties.impl.InternalAbstractPropertyGroupManager;
import com.ibm.ftt.properties.impl.PropertyGroupPersistence;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.core.resources.IResource;

public class LocalPropertyGroupContainer extends AbstractPropertyGroupContainer implements IPropertyGroupContainer
{

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
    " Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private LocalResourceInfoContainer container;

  private Exception loadError;

  public LocalPropertyGroupContainer(IPropertyGroupManager manager)
  {
    super(manager);
  }

  /**
   * The stored resource assignments are cleared only if the resource info container was ever
   * created, so deleting a group never forces it to be built.
   */
  public void deletePropertyGroup(IPropertyGroup propertySet)
  {
    super.deletePropertyGroup(propertySet);
    if (container != null)
    {
      container.delete(propertySet);
    }
  }

  public void exportPropertyGroups(List<IPropertyGroup> propertyGroups, OutputStream output) throws IOException
  {
    PropertyGroupPersistence.savePropertySets(propertyGroups, output);
  }

  public void importPropertyGroups(InputStream input) throws DuplicatePropertyGroupException, IOException,
      UnregisteredCategoryException, UnregisteredPropertyException, DuplicateInstanceException
  {
    List<IPropertyGroup> sets = PropertyGroupPersistence.loadPropertySets(LocalPropertyGroupManager
        .getLocalPropertyGroupManager(), this, input);

    // The category exception is read from a static field that the load call sets, so it must be
    // read right after this load and before any other load replaces it.
    UnregisteredCategoryException exception = PropertyGroupPersistence.categoryException;

    // Duplicates are checked before the category error is raised, so a duplicate group takes
    // priority over unregistered categories.
    checkForDuplicates(sets);

    // A category exception whose details are empty is not treated as a failure.
    if (exception != null && !"".equals(exception.getDetails())) { //$NON-NLS-1$
      throw exception;
    }
  }

  private File getFile()
  {
    return PropertyFiles.getPropertyGroupFile();
  }

  /**
   * Resource assignments load before the groups themselves. Read failures in either file are
   * swallowed, so a corrupt file leaves the state partly or wholly empty rather than failing
   * startup.
   */
  public void load()
  {
    File resourceInfoFile = PropertyFiles.getResourceInfoFile();
    if (resourceInfoFile.exists())
    {
      try
      {
        getResourceInfoContainer().load();
      }
      catch (Exception e)
      {
      }
    }
    File file = getFile();
    if (!file.exists())
    {
      return;
    }
    try
    {
      InputStream input = new BufferedInputStream(new FileInputStream(file));
      List<IPropertyGroup> sets = PropertyGroupPersistence.loadPropertySets(LocalPropertyGroupManager
          .getLocalPropertyGroupManager(), this, input);
      propertyGroups.addAll(sets);
      // The stream is not closed if loading throws.
      input.close();
    }
    catch (Exception e)
    {
      loadError = e;
    }
    // Groups that were just loaded match the file, so the container starts clean even if loading
    // failed part way.
    isDirty = false;
  }

  public void save() throws IOException
  {
    // Resource info is saved on every call, even when the group list itself is unchanged.
    if (container != null)
    {
      container.save();
    }
    if (!isDirty)
    {
      return;
    }
    if (loadError != null)
    {
      throw new IOException("The property group file could not be loaded and is not overwritten", loadError); //$NON-NLS-1$
    }
    File file = getFile();
    // When there are no groups the file is deleted instead of written, so a later load finds no
    // file and starts empty.
    if (propertyGroups.isEmpty())
    {
      if (file.exists())
      {
        file.delete();
      }
      isDirty = false;
      return;
    }
    OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
    PropertyGroupPersistence.savePropertySets(propertyGroups, output);
    output.close();
    isDirty = false;
  }

  public void rename(String newName)
  {
  }

  public void delete()
  {
    File file = getFile();
    file.delete();
  }

  /**
   * Created lazily on first use; later calls return the same instance.
   */
  public LocalResourceInfoContainer getResourceInfoContainer()
  {
    if (container == null)
    {
      container = new LocalResourceInfoContainer(this);
    }
    return container;
  }

  public void rename(IPropertyGroup group, String oldName)
  {
    ((InternalAbstractPropertyGroupManager)manager).notifyRenamePropertyGroup(group, oldName);
  }
  
  public void addPropertyGroup(IPropertyGroup group)
  {
    propertyGroups.add(group);
  }
  
  /**
   * Sets the property set that should be applied to the resource.
   * @param resource   the resource
   * @param group  the property set to be "pinned" to the resource
   */
  void setCurrentPropertyGroup(IResource resource, IPropertyGroup group)
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    getResourceInfoContainer().setCurrentPropertyGroup(wrapper, group);
  }

  /**
   * Gets the property set that is applied to the resource.
   * @param resource   the resource
   */
  IPropertyGroup getCurrentPropertyGroup(IResource resource)
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    return getResourceInfoContainer().getCurrentPropertyGroup(wrapper);
  }
 
  /**
   * Sets an override value for a property attached to a resource.
   * 
   * @param resource   the resource
   * @param property   the property to be overridden
   * @param newValue   the new value for the property
   * 
   * @see IPropertyGroupManager#getOverriddenProperties(IResource)
   */
  void setOverride(IResource resource, IProperty property, String newValue) throws IllegalPropertyException
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    getResourceInfoContainer().setOverride(wrapper, property, newValue);
  }
  
  /**
   * Deletes a property overriding for the resource
   * @param resource   the resource
   * @param property   the property whose overriding is to be deleted from
   *                   the resource  
   * 
   * @exception NoOverrideException if the property is not being overridden
   */
  void deleteOverride(IResource resource, IProperty property) throws NoOverrideException
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    getResourceInfoContainer().deleteOverride(wrapper, property);    
  }
  
  /**
   * Gets properties overridden by the resource.
   * @param resource   the resource
   * 
   * @see IPropertyGroupManager#setOverride(IResource, IProperty, String)
   */
  List<IProperty> getOverriddenProperties(IResource resource)
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    return getResourceInfoContainer().getOverriddenProperties(wrapper);
  }
  

  /**
   * Removes the overridden properties in the category from the resource.
   * 
   * @param resource   the resource
   * @param category   the category
   */
  void deleteOverriddenPropertiesInCategory(IResource resource, ICategory category) throws NoOverrideException
  {
    LocalResourceWrapper wrapper = new LocalResourceWrapper(resource);
    getResourceInfoContainer().deleteOverriddenPropertiesInCategory(wrapper, category);
  }
  
}
