/*
 * Holds one module/program pair for a delay-debug table row, replacing empty input with the "*"
 * wildcard. The no-argument constructor builds the placeholder "add" row, and isDefaultAddItem
 * recognises any item equal to that placeholder by comparing both fields.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Labels;

public class DebugItem implements ApplicationLaunchConstants {
	protected static final String WILDCARD = "*"; //$NON-NLS-1$
	
	private static final DebugItem fAddItem;
	
	static {
		fAddItem = new DebugItem();
	}

	String fLM = WILDCARD;
	String fProg = WILDCARD;
	
	/**
	 * Both arguments must be non-null, since isEmpty is called on each.
	 */
	public DebugItem(String lm, String prog) {
		fLM = lm.isEmpty() ? WILDCARD : lm;
		fProg = prog.isEmpty() ? WILDCARD : prog;
	}
	
	public DebugItem() {
		this(Labels.ADD_NEW_ITEM, WILDCARD);
	}
	
	public String getModule() {
		return fLM;
	}
	
	public String getProgram() {
		return fProg;
	}
	
	@Override
	public String toString() {
		if (fLM.isEmpty() && fProg.isEmpty())
			return ""; //$NON-NLS-1$
		return fLM + ',' + fProg;
	}
	
	public static boolean isDefaultAddItem(DebugItem item) {
		if (fAddItem.fLM.equals(item.fLM) && fAddItem.fProg.equals(item.fProg))
			return true;
		return false;
	}
}
