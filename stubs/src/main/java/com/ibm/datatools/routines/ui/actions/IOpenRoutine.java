// Stand-in for the routines UI's routine opener type (outside code): given the profile and the routine, run opens it.
package com.ibm.datatools.routines.ui.actions;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public interface IOpenRoutine {

	void setConnectionProfile(IConnectionProfile profile);

	void setRoutine(Routine routine);

	void run();
}
