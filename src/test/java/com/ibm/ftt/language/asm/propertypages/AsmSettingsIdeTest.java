package com.ibm.ftt.language.asm.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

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
import com.ibm.ftt.language.asm.HlasmLanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host holding member PGM1 of IBMUSER.ASM: the assembler
 * settings tabs, with the assemble options ADATA, save ASM.ASSEMBLE.OPTIONS=ADATA on the member, and the
 * assembler language hands them to the JCL generation's assemble step.
 */
public class AsmSettingsIdeTest {

	/**
	 * Checks that assemble options saved through the assembler settings tabs reach both the
	 * member's properties and HlasmLanguage.getCompileOptions.
	 */
	@Test
	public void assembleOptionsSavedOnTheMemberReachItsGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-asmsettings").toFile();
		// The previous value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.ASM").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.ASM/PGM1").toPath(), "PGM1     CSECT\n         END\n");
			// A unique connection name per run.
			String name = "asmsettings" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The last MVS file subsystem found is kept; if the host has none, the lookup
				// below throws NullPointerException and the test fails.
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				MVSFileResource pgm1 = mvs.getRemoteFileObject("IBMUSER.ASM(PGM1)");
				Display display = PlatformUI.getWorkbench().getDisplay();
				// The tabs of the member's settings page, filled as from the connection's assembler properties
				// with the assemble options ADATA, save on the member.
				Properties settings = new Properties();
				// Blank entries, so the settings hold each listed key and not only the four given
				// values below.
				for (String key : new String[] { "ASM.ASSEMBLE.LISTINGOUTPUT", "ASM.ASSEMBLE.OBJECTDECK", "ASM.ASSEMBLE.ERROROUTPUT",
						"ASM.ASSEMBLE.ADDITIONALJCL", "ASM.USERVAR.PROPERTY", "ASM.GLOBALVAR.PROPERTY" })
					settings.setProperty(key, "");
				settings.setProperty("ASM.ASSEMBLE.MAINMODULE", "ASMAC");
				settings.setProperty("ASM.ASSEMBLE.DATASETNAME", "C,20:");
				settings.setProperty("ASM.ASSEMBLE.MACLIBRARIES", "SYS1.MACLIB");
				settings.setProperty("ASM.ASSEMBLE.OPTIONS", "ADATA");
				// SWT widgets must be built on the display thread; syncExec blocks until the save
				// is done, so the assertion below sees it.
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						PBASMTabCreator tabs = new PBASMTabCreator(true);
						// Controls first, then filled from the settings, then setProps saves them
						// on the member.
						tabs.createControl(shell);
						tabs.initializeSystemPropertyPage(settings);
						tabs.setProps(pgm1.getZOSResource());
					} finally {
						// Disposed in a finally, so the shell is released even if the tabs throw.
						shell.dispose();
					}
				});
				// Read back through ResourcePropertiesManager, the same store the language reads
				// from.
				assertEquals("ADATA", ResourcePropertiesManager.INSTANCE.getResourceProperties(pgm1.getZOSResource()).getProperty("ASM.ASSEMBLE.OPTIONS"));

				// Looked up by name here, not from the member as in the JCL test.
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage("HLASM");
				assertInstanceOf(HlasmLanguage.class, language);
				assertEquals("ADATA", language.getCompileOptions(pgm1.getZOSResource()));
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
}
