package com.ibm.ftt.services.impl.syntaxcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.impl.errorfeedback.RemoteErrorFeedbackImpl;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder: the error feedback data set of a
 * compile becomes markers on the member compiled; a remote syntax check of a member submits its job and reads its end;
 * the dependencies of a member are the files its compile read; the local syntax check of a member's local copy runs
 * the workstation compiler's front end (the stand-in of com.ibm.etools.cobol.linux), and the compiler's XML feedback
 * (placed as the compiler writes it) is marked on the member.
 */
public class RemoteSyntaxCheckIdeTest {

	File hostFolder;
	String oldFolder, name;
	IConnectorService connector;
	ZOSSystemImage image;
	ZOSDataSetMember hello;

	@BeforeEach
	void connect() throws Exception {
		hostFolder = Files.createTempDirectory("zos-syntax").toFile();
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		for (String file : List.of("mvs/IBMUSER.COBOL/HELLO.cbl", "mvs/IBMUSER.COPYLIB/MYCOPY.cpy")) {
			new File(hostFolder, file).getParentFile().mkdirs();
			Files.writeString(new File(hostFolder, file).toPath(), "       COPY MYCOPY.\n".repeat(14));
		}
		name = "syntax" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		image = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		hello = (ZOSDataSetMember) pds.findMember("HELLO");
	}

