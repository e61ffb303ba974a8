package com.ibm.ftt.language.pli.lpex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: a PL/I member's view in the System z LPEX editor gets the z/OS PL/I parser from the PL/I
 * preload (by its pli extension), which styles it by token class and styles the lines of a registered copy/include
 * synonym (the test bundle's "-INC") as preprocessor text; the editor runs the PL/I command contribution, whose
 * rightMargin command sets the parser's right margin from the PL/I parser preferences.
 */
public class PliZosParserIdeTest {

	/** The System z LPEX editor, made past its licence request, running the command contributions of a view. */
	public static class Editor extends SystemzLpex {
		public void contribute(LpexView view) {
			processCommandContributions(view);
		}
	}

	public static Editor editor() throws Exception {
		Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Object unsafe = field.get(null);
		return (Editor) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Editor.class);
	}

	static LpexView pliView(String text) {
		LpexView view = new LpexView(text);
		view.doDefaultCommand("set name /tmp/mvs/IBMUSER.PLI/HELLO.pli");
		view.doCommand("updateProfile");
		return view;
	}

	@Test
	public void aPliMembersViewGetsTheZosParserWithItsStylesAndSynonyms() {
		LpexView view = pliView(" HELLO: PROC OPTIONS(MAIN);\n   /* SAY HI */ DCL MSG CHAR(5) INIT('HI');\n -INC CUSTREC;\n"
				+ " (SIZE): X = 3.5E2 + Y; /* go\n   on */ END HELLO;");
		assertTrue(view.parser() instanceof PliZosSqlCicsParser, "the PL/I preload associates .pli files with the z/OS PL/I parser: " + view.parser());
		assertEquals("?uuuuus_kkkk_kkkkkkkskkkkss", view.elementStyle(1));
		assertEquals("?__cccccccccccc_kkk_iii_kkkksns_kkkksllllss", view.elementStyle(2));
		assertEquals("qqqqqqqqqqqq  ", view.elementStyle(3), "the synonym line is preprocessor text");
		assertNotEquals(0L, view.elementClasses(3) & view.registerClass(PliCopySynonymParser.CLASS_SYNONYM));
		assertEquals("?rrrrrrs_i_s_nnnnn_s_is_ccccc", view.elementStyle(4));
		assertEquals("?ccccccc_kkk_iiiiis", view.elementStyle(5), "the comment goes on into the next line");
	}

	@Test
	public void helpTopicsFollowTheTokenClass() {
		LpexView view = pliView(" HELLO: PROC OPTIONS(MAIN);\n   /* SAY HI */ DCL MSG CHAR(5) INIT('HI');\n (SIZE): X = 3.5E2 + Y;");
		int[][] locations = { { 1, 3 }, { 1, 9 }, { 2, 6 }, { 2, 39 }, { 3, 3 }, { 3, 14 } };
		String[] topics = new String[locations.length];
		for (int i = 0; i < locations.length; i++) {
			view.jump(new LpexDocumentLocation(locations[i][0], locations[i][1]));
			topics[i] = ((PliZosSqlCicsParser) view.parser()).getLshToken();
		}
		assertArrayEquals(new String[] { "label_help", "PROC", "comment_help", "literal_help", "", "number_help" }, topics,
				"a label, a keyword (its own topic), a comment, a literal, a condition prefix (none), a number");
	}

	@Test
	public void theRightMarginCommandSetsTheParsersMarginFromThePreferences() throws Exception {
		IPreferenceStore store = PliLanguagePlugin.getDefault().getPreferenceStore();
		try {
			store.setValue("com.ibm.ftt.language.pli.right.margin", true);
			store.setValue("com.ibm.ftt.language.pli.right.column", 20);
			LpexView view = pliView(" HELLO: PROC OPTIONS(MAIN);");
			editor().contribute(view);
			assertEquals("on", view.query("userParameter.view.IbmSystemzLpex.pliRightMargin"));
			assertEquals(20, ((PliZosSqlCicsParser) view.parser()).getRightMargin());
			assertEquals("?uuuuus_kkkk_kkkkkkk???????", view.elementStyle(1), "columns past the right margin are outside the source");

			store.setValue("com.ibm.ftt.language.pli.right.margin", false);
			assertTrue(view.doCommand("rightMargin on"));
			assertEquals(72, ((PliZosSqlCicsParser) view.parser()).getRightMargin(), "the preference off clears the margin the command set");
			assertEquals("off", view.query("userParameter.view.IbmSystemzLpex.pliRightMargin"));
		} finally {
			store.setToDefault("com.ibm.ftt.language.pli.right.margin");
			store.setToDefault("com.ibm.ftt.language.pli.right.column");
		}
	}
}
