/*
 * Reads copy/include synonym declarations from the extension registry on first use and caches
 * them, one SynonymDefinition per language named in each declaration. getSynonymDefinitions
 * triggers that lazy load and then returns only the definitions whose language matches the
 * requested one, ignoring case. getSingleton hands out one shared registry instance, so the
 * extension registry is scanned at most once per instance.
 */
package com.ibm.ftt.common.language.manager;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Collects synonym definitions specified by com.ibm.ftt.language.core.copyIncludeSynonym
 * extension point
 * 
 * 
 */
public class CopyIncludeSynonymRegistry {

        /**
         * Copyright
         */
        public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
                        "5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +
                        "US Government Users Restricted Rights - Use, duplication or disclosure " +
                        "restricted by GSA ADP Schedule Contract with IBM Corp.";

        /**
         * Shared instance, created on the first getSingleton call.
         */
        private static CopyIncludeSynonymRegistry inst;
        /**
         * Stays null until populateRegistry runs; afterwards it is non-null even when empty, which
         * is what stops a second scan.
         */
        private Vector<SynonymDefinition> synonymRegistry;

        /**
         * Builds the cache only once; later calls return immediately because the vector already
         * exists.
         */
        private void populateRegistry() {
                if (synonymRegistry == null) {
                        synonymRegistry = new Vector<SynonymDefinition>();
                        String parserLanguageName = "";
                        IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
                        IExtensionPoint ep = extensionRegistry.getExtensionPoint("com.ibm.ftt.language.core",
                                        "copyIncludeSynonym");
                        // With no such extension point the cache stays empty for good, since the
                        // null check above will not let it reload.
                        if (ep != null) {
                                IExtension[] extensions = ep.getExtensions();
                                for (int i = 0; i < extensions.length; i++) {
                                        IExtension extension = extensions[i];
                                        IConfigurationElement[] elements = extension.getConfigurationElements();
                                        for (int j = 0; j < elements.length; j++) {
                                                IConfigurationElement element = elements[j];
                                                String language = element.getAttribute("language");
                                                // Elements without a language attribute contribute
                                                // no definitions.
                                                if (language != null){
                                                	language = language.toUpperCase();
                                                	// Splits on commas without trimming: "cobol,pli"
                                                	// yields COBOL and PLI as two definitions sharing
                                                	// the same synonym and start position, while a space
                                                	// after a comma stays part of the name.
                                                	StringTokenizer st = new StringTokenizer(language, ",");
                                                	while (st.hasMoreTokens()){
				                                        parserLanguageName = new String(st.nextToken());
				                                        
				                                        // These attributes are read again for every language
				                                        // token and may be null; they are stored exactly as
				                                        // given.
				                                        String synonym = element.getAttribute("synonym");
				                                        String startPosition = element.getAttribute("startPosition");
				                                        String caseSensitive = element.getAttribute("caseSensitive");
														// A missing caseSensitive attribute defaults to
														// "NO".
														if (caseSensitive == null)
															caseSensitive = "NO";
				
				                                        SynonymDefinition def = new SynonymDefinition(synonym, startPosition, parserLanguageName, caseSensitive);
				                                        synonymRegistry.add(def);
                                                	}
                                                }
                                        }
                                }   
                        }
                }
        }

        /**
         * Returns a new vector on each call, so changes to it leave the cache untouched; it is
         * empty when nothing matches or when parserLanguage is null.
         */
        public Vector<SynonymDefinition> getSynonymDefinitions(String parserLanguage) {
                populateRegistry();
                
                Vector<SynonymDefinition> langRegistry = new Vector<SynonymDefinition>();
                for (int i = 0; i < synonymRegistry.size(); i++) {
                        SynonymDefinition def = synonymRegistry.get(i);
                        if (def.getLanguage().equalsIgnoreCase(parserLanguage)) {
                                langRegistry.add(def);
                        }
                }
                
                return langRegistry;
        }

        /**
         * Creates the instance on first call; the extension scan itself waits until the first
         * getSynonymDefinitions call.
         */
        public static CopyIncludeSynonymRegistry getSingleton(){
                if (inst == null)
                        inst = new CopyIncludeSynonymRegistry();
                return inst;
        }
}
