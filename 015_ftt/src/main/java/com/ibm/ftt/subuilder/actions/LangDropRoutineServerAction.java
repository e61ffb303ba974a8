/*
 * Drops the routines chosen in a selection by sending one DROP request per routine to a manager
 * singleton. updateSelection runs on each selection change: it clears and refills selectionVector
 * with the selected routines and decides enablement. run later reads that vector. finalizeDrop
 * removes a routine from its schema's routine list once a drop reports success.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;

public class LangDropRoutineServerAction extends LangSUBuilderAction {
	/**
	 * Routines collected by the latest updateSelection; it is cleared at the start of each call.
	 */
	private Vector selectionVector;

	public LangDropRoutineServerAction() {
		super("Drop os390 Stored Procedure", //$NON-NLS-1$
		      5);
		setImageDescriptor(((RSCCoreUIPlugin) RSCPlugin.getRSCPlugin()).getImageDescriptor("delete")); //$NON-NLS-1$
		this.selectionVector = new Vector();
	}
	
	public void run() {
		Object obj = SUBuilderUtilityImpl.getSelection(getStructuredSelection());
		if(obj instanceof RLRoutine){
			// A clone is iterated so that changes to selectionVector during the DROP calls cannot
			// disturb the loop.
			Vector copyOfSelectedRoutines = (Vector) selectionVector.clone();
			int droppedRoutines = 0;
			for (int i = 0; i < copyOfSelectedRoutines.size(); i++) {
				RLRoutine aUdf = (RLRoutine)copyOfSelectedRoutines.elementAt(i);
				// The manager is chosen from the type of the single selected object, not of each
				// element, so every routine in the vector goes to the same manager.
				if (obj instanceof RLStoredProcedure){
					((LangSPMgr) LangSPMgr.getInstance()).processAction("DROP", aUdf); //$NON-NLS-1$
				}
				if (obj instanceof RLUDF){
						((UDFMgr) (Object) UDFMgr.getInstance()).processAction("DROP", aUdf); //$NON-NLS-1$
				}
			}
			return;
		}
	}

	
	public boolean updateSelection(IStructuredSelection selection) {
		selectionVector.removeAllElements();

		if (!super.updateSelection(selection))
			return false;

		boolean enable = true;

		List resources = getSelectedNonResources();
		Iterator iter = resources.iterator();
		// Enablement is false for an empty selection and becomes false for any item that is not a
		// routine.
		enable = iter.hasNext();
		
		while (iter.hasNext()) {
			Object obj = (Object) iter.next();
			if (obj instanceof RLRoutine) {
				RLRoutine aUdf = (RLRoutine) obj;
				String filePath = SQLModelPlugin.getDocumentPath(((EObject)aUdf).eResource());
				// A routine is skipped when its document's workspace resource, its schema or its
				// database is already in the vector.
				if (parentFolderSelected(filePath)){
					continue;
				}
				else if (selectionVector.contains(aUdf.getSchema()) || 
						selectionVector.contains(aUdf.getSchema().getDatabase())) {
					continue;
				}
				selectionVector.addElement(aUdf);
			}
			else {
				enable = false;
			}
		}
		return enable;
	}
	
	private boolean parentFolderSelected(String resourcePath){
		IContainer workspaceRoot = (IContainer)SUBuilderPlugin.getWorkspace().getRoot();
		
		IResource owner = workspaceRoot.findMember(resourcePath);
		if (owner != null) {
			if (selectionVector.contains(owner))
				return true;	
		}
		return false;
	}
	
	/**
	 * Only a successful drop removes the routine from its schema; a null schema leaves the model
	 * unchanged.
	 */
	public void finalizeDrop(RLRoutine obj, boolean result){
		if (result){
			RDBSchema schema = obj.getSchema();
			if (schema!= null)
				((List)schema.getRoutines()).remove(obj);
		}
	}
	
	public void finalizeDrop(RLStoredProcedure obj, boolean result){
		finalizeDrop((RLRoutine)obj, result);
	}

	public void finalizeDrop(RLUDF obj, boolean result){
		finalizeDrop((RLRoutine)obj, result);
	}
}
