package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class LanguageUtils {
	
	/**
	 * This method will return a String that represents the absolute local path for the copybook file.
	 * @param input The IFile
	 * @param name_param The copybook name as referenced in the file. This could be something like 'MYCPY', or '"../MYCPY"', etc.
	 * @return String A String that represents the absolute local path location
	 */
	public static String getCopyFileForLogicalFSResource(
			IFile input, String name_param) {
		IFile iCopybook = null;
		
		//Initially will attempt to assign language as if the 'input' is at part 
		ILanguage srcLanguage = LanguageManagerFactory.getSingleton().getLanguage(input);
		
		IPhysicalResourceFinder physicalResourceFinder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$

		// if we have a dataset member create phyFile from input file
		IPhysicalFile phyFile = (IPhysicalFile) physicalResourceFinder.findPhysicalResource(input);

		// Falls back from the input's own language to the physical file's language, then to an
		// include language; if all three give null there is no copybook to return.
		if(srcLanguage == null){//didn't resolve as part so use input resource
					srcLanguage = LanguageManagerFactory.getSingleton().getLanguage(phyFile);
					if(srcLanguage == null){
						//TBD.. maybe should check if dealng with a file that is listed as an include language ext
						srcLanguage = LanguageManagerFactory.getSingleton().getIncludeLanguage(phyFile);
					}
		}
		if (srcLanguage == null) {
			return null;
		}
		
		String extensions = srcLanguage.getIncludeExtensions();
		// libraries is passed in as an empty string, the global library paths will be searched for source and includes
		IPhysicalFile physCopyBook = srcLanguage.searchLibraries(phyFile, extensions, false, "", name_param, input); //$NON-NLS-1$
		// Only a ZFile result is mapped back to a workspace IFile; any other result is treated as
		// not found.
		if(physCopyBook instanceof ZFile){
			//copybook found
			iCopybook = (IFile) ((ZFile) physCopyBook).getReferent();
		}		

		// Returns null unless the copybook exists and has a local file system location.
		if (iCopybook != null && iCopybook.exists() && iCopybook.getLocation() != null) {
			//Same file
			return iCopybook.getLocation().toOSString();
		} else {
			//copybook was not found
			return null;
		}
	}
	
	/**
	 * Returns the initial CICS compiler level to do analysis against,
	 * read from the file opened in the given editor.
	 * @param editor a LpexTextEditor
	 * @return String a CICS compiler level, or null if the editor is not a system text editor on a file
	 * */
	public static String getInitialCICSLevel(LpexTextEditor editor)
	{
		if (editor instanceof ISystemTextEditor)
		{
			IEditorInput eInput = editor.getEditorInput();
			if (eInput instanceof IFileEditorInput)
			{
				IFileEditorInput fedInput = (IFileEditorInput)eInput;
				IFile file = fedInput.getFile();
				return getInitialCICSLevel(file);
			}
			else
			{
				LogUtil.log(IStatus.INFO, "LanguageUtils:getInitialCICSLevel() -- returning null because editor input resource is not a " +
						"file", "com.ibm.ftt.language.manager.impl");
				return null;
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR, "LanguageUtils:getInitialCICSLevel() -- returning null because editor is not a SystemzLpex editor.",
					"com.ibm.ftt.language.manager.impl");
			return null;
		}
	}

	/**
	 * Returns the initial CICS compiler level for analysis on the given IFile.
	 * COBOL and PL/I files read the level from their CICS level property;
	 * CTS61 is returned when no known level is set.
	 * @param input an IFile to read CICS compiler settings for
	 * @return String a CICS compiler level, or null if the file has no language
	 * */
	public static String getInitialCICSLevel(IFile input)
	{
		String CICSLevel = null;
		ILanguageManager languageManager = LanguageManagerFactory.getSingleton();
		ILanguage source = languageManager.getLanguage(input);
		if (source == null) return null;
		
		// default CICS level to CTS61
		CICSLevel = "CTS61";
		
		// Only COBOL and PLI read a level property; every other language gets CTS61.
		if (source.getName().equals("COBOL") || source.getName().equals("PLI")) 
		{
			String level = null;
			IResource input2 = (IResource)input;
			PBSystemIFileProperties props = new PBSystemIFileProperties(input2);
			// A non-null remote edit object means a remote edit resource; otherwise the file is
			// read through the logical file system.
			Object obj = props.getRemoteEditObject();
			
			// remote edit resources
			if (obj != null)
			{
				IResourcePropertiesInput propInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(obj);
				
				// PLI is the default property name and COBOL overrides it, which is safe because
				// only those two languages reach here.
				String propName = "PLI.CICS.LEVEL";
				if(source.getName().equals("COBOL"))//$NON-NLS-1$
					propName = "COBOL.CICS.LEVEL";
				
				if (propInput != null)
					level = propInput.getProperty(propName);
				
				// Only listed level names are accepted; a missing or unknown value leaves the
				// CTS61 default.
				if (level != null && level.equals("CTS32")) CICSLevel = "CTS32";
				else if (level != null && level.equals("CTS41")) CICSLevel = "CTS41";
				else if (level != null && level.equals("CTS31")) CICSLevel = "CTS31";
				else if (level != null && level.equals("CTS42")) CICSLevel = "CTS42";	
				else if (level != null && level.equals("CTS51")) CICSLevel = "CTS51";	
				else if (level != null && level.equals("CTS52")) CICSLevel = "CTS52";	
				else if (level != null && level.equals("CTS53")) CICSLevel = "CTS53";	
				else if (level != null && level.equals("CTS54")) CICSLevel = "CTS54";	
				else if (level != null && level.equals("CTS55")) CICSLevel = "CTS55";	
				else if (level != null && level.equals("CTS56")) CICSLevel = "CTS56";
				else if (level != null && level.equals("CTS61")) CICSLevel = "CTS61";
			}
			// Editing logical file system datasets
			else
			{
				IResourcePropertiesInput propInput = null;
				propInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(
						getFileResource(input, props.getRemoteFileObject())
				);
				
				// Repeats the CTS61 default so this branch stands alone.
				CICSLevel = "CTS61";//default CICS to CTS61
				if (propInput != null)
				{
					if (source.getName().equals("COBOL"))
					{
						level = propInput.getProperty("COBOL.CICS.LEVEL");
						if (level != null && level.equals("CTS32")) CICSLevel = "CTS32";
						else if (level != null && level.equals("CTS41")) CICSLevel = "CTS41";
						else if (level != null && level.equals("CTS42")) CICSLevel = "CTS42";
						else if (level != null && level.equals("CTS31")) CICSLevel = "CTS31";	
						else if (level != null && level.equals("CTS51")) CICSLevel = "CTS51";
						else if (level != null && level.equals("CTS52")) CICSLevel = "CTS52";	
						else if (level != null && level.equals("CTS53")) CICSLevel = "CTS53";	
						else if (level != null && level.equals("CTS54")) CICSLevel = "CTS54";
						else if (level != null && level.equals("CTS55")) CICSLevel = "CTS55";	
						else if (level != null && level.equals("CTS56")) CICSLevel = "CTS56";
						else if (level != null && level.equals("CTS61")) CICSLevel = "CTS61";
					}
					else if (source.getName().equals("PLI"))
					{
						level = propInput.getProperty("PLI.CICS.LEVEL");
						if (level != null && level.equals("CTS32")) CICSLevel = "CTS32";
						else if (level != null && level.equals("CTS41")) CICSLevel = "CTS41";
						else if (level != null && level.equals("CTS42")) CICSLevel = "CTS42";
						else if (level != null && level.equals("CTS31")) CICSLevel = "CTS31";	
						else if (level != null && level.equals("CTS51")) CICSLevel = "CTS51";
						else if (level != null && level.equals("CTS52")) CICSLevel = "CTS52";	
						else if (level != null && level.equals("CTS53")) CICSLevel = "CTS53";	
						else if (level != null && level.equals("CTS54")) CICSLevel = "CTS54";
						else if (level != null && level.equals("CTS55")) CICSLevel = "CTS55";	
						else if (level != null && level.equals("CTS56")) CICSLevel = "CTS56";
						else if (level != null && level.equals("CTS61")) CICSLevel = "CTS61";
					}
				}
			
			}
		}
		return CICSLevel;
	}
	
	/**
   * Retrieves the file resource to read and write properties from/to
   * @param file IFile
   * @param resource Object
   * @return IAdaptable file resource
   */
  private static IAdaptable getFileResource(IFile file, Object resource) {
		// With no remote file object, a logical file system resource is looked up through the zos
		// logical factory.
		if (resource == null && PBResourceMvsUtils.isLogicalFSResource(file))
		{
			IAbstractResourceFactory logicalFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
			if (logicalFactory != null) {
				resource = logicalFactory.getResource(file);
			}
		}
		if (resource instanceof IAdaptable) {
			return (IAdaptable) resource;
	}
		Trace.trace("LanguageUtils", //$NON-NLS-1$
				"com.ibm.ftt.resources.core", Trace.NONE, //$NON-NLS-1$
				"*** LanguageUtils#getFileResource(): no edit path is set for file " //$NON-NLS-1$
						+ file.getFullPath()
						+ " and RemoteFileObject " + resource + " is not an IAdapatable"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Falls back to the file itself when no adaptable resource is found, so the result is
		// never null.
		return file;
	}
  
	/**
	 * Returns the absolute path for the given local IFile, and null if undiscoverable.
	 * @param input The local IFile whose absolute path to return
	 * @return String the absolute OS path of the given input file
	 * */
	public static String getInputFilename(IFile input)
	{
		if (input == null)
		return null;
		else
		{
			// A file with no local location is mapped to its local copy through the logical
			// factory.
			if (input.getLocation() != null)
			{
				return input.getLocation().toOSString();
			}
			else
			{
				IResource resource = null;
				IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
				if (factory != null)
				resource = factory.getLocalResource(input);
				if (resource != null)
				return resource.getLocation().toOSString();
			}
		}
		// Also reached when no factory or local copy exists.
		LogUtil.log(IStatus.ERROR, "LanguageUtils:getInputFilename(). Unable to get filename for file: " + input, "com.ibm.ftt.language.manager.impl"); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}
}
