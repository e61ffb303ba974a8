/*
 * Wraps an arbitrary object as the backing resource of an IResourceInfo. The object given to the
 * constructor is what getResource returns, and that getter is final so subclasses cannot replace
 * it. Each transfer-mode and code-page getter and setter throws UnsupportedOperationException, so
 * these may only be called on a subclass that overrides them.
 */
package com.ibm.ftt.common.team.integration;

public class DefaultResourceInfo implements IResourceInfo {
	
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	protected Object resource;
	
	/**
	 * A null object is accepted and stored as is.
	 */
	public DefaultResourceInfo(Object object) {
		resource = object;
	}
	
	public final Object getResource() {
		return resource;
	}
	
	public IResourceInfo.TRANSFER_MODE getTransferMode() {
		throw new UnsupportedOperationException();
	}
	
	public void setTransferMode(IResourceInfo.TRANSFER_MODE transferMode) {
		throw new UnsupportedOperationException();
	}
	
	public String getRemoteCodePage() {
		throw new UnsupportedOperationException();
	}
	
	public void setRemoteCodePage(String codePageIn) {
		throw new UnsupportedOperationException();
	}
	
	public String getLocalCodePage() {
		throw new UnsupportedOperationException();
	}
	
	public void setLocalCodePage(String codePageIn) {
		throw new UnsupportedOperationException();
	}

}
