/*
 * Builds, on the first lookup, a table that maps a parser language name to the LSH contributors
 * declared in the lshContributor extension point, and then serves those contributors as arrays.
 * getLshContributors calls populateRegistry each time, but the table is built only while it is
 * still null. Lookups return a new typed array copy, or null for a language with no entry.
 */
package com.ibm.ftt.lpex.systemz;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class LshContributorRegistry {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$


	private static LshContributorRegistry inst;

	/**
	 * Keys are language names and values are Vectors of contributors; the field stays null until
	 * populateRegistry runs.
	 */
	private Map factoryRegistry = null;

	private void populateRegistry() {
			if( factoryRegistry == null){
				factoryRegistry =  new Hashtable();
				// This value carries over between extensions. Within one extension the last
				// matching element's language applies to all of its contributors, and an extension
				// without a matching element files its empty vector under the previous language,
				// or "" if there is none.
				String parserLanguageName = "";
				IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		        IExtensionPoint ep = extensionRegistry.getExtensionPoint("com.ibm.ftt.language.core", "lshContributor"); //$NON-NLS-1$ //$NON-NLS-2$
		        IExtension[] extensions = ep.getExtensions();

				for(int i = 0; i< extensions.length;i++ ){
					IExtension extension = extensions[i];
					IConfigurationElement[] elements = extension.getConfigurationElements();
					Vector contributors = new Vector();
					for (int j = 0; j <  elements.length ; j++){
						IConfigurationElement element = elements[j];
						if( element.getName().equalsIgnoreCase("lshContributor")){
							 parserLanguageName = element.getAttribute("parserLanguage");
							 ISystemzLpexLshContributor value = null;
							try {
								value = (ISystemzLpexLshContributor) element.createExecutableExtension("lshContributorClass"); //$NON-NLS-1$
							} catch (CoreException e) {
								// After a failure, value is still null and that null is added to
								// the list.
								e.printStackTrace();
							}
							contributors.addElement(value);
						}
					}
					// A later extension with the same language adds to the earlier list rather
					// than replacing it.
					Vector existing = (Vector) factoryRegistry.get(parserLanguageName);
					if (existing != null) {
						existing.addAll(contributors);
					} else {
						factoryRegistry.put(parserLanguageName, contributors);
					}
				}
			}
	}

	public ISystemzLpexLshContributor[] getLshContributors(String parserlanguage){

		populateRegistry();
		Object obj = factoryRegistry.get(parserlanguage);
		if( obj != null){
			Vector v = (Vector) obj;
			ISystemzLpexLshContributor[] contributorArray = new ISystemzLpexLshContributor[v.size()];
			// The elements are copied into a typed array because Vector.toArray returns Object[].
			System.arraycopy(v.toArray(), 0, contributorArray, 0, contributorArray.length);
			return contributorArray;
		}
		return null;
	}


	/**
	 * Creates the shared instance on the first call.
	 */
	public static LshContributorRegistry getSingleton(){
		if( inst == null){
			inst = new LshContributorRegistry();
		}
		return inst;
	}
}
