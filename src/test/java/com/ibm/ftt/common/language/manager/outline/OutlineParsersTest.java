package com.ibm.ftt.common.language.manager.outline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.cobol.application.model.cobol.GroupDataItem;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.ftt.common.language.cobol.outline.CobElement;
import com.ibm.ftt.common.language.cobol.outline.CobolOutlineParser;
import com.ibm.ftt.language.asm.outline.AsmOutlineParser;
import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.language.jcl.outline.JclOutlineParser;
import com.ibm.ftt.language.pli.outline.PliOutlineParser;
import com.ibm.ftt.lpex.mvs.outline.RexxOutlineParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Outline of a source lists its elements, nested as in the source, each at its line. */
class OutlineParsersTest {

	private static List<String> outline(MarkElement[] top) {
		List<String> lines = new ArrayList<String>();
		for (MarkElement element : top)
			print(element, "", lines);
		return lines;
	}

	private static void print(MarkElement element, String indent, List<String> lines) {
		lines.add(indent + element.getLabel(element) + " @" + element.getStart() + "+" + element.getNumberOfLines());
		for (Object child : element.getChildren(element))
			print((MarkElement) child, indent + " ", lines);
	}

	@Test
	void jclOutlineListsJobStepsAndDds() {
		String jcl = "//IBMUSERA JOB (ACCT),'HELLO'\n"
				+ "//* A COMMENT\n"
				+ "//S1 EXEC PGM=IEFBR14\n"
				+ "//DD1 DD DSN=IBMUSER.DATA,\n"
				+ "//  DISP=SHR\n"
				+ "//S2 EXEC MYPROC\n"
				+ "//SYSIN DD *\n"
				+ " DATA EXEC DD\n"
				+ "/*\n";
		List<String> lines = outline(new JclOutlineParser().parse(null, jcl));
		assertEquals(List.of("IBMUSERA JOB (ACCT),'HELLO' @1+2", " S1 EXEC PGM=IEFBR14 @3+1", "  DD1 DD DSN=IBMUSER.DATA, @4+2",
				" S2 EXEC MYPROC @6+1", "  SYSIN DD * @7+1"), lines, String.join("\n", lines));
	}

	@Test
	void asmOutlineListsSectionsAndEntries() {
		String asm = "PGM1     TITLE 'HELLO'\n"
				+ "PGM1     CSECT\n"
				+ "         STM   14,12,12(13)\n"
				+ "LOOP     LA    1,1(1)\n"
				+ "* A COMMENT LINE\n"
				+ "FIELD    DS    CL8\n"
				+ "WORK     DSECT\n"
				+ "WFIELD   DS    F\n"
				+ "         END   PGM1\n";
		// Sections stay at the top level and a labelled instruction such as LOOP nests under its
		// section. DS lines and comments get no element and count into the element above them.
		List<String> lines = outline(new AsmOutlineParser().parse(null, asm));
		assertEquals(List.of("PGM1     TITLE 'HELLO' @1+1", "PGM1     CSECT @2+2", " LOOP     LA    1,1(1) @4+3", "WORK     DSECT @7+2",
				"         END   PGM1 @9+2"), lines, String.join("\n", lines));
	}

	@Test
	void asmOutlineSkipsACommentNamingASectionAndKeepsAnEndWithoutNewline() {
		String asm = "PGM1     CSECT\n"
				+ "*NOTE    DSECT FOLLOWS\n"
				+ "         END   PGM1";
		// A line starting with * is a comment even when it names DSECT, so it only lengthens the
		// CSECT to 2 lines. END counts 2 lines here even without a final newline.
		List<String> lines = outline(new AsmOutlineParser().parse(null, asm));
		assertEquals(List.of("PGM1     CSECT @1+2", "         END   PGM1 @3+2"), lines, String.join("\n", lines));
	}

