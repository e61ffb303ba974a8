package com.ibm.ftt.cdz.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host: the C/C++ Settings page opens on member HELLO of IBMUSER.C
 * and the system's C/C++ Settings page on the MVS files subsystem, and OK on each saves.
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
				Object member = mvs.getRemoteFileObject("IBMUSER.C(HELLO)");
				Object system = mvs;
				List<String> failures = new ArrayList<String>();
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					open(new CPPSettingsPropertyPage(), member, failures);
					open(new SystemCPPSettingsPropertyPage(), system, failures);
				});
				assertEquals(List.of(), failures);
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
