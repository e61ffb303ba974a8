/*
 * Models a catch-all alphanumeric field that starts at record offset 0 and is built with the
 * FULL_RECORD_WIDTH marker instead of a fixed length. Its real byte width is held separately in
 * defaultWidth, which both width getters report and which is -1 until setDefaultWidth is called.
 * setDefaultWidth and the setEbcdic override each recompute maxAsciiWidth from the converter.
 * setDefaultValue builds converter default bytes of defaultWidth and writes them through
 * setEbcdic.
 */
package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/** 
 * Default alphanumeric field spanning the full record width
 *
 *
 */
public class DefaultField extends Field
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleVendor, 5724-T07, Copyright ExampleVendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor."; //$NON-NLS-1$

	/** Default width */
	private int defaultWidth;
	
	public DefaultField() throws ConversionException
	{

		// The super call passes record offset 1 and length FULL_RECORD_WIDTH (-22), with no
		// conversion parameters.
		super(Messages.getString("DefaultField.Default"), 1, 1, FULL_RECORD_WIDTH, 0, 1, false, AlphaNumericDataTypeConverter.getInstance(), null);
			
		// Overrides the offset given to super so the field begins at the first record byte.
		recordOffset = 0;
		defaultWidth = -1;
	
		startLayoutIndex = 0;
		endLayoutIndex = 0;
	} 
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#setDefaultValue()
	 */
	public void setDefaultValue() throws ModelException
	{
		byte[] defaultEbcdic = converter.getDefaultValue(defaultWidth, null);
		try {
			// forceVal is true, so a conversion failure inside the base setEbcdic marks the field
			// in error instead of throwing. noRedefine is true and fireEvent is false, so no
			// listener is told.
			setEbcdic(defaultEbcdic, 0, false, true, true, false);
		} catch (ConversionException e) {
			throw new ModelException(Messages.getString("DefaultField.Internal.InvalidDefault")); //$NON-NLS-1$
		}
	}
	
	public void setDefaultWidth(int defaultWidth) throws ConversionException
	{
		this.defaultWidth = defaultWidth;
		try
		{
			// Conversion parameters are passed as null here, unlike the setEbcdic override, which
			// passes conversionParams.
			maxAsciiWidth = converter.getMaxASCIIWidth(defaultWidth, null);
		}
		catch (ConversionException e)
		{
			// The converter's message is replaced by a field-specific one.
			throw new ConversionException(Messages.getString("DefaultField.Internal.InvalidDefaultWidth")); //$NON-NLS-1$
		}
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#getActualEbcdicWidth()
	 */
	public int getActualEbcdicWidth()
	{
		return defaultWidth;
	}
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#getMaxEbcdicWidth()
	 */
	public int getMaxEbcdicWidth()
	{
		return defaultWidth;
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#copy()
	 */
	public DefaultField copy()
	{
		try 
		{
			DefaultField newField = new DefaultField();			
			newField.setStartLayoutIndex(0);
			// The private width is copied directly. The copy's layout indexes are both 0, as in a
			// new instance.
			newField.defaultWidth = this.defaultWidth;
			newField.setEndLayoutIndex(0);
			return newField;
		} 
		catch (ConversionException fe)
		{
			//should not happen
			fe.printStackTrace();
			// Returns null when the constructor throws.
			return null;
		}
	}
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#setEbcdic(byte[], int, boolean, boolean, boolean, boolean)
	 */
	public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine, boolean forceVal, boolean fireEvent) throws ConversionException, KeyException, ModelException
	{
		int result = super.setEbcdic(ebcdic, decrement, initializing, noRedefine, forceVal, fireEvent);
		// Recomputes maxAsciiWidth from ebcdicWidth after the base write.
		maxAsciiWidth = converter.getMaxASCIIWidth(ebcdicWidth, conversionParams);
		return result;
	}
	
	/** 
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#validateASCIIchange(java.lang.String)
	 */
	public void validateASCIIchange(String ascii) throws ConversionException, ModelException, KeyException
	{
		// Validates against the input string's own length rather than a stored field width.
		if (!converter.validateASCII(ascii, ascii.length(), null)) 
		{
			throw new ConversionException(Messages.getString("DefaultField.InvalidValue")); //$NON-NLS-1$
		}
	}
	/** 
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#validateEBCDICchange(byte[])
	 */
	public void validateEBCDICchange(byte[] ebcdic) throws ConversionException, ModelException, KeyException
	{
		// Called only for its ConversionException. The converted string is discarded.
		converter.EBCDICtoASCIIstr(ebcdic, ebcdic.length, conversionParams);
	}
}
