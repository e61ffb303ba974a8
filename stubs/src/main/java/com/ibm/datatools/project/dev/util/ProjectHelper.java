// Stand-in for the data project explorer's project helper (outside code): a routine's project and a project's profile.
package com.ibm.datatools.project.dev.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

import com.ibm.datatools.common.util.CoreProjectHelper;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;

public class ProjectHelper {

	/** The project the routine was saved to; null if none. */
	public static IProject getProject(Routine routine) {
		return RoutinePersistence.getProject(routine);
	}

	/** The profile named by the project's data property ConnectionName. */
	public static IConnectionProfile getConnectionProfile(IProject project) {
		if (project == null)
			return null;
		String name = CoreProjectHelper.getInstance().getProjProperty(project).getProperty("ConnectionName"); //$NON-NLS-1$
		return name == null ? null : ProfileManager.getInstance().getProfileByName(name);
	}

	/** The project's data property currentSchema; null if none. */
	public static String getCurrentSchema(IProject project) {
		return project == null ? null
				: CoreProjectHelper.getInstance().getProjProperty(project).getProperty("currentSchema"); //$NON-NLS-1$
	}

	/** The connection of the project's profile, connecting it when not connected; null if none. */
	public static org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo getConnectionInfo(IProject project) {
		IConnectionProfile profile = getConnectionProfile(project);
		return profile == null ? null : com.ibm.datatools.common.util.ConnectionProfileUtility.getConnectionInfo(profile, true);
	}

	/** The workspace's project of the name (it may not exist). */
	public static IProject findProject(String name) {
		return name == null ? null : org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/** The name of the project the routine was saved to; null if none. */
	public static String getProjectName(Routine routine) {
		IProject project = getProject(routine);
		return project == null ? null : project.getName();
	}

	/** The project's current schema in upper case (the catalog's form of an undelimited name); null if none. */
	public static String getCurrentSchemaInCatalogFormat(IProject project) {
		String schema = getCurrentSchema(project);
		return schema == null ? null : schema.startsWith("\"") ? schema.replace("\"", "") : schema.toUpperCase(java.util.Locale.ENGLISH); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Whether the project's data property generateSchema is true. */
	public static boolean isGenerateSchema(IProject project) {
		return project != null && Boolean.parseBoolean(CoreProjectHelper.getInstance().getProjProperty(project).getProperty("generateSchema")); //$NON-NLS-1$
	}
}
