package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.datatypeconverters.UnsignedBinaryDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * Defining object holding the two-byte length of a
 * variable length object.
 */

public class VarLengthFieldDO extends DefiningObject
{


   public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
		 " or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


   private static final int WIDTH = 2;     // length defining object is two bytes
   private static final int NUM_SLACK_BYTES = 0;  // length defining object shall not have slack bytes

   /**
    * The minimum length and maximum size are passed up to the parent class, and copy also restores
    * upperBound and lowerBound.
    */
   private static final int MIN_LENGTH = 0;   // no need to use minimum length for this object
	
	
	public VarLengthFieldDO(String name, int level, int recordOffset, int symbol, boolean isAligned, int maxSize) throws ConversionException, ModelException
	{
		super(name, level, recordOffset, WIDTH, NUM_SLACK_BYTES, symbol, true, isAligned, UnsignedBinaryDataTypeConverter.getInstance(),
				null, MIN_LENGTH, maxSize);
	}
	
	
		
	/**
     * 
     * @return the Field copy
     */
    @Override
    public VarLengthFieldDO copy()
    {
    	try
    	{
    		VarLengthFieldDO copy = new VarLengthFieldDO(name, level, recordOffset, symbol, isAligned, upperBound);
    		copy.hasRedefine = hasRedefine;
    		copy.displayOrder = displayOrder;
    		copy.setStartLayoutIndex(this.startLayoutIndex);
			copy.upperBound = this.upperBound;
			copy.lowerBound = this.lowerBound;
    		return copy;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    
    // Description copied from parent class
    @Override
    protected boolean checkSpecialCriteria(String stringValue, byte[] ebcdicValue) throws ModelException
    {
       try
       {
          // A value that is not an integer, or any other unexpected failure, is reported as a
          // non-numeric converter error.
          int tempVal = Integer.parseInt(stringValue);
          // The bounds are checked before the target is asked, so the target only sees values
          // within this object's own limits.
          if ((tempVal > upperBound) || (tempVal < lowerBound))
          	throw new ConversionException();	
          // check that the target object accepts the new size
          this.getTgtArray().validateResize(tempVal);
       }
       catch (ConversionException fe)
       {
          throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_DEFINING_OBJ_VALUE);   
       }
       catch (Exception e)
       {
          throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_CONVERTER_NOT_NUMERIC);
       }
       return true;
    }
}
