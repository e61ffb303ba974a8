/*
 * Reacts to a configuration change event by looking up the subsystem for the event's system name
 * and asking a new SystemConfigurationHandler to apply the change to that connection. If the
 * update fails, the property groups are reloaded for that subsystem instead. A failure of the
 * reload is only traced at FINE level, so no checked exception leaves the listener.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class ConfigurationChangeListener implements IConfigurationChangeListener {

	final public static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, " + //$NON-NLS-1$
	"Copyright Acme Corp. 2012 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	public void configurationChanged(IConfigurationChangeEvent event) {
		ISubSystem subSystem = ConfigurationUtils.getSubsystem(event.getSystemName());
	
		// A new handler is made for each event, so no handler state carries over from one event to
		// the next.
		SystemConfigurationHandler handler = new SystemConfigurationHandler();
		try {
			handler.handleConnection(subSystem);
		} catch (SystemPropertyGroupUpdateException e) {
			// The update could not be applied, so reload the property groups instead.
			try
			{
				handler.loadPropertyGroups(subSystem);
			} catch (SystemPropertyGroupException ee)
			{
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "There was an error processing the system property group file for " + subSystem.getHostAliasName(), ee); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
