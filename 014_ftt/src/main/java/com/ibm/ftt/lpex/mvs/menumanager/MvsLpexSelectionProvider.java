package com.ibm.ftt.lpex.mvs.menumanager;

import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.api.ISystemzLpex;
import com.ibm.tpf.util.TPFUtilPlugin;
import com.ibm.tpf.util.ui.IMenuCreatorExtension;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Exposes the editor's file resource as the selection, so resource-based menu contributions can
 * act on the edited file.
 */
public class MvsLpexSelectionProvider implements
		ISelectionProvider {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected ISystemzLpex currentPart;
	/**
	 * Constructor
	 * @param editor
	 */
	public MvsLpexSelectionProvider(SystemzLpex editor) {
		currentPart = editor;
	}
	
	/*
	 *  Because we don't allow selection changes to be made external to this part
	 *  there is no way (or need) to implement this method.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// No-op
	}

	/* 
	 * If the part has been mapped to a file resource then we will return out a
	 * selection based on that resource, created by the menu creator extension
	 * if one is available. If the file resource could not be found, null is
	 * returned.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	public ISelection getSelection() {
		// Without a mapped file resource there is nothing to select, and null is returned rather
		// than an empty selection.
		IAdaptable adaptable = currentPart.getFileResource();
		if (adaptable == null) return null;
		     
		ISelection selection = null;
		IMenuCreatorExtension menuCreatorExtension = TPFUtilPlugin.getMenuCreatorExtension();
		// The menu creator extension may wrap the resource in its own selection type; a plain
		// structured selection is the fallback.
		if (menuCreatorExtension != null)
		    selection = menuCreatorExtension.createResourceSelection(adaptable, currentPart);
		else
		    selection = new StructuredSelection(adaptable);
		return selection;
	}

	/** 
	 * Because we don't allow selection changes to be made external to this part
	 * there is no way (or need) to implement this method.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		// No-op
	}

	/**
	 * See comments for addSelectionChangedListener()
	 * 
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
	 */
	public void setSelection(ISelection selection) {
	}

}
