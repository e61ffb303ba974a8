/*
 * A tree node carrying one payload object, created inside this package by LogicalTreeBranch add
 * methods or by subclasses.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

public class LogicalTreeLeaf<T> extends LogicalTreeNode<T> {
	
	protected T leaf;
	
	protected LogicalTreeLeaf(LogicalTreeBranch<T> parent, T obj){
		super(parent);
		leaf = obj;
	}
	
	public T getLeaf(){
		return leaf;
	}
}
