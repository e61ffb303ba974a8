/*
 * A branch of the logical tree keeps an ordered list of child leaves and branches, plus a type
 * that is ROOT/NONE, AND or OR. Add methods create children bound to this branch, at the front by
 * default, or next to a given sibling through addFrom. moveUp and moveDown relocate a child: it
 * goes into the nearest sibling branch in that direction, or else out into the parent next to this
 * branch. Parent links are set together with list insertion, so both stay consistent.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import java.util.LinkedList;
import java.util.ListIterator;

public class LogicalTreeBranch<T> extends LogicalTreeNode<T> {
	/**
	 * ROOT and NONE share the value 0, so getTypeString tells them apart by checking whether this
	 * is a LogicalTreeRoot.
	 */
	public static final int ROOT = 0;
	public static final int NONE = 0;
	public static final int AND = 1;
	public static final int OR = 2;

	protected LinkedList<LogicalTreeNode<T>> children;
	protected int type = ROOT;

	public LogicalTreeBranch(LogicalTreeBranch<T> parent, int type) {
		super(parent);
        this.type = type;
        // An out-of-range type such as 5 or -1 is stored as AND rather than rejected.
        if (type > OR || type < ROOT) this.type = AND;
		children = new LinkedList<LogicalTreeNode<T>>();
	}

	public int getType() {
		// Re-normalises in case the protected field was set out of range directly.
		if (type > OR || type < ROOT) type = AND;
		return type;
	}

	public void setType(int newType) {
		// Unlike the constructor, an out-of-range value here is ignored and the old type is kept.
		if (newType > OR || newType < ROOT) return;
		type = newType;
	}

	public String getTypeString() {
		switch (type) {
		case ROOT:
			if (this instanceof LogicalTreeRoot) {
				return "ROOT";
			}
			return "NONE";
		case AND:
			return UiPlugin.getString("CriteriaEditDialog.button.AND");
		case OR:
			return UiPlugin.getString("CriteriaEditDialog.button.OR");
		default:
			return "NONE";
		}
	}

	public LogicalTreeNode[] getChildren() {
		// Returns a new array, so callers cannot change the child list through it.
		return children.toArray(new LogicalTreeNode[0]);
	}

	public boolean remove(LogicalTreeNode<T> child){
		return children.remove(child);
	}

	public LogicalTreeLeaf<T> addLeaf(T obj) {
		return addLeaf(obj, true);
	}

	public LogicalTreeLeaf<T> addLeaf(T obj, boolean first) {
		LogicalTreeLeaf<T> child = new LogicalTreeLeaf<T>(this, obj);
		if (first) children.addFirst(child);
		else  children.addLast(child);
		return child;
	}

	public LogicalTreeLeaf<T> addLeafFrom(T obj, LogicalTreeNode<T> src, boolean before) {
		LogicalTreeLeaf<T> child = new LogicalTreeLeaf<T>(this, obj);
		addFrom(src, child, before);
		return child;
	}

	public LogicalTreeBranch<T> addBranch(int type) {
		LogicalTreeBranch<T> child = new LogicalTreeBranch<T>(this, type);
		children.addFirst(child);
		return child;
	}

	public LogicalTreeBranch<T> addBranchFrom(int type, LogicalTreeNode<T> src, boolean before) {
		LogicalTreeBranch<T> child = new LogicalTreeBranch<T>(this, type);
		addFrom(src, child, before);
		return child;
	}

	/**
	 * These only insert and reparent; they do not detach the child from a previous parent, so
	 * callers remove it first, as moveUp and moveDown do.
	 */
	protected void addLast(LogicalTreeNode<T> child){
		children.addLast(child);
		child.setParent(this);
	}
	
	public void addFirst(LogicalTreeNode<T> child){
		children.addFirst(child);
		child.setParent(this);
	}
	
	@SuppressWarnings("unchecked")
	public void moveUp(LogicalTreeNode<T> child) {
		// Scans from the end to find and remove the child, leaving the iterator just before the
		// child's old position.
		ListIterator<LogicalTreeNode<T>> itr = children.listIterator(children.size());
		while (itr.hasPrevious()){
			if (itr.previous() == child)
			{
				itr.remove();
				break;
			}
		}
		
		// Keeps walking backwards, and the first earlier sibling that is a branch receives the
		// child as its last element.
		while(itr.hasPrevious()){
			LogicalTreeNode<T> previousChild = itr.previous();
			if (previousChild instanceof LogicalTreeBranch<?>){
				((LogicalTreeBranch<T>) previousChild).addLast(child);
				return;
			}
		}
		
		// With no earlier branch, the child leaves this branch for the parent, just before this
		// branch. At the top the iterator sits at index 0, so the child becomes first.
		if (getParent() == null) itr.add(child);
		else  getParent().addFrom(this, child, true);
	}
	
	@SuppressWarnings("unchecked")
	public void moveDown(LogicalTreeNode<T> child) {
		// Mirror of moveUp: the next branch below takes the child at its front. Otherwise the
		// parent places it just after this branch, or at the top it is appended at the end.
		ListIterator<LogicalTreeNode<T>> itr = children.listIterator();
		while (itr.hasNext()){
			if (itr.next() == child)
			{
				itr.remove();
				break;
			}
		}
		
		while(itr.hasNext()){
			LogicalTreeNode<T> nextChild = itr.next();
			if (nextChild instanceof LogicalTreeBranch<?>){
				((LogicalTreeBranch<T>) nextChild).addFirst(child);
				return;
			}
		}
		
		if (getParent() == null) itr.add(child);
		else  getParent().addFrom(this, child, false);
	}

	/**
	 * Inserts child beside srcChild: with [A,B] and srcChild B, up gives [A,child,B] and down
	 * gives [A,B,child]. If srcChild is not a child here, the new node goes first.
	 */
	public void addFrom(LogicalTreeNode<T> srcChild, LogicalTreeNode<T> child, boolean up){
		int i = children.indexOf(srcChild);
		child.setParent(this);
		if (i == -1) {
			children.addFirst(child);
			return;
		}
		if (up) children.add(i, child);
		else children.add(i+1, child);
	}
}
