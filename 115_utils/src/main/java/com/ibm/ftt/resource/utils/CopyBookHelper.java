/*
 * Prepares the edit and language contexts that copybook parsing uses for an included file opened
 * from a source file. The method looks up the source's language and include language. It takes the
 * edit context from the editor manager when an include language exists. If that gives nothing, a
 * remote source uses its stored remote edit object and searches the include libraries, and a local
 * source uses the file itself. It then pushes the language context before the edit context.
 */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.systemz.common.editor.cache.CopybookCache;

import org.eclipse.core.resources.IFile;

public class CopyBookHelper {
	
	// Determines the edit context and the language context needed for copybook parsing scans for the provided IFile
	public static void setCopyFileContexts(IFile incFile , IFile sourceFile) {
		
		Object editObject = null;
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
		IPhysicalFile physicalSourceFile = (IPhysicalFile)finder.findPhysicalResource(sourceFile);
		
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage sourceLang = manager.getLanguage(physicalSourceFile);
		ILanguage incSourceLang = manager.getIncludeLanguage(physicalSourceFile);

		// An existing editor edit context is only asked for when the source has an include
		// language, so editObject stays null otherwise and the fallback below runs.
		if (incSourceLang != null) {
			editObject = PBEditorManager.getEditContext(sourceFile);
		}

		boolean remote = !PBResourceUtils.isLocal(sourceFile);
		
    	if (editObject == null) {
    		
    		if (remote) {
    			
    			PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFile);
    			editObject = properties.getRemoteEditObject();
				// The library search runs only when the source language has an include language of
				// its own; without one the remote edit object is still pushed, but no search is
				// made.
				if (sourceLang != null) {
		    		ILanguage include = sourceLang.getIncludeLanguage();
		        	if (include != null) {
		        	    
		        	    // retrieve target search path for remote files
		        		String includeText = CopybookCache.getCopybookName(sourceFile.getFullPath(), incFile.getFullPath());  	
		        	    String extensions = sourceLang.getIncludeExtensions();
		        	    String library = CopybookCache.getLibrary(incFile.getFullPath());						
		            	include.searchLibraries(physicalSourceFile,extensions,remote,library,includeText ,editObject);		        		
		        	}
				}
    		} else {
    			editObject =  sourceFile;
    		}
    	}
	    		
		// determine the language context for the active edit context	
		if (sourceLang == null && incSourceLang != null) {
			PBEditorManager.pushLanguageContext(incFile, sourceFile, incSourceLang);
		} else {
			PBEditorManager.pushLanguageContext(incFile, sourceFile, sourceLang);
		}	
		PBEditorManager.pushEditContext(incFile, sourceFile, editObject);
	}
}
