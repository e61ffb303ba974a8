/*
 * Browse counterpart of FMIOpenEditXMLSessionOperation: it takes the same four constructor
 * arguments and hands them to the superclass, which stores the session inputs.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FMIOpenBrowseXMLSessionOperation extends FMIOpenEditXMLSessionOperation
{
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Vendor, 5724-T07"+
	", Copyright Example Vendor 2007, 2010 All rights reserved."+
	"  US Government Users Restricted Rights"+
	" - Use, duplication or disclosure restricted by GSA ADP Schedule"+
	" Contract with Example Vendor.";
	
	/**
	 * Forwards the resource, data set, template name and request type unchanged to the superclass
	 * constructor; this class keeps no fields of its own.
	 */
	public FMIOpenBrowseXMLSessionOperation(ZOSResourceImpl zosRes, MVSResource rsc, String templateName, String requestType)
	{
		super(zosRes, rsc, templateName, requestType);
	}
	

	@Override
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException 
	{
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client" , "Need to be ported from FMI to zIDE." , (Exception) null));
	}
}
