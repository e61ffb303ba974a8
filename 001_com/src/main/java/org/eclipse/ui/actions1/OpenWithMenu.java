package org.eclipse.ui.actions1;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IWorkbenchPage;

/**
 * The program's copy of the workbench's open with menu: hands on to Eclipse's menu of the same name.
 */
public class OpenWithMenu extends org.eclipse.ui.actions.OpenWithMenu {
	/**
	 * The page the editor opens in, and the file the menu lists editors for.
	 */
	public OpenWithMenu(IWorkbenchPage page, IAdaptable file) {
		super(page, file);
	}
}
