// Stand-in for RSE's SystemSearchString (what a remote search looks for: the text, the names of the files to look
// in, and how both are matched), outside code: only what this build's callers use.
package org.eclipse.rse.services.clientserver;

public class SystemSearchString {

	private final String textString;
	private final boolean caseSensitive;
	private final boolean textStringRegex;
	private final String fileNamesString;
	private final boolean fileNamesRegex;
	private final boolean includeArchives;
	private final boolean includeSubfolders;
	private final String classificationString;

	public SystemSearchString(String textString, boolean caseSensitive, boolean textStringRegex, String fileNamesString,
			boolean fileNamesRegex, boolean includeArchives, boolean includeSubfolders) {
		this(textString, caseSensitive, textStringRegex, fileNamesString, fileNamesRegex, includeArchives,
				includeSubfolders, ""); //$NON-NLS-1$
	}

	/**
	 * @param fileNamesCaseSensitive whether file names match in their case (names are matched as the host holds
	 *            them here)
	 */
	public SystemSearchString(String textString, boolean caseSensitive, boolean textStringRegex, String fileNamesString,
			boolean fileNamesCaseSensitive, boolean fileNamesRegex, boolean includeArchives, boolean includeSubfolders) {
		// fileNamesCaseSensitive is dropped here, unlike RSE's SystemSearchString, which keeps it
		// for matching file names.
		this(textString, caseSensitive, textStringRegex, fileNamesString, fileNamesRegex, includeArchives,
				includeSubfolders, ""); //$NON-NLS-1$
	}

	/**
	 * @param classificationString the kinds of file to look in; empty for every kind
	 */
	public SystemSearchString(String textString, boolean caseSensitive, boolean textStringRegex, String fileNamesString,
			boolean fileNamesRegex, boolean includeArchives, boolean includeSubfolders, String classificationString) {
		this.textString = textString;
		this.caseSensitive = caseSensitive;
		this.textStringRegex = textStringRegex;
		this.fileNamesString = fileNamesString;
		this.fileNamesRegex = fileNamesRegex;
		this.includeArchives = includeArchives;
		this.includeSubfolders = includeSubfolders;
		this.classificationString = classificationString;
	}

	/** The text searched for; "*" when only file names are searched. */
	public String getTextString() {
		return textString;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean isTextStringRegex() {
		return textStringRegex;
	}

	public String getFileNamesString() {
		return fileNamesString;
	}

	public boolean isFileNamesRegex() {
		return fileNamesRegex;
	}

	public boolean isIncludeArchives() {
		return includeArchives;
	}

	public boolean isIncludeSubfolders() {
		return includeSubfolders;
	}

	public String getClassificationString() {
		return classificationString;
	}

	public String toString() {
		return textString + " in " + fileNamesString; //$NON-NLS-1$
	}
}
