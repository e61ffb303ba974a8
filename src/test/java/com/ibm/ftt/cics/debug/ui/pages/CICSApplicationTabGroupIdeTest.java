package com.ibm.ftt.cics.debug.ui.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.internal.ui.launchConfigurations.LaunchConfigurationPresentationManager;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the tabs of a CICS Application launch configuration, from the tab group Debug Configurations
 * creates for its type, open (the region tab binds its workstation address field with data binding).
 */
public class CICSApplicationTabGroupIdeTest {

	@Test
	public void tabsOfTheCICSApplicationConfigurationOpen() throws Exception {
		// Holds either the list of tab class names or the Throwable, so a failure on the UI thread
		// is rethrown on the test thread.
		AtomicReference<Object> result = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				ILaunchConfigurationTabGroup group = LaunchConfigurationPresentationManager.getDefault().getTabGroup(
						DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"), "debug"); //$NON-NLS-1$ //$NON-NLS-2$
				// Tabs are created without a launch configuration dialog.
				group.createTabs(null, "debug"); //$NON-NLS-1$
				List<String> opened = new ArrayList<>();
				for (ILaunchConfigurationTab tab : group.getTabs()) {
					tab.createControl(shell);
					// An assertion failure here is caught below and carried out through result.
					assertNotNull(tab.getControl(), tab.getName());
					opened.add(tab.getClass().getSimpleName());
				}
				// The group is disposed before the shell that holds its controls.
				group.dispose();
				result.set(opened);
			} catch (Throwable e) {
				result.set(e);
			} finally {
				shell.dispose();
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		// The message lists the class names of the tabs that opened.
		assertEquals(3, ((List<?>) result.get()).size(), String.valueOf(result.get()));
	}

	/** A configuration saved as active stays active when it is opened again and applied. */
	@Test
	public void storedActivationIsShown() throws Exception {
		AtomicReference<Object> result = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				ILaunchConfigurationWorkingCopy wc = DebugPlugin.getDefault().getLaunchManager()
						.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration").newInstance(null, "Active"); //$NON-NLS-1$ //$NON-NLS-2$
				wc.setAttribute("com.ibm.ftt.cics.debug.activate", true); //$NON-NLS-1$
				ILaunchConfigurationTabGroup group = LaunchConfigurationPresentationManager.getDefault().getTabGroup(wc.getType(), "debug"); //$NON-NLS-1$
				group.createTabs(null, "debug"); //$NON-NLS-1$
				ILaunchConfigurationTab tab = group.getTabs()[0];
				tab.createControl(shell);
				// initializeFrom must read the stored activation; otherwise performApply writes
				// the tab's own default back.
				tab.initializeFrom(wc);
				tab.performApply(wc);
				// The default is false, so TRUE can only come from the attribute the tab applied.
				result.set(wc.getAttribute("com.ibm.ftt.cics.debug.activate", false)); //$NON-NLS-1$
				group.dispose();
			} catch (Throwable e) {
				result.set(e);
			} finally {
				shell.dispose();
			}
		});
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		assertEquals(Boolean.TRUE, result.get());
	}
}
