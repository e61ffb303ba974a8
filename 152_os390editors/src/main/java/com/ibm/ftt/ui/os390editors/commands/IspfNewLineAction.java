package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class IspfNewLineAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
	" Copyright IBM Corp. 2001, 2002 All rights reserved. " +
	" US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public IspfNewLineAction() {

	}
	
	/**
	 * @see com.ibm.lpex.core.LpexAction#doAction(LpexView)
	 */
	public void doAction(LpexView view) {
		// Go down one line without changing column
		view.jump(view.currentElement() + 1,view.currentPosition());
		// Then move to the prefix Home
		view.doDefaultCommand("action prefixHome");
		// Set inPrefix on
		view.doDefaultCommand("set inPrefix on");
	}

	public boolean available(LpexView view) {
		return true;
	}
}
