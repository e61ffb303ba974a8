package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.ui.model.RoutineInput;
import com.ibm.datatools.routines.ui.util.RoutinesUILog;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.properties.dialogs.AssociatePropertyGroupDialog;

import java.util.Iterator;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Action that opens the property group association dialog for the
 * source file of each selected z/OS stored procedure.
 */
public class ZOSAssociatePropertyGroupRoutineAction extends Action
		implements IViewActionDelegate {

	/**
	 * The active part.
	 */
	IWorkbenchPart targetPart = null;
	
	/**
	 * The procedure.
	 */
	protected DB2Routine routine = null;
	
	/**
	 * RoutineInput object that represents the project restricted 
	 * procedure input for use by the procedure editor.
	 */
	protected RoutineInput routineInput = null;
	
	/**
	 * The editor identification.
	 */
	protected String editorID = null;
	
	/**
	 * The current window.
	 */
	protected IWorkbenchWindow window;



	boolean bFileNameChanged = false;
	
	/**
	 * The URL protocol.
	 */
	protected static final String PLATFORM_PROTOCOL = "platform"; //$NON-NLS-1$
		
	/**
	 * The URL first segment after protocol and before path.
	 */
	protected static final String PLATFORM_RESOURCE = "resource"; //$NON-NLS-1$


	/**
	 * The associate Property Group Routine Action 
	 * @param text The action text.
	 */
	public ZOSAssociatePropertyGroupRoutineAction (String text) {
		super(text,Action.AS_PUSH_BUTTON);
	}
	
	
	/**
	 * Records the active part.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;		
	}
	
	/**
	 * Checks that a procedure is written in COBOL or PLI; other objects are accepted.
	 * @param routine The object to check.
	 */
	public static boolean validateObjectType (Object routine) {
		if (routine instanceof DB2Procedure) {
			DB2Procedure sp = (DB2Procedure) routine;
			if (sp.getLanguage().equalsIgnoreCase("COBOL") || sp.getLanguage().equalsIgnoreCase("PLI"))
				return true;
			else return false;
		} else return true;
	}

	/**
	 * @see org.eclipse.ui.IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		run();
	}
	
	
	/**
	 * Opens the property group association dialog for the source file
	 * of each selected stored procedure.
	 */
	public void run() {
		
		 if (selection == null) return;

		 DB2Routine selItem = null;
		 try {

			 boolean result = false;
			 for (Iterator resources = selection.iterator(); resources.hasNext();) {
				 
				 Object obj = resources.next();
				       	
				 selItem = null;
				 if (obj instanceof IStoredProcedure) 
					 selItem = (DB2Procedure)((IStoredProcedure)obj).getProcedure();

				 // Once result is set true it is never reset, so a later element that is not a
				 // stored procedure still enters this block with a null routine and is skipped
				 // only by the instanceof check below.
				 if (selItem instanceof DB2Routine) 
					 result = true;
				 
				 if (result) {
					 
				 	routine = selItem;
				 
				 
					if (routine instanceof DB2Procedure) {
						
						DB2Procedure routineObj = (DB2Procedure) routine;
						
						// The dialog opens only when the source location resolves to a physical
						// resource; otherwise the procedure is passed over silently.
						String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
						
						IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);
						
						if (spSourceFile != null) {
							AssociatePropertyGroupDialog dialog = new AssociatePropertyGroupDialog(shell,spSourceFile);
							dialog.open();
						}
					}
				 }
			 }
		 } catch (Exception e) {
			 // Any failure ends the whole loop, so procedures after the failing one are not
			 // processed; the error is only logged.
			 RoutinesUILog.error(null, e);
		 }
	}
	
	public boolean fillContextMenu(IMenuManager aMenu) {
		return false;	
	}

	public boolean fillActionBars(IActionBars theActionBars) {
		return false;
	}

	
	/**
	 * Checks to see if the action should be disabled.
	 * @return boolean Whether or not the action should enable.
	 */
	protected boolean shouldEnable() {

		boolean ret = false;

		// Enabled only if the first non-null element is supported: the loop stops at the first
		// element that leaves ret false, and once ret is true it stays true. An empty or null
		// selection leaves the action disabled.
		if (selection != null) 
		{ 
      		Iterator iter = selection.iterator();
      		while (iter.hasNext()) 
      		{
         		Object obj = iter.next();
         		boolean curr = false;
         		if (obj != null) 
         		{
         			if(obj instanceof IRoutineNode)
         			{
               			Routine r = ((IRoutineNode)obj).getRoutine();
               			if(r instanceof DB2Routine){
               				IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
               				curr = Utility.isNewVersionSupported((DB2Routine)r, profile);

               			}
         			}
         			else if (obj instanceof DB2Procedure)
         			{
         				DB2Procedure r = (DB2Procedure)obj;
         				// A DB2Procedure without resolvable connection info counts as unsupported
         				// and so disables the action if it comes first.
         				ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(r);
         				if(coninfo != null)
         				{
               				IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
               				curr = Utility.isNewVersionSupported((DB2Routine)r, profile);
         				}
         			}
               		
         			ret = ret || curr;
         			if (ret == false)
         				break;
         		}
      		}// end while
		} 

		return ret;
	}
	
	/**
	 * The selection.
	 */
	protected IStructuredSelection selection;
	
	/**
	 * The current shell.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	

	/**
	 * @see org.eclipse.ui.IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart arg0) {
		System.out.println("Routines Associate property group init()");
	}

	/**
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		 // The returned first element is not used; the call has no effect on this method.
		 getSelection(selection);
		 
		// The cast throws ClassCastException for a non-structured selection, and the action is
		// enabled regardless of shouldEnable.
		this.selection = (IStructuredSelection)selection;
		action.setEnabled(true);
	}



	
	/**
	 * Returns the first selected element.
	 * @param selection The current selection
	 * @return Object The current selection.
	 */
	protected static Object getSelection (ISelection selection)
	{
		// Returns null for a null, empty or non-structured selection, otherwise only the first
		// element.
		if  (selection == null) 
			return null;
		Object result = null;
		if  (selection instanceof IStructuredSelection)
		{
			IStructuredSelection es = (IStructuredSelection) selection;
			for (Iterator<?> i = es.iterator();i.hasNext(); ) 
			{
				 result = i.next();
				break;
			}
		}
		return result;
	}
}
