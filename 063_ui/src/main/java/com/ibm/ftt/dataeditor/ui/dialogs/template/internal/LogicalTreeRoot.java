/*
 * A parentless ROOT-type branch at the top of the tree. getParent always returns null, even after
 * setParent.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

public class LogicalTreeRoot<T> extends LogicalTreeBranch<T> {
	
	public LogicalTreeRoot(){
		super(null, ROOT);
	}
	
	@Override
	public LogicalTreeBranch<T> getParent() {
		return null;
	}
}
