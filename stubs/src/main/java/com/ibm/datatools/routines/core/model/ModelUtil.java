// Stand-in for the data tools' routine model utilities (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.model;

import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class ModelUtil {

	/** The routine's parameters joined by ", " (each "mode name type"; the flags ask for modes and names). */
	public static String getParameterSignature(Routine routine, boolean withModes, boolean withNames) {
		StringBuilder sb = new StringBuilder();
		for (org.eclipse.datatools.modelbase.sql.routines.Parameter parm : routine.getParameters()) {
			String text = (withModes ? parm.getMode().name() + " " : "") + (withNames ? parm.getName() + " " : "") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ getTypeText(parm.getDataType());
			sb.append(sb.length() == 0 ? "" : ", ").append(text); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return sb.toString();
	}

	/** The type as DDL writes it: its name with (length) or (precision[,scale]) where it has them. */
	public static String getTypeText(org.eclipse.datatools.modelbase.sql.datatypes.DataType type) {
		int length = ParameterUtil.getLength(type), precision = ParameterUtil.getPrecision(type), scale = ParameterUtil.getScale(type);
		return type.getName() + (length > 0 ? "(" + length + ")" //$NON-NLS-1$ //$NON-NLS-2$
				: precision > 0 ? "(" + precision + (scale > 0 ? "," + scale : "") + ")" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** The specific name the routine was given in its DDL; null if none. */
	public static String getOriginalSpecificName(com.ibm.db.models.db2.DB2Routine routine) {
		return routine.getSpecificName();
	}

	/** The procedures in the catalog of the connection's database (none when it cannot be read). */
	public static java.util.List<Routine> getRoutines(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		java.util.List<Routine> routines = new java.util.ArrayList<>();
		try (java.sql.Statement stmt = info.getSharedConnection().createStatement();
				java.sql.ResultSet rs = stmt.executeQuery("SELECT SCHEMA, NAME FROM SYSIBM.SYSROUTINES WHERE ROUTINETYPE = 'P'")) { //$NON-NLS-1$
			while (rs.next()) {
				final String schema = rs.getString(1).trim(), name = rs.getString(2).trim();
				routines.add(new Routine() {
					public String getName() {
						return name;
					}

					public org.eclipse.datatools.modelbase.sql.schema.Schema getSchema() {
						return () -> schema;
					}
				});
			}
		} catch (java.sql.SQLException e) {
			java.util.logging.Logger.getLogger(ModelUtil.class.getName()).fine(String.valueOf(e));
		}
		return routines;
	}

	/** The quote around delimited identifiers on the connection's database ("\"" when it gives none). */
	public static String getDelimiter(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		try {
			String quote = info.getSharedConnection().getMetaData().getIdentifierQuoteString();
			return quote == null || quote.trim().length() == 0 ? "\"" : quote.trim(); //$NON-NLS-1$
		} catch (Exception e) {
			return "\""; //$NON-NLS-1$
		}
	}

	/** The procedure's external name; its name when it has none (as DB2 for z/OS takes it). */
	public static String externalName(com.ibm.db.models.db2.DB2Procedure procedure,
			org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		String name = procedure.getExternalName();
		return name == null || name.trim().length() == 0 ? procedure.getName() : name;
	}

	/** The routine's run settings: the first of its extended options that holds them; null if none. */
	public static com.ibm.db.models.db2.routine.extensions.DB2RoutineRun getDB2RoutineRun(com.ibm.db.models.db2.DB2Routine routine) {
		for (Object option : routine.getExtendedOptions())
			if (option instanceof com.ibm.db.models.db2.routine.extensions.DB2RoutineRun)
				return (com.ibm.db.models.db2.routine.extensions.DB2RoutineRun) option;
		return null;
	}

	/** Moves the routine to the schema of the name. */
	public static void updateRoutineSchema(com.ibm.db.models.db2.DB2Procedure sp, String schema) {
		sp.setSchema(ModelFactory.getInstance().createSchema(schema));
	}

	/** The connection's user in upper case: the schema unqualified names go to. */
	public static String getDefaultSchema(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		try {
			return info.getSharedConnection().getMetaData().getUserName().toUpperCase(java.util.Locale.ENGLISH);
		} catch (Exception e) {
			return ""; //$NON-NLS-1$
		}
	}

	/** The profile's user in upper case. */
	public static String getDefaultSchema(org.eclipse.datatools.connectivity.IConnectionProfile profile) {
		String uid = com.ibm.datatools.common.util.ConnectionProfileUtility.getUID(profile);
		return uid == null ? "" : uid.toUpperCase(java.util.Locale.ENGLISH); //$NON-NLS-1$
	}

	/** Whether no other routine of the project has the procedure's schema and name. */
	public static boolean isUniqueInProject(com.ibm.db.models.db2.DB2Procedure sp, org.eclipse.core.resources.IProject project) {
		for (Routine other : com.ibm.datatools.project.dev.routines.util.RoutinePersistence.getRoutines(project))
			if (other != sp && other.getName().equalsIgnoreCase(sp.getName())
					&& java.util.Objects.equals(other.getSchema() == null ? null : other.getSchema().getName(),
							sp.getSchema() == null ? null : sp.getSchema().getName()))
				return false;
		return true;
	}
}
