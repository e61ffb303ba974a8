/*
 * Feeds the table viewer: inputChanged stores the input, and getElements returns an array copy of
 * it when it is a List. Any other input gives an empty array, including null after dispose.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider class is responsible for providing objects to the view.
 */
class DelayDebugContentProvider implements IStructuredContentProvider {
	Object fInput = null;

    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    	fInput = newInput;
    }

    public void dispose() {
    	fInput = null;
    }

    public Object[] getElements(Object parent) {
    	if (fInput instanceof List) {
    		return ((List)fInput).toArray();
    	} else {
    		return new Object[0];
    	}
    }

}
