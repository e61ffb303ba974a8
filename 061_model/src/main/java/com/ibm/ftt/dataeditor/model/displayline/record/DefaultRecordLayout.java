/*
 * Builds the simplest record layout: a single DefaultField at model index 0 that spans the whole
 * record and does no data conversion. Display and model order field arrays are built from that one
 * top item. Every width query returns the maximum width given at construction, and each record
 * receives its own copy of the field.
 */
package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.TemplattedData;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fieldgroup.DefaultField;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup;

/**
 * Represents a very simple layout where all the data is represented as non-interpreted (no data conversion) in one field
 * spaning the entire record
 */

public class DefaultRecordLayout extends RecordLayout
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
      
				
  private int maximumWidth;

  public DefaultRecordLayout(TemplattedData topLevel, int maximumWidth) throws ConversionException
  {
    super(topLevel);
	 
    // Replaces whatever top item the superclass set up with the single raw field.
    topLevelItem =  new DefaultField();
    this.maximumWidth = maximumWidth;
    ( (DefaultField) topLevelItem).setDefaultWidth(maximumWidth);
    topLevelItem.setModelIndex(0);
    // The true and false flags pick display order and model order; with one field both arrays hold
    // the same item.
    displayOrderFields = buildFieldsArray(topLevelItem, true);
    modelOrderFields =  buildFieldsArray(topLevelItem, false);
  }
 
  public int getEbcdicWidth()
  {
    return maximumWidth;
  }

  public int getWidth()
  {
    return maximumWidth;
  }
  
  public int getMaxASCIIWidth()
  {
    return maximumWidth;
  }
  
  /**
   * Copies the template field for one record, registers the record as its listener and sets the
   * record as its parent, so that edits to the field reach the record.
   */
  public FieldGroup copyContentItems( Record parent) throws ModelException
  {
	  DefaultField copy = (DefaultField) topLevelItem.copy();
	  copy.setModelIndex(0);
	  copy.addModelListener( parent );
	  copy.setParentResource(parent);
	  return copy;
  }
  /**
   * getSymbol returns this value for this layout.
   */
  public final static int NO_SYMBOL = 0;

  public int getSymbol()
  {
    return NO_SYMBOL;
  }
}
