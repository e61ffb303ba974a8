package com.ibm.ftt.debug.ui.composites;

public interface IRemoteProfileStatusProvider extends
		IConnectionProvider, IProfileCompositeListener {
	
	/**
	 * Status of a profile, as reported separately for the remote and local side.
	 */
	public static enum STATUS {
		UNKNOWN,
		SYNCHRONIZED,
		NOT_SYNC,
		ACTIVE,
		INACTIVE,
		ENABLED,
		DISABLED,
		NOT_FOUND
	};
	
	
	public STATUS getRemoteStatus();
	public STATUS getLocalStatus();
	
	/**
	 * Display message for status error
	 * 
	 */
	public void displayStatusError(String message);
	
	/**
	 * Can refresh based on RSE system connection state.
	 * @return Return whether can refresh
	 */
	public boolean canRefresh();
	
	/**
	 * Force a status refresh
	 */
	public void refreshStatus();
}
