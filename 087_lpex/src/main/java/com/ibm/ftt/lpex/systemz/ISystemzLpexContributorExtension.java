package com.ibm.ftt.lpex.systemz;

/**
 * An editor contributor that is also told when a save of the editor has completed.
 */
public interface ISystemzLpexContributorExtension extends ISystemzLpexContributor {

	/**
	 * Called after the editor contents have been saved.
	 */
	public void performPostSaveProcessing();
}
