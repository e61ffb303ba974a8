// Stand-in for Data Tools' catalog object type (outside code): an object read from a database's catalog knows its database.
package org.eclipse.datatools.connectivity.sqm.core.rte;

import org.eclipse.datatools.modelbase.sql.schema.Database;

public interface ICatalogObject {

	Database getCatalogDatabase();
}
