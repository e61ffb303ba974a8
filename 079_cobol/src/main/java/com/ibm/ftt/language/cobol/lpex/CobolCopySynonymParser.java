package com.ibm.ftt.language.cobol.lpex;

import com.ibm.ftt.common.language.manager.CopyIncludeSynonymRegistry;
import com.ibm.ftt.common.language.manager.SynonymDefinition;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.cobol.CobolParser;
import com.ibm.lpex.core.LpexView;

/**
 * The z/OS COBOL parser: COBOL styled by LPEX's parser, and each line starting with a copy/include synonym
 * registered for COBOL (at its start position, or anywhere after leading blanks when that is 0) styled as
 * preprocessor text up to column 72, with the class "syn". It knows the editor it parses for.
 */
public class CobolCopySynonymParser extends CobolParser {

	public static final String CLASS_SYNONYM = "syn"; //$NON-NLS-1$
	private static final char PREPROCESSOR_STYLE = 'h';
	protected long _classSynonym;
	private LpexTextEditor editor;

	public CobolCopySynonymParser(LpexView lpexView) {
		super(lpexView);
		// The class bit is registered once per view and ORed into the classes of each marked line.
		_classSynonym = lpexView.registerClass(CLASS_SYNONYM);
	}

	public LpexTextEditor getEditor() {
		return editor;
	}

	public void setEditor(LpexTextEditor editor) {
		this.editor = editor;
	}

	public void parseAll() {
		// LPEX styles the whole document first, and synonym lines are then restyled over that
		// result.
		super.parseAll();
		java.util.Vector<SynonymDefinition> synonyms = CopyIncludeSynonymRegistry.getSingleton().getSynonymDefinitions("COBOL"); //$NON-NLS-1$
		// LPEX elements count from 1, and an empty synonym list skips the scan entirely.
		for (int element = 1; element <= view.elements() && !synonyms.isEmpty(); element++) {
			String text = view.elementText(element);
			for (SynonymDefinition def : synonyms) {
				int start = synonymStart(text, def);
				if (start >= 0) {
					StringBuilder style = new StringBuilder(view.elementStyle(element));
					// Only indexes below 72 change, and blanks keep their style; on an
					// 80-character line with start 7, indexes 7 to 71 are styled.
					for (int i = start; i < Math.min(72, text.length()); i++)
						if (text.charAt(i) != ' ')
							style.setCharAt(i, PREPROCESSOR_STYLE);
					view.setElementStyle(element, style.toString());
					view.setElementClasses(element, view.elementClasses(element) | _classSynonym);
					// The first matching synonym wins, and later ones are not tried on that line.
					break;
				}
			}
		}
	}

	/** Where the synonym starts in the line (from 0), -1 when the line does not start with it. */
	private static int synonymStart(String text, SynonymDefinition def) {
		int column;
		try {
			column = Integer.parseInt(def.getStartPosition());
		} catch (NumberFormatException e) {
			// A start position that is not a number is taken as column 1.
			column = 1;
		}
		// Column 0 means after the leading blanks, so "   COPYX" gives index 3; other columns are
		// 1-based, so column 8 gives index 7.
		int start = column == 0 ? text.length() - text.replaceAll("^ +", "").length() : column - 1; //$NON-NLS-1$ //$NON-NLS-2$
		// Case is ignored only when the definition says NO; null or any other value matches
		// exactly.
		boolean caseSensitive = !"NO".equalsIgnoreCase(def.getCaseSensitive()); //$NON-NLS-1$
		// regionMatches is false when the synonym would run past the line end or start is
		// negative, so short lines never match.
		return text.regionMatches(!caseSensitive, start, def.getSynonym(), 0, def.getSynonym().length()) ? start : -1;
	}
}
