package com.ibm.ftt.lpex.systemz;

/**
 * An editor contributor that takes part in reverting the editor to its saved contents.
 */
public interface ISystemzLpexRevertContributor {

	/**
	 * Called before the revert; returning false vetoes it.
	 */
	public boolean preRevert();

	/**
	 * Called after the revert went ahead.
	 */
	public void postRevert();
}
