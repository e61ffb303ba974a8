package org.eclipse.ui.actions1;

import org.eclipse.swt.widgets.Shell;

/**
 * The program's copy of the workbench's read-only state checker: hands on to Eclipse's checker of the same name.
 */
public class ReadOnlyStateChecker extends org.eclipse.ui.actions.ReadOnlyStateChecker {
	/**
	 * The parent, title and message of the dialog about read-only resources.
	 */
	public ReadOnlyStateChecker(Shell parent, String title, String message) {
		super(parent, title, message);
	}
}
