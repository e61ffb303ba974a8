package org.eclipse.ui.actions1;

import org.eclipse.ui.IWorkbenchPage;

/**
 * The program's copy of the workbench's open file action: hands on to Eclipse's action of the same name.
 */
public class OpenFileAction extends org.eclipse.ui.actions.OpenFileAction {
	/**
	 * The workbench page the chosen files open in, passed straight on.
	 */
	public OpenFileAction(IWorkbenchPage page) {
		super(page);
	}
}
