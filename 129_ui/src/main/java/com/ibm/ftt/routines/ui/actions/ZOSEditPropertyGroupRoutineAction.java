/*
 * A view action that opens the property group editor for the source of a selected COBOL or PL/I
 * DB2 stored procedure on z/OS. selectionChanged stores the structured selection, and run later
 * walks it. For each stored procedure it finds the source data set from the procedure's source
 * location and resolves it to a physical resource. If that resource has a property group, run
 * opens the local or the remote property group form editor on it. It refuses with an error dialog
 * when an override editor is already open on the same group. shouldEnable and shouldShowMenuItem
 * apply similar checks to a selection or a single object, so callers can decide visibility and
 * enablement.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;
import com.ibm.datatools.project.dev.routines.nodes.SPNode;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.ui.model.RoutineInput;
import com.ibm.datatools.routines.ui.util.RoutinesUILog;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.OverrideEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IDE;

/**
 * Runs both as a JFace Action, through run(), and as a view action delegate, through run(IAction).
 * Both paths depend on the selection stored by selectionChanged.
 */
public class ZOSEditPropertyGroupRoutineAction extends Action implements IViewActionDelegate {
	
	IWorkbenchPart targetPart = null;

	/** routine to be edited */
	protected DB2Routine routine=null;

	protected RoutineInput routineInput=null;

	protected String editorID=null;

    protected IWorkbenchWindow window;
    
    boolean bFileNameChanged = false;
    
	protected static final String PLATFORM_PROTOCOL = "platform"; //$NON-NLS-1$

	protected static final String PLATFORM_RESOURCE = "resource"; //$NON-NLS-1$
	
	/**
	 * Written only by selectionChanged and read by run and shouldEnable. It stays null until the
	 * first selection event, and run does nothing while it is null.
	 */
	protected IStructuredSelection selection;

	/**
	 * The action is created as a plain push button, with no toggle or radio state.
	 */
	public ZOSEditPropertyGroupRoutineAction(String text) {
		super(text,IAction.AS_PUSH_BUTTON);
		
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	      this.targetPart = targetPart;		
	}
	
	/**
	 * Returns false only for a DB2Procedure whose language is neither COBOL nor PLI, compared
	 * case-insensitively. Every other object returns true, including a non-procedure and null,
	 * since null fails the instanceof test. For example, a procedure with language "cobol" passes,
	 * and one with "SQL" fails.
	 */
	public static boolean validateObjectType(Object routine) {
		
		if (routine instanceof DB2Procedure) {
			DB2Procedure sp = (DB2Procedure)routine;
			
			// Only want to support PL/I and COBOL routines.		
			if (!sp.getLanguage().equalsIgnoreCase("COBOL") && //$NON-NLS-1$
				!sp.getLanguage().equalsIgnoreCase("PLI")) { //$NON-NLS-1$
				
				
				return false; // Only want to support COBOL and PL/I routines			
			}
		}
		
	   return true;
	}

	/**
	 * Delegates to run(), which works on the stored selection.
	 */
	public void run(IAction action) {
		run();
	}
	

