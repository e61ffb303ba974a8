// Stand-in for DStore's IDataStoreConstants (org.eclipse.dstore.core.model.IDataStoreConstants): the names the
// host programs take from it (none of its values is read by this build's callers).
package org.eclipse.dstore.core.model;

public interface IDataStoreConstants {
}
