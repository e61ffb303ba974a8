// Stand-in for RSE's SystemChildrenContentsType (the children a filter reference or remote object caches), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.model;

public class SystemChildrenContentsType implements ISystemContentsType {

	public static final String CONTENTS_TYPE_CHILDREN = "contents.children"; //$NON-NLS-1$

	private static final SystemChildrenContentsType INSTANCE = new SystemChildrenContentsType();

	public static SystemChildrenContentsType getInstance() {
		return INSTANCE;
	}

	public String getType() {
		return CONTENTS_TYPE_CHILDREN;
	}
}
