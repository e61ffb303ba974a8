// Stand-in for the data tools' routine SQL attributes (outside code): the CREATE PROCEDURE clauses of a routine by index.
package com.ibm.datatools.routines.core.util;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;

public class SQLAttribute {

	private final Routine routine;

	public SQLAttribute(Routine routine, ConnectionInfo info) {
		this.routine = routine;
	}

	public SQLAttribute(Routine routine, org.eclipse.datatools.connectivity.IConnectionProfile profile) {
		this.routine = routine;
	}

	/** 3 language, 4 parameter style, 5 deterministic, 8 SQL data access, 21 WLM environment, 34 result sets; the others their defaults. */
	public Object getAttributeValue(int index) {
		switch (index) {
		case 3: return routine.getLanguage();
		case 4: return routine.getParameterStyle();
		case 5: return Boolean.valueOf(routine.isDeterministic());
		case 8: return routine.getSqlDataAccess() == null ? getDefaultValue(8) : routine.getSqlDataAccess();
		case 21:
			if (routine instanceof DB2Routine && ((DB2Routine) routine).getExtendedOptions() != null)
				for (Object o : ((DB2Routine) routine).getExtendedOptions())
					if (o instanceof ZSeriesRoutineExtOptions)
						return ((ZSeriesRoutineExtOptions) o).getWlm();
			return null;
		case 34: return Integer.valueOf(routine.getMaxResultSets());
		default: return getDefaultValue(index);
		}
	}

	public Object getDefaultValue(int index) {
		switch (index) {
		case 8: return "MODIFIES SQL DATA"; //$NON-NLS-1$
		case 5: case 13: case 23: case 27: return Boolean.FALSE;
		case 22: case 25: case 34: return Integer.valueOf(0);
		default: return null;
		}
	}
}
