package com.ibm.ftt.database.server.actions.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfoImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogDatabase;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogSchema;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogTable;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.database.server.actions.menuactions.DCLGENSubmitJob;

/**
 * In the running IDE: DCLGEN on table IBMUSER.EMP of a database connection into IBMUSER.DCLGEN(EMP), COBOL. The
 * wizard refuses an empty member name; the job it builds goes to the stand-in host's JES, where the TSO batch
 * step lists the DCLGEN statement for EMP on its SYSTSPRT.
 */
public class DCLGENWizardIdeTest {

	@Test
	public void dclgenOnTableEmpIsSubmittedAndAnEmptyMemberNameIsRefused() throws Exception {
		// zos.standin.dir points the host side at a temporary folder; its old value is put back in
		// finally.
		File hostFolder = Files.createTempDirectory("zos-dclgen").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		// Only the user name is set: the catalog table below is built by hand from this profile,
		// with no database connection.
		IConnectionProfile profile = ProfileManager.getInstance().createProfile("PG" + System.nanoTime(), "", "generic", props);
		try {
			// users holds each user's password, and the library IBMUSER.DCLGEN is a folder under
			// mvs; submitted jobs land under spool.
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.DCLGEN").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			String name = "dclgen" + System.nanoTime();
			// Unique host name; the same name is typed into the wizard's combo to pick this
			// connection.
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// The password must match the one in users/IBMUSER.properties.
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The selection is table IBMUSER.EMP built directly in the catalog model, so the
				// wizard finds a table without reading a database.
				StructuredSelection selection = new StructuredSelection(new ZSeriesCatalogTable(
						new ZSeriesCatalogSchema(new ZSeriesCatalogDatabase(new ConnectionInfoImpl(profile, null)), "IBMUSER"), "EMP"));
				// One-element arrays carry results out of the display thread.
				String[] jcl = new String[1];
				String[] refusal = new String[1];
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					Shell shell = display.getActiveShell() != null ? display.getActiveShell() : new Shell(display);
					DCLGENWizard wizard = new DCLGENWizard(shell);
					wizard.init(PlatformUI.getWorkbench(), selection);
					WizardDialog dialog = new WizardDialog(shell, wizard);
					dialog.create();
					try {
						((Combo) find(wizard.getMainPage().getControl(), Combo.class).get(0)).setText(name);
						// The output page's text fields, in order: data set, then member.
						List<Control> output = find(wizard.getFDCLGENOutputWizardPage().getControl(), Text.class);
						((Text) output.get(0)).setText("IBMUSER.DCLGEN");
						((Text) output.get(1)).setText("");
						// With an empty member the page stays incomplete; its message is kept and
						// compared after the dialog closes.
						assertFalse(wizard.getFDCLGENOutputWizardPage().isPageComplete());
						refusal[0] = wizard.getFDCLGENOutputWizardPage().getErrorMessage();
						((Text) output.get(1)).setText("EMP");
						((Combo) find(wizard.getFDCLGENOutputWizardPage().getControl(), Combo.class).get(0)).setText("COBOL");
						((Text) find(wizard.getFDCLGENOptionsWizardPage().getControl(), Text.class).get(0)).setText("DCLEMP");
						// performFinish only builds the JCL; the job is submitted below, and the
						// spool must then hold exactly one job.
						assertTrue(wizard.performFinish());
						jcl[0] = wizard.getJclJOBStream();
					} finally {
						dialog.close();
					}
				});
				assertEquals(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_EmptyMemberName, refusal[0]);
				assertTrue(jcl[0].contains("DCLGEN TABLE(IBMUSER.EMP)"), jcl[0]);

				// join waits for the job, so the spool is written before it is read.
				DCLGENSubmitJob job = new DCLGENSubmitJob("DCLGEN JOB", selection, jcl[0], name, null);
				job.schedule();
				job.join();
				assertTrue(job.getResult().isOK(), job.getResult().toString());
				File[] jobs = new File(hostFolder, "spool").listFiles();
				assertNotNull(jobs);
				assertEquals(1, jobs.length);
				// The TSO batch step's output is the job folder's file ending in .SYSTSPRT.
				File[] print = jobs[0].listFiles((dir, file) -> file.endsWith(".SYSTSPRT"));
				assertEquals(1, print.length);
				String listed = Files.readString(print[0].toPath());
				assertTrue(listed.contains("DCLGEN TABLE(IBMUSER.EMP)") && listed.contains("LIBRARY('IBMUSER.DCLGEN(EMP)')")
						&& listed.contains("LANGUAGE(COBOL)"), listed);
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			ProfileManager.getInstance().deleteProfile(profile);
			// Put back the earlier value, or clear it if there was none, so later tests see the
			// same setting as before.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Unlike the helper in the wizard tests, this one includes the control itself and matches on
	 * type only.
	 */
	static List<Control> find(Control control, Class<?> type) {
		List<Control> found = new ArrayList<Control>();
		if (type.isInstance(control))
			found.add(control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(find(child, type));
		return found;
	}
}
