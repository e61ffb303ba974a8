package com.ibm.ftt.dbbz.integration.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

public class VariableLogFileName {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Name of the log file is the ZOS member name
	 */
	final static public int NAMEBASED = 0;
	/** Explicitly named file */
	final static public int EXPLICIT = 1;
	/** No log file */
	final static public int NONE = 2;

	/**
	 * This is used when no modifier was read or stored. The conversion leaves the case unchanged
	 * for it.
	 */
	final static public int MOD_BLANK = -1;
	/** Leave as entered */
	final static public int MOD_NONE = 0;
	/** Uppercase the member name only */
	final static public int MOD_UPPER = 1;
	/** Uppercase all characters */
	final static public int MOD_UPPER_ALL = 2;
	/** Lowercase the member name only */
	final static public int MOD_LOWER = 3;
	/** Lowercase all characters */
	final static public int MOD_LOWER_ALL = 4;

	final static public String EMPTY = ""; //$NON-NLS-1$
	final static public String DOT = "."; //$NON-NLS-1$
	final static public String SETTINGSEPARATOR = ","; //$NON-NLS-1$
	final static public String INSTANCESEPARATOR = ";"; //$NON-NLS-1$
	final static public String FILESEPARATOR = System.getProperty("file.separator"); //$NON-NLS-1$
	/** Start of the serialize variable log file name */
	final static public String SETSTART = "{<["; //$NON-NLS-1$
	/** End of the serialize variable log file name */
	final static public String SETEND = "]>}"; //$NON-NLS-1$

	/** Which of the log file selections is active */
	private int selected;
	/** Path of the log file */
	private String path;
	/** Prefix to log file name, name based log file */
	private String prefix;
	/** Suffix (before extension) to log file name, name based log file */
	private String suffix;
	/** Extension to log file name, name based log file */
	private String extension;
	/** Case modifier of the log file name */
	private int modifier;
	/** Name of the explicit log file */
	private String explicitName;

	/**
	 * 
	 * @param selected
	 *            which log file selection is active
	 * @param path
	 *            Path to use with the log file
	 * @param prefix
	 *            Prefix to use with name based log file name
	 * @param suffix
	 *            Suffix to use with name based log file name
	 * @param extension
	 *            Extension to use with name based log file name
	 * @param modifier
	 *            Modifier to use with name based log file name
	 * @param explicitName
	 *            Variable Log File Name of the explicit name
	 */
	public VariableLogFileName(int selected, String path, String prefix, String suffix, String extension, int modifier, String explicitName) {
		this.selected = selected;
		this.path = path;
		this.prefix = prefix;
		this.suffix = suffix;
		this.extension = extension;
		this.modifier = modifier;
		this.explicitName = explicitName;

	}

	/**
	 * 
	 * @param selected
	 *            which log file selection is active
	 * @param prefix
	 *            Prefix to use with name based log file name
	 * @param suffix
	 *            Suffix to use with name based log file name
	 * @param extension
	 *            Extension to use with name based log file name
	 * @param modifier
	 *            Modifier to use with name based log file name
	 * @param explicitName
	 *            Variable Log File Name of the explicit name
	 */
	public VariableLogFileName(int selected, String prefix, String suffix, String extension, int modifier, String explicitName) {
		this.selected = selected;
		this.path = null;
		this.prefix = prefix;
		this.suffix = suffix;
		this.extension = extension;
		this.modifier = modifier;
		this.explicitName = explicitName;

	}

