/*
 * Offers a DeployAction in the project explorer context menu for COBOL or PL/I procedures in
 * projects that have the database development nature. init creates the action, registers this
 * object as a selection listener and sets fromProjectExplorer, but only when the view is a
 * ProjectExplorer. Selections arrive through selectionChanged, setContext or setActionContext and
 * are cached. setSelection also forwards them to the action when isEnabled allows it.
 * fillContextMenu applies the same isEnabled test before it adds the action and forwards the
 * selection. dispose unregisters the listener and clears the cached state.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.db2.routines.deploy.ui.actions.DeployAction;
import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.internal.core.ProjectExplorer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.internal.navigator.NavigatorContentService;
import org.eclipse.ui.navigator.CommonActionProvider;

public class LangDeployMenuAction extends CommonActionProvider
implements ISelectionChangedListener
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected DeployAction deployAction;
	protected LangBuildRoutineAction buildAction;
	private boolean fromProjectExplorer;
	private IStructuredSelection selection;
	private IViewPart viewPart;

	public LangDeployMenuAction()
	{

	}

	public void init(IViewPart aViewPart, StructuredViewer aViewer, NavigatorContentService aContentService)
	{
		if (aViewPart instanceof ProjectExplorer)
		{
	    	// This is the only place deployAction is created, so outside a ProjectExplorer it
	    	// stays null and fromProjectExplorer stays false.
	    	deployAction = new DeployAction("deployaction", 9, false);	
			
			viewPart = aViewPart;
			viewPart.getViewSite().getSelectionProvider().addSelectionChangedListener(this);
			fromProjectExplorer = true;
			
		}		
	}
		
	public void fillContextMenu(IMenuManager aMenu)
	{
		// This passes on the selection that was last stored by setSelection or setActionContext.
		fillContextMenu(aMenu, selection);
	}

	/**
	 * Fill context menu
	 * 
	 * @param menuManager
	 * @param aSelection
	 */
	public void fillContextMenu(IMenuManager menuManager, IStructuredSelection aSelection)
	{	
		// When fromProjectExplorer is false, isEnabled returns false, so nothing is added.
		if (isEnabled(aSelection, fromProjectExplorer)) 
		{

			// Inside the enabled branch this flag is already true, because isEnabled only returns
			// true for project explorer selections.
			if (fromProjectExplorer) {
				menuManager.appendToGroup("group.open", deployAction);
			} 

			menuManager.update();
			// The menu is updated first, and then the action receives the selection so its enabled
			// state matches the entry just shown.
			deployAction.selectionChanged(aSelection);
		}		
	}

	/* 
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{	
		setSelection(event.getSelection());
	}	
	
	public void setContext(ActionContext context) {
		super.setContext(context);
		setSelection(context.getSelection());
	}

	private void setSelection(ISelection aSelection) {
		selection = (aSelection instanceof IStructuredSelection) ?
						(IStructuredSelection) aSelection :
						(IStructuredSelection) StructuredSelection.EMPTY;

		// When not in the project explorer, the action is always updated if one has been created.
		if (deployAction != null && ((fromProjectExplorer && isEnabled(selection, fromProjectExplorer)) || !fromProjectExplorer)) {
			// Inside the project explorer only an accepted selection is forwarded. Elsewhere any
			// selection is forwarded whenever an action exists.
			deployAction.selectionChanged(selection);
		} 		
	}

	private boolean isEnabled(IStructuredSelection aSelection, boolean isFromProjectExplorer) {
		boolean isEnabled = false;
		if (isFromProjectExplorer) {
			IProject project = null;
			// project stays null unless the first element is an IRoutineNode, so any other
			// selection fails the nature test below.
			if (aSelection.getFirstElement() instanceof IRoutineNode)
			{
				IRoutineNode selectedResource = (IRoutineNode) aSelection.getFirstElement();
				if (isSupportedType(selectedResource.getRoutine())) {
					isEnabled = true;
				}
				project = selectedResource.getResource().getProject();
			}

			try {
				// For example, a COBOL procedure in a project without this nature gives false.
				// Only a supported routine in a project with the nature stays enabled.
				if ((project == null) || !project.hasNature("com.ibm.datatools.project.dev.DatabaseDevelopmentNature")) {
					isEnabled = false;
				}
			} catch (CoreException e) {
				// A project whose nature cannot be read is treated as unsupported, so the action
				// is disabled.
				isEnabled = false;										
			}
		}
		
		return isEnabled;

	}

	
	public void dispose()
	{	
		// The listener is only registered when init saw a ProjectExplorer.
		if (viewPart != null) {
			viewPart.getViewSite().getSelectionProvider().removeSelectionChangedListener(this);
		}
		// Clearing these fields means later calls find no action or selection to work with.
		viewPart = null;
		selection = null;		
		deployAction = null;		
	}	
	
	public void setActionContext(ActionContext aContext)
	{
		// Unlike setContext, this stores the selection without forwarding it to deployAction.
		selection = (IStructuredSelection) aContext.getSelection();		
	}

	/**
	 * No state is kept between sessions, so both memento methods are empty.
	 */
	public void restoreState(IMemento aMemento) {
		
	}

	public void saveState(IMemento aMemento) {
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
	      // This is the same COBOL/PLI procedure rule that the build action uses.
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
