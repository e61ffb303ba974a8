/*
 * A checkbox tree viewer where checking or unchecking an element with children sets that state on
 * the element and on each resolved descendant, and marks the descendants grayed. Each constructor
 * registers this behaviour through addDefaultCheckStateListener. A grayed element works as locked:
 * an attempt to uncheck it is undone, and its subtree is checked again.
 */
package com.ibm.ftt.ui.utils;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class PBContainerCheckedTreeViewer extends CheckboxTreeViewer {
    
    private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-B67, (C) Copyright ExampleCo 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

    public PBContainerCheckedTreeViewer(Composite parent) {
        super(parent);
        addDefaultCheckStateListener(); 
    }

    public PBContainerCheckedTreeViewer(Composite parent, int style) {
        super(parent, style);
        addDefaultCheckStateListener(); 
    }
    
    
    public PBContainerCheckedTreeViewer(Tree tree) {
        super(tree);
        addDefaultCheckStateListener(); 
    }
    
    /**
     * The listener casts the content provider to ITreeContentProvider, so one of that type must be
     * set before the first check event.
     */
    protected void addDefaultCheckStateListener() {

		addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				//Check all its children
				boolean checked = event.getChecked();
				Object element = event.getElement();
				//if the tree items are not expanded, the data is not resolved.
				if (((ITreeContentProvider)getContentProvider()).hasChildren(element)) {
					// The element itself gets the plain state, and its descendants get that state
					// plus the same grayed flag.
					setSubtreeGrayChecked(element, checked);
				}
				//A grayed item cannot be unchecked directly; restore it and its subtree as checked
				if (!checked && element != null && getGrayed(element)){
					setChecked(element, true);
					if (((ITreeContentProvider)getContentProvider()).hasChildren(element)) {
						setSubtreeGrayChecked(element, true);
					}
				}
			}
		});
    }
    
    /**
     * internalExpand finds or creates the element's widget without expanding it; the result is
     * true only when that widget is a TreeItem.
     */
    public boolean setSubtreeGrayChecked (Object element, boolean state){
		Widget widget = internalExpand(element, false);
		if (widget instanceof TreeItem) {
			TreeItem item = (TreeItem) widget;
			item.setChecked(state);
			setGrayCheckedChildren(item, state);
			return true;
		}
		return false;
	}
    
    protected void setGrayCheckedChildren(final Item item, final boolean state) {
		// Creates the child items first, so an item that was never expanded still has children to
		// update.
		createChildren(item);	
		Item[] items = getChildren(item);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				Item it = items[i];
				//Only resolved nodes are updated
				if (it.getData() != null) {
					if (it instanceof TreeItem) {
						TreeItem treeItem = (TreeItem) it;
						treeItem.setChecked(state);
						treeItem.setGrayed(state);
						// Recurses depth-first, so checking project > folder > file leaves the
						// project checked but not grayed, and the folder and file checked and
						// grayed.
						setGrayCheckedChildren(treeItem, state);
					}
				}
			}
		}
	}
    
    
    
}
