package com.ibm.ftt.rse.cobol.scan.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.cobol.scan.markers.COBOLCompatibilityMarkerResolver;
import com.ibm.ftt.rse.cobol.scan.markers.COBOLCompatibilityMarkerUtility;
import com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scans (the popup actions' jobs, run past the actions' licence check, which the stand-in refuses): workspace
 * COBOL files against RSE's Local connection, and members of a data set on the z/OS host's stand-in, downloaded
 * first (COBOL members by the default mapping of COBOL data sets; a callee not selected is looked up in the
 * program lookup path and downloaded too); the findings are markers on the files.
 */
public class COBOLCallScanIdeTest {

	/**
	 * The marker type the scans write. Every lookup in these tests filters on it.
	 */
	private static final String MARKER = "com.ibm.tpf.connectionmgr.zOSProblemMarker";

	private final ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	private IProject project;
	private IHost madeLocal;
	private IConnectorService connector;
	private String oldHostFolder;

	@BeforeEach
	public void createProjectAndLocalConnection() throws Exception {
		// The project name is fixed; teardown deletes the project so the next test can create it
		// again.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("CobolScanIde");
		project.create(null);
		project.open(null);
		if (registry.getLocalHost() == null) // RSE keeps a Local connection; the stand-in starts with none
			madeLocal = registry.createHost(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.local"),
					"Local", "localhost", null);
	}

	@AfterEach
	public void deleteProjectAndLocalConnection() throws Exception {
		// Deleting the project lets the next create succeed. The Local connection is removed only
		// when this test made it.
		project.delete(true, null);
		if (madeLocal != null)
			registry.deleteHost(madeLocal);
	}

