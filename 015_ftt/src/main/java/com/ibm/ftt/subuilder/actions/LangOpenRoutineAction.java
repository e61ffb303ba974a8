/*
 * Opens the selected stored procedure or function in an editor. run checks each selected routine
 * with validateObjectType and reports rejected ones in the output view. It then configures the
 * shared LangSUBuilderEditMgr with the editor ID, project flag and workbench page before asking
 * LangComponentMgr to edit the routine. For PLI and COBOL routines it also decides whether the
 * source file name counts as changed. updateSelection supplies the workbench page that run later
 * passes on.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.etools.outputview.OutputItem;
import com.ibm.etools.outputview.OutputViewAPI;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.adapter.OutputViewAdapter;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.LangComponentMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.subuilder.editor.LangSUBuilderEditMgr;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class LangOpenRoutineAction extends LangSUBuilderAction {
			    			   
	/**
	 * Set by updateSelection and handed to the edit manager in run.
	 */
	IWorkbenchPage wbPage = null;
	/**
	 * Set in run from selectedObj; setEditorID reads it, so run must assign it first.
	 */
	RLRoutine routine;
	protected String editorID = null;
	protected Object selectedObj;
	
  	public LangOpenRoutineAction() {
	  	super(
	  	  "Open 390 Stored Procedure", //$NON-NLS-1$
	  	  3);
	  	setImageDescriptor(((RSCCoreUIPlugin) RSCPlugin.getRSCPlugin()).getImageDescriptor("open")); //$NON-NLS-1$
  	  	setToolTipText(SUBuilderPlugin.getString("OPENACTION_TOOLTIP")); //$NON-NLS-1$
  	}
  	
  	/**
  	 * @return Object
  	 */
  	public Object getSelectedObject(){
  		return selectedObj;
  	}
    
    /** 
     * Get started editing.
     * Open the editor for this Routine.
     */
    public void run()
    {
		try {
			boolean bOpenSP = false;
			List resources = getSelectedNonResources();
			Iterator iter = resources.iterator();   	
			// Every routine in the selection is checked, but only the last valid one is opened,
			// since selectedObj keeps the last valid routine seen.
			while( iter.hasNext() ) {
				Object obj = iter.next(); 
				if (obj instanceof RLRoutine) {
		            	if (!validateObjectType(obj)) {
						RLRoutine routine = (RLRoutine)obj;
						Object[] subs = {
									routine.getName()
								};	
						OutputViewAPI outputView = OutputViewAPI.getInstance();
						String uniqueID = OutputViewAdapter.getUniqueId(routine);
						// An output item already registered under the routine's unique ID is
						// reused, so repeated rejections are reported in one entry.
						OutputItem outItem = outputView.findOutputItem(uniqueID, 31);
						if( outItem == null )
							outItem = new OutputItem(4, 31, routine.getName(), uniqueID);
						outputView.addOutputItem(outItem, true);
						outputView.showMessage(outItem, MsgResources.get(113, subs), true);
					} else {
						selectedObj = obj;
						bOpenSP = true;
					}	                                       
				}
			}

			if( bOpenSP ) {
				routine = (RLRoutine)selectedObj;		
				String sourceFileName = null;
				// The editor ID is computed before the edit manager is configured, because the
				// manager receives it right afterwards.
				setEditorID();				
				
				((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setEditorID(getEditorID());				
				((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setRoutineInProject(true);
				((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setWorkbenchPage(wbPage);
				if(routine.getLanguage().equalsIgnoreCase("PLI") || //$NON-NLS-1$
						 routine.getLanguage().equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
					// Only the first source entry is consulted. A null file name, or one inside
					// the plugin location (which is then cleared), marks the file name as changed;
					// otherwise it is marked unchanged.
					sourceFileName = ((RLSource)routine.getSource().get(0)).getFileName();				
					if(((RLSource)routine.getSource().get(0)).getFileName() == null ||
						sourceFileName == null	){
						((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setFileNameChanged(true);
					} else {
						SUBuilderUtilityImpl subuilderUtil = new SUBuilderUtilityImpl();
						if (subuilderUtil.isJavaSourceInPluginLocation(sourceFileName)) {
							((RLSource)routine.getSource().get(0)).setFileName(null);
							((LangSUBuilderEditMgr)LangEditMgr.getInstance()).setFileNameChanged(true);												
						}else
							((LangSUBuilderEditMgr) LangEditMgr.getInstance()).setFileNameChanged(false);
					}
				}
			
				RLDBConnection rldb = routine.getSchema().getDatabase().getRlCon();
  				// Without a live connection, one is obtained only if the routine's source still
  				// has to be fetched.
  				if ((rldb == null || rldb.getRDBConnection() == null)) {
  					if (SUBuilderUtilityImpl.needToGetSource(routine)) {
  						SUBuilderUtilityImpl.getRDBConnection(null,routine.getSchema().getDatabase());
  					}
  				}

                // The edit request is sent only when DB2 is reported as installed; otherwise run
                // returns with the manager already configured.
                if( !SUBuilderPlugin.isDB2Installed(true) ) return;
                LangComponentMgr.getInstance().processAction("EDIT_OBJECT", routine); //$NON-NLS-1$				
   			}
		}
		catch (Exception e) {
			// Any exception is written to the plugin log at ERROR level instead of propagating out
			// of the action.
			SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR, 0, e.getMessage(), e);
		}                                     
   
	    	
    }
    
	/**
	 * Sets the editorID
	 */
	protected void setEditorID(){
		// PLI and COBOL stored procedures get the Lang editor, other procedures get the generic
		// routine editor, and UDFs of any language get the UDF editor; for any other type,
		// editorID keeps its previous value.
		if (routine instanceof RLStoredProcedure){			
			if(routine.getLanguage().equalsIgnoreCase("PLI") || //$NON-NLS-1$
					 routine.getLanguage().equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				editorID = "com.ibm.ftt.subuilder.editor.LangRLRoutineEditor"; //$NON-NLS-1$
			} else {
				editorID = "com.ibm.etools.subuilder.editor.RLRoutineEditor"; //$NON-NLS-1$
			}
		}
		if (routine instanceof RLUDF){
			if (!routine.getLanguage().equals("Java")) { //$NON-NLS-1$
				editorID = "com.ibm.etools.subuilder.editor.UDFEditor"; //$NON-NLS-1$
			} else {
				editorID = "com.ibm.etools.subuilder.editor.UDFEditor"; //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Returns the editorID
	 * @return String
	 */
	public String getEditorID(){
		return editorID;
	}
	
	
	/**
	 * Returns the routine
	 * @return RLRoutine
	 */
	protected RLRoutine getRoutine(){
		return routine;
	}

	/**
	 * Records the active workbench page and leaves enablement to the superclass.
	 * @return boolean
	 */
	public boolean updateSelection(IStructuredSelection sel) {
		// selectedObj is reset on every selection change, and the active page is captured here for
		// run to use.
		selectedObj = null;
		wbPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if( !super.updateSelection(sel) ) return false;
		return true;
    }              
	
}
