/*
 * Collects into one list the file extensions that the Eclipse content type manager holds for five
 * fixed language content types, and hands that list out through one lazily created shared
 * instance. Each call to getExtensionRegistry rebuilds the list from the content type manager
 * before returning it.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;

public class SyntaxCheckExtensionRegistry {
	
	// copyright message string
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	
	
	/**
	 * A new vector replaces this on every rebuild, so a caller holding an earlier result keeps the
	 * old list.
	 */
	private Vector<String> registeredExtensions;
	private static SyntaxCheckExtensionRegistry inst = null;
	
	
	// Collects the file extensions of the syntax-checkable content types
	private void populateRegistry() {
		registeredExtensions = new Vector<String>();
		String[] contentTypeIds = {"com.ibm.ftt.language.cobol.core.CobolLanguage",
								   "com.ibm.ftt.language.pli.core.PLiLanguage",
								   "org.eclipse.cdt.core.asmSource",
								   "org.eclipse.cdt.core.cxxSource",
								   "org.eclipse.cdt.core.cSource"};
		
		IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
		for (int x=0;x<contentTypeIds.length;x++){
			IContentType contentType = contentTypeManager.getContentType(contentTypeIds[x]);
			// Content types missing from the running platform come back null and are skipped, so
			// the list can be empty. An extension shared by two types is added twice.
			if (contentType!=null){
				String[] completeExtensions = contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
				for (int i=0;i<completeExtensions.length;i++){
					registeredExtensions.add(completeExtensions[i]);
				}
			}
		}

	}

	public Vector<String> getExtensionRegistry() {
		populateRegistry();
		return registeredExtensions;
	}
	
	/*****
	 * SINGLETON
	 *****/
	
	public static SyntaxCheckExtensionRegistry getSingleton() {
		// The instance is created on the first request and reused after that.
		if (inst == null) {
			inst = new SyntaxCheckExtensionRegistry();
		}
		return inst;
	}
	
	

}
