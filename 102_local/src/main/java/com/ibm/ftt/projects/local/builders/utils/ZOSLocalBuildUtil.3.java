package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.idz.system.util.SystemUtils;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

	// utility class to access resource objects and properties.
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// parsing object to parse output.
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	// captured return code will be saved in this global string.
	protected String buildRC = "";

	// local folder where the listing outputs will reside.
	protected IFolder listingFolder = null;

	// language manager used to determine the language of a resource.
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	// handler for BIDI text processing, if available.
	private IBIDIHandler _bidiHandler = null;

	/**
	 * Returns boolean value reflecting whether CICS preprocess option is checked
	 * or not, for the given resource.
	 * Will handle remote resources by getting their options.
	 * 
	 * @param IResource resource
	 * @return boolean indicating if option is checked.
	 */
	public boolean isPreProcChecked(IResource resource, boolean cobolResource, boolean pliResource) {

		// Get the remote object, if it exists
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
		Object editObject = props.getRemoteEditObject();
		// When the resource has no remote edit object, the resource itself is used to look up its
		// properties.
		Object propertiesObject = (editObject == null) ? resource : editObject;
		// Get the resource properties, using the correct object
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(propertiesObject);
		boolean isPreProcChecked = false;

		String preProcCheck = "";

		// The COBOL and PL/I checks are independent, so when both flags are passed the result is
		// true if either language's option is checked.
		if (cobolResource) {
			if (!isRemote(resource)) {
				preProcCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			} else {
				preProcCheck = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
				Trace.trace(this,"com.ibm.ftt.projects.core",1,"ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " +  preProcCheck);
			}
			// A missing option value is treated as unchecked.
			if (preProcCheck == null) {preProcCheck = "FALSE";}
			// check whether the option is checked.
			if (preProcCheck.equalsIgnoreCase("TRUE")) {
				isPreProcChecked = true;
			}
		} // end cobol if

		if (pliResource) {
			if (!isRemote(resource)) {
				preProcCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			} else {
				preProcCheck = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
				Trace.trace(this,"com.ibm.ftt.projects.core",1,"ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " +  preProcCheck);
			}
			if (preProcCheck == null) {preProcCheck = "FALSE";}
			// check whether the option is checked.
			if (preProcCheck.equalsIgnoreCase("TRUE")) {
				isPreProcChecked = true;
			}
		} // end pli if
		return isPreProcChecked;
	} // end method isPreProCChecked

	/**
	 * Handles and processes compile errors.
	 * 
	 * @param resource
	 * @param markerResolver
	 */
	public void processCompileErrors00(IResource resource, String markerResolver) {

		String xmlCombinedFilename = "";
		String xmlfilename = "";
		String preProcFileName = "";
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
		// Need to handle resources without extension in MVS
		if ((PBResourceUtils.getResourceUtils().isMVS(resource)) && !(PBResourceUtils.getResourceUtils().isOnline(resource))) {
			// Offline MVS names drop only the last extension, so "PROG.cbl" becomes "PROG"; a name
			// without a dot is kept whole.
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);
			}
		}
		if ((PBResourceUtils.getResourceUtils().isMVS(resource)) && (PBResourceUtils.getResourceUtils().isOnline(resource))) {
			listingFolder = createBuildOutputFolder(
					NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			// Top-level online members that are not linked PDS members have their name cut between
			// the first and last dot, so "A.PROG.cbl" gives "PROG" and "A.PROG" gives "PROG".
			if ((resource.getParent() == resource.getProject())
					&& !(fPBWorkspace.isLinkedPdsMemberName(resource))) {
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if (firstDotIndex > -1 && lastDotIndex > -1) {
					if (firstDotIndex != lastDotIndex) {
						fileName = fileName.substring(firstDotIndex + 1, lastDotIndex);
					} else {
						fileName = fileName.substring(firstDotIndex + 1);
					}
				}
			}
		} else {
			// acquire local folder
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}
		// The TRL, XML file name's differs based on the Language.
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// COBOL always writes its XML errors to the fixed name cmpout.xml, while PL/I uses the
		// input file's name.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString() + "/cmpout.xml";
		}
		// For Cobol compile, the trl file is of the same name as the file compiled.
		// to make the parsing uniform while handling multiple errors , we are
		// using the trl file to get the errors .
		String preTrlfilename = "";
		// The TRL name is set only for these extensions; for any other extension an empty name is
		// passed to prepareTRLFile.
		if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli")
				|| fileExt.equalsIgnoreCase("pliv")) {
			preTrlfilename = listingFolder.getLocation().toString()+ "/" + fileName + ".trl";
		}
		// Note that the PL/I xml file is named after the input file.
		if (fLanguageManager.matches(lang, PliLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".xml";
		}
		// If the language is neither COBOL nor PL/I, xmlfilename stays empty, this file never
		// exists, and XML parsing below is skipped.
		File outFile1 = new File(xmlfilename);
		preProcFileName = listingFolder.getLocation().toString() + "/preprocess.out";
		xmlCombinedFilename = listingFolder.getLocation().toString() + "/wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		List markers = new LinkedList();
		// TRL markers are collected first, so preprocessor and XML markers are added after them in
		// the same list.
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		if (preProcFile.exists()) {
			// generate the marker file name.
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			// The preprocessor output is deleted once parsed, so a later build does not report its
			// errors again.
			preProcFile.delete();
		}
		boolean isBidi = false;
		if (null != _bidiHandler) {
			isBidi = _bidiHandler.getProperty("bidi.general.property");
		}

		try {
			// reverse text when BIDI flag is on
			if (isBidi) {
				// The text is reversed before the files are combined, so the combined file carries
				// the transformed text. This cast requires the resource to be a file.
				performBidiTransformationOfErrFile(xmlfilename, ((IFile) resource).getCharset());
			}
			fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
			// Depth 2 is IResource.DEPTH_INFINITE; the refresh lets the workspace see the files
			// written outside it.
			listingFolder.refreshLocal(2, null);
		} catch (CoreException ce) {
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(),
					"com.ibm.ftt.projects.local", ce);
		}

		// parse the error file and attach them to markers.
		List resources = new LinkedList();

		// Existence is tested on the per-language file, but parsing reads the combined file built
		// from it.
		if (outFile1.exists()) {
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources,
					listOfResourceFileNamePackages, markerResolver);
			outFile1.delete();
			try {
				listingFolder.refreshLocal(2, null);
			} catch (CoreException e1) {
				LogUtil.log(4,
						"CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1.toString(),
						"com.ibm.ftt.projects.local", e1);
			}
		}

		// attach/clean the errors.
		// for TPF sections the attach tpf markers call attaches the collected
		// markers, including the receptor markers.

		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml");
		try {
			// The combined XML is removed after use so it is not read by a later build.
			if (xmlFile.exists()) {xmlFile.delete(true,null);}
			if (buildResults.exists()) {buildResults.refreshLocal(IResource.DEPTH_ONE, null);}
		} catch (CoreException e) {
			LogUtil.log(4, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local",
					e);
			e.printStackTrace();
		}

		// Old task list entries are cleared for every resource found while parsing, and for the
		// resource itself, before the new markers are attached.
		resources.add(LogicalFSUtils.getLocalResource(resource));
		for (int i = 0; i < resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource) resources.get(i));
		}
		fParsingUtil.attachTPFMarkers(markers);
	} // end method processCompileErrors00

	/**
	 * Returns the installed location of the COBOL DLLs.
	 * 
	 * @return String Value reflecting the location.
	 */
	public String getCOBOLDLLLocation() {
		// Initialize variable
		String dllLocStr = "";
		// Determine the install location of the plug-in.
		URL installURL = PBPlugin.getDefault().getBundle().getEntry("/");

		try {
			// substring(1) drops the leading slash of the resolved path, so "/C:/x/" becomes
			// "C:/x/"; the check below puts the slash back on systems other than Windows.
			dllLocStr = Platform.resolve(installURL).getFile().substring(1);
		} catch (IOException e) {
			LogUtil.log(4, "IOException in ZOSLocalBuildUtil.prepareBuildScriptForCompile() - resolving dllLocation" + e.getMessage(), "com.ibm.ftt.projects.local", e);
		}

		dllLocStr = fParsingUtil.unCorrectSegmentSeparators(dllLocStr);

		if (!dllLocStr.startsWith("/") && !SystemUtils.isWindows()) {
			dllLocStr = "/" + dllLocStr;
		}
		return dllLocStr;
	} // end method getCOBOLDLLLocation

	/**
	 * Appends the system environment entries to the given environment values
	 * and returns all of them as an array of Strings.
	 * 
	 * @param envVarValues Vector of name=value environment entries.
	 * @param systemEnv    system environment entries to append.
	 * @return composite array of Strings, of variables and their values.
	 */
	private String[] getEnvVarsRequiredForProcess(Vector envVarValues, String[] systemEnv) {
		// The given vector is changed in place; system entries follow the caller's entries, so the
		// caller's entries come first in the result.
		for (int i = 0; i < systemEnv.length; i++) {
			envVarValues.add(systemEnv[i]);
		}
		// Convert to a String[]
		String[] processEnv = new String[envVarValues.size()];
		for (int i = 0; i < envVarValues.size(); i++) {
			processEnv[i] = (String) envVarValues.elementAt(i);
		}
		return processEnv;
	} // end method getEnvVarsRequiredForProcess

	/**
	 * Returns name=value entries for those of the given environment variable
	 * names that have a value for the resource.
	 * 
	 * @param envVarNames Vector of String values, of environment variable names.
	 * @return Vector of Strings, of variables and their values.
	 */
	public Vector adjustEnvVarsForCompileAndLink(IResource resource, Vector envVarNames) {
		String s = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
			// Names with no value for the resource are left out rather than set to an empty value.
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		return envValues;
	} // end method adjustEnvVarsForCompileAndLink(Vector)

	public Vector adjustEnvVarsForBuildTX(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		String dllEnv = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		// The DLL path entry is added after the resource's own variables.
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			// NOADATA is always appended, so the options "LIB" give "COBOPT=LIB,NOADATA", and
			// empty options give "COBOPT=NOADATA".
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
		// COBOL passes the converted link options through USERLIB, while PL/I passes them through
		// LDFLAGS.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			envValues.add("USERLIB=" + ilinkLinkOpts);
		} else {
			envValues.add("LDFLAGS=" + ilinkLinkOpts);
		}
		return envValues;
	} // end method adjustEnvVarsForBuildTX(Vector)

	public Vector adjustEnvVarsForBuildTS(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		String dllEnv = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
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

	/**
	 * Returns the global variable buildRC, which is the ReturnCode from the build
	 * in integer format. If it is empty, it will return -1.
	 * 
	 * @return integer RC of build(compile).
	 */
	public int getReturnCode() {
		// An empty buildRC means no code was captured and gives -1; a value that is not numeric
		// makes Integer.valueOf throw NumberFormatException.
		if (buildRC.equals("")) {
			return -1;
		} else {
			Integer integerValue = Integer.valueOf(buildRC);
			int returnCode = integerValue.intValue();
			return returnCode;
		}
	}

	/**
	 * Get the value of the link option in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getLinkOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String linkOptions = "";
		linkOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		// A missing property is returned as an empty string, never null.
		if (linkOptions == null)
			linkOptions = "";
		return linkOptions;
	}

	/**
	 * Get the value of the create DLL option in the local build ui.
	 * 
	 * @return boolean value in the field.
	 */
	public boolean isDLLChecked(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean dllChecked = false;
		String dllCheck = "";
		dllCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		// A missing value counts as unchecked.
		if (dllCheck != null)
			if (dllCheck.equalsIgnoreCase("TRUE"))
				dllChecked = true;
		return dllChecked;
	}

	/**
	 * Get the value of the library option in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getLibraryOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String libOptions = "";
		libOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (libOptions == null) {libOptions = "";}
		return libOptions;
	}

	/**
	 * Get the value of the entry point field in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getEntryPointName(IResource resource) {
		// The entry point is read from the project's properties, not from the resource's.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource.getProject());
		String entryPointName = "";
		entryPointName = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN");
		if (entryPointName == null) {entryPointName = "";}
		return entryPointName;
	}

	/**
	 * Handles and processes link errors.
	 * 
	 * @param resource
	 * @param markerResolver
	 */
	public void processLinkErrors(IResource resource, String markerResolver) {
		String ilinkFileName = "";
		IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		ilinkFileName = folder.getLocation() + "/ilink.out";
		File linkFile = new File(ilinkFileName);
		List markers = new LinkedList();
		if (linkFile.exists()) {
			// Link errors are attached to the project, because the link output is not tied to one
			// source file.
			fParsingUtil.generalOutputToTasklist(ilinkFileName, resource.getProject(), markers, markerResolver);
		}
		IFile buildResults = folder.getFile("/BuildResults.xml");
		// The link output is deleted even when it was not parsed; deleting a file that does not
		// exist is harmless.
		linkFile.delete();
		try {
			buildResults.refreshLocal(IResource.DEPTH_ONE, null);
			folder.refreshLocal(2, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		fParsingUtil.cleanTaskListForGivenResource(resource.getProject());
		fParsingUtil.attachTPFMarkers(markers);
	} // end method processLinkErrors(IResource, String)

	/**
	 * Returns the host libraries converted to the workstation equivalent.
	 * 
	 * @param resource  the resource the libraries belong to.
	 * @param libraries the host library names.
	 * @return String. Library names on the workstation.
	 */
	public String getHostLibrariesAsWorkstationName(IResource resource, String libraries) {
		String returnLibraries = "";
		// Get the remote object, if it exists
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
		Object editObject = properties.getRemoteEditObject();
		// Logical edit objects choose between online conversion and conversion from local members,
		// based on their online state.
		if (editObject instanceof ILogicalResource) {
			if (((IRemoteResource) editObject).getState().isOnline()) {
				// online: acquire the remote localbuiltutil.
				ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				// need to use resource only to acquire the local members.
				returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
			} else { // offline.
				// need to use available members
				returnLibraries = convertSyslib(libraries, resource);
			}
		} else if (editObject instanceof IPhysicalResource) {
			// Offline data sets
			ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
			returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
		} else {
			// local data sets and remote members
			returnLibraries = convertSyslib(libraries, resource);
		}
		return returnLibraries;
	} // end method getHostLibrariesAsWorkstationName (IResource, String)

	private String convertDDNamesToSetStatements(IResource resource, String additionalCompileJCL, boolean cobolResource,
			boolean pliResource) {
		// acquire the vector of values.
		Vector v1 = new Vector();
		String lineOfLibs = "";
		String lineOfLibsVar = "";
		String lineOfLibsVal = "";
		String newLineOfLibsVal = "";
		String convertedSetNames = "";
		v1 = dataDefinitionsToVectorOfStrings(resource, additionalCompileJCL, cobolResource, pliResource);
		for (int i = 0; i < v1.size(); i++) {
			lineOfLibs = (String) v1.elementAt(i);
			lineOfLibs = lineOfLibs.trim();
			// Lines with no "=", or with "=" as the first character, are skipped.
			if ((lineOfLibs.indexOf("=")) > 0) {
				lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("="));
				lineOfLibsVal = lineOfLibs.substring((lineOfLibs.indexOf("=") + 1), (lineOfLibs.length()));
				// make sure users are not setting reserved environment variables
				// with this option.
				String reservedList = "";
				if (cobolResource) {reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;}
				if (pliResource) {reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;}
				StringTokenizer tReservedList = new StringTokenizer(reservedList, ";");
				boolean conflictingEnvVar = false;
				while (tReservedList.hasMoreTokens()) {
					String reservedListElement = tReservedList.nextToken();
					// Reserved names are matched without regard to case, and a matching entry is
					// dropped without producing any SET statement.
					if ((reservedListElement.equalsIgnoreCase(lineOfLibsVar))) {
						conflictingEnvVar = true;}
				}
				// if there is no conflict convert.
				if (!conflictingEnvVar) {
					StringTokenizer templineOfLibsVal = new StringTokenizer(lineOfLibsVal, ";");
					String lineOfLibsValString = "";
					String lineOfLibsValElement = "";
					// The ";"-separated library list is rejoined with spaces, so "A.B;C.D" becomes
					// "A.B C.D" before conversion.
					while (templineOfLibsVal.hasMoreTokens()) {
						lineOfLibsValElement = templineOfLibsVal.nextToken();
						lineOfLibsValString += lineOfLibsValElement;
						lineOfLibsValString += " ";
					} // end while there are more tokens.
					lineOfLibsValString = lineOfLibsValString.trim();
					newLineOfLibsVal = getBuildUtil().getHostLibrariesAsWorkstationName(resource, lineOfLibsValString);
					// only entries with a converted value produce a SET statement.
					if (newLineOfLibsVal.length() > 1) {
						String tempEnvVar = "";
						String DDStatementToSetStatement = "";
						// generate the set statement here.
						if (pliResource) {
							// PL/I variables get the "IBM." prefix, so SYSLIB gives "SET
							// IBM.SYSLIB=...".
							tempEnvVar = "IBM." + lineOfLibsVar;
							DDStatementToSetStatement = tempEnvVar + "=" +
								newLineOfLibsVal;
						} else {
							DDStatementToSetStatement = lineOfLibsVar + "=" + newLineOfLibsVal;
						}
						DDStatementToSetStatement = "SET " + DDStatementToSetStatement;
						// Each statement ends with a newline; if no entry converts, the result is
						// an empty string.
						convertedSetNames = convertedSetNames + DDStatementToSetStatement + "\n";
					}
				} // end if no name conflict.
			} // End if has an =
		} // End for there are more lines of library.
		return convertedSetNames;
	} // end method converDDNamesToSetStatements(IResource, String, boolean, boolean)
}
