package com.ibm.ftt.services.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultAdditionalJCLStep;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyslibObject;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver;

/**
 * In the running IDE: the syntax-check JCL for a COBOL member is generated from the build properties into the
 * cache project: the job card, a SET of the global variables resolved by the resolver contributed to
 * com.ibm.ftt.services.substitutionVariableResolver (src/test/ide/plugin.xml), the compile step with the options a
 * syntax check needs put before the user's, the SYSLIB concatenation, the SYSEVENT data set and the SYSIN member;
 * with no compile options set, the syntax check's own options, and a post-compile step's PARM card after them.
 * ServicesUtil submits the JCL generated for a member of a z/OS connection (to the stand-in host) to its JES.
 */
public class JCLGenerationServiceIdeTest {

	/** Resolves SRCHLQ to the high-level qualifier of the member's data set. */
	public static class SourceQualifier implements ISubstitutionVariableResolver {
		/**
		 * Takes the text before the first dot: IBMUSER.COBOL gives IBMUSER. A name with no dot
		 * makes indexOf return -1, and substring then throws.
		 */
		public String getVariableValue(Object obj, String variablename) {
			String dataSet = ((ZOSDataSetMember) obj).getDataset().getName();
			return dataSet.substring(0, dataSet.indexOf('.'));
		}
	}

	@Test
	public void syntaxCheckJclIsGeneratedForACobolMember() throws Exception {
		// No connection is needed here. The member and its data set exist only as model objects.
		ZOSPartitionedDataSet pds = ZosphysicalFactory.eINSTANCE.createZOSPartitionedDataSet();
		pds.setName("IBMUSER.COBOL");
		ZOSDataSetMember member = ZosphysicalFactory.eINSTANCE.createZOSDataSetMember();
		member.setName("HELLO.cbl");
		// The name without extension, HELLO, names both the JCL file and the member on DSN=.
		member.setNameWithoutExtension("HELLO");
		member.setDataset(pds);

		DefaultCompileOptions options = new DefaultCompileOptions();
		options.setCompileOptions("XREF");
		DefaultRemoteSyslibObject syslib = new DefaultRemoteSyslibObject();
		// Concatenated in the given order. The first DD has DISP before DSN; later ones start with
		// DD DSN.
		syslib.setRemoteSyslib(new ZOSResourceIdentifier[] { dataSet("IBMUSER.COPYLIB"), dataSet("TEAM.COPYLIB") });
		DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
		properties.setLang("COBOL");
		// A job card with a line break is written as separate lines, unchanged.
		properties.setJobCard("//IBMUSERS JOB ,\n// MSGCLASS=H");
		properties.setJCLProcedureName("ELAXFCOC");
		properties.setJCLStepName("COBOL");
		properties.setCompileOptions(options);
		properties.setSyslib(syslib);
		properties.setGenerateEventDataSetForErrorFeedback(true);
		properties.setErrorFeedbackQualifier("IBMUSER.ERRCOBOL");
		// User variables go out as given. Global variables are only names whose values come from
		// the resolver, so SRCHLQ=IBMUSER. All share one SET card joined by commas.
		properties.setUserSubstitutionVariables(new Vector<String>(List.of("MEM=HELLO")));
		properties.setGlobalSubstitutionVariables(new Vector<String>(List.of("SRCHLQ")));

		// The file is read only after closeJCLFile. Each write appends in call order, which sets
		// the order of the JCL.
		JCLGenerationService service = new JCLGenerationService(properties);
		service.openJCLFile(member);
		service.writeJCLJobCard();
		service.writeSetString(member);
		service.writeCompileStep(member);
		service.closeJCLFile();

		// The JCL file sits in the cache project's folder under the member name without extension.
		File jcl = new File(CacheManager.getProject().getLocation().toFile(), "HELLO");
		assertEquals(List.of(
				"//IBMUSERS JOB ,",
				"// MSGCLASS=H",
				"//        SET MEM=HELLO,",
				"//        SRCHLQ=IBMUSER",
				"//STP0001 EXEC PROC=ELAXFCOC,",
				"// CICS=,",
				"// DB2=,",
				"// COMP=,",
				"// PARM.COBOL=('NOC',",
				"// 'LIB',",
				"// 'ADATA',",
				"// 'EX(ADX(ELAXMGUX))',",
				"// 'XREF')",
				"//COBOL.SYSLIB DD DISP=SHR,",
				"//        DSN=IBMUSER.COPYLIB",
				"//        DD DSN=TEAM.COPYLIB,",
				"//        DISP=SHR",
				"//COBOL.SYSEVENT DD DSN=IBMUSER.ERRCOBOL(HELLO),",
				"//          DISP=SHR",
				"//COBOL.SYSIN DD DISP=SHR,",
				"//        DSN=IBMUSER.COBOL(HELLO)",
				"//*",
				"//"), Files.readAllLines(jcl.toPath()));
		assertSame(member, service.getEventDataSetHashMap().get("IBMUSER.ERRCOBOL(HELLO)"), "the event data set is kept for the member");
	}

