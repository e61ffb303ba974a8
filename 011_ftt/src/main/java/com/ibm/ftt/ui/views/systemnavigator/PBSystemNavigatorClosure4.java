/*
 * Forwards key presses in the navigator to its handleKeyPressed, reached by casting the navigator
 * to ResourceNavigator.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

class PBSystemNavigatorClosure4 extends KeyAdapter {
	private final PBSystemNavigator navigator;
	PBSystemNavigatorClosure4(PBSystemNavigator navigator) {
		this.navigator = navigator;
	}
	/** (non-Javadoc)
	 * Method declared on KeyListener.
	 */
	public void keyPressed(KeyEvent e) {
		((ResourceNavigator)navigator).handleKeyPressed(e);
	}
}
