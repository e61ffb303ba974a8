// Stand-in for the DB2 routine model (outside code): only the members this build's callers use.
package com.ibm.db.models.db2;

import java.util.List;

import org.eclipse.datatools.modelbase.sql.schema.Schema;

/** A routine of a DB2 schema with its extended (build) options. */
public interface DB2Routine extends org.eclipse.datatools.modelbase.sql.routines.Routine,
		org.eclipse.datatools.modelbase.sql.schema.SQLObject {

	String getName();

	Schema getSchema();

	/** The routine's description, the text of its COMMENT ON. */
	String getDescription();

	/** The routine's extended options; for z/OS the first one holds the build options. */
	List<Object> getExtendedOptions();

	default void setName(String name) {
		throw new UnsupportedOperationException("name"); //$NON-NLS-1$
	}

	/** The specific name given to the routine; null if none. */
	default String getSpecificName() {
		return null;
	}

	/** Sets the specific name the server gave the routine. */
	default void setSpecificName(String name) {
		throw new UnsupportedOperationException("specific name"); //$NON-NLS-1$
	}

	/** Records the parameter signature the routine has on the server (to tell later changes). */
	default void setOrigParmSig(String signature) {
		throw new UnsupportedOperationException("original signature"); //$NON-NLS-1$
	}

	/** Records whether the routine changed since it was deployed (0: unchanged). */
	default void setChangeState(int state) {
		throw new UnsupportedOperationException("change state"); //$NON-NLS-1$
	}

	default boolean isFederated() {
		return false;
	}

	/** THREADSAFE or NOT THREADSAFE; null if not set. */
	default String getThreadsafe() {
		return null;
	}

	/** Whether the routine's schema is left to the server (the name goes unqualified into generated SQL). */
	default boolean isImplicitSchema() {
		return false;
	}

	/** The parameter signature the routine has on the server; null if never deployed. */
	default String getOrigParmSig() {
		return null;
	}

	/** The model resource the routine is kept in; null while it is kept in none. */
	default org.eclipse.emf.ecore.resource.Resource eResource() {
		return null;
	}

	/** The routine's version; null if none. */
	default String getVersion() {
		return null;
	}

	default void setFenced(String fenced) {
		throw new UnsupportedOperationException("fenced"); //$NON-NLS-1$
	}

	default void setLanguage(String language) {
		throw new UnsupportedOperationException("language"); //$NON-NLS-1$
	}

	default void setMaxResultSets(int count) {
		throw new UnsupportedOperationException("result sets"); //$NON-NLS-1$
	}

	default void setFederated(boolean federated) {
		throw new UnsupportedOperationException("federated"); //$NON-NLS-1$
	}

	/** Whether the routine's result sets are modelled (for web services). */
	default boolean isModelResultSets() {
		return false;
	}
}
