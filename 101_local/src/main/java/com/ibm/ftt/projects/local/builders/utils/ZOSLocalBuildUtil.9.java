package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

@SuppressWarnings("restriction")
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {   

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected IFolder listingFolder = null;
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	private boolean isBidiSupportForOutputNeeded = false;
	
	/********************************************************************************************
	 * Method:	getGeneratedArgsForPPINCL()
	 * Function: It takes the number of a pp and returns the args for that pp.
	 *              If there is no previous active pp, the resource location is the input;
	 *              otherwise the output file of the previous active pp is the input.
	**********************************************************************************************/
	public String getGeneratedArgsForPPINCL( int ppNum, IResource resource ){
		String retval = "";
		boolean cobolResource = isCobolType(resource);
		// The result is discarded; the choice below is only COBOL or not, and anything not COBOL
		// gets the PL/I keys.
		isPliType(resource);
		String valPPArgs = "";
		String keyprevPPOutput = "";
		
		String keyPPOutput = "";   //with a .pp extension
		String keyPPXMLFile = "";
		String valPPOutput = "";   //with a .pp extension
		String valPPXMLFile = "";
		
		String ppSuffix = getSuffixFromInt(ppNum);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			
		
		LZOSResource lresource = null;
		// For remote resources the properties are read from the logical z/OS resource held in a
		// session property, not from the workspace resource. If reading that property fails,
		// lresource stays null and is still passed on.
		if (isRemote(resource)) {				
			try {
				lresource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);			
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);            
		}
		
		if(cobolResource) {
			keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;                    
			keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
		}
		else {
			keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;                    
			keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;                    
		}

		// Only a non-blank property is taken, and it is trimmed; otherwise the XML or DECK value
		// stays "" and the option is written with empty contents.
		if(propertiesInput.getProperty(keyPPOutput) != null && !propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase("")) {			 
			valPPOutput = propertiesInput.getProperty(keyPPOutput);
			valPPOutput = valPPOutput.trim();
		}
		if(propertiesInput.getProperty(keyPPXMLFile) != null && !propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase("") ) {			 
			valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
			valPPXMLFile = valPPXMLFile.trim();
		}
		
		LanguageContentTypeUtil lContentTypeUtil = LanguageContentTypeUtil.getLanguageContentTypeUtil();
		String exts = "";
		String[] extArray;
		if (cobolResource) {
			extArray = lContentTypeUtil.getExtensions(2);
		}
		else {
			extArray = lContentTypeUtil.getExtensions(4);
		}
		// Linux uses ':' between extensions and braces around option values; other platforms use
		// ';' and parentheses. The same choice is made for LANG, XML, DECK and EXT below.
		String sepchar=";";
		if (isLinux()){
			sepchar=":";
		}
			
			
		for(int i=0;i<extArray.length;i++) {
			exts = exts + extArray[i].trim() + sepchar;
		}
		
		// Drops the trailing separator the loop adds; with no extensions the EXT option is left
		// out entirely. Example: {"cbl","cob"} on Windows gives EXT(cbl;cob).
		if(exts.length() > 0) {
			exts = exts.substring(0, exts.length() - 1);
			if (isLinux()){
				exts = "EXT{" + exts + "}";
			}
			else{
				exts = "EXT(" + exts + ")";
			}
		}
		
		
		// Pp 1 and a pp with no active predecessor read the resource itself; otherwise the chain
		// continues from the last active pp's DECK output, so inactive pps in between are skipped.
		if( ppNum == 1 || getPrevActivePP(ppNum, resource) == 0 ) {   //no previous pp, so we need the res loc
			if (!isLinux()){
				if(cobolResource) {
					valPPArgs = "\"${resource_loc}\" LANG(COBOL) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts;
				}
				else {
					valPPArgs = "\"${resource_loc}\" LANG(PLI) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts;
				}
			}
			else {
				if(cobolResource) {
					valPPArgs = "${resource_loc} LANG{COBOL} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts;
				}
				else {
					valPPArgs = "${resource_loc}  LANG{PLI} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts;
				}
			}
		}
		else {    //use previous pp's output for our input:
			// Recomputed here and not cached from the check above; both calls read the same
			// properties, so they give the same number.
			int prevPP = getPrevActivePP( ppNum, resource);
			String prevPPSuffix = getSuffixFromInt(prevPP);
			
			String prevpp_OutputFile = "";
			
			if (!isLinux()){
				if(cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);				
					valPPArgs = prevpp_OutputFile + " " + "LANG(COBOL) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts ;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);
					valPPArgs = prevpp_OutputFile + " " + "LANG(PLI) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts ;
				}            
			}
			else{
				if(cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);				
					valPPArgs = prevpp_OutputFile + " " + "LANG{COBOL} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts ;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);
					valPPArgs = prevpp_OutputFile + " " + "LANG{PLI} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts ;
				}            			
			}
		}
		retval = valPPArgs;
		return retval;
	}
	
	/********************************************************************************************
	 * Method:	getPrevActivePP()
	 * Function: It takes the number of a pp and
	 *              returns the int for the corresponding previous active pp. Returns 0 if no active previous pp found
	 **********************************************************************************************/
	public int getPrevActivePP( int ppNum, IResource resource ) {
		int retval = 0;
		boolean cobolResource = isCobolType(resource);
		int countdown = ppNum;
		String keyIsActive = "";
		String valIsActive = "";
		String ppSuffix = "";
		
		int suffixint = ppNum;
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		LZOSResource lresource = null;
		if (isRemote(resource)) {				
			try {
				lresource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);			
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);            
		}
		//loop from the pp before this one down to pp 1 looking for an active preprocessor.
		suffixint--;
		countdown--;
		// Walks from ppNum-1 down to 1; countdown and suffixint move together, so on break
		// countdown is the number of the active pp found. A loop that ends without a hit leaves
		// countdown at 0, meaning no active previous pp. Example: ppNum 4 with only pp 2 active
		// checks pp 3, then stops at 2 and returns 2.
		for( ; countdown > 0; countdown--) {
			ppSuffix = getSuffixFromInt(suffixint);
			
			if(cobolResource) {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
			}
			else {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
			}
			// The IS_ACTIVE property is expected to be set for every earlier pp; a missing value
			// makes equalsIgnoreCase fail on null.
			valIsActive = propertiesInput.getProperty(keyIsActive);
			if(valIsActive.equalsIgnoreCase("TRUE")) {
				break;
			}
			else {
				suffixint--;
			}				
		}
		retval = countdown; //if it is zero, there is no active pp.
		return retval;
	}
	
	/********************************************************************************************
	 * Method:	getPPNumFromStr()
	 **********************************************************************************************/
	public int getPPNumFromStr( String numberOfPreprocesses ) {
		int ppNum = 0;
		// A single character is zero-padded so "3" and "03" both parse; anything other than 01 to
		// 10 after that, including "", returns 0.
		if(numberOfPreprocesses.trim().length()==1) {
			numberOfPreprocesses = "0" + numberOfPreprocesses.trim();
		}
		if( numberOfPreprocesses.equalsIgnoreCase("01")) {
			ppNum = 1;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("02")) {
			ppNum = 2;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("03")) {
			ppNum = 3;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("04")) {
			ppNum = 4;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("05")) {
			ppNum = 5;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("06")) {
			ppNum = 6;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("07")) {
			ppNum = 7;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("08")) {
			ppNum = 8;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("09")) {
			ppNum = 9;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("10")) {
			ppNum = 10;
		}
		return ppNum;
	}
	
	/********************************************************************************************
	 * Method:	getSuffixFromInt()
	 **********************************************************************************************/
	public String getSuffixFromInt( int suffixint ) {
		// Pp 1 has no suffix, so its property keys are the bare names; 2 to 10 get a two-digit
		// suffix such as "02". Any other number also yields "", so it maps onto pp 1's keys.
		String retval = "";
		switch (suffixint){
		case 1:
			retval = "";
			break;
		case 2:
			retval = "02";
			break;
		case 3:
			retval = "03";
			break;
		case 4:
			retval = "04";
			break;
		case 5:
			retval = "05";
			break;
		case 6:
			retval = "06";
			break;
		case 7:
			retval = "07";
			break;
		case 8:
			retval = "08";
			break;
		case 9:
			retval = "09";
			break;
		case 10:
			retval = "10";
			break;
		}
		return retval;
	}
	
