package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.displayline.record.IFieldGroupContainer;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents a node in the record layout. A node can encompass any portion of
 * the tree such as a field group, idents etc. Leaves of a tree are
 * <code>Field</code> objects.
 * 
 *
 */

public class FieldGroup extends Resource{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-T07, Copyright ExampleSoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.";

	// Default value for index fields
	public static final int UNKNOWN_INDEX = -1;
	// Models where my children are in the layout, -1 for unknown
	protected int startLayoutIndex, endLayoutIndex;
	// The position of this fieldGroup in the model, used for resource selector
	protected int modelIndex;
	// Offset from beginning of the record
	protected int recordOffset;
	// Levels on in the cobol structure of this FieldGroup.
	protected int level;
	// Any children this node may have. Can be overridden for leaves. The field
	// group
	// holds the arrays because it is reused to redisplay occurrence areas.
	protected FieldGroup[] children;
	// A reference to my parent
	protected FieldGroup parent;

	// A reference to my root data container resource
	protected IFieldGroupContainer parentResource;
	// The name of this field group.
	protected String name;
	// The default NO_WIDTH value
	public int NO_WIDTH = 0;
	// EBCDIC width of this FieldGroup. -1 if unknown
	protected int ebcdicWidth;
	// The sum of the actual ebcdicWidth of this FieldGroup's children
	protected int actualWidth;
	// Maximum possible ASCII width for this FieldGroup.
	protected int maxAsciiWidth;
	// Is this field group editable
	protected boolean editable;
	// number of slack bytes attributable to this group
	protected int numSlackBytes;
	// Does this group have a redefine
	protected boolean hasRedefine;

	// Is this field group an empty Occurs container
	protected boolean empty;

	// Does this field group contain data
	protected boolean hasContent;

	// Symbol for this node
	protected int symbol;

	protected boolean initialized;
	
	protected boolean containsODOChild;

	/**
	 * Constructs a new field group
	 * 
	 * @param fQualName    - The Cobol qualified name of this field group
	 * @param level 	   - The display level of the group
	 * @param recordOffset - The offset of this group from the beginning of the
	 * 						 record
	 * @param length       - The length of this group if known
	 * @param symbol	   - The Cobol symbol type of this node
	 * @param children     - The children of this node.
	 */

	public FieldGroup(String fQualName, int level, int recordOffset, 
			int length, int symbol, FieldGroup[] children) {
		this.name = fQualName;
		this.level = level;
		this.children = children;
		this.symbol = symbol;
		startLayoutIndex = UNKNOWN_INDEX;
		endLayoutIndex = UNKNOWN_INDEX;
		ebcdicWidth = length;
		this.recordOffset = recordOffset;
		this.parent = null;
		initialized = false;
		actualWidth = NO_WIDTH;
		maxAsciiWidth = NO_WIDTH;
		editable = false;
		empty = false;
		hasContent = false;
		hasRedefine = false;
		this.numSlackBytes = 0;
		// Children must already have their widths, because calculateWidths sums their max ASCII
		// widths; children are built before their parent.
		setUpChildren();
		containsODOChild = false;
	}

	/**
	 * setupChildren initializes data in children
	 */
	protected void setUpChildren() {
		// A null children array throws here; leaves must pass an empty array, which leaves
		// maxAsciiWidth at 0.
		for (FieldGroup f : children) {
			f.setParent(this);
		}
		calculateWidths();
	}

	/**
	 * Returns the name of this FieldGroup
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns a copy of this fieldGroup. Important not to duplicate layout
	 * index
	 * @throws ModelException 
	 */
	public FieldGroup copy() throws ModelException {
		// Copy children
		FieldGroup copyChildren[];
		copyChildren = new FieldGroup[children.length];
		for (int i = 0; i < copyChildren.length; i++)
			copyChildren[i] = children[i].copy();

		FieldGroup copy = new FieldGroup(name, level, recordOffset, ebcdicWidth,
				symbol, copyChildren);
		// Update slack
		copy.numSlackBytes = numSlackBytes;
		// Copy redefine info
		copy.hasRedefine = hasRedefine;
		// Carries the layout index over and also lays out the copied children from it; it must run
		// before the copy is placed in the display.
		copy.setStartLayoutIndex(startLayoutIndex);
		// Must subscribe at next level
		for (FieldGroup child : copy.children)
			child.setParent(copy);
		return copy;
	}

