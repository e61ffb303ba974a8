// Stand-in for the data tools' database product tests (outside code): by the product a definition names.
package com.ibm.datatools.common.util;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class DB2Version {

	private final int version;

	private DB2Version(int version) {
		this.version = version;
	}

	private int release;
	private boolean db390;
	private boolean db400;
	private boolean derby;

	/** The version a definition's product and version name ("DB2 UDB zSeries", "V9 (...)"). */
	public DB2Version(String product, String version) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(version == null ? "" : version); //$NON-NLS-1$ //$NON-NLS-2$
		this.version = m.find() ? Integer.parseInt(m.group(1)) : 0;
		release = m.find() ? Integer.parseInt(m.group(1)) : 0;
		String name = product == null ? "" : product.toUpperCase(); //$NON-NLS-1$
		db390 = name.contains("ZSERIES") || name.contains("Z/OS") || name.contains("390"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		db400 = name.contains("ISERIES") || name.contains("400"); //$NON-NLS-1$ //$NON-NLS-2$
		derby = name.contains("DERBY") || name.contains("CLOUDSCAPE"); //$NON-NLS-1$ //$NON-NLS-2$
		uno = name.startsWith("DB2") && !db390 && !name.contains("ISERIES"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Whether the database is DB2 for iSeries (AS/400). */
	public boolean isDB400() {
		return db400;
	}

	/** Whether the database is Derby (Cloudscape). */
	public boolean isDerby() {
		return derby;
	}

	/** The version of a connection's database: the first number of its definition's version ("V9 (...)" gives 9). */
	public static DB2Version getSharedInstance(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info) {
		DatabaseDefinition definition = info == null ? null : info.getDatabaseDefinition();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher( //$NON-NLS-1$
				definition == null || definition.getVersion() == null ? "" : definition.getVersion()); //$NON-NLS-1$
		DB2Version v = new DB2Version(m.find() ? Integer.parseInt(m.group(1)) : 0);
		v.release = m.find() ? Integer.parseInt(m.group(1)) : 0;
		v.mod = m.find() ? Integer.parseInt(m.group(1)) : 0;
		String product = definition == null || definition.getProduct() == null ? "" : definition.getProduct().toUpperCase(); //$NON-NLS-1$
		v.db390 = product.contains("ZSERIES") || product.contains("Z/OS") || product.contains("390"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		v.uno = product.startsWith("DB2") && !v.db390 && !product.contains("ISERIES"); //$NON-NLS-1$ //$NON-NLS-2$
		return v;
	}

	public int getVersion() {
		return version;
	}

	private static boolean product(DatabaseDefinition definition, String prefix) {
		return definition != null && definition.getProduct() != null
				&& definition.getProduct().toUpperCase().startsWith(prefix);
	}

	public static boolean isDB2(DatabaseDefinition definition) {
		return product(definition, "DB2"); //$NON-NLS-1$
	}

	/** Whether the definition names DB2 for Linux, UNIX and Windows (DB2, not for z/OS or iSeries). */
	public static boolean isDB2UDB(DatabaseDefinition definition) {
		String product = definition == null || definition.getProduct() == null ? "" : definition.getProduct().toUpperCase(); //$NON-NLS-1$
		return product.startsWith("DB2") && !product.contains("ZSERIES") && !product.contains("Z/OS") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				&& !product.contains("390") && !product.contains("ISERIES"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isIDS(DatabaseDefinition definition) {
		return product(definition, "INFORMIX"); //$NON-NLS-1$
	}

	public static boolean isOracle(DatabaseDefinition definition) {
		return product(definition, "ORACLE"); //$NON-NLS-1$
	}

	/** The release: the second number of the definition's version. */
	public int getRelease() {
		return release;
	}

	/** Whether the database is DB2 for z/OS (OS/390). */
	public boolean isDB390() {
		return db390;
	}

	private boolean uno;

	/** Whether the database is DB2 for Linux, UNIX and Windows. */
	public boolean isUNO() {
		return uno;
	}

	/** Whether the version is the given one or later. */
	public boolean isAtLeast(int aVersion) {
		return version >= aVersion;
	}

	/** The modification level (the third number of the version); 0 if none. */
	public int getMod() {
		return mod;
	}

	private int mod;

	/** The version of the database of the profile's connection. */
	public static DB2Version getSharedInstance(org.eclipse.datatools.connectivity.IConnectionProfile profile) {
		return getSharedInstance(ConnectionProfileUtility.getConnectionInfo(profile, false));
	}

	/** Whether the database is Cloudscape (Derby). */
	public static boolean isDBCloudscape(DatabaseDefinition definition) {
		String product = definition == null || definition.getProduct() == null ? "" : definition.getProduct().toUpperCase(); //$NON-NLS-1$
		return product.contains("CLOUDSCAPE") || product.contains("DERBY"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
