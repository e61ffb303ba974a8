package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.project.internal.core.ProjectExplorerViewer;
import com.ibm.datatools.routines.ui.actions.OpenRoutineAction;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2UserDefinedFunction;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonMenuConstants;

/**
 * Navigator action provider that adds an "Open DDL" entry to the open group for COBOL and PL/I
 * procedures and functions.
 */
public class ZOSRoutineActionProvider extends CommonActionProvider implements ISelectionChangedListener {

	private OpenRoutineAction  openDDLAction;
	private IStructuredSelection selection;

	private ISelectionProvider selectionProvider;
	
	

	private void makeActions() {

		openDDLAction = new OpenRoutineAction();
		openDDLAction.setText("Open DDL"); //$NON-NLS-1$
	}
	

	/**
	 * Creates the actions and listens to the view's selection when the
	 * viewer is a project explorer viewer.
	 */
	public void init(ICommonActionExtensionSite aConfig)
	{
		// Actions and the listener exist only for project explorer viewers. For other viewers the
		// action stays null and fillContextMenu adds no menu entry for it.
		if(aConfig.getStructuredViewer() instanceof ProjectExplorerViewer)
		{
			makeActions();
			
			selectionProvider = aConfig.getViewSite().getSelectionProvider();
			
			selectionProvider.addSelectionChangedListener(this);
		}
		
	}
   
	/**
	 * Fills the context menu or Actions pull down menu associated with the Navigator and
	 * adds menu entries for Actions whose context is appropriate for the given selection.
	 */

	public void fillContextMenu(IMenuManager aMenuMgr)
	{
		 // Only the first selected element decides whether the entry is shown.
		 if( selection == null )
	        {
	            return;
	        }
		 Object obj = selection.getFirstElement();
		 
		 // check for specific object types
		 if(obj != null && obj instanceof IRoutineNode) {
		   Routine r =((IRoutineNode) obj).getRoutine();
		   if( r instanceof DB2Procedure || r instanceof DB2UserDefinedFunction){
			   // This check is case sensitive, unlike validateObjectType in the edit action.
			   // Lower-case language names do not get the entry.
			   if (("COBOL".equals(r.getLanguage()) || "PLI".equals(r.getLanguage()))) { //$NON-NLS-1$ //$NON-NLS-2$
			     IConnectionProfile profile = ProjectHelper.getConnectionProfile( ProjectHelper.getProject(r));
			     // The entry is added only when the routine's project has a connection profile.
			     if (profile != null && openDDLAction != null){
				   aMenuMgr.appendToGroup(
						  ICommonMenuConstants.GROUP_OPEN, 
					      openDDLAction);
                 }
			  }
		   }
		 }
	}

	public void selectionChanged(SelectionChangedEvent event)
	{
		setSelection(event.getSelection());

	}

	 public void setContext(ActionContext context)
	    {
		 super.setContext(context);
		 
	        setSelection(context.getSelection());
	    }
	
	/**
	 * Sets the given selection to this action provider.
	 * 
	 * @param aSelection
	 *            a <CODE>StructuredSelection</CODE> in which the object is
	 *            enclosed
	 */
	private void setSelection(ISelection aSelection)
	{
		// Non-structured or null selections become the shared empty selection. fillContextMenu
		// then finds a null first element and adds nothing.
		this.selection = (aSelection instanceof IStructuredSelection) ? (IStructuredSelection) aSelection
				: (IStructuredSelection) StructuredSelection.EMPTY; 
	}

	/**
	 * The listener is detached only if init registered it. Clearing the provider makes a second
	 * dispose call harmless.
	 */
	public void dispose()
	{
		selection = null;
		if (selectionProvider != null){
			selectionProvider.removeSelectionChangedListener(this);
			selectionProvider = null;
		}
		
		
	}
}
