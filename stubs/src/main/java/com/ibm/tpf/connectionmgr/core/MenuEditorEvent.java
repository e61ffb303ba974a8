// Stand-in for the connection manager's MenuEditorEvent (outside code): the event a user menu action is run with:
// its command (data), the substitution engine of the menu's context, the selection and the output option.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Event;

public class MenuEditorEvent extends Event {

	private final ISubstitutionEngine engine;
	private final StructuredSelection selection;
	private final boolean showOutputInDialog;

	public MenuEditorEvent(Command command, ISubstitutionEngine engine, StructuredSelection selection, boolean showOutputInDialog) {
		this.data = command;
		this.engine = engine;
		this.selection = selection;
		this.showOutputInDialog = showOutputInDialog;
	}

	public ISubstitutionEngine getEngine() {
		return engine;
	}

	public StructuredSelection getSelection() {
		return selection;
	}

	public boolean isShowOutputInDialog() {
		return showOutputInDialog;
	}

	/** The stand-in's menus have no automatic ASCII conversion option: always off. */
	public boolean isAutomaticAsciiConversion() {
		return false;
	}
}
