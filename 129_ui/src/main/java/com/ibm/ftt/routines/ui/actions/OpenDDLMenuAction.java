/*
 * Context-menu provider that adds only the open-DDL action for COBOL or PL/I procedures in the
 * Project Explorer. init creates the action and registers this provider as a selection listener,
 * but only for a ProjectExplorerViewer. Selection events keep the selection field current, and
 * fillContextMenu forwards it to the action before deciding from the first element whether to add
 * the entry. dispose removes the listener.
 */
package com.ibm.ftt.routines.ui.actions;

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

public class OpenDDLMenuAction  extends CommonActionProvider implements ISelectionChangedListener
{

	public static final String COPY_RIGHT 		= "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved." + 
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;	

	/**
	 * Set only by selectionChanged, and the listener is registered only after makeActions has run,
	 * so a non-null selection implies openDDLAction is non-null.
	 */
	private IStructuredSelection selection;
	
	/**
	 * Action to open the DDL of a routine.
	 */
	protected OpenDDLAction		openDDLAction;
	
	/**
	 *  The selection provider for this SubMenuContribution.
	 */	
	private ISelectionProvider selectionProvider;

	/**
	 * Non-structured selections become StructuredSelection.EMPTY, so fillContextMenu always sees a
	 * structured selection.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		selection = (event.getSelection() instanceof IStructuredSelection) ? (IStructuredSelection) event.getSelection()
				: (IStructuredSelection) StructuredSelection.EMPTY;
	}

	public void dispose() {	
		if (selectionProvider != null) {
			selectionProvider.removeSelectionChangedListener(this);
			selectionProvider = null;
		}
	}	
	
	public void fillContextMenu(IMenuManager aMenu) 
	{
		if ( selection != null )
		{
			// The selection is forwarded before the type check, so the action holds the current
			// selection even when the menu entry is not added.
			openDDLAction.selectionChanged(openDDLAction,selection);
			if (selection.getFirstElement() instanceof IRoutineNode) 
			{
				IRoutineNode selectedResource = (IRoutineNode)selection.getFirstElement();
				if ( isSupportedType ( selectedResource.getRoutine() ) )
				{
					// The entry is added to the "group.open" group only when the first element's
					// routine passes isSupportedType.
					aMenu.appendToGroup("group.open",openDDLAction); //$NON-NLS-1$
				}
			}
			
		}
		
	}

	public void fillActionBars(IActionBars theActionBars) {

	}

	/**
	 * For any other viewer no action is built and no listener is added, so selection stays null
	 * and fillContextMenu adds nothing.
	 */
	public void init(ICommonActionExtensionSite aConfig) {
		if (aConfig.getStructuredViewer() instanceof ProjectExplorerViewer) {
			makeActions();
			selectionProvider = aConfig.getViewSite().getSelectionProvider();
			selectionProvider.addSelectionChangedListener(this);
		}
		
	}
	private void makeActions() 
	{
		PlatformUI.getWorkbench().getSharedImages();
		
		openDDLAction = new OpenDDLAction("XOPENDDL");

		 
	}
	
	/**
	 * True only for a non-null Procedure with a non-null language equal to "COBOL" or "PLI",
	 * ignoring case. A function in COBOL, or a procedure written in any other language, returns
	 * false. The language null check comes before the comparisons, so no comparison ever sees a
	 * null language.
	 */
	protected boolean isSupportedType ( Routine routine )
	{
		boolean bSupported = false;

		if ( routine != null && 
		     routine.getLanguage() != null &&
		     routine instanceof Procedure &&
			 ( routine.getLanguage().equalsIgnoreCase ( "COBOL" ) || 
			   routine.getLanguage().equalsIgnoreCase ( "PLI" )
			 )
		    )
		{
			// Only support COBOL/PL1 procedures.
			bSupported = true;
		}
		
		return bSupported;
		
	}
}
