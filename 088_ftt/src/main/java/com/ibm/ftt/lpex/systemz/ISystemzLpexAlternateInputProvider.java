package com.ibm.ftt.lpex.systemz;

import org.eclipse.ui.IEditorInput;

/**
 * Provides an alternate editor input for the Lpex editor in place of its current input.
 */
public interface ISystemzLpexAlternateInputProvider {

    /**
     * Provides an alternate Editor Input Object for the Lpex editor.
     * @param input The current editor input object of the Lpex editor
     * @return The alternate editor input.
     */
	public abstract IEditorInput getAlternateEditorInput(IEditorInput input);
}
