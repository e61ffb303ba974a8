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
}
