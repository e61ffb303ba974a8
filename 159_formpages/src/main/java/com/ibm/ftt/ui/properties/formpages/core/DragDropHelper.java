package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the Remote Systems view drags onto a data set field: the dragged objects separated by
 * "|", each "&lt;connection&gt;:&lt;subsystem configuration id&gt;:&lt;absolute name&gt;", where the
 * absolute name of an MVS object is its data set name, with "(member)" for a member.
 */
public class DragDropHelper {

	private static final String SEPARATOR = "|"; //$NON-NLS-1$

	private static final String MVS_FILES = "ibm.mvs.files"; //$NON-NLS-1$

	/**
	 * Each dragged object of the data.
	 */
	public static List<String> getEachString(String data) {
		List<String> strings = new ArrayList<String>();
		if (data == null)
			return strings;
		int start = 0;
		int end;
		// Empty pieces between separators are skipped: "a||b|" gives a and b.
		while ((end = data.indexOf(SEPARATOR, start)) >= 0) {
			if (end > start)
				strings.add(data.substring(start, end));
			start = end + 1;
		}
		if (start < data.length())
			strings.add(data.substring(start));
		return strings;
	}

	public static boolean hasMultipleDatasets(String data) {
		return getEachString(data).size() > 1;
	}

	private static String[] parts(String data) {
		// Splits at the first two colons only, so the name may itself contain colons; null data or
		// fewer than three parts give null.
		String[] parts = data == null ? new String[0] : data.split(":", 3); //$NON-NLS-1$
		return parts.length == 3 ? parts : null;
	}

	public static boolean isMVSFile(String data) {
		String[] parts = parts(data);
		return parts != null && MVS_FILES.equals(parts[1]);
	}

	public static boolean isMember(String data) {
		String[] parts = parts(data);
		// A member's name ends with ")", as in A.B(M).
		return parts != null && parts[2].endsWith(")"); //$NON-NLS-1$
	}

	/**
	 * Whether the object is on another system than the instance's group.
	 */
	public static boolean isDifferentSystem(String data, ICategoryInstance instance) {
		String[] parts = parts(data);
		String system = FormToolkitHelper.getSystem(instance);
		// Unparsable data or an unknown system count as different; the connection name is compared
		// ignoring case.
		return parts == null || system == null || !system.equalsIgnoreCase(parts[0]);
	}

	/**
	 * The data set name of one dragged object.
	 */
	public static String getPDSName(String data) {
		// Only the first object counts, and data with no parsable parts comes back unchanged.
		String[] parts = parts(getEachString(data).isEmpty() ? data : getEachString(data).get(0));
		return parts == null ? data : parts[2];
	}

	public static List<String> getPDSNames(String data) {
		List<String> names = new ArrayList<String>();
		for (String each : getEachString(data))
			names.add(getPDSName(each));
		return names;
	}

	/**
	 * The name to show in a message about a dragged object.
	 */
	public static String getErrorMessageName(String data) {
		String[] parts = parts(data);
		return parts == null ? data : parts[2];
	}
}
