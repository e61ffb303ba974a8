package com.ibm.ftt.dataeditor.model.displayline.record;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.TemplattedData;
import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.event.Resource;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fieldgroup.DefiningObject;
import com.ibm.ftt.dataeditor.model.fieldgroup.Field;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroup;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroupIterator;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldGroupVarArray;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldIterator;
import com.ibm.ftt.dataeditor.model.fieldgroup.VarLengthField;
import com.ibm.ftt.dataeditor.model.fieldgroup.VarLengthFieldDO;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p>
 * This class represents the layout for the records in a z/OS dataset.  In most cases, this class represents
 * a copy book that is associated with the records in a z/OS dataset. 
 * </p>
 * <p>
 * A RecordLayout is always made up of a tree of field groups, with the root of the tree (which
 * will itself be a FieldGroup) held in topLevelItem.  The tree will have
 * one or more occurrences of some subclass of Field at the leaf nodes, and the rest of the
 * nodes will be either FieldGroups, FieldGroupVarArray or Varlengthfield objects
 * 
 * </p>
 * 
 *
 */
public class RecordLayout extends Resource implements IFieldGroupContainer
{
  	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The top level field group for the record layout
	 */
	protected FieldGroup topLevelItem = null;
	
	/**
	 * The templated data for the dataset containing these records
	 */
	private TemplattedData dataset = null;
	
	/**
	 * Constant defining that a VarLengthField or VarlengthArray has no defining object
	 * 
	 */
	private static final int NO_DEFINING_OBJECT = -1;
	

	/**
	 * Constant used to signify that this RecordLayout does not contain
	 * a variable length array.
	 */
	
	public static final int NO_VAR_ARRAY = -1;

	/**
	 * A numerical identifier used to refer to this record layout on the remote
	 * server.
	 * 
	 */
	
	protected int symbol;
	
	/**
	 * The name of the record layout
	 * 
	 */
	
	protected String name;
	
	
	/**
	 * A value indicating whether or not this record layout is currently known to be valid. It
	 * should be set by the subclass when isValid is called.
	 */
	
	protected boolean valid = false;
	
	/**
	 * The fields in this RecordLayout sorted for displaying
	 * 
	 */
	
	protected Field[] displayOrderFields;
	
	/**
	 * The fields in this record layout as built from the model tree
	 * 
	 */
	
	protected Field[] modelOrderFields;
	

	
	/**
	 * Index of the first Variable length Array found in the record layout.  Defaults to NO_VAR_ARRAY
	 */
	int firstVarArrayIndex =NO_VAR_ARRAY;
	
	/**
	 * Index of the last Defining Object, which can be used for locating where a Variable
	 * Length Array ends.
	 */
	int lastDefiningObject = NO_DEFINING_OBJECT;
	
	/**
	 * Creates a new RecordLayout from the given dataset and top field group.
	 * 
	 * @param symbol The id for the record layout on the remote server
	 * @param name The name of the record layout to create
	 * @param dataset The dataset (in the case of z/os data sets) that contains the record layout
	 * @param topLevelDataItem The top level dataitem in the record layout tree
	 * @throws ModelException If the model itself is not consistent
	 */
	
	public RecordLayout(int symbol, String name, TemplattedData dataset, FieldGroup topLevelDataItem) throws ModelException
	{
		super();
		topLevelItem = topLevelDataItem;
		this.dataset = dataset;
		
		this.symbol = symbol;
		this.name = name;
		
		// Must run before the fields arrays and widths are built: it numbers every field group in
		// iteration order and links each variable length object to its defining object, and throws
		// if a link cannot be made.
		initializeFieldGroups(this, topLevelItem);
		
		// Both arrays come from the same tree walk; only the display order array is sorted by
		// DisplayOrderComparator and has setDisplayIndex called on its fields.
		modelOrderFields = buildFieldsArray(topLevelItem, false);
		
		displayOrderFields = buildFieldsArray(topLevelItem, true);
		
		// Widths are computed last, once the tree has been numbered and linked.
		topLevelItem.calculateWidths();
		
	}
	
