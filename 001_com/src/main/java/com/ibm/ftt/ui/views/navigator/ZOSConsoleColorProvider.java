/*
 * Supplies console colors for a process console that stays writable, giving each stream the color
 * stored for standard output in debug UI preferences.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.debug.ui.console.ConsoleColorProvider;
import org.eclipse.debug.ui.console.IConsole;
import org.eclipse.swt.graphics.Color;

public class ZOSConsoleColorProvider extends ConsoleColorProvider {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returning false keeps the console open to user input.
	 */
	public boolean isReadOnly() {
		return false;
	}
	
	/**
	 * The empty body overrides the superclass's connect, so its connection behavior never runs
	 * here.
	 */
	public void connect(IProcess process, IConsole console) {
		//stub
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.debug.ui.console.IConsoleColorProvider#getColor(java.lang.String)
	 */
	public Color getColor(String streamIdentifer) {
		// The stream identifier is ignored, so every stream gets the output color.
		return DebugUIPlugin.getPreferenceColor("org.eclipse.debug.ui.outColor"); //$NON-NLS-1$
	}
}
