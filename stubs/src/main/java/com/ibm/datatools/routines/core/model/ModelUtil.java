// Stand-in for the data tools' routine model utilities (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.model;

import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class ModelUtil {

	/** The routine's parameters joined by ", " (each "mode name type"; the flags ask for modes and names). */
	public static String getParameterSignature(Routine routine, boolean withModes, boolean withNames) {
		StringBuilder sb = new StringBuilder();
		for (String parm : routine.getParameters()) {
			String[] words = parm.trim().split("\\s+", 3); //$NON-NLS-1$
			String text = words.length < 3 ? parm.trim()
					: (withModes ? words[0] + " " : "") + (withNames ? words[1] + " " : "") + words[2]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			sb.append(sb.length() == 0 ? "" : ", ").append(text); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return sb.toString();
	}
}
