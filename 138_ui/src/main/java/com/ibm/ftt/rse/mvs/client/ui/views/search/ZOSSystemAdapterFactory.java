/*
 * Registers with the adapter manager for ZOSSystemImage and answers each request for an image with
 * one ZOSSystemAdapter, created on first use and reused afterwards, whatever adapter type was
 * asked for; any other object gets null. When the request is for IPropertySource, the image is
 * first handed to the adapter's setPropertySourceInput.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.ui.view.AbstractSystemRemoteAdapterFactory;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

public class ZOSSystemAdapterFactory extends AbstractSystemRemoteAdapterFactory implements IAdapterFactory {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."  ; //$NON-NLS-1$

	/**
	 * Created on the first image request and then shared by every later request.
	 */
	private ZOSSystemAdapter zosSystemAdapter = null;

	public void registerWithManager(IAdapterManager manager) {
		manager.registerAdapters(this, ZOSSystemImage.class);
	}
	
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		ISystemViewElementAdapter adapter=null;
		// test adaptableObject classifications, and set appropriate adapter
		if (adaptableObject instanceof ZOSSystemImage) {
			if (zosSystemAdapter == null) {
				zosSystemAdapter = new ZOSSystemAdapter();
			}
			adapter = zosSystemAdapter;
		}
		if (adapter != null)
		{
			// Only requests for IPropertySource pass the image to the adapter; other adapter types
			// get the same shared instance without this call.
			if (adapterType == IPropertySource.class) adapter.setPropertySourceInput(adaptableObject); 
		}

		return adapter;
	}
}
