// Stand-in for the data tools' routine model factory (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.model;

import org.eclipse.datatools.modelbase.sql.schema.Schema;

public class ModelFactory {

	private static final ModelFactory INSTANCE = new ModelFactory();

	public static ModelFactory getInstance() {
		return INSTANCE;
	}

	/** A schema of the given name. */
	public Schema createSchema(String name) {
		return () -> name;
	}
}
