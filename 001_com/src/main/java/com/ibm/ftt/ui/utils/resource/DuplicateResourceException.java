package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This exception is thrown when the resource to be moved
 * will cause the duplication of the resource in its destination.
 *
 */
public class DuplicateResourceException extends ResourceValidatorException {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
			       " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * This string contains the error message.
	 */
	public static final String MSG = "%PBResourceAction.DuplicateResourceAction";
	private IResource duplicatedResource;

	/**
	 * Constructs an exception to notify that the
	 * new path has a resource in it.
	 * @param destination	The new path; otherwise known as
	 *						the destination of the IResource.
	 */
	public DuplicateResourceException(IPath destination, IResource duplicatedResource) {
		// Code 4 and the plugin id are fixed; the message is the localized text with the
		// destination path filled in.
		super(
			new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", 4,
				PBPlugin.getResource(MSG, new String[] {destination.toString()}),
				null));
				
		// Kept so a caller catching this can see which existing resource clashed with the
		// destination.
		this.duplicatedResource = duplicatedResource;
		
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.DuplicateResourceException: constructor ended."); //$NON-NLS-1$;
	}	
	
	/**
	 * Returns the resources to have the duplication.
	 * This may be called if any attempt to workaround
	 * this duplication occurs. 
	 *
	 * @return IResource The resource to have the duplication.
	 */
	public IResource getDuplicatedResource() {
		return duplicatedResource;
	}
}
