package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.ModelDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelFieldChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelMultiDisplayLineChangeEvent;
import com.ibm.ftt.dataeditor.model.event.ModelWindowChangeEvent;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * This handles ODO arrays.
 * 
 *
 */

public class FieldGroupArray extends FieldGroup implements IModelListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-T07, Copyright ExampleSoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.";

	public final int UNDEFINED = -1;
	// Maximum possible occurrence value
	public final int LIMIT = 50;

	// Reference to the actual template field group information
	protected FieldGroup template = null;
	// The number of slack bytes after the last real child, which is not part of
	// any children's slack but is inherited with group start alignment
	protected int endSlackBytes;
	// The farthest right slack from the slacks of the children
	protected int rightMostSlack;

	/**
	 * Constructor
	 * 
	 * @param fg
	 *            The field group template
	 * @param level
	 *            The indentation level/cobol record level
	 * @param recordOffset
	 *            The offset within the record data
	 * @param length
	 *            The length
	 * @param occurs
	 *            The number of occurrences
	 */

	public FieldGroupArray(FieldGroup fg, int level, int recordOffset,
			int length, int occurs) throws ModelException {
		// Call super constructor to initialize properly
		super(fg.name, level, recordOffset, length, fg.symbol,
				getGroups(fg, occurs));
		this.template = fg;
		// For example, a template 6 bytes wide that occurs 3 times gives a width of 18, and its
		// slack is tripled too.
		numSlackBytes = fg.numSlackBytes * occurs;
		ebcdicWidth = fg.ebcdicWidth * occurs;
		// Each copy starts at the template's offset, so occurrence i is shifted by i times the
		// template width, for example 0, 6 and 12.
		int curIncrement = 0;
		// Call setParent again, because it wasn't here yet in super
		for (FieldGroup f : children) {
			f.setParent(this);
			f.incrementRecordOffset(curIncrement);
			curIncrement += fg.getMaxEbcdicWidth();
		}
		this.editable = false;
		this.empty = false;
		this.hasContent = false;
	}

	/**
	 * setChildrenEbcdic - Sets the ebcdic bytes of the children of this array.
	 * Since this is array it just handles array cases
	 * @throws ModelException 
	 */
	@Override
	protected int setChildrenEbcdic(byte[] ebcdic, int decrement, boolean initializing,
			boolean noRedefine, boolean forceVal, boolean fireEvent)
			throws ConversionException, KeyException, ModelException {
		
		// This shift happens on top of the one in FieldGroup.setEbcdic, so one call moves the
		// array offset back twice by the decrement.
		if(decrement != 0){
			recordOffset -= decrement;
		}
		
		/*
		 * Do for each of the children
		 */
		for (FieldGroup f : children) {
			if (!f.isEmpty()) {
				decrement = f.setEbcdic(ebcdic, decrement, initializing,
						noRedefine, forceVal, fireEvent);
			}
		}
		// Actual width is the whole width for an array
		actualWidth = ebcdicWidth;
		initialized = true;
		return decrement;
	}

	/**
	 * Returns an array of cloned field groups
	 * 
	 * @param fg
	 *            The field group template to clone
	 * @param occurs
	 *            The number of occurrences
	 * @return
	 * @throws ModelException 
	 */
	private static FieldGroup[] getGroups(FieldGroup fg, int occurs) throws ModelException {

		FieldGroup children[] = new FieldGroup[occurs];
		// Set up slacks
		fg.setSlackBytes(fg);

		for (int i = 0; i < children.length; i++) {
			children[i] = fg.copy();
			// The subscripts are 1-based, so occurrence 0 is named "(1)".
			children[i].addNameIndex(i);
		}
		return children;
	}

	/**
	 * Returns a copy of this field group array. Important not to duplicate
	 * layout index
	 */
	@Override
	public FieldGroupArray copy() throws ModelException {
		// Copy children
		FieldGroup copyChildren[];
		copyChildren = new FieldGroup[children.length];
		for (int i = 0; i < copyChildren.length; i++)
			copyChildren[i] = children[i].copy();

		// This builds fresh copies from the template; copyChildren is not passed on, and the loop
		// below parents the copy's own children to the copy.
		FieldGroupArray copy = new FieldGroupArray(template, level, recordOffset,
				ebcdicWidth, children.length);
		// Update slack
		copy.numSlackBytes = numSlackBytes;
		// Update redefine
		copy.hasRedefine = hasRedefine;
		copy.setParentResource(parentResource);
		// Must subscribe at next level
		for (FieldGroup child : copy.children)
			child.setParent(copy);
		setStartLayoutIndex(startLayoutIndex);
		return copy;
	}

	/**
	 * Handles field change updates from one of the field layouts
	 */
	@Override
	public void handleFieldChangeEvent(ModelFieldChangeEvent event)
			throws ModelException {
		// Send these up the chain
		fireModelFieldChangeEvent(event);
	}

	/**
	 * No implementation since an array is not a direct leaf
	 */
	@Override
	public void handleDisplayLineChangeEvent(ModelDisplayLineChangeEvent event)
			throws ModelException {

		throw new ModelException(
				ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);
	}

	/**
	 * No implementation since an array is not a direct leaf
	 * @throws ModelException 
	 */
	@Override
	public void handleMultiDisplayLineChangeEvent(
			ModelMultiDisplayLineChangeEvent event) throws ModelException {

		throw new ModelException(
				ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);

	}

	/**
	 * setSlackBytes - Sets the slack/wasted bytes for a GROUP array.
	 */
	@Override
	public int setSlackBytes(FieldGroup nextGroup) {
		// endSlackBytes is not reset, so a value from an earlier call is added again when no
		// padding applies this time.
		if (nextGroup != null && nextGroup.isAligned()) {
			/*
			 * Compute slack between FieldGroup and nextGroup if neccessary
			 */
			int endPosition = recordOffset + ebcdicWidth;
			if (nextGroup.requiresFullWordBoundary() && endPosition % 4 != 0) {
				// For example, an end position of 18 gives 4 - 2 = 2 bytes of padding to the next
				// full word.
				endSlackBytes = 4 - (endPosition) % 4;
			} else if (nextGroup.requiresHalfWordBoundary() && endPosition % 2 != 0) {
				endSlackBytes = 1;
			}
		}

		numSlackBytes += endSlackBytes;
		return numSlackBytes;
	}

	//******************** unsupported listener methods ************************

	@Override
	public void handleModelCleanEvent() {
	}

	@Override
	public void handleModelDirtyEvent() {
	}

	@Override
	public void handleModelWindowChangeEvent(ModelWindowChangeEvent event)
			throws ModelException {
		
		throw new ModelException(
				ModelException.FMI_MODEL_EXCEPTION_MSG_UNKNOWN_INTERNAL);


	}
}
