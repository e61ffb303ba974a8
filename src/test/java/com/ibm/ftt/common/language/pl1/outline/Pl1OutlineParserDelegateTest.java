package com.ibm.ftt.common.language.pl1.outline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.systemz.pl1.editor.core.parser.Pl1PrsStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lpg.runtime.LexStream;

import org.junit.jupiter.api.Test;

class Pl1OutlineParserDelegateTest {

	private static final String PROGRAM = " HELLO: PROC OPTIONS(MAIN);\n"
			+ "   DCL COUNT FIXED BIN(31);\n"
			+ "   SHOW: PROC;\n"
			+ "     PUT SKIP LIST(COUNT);\n"
			+ "   END SHOW;\n"
			+ "   CALL SHOW;\n"
			+ " END HELLO;\n";

	/** The Outline of a PL/I program shows its procedures, nested as in the source, with their data. */
	@Test
	void outlineShowsProceduresAndTheirData() {
		TestTrace.open();
		// The parser traces, so TestTrace.open must run first.
		Pl1ParseNode[] top = new Pl1OutlineParserDelegate().parse(lex(PROGRAM));

		List<String> outline = new ArrayList<String>();
		for (Pl1ParseNode node : top)
			print(node, "", outline);
		int procedure = IPL1ElementType.TYPE_PROCEDURE, data = IPL1ElementType.TYPE_DATAITEM;
		// Each entry is label, statement type and 1-based source line. PUT, CALL and END give no
		// node, and SHOW nests under HELLO beside COUNT.
		assertEquals(List.of("HELLO : PROC OPTIONS ( MAIN ) ; " + procedure + " 1", " COUNT " + data + " 2",
				" SHOW : PROC ; " + procedure + " 3"), outline, String.join("\n", outline));
	}

	private static void print(Pl1ParseNode node, String indent, List<String> outline) {
		outline.add(indent + node.getLabel() + " " + node.getStatementType() + " " + node.getLine());
		if (node.getChildren() != null)
			for (Pl1ParseNode child : node.getChildren())
				print(child, indent + " ", outline);
	}

	/** The PL/I editor's token stream of the text: keywords, names (489), numbers (495) and symbols by their kinds. */
	private static Pl1PrsStream lex(String text) {
		// A word not in the map takes the name kind and a digit run takes the number kind, so only
		// the keywords this program uses need entries.
		Map<String, Integer> kinds = Map.of("PROC", 430, "END", 354, "DCL", 336, "PUT", 433, ";", 3, ":", 507, "(", 1,
				")", 2, ",", 494);
		Pl1PrsStream stream = new Pl1PrsStream(new LexStream(text.toCharArray(), "HELLO.pli"));
		stream.resetTokenStream();
		// A zero-kind token with end -1 opens the stream before any text token.
		stream.makeToken(0, -1, 0);
		// Only upper-case words, digit runs and these five symbols become tokens, and everything
		// else is skipped, so PROGRAM must stay within them.
		Matcher m = Pattern.compile("[A-Z][A-Z0-9_]*|[0-9]+|[;:(),]").matcher(text);
		while (m.find())
			stream.makeToken(m.start(), m.end() - 1, kinds.getOrDefault(m.group(), Character.isDigit(m.group().charAt(0)) ? 495 : 489));
		// A zero-kind token on the last character closes the stream before its length is set.
		stream.makeToken(text.length() - 1, text.length() - 1, 0);
		stream.setStreamLength();
		return stream;
	}
}
