package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

/**
 * This operation Opens an XML Edit Session with the mainframe
 * but does not download a default template nor the records.
 */
public class FMIOpenTemplateXMLEditSessionNoDownloadOperation extends AbstractFMIOpenTemplateXMLEditSessionOperation
{

	/**
	 * Opens an XML edit session of the NO_DOWNLOAD kind, passing the resource to the parent.
	 */
	public FMIOpenTemplateXMLEditSessionNoDownloadOperation(MVSResource mvsRes)
	{
		super(mvsRes, OpenTemplateEditSessionType.NO_DOWNLOAD);
	}

}
