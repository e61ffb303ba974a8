// Plain stand-in for the debug engine's "Engine Preferences" launch tab (outside code: the engine is not part of this build): an empty tab.
package com.ibm.debug.pdt.internal.ui.launchconfig;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class EnginePreferenceTab extends AbstractLaunchConfigurationTab {

	public void createControl(Composite parent) {
		setControl(new Composite(parent, SWT.NONE));
	}

	public String getName() {
		return "Engine Preferences"; //$NON-NLS-1$
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
	}
}
