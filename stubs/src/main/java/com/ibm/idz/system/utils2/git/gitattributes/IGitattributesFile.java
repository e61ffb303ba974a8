// Stand-in for the product's gitattributes model, outside code: the lines of an attributes file.
package com.ibm.idz.system.utils2.git.gitattributes;

import java.util.List;
import java.util.Map;

public interface IGitattributesFile {
	int getSize();
	List<IGitattributesLine> getLines();
	/** The lines whose pattern matches the path (relative to the file's folder), in file order. */
	List<IGitattributesLine> getMatchingLines(String relativePath);
	/** The attributes the path takes: a later matching line overrides an earlier one. */
	Map<String, IGitAttribute> getAttributesForPath(String relativePath);

	/** The value the attribute takes for the path, or null when it has none. */
	default String valueForPath(String attribute, String relativePath) {
		IGitAttribute a = getAttributesForPath(relativePath).get(attribute);
		return a != null && a.hasValue() ? a.getValue() : null;
	}

	/** TRUE when the path sets the attribute, FALSE when it unsets it, null when it says nothing (or gives a value). */
	default Boolean isSetForPath(String attribute, String relativePath) {
		IGitAttribute a = getAttributesForPath(relativePath).get(attribute);
		if (a == null || a.isUnspecified() || a.hasValue())
			return null;
		return !a.isUnset();
	}

	/** TRUE when the path unsets the attribute, FALSE when it sets it, null when it says nothing (or gives a value). */
	default Boolean isUnsetForPath(String attribute, String relativePath) {
		Boolean set = isSetForPath(attribute, relativePath);
		return set == null ? null : !set;
	}
}
