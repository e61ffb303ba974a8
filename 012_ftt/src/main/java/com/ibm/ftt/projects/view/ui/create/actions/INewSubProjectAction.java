package com.ibm.ftt.projects.view.ui.create.actions;

import org.eclipse.jface.action.IAction;

/**
 * Action for creating sub projects, contributed through an extension point.
 */
public interface INewSubProjectAction extends IAction {
	/**
	 * Implementations are created by the factory from the newsubprojectaction extension point.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
}