	/**
	 * getActualEbcdicWidth - Returns the actual EBCDIC width, ie. account for
	 * ODO.
	 */
	public int getActualEbcdicWidth() {
		return actualWidth;
	}

	/**
	 * getEbcdicValue - gets the EBCDIC value of this field group from the root
	 * resource
	 * 
	 * @return
	 */
	public byte[] getEbcdicValue() {
		// Before the first setEbcdic or setInitialized there is no record data to read, so an
		// empty array is returned and the container is not touched.
		if (!initialized)
			return new byte[0];
		// A negative ebcdicWidth means the width is unknown, so the width summed from the children
		// on the last set is read instead.
		if (ebcdicWidth < 0)
			return parentResource.getRecordContent(recordOffset, actualWidth);
		else
			return parentResource.getRecordContent(recordOffset, ebcdicWidth);
	}

	/**
	 * getAsciiWidth - Returns the max ascii width of a child
	 */
	public int getMaxAsciiWidth() {
		return maxAsciiWidth;
	}

	/**
	 * getMaxEbcdicWidth - Returns the ebcdicWidth
	 * 
	 */
	public int getMaxEbcdicWidth() {
		return ebcdicWidth;
	}

	/**
	 * setEcbdic - Sets EBCDIC byte array in root data container model from this fieldgroup,
	 * children will get values from Root Resource as neccessary
	 * 
	 * @param ebcdic 		The EBCDIC data
	 * @param decrement 	A value to decrement the recordOffset by, used for temporary sets
	 * @param initializing  True if initializing a record
	 * @param noRedefine	True if this does not take redefines into account
	 * @param forceVal		Forces setting of values even if it is ODO/Empty
	 * @param fireEvent		Fire model events?
	 * 
	 * @return Remaining EBCDIC data
	 * @throws ConversionException
	 * @throws KeyException 
	 * @throws ModelException 
	 */

