package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

/**
 * Utility to help out with Pb functions.
 * 
 */
public class LanguageUtils {
	
	
	/**
	 * Search for the copy file on the dependent libraries
	 * of the LogicalFS project for the IFile and return the location
	 * of the file associated with that file name.
	 * 
     * @param file
     * @param fileName to searchfor
     *  
	 * @return OS path of the copy file, or null
	 */
	public static String getCopyFileForLogicalFSResource(IFile file, String fileName) {
		
		IFile iCopybook = null;
		
		
		// Tries the IFile first, then the physical file, then the include language for the
		// physical file.
		ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(file);

		// Get the physical resource for the LPEX input resource.
		IPhysicalFile pFile = (IPhysicalFile) 
			   EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder().
			   findPhysicalResource(file);
		
		
		if (language == null) {
			language = LanguageManagerFactory
					.getSingleton().getLanguage(pFile);
			if (language == null){
				language = LanguageManagerFactory
				.getSingleton().getIncludeLanguage(pFile);
			}
		}
		// If no language is found by any lookup there is no copy file to return.
		if (language == null) {
			return null;
		}
		String exts = language.getIncludeExtensions();

		// Search dependencies file for copy statement
		IPhysicalFile member = language.searchLibraries(pFile, exts, false, "",
				fileName, file);

		// Only Eclipse-backed physical files have an IFile referent; any other result gives null.
		if (member instanceof File) {
			iCopybook = (IFile) ((File) member).getReferent();

		}
		
		if (iCopybook != null){
			if (iCopybook.exists()){
				// A file with no local file system location, such as a virtual one, gives null
				// rather than a path.
				if (iCopybook.getLocation() != null){
					return iCopybook.getLocation().toOSString();
				}
			}
		}
		
		return null;
	}

    public static String getInitialCICSLevel(LpexTextEditor editor){  	
    	if (editor instanceof SystemzLpex){
		    if (((SystemzLpex) editor).getEditorInputResource() instanceof IFile) {
			    return getInitialCICSLevel((IFile) ((SystemzLpex)editor).getEditorInputResource());
		    }
		    else{
				// Log level 1 is used when the input is not a file, and level 4 when the editor is
				// of the wrong type.
				LogUtil.log(IStatus.INFO, "LanguageUtils:getInitialCICSLevel() -- returning null because editor input resource is not a file", LanguageManagerPlugin.PLUGIN_ID);
			    return null;
		    }
    	}
    	else{
			LogUtil.log(IStatus.ERROR, "LanguageUtils:getInitialCICSLevel() -- returning null because editor is not a SystemzLpex editor.", LanguageManagerPlugin.PLUGIN_ID);
    	    return null;
    	}
    }

    public static String getInitialCICSLevel(IFile file){
    	
    	String CICSLevel = null;
    	
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage source = manager.getLanguage(file);
		
		if(source == null)
			return null;
    	
    	// CTS52 is the default whenever the language is known; a missing, unknown or unlisted
    	// level property leaves it unchanged.
    	CICSLevel = "CTS52";
    	
     	// Only COBOL and PLI read a stored CICS level; every other language always gets the
     	// default.
     	if (source.getName().equals("COBOL") || source.getName().equals("PLI")){ 
    		String level = null;
    		IResource input = file;
			PBSystemIFileProperties properties = new PBSystemIFileProperties(input);
			Object obj = properties.getRemoteEditObject();
			if (obj != null){
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(obj);
				// The property key is chosen by language: for example COBOL reads
				// "COBOL.CICS.LEVEL".
				String property = "PLI.CICS.LEVEL";
				if (source.getName().equals("COBOL"))
					property = "COBOL.CICS.LEVEL";
		        if (propertiesInput != null)
		            level = propertiesInput.getProperty(property);
		        // Only these exact strings are recognized; matching is case-sensitive.
		        if (level != null && level.equals("CTS32"))
		        	CICSLevel = "CTS32";
				else if (level != null && level.equals("CTS41"))
					CICSLevel = "CTS41";
		        else if (level != null && level.equals("CTS31"))
		        	CICSLevel = "CTS31";
				else if (level != null && level.equals("CTS42"))
					CICSLevel = "CTS42";
				else if (level != null && level.equals("CTS51"))
					CICSLevel = "CTS51";
			}
			else{
				// search for remote file object in local file or logical file
	            IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(getFileResource(file, properties.getRemoteFileObject()));     			
        	    CICSLevel = "CTS52";
            	if (propertiesInput == null){
        	    }
        	    else{
        	    	if (source.getName().equals("COBOL")){
	        	        level = propertiesInput.getProperty("COBOL.CICS.LEVEL");
	        	        if (level != null && level.equals("CTS32"))
	        	        	CICSLevel = "CTS32";
						else if (level != null && level.equals("CTS41"))
							CICSLevel = "CTS41";
						else if (level != null && level.equals("CTS42"))
							CICSLevel = "CTS42";
						else if (level != null && level.equals("CTS31"))
	        	        	CICSLevel = "CTS31";
						else if (level != null && level.equals("CTS51"))
							CICSLevel = "CTS51";
        	        }        	    	
        	    	else if (source.getName().equals("PLI")){
	        	        level = propertiesInput.getProperty("PLI.CICS.LEVEL");
	        	        if (level != null && level.equals("CTS32"))
	        	        	CICSLevel = "CTS32";
        	    		else if (level != null && level.equals("CTS41"))
        	        		CICSLevel = "CTS41";
						else if (level != null && level.equals("CTS42"))
							CICSLevel = "CTS42";
						else if (level != null && level.equals("CTS31"))
	        	        	CICSLevel = "CTS31";
						else if (level != null && level.equals("CTS51"))
							CICSLevel = "CTS51";
        	        }
        	    }
            }
    	}
    	return CICSLevel;
    }

    /**
     * Return IAdaptable for the resource for file with edit path information
     * 
     * @param file
     *            IFile to return edit path information for
     * @return IAdaptable resource with edit path information in its properties
     */
    private static IAdaptable getFileResource(IFile file, Object resource) {
    	/*
		 * if there is no remote object, and it's a logical resource, return
		 * the logical resource instead.
		 */
    	if ((resource == null) && LogicalFSUtils.isLogicalFSResource(file))
    		resource = LogicalFSUtils.getLogicalResource(file);

    	// A null resource falls through here and the IFile itself is returned.
    	if ( resource instanceof IAdaptable) {
            return (IAdaptable)resource;
        }
        
        // return the IFile itself if no remote object
        Trace.trace("LanguageUtils", SystemzLpexPlugin.TRACE_ID, 0, //$NON-NLS-1$
                "*** LanguageUtils#getFileResource(): no edit path is set for file "
                		+ file.getFullPath() + " and RemoteFileObject " + resource + " is not an IAdapatable"); //$NON-NLS-1
        return file;
    }
    
    
	/**
	 * @param file
	 * @return fileName
	 */
	public static String getInputFilename(IFile file) {
		if (file == null)
			return null;

		if (file.getLocation() != null) {
			return file.getLocation().toOSString();
		}
		
		// Falls back to the local copy of a logical resource when the file has no location.
		IResource r = LogicalFSUtils.getLocalResource(file);
		if (r != null){
			return r.getLocation().toOSString();
		}
		else{
			LogUtil.log(IStatus.ERROR,"LanguageUtils:getInputFilename(). Unable to get filename for file: " + file, LanguageManagerPlugin.PLUGIN_ID);			
		}
		return null;
	}	

}