/*****************************************************************************************************************************/
	
	
	
	 /**
	 * processCompileErrorsByParsingTheXMLFile() - Parses the compiler XML output of the
	 * resource in the listing folder and collects the markers, the processed resources
	 * and the resource file name packages.
	 */
	public void processCompileErrorsByParsingTheXMLFile( IResource resource, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, List markers, String markerResolver ) {
		IProgressMonitor monitor = null;
		processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);
	}

	public void processCompileErrorsByParsingTheXMLFile( IResource resource, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, List markers, String markerResolver, IProgressMonitor monitor) {
		String xmlCombinedFilename = "";
		String xmlfilename = "";
		String preProcFileName = ""; 
		
		String fileName = fPBWorkspace.getFileName( resource );
		String fileExt = fPBWorkspace.getExtension( resource );
		
		// Offline MVS resources use the plain resource name without its last extension as the base
		// for listing file names.
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && !PBResourceUtils.getResourceUtils().isOnline(resource)){
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);	
			}
		}
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)){
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			// A member directly under the project is named like Dataset.Member or
			// Dataset.Member.ext; only the part after the first dot and before the last dot is
			// kept. Example: A.B.C gives B, A.B gives B.
			if(resource.getParent() == resource.getProject() && !fPBWorkspace.isLinkedPdsMemberName(resource)){
				//Strip the data set qualifiers from a Dataset.Membername style name
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				
				if(firstDotIndex > -1 && lastDotIndex > -1){
					if(firstDotIndex!=lastDotIndex)
						fileName = fileName.substring(firstDotIndex + 1,lastDotIndex);
					else
						fileName = fileName.substring(firstDotIndex + 1);
				}
			}
		} else {
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}
		
		String lang = fLanguageManager.getExtensionLanguage(resource);

		//Determine the input XML filename from the cmpout.xml or the <resourcename>.xml
		if( fLanguageManager.matches(lang, CobolLanguageGroup) ) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + "cmpout.xml";
		}
		
		//TRL file name for COBOL and PL/I sources
		String preTrlfilename = "";
		if ((fileExt.equalsIgnoreCase("cbl"))
				|| (fileExt.equalsIgnoreCase("cob"))
				|| (fileExt.equalsIgnoreCase("pli"))
				|| (fileExt.equalsIgnoreCase("pliv"))
		) {
			preTrlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".trl";
		}
		if( fLanguageManager.matches(lang, PliLanguageGroup) ) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".xml";
		}

		File outFile1 = new File( xmlfilename );
		
		//Get the preprocess.out and parse and append to bottom of tasklist
		preProcFileName = listingFolder.getLocation().toString() + "/" + "preprocess.out";

		xmlCombinedFilename = listingFolder.getLocation().toString() + "/" + "wkstnfileName.xml";		
		
		File preProcFile = new File( preProcFileName );
		
		//Prepare the TRL file
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);

		// Preprocessor messages are added to the task list before the compiler XML and the file is
		// deleted afterwards, so a later build does not report them again.
		if( preProcFile.exists() ) {
			fParsingUtil.generalOutputToTasklist( preProcFileName, resource, markers, markerResolver );
			preProcFile.delete();
		}
		
		
		final boolean isBidi
			= CommonBidiTools.getProperty( CommonBidiTools.BIDI_GEN_PROPERTY );
		// The bidi transformation must run before the XML is combined, since the combined file is
		// what gets parsed. The resource is cast to IFile here.
		if ( isBidi && isBidiSupportForOutputNeeded ) {
			try {
				performBidiTransformationOfErrFile( xmlfilename, ((IFile)resource).getCharset() );
			} catch(CoreException ce) {
				LogUtil.log(4, "CoreException in #ZOSLocalBuildUtil.processCompileErrorsByParsingTheXMLFile()" + ce, "com.ibm.ftt.projects.local", ce);
			}
		}
		

		//Combine the XML error file into the wkstnfileName.xml file
		fParsingUtil.combineXMLErrorFiles( xmlfilename, "", xmlCombinedFilename );

		
		//Refresh the listing folder so the new files are seen
		try {
			// The refresh makes the files written outside the workspace visible before parsing.
			listingFolder.refreshLocal(2, null);
		} catch (CoreException ce) {
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}

		
		// Parsing reads the combined file but depends on the raw compiler XML existing. On cancel
		// the method returns early, leaving the raw XML, the combined file and the resources list
		// untouched.
		if( outFile1.exists()) {
			
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver, monitor);
			if(monitor != null && monitor.isCanceled())
			{
				monitor.done();
				return;
			}
			outFile1.delete();
			try {
				listingFolder.refreshLocal(2, null);
			} catch (CoreException e) {
				LogUtil.log(4, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e, "com.ibm.ftt.projects.local", e);
			}			
		}
		
		IFile buildResults = listingFolder.getFile("/" + "BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/" + "wkstnfileName.xml");
		try {
			// The combined file is deleted after each run so results from different resources are
			// not merged the next time.
			xmlFile.delete(true, null);
			buildResults.refreshLocal(IResource.DEPTH_ONE,null);
		} catch (CoreException e) {
			LogUtil.log(4, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
		
		//Remember the resources whose errors we processed
		resources.add(resource);
	}

	public void processCompileErrors( IResource resource, String markerResolver) {
		IProgressMonitor monitor = null;
		processCompileErrors(resource, markerResolver, monitor);
	}
	
	/**
	 * Parses first, then clears old task entries for each processed resource, then attaches the
	 * new markers, so fresh markers are not wiped. If cancelled, neither cleaning nor attaching
	 * happens.
	 */
	public void processCompileErrors( IResource resource, String markerResolver, IProgressMonitor monitor) {
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		
		processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);		
		
		if(monitor != null && monitor.isCanceled())
		{
			monitor.done();
			return;
		}
		//Clean the task list for each processed resource
		for (int i = 0; i< resources.size(); i++){				 	
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i)); 
		}
		
		//Attach tpf markers for all files to their files
		fParsingUtil.attachTPFMarkers(markers, monitor);
	}
	
	
	/**
	 * Runs the same parsing only to collect file name packages; the markers and resources it
	 * gathers are dropped, and the packages are appended to the caller's vector.
	 */
	public void processDependenciesFromCompile(IResource resource, Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages, String markerResolver){
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		
		processCompileErrorsByParsingTheXMLFile( resource, resources, listOfResourceFileNamePackages, markers, markerResolver );
		
		for (int i = 0 ; i<listOfResourceFileNamePackages.size(); i++) {
			LocalResourceFileNamePackage fnpkg = listOfResourceFileNamePackages.elementAt(i);
			accumResourceFileNamePackages.add(fnpkg);
		}		
	}

}
