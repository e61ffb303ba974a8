package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;

/**
 * Holds the listing folder, return code and parsing helper as instance state, so one instance
 * serves one build at a time; each method that creates an output folder replaces listingFolder for
 * later calls.
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants{
		
	private static ZOSLocalBuildUtil buildUtil = null;
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	/** Build return code as text; empty when no return code is known. */
	protected String buildRC = "";
	/** The folder that holds the files created by/for a compiler. */ 
	protected IFolder listingFolder = null;

	
	/**
	 * Language Manager
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	/**
	 * Turns the compiler and preprocessor output left in the listing folder into task list markers
	 * for the resource. It also sets listingFolder, deletes the intermediate files it reads, and
	 * attaches the markers only after the old entries are cleaned.
	 */
	public void processCompileErrors00(IResource resource, String markerResolver) {			
		/** Combined compiler error file */
		String xmlCombinedFilename = "";
		/** Compiler XML output, i.e. cmpout.xml for COBOL */
		String xmlfilename = "";
		/** Preprocessor output */
		String preProcFileName = "";
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
					
		// For an offline MVS resource, drops the last extension from the name so the .trl file
		// name matches the member, e.g. "PROG.cbl" gives "PROG".
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && (!PBResourceUtils.getResourceUtils().isOnline(resource))) {
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);
			}
		}

		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			// Top-level online MVS names keep only the part between the first and last dot, e.g.
			// "HLQ.PROG.cbl" gives "PROG"; with a single dot, "HLQ.PROG" gives "PROG".
			if ((resource.getParent() == resource.getProject()) && (!fPBWorkspace.isLinkedPdsMemberName(resource))) {
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if ((firstDotIndex > -1) && (lastDotIndex > -1)) {
					if (firstDotIndex != lastDotIndex) {
						fileName = fileName.substring((firstDotIndex + 1), lastDotIndex);
					}
					else {
						fileName = fileName.substring(firstDotIndex + 1);
					}

				}
			}
		}
		else {
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}

		String lang = fLanguageManager.getExtensionLanguage(resource);
		// COBOL always writes cmpout.xml. PL/I uses "<fileName>.xml", and since that check runs
		// later, it wins if a language matches both groups.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString()+"/"+"cmpout.xml";
			
		}

		String preTrlfilename = "";
		if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv")) {
			/**The following file has errors returned from the Build Script*/
			preTrlfilename = listingFolder.getLocation().toString()+"/"+fileName+".trl";
		}

		if (fLanguageManager.matches(lang, PliLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString()+"/"+fileName+".xml"; 
		}
		
		File outFile1 = new File(xmlfilename);
	    preProcFileName = listingFolder.getLocation().toString()+"/"+"preprocess.out";
	    xmlCombinedFilename = listingFolder.getLocation().toString()+"/"+"wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		
		List markers = new LinkedList();
		
		// Runs first so the build script errors head the markers list; an empty name (for other
		// extensions) is passed through unchanged.
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		
		/** Preprocessor errors go to the task list; the file is deleted afterwards */
		if (preProcFile.exists()) {
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			preProcFile.delete();
		}
		
		boolean isBidi = com.ibm.etools.wdz.common.bidi.CommonBidiTools.getProperty(com.ibm.etools.wdz.common.bidi.CommonBidiTools.BIDI_GEN_PROPERTY);
		
		// The bidi transformation must run before combining, because the combined file is built
		// from xmlfilename as it is then.
		try {
			if (isBidi) {
				// This cast assumes the resource is an IFile whenever bidi generation is on.
				this.performBidiTransformationOfErrFile(xmlfilename, ((IFile)resource).getCharset());			
			}
			fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch (CoreException ce) {
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()"+ce.getMessage(), 
					"com.ibm.ftt.projects.local", ce);
		}

		/** Resources whose task list entries are cleaned */
		List resources = new LinkedList();
		// The combined file is parsed only if the compiler XML exists. Otherwise no XML markers
		// are added, but the trl and preprocessor markers are still attached below.
		if (outFile1.exists()) {
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector();
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver);

			outFile1.delete();
			
			try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch (CoreException e1) {
				LogUtil.log(4, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)"+e1, 
						"com.ibm.ftt.projects.local", e1);
			}
		}
				
			
		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml") ;
		try {
			if (xmlFile.exists()) {
				xmlFile.delete(true, null);
			}
		
			if (buildResults.exists()) {
		   		buildResults.refreshLocal(1, null);
			}
		}
		catch (CoreException e) {
			LogUtil.log(4, "IOException while deleting the wkstnfileName.xml", 
					"com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
		
		// The resource's own local entry is always cleaned, on top of any resources the XML parse
		// collected.
		resources.add(LogicalFSUtils.getLocalResource(resource));
		for (int i=0; i<resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i));
		}
		
		// Attaching comes after all cleaning, so new markers are not wiped out by the cleanup.
		fParsingUtil.attachTPFMarkers(markers);
						
	}

	public String getCOBOLDLLLocation() {
		String dllLocStr = "";
		URL installURL = PBPlugin.getDefault().getBundle().getEntry("/");
		try {
			// substring(1) drops the leading "/" of a resolved path such as "/C:/x/" to give
			// "C:/x/"; on Linux the slash is added back below.
			dllLocStr = Platform.resolve(installURL).getFile().substring(1);
		}
		catch (IOException e) {
			LogUtil.log(4, "IOException in ZOSLocalBuildUtil.prepareBuildScriptForCompile() - resolving dllLocation"+e.getMessage(),
					"com.ibm.ftt.projects.local", e);
		}
		dllLocStr = fParsingUtil.unCorrectSegmentSeparators(dllLocStr);
		if (System.getProperty("os.name").startsWith("Linux") && (!dllLocStr.startsWith("/")) ) {
			dllLocStr = "/" + dllLocStr;
		}
		return dllLocStr;
	}	

	
	private String[] getEnvVarsRequiredForProcess(Vector envVarValues, String[] systemEnv) {
		for (int i = 0; i < systemEnv.length; i++) {
			envVarValues.add(systemEnv[i]);
		}
		String[] processEnv = new String[envVarValues.size()];
		for (int i = 0; i < envVarValues.size(); i++) {
			processEnv[i] = (String)envVarValues.elementAt(i);
		}
		return processEnv;
	}

	/**
	 * The return value of getCOBOLDLLLocation is discarded. Names whose value is null are left
	 * out, so the result can be shorter than envVarNames.
	 */
	public Vector adjustEnvVarsForCompileAndLink(IResource resource, Vector envVarNames) {
		getCOBOLDLLLocation();
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		return envValues;
	}
	
	public Vector adjustEnvVarsForBuildTX(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		// %COBPATH% is written literally for the shell to expand, so the plug-in folder is
		// appended to any existing COBPATH.
		String dllEnv = "COBPATH=%COBPATH%;" + getCOBOLDLLLocation();
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			// NOADATA is always added for COBOL: a blank option string gives "COBOPT=NOADATA", and
			// "LIB" gives "COBOPT=LIB,NOADATA".
			if (compileOpts.trim().equalsIgnoreCase("")) {
				envValues.add("COBOPT=NOADATA");
			} else {
				envValues.add("COBOPT=" + compileOpts.trim() + ",NOADATA");
			}		
		} else {
			envValues.add("CICS_IBMPLI_FLAGS=" + compileOpts.trim());
		}
		String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
		ilinkLinkOpts = ilinkLinkOpts.trim();
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			envValues.add("USERLIB="+ilinkLinkOpts);
		} else {
			envValues.add("LDFLAGS="+ilinkLinkOpts);
		}
		return envValues;
	}

	public Vector adjustEnvVarsForBuildTS(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		String dllEnv = "COBPATH=%COBPATH%;" + getCOBOLDLLLocation();
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			if (compileOpts.trim().equalsIgnoreCase("")) {
				envValues.add("COBOPT=NOADATA");
			} else {
				envValues.add("COBOPT=" + compileOpts.trim() + ",NOADATA");
			}		
			String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
			envValues.add("CICSILINK=" + ilinkLinkOpts);
		} else {
			envValues.add("CICS_IBMPLI_FLAGS=" + compileOpts.trim());
			envValues.add("IBM.OPTIONS=" + compileOpts.trim());
			String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
			envValues.add("CICSLINK=" + ilinkLinkOpts);
			envValues.add("CICSILINK=" + ilinkLinkOpts);
		}
		return envValues;
	}

	public int getReturnCode() {
		// Returns -1 when no return code is known. A non-numeric buildRC throws
		// NumberFormatException.
		if (buildRC.equals("")) return -1;
		Integer integerValue = new Integer(buildRC);
		int returnCode = (int) integerValue;
		return returnCode;
	}

	public String getLinkOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String linkOptions = ""; 
		linkOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		if (linkOptions == null) { linkOptions = ""; }
		return linkOptions;
	}

	public boolean isDLLChecked(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean dllChecked = false;
		String dllCheck = ""; 
		dllCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		if (dllCheck != null && dllCheck.equalsIgnoreCase("TRUE")) {
			dllChecked = true;
		} 
		return dllChecked;
	}

	public String getLibraryOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String libOptions = ""; 
		libOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (libOptions == null) { libOptions = ""; }
		return libOptions;
	}

	public String getEntryPointName(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource.getProject());
		String entryPointName = ""; 
		entryPointName = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN"); 
		if (entryPointName == null) { entryPointName = ""; }
		return entryPointName;
	}

	/**
	 * Moves the linker output (ilink.out) into the task list of the resource's project.
	 * @param resource
	 * @param markerResolver
	 */
	public void processLinkErrors(IResource resource, String markerResolver) {			
		String ilinkFileName = "";
		IFolder folder = this.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		ilinkFileName = folder.getLocation()+"/"+"ilink.out";
		File linkFile = new File(ilinkFileName);
		List markers = new LinkedList();
		// Link messages are attached to the project, not the file, and the project's old entries
		// are cleaned before the new markers are attached.
		if (linkFile.exists()) {
		  fParsingUtil.generalOutputToTasklist(ilinkFileName, resource.getProject(), markers, markerResolver);
		}
		
		IFile buildResults = folder.getFile("/BuildResults.xml");
		// ilink.out is deleted whether or not it was parsed, so a stale file cannot be reported by
		// the next link.
		linkFile.delete();
		try {
		  buildResults.refreshLocal(1, null);
		  folder.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch (CoreException e) {
		  e.printStackTrace();
		}
		fParsingUtil.cleanTaskListForGivenResource(resource.getProject());
		fParsingUtil.attachTPFMarkers(markers);
	}

	public String getHostLibrariesAsWorkstationName(IResource resource, String libraries)  {
		String returnLibraries = "";
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);										
		Object editObject = properties.getRemoteEditObject();
		if (editObject instanceof ILogicalResource) {
			// Casts to IRemoteResource after checking for ILogicalResource, so every logical edit
			// object here must also be remote.
			if (((IRemoteResource)editObject).getState().isOnline()){
				ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
			}
			else {
				returnLibraries = convertSyslib(libraries, resource);
			}
		}
		else if (editObject instanceof IPhysicalResource) {
			ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
			returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
		}
		else {
			returnLibraries = convertSyslib(libraries, resource);					
		}
		return returnLibraries;
	}

	/**
	 * Turns the data definitions into SET statements, skipping reserved environment variables.
	 */
	private String convertDDNamesToSetStatements(IResource resource, String additionalCompileJCL, boolean cobolResource, boolean pliResource) {
		Vector v1 = new Vector();

	    String convertedSetNames = "";
		
	    v1=dataDefinitionsToVectorOfStrings(resource,additionalCompileJCL, cobolResource, pliResource);
	
    	for(int i=0; i<v1.size(); i++){
    		String lineOfLibs= (String)v1.elementAt(i);
    		lineOfLibs=lineOfLibs.trim();
    		String lineOfLibsVar = "";
    		String lineOfLibsVal = "";
    		// Lines whose "=" is missing or comes first are skipped. For "SYSLIB=A.B;C.D" the name
    		// is SYSLIB and the value becomes "A.B C.D" before conversion.
    		if(lineOfLibs.indexOf("=")>0){
    			lineOfLibsVar=lineOfLibs.substring(0, lineOfLibs.indexOf("="));
    			lineOfLibsVal=lineOfLibs.substring(lineOfLibs.indexOf("=")+1,lineOfLibs.length());
    			
    		    String reservedList = "";
    		    if (cobolResource) reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;
    		    // PL/I resources are checked against the same reserved list as COBOL ones; when
    		    // both flags are false the list is empty and no variable counts as reserved.
    		    if (pliResource) reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;
    			StringTokenizer tReservedList=new StringTokenizer(reservedList,";");
    			boolean conflictingEnvVar=false;
    			while(tReservedList.hasMoreTokens()){
    				String reservedListElement = tReservedList.nextToken();
    				if(reservedListElement.equalsIgnoreCase(lineOfLibsVar)){
    					conflictingEnvVar=true;
    				}		
    			}
    			if(!conflictingEnvVar){
    				StringTokenizer templineOfLibsVal=new StringTokenizer(lineOfLibsVal,";");
    				String lineOfLibsValString = "";
    				while(templineOfLibsVal.hasMoreTokens()){
    					String lineOfLibsValElement = templineOfLibsVal.nextToken();
    					lineOfLibsValString += lineOfLibsValElement;
    					lineOfLibsValString += " ";
    				}
    				lineOfLibsValString = lineOfLibsValString.trim();
    				// Calls through the static buildUtil field, which is only ever set to null in
    				// this class, so this line depends on that field being assigned before the
    				// method runs.
    				String newLineOfLibsVal = buildUtil.getHostLibrariesAsWorkstationName(resource, lineOfLibsValString);
						// Only converted values longer than one character become SET lines, so an
						// empty or one-character result is dropped.
						if (newLineOfLibsVal.length() > 1) {
							String DDStatementToSetStatement;
							if(pliResource){
								// PL/I variables get the "IBM." prefix, so SYSLIB gives the line
								// "SET IBM.SYSLIB=...".
								String tempEnvVar="IBM."+lineOfLibsVar;
								DDStatementToSetStatement=tempEnvVar+"="+newLineOfLibsVal;
							}
							else{
								DDStatementToSetStatement=lineOfLibsVar+"="+newLineOfLibsVal;
							}
							DDStatementToSetStatement = "SET "+DDStatementToSetStatement;
							convertedSetNames+=DDStatementToSetStatement+"\n";
						}
    				}		
    			}
    		}
    		return convertedSetNames;
	}

		/**
		 * Also replaces the listingFolder field. mkdir is used, not mkdirs, so a missing parent
		 * folder leaves the directory uncreated without any error.
		 */
		public IFolder createBuildOutputFolder(String projName, String folderName) {
			listingFolder = fPBWorkspace.getUtilityFolder(projName, folderName);
			File listingFolder1 = new File(listingFolder.getLocation().toString());
			if( listingFolder1.exists()){
				if (listingFolder1.isFile()){
					listingFolder1.mkdir();
				}
			}
			else {
				listingFolder1.mkdir();
			}
			return listingFolder;
		}
		
		public void deleteBuildOutputFolder(IResource resource){
			try {
				// Which folder gets deleted depends on the listingFolder left by the last build
				// call, not on the resource passed in.
				if (resource.getProject() != null && resource.getProject().hasNature("com.ibm.teamz.zcomponent.zComponent")) {
					if (listingFolder != null && listingFolder.exists()) {
						listingFolder.delete(true, null);
					}
				}
				else {
					if (PBResourceUtils.getResourceUtils().isMVS(resource)) {
						if (PBResourceUtils.getResourceUtils().isOnline(resource)) {
							// For online MVS the whole output project is deleted. listingFolder is
							// not null-checked here, so it must already be set.
							IProject project = listingFolder.getProject();
							if (project != null) project.delete(true, null);
						}
						else if (listingFolder != null) {
							listingFolder.delete(true,null);
						}
					}
					else if(LogicalFSUtils.isLogicalFSResource(resource)){
						if (listingFolder != null) {
							listingFolder.delete(true,null);
						}
					}
				}
			}
			catch (CoreException ce1) {
				     LogUtil.log(4, "Core Exception while deleting temp folder/project in ZOSLocalBuildUtil.deleteBuildOutputFolder()"+
				    		           ce1.getMessage(), "com.ibm.ftt.projects.local", ce1);
			}
		}
		
		public IFolder getListingFolder(){
			return listingFolder;
		}

}
