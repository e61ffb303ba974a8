package com.ibm.ftt.dataeditor.model.fieldgroup;

import java.util.Iterator;
import java.util.Stack;

/**
 * This is an iterator for the FieldGroup layout tree.
 * 
 * 
 */

public class FieldGroupIterator implements Iterator{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-T07, Copyright ExampleSoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.";

	FieldGroup topLevel;
	FieldGroup curItem;
	Stack<Integer> nextPosition;
	
	/**
	 * Constructor
	 * @param topLevelItem - The top level field group in the layout.
	 */
	public FieldGroupIterator(FieldGroup topLevelItem) {
		topLevel = topLevelItem;		
		reset();
	}
	
	/**
	 * Move this iterator pointer to point to the next node in the tree.
	 */
	private void moveToNext(){
		// The top of the stack is the index of the next child of curItem to visit; the stack depth
		// follows the path from the top level.
		int position = nextPosition.peek();
		// If there are no more children or the parent never had children
		if(position >= curItem.numChildren()){
			nextPosition.pop();
			if(nextPosition.isEmpty()){
				curItem = null;
				return;
			}
			// This uses the parent links, so the walk depends on setParent having been called on
			// the whole tree.
			curItem = curItem.getParent();
			// After going back up, the parent's index moves past the child just finished before
			// the walk goes on.
			nextPosition.push(nextPosition.pop() + 1);
			moveToNext();
		}
		else{
			curItem = curItem.getChild(position);
			nextPosition.push(0);
		}
	}
	
	@Override
	public boolean hasNext() {
		if(curItem != null){
			return true;
		}
		return false;
	}

	@Override
	public FieldGroup next() {
		FieldGroup toReturn = curItem;
		moveToNext();
		return toReturn;
	}

	@Override
	public void remove() {
		//Operation not supported.
	}
	
	/**
	 * Puts the pointer back at the head of the list
	 */
	public void reset(){
		curItem = topLevel;
		nextPosition = new Stack<Integer>();
		nextPosition.push(0);	
	}

	/**
	 * Find and return the field group within the topLevelItem that matches 
	 * the modelIndex. If the modelIndex is not found, null is returned.
	 * @param topLevelItem
	 * @param modelIndex
	 * @return
	 */
	public static FieldGroup findFieldGroup(FieldGroup topLevelItem, int modelIndex){

		return findFieldGroupHelper(topLevelItem, modelIndex);

	}
	
	
	/**
	 * Recursive method to find field groups within the layout.
	 * @param curGroup
	 * @param modelIndex
	 * @return
	 */
	public static FieldGroup findFieldGroupHelper(FieldGroup curGroup, int modelIndex) {
		//Base cases
		//1. Reached the end of a branch without finding the model index
		if(curGroup.numChildren() == 0)
			return null;
		
		//2. Found the index, return 
		if(curGroup.getModelIndex() == modelIndex)
			return curGroup;
		
		//If we we have not found the field group by now we know we must recurse
		int i;
		// This assumes the children are in increasing model index order, and stops at the first
		// child that is not below the target.
		for(i = 0; 
			curGroup.numChildren() > i && curGroup.getChild(i).getModelIndex() < modelIndex;
			i++);
		
		// getChild returns null when every child precedes the index
		FieldGroup candidate = curGroup.getChild(i);
		//If found then return 
		if(candidate != null && candidate.getModelIndex() == modelIndex){
			return candidate;
		}//if
		else if(i == 0)
			//The index precedes the first child, so it is not in this branch
			return null;
		else
			//Return the previous index in the list if not found because this will 
			//be the one that could contain the field group
			return findFieldGroupHelper(curGroup.getChild(i - 1), modelIndex);
	}

}
