// Stand-in for Data Tools' SQL model routine (outside code): only the members this build's callers use.
package org.eclipse.datatools.modelbase.sql.routines;

import java.util.Collections;
import java.util.List;

import org.eclipse.datatools.modelbase.sql.schema.Schema;

/** A routine; a model that does not hold a member answers null, false, 0 or none, and refuses to change it. */
public interface Routine {

	String getName();

	Schema getSchema();

	default void setSchema(Schema schema) {
		throw new UnsupportedOperationException("schema"); //$NON-NLS-1$
	}

	default Source getSource() {
		return null;
	}

	default String getLanguage() {
		return null;
	}

	default String getExternalName() {
		return null;
	}

	default void setExternalName(String name) {
		throw new UnsupportedOperationException("external name"); //$NON-NLS-1$
	}

	default String getParameterStyle() {
		return null;
	}

	default void setParameterStyle(String style) {
		throw new UnsupportedOperationException("parameter style"); //$NON-NLS-1$
	}

	default boolean isDeterministic() {
		return false;
	}

	default String getSqlDataAccess() {
		return null;
	}

	default int getMaxResultSets() {
		return 0;
	}

	/** The routine's parameters in order. */
	default List<Parameter> getParameters() {
		return Collections.emptyList();
	}
}
