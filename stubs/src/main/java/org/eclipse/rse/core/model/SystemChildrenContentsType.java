// Stand-in for RSE's SystemChildrenContentsType (the children a filter reference caches among its contents),
// outside code: only what this build's callers use.
package org.eclipse.rse.core.model;

public class SystemChildrenContentsType implements ISystemContentsType {

	private static final SystemChildrenContentsType instance = new SystemChildrenContentsType();

	public static SystemChildrenContentsType getInstance() {
		return instance;
	}

	public String getType() {
		return "contents_children"; //$NON-NLS-1$
	}
}
