package com.ibm.ftt.language.pli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.pli.core.PliLanguage;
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
 * In the running IDE: HELLO.pli and the member HELLO of IBMUSER.PLI on a stand-in host are in the PL/I language
 * (contributed by com.ibm.ftt.language.pli, data sets *.PLI mapped to extension pli); the JCL generated for the
 * member takes the procedure, step, options and include libraries from its PLI.COMPILE.* properties.
 */
public class PliLanguageIdeTest {

	@Test
	public void pliMemberIsPliAndItsJclCarriesThePliCompileProperties() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("pli" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			assertEquals("PLI", LanguageManagerFactory.getSingleton().getLanguage(project.getFile("HELLO.pli")).getName());
		} finally {
			project.delete(true, null);
		}

		File hostFolder = Files.createTempDirectory("zos-pli").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.PLI").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.PLI/HELLO").toPath(), " HELLO: PROC OPTIONS(MAIN); END;\n");
			String name = "pli" + System.nanoTime();
			// 127.0.0.1: a host whose configuration files (its file mappings among them) no other test has written
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "127.0.0.1", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.PLI");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO");
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(member);
				assertInstanceOf(PliLanguage.class, language);

				member.setPersistentProperty("PLI.COMPILE.MAINMODULE", "ELAXFPLI");
				member.setPersistentProperty("PLI.COMPILE.DATASETNAME", "PLI,20:");
				member.setPersistentProperty("PLI.COMPILE.OPTIONS", "XREF");
				member.setPersistentProperty("PLI.COMPILE.INCLIBRARIES", "IBMUSER.INCLUDE");

				DefaultSyntaxCheckProperties properties = (DefaultSyntaxCheckProperties) new ServicesUtil().populatePropertiesObject(member);
				properties.setJobCard("//IBMUSERP JOB ,");
				JCLGenerationService service = new JCLGenerationService(properties);
				service.openJCLFile(member);
				service.writeJCLJobCard();
				service.writeCompileStep(member);
				service.closeJCLFile();

				String jcl = String.join("\n", Files.readAllLines(new File(CacheManager.getProject().getLocation().toFile(), "HELLO").toPath()));
				assertTrue(jcl.contains("EXEC PROC=ELAXFPLI"), jcl);
				assertTrue(jcl.contains("// PARM.PLI=("), jcl);
				assertTrue(jcl.contains("'XREF')"), jcl);
				assertTrue(jcl.contains("//PLI.SYSLIB DD DISP=SHR,\n//        DSN=IBMUSER.INCLUDE"), jcl);
				assertTrue(jcl.contains("DSN=IBMUSER.PLI(HELLO)"), jcl);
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
