/*
 * Toolbar action that empties the console view's output text when run.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.help.WorkbenchHelp;

public class S390ConsoleClearAction extends Action {
	private S390ConsoleView _consoleViewer = null;
	protected boolean fCommandClear;

     /**
       Constructor
     */
  	public S390ConsoleClearAction(S390ConsoleView consoleViewer, String strName, boolean cmdClear) {
		super(strName);

		_consoleViewer = consoleViewer;
		fCommandClear = cmdClear;

		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.conm0001");
	}

  /**
    Clear the S/390 OE Console
  */
	public void run() {
		// The viewer reference only guards the call; clearing goes through the static
		// S390ConsoleView.clear on the shared text widget.
		if(_consoleViewer!=null){
			S390ConsoleView.clear();
		}
	}
}
