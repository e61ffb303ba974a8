package com.ibm.ftt.language.cobol.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.PhysicalResourceWrapper;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.SystemPropertyManager;

/**
 * In the running IDE, on a new connection to the stand-in host holding member HELLO of IBMUSER.COBOL: the
 * connection's build properties (from sysdef.xml) are saved; a new COBOL property group gets the host's build
 * procedures as its defaults; associated with HELLO, its COBOL settings page opens with them and the COBOL
 * language hands them to HELLO's JCL generation.
 */
public class BuildDefaultsIdeTest {

	/**
	 * Checks that defaults from sysdef.xml fill a new COBOL property group, and that this group
	 * reaches the member's settings page and the COBOL language.
	 */
	@Test
	public void aNewConnectionsGroupDefaultsReachTheMembersSettingsPageAndJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-defaults").toFile();
		// The previous value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			// The file carries the cbl extension, while the member is addressed below as HELLO.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(),
					"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n");
			String name = "defaults" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// Declared outside the try so the finally can delete the group; it stays null if
			// creating it fails.
			IPropertyGroup group = null;
			try {
				MVSFileSubSystem mvs = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						mvs = (MVSFileSubSystem) subSystem;
				// the connection's properties start from sysdef.xml and are saved whole
				assertEquals("ELAXFCOC", mvs.getSystemProperties().getProperty("COBOL.COMPILE.MAINMODULE"));
				// Writes the connection's properties to the file whose size is checked next.
				mvs.storeIntoXML();
				assertTrue(SystemPropertyManager.getPropertyFilePath(name).toFile().length() > 0);

				// a new COBOL group of the connection, with its defaults
				ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
				// The nanoTime name keeps this group from clashing with groups left by other runs.
				group = groups.getPropertyGroupContainer(name).createPropertyGroup("D" + System.nanoTime(), "");
				ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
				// Defaults are filled in before the instance joins the group.
				new ZOSDefaultPropertyValues().setDefaultValues(cobol, name);
				group.addCategoryInstance(cobol);
				assertEquals("ELAXFCOC", cobol.getValue("COMPILE_JCL_PROCEDURE_NAME"));
				assertEquals("ELAXFCOT", cobol.getValue("CICS_TRANSLATOR_JCL_PROCEDURE_NAME"));
				assertEquals("ELAXFCOP", cobol.getValue("HOST_DB2_JCL_PROCEDURE_NAME"));

				MVSFileResource hello = mvs.getRemoteFileObject("IBMUSER.COBOL(HELLO)");
				// Associated before the page opens, so the page shows this group's values.
				groups.setCurrentPropertyGroup(new PhysicalResourceWrapper(hello.getZOSResource()), group);
				Display display = PlatformUI.getWorkbench().getDisplay();
				// Only opening the page is tested; the assertion after it reads what the member
				// then holds.
				display.syncExec(() -> { // the member's COBOL settings page opens
					Shell shell = new Shell(display);
					try {
						PBMVSResourceCOBOLPropertyPage page = new PBMVSResourceCOBOLPropertyPage();
						page.setElement(hello);
						page.createControl(shell);
					} finally {
						shell.dispose();
					}
				});
				// The group's CICS_TRANSLATOR_JCL_PROCEDURE_NAME (ELAXFCOT) shows up as the
				// member's COBOL.CICS.MAINMODULE.
				assertEquals("ELAXFCOT", ResourcePropertiesManager.INSTANCE.getResourceProperties(hello.getZOSResource())
						.getProperty("COBOL.CICS.MAINMODULE"), "the member's properties are its group's");
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage("COBOL");
				assertEquals("ELAXFCOC", language.getCompileProcedureName(hello.getZOSResource()));
			} finally {
				// The group is deleted before disconnecting, so the connection's groups are as
				// before the test.
				if (group != null)
					group.getPropertyGroupContainer().deletePropertyGroup(group);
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
