/*
 * Reports whether delay debug is selected and registers change listeners.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

public interface IDelayDebugProvider
{

    public abstract boolean isDelayDebugSelected();

    public abstract void addDelayDebugListener(IDelayDebugEventListener listener);

}