	 /**
	  * Processes every selected element in order. The first error dialog, or any unexpected
	  * exception, ends the whole pass, so later elements are not handled.
	  */
	 public void run() {
         
    	   if (selection == null) {
    		   return;
    	   }
    	   DB2Routine selItem = null;
    	   
		  try {
			 	  
			  boolean result = false;
			  Iterator resources = selection.iterator();
	          
			  // Process each selected resource in the list	        
	          while(resources.hasNext())
	          {
	        	 Object obj = resources.next();
	        	 // Reset for each element so that an element that is not a stored procedure cannot
	        	 // reuse the previous element's procedure.
	        	 selItem = null;
	        	 if (obj instanceof IStoredProcedure) {			        		 
	        	     selItem = (DB2Procedure)((IStoredProcedure)obj).getProcedure();
	        	 }
	        	 if (selItem instanceof DB2Routine) {
	        		 // result is not reset for each element. A later element that is not a
	        		 // procedure still enters the block below with a null selItem, and the
	        		 // instanceof check there skips it.
	        		 result = true; // Valid Object
	        	 }
	        	 if (result) {
	        		routine = selItem;

					
					// Cast back to a Procedure object
					if (routine instanceof DB2Procedure) {
						DB2Procedure routineObj = (DB2Procedure)routine;
						
						// Two steps: the data set name is read from the procedure's source
						// location, then that name is resolved to the physical resource used for
						// editing.
						String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
						IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);

						// Only a resolvable source that already carries a property group goes on
						// to the editor. Any other source only writes a console line.
						if ((spSourceFile != null) && PropertyGroupUtilities.hasPropertyGroup(spSourceFile)) {
						
							Object selectRevealObject = null;
							IPropertyGroup group = PropertyGroupUtilities.getPropertyGroup(spSourceFile);
							if (group != null) {
							
								// Editing a group while its override editor is open is rejected.
								// The return here also stops processing of any remaining selected
								// elements.
								if (isOverrideEditorOpen(group)) {
									
									MessageDialog.openError(Display.getDefault().getActiveShell(), PropertyUIResources.DuplicatePropertyNameMessage_Title, NLS.bind(PropertyUIResources.OverrideEditorOpenMessage, group.getName()));
									return;
								}
								IPropertyGroupContainer container = group.getPropertyGroupContainer();
								String editorId;
								// The group's manager is compared by identity with the local
								// manager's instance to choose between the local editor id and the
								// remote one.
								if (container.getPropertyGroupManager() == LocalPropertyGroupManager.getLocalPropertyGroupManager()){
									
									editorId = "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor"; //$NON-NLS-1$
									
								} else {
									
									editorId = "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor"; //$NON-NLS-1$
									
								}
									
								try {
									
									// The editor opens in the active page of the active window
									// with activation on, so an editor already open on an equal
									// input is expected to be brought forward instead.
									IEditorPart editorPart =  IDE.openEditor(
											PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
											new PropertyGroupEditorInput(group),
											editorId,true);
									
									if (editorPart instanceof FormEditor) {

										if (selectRevealObject != null) {
											
											IFormPage selection = ((FormEditor) editorPart).selectReveal(selectRevealObject);;
											if (selection != null) {
												((FormEditor) editorPart).setActivePage(selection.getId());
											}											
										}
									}
								} catch (PartInitException e) {
									
									// A failure to open the editor is logged under the properties
									// plug-in id, and the loop moves on to the next element.
									LogUtil.log(IStatus.ERROR, "Cannot open property group editor on property group: " + group.getName() + ".", "com.ibm.ftt.ui.properties", e ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								}
							}
	
							
							System.out.println("IPhysicalResource Has Properties");
						}
						else {
							
							System.out.println("IPhysicalResource Has No Properties");
						}
					}
	        	}
	          }
		  } catch (Exception e) {
			  // Any other exception from resolving or opening is logged through the routines UI
			  // log and ends the pass.
			  RoutinesUILog.error(null, e);
	      }
	}
    
    /**
     * Scans every editor reference in every page of every workbench window for the override form
     * editor whose input holds this exact group instance, compared by identity. getEditor(true)
     * restores editors that have not been instantiated yet, so this check can create editor parts.
     */
    private boolean isOverrideEditorOpen(IPropertyGroup group) {
    	IWorkbench workbench = PlatformUI.getWorkbench();
    	IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
    	for (int i=0; i<windows.length; i++) {
    		IWorkbenchPage[] pages = windows[i].getPages();
    		for (int j=0; j<pages.length; j++) {
	    		IEditorReference[] references = pages[j].getEditorReferences();
	    		for (int k=0; k<references.length; k++) {
	    			String id = references[k].getId();
	    			if ( (id != null) && id.equals("com.ibm.ftt.ui.properties.editor.OverrideFormEditor")) { //$NON-NLS-1$
	    				IEditorPart part = references[k].getEditor(true);
						if (part != null) {
							IEditorInput input = part.getEditorInput();
							if (input instanceof OverrideEditorInput) {
							    OverrideEditorInput overrideInput = (OverrideEditorInput)input;
							    if (overrideInput.getGroup() == group) {
							    	return true;
							    }
							}
						}
	    			}
	    		}
    		}
    	}
    	return false;
    }

