package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.event.IModelListener;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * The Model class for a variable length array of field groups.  The array
 * will grow and shrink according to the value of a defining object (ODO).
 * The children array of this FieldGroup will be set up for the maximum size
 * with elements beyond the current size marked as empty and not editable.
 */
public class FieldGroupVarArray extends FieldGroupArray implements IModelListener, IVarLengthObject {

    public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
		 " or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
//	 ==========================================================   
//	 Constants
//	 ========================================================== 
	 
	 public final int UNDEFINED = -1;
	 public final int LIMIT = 50;
	 
//	 ==========================================================
//	 Instance Fields
//	 ==========================================================   
	    private boolean fieldsSet = false;
	    private int maxSize;
	    private int minSize;
	    private int curSize;
	    private DefiningObject dependsOn;
	    private int defaultNumChildren;
	    
	    
	    public FieldGroupVarArray(FieldGroup template, int curSize, int level, int recordOffset, 
	    		                  int length, int minSize, int maxSize, int defaultNumChildren, DefiningObject dependsOn) throws ModelException
	    {
	       // The children array is built for maxSize elements, so slots from curSize up exist but
	       // are marked empty and not editable.
	       super(template, level, recordOffset, length, maxSize);
	       // the defining object also points back to this array
	       dependsOn.setTgtArray(this);
	       this.defaultNumChildren = defaultNumChildren;
	       this.minSize = minSize;
	       this.maxSize = maxSize;
	       this.curSize = curSize;
	       // Set all of the children past the current size to not editable.
	       for (int i = curSize; i < children.length; i++)
	       {
	        	children[i].setEditable(false);
	        	children[i].setEmpty(true);
	       }
	       // Width and slack cover only the current elements; with an element width of 10 and
	       // curSize 3 the array is 30 bytes wide.
	       numSlackBytes = template.numSlackBytes * curSize;
	       ebcdicWidth = template.ebcdicWidth * curSize;
	       this.dependsOn = dependsOn;
	       // new array is not empty, but structure varies based on the depends on field
	       empty = false;
	       editable = false;
	       hasContent = false;
	    }
	    
	    
	    public Field getDependsOn()
	    {
	        return dependsOn;
	    }
	    
	    
	    @Override
	    public FieldGroupVarArray copy() throws ModelException
	    {
	        FieldGroup[] copyChildren = new FieldGroup[children.length];
	        for(int i = 0; i < copyChildren.length; i++)
	        {
	            copyChildren[i] = children[i].copy();
	        }
	        
	        // The length argument is the current width, not the full maxSize width, and the new
	        // array again registers itself as the defining object's target.
	        FieldGroupVarArray copy = new FieldGroupVarArray(super.template, curSize, super.level, 
	        	     super.recordOffset, super.ebcdicWidth, minSize, maxSize, defaultNumChildren, dependsOn);
	        copy.numSlackBytes = numSlackBytes;
	        copy.hasRedefine = hasRedefine;
	        copy.setParentResource(parentResource);
	        
	        // The copy's own children, which the constructor built, are parented to the copy;
	        // copyChildren is never attached.
	        for (FieldGroup child : copy.children)
	        {
	        	child.setParent(copy);
	        }
	        copy.setStartLayoutIndex(startLayoutIndex);
	        return copy;
	    }
	  
	      
        
       /**
  		*  Sets the EBCDIC contents for the elements of this array.  Synchronizes the changes with
   		*  the appropriate Resource object.
   		* 	
 		*  @param ebcdic The byte array contents for this data object
  	 	**/
		@Override
		public int setEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine, boolean forceVal, 
			boolean fireEvent) throws ConversionException, KeyException, ModelException
        {

            // A positive decrement means earlier content shrank, so this array starts that many
            // bytes earlier in the record.
            if (decrement != 0)
            {
            	recordOffset = recordOffset - decrement;
            }

            if (children == null)
            {
                throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS);
            }
                   
