package com.ibm.ftt.services.errorfeedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.markers.ZOSRemoteMarkerResolver;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.services.util.ErrorMsgs;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import testsupport.MissingPropertyGroupAnswer;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder: the error feedback of a build
 * (the compiler's events data set) becomes markers on the member compiled, which open it at their line, and a build waits for its job and tells how
 * the job ended. Repairing the entities of a DBCS download keeps character references and line breaks.
 */
public class ZOSErrorParsingUtilityIdeTest {

	/**
	 * Host tree as these tests use it: users/<ID>.properties holds a login, mvs/<DSN>/<MEMBER> is
	 * a member of a partitioned data set, and a plain file mvs/<DSN> is a sequential data set.
	 */
	File hostFolder;
	String oldFolder, name;
	IConnectorService connector;
	ZOSSystemImage image;

	@BeforeEach
	void connect() throws Exception {
		hostFolder = Files.createTempDirectory("zos-feedback").toFile();
		// The previous value is kept so that disconnect can restore or clear it, and the property
		// does not outlive the test.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		// Hosts are not removed after a test, so each test gets a unique name. Markers are later
		// picked out by their hostName attribute.
		name = "feedback" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		image = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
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
	public void theEventsOfACompileAreMarkersOnTheMember() throws Exception {
		File source = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
		source.getParentFile().mkdirs();
		Files.writeString(source.toPath(), "       IDENTIFICATION DIVISION.\n".repeat(14));
		File events = new File(hostFolder, "mvs/IBMUSER.ERRCOBOL/HELLO");
		events.getParentFile().mkdirs();
		Files.writeString(events.toPath(), "TIMESTAMP 0 20261212101010\nPROCESSOR 0 1\nFILEID 0 1 1 21 IBMUSER.COBOL(HELLO)\n"
				+ "ERROR 0 1 1 0 12 8 12 0 IGYPS2121-S S 12 28 \"X\" was not defined as a data-name.\nFILEEND 0 1 1 14\n");
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		ZOSDataSetMember hello = (ZOSDataSetMember) pds.findMember("HELLO");
		HashMap<String, Object> eventFiles = new HashMap<String, Object>();
		// The key is the events member to read. The value is the resource its markers belong to.
		eventFiles.put("IBMUSER.ERRCOBOL(HELLO)", hello);

		new ZOSErrorParsingUtility().processEventFiles(hello, eventFiles);

		List<String> markers = new ArrayList<String>();
		// Markers of every host come back, so only this test's host is kept.
		for (IMarker marker : RemoteActionHelper.getAllRemoteMarkersFromContainer(null))
			if (name.equals(marker.getAttribute("hostName", null)))
				markers.add(marker.getAttribute("actionFileName", null) + ":" + marker.getAttribute(IMarker.LINE_NUMBER, 0) + " "
						+ marker.getAttribute(IMarker.SEVERITY, -1) + " " + marker.getAttribute(IMarker.MESSAGE, null));
		// Severity 2 is IMarker.SEVERITY_ERROR, so an S message becomes an error marker.
		assertEquals(List.of(hello.getFullPath() + ":12 2 IGYPS2121-S \"X\" was not defined as a data-name."), markers);
		assertFalse(events.exists(), "the events member is deleted once read");
	}

	@Test
	public void theMarkerOpensTheMemberAtItsLine() throws Exception {
		File source = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
		source.getParentFile().mkdirs();
		StringBuilder lines = new StringBuilder();
		// Each line names its own number, so the selected text shows which line the editor opened
		// at.
		for (int i = 1; i <= 14; i++)
			lines.append("       DISPLAY 'LINE ").append(i).append("'.\n");
		Files.writeString(source.toPath(), lines);
		new File(hostFolder, "mvs/IBMUSER.ERRCOBOL").mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.ERRCOBOL/HELLO").toPath(), "FILEID 0 1 1 21 IBMUSER.COBOL(HELLO)\n"
				+ "ERROR 0 1 1 0 12 8 12 0 IGYPS2121-S S 12 28 \"X\" was not defined as a data-name.\nFILEEND 0 1 1 14\n");
		ZOSDataSetMember hello = (ZOSDataSetMember) ((ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL")).findMember("HELLO");
		HashMap<String, Object> eventFiles = new HashMap<String, Object>();
		eventFiles.put("IBMUSER.ERRCOBOL(HELLO)", hello);
		new ZOSErrorParsingUtility().processEventFiles(hello, eventFiles);
		IMarker marker = null;
		for (IMarker each : RemoteActionHelper.getAllRemoteMarkersFromContainer(null))
			if (name.equals(each.getAttribute("hostName", null)))
				marker = each;
		// The attributes are read here, off the display thread, and handed to the resolver as a
		// plain map.
		java.util.Map<String, Object> attributes = marker.getAttributes();

		AtomicReference<String> selected = new AtomicReference<String>();
		// The answer is started before opening. Opening the member shows a question that would
		// otherwise block syncExec.
		Runnable answer = MissingPropertyGroupAnswer.start(Display.getDefault()); // HELLO, a COBOL member, has no group
		// Opening editors and reading their selection must happen on the display thread.
		Display.getDefault().syncExec(() -> {
			new ZOSRemoteMarkerResolver().openFileForMarker(attributes);
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			ITextEditor text = page.getActiveEditor() == null ? null : page.getActiveEditor().getAdapter(ITextEditor.class);
			ITextSelection selection = text == null ? null : (ITextSelection) text.getSelectionProvider().getSelection();
			// Editor lines count from 0, hence the +1. "no editor" makes a failure readable.
			selected.set(selection == null ? "no editor" : (selection.getStartLine() + 1) + " " + selection.getText().trim());
			// Editors are closed without saving so that the member is not left open for the next
			// test.
			page.closeAllEditors(false);
			// timerExec with -1 cancels the answer if it is still scheduled, so it cannot fire
			// later.
			Display.getDefault().timerExec(-1, answer);
		});
		assertEquals("12 DISPLAY 'LINE 12'.", selected.get());
	}

	@Test
	public void aBuildWaitsForItsJobAndTellsHowItEnded() throws Exception {
		JESSubSystem jes = PBResourceMvsUtils.getJMSubSystem(image);
		List<String> ends = new ArrayList<String>();
		// One job runs cleanly, one runs a program that does not exist, and one calls a procedure,
		// which must end as a JCL error.
		for (String jcl : List.of("//OK JOB\n//STEP1 EXEC PGM=IEFBR14\n", "//BAD JOB\n//STEP1 EXEC PGM=NOSUCH\n",
				"//BAD JOB\n//STEP1 EXEC MYPROC\n")) {
			// submit returns text whose second word is the job ID.
			String jobId = jes.getJMConnection().submit(jcl).split(" ")[1];
			ZOSErrorParsingUtility utility = new ZOSErrorParsingUtility();
			// True means the job was seen to end. The job ID serves as the failure message.
			assertTrue(utility.checkJobCompletionStatus(jobId, image, "S", new NullProgressMonitor()), jobId);
			// Exactly one of the three flags should be true for each job.
			ends.add(utility.didJobEndSuccessfully() + " " + utility.didJobEndWithAbend() + " " + utility.didJobEndWithJCLError());
		}
		assertEquals(List.of("true false false", "false true false", "false false true"), ends);
	}

	@Test
	public void theFilesACompileReadAreItsDependencies() throws Exception {
		for (String file : List.of("mvs/IBMUSER.COBOL/HELLO.cbl", "mvs/IBMUSER.COPYLIB/MYCOPY.cpy")) {
			new File(hostFolder, file).getParentFile().mkdirs();
			Files.writeString(new File(hostFolder, file).toPath(), "       01 X PIC X.\n");
		}
		// Every FILENAME in the file reference table becomes one dependency, in FILENUMBER order.
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.HELLO.XML").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<PACKAGE>\n<FILEREFERENCETABLE>\n<FILECOUNT>2</FILECOUNT>\n"
				+ "<FILE>\n<FILENUMBER>1</FILENUMBER>\n<FILENAME>IBMUSER.COBOL(HELLO)</FILENAME>\n</FILE>\n"
				+ "<FILE>\n<FILENUMBER>2</FILENUMBER>\n<FILENAME>IBMUSER.COPYLIB(MYCOPY)</FILENAME>\n</FILE>\n"
				+ "</FILEREFERENCETABLE>\n</PACKAGE>\n");
		ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		ZOSDataSetMember hello = (ZOSDataSetMember) pds.findMember("HELLO");
		ZOSErrorFeedbackFileLinkedWithResource feedback = new ZOSErrorFeedbackFileLinkedWithResource();
		feedback.setErrorFeedbackXMLFileName("IBMUSER.HELLO.XML");
		ErrorFeedbackGrouping group = new ErrorFeedbackGrouping();
		// The utility takes a Vector of groupings, so one grouping wraps the single feedback file.
		group.getGlistOfErrorFeedbackFiles().add(feedback);
		DependencyStats dependencies = new DependencyStats();

		new ZOSErrorParsingUtility().parseDependenciesFromEachXMLFileNew(new Vector<ErrorFeedbackGrouping>(List.of(group)),
				dependencies, hello, new Vector<Object>());

		assertEquals(List.of("IBMUSER.COBOL(HELLO)", "IBMUSER.COPYLIB(MYCOPY)"), dependencies.getDependenciesInWorkspaceAsString());
		assertFalse(new File(hostFolder, "mvs/IBMUSER.HELLO.XML").exists(), "the feedback data set is deleted once read");
	}

	@Test
	public void aMessageWithNoFileDoesNotShiftTheOthers() throws Exception {
		new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       01 X PIC X.\n");
		// MSGFILE 0 matches no entry in the table. That message must be left out of the number,
		// file and line lists together, or the second message would be paired with the wrong file
		// and line.
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.HELLO.XML").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<PACKAGE>\n<FILEREFERENCETABLE>\n<FILECOUNT>1</FILECOUNT>\n"
				+ "<FILE>\n<FILENUMBER>1</FILENUMBER>\n<FILENAME>IBMUSER.COBOL(HELLO)</FILENAME>\n</FILE>\n</FILEREFERENCETABLE>\n"
				+ "<MESSAGE>\n<MSGNUMBER>IGYOS4005-E</MSGNUMBER>\n<MSGLINE>0</MSGLINE>\n<MSGFILE>0</MSGFILE>\n<MSGTEXT>\nNo file.\n</MSGTEXT>\n</MESSAGE>\n"
				+ "<MESSAGE>\n<MSGNUMBER>IGYPS2121-S</MSGNUMBER>\n<MSGLINE>12</MSGLINE>\n<MSGFILE>1</MSGFILE>\n<MSGTEXT>\nNot defined.\n</MSGTEXT>\n</MESSAGE>\n"
				+ "</PACKAGE>\n");
		ZOSDataSetMember hello = (ZOSDataSetMember) ((ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL")).findMember("HELLO");
		ZOSErrorFeedbackFileLinkedWithResource feedback = new ZOSErrorFeedbackFileLinkedWithResource();
		feedback.setErrorFeedbackXMLFileName("IBMUSER.HELLO.XML");
		ErrorFeedbackGrouping group = new ErrorFeedbackGrouping();
		group.getGlistOfErrorFeedbackFiles().add(feedback);
		DependencyStats dependencies = new DependencyStats();

		new ZOSErrorParsingUtility().parseDependenciesFromEachXMLFileNew(new Vector<ErrorFeedbackGrouping>(List.of(group)),
				dependencies, hello, new Vector<Object>());

		assertEquals(List.of("IGYPS2121-S"), new ArrayList<Object>(dependencies.getDependenciesCompileMessageNumbers()));
		assertEquals(List.of("IBMUSER.COBOL(HELLO)"), new ArrayList<Object>(dependencies.getDependenciesCompileMessageFiles()));
		assertEquals(List.of(12), new ArrayList<Object>(dependencies.getDependenciesCompileMessageLineNumbers()));
	}

	@Test
	public void repairingEntitiesKeepsCharacterReferencesAndLineBreaks() throws Exception {
		File xml = File.createTempFile("feedback", ".xml");
		// MSGTEXT holds a numeric character reference and a line break, and both must come through
		// the entity repair.
		Files.writeString(xml.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PACKAGE><FILEREFERENCETABLE/>"
				+ "<MESSAGE><MSGNUMBER>IGYPS2121-S</MSGNUMBER><MSGTEXT>\"X&#233;\" was not\ndefined.</MSGTEXT></MESSAGE></PACKAGE>\n");
		ErrorMsgs msgs = new ErrorMsgs();
		msgs.setCheckInvalidEntity(true);
		// With entity checking on and a DBCS base encoding, the repair step runs. &#233; must
		// still decode to é, and \n must stay.
		msgs.setBaseEncoding("IBM-930");
		msgs.read(xml.getPath());
		assertEquals(List.of("\"X\u00e9\" was not\ndefined."), msgs.getCmpMsgTextVector());
	}
}
