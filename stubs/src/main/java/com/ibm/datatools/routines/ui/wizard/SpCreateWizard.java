// Stand-in for the data tools' stored procedure create wizard (outside code): the type of a routine wizard for procedures.
package com.ibm.datatools.routines.ui.wizard;

public abstract class SpCreateWizard extends RoutineCreateWizard {

	public SpCreateWizard(int kind, int language) {
		super(kind, language);
	}
}
