// Stand-in for the product's gitattributes model, outside code: one attribute of a line (set, unset, unspecified or a value).
package com.ibm.idz.system.utils2.git.gitattributes;

public interface IGitAttribute {
	String getKey();
	boolean isUnspecified();
	boolean isUnset();
	boolean hasValue();
	String getValue();
}