	@Test
	void cobolOutlineListsDivisionsSectionsParagraphsAndData() {
		String cobol = String.join("\n",
				"000100 IDENTIFICATION DIVISION.",
				"000200 PROGRAM-ID. HELLO.",
				"000300 DATA DIVISION.",
				"000400 WORKING-STORAGE SECTION.",
				"000500 01  WS-REC.",
				"000600     05  WS-A   PIC X.",
				"000700 PROCEDURE DIVISION USING WS-REC.",
				"000800 MAIN-PARA.",
				"000900     STOP RUN.");
		// Sequence numbers in columns 1 to 6 and the closing periods stay out of the labels, and
		// the PROGRAM-ID name is the root.
		CobElement[] top = new CobolOutlineParser().parse(null, cobol);
		List<String> lines = outline(top);
		assertEquals(List.of("HELLO @1+1", " IDENTIFICATION DIVISION @1+2", " DATA DIVISION @3+1", "  WORKING-STORAGE SECTION @4+1",
				"   01  WS-REC @5+1", "    05  WS-A   PIC X @6+1", " PROCEDURE DIVISION @7+1", "  MAIN-PARA @8+1"), lines,
				String.join("\n", lines));
		// the elements carry the program's model: WS-REC is a level-01 group holding WS-A
		assertEquals("HELLO", ((Program) top[0].getModelObject()).getName());
		// top[0] is the program, child 1 is its DATA DIVISION, then WORKING-STORAGE SECTION, then
		// the 01 entry.
		CobElement record = (CobElement) ((MarkElement) ((MarkElement) top[0].getChildren().get(1)).getChildren().get(0)).getChildren().get(0);
		GroupDataItem group = (GroupDataItem) ((Level01Item) record.getModelObject()).getDataItem();
		assertEquals("WS-A", group.getSubordinateItems().get(0).getName());
	}

	@Test
	void pliOutlineListsProceduresBlocksAndData() {
		// The PL/I parser traces, so Trace needs a writer before it runs.
		TestTrace.open();
		String pli = "* column 1 is outside the margins\n"
				+ " HELLO: PROC OPTIONS(MAIN);\n"
				+ "   DCL COUNT FIXED BIN(31); /* a comment: PROC; */\n"
				+ "   SHOW: PROCEDURE;\n"
				+ "     PUT SKIP LIST('END;');\n"
				+ "   END SHOW;\n"
				+ "   BEGIN;\n"
				+ "     DCL TEMP CHAR(8);\n"
				+ "   END;\n"
				+ " END HELLO;\n";
		// Labels are rebuilt from tokens joined by blanks. Comment and string text, the line
		// outside the margins and the END statements add no element.
		List<String> lines = outline(new PliOutlineParser().parse(null, pli));
		assertEquals(List.of("HELLO : PROC OPTIONS ( MAIN ) ; @2+1", " COUNT @3+1", " SHOW : PROCEDURE ; @4+3", " BEGIN @7+1",
				"  TEMP @8+1"), lines, String.join("\n", lines));
	}

	/** The END of a package holding structures closes the package; the outline goes on after it. */
	@Test
	void pliOutlineGoesOnAfterAPackageOfStructures() {
		TestTrace.open();
		String pli = " PK: PACKAGE;\n"
				+ "   DCL 1 S,\n"
				+ "         2 A FIXED BIN(31),\n"
				+ "         2 B CHAR(8);\n"
				+ " END PK;\n"
				+ " P2: PROC;\n"
				+ " END P2;\n";
		List<String> lines = outline(new PliOutlineParser().parse(null, pli));
		// Only the element after the package is checked, so the package's own rendering is not
		// fixed here.
		assertTrue(lines.contains("P2 : PROC ; @6+1"), String.join("\n", lines));
	}

	@Test
	void rexxOutlineKeepsCommentAndStringText() {
		String rexx = "/* REXX HELLO */\n"
				+ "say 'Hi'\n"
				+ "call greet 'WORLD'\n"
				+ "exit\n"
				+ "greet: procedure\n"
				+ "return\n";
		List<String> lines = outline(new RexxOutlineParser().parse(null, rexx));
		// The opening comment keeps its text and is the root. The call's label drops the quotes,
		// the greet label drops its colon, and say gives no element.
		assertEquals(List.of("/* REXX HELLO */ @1+2", " call greet WORLD @3+1", " exit @4+1", "greet procedure @5+1", " return @6+1"),
				lines, String.join("\n", lines));
	}
}
