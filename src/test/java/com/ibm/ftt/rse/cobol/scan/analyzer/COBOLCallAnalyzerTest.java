package com.ibm.ftt.rse.cobol.scan.analyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.rse.cobol.scan.model.COBOLCallee;
import com.ibm.ftt.rse.cobol.scan.model.COBOLEntry;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramCall;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramInfo;
import com.ibm.ftt.rse.cobol.scan.model.IArgument;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

/**
 * The analysis behind the scan: programs, their CALLs with the sizes of the arguments (PIC, USAGE, OCCURS), the
 * callee's USING parameters, callees held in variables, ENTRY points and nested programs. (The markers the
 * reporter makes need the workspace: COBOLCallScanIdeTest.)
 */
class COBOLCallAnalyzerTest {

	/** A workspace file of the COBOL lines, each put in the code area (from column 8). */
	private static IFile file(String name, String... lines) {
		// Seven spaces put each line at column 8, past the sequence area and indicator column of
		// fixed-format COBOL.
		String text = Arrays.stream(lines).map(line -> "       " + line + "\n").collect(Collectors.joining());
		// Only the methods named below answer; every other returns null. A null returned for a
		// primitive return type makes the proxy throw NullPointerException.
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class }, (proxy, m, a) -> {
			switch (m.getName()) {
			case "getContents":
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			case "getFullPath":
				return new Path("/P/" + name);
			case "getName":
				return name;
			case "getFileExtension":
				// Everything after the first dot, for example "cbl" for "A.cbl".
				return name.substring(name.indexOf('.') + 1);
			// Identity equality and hash, so each file is distinct as a map key and assertSame can
			// compare against the same proxy.
			case "equals":
				return proxy == a[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "toString":
				return name;
			default:
				return null;
			}
		});
	}

	private static COBOLCallAnalyzer scan(IFile... files) {
		// Arrays.asList is fixed-size, so the files are copied into a modifiable list.
		COBOLCallAnalyzer analyzer = new COBOLCallAnalyzer(new ArrayList<IFile>(Arrays.asList(files)));
		// A scan that does not report completion fails the test here, before any result is read.
		assertTrue(analyzer.scan(new NullProgressMonitor()));
		return analyzer;
	}

	private static List<Integer> sizes(COBOLProgramCall call) {
		return call.getArguments().stream().map(IArgument::getSize).collect(Collectors.toList());
	}

	private static final IFile B = file("B.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. B.", "DATA DIVISION.",
			"LINKAGE SECTION.", "01 P PIC X(10).", "PROCEDURE DIVISION USING P.", "    GOBACK.");

	@Test
	void aCallsArgumentsAndTheCalleesParameters() {
		IFile a = file("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "DATA DIVISION.", "WORKING-STORAGE SECTION.",
				"01 X PIC X(10).", "01 Y PIC S9(4) COMP.", "PROCEDURE DIVISION.", "    CALL 'B' USING X Y.", "    GOBACK.");
		COBOLCallAnalyzer analyzer = scan(a, B);
		// A null caller looks up top-level programs only; passing a caller also finds programs
		// nested in it.
		COBOLProgramInfo caller = (COBOLProgramInfo) analyzer.getProgram("A", null);
		assertEquals(1, caller.getCalls().size());
		COBOLProgramCall call = caller.getCalls().get(0);
		assertEquals("B", call.getProgram());
		assertEquals(8, call.getLine());
		// X PIC X(10) is 10 bytes; Y PIC S9(4) COMP is 2 bytes, binary for up to 4 digits.
		assertEquals(List.of(10, 2), sizes(call));
		COBOLProgramInfo callee = (COBOLProgramInfo) analyzer.getProgram("B", caller);
		assertSame(B, callee.getFile());
		assertEquals(List.of("P"), callee.getUsage());
		assertEquals(10, callee.getParameters().get(0).getSize());
	}

	@Test
	void sizesFromPictureUsageAndOccurs() {
		IFile a = file("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "DATA DIVISION.", "WORKING-STORAGE SECTION.",
				"01 G.", "   05 E OCCURS 3 TIMES PIC X(4).", "   05 FILLER PIC X(2).", "01 N PIC S9(12) COMP.",
				"01 D PIC S9(5)V99 COMP-3.", "01 R REDEFINES N PIC X(8).", "01 PTR USAGE IS POINTER.", "01 Z PIC 9(3).",
				"PROCEDURE DIVISION.", "    CALL 'B' USING G E(2) N D R PTR ADDRESS OF Z",
				"        BY CONTENT 'ABC' LENGTH OF Z BY VALUE Z.");
		// G is 3 × 4 + 2 = 14 bytes. D has 7 digits plus a sign, packed two per byte, which gives
		// 4 bytes.
		COBOLProgramCall call = ((COBOLProgramInfo) scan(a).getProgram("A", null)).getCalls().get(0);
		// a group is the sum of its items, a subscripted table one element, COMP 8 above 9 digits, COMP-3 4, a
		// REDEFINES the size of what it redefines, a pointer and ADDRESS OF 4; by content a literal its characters
		// with the quotes (the code strips double quotes only), LENGTH OF 9; by value 0
		assertEquals(List.of(14, 4, 8, 4, 8, 4, 4, 5, 9, 0), sizes(call));
	}

	@Test
	void aCalleeInAVariableGivesACallForEachValueMoved() {
		IFile a = file("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "DATA DIVISION.", "WORKING-STORAGE SECTION.",
				"01 PGM PIC X(8) VALUE 'C'.", "01 K PIC 9.", "PROCEDURE DIVISION.", "    IF K = 1", "       MOVE 'D' TO PGM",
				"    END-IF", "    CALL PGM", "    CALL 'DFHEI1'.");
		List<COBOLProgramCall> calls = ((COBOLProgramInfo) scan(a).getProgram("A", null)).getCalls();
		// the value is the callee; what an IF moved is another possible callee; CICS calls are left out
		assertEquals(List.of("C", "D"), calls.stream().map(COBOLProgramCall::getProgram).collect(Collectors.toList()));
		assertFalse(calls.get(0).isAlternateCall());
		// The second callee comes from the MOVE inside the IF, so it is only an alternate.
		assertTrue(calls.get(1).isAlternateCall());
	}

	@Test
	void entriesAndNestedProgramsAreCallees() {
		IFile a = file("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "PROCEDURE DIVISION.", "    CALL 'N'.",
				"    CALL \"BENT\" USING 'X'.", "IDENTIFICATION DIVISION.", "PROGRAM-ID. N.", "PROCEDURE DIVISION.",
				"    GOBACK.", "END PROGRAM N.", "END PROGRAM A.");
		IFile b = file("B.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. B.", "DATA DIVISION.", "LINKAGE SECTION.",
				"01 Q PIC X.", "PROCEDURE DIVISION.", "    ENTRY \"BENT\" USING Q.", "    GOBACK.");
		COBOLCallAnalyzer analyzer = scan(a, b);
		COBOLProgramInfo caller = (COBOLProgramInfo) analyzer.getProgram("A", null);
		COBOLCallee nested = analyzer.getProgram("N", caller);
		assertEquals("N", nested.getName());
		assertNull(analyzer.getProgram("N", null)); // a nested program is known only inside its parent
		COBOLCallee entry = analyzer.getProgram("BENT", caller);
		// The ENTRY in B is a callee of its own, with B's Q as its USING parameters.
		assertTrue(entry instanceof COBOLEntry);
		assertEquals(List.of("Q"), entry.getUsage());
	}

	@Test
	void callsInTheSectionsOfANestedProgramAreFound() {
		IFile a = file("A.cbl", "IDENTIFICATION DIVISION.", "PROGRAM-ID. A.", "PROCEDURE DIVISION.", "    CALL 'N'.",
				"IDENTIFICATION DIVISION.", "PROGRAM-ID. N.", "PROCEDURE DIVISION.", "MAIN-LOGIC SECTION.", "STEP1.",
				"    CALL 'C'.", "    GOBACK.", "END PROGRAM N.", "END PROGRAM A.");
		COBOLCallAnalyzer analyzer = scan(a);
		// N can only be found by passing its parent A as the caller.
		COBOLProgramInfo nested = (COBOLProgramInfo) analyzer.getProgram("N", (COBOLProgramInfo) analyzer.getProgram("A", null));
		assertEquals(List.of("C"), nested.getCalls().stream().map(COBOLProgramCall::getProgram).collect(Collectors.toList()));
	}

	@Test
	void aSourceWithNoProgramIsAParserProblem() {
		// A copybook has no PROGRAM-ID, so it yields one parser problem, and B stays the only
		// program.
		IFile copybook = file("C.cpy", "01 REC.", "   05 F PIC X.");
		COBOLCallAnalyzer analyzer = scan(copybook, B);
		assertEquals(1, analyzer.getParserProblems().size());
		assertSame(copybook, analyzer.getParserProblems().get(0).getFile());
		assertEquals(1, analyzer.getPrograms().length);
	}
}
