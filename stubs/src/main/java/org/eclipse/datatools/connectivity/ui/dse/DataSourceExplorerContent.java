// Stand-in for Data Tools' Data Source Explorer content (outside code): the connection profiles; a profile, once
// expanded, connects and shows its database, whose schemas and tables come from the connection's metadata.
package org.eclipse.datatools.connectivity.ui.dse;

import java.sql.SQLException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogDatabase;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogSchema;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogTable;

public class DataSourceExplorerContent extends LabelProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		return ProfileManager.getInstance().getProfiles();
	}

	public Object[] getChildren(Object parent) {
		try {
			if (parent instanceof IConnectionProfile) {
				IConnectionProfile profile = (IConnectionProfile) parent;
				if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE) {
					IStatus status = profile.connectWithoutJob();
					if (!status.isOK())
						return new Object[] { status.getMessage() };
				}
				Object info = profile.getManagedConnection(ConnectionInfo.class.getName()).getConnection().getRawConnection();
				return new Object[] { new ZSeriesCatalogDatabase((ConnectionInfo) info) };
			}
			if (parent instanceof ZSeriesCatalogDatabase)
				return ((ZSeriesCatalogDatabase) parent).getSchemas().toArray();
			if (parent instanceof ZSeriesCatalogSchema)
				return ((ZSeriesCatalogSchema) parent).getTables().toArray();
		} catch (SQLException e) {
			return new Object[] { e.getMessage() };
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof ZSeriesCatalogTable)
			return ((ZSeriesCatalogTable) element).getSchema();
		if (element instanceof ZSeriesCatalogSchema)
			return ((ZSeriesCatalogSchema) element).getCatalogDatabase();
		return null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof IConnectionProfile || element instanceof ZSeriesCatalogDatabase || element instanceof ZSeriesCatalogSchema;
	}

	public String getText(Object element) {
		if (element instanceof IConnectionProfile)
			return ((IConnectionProfile) element).getName();
		if (element instanceof ZSeriesCatalogDatabase)
			return ((ZSeriesCatalogDatabase) element).getName();
		if (element instanceof ZSeriesCatalogSchema)
			return ((ZSeriesCatalogSchema) element).getName();
		if (element instanceof ZSeriesCatalogTable)
			return ((ZSeriesCatalogTable) element).getName();
		return String.valueOf(element);
	}
}
