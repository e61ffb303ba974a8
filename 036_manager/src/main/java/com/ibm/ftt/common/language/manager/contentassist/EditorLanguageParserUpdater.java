package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.FileParseProperties;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewListener;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Keeps a LanguageParser in step with the edits in an LPEX editor. The line range and the parse
 * state are stored in the file's parse properties, so they survive across instances.
 */
public class EditorLanguageParserUpdater implements LpexDocumentListener, LpexViewListener, ILanguageParserDelegate {
	protected IFile inputFile;
	protected LpexTextEditor lpexEditor;
	protected LpexView lpexView;

	protected LanguageParser languageParser;
	private boolean listenerAdded = false;

	public EditorLanguageParserUpdater(IFile file, LanguageParser parser, LpexTextEditor editor) {
		inputFile = file;
		languageParser = parser;
		lpexEditor = editor;

		if (parser != null)
			parser.setLanguageParserDelegate(this);

		if (editor != null) {
			editor.getLpexView().addLpexViewListener(this);
			lpexView = editor.getLpexView();
		}
	}

	/**
	 * Clearing from line 0 drops every include recorded for the document.
	 */
	public void disposed(LpexView lpexView) {
		// remove the includes
		languageParser.removeIncludedFilesAfterLine(0);
	}

	public void readonly(LpexView lpexView) {
	}

	public void renamed(LpexView lpexView) {
	}

	public boolean renaming(LpexView lpexView) {
		return false;
	}

	public void saved(LpexView lpexView) {
	}

	public boolean saving(LpexView lpexView) {
		return false;
	}

	public void showing(LpexView lpexView) {
	}

	public void shown(LpexView lpexView) {
	}

	public void updateProfile(LpexView lpexView) {
	}

	public void documentChanged(LpexView lpexView, int documentAction, int firstLine, int lastLine, int lineCount) {
		// Only firstLine is used. The delegate widens the stored min/max range to cover it.
		languageParser.setChangedLine(firstLine);
	}

	public void parse() {

		int curLine = languageParser.getCurrentLine();

		// listening to the document changed event
		if (!listenerAdded) {
			if (lpexEditor != null) {
				// Registered lazily, on the first parse, and only once. Edits made before the
				// first parse are not tracked by this listener.
				lpexEditor.getFirstLpexView().addLpexDocumentListener(this);
				listenerAdded = true;
			}
		}

		FileParseProperties fpp = null;

		// get properties from file
		try {
			fpp = new FileParseProperties(inputFile);

			languageParser.setMinimumLine(fpp.getMinimumLine());
			languageParser.setMaximumLine(fpp.getMaximumLine());
			languageParser.setCICSLevel(fpp.getCICSLevel());

			// if this is new, set up the structure
			LanguageScopeStructure sg = (LanguageScopeStructure) fpp.getStructure();
			languageParser.setStructure(sg);

			// set existing list into parser
			Object obj = fpp.getIncludedFiles();

			if (obj instanceof List) {
				languageParser.setIncludedFiles((List) obj);
			}

			// If there's a full re-parse needed
			//  or the user has reviewed include info but has not navigated away ...             
			if (languageParser.getStructure() == null || languageParser.forceParse()) {
				// if a parse is in progress, don't kick off a new one
				boolean parsing = fpp.getParsing();
				// Skips starting a second full parse while one is marked as running. It returns
				// before the properties are written back, so the dirty range is kept.
				if (parsing) {
					return;
				} else {
					languageParser.parse(1);
				}
			} else {

				// A minimum of -1 with no change flag means nothing is dirty, so no parse is
				// needed.
				if (languageParser.getMinimumLine() >= 0 || languageParser.isChanged()) {
					// Reparses from the minimum line, unless the dirty range is exactly the single
					// cursor line and nothing has changed.
					if (languageParser.getMinimumLine() != curLine || languageParser.getMaximumLine() != curLine || languageParser.isChanged()) {
						languageParser.parse(languageParser.getMinimumLine());
					} else {
						return;
					}
				} else {
					return;
				}

			}

		} catch (Exception ex) {
			LogUtil.log(IStatus.ERROR, "LanguageParser:parse Exception caught while parsing. " + ex, "com.ibm.ftt.common.language.manager", ex); //$NON-NLS-1$ //$NON-NLS-2$
			CommonLanguageManagerPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.language.manager.impl", 0, //$NON-NLS-1$
					"Exception caught while parsing: " + ex.toString(), ex)); //$NON-NLS-1$
			// If the exception came from the FileParseProperties constructor, fpp is still null
			// here and this line throws.
			fpp.setParsing(false);
			// Continue and set state as if completed to avoid
			// re-execution of parse for same code and
			// status of Parsing running (i.e. busy cursor)
		}

		// update props with info
		fpp.setIncludedFiles(languageParser.getIncludedFiles());
		fpp.setStructure(languageParser.getStructure());
		fpp.setMinimumLine(languageParser.getMinimumLine());
		fpp.setMaximumLine(languageParser.getMaximumLine());
		fpp.setCICSLevel(languageParser.getCICSLevel());
		// After a parse, both the parser and the properties go back to -1, meaning "no dirty
		// range", and the change flag is cleared.
		languageParser.setMinimumLine(-1);
		languageParser.setMaximumLine(-1);
		fpp.setMinimumLine(-1);
		fpp.setMaximumLine(-1);

		languageParser.unsetChanged();
	}

	public void setChangedLine(int aLine) {
		// set min and max excluding -1 as they can't have any meaning.
		int origMin = languageParser.getMinimumLine();
		int origMax = languageParser.getMaximumLine();

		// A negative bound means unset, so the first changed line becomes both min and max. For
		// example, with bounds -1/-1 and line 7 the range becomes 7/7; a later line 3 makes it
		// 3/7.
		if (languageParser.getMinimumLine() < 0 || aLine < languageParser.getMinimumLine()) {
			languageParser.setMinimumLine(aLine);
		}

		if (languageParser.getMaximumLine() < 0 || aLine > languageParser.getMaximumLine()) {
			languageParser.setMaximumLine(aLine);
		}
		FileParseProperties fpp =new FileParseProperties(inputFile);
		// update props if changed
		if(origMin != languageParser.getMinimumLine())
		{
			fpp.setMinimumLine(languageParser.getMinimumLine());
		}
		if(origMax != languageParser.getMaximumLine())
		{
			fpp.setMaximumLine(languageParser.getMaximumLine());
		}
		
		SyntaxDebugUtility.println(">> LanguageParser.setChangedLine: line = " + aLine); //$NON-NLS-1$
	}

	public void setParsing(boolean value) {
		FileParseProperties fpp = new FileParseProperties(inputFile);
		fpp.setParsing(value);
	}

	public boolean isParsing() {
		FileParseProperties fpp = new FileParseProperties(inputFile);
		return fpp.getParsing();
	}
}
