package com.ibm.ftt.common.language.manager.contentassist;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;

/**
 * Parses a document into its scope structure for content assist, independent of any editor: each
 * request hands in the document text and the position (line and column, from 1). A delegate (such
 * as an editor's updater) may take over deciding when and from where to parse; without one the
 * parser compares each new text with the last and re-parses from the first changed line.
 */
public abstract class LanguageParser {

	// uri, position and text of the last request
	protected String uri;
	protected Position position;
	protected String contents;
	protected IDocument document;

	private ILanguageParserDelegate delegate;
	private LanguageScopeStructure structure;
	private List includedFiles;
	private String CICSLevel;
	// the lines changed since the last parse; -1 when none
	private int minimumLine = -1;
	private int maximumLine = -1;
	private boolean changed;
	private int currentLine;
	// whether the source names an include other than by the language's own include statement
	private boolean hasAlternativeInclude;

	public LanguageParser() {
		super();
	}

	/**
	 * Sets the document of a request: its uri, the position of the request and its text. A text
	 * that differs from the last one marks the parser changed from the first differing line on.
	 */
	public void init(String uri, Position pos, String doc) {
		String previous = contents;
		this.uri = uri;
		this.position = pos;
		this.contents = doc;
		// A null text is parsed as an empty document but stored as null, so the next request is
		// not compared with it.
		this.document = new Document(doc == null ? "" : doc); //$NON-NLS-1$
		// pos must not be null.
		setCurrentLine(pos.line);
		if (previous != null && !previous.equals(contents)) {
			int line = 1;
			String current = document.get();
			for (int i = 0; i < previous.length() && i < current.length() && previous.charAt(i) == current.charAt(i); i++) {
				if (current.charAt(i) == '\n')
					line++;
			}
			changed = true;
			setChangedLine(line);
		}
	}

	/**
	 * Parses what changed since the last parse: everything when there is no structure yet or a full
	 * parse is forced, else from the first changed line. A delegate decides this instead.
	 */
	public void parse() {
		if (delegate != null) {
			delegate.parse();
			return;
		}
		// Parses nothing when no line changed and there is a structure and no forced parse.
		if (getScopeStructure() == null || forceParse())
			parse(1);
		else if (minimumLine >= 0 || isChanged())
			parse(minimumLine < 1 ? 1 : minimumLine);
		// The change range is cleared after every parse, even one that did nothing. With a
		// delegate, changes go to it instead, so the range only builds up without one.
		minimumLine = -1;
		maximumLine = -1;
		unsetChanged();
	}

	/**
	 * Parses from the given line (1 is the first) to the end of the document.
	 */
	public abstract void parse(int startFromLine);

	/**
	 * @return the statement at the position of the request, or null if there is none
	 */
	public abstract CurrentStatement getCurrentStatement();

	public abstract int getStartColumnOfCodeArea();

	public abstract int getEndColumnOfCodeArea();

	/**
	 * @return true when the next parse must start from the first line
	 */
	public boolean forceParse() {
		return false;
	}

	public boolean isChanged() {
		return changed;
	}

	public void unsetChanged() {
		changed = false;
	}

	public String getInputFilename() {
		return uri;
	}

	public ILanguageParserDelegate getLanguageParserDelegate() {
		return delegate;
	}

	public void setLanguageParserDelegate(ILanguageParserDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Widens the lines of the next parse to include this line, or tells the delegate.
	 */
	public void setChangedLine(int line) {
		if (delegate != null) {
			delegate.setChangedLine(line);
			return;
		}
		// -1 means no line is marked yet.
		if (minimumLine < 0 || line < minimumLine)
			minimumLine = line;
		if (maximumLine < 0 || line > maximumLine)
			maximumLine = line;
	}

	public Position getCurrentLocation() {
		return position;
	}

	public boolean isInCodeArea(Position location) {
		// Both code area bounds are inclusive.
		return location.column >= getStartColumnOfCodeArea() && location.column <= getEndColumnOfCodeArea();
	}

	/**
	 * @return the innermost structure covering the location's line, or null
	 */
	public LanguageScopeStructure getCurrentStructure(Position location) {
		LanguageScopeStructure top = getScopeStructure();
		if (top == null)
			return null;
		return top.searchStructure(location.line);
	}

	public int getNumberOfLines() {
		// Gives -1 before the first init.
		return document == null ? -1 : document.getNumberOfLines();
	}

	public LanguageScopeStructure getScopeStructure() {
		return structure;
	}

	public void setScopeStructure(LanguageScopeStructure top) {
		structure = top;
	}

	/**
	 * getStructure and getScopeStructure share one field, so setting either sets both.
	 */
	public LanguageScopeStructure getStructure() {
		return structure;
	}

	public void setStructure(LanguageScopeStructure structure) {
		this.structure = structure;
	}

	public void addIncludedFile(LanguageInclude newInclude) {
		if (includedFiles == null)
			includedFiles = new LinkedList();
		includedFiles.add(newInclude);
	}

	/**
	 * Removes, from the end of the list, the includes declared at or after the line.
	 */
	public void removeIncludedFilesAfterLine(int line) {
		if (includedFiles == null)
			return;
		while (includedFiles.size() > 0) {
			LanguageInclude include = (LanguageInclude) includedFiles.get(includedFiles.size() - 1);
			if (line > include.getElementInSource())
				return;
			include.dispose();
			includedFiles.remove(include);
		}
	}

	public List getIncludedFiles() {
		return includedFiles;
	}

	public void setIncludedFiles(List list) {
		includedFiles = list;
	}

	public void setAlternativeInclude(boolean b) {
		hasAlternativeInclude = b;
	}

	public String getCICSLevel() {
		return CICSLevel;
	}

	public void setCICSLevel(String level) {
		CICSLevel = level;
	}

	public int getMinimumLine() {
		return minimumLine;
	}

	public void setMinimumLine(int min) {
		minimumLine = min;
	}

	public int getMaximumLine() {
		return maximumLine;
	}

	public void setMaximumLine(int max) {
		maximumLine = max;
	}

	public int getCurrentLine() {
		return currentLine;
	}

	public void setCurrentLine(int line) {
		currentLine = line;
	}
}
