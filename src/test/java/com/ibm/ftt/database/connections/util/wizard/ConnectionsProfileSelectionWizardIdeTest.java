package com.ibm.ftt.database.connections.util.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the add data access support wizard lists the DB2 connection profiles; the one selected, with
 * its default schema and a path typed in, is what the wizard hands back on Finish.
 */
public class ConnectionsProfileSelectionWizardIdeTest {

	@Test
	public void theWizardListsTheProfileAndGivesItsDefaultSchema() throws Exception {
		String name = "PG" + System.nanoTime();
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:5433/zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.databaseName", "zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		props.setProperty("org.eclipse.datatools.connectivity.db.defaultSchema", "TESTSCH");
		props.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		props.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		// The profile has no driver or password; the test needs it listed and its default schema
		// TESTSCH read.
		IConnectionProfile profile = ProfileManager.getInstance().createProfile(name, "", "generic", props);
		try {
			Display display = PlatformUI.getWorkbench().getDisplay();
			// One-element array carries the path out of the lambda to the test thread.
			String[] path = new String[1];
			display.syncExec(() -> {
				// A new shell parents the dialog when no window is active.
				Shell shell = display.getActiveShell() != null ? display.getActiveShell() : new Shell(display);
				ConnectionsProfileSelectionWizard wizard = new ConnectionsProfileSelectionWizard(shell);
				wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
				WizardDialog dialog = new WizardDialog(shell, wizard);
				dialog.create();
				try {
					// The first combo of the dialog is taken as the profile list.
					Combo profiles = (Combo) ConnectionUtilProjectHelperIdeTest.find(dialog.getShell(), Combo.class, null).get(0);
					assertTrue(Arrays.asList(profiles.getItems()).contains(name), Arrays.toString(profiles.getItems()));
					profiles.select(profiles.indexOf(name));
					// select() sends no event, so the listener is notified by hand to let the
					// wizard take up the chosen profile.
					profiles.notifyListeners(SWT.Selection, null);
					assertTrue(wizard.performFinish());
					assertFalse(wizard.cancelled());
					assertEquals(name, wizard.getConnectionProfileName());
					assertEquals("TESTSCH", wizard.getDefaultSchema());
					// The path field is found by its tooltip. The path is read before close, which
					// disposes the controls.
					for (Control text : ConnectionUtilProjectHelperIdeTest.find(dialog.getShell(), Text.class, null))
						if (ConnectionsWizardResources.CURRENT_PATH_TOOLTIP_PATH_INPUT.equals(text.getToolTipText()))
							((Text) text).setText("TESTSCH,IBMUSER"); // a path the user types
					path[0] = wizard.getCurrentPath();
				} finally {
					dialog.close();
				}
			});
			assertEquals("TESTSCH,IBMUSER", path[0]);
		} finally {
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}
}
