/*
 * Adds the COBOL/PL/I build action to the context menu of the project explorer viewer. init acts
 * only for a ProjectExplorerViewer: it creates the LangBuildRoutineAction and then registers this
 * object as a selection listener. selectionChanged caches each new selection. fillContextMenu uses
 * that cached selection to refresh the action's enabled state, and adds the action to "group.open"
 * when the first element is an IRoutineNode holding a supported routine. dispose removes the
 * listener.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.internal.core.ProjectExplorerViewer;

import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;

public class LangDeployBuildMenuAction extends CommonActionProvider
implements ISelectionChangedListener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private IStructuredSelection selection;
	protected LangBuildRoutineAction buildAction;
	private ISelectionProvider selectionProvider;
	
	/**
	 * Remember the current selection
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{
		// A selection that is not structured is stored as the empty selection, so after the first
		// event the field is never null.
		selection = (event.getSelection() instanceof IStructuredSelection) ?
						(IStructuredSelection) event.getSelection() :
						(IStructuredSelection) StructuredSelection.EMPTY;		
	}
	
	
	/**
	 * Dispose selection
	 */
	public void dispose()
	{
		if (selectionProvider != null)
		{
			selectionProvider.removeSelectionChangedListener(this);
			// Clearing the provider makes a second dispose call do nothing.
			selectionProvider = null;
		}
	}
	

	/**
	 * Fill context menu
	 * 
	 * @param aMenu
	 */
	public void fillContextMenu(IMenuManager aMenu)
	{
		if (selection != null)
		{
			// selection is only set by the listener, and the listener is only registered after
			// makeActions, so buildAction exists whenever this branch runs.
			buildAction.selectionChanged(selection);
			
			// Only the first element decides whether the action is shown. With several elements
			// selected it can still be added, but selectionChanged above has disabled it.
			if (selection.getFirstElement() instanceof IRoutineNode){
			
			IRoutineNode selectedResource = (IRoutineNode) selection.getFirstElement();
			if (isSupportedType(selectedResource.getRoutine())) {
				aMenu.appendToGroup("group.open",buildAction);
			}			
			}//if
		}
	}

	
	/**
	 * Fill action bars
	 * 
	 * @param theActionBars
	 */
	public void fillActionBars(IActionBars theActionBars)
	{
		
	}


	/**
	 * Init
	 * 
	 * @param aConfig
	 */
	public void init(ICommonActionExtensionSite aConfig)
	{
		if ((Object) aConfig.getStructuredViewer() instanceof ProjectExplorerViewer)
		{
			// Actions are made before the listener is added, so no selection event can reach a
			// null buildAction.
			makeActions();
	        selectionProvider = aConfig.getViewSite().getSelectionProvider();
	        selectionProvider.addSelectionChangedListener(this);
		}		
	}	

	
	/**
	 * Make actions
	 */
	private void makeActions(){
		PlatformUI.getWorkbench().getSharedImages();
		
 		buildAction = new LangBuildRoutineAction();
	}
	
	
	  /**
	   * Whether the selected object is supported by the action
	   * @param routine selected object
	   * @return true if the selected object is supported false otherwise
	   */
	  protected boolean isSupportedType(Routine routine) {
	    boolean bSupported = false;
	    if ((routine != null) && (routine.getLanguage() != null)) 
	    {
	      // This uses the same language rule as LangBuildRoutineAction, so the menu entry and the
	      // action's enabled state agree for a single routine.
	      if (routine instanceof Procedure 
		        && (routine.getLanguage().equalsIgnoreCase("COBOL") 
		        ||  routine.getLanguage().equalsIgnoreCase("PLI"))) 
	      {
	        bSupported = true;		//Enabled for COBOL and PL/I stored procedures
	      }
	    }
	    return bSupported;
	  }	
}
