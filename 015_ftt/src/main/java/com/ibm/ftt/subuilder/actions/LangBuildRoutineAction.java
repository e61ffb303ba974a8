/*
 * Builds the selected stored procedure or user-defined function by passing a BUILD request to the
 * matching manager singleton, after confirming that a database connection can be resolved for it.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.db2.tools.dev.dc.cm.obj.UDFMgr;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;

import org.eclipse.jface.viewers.IStructuredSelection;

public class LangBuildRoutineAction extends LangSUBuilderAction {    	

	public LangBuildRoutineAction() {
		// The label and the numeric argument go to the LangSUBuilderAction constructor; the icon
		// is the plugin's "build" image.
		super("Build 390 Stored Procedure", //$NON-NLS-1$
				  3);
		this.setImageDescriptor(SUBuilderPlugin.getPlugin().getImageDescriptor("build")); //$NON-NLS-1$
	}
	
	/*
	 * before commit Build, validate to check whether the connection exists
	 */
	public void run()
	{
		// Nothing happens unless the single selection is a routine and an RDBConnection is found
		// for its database; a Java routine on a universal driver connection is also skipped
		// without a message.
		Object obj = SUBuilderUtilityImpl.getSelection(getStructuredSelection());
		boolean connExists = true;
		boolean isUniversalDriver = false;
		if(obj instanceof RLRoutine ){
			RLDBConnection rldb = ((RLRoutine)obj).getSchema().getDatabase().getRlCon();
			RDBConnection connection = SUBuilderUtilityImpl.getRDBConnection(rldb,((RLRoutine)obj).getSchema().getDatabase());
			SUBuilderUtilityImpl.setDCFolder((RLRoutine)obj);

            if(connection != null ) {
	            if(((RLRoutine)obj).getLanguage().equals("Java")){//$NON-NLS-1$
	            	// Java routines are not built over a universal driver connection.
					isUniversalDriver = SUBuilderUtilityImpl.isUniversalDriver(connection, true); 
	            }
	            if ( !isUniversalDriver ) { 
			// Stored procedures go to LangSPMgr and UDFs to UDFMgr; a routine of neither type is
			// ignored.
			if (obj instanceof RLStoredProcedure){
				((LangSPMgr) LangSPMgr.getInstance()).processAction("BUILD", obj); //$NON-NLS-1$				
			}
			if (obj instanceof RLUDF){
				((UDFMgr) (Object) UDFMgr.getInstance()).processAction("BUILD", obj); //$NON-NLS-1$				
			}
		        }
		    }
		}
	}

	public boolean updateSelection(IStructuredSelection selection) {
		boolean result = super.updateSelection(selection);
		return result;
	}
}
