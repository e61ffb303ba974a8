/*
 * Reacts to a configuration change event by looking up the system the event names, importing that
 * system's Eclipse preferences through ImportManager, and then clearing the refresh flag for the
 * Eclipse preferences configuration id.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.resources.core.physical.IOSImage;

public class ConfigurationChangeListener implements IConfigurationChangeListener, IConfigurationConstants{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010 " +
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/*
	 *(non-Javadoc)
	 * @see com.ibm.ftt.configurations.events.IConfigurationChangeListener#configurationChanged(com.ibm.ftt.configurations.events.IConfigurationChangeEvent)
	 */
	public void configurationChanged(IConfigurationChangeEvent event) {
		
		IOSImage system = ConfigurationUtils.getSystem(event.getSystemName());

		ImportManager preferenceMgr = new ImportManager();
		preferenceMgr.importEclipsePreferences(system, false);
		
		// Clearing the flag after the import means a later EclipsePreferences.initialize sees
		// isTobeRefreshed as false for this id and skips its refreshEclipsePreferences step.
		ConfigurationUtils.setTobeRefreshed("com.ibm.ftt.configurations.EclipsePreferences", false); //$NON-NLS-1$
		
		return;
		
	}

}
