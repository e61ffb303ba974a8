/*
 * Connects the resources layer to the remote systems registry. For a z/OS image, loadCatalog
 * derives a high-level qualifier from a filter string and adds it to the image's MVS file system.
 * The two fireEvent overloads pass resource and model change events on to the registry obtained
 * from SystemPlugin on each call.
 */
package com.ibm.ftt.resources.bridge.impl;

import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.model.ISystemModelChangeEvent;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.etools.systems.model.impl.SystemModelChangeEvent;
import com.ibm.etools.systems.subsystems.RemoteFileException;
import com.ibm.ftt.resources.bridge.IResourcesBridge;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.events.PBSystemModelChangeEvent;
import com.ibm.ftt.resources.core.impl.events.PBSystemRemoteChangeEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

public class ResourcesBridge implements IResourcesBridge 
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Ltd.";      //$NON-NLS-1$
	
	public void loadCatalog(IOSImage system, String filterString, IProgressMonitor monitor)
	{
		// Only z/OS images do any work; USS systems and any other image type return without
		// effect.
		if (system instanceof ZOSSystemImage)
		{

	    	// Stays empty when the filter has no dot, so in that case an empty qualifier is passed
	    	// to addHLQ.
	    	String hlqName = ""; //$NON-NLS-1$
			// The qualifier is the text before the first dot. For example, "ABC.DEF.*" gives pos 3
			// and hlqName "ABC". A null filterString throws NullPointerException here.
			int pos = filterString.indexOf("."); //$NON-NLS-1$
	    	if (pos > -1)
	    	{
	    		hlqName = filterString.substring(0, pos);
	    	}			
		    
			// Assumes a z/OS image's implementation is an MVSFileSubSystem; any other type raises
			// ClassCastException.
			MVSFileSubSystem subSystem = (MVSFileSubSystem)system.getSystemImplementation();
			MVSFileSystem fileSystem = subSystem.getFileSystem();	
			
			// Failures are logged at SEVERE and swallowed, so the caller gets no signal that the
			// qualifier was not added.
			try 
			{
				fileSystem.addHLQ(monitor, hlqName);
			} 
			catch (InterruptedException ie) 
			{
				ResourcesCorePlugin.getDefault().writeMsg(Level.SEVERE, "ResourcesBridge::loadCatalog - Caught InterruptedException adding HLQ: " + ie.toString(), ie); //$NON-NLS-1$
			} 
			catch (RemoteFileException rfe) 
			{
				ResourcesCorePlugin.getDefault().writeMsg(Level.SEVERE, "ResourcesBridge::loadCatalog - Caught RemoteFileException adding HLQ: " + rfe.toString(), rfe); //$NON-NLS-1$
			}
		} 
		else if (system instanceof USSSystem) 
		{
			// Nothing to do here on the USS side at this time 
		} 
		else
		{
			// Neither a z/OS nor a USS system: nothing to load
		}	
	}

	public void fireEvent(PBSystemRemoteChangeEvent event)
	{
		SystemRegistry systemRegistry = SystemPlugin.getDefault().getSystemRegistry();
		
        // Copies the type, resource, parent and old name from the event; the fourth and sixth
        // arguments are passed as null.
        systemRegistry.fireRemoteResourceChangeEvent( 
        		event.getEventType(), 
        		event.getResource(), 
        		event.getResourceParent(), 
        		null, 
        		event.getOldName(), 
        		null);	
    }

	public void fireEvent(PBSystemModelChangeEvent event)
	{
		// Rebuilds the event as a SystemModelChangeEvent from its event type, resource type and
		// resource, so the registry receives its own event type.
		ISystemModelChangeEvent rseEvent = new SystemModelChangeEvent(event.getEventType(), event.getResourceType(), event.getResource());
		SystemRegistry systemRegistry = SystemPlugin.getDefault().getSystemRegistry();
		
		systemRegistry.fireEvent(rseEvent);
	}
}
