/*
 * Feeds a JFace TreeViewer from a LogicalTreeRoot and supplies labels for its nodes. inputChanged
 * stores the root and viewer. The root itself is never shown, because getElements returns the
 * root's children. Structure queries are delegated to the branch and node classes.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class LogicalTreeContentProvider<T> extends LabelProvider implements ITreeContentProvider {

    protected LogicalTreeRoot<T> root = null;
    protected TreeViewer viewer = null;

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Leaves and unknown elements yield null, not an empty array.
		if (parentElement instanceof LogicalTreeBranch){
			return ((LogicalTreeBranch) parentElement).getChildren();
		}
		else return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		if (element instanceof LogicalTreeNode){
			return ((LogicalTreeNode)element).getParent();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		// Builds a children array just to test its length.
		if (element instanceof LogicalTreeBranch && ((LogicalTreeBranch)element).getChildren().length > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		if (root != null) return root.getChildren();
		else return new Object[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The new input must be a LogicalTreeRoot or null, otherwise the cast throws. The viewer
		// is refreshed only when a different input object arrives.
		root = (LogicalTreeRoot<T>) newInput;
		this.viewer = (TreeViewer) viewer;
        if(newInput != oldInput){
           viewer.refresh();
        }
	}

	@Override
	public String getText(Object obj) {
		// Branches show their AND/OR/ROOT/NONE label and leaves show their payload's toString.
		// Subclasses such as BylineContentProvider override this for richer leaf text.
		if (obj instanceof LogicalTreeBranch) return ((LogicalTreeBranch) obj).getTypeString();
		else if (obj instanceof LogicalTreeLeaf)
			return ((LogicalTreeLeaf) obj).getLeaf().toString();
		return super.getText(obj);
	}
}