	@AfterEach
	void disconnect() throws Exception {
		connector.disconnect(new NullProgressMonitor());
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	@Test
	public void theFeedbackDataSetOfACompileIsMarkersOnTheMember() throws Exception {
		File xml = new File(hostFolder, "mvs/IBMUSER.HELLO.XML");
		Files.writeString(xml.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PACKAGE>\n<FILEREFERENCETABLE>\n"
				+ "<FILECOUNT>1</FILECOUNT>\n<FILE>\n<FILENUMBER>1</FILENUMBER>\n<FILENAME>IBMUSER.COBOL(HELLO)</FILENAME>\n</FILE>\n"
				+ "</FILEREFERENCETABLE>\n<MESSAGE>\n<MSGNUMBER>IGYPS2121-S</MSGNUMBER>\n<MSGLINE>12</MSGLINE>\n<MSGFILE>1</MSGFILE>\n"
				+ "<MSGTEXT>\"X\" was not defined as a data-name.</MSGTEXT>\n</MESSAGE>\n</PACKAGE>\n");

		new RemoteErrorFeedbackImpl().performErrorfeedback(hello, "IBMUSER.HELLO.XML", new NullProgressMonitor(), true);

		List<String> markers = new ArrayList<String>();
		for (IMarker marker : RemoteActionHelper.getAllRemoteMarkersFromContainer(null))
			if (name.equals(marker.getAttribute("hostName", null)))
				markers.add(marker.getAttribute(IMarker.LINE_NUMBER, 0) + " " + marker.getAttribute(IMarker.MESSAGE, null));
		assertEquals(List.of("12 IGYPS2121-S \"X\" was not defined as a data-name."), markers);
		assertFalse(xml.exists(), "the feedback data set is deleted once read");
	}

	@Test
	public void aSyntaxCheckSubmitsItsJobAndWaitsForItsEnd() throws Exception {
		new DefaultRemoteSyntaxChecker().invokeSyntaxCheckOperation(hello, properties(true), null, null, new NullProgressMonitor());

		File[] jobs = new File(hostFolder, "spool").listFiles();
		assertEquals(1, jobs.length);
		Properties job = new Properties();
		job.load(Files.newInputStream(new File(jobs[0], "job.properties").toPath()));
		assertEquals("CC 0000", job.getProperty("retcode"));
		assertFalse(new File(hostFolder, "mvs/IBMUSER.ERRCOBOL/HELLO").exists(), "the job's events data set is read and deleted");
	}

	@Test
	public void theDependenciesOfAMemberAreTheFilesItsCompileRead() throws Exception {
		Vector<?> dependencies = new DefaultGetDependencies().getDependencies(hello, properties(false), new NullProgressMonitor());

		assertEquals(List.of("IBMUSER.COBOL(HELLO)", "IBMUSER.COPYLIB(MYCOPY)"), dependencies);
		assertEquals(List.of("IBMUSER.COBOL", "IBMUSER.COPYLIB"), List.of(new File(hostFolder, "mvs").list()).stream().sorted().toList(),
				"the feedback data sets are deleted once read");
	}

	@Test
	public void aLocalSyntaxCheckOfAMembersCopyRunsTheCompilerFrontEndAndMarksItsFeedback() throws Exception {
		MVSResource member = ((ZOSResourceImpl) hello).getMvsResource();
		IFile copy = member.getFile(null);
		File output = copy.getProject().getFolder("BuildOutput").getLocation().toFile();
		output.mkdirs();
		Files.deleteIfExists(new File(output, "IGYCCOB2.log").toPath()); // the front end's log of an earlier run in this workspace
		Files.writeString(new File(output, "cmpout.xml").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PACKAGE>\n"
				+ "<FILEREFERENCETABLE>\n<FILECOUNT>1</FILECOUNT>\n<FILE>\n<FILENUMBER>1</FILENUMBER>\n<FILENAME>"
				+ copy.getLocation().toOSString() + "</FILENAME>\n</FILE>\n</FILEREFERENCETABLE>\n<MESSAGE>\n<MSGNUMBER>IGYPS2121-S</MSGNUMBER>\n"
				+ "<MSGLINE>12</MSGLINE>\n<MSGFILE>1</MSGFILE>\n<MSGTEXT>\"X\" was not defined as a data-name.</MSGTEXT>\n</MESSAGE>\n</PACKAGE>\n");
		copy.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
		DefaultLocalCompileOptions options = new DefaultLocalCompileOptions();
		options.setCompileOptions(" -qNOCOMPILE,LIB");
		options.setSystemEnvironmentVariables(Environment.getInstance().get());
		options.setUserEnvironmentVariables(new String[0]);

		new DefaultLocalSyntaxChecker().invokeSyntaxCheckOperation(copy, options, new NullProgressMonitor(), null);

		assertEquals("-q\"NOCOMPILE,LIB\" HELLO.ppr", Files.readString(new File(output, "IGYCCOB2.log").toPath()).trim(), "the front end checks the copy");
		List<String> markers = new ArrayList<String>();
		for (IMarker marker : RemoteActionHelper.getAllRemoteMarkersFromContainer(null))
			if (name.equals(marker.getAttribute("hostName", null)))
				markers.add(marker.getAttribute("actionFileName", null) + ":" + marker.getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals(List.of("IBMUSER.COBOL/HELLO:12"), markers, "the feedback of the copy is marked on the member");
	}

	/** A local syntax check on Linux puts the compiler ahead on PATH and LD_LIBRARY_PATH, joined with ':'. */
	@Test
	public void aLocalSyntaxCheckJoinsTheSystemPathsWithThePathSeparator() throws Exception {
		IFile copy = ((ZOSResourceImpl) hello).getMvsResource().getFile(null);
		DefaultLocalCompileOptions options = new DefaultLocalCompileOptions();
		options.setCompileOptions(" -qNOCOMPILE,LIB");
		options.setSystemEnvironmentVariables(Environment.getInstance().get());
		options.setUserEnvironmentVariables(new String[0]);

		new DefaultLocalSyntaxChecker().invokeSyntaxCheckOperation(copy, options, new NullProgressMonitor(), null);

		List<String> paths = new ArrayList<String>();
		for (String variable : options.getSystemEnvironmentVariables())
			if (variable.startsWith("PATH=") || variable.startsWith("LD_LIBRARY_PATH="))
				paths.add(variable);
		assertEquals(2, paths.size(), paths.toString());
		for (String path : paths)
			assertFalse(path.contains(";"), path);
		assertTrue(paths.stream().anyMatch(path -> path.startsWith("PATH=") && path.endsWith(":" + System.getenv("PATH"))), paths.toString());
	}

	/** The build properties of a COBOL syntax check, its feedback in an events data set or in an XML one. */
	static DefaultSyntaxCheckProperties properties(boolean events) {
		DefaultCompileOptions options = new DefaultCompileOptions();
		options.setCompileOptions("XREF");
		ZOSResourceIdentifier copylib = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		copylib.setDataSetName("IBMUSER.COPYLIB");
		DefaultRemoteSyslibObject syslib = new DefaultRemoteSyslibObject();
		syslib.setRemoteSyslib(new ZOSResourceIdentifier[] { copylib });
		DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
		properties.setLang("COBOL");
		properties.setJobCard("//IBMUSERS JOB ,\n// MSGCLASS=H");
		properties.setJCLProcedureName("ELAXFCOC");
		properties.setJCLStepName("COBOL");
		properties.setCompileOptions(options);
		properties.setSyslib(syslib);
		properties.setGenerateEventDataSetForErrorFeedback(events);
		properties.setErrorFeedbackQualifier(events ? "IBMUSER.ERRCOBOL" : "IBMUSER");
		return properties;
	}
}
