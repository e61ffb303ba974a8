/*
 * A CoreException built from an IStatus that can also carry a compiler listing string, which stays
 * null until setCompilerListing is called.
 */
package com.ibm.ftt.dataeditor.client;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class DECoreException extends CoreException {
	
	private static final long serialVersionUID = 1L;
	private String compilerListing;
	
	public DECoreException(IStatus status) {
		super(status);
		
	}
	
	public void setCompilerListing(String listing) {
		compilerListing = listing;
	}
	
	public String getCompilerListing() {
		return compilerListing;
	}

}
