package com.ibm.ftt.dataeditor.model.fieldgroup;

import java.util.Iterator;
import java.util.Stack;

/**
 * The FieldIterator provides a more intuitive means of traversing the Model tree.  The
 * traversal is depth-first.
 */
public class FieldIterator implements Iterator
{

   public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
		 " or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


//	 ==========================================================
//	 Protected Fields
//	 ==========================================================   
	
	protected FieldGroup topLevelDataItem;
	protected FieldGroup curItem;
	protected Stack<Integer> curPosition;
	private boolean topLevelIsField;
	
	
	public FieldIterator(FieldGroup topLevelDataItem)
	{
		this.topLevelIsField = topLevelDataItem instanceof Field;
		this.topLevelDataItem = topLevelDataItem;
		reset();
	}
	
	
	/**
	 * Descends from the current item along the first children until a field
	 * is reached.  If the current item has no children, curItem is set to null.
	 */
	private void findNextFieldContainer()
	{
		// A group with no children yields nothing, and a null curItem makes hasNext false.
		if (curItem.numChildren() == 0)
		{
			curItem = null;
			return;
		}
		
		do
		{
		    // Only the first child is followed; a group on the way that has no children is skipped
		    // by moving on to the next item.
		    FieldGroup curFG = curItem.getChild(0);
					
			curPosition.push(0);
			if (curFG instanceof Field)
			{				
				return;
			}			
			if (curFG.numChildren() == 0)
			{
				moveToNextItem();
				return;
			}
			curItem = curFG;
		} while (true);
	}
	
	

	/**
	 * Moves the iterator to the next data item.
	 */
	private void moveToNextItem()
	{
		if (curPosition.isEmpty())
		{
			// we're done.
			return;
		}
		// The stack holds the child index at each level; popping and adding one moves to the next
		// sibling at the deepest level.
		int curChild = curPosition.pop().intValue() + 1;		
		if (curChild < curItem.numChildren())
		{
			curPosition.push(curChild);
			FieldGroup child = curItem.getChild(curChild);
			if (child instanceof Field)
			{
				return;
			} 
				
			if (child.numChildren() == 0)
			{
				moveToNextItem();
				return;
			}
			curItem = child;
			findNextFieldContainer();
			return;
		}			
		// remove this item and pop up a level
		curItem = curItem.getParent();
		// move to next item recursively in case no more children of the
		// parent exist
		moveToNextItem();
		
		return;
	}
	
	
	
	/**
	 * Returns the child of the current item at the current position.
	 * 
	 * @return A reference to the next field, or null if the item at the current position is not a field
	 */
	private Field getNext()
	{
		int position = curPosition.peek().intValue();
		FieldGroup fg = curItem.getChild(position);
		if (!(fg instanceof Field))
		{
			return null;
		}
		
		return ((Field)fg);
	}
	
	
	@Override
	public boolean hasNext()
	{
		// A single Field at the top is returned once, on its own, without a position stack.
		if (topLevelIsField)
		{
			if (curItem != null)
			{
				return true;
			}
			return false;
		}
		if ((curItem != null) && (curPosition.isEmpty() == false))
		{
			return true;
		}
		return false;
	}
	
	
	@Override
	public Field next()
	{
		if (topLevelIsField)
		{
			if (curItem != null)
			{
				curItem = null;
				return((Field)topLevelDataItem);
			}
			return null;
		}
				
		// The field is read before the iterator advances, because moving on can change curItem to
		// a parent.
		Field nextField = curItem == null ? null : getNext();		
		moveToNextItem();
		return(nextField);
	}
	
	
	public void reset()
	{
		curItem = topLevelDataItem;
		if (topLevelIsField)
		{
			return;
		}
				
		// reset builds a fresh stack and descends to the first field again, so iteration can start
		// over.
		curPosition = new Stack<Integer>();
		findNextFieldContainer();
	}
	
	
	/**
	 * Not implemented.
	 */
	@Override
	public void remove()
	{
		// intentionally not implemented
	}
	
}
