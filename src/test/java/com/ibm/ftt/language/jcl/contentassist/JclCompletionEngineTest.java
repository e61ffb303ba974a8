package com.ibm.ftt.language.jcl.contentassist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.EditorLanguageParserUpdater;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGraphHeader;
import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.systemz.jcl.editor.core.parser.JclParseController;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class JclCompletionEngineTest {

	/** Content assist after "//DD1 DD " lists the DD parameters; a typed prefix narrows them. */
	@Test
	void ddParametersAfterDdOperation() throws Exception {
		TestTrace.open();
		startPlugin();
		String jcl = "//MYJOB   JOB (ACCT),'ME',CLASS=A\n//S1      EXEC PGM=IEFBR14\n//DD1     DD ";
		JclCompletionEngine engine = new JclCompletionEngine();
		JclParseController controller = new JclParseController();
		engine.getParser().setParseController(controller);

		Set<String> proposals = complete(engine, controller, jcl, new Position(3, 14));
		assertTrue(proposals.containsAll(List.of("DSN=", "DISP=", "SPACE=", "UNIT=", "DUMMY")), proposals.toString());
		assertFalse(proposals.contains("PGM="), proposals.toString());

		assertEquals(Set.of("DISP="), complete(engine, controller, jcl + "DI", new Position(3, 16)));
	}

	/** The names of a job's EXEC statements are its step names. */
	@Test
	void stepNamesAreTheExecStatementNames() throws Exception {
		TestTrace.open();
		startPlugin();
		String jcl = "//MYJOB   JOB (ACCT),'ME',CLASS=A\n//S1      EXEC PGM=IEFBR14\n//DD1     DD ";
		JclCompletionEngine engine = new JclCompletionEngine();
		JclParseController controller = new JclParseController();
		engine.getParser().setParseController(controller);

		complete(engine, controller, jcl, new Position(3, 14));
		List<?> steps = ((JclProgramStructure) engine.getParser().getScopeStructure()).getStepNames();
		assertEquals(List.of("S1"), steps.stream().map(step -> ((LanguageIdentifier) step).getName()).toList());
	}

	/** In an editor, the updater keeps the parse in the file's properties and re-parses from an edited line. */
	@Test
	void editorUpdaterReparsesFromTheEditedLine() throws Exception {
		TestTrace.open();
		startPlugin();
		String jcl = "//S1      EXEC PGM=IEFBR14\n//DD1     DD DSN=A.B,\n//            ";
		Map<Object, Object> properties = new HashMap<Object, Object>();
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> method.getName().startsWith("get") ? properties.get(args[0]) : properties.put(args[0], args[1]));
		JclCompletionEngine engine = new JclCompletionEngine();
		JclParseController controller = new JclParseController();
		engine.getParser().setParseController(controller);
		EditorLanguageParserUpdater updater = new EditorLanguageParserUpdater(file, engine.getParser(), null);
		FileParseProperties parse = new FileParseProperties(file);

		assertTrue(complete(engine, controller, jcl, new Position(3, 15)).contains("DISP="));
		assertNotNull(parse.getStructure());
		assertEquals(-1, parse.getMinimumLine());

		updater.documentChanged(null, 0, 2, 2, 1);
		assertEquals(2, parse.getMinimumLine());
		assertEquals(Set.of("SPACE="), complete(engine, controller, jcl + "SP", new Position(3, 17)));
		assertEquals(-1, parse.getMinimumLine());
		assertFalse(parse.getParsing());
	}

	/** Each keyword of a header joins onto its own copy of the structure's next line. */
	@Test
	void everyKeywordOfAHeaderJoinsTheNextLineOnce() {
		SyntaxGraphHeader head = new SyntaxGraphHeader(false, false, false, false, false, false, false, null, 1);
		head.addNext(new SyntaxElementKeyword("IF", false, head, 1));
		head.addNext(new SyntaxElementKeyword("ELSE", false, head, 1));
		SyntaxGraphHeader tail = new SyntaxGraphHeader(false, false, false, true, false, false, false, null, 2);
		tail.addNext(new SyntaxElementKeyword("ENDIF", false, tail, 2));
		String sep = " " + System.lineSeparator();

		List<StringBuffer> proposals = new JclCompletionEngine() {
			List<StringBuffer> proposals() {
				return makeProposalsForHeaders(new ArrayList<SyntaxGraphHeader>(List.of(head, tail)));
			}
		}.proposals();
		assertEquals(List.of("IF" + sep + "ENDIF", "ELSE" + sep + "ENDIF"), proposals.stream().map(StringBuffer::toString).toList());
	}

	private static Set<String> complete(JclCompletionEngine engine, JclParseController controller, String jcl, Position at) {
		controller.parse(jcl, null);
		Set<String> proposals = new TreeSet<String>();
		for (CompletionItem item : engine.computeCompletionItems("IEFBR14.jcl", at, jcl))
			proposals.add(item.getDecoratedProposedString());
		return proposals;
	}

	/** The plug-in's bundle, as OSGi would start it: its entries are the descriptor bundle's files. */
	private static void startPlugin() throws Exception {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(proxy, method, args) -> method.getName().equals("getEntry")
						? Paths.get("plugins/com.ibm.ftt.language.jcl.contentassist", (String) args[0]).toUri().toURL() : null);
		new Activator().start((BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> method.getName().equals("getBundle") ? bundle : null));
	}
}