	/**
	 * Is the log file explicitly named
	 * 
	 * @return Explicit
	 */
	public boolean isExplicit() {

		if (selected == EXPLICIT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Is the log file based on the name of the build member
	 * 
	 * @return Name based
	 */
	public boolean isNameBased() {

		if (selected == NAMEBASED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Is there no log file
	 * 
	 * @return no log file
	 */
	public boolean isNoLogFile() {

		if (selected == NONE) {
			return true;
		} else {
			return false;
		}
	}

	public void setIsNameBased() {
		selected = NAMEBASED;
	}

	public void setIsExplicit() {
		selected = EXPLICIT;
	}

	public void setIsNoLogFile() {
		selected = NONE;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public boolean hasPath() {
		if ((path != null) && !path.isEmpty()) {
			return true;
		}
		return false;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean hasPrefix() {
		if ((prefix != null) && !prefix.isEmpty()) {
			return true;
		}
		return false;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public boolean hasSuffix() {
		if ((suffix != null) && !suffix.isEmpty()) {
			return true;
		}
		return false;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public boolean hasExtension() {
		if ((extension != null) && !extension.isEmpty()) {
			return true;
		}
		return false;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getModifier() {
		return modifier;
	}

	public void setModifier(int modifier) {
		this.modifier = modifier;
	}

	public String getExplicitName() {
		return explicitName;
	}

	public void setExplicitName(String explicitName) {
		this.explicitName = explicitName;
	}

	/**
	 * This uses this instance's path, prefix, suffix, extension and modifier, whatever the
	 * selected mode is, including explicit and none.
	 */
	public String getLogFileName(String memberName) {

		return convertMemberNameToLogFileName(memberName, path, prefix, suffix, extension, modifier);
	}

	/**
	 * Convert a member name to a log file name. This uses no path.
	 * 
	 * @param memberName
	 *            Member name to convert
	 * @param prefixString
	 *            prefix string to add to member name
	 * @param suffixString
	 *            suffix string to add to member name
	 * @param extensionString
	 *            extension to add to member name
	 * @param modifierType
	 *            case changes to do
	 * @return Log file name, without path
	 */
	public static String convertMemberNameToLogFileName(String memberName, String prefixString, String suffixString, String extensionString, int modifierType) {
		return convertMemberNameToLogFileName(memberName, null, prefixString, suffixString, extensionString, modifierType);
	}

	/**
	 * Convert a member name to a log file name.
	 * 
	 * @param memberName
	 *            Member name to convert
	 * @param pathString
	 *            Path to use for this log file name
	 * @param prefixString
	 *            prefix string to add to member name
	 * @param suffixString
	 *            suffix string to add to member name
	 * @param extensionString
	 *            extension to add to member name
	 * @param modifierType
	 *            case changes to do
	 * @return Log file name, with the path if one is given
	 */
	public static String convertMemberNameToLogFileName(String memberName, String pathString, String prefixString, String suffixString, String extensionString, int modifierType) {

		StringBuilder sb = new StringBuilder();

		if (prefixString != null) {
			sb.append(prefixString);
		}

		if (memberName != null) {
			String moddedMemberString = memberName;

			// MOD_UPPER and MOD_LOWER change only the member name, before prefix, suffix and
			// extension are added. The _ALL forms are applied later to the whole name. MOD_NONE,
			// MOD_BLANK and any other value leave the case as it is.
			switch (modifierType) {
			case MOD_UPPER:
				moddedMemberString = moddedMemberString.toUpperCase();
				break;
			case MOD_LOWER:
				moddedMemberString = moddedMemberString.toLowerCase();
				break;
			}
			sb.append(moddedMemberString);
		}

		if (suffixString != null) {
			sb.append(suffixString);
		}

		if ((extensionString != null) && !extensionString.isEmpty()) {
			// No dot is added when nothing comes before the extension. Example: prefix "P", member
			// "ab", suffix "_s", extension "log" gives "Pab_s.log", but an extension alone gives
			// just "log".
			if (sb.length() > 0) {
				sb.append(DOT);
			}
			sb.append(extensionString);
		}

		String value = sb.toString();

		// This case change runs after the extension is added, so it covers prefix, suffix and
		// extension too, but never the path.
		switch (modifierType) {
		case MOD_UPPER_ALL:
			value = value.toUpperCase();
			break;
		case MOD_LOWER_ALL:
			value = value.toLowerCase();
			break;
		}

		if ((pathString != null) && !(pathString.isEmpty())) {

			String addPath = pathString;

			// A separator is added only when the path does not already end in one, so the result
			// never has a doubled separator at the join.
			if (!pathString.endsWith(FILESEPARATOR)) {
				addPath = pathString + FILESEPARATOR;
			}
			return addPath + value;
		}

		return value;
	}

	private String nullToEmpty(String value) {
		if (value == null) {
			return EMPTY;
		}
		return value;
	}

	/**
	 * Serialize the values of this variable log file name
	 * 
	 * @return Log file name serialized
	 */
	public String toSerializedString() {

		// NONE writes nothing at all, not even the markers. fromSerializedString reads a value
		// with no SETSTART back as NONE.
		if (isNoLogFile()) {
			return EMPTY;
		}

		StringBuilder sb = new StringBuilder();
		// The path goes before the markers and always ends in a separator, so the reader can cut
		// it off at SETSTART.
		if ((path != null) && !path.isEmpty()) {
			sb.append(path);
			if (!path.endsWith(FILESEPARATOR)) {
				sb.append(FILESEPARATOR);
			}
		}

		sb.append(SETSTART);

		if (isExplicit()) {
			sb.append(explicitName);
		} else {
			// Null parts are written as empty, so the four comma-separated fields are always
			// present. Parts that contain a comma or a marker are not escaped.
			sb.append(nullToEmpty(prefix)).append(SETTINGSEPARATOR).append(nullToEmpty(suffix)).append(SETTINGSEPARATOR).append(nullToEmpty(extension)).append(SETTINGSEPARATOR).append(modifier);
		}

		sb.append(SETEND);

		return sb.toString();
	}

	/**
	 * Deserialize a Variable Log File Name. Unserialize the properties, and create a variable log file name.
	 * 
	 * @param value Serialized string of the variable log file name
	 * @return Variable Log File Name
	 */
	public static VariableLogFileName fromSerializedString(String value) {

		if (value == null) {
			// A null or unmarked value maps to NONE. This mirrors toSerializedString, which writes
			// NONE as an empty string.
			return new VariableLogFileName(NONE, null, null, null, null, MOD_BLANK, null);
		}

		int varstart = value.indexOf(SETSTART);
		if (varstart == -1) {
			return new VariableLogFileName(NONE, null, null, null, null, MOD_BLANK, null);
		}

		// Any text before SETSTART is the path, kept with its trailing separator, as
		// toSerializedString wrote it.
		String path = ((varstart == 0)) ? null : value.substring(0, varstart);

		int varend = value.indexOf(SETEND);
		// The text between the markers is taken up to the first SETEND, wherever it occurs.
		// Example: "logs/{<[PRE,,log,1]>}" gives path "logs/" and "PRE,,log,1".
		String var = value.substring(varstart + SETSTART.length(), varend);

		// Four comma-separated fields mean the name-based form. An explicit name that contains
		// exactly three commas would therefore be read back as name based.
		String[] vars = var.split(SETTINGSEPARATOR, -1);
		if (vars.length == 4) {
			// Name based log file name


			String prefixVal = vars[0];
			String suffixVal = vars[1];
			String extensionVal = vars[2];
			String modifierStringVal = vars[3];
			// A modifier that is not a number becomes MOD_BLANK rather than failing the whole
			// load.
			int modiferVal = MOD_BLANK;
			try {
				modiferVal = Integer.parseInt(modifierStringVal);
			} catch (NumberFormatException e) {
				modiferVal = MOD_BLANK;
			}

			if ((path != null) && !path.isEmpty()) {
				return new VariableLogFileName(NAMEBASED, path, prefixVal, suffixVal, extensionVal, modiferVal, null);
			}

			return new VariableLogFileName(NAMEBASED, prefixVal, suffixVal, extensionVal, modiferVal, null);

		} else {

			// Explict log file name
			if ((path != null) && !path.isEmpty()) {
				return new VariableLogFileName(EXPLICIT, path, null, null, null, MOD_BLANK, var);
			}

			return new VariableLogFileName(EXPLICIT, null, null, null, null, MOD_BLANK, var);
		}
	}

	/**
	 * Encode multiple log file names as one string
	 * 
	 * @param logfiles
	 *            Array of Variable Log File Names to encode
	 * @return String of the encoded Variable Log File Names
	 */
	public static String toSegmentedSerializedString(VariableLogFileName... logfiles) {
		// Add delimeter

		StringBuilder sb = new StringBuilder();

		// The separator goes only between entries, so one entry gives no ";" and no arguments give
		// an empty string.
		boolean semicommas = false;
		for (VariableLogFileName logfile : logfiles) {
			if (semicommas) {
				sb.append(INSTANCESEPARATOR);
			} else {
				semicommas = true;
			}
			sb.append(logfile.toSerializedString());
		}

		return sb.toString();
	}

	/**
	 * Decode multiple log file names that is encoded as one string.
	 * 
	 * @param logfilesAsString
	 *            String that has the encoded Variable Log File Names
	 * @return Array of Variable Log File Names
	 */
	public static VariableLogFileName[] fromSegmentedSerializedString(String logfilesAsString) {

		// Any ";" inside a path or name would split an entry in two. An empty input gives one
		// empty piece, which is read back as a NONE entry.
		String[] separateStrings = logfilesAsString.split(INSTANCESEPARATOR, -1);
		List<VariableLogFileName> varlogs = new ArrayList<VariableLogFileName>(separateStrings.length);

		for (String string : separateStrings) {

			VariableLogFileName file = fromSerializedString(string);
			// fromSerializedString never returns null, so every piece adds one entry.
			if (file != null) {
				varlogs.add(file);
			}
		}

		VariableLogFileName[] logfiles = varlogs.toArray(new VariableLogFileName[varlogs.size()]);

		return logfiles;
	}

	/**
	 * Creates a member name from a file name. This just removes anything after the last dot (if there is any).
	 * 
	 * @param file
	 *            File whose name is to be converted
	 * @return Name of member the filename will correspond to
	 */
	public static String convertFileNameToMemberName(IFile file) {
		if (file == null) {
			return null;
		}
		String fileName = file.getName();
		String memberName = convertFileNameToMemberName(fileName);

		return memberName;
	}

	/**
	 * Create a member name from a file name. This just removes anything after the last dot (if there is any).
	 * 
	 * @param fileName
	 *            Name of the file that will be converted to a member name
	 * @return Name of the member the filename will correspond to
	 */
	public static String convertFileNameToMemberName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf(DOT);

		// The name is cut only at a dot after the first character, so a name starting with a dot,
		// such as ".profile", is kept whole. Example: "prog.cbl" gives "prog".
		String memberName = (dot > 0) ? fileName.substring(0, dot) : fileName;

		return memberName;
	}

	/**
	 * Create a log file name from a file name
	 * 
	 * @param fileName
	 *            Name of file
	 * @param prefixString
	 *            prefix string to the added to the resulting name
	 * @param suffixString
	 *            suffix string to the added to the resulting name
	 * @param extensionString
	 *            Extension to add to the resulting name
	 * @param modifierType
	 *            Case modifications to do
	 * @return The log file name, before the path is added
	 */
	public static String convertFileNameToLogFileName(String fileName, String prefixString, String suffixString, String extensionString, int modifierType) {
		String memberName = convertFileNameToMemberName(fileName);
		String logName = convertMemberNameToLogFileName(memberName, prefixString, suffixString, extensionString, modifierType);
		return logName;
	}

}
