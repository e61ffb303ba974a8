package com.ibm.ftt.core.extensionpoints;

import org.eclipse.ui.IEditorInput;

/**
 * Wraps the real ISystemTextEditorContentPropertyContributor extension point
 * so other System Z core code can use it. 
 */
public class SystemTextEditorContentPropertyContributorWrapper implements ISystemTextEditorContentPropertyContributor
{
	/**
	 * The only delegate; it is set once in the constructor and never checked for null.
	 */
	private com.ibm.etools.common.navigator.extensionpoints.ISystemTextEditorContentPropertyContributor _realContributor = null;

	public SystemTextEditorContentPropertyContributorWrapper(com.ibm.etools.common.navigator.extensionpoints.ISystemTextEditorContentPropertyContributor realContributor) 
	{
		_realContributor = realContributor;
	}

	/**
	 * The editor input passes straight through, so the result, including any null, comes from the
	 * delegate unchanged.
	 */
	public String getRemoteEncoding(IEditorInput editorInput) 
	{
		return _realContributor.getRemoteEncoding(editorInput);
	}
}
