package com.ibm.ftt.language.pli.contentassist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class PliCompletionEngineTest {

	private static final String PROGRAM = " HELLO: PROC OPTIONS(MAIN);\n"
			+ "   DCL GREETING CHAR(20);\n"
			+ "   DCL GCOUNT FIXED BIN(31);\n"
			+ "   DCL TOTAL FIXED BIN(31);\n"
			+ " SUB1: PROC;\n"
			+ " END SUB1;\n"
			+ " SUB2: PROC;\n"
			+ " END SUB2;\n";

	/** After a partial name, content assist lists the declared names it begins; after "CALL ", the procedures. */
	@Test
	void declaredNamesAndProcedures() throws Exception {
		TestTrace.open();
		startPlugin();
		Set<String> names = complete(PROGRAM + "   PUT SKIP LIST(G", new Position(9, 19));
		assertTrue(names.containsAll(List.of("GREETING", "GCOUNT")) && !names.contains("TOTAL"), names.toString());
		Set<String> procedures = complete(PROGRAM + "   CALL ", new Position(9, 9));
		assertTrue(procedures.containsAll(List.of("SUB1", "SUB2")) && !procedures.contains("GREETING"), procedures.toString());
	}

	private static Set<String> complete(String program, Position at) {
		Pl1ParseController controller = new Pl1ParseController();
		controller.parse(program, "HELLO.pli", null);
		PliCompletionEngine engine = new PliCompletionEngine();
		engine.setParseController(controller);
		((PliLanguageParser) engine.getParser()).setIncludePreloadComplete(true, controller);
		Set<String> proposals = new TreeSet<String>();
		for (CompletionItem item : engine.computeCompletionItems("HELLO.pli", at, program))
			proposals.add(item.getProposedString());
		return proposals;
	}

	/** The plug-in's bundle, as OSGi would start it: its entries are the descriptor bundle's files. */
	private static void startPlugin() throws Exception {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(proxy, method, args) -> method.getName().equals("getEntry")
						? Paths.get("plugins/com.ibm.ftt.language.pli.contentassist", (String) args[0]).toUri().toURL() : null);
		new Activator().start((BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> method.getName().equals("getBundle") ? bundle : null));
	}
}
