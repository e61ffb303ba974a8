/*
 * Adds one DCLGEN action to an explorer context menu. Before inserting the action, it hands the
 * action the current viewer and a selection event built from the context's present selection.
 */
package com.ibm.ftt.database.server.actions.providers;

import com.ibm.ftt.database.server.actions.menuactions.DCLGENAction;

import org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup.AbstractAction;
import org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup.providers.AbstractActionProvider;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class DCLGENActionProvider extends AbstractActionProvider {
    /**
     * One static instance is shared by every provider object, so each menu fill refreshes this
     * same action.
     */
    private final static AbstractAction action = new DCLGENAction();

    protected AbstractAction getAction() {
        return action;
    }


@Override
public void fillContextMenu(IMenuManager menu) {

      
	 getAction().setCommonViewer(viewer);
	 getAction().selectionChanged(new SelectionChangedEvent(selectionProvider,getContext().getSelection()));
	 // JFace insertAfter throws IllegalArgumentException if the menu has no item with the id
	 // slot1.
	 menu.insertAfter("slot1", action); //$NON-NLS-1$
}
}
