package com.ibm.ftt.cdz.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

/**
 * In the running IDE, on a connection to a stand-in host: the C/C++ Settings page opens on member HELLO of IBMUSER.C
 * with its C/C++ properties and OK keeps them; the system's C/C++ Settings page opens on the MVS files subsystem (its
 * defaults from the C/C++ properties action) and OK saves.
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
				// the member's C/C++ properties, as the system gives them (the page reads them from the member)
				IPhysicalResource hello = (IPhysicalResource) member.getZOSResource();
				Properties defaults = mvs.getSystemProperties();
				for (String key : defaults.stringPropertyNames())
					if (key.startsWith("CPP."))
						hello.setPersistentProperty(key, defaults.getProperty(key));
				hello.setPersistentProperty("CPP.COMPILE.MAINMODULE", "MYCPP");
				List<String> failures = new ArrayList<String>();
				Display display = PlatformUI.getWorkbench().getDisplay();
				display.syncExec(() -> {
					open(new CPPSettingsPropertyPage(), member, failures);
					open(new SystemCPPSettingsPropertyPage(), system, failures);
				});
				assertEquals(List.of(), failures);
				assertEquals("MYCPP", hello.getPersistentProperty("CPP.COMPILE.MAINMODULE"));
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
