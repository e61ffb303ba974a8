package com.ibm.ftt.configurations.actions;

/**
 * This is the abstract class for remotely managed actions supported in IDz
 * Developer for System z.
 */
public abstract class RemotelyManagedAction {
    public final static String COPY_RIGHT = 
                "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  " +
                "US Government Users Restricted Rights - Use, duplication or disclosure " +
                "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Both ids are filled from the extension registry after construction, so they are null until
	 * the manager loads the action.
	 */
	private String _id = null;
	private String _existingId = null;
	
	/**
	 * Set once by the manager for the first action set that lists this action, and later sets
	 * leave it unchanged.
	 */
	private RemotelyManagedActionSet _actionSet = null;
	
	/**
	 * Determines if the action is enabled for this list of selected items
	 * 
	 * @param selectedItems The list of items (IRemoteResource objects) 
	 * @return Whether the action is enabled for this list of selected items
	 */
	public abstract boolean isEnabled(Object[] selectedItems);
	
	/**
	 * Returns the set this action belongs to.  Can return null.
	 * 
	 * @return The set this action belongs to
	 */
	public RemotelyManagedActionSet getActionSet() {
		// Null when no action set extension names this action.
		return _actionSet;
	}
	
	/**
	 * Return the id of the existing action this action supplements
	 * 
	 * @return The id of the existing action this action supplements
	 */
	public String getExistingId() {
		// This is the class name of the supplemented action, which the manager matches against the
		// runtime class name of the source action.
		return _existingId;
	}
	
	/**
	 * Returns the id of this action 
	 * 
	 * @return The id of this action
	 */
	public String getId() {
		return _id;
	}
	
	/**
	 * Sets the action set this action belongs to
	 * 
	 * @param actionSet The action set this action belongs to
	 */
	public void setActionSet(RemotelyManagedActionSet actionSet) {
		_actionSet = actionSet;
	}
	
	/**
	 * Sets the id of the existing action this action supplements
	 * 
	 * @param id The id of the existing action this action supplements
	 */
	public void setExistingId(String id) {
		_existingId = id;
	}
	
	/**
	 * Sets the id of this action
	 * 
	 * @param id The id of this action
	 */
	public void setId(String id) {
		_id = id;
	}	
}
