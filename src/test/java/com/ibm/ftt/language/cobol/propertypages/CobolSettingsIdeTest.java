package com.ibm.ftt.language.cobol.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host holding member HELLO of IBMUSER.COBOL: the COBOL
 * settings tabs, with the compile options LIB, save COBOL.COMPILE.OPTIONS=LIB on the member, and the COBOL
 * language hands them to the JCL generation's compile step.
 */
public class CobolSettingsIdeTest {

	/**
	 * Checks that compile options saved through the COBOL settings tabs reach both the member's
	 * properties and CobolLanguage.getCompileOptions.
	 */
	@Test
	public void compileOptionsSavedOnTheMemberReachItsGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cobol").toFile();
		// The previous value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(),
					"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			// A unique connection name per run.
			String name = "cobol" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSubSystem mvs = null;
				// The last MVS file subsystem found is kept; with none, the lookup below throws
				// NullPointerException.
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource hello = mvs.getRemoteFileObject("IBMUSER.COBOL(HELLO)");
				Display display = PlatformUI.getWorkbench().getDisplay();
				// The settings tabs of the member, filled as from the connection's COBOL properties with the
				// compile options LIB, save on the member.
				Properties settings = new Properties();
				// Blank entries for the library, output and lookup keys, so the settings hold them
				// besides the values below.
				for (String key : new String[] { "COBOL.COMPILE.LISTINGOUTPUT", "COBOL.COMPILE.SYSDEBUG", "COBOL.COMPILE.OBJECTDECK",
						"COBOL.COMPILE.COPYLIBRARIES", "PROGRAM_LOOKUP_PATH_COBOL", "COBOL.COMPILE.XMLOUTPUT", "COBOL.CICS.SYSLIB",
						"COBOL.DB2.SYSLIB", "COBOL.DB2.DBRMLOCATION" })
					settings.setProperty(key, "");
				// DB2 and CICS are both turned off with "FALSE".
				for (String key : new String[] { "COBOL.DB2.USEDB2", "COBOL.DB2.PRECOMPILER", "COBOL.CICS.USECICS", "COBOL.CICS.SEPTRANSLATOR" })
					settings.setProperty(key, "FALSE");
				// Procedure and step name for compile, CICS and DB2, each given one value.
				settings.setProperty("COBOL.COMPILE.MAINMODULE", "ELAXFCOC");
				settings.setProperty("COBOL.COMPILE.DATASETNAME", "COBOL,20:");
				settings.setProperty("COBOL.CICS.MAINMODULE", "CICSPROC");
				settings.setProperty("COBOL.CICS.DATASETNAME", "TRN,20:");
				settings.setProperty("COBOL.DB2.MAINMODULE", "DB2PROC");
				settings.setProperty("COBOL.DB2.DATASETNAME", "PC,20:");
				// The one value the assertions follow.
				settings.setProperty("COBOL.COMPILE.OPTIONS", "LIB");
				// Built on the display thread; syncExec returns only after setProps has saved on
				// the member.
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						PBCobolTabCreator tabs = new PBCobolTabCreator(true);
						// Controls first, then filled from the settings, then saved with setProps.
						tabs.createControl(shell);
						tabs.initializeSystemPropertyPage(settings);
						tabs.setProps(hello.getZOSResource());
					} finally {
						// Disposed in a finally, so the shell is released even if the tabs throw.
						shell.dispose();
					}
				});
				assertEquals("LIB", ResourcePropertiesManager.INSTANCE.getResourceProperties(hello.getZOSResource()).getProperty("COBOL.COMPILE.OPTIONS"));

				// The JCL generation asks the COBOL language for the compile options of the compile step.
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage("COBOL");
				assertEquals("COBOL", language.getName());
				// The value the tabs saved, read through the language as the compile step would
				// read it.
				assertEquals("LIB", language.getCompileOptions(hello.getZOSResource()));
			} finally {
				// In a finally, so a failed assertion still closes the connection.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
