package com.ibm.ftt.language.mfs.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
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
import org.eclipse.ui.XMLMemento;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.mfs.MFSLanguage;
import com.ibm.ftt.language.mfs.actions.MFSPropertiesAction;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to a stand-in host holding member FMT1 of IBMUSER.MFS: the MFS settings
 * tabs, with procedure MYMFS and the user variable FMTLIB, save them as the member's overrides, and the MFS
 * language hands them to the JCL generation.
 */
public class MfsSettingsIdeTest {

	@Test
	public void procedureAndUserVariablesSavedOnTheMemberReachItsJclGeneration() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-mfssettings").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.MFS").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.MFS/FMT1").toPath(), "FMT1     FMT\n");
			String name = "mfssettings" + System.nanoTime();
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
				MVSFileResource fmt1 = mvs.getRemoteFileObject("IBMUSER.MFS(FMT1)");
				Display display = PlatformUI.getWorkbench().getDisplay();
				Properties settings = new Properties();
				for (String key : new String[] { "MFS.COMPILE.STEP2NAME", "MFS.COMPILE.OBJECTDECK", "MFS.COMPILE.LISTINGOUTPUT",
						"MFS.COMPILE.SYSLIB", "MFS.COMPILE.ADDITIONALJCL", "MFS.STEP.OPTIONS", "MFS.STEP.ADDITIONALJCL", "MFS.GLOBALVAR.PROPERTY" })
					settings.setProperty(key, "");
				settings.setProperty("MFS.COMPILE.MAINMODULE", "MYMFS");
				settings.setProperty("MFS.COMPILE.STEPNAME", "UTL,20:");
				settings.setProperty("MFS.FORMAT", "IBMUSER.FORMAT");
				settings.setProperty("MFS.USERVAR.PROPERTY", "FMTLIB=IBMUSER.FORMAT;");
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						PBMFSTabCreator tabs = new PBMFSTabCreator(true);
						tabs.createControl(shell);
						tabs.initializeSystemPropertyPage(settings);
						tabs.setProps(fmt1.getZOSResource());
					} finally {
						shell.dispose();
					}
				});

				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage("MFS");
				assertInstanceOf(MFSLanguage.class, language);
				assertEquals("MYMFS", language.getCompileProcedureName(fmt1.getZOSResource()));
				assertEquals("FMTLIB=IBMUSER.FORMAT;", language.getUserSubstitutionVariables(fmt1.getZOSResource()));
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
	public void mfsCompileOptionsSurviveExportAndImport() throws Exception {
		Properties exported = new Properties();
		for (String key : "MAINMODULE OBJECTDECK LISTINGOUTPUT STEPNAME STEP2NAME SYSLIB ADDITIONALJCL".split(" "))
			exported.setProperty("MFS.COMPILE." + key, "");
		exported.setProperty("MFS.COMPILE.OPTIONS", "COMP,XREF");

		XMLMemento root = XMLMemento.createWriteRoot("properties");
		new MFSPropertiesAction().saveLanguageSpecificProperties(root, exported);
		StringWriter file = new StringWriter();
		root.save(file);

		Properties imported = new Properties();
		new MFSPropertiesAction().loadLanguageSpecificProperties(XMLMemento.createReadRoot(new StringReader(file.toString())), imported);
		assertEquals("COMP,XREF", imported.getProperty("MFS.COMPILE.OPTIONS"));
	}
}
