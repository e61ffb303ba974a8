// Stand-in for the data tools' routine utilities (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.util;

import java.util.Locale;

public class Utility {

	/** The text in upper case (the host's names are upper case). */
	public static String toUpperCase(String text) {
		return text == null ? null : text.toUpperCase(Locale.ENGLISH);
	}

	/** The text with each single quote doubled, to stand inside an SQL string literal; "" for null. */
	public static String doubleQuotesInString(String text) {
		return text == null ? "" : text.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Whether the profile names DB2 for z/OS at version 9 or later, where routines have versions. */
	public static boolean isNewVersionSupported(com.ibm.db.models.db2.DB2Routine routine,
			org.eclipse.datatools.connectivity.IConnectionProfile profile) {
		org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition definition = profile == null ? null
				: com.ibm.datatools.common.util.ConnectionProfileUtility.getDatabaseDefinition(profile);
		if (definition == null || definition.getProduct() == null)
			return false;
		String product = definition.getProduct().toUpperCase(Locale.ENGLISH);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher( //$NON-NLS-1$
				definition.getVersion() == null ? "" : definition.getVersion()); //$NON-NLS-1$
		return product.startsWith("DB2") && (product.contains("ZSERIES") || product.contains("Z/OS")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				&& m.find() && Integer.parseInt(m.group(1)) >= 9;
	}

	/** Whether the procedure is a native SQL procedure (LANGUAGE SQL, no external program) on such a database. */
	public static boolean isNativeSQLSP(com.ibm.db.models.db2.DB2Procedure procedure,
			org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		return "SQL".equalsIgnoreCase(procedure.getLanguage()) && procedure.getExternalName() == null //$NON-NLS-1$
				&& isNewVersionSupported(procedure, info.getConnectionProfile());
	}

	/** Whether the function is a compiled (non-inline) SQL function on a database where routines have versions. */
	public static boolean isNonInlineFunction(com.ibm.db.models.db2.DB2UserDefinedFunction function,
			org.eclipse.datatools.connectivity.IConnectionProfile profile) {
		return "SQL".equalsIgnoreCase(function.getLanguage()) && isNewVersionSupported(function, profile); //$NON-NLS-1$
	}

	/** The index of the dot that qualifies the identifier (the first one outside double quotes); -1 if none. */
	public static int getDot(String id) {
		boolean quoted = false;
		for (int i = 0; id != null && i < id.length(); i++) {
			if (id.charAt(i) == '"')
				quoted = !quoted;
			else if (id.charAt(i) == '.' && !quoted)
				return i;
		}
		return -1;
	}

	/** Part 0 (the qualifier; null if unqualified) or part 1 (the name) of a qualified identifier. */
	public static String getIdentifierPart(String id, int part) {
		int dot = getDot(id);
		if (part == 0)
			return dot < 0 ? null : id.substring(0, dot);
		return dot < 0 ? id : id.substring(dot + 1);
	}

	/** Whether the routine's source has to be fetched from the server: it has no source body. */
	public static boolean needToGetSource(com.ibm.db.models.db2.DB2Routine routine) {
		org.eclipse.datatools.modelbase.sql.routines.Source source = routine.getSource();
		return source == null || source.getBody() == null || source.getBody().trim().length() == 0;
	}

	/** The bind options with OWNER(owner) added when the package has an owner. */
	public static String combinePackageOwner(String bindOpts, String packageOwner) {
		if (packageOwner == null || packageOwner.trim().length() == 0)
			return bindOpts;
		return (bindOpts == null || bindOpts.trim().length() == 0 ? "" : bindOpts.trim() + " ") //$NON-NLS-1$ //$NON-NLS-2$
				+ "OWNER(" + packageOwner.trim() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Whether the connection is open. */
	public static boolean isInConnectedState(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		try {
			return info != null && info.getConnectionProfile().getConnectionState() == org.eclipse.datatools.connectivity.IConnectionProfile.CONNECTED_STATE
					&& info.getSharedConnection() != null && !info.getSharedConnection().isClosed();
		} catch (java.sql.SQLException e) {
			return false;
		}
	}

	/** Connects the profile the project names again (the flags: ask for the password, show errors, work offline; a stand-in connects with the profile's password). */
	public static void reestablishConnection(org.eclipse.core.resources.IProject project, boolean prompt, boolean showErrors, boolean offline) {
		org.eclipse.datatools.connectivity.IConnectionProfile profile = com.ibm.datatools.project.dev.util.ProjectHelper.getConnectionProfile(project);
		if (profile != null && profile.getConnectionState() != org.eclipse.datatools.connectivity.IConnectionProfile.CONNECTED_STATE)
			profile.connectWithoutJob();
	}

	/** Puts the source fetched from the server into the routine, with its package. */
	public static void updateObject(com.ibm.db.models.db2.DB2Routine routine, String source, boolean isSQLJ, String db2Package) {
		com.ibm.db.models.db2.DB2Source src = (com.ibm.db.models.db2.DB2Source) routine.getSource();
		src.setBody(source);
		if (db2Package != null)
			src.setDb2PackageName(db2Package);
	}

	/** The text of the file (in the platform's encoding). */
	public static String getSourceFromFile(java.io.File file) throws java.io.IOException {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()));
	}

	/** The index just past the host variable name that starts after the colon at the index (letters, digits, _ # @ $). */
	public static int indexOfEndVar(String text, int colon) {
		int end = colon + 1;
		while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || "_#@$".indexOf(text.charAt(end)) >= 0)) //$NON-NLS-1$
			end++;
		return end;
	}

	public static boolean isWindows() {
		return System.getProperty("os.name", "").startsWith("Windows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/** Connects the connection's profile when it is not connected; whether it is connected then. */
	public static boolean reestablishConnection(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info, boolean prompt,
			boolean showErrors) {
		if (info == null)
			return false;
		if (!isInConnectedState(info))
			info.getConnectionProfile().connectWithoutJob();
		return info.getConnectionProfile().getConnectionState() == org.eclipse.datatools.connectivity.IConnectionProfile.CONNECTED_STATE;
	}

	/** Whether the connection is open. */
	public static boolean isConnectionOK(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		return isInConnectedState(info);
	}

	/** {the options but the test option, the test option TEST(...)}: each null when there is none. */
	public static String[] getOptionParts(String options) {
		String[] parts = new String[2];
		if (options != null) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(^|[\\s,])(TEST(\\([^)]*\\))?)(?=$|[\\s,])").matcher(options); //$NON-NLS-1$
			if (m.find()) {
				parts[1] = m.group(2);
				options = (options.substring(0, m.start(2)) + options.substring(m.end(2))).replaceAll("^[\\s,]+|[\\s,]+$", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			parts[0] = options.trim().length() == 0 ? null : options.trim();
		}
		return parts;
	}

	/** The label without its mnemonic marks (&). */
	public static String stripMnemonic(String label) {
		return label == null ? null : label.replace("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
