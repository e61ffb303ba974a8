package com.ibm.ftt.common.language.cobol.outline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class CobolOutlineParserDelegateTest {

	private static String src(String... lines) {
		return String.join("\n", lines);
	}

	@Test
	void outlineOfSmallProgram() {
		// Columns 1 to 6 hold sequence numbers, which must not be read as a level number or a
		// name.
		CobolParseNode[] roots = new CobolOutlineParserDelegate().parse(src(
				"000100 IDENTIFICATION DIVISION.",
				"000200 PROGRAM-ID. HELLO.",
				"000300 DATA DIVISION.",
				"000400 WORKING-STORAGE SECTION.",
				"000500 01  WS-REC.",
				"000600     05  WS-A   PIC X.",
				"000700         88  A-YES  VALUE 'Y'.",
				"000800     05  WS-B   PIC 9.",
				"000900*    01  COMMENTED PIC X.",
				"001000 77  WS-C PIC 9.",
				"001100 PROCEDURE DIVISION USING WS-REC.",
				"001200 MAIN-PARA.",
				"001300     DISPLAY 'HI'.",
				"001400     STOP RUN."));
		assertEquals(1, roots.length);
		CobolParseNode program = roots[0];
		assertEquals(ICobolElementType.TYPE_PROGRAM, program.getStatementType());
		assertEquals("HELLO", program.getModelName());
		assertEquals(14, program.getEndline());

		List<CobolParseNode> divisions = program.getChildren();
		assertEquals(3, divisions.size());
		assertEquals(ICobolElementType.TYPE_ID_DIVISION, divisions.get(0).getStatementType());
		assertEquals("DATA", divisions.get(1).getModelName());
		assertEquals("PROCEDURE", divisions.get(2).getModelName());

		CobolParseNode ws = divisions.get(1).getChildren().get(0);
		assertEquals("WORKING-STORAGE", ws.getModelName());
		assertEquals(2, ws.getChildren().size(), "01 and 77 are children of the section; the comment line is skipped");
		CobolParseNode rec = ws.getChildren().get(0);
		assertEquals("WS-REC", rec.getModelName());
		assertEquals(1, rec.getLevelValue());
		assertEquals(9, rec.getEndline());
		CobolParseNode a = rec.getChildren().get(0);
		assertEquals("WS-A", a.getModelName());
		assertEquals(88, a.getChildren().get(0).getLevelValue(), "88 belongs to the item before it");
		assertEquals("WS-B", rec.getChildren().get(1).getModelName());
		assertEquals(77, ws.getChildren().get(1).getLevelValue());

		CobolParseNode para = divisions.get(2).getChildren().get(0);
		assertEquals(ICobolElementType.TYPE_PARAGRAPH, para.getStatementType());
		// A paragraph is checked through its label; other nodes are checked through their model
		// name.
		assertEquals("MAIN-PARA", para.getLabel());
		assertEquals(12, para.getLine());
		assertEquals(divisions.get(2), para.getPrevious(), "previous follows source order");
	}

	@Test
	void nestedProgramsFilesAndSections() {
		CobolParseNode[] roots = new CobolOutlineParserDelegate().parse(src(
				"       ID DIVISION.",
				"       PROGRAM-ID. OUTER.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD  IN-FILE.",
				"       01  IN-REC PIC X(80).",
				"       PROCEDURE DIVISION.",
				"       MAIN SECTION.",
				"       START-UP.",
				"           PERFORM DONE.",
				"       DONE.",
				"           GOBACK.",
				"       ID DIVISION.",
				"       PROGRAM-ID. INNER.",
				"       END PROGRAM INNER.",
				"       END PROGRAM OUTER.",
				"       ID DIVISION.",
				"       PROGRAM-ID. NEXT1."));
		assertEquals(2, roots.length, "a program after END PROGRAM is a new top level program");
		CobolParseNode outer = roots[0];
		assertEquals("NEXT1", roots[1].getModelName());
		// The nested program is the outer program's last child, after its four divisions.
		CobolParseNode inner = outer.getChildren().lastElement();
		assertEquals(ICobolElementType.TYPE_PROGRAM, inner.getStatementType());
		assertEquals("INNER", inner.getModelName());

		// Index 2 is DATA (after ID and ENVIRONMENT); its first child is FILE SECTION, whose first
		// child is the FD.
		CobolParseNode fd = outer.getChildren().get(2).getChildren().get(0).getChildren().get(0);
		assertEquals(ICobolElementType.TYPE_LEVEL_INDICATOR, fd.getStatementType());
		assertEquals("IN-FILE", fd.getModelName());
		assertEquals("IN-REC", fd.getChildren().get(0).getModelName());

		// Index 3 is PROCEDURE, whose first child is MAIN.
		CobolParseNode main = outer.getChildren().get(3).getChildren().get(0);
		assertEquals(ICobolElementType.TYPE_SECTION, main.getStatementType());
		assertEquals(2, main.getChildren().size(), "paragraphs belong to their section; PERFORM DONE. is no paragraph");
		assertEquals("DONE", main.getChildren().get(1).getLabel());
		// A paragraph with no children returns null, not an empty list.
		assertNull(main.getChildren().get(1).getChildren());
	}

	@Test
	void declarativesWithTwoSectionsAndALonePeriod() {
		CobolParseNode[] roots = new CobolOutlineParserDelegate().parse(src(
				"       ID DIVISION.",
				"       PROGRAM-ID. DECL.",
				"       PROCEDURE DIVISION.",
				"       DECLARATIVES.",
				"       ERR-ONE SECTION.",
				"           USE AFTER ERROR PROCEDURE ON IN-FILE.",
				"       ERR-TWO SECTION.",
				"           USE AFTER ERROR PROCEDURE ON OUT-FILE.",
				"       END DECLARATIVES.",
				"       MAIN SECTION.",
				"           DISPLAY 'HI'",
				"       .",
				"           GOBACK."));
		// With no environment or data division, PROCEDURE is the second child after ID.
		CobolParseNode procedure = roots[0].getChildren().get(1);
		CobolParseNode declaratives = procedure.getChildren().get(0);
		assertEquals(ICobolElementType.TYPE_DECLARATIVES, declaratives.getStatementType());
		assertEquals(2, declaratives.getChildren().size(), "both sections belong to DECLARATIVES");
		assertEquals("ERR-TWO", declaratives.getChildren().get(1).getModelName());
		// The lone period ends the DISPLAY sentence. MAIN, after END DECLARATIVES, belongs to the
		// procedure division, not to DECLARATIVES.
		assertEquals("MAIN", procedure.getChildren().lastElement().getModelName());
	}
}
