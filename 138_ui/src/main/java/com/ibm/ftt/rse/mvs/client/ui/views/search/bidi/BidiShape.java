package com.ibm.ftt.rse.mvs.client.ui.views.search.bidi;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

/**
 * Arabic shaping of visually ordered text as it is typed: the letter at an index, and the letters beside it,
 * take the presentation form (isolated, final, initial or medial) that their neighbours call for. The forms are
 * read from Unicode's Arabic Presentation Forms-B block.
 */
public class BidiShape {

	private static final int ISOLATED = 0, FINAL = 1, INITIAL = 2, MEDIAL = 3;
	private static final String[] FORM_NAMES = { " ISOLATED FORM", " FINAL FORM", " INITIAL FORM", " MEDIAL FORM" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/** Base letter to its presentation forms (0 where the letter has no such form). */
	private static final Map<Character, char[]> FORMS = new HashMap<Character, char[]>();

	static {
		// Each form in Presentation Forms-B NFKC-normalizes back to its base letter, so the table
		// is keyed by base letter. Entries whose name is not an Arabic letter, or whose base is
		// more than one character (the lam-alef ligatures), are skipped.
		for (char c = '\uFE70'; c <= '\uFEFC'; c++) {
			String name = Character.getName(c);
			String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
			if (name == null || base.length() != 1 || !name.startsWith("ARABIC LETTER")) //$NON-NLS-1$
				continue;
			for (int form = 0; form < FORM_NAMES.length; form++) {
				if (name.endsWith(FORM_NAMES[form]))
					FORMS.computeIfAbsent(base.charAt(0), k -> new char[4])[form] = c;
			}
		}
	}

	/**
	 * @param index the index of the letter typed
	 * @param text the text, in visual order
	 * @param rightToLeft whether the text is shown right to left (then a letter's logical predecessor is on its
	 *            left in the string, else on its right)
	 * @return the text with the letter at index and its neighbours shaped
	 */
	public String ara_type(int index, String text, boolean rightToLeft) {
		char[] chars = text.toCharArray();
		// Only the typed letter and its two neighbours are reshaped, since typing one letter can
		// change only their joins.
		for (int p = index - 1; p <= index + 1; p++) {
			if (p < 0 || p >= chars.length)
				continue;
			// Letters are looked up through their base, so a letter already shaped earlier is
			// recognised and can be reshaped again.
			char[] forms = FORMS.get(base(text.charAt(p)));
			if (forms == null)
				continue;
			int before = rightToLeft ? p - 1 : p + 1;
			int after = rightToLeft ? p + 1 : p - 1;
			// A letter joins its predecessor only when it has a final form and the predecessor has
			// an initial form. The same rule, mirrored, applies to the following letter.
			boolean joinsBefore = forms[FINAL] != 0 && joinsForward(text, before);
			boolean joinsAfter = forms[INITIAL] != 0 && joinsBackward(text, after);
			int form = joinsBefore ? (joinsAfter ? MEDIAL : FINAL) : (joinsAfter ? INITIAL : ISOLATED);
			// When the letter lacks the chosen form (a letter that never joins forward), it keeps
			// its current character.
			if (forms[form] != 0)
				chars[p] = forms[form];
		}
		return new String(chars);
	}

	/** True when the letter at i can join the letter after it. */
	private static boolean joinsForward(String text, int i) {
		char[] forms = i < 0 || i >= text.length() ? null : FORMS.get(base(text.charAt(i)));
		return forms != null && forms[INITIAL] != 0;
	}

	/** True when the letter at i can join the letter before it. */
	private static boolean joinsBackward(String text, int i) {
		char[] forms = i < 0 || i >= text.length() ? null : FORMS.get(base(text.charAt(i)));
		return forms != null && forms[FINAL] != 0;
	}

	private static char base(char c) {
		String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
		return base.length() == 1 ? base.charAt(0) : c;
	}
}
