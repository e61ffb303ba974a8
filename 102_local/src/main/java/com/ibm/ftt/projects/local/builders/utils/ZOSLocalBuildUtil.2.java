package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.StoreEnvVariables;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {
	

	protected StoreEnvVariables stEnvVars = null;
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	
	public Vector getEnvVars(IResource resource, boolean cobolResource,boolean pliResource,IResource localResource) {
		// Assumes resource is an IFile; any other resource type causes a ClassCastException.
		IFile ifile = (IFile)resource;
		// If the file is open through a remote edit, that remote object's properties are used
		// instead of the local file's.
		Object robject = ResourcePropertiesManager.INSTANCE.getRemoteObject(ifile); //Check for remote edit
		
		IResourcePropertiesInput resourceInput = null;
		if (robject != null) {
			resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(robject);		
		} else {
			resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);	
		}
		
		Vector envVar = new Vector();
		StringTokenizer st = null;
		//Build an Array of variables
		stEnvVars = new StoreEnvVariables();
		 
		String convertedDDNames = "";
		
		if (cobolResource){
		
			//Create Environment Variables
			String cobolEnvVariables = null;
			String cobolSysLib = null;
			
			// Get Environment Variables from the host library dependencies
			if (localResource != null) {
				String newLibs = "";
				// Libraries come from localResource, while the PL/I branch at line 158 reads them
				// from resource.
				st = new StringTokenizer(getHostLibrariesAsWorkstationName(localResource,null));
				while (st.hasMoreTokens()) {
					String slib = st.nextToken();
					slib = slib.trim();
					slib = slib + ";";
					newLibs = newLibs + slib;
				}
				// cobolSysLib is always null here, so the libraries gathered in newLibs are never
				// added to it.
				if (cobolSysLib != null)
					cobolSysLib = cobolSysLib.trim() + ";" + newLibs;
				
			}
			
			// Get Environment Variables from options
			else if (resource != null && !isRemote(resource)) {
				cobolSysLib = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				if (cobolSysLib != null) {
					cobolSysLib = cobolSysLib.trim();
					
					// With the local pseudo-SOSI cache, each SYSLIB entry that has a cached
					// project folder is replaced by that folder's OS path. Other entries pass
					// through unchanged. Every entry, including empty ones, gets a trailing ";".
					if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
						String[] libs = cobolSysLib.split(";");
						StringBuilder sb = new StringBuilder();
						CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
						typeContainer.setTypeLocal();
						CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
						for (String lib : libs) {
							IFolder cacheFolder = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(lib, typeContainer);
							if (cacheFolder != null) {
								// we can link the folder
								sb.append(cacheFolder.getLocation().toOSString());
							} else {
								sb.append(lib);
							}
							sb.append(";");
						}
						cobolSysLib = sb.toString();
					}
				}
				cobolEnvVariables = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
			} else {//remote build
			
				ZOSRemoteLocalBuiltUtil buildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				cobolSysLib = buildUtil.getCOBOLSyslib(resource);
				if (cobolSysLib != null) 
					cobolSysLib = cobolSysLib.trim();
				
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): cblCompileSYSLIB for remote file = " + cobolSysLib);
								
				String additionalSysLibs = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				if (additionalSysLibs !=null) {
					// The user's additional libraries go before the remote SYSLIB, so they appear
					// first in the search order.
					if (cobolSysLib != null)
						cobolSysLib = additionalSysLibs.trim() + ";"+cobolSysLib;
					else
						cobolSysLib = additionalSysLibs.trim();
				}
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + additionalSysLibs);

				String additionalCompileJCL = buildUtil.getCOBOLAdditionalJCLCompile(resource);
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + additionalCompileJCL);

				// Only the remote branches set convertedDDNames. For local resources it stays "",
				// so the checks at lines 143 and 240 skip it.
				convertedDDNames = convertDDNamesToSetStatements(resource, additionalCompileJCL, cobolResource, pliResource);
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + convertedDDNames);

				// Now get the additional EnvironmentVariables
				cobolEnvVariables = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): cblCompileEnvironmentVariables for remote file = " + cobolEnvVariables);

				
			}

			if (cobolSysLib != null) {
				// Relative paths are resolved only for a non-blank SYSLIB. The empty checks below
				// then stop "%SYSLIB%;" from being set with nothing after it.
				if (!cobolSysLib.trim().equalsIgnoreCase("")) {
					cobolSysLib=convertRelativePaths(cobolSysLib,resource);
				}
			}
			
			// Now that we have variables and syslibs, lets add to the return structure
			// Add Environment variables of additional proc library configuration
			if (cobolSysLib != null) 
				if (!cobolSysLib.equalsIgnoreCase("")){
					// Prepends the existing %SYSLIB% so the configured libraries extend the
					// inherited path rather than replace it.
					stEnvVars.setEnvVars(resource,"SYSLIB","%SYSLIB%;" + cobolSysLib);	
				}
			
			if (cobolEnvVariables != null) 
				if (!cobolEnvVariables.equalsIgnoreCase(""))
					stEnvVars.processEnvVars(resource,cobolEnvVariables);
				
			if (!convertedDDNames.equalsIgnoreCase(""))
				stEnvVars.processEnvVars(resource,convertedDDNames);
			
			
		}
			
		if (pliResource){
			
			//Create Environment Variables
			String pliEnvVariables = null;
			String pliSysLib = null;
			
			// Get Environment Variables from the host library dependencies
			if (localResource != null) {
				String newLibs = "";
				st = new StringTokenizer(getHostLibrariesAsWorkstationName(resource,null));
				while (st.hasMoreTokens()) {
					String slib = st.nextToken();
					slib = slib.trim();
					slib = slib + ";";
					newLibs = newLibs + slib;
				}
				// pliSysLib is always null here, so newLibs is discarded, just as in the COBOL
				// branch.
				if (pliSysLib != null)
					pliSysLib = pliSysLib.trim() + ";" + newLibs;
			}
			
			// Get Environment Variables from options
			else if (!isRemote(resource)) {
				
				pliSysLib = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				// A missing property becomes "", so the split and trim below never see null.
				if (pliSysLib == null){
					pliSysLib = "";
				}
				
				pliSysLib = pliSysLib.trim(); // trim leading and trailing blanks
				
				// here we need to replace pliSysLib value to alternative folder for local pseudo-SOSI cache case
				if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
					String[] libs = pliSysLib.split(";");
					StringBuilder sb = new StringBuilder();
					CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
					typeContainer.setTypeLocal();
					CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
					for (String lib : libs) {
						// Skips empty entries, for example from a leading ";" or a doubled ";;",
						// so they do not become stray ";" separators. The COBOL loop at line 78
						// has no such check.
						if (lib.isEmpty()) {
							continue;
						}
						IFolder cacheFolder = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(lib, typeContainer);
						if (cacheFolder != null) {
							// we can link the folder
							sb.append(cacheFolder.getLocation().toOSString());
						} else {
							sb.append(lib);
						}
						sb.append(";");
					}
					pliSysLib = sb.toString();
				}
				
				pliEnvVariables = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");

			} else { //remote build
				
				ZOSRemoteLocalBuiltUtil buildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				pliSysLib = buildUtil.getPLISyslib(resource);
				// Throws NullPointerException if getPLISyslib returns null. The COBOL remote
				// branch checks for null first.
				pliSysLib = pliSysLib.trim();
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliSysLib);
								
				String additionalSysLibs = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				// When the remote SYSLIB is "", this leaves a trailing ";".
				if (additionalSysLibs != null)
					pliSysLib = additionalSysLibs.trim() + ";" + pliSysLib;
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + additionalSysLibs);

				String additionalCompileJCL = buildUtil.getPLIAdditionalJCLCompile(resource);
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + additionalCompileJCL);

				// This overwrites any COBOL result. If both flags are true and the resource is
				// remote, line 240 processes the PL/I conversion after the COBOL one has already
				// been applied at line 143.
				convertedDDNames = convertDDNamesToSetStatements(resource, additionalCompileJCL, cobolResource, pliResource);
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + convertedDDNames);

				// Now get the additional EnvironmentVariables
				pliEnvVariables = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileEnvironmentVariables for remote file = " + pliEnvVariables);

			}

			// Now that we have variables and syslibs, lets add to the return structure
			// Add Environment variables of additional SysLib configuration
			if (pliSysLib != null)
				if (!pliSysLib.equalsIgnoreCase("")) {
					// The PL/I SYSLIB value goes through setEnvVar, so long values are split. The
					// COBOL SYSLIB value at line 136 is stored unsplit.
					setEnvVar(resource, "IBM.SYSLIB", "%IBM.SYSLIB%;" + pliSysLib, stEnvVars);
				}
			
			if (pliEnvVariables != null) 
				if (!pliEnvVariables.equalsIgnoreCase("")) 
					stEnvVars.processEnvVars(resource,pliEnvVariables);
			if (!convertedDDNames.equalsIgnoreCase(""))
				stEnvVars.processEnvVars(resource,convertedDDNames);

		}
	
		// The returned Vector is the one built by the store. The envVar created above is
		// discarded.
		envVar = stEnvVars.getEnvNames();
		return envVar;
	}

		private final void setEnvVar(IResource resource, String variableName, String variableValue, StoreEnvVariables stEnvVars) {

			// The tracing level is read once per call, so all trace output in this method follows
			// the same setting.
			boolean isTracing = (Trace.getTraceLevel("com.ibm.ftt.projects.core") > 0);

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 2, "ZOSLocalBuildUtil.setEnvVar: start call to" +
					" stEnvVars.setEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + variableValue);
			}

			int fullVariableValueLength = variableValue.length();

			// A value of 2047 characters or more is split into consecutive chunks of at most 2047
			// characters. For example, 5000 characters give "NAME" (0..2046), "NAME~2"
			// (2047..4093) and "NAME~3" (4094..4999). Shorter values are stored unsplit under the
			// plain name.
			if (2047 <= fullVariableValueLength) {
				if (isTracing) {
					Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.setEnvVar: variableValue: " + variableValue + ">= MAXIMUM_USED_ECLIPSE_ENVIRONMENT_VARIABLE_SIZE: 2048");
				}
				int segments = 0 ;
				// we need to split this into several environment variables of
				// at most 2047 characters each
				// each further segment is named variableName~n where n is its index starting with 1
				for(int splitPointer = 0; splitPointer < fullVariableValueLength; splitPointer += 2047) {
					segments += 1;
					int splitPointerEnd = Math.min(splitPointer + 2047, fullVariableValueLength);
					String subVarValue = variableValue.substring(splitPointer, splitPointerEnd);
					// The first segment keeps the plain name and later ones get "~2", "~3", and so
					// on. There is never a "~1", so getEnvVar can start probing at 2.
					String subVarName = segments == 1 ? variableName : variableName + "~" + segments;
					
					if (isTracing) {
						Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.setEnvVar: start subVariable call to" +
							" stEnvVars.setEnvVars(..):" +
							" resource: " + resource.getName() +
							" subVarName: " + subVarName +
							" subVarValue: " + subVarValue);
					}
						
					stEnvVars.setEnvVars(resource, subVarName, subVarValue);
					
					if (isTracing) {
						Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.setEnvVar: end subVariable call to" +
							" stEnvVars.setEnvVars(..):" +
							" resource: " + resource.getName() +
							" subVarName: " + subVarName +
							" subVarValue: " + subVarValue);
					}
				}
			} else {
				stEnvVars.setEnvVars(resource,variableName,variableValue);
			}

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 2, "ZOSLocalBuildUtil.setEnvVar: finish call to" +
					" stEnvVars.setEnvVars(..):" +
					" resource: " + resource.getName() +
					"variableName: " + variableName +
					"variableValue: " + variableValue);
			}

		}

		/**
		 * Reads from the store filled by the most recent getEnvVars call on this instance. Before
		 * any such call stEnvVars is null.
		 */
		public String getEnvVarValue(IResource resource, String name) {
			return getEnvVar(resource, name, stEnvVars);
		}

		/**
		 * Returns an empty string, never null, when the variable is missing. Segments left over
		 * from an earlier longer value are still appended if "~2" exists.
		 */
		private final String getEnvVar(IResource resource, String variableName, StoreEnvVariables stEnvVars) {

			boolean isTracing = (Trace.getTraceLevel("com.ibm.ftt.projects.core") > 0);

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 2, "ZOSLocalBuildUtil.getEnvVar: start first call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName);
			}

			StringBuilder strBufValue = new StringBuilder();
			String value = stEnvVars.getEnvVar(resource, variableName);
			if (value != null) {
				strBufValue.append(value);
			}
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.getEnvVar: result of first call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + strBufValue);
			}
			// first check if there are other segments
			int segments = 2;
			String subName = variableName + "~" + segments;
			String subValue = stEnvVars.getEnvVar(resource, subName);
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.getEnvVar: result of sub call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" subName: " + subName +
					" subValue: " + subValue);
			}
			// Probing stops at the first missing or empty "~n" segment. Segments are joined in
			// order with no separator, which rebuilds the value that setEnvVar split.
			while (subValue != null && !subValue.isEmpty()) {
				// that means there are more segments, and add it to the strBuf
				strBufValue.append(subValue);
				segments += 1;
				subName = variableName + "~" + segments;
				subValue = stEnvVars.getEnvVar(resource, subName);
				if (isTracing) {
					Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ZOSLocalBuildUtil.getEnvVar: result of while sub call to" +
						" stEnvVars.getEnvVars(..):" +
						" resource: " + resource.getName() +
						" subName: " + subName +
						" subValue: " + subValue);
				}
			}
			String variableValue = strBufValue.toString();
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 2, "ZOSLocalBuildUtil.getEnvVar: final result of call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + variableValue);
			}
			return variableValue;
		}

		
		/**
		 * True when the language mapped from the resource's extension belongs to the COBOL
		 * language group.
		 */
		public boolean isCobolType(IResource resource){
			
			boolean cobolResource = false;
			
			String lang = fLanguageManager.getExtensionLanguage(resource);
			cobolResource = fLanguageManager.matches(lang, CobolLanguageGroup);

			return cobolResource;
		}

		/**
		 * True when the language mapped from the resource's extension belongs to the PL/I language
		 * group.
		 */
		public boolean isPliType(IResource resource){
			
			boolean pliResource = false;
			
			String lang = fLanguageManager.getExtensionLanguage(resource);
			pliResource = fLanguageManager.matches(lang, PliLanguageGroup);
			
			return pliResource;
		}

		/**
		 * When both flags are set, the PL/I value read below replaces the COBOL one. A null
		 * property value gives "", and the result is trimmed.
		 */
		public String getPreProcessorOptions(IResource resource, boolean cobolResource, boolean pliResource) {
			
			// Use the remote edit object's properties when there is one
			PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
			Object editObject = props.getRemoteEditObject();
			// Falls back to the resource itself when there is no remote edit object.
			Object propertiesObject = editObject == null ? resource : editObject;
			IResourcePropertiesInput resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(propertiesObject);
			
			String preProcessorOptions = "";
			
			// Options are read only when the preprocessor option is enabled for this resource.
			if (cobolResource && isPreProcChecked(resource, cobolResource, pliResource)) {
				if (!isRemote(resource)) {
					preProcessorOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
				} else {
					preProcessorOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + preProcessorOptions);
				}
			}
			
			if (pliResource && isPreProcChecked(resource, cobolResource, pliResource)) {
				if (!isRemote(resource)) {
					preProcessorOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
				} else {
					preProcessorOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + preProcessorOptions);
				}
			}
			
			if (preProcessorOptions == null) {
				preProcessorOptions = "";
			}
			return preProcessorOptions.trim();
		}

}
