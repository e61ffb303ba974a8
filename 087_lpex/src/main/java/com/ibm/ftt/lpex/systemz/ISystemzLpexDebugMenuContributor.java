package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.jface.action.IMenuManager;

/**
 * Contributes debug actions. createDebugMenuActions is expected to run before the actions are
 * added to either menu.
 */
public interface ISystemzLpexDebugMenuContributor {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$




    /**
     * Interface method.  Creates the Debug Menu actions for use in the ruler and context menu
     * @param editor - the LpexEditor that the menu will be added to
     */
    public void   createDebugMenuActions(LpexTextEditor editor);

    /**
     * Interface method.  Adds Debug Menu actions to the context menu
     * @param manager
     */
    public void addDebugEditorMenuActionsToContextMenu(IMenuManager manager);

    /**
     * Interface method.  Adds Debug Menu actions to the ruler menu
     * @param manager
     */
    public void addDebugEditorRulerActions(IMenuManager manager);

}
