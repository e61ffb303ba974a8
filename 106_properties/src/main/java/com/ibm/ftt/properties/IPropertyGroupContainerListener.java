package com.ibm.ftt.properties;

/**
 * Listens to property group container events.
 * <br><br>
 * This interface is not intended to be implemented by clients.
 * 
 */
public interface IPropertyGroupContainerListener {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008, 2009" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";
	
	public void addContainer(IPropertyGroupContainer container);
	public void deleteContainer(IPropertyGroupContainer container);
	/**
	 * Only the old name is passed; the new name is not passed here.
	 */
	public void renameContainer(IPropertyGroupContainer container, String oldName);

	public void addPropertyGroup(IPropertyGroup propertyGroup);
	public void deletePropertyGroup(IPropertyGroup propertyGroup);
	/**
	 * Rename and change callbacks pass the previous value; the current one is read from the group
	 * itself.
	 */
	public void renamePropertyGroup(IPropertyGroup propertyGroup, String oldName);
	
	public void descriptionChanged(IPropertyGroup propertyGroup, String oldDescription);
	
	/**
	 * Called when the application language of a property group has changed.
	 */
	public void applicationLanguageChanged(IPropertyGroup propertyGroup, String oldLang);
}
