package com.ibm.ftt.language.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.services.impl.JCLGenerationService;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;

/**
 * In the running IDE, on a connection to a stand-in host holding mvs/IBMUSER.ASM/PGM1: the member is in the
 * assembler language (contributed by com.ibm.ftt.language.asm, its data set mapped to extension asm), and the
 * macro libraries of its assemble properties become the SYSLIB concatenation of the JCL generated for it.
 */
public class HlasmLanguageIdeTest {

	/**
	 * Checks that an assembler member is recognised as HLASM and that its macro libraries become
	 * the SYSLIB DD of the compile step written by the JCL generation.
	 */
	@Test
	public void macroLibrariesOfAMemberReachItsGeneratedSyslib() throws Exception {
		// A fresh temporary folder per run, so files from other tests or earlier runs never show
		// up on this host.
		File hostFolder = Files.createTempDirectory("zos-asm").toFile();
		// setProperty returns the earlier value, which the outer finally puts back so later tests
		// see the property as they left it.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.ASM").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.ASM/PGM1").toPath(), "PGM1     CSECT\n         BR    14\n         END\n");
			// The nanoTime suffix gives each run its own connection name in the system registry.
			String name = "asm" + System.nanoTime();
			// 127.0.0.2: a host whose configuration files (its file mappings among them) no other test has written
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "127.0.0.2", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			// Connect before the catalog is searched below.
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.ASM");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("PGM1");

				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(member);
				assertInstanceOf(HlasmLanguage.class, language);

				// Set on the member before populatePropertiesObject, which builds the properties
				// the generated JCL is written from.
				member.setPersistentProperty("ASM.ASSEMBLE.MAINMODULE", "ASMAC");
				member.setPersistentProperty("ASM.ASSEMBLE.DATASETNAME", "C,20:");
				member.setPersistentProperty("ASM.ASSEMBLE.OPTIONS", "ADATA");
				// Space-separated: the first library becomes the DSN of the SYSLIB DD, and each
				// later one a concatenated DD line.
				member.setPersistentProperty("ASM.ASSEMBLE.MACLIBRARIES", "IBMUSER.MACLIB SYS1.MACLIB");

				DefaultSyntaxCheckProperties properties = (DefaultSyntaxCheckProperties) new ServicesUtil().populatePropertiesObject(member);
				properties.setJobCard("//IBMUSERA JOB ,");
				JCLGenerationService service = new JCLGenerationService(properties);
				// Open, job card, compile step, close: closing comes before the file is read back
				// below.
				service.openJCLFile(member);
				service.writeJCLJobCard();
				service.writeCompileStep(member);
				service.closeJCLFile();

				// The generated JCL is written to the cache project under the member's name.
				List<String> jcl = Files.readAllLines(new File(CacheManager.getProject().getLocation().toFile(), "PGM1").toPath());
				int syslib = jcl.indexOf("//C.SYSLIB DD DISP=SHR,");
				// Greater than zero rather than not -1, because the job card is written first and
				// must come before SYSLIB.
				assertTrue(syslib > 0, jcl.toString());
				// For "IBMUSER.MACLIB SYS1.MACLIB": DSN=IBMUSER.MACLIB, then DD DSN=SYS1.MACLIB,
				// then that DD's DISP=SHR.
				assertEquals(List.of("//        DSN=IBMUSER.MACLIB", "//        DD DSN=SYS1.MACLIB,", "//        DISP=SHR"),
						jcl.subList(syslib + 1, syslib + 4), jcl.toString());
			} finally {
				// In a finally, so a failed assertion still leaves the connection closed.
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