	/**
	 * Protected constructor used for the creation of "shallow-copy",
	 * RecordLayout objects, that reference a given record layout
	 * but do not contain any copy book information.
	 * 
	 * @param dataset The templatted data for the data set
	 */
	
	protected RecordLayout(TemplattedData dataset)
	{
		super();

		
		this.dataset = dataset;

		
	}
	
	/**
	 * Builds the sorted fields array.
	 */
	
	Field[] buildFieldsArray(FieldGroup topLevel, boolean sort)
	{
		// A top level group that is itself a Field yields a one-element array, and its display
		// index is not set.
		if(topLevel instanceof Field)
		{
			Field[] curFields = new Field[1];
			curFields[0] = (Field) topLevel;
			return curFields;
		}
		else
		{
		
			FieldIterator fIterator = new FieldIterator(topLevel);
			
			ArrayList<Field> fieldList = new ArrayList<Field>();
			
			while(fIterator.hasNext())
			{
				fieldList.add(fIterator.next());
			}
			
			Field[] fieldArr = fieldList.toArray(new Field[0]);
			
			// The sort runs only when the sort argument is true; the display index is then each field's
			// position in the sorted order, starting at 0.
			if(sort)
			{
				Arrays.sort(fieldArr, new DisplayOrderComparator());
				
				for(int i=0;i<fieldArr.length;i++)
				{
					fieldArr[i].setDisplayIndex(i);
				}
			}
			
			return fieldArr;
		}
	}
	/**
	 * Retrieves the maximum ASCII width necessary to hold a record that conforms
	 * to this record layout.
	 * 
	 * @return The maximum length of an ASCII record that conforms to this layout
	 */
	
	public int getMaxASCIIWidth()
	{
		return topLevelItem.getMaxAsciiWidth();
	}
	
	/**
	 * Retrieves the maximum EBCDIC width necessary to hold a record that conforms
	 * to this record layout.
	 * 
	 * @return The maximum length of an EBCDIC record that conforms to this layout
	 */
	
	public int getEbcdicWidth()
	{
		return topLevelItem.getMaxEbcdicWidth();
	}
	
	/**
	 * Returns the index of the first occurrence of a variable array within 
	 * this record layout.
	 * 
	 * @return The index of the first occurrence of a variable array object,
	 * 		   or NO_VAR_ARRAY if the copy book contents do not contain a variable
	 * 		   array.
	 */
	
	public int getFirstVarArrayIndex()
	{
		return firstVarArrayIndex;
	}
	
	/**
	 * Returns a copy of the contents items contained by this container.
	 * 
	 * @return A copy of the top level dataitem used to define the
	 * 		   structure items in this container
	 * @param parent The parent object to use when creating the new FieldGroup
	 * @throws ModelException If the model itself
	 * 		  is not consistent
	 */
	
	public FieldGroup copyContentItems(Record parent) throws ModelException
	{
		// A layout built by the shallow-copy constructor has no tree, so there is nothing to copy.
		if(topLevelItem ==null)
		{
			return null;
		}
		
		FieldGroup newTopLevel = topLevelItem.copy();
		
		// The copy is renumbered and relinked so its var arrays and var length fields point at
		// defining objects inside the copy rather than in this layout's tree.
		initializeFieldGroups(parent, newTopLevel);
		
		
		FieldIterator fIterator = new FieldIterator(newTopLevel);
		
		while(fIterator.hasNext())
		{
			Field nextField = fIterator.next();
			// Each copied field reports model changes to the owning record.
			nextField.addModelListener(parent);
		}
		
		
		return newTopLevel;
	}
	
	/**
	 * Given a top level field group, performs the following operations on all
	 * field groups that comprise it:
	 * <ul>
	 * <li> Assigns a model index to it.</li>
	 * <li> Assigns its parent resource object to the given one.</li>
	 * <li> If it is a field group var array, links it with the defining object
	 * 	    it depends on.</li>
	 * <li> If it is a variable length field, links it with the defining object
	 * 		that immediately precedes it.</li>  
	 * </ul>
	 * 
	 * @param parent
	 * @param newTopLevel
	 * @throws ModelException If a variable length object has no matching defining object
	 */
	