	public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing,
			boolean noRedefine, boolean forceVal, boolean fireEvent)
			throws ConversionException, KeyException, ModelException {


		// The offset is shifted before the children are set, so each child uses the shifted base;
		// the same decrement is then passed down to the children.
		if (decrement != 0) {
			recordOffset -= decrement;
		}

		decrement = setChildrenEbcdic(ebcdic, decrement, initializing, noRedefine, forceVal, fireEvent);
		initialized = true;
		return decrement;
	}

	/**
	 * Will return null if old ebcdic array is equal to the new ebcdic array,
	 * otherwise it will return the modified new array.
	 * 
	 * @throws ConversionException
	 */
	protected byte[] prepareNewEbcdicArr(byte[] oldEbcdic, byte[] newEbcdic)
			throws ConversionException {

		// Cuts this group's slice out of the full record. If recordOffset + ebcdicWidth is past
		// the end of newEbcdic, arraycopy throws.
		byte[] curPiece = new byte[ebcdicWidth];
		System.arraycopy(newEbcdic, recordOffset, curPiece, 0, ebcdicWidth);
		newEbcdic = curPiece;

		// After the slice newEbcdic.length equals ebcdicWidth, so only a longer old array or a
		// zero width can pass or fail here; a zero width always throws.
		if (newEbcdic.length > ebcdicWidth || (oldEbcdic.length != 0 && newEbcdic.length > oldEbcdic.length) || newEbcdic.length == 0) {
			throw new ConversionException(Messages
					.getString("FieldGroup.InvalidEbcdicWidth"));
		}
		if (Arrays.equals(oldEbcdic, newEbcdic)) {
			return null;
		} else {
			// dbcs data will always be less than or equal to the old
			// length, but if does not include slack bytes
			if (newEbcdic.length < oldEbcdic.length) {
				// A shorter new slice overwrites only the front of the old array and keeps its
				// trailing bytes. The old array is changed in place.
				System.arraycopy(newEbcdic, 0, oldEbcdic, 0, newEbcdic.length);
				newEbcdic = oldEbcdic;
			}
			return newEbcdic;
		}
	}

	/**
	 * setChildrenEbcdic - This goes through the children of a field group that
	 * is not an array, and prepares their new ebcdic data. It then calls setEbcdic
	 * in the children.
	 * 
	 * @param ebcdic 		The EBCDIC data
	 * @param decrement 	A value to decrement the recordOffset by, used for temporary sets
	 * @param initializing  True if initializing a record
	 * @param noRedefine	True if this does not take redefines into account
	 * @param forceVal		Forces setting of values even if it is ODO/Empty
	 * @param fireEvent		Fire model events?
	 * 
	 * @return Remaining EBCDIC data
	 * @throws ConversionException
	 * @throws KeyException 
	 * @throws ModelException 
	 * 
	 */
	
	protected int setChildrenEbcdic(byte[] ebcdic, int decrement,
			boolean initializing, boolean noRedefine, boolean forceVal, boolean fireEvent)
			throws ConversionException, KeyException, ModelException {
		// The sum restarts on every set. Empty and redefining children add nothing, so a redefine
		// is not counted twice.
		actualWidth = 0;
		for (FieldGroup f : children) {
			if (!f.isEmpty()) {
				//setEbcdic will decrement offset
				decrement = f.setEbcdic(ebcdic, decrement, initializing,
						noRedefine, forceVal, fireEvent);
				// only add actualWidth if it's not a redefine field
				if (!f.hasRedefine)
					actualWidth += f.actualWidth;
			}
		}
		return decrement;
	}

	/**
	 * Calculates and sets the field group max ascii width as the sum of the
	 * children's max ascii widths.
	 * 
	 */
	public void calculateWidths() {
		maxAsciiWidth = 0;
		for (FieldGroup f : children) {
			maxAsciiWidth += (f.getMaxAsciiWidth());
		}
	}

	/**
	 * removeModelListenerAllLevels - Removes the Model listener from this
	 * listener list and all children
	 */
	@Override
	public void removeModelListenerAllLevels(IModelListener listener) {
		for (FieldGroup f : children) {
			f.removeModelListener(listener);
		}
		this.removeModelListener(listener);

	}

	/**
	 * addModelListenerAllLevels - Adds the Model listener to this listener list
	 * and all children
	 */
	@Override
	public void addModelListenerAllLevels(IModelListener listener) {
		for (FieldGroup f : children) {
			f.addModelListener(listener);
		}
		this.addModelListener(listener);
	}

	/**
	 * containsData - Returns true if this node is a leaf containing actual
	 * data, false otherwise
	 */
	public boolean containsData() {
		return false;
	}

	/**
	 * Once the record is instantiated, a reference must be passed to this field
	 * group so it can notify the record of any state changes, and get the field
	 * data
	 */
	public void setParentResource(IFieldGroupContainer parentResource) {
		this.parentResource = parentResource;
	}

	/**
	 * getRecordOffset - Returns the start of this field's record offset
	 */
	public int getRecordOffset() {
		return recordOffset;
	}

	/**
	 * getParentResource - Returns the parent resource
	 * 
	 * @return
	 */
	public IFieldGroupContainer getParentResource() {
		return parentResource;
	}

	/**
	 * getParent of this field group
	 * 
	 * @return
	 */
	FieldGroup getParent() {
		return parent;
	}

	/**
	 * Sets the parent of the field group
	 * 
	 * @param pofcg -
	 *            The parent of this Field group
	 */
	public void setParent(FieldGroup pofcg) {
		parent = pofcg;
	}

	/**
	 * setModelIndex - Set the index of where this field group is within the
	 * layout (ie. used for Resource Selector)
	 */
	public void setModelIndex(int i) {
		this.modelIndex = i;
	}

	/**
	 * getModelIndex - Returns the model index of this field group. The model
	 * index is the index of where this fieldgroup is equivalently located in
	 * the model. Not to be confused with the startLayoutIndex, which is the
	 * index of where this fieldgroup is located in the display area.
	 */
	public int getModelIndex() {
		return this.modelIndex;
	}

	/**
	 * setStartLayoutIndex - Sets the startIndex of the layout section of this
	 * child
	 */
	public int setStartLayoutIndex(int index) {
		startLayoutIndex = index;
		int curIndex = index;
		for (FieldGroup f : children) {

			// Empty occurrence containers take no layout rows, so the index is not advanced for
			// them.
			if (!f.isEmpty()) {
				curIndex = f.setStartLayoutIndex(curIndex);
			}
		}
		// For a childless node the end equals the start.
		endLayoutIndex = curIndex;
		// return endLayoutIndex
		return endLayoutIndex;
	}

	/**
	 * getStartLayoutIndex - Returns the start layout index of this field group
	 * 
	 * @return
	 */
	public int getStartLayoutIndex() {
		return startLayoutIndex;
	}

	/**
	 * getEndLayoutIndex - Returns the end layout index of this field group
	 * 
	 * @return
	 */
	public int getEndLayoutIndex() {
		return endLayoutIndex;
	}

	/**
	 * numChildren - returns the number of children in this field group
	 * 
	 * @return
	 */
	public int numChildren() {
		return children.length;
	}

	public FieldGroup getChild(int pos) {
		if (pos < children.length) {
			return children[pos];
		} else
			return null;
	}

	/**
	 * isEditable - Returns true if this is in field selection mode/editable,
	 * false otherwise
	 * 
	 * @return
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * setEditable - Turns on or off the editable mode for this group and its
	 * children
	 */
	public void setEditable(boolean isToggled) {
		editable = isToggled;
		for (FieldGroup f : children)
			f.setEditable(isToggled);
	}

	/**
	 * isEmpty - Returns whether this field group is emtpy or not
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return empty;
	}

	/**
	 * setEmpty - Sets the field group to be empty or not empty
	 * 
	 * @param empty
	 */
	public void setEmpty(boolean empty) {
		this.empty = empty;
		for (FieldGroup f : children) {
			f.setEmpty(empty);
		}
	}

	/**
	 * isHasContent - Returns if this node has content or not
	 * 
	 * @return
	 */
	public boolean isHasContent() {
		return hasContent;
	}

	/**
	 * setHasContent - Sets this nodes has content or not
	 * 
	 * @param hasContent
	 */
	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	/**
	 * incrementRecordOffset - Moves this FieldGroup and it's children's starting
	 * position forward by the increment value. Used for ODO and VR arrays
	 */
	protected void incrementRecordOffset(int increment) {
		
		recordOffset += increment;
		for (FieldGroup f : children) {
			f.incrementRecordOffset(increment);
		}
	}

	/**
	 * decrementRecordOffset - Moves this FieldGroup and its children's starting
	 * position back by the decrement value
	 */
	protected void decrementRecordOffset(int decrement) {

		recordOffset -= decrement;
		for (FieldGroup f : children) {
			f.decrementRecordOffset(decrement);
		}
	}
	
	/**
	 * setEndLayoutIndex - Sets end layout index
	 * @param endLayoutIndex
	 */
	protected void setEndLayoutIndex(int endLayoutIndex) {
		this.endLayoutIndex = endLayoutIndex;
	}

	/**
	 * getSymbol - Returns the cobol symbol of this node
	 * @return
	 */
	public int getSymbol() {
		return symbol;
	}
	
	/**
	 * addNameIndex - Adds a (x) to FieldGroup name
	 * @param n
	 */
	void addNameIndex(int n) {
		// For example, "A" with n 0 becomes "A(1)", and "A(2)" with n 0 becomes "A(1,2)". The new
		// subscript goes in front of any existing one.
		int startParen = name.indexOf('(');
		if (startParen == -1) {
			// not a ODO, no previous (x)
			name = name + "(" + (n + 1) + ")";
		} else {
			// ODO, previous index exists, prepend the new one
			name = name.substring(0, startParen + 1) + (n + 1) + ","
					+ name.substring(startParen + 1, name.length());
		}
		// The same subscript is pushed into every descendant, so nested names carry all enclosing
		// subscripts.
		for (FieldGroup fg : children)
			fg.addNameIndex(n);
	}

	/**
	 * testRecordChange - Sets children style and recursively tests if it is
	 * within reach of a record change. If this is a leaf, then it returns a
	 * list containing this FieldGroup of if it is a container, it returns all
	 * the children.
	 * 
	 * Method ends having a list of all field groups to be updated as a result
	 * of the record change.
	 * 
	 * @param offset
	 * @param length
	 * @param edited
	 * @return changedFields
	 * @throws ModelException
	 */
	public ArrayList<Field> testRecordChange(int offset, int length, Field edited)
			throws ModelException {

		// A node that the change does not reach returns null and is not walked. The edited field
		// itself is also skipped, so it is not updated again.
		boolean change = recordChangeApplies(offset, length);

		if (!change || this == edited)
			return null;
		else {
			ArrayList<Field> changedFields = new ArrayList<Field>();

			//Loop through children
			for (FieldGroup f : children) {
				ArrayList<Field> childChangedFields = f.testRecordChange(
						offset, length, edited);
				if (childChangedFields != null)
					changedFields.addAll(childChangedFields);

			}

			return changedFields;

		}

	}

	/**
	 * recordChangeApplies - Tests if a change in the record will affect this field
	 * group by checking bounds
	 * 
	 * @param offset
	 * @param length
	 * @return
	 */
	protected boolean recordChangeApplies(int offset, int length) {
		// Both ends are inclusive. With recordOffset 10 and width 4 the group covers 10..13; an
		// offset of 14 misses, and offset 6 with length 4 hits because 10 <= 10.
		if (offset <= recordOffset + ebcdicWidth - 1 && recordOffset <= (offset + length)) {
			return true;
		}
		return false;
	}

	/**
	 * getNumSlackBytes - Returns the number of "slack" bytes in this
	 * FieldGroup
	 */
	int getNumSlackBytes() {
		return numSlackBytes;
	}

	/**
	 * setSlacksBytes - Sets this fieldgroup's slack bytes and returns the
	 * total number of slack bytes of all the children
	 * 
	 * @return
	 */
	public int setSlackBytes(FieldGroup nextGroup) {
		FieldGroup previousChild = null;

		/*
		 * Set number of slack bytes to 0, because the model is being rebuilt
		 * from scratch, and increment accordingly
		 */
		numSlackBytes = 0;
		for (FieldGroup child : children) {

			// A redefining child shares storage with another child, so it does not count toward
			// the slack chain.
			if (child.hasRedefine()) {
				// Ignore redefine object
				continue;
			}
			
			// The first non-redefined child exists
			if (previousChild != null) {
				// Each child's slack is worked out against its next sibling that is not a
				// redefine, because the alignment of that sibling sets the padding.
				previousChild.setSlackBytes(child);
				numSlackBytes += previousChild.numSlackBytes;
			}

			// Keep going
			previousChild = child;
		}

		if (previousChild != null) {
			// The last child pads toward the group that follows this one.
			previousChild.setSlackBytes(nextGroup);
			numSlackBytes += previousChild.numSlackBytes;
		}

		return numSlackBytes;
	}

	/**
	 * Sets this FieldGroup's redefine property to true, and notifies all
	 * children to do the same
	 */
	public void setHasRedefine() {
		hasRedefine = true;

		for (FieldGroup c : children) {
			// If this first node has redefine, all children also have a
			// redefine
			c.setHasRedefine();
		}
	}

	/**
	 * hasRedefine - returns true if this node has a redefine, false otherwise
	 */
	public boolean hasRedefine() {
		return hasRedefine;
	}

	/**
	 * Set truth value to containsODOChild
	 */
	public void setContainsODOChild() {
		this.containsODOChild = true;
	}
	
	/**
	 * requiresHalfWordBoundary - Returns true if the first node requires a 
	 * half-word boundary
	 * @return
	 */
	public boolean requiresHalfWordBoundary() {
		// This throws if there are no children; only the first child's alignment counts.
		return children[0].requiresHalfWordBoundary();
	}
	
	/**
	 * requiresFullWordBoundary - Returns true if the first node requires a
	 * full-word boundary
	 * @return
	 */
	public boolean requiresFullWordBoundary() {
		return children[0].requiresFullWordBoundary();
	}
	
	/**
	 * isAligned - return true if the first node is aligned
	 * @return
	 */
	public boolean isAligned() {
		return children[0].isAligned();
	}
	
	/**
	 * Decrement the model width, used for ODO fields
	 */
	public void decrementWidth(int decrement) {
		ebcdicWidth -= decrement;
		
		// The reduction moves up to every ancestor, because each one contains this width.
		if (parent != null)
			parent.decrementWidth(decrement);
	}
	
	/**
	 * Sets the FieldGroup as initialized without setting values
	 */
	public void setInitialized() {
		initialized = true;
	}
	
	/**
	 * Sets the children's values to be default for all fields
	 * @throws ModelException 
	 */
	public void setDefaultValue() throws ModelException {
		for (FieldGroup child : children) {
				child.setDefaultValue();
		}
	}
	
	void childRecordOffsetUpdate(FieldGroup child, int newOffset) {
		// Only a change to the first child moves the group start, and it moves up through the
		// ancestors only while each node is its parent's first child.
		if (child == children[0]) {
			recordOffset = newOffset;
			if (parent != null)
				parent.childRecordOffsetUpdate(this, newOffset);
		}
	}
	
	void setRecordOffset(int offset) {
		recordOffset = offset;
	}

	public void setInitialized(boolean isInitialized) {
		this.initialized = isInitialized;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
}
