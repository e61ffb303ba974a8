/*
 * Builds a single shared registry of bidi processors contributed to the "bidiProcessor" extension
 * point of com.ibm.ftt.resources.zos, keyed by lower-cased language name. getInstance creates the
 * instance and runs init once. init instantiates each contributed class and keeps the ones that
 * implement IBidiProcessor. Each kept processor configures a fresh BidiSmartLogicalTransform,
 * whose file type is recorded per language. That language-to-file-type map is then handed to the
 * BIDI handler from the bidi extensions Activator, if one exists. getBidiProcessor looks up the
 * same lower-cased key, so lookups ignore case.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

public class BidiProcessorManager 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The one shared manager, created on the first getInstance call.
	 */
	private static BidiProcessorManager instance;
	
	/**
	 * Maps a lower-cased language to its IBidiProcessor and is filled only by init.
	 */
	private Map bidiMap;
	
	/**
	 * Constructor for BidiProcessorManager.
	 */
	private BidiProcessorManager() 
	{
		bidiMap = new HashMap();
	}
	
	public static BidiProcessorManager getInstance()
	{
		if (instance == null)
		{
			instance = new BidiProcessorManager();
			// init runs only when the instance is first created, so later getInstance calls reuse
			// the map already filled.
			instance.init();
		}
		return instance;
	}
		
	
	/**
	 * Calling init again re-reads the registry into the same map; entries under the same language
	 * key are replaced, not duplicated.
	 */
	public void init()
	{
		IExtension[] extensions;
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.resources.zos", "bidiProcessor"); //$NON-NLS-1$ //$NON-NLS-2$		
		extensions = ep.getExtensions();
		IBidiProcessor bidiProcessor;
		String language;
		// Maps language to the file type reported by that language's engine; it is used only to
		// start smart-logical support.
		HashMap langMap = new HashMap();
		
        for (int i = 0; i < extensions.length; i++) 
        {
             IExtension extension = extensions[i];
         
             IConfigurationElement[] configElements = extension.getConfigurationElements();
             for (int j = 0; j < configElements.length; j++)
             {   			
            	 	IConfigurationElement element = configElements[j];
                
                	// The element name is matched ignoring case, so "BidiProcessor" also counts.
                	if (element.getName().equalsIgnoreCase("bidiProcessor"))  //$NON-NLS-1$
                	{
                		Object bidiProcessor2 = null;
                		try {
                			// If the class cannot be created, the CoreException is logged and this
                			// element is skipped without adding to either map.
                			bidiProcessor2 = element.createExecutableExtension("class"); //$NON-NLS-1$
                			language = element.getAttribute("language"); //$NON-NLS-1$
                			// Objects that do not implement IBidiProcessor are dropped silently.
                			if (bidiProcessor2 instanceof IBidiProcessor)
                			{
                				bidiProcessor = (IBidiProcessor)bidiProcessor2;
                				// If two contributions name the same language, even as "COBOL" and
                				// "cobol", the later one replaces the earlier.
                				bidiMap.put(language.toLowerCase(), bidiProcessor2);
                				
								// Each processor gets its own engine, and the file type is read
								// only after the processor has initialised it.
								BidiSmartLogicalTransform engine = new BidiSmartLogicalTransform();
								bidiProcessor.initBidiSmartLogicalTransform(engine);
								langMap.put(language.toLowerCase(), engine.getFileType());
                			}
                		} catch (CoreException e) 
                		{
                			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.resources.zos", e ); //$NON-NLS-1$ //$NON-NLS-2$
                		}
     				}
             }
        }
        
        IBIDIHandler handler = Activator.getBIDIHandler();
        // With no handler, langMap is discarded, but bidiMap stays filled and getBidiProcessor
        // still works.
        if (handler != null)
        {
        	handler.startSLSupport(langMap);
        }	
	}

	
	/**
	 * Returns null for a language with no contribution; language must be non-null because
	 * toLowerCase is called on it.
	 */
	public IBidiProcessor getBidiProcessor(String language)
	{
		return (IBidiProcessor)bidiMap.get(language.toLowerCase());
	}
	
}
