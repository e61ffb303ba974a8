package com.ibm.ftt.language.mfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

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
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;

/**
 * In the running IDE, on a connection to a stand-in host holding the format mvs/IBMUSER.MFS/FMT1: the member is in
 * the MFS language (contributed by com.ibm.ftt.language.mfs, its data set mapped to extension mfs); the member's MFS
 * properties (procedure, step, user variables, additional JCL) reach the JCL generated for it through the language.
 */
public class MfsLanguageIdeTest {

	@Test
	public void mfsPropertiesOfAFormatReachItsGeneratedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-mfs").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.MFS").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.MFS/FMT1").toPath(), "FMT1     FMT\n");
			String name = "mfs" + System.nanoTime();
			// 127.0.0.1: a host whose configuration files (its file mappings among them) no other test has written
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "127.0.0.1", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.MFS");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("FMT1");

				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(member);
				assertInstanceOf(MFSLanguage.class, language);
				assertEquals("MFS", language.getName());

				member.setPersistentProperty("MFS.COMPILE.MAINMODULE", "MFSUTL");
				member.setPersistentProperty("MFS.COMPILE.STEPNAME", "UTL");
				member.setPersistentProperty("MFS.USERVAR.PROPERTY", "FMTLIB=IBMUSER.FORMAT;");
				member.setPersistentProperty("MFS.COMPILE.ADDITIONALJCL", "//S2.FORMAT DD DSN=IBMUSER.FORMAT,DISP=SHR  ");
				assertEquals("UTL", language.getCompileStepName(member));

				DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
				properties.setJobCard("//IBMUSERM JOB ,");
				properties.setJCLProcedureName(language.getCompileProcedureName(member));
				properties.setAdditionalJCL(language.getAdditionalJCL(member));
				properties.setUserSubstitutionVariables(new Vector<String>(List.of(language.getUserSubstitutionVariables(member).split(";"))));
				JCLGenerationService service = new JCLGenerationService(properties);
				service.openJCLFile(member);
				service.writeJCLJobCard();
				service.writeSetString(member);
				service.writeAdditionalJCL();
				service.closeJCLFile();

				List<String> jcl = Files.readAllLines(new File(CacheManager.getProject().getLocation().toFile(), "FMT1").toPath());
				assertTrue(jcl.contains("//        SET FMTLIB=IBMUSER.FORMAT"), jcl.toString());
				assertTrue(jcl.contains("//S2.FORMAT DD DSN=IBMUSER.FORMAT,DISP=SHR"), jcl.toString());
				assertEquals("MFSUTL", language.getCompileProcedureName(member), "the procedure the JCL runs");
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
