// Stand-in for CDT UI's selection parse action (org.eclipse.cdt.internal.ui.search.actions), outside code: the base
// of actions that act on the editor's selected name.
package org.eclipse.cdt.internal.ui.search.actions;

import org.eclipse.jface.action.Action;

public class SelectionParseAction extends Action {

	public SelectionParseAction() {
		super();
	}
}
