package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * A numeric field whose value determines the size of a variable length array
 *
 */
public class DefiningObject extends Field 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleVendor, 5724-T07, Copyright ExampleVendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor."; //$NON-NLS-1$

	public final int NO_BOUND = -1;
	public final int NO_VALUE = -1;
	
	/** The upper bound of the binary object */
	protected int upperBound = NO_BOUND;
	/** The lower bound of the binary object */
	protected int lowerBound = NO_BOUND;
	/** The current decimal numeric value of the binary object*/
	private int value = NO_VALUE;
	/** Target array whose size depends on the value represented by this field */
	private IVarLengthObject tgtArray = null;
	
	
	/**
	 * Rejects non-numeric converters and bounds that are negative or inverted; lowerBound equal to
	 * upperBound is allowed and fixes the array size.
	 */
	public DefiningObject(String name, int level, int recordOffset, int length, int numSlackBytes, int symbol, boolean isEditable, boolean isAligned, IDataTypeConverter converter, Object[] conversionParameters, int lowerBound, int upperBound) throws ConversionException, ModelException 
	{
		super(name, level, recordOffset, length, numSlackBytes, symbol, isAligned, converter, conversionParameters);
		if (converter.isNumeric() && (lowerBound>=0) && (upperBound >=lowerBound)) 
		{
			this.editable = isEditable;
			this.upperBound = upperBound;
			this.lowerBound = lowerBound;
		} 
		else 
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_OCCURS);
	}

	/**
	 @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#setEbcdic(byte[], int, boolean, boolean, boolean, boolean)
	 */
	public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine, boolean forceVal, boolean fireEvent) throws ConversionException, KeyException, ModelException 
	{
		// Events are always suppressed here, whatever fireEvent says, before the array is resized.
		super.setEbcdic(ebcdic, decrement, initializing, noRedefine, forceVal, false);//setEbcdic does all the near error checking stuff, can just re-use that
		// Relies on the numeric converter yielding a string Integer.parseInt accepts; otherwise
		// NumberFormatException escapes.
		this.value = Integer.parseInt(this.strValue);	
		if (!initializing) 
		{
			// tgtArray must be set before any non-initializing call, or this throws
			// NullPointerException.
			this.tgtArray.resize(this.value);
		}
		return 0;
	}
	/**
	 @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#setASCIIStr(java.lang.String, boolean)
	 */
	public void setASCIIStr(String ascii, boolean fireEvent) throws ConversionException, KeyException, ModelException 
	{
		super.setASCIIStr(ascii, false);//does all the near error checking stuff, can just re-use that
		// Resizes from strValue, which only changes when the value differs and passes the bounds
		// check; an unchanged value still triggers a resize to the same size.
		this.tgtArray.resize(Integer.parseInt(this.strValue));		
	}


	/**
	* @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#copy()
	 */
	public DefiningObject copy() 
	{
		try 
		{
		DefiningObject copy = new DefiningObject(this.name, this.level, this.recordOffset, 
				this.ebcdicWidth, this.numSlackBytes, this.symbol, this.isEditable(), this.isAligned, this.converter, this.conversionParams, lowerBound, upperBound);
		copy.hasRedefine = this.hasRedefine;
		copy.displayOrder = this.displayOrder;
		copy.setStartLayoutIndex(this.startLayoutIndex);	
		// The target array is shared, not copied, so both objects resize the same array.
		copy.tgtArray = this.tgtArray;
		copy.upperBound = this.upperBound;
		copy.lowerBound = this.lowerBound;
		return copy;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#setConverter(com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter)
	 */
	public void setConverter(IDataTypeConverter converter) throws ModelException 
	{
		if (converter != null && converter.isNumeric()) 
		{
				this.converter = converter;
		} 
		else 
		{
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_CONVERTER_NOT_NUMERIC);
		}
	}
	/**
	 @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#validateEBCDICchange(byte[])
	 */
	public void validateEBCDICchange(byte[] ebcdic) throws ConversionException, ModelException, KeyException 
	{
		super.validateEBCDICchange(ebcdic);
		// Converts at maxAsciiWidth so the bounds check sees the same string setEbcdic would
		// store.
		String tempStr = this.converter.EBCDICtoASCIIstr(ebcdic, maxAsciiWidth, conversionParams); 
		checkSpecialCriteria(tempStr, null);
	}
	
	/**
	 @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#validateASCIIchange(java.lang.String)
	 */
	public void validateASCIIchange(String ascii) throws ConversionException, ModelException, KeyException 
	{
		super.validateASCIIchange(ascii);
		checkSpecialCriteria(ascii, null);
	}
	
	/** 
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.Field#checkSpecialCriteria(java.lang.String, byte[])
	 */
	protected boolean checkSpecialCriteria(String stringValue, byte[] ebcdicValue) throws ModelException
	{
		try 
		{
			int tempVal = Integer.parseInt(stringValue);
			// Bounds are inclusive: with lower 0 and upper 10, values 0 to 10 pass and 11 fails.
			if (tempVal > this.upperBound || tempVal < this.lowerBound) 
			{
				throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_DEFINING_OBJ_VALUE);
			}
		} 
		catch (NumberFormatException e) 
		{
			// Non-integer text, including an empty string, is reported as a non-numeric converter
			// error.
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_CONVERTER_NOT_NUMERIC);
		}
		return true;
	}
	
	/**
	 * Sets the array who's size is determined by this defining object value
	 * @param tgtArray
	 */
	public void setTgtArray(IVarLengthObject tgtArray) 
	{
		this.tgtArray = tgtArray;
	}
	
	/**
	 * @return The array who's length is determined by this defining object value
	 */
	public IVarLengthObject getTgtArray() 
	{
		return this.tgtArray;
	}
	
	/**
	 * @return The integer value represented by this binary data
	 */
	public int getNumericValue() 
	{
		return this.value;
	}
	
	/**
	 * @return The lowerbound value represented by this binary data
	 */
	public int getLowerBound() 
	{
		return lowerBound;
	}
	
	/**
	 * @return The upperbound value represented by this binary data
	 */
	public int getUpperBound() 
	{
		return upperBound;
	}
}
