package com.ibm.ftt.debug.ui.tabs;

import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.ILaunchImageConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.DebugOptionsComposite;
import com.ibm.ftt.debug.ui.composites.IDebugOptionsCompositeListener;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * The Debug Options tab of the z/OS application launches: TEST or NOTEST, test level, prompt,
 * language environment options, and the commands, preference and EQAOPTS data sets, kept in the
 * launch attributes the debug profile is written from.
 */
public class DebugOptionsTab extends AbstractLaunchConfigurationTab implements IDebugOptionsCompositeListener {

	private DebugOptionsComposite fComposite;
	private String fSystem;
	/**
	 * Defaults to true, as the attribute does when absent; the composite receives the inverse.
	 */
	private boolean fDTCompatMode = true;

	public void createControl(Composite parent) {
		fComposite = new DebugOptionsComposite(parent, this);
		// A system filter set before the control exists is applied here.
		if (fSystem != null)
			fComposite.setSystemFilter(fSystem);
		setControl(fComposite);
	}

	public String getName() {
		return Messages.DebugOptionsTab_0;
	}

	@Override
	public Image getImage() {
		return Activator.getDefault() == null ? null : Activator.getDefault().getImageRegistry().get(ILaunchImageConstants.DEBUG_OPTIONS_ICON);
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		// These defaults match the fallbacks initializeFrom reads, so a new configuration and one
		// missing the attributes show the same values.
		configuration.setAttribute("com.ibm.ftt.debug.testoption", "TEST"); //$NON-NLS-1$ //$NON-NLS-2$
		configuration.setAttribute("com.ibm.ftt.debug.testlevel", "ALL"); //$NON-NLS-1$ //$NON-NLS-2$
		configuration.setAttribute("com.ibm.ftt.debug.promptlevel", "PROMPT"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			fDTCompatMode = configuration.getAttribute("com.ibm.ftt.debug.dtCompatibility", true); //$NON-NLS-1$
			fComposite.setInitialValues(!fDTCompatMode,
					configuration.getAttribute("com.ibm.ftt.debug.testoption", "TEST"), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.testlevel", "ALL"), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.promptlevel", "PROMPT"), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.langenvoptions", ""), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.tracedsn", ""), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.commandsfile", ""), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.preferencefile", ""), //$NON-NLS-1$ //$NON-NLS-2$
					configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile", "")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			// When a read fails, it is logged and the composite keeps its previous values.
			Activator.log(e);
		}
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// performApply can run before createControl, and then nothing is written.
		if (fComposite == null)
			return;
		configuration.setAttribute("com.ibm.ftt.debug.testoption", fComposite.getTestOption()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.testlevel", fComposite.getTestLevel()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.promptlevel", fComposite.getPrompt()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.langenvoptions", fComposite.getLanguageEnvironmentString()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.commandsfile", fComposite.getCommandsDatasetString()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.preferencefile", fComposite.getPreferenceDatasetString()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.debug.eqaoptsfile", fComposite.getEqaoptsDatasetString()); //$NON-NLS-1$
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		// The error text comes from the composite; before the control exists, the tab counts as
		// valid.
		setErrorMessage(fComposite == null ? null : fComposite.getErrorText());
		return getErrorMessage() == null;
	}

	/** Data set fields are checked against the host of this connection. */
	public void setSystemFilter(IZOSSystemImage system) {
		// Only the connection's name is kept. A null system clears fSystem, but the composite
		// keeps its last filter.
		fSystem = system == null ? null : system.getName();
		if (fComposite != null && fSystem != null)
			fComposite.setSystemFilter(fSystem);
	}

	/** True when the profile is for the Debug Tool compatible engine (source views only). */
	public boolean isDTCompatMode() {
		return fDTCompatMode;
	}

	public void widgetSelected(SelectionEvent e) {
		// Every edit refreshes the launch dialog so its buttons and messages follow the new
		// values.
		updateLaunchConfigurationDialog();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		updateLaunchConfigurationDialog();
	}

	public void modifyText(ModifyEvent e) {
		updateLaunchConfigurationDialog();
	}
}
