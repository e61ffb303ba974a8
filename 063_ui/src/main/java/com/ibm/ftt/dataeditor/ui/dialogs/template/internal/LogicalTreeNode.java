/*
 * Base of every tree node, holding only the parent branch link. setParent changes just this link,
 * never a child list.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

public abstract class LogicalTreeNode<T> {
	
	protected LogicalTreeBranch<T> parent;
	
	protected LogicalTreeNode(LogicalTreeBranch<T> parent){
		this.parent = parent;
	}
	
	public LogicalTreeBranch<T> getParent(){
		return parent;
	}
	
	public void setParent(LogicalTreeBranch<T> parent) {
		this.parent = parent;
	}	
}
