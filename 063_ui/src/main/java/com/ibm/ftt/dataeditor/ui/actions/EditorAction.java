/*
 * Base class for the formatted editor's selection-driven actions. It adds a global switch that can
 * force the action off whatever the selection is, plus a slot for the editor it acts on.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.ui.actions.BaseSelectionListenerAction;

public class EditorAction extends BaseSelectionListenerAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	/**
	 * Starts true. Calling setGlobalEnabled(false) makes isEnabled report false whatever the
	 * selection-based state is.
	 */
	protected boolean enabled = true;
	private FormattedDataEditor activeEditor;

	public EditorAction(String name) {
		super(name);
	}
	
	public void setGlobalEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Both must hold: the global flag and the inherited selection-based enablement.
	 */
	@Override
	public boolean isEnabled() {
		if (enabled)
			return super.isEnabled();
		return false;
	}

	public FormattedDataEditor getActiveEditor() {
		return activeEditor;
	}

	protected void setActiveEditor(FormattedDataEditor activeEditor) {
		this.activeEditor = activeEditor;
	}
	
}