	private IFile cobol(String name, String... lines) throws Exception {
		// The same column-8 indent as the analyzer test. getBytes uses the platform charset.
		String text = Arrays.stream(lines).map(line -> "       " + line + "\n").collect(Collectors.joining());
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes()), true, null);
		return file;
	}

	private static final String[] B = { "IDENTIFICATION DIVISION.", "PROGRAM-ID. B.", "DATA DIVISION.", "LINKAGE SECTION.",
			"01 P PIC X(10).", "PROCEDURE DIVISION USING P.", "    GOBACK." };

	private static List<String> ids(IFile file) throws Exception {
		// The ids are sorted so the assertions do not depend on the order the markers were
		// created.
		return Arrays.stream(file.findMarkers(MARKER, false, IResource.DEPTH_ZERO)).map(m -> m.getAttribute("id", ""))
				.sorted().collect(Collectors.toList());
	}

	@Test
	public void aCallWithOneArgumentTooManyIsMarked() throws Exception {
		IFile a = cobol("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "DATA DIVISION.", "WORKING-STORAGE SECTION.",
				"01 X PIC X(10).", "01 Y PIC X(10).", "PROCEDURE DIVISION.", "    CALL 'B' USING X Y.", "    GOBACK.");
		IFile b = cobol("B.cbl", B);

		new ScanLocalCOBOLFilesJob(List.of(a, b)).scan(new NullProgressMonitor());

		IMarker[] markers = a.findMarkers(MARKER, false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals("CRRZI0790E", markers[0].getAttribute("id", "")); // the callee expects one parameter
		assertEquals(8, markers[0].getAttribute(IMarker.LINE_NUMBER, -1));
		assertEquals(IMarker.SEVERITY_ERROR, markers[0].getAttribute(IMarker.SEVERITY, -1));
		assertEquals("A passes 2 parameters to B, which expects 1 parameter.", markers[0].getAttribute(IMarker.MESSAGE, ""));
		// The callee itself gets no marker.
		assertEquals(List.of(), ids(b));
	}

	@Test
	public void aWrongSizeAMissingCalleeAndDuplicateProgramsAreMarked() throws Exception {
		IFile a = cobol("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "DATA DIVISION.", "WORKING-STORAGE SECTION.",
				"01 Y PIC S9(4) COMP.", "PROCEDURE DIVISION.", "    CALL 'B' USING Y", "    CALL 'Z'.");
		IFile b = cobol("B.cbl", B);
		IFile b2 = cobol("B2.cbl", B);

		new ScanLocalCOBOLFilesJob(List.of(a, b, b2)).scan(new NullProgressMonitor());

		// 2 bytes passed where 10 are expected; Z is nowhere; B twice, each copy marked in its own file
		assertEquals(List.of("CRRZI0791E", "CRRZI0792W"), ids(a));
		assertEquals(List.of("CRRZI0787W"), ids(b));
		assertEquals(List.of("CRRZI0787W"), ids(b2));
		IMarker size = Arrays.stream(a.findMarkers(MARKER, false, IResource.DEPTH_ZERO))
				.filter(m -> m.getAttribute("id", "").equals("CRRZI0791E")).findFirst().get();
		// Y PIC S9(4) COMP is 2 bytes, while B's P PIC X(10) is 10 bytes.
		assertTrue(size.getAttribute(IMarker.MESSAGE, "").contains("of 2 bytes; B expects 10 bytes"), size.getAttribute(IMarker.MESSAGE, ""));
	}

	private static final String A = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. A.\n       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n       01 Y PIC X(4).\n       PROCEDURE DIVISION.\n           CALL 'B' USING Y.\n";

	/** A z/OS connection to the host's stand-in in the folder, connected as IBMUSER; A and B are in the folder's place. */
	private IHost connect(File hostFolder, String place) throws Exception {
		// setProperty returns the earlier value, and disconnect restores it.
		oldHostFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		// The user file lets IBMUSER log in with the password set on the connector below.
		Files.writeString(user.toPath(), "password=secret\n");
		File folder = new File(hostFolder, place);
		folder.mkdirs();
		Files.writeString(new File(folder, "A.cbl").toPath(), A);
		// B is written with the same column-8 indent that A's text has.
		Files.writeString(new File(folder, "B.cbl").toPath(), String.join("\n", Arrays.stream(B).map(l -> "       " + l).toList()) + "\n");
		AtomicReference<IHost> host = new AtomicReference<>();
		// The host is created on the UI thread. The nanoTime suffix keeps the alias unique between
		// tests.
		Display.getDefault().syncExec(() -> host.set(registry.createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "scan" + System.nanoTime(), "localhost", "IBMUSER")));
		// The connector service of the host's first subsystem takes the password, then connects.
		connector = host.get().getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		return host.get();
	}

	@AfterEach
	public void disconnect() throws Exception {
		if (connector != null)
			connector.disconnect(new NullProgressMonitor());
		// The property is cleared when there was no earlier value, so the next test starts without
		// it.
		if (oldHostFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldHostFolder);
	}

	@Test
	public void membersAreDownloadedAndScanned() throws Exception {
		// The "mvs/IBMUSER.COBOL" folder holds the members of the data set IBMUSER.COBOL.
		IHost host = connect(Files.createTempDirectory("zos-scan").toFile(), "mvs/IBMUSER.COBOL");
		// the members as the Remote Systems view shows them, the selection of the popup action
		List<Object> selected = new ArrayList<>();
		// The tree is walked on the UI thread. Checked exceptions are wrapped because the Runnable
		// cannot throw them.
		Display.getDefault().syncExec(() -> {
			try {
				TreeViewer viewer = (TreeViewer) ((SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.showView(SystemViewPart.ID)).getSystemView();
				// Refreshing makes the connection created in connect appear in the view.
				viewer.refresh();
				ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
				ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
				Object node = child(labels, content.getElements(viewer.getInput()), host.getAliasName());
				for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.COBOL" })
					node = child(labels, content.getChildren(node), label);
				selected.add(child(labels, content.getChildren(node), "A.cbl"));
				selected.add(child(labels, content.getChildren(node), "B.cbl"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		DownloadAndScanCOBOLMembersJob job = new DownloadAndScanCOBOLMembersJob(host, selected);
		job.downloadAndScan(new NullProgressMonitor());

		// The downloaded files follow the selection, so A comes first.
		IFile a = job.getFiles().get(0);
		assertTrue(a.exists(), "A is downloaded: " + a);
		assertEquals(List.of("CRRZI0791E"), ids(a)); // 4 bytes passed where 10 are expected
		assertEquals(List.of(), ids(job.getFiles().get(1)));
	}

	@Test
	public void aCalleeOutsideTheSelectionIsFoundInTheProgramLookupPathAndScanned() throws Exception {
		IHost host = connect(Files.createTempDirectory("zos-scan").toFile(), "mvs/IBMUSER.COBOL");
		Object[] a = new Object[1];
		Display.getDefault().syncExec(() -> {
			try {
				TreeViewer viewer = (TreeViewer) ((SystemViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.showView(SystemViewPart.ID)).getSystemView();
				viewer.refresh();
				ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
				ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider(0);
				Object node = child(labels, content.getElements(viewer.getInput()), host.getAliasName());
				for (String label : new String[] { "MVS Files", "My Data Sets", "IBMUSER.COBOL", "A.cbl" })
					node = child(labels, content.getChildren(node), label);
				a[0] = node;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the user's program lookup path, where the scan looks for callees it was not given
		((MVSFileResource) a[0]).getZOSResource().setPersistentProperty("PROGRAM_LOOKUP_PATH_COBOL", "IBMUSER.COBOL");

		// Only A is selected; B can reach the scan only through the lookup path.
		DownloadAndScanCOBOLMembersJob job = new DownloadAndScanCOBOLMembersJob(host, new ArrayList<>(List.of(a[0])));
		job.downloadAndScan(new NullProgressMonitor());

		// distinct() makes the check about which names were downloaded, whatever repeats getFiles
		// holds.
		assertEquals(List.of("A.cbl", "B.cbl"), job.getFiles().stream().map(IFile::getName).distinct().toList(), "B is downloaded too");
		assertEquals(List.of("CRRZI0791E"), ids(job.getFiles().get(0))); // 4 bytes passed where B expects 10
	}

	@Test
	public void unixFilesAreDownloadedAndScanned() throws Exception {
		IHost host = connect(Files.createTempDirectory("zos-scan").toFile(), "uss/u/ibmuser");
		IRemoteFileSubSystem unix = null;
		// The USS file subsystem is chosen by its configuration id. If there is none, unix stays
		// null and the calls below throw.
		for (IRemoteFileSubSystem subSystem : RemoteFileUtility.getFileSubSystems(host))
			if ("ibm.uss.files".equals(subSystem.getSubSystemConfiguration().getId()))
				unix = subSystem;
		List<Object> selected = new ArrayList<>();
		selected.add(unix.getRemoteFileObject("/u/ibmuser/A.cbl", null));
		selected.add(unix.getRemoteFileObject("/u/ibmuser/B.cbl", null));

		DownloadAndScanCOBOLRemoteFilesJob job = new DownloadAndScanCOBOLRemoteFilesJob(host, selected);
		job.downloadAndScan(new NullProgressMonitor());

		IFile a = job.getFiles().get(0);
		assertEquals("A.cbl", a.getName());
		IMarker[] markers = a.findMarkers(MARKER, false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals("CRRZI0791E", markers[0].getAttribute("id", ""));
		// The marker names the caller's path on the host, not the path of the downloaded copy.
		assertEquals("/u/ibmuser/A.cbl", markers[0].getAttribute("sourceFileName", "")); // the caller's path on the host
	}

	@Test
	public void aUnixFileMarkerOpenedInTheErrorListReachesItsResolver() throws Exception {
		IHost host = connect(Files.createTempDirectory("zos-scan").toFile(), "uss/u/ibmuser");
		// a scan's marker naming A.cbl on the host, set on another workspace file, which opening it by file would show
		IFile other = cobol("X.cbl", "IDENTIFICATION DIVISION.");
		new COBOLCompatibilityMarkerUtility().createMarker(other, "CRRZI0791E", "IBMUSER", host.getAliasName(), 7, 0, 0, "size",
				IMarker.SEVERITY_ERROR, "/u/ibmuser/A.cbl", "/u/ibmuser/A.cbl", COBOLCompatibilityMarkerResolver.ID);
		IMarker marker = other.findMarkers(MARKER, false, IResource.DEPTH_ZERO)[0];
		AtomicReference<Object> opened = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			// All editors are closed before and after, so the active editor read afterwards is the
			// one openMarker opened.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
			opened.set(zOSErrorListView.openMarker(marker));
			// The recorded text is openMarker's result, followed by the workspace path of the
			// active editor's file.
			opened.set(opened.get() + " " + PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()
					.getEditorInput().getAdapter(IFile.class).getFullPath());
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		});
		// the resolver contributed under the id the scan writes opened the host file's downloaded copy
		assertTrue(opened.get().toString().matches("true /.*/u/ibmuser/A\\.cbl"), opened.get().toString());
	}

	/**
	 * Finds a child by its label text. On failure, the assertion lists every label seen, each
	 * followed by ';'.
	 */
	private static Object child(ILabelProvider labels, Object[] children, String label) {
		StringBuilder seen = new StringBuilder();
		for (Object child : children) {
			seen.append(labels.getText(child)).append(';');
			if (label.equals(labels.getText(child)))
				return child;
		}
		throw new AssertionError("no " + label + " among " + seen);
	}
}
