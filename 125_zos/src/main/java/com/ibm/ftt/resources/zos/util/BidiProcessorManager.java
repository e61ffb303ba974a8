/*
 * Collects the bidi processors contributed through the "bidiProcessor" extension point of
 * "com.ibm.ftt.resources.zos" and returns them by language. One lazily created instance holds a
 * map from lower-cased language name to processor. init fills that map by creating each
 * contributed class, and getBidiProcessor looks up the same lower-cased key, so lookups find
 * nothing until init has run.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.language.manager.bidi.IBidiProcessor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class BidiProcessorManager
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2006 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   /**
    * Created on the first call to getInstance and never replaced afterwards.
    */
   private static BidiProcessorManager instance;
   /**
    * Keys are lower-cased language attributes and values are IBidiProcessor objects; a later
    * contribution for the same language replaces an earlier one.
    */
   private Map bidiMap = new HashMap();
   
   /**
    * Private, so getInstance is the only way to get an instance.
    */
   private BidiProcessorManager()
   {
   }
   
   public static BidiProcessorManager getInstance()
   {
      if(instance == null){
         instance = new BidiProcessorManager();
     }
      return instance;
   }
   
   /**
    * Each call reads the registry again and puts newly created processors over any existing
    * entries.
    */
   public void init()
   {
      IExtensionRegistry registry = Platform.getExtensionRegistry();
      IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.resources.zos","bidiProcessor");
      IExtension[] extensions = ep.getExtensions();

      for (int i = 0; i < extensions.length; i++) {
         IExtension extension = extensions[i];
         IConfigurationElement[] configElements = extension.getConfigurationElements();
         for (int j = 0; j < configElements.length; j++) {
            IConfigurationElement element = configElements[j];
            // Only elements named bidiProcessor, in any letter case, are used; other elements of
            // the extension are ignored.
            if(element.getName().equalsIgnoreCase("bidiProcessor")){
               Object  bidiProcessor = null;
               try {
                  // If creating the class fails with a CoreException, the trace is printed and
                  // only this element is skipped; the loop goes on to the rest.
                  bidiProcessor = element.createExecutableExtension("class");
                  String language = element.getAttribute("language");
                  // An object that does not implement IBidiProcessor is dropped without notice.
                  if(bidiProcessor instanceof IBidiProcessor){
                     IBidiProcessor processor = (IBidiProcessor) bidiProcessor;
                     // Lower-casing the key makes lookups ignore case, so "COBOL" and "cobol"
                     // share one entry.
                     bidiMap.put(language.toLowerCase(), bidiProcessor);
                  }
               } catch (CoreException e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }
   
   /**
    * return IBidiProcessor for the language. If there is no IBidiProcessor for the language it will return null.
    */
   public IBidiProcessor getBidiProcessor(String language)
   {
      // The argument is lower-cased to match the stored keys.
      return (IBidiProcessor) bidiMap.get(language.toLowerCase());
   }

}