	@Test
	public void withoutCompileOptionsAPostCompileStepGetsItsOwnParmCard() throws Exception {
		ZOSPartitionedDataSet pds = ZosphysicalFactory.eINSTANCE.createZOSPartitionedDataSet();
		pds.setName("IBMUSER.COBOL");
		ZOSDataSetMember member = ZosphysicalFactory.eINSTANCE.createZOSDataSetMember();
		member.setName("BYE.cbl");
		member.setNameWithoutExtension("BYE");
		member.setDataset(pds);
		DefaultAdditionalJCLStep link = new DefaultAdditionalJCLStep();
		link.setStepName("LKED");
		link.setStepOptions("MAP");
		link.setPostCompileStep(true);
		DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
		properties.setLang("COBOL");
		properties.setJCLProcedureName("ELAXFCOC");
		properties.setJCLStepName("COBOL");
		DefaultCompileOptions options = new DefaultCompileOptions();
		options.setCompileOptions(null); // as from a member with no compile options property
		properties.setCompileOptions(options);
		// An empty syslib writes no SYSLIB DD.
		properties.setSyslib(new DefaultRemoteSyslibObject());
		// A post-compile step adds its own PARM.<step> card. The compile PARM then ends with "),",
		// continuing the EXEC statement onto it.
		properties.setAdditionalSteps(new DefaultAdditionalJCLStep[] { link });
		properties.setGenerateEventDataSetForErrorFeedback(true);
		properties.setErrorFeedbackQualifier("IBMUSER.ERRCOBOL");

		JCLGenerationService service = new JCLGenerationService(properties);
		service.openJCLFile(member);
		// No job card or SET is written, so the file starts at the EXEC.
		service.writeCompileStep(member);
		service.closeJCLFile();

		assertEquals(List.of("//STP0001 EXEC PROC=ELAXFCOC,", "// CICS=,", "// DB2=,", "// COMP=,",
				"// PARM.COBOL=('NOC',", "// 'LIB',", "// 'ADATA',", "// 'EX(ADX(ELAXMGUX))'),", "// PARM.LKED=('MAP')",
				"//COBOL.SYSEVENT DD DSN=IBMUSER.ERRCOBOL(BYE),", "//          DISP=SHR",
				"//COBOL.SYSIN DD DISP=SHR,", "//        DSN=IBMUSER.COBOL(BYE)", "//*", "//"),
				Files.readAllLines(new File(CacheManager.getProject().getLocation().toFile(), "BYE").toPath()));
	}

	@Test
	public void generatedJclIsSubmittedToTheMembersSystem() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-services").toFile();
		// The property is restored in the outer finally whatever happens inside.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			// The member holds a different job from the generated one. The STEP1.SYSUT2 output
			// shows which one ran.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL/COPY.jcl").toPath(), "//NOTRUN JOB\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.DATA").toPath(), "RECORD ONE\n");
			String name = "services" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.JCL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("COPY");
				DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
				properties.setJobCard("//COPY JOB CLASS=A");
				// IEBGENER copies SYSUT1 to SYSUT2, so the record of IBMUSER.DATA appears in the
				// job's SYSUT2 output.
				properties.setAdditionalJCL("//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n//SYSUT2 DD SYSOUT=*\n"
						+ "//SYSUT1 DD DSN=IBMUSER.DATA,DISP=SHR");
				JCLGenerationService service = new JCLGenerationService(properties);
				service.openJCLFile(member);
				service.writeJCLJobCard();
				service.writeAdditionalJCL();
				service.closeJCLFile();

				// Submits the JCL generated for this member, not the member itself, and returns
				// the job ID.
				String jobId = new ServicesUtil().submitGeneratedJCL(member);
				JesJobUtil jobs = new JesJobUtil(image);
				assertEquals("CC 0000", jobs.getJobReturnCode(jobId));
				assertEquals("RECORD ONE\n", jobs.getContentString(jobId, "STEP1.SYSUT2"), "the generated JCL ran, not the member");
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

	private static ZOSResourceIdentifier dataSet(String name) {
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(name);
		return identifier;
	}
}
