package com.ibm.ftt.language.bms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.bms.propertypages.PBBMSTabCreator;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.services.impl.JCLGenerationService;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;

/**
 * In the running IDE, on a connection to a stand-in host holding the map mvs/IBMUSER.BMS/MAP1: the member is in
 * the BMS language (contributed by com.ibm.ftt.language.bms, its data set mapped to extension bms); the BMS
 * settings tabs save their procedure, step and JCL substitution variables on the member, and the BMS language
 * hands them, with the member's additional JCL, to the JCL generated for it.
 */
public class BmsLanguageIdeTest {

	/**
	 * Checks that procedure, step and substitution variables saved through the BMS tabs, plus
	 * additional JCL set on the member, come out of BMSLanguage and into the generated JCL.
	 */
	@Test
	public void bmsSettingsOfAMapReachItsGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-bms").toFile();
		// The previous value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.BMS").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.BMS/MAP1").toPath(), "MAP1     DFHMSD TYPE=MAP\n");
			String name = "bms" + System.nanoTime();
			// 127.0.0.1: a host whose configuration files (its file mappings among them) no other test has written
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "127.0.0.1", "IBMUSER");
			// The image is looked up by connection name before connecting, as in the assembler
			// test.
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.BMS");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("MAP1");

				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(member);
				assertInstanceOf(BMSLanguage.class, language);
				assertEquals("BMS", language.getName());

				// The settings page's tabs, filled as from the system's properties, save on the member.
				Properties settings = new Properties();
				settings.setProperty("BMS.ASSEMBLE.MAINMODULE", "DFHMAPS");
				// This value comes back unchanged from getCompileStepName below.
				settings.setProperty("BMS.MAP.ASSEMBLE.STEP", "ASSEM,20:");
				// Semicolon-terminated entries: the split below turns "MAPLIB=IBMUSER.MAPLIB;"
				// into the single element "MAPLIB=IBMUSER.MAPLIB", since String.split drops the
				// trailing empty string.
				settings.setProperty("BMS.USERVAR.PROPERTY", "MAPLIB=IBMUSER.MAPLIB;");
				// Widgets are built on the display thread; syncExec returns only after the tabs
				// have saved.
				Display.getDefault().syncExec(() -> {
					Shell shell = new Shell(Display.getDefault());
					try {
						PBBMSTabCreator tabs = new PBBMSTabCreator(false);
						tabs.createControl(shell);
						tabs.initializeSystemPropertyPage(settings);
						// Saves the filled tabs as properties of the member.
						tabs.setProps(member);
					} finally {
						shell.dispose();
					}
				});
				// Set directly as a persistent property of the member, not through the tabs.
				member.setPersistentProperty("BMS.ASSEMBLE.ADDITIONALJCL", "//LKED.SYSLMOD DD DSN=IBMUSER.LOAD(MAP1),DISP=SHR");
				assertEquals("ASSEM,20:", language.getCompileStepName(member));

				// Built by hand rather than by ServicesUtil, so each value comes from a
				// BMSLanguage getter.
				DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
				properties.setJobCard("//IBMUSERB JOB ,");
				properties.setJCLProcedureName(language.getCompileProcedureName(member));
				properties.setAdditionalJCL(language.getAdditionalJCL(member));
				properties.setUserSubstitutionVariables(new Vector<String>(List.of(language.getUserSubstitutionVariables(member).split(";"))));
				JCLGenerationService service = new JCLGenerationService(properties);
				service.openJCLFile(member);
				service.writeJCLJobCard();
				// Writes a SET line for each user substitution variable, as the first assertion
				// below shows.
				service.writeSetString(member);
				// Copies the member's additional JCL line into the file as it stands.
				service.writeAdditionalJCL();
				service.closeJCLFile();

				// The JCL file is named after the member in the cache project.
				List<String> jcl = Files.readAllLines(new File(CacheManager.getProject().getLocation().toFile(), "MAP1").toPath());
				assertTrue(jcl.contains("//        SET MAPLIB=IBMUSER.MAPLIB"), jcl.toString());
				assertTrue(jcl.contains("//LKED.SYSLMOD DD DSN=IBMUSER.LOAD(MAP1),DISP=SHR"), jcl.toString());
				// No compile step is written, so the procedure name is checked through the
				// language instead of in the file.
				assertEquals("DFHMAPS", language.getCompileProcedureName(member), "the procedure the JCL runs");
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
