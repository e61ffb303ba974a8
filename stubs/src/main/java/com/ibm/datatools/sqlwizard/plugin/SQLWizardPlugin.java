// Stand-in for the data tools' SQL builder plug-in (outside code): the bundle that reports its errors.
package com.ibm.datatools.sqlwizard.plugin;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class SQLWizardPlugin {

	private static final SQLWizardPlugin PLUGIN = new SQLWizardPlugin();

	public static SQLWizardPlugin getPlugin() {
		return PLUGIN;
	}

	public Bundle getBundle() {
		return FrameworkUtil.getBundle(SQLWizardPlugin.class);
	}
}
