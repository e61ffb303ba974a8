package com.ibm.ftt.language.cobol.lpex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.cobol.commands.AreaAMarginLine;
import com.ibm.ftt.language.cobol.commands.AreaBMarginLine;
import com.ibm.ftt.language.cobol.commands.AreaRMarginLine;
import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.editor.CobolEditorContributor;
import com.ibm.ftt.language.pli.lpex.PliZosParserIdeTest;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: a COBOL member's view in the System z LPEX editor gets the z/OS COBOL parser from the COBOL
 * preload (by its cbl extension), which styles it by token class and styles the lines of a registered copy/include
 * synonym (the test bundle's "++INCLUDE") as preprocessor text; the COBOL editor contributor hands the parser its
 * editor, and the editor runs the COBOL command contribution, whose area margin commands install the margin lines
 * the COBOL parser preferences ask for.
 */
public class CobolZosParserIdeTest {

	/**
	 * The name is set before updateProfile because the preload picks the parser from the cbl
	 * extension of that name.
	 */
	static LpexView cobolView(String text) {
		LpexView view = new LpexView(text);
		view.doDefaultCommand("set name /tmp/mvs/IBMUSER.COBOL/HELLO.cbl");
		view.doCommand("updateProfile");
		return view;
	}

	@Test
	public void aCobolMembersViewGetsTheZosParserWithItsStylesAndSynonyms() {
		// Five lines: a division header, a comment line (asterisk in column 7), a literal with a
		// doubled quote, an unclosed literal, and the ++INCLUDE synonym.
		LpexView view = cobolView("000100 IDENTIFICATION DIVISION.\n000300* A COMMENT LINE\n"
				+ "           MOVE 'IT''S' TO WS-A.   ADD 1.5 TO N.\n           DISPLAY 'NO END\n       ++INCLUDE CUSTREC");
		assertTrue(view.parser() instanceof CobolCopySynonymParser, "the COBOL preload associates .cbl files with the z/OS COBOL parser: " + view.parser());
		assertEquals("ssssss_rrrrrrrrrrrrrr_rrrrrrrrb", view.elementStyle(1));
		// elementClasses is a bit mask; a nonzero AND with the bit registerClass returns means the
		// element has that class.
		assertNotEquals(0L, view.elementClasses(1) & view.registerClass("division"));
		assertEquals("ssssssiccccccccccccccc", view.elementStyle(2));
		assertEquals("ssssss_____rrrr_lllllll_rr_uuuub___rrr_nnn_rr_ub", view.elementStyle(3), "a doubled quote stays in the literal");
		assertEquals("ssssss_____rrrrrrr_eeeeeee", view.elementStyle(4), "a literal with no closing quote and no continuation");
		assertEquals("ssssss_hhhhhhhhh_hhhhhhh", view.elementStyle(5), "the synonym line is preprocessor text");
		assertNotEquals(0L, view.elementClasses(5) & view.registerClass(CobolCopySynonymParser.CLASS_SYNONYM));
	}

	/**
	 * Checks that the editor contribution installs the area A, B and R margin lines the way the
	 * preferences ask, and that the areaAMargin command accepts only on/off.
	 */
	@Test
	public void theEditorRunsTheAreaMarginCommandsThePreferencesAskFor() throws Exception {
		// The two preferences changed here are reset to their defaults in the finally, so other
		// tests start from the defaults.
		IPreferenceStore store = CobolLanguagePlugin.getDefault().getPreferenceStore();
		try {
			store.setValue("com.ibm.ftt.language.cobol.area.a.margin", true);
			store.setValue("com.ibm.ftt.language.cobol.area.b.margin", false);
			LpexView view = cobolView("       PROCEDURE DIVISION.");
			// Borrows the editor used by the PL/I parser test.
			PliZosParserIdeTest.Editor editor = PliZosParserIdeTest.editor();
			CobolEditorContributor contributor = new CobolEditorContributor();
			// initializeEditor comes before updateProfile; the assertion below checks that the
			// parser updateProfile sets up holds this editor.
			contributor.initializeEditor(editor);
			contributor.updateProfile(view);
			assertSame(editor, ((CobolCopySynonymParser) view.parser()).getEditor());

			// Installs the margin lines the preferences ask for.
			editor.contribute(view);
			assertTrue(lines(AreaAMarginLine.class).containsKey(view), "area A line on by preference");
			assertFalse(lines(AreaBMarginLine.class).containsKey(view), "area B line off by preference");
			// Area R has no preference set by this test, so its default applies.
			assertTrue(lines(AreaRMarginLine.class).containsKey(view), "area R line on by default");

			assertTrue(view.doCommand("areaAMargin off"));
			assertFalse(lines(AreaAMarginLine.class).containsKey(view));
			// An invalid parameter makes doCommand return false and leaves its error in
			// messageText.
			assertFalse(view.doCommand("areaAMargin maybe"));
			assertEquals("maybe is not a valid parameter for the \"areaAMargin\" command.", view.query("messageText"));
		} finally {
			store.setToDefault("com.ibm.ftt.language.cobol.area.a.margin");
			store.setToDefault("com.ibm.ftt.language.cobol.area.b.margin");
		}
	}

	/** The margin lines a line class keeps, by view. */
	static Map<?, ?> lines(Class<?> lineClass) throws Exception {
		// _lineMargins is a private static map keyed by view, so it is read reflectively with a
		// null receiver.
		Field field = lineClass.getDeclaredField("_lineMargins");
		field.setAccessible(true);
		return (Map<?, ?>) field.get(null);
	}
}
