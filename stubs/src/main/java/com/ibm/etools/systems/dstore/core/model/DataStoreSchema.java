// Stand-in for the older DStore schema constants (com.ibm.etools.systems.dstore.core.model.DataStoreSchema): the
// names of the data store's own commands that callers look up with DataStore.findCommandDescriptor.
package com.ibm.etools.systems.dstore.core.model;

public class DataStoreSchema {

	/** Sends an element and its children to the other side of the data store. */
	public static final String C_SET = "C_SET"; //$NON-NLS-1$
}
