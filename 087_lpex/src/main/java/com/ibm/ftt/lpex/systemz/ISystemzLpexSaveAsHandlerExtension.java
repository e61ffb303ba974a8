package com.ibm.ftt.lpex.systemz;

/**
 * A save-as handler that decides whether save-as is allowed for the editor.
 */
public interface ISystemzLpexSaveAsHandlerExtension extends ISystemzLpexSaveAsHandler {

	/**
	 * Returning false means the editor does not allow save-as.
	 */
	public boolean isSaveAsAllowed();
}
