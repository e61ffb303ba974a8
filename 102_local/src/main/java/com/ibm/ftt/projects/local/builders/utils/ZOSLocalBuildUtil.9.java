package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.idz.system.util.SystemUtils;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants,	IBuildUtil {
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected IFolder listingFolder = null;
	protected ILanguageManager fLanguageManager= LanguageManagerFactory.getSingleton();
	private boolean isBidiSupportForOutputNeeded = false;
	private IBIDIHandler _bidiHandler = null;
	
	
	/**
	 * Builds the argument line for preprocessor number ppNum of a COBOL or, failing that, PL/I
	 * resource, using the ${resource_loc} variable for the first active stage.
	 */
	public String getGeneratedArgsForPPINCL( int ppNum, IResource resource ) {
		String retval = "";
		boolean cobolResource = isCobolType(resource);
		isPliType(resource);
		String valPPArgs = "";
		String keyprevPPOutput = "";
		String keyPPOutput = "";
		String keyPPXMLFile = "";
		String valPPOutput = "";
		String valPPXMLFile = "";
		
		
		String ppSuffix = getSuffixFromInt(ppNum);
	 	//get the property sheet
	 	 IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	 	//collect all the relevant fields based on the preprocessor number
	
        ILZOSResource lresource = null;

		// For remote resources the properties come from the logical resource stored as a session
		// property; if reading it fails, lresource stays null and that null is passed on to the
		// properties lookup.
		if(isRemote(resource)){
			try {					
				lresource = (ILZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		}

	 	if (cobolResource) {
	 		keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+ppSuffix;
	 		keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"+ppSuffix;
	 	}
	 	else {
	 		keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+ppSuffix;
	 		keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"+ppSuffix;
	 	}
	 	
	 	// A missing or blank property leaves the value empty, so the argument string then carries
	 	// XML() or DECK() with nothing inside.
	 	if ( (propertiesInput.getProperty(keyPPOutput)!= null ) && 
	 		 !(propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase(""))) {
	 		valPPOutput = propertiesInput.getProperty(keyPPOutput);
	 		valPPOutput = valPPOutput.trim();
 	 	}
	 	if ( (propertiesInput.getProperty(keyPPXMLFile)!= null ) && 
	 		 !(propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase(""))){
	 		valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
	 		valPPXMLFile = valPPXMLFile.trim();
 	 	}
	 	
	 	LanguageContentTypeUtil lContentTypeUtil = LanguageContentTypeUtil.getLanguageContentTypeUtil();
	 	String[] extArray;
	 	String exts="";
	 	if (cobolResource) {
	 		extArray = lContentTypeUtil.getExtensions("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage");
	 	}
	 	else {
	 		extArray = lContentTypeUtil.getExtensions("com.ibm.ftt.language.pli.core.PLIIncludeLanguage");
	 	}
	 	// The extension list uses the platform path separator, semicolon on Windows and colon
	 	// elsewhere, and the option brackets follow the same split: parentheses on Windows, braces
	 	// elsewhere.
	 	String sepchar=":";		
		if (SystemUtils.isWindows()) {
			sepchar = ";";	
		}
	 	// Example: extensions "cpy" and "cbl" on Windows give "cpy;cbl;", trimmed below to
	 	// EXT(cpy;cbl). With no extensions the EXT option is left out entirely.
	 	for (int i=0; i<extArray.length; i++) {
	 		exts = exts + extArray[i].trim()+sepchar;
	 	}
	 	if (exts.length() > 0 ) {
	 		exts = exts.substring(0, exts.length() - 1); //remove the last one
	 		if (SystemUtils.isWindows()) {
	 			exts="EXT(" + exts + ")";
	 		}
	 		else {
	 			exts="EXT{" + exts + "}";
	 		}
	 	}
	 	
	 	//if there are more than 1 preprocess..get the output of the previous run 
	 	if ((ppNum == 1) || (getPrevActivePP(ppNum, resource)==0) ) {
		 	if (SystemUtils.isWindows()) {
		 		if (cobolResource) {
			 		valPPArgs = "\"${resource_loc}\" LANG(COBOL) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
		 		}
		 		else {
		 			valPPArgs = "\"${resource_loc}\" LANG(PLI) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
		 		}
			}
			else {
				if (cobolResource) {
			 		valPPArgs = "${resource_loc} LANG{COBOL} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;	
				}
				else {
					valPPArgs = "${resource_loc}  LANG{PLI} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;
				
				}
			}
		} else {
			//get the information about the previous active preprocessor
			int prevPP = getPrevActivePP(ppNum, resource);
			String prevPPSuffix = getSuffixFromInt(prevPP); 
			String prevpp_OutputFile = "";
			if (SystemUtils.isWindows()) {	
				//there are more than one active preprocessor, so the output of the previously active preprocessor should be used as the input for the next preprocessor
				if (cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG(COBOL) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG(PLI) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
				}
			}
			else {
				if (cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG{COBOL} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG{PLI} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;					
				}			
			}
		}
	 	
	 	
	 	retval = valPPArgs;
	 	return retval;
	};
	 	
	public int getPrevActivePP(int ppNum, IResource resource){
		int retval = 0;
		boolean cobolResource = isCobolType(resource);
		int countdown = ppNum;
		int suffixint = ppNum;
		String keyIsActive = "";
		String valIsActive = "";
		String ppSuffix = "";
		
		
		//find the previously active preprocessor that produced the input... 0 if there is none
			//get the property sheet

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

        ILZOSResource lresource = null;

		if(isRemote(resource)){
			try {					
				lresource = (ILZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		}

    	// Both counters start one below ppNum so the stage asking is never counted as its own
    	// predecessor.
    	suffixint = suffixint -1;
    	countdown = countdown -1;
		// Walks downward from ppNum-1 and stops at the first stage whose IS_ACTIVE property is
		// "TRUE" in any case. Example: ppNum 4 with only stage 2 active checks 3, then 2, and
		// returns 2; none active returns 0, as does ppNum 1 or less.
		while (countdown > 0) {
			ppSuffix = getSuffixFromInt(suffixint);
			if (cobolResource) {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"+ppSuffix;
			}
			else {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"+ppSuffix;
			}
			valIsActive = propertiesInput.getProperty(keyIsActive);
			//if the value of one is true.. then that is the previous preprocessor active
			if ("TRUE".equalsIgnoreCase(valIsActive)) {
				break;
			}
			suffixint = suffixint -1;
			countdown = countdown -1;
		}
		retval = countdown;
		return retval;
	};
	
	
	/**
	 * Accepts "1" to "10", with or without a leading zero or surrounding blanks on a single digit;
	 * anything else, including "11" or "0", gives 0. The input must not be null.
	 */
	public int getPPNumFromStr(String numberOfPreprocesses) {
		int ppNum = 0;
		//a single digit gets a leading zero
    	if (numberOfPreprocesses.trim().length() == 1) {
    		numberOfPreprocesses = "0" + numberOfPreprocesses.trim();
    	}
    	if (numberOfPreprocesses.equalsIgnoreCase("01") ) {ppNum = 1;}
    	if (numberOfPreprocesses.equalsIgnoreCase("02") ) {ppNum = 2;}
    	if (numberOfPreprocesses.equalsIgnoreCase("03") ) {ppNum = 3;}
    	if (numberOfPreprocesses.equalsIgnoreCase("04") ) {ppNum = 4;}
    	if (numberOfPreprocesses.equalsIgnoreCase("05") ) {ppNum = 5;}
    	if (numberOfPreprocesses.equalsIgnoreCase("06") ) {ppNum = 6;}
    	if (numberOfPreprocesses.equalsIgnoreCase("07") ) {ppNum = 7;}
    	if (numberOfPreprocesses.equalsIgnoreCase("08") ) {ppNum = 8;}
    	if (numberOfPreprocesses.equalsIgnoreCase("09") ) {ppNum = 9;}
    	if (numberOfPreprocesses.equalsIgnoreCase("10") ) {ppNum = 10;}
    	
		return ppNum;
	}

	/**
	 * Stage 1 uses the bare property key with no suffix, while stages 2 to 10 add a two-digit
	 * suffix; any other number also yields an empty suffix and so the stage 1 keys.
	 */
	public String getSuffixFromInt(int suffixint) {
		String retval="";
		switch (suffixint){
		case 1: retval="";break;
		case 2: retval="02";break;
		case 3: retval="03";break;
		case 4: retval="04";break;
		case 5: retval="05";break;
		case 6: retval="06";break;
		case 7: retval="07";break;
		case 8: retval="08";break;
		case 9: retval="09";break;
		case 10: retval="10";break;
		}
		return retval;
	}


	
	
	/**
	 * Since compile is started on the passed compilable resource add this resource to those that get compiled and set the fileMap for this resource
	 * @param resource
	 * @param resources
	 * @param listOfResourceFileNamePackages
	 * @param markers
	 * @param markerResolver
	 */
	public void processCompileErrorsByParsingTheXMLFile(IResource resource,  List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,  List markers, String markerResolver){
		IProgressMonitor monitor = null;
		processCompileErrorsByParsingTheXMLFile(resource, resources,
				listOfResourceFileNamePackages, markers, markerResolver, monitor);
	}

	/**
	 * Since compile is started on the passed compilable resource add this resource to those that get compiled and set the fileMap for this resource
	 * @param resource
	 * @param resources
	 * @param listOfResourceFileNamePackages
	 * @param markers
	 * @param markerResolver
	 * @param monitor
	 */
	public void processCompileErrorsByParsingTheXMLFile(IResource resource,  List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,  List markers, String markerResolver, org.eclipse.core.runtime.IProgressMonitor monitor){
        String xmlCombinedFilename = "";
		String xmlfilename = "";
        String preProcFileName = "";
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
		//for offline MVS resources use the resource name without its extension
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && !PBResourceUtils.getResourceUtils().isOnline(resource))
		{
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if(index > -1)
				fileName = fileName.substring(0, index);
		}
		
		
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource))
		{
			
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			
			// For an online MVS member sitting directly under the project, the name is cut to the
			// text between the first and last dots. Example: "A.B.cbl" becomes "B"; with a single
			// dot, "A.cbl" becomes "cbl".
			if(resource.getParent() == resource.getProject() && !fPBWorkspace.isLinkedPdsMemberName(resource))
			{
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if(firstDotIndex > -1 && lastDotIndex > -1)
				{
					if(firstDotIndex != lastDotIndex)
					{
						fileName = fileName.substring(firstDotIndex+1, lastDotIndex);
					}
					else
						fileName = fileName.substring(firstDotIndex+1);
 				}
				
			}
		}
		else
			listingFolder = createBuildOutputFolder(resource.getProject().getName(),		NavigatorResources.LocalBuildOutput_folder);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// xmlfilename stays empty when the language is neither COBOL nor PL/I, so outFile1 then
		// names an empty path and the parsing branch below is skipped.
		if(fLanguageManager.matches(lang, CobolLanguageGroup))
        {
        	// Processing the XML file for the File and child local copybooks
        	xmlfilename = listingFolder.getLocation().toString()+"/cmpout.xml";
        }
		
		String preTrlfilename = "";
		if(fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv"))
		{
			preTrlfilename = listingFolder.getLocation().toString() + "/"+fileName +".trl"; 
		}
		// PL/I support 
		if(fLanguageManager.matches(lang, PliLanguageGroup))
        {
        	// Processing the XML file for the File and child local copybooks
        	xmlfilename = listingFolder.getLocation().toString()+"/"+fileName + ".xml";
        } 
        File outFile1 = new File(xmlfilename);
        
		preProcFileName = listingFolder.getLocation().toString()+"/preprocess.out";				
		xmlCombinedFilename = listingFolder.getLocation().toString()+"/wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		
		//This will prepare the TRL file for the local compile which will be placed into the task list
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		
		if(preProcFile.exists())
		{
			//parse the preprocess.out file into the task list
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			
			// preprocess.out is deleted once read so a later build does not report its messages
			// again.
			preProcFile.delete();
		}

		boolean isBidi = false; 
		if(_bidiHandler != null)
		    isBidi = _bidiHandler.getProperty("bidi.general.property");
		
		if (isBidi && isBidiSupportForOutputNeeded) {
		    try {
		    	performBidiTransformationOfErrFile(xmlfilename,((IFile) resource).getCharset());
		    }
		    catch (CoreException e) {
		    	LogUtil.log(4, "CoreException in #ZOSLocalBuildUtil.processCompileErrorsByParsingTheXMLFile()" + e, "com.ibm.ftt.projects.local", e);
		    }
		}
		
		//Combine the error file together
		fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
        //This is now the combined file name
        try {
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException ce) {
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}
		if (outFile1.exists() ) { 
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver, monitor);

			// Drops every marker whose "id" is IBM2820I after parsing, so those messages never
			// reach the task list.
			for(Iterator<?> it = markers.iterator(); it.hasNext();) {
				Object o = it.next();
				if(o instanceof HashMap<?,?>) {
					@SuppressWarnings("rawtypes")
					Object value = ((HashMap)o).get("id");
					if(value != null && value instanceof String && ((String)value).equals("IBM2820I")) {
						it.remove();
					}
				}
			}
			
			// stop here if the monitor was cancelled
			if (monitor!=null && monitor.isCanceled())
			{
				monitor.done();
				return;
			}
			outFile1.delete();
			
			try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch(CoreException e1) {
				LogUtil.log(4, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1, "com.ibm.ftt.projects.local", e1);				
			}
		}
		//delete the file wkstnfileName.xml from the workspace and refresh BuildResults.xml
		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml");
		try {
			xmlFile.delete(true, null);
			buildResults.refreshLocal(IResource.DEPTH_ONE, null); //Don't need to go deep.
		}
		catch(CoreException e) {
			LogUtil.log(4, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}

		
//		 Since compile is started on the passed compilable resource add this resource to those that get compiled
		resources.add(resource);
	}
	
	public void processCompileErrors(IResource resource, String markerResolver)
	{
		IProgressMonitor monitor = null;					
		processCompileErrors(resource, markerResolver, monitor);
	}

	public void processCompileErrors(IResource resource, String markerResolver, org.eclipse.core.runtime.IProgressMonitor monitor)
	{
//		 Currently, only one resource is compiled
		List resources = new LinkedList();
		List markers = new LinkedList();

// 		 For each included file found in the parse of the local compile
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = 
			new Vector<LocalResourceFileNamePackage>();
			processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);
        if (monitor!=null && monitor.isCanceled())
		{
			monitor.done();			
			return;
		}
		// Old task entries for every compiled resource are cleared before the new markers are
		// attached, so stale and new messages are not mixed.
		for (int i = 0; i < resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i));
		}
//		Attach the info markers saved in the markers List to the resources
		fParsingUtil.attachTPFMarkers(markers, monitor);
	}


	/**
	 * Runs the same parse as a compile but keeps only the include file packages found, adding them
	 * to the caller's accumulated vector; markers collected here are discarded.
	 */
	public void processDependenciesFromCompile(IResource resource, Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages, String markerResolver) {
					
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = 
			new Vector<LocalResourceFileNamePackage>();
		
		// This parser will also prepare the trl info for the markers
			processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver);

		// For each included file found in the parse of the local compile
		for (int i = 0; i < listOfResourceFileNamePackages.size(); i++)
		{
			LocalResourceFileNamePackage fnpkg = listOfResourceFileNamePackages.elementAt(i);
			accumResourceFileNamePackages.add(fnpkg);
		}
		
	}
	
	
}
