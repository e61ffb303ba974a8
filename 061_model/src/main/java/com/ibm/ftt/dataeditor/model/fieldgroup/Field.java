package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter;
import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.ModelFieldChangeEvent;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.ArrayList;
import java.util.Arrays;

/** 
 *  A single field within a record layout
 */
public class Field extends FieldGroup {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleVendor, 5724-T07, Copyright ExampleVendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor."; //$NON-NLS-1$

	/** Message part naming the field in conversion error messages */
	protected final String IN_FIELD = Messages.getString("Field.Part.InField"); //$NON-NLS-1$
	/**
	 * Repeated maxAsciiWidth times to fill the display of a field whose bytes will not convert.
	 */
	protected final char BADFIELDCHAR = '*';
	/** No errors for value */
	protected boolean isValid = false;
	/** The 0 based index of this Field within the layout */
	protected int displayIndex;
	/** Flags whether this field is part of the key */
	protected boolean isKeyField;
	/** flags whether this field must be aligned */
	protected boolean isAligned;
	/** The order in which to display the fields, the lower the value the earlier thhe field is */
	protected int displayOrder;
	/** Identifies to the layout that the displayorder is undefined */
	public static final int UNDEFINED_DISPLAY_ORDER = 511;
	/** Represents the symbol for the data type that this field should be converted to */
	protected IDataTypeConverter converter = null; 
	/** Any extra parameters required by the converter */
	protected Object[] conversionParams = null;
	/** The string value of this field's current contents */
	protected String strValue = ""; //$NON-NLS-1$
	/** Indicates the "actual" width of this field in the model occupies the full record. This is usually used for a default field. */
	public static final int FULL_RECORD_WIDTH = -22; 

	/** 
	 * Creates a field. The maximum ascii width is calculated from the converter.
	 * 
	 * @param name the name of the field
	 * @param length the max EBCDIC width
	 * @param numSlackBytes the number of alignment bytes preceeding this field
	 * @param converter The converter used to handle this data type 
	 * @param conversionParameters parameters that the data type uses. Can be null
	 * @throws ConversionException
	 */
	public Field (String name, int level, int recordOffset, int length, int numSlackBytes, int symbol, boolean isAligned, IDataTypeConverter converter, Object[] conversionParameters) 
		throws ConversionException 
	{
			
		// Fields have no children, so an empty group array is passed.
		super(name, level, recordOffset, length, symbol, new FieldGroup[0]);
				
		this.numSlackBytes = numSlackBytes;
		this.converter = converter;
		this.conversionParams = conversionParameters;
		// ebcdicWidth is set by the super constructor, so this must come after it.
		maxAsciiWidth = this.converter.getMaxASCIIWidth(ebcdicWidth, this.conversionParams);
		this.isAligned = isAligned;
		
		this.editable = true;
		this.empty = false;
		this.isKeyField = false;
		hasContent = true;
		this.displayOrder = 0;
	}
	
	
	/**
	 * Makes copy of this field and returns it
	 * @return the copy of the field
	 */
	public Field copy() 
	{
		try 
		{
			Field newField = new Field(this.name, this.level, this.recordOffset, this.ebcdicWidth,
									   this.numSlackBytes, this.symbol, isAligned,  this.converter, this.conversionParams);
			newField.hasRedefine = this.hasRedefine;
			newField.editable = this.editable;
			newField.empty = empty;
			newField.setStartLayoutIndex(this.startLayoutIndex);
			newField.setDisplayOrder(this.displayOrder);
			newField.setIsKeyField(this.isKeyField);
			return newField;
			
		} 
		catch (ConversionException fe)  
		{
			//should not happpen
			fe.printStackTrace();
			return null;
		}
	}

	/**
	 * No children, so set nothing up
	 */
	public void setUpChildren() {
		
	}

	
	/**
	 * Sets the maxEbcdicWidth. Should only be used by offset record length update
	 * when offset record length not known at time of initial construction
	 * @param maxEbcdicWidth The maximum defined EBCDIC width
	 */
	public void setMaxEbcdicWidth(int maxEbcdicWidth) 
	{
		this.ebcdicWidth = maxEbcdicWidth;
	}
	
