package com.ibm.ftt.cdz.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.cdz.ui.composites.RemoteIncludesForm;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host: on member HELLO of IBMUSER.C the include paths page, set to
 * the member's own settings, takes an edited system include path and OK stores it for the member; the macros page on
 * the MVS files subsystem stores its macros for the subsystem.
 */
public class RemoteIncludesMacrosPagesIdeTest {

	@Test
	public void includePathAndMacrosAreStoredOnOk() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cppincludes").toFile();
		// setProperty returns the previous value, which the outer finally puts back (or clears) so
		// later tests see the property as it was.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// This password must be the same one given to the connector below, or the connect call
			// cannot log in.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.C").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.C/HELLO.c").toPath(), "int main() { return 0; }\n");
			// System.nanoTime makes the host name unique per run, so a host left in the registry
			// by an earlier run is not hit again.
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "cppincludes" + System.nanoTime(),
					"localhost", "IBMUSER");
			// Assumes the host has at least one subsystem; the first one's connector is used to
			// log in.
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				// If several subsystems are MVSFileSubSystem the last one wins; if there is none,
				// mvs stays null and the next statement throws.
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource member = mvs.getRemoteFileObject("IBMUSER.C(HELLO)");
				// mvs is assigned more than once and so cannot be used in the lambda; this copy
				// can.
				MVSFileSubSystem system = mvs;
				// Carries any failure out of the UI runnable so it is rethrown on the test thread
				// after the shell has been disposed.
				Throwable[] failure = new Throwable[1];
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						RemoteIncludesPropertyPage includes = new RemoteIncludesPropertyPage();
						includes.setElement(member);
						includes.createControl(shell);
						// the member's own settings chosen, then the system include path edited in its table
						Button own = (Button) find(shell, Button.class, "Use settings for this file");
						own.setSelection(true);
						((Button) find(shell, Button.class, "Use the subsystem settings")).setSelection(false);
						// setSelection sends no Selection event, so the listener is notified by
						// hand for the page to switch to the file's own settings.
						own.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
						// The form is a private field, read by name; renaming _sysIncludesForm
						// breaks this line.
						Field field = RemoteIncludesPropertyPage.class.getDeclaredField("_sysIncludesForm");
						field.setAccessible(true);
						// the system includes table is the second (its first row the default /usr/include): that row edited
						java.util.List<Control> tables = new java.util.ArrayList<Control>();
						collect(shell, Table.class, tables);
						((RemoteIncludesForm) field.get(includes)).modify(((Table) tables.get(1)).getItem(0), "", "/u/ibmuser/include");
						includes.performOk();
						RemoteMacrosPropertyPage macros = new RemoteMacrosPropertyPage();
						macros.setElement(system);
						Shell macrosShell = new Shell(display);
						macros.createControl(macrosShell);
						((Text) find(macrosShell, Text.class, null)).setText("DEBUG=1,__TARGET_LIB__=0x20000000");
						macros.performOk();
						macrosShell.dispose();
					} catch (Throwable e) {
						failure[0] = e;
					} finally {
						shell.dispose();
					}
				});
				if (failure[0] != null)
					throw new AssertionError(failure[0]);
				// Per-member attributes are keyed by the prefix plus the member's absolute path;
				// the macros below use the bare prefix, so they apply to the subsystem.
				String key = "com.ibm.cdz" + member.getAbsolutePath();
				assertEquals("false", mvs.getVendorAttribute(key, "Include.UseSubSystem.Properties"));
				// The stored list ends each entry with a comma: one path gives
				// "/u/ibmuser/include,".
				assertEquals("/u/ibmuser/include,", mvs.getVendorAttribute(key, "system.includes"));
				assertEquals("DEBUG=1,__TARGET_LIB__=0x20000000", mvs.getVendorAttribute("com.ibm.cdz", "symbols"));
			} finally {
				// Disconnects even when an assertion above fails.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Depth first and in child order, so the list follows the order of controls on the page.
	 */
	private static void collect(Composite parent, Class<?> type, java.util.List<Control> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof Composite)
				collect((Composite) child, type, found);
		}
	}

	/** The first control of the type (and text, for a button) under the composite. */
	private static Control find(Composite parent, Class<?> type, String text) {
		for (Control child : parent.getChildren()) {
			// The text is compared as a Button label, so pass non-null text only with
			// Button.class.
			if (type.isInstance(child) && (text == null || ((Button) child).getText().equals(text)))
				return child;
			if (child instanceof Composite) {
				Control found = find((Composite) child, type, text);
				if (found != null)
					return found;
			}
		}
		// Null when nothing matches; callers cast and use the result without a check.
		return null;
	}
}
