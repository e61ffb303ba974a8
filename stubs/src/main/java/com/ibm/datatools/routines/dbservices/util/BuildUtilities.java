// Stand-in for the data tools' routine build utilities (outside code): the build utility's name and the messages of a failed build.
package com.ibm.datatools.routines.dbservices.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;

public class BuildUtilities {

	/** The name of the routine's build utility (its z/OS build options), ELAXMREX when none is set. */
	public static String getBuildUtilityName(DB2Routine routine) {
		String name = null;
		if (routine.getExtendedOptions() != null && !routine.getExtendedOptions().isEmpty()
				&& routine.getExtendedOptions().get(0) instanceof ZSeriesRoutineExtOptions)
			name = ((ZSeriesRoutineExtOptions) routine.getExtendedOptions().get(0)).getBuildName();
		return name == null || name.trim().length() == 0 ? "ELAXMREX" : name.trim(); //$NON-NLS-1$
	}

	/** The diagnostic file the exception's message names (the first word ending in .diag or .log); null if none. */
	public static String getDiagFileName(SQLException e) {
		Matcher m = Pattern.compile("(\\S+\\.(?:diag|log))").matcher(String.valueOf(e.getMessage())); //$NON-NLS-1$
		return m.find() ? m.group(1) : null;
	}

	/** The messages in the diagnostic file; null if it cannot be read. */
	public static String getErrorMessages(Connection con, String schema, String diagFile) throws Exception {
		return diagFile == null || !Files.isReadable(Path.of(diagFile)) ? null : Files.readString(Path.of(diagFile));
	}
}
