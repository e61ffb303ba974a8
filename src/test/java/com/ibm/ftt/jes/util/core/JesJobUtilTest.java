package com.ibm.ftt.jes.util.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;

import testsupport.TestRegistry;

/**
 * Jobs through a z/OS connection's JES subsystem (contributed by the stand-in's descriptor), outside OSGi: the host is
 * the stand-in folder, whose job monitor puts submitted JCL on spool/ and runs it there; the system image is the
 * connection's, by name. What JesJobUtil logs (a job or spool data set not found) needs the platform's log: see
 * JesJobUtilIdeTest.
 */
public class JesJobUtilTest {

	@TempDir
	static File hostFolder;

	static String oldFolder;
	static IConnectorService connector;
	static JesJobUtil util;

	static final String COPY = "//COPY JOB CLASS=A\n//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n"
			+ "//SYSUT2 DD SYSOUT=*\n//SYSUT1 DD *\nHELLO FROM THE SPOOL\n/*\n";

	@BeforeAll
	static void connect() throws Exception {
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		// Done before createHost, so that the host gets the JES subsystem the loop below looks
		// for.
		TestRegistry.with("org.eclipse.rse.core", "com.ibm.etools.zos.subsystem.jes");
		String name = "jes" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		// The proxy image answers only getName, with the connection's name, and isConnected. Every
		// other method returns null, so a call returning a primitive would fail when unboxed;
		// JesJobUtil must need nothing more from the image here.
		IOSImage image = (IOSImage) Proxy.newProxyInstance(IOSImage.class.getClassLoader(), new Class<?>[] { IOSImage.class },
				(proxy, method, args) -> method.getName().equals("getName") ? name
						: method.getName().equals("isConnected") ? Boolean.TRUE : null);
		util = new JesJobUtil(image);
		// Keeps the last JESSubSystem found. With none, connector stays null and the connect below
		// fails.
		for (Object subSystem : host.getSubSystems())
			if (subSystem instanceof JESSubSystem)
				connector = ((JESSubSystem) subSystem).getConnectorService();
		// Checked before connecting, because the connection made here stays open for every test in
		// the class.
		assertFalse(util.isConnected(), "the JES subsystem is not connected yet");
		assertThrows(Exception.class, () -> util.submit(COPY), "nothing is submitted before the connection is made");
		connector.setPassword("IBMUSER", "secret");
		connector.connect(null);
	}

