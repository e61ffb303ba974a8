/*
 * Reports whether a profile is in use and registers selection listeners.
 */
package com.ibm.ftt.debug.ui.composites;

import org.eclipse.swt.events.SelectionListener;

public interface IProfileProvider
{
	public boolean isUseProfile();

	public void addProfileListener(SelectionListener listener);
}
