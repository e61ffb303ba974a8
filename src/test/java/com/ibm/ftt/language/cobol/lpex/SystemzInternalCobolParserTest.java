package com.ibm.ftt.language.cobol.lpex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.ibm.lpex.core.LpexView;

/**
 * The internal COBOL parser styles a program by token class: comment entries after an identification paragraph,
 * picture strings, date format patterns, intrinsic function names, *CONTROL directives, errors with their messages,
 * and EXEC SQL / EXEC CICS blocks through the embedded lexers (across lines up to END-EXEC).
 */
class SystemzInternalCobolParserTest {

	/**
	 * Checks the style string and class bits of each token kind the internal COBOL parser
	 * recognises, across nine lines.
	 */
	@Test
	void stylesAProgramByTokenClass() {
		LpexView view = new LpexView("000100 IDENTIFICATION DIVISION.\n"
				+ "000200 AUTHOR. SOMEONE SMART.\n"
				+ "       01 WS-D PIC 9(6) DATE FORMAT IS YYXXXX.\n"
				+ "           MOVE FUNCTION UPPER-CASE(WS-A) TO WS-A.\n"
				+ "           EXEC SQL SELECT NAME INTO :WS-A FROM T END-EXEC.\n"
				+ "      *CONTROL NOSOURCE\n"
				+ "           MOVE X'ABC' TO WS-A.\n"
				+ "           EXEC CICS SEND TEXT FROM(WS-A)\n"
				+ "                END-EXEC.");
		// The parser is not kept; after construction the parse command uses it on this view.
		new SystemzInternalCobolParser(view);
		view.doCommand("parse");

		assertEquals("ssssssirrrrrrrrrrrrrr_rrrrrrrrb", view.elementStyle(1));
		assertNotEquals(0L, view.elementClasses(1) & view.registerClass("division"));
		// The text after AUTHOR. is a comment entry, not code.
		assertEquals("ssssssirrrrrrb_ccccccc_cccccc", view.elementStyle(2), "a comment entry follows AUTHOR.");
		assertEquals("ssssssinn_uuuu_rrr_pppp_rrrr_rrrrrr_rr_aaaaaab", view.elementStyle(3));
		assertEquals("ssssssi____rrrr_rrrrrrrr_ffffffffffbuuuub_rr_uuuub", view.elementStyle(4));
		assertEquals("ssssssi____hhhh_hhh_rrrrrr_hhhh_rrrr_fffff_rrrr_h_hhhhhhhhb", view.elementStyle(5));
		assertNotEquals(0L, view.elementClasses(5) & view.registerClass("sql"));
		assertEquals("ssssssddddddddvdddddddd", view.elementStyle(6));
		// X'ABC' has three digits, an odd count, so it is styled as an error and the message
		// follows.
		assertEquals("ssssssi____rrrr_eeeeee_rr_uuuub", view.elementStyle(7), "an odd hexadecimal literal");
		assertNotEquals(0L, view.elementClasses(7) & view.registerClass("error"));
		assertEquals("CBL012 A hexadecimal literal needs an even number of digits.", view.query("messageText"));
		assertEquals("ssssssi____hhhh_hhhh_hhhh_hhhh_hhhhbffffb", view.elementStyle(8));
		assertEquals("ssssssi_________hhhhhhhhb", view.elementStyle(9), "the CICS block ends on the next line");
		assertNotEquals(0L, view.elementClasses(9) & view.registerClass("cics"));
	}

	/**
	 * Checks that upperCaseElement leaves a line unchanged where it has no text at the block's
	 * columns and upper-cases the next line.
	 */
	@Test
	void upperCasesABlockWhoseTopLiesBeyondItsFirstLine() {
		LpexView view = new LpexView("       move a to b.\n       display b.");
		SystemzInternalCobolParser parser = new SystemzInternalCobolParser(view);
		view.doCommand("parse");

		parser.upperCaseElement(1, 2, 30, 0);

		assertEquals("       move a to b.", view.elementText(1), "the first line has no text at the block's columns");
		assertEquals("       DISPLAY B.", view.elementText(2));
	}
}
