/*
 * Passes the wrapped input's name, image, tooltip and persistable element through unchanged, so
 * only existence and adaptation differ from the original.
 */
package com.ibm.ftt.lpex.document;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Wraps another editor input but reports that it does not exist and offers no adapters.
 */
public class EmptyEditorInput implements IEditorInput {

	private IEditorInput _input;
	
	/**
	 * The input is stored without a null check, and each delegating getter dereferences it, so a
	 * null input fails only on first use.
	 */
	public EmptyEditorInput(IEditorInput input) {
		_input = input;
	}
	
	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return _input.getImageDescriptor();
	}

	public String getName() {
		return _input.getName();
	}

	public IPersistableElement getPersistable() {
		return _input.getPersistable();
	}

	public String getToolTipText() {
		return _input.getToolTipText();
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

}
