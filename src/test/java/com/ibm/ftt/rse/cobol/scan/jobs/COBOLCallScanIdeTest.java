package com.ibm.ftt.rse.cobol.scan.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scan of workspace COBOL files (the popup action's job, run past the action's licence check, which the
 * stand-in refuses): its findings are markers on the files, against RSE's Local connection.
 */
public class COBOLCallScanIdeTest {

	private static final String MARKER = "com.ibm.tpf.connectionmgr.zOSProblemMarker";

	private final ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	private IProject project;
	private IHost madeLocal;

	@BeforeEach
	public void createProjectAndLocalConnection() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("CobolScanIde");
		project.create(null);
		project.open(null);
		if (registry.getLocalHost() == null) // RSE keeps a Local connection; the stand-in starts with none
			madeLocal = registry.createHost(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.local"),
					"Local", "localhost", null);
	}

	@AfterEach
	public void deleteProjectAndLocalConnection() throws Exception {
		project.delete(true, null);
		if (madeLocal != null)
			registry.deleteHost(madeLocal);
	}

	private IFile cobol(String name, String... lines) throws Exception {
		String text = Arrays.stream(lines).map(line -> "       " + line + "\n").collect(Collectors.joining());
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes()), true, null);
		return file;
	}

	private static final String[] B = { "IDENTIFICATION DIVISION.", "PROGRAM-ID. B.", "DATA DIVISION.", "LINKAGE SECTION.",
			"01 P PIC X(10).", "PROCEDURE DIVISION USING P.", "    GOBACK." };

	private static List<String> ids(IFile file) throws Exception {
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
		assertTrue(size.getAttribute(IMarker.MESSAGE, "").contains("of 2 bytes; B expects 10 bytes"), size.getAttribute(IMarker.MESSAGE, ""));
	}
}
