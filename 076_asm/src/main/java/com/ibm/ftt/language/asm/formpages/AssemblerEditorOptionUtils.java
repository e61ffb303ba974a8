/*
 * Looks up the optional assembler editor options contribution in the extension registry and caches
 * it in static fields, so the registry is searched at most once per class load.
 */
package com.ibm.ftt.language.asm.formpages;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.rse.ui.SystemBasePlugin;

public class AssemblerEditorOptionUtils {
	public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static IAssemblerEditorOptions options;
	/**
	 * Set after the first lookup even when no extension exists or every one fails, so a null
	 * result is cached too and is never retried.
	 */
	private static boolean optionsRetrieved = false;
	
	public static IAssemblerEditorOptions getEditorOptionExtension() {
		if (!optionsRetrieved) {
			
			IConfigurationElement elements[] = RegistryFactory.getRegistry().getConfigurationElementsFor("com.ibm.ftt.language.asm.assemblerEditorOptions"); //$NON-NLS-1$
			for (int i = 0; i < elements.length; i++) {
				try {
					// Takes the first contribution whose class can be created and cast. A failing
					// one is logged, and the loop moves on to the next element.
					options = (IAssemblerEditorOptions)elements[i].createExecutableExtension("class"); //$NON-NLS-1$
					break;
					
				} catch (Exception e) {
					SystemBasePlugin.logError("Unexpected error creating assembler editor option.", e); //$NON-NLS-1$
				}
			}
			optionsRetrieved = true;
		}
		
		return options;
	}
}
