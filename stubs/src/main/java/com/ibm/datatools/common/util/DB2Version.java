// Stand-in for the data tools' database product tests (outside code): by the product a definition names.
package com.ibm.datatools.common.util;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

public class DB2Version {

	private static boolean product(DatabaseDefinition definition, String prefix) {
		return definition != null && definition.getProduct() != null
				&& definition.getProduct().toUpperCase().startsWith(prefix);
	}

	public static boolean isDB2(DatabaseDefinition definition) {
		return product(definition, "DB2"); //$NON-NLS-1$
	}

	public static boolean isIDS(DatabaseDefinition definition) {
		return product(definition, "INFORMIX"); //$NON-NLS-1$
	}

	public static boolean isOracle(DatabaseDefinition definition) {
		return product(definition, "ORACLE"); //$NON-NLS-1$
	}
}
