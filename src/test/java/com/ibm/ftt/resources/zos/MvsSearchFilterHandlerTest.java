package com.ibm.ftt.resources.zos;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A data set name is checked against a system's filter strings, as the include/copy member
 * actions do.
 */
class MvsSearchFilterHandlerTest {

	@Test
	void dataSetNameMatchesOneOfTheFilterStrings() {
		// A first argument of false lets names match in any case, as the lowercase name below
		// shows. In the next test, true makes matching case-sensitive.
		MvsSearchFilterHandler handler = new MvsSearchFilterHandler(false,
				new String[] { "USER.*.COBOL", "SYS1.**/MEM*" }, false);
		assertTrue(handler.doesFilePatternMatch("USER.SRC.COBOL"));
		assertTrue(handler.doesFilePatternMatch("user.src.cobol"));
		// the member part after '/' is not part of the name pattern
		assertTrue(handler.doesFilePatternMatch("SYS1.PROC.LIB"));
		// "*" needs exactly one qualifier, and USER.COBOL has none between USER and COBOL.
		assertFalse(handler.doesFilePatternMatch("USER.COBOL"));
		assertFalse(handler.doesFilePatternMatch("OTHER.SRC.COBOL"));
	}

	@Test
	void singleStarAndPercentStayWithinOneQualifier() {
		MvsSearchFilterHandler handler = new MvsSearchFilterHandler(true, new String[] { "USER.*.COBOL", "A.B%" }, false);
		assertFalse(handler.doesFilePatternMatch("USER.A.B.COBOL"));
		assertFalse(handler.doesFilePatternMatch("user.src.cobol"));
		assertTrue(handler.doesFilePatternMatch("A.BC"));
		assertFalse(handler.doesFilePatternMatch("A.B.C"));
		// "%" stands for exactly one character: A.BC matches A.B%, but A.BCD does not.
		assertFalse(handler.doesFilePatternMatch("A.BCD"));
	}

	@Test
	void regularExpressionFilters() {
		// A third argument of true treats the strings as regular expressions; "(" is an invalid
		// one.
		MvsSearchFilterHandler handler = new MvsSearchFilterHandler(false, new String[] { "(", "USER\\.(SRC|LIB)" }, true);
		assertTrue(handler.doesFilePatternMatch("USER.LIB"));
		// the whole name must match; an invalid expression matches nothing
		assertFalse(handler.doesFilePatternMatch("USER.SRC.COBOL"));
		// With no filter strings, nothing matches.
		assertFalse(new MvsSearchFilterHandler(false, new String[0], false).doesFilePatternMatch("USER.LIB"));
	}
}