	@AfterAll
	static void disconnect() throws Exception {
		connector.disconnect(null);
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	@Test
	public void anImageNoConnectionNamesIsNotConnected() {
		// The name matches no connection, so isConnected is false even though the image itself
		// answers true: the state comes from the connection, not from the image.
		IOSImage other = (IOSImage) Proxy.newProxyInstance(IOSImage.class.getClassLoader(), new Class<?>[] { IOSImage.class },
				(proxy, method, args) -> method.getName().equals("getName") ? "other" + System.nanoTime()
						: method.getName().equals("isConnected") ? Boolean.TRUE : null);
		assertFalse(new JesJobUtil(other).isConnected());
	}

	@Test
	public void submitsAJobFromAMember() throws Exception {
		File member = new File(hostFolder, "mvs/IBMUSER.JCL/COPY.jcl");
		member.getParentFile().mkdirs();
		Files.writeString(member.toPath(), COPY);
		// The resources are built directly rather than found, because the proxy image returns null
		// for everything but its name. Their names match the folder layout
		// mvs/IBMUSER.JCL/COPY.jcl.
		ZOSPartitionedDataSet pds = ZosphysicalFactory.eINSTANCE.createZOSPartitionedDataSet();
		pds.setName("IBMUSER.JCL");
		ZOSDataSetMember resource = ZosphysicalFactory.eINSTANCE.createZOSDataSetMember();
		resource.setNameWithoutExtension("COPY");
		resource.setDataset(pds);

		String jobId = util.submit(resource);
		assertTrue(jobId.matches("JOB\\d{5}"), jobId);
		assertTrue(util.hasJobFinishedExecuting(jobId), "the stand-in host runs the job when it is submitted");
		assertTrue(util.didJobExecutionComplete(jobId));
		assertEquals("CC 0000", util.getJobReturnCode(jobId));
		assertTrue(Files.readString(new File(hostFolder, "spool/" + jobId + "/D0000003.JESJCL").toPath()).contains("//STEP1 EXEC PGM=IEBGENER"),
				"the member's statements are the job's JCL");
	}

	@Test
	public void findsAJobById() throws Exception {
		String jobId = util.submit(COPY);
		// A lower-case id still finds the job.
		assertEquals(jobId, util.getJESJob(jobId.toLowerCase()).getJobID());
		assertEquals(List.of("JESMSGLG", "JESJCL", "JESYSMSG", "STEP1.SYSPRINT", "STEP1.SYSUT2"), util.getJobDDNames(jobId));
	}

	@Test
	public void readsAJobsOutput() throws Exception {
		String jobId = util.submit(COPY);
		assertEquals("HELLO FROM THE SPOOL\n", util.getContentString(jobId, "SYSUT2"));
		// A spool file is found by DD name alone or as step.DD, in either case.
		assertEquals("HELLO FROM THE SPOOL\n", util.getContentString(jobId, "step1.sysut2"));
		String all = util.getContentString(jobId);
		// The whole output has the JES messages before the SYSOUT data.
		assertTrue(all.contains("COPY ENDED - CC 0000") && all.contains("HELLO FROM THE SPOOL")
				&& all.indexOf("ENDED") < all.indexOf("HELLO"), all);
	}

	@Test
	public void theEndOfAJobIsTold() throws Exception {
		// STEP1 abends, so STEP2 is never run.
		String abend = util.submit("//BAD JOB\n//STEP1 EXEC PGM=NOSUCH\n//STEP2 EXEC PGM=IEFBR14\n");
		assertEquals("ABEND S806", util.getJobReturnCode(abend));
		assertEquals("ABENDed", util.getJobReturnInfo(abend));
		assertTrue(util.didJobExecutionComplete(abend));
		assertTrue(util.getContentString(abend, "JESYSMSG").contains("STEP2    IEFBR14  NOT RUN"), "steps after an abend are not run");

		String jclError = util.submit("//BAD JOB\n//STEP1 EXEC MYPROC\n");
		assertEquals("JCL ERROR", util.getJobReturnCode(jclError));
		assertTrue(util.didJobExecutionComplete(jclError));

		// IEBGENER without SYSUT1 or SYSUT2 ends with CC 0012.
		String failed = util.submit("//NOIN JOB\n//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n");
		assertEquals("CC 0012", util.getJobReturnCode(failed));

		assertThrows(Exception.class, () -> util.submit("//STEP1 EXEC PGM=IEFBR14\n"), "JCL without a JOB statement is refused");
	}

	@Test
	public void compileAndBindStepsEndWithTheDataSetsTheyCreate() throws Exception {
		// The job opens a member of IBMUSER.ERRCOBOL with DISP=SHR, so the data set has to exist
		// beforehand.
		new File(hostFolder, "mvs/IBMUSER.ERRCOBOL").mkdirs();
		// MEM=HELLO is substituted into IBMUSER.&MEM..XML to give IBMUSER.HELLO.XML. &&OBJ is
		// temporary, and IBMUSER.WORK is deleted when the step ends.
		String jobId = util.submit("//BUILD JOB\n//        SET MEM=HELLO\n//STP0001 EXEC PROC=ELAXFCOC,\n// CICS=\n"
				+ "//COBOL.SYSXMLSD DD DSN=IBMUSER.&MEM..XML,\n//          DISP=(NEW,CATLG)\n"
				+ "//COBOL.SYSEVENT DD DSN=IBMUSER.ERRCOBOL(&MEM),DISP=SHR\n//COBOL.SYSLIN DD DSN=&&OBJ,DISP=(NEW,PASS)\n"
				+ "//COBOL.SYSUT1 DD DSN=IBMUSER.WORK,DISP=(NEW,DELETE)\n//COBOL.SYSPRINT DD SYSOUT=*\n"
				+ "//COBOL.SYSIN DD DISP=SHR,\n//        DSN=IBMUSER.COBOL(&MEM)\n"
				+ "//LKED EXEC PGM=IEWL\n//SYSLMOD DD DSN=IBMUSER.LOAD(HELLO),DISP=(MOD,CATLG)\n");
		assertEquals("CC 0000", util.getJobReturnCode(jobId));
		String feedback = Files.readString(new File(hostFolder, "mvs/IBMUSER.HELLO.XML").toPath());
		assertTrue(feedback.contains("<FILENAME>IBMUSER.COBOL(HELLO)</FILENAME>") && !feedback.contains("MESSAGE"), feedback);
		assertEquals("", Files.readString(new File(hostFolder, "mvs/IBMUSER.ERRCOBOL/HELLO").toPath()), "the event member");
		assertTrue(new File(hostFolder, "mvs/IBMUSER.LOAD/HELLO").isFile(), "the load module");
		assertFalse(new File(hostFolder, "mvs/IBMUSER.WORK").exists(), "a data set deleted at the step's end is not left");
		assertEquals("", util.getContentString(jobId, "STP0001.COBOL.SYSPRINT"), "the listing is on the spool");
		assertTrue(util.getContentString(jobId, "JESYSMSG").contains("LKED     IEWL     RC=0000"));
	}
}
