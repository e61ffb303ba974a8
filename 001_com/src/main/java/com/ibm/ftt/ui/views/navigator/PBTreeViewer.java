package com.ibm.ftt.ui.views.navigator;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * PBTreeViewer is the PB version of TreeViewer.
 * <p>
 * This class may be instantiated; it may also be subclassed.
 * </p>
 */
public class PBTreeViewer extends TreeViewer {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-B67, (C) Copyright ExampleSoft Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.";
	/**
	 * Creates a new <code>PBTreeViewer</code>.
	 * Classes calling this constructor are responsible for calling
	 * <code>Viewer.setContentProvider</code>, <code>Viewer.setInput</code>
	 * and <code>Viewer.setLabelProvider</code>.
	 *
	 * @param parent the parent control
	 */
	public PBTreeViewer(Composite parent) {
		super(parent);
	}
	/**
	 * Creates a new <code>PBTreeViewer</code>.
	 * Classes calling this constructor are responsible for calling
	 * <code>Viewer.setContentProvider</code>, <code>Viewer.setInput</code>
	 * and <code>Viewer.setLabelProvider</code>.
	 *
	 * @param parent the parent control
	 * @param style the SWT style flags
	 */
	public PBTreeViewer(Composite parent, int style) {
		super(parent, style);
	}
	/**
	 * Creates a new <code>PBTreeViewer</code> on the provided tree control.
	 * The input and content provider must be set using
	 * <code>Viewer.setContentProvider</code> and <code>Viewer.setInput</code>.
	 *
	 * @param tree the tree control
	 */
	public PBTreeViewer(Tree tree) {
		super(tree);
	}
	/**
	 * see TreeViewer.setSelection
	 */
	public void setSelection(List selection) {
		super.setSelection(selection);
	}
	/**
	 * see TreeViewer.updateSelection
	 */
	public void updateSelection(ISelection selection) {
		super.updateSelection(selection);
	}
}
