package com.ibm.ftt.common.language.cobol.contentassist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.language.cobol.core.Activator;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.systemz.cobol.editor.core.parser.CobolParseController;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class CobolCompletionEngineTest {

	private static final String PROGRAM = "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01  WS-GREETING     PIC X(20) VALUE 'HELLO'.\n"
			+ "       01  WS-COUNT        PIC 9(3).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN-PARA.\n"
			+ "           MOVE ";

	/** Ctrl+Space after "MOVE " in the procedure division lists the program's data names. */
	@Test
	void dataNamesAfterMove() throws Exception {
		TestTrace.open();
		// The plug-in must be started before the engine is created.
		startPlugin();
		CobolParseController controller = new CobolParseController();
		controller.parse(PROGRAM, "HELLO.cbl", null);
		// the z/OS editors' engine: the plug-in's syntax file and its parser on the editor's lexer
		ZOSCobolCompletionEngine engine = new ZOSCobolCompletionEngine();
		engine.getParser().setCopybookPreloadComplete(true, controller);

		Set<String> proposals = new TreeSet<String>();
		for (CompletionItem item : engine.computeCompletionItems("HELLO.cbl", new Position(9, 17), PROGRAM))
			proposals.add(item.getProposedString());
		assertTrue(proposals.containsAll(List.of("WS-GREETING", "WS-COUNT", "ZERO", "SPACES")), proposals.toString());
		// The program name and the paragraph name are not data names, so they must not be proposed
		// after MOVE.
		assertTrue(!proposals.contains("HELLO") && !proposals.contains("MAIN-PARA"), proposals.toString());
	}

	/** Ctrl+Space after "PERFORM " lists the paragraph whose header is a name and its period. */
	@Test
	void paragraphNameAfterPerform() throws Exception {
		TestTrace.open();
		startPlugin();
		// "MOVE " occurs once in PROGRAM, so only the last line changes.
		String program = PROGRAM.replace("MOVE ", "PERFORM ");
		CobolParseController controller = new CobolParseController();
		controller.parse(program, "HELLO.cbl", null);
		ZOSCobolCompletionEngine engine = new ZOSCobolCompletionEngine();
		engine.getParser().setCopybookPreloadComplete(true, controller);

		Set<String> proposals = new TreeSet<String>();
		// "           PERFORM " is 19 characters long, so column 20 is the end of the text.
		for (CompletionItem item : engine.computeCompletionItems("HELLO.cbl", new Position(9, 20), program))
			proposals.add(item.getProposedString());
		assertTrue(proposals.contains("MAIN-PARA"), proposals.toString());
	}

	/** The plug-in's bundle, as OSGi would start it: its entries are the descriptor bundle's files. */
	private static void startPlugin() throws Exception {
		// Only getEntry is answered, resolved against the working directory. Any other Bundle call
		// returns null, and would throw if its result were a primitive.
		Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(proxy, method, args) -> method.getName().equals("getEntry")
						? Paths.get("plugins/com.ibm.ftt.common.language.cobol.core", (String) args[0]).toUri().toURL() : null);
		// The context answers only getBundle; start must need nothing else from it.
		new Activator().start((BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> method.getName().equals("getBundle") ? bundle : null));
	}
}
