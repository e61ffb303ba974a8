package com.ibm.ftt.rse.mvs.client.ui.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

/**
 * In the running IDE, on a connection to the stand-in host: the TSO Commands subsystem's menu in the Remote Systems
 * view has its configuration adapter's launch action; it opens a TSO shell where LISTDS 'IBMUSER.COBOL' is run on
 * the host and answered in the shell's output.
 */
public class TSOCmdSubSystemConfigurationAdapterIdeTest {

	@Test
	public void listdsFromTheTsoSubsystemMenu() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-tsocmd").toFile();
		// The previous value is kept so the outer finally can restore or clear it. Other tests in
		// the same JVM read the same property.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// The host folder holds the user's password file and data set IBMUSER.COBOL as a
			// folder with one member. LISTDS below must find that data set.
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       ID DIVISION.\n");
			AtomicReference<IHost> created = new AtomicReference<>();
			Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "tsocmd" + System.nanoTime(),
					"localhost", "IBMUSER")));
			IHost host = created.get();
			TSOCmdSubSystem tso = (TSOCmdSubSystem) Arrays.stream(host.getSubSystems()).filter(s -> s instanceof TSOCmdSubSystem)
					.findFirst().orElseThrow();
			IConnectorService connector = tso.getConnectorService();
			// This password must match the one written in the user's properties file, or connect
			// fails.
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// The inner finally disconnects even when an assertion below fails.
			try {
				AtomicReference<Object[]> result = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					Shell workbench = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(tso, ISystemViewElementAdapter.class);
					MenuManager menu = new MenuManager();
					adapter.addActions(new SystemMenuManager(menu), new StructuredSelection(tso), workbench, "group.adapters");
					// The last action the adapter contributed is taken. If none is contributed,
					// launch stays null and run throws.
					IAction launch = null;
					for (IContributionItem item : menu.getItems())
						if (item instanceof ActionContributionItem)
							launch = ((ActionContributionItem) item).getAction();
					// The shells open before the launch are recorded, so the TSO window can be
					// found as the one new shell.
					List<Shell> before = Arrays.asList(Display.getDefault().getShells());
					launch.run();
					Shell window = Arrays.stream(Display.getDefault().getShells()).filter(s -> !before.contains(s)).findFirst()
							.orElseThrow();
					List<Text> texts = new java.util.ArrayList<>();
					collectTexts(window, texts);
					// The output is the first multi-line text and the command line the first
					// single-line one, in widget order.
					Text output = texts.stream().filter(t -> (t.getStyle() & SWT.MULTI) != 0).findFirst().orElseThrow();
					Text command = texts.stream().filter(t -> (t.getStyle() & SWT.SINGLE) != 0).findFirst().orElseThrow();
					command.setText("LISTDS 'IBMUSER.COBOL'");
					// DefaultSelection is what Enter sends in a single-line text. The output is
					// read right after, so the reply must already be in it when the listener
					// returns.
					command.notifyListeners(SWT.DefaultSelection, new Event());
					String text = output.getText();
					String title = window.getText();
					// getShells is read after close, because closing the window must end the TSO
					// shell.
					window.close();
					result.set(new Object[] { launch.getText(), title, text, tso.getShells().length });
				});
				Object[] r = result.get();
				assertEquals(MVSClientUIResources.MVSFilesubsystem_launchTSOAction, r[0], "the TSO configuration adapter's action");
				assertTrue(((String) r[1]).startsWith("TSO-"), (String) r[1]);
				String text = (String) r[2];
				assertTrue(text.contains(">LISTDS 'IBMUSER.COBOL'"), text);
				assertTrue(text.contains("IBMUSER.COBOL") && text.contains("PO"), text);
				assertEquals(0, r[3], "closing the window ends the shell");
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

	/**
	 * Collects every Text under the composite, depth first. It does not look inside a Text.
	 */
	private static void collectTexts(Composite composite, List<Text> texts) {
		for (Control control : composite.getChildren())
			if (control instanceof Text)
				texts.add((Text) control);
			else if (control instanceof Composite)
				collectTexts((Composite) control, texts);
	}
}