	/**
	 * Contributes nothing to the context menu; false reports that no items were added.
	 */
	public boolean fillContextMenu(IMenuManager aMenu) {
		return false;
	}

	/**
	 * Contributes nothing to the action bars either.
	 */
	public boolean fillActionBars(IActionBars theActionBars) {
		return false;
	}

	
	 /**
	  * For a routine node, the routine must be a DB2Routine. For a bare DB2Procedure, connection
	  * information must also resolve. Either one is then checked for new-version support against
	  * its project's connection profile. Null elements are skipped.
	  */
	 protected boolean shouldEnable() {
		   boolean ret = false;
		   
		   if (selection != null) {
				Iterator iter = selection.iterator();
				while ( iter.hasNext()) {
					Object obj = iter.next();
					boolean curr = false;
					
					if (obj != null) {
						if (obj instanceof IRoutineNode) { // Get routine associated with selected element
							Routine r =((IRoutineNode) obj).getRoutine();
							
							if (r instanceof DB2Routine) {
									IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
									curr = Utility.isNewVersionSupported((DB2Routine)r, profile );
							}
						} else if(obj instanceof DB2Procedure) {
							DB2Procedure r = (DB2Procedure)obj;
							ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(r);
							if (coninfo != null) {
								IConnectionProfile profile = ProjectHelper.getConnectionProfile(ProjectHelper.getProject(r));
								curr = Utility.isNewVersionSupported(r, profile );
							}
							
						}
						// Once ret is true it stays true, but a false first result returns at
						// once, so the outcome is decided by the first non-null element. For
						// example, [supported, unsupported] gives true, while [unsupported,
						// supported] gives false.
						ret = ret || curr;
		
							if (!ret) {
							return ret;
						 }
					}
				}
			} 
		return ret;
	}

  /**
   * Determine if the menu item is visible for the object
   */
  public boolean shouldShowMenuItem(Object obj) {
	  
	  
	// Returns true when an SPNode's DB2 procedure, or a DB2Procedure itself, resolves through the
	// same source-location lookup that run uses to a physical resource that has a property group.
	// Any other object returns false.
	boolean retval = false;
	
	// Most Common case - we are opening the actual procedure
	if (obj instanceof SPNode) {
		SPNode spnode = (SPNode)obj;
		Procedure proc = spnode.getProcedure();
		if (proc instanceof DB2Procedure) {
			DB2Procedure routineObj = (DB2Procedure)proc;						
			String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
			IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);
			
			if ((spSourceFile != null) && PropertyGroupUtilities.hasPropertyGroup(spSourceFile)) {
				
				retval = true;
			}
		}
	}
			
	// The procedure object itself may be selected as well
	if (obj instanceof DB2Procedure) {			
		DB2Procedure routineObj = (DB2Procedure)obj;
		
		String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
		IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);
		if ((spSourceFile != null) && PropertyGroupUtilities.hasPropertyGroup(spSourceFile)) {
			
			retval = true;
		}
	}   
	
	
	return retval;
  } 


	@Override
	public void init(IViewPart arg0) {
		// Initialization only writes a console line; no state is set up from the view.
		System.out.println("OpenDDLAction.init()");
	}

	/**
	 * Stores the new selection and enables the action.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		getSelection(selection);
		// The selection must be an IStructuredSelection, since any other kind fails this cast.
		this.selection = (IStructuredSelection) selection;
		// The action is enabled for every selection, even an empty one. run then simply finds
		// nothing to process.
		action.setEnabled(true);
	}

	/**
	 * Returns the first element of a structured selection. It returns null for a null selection, a
	 * selection that is not structured, or an empty one.
	 */
	protected static Object getSelection(ISelection selection) {
		if (selection == null) {
			return null;
		}
		Object result = null;		
		if (selection instanceof IStructuredSelection) 
		{
			IStructuredSelection es = (IStructuredSelection) selection;
			Iterator<?> i = es.iterator();
			if (i.hasNext())
				result = (Object) i.next();
		}
		return result;
	}

}
