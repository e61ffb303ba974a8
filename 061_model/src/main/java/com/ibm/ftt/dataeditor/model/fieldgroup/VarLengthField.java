package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.Arrays;

/**
 * Variable length field representation.  Provides
 * basic variable length field functionality
 * above and beyond that of Field.
 */

public class VarLengthField extends Field implements IVarLengthObject
{

	public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
		 " or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	
	//	 ==========================================================
//	 Instance Fields
//	 ==========================================================  
   private int editableWidth;
	
	
	public VarLengthField(String name, int level, int recordOffset, int maxLength, int numSlackBytes, int symbol, boolean isAligned, IDataTypeConverter converter, Object[] conversionParameters) throws ConversionException
	{
		super(name, level, recordOffset, maxLength, numSlackBytes, symbol, isAligned, converter, conversionParameters);
		// The field starts with all of its maximum length editable.
		editableWidth = maxLength;
	}
	
	
	// Description copied from parent class
	@Override
	public void resize(int newSize) throws ModelException
	{
		// editableWidth is set before the converter call, so a failed conversion still leaves the
		// new width in place.
		editableWidth = newSize;
		try {
			// Any ConversionException here is turned into a generic ModelException.
			this.maxAsciiWidth = converter.getMaxASCIIWidth(editableWidth, this.conversionParams);
			// update the string value to ensure it does not exceed
			// the newly defined size.
			updateStringValue(false);
		} catch (ConversionException e) {
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
		}
		
	}
	
	
	/**
	 * Resizes the field; the returned decrement is always 0.
	 */
	@Override
	public int setSize(int size) throws ModelException
	{
		// Setting the size never moves the record layout; the field keeps its maximum byte width.
		resize(size);
		return 0;
	}
	
	
	/**
     * 
     * @return the Field copy
     */
    @Override
    public VarLengthField copy()
    {
    	try
    	{
    		// The copy starts at the maximum width again, so a smaller editableWidth and the
    		// current string value do not carry over.
    		VarLengthField newField = new VarLengthField(name, level, recordOffset, ebcdicWidth, numSlackBytes, symbol,
    								isAligned, converter, conversionParams);
    		newField.hasRedefine = hasRedefine;
    		newField.editable = editable;    		
    		newField.empty = empty;
    		newField.setStartLayoutIndex(this.startLayoutIndex);
    		newField.setDisplayOrder(displayOrder);
    		newField.setIsKeyField(isKeyField);
    		return newField;
    	} catch (ConversionException fe) {
    		fe.printStackTrace();
    		return null;
    	}
    }
    
    
    
