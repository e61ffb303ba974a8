package com.ibm.ftt.rse.mvs.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The module group of a load module member, as the host answers C_QUERY_MODULE_GROUP: the primary
 * member name, Y or N telling whether the queried member is an alias, then the alias names,
 * separated by blanks or new lines.
 */
public class ModuleGroup {

	private String primary = null;
	private boolean alias = false;
	private List<String> aliasList = null;

	public ModuleGroup(String moduleGroup) {
		if (moduleGroup == null) {
			return;
		}
		// The default delimiters of StringTokenizer split on blanks, tabs and line breaks. An
		// empty answer leaves primary null.
		StringTokenizer st = new StringTokenizer(FFSResponse.restoreNewLine(moduleGroup));
		if (st.hasMoreTokens()) {
			primary = st.nextToken();
		}
		if (st.hasMoreTokens()) {
			// Only an exact upper-case "Y" marks an alias.
			alias = "Y".equals(st.nextToken()); //$NON-NLS-1$
		}
		while (st.hasMoreTokens()) {
			// The list is created lazily so a group with no aliases keeps null, as getAliasList
			// documents.
			if (aliasList == null) {
				aliasList = new ArrayList<String>();
			}
			aliasList.add(st.nextToken());
		}
	}

	public String getPrimary() {
		return primary;
	}

	public boolean isAlias() {
		return alias;
	}

	/**
	 * The alias names, or null when the module has none.
	 */
	public List<String> getAliasList() {
		return aliasList;
	}

	/**
	 * Whether the group's primary member exists: the host names the primary member only when the data set holds
	 * it (an alias whose primary member is gone has none).
	 */
	public boolean primaryExists() {
		return primary != null && primary.length() > 0;
	}
}
