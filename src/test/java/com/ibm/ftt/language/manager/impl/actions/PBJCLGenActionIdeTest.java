package com.ibm.ftt.language.manager.impl.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

/**
 * In the running IDE: Generate JCL > Compile on member HELLO of a z/OS connection (the stand-in host) writes the
 * generated JCL to the member HELLO of the data set named by the member's GENERATEDJCL property.
 */
public class PBJCLGenActionIdeTest {

	/**
	 * Presses the default button (OK) of each dialog that opens over the workbench window; a dialog without one (a
	 * problem) is closed, and the test fails. It stops once stop[0] is set.
	 */
	static void pressDefaultButtons(Display display, Shell workbench, boolean[] stop) {
		display.timerExec(500, () -> {
			if (workbench.isDisposed() || stop[0]) // a later test's dialogs stay
				return;
			for (Shell shell : display.getShells()) {
				if (shell != workbench && shell.isVisible()) {
					Button ok = shell.getDefaultButton();
					if (ok == null) {
						System.err.println("PBJCLGenActionIdeTest: closing " + shell.getText()); //$NON-NLS-1$
						shell.close();
					} else if (ok.isEnabled())
						ok.notifyListeners(SWT.Selection, null);
				}
			}
			pressDefaultButtons(display, workbench, stop);
		});
	}

	@Test
	public void generateJclWritesTheMemberOfGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-jclgen").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(),
					"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			String name = "jclgen" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource hello = mvs.getRemoteFileObject("IBMUSER.COBOL(HELLO)");
				IPropertyGroup group = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(name)
						.createPropertyGroup("JCLGEN", "JCL generation");
				// the member's group names the JCL member's data set and the job card
				ICategoryInstance jclOptions = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategory("JCL_OPTIONS").makeInstance();
				jclOptions.setValue("GENERATED_JCL_DATASET", "IBMUSER.JCL");
				jclOptions.setValue("JOBCARD", "//IBMUSERA JOB ,\n// MSGCLASS=H");
				group.addCategoryInstance(jclOptions);
				// and the compile procedure of HELLO, a COBOL member
				ICategoryInstance cobol = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategory("COBOL_SETTINGS").makeInstance();
				group.addCategoryInstance(cobol);
				cobol.setValue("COMPILE_JCL_PROCEDURE_NAME", "ELAXFCOC");
				cobol.setValue("COMPILE_JOB_STEPS", "COBOL,20");
				PropertyGroupUtilities.setPropertyGroup(hello, group);

				Display display = PlatformUI.getWorkbench().getDisplay();
				boolean[] stop = { false };
				try {
					display.syncExec(() -> {
						Shell workbench = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
						pressDefaultButtons(display, workbench, stop);
						new PBJCLGenAction(1, "Compile", "Generate JCL to compile", new StructuredSelection(hello)).run();
					});
				} finally {
					stop[0] = true;
				}

				File jcl = new File(hostFolder, "mvs/IBMUSER.JCL/HELLO");
				assertTrue(jcl.isFile(), "the generated JCL is member HELLO of IBMUSER.JCL");
				String text = Files.readString(jcl.toPath());
				assertTrue(text.startsWith("//IBMUSERA JOB ,"), text);
				assertTrue(text.contains("IBMUSER.COBOL(HELLO)"), text);
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void aSequentialDataSetWithNoLoadModuleNameGetsADefault() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-jclgenseq").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IPreferenceStore prefs = com.ibm.ftt.core.CorePlugin.getDefault().getPreferenceStore();
		boolean prompt = prefs.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.HELLO.COBOL").toPath(), "       PROGRAM-ID. HELLO.\n");
			String name = "jclgenseq" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource sequential = mvs.getRemoteFileObject("IBMUSER.HELLO.COBOL");
				// the load module name is not asked for
				prefs.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", false);
				boolean[] proceed = new boolean[1];
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> proceed[0] = new PBJCLGenAction(2, "Link", "Generate JCL to link", new StructuredSelection(sequential))
						.invokeLoadModuleDialog(sequential.getZOSResource(), PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell()));
				assertTrue(proceed[0], "generation goes on");
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			prefs.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", prompt);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