    /**
     * Grabs the current EBCDIC for the field and attempts to set the string value to
     * <i>ascii</i>.  If the value is valid for the converter, it will be put into
     * the record and reorganized so that the record width remains constant.  Otherwise
     * a ConversionException will be thrown.
     * 
     * @param ascii The String value to be set.
     */
    @Override
    public void setASCIIStr(String ascii, boolean fireEvent) throws ConversionException, KeyException, ModelException
    {
    	// Returns early when both values are null, or when the new string equals the current one.
    	if (((strValue != null) || (ascii == null)) && ((strValue == null) || (strValue.equals(ascii))))
    	{
    		return;
    	}
    	
    	try
    	{
    	    byte[] ebcdicValue = this.getEbcdicValue();
    	    byte[] newEbcdicValue = converter.ASCIIstrToEBCDIC(ascii, ebcdicValue, this.editableWidth, this.conversionParams);
    	    // Only the first editableWidth bytes are kept and written; bytes past that point in
    	    // the record stay as they were.
    	    byte[] newStringEbcdic = new byte[editableWidth];
    	    System.arraycopy(newEbcdicValue, 0, newStringEbcdic, 0, editableWidth);
            // call the converter to get the ASCII string value.
    		String newStringValue = converter.EBCDICtoASCIIstr(newStringEbcdic, this.maxAsciiWidth, this.conversionParams);
    		// set the string value and fire an event indicating a change has occured
    		if (! checkSpecialCriteria(newStringValue, newStringEbcdic))
    		{
    			// A value that fails the special criteria is dropped without an exception, and
    			// isValid is left as it was.
    			return;
    		}
    		strValue = newStringValue;
    		this.parentResource.changeRecordContent(this.recordOffset, newStringEbcdic, this, false, fireEvent);
    		if (fireEvent)
    		{
    		   fireChange(ebcdicValue);
    		}
    		this.isValid = true;
    	}
    	catch (ConversionException fe)
    	{
    		isValid = false;
    		throw addMessageToConversionException(fe);
    	}        
    }
    
    
    /**
  		*  Sets the EBCDIC contents for this field.  Synchronizes the changes with the appropriate
   		*  Resource object.
   		* 	
 		*  @param ebcdic The byte array contents for this data object
  	 	**/
	@Override
	public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine, boolean forceVal, boolean fireEvent) throws ConversionException, KeyException, ModelException
	{
       if (decrement != 0)
            {
            	recordOffset = recordOffset - decrement;
            }
		
        byte[] ebcdicValue = getEbcdicValue();
		// Outside initialization, identical bytes need no work, and the decrement is passed on
		// unchanged.
		if ((initializing == false) && Arrays.equals(ebcdic, ebcdicValue))
		{
			return decrement;
		}
		
		if (initializing) 
            {
            	// During initialization the field's own current bytes are used and the passed
            	// array is ignored.
            	ebcdic = ebcdicValue;
            }
        
        try
		{
			byte[] editableEbcdic = new byte[editableWidth];
			// Requires ebcdic to hold at least editableWidth bytes; the field reads only that
			// prefix.
			System.arraycopy(ebcdic, 0, editableEbcdic, 0, editableWidth);
			// call the converter to get the ASCII string value.
			String convertString = converter.EBCDICtoASCIIstr(editableEbcdic, this.maxAsciiWidth, this.conversionParams);
			if (! checkSpecialCriteria(convertString, editableEbcdic))
			{
				return decrement;
			}
			byte[] oldValue = ebcdicValue.clone();
			System.arraycopy(ebcdic, 0, ebcdicValue, 0, editableWidth);

			// set the string value and fire an event indicating a change has occured
			strValue = convertString;
			// The actual width is the full stored value, not the editable part.
			actualWidth = ebcdicValue.length;
			isValid = true;
			if (fireEvent) {
					fireChange(oldValue);
			}   
            if (!initializing) {
            	// The resource is not told about changes made during initialization.
            	this.parentResource.changeRecordContent(this.recordOffset, ebcdicValue, this, noRedefine, fireEvent);
            }
		} catch (ConversionException fe) {
			if (forceVal == false) {
				throw addMessageToConversionException(fe);
			} else {
				setFieldInError(ebcdicValue, ebcdic, initializing, fireEvent);
			}
		}
        initialized = true;
        return(decrement);
	}
    
    
    
    
    /**
     * Validates the proposed change to an ASCII value
     * 
     * @param ascii  The proposed new ASCII value
     * @throws ConversionException
     * @throws ModelException
     * @throws KeyException
     */
	@Override
	public void validateASCIIchange(String ascii) throws
	                  ConversionException, ModelException, KeyException 
	{
		if (!converter.validateASCII(ascii, editableWidth, conversionParams))
		{
			throw new ConversionException(Messages.getString("Field.InvalidValue")); //$NON-NLS-1$
		}
	}
    
	
	
	/**
	 * Used to synchronize the String value of the field with underlying EBCDIC value.
	 * May be called when the underlying EBCDIC has changed
	 * 
	 * @param test  True if the value should only be checked, false if the
	 *              String value should also be updated.
	 * @throws ModelException  Thrown if the current value does not meet the
	 *                         field's special criteria
	 */
	public void updateStringValue(boolean test) throws ModelException
    {
    	updateStringValue(test, editableWidth);
    }
	
	
	
	/**
	 * Used to synchronize the String value of the field with underlying EBCDIC value.
	 * May be called when the underlying EBCDIC has changed
	 * 
	 * @param test          True if the value should only be checked, false if the
	 *                      String value should also be updated.
	 * @param length        The length the field may have
	 * @throws ModelException  Thrown if the current value does not meet the
	 *                         field's special criteria
	 */
	private void updateStringValue(boolean test, int length) throws ModelException
    {
		byte[] ebcdicValue = getEbcdicValue();
		String tempString;
        try
		{
			byte[] editableEbcdic = new byte[editableWidth];
			// length is expected to be no larger than editableWidth, or the copy overruns
			// editableEbcdic.
			System.arraycopy(ebcdicValue, 0, editableEbcdic, 0, length);
			// call the converter to get the ASCII string value.
			tempString = converter.EBCDICtoASCIIstr(editableEbcdic, this.maxAsciiWidth, this.conversionParams);
			if (! checkSpecialCriteria(tempString, ebcdicValue))
			{
				throw new ModelException(Messages.getString("Field.ChangeInvalidates")); //$NON-NLS-1$
			}
			if (!test) {
                strValue = tempString;
                fireChange(ebcdicValue);
                isValid = true;
            }
		} catch (ConversionException e) {
			// A conversion failure marks the field in error instead of throwing.
			setFieldInError(null, null, false, false);
		}
	   
    }
	
	
	
	// Description copied from super class
	@Override
	public void validateResize(int newSize) throws ConversionException
	{
		// This is called only for its exception; the returned width is not used.
		converter.getMaxASCIIWidth(newSize, this.conversionParams);
	}
}
