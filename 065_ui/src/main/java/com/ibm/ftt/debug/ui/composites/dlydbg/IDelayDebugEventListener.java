/*
 * Receives delay-debug value updates in addition to SWT selection events.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import org.eclipse.swt.events.SelectionListener;

public interface IDelayDebugEventListener extends SelectionListener
{
    public abstract void delayDebugValuesUpdated();
}
