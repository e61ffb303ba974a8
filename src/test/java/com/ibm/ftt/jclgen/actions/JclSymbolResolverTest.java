package com.ibm.ftt.jclgen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.lpex.core.LpexView;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JclSymbolResolverTest {

	/** SET values (continued, quoted), PROC defaults, a later SET over an earlier value, system symbols, the period that ends a symbol. */
	@Test
	void valuesOfTheSourceAndTheSystem() {
		JclSymbolResolver resolver = new JclSymbolResolver(new LpexView("//RUN JOB\n"
				+ "//MYPROC PROC LIB=OLD.LIB,MEM=X\n"
				+ "// SET HLQ=TEST,          A COMMENT\n"
				+ "//     LIB='&HLQ..LIB'\n"
				+ "//*    SET MEM=NOTTHIS\n"
				+ "//S1 SET MEM=&SYSUID\n"));
		resolver.setSystemSymbols(Map.of("SYSUID", "IBMUSER"));
		// Example: &LIB becomes '&HLQ..LIB' and then TEST.LIB, because the first period only ends
		// &HLQ. && and an unknown symbol stay as written.
		assertEquals(List.of("TEST.LIB(IBMUSER)", "&&TEMP", "&NONE"), resolver.resolveSymbols(List.of("&LIB(&MEM)", "&&TEMP", "&NONE")));
		// && is a temporary data set prefix, not a symbol.
		assertFalse(resolver.containsSymbols(List.of("&&TEMP", "A.B")));
	}

	/** Values that refer to one another without end: resolution is abandoned. */
	@Test
	void circularValuesAbandonResolution() {
		JclSymbolResolver resolver = new JclSymbolResolver(new LpexView("// SET A=&B\n// SET B=&A.X\n"));
		// A needs B, and B needs A again, so a null result means resolution was abandoned.
		assertNull(resolver.resolveSymbols(List.of("&A")));
	}
}
