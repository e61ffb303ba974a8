// Stand-in for the common bidirectional-text tools (com.ibm.etools.wdz.common.bidi.CommonBidiTools): hands on to the
// bidirectional text handler contributed to the program's BIDIHandlers extension point (IBIDIHandler); with no
// handler contributed, bidirectional support is off.
package com.ibm.etools.wdz.common.bidi;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;

import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBidiOptions;

public class CommonBidiTools {

	public static final String LOGICAL = IBIDIHandler.LOGICAL;
	public static final String SMART_LOGICAL = IBIDIHandler.SMART_LOGICAL;
	public static final String BIDI_GEN_PROPERTY = IBIDIHandler.BIDI_GEN_PROPERTY;

	private static IBIDIHandler handler() {
		return Activator.getBIDIHandler();
	}

	public static boolean isBidiEnabled() {
		IBIDIHandler handler = handler();
		return handler != null && handler.isBidiEnabled();
	}

	public static boolean getProperty(String activity) {
		IBIDIHandler handler = handler();
		return handler != null && handler.getProperty(activity);
	}

	public static boolean checkLanguageForExtension(String language, String extension) {
		IBIDIHandler handler = handler();
		return handler != null && handler.checkLanguageForExtension(language, extension);
	}

	public static boolean isSmartLogical(IFile file) {
		IBIDIHandler handler = handler();
		return handler != null && handler.isSmartLogical(file);
	}

	public static void setSmartLogical(IFile file) {
		IBIDIHandler handler = handler();
		if (handler != null)
			handler.setSmartLogical(file);
	}

	public static void removeSmartLogical(IFile file) {
		IBIDIHandler handler = handler();
		if (handler != null)
			handler.removeSmartLogical(file);
	}

	public static boolean isSmartLogicalCondition(IBidiOptions options) {
		IBIDIHandler handler = handler();
		return handler != null && handler.isSmartLogicalCondition(options);
	}

	public static boolean isSmartLogicalCondition(IBidiOptions options, boolean isEBCDIC) {
		IBIDIHandler handler = handler();
		return handler != null && handler.isSmartLogicalCondition(options, isEBCDIC);
	}

	/**
	 * Writes the file's text transformed from one text type to the other into outDir, under the file's name.
	 * @throws IOException when no handler is contributed or the transform fails
	 */
	public static File performBidiFileTransform(IFile src, String fromType, String outDir, String toType, String encoding,
			List languages) throws IOException {
		IBIDIHandler handler = handler();
		if (handler == null)
			throw new IOException("no bidirectional text handler"); //$NON-NLS-1$
		return handler.performBidiFileTransform(src, encoding, encoding, new File(outDir, src.getName()).getPath(), toType,
				languages);
	}

	/** The language of files whose extension names none. */
	public static final String DEFAULT_LANGUAGE = "COBOL"; //$NON-NLS-1$

	public static boolean isSmartLogicalCondition(IBidiOptions options, String hostCp) {
		IBIDIHandler handler = handler();
		return handler != null && handler.isSmartLogicalCondition(options, hostCp);
	}

	/** The name of the compare configuration's property that says the texts are compared in visual order. */
	public static final String VISUAL = IBIDIHandler.VISUAL;

	public static boolean isBidiCompareEnabled() {
		IBIDIHandler handler = handler();
		return handler != null && handler.isBidiCompareEnabled();
	}

	/** The logical text in visual order (or back, inverted); unchanged when no handler is contributed. */
	public static String doLVTransform(String value, boolean invert) {
		IBIDIHandler handler = handler();
		return handler == null ? value : handler.doLVTransform(value, invert);
	}

	public static boolean isSmartLogical(org.eclipse.core.resources.IResource resource) {
		IBIDIHandler handler = handler();
		return handler != null && handler.isSmartLogical(resource);
	}

	/** @return the language of files of the extension: the extension in upper case, or the default language */
	public static String getLanguageFromExtension(String extension) {
		return extension == null || extension.length() == 0 ? DEFAULT_LANGUAGE : extension.toUpperCase();
	}

	private static final java.util.Map<String, String> TEXTS = java.util.Map.of(
			"local.format.sl", "Smart logical ({0})", //$NON-NLS-1$ //$NON-NLS-2$
			"local.format.default", "Default"); //$NON-NLS-1$ //$NON-NLS-2$

	/** @return the bidi tools' text of the key, or the key */
	public static String getString(String key) {
		return TEXTS.getOrDefault(key, key);
	}

	public static String getFormattedString(String key, String arg) {
		return getFormattedString(key, new Object[] { arg });
	}

	public static String getFormattedString(String key, Object[] args) {
		return java.text.MessageFormat.format(getString(key), args);
	}

	/**
	 * The search string as the files searched hold it: a string typed in visual order is turned to logical order
	 * when logical files are searched; else it stays.
	 * @param visual whether the string was typed in visual order
	 * @param noLogicalFiles whether no logical files are searched
	 */
	public static String searchStringTransform(String value, boolean visual, boolean noLogicalFiles) {
		return visual && !noLogicalFiles ? doLVTransform(value, true) : value;
	}

	/** The hint on a search string typed in visual order. */
	public static String getSearchBidiHelpStr() {
		return "Bidirectional text is typed in visual order."; //$NON-NLS-1$
	}
}
