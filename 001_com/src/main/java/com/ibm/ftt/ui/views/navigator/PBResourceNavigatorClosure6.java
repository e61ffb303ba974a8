/*
 * Forwards every key press on the control it listens to to the navigator's handleKeyPressed,
 * casting the navigator to ResourceNavigator for that call.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

class PBResourceNavigatorClosure6 extends KeyAdapter {
    private final PBResourceNavigator navigator;

    PBResourceNavigatorClosure6(PBResourceNavigator navigator) {
        this.navigator = navigator;
    }

    public void keyPressed(KeyEvent event) {
      ((ResourceNavigator)navigator).handleKeyPressed(event);
    }
}