	/**
	 * Get the ASCII value of this field
	 * @return the ASCII string
	 */
	public String getAsciiStr()
	{
		return this.strValue;
	}
	
	/**
	 * @see FieldGroup#getActualEbcdicWidth()
	 */
	public int getActualEbcdicWidth() 
	{
		// An empty field occupies no bytes in the record.
		return empty ? 0 : super.getActualEbcdicWidth();
	}

	public void setDefaultValue() throws ModelException
	{
		// Empty fields keep no value, so no default is written.
		if (!empty) // don't set value of this field is empty
		{
			byte[] defaultEbcdic = converter.getDefaultValue(this.ebcdicWidth, this.conversionParams);
			try
			{
				setEbcdic(defaultEbcdic, 0, false, true, true, false);
			} 
			catch (ConversionException e) 
			{
				throw new ModelException(Messages.getString("DefaultField.Internal.InvalidDefault")); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * @see FieldGroup#setEbcdic(byte[], int, boolean, boolean, boolean, boolean)
	 */
	public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine, boolean forceVal, boolean fireEvent) 
		throws ConversionException, KeyException, ModelException 
	{
		// Shifts this field left by decrement before reading, so the read uses the new offset; the
		// same decrement is returned on every path.
		if(decrement!=0)
			this.recordOffset-=decrement;
		
		byte[] ebcdicValue = this.getEbcdicValue();
		
		// Identical bytes are a no-op, so no event or record write happens.
		if(!initializing && Arrays.equals(ebcdic, ebcdicValue))
			return decrement;

		// When initializing, the bytes already in the record are converted and the passed array is
		// ignored.
		if(initializing)
			ebcdic = ebcdicValue;
		
		try
		{
			// Marker widths are replaced by the width of the bytes actually present.
			if ((maxAsciiWidth == NO_WIDTH) || (maxAsciiWidth == FULL_RECORD_WIDTH))
				this.maxAsciiWidth = this.converter.getMaxASCIIWidth(ebcdicValue.length, conversionParams);
			String convertString = this.converter.EBCDICtoASCIIstr(ebcdic, this.maxAsciiWidth, conversionParams);
			byte[] oldValue = ebcdicValue;
			// A false return leaves the field unchanged without raising an error.
			if (!checkSpecialCriteria(convertString, ebcdic))
				return decrement;

			ebcdicValue = ebcdic;		
			this.strValue = convertString;
			actualWidth = ebcdicValue.length;
			this.isValid = true;
			
			if (fireEvent)
			// tell listeners
				fireChange(oldValue);
			if (!initializing)
				this.parentResource.changeRecordContent(this.recordOffset, ebcdic, this, noRedefine, fireEvent);
		} 
		catch (ConversionException fe) 
		{
			// With forceVal the bad bytes are still written and the field is shown as in error
			// instead of throwing.
			if (!forceVal)
			{
				throw addMessageToConversionException(fe);
			}
			else
			{
				setFieldInError(ebcdicValue, ebcdic, initializing, fireEvent);
			} 
		}
		// Reached even after a forced error, so initialized means a set was attempted, not that
		// the value is valid.
		initialized = true;
		return decrement;
	}
	
	protected boolean checkSpecialCriteria(String stringVal, byte[] ebcdicVal) throws ModelException
	{
		// Subclasses override this to apply additional checks on the value.
		return true;
	}

	/**
	 * Sets this field to be in error. Called when a field has an invalid value.
	 * 
	 * @param oldValue The value this field had before it went in error. Passed to the listeners
	 * @param newValue The new value of this field
	 * @param initializing Indicates if this error occured during initialization
	 * @param fireEvent Indicates if listeners should be told of the change
	 * @throws ModelException 
	 */
	protected void setFieldInError(byte[] oldValue, byte[] newValue, boolean initializing, boolean fireEvent)
			throws ModelException {
		this.isValid = false;
		strValue = ""; //$NON-NLS-1$
		for (int i = 0; i < maxAsciiWidth; i++) {
			strValue += BADFIELDCHAR;
		}

		// A null newValue leaves the record and actualWidth untouched; updateStringValue uses this
		// to mark the error only.
		if (!initializing && newValue != null) {
			this.parentResource.changeRecordContent(this.recordOffset, newValue, this, false, fireEvent);
		}
		if (newValue != null) {
			actualWidth = newValue.length;
		}

		// tell listeners
		if (fireEvent && (oldValue != null)) {
			fireChange(oldValue);
		}
	}

	/**
	 * Reset the string value if this field overlaps with the region changed by the current selection.
	 * @param recordChangeIndex
	 * @param recordChangeLength
	 * @param fireChangeEvent
	 * @throws ModelException
	 */
	public void updateStringValueIfRedefined(int recordChangeIndex, int recordChangeLength, boolean fireChangeEvent) 
	throws ModelException 
	{
		if (recordChangeApplies(recordChangeIndex, recordChangeLength)) 
			updateStringValue(false, fireChangeEvent);
	}
	
	/**
	 * Re-reads the string value from the record data. If test is true the value is only checked.
	 * @param test
	 * @param fireChangeEvent
	 * @throws ModelException
	 */
	public void updateStringValue(boolean test, boolean fireChangeEvent) throws ModelException
	{
		byte[] ebcdicValue = this.getEbcdicValue();
		try {
			String tempString = this.converter.EBCDICtoASCIIstr(ebcdicValue, maxAsciiWidth, conversionParams);
			if (this.checkSpecialCriteria(tempString, ebcdicValue)){
				if (!test) {
					this.strValue = tempString;
					if (fireChangeEvent)
						this.fireModelFieldChangeEvent(new ModelFieldChangeEvent(this, (Record)parentResource,
								ModelFieldChangeEvent.FMIFieldOperation.CHANGE, ebcdicValue));
					this.isValid = true;
				}
			} else {
				// Unlike a conversion failure, a failed special check leaves the value alone and
				// throws.
				throw new ModelException(Messages.getString("Field.ChangeInvalidates"));
			}
		}catch (ConversionException e) { //field has invalid characters
			// Invalid characters mark the field in error without writing the record or firing
			// events, even when test is true.
			this.setFieldInError(null, null, false, false);
		}
	}
	
	protected void fireChange(byte[] oldValue) throws ModelException
	{
		this.fireModelFieldChangeEvent(new ModelFieldChangeEvent(this, (Record)parentResource,
				ModelFieldChangeEvent.FMIFieldOperation.CHANGE, oldValue));
	}
	
	/**
	 * Get the record data this field represents
	 * @return The ebcdic record data for this field 
	 */
	public byte[] getEbcdicValue() 
	{
		// actualWidth of 0 means nothing has been set yet, so the defined width is read.
		int width = this.actualWidth == 0 ? this.ebcdicWidth : this.actualWidth;
		return this.parentResource.getRecordContent(this.recordOffset, width);
	}	

	/**
	 * Sets the value of this field from its string representation
	 * @param ascii The new string value
	 * @param fireEvent Indicates if listeners should be told of the change
	 */
	public void setASCIIStr(String ascii, boolean fireEvent) throws ConversionException, KeyException,
			ModelException 
	{

		// Only a changed string is converted; equal text returns without validation or events.
		if (((this.strValue == null) && (ascii != null))
				|| ((this.strValue != null) && !this.strValue.equals(ascii))) 
		{
			try {
				
				byte[] ebcdicValue = this.getEbcdicValue();
				// The current bytes are passed so the converter can keep parts of the old value.
				byte[] newEbcdicValue = this.converter.ASCIIstrToEBCDIC(ascii, ebcdicValue, ebcdicWidth, conversionParams);
				// For a full-record field the layout's widest ASCII width is used instead of the
				// marker.
				int asciiWidth = (this.maxAsciiWidth == FULL_RECORD_WIDTH) 
					? this.parentResource.getLayout().getMaxASCIIWidth() : this.maxAsciiWidth;				
				String newStringValue = this.converter.EBCDICtoASCIIstr(newEbcdicValue, asciiWidth, conversionParams);
				if (this.checkSpecialCriteria(newStringValue, newEbcdicValue)) 
				{
					this.strValue = newStringValue;
					this.parentResource.changeRecordContent(this.recordOffset, newEbcdicValue, this, false, fireEvent);
					if (fireEvent) 
					{
						// The event carries the old bytes, after the record already holds the new
						// ones.
						fireChange(ebcdicValue);
					}
					this.isValid = true;
				} 
			} 
			catch (ConversionException fe) 
			{
				this.isValid = false;
				// The field name is added to the message, and isValid is cleared while strValue
				// keeps its last value.
				throw addMessageToConversionException(fe);
			} 
		}
	}
		
	/**
	 * Adds the name of this field to the message of the exception.
	 * @param fe
	 */
	protected ConversionException addMessageToConversionException(ConversionException fe)
	{
		
		fe.addToMessage(" " + IN_FIELD + " \"" + this.name + "\"");
		return fe;
	}
	
	
	/**
	 * Sets the converter used to convert this field's records value
	 * @param converter The new converter
	 */
	public void setConverter(IDataTypeConverter converter) throws ModelException 
	{
		this.converter = converter;		
	}		
	
	/**
	 *  Return the current string value as a displyable string
	 *  @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		return strValue;
	}

	/**
	 * Determines if input will result in a valid data change
	 * @param ascii The string representation of the new data
	 * @throws KeyException  
	 * @throws ConversionException 
	 * @throws ModelException 
	 */
	public void validateASCIIchange(String ascii) 
			throws ConversionException, ModelException, KeyException {
		
		if(!this.converter.validateASCII(ascii, this.ebcdicWidth, this.conversionParams))
		{
			throw new ConversionException(Messages.getString("Field.InvalidValue")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Determines if the given record data can be converted by this field's converter
	 * @param ebcdic The new record data
	 */
	public void validateEBCDICchange(byte[] ebcdic) throws ConversionException, ModelException, KeyException {
		
		this.converter.EBCDICtoASCIIstr(ebcdic, this.maxAsciiWidth, this.conversionParams); 
	}
		
	/**
	 * Returns if the string value of this field contains valid data
	 * @return boolean True if content is valid
	 */
	public boolean isValid() 
	{
		return this.isValid;
	}
	
	/**
	 * Sets the conversion parameters
	 * @param conversionParameters The parameters
	 */
	public void setConversionParameters(Object[] conversionParameters) 
	{
		this.conversionParams = conversionParameters;
	}
	
	/**
	 * Determines if this fields value is numeric
	 * @return boolean True if content is numeric
	 */
	public boolean isNumeric() 
	{
		return this.converter != null ? this.converter.isNumeric() : false;
	}
	
	/**
	 * sets the name of the field
	 * @param name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
	
	/**
	 * @see FieldGroup#isEmpty()
	 */
	public boolean isEmpty() 
	{
		return empty;
	}
	
	/**
	 * @see FieldGroup#setEmpty(boolean)
	 */
	public void setEmpty(boolean empty) {
		this.empty = empty;
		this.strValue = ""; //$NON-NLS-1$
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#isEditable()
	 */
	public boolean isEditable() 
	{
		return editable;
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#setEditable(boolean)
	 */
	public void setEditable(boolean editable) 
	{
		this.editable = editable;
	}
	
	/**
	 * Returns this field for index 0
	 * @param index must be 0
	 */
	Field getField(int index) 
	{
		if (index == 0) {
			return this;
		}
		// A field is its own only element, so any index but 0 is out of range.
		throw new ArrayIndexOutOfBoundsException(ModelException.FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS);
	}
	
	/**
	 * Get the converter symbol for this field
	 */
	public String getConverterSymbol() 
	{
		return converter != null ? this.converter.getSymbol() : null;
	}
	
	/**
	 * Add a listener to this field
	 * @param listener The listener
	 */
	public void addModelListenerAllLevels(IModelListener listener) 
	{
		addModelListener(listener);
	}
	
	/**
	 * Remove a listener from this field
	 * @param listener The listener
	 */
	public void removeModelListenerAllLevels(IModelListener listener) 
	{
		removeModelListener(listener);
	}
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#getMaxEbcdicWidth()
	 */
	public int getMaxEbcdicWidth() 
	{
		return empty ? 0 : super.getMaxEbcdicWidth();
	}
		
	/**
	 * Returns a list of the fields which are affected by a change in
	 * editable record contents. The list contains this field if it is not the
	 * changed field and overlaps the changed region.
	 * @param offset
	 * @param length
	 * @param changedField The field who's display length changes.
	 * @return a list with this field, or null if the change does not affect it 
	 * @throws ModelException 
	 */
	public ArrayList<Field> testRecordChange(int offset, int length, Field changedField) throws ModelException 
	{ 
		if(this == changedField)
			return null;
			
		if (recordChangeApplies(offset, length)) 
		{
			// Runs as a test only: the value is checked but not stored, so an invalidating change
			// throws before the list is returned.
			updateStringValue(true, false);
			ArrayList<Field> thisList = new ArrayList<Field>(1);
			thisList.add(this);
			return thisList;
		}
			
		return null;
	}
	
	/**
	 * Returns the number of slack bytes this field contains
	 * @return int the number of slack bytes
	 */
	int getNumSlackBytes()
	{
		return this.numSlackBytes;	
	}
	
	/**
	 * Sets the displayOrder for this field
	 * @param displayOrder The displayOrder
	 */
	public void setDisplayOrder(int displayOrder) 
	{
		this.displayOrder = displayOrder;
	}
	
	/**
	 * Gets the displayOrder for this field
	 * @return The displayOrder
	 */
	public int getDisplayOrder() 
	{
		return this.displayOrder;
	}
	
	/**
	 * Sets the displayIndex this field
	 * @param displyIndex the displayIndex in the display layout
	 */
	public void setDisplayIndex(int displayIndex) 
	{
		this.displayIndex = displayIndex;
	}
	
	/**
	 * Returns the displayIndex of this field
	 * @return the displayIndex in the display layout
	 */
	public int getDisplayIndex() 
	{
		return this.displayIndex;
	}
	
	/**
	 * @return If this field is alligned in the record
	 */
	public boolean isAligned() 
	{
		return this.isAligned;
	}	

	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#requiresHalfWordBoundary()
	 */
	public boolean requiresHalfWordBoundary()
	{
		return converter.requiresHalfWordBoundary(ebcdicWidth);
	}

	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#requiresFullWordBoundary()
	 */
	public boolean requiresFullWordBoundary()
	{
		return converter.requiresFullWordBoundary(ebcdicWidth);
	}	
	
	/**
	 * @see com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup#setSlackBytes(com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup)
	 */
	public int setSlackBytes(FieldGroup nextGroup)
	{
		// Slack bytes pad this field's end so the next aligned group starts on its required
		// boundary, for example end 13 before a fullword gives 3, end 13 before a halfword gives
		// 1.
		if (nextGroup != null && nextGroup.isAligned())
		{
			int endPosition = recordOffset + ebcdicWidth;
			if(nextGroup.requiresFullWordBoundary() 
					&& (endPosition % 4 != 0)){
				numSlackBytes= 4 - (endPosition % 4);
			}
			else if(nextGroup.requiresHalfWordBoundary() 
					&& (endPosition % 2 != 0)){
				numSlackBytes = 1;
			}			
		}
		// When no padding applies the previous count is returned unchanged, not reset to 0.
		return numSlackBytes;
	}
	
	/**
	 * Sets a flag indicating that this field is part of the key
	 * @param isKeyField
	 */
	public void setIsKeyField(boolean isKeyField)
	{
		this.isKeyField = isKeyField;
	}
	
	/**
	 * Indicates if this field is part of the key
	 */
	public boolean isKeyField()
	{
		return this.isKeyField;
	}
	
	/**
	 * Alter the recordOffset of this field
	 * @param change
	 */
	public void changeRecordOffset(int change) 
	{
		recordOffset += change;
		// The parent is told of the new offset so it can keep its own layout consistent.
		parent.childRecordOffsetUpdate(this, recordOffset);
	}
}
