package com.ibm.ftt.lpex.systemz;

/**
 * An editor contributor that takes the focus after the editor has been given it.
 */
public interface ISystemzAlternateFocusExtension {

	/**
	 * Called after the editor itself has been given the focus.
	 */
	public void setFocus();
}
