// Stand-in for the data tools' identifier utility (outside code): splits schema.name, keeping delimited parts whole.
package com.ibm.datatools.common.ui.diagnoser.util;

public class SmartUtil {

	/** {schema, name} of "schema.name"; {"", name} without a schema. A dot inside delimiters does not split. */
	public static String[] divideIdentifier(String id, char delimiter) {
		boolean quoted = false;
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (c == delimiter)
				quoted = !quoted;
			else if (c == '.' && !quoted)
				return new String[] { id.substring(0, i), id.substring(i + 1) };
		}
		return new String[] { "", id }; //$NON-NLS-1$
	}
}