	private void initializeFieldGroups(IFieldGroupContainer parent, FieldGroup newTopLevel) throws ModelException
	{
		FieldGroupIterator fgIterator = new FieldGroupIterator(newTopLevel);
		
		int modelIndex = 0;
		
		FieldGroup previous = null;
		
		while(fgIterator.hasNext())
		{
			FieldGroup cur = fgIterator.next();
			// Model indexes follow FieldGroupIterator order and start at 0, so findFieldGroup
			// below can locate a group by the index it has in this tree.
			cur.setModelIndex(modelIndex ++);
			cur.setParentResource(parent);
			if(cur instanceof FieldGroupVarArray)
			{
				FieldGroupVarArray varArray = (FieldGroupVarArray) cur;
				
				// The depends-on object may belong to the tree this one was copied from; only its
				// model index is used, to find the matching group in this tree.
				FieldGroup defGroup = 
					FieldGroupIterator.findFieldGroup(newTopLevel, varArray.getDependsOn().getModelIndex());
					
				// Fails when no group has that index or the group found is not a DefiningObject.
				if(!(defGroup instanceof DefiningObject))
				{
					throw new ModelException(Messages.getString("RecordLayout.Error.VarArrayLocations")); //$NON-NLS-1$
				}
				
				DefiningObject defObject = (DefiningObject) defGroup; 
				
				defObject.setTgtArray(varArray);
				varArray.setDependsOn(defObject);
					
			}
			else if(cur instanceof VarLengthField)
			{
				// A VarLengthField must come right after its VarLengthFieldDO in iteration order;
				// when it is the first group, previous is null and this also throws.
				if(! (previous instanceof VarLengthFieldDO))
				{
					throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_INVALID_DEFINING_OBJ_VALUE);
				}
				
				VarLengthFieldDO defObj = (VarLengthFieldDO) previous;
				VarLengthField varField = (VarLengthField) cur;
				
				defObj.setTgtArray(varField);
			}
	
			
			previous = cur;
		}

	}
	
	/**
	 * Creates a new record that conforms to this record layout.
	 * 
	 * @return A new Record object that conforms to this RecordLayout object.
	 * @throws ModelException If the record cannot be created.
	 */
	
	public Record createRecord() throws ModelException
	{
		Record newRecord = new Record(this, dataset);
		return newRecord;
	}
	
	/**
	 * Returns a value indicating whether or not this record layout is 
	 * currently valid or not.
	 * 
	 * <p>
	 * The definition of validity is dependant on underlying record layout
	 * implementation-- records layouts stored in a file, for instance, might
	 * have to take into account changes to their underlying files.
	 * </p>
	 * 
	 * @return A value indicating whether or not this record layout is 
	 * currently valid or not.
	 * 
	 */
	public boolean isValid()
	{
		return valid;
	}
	
	/**
	 * Adds a given model listener to all models on all levels
	 * contained by this model listener.
	 * 
	 * This particular implementation simply adds the model listener
	 * to itself.
	 * 
	 * @param add The model listener to add to this record layout
	 */
	
	public void addModelListenerAllLevels(IModelListener add)
	{
		addModelListener(add);
	}
	
	/**
	 * Removes a model listener from this record layout.
	 * 
	 * @param remove The model listener to remove from this item.
	 */
	
	public void removeModelListenerAllLevels(IModelListener remove)
	{
		removeModelListener(remove);
	}
	
	/**
	 * Returns a field iterator which traverses all model fields
	 * contained by this record layout (or its content item)
	 * 
	 * @return a field iterator for the field that define this structure or union
	 */
	public FieldIterator getFieldIterator()
	{
		return new FieldIterator(topLevelItem);
	}
	
	/**
	 * Gets a FieldGroupIterator that traverses all field groups defined
	 * by this record layout (or its content item)
	 * 
	 * @return A FieldGroupiterator that traverses all field groups
	 * 		   nested by this record layout
	 */
	
	public FieldGroupIterator getFieldGroupIterator()
	{
		return new FieldGroupIterator(topLevelItem);
	}
	
	/**
	 * @param modelIndex
	 * @return If this record layout contains a field group with
	 * 		   the given modelIndex, returns that field group,
	 * 		   otherwise returns null
	 */
	
	public FieldGroup findFieldGroup(int modelIndex)
	{
		return FieldGroupIterator.findFieldGroup(topLevelItem, modelIndex);
	}
	
	/**
	 * Returns the underlying Resource object that defines whether or not
	 * this record layout can be used.
	 * 
	 * @return the underlying Resource object that defines whether or not
	 * 		   this record layout can be used.
	 */
	
	public Resource getFMIResource()
	{
		return this;
	}
	
	/**
	 * Returns the total number of fields in this record layout.
	 * 
	 * @return The total number of fields in this record layout.
	 */
	
	public int numDisplayFields()
	{
		return displayOrderFields.length;
	}
	
	/**
	 * Returns the field found at index within this record layout
	 * 
	 * @param index An index within the set of fields in this record
	 * 			    layout according to the order in which they are to
	 * 			    be displayed
	 * @return The field at the given index
	 */
	
	public Field getDisplayField(int index)
	{
		return displayOrderFields[index];
	}
	
	/**
	 * returns the field found at index within the model order fields
	 * of this record layout.
	 * 
	 * @param index An index within the fields of this record layout,
	 * 				starting from 0 up until the count of fields minus one
	 * @return  the field at the given index
	 */
	
	public Field getModelField(int index)
	{
		return modelOrderFields[index];
	}
	
	/**
	 * returns the number fields found within this record layout
	 * 
	 * @return The number fields found within this record layout
	 */
	
	public int numModelFields()
	{
		return modelOrderFields.length;
	}
	
	/**
	 * A record layout holds no record content, so this always returns null.
	 * 
	 * @param offset The offset of the entire containing record resource at which to start
	 * 		  retrieving record content.
	 * @param length The number of bytes to retrieve
	 * 
	 * @return null
	 */
	
	public byte[] getRecordContent(int offset, int length)
	{
		return null;
	}
	
	/**
	 * A record layout holds no record content, so this does nothing.
	 * 
	 * @param offset The offset within the containing record at which to start modifying data
	 * @param bytes new bytes to set the containing record content to starting at offset
	 * @param changedField The field that changed
	 * @param noRedefine Whether redefinitions overlapping the change are left alone
	 * @param fireEvent Whether views of this record layout are notified of the change
	 * @throws ModelException Never thrown by this implementation
	 */
	
	public void changeRecordContent(int offset, byte[] bytes, Field changedField, boolean noRedefine, boolean fireEvent) throws ModelException
	{
		return;
	}	
	
	/**
	 * Data layouts are their own layout
	 *
	 */
	
	public RecordLayout getLayout()
	{
		return this;
	}
	
	/**
	 * Returns the symbol associated with this record layout
	 * 
	 * @return the symbol associated with this record layout
	 */
	
	public int getSymbol()
	{
		return symbol;
	}
	
	/**
	 * Returns the name associated with this record layout
	 * 
	 * @return the name associated with this record layout
	 */
	
	public String getName()
	{
		return name;
	}

	/**
	 * Does nothing for a record layout, as it holds no record content.
	 * 
	 * @param modified The field group that was resized
	 * @param offset The offset within the group, from which space was added
	 * @param size The number of bytes that were added
	 */


	public void addFieldGroupSpace(FieldGroup modified, int offset, int size) {/* no-op */ 	}

	/**
	 * Does nothing for a record layout, as it holds no record content.
	 * 
	 * @param modified The field group that was resized
	 * @param offset The offset within the group, from which space was removed
	 * @param size The number of bytes that were removed
	 */

	public void removeFieldGroupSpace(FieldGroup modified, int offset, int size) {/* no-op */ 	}

}
