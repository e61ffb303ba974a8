// Stand-in for Data Tools' SQL model object (outside code): the common type of model objects a builder is handed.
package org.eclipse.datatools.modelbase.sql.schema;

public interface SQLObject {
}
