/*
 * Keeps one record's raw bytes, its header and a tree of fields copied from a RecordLayout in step
 * with each other. Byte changes come in through setEbcdic, setAsciiString or changeRecordContent.
 * Each one writes into recordBytes, has the top-level fields refresh their strings, marks the
 * header modified once and reports that to the TemplattedData model, then calls checkKeyChange,
 * which updates the key index when the changed range overlaps the key. Fields grow or shrink the
 * record through addFieldGroupSpace and removeFieldGroupSpace. The header-only constructor leaves
 * the field tree, field arrays, model and key null, so field-based methods need the layout
 * constructor or setLayout first.
 */
package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.TemplattedData;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.displayline.DisplayLine;
import com.ibm.ftt.dataeditor.model.displayline.record.header.IRecordHeaderContainer;
import com.ibm.ftt.dataeditor.model.displayline.record.header.RecordHeader;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.HiddenSet;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.SuppressedSet;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.ModelDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelWindowChangeEvent;
import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.event.ResourceIterator;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fieldgroup.DefaultField;
import com.ibm.ftt.dataeditor.model.fieldgroup.DefiningObject;
import com.ibm.ftt.dataeditor.model.fieldgroup.Field;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroupIterator;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldIterator;
import com.ibm.ftt.dataeditor.model.fieldgroup.IVarLengthObject;
import com.ibm.ftt.dataeditor.model.key.KSDSKey;
import com.ibm.ftt.dataeditor.model.key.KSDSKeyIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Record extends DisplayLine implements IModelListener, IFieldGroupContainer, IRecordHeaderContainer {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	//Layout field in DisplayLine is of type RecordLayout
	
	private FieldGroup		topLevelItem;
	/**
	 * Null until set by a constructor, buildDefaultRecord or setHeader; getFullEbcdic,
	 * getFullEBCDICWidth and the remote-index getters dereference it without a check.
	 */
	private RecordHeader		header = null;
	/**
	 * Replaced by the caller's array on full writes and written in place on partial ones; its
	 * length is the record length used by every bounds check and by the header length.
	 */
	private byte[] 				recordBytes = null;		//byte image of the contents of the record
	private Field[]  			displayOrderFields;		//top level Fields in the order they should be displayed
	private Field[]        		modelOrderFields;		//top level Fields in EBCDIC Order
	/**
	 * When null, checkKeyChange does nothing and getKeyContent returns null.
	 */
	private KSDSKey        		theKey;					//The Key for the model
	private KSDSKeyIndex   		keyIndex;				//the index for the model
	private TemplattedData      model; 
	/**
	 * Set and cleared only through the methods that also fire a CHANGE event, so listeners always
	 * see the flag change.
	 */
	private boolean 		containsDuplicateKey = false;
	private final String INVALID_NUM_STRING_VALUES = Messages.getString("Record.Error.NumStrings"); //$NON-NLS-1$

	/**
	 * Key and key index are read once from the model here. The layout's content items are copied
	 * with this record as their container before both field arrays are built from that copy, so
	 * the arrays hold this record's own fields.
	 */
	public Record(RecordLayout layout, TemplattedData topLevel) throws ModelException {
		model = topLevel;
		theKey = model.getKey();
		keyIndex = model.getKeyIndex();
		this.layout = layout;
		topLevelItem = layout.copyContentItems(this);
		modelOrderFields = layout.buildFieldsArray(topLevelItem, false);
		displayOrderFields = layout.buildFieldsArray(topLevelItem, true);
	}
	
	/**
	 * Leaves layout, model, key, key index and both field arrays null.
	 */
	public Record(RecordHeader header) {
		this.header = header;
	}
	
	/**
	 * Old fields are detached first so they stop notifying this record and lose their parent, then
	 * a fresh field tree is copied from the new layout.
	 */
	public void setLayout(RecordLayout layout) throws ConversionException, DEParseException, KeyException, ModelException {
		removeListeners();
		this.layout = layout;
		topLevelItem = layout.copyContentItems(this);
		
		if (recordBytes != null && recordBytes.length > 0) {
			byte[] currentBytes = recordBytes;
			// Clearing recordBytes stops setEbcdic's Arrays.equals check from returning early,
			// since it would otherwise compare the array with itself; the bytes are then pushed
			// into the new tree in initializing mode without marking the record modified.
			recordBytes = null;
			setEbcdic(currentBytes, true, true, false);
		}
		
		// Initializing mode in setEbcdic does not use the field arrays, so they can be rebuilt
		// after the bytes are loaded.
		modelOrderFields = layout.buildFieldsArray(topLevelItem, false);
		displayOrderFields = layout.buildFieldsArray(topLevelItem, true);
	}
	
	/**
	 * Works in two passes over every field. The first sizes each variable array, and only then is
	 * the width read. definingObjectValues, when given, needs one entry per DefiningObject in
	 * iteration order; with too few entries an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void buildDefaultRecord(int[] definingObjectValues) throws ModelException {
		FieldIterator fIter = getFieldIterator();
		
		// checkKeyChange skips the key index while the tree is uninitialized, so filling in
		// default values does not go through the key index.
		topLevelItem.setInitialized(false);
		
		//setup defining objects
		int i_dov = 0;
		while (fIter.hasNext()) {
			Field curField = (Field)(fIter.next());
			
			if (curField instanceof DefiningObject) {
				DefiningObject dObj = (DefiningObject)curField;
				IVarLengthObject varArr = dObj.getTgtArray();
				// For example, values {3, 5} give the first DefiningObject's target array 3
				// elements and the second 5; a null array uses each object's lower bound.
				int tgtArraySize = (definingObjectValues != null ? definingObjectValues[i_dov++] : dObj.getLowerBound());
				varArr.setSize(tgtArraySize);
			}
		}
		
		// A DefaultField top level has no real layout, so the model's maximum LRECL is used;
		// otherwise the tree's maximum EBCDIC width. The new array starts zero-filled.
		int recordWidth = (topLevelItem instanceof DefaultField ? model.getMaxLRECL() : topLevelItem.getMaxEbcdicWidth());
		recordBytes = new byte[recordWidth];
		
		//initialize all fields
		fIter.reset();
		// Resetting the index makes the second pass read the same values in the same order as the
		// first.
		i_dov = 0;
		while (fIter.hasNext()) {
			Field curField = (Field)(fIter.next());
			if (curField instanceof DefiningObject) {
				DefiningObject dObj = (DefiningObject)curField;
				try {
					// The defining object's own value is written as decimal text, so a size of 3
					// becomes "3".
					int tgtArraySize = (definingObjectValues != null ? definingObjectValues[i_dov++] : dObj.getLowerBound());
					((Field)curField).setASCIIStr(Integer.toString(tgtArraySize), false);
				} catch (ConversionException e) {
					throw new ModelException(Messages.getString("Record.Error.InvalidDefObj")); //$NON-NLS-1$
				}
			} else if (!curField.hasRedefine() && !curField.isEmpty()) {
				((Field)curField).setDefaultValue();
			}
			else if(curField.hasRedefine()){
				// update strings for redefines 
				((Field) curField).updateStringValue(false, true);
			}
		}
		
		try {
			// Pushes the finished byte image into the whole tree as an initializing write; a
			// conversion failure is reported as a ModelException.
			topLevelItem.setEbcdic(recordBytes, 0, true, true, true, false);
		} catch (ConversionException e) {
			throw new ModelException(Messages.getString("Record.Error.CouldNotCreateRec")); //$NON-NLS-1$
		}
		// Any previous header is replaced by a new one whose length is the full default record
		// width.
		header = new RecordHeader();
		header.setRecordLength(recordBytes.length);
		header.setLayout(layout.getSymbol());
	}
	
	/**
	 * A full write, a missing current array or a new array at least as long makes the record take
	 * the caller's array itself. Otherwise the shorter array overwrites only the front: with 80
	 * current bytes and 50 new ones, bytes 0 to 49 change and 50 to 79 stay. Identical content
	 * returns with no events and no modified flag.
	 */
	public void setEbcdic(byte[] bytes, boolean initializing, 
						   boolean fullRecord, boolean fireEvent) throws ConversionException, DEParseException, KeyException, ModelException {
		// Cloned because a partial write changes recordBytes in place, and the old image is needed
		// for the key comparison.
		byte[] oldRecord = (recordBytes == null ? null : (byte[])recordBytes.clone());
		
		if (fullRecord || recordBytes == null || recordBytes.length <= bytes.length) {
			if (Arrays.equals(recordBytes, bytes)) return;
			
			recordBytes = bytes;
		} else {
			System.arraycopy(bytes, 0, recordBytes, 0, bytes.length);
		}
		
		//default records always take the width of the record bytes
		if (topLevelItem instanceof DefaultField) {
			((DefaultField)topLevelItem).setDefaultWidth(recordBytes.length);
		}
		
		// A non-initializing write refreshes each field's string from the bytes, then marks the
		// record modified and checks the key. An initializing write only pushes the bytes into the
		// tree, with no modified flag and no key check.
		if (!initializing) {
			for (Field f : modelOrderFields) {
				f.updateStringValue(false, fireEvent);
			}
			
			setModified();
			// Offset 0 with the whole new array as the range means any key that lies within the
			// record's length counts as touched.
			checkKeyChange(0, recordBytes, oldRecord);
		} else {
			topLevelItem.setEbcdic(bytes, 0, initializing, true, true, fireEvent);
		}
	}
	
	private int getWidth() {
		// The actual width, which is used as the target width when converting text back to EBCDIC.
		return topLevelItem.getActualEbcdicWidth();
	}
	
	public byte[] getEbcdic() {
		// Read from the field tree rather than straight from recordBytes.
		return topLevelItem.getEbcdicValue();
	}
	
	/**
	 * @return the record contents converted to an ascii string
	 *
	 */
	public String getASCIIString() throws ConversionException, ModelException {
		// Converts the whole tree image, so the text has one character per record byte position
		// the converter produces.
		byte[] bytes = getEbcdic();
		return AlphaNumericDataTypeConverter.getInstance().EBCDICtoASCIIstr(bytes, bytes.length, null);
	}
	
	public void setAsciiString(String string, boolean fireEvent) throws ConversionException, DEParseException, KeyException, ModelException {
		// A record without a field tree, and null or empty text, leave the record unchanged.
		if (topLevelItem == null || string == null || string.length() == 0) 
			return;
		
		byte[] oldEBCDIC = getEbcdic();
		// The old image is passed to the converter along with the current actual width.
		byte[] bytes = AlphaNumericDataTypeConverter.getInstance().ASCIIstrToEBCDIC(string, oldEBCDIC, getWidth(), null);
		// Longer results are cut to the record length: 100 converted bytes into an 80-byte record
		// copy only the first 80.
		int copyLen = (bytes.length <= recordBytes.length ? bytes.length : recordBytes.length);
		
		System.arraycopy(bytes, 0, recordBytes, 0, copyLen);
		
		// Only editable fields refresh their strings.
		for (Field field : modelOrderFields) {
			if (field.isEditable()) {
				field.updateStringValue(false, fireEvent);
			}
		}
		
		// The modified flag and key check happen only when the converted bytes differ from the old
		// image.
		if (!Arrays.equals(bytes, oldEBCDIC)) {
			setModified();
			checkKeyChange(0, bytes, oldEBCDIC);
		}
	}
	
	public void setFieldsAscii(String[] fieldValues) throws ConversionException, ModelException, KeyException, ModelException {
		// One string is needed per model-order field; a count mismatch throws before any field
		// changes.
		if (modelOrderFields.length != fieldValues.length) {
			throw new ModelException(INVALID_NUM_STRING_VALUES);	
		}
		
		int i_values = 0;
		for (Field f : modelOrderFields) {
			// Values are applied in model order, each with the second argument true.
			f.setASCIIStr(fieldValues[i_values++], true);	
		}
	}
	
	/**
	 * @return The fields in the order as displayed
	 */
	public Field[] getDisplayFields() {
		// Returns the internal array itself, so changes to it change this record's field order.
		return displayOrderFields;
	}
	
	public Field[] getModelFields() {
		return modelOrderFields;
	}
	
	@Override
	public RecordHeader getHeader() {
		return header;
	}
	
	public void setHeader(byte[] header) {
		// Builds a new header from raw header bytes, replacing the current one.
		this.header = new RecordHeader(header);
	}
	
	public void setHeader(RecordHeader header) {
		this.header = header;
	}
	
	@Override
	public byte[] getFullEbcdic() {
		// The result is the header bytes followed by the record bytes; a header must be set.
		byte[] headerBytes = header.getBytes();
		byte[] buf = new byte[headerBytes.length + recordBytes.length];
	
		System.arraycopy(headerBytes, 0, buf, 0, headerBytes.length);
		System.arraycopy(recordBytes, 0, buf, headerBytes.length, recordBytes.length);
	
		return buf;
	}
	
	public byte[] getRecordEbcdic() {
		// Returns the live array, so writes to it bypass the modified flag and the key check.
		return recordBytes;
	}

	@Override
	public boolean mergeBeginning(DisplayLine toMerge) {
		return false;  //Not implemented at this time
	}
	
	@Override
	public boolean mergeEnd(DisplayLine src) {
		return false; //Not implemented at this time
	}
	
	@Override
	public DisplayLine copy() throws DEParseException, ConversionException, KeyException, ModelException {
		// The copy gets the same layout and model, a separate copy of the bytes loaded in
		// initializing mode, and a copied header. Its duplicate-key flag starts false and it has
		// no parent.
		Record copy = new Record(layout, model);
		byte[] newRecordContents = new byte[recordBytes.length];
		System.arraycopy(recordBytes, 0, newRecordContents, 0, recordBytes.length);
		copy.setEbcdic(newRecordContents, true, true, false);
		copy.setHeader(header.copy());
		
		return copy;
	}

	private void removeListeners() {
		// Returns early when no fields were built, as after the header-only constructor.
		if (displayOrderFields == null || displayOrderFields.length <= 0) return;
		
		for (Field f : displayOrderFields) {
			f.removeModelListener(this);
			f.setParent(null);
		}
	}
	
	/**
	 * @return The record layout that this record uses
	 *
	 */
	@Override
	public RecordLayout getLayout() {
		return this.layout;
	}
	
	@Override
	public boolean canSplit() {
		return false;
	}
	
	@Override
	public DisplayLine splitOffBeginning() {
		return null;  //No split capability yet

	}
	
	@Override
	public DisplayLine splitOffEnd() {
		return null;  //No split capability yet

	}

	/**
	 * @return The full EBCDIC width of the record, including the header
	 *
	 */
	public int getFullEBCDICWidth() {
		// Sum of the body and header byte lengths.
		return recordBytes.length + header.getBytes().length;
	}
	
	public void setContainsDuplicateKey() throws ModelException {
		containsDuplicateKey = true;
		// Fired with this record as source and its parent as the container.
		fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(this, parent, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
	}
	
	public void clearContainsDuplicateKey() throws ModelException {
		containsDuplicateKey = false;
		// When the parent is a HiddenSet, the event comes from the set on behalf of the set's own
		// parent, so listeners of the set's container see the change.
		if (parent instanceof HiddenSet) {
			((HiddenSet)parent).fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent((HiddenSet)parent, ((HiddenSet)parent).getParent(), ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
		} else {		
			fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(this, parent, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
		}
	}
	
	@Override
	public boolean containsDuplicateKey() {
		return containsDuplicateKey;
	}
	
	public int numRecords() {
		return 1;
	}
	
	@Override
	public DisplayLine splitOffBeginning(int numUpper) {
		return null;
	}

	@Override
	public DisplayLine splitOffEnd(int numLower) {
		return null;
	}

	@Override
	public Field getDisplayField(int index) {
		// Out-of-range indexes throw here, while getModelField returns null for them.
		if (index < 0 || index >= displayOrderFields.length) {
			throw new ArrayIndexOutOfBoundsException(ModelException.FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS);
		}
		
		return displayOrderFields[index];
	}
	
	public Record getRecord(int index) throws ModelException {
		// A record acts as a container of exactly one record, so only index 0 is valid.
		if (index != 0) {
			throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS);
		}
		
		return this;
	}

	@Override
	public List<DisplayLine> changeLayout(RecordLayout layout) throws ModelException {
		List<DisplayLine> newDL = new ArrayList<DisplayLine>(1);
		// Compared by identity. When the layout differs, the record is wrapped in a new
		// SuppressedSet that keeps the record's current layout; the layout argument is not applied
		// to the record.
		if (this.layout == layout) {
			newDL.add(this);
		} else {
			SuppressedSet suppSet = new SuppressedSet();
			suppSet.setLayout(this.layout);
			suppSet.setParent(parent);
			suppSet.addRecord(this);
			// The parent must be a TemplattedData, or this cast throws. Listening moves from the
			// parent to the new set before the header is marked suppressed.
			removeModelListener((TemplattedData)parent);
			this.setParent(suppSet);
			this.addModelListener(suppSet);
			header.setSuppressed();
			newDL.add(suppSet);
		}
		
		return newDL;
	}
	
	@Override
	public void removeModelListenerAllLevels(IModelListener listener) {
		// Fields are detached before the record itself.
		for (Field f : displayOrderFields) {
			f.removeModelListener(listener);
		}
		
		this.removeModelListener(listener);
	}

	@Override
	public void addModelListenerAllLevels(IModelListener listener) {
		// Fields are attached before the record itself.
		for (Field f : displayOrderFields) {
			f.addModelListener(listener);
		}
		
		this.addModelListener(listener);
		
	}

	@Override
	public ResourceIterator<Record> getRecordIterator() {
		// A one-element iterator holding only this record.
		List<Record> recList = new ArrayList<Record>(1);
		recList.add(this);
		return new ResourceIterator<Record>(recList);
	}

	public FieldIterator getFieldIterator() {
		// A new iterator over the whole tree on each call.
		return new FieldIterator(topLevelItem);
	}

	@Override
	public FieldGroup findFieldGroup(int modelIndex) {
		return FieldGroupIterator.findFieldGroup(this.topLevelItem, modelIndex);
	}

	@Override
	public Resource getFMIResource() {
		return this;
	}

	/**
	 * @param field - the field whose index you desire
	 * @return the display index of <code>field</code> within this
	 * <code>Record</code>, or -1 if <code>field</code> is not
	 * a member.
	 */
	public int indexOf(Field field) {
		
		// Linear scan by equals in display order; the field must be non-null.
		for (int i = 0; i < displayOrderFields.length; i++) {
			if (field.equals(displayOrderFields[i])) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Gets the record content at the specified offset
	 * @param offset - Starting offset from the beginning of the record
	 * @param length - Length (in bytes) to return
	 * @return content of <code>length</code> bytes starting at <code>offset</code> into the
	 * given <code>Record</code>
	 */
	@Override
	public byte[] getRecordContent(int offset, int length) {
		
		if (length == -22) {
			//-22 requests the whole record
			length = recordBytes.length;
		}

		// There is no bounds check here, so an offset plus length past the record makes
		// System.arraycopy throw IndexOutOfBoundsException.
		byte[] tempArray = new byte[length];
		System.arraycopy(recordBytes, offset, tempArray, 0, length);
		
		return tempArray;
	}

	/*
	 * Changes the content of the record starting at the given offset
	 */
	@Override
	public void changeRecordContent(int offset, byte[] bytes, Field changedField, boolean noRedefine, boolean fireEvent) throws ModelException {
		// For example, in an 80-byte record, offset 75 with 10 bytes reaches 85 and is rejected
		// before anything changes.
		if (offset + bytes.length > recordBytes.length) {
			throw new ModelException(Messages.getString("Record.Error.PosOutOfBounds")); //$NON-NLS-1$
		}
		
		// oldValue is kept to undo this write; oldRecord is kept for the key comparison.
		byte[] oldValue = new byte[bytes.length];
		byte[] oldRecord = (byte[])recordBytes.clone();
		
		System.arraycopy(recordBytes, offset, oldValue, 0, bytes.length);
		System.arraycopy(bytes, 0, recordBytes, offset, bytes.length);
		
		// Records whether this call set the flag, so an undo clears only a flag that this call
		// set.
		boolean didSetModified = setModified();
		
		//Update all fields affected by this change
		if (!noRedefine) {
			// Every model field except the one that made the change is asked to refresh if the
			// changed range affects it. On a ModelException the bytes are restored and the flag
			// reverted before the exception is rethrown, so no key check happens.
			try {
				for (Field f : modelOrderFields) {
					if (f != changedField)
						f.updateStringValueIfRedefined(offset, bytes.length, true);
				}
			} catch (ModelException e) {
				//Undo the modification since we are going with the old record
				System.arraycopy(oldValue, 0, recordBytes, offset, bytes.length);
				if ( header != null && didSetModified) {
					header.setUnmodified();
				}
				throw e;
			} 
		}

		// Reached when redefinition refresh is skipped or succeeds.
		checkKeyChange(offset, bytes, oldRecord);
	}

	private void checkKeyChange(int offset, byte[] bytes, byte[] oldRecord) throws KeyException, ModelException {
		//Check the key
		if (theKey != null) {
			// Half-open ranges overlap unless one ends before the other starts. For a key at
			// offset 0 with length 8, a change at offset 8 misses it, while a change at offset 5
			// of 3 bytes hits it.
			if ( !( offset >= theKey.getOffset() + theKey.getLength()) &&  //affectedRange does not start after the end of the key
				     !( offset + bytes.length <= theKey.getOffset())) {     //affectedRange does not end before the start of the key
				//The two ranges do intersect
				if (topLevelItem.isInitialized()) {
					byte[] oldKey = new byte[theKey.getLength()];
					// The old key bytes are cut from the pre-change image and passed to the key
					// index with this record, which holds the new bytes.
					System.arraycopy(oldRecord, theKey.getOffset(), oldKey, 0, theKey.getLength());
					keyIndex.handleKeyChange(this, oldKey);
				}
			}
		}
	}
	
	private boolean setModified() {
			boolean didSetModified = false;
			// Sets the flag at most once, and never on a new record, which stays marked new. The
			// model is told about the first change only.
			if ( header != null && !header.isModified() && !header.isNew()) {
				header.setModified();
				didSetModified = true;
				model.setChildModified(this);
			}
			return didSetModified;
	}
	
	@Override
	public int numDisplayFields() {
		// Zero before any fields are built.
		return displayOrderFields == null ? 0 : displayOrderFields.length;
	}

	public RecordHeader copyHeader() {
		return header.copy();
	}

	@Override
	public int numModelFields() {
		return modelOrderFields == null ? 0 : modelOrderFields.length;
	}

	@Override
	public Field getModelField(int index) {
		// Out-of-range indexes give null instead of throwing.
		return index < modelOrderFields.length && index >= 0 ? modelOrderFields[index] : null;
	}

	public byte[] getKeyContent() {
		// Null when the model has no key.
		return theKey == null ? null : getRecordContent(theKey.getOffset(), theKey.getLength());
	}
	
	@Override
	public void addFieldGroupSpace(FieldGroup modified, int recordOffset, int size) throws ModelException {
		// Inserts zero bytes. With 80 bytes, offset 20 and size 10, the result has 90 bytes, the
		// old bytes 20 to 79 move to 30 to 89, and bytes 20 to 29 are zero.
		byte[] newRecord = new byte[recordBytes.length + size];
		System.arraycopy(recordBytes, 0, newRecord, 0, recordOffset);
		System.arraycopy(recordBytes, recordOffset, newRecord, recordOffset + size, recordBytes.length - recordOffset);
	
		recordBytes = newRecord;
		// The header length and the offsets of fields after the modified group move by the same
		// amount, followed by a CHANGE event.
		header.setLength(header.getLength() + size);
		updateFieldOffsets(modified, + size);
		fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(this, parent, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
	}
	
	@Override
	public void removeFieldGroupSpace(FieldGroup modified, int recordOffset, int size) throws ModelException {
		// Drops bytes. With 90 bytes, offset 20 and size 10, bytes 20 to 29 go and 30 to 89 move
		// to 20 to 79.
		byte[] newRecord = new byte[recordBytes.length - size];
		System.arraycopy(recordBytes, 0, newRecord, 0, recordOffset);
		System.arraycopy(recordBytes, recordOffset + size, newRecord, recordOffset, recordBytes.length - (recordOffset + size));
		
		recordBytes = newRecord;
		header.setLength(header.getLength() - size);
		updateFieldOffsets(modified, - size);
		fireModelDisplayLineChangeEvent(new ModelDisplayLineChangeEvent(this, parent, ModelDisplayLineChangeEvent.FMIDisplayLineOperation.CHANGE));
	}
	
	public void updateFieldOffsets(FieldGroup changed, int change) {
		boolean started = false;
		// Only fields after changed in model order move; changed keeps its own offset, and if it
		// is not a top-level model field nothing moves.
		for (Field fg : modelOrderFields) {
			if (!started && fg == changed) {
				started = true;
			} else if (started) {
				fg.changeRecordOffset(change);
			}
		}
	}

	@Override
	public int getHighRemoteRecordIndex() {
		return header.getRemoteIndex();
	}

	@Override
	public int getLowRemoteRecordIndex() {
		return header.getRemoteIndex();
	}

	public int getRemoteRecordIndex() {
		return header.getRemoteIndex();
	}

	public void setRemoteIndex(int remoteIndex) {
		header.setRemoteIndex(remoteIndex);
	}

	public int getSequenceNumber() {
		return header.getSequenceNumber();
	}

	@Override
	public void handleModelWindowChangeEvent(ModelWindowChangeEvent event) throws ModelException {
		throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
	}

	@Override
	public long getNumRecordsRepresented() {
		return 1;
	}

	@Override
	public long getNumRecordsContained() {
		return 1;
	}

	@Override
	public boolean forceRestoreOnReload() {
		return false;
	}

@Override
public RecordHeader getTopRecordHeader() {
	return this.header;
}

@Override
public RecordHeader getBottomRecordHeader() {
	return this.header;
}

public RecordHeader getRecordHeader() {
	return header;
}
}
