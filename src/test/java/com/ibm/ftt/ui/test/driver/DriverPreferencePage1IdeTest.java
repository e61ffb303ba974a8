package com.ibm.ftt.ui.test.driver;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.service.FFSTraceUtils;

/**
 * In the running IDE: checking the Serviceability preference and pressing OK shows the Serviceability menu's action
 * set on the workbench page and turns trace on; unchecking hides the menu and turns trace off.
 */
public class DriverPreferencePage1IdeTest {

	@Test
	public void thePreferenceTogglesTheMenuAndTrace() throws Exception {
		// Page creation, preferences and action sets are touched on the UI thread.
		Display.getDefault().syncExec(() -> {
			try {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				setEnabled(true);
				assertTrue(DriverPlugin.getDefault().isMenuActive());
				assertTrue(FFSTraceUtils.isSashTraceOn());
				assertTrue(menuShown(page), "the Serviceability menu is shown");
				setEnabled(false);
				assertFalse(FFSTraceUtils.isSashTraceOn());
				assertFalse(menuShown(page), "the Serviceability menu is hidden");
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * The page is built in a throwaway child shell, and its checkbox field is set by reflection.
	 * performOk then applies the state, and the shell is disposed even if that fails.
	 */
	private static void setEnabled(boolean enabled) throws ReflectiveOperationException {
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			DriverPreferencePage1 page = new DriverPreferencePage1();
			page.init(PlatformUI.getWorkbench());
			page.createControl(shell);
			Field checkbox = DriverPreferencePage1.class.getDeclaredField("checkbox");
			checkbox.setAccessible(true);
			((Button) checkbox.get(page)).setSelection(enabled);
			page.performOk();
		} finally {
			shell.dispose();
		}
	}

	private static boolean menuShown(IWorkbenchPage page) {
		// getActionSets is on the internal WorkbenchPage, not on IWorkbenchPage.
		return Arrays.stream(((WorkbenchPage) page).getActionSets()).anyMatch(set -> DriverPlugin.SERVICE_ACTION_SET_ID.equals(set.getId()));
	}
}
