/*
 * Field-aware split action named fieldSplit, with the command setFieldSplit. It uses the inherited
 * splitting, mode handling and fallback to the default action, and starts in the mode the caller
 * passes in.
 */
package com.ibm.ftt.lpex.systemz.actions;

public class FieldSplitAction extends AbstractFieldAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


	public FieldSplitAction (String defaultAction, int mode) {
		super(defaultAction);
		_mode = mode;
	}

	private final String ACTION_NAME = "fieldSplit";
	
	@Override
	public String getActionName() {
		return ACTION_NAME;
	}

	
}
