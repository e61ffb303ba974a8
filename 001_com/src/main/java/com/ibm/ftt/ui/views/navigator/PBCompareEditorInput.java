/*
 * Feeds an Eclipse compare editor a difference tree built from a left, a right and an optional
 * ancestor element. The constructors only store the elements. When the framework calls
 * prepareInput, it first writes labels, images and a title into the CompareConfiguration. It then
 * runs an anonymous Differencer that never descends into children and never reports contents as
 * equal, so the result is a single DiffNode for the top-level pair. If either side is missing, no
 * input is produced.
 */
package com.ibm.ftt.ui.views.navigator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.compare.structuremergeviewer.IDiffContainer;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Input for the Compare editor
 */
public class PBCompareEditorInput extends CompareEditorInput {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM" + //$NON-NLS-1$
			", 5724-T07" + //$NON-NLS-1$
			", Copyright IBM Corp. 2001, 2002" + //$NON-NLS-1$
			" All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
			"with IBM Corp."; //$NON-NLS-1$

	private ITypedElement left;
	private ITypedElement right;
	private ITypedElement ancestor;

	/**
	 * Two-way form: passes a null ancestor, which setLabels and initLabels then treat as absent.
	 */
	public PBCompareEditorInput(ITypedElement left, ITypedElement right) {
		this(left, right, null);
	}

	public PBCompareEditorInput(ITypedElement left, ITypedElement right, ITypedElement ancestor) {
		// Each input owns a fresh configuration, which setLabels fills in later.
		super(new CompareConfiguration());
		this.left= left;
		this.right= right;
		this.ancestor= ancestor;
	}
	
	/* (non Javadoc)
	 * @see CompareEditorInput#prepareInput(IProgressMonitor)
	 */
	protected Object prepareInput(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Returns null before any labels are set when either side is missing.
		if (right == null || left == null)
			return null;
		
		initLabels();
		
		// every element is treated as a leaf whose contents always differ
		Differencer d = new Differencer() {

			// Returning false makes every compared pair count as different, so the root node is
			// never dropped as equal.
			protected boolean contentsEqual(Object input1, Object input2) {
				System.out.println("contentsEqual returning false");
				return false;
			}

			protected void updateProgress(IProgressMonitor progressMonitor, Object node) {
			}

			// Null children make every element a leaf, so only the top-level elements are
			// compared.
			protected Object[] getChildren(Object input) {
				System.out.println("getChildren returning null");
				return null;
			}

			// data is the parent container, which is null at the root because findDifferences is
			// called with null data.
			protected Object visit(Object data, int result, Object ancestor, Object left, Object right) {
				System.out.println("visit() returning a DiffNode");
				return new DiffNode((IDiffContainer) data, result, (ITypedElement)ancestor, (ITypedElement)left, (ITypedElement)right);
			}
		};
		// threeWay is false, so the ancestor is carried into the node but plays no part in the
		// kind; two non-null leaves that never compare equal give a CHANGE node.
		return d.findDifferences(false, null, null, ancestor, left, right);
	}
	
	/**
	 * The label is the element's own name.
	 */
	private String getLabel(ITypedElement element) {
	   // might want to flesh out this routine to create a label more appropriate
	   // to a file in the PBNavigator
		return element.getName();
	}
	
	private void initLabels() {
	   // assign labels based on an empty selection
		
		CompareConfiguration cc = getCompareConfiguration();
		// The selection is empty, so the single-element check in setLabels never matches here.
		setLabels(cc, new StructuredSelection());

		// The title stays empty whichever branch below runs, because the branches only print.
		String title = "";
		
		if (ancestor != null) {
			System.out.println(" PBCompareEditorInput initLabels :: ancestor not null ");
				
		} else {
		   String leftName = null;
		   if (left != null)
		      leftName = left.getName();
		   String rightName = null;
		   if (right != null)
		      rightName = right.getName();
			
			// Names such as "A" and "A", or a null left name, take the first branch; "A" and "B"
			// take the second.
			if (leftName == null || leftName.equals(rightName)) {
				System.out.println(" PBCompareEditorInput initLabels :: leftName null and equalto rightName");
			} else {
				System.out.println(" PBCompareEditorInput initLabels :: leftName not null and not equalto rightName");
			}
		}
		setTitle(title);
	}

	/**
	 * Each non-null element gets its name and image on its side, and null sides keep the
	 * configuration's defaults.
	 */
	private void setLabels(CompareConfiguration cc, IStructuredSelection ss) {
		ITypedElement left= this.left;
		ITypedElement right= this.right;
		ITypedElement ancestor= this.ancestor;

		if (ss.size() == 1) {
			ss.getFirstElement();
		}

		if (left != null) {
			cc.setLeftLabel(getLabel(left));
			cc.setLeftImage(left.getImage());
		}
		if (right != null) {
			cc.setRightLabel(getLabel(right));
			cc.setRightImage(right.getImage());
		}
		if (ancestor != null) {
			cc.setAncestorLabel(getLabel(ancestor));
			cc.setAncestorImage(ancestor.getImage());
		}
	}
}
