/*
 * Opens the external source member of a DB2 stored procedure in an editor, as the routine opener
 * used on explicit open and on double-click. The caller sets the routine, and optionally the
 * connection profile, through the setters, then calls run. run takes the data set name from the
 * procedure's source location, resolves it to a physical resource and passes that resource to the
 * shared editor opener. Routines that are not DB2Procedure are ignored.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.internal.dev.explorer.popup.IDoubleClickOpenRoutine;
import com.ibm.datatools.routines.ui.actions.IOpenRoutine;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class OpenExternalSource implements IOpenRoutine, IDoubleClickOpenRoutine{
	private IConnectionProfile connectionProfile;
	private Routine routine;

	
	public void run() {
		if (this.routine instanceof DB2Procedure) {
			
		 DB2Procedure routineObj = (DB2Procedure) this.routine;
		 // When no data set name is recorded, an empty string is passed on rather than null.
		 String sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
		 if (ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj) != null) sourceLocInfo = ZOSRoutineUtilities.getDSNFromSourceLoc(routineObj);
		 else sourceLocInfo = "";
		 
		 // When this returns null there is no editor to open, and run ends without feedback.
		 IPhysicalResource spSourceFile = ZOSRoutineUtilities.getIPhysicalForEditFromSourceLocInfoxWithRecheck(sourceLocInfo, routineObj);
		if (spSourceFile != null){
			 try {
				 // Editor failures are printed and swallowed, so run never throws for an open
				 // error.
				 EditorOpener.getInstance().open(spSourceFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		
		}
		}
	}

	public IConnectionProfile getConnectionProfile() {
		return connectionProfile;
	}

	public void setConnectionProfile(IConnectionProfile connectionProfile) {
		this.connectionProfile = connectionProfile;
	}

	public Routine getRoutine() {
		return routine;
	}

	public void setRoutine(Routine routine) {
		this.routine = routine;
	}

}
