package com.ibm.ftt.cdz.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

/**
 * In the running IDE, on a connection to a stand-in host: the Properties of member HELLO of IBMUSER.C, which holds no
 * C/C++ settings and no property group covers, open at its C/C++ Settings page, which starts from the connection's,
 * and OK keeps them on the member; the system's C/C++ Settings page opens on the MVS files subsystem (its defaults from
 * the C/C++ properties action) and OK saves.
 */
public class CPPSettingsPagesIdeTest {

	@Test
	public void cppSettingsPagesOpenOnAMemberAndTheSystem() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cppsettings").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.C").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.C/HELLO.c").toPath(), "int main() { return 0; }\n");
			// OK on the system's page writes the system's state file: it goes again after the test (a later workspace
			// migration would read it)
			File states = PropertiesUtilPlugin.getDefault().getStateLocation().toFile();
			List<String> before = List.of(states.list());
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "cppsettings" + System.nanoTime(),
					"localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource member = mvs.getRemoteFileObject("IBMUSER.C(HELLO)");
				Object system = mvs;
				IPhysicalResource hello = (IPhysicalResource) member.getZOSResource();
				List<String> failures = new ArrayList<String>();
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					// Properties of the member, its C/C++ Settings page, OK (a page that fails tells in a dialog: closed)
					Runnable closer = new Runnable() {
						public void run() {
							for (Shell shell : display.getShells())
								if (shell.getData() instanceof MessageDialog) {
									failures.add(shell.getText());
									shell.close();
								}
							display.timerExec(200, this);
						}
					};
					display.timerExec(200, closer);
					PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(display.getActiveShell(), member,
							"com.ibm.ftt.cdz.ui.propertypages.CPPSettingsPropertyPage", null, null);
					dialog.setBlockOnOpen(false);
					dialog.open();
					Object page = dialog.getSelectedPage();
					if (page instanceof CPPSettingsPropertyPage && ((CPPSettingsPropertyPage) page).getControl() != null)
						dialog.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
					else
						failures.add("the member's C/C++ Settings page does not open: " + page);
					if (dialog.getShell() != null) {
						failures.add("OK does not close the member's properties");
						dialog.close();
					}
					display.timerExec(-1, closer);
					open(new SystemCPPSettingsPropertyPage(), system, failures);
				});
				assertEquals(List.of(), failures);
				// the member had no C/C++ settings of its own: it started from the connection's and keeps them
				assertNotNull(hello.getPersistentProperty("CPP.COMPILE.MAINMODULE"));
				assertEquals(mvs.getSystemProperties().getProperty("CPP.COMPILE.MAINMODULE"), hello.getPersistentProperty("CPP.COMPILE.MAINMODULE"));
			} finally {
				connector.disconnect(new NullProgressMonitor());
				for (File state : states.listFiles())
					if (!before.contains(state.getName()))
						state.delete();
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/** The compile options dialog opens on properties that hold no C/C++ compile settings yet. */
	@Test
	public void compileOptionsDialogOpensOnPropertiesWithoutCompileSettings() throws Exception {
		List<String> failures = new ArrayList<String>();
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.syncExec(() -> {
			CPPCompileOptionsDialog dialog = new CPPCompileOptionsDialog(display.getActiveShell(), null, "", new Properties(), false, null, null);
			dialog.setBlockOnOpen(false);
			try {
				dialog.open();
			} catch (RuntimeException e) {
				failures.add(e.toString());
			} finally {
				dialog.close();
			}
		});
		assertEquals(List.of(), failures);
	}

	/** OK with a renamed compile step keeps the other entries and type tags of the step list. */
	@Test
	public void compileOptionsOkKeepsTheOtherSteps() throws Exception {
		Properties props = new Properties();
		props.setProperty("CPP.COMPILE.USEC", "false");
		props.setProperty("CPP.COMPILE.MAINMODULE", "CBCC");
		props.setProperty("CPP.COMPILE.DATASETNAME", "COMPILE,20:MYSTEP,21:");
		Display display = PlatformUI.getWorkbench().getDisplay();
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			CPPCompileOptionsDialog dialog = new CPPCompileOptionsDialog(display.getActiveShell(), new JCLProcedure("CBCC", 25), "", props, false, null, null);
			dialog.setBlockOnOpen(false);
			dialog.open();
			try {
				Field step = CPPCompileOptionsDialog.class.getDeclaredField("bldCPPCompileSteplibLocationTextField");
				step.setAccessible(true);
				((Text) step.get(dialog)).setText("CPPSTEP");
				Method ok = CPPCompileOptionsDialog.class.getDeclaredMethod("okPressed");
				ok.setAccessible(true);
				ok.invoke(dialog);
			} catch (Throwable e) {
				failure[0] = e;
				dialog.close();
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		assertEquals("CPPSTEP,20:MYSTEP,21:", props.getProperty("CPP.COMPILE.DATASETNAME"));
	}

	private static void open(PropertyPage page, Object element, List<String> failures) {
		Shell shell = new Shell(Display.getDefault());
		try {
			page.setElement((org.eclipse.core.runtime.IAdaptable) element);
			page.createControl(shell);
			if (!page.performOk())
				failures.add(page.getClass().getSimpleName() + ": OK refused");
		} catch (Throwable e) {
			StringBuilder trace = new StringBuilder(page.getClass().getSimpleName() + ": " + e);
			for (StackTraceElement element2 : e.getStackTrace())
				trace.append("\n  at ").append(element2);
			failures.add(trace.toString());
		} finally {
			shell.dispose();
		}
	}
}