// set the new size based on the defining object
            int curDecrement = 0;
            // The size is taken from the defining object before the children are read, so only the
            // elements that are now live receive bytes.
            if (dependsOn != null)
            {
			   curDecrement = setSize(dependsOn.getNumericValue());
			}

            decrement = setChildrenEbcdic(ebcdic, decrement, initializing, noRedefine, forceVal, fireEvent);
           
            initialized = true;
            // The caller gets the shrink from this array's own size change plus whatever the live
            // children reported.
            return(curDecrement + decrement);
        }
	    
	    
		   
		public void setDependsOn(DefiningObject dependsOn) throws ModelException
		{
			// The defining object cannot be replaced once fieldsSet is true.
			if (fieldsSet)
            {
                throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_CANNOT_CHANGE_DEFINING_OBJ);
            }
			this.dependsOn = dependsOn;
		}
		

		@Override
		public int setSize(int size) throws ModelException
		{		
			// An unchanged size returns 0 and leaves the parent width alone.
			if (size == curSize)
			{
				return(0);
			}
			
			if (size < curSize)
			{
				// The loop runs to children.length, not only to the old size, so every slot past
				// the new size is emptied and laid out again.
				int i = size;
				while (i < children.length)
				{
					children[i].setEditable(false);
					children[i].setEmpty(true);
					if (i == 0)
					{
					   children[0].setRecordOffset(recordOffset);
					}
					else
					{
						// Each hidden slot follows the one before it by a full element plus its
						// slack bytes, which keeps offsets contiguous if the slots return later.
						children[i].setRecordOffset(children[i-1].getRecordOffset() + template.ebcdicWidth + template.numSlackBytes);
					}
					i++;
				}			
			}
			else
			{
				// Growing only reactivates slots; their offsets keep whatever the last shrink gave
				// them.
				if (size > children.length)
				{
					throw new ModelException(ModelException.FMI_MODEL_EXCEPTION_MSG_ARRAY_OUT_OF_BOUNDS);
				}
				for (int i = curSize; i < size; i++)
				{
					children[i].setEditable(true);
					children[i].setEmpty(false);
				}
			}
			
			// The result is positive when the array shrinks and negative when it grows; going from
			// 5 to 3 elements of 10 bytes gives 20, going from 3 to 5 gives -20. Slack bytes are
			// left out of this count.
			int decrement = (curSize - size) * template.ebcdicWidth;
			curSize = size;
			// adjust the slack bytes and width to the new size
			numSlackBytes = template.numSlackBytes * curSize;
			ebcdicWidth = template.ebcdicWidth * curSize;
			
			// Requires a parent; the parent's width changes by the same number of bytes.
			parent.decrementWidth(decrement);
	        
	        return(decrement);
		}
		
		
		
		
        @Override
        public void resize(int newSize) throws ModelException
        {
        	// increases or decreases the size of the array
        	int curFGEnd = this.recordOffset + (this.template.ebcdicWidth + 
        			this.template.numSlackBytes) * this.curSize;
        	int oldSize = this.curSize;
        	
        	int decrement = this.setSize(newSize);
        	
        	if (decrement == 0)
        	{
        		return;
        	}
        	
        	// When the array grows, the new bytes are inserted at the old end of the array in the
        	// resource.
        	if (decrement < 0)  // size increased
        	{
        		parentResource.addFieldGroupSpace(this, curFGEnd, -decrement);
        		// Because added FieldGroups or Fields were previously empty, 
        		// their default values need to be set.
        		for (int i = oldSize; i < this.curSize; i++)
        		{
        			// Reactivated elements would otherwise hold no value, so they get their
        			// defaults.
        			children[i].setDefaultValue();
        		}
        	}
        	else if (decrement > 0)
        	{
        		// When the array shrinks, the bytes removed are the last decrement bytes before
        		// the old end.
        		parentResource.removeFieldGroupSpace(this, (curFGEnd - decrement), decrement);
        	}
        }
		 
      
	    // Description copied from parent class
		@Override
	    protected int setChildrenEbcdic(byte[] ebcdic, int decrement, boolean initializing, boolean noRedefine,
				boolean forceVal, boolean fireEvent) throws ConversionException, KeyException, ModelException
        {
        	actualWidth = 0;
        	// Empty slots past curSize are skipped, so they take no bytes and do not change the
        	// running decrement.
        	for (FieldGroup f : children)
        	{
        		if (!f.isEmpty())
        		{
        			decrement = f.setEbcdic(ebcdic, decrement, initializing, noRedefine, forceVal, fireEvent);
        		}
        	} 
        	// The actual width is set to the width of the current size, not to what the children
        	// reported.
        	actualWidth = ebcdicWidth;
        	
        	return(decrement);
        }
		
		
		// Description copied from super class
		@Override
		public void validateResize(int newSize) throws ConversionException
		{
			// the new size must lie within the array's minimum and maximum size
			if ((newSize < minSize) || (newSize > maxSize))
			{
				throw new ConversionException();
			}
		}
		
}
