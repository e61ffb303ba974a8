/*
 * Editor action that is always available and inserts one fixed character, written as a Unicode
 * escape, by running the default insertText command.
 */
package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

public class InsertWonAction implements LpexAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
											 " Copyright Example Corp. 2010" +
											 " All rights reserved." +
											 "  US Government Users Restricted Rights - " +
											 "Use, duplication or disclosure restricted by " +
											 "GSA ADP Schedule Contract with Example Corp.";
	
	@Override
	public boolean available(LpexView view) {
		return true;
	}

	@Override
	public void doAction(LpexView view) {
		view.doDefaultCommand("insertText \u20A9");
		
	}
		

}
