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
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

@SuppressWarnings({"rawtypes","unused","deprecation"})
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {

	protected StoreEnvVariables stEnvVars=null;
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	// Builds the environment variables for a local compile of the resource and returns their
	// names. COBOL and PL/I are handled separately, so both run when both flags are set. The
	// values are read afterwards through getEnvVarValue.
	public Vector getEnvVars( IResource resource, boolean isCobol, boolean isPli, IResource projectResource){

		// check if resource is a remote file
		PBSystemIFileProperties remotePropertiesProvider = new PBSystemIFileProperties((IFile)resource);
		// A non-null remote edit object means properties are read from that object instead of from
		// the workspace resource.
		Object remoteFile = remotePropertiesProvider.getRemoteEditObject();
		
		Vector allEnvVars = new Vector();
		IResourcePropertiesInput input = null;
		StringTokenizer st = null;
		// A new store is created on every call, so getEnvVarValue only sees variables from the
		// most recent getEnvVars call. Calling it before any getEnvVars call leaves the store
		// null.
		stEnvVars=new StoreEnvVariables();

		String migrateDDstoSet = "";

		if (remoteFile != null) {
			input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(remoteFile);
		} else {
			input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		}

		if (isCobol == true) {
			String cblSYSLIB = null;
			String cblEnvarsTest = null;
			String cblEnvarsPath = null;
			String cblEnvarsClient = "";
        	String hostLibrariesPath = "";

			if (projectResource != null) {
        		st = new StringTokenizer(getHostLibrariesAsWorkstationName(projectResource,null));
        		while (st.hasMoreTokens()) {
        			hostLibrariesPath = hostLibrariesPath + st.nextToken().trim() + ";";
        		}
        		if(cblSYSLIB != null) {
        			cblSYSLIB = cblSYSLIB.trim() + ";" + hostLibrariesPath;
        		}
			} else {
				if ( (resource!=null) && (!this.isRemote(resource)) ) {
					cblSYSLIB = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
					if (cblSYSLIB != null) {
						cblSYSLIB = cblSYSLIB.trim();
						if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
							// Each SYSLIB entry is replaced by its local cache folder when one
							// exists; otherwise it is kept as written. Every entry gets a trailing
							// ";", so "A;B" becomes something like "C:\cache\A;B;".
							String[] localPaths = cblSYSLIB.split(";");
							StringBuilder sb = new StringBuilder();
							CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
							typeContainer.setTypeLocal();
							CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
							for (String path : localPaths) {
								IFolder localSyslibPath = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(path, typeContainer);
								if (localSyslibPath != null) {
									sb.append(localSyslibPath.getLocation().toOSString());
								} else {
									sb.append(path);
								}
								sb.append(";");
							}
							cblSYSLIB = sb.toString();
						}
					}

					cblEnvarsClient = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
				}
				else {
					ZOSRemoteLocalBuiltUtil remoteUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
					cblSYSLIB = remoteUtil.getCOBOLSyslib(resource);
					if (cblSYSLIB != null) {
						cblSYSLIB.trim();
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): cblCompileSYSLIB for remote file = " + cblSYSLIB);

					cblEnvarsPath= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
					if (cblEnvarsPath != null) {
						if (cblSYSLIB != null) {
							// The additional SYSLIB from the local option goes before the library
							// list returned for the remote file.
							cblSYSLIB = cblEnvarsPath.trim() + ";" + cblSYSLIB;
						}
						else {
							cblSYSLIB = cblEnvarsPath.trim() ;
						}
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + cblEnvarsPath);

					// get DDs
					cblEnvarsTest=remoteUtil.getCOBOLAdditionalJCLCompile(resource);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + cblEnvarsTest);

					// The additional compile JCL is turned into set statements here. These are
					// applied after the client variables, below.
					migrateDDstoSet = convertDDNamesToSetStatements(resource, cblEnvarsTest, isCobol, isPli);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + migrateDDstoSet);

					cblEnvarsClient=ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): cblCompileEnvironmentVariables for remote file = " + cblEnvarsClient);
				}
			}

			// Relative paths are only converted when the value holds something besides blanks.
			if ( cblSYSLIB!=null && !cblSYSLIB.trim().equalsIgnoreCase("") ) {
				cblSYSLIB = convertRelativePaths(cblSYSLIB, resource);
			}

			if ( cblSYSLIB!=null && !cblSYSLIB.equalsIgnoreCase("") ) {
				// The existing %SYSLIB% goes first, so the configured libraries extend it. For
				// example, "C:\lib" becomes "%SYSLIB%;C:\lib".
				stEnvVars.setEnvVars(resource,"SYSLIB", "%SYSLIB%;" + cblSYSLIB);
			}

			if (cblEnvarsClient!=null && !cblEnvarsClient.equalsIgnoreCase("")) {
				// Client variables are processed before the DD-derived set statements, so a
				// DD-derived setting of the same name is handled last.
				stEnvVars.processEnvVars(resource, cblEnvarsClient);
			}

			if (!migrateDDstoSet.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, migrateDDstoSet);
			}
		}

		if (isPli == true) {
			String pliSYSLIB=null;
			String pliEnvarsTest = null;
			String pliEnvarsPath = null;
			String pliEnvarsClient = null;
        	String hostLibrariesPath = "";

			if (projectResource != null) {
        		st = new StringTokenizer(getHostLibrariesAsWorkstationName(resource,null));
        		while (st.hasMoreTokens()) {
        			hostLibrariesPath = hostLibrariesPath + st.nextToken().trim() + ";";
        		}
        		if (pliSYSLIB != null) {
        			pliSYSLIB = pliSYSLIB.trim() + ";" + hostLibrariesPath;
        		}
			} else {
				if (!this.isRemote(resource)){
					pliSYSLIB = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
					// A missing property is treated as empty, so split and the cache mapping below
					// always get a string.
					if (pliSYSLIB == null) pliSYSLIB = "";
					pliSYSLIB = pliSYSLIB.trim();
					if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
						String[] localPaths = pliSYSLIB.split(";");
						StringBuilder sb = new StringBuilder();
						CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
						typeContainer.setTypeLocal();
						CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
						for (String path : localPaths) {
							IFolder localSyslibPath = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(path, typeContainer);
							if (localSyslibPath != null) {
								sb.append(localSyslibPath.getLocation().toOSString());
							} else {
								sb.append(path);
							}
							sb.append(";");
						}
						pliSYSLIB = sb.toString();
					}

					pliEnvarsClient=input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
				}
				else {
					ZOSRemoteLocalBuiltUtil remoteUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
					pliSYSLIB= remoteUtil.getPLISyslib(resource);
					pliSYSLIB.trim();

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliSYSLIB);

					pliEnvarsPath= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
					if (pliEnvarsPath != null) {
						// As in the COBOL block, the additional path is placed ahead of the remote
						// PL/I SYSLIB.
						pliSYSLIB = pliEnvarsPath.trim() + ";" + pliSYSLIB;
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + pliEnvarsPath);

					pliEnvarsTest=remoteUtil.getPLIAdditionalJCLCompile(resource);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + pliEnvarsTest);

					migrateDDstoSet = convertDDNamesToSetStatements(resource, pliEnvarsTest, isCobol, isPli);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + migrateDDstoSet);

					pliEnvarsClient=ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): pliCompileEnvironmentVariables for remote file = " + pliEnvarsClient);

				}
			}

			if (pliSYSLIB!=null && !pliSYSLIB.equalsIgnoreCase("") ) {
				// PL/I uses IBM.SYSLIB, and its prior value is kept in front in the same way as
				// SYSLIB.
				stEnvVars.setEnvVars(resource,"IBM.SYSLIB", "%IBM.SYSLIB%;" + pliSYSLIB);
			}
			if (pliEnvarsClient!=null && !pliEnvarsClient.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, pliEnvarsClient);
			}
			if (!migrateDDstoSet.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, migrateDDstoSet);
			}
		}

		// Only the variable names are returned. Each value stays in stEnvVars, keyed by resource.
		allEnvVars = stEnvVars.getEnvNames();

		return allEnvVars;

	}

	// Reads a value stored by the last getEnvVars call.
	public String getEnvVarValue(IResource resource, String theVariable) {
		String theValue = "";
		theValue = stEnvVars.getEnvVar(resource, theVariable);
        return theValue;
	}

	// True when the language manager maps the file's extension language into the COBOL language
	// group.
	public boolean isCobolType( IResource file ){
		boolean retVal = false;

		String fileExtension = fLanguageManager.getExtensionLanguage(file);
		retVal = fLanguageManager.matches(fileExtension,CobolLanguageGroup);

		return retVal;

	}

	// True when the extension language matches the PL/I language group.
	public boolean isPliType( IResource file ){
		boolean retVal = false;
		String fileExtension = fLanguageManager.getExtensionLanguage(file);
		retVal = fLanguageManager.matches(fileExtension,PliLanguageGroup);
		return retVal;

	}

	// Returns the trimmed preprocessor options, or "" when preprocessing is not enabled or no
	// value is set.
	public String getPreProcessorOptions( IResource file, boolean isCobol, boolean isPli )
	{
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		String value = "";
		if( isCobol ){
			if (isPreProcChecked(file, isCobol, isPli)){
				// check if remote resource
				if (!this.isRemote(file)){
					value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
				}
				else {
					value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + value);

				}
			}
		}
		// When both flags are set and PL/I preprocessing is enabled, the PL/I value replaces the
		// COBOL one.
		if( isPli ){
			if (isPreProcChecked(file, isCobol, isPli)){
				// check if remote resource
				if (!this.isRemote(file)){
					value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
				}
				else {
					value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + value);

				}
			}
		}

		// A missing property or remote option becomes "", so trim cannot fail.
		if (value == null) value ="";

		return value.trim();
	}

	// Reports whether CICS/preprocessing is enabled for either requested language.
	public boolean isPreProcChecked (IResource file, boolean isCobol, boolean isPli)
	{

		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		boolean bPreProc = false;
		String value = "";

		if( isCobol ){

			if (!this.isRemote(file)){
				value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			}
			else {
				value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");

				Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " + value);

			}
			// A missing setting counts as disabled. Only "TRUE", in any letter case, enables it.
			if (value==null) value="FALSE";
			if (value.equalsIgnoreCase("TRUE")) bPreProc = true;
		}
		// The PL/I check can only set the flag, never clear it, so the result is true if either
		// language has it enabled.
		if( isPli ){
			if (!this.isRemote(file)){
				value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			}
			else {
				value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");

				Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " + value);

			}
			if (value==null) 	value="FALSE";
			if (value.equalsIgnoreCase("TRUE")) bPreProc = true;
		}

		return bPreProc;
	}
}
