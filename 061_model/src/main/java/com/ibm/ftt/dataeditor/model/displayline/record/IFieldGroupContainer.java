package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fieldgroup.Field;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup;

/**
 * Interface for a container for field groups.
 */

public interface IFieldGroupContainer 
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
      
	/**
	 * Finds the FieldGroup that owns a field.  Expect a field
	 * to be referenced by searching in model order (the primary order)
	 * @param modelOrderIndex Model order index of field we are interested in
	 * @return FieldGroup the owns the field we care about
	 */
	public FieldGroup findFieldGroup(int modelOrderIndex);
	
	/**
	 * Gets the internal model data
	 */
	public Resource getFMIResource();
	
	/**
	 * Gets a copy of part of FMI resource
	 * @param start index to start at
	 * @param end index to end (not inclusive)
	 */
	public byte[] getRecordContent(int start, int end);

	/**
	 * Changes the content of the record and notifies appropriate listeners of the change
	 * @param start index to start change at(0 based)
	 * @param data to sind (bytes are copied so data should not be modified after call is made
	 * @param source
	 * @param isUpdate
	 * @param pad
	 */

	public void changeRecordContent(int start, byte[] data, Field source, boolean isUpdate, boolean pad) throws ModelException;
	
	/**
	 * Number of fields to be displayed to users
	 * (may differ from fields in model)
	 */
	 public int numDisplayFields(); 
	 
	 /**
	  * The parameter is named modelOrderIndex, but this looks up a display field.
	  */
	 public Field getDisplayField(int modelOrderIndex);
		
	/**
	 * Number of fields in the model
	 */
	public int numModelFields();
	
	/**
	 * Gets a field at a particular model index
	 * (may differ from display order)
	 * @param modelOrderIndex
	 * @return Field in model order
	 */
	public Field getModelField(int modelOrderIndex);
	
	/**
	 * The layout defines the fields and widths that this container reads and changes.
	 */
	public RecordLayout getLayout();
	
	/**
     * Add space to the specified field
     * @param field field to add space to 
     * @param start offset to start aading space at (0 based)
     * @param count number of bytes to add
     * @throws ModelException
     */
    public void addFieldGroupSpace(FieldGroup field, int start, int count) throws ModelException;
    
    /**
     * Removes bytes from the specified field starting at start.
     * @param field field to remove space from
     * @param start 0 based start point to remove data from
     * @param count number of characters to delete
     * @throws ModelException
     */
    public void removeFieldGroupSpace(FieldGroup field,int start, int count) throws ModelException;
}
