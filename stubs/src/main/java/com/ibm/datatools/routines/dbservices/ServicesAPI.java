// Stand-in for the data tools' routine services entry (outside code): the services a plug-in names, at this stand-in's
// point com.ibm.datatools.routines.dbservices.routineServices, for the routine's language and the database's product.
package com.ibm.datatools.routines.dbservices;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class ServicesAPI {

	/** The services for the routine on the connection, set up with both; null if no plug-in names any. */
	public static IRoutineServices getServices(ConnectionInfo info, Routine routine) {
		String product = info.getDatabaseDefinition() == null ? null : info.getDatabaseDefinition().getProduct();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
				"com.ibm.datatools.routines.dbservices", "routineServices")) { //$NON-NLS-1$ //$NON-NLS-2$
			if (!element.getAttribute("language").equalsIgnoreCase(routine.getLanguage()) //$NON-NLS-1$
					|| !element.getAttribute("product").equalsIgnoreCase(product)) //$NON-NLS-1$
				continue;
			try {
				RoutineServices services = (RoutineServices) element.createExecutableExtension("class"); //$NON-NLS-1$
				services.setup(info, routine);
				return services;
			} catch (CoreException e) {
				Platform.getLog(ServicesAPI.class).log(e.getStatus());
			}
		}
		return null;
	}
}
