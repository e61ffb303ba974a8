// Stand-in for the data project explorer's routine store (outside code): routines kept by project and file in memory.
package com.ibm.datatools.project.dev.routines.util;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.db.models.db2.DB2Procedure;

public class RoutinePersistence {

	private static final Map<Routine, IProject> PROJECTS = new WeakHashMap<>();
	private static final Map<IFile, Routine> FILES = new WeakHashMap<>();

	/** Keeps the routine in the project, in the file named after it. */
	public static synchronized void save(Routine routine, IProject project) {
		PROJECTS.put(routine, project);
		if (project != null)
			FILES.put(project.getFile(routine.getName() + ".spxmi"), routine); //$NON-NLS-1$
	}

	/** The file the routine is saved in; null if it is in no project. */
	public static synchronized IFile getFile(Routine routine) {
		IProject project = PROJECTS.get(routine);
		return project == null ? null : project.getFile(routine.getName() + ".spxmi"); //$NON-NLS-1$
	}

	public static synchronized IProject getProject(Routine routine) {
		return PROJECTS.get(routine);
	}

	/** The routines saved in the project. */
	public static synchronized java.util.List<Routine> getRoutines(IProject project) {
		java.util.List<Routine> routines = new java.util.ArrayList<>();
		PROJECTS.forEach((routine, owner) -> {
			if (owner != null && owner.equals(project))
				routines.add(routine);
		});
		return routines;
	}

	/** The procedure saved in the file; null if none. */
	public static synchronized DB2Procedure loadDB2Procedure(IFile file) {
		Routine r = FILES.get(file);
		return r instanceof DB2Procedure ? (DB2Procedure) r : null;
	}
}
