// Stand-in for the product's gitattributes model, outside code: one line of an attributes file.
package com.ibm.idz.system.utils2.git.gitattributes;

import java.util.Map;

public interface IGitattributesLine {
	/** The line's pattern, or null for a blank, comment or macro line. */
	String getPattern();
	/** The line's attributes by name, in the line's order. */
	Map<String, IGitAttribute> getAttributes();
	boolean matches(String relativePath);
	String toFileString();
}
