package com.ibm.ftt.language.pli.propertypages;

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
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host holding member HELLO of IBMUSER.PLI: the tabs of the
 * member's PL/I settings page, with the compile options XREF, save PLI.COMPILE.OPTIONS=XREF on the member, and the
 * PL/I language hands them to the JCL generation's compile step.
 */
public class PliSettingsIdeTest {

	@Test
	public void compileOptionsSavedOnTheMemberReachItsGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-pli").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.PLI").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.PLI/HELLO").toPath(), " HELLO: PROC OPTIONS(MAIN);\n END HELLO;\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			String name = "pli" + System.nanoTime();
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
				MVSFileResource hello = mvs.getRemoteFileObject("IBMUSER.PLI(HELLO)");
				Display display = PlatformUI.getWorkbench().getDisplay();
				// The tabs of the member's PL/I settings page, filled as from the connection's PL/I properties with
				// the compile options XREF, save on the member.
				Properties settings = new Properties();
				for (String key : new String[] { "PLI.COMPILE.LISTINGOUTPUT", "PLI.COMPILE.SYSDEBUG", "PLI.COMPILE.OBJECTDECK",
						"PLI.COMPILE.INCLIBRARIES", "PLI.COMPILE.XMLOUTPUT", "PLI.CICS.SYSLIB", "PLI.DB2.SYSLIB", "PLI.DB2.DBRMLOCATION",
						"PLI.IMS.LIBRARY" })
					settings.setProperty(key, "");
				for (String key : new String[] { "PLI.DB2.USEDB2", "PLI.DB2.PRECOMPILER", "PLI.CICS.USECICS", "PLI.CICS.SEPTRANSLATOR",
						"PLI.IMS.USEIMS" })
					settings.setProperty(key, "FALSE");
				settings.setProperty("PLI.COMPILE.MAINMODULE", "ELAXFPLI");
				settings.setProperty("PLI.COMPILE.DATASETNAME", "PLI,20:");
				settings.setProperty("PLI.CICS.MAINMODULE", "CICSPROC");
				settings.setProperty("PLI.CICS.DATASETNAME", "TRN,20:");
				settings.setProperty("PLI.DB2.MAINMODULE", "DB2PROC");
				settings.setProperty("PLI.DB2.DATASETNAME", "PC,20:");
				settings.setProperty("PLI.COMPILE.OPTIONS", "XREF");
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						PBPLITabCreator tabs = new PBPLITabCreator(true);
						tabs.createControl(shell);
						tabs.updateValues(settings);
						tabs.setProps(hello.getZOSResource());
					} finally {
						shell.dispose();
					}
				});
				assertEquals("XREF", ResourcePropertiesManager.INSTANCE.getResourceProperties(hello.getZOSResource()).getProperty("PLI.COMPILE.OPTIONS"));

				// The JCL generation asks the PL/I language for the compile options of the compile step.
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage("PLI");
				assertEquals("PLI", language.getName());
				assertEquals("XREF", language.getCompileOptions(hello.getZOSResource()));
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

	/** The CICS and embedded SQL choices of the local compile tab reach the page's properties. */
	@Test
	public void localCompileChoicesReachThePageProperties() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		Properties[] filled = new Properties[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				PBLocalPLICompileTab tab = new PBLocalPLICompileTab();
				tab.getControl(shell);
				tab.pbCICSCheckbox.setSelection(true);
				tab.pbContainsEmbeddedSQLCheckbox.setSelection(true);
				filled[0] = tab.fillPageProperties(new Properties());
			} finally {
				shell.dispose();
			}
		});
		assertEquals("TRUE", filled[0].getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));
		assertEquals("TRUE", filled[0].getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
	}

	/** The IMS tab's library is filled in under the PL/I key that its readers use. */
	@Test
	public void imsLibraryReachesThePliKey() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		Properties settings = new Properties();
		settings.setProperty("PLI.IMS.USEIMS", "TRUE");
		settings.setProperty("PLI.IMS.LIBRARY", "IMS.SDFSRESL");
		Properties[] filled = new Properties[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				PBPLIIMSOptsTab tab = new PBPLIIMSOptsTab();
				tab.getControl(shell);
				tab.setProps(settings, "");
				filled[0] = tab.fillPageProperties(new Properties());
			} finally {
				shell.dispose();
			}
		});
		assertEquals("IMS.SDFSRESL", filled[0].getProperty("PLI.IMS.LIBRARY"));
	}

	/** OK in the DB2 options dialog writes the step name back into the stored step list, keeping its other entries. */
	@Test
	public void db2DialogKeepsTheOtherStepsOnOk() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		Properties settings = new Properties();
		settings.setProperty("PLI.DB2.PRECOMPILER", "TRUE");
		settings.setProperty("PLI.DB2.MAINMODULE", "DB2PROC");
		settings.setProperty("PLI.DB2.DATASETNAME", "PC,20:LKED,30:");
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				OkDialog dialog = new OkDialog(shell, settings);
				dialog.setBlockOnOpen(false);
				dialog.open();
				dialog.ok();
			} finally {
				shell.dispose();
			}
		});
		assertEquals("PC,20:LKED,30:", settings.getProperty("PLI.DB2.DATASETNAME"));
	}

	private static class OkDialog extends PliDB2CompileOptionsDialog {
		OkDialog(Shell shell, Properties settings) {
			super(shell, new JCLProcedure("DB2PROC", 6), "", settings, false, null, null, null, null);
		}

		void ok() {
			okPressed();
		}
	}
}
