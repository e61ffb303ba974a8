package com.ibm.ftt.properties;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

/**
 * An IPropertyGroup object represents a collection of category instances stored in 
 * an IPropertyGroupContainer.
 *
 */
public interface IPropertyGroup {
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$
	  
	  /**
	   * Gets the name of the property group.
	   * 
	   * @return String - The name of the property group.
	   */
	  public String getName();
	  
	  /**
	   * Sets the name of the property group.
	   * 
	   * @param String name - The name of the property group.
	   * 
	   * @exception DuplicatePropertyGroupException - If a property group with same name exists.
	   */
	  public void setName(String name) throws DuplicatePropertyGroupException;
	  
	  /**
	   * Gets the description of the property group.
	   * 
	   * @return String - The description of the property group.
	   */
	  public String getDescription();
	  
	  /**
	   * Sets the description of the property group.
	   * 
	   * @param String description - The new description of the property group.
	   */
	  public void setDescription(String description);
	  
	  /**
	   * Returns the application language property of the property group.
	   * 
	   * @return String - A string representing the application language property of the property group.
	   */
	  public String getApplicationLanguage();
	  
	  /**
	   * Gets the timestamp of the last time the property group was edited.
	   * 
	   * @return Timestamp - The date and time the property group was last edited.
	   */
	  public Timestamp getLastEdited();
	  
	  /**
	   * Determines if the property group is host based or not.
	   * 
	   * @return Boolean - true if it is host based, false if it is not.
	   */
	  public Boolean isHostBased();
	  
	  /**
	   * Sets the last edited timestamp of the property group.
	   * 
	   * @param Timestamp lastEdited - The value of the last edited timestamp.
	   */
	  public void setLastEdited(Timestamp lastEdited);
	  
	  /** 
	   * Sets the host basedness of the property group.
	   * 
	   * @param Boolean isHostBased - True if the property group is host based, false otherwise.
	   */
	  public void setIsHostBased(Boolean isHostBased);
	  
	  /**
	   * Sets the application language property of the property group.
	   * 
	   * @param String applicationLanguage - A string representing the application language.
	   */
	  public void setApplicationLanguage(String applicationLanguage);
	  
	  /**
	   * Gets the property group container.
	   * 
	   * @return IPropertyGroupContainer - The container the property group is in.
	   */
	  public IPropertyGroupContainer getPropertyGroupContainer();
	  
	  /**
	   * Gets a list of instances of categories belonging to this property group.
	   * 
	   * @return List - The list of ICategoryInstance objects.
	   */
	  public List<ICategoryInstance> getCategoryInstances();
	  
	  /**
	   * Adds a category instance to the property group.
	   * 
	   * @param ICategoryInstance categoryInstance - The new category instance.
	   * 
	   * @exception DuplicateInstanceException - If an instance of the same category was already added to this property group.
	   */
	  public void addCategoryInstance(ICategoryInstance categoryInstance) throws DuplicateInstanceException;
	  
	  /**
	   * Deletes a category instance from the property group.
	   * 
	   * @param ICategoryInstance categoryInstance - The category instance slated for deletion.
	   */
	  public void deleteCategoryInstance(ICategoryInstance categoryInstance);
	  
	  /**
	   * Copies the property group with a new name.
	   * 
	   * @param String name - The name to be given to the copy.
	   * 
	   * @return IPropertyGroup - The property group copy.
	   * 
	   * @exception DuplicatePropertyGroupException - If a property group with the given name already exists.
	   */
	  public IPropertyGroup copy(String name) throws UnsupportedOperationException, DuplicatePropertyGroupException;
	  
	  /**
	   * @return true if any category instance of this property group was generated from zAPP.
	   */
	  default public boolean isZappGenerated() {
		  // getCategoryInstances() must not return null, or this throws. An empty list gives
		  // false.
		  Iterator<ICategoryInstance> iterator = getCategoryInstances().iterator();
		  while (iterator.hasNext()) {
			  ICategoryInstance catInst = iterator.next();
			  // This returns as soon as one instance is zAPP-generated, so the remaining instances
			  // are not checked.
			  if (catInst.isZappGenerated()) {
				  return true;
			  }
		  }
		  // It is reached only when no instance is zAPP-generated, including when there are no
		  // instances at all.
		  return false;
	  }
}
