/*
 * Runs a local syntax check on a workspace resource: it adjusts the compiler's environment
 * variables, picks which copy of the resource to compile, builds a CompileDescription, runs any
 * configured local user preprocessors, hands the description to the compiler setup, and then turns
 * the compiler output into markers before removing the build output folder.
 * invokeSyntaxCheckOperation drives these steps in a fixed order. The listingFolder field is set
 * while the compile description is built and is read later by the preprocessor step. Environment
 * setup writes its adjusted array back into the compile options, and later steps read it from
 * there.
 */
package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.local.LocalProjectsPluginResources;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;
import com.ibm.ftt.services.syntaxcheck.ILocalSyntaxChecker;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class DefaultLocalSyntaxChecker implements ILocalSyntaxChecker {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	/**
	 * Set as a side effect of getBuildLocation, so it stays null until createCompileDescription
	 * has run.
	 */
	protected IFolder listingFolder = null;
	private PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	private PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected ILanguageManager fLanguageManager;
	protected ZOSLocalBuildUtil fBuildUtil;
	
	public DefaultLocalSyntaxChecker() {
		 fLanguageManager = LanguageManagerFactory.getSingleton();
		 fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
	}
	
	public void invokeSyntaxCheckOperation(IResource resource,
			ILocalCompileOptions compileOptions, IProgressMonitor monitor, String markerResolver) {
		
		monitor.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_OperationMessages);

		
		// Must run before the next line, because it stores the adjusted array back into
		// compileOptions and systemEnv has to pick up that updated array.
		setUpEnvironmentVariables(resource, compileOptions);
		String[] systemEnv = compileOptions.getSystemEnvironmentVariables();
		// Built from the resource as passed in, before the branches below may swap the resource
		// for a cached or ASCII copy.
		PBSystemIFileProperties mainFileProperties = new PBSystemIFileProperties(resource);
		
		// Initialize local resource for compilation
		if (CacheManagerPseudoSOSI.isUsingPseudoSOSICache(resource)) {
			try {
				if (!LogicalFSUtils.isLogicalFSResource(resource)) {
					// Replaces the resource with its online cached file and marks that file as
					// using the pseudo SOSI cache. On CoreException the original resource is kept
					// and the error is only logged.
					resource = CacheManagerPseudoSOSI.findOnlineCachedResource((IFile)resource);
					CacheManagerPseudoSOSI.setUsingPseudoSOSICacheProperty(resource);
				}
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,"DefaultLocalSyntaxChecker.invokeSyntaxCheckOperation() - CoreException while finding a cached resource" + e, //$NON-NLS-1$
						"com.ibm.ftt.services.impl", e); //$NON-NLS-1$
			}
		} else {
			// use the ASCII copy when editing with control codes,
			// except for resources that are in Logical FS
			if (ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled() && !LogicalFSUtils.isLogicalFSResource(resource)) {
				IResource localResourceAscii = ((MVSResource)mainFileProperties.getMVSResource()).getLocalResourceAscii(); 
				// The original resource stays in use when no ASCII copy exists on disk.
				if (localResourceAscii != null && localResourceAscii.exists()) {
					resource = localResourceAscii;
				}
			}
		}
		
		// Besides building the description, this sets listingFolder, which
		// invokeUserDefinedPreprocessors reads on the next step.
		CompileDescription cd = createCompileDescription( resource, compileOptions);
		
		monitor.subTask(
				LocalProjectsPluginResources.LocalSyntaxCheck_ProgressInvokingLocalPreprocessor);

		// When preprocessors run, this overwrites the description's resource location with a
		// preprocessor output file, so the compile that follows reads preprocessed output.
		invokeUserDefinedPreprocessors(resource, systemEnv, cd);

		monitor.subTask(
				LocalProjectsPluginResources.LocalSyntaxCheck_ProgressInvokingImporter);

		Compile.getInstance().compileSetup(cd);
		
		
		monitor
		.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_ParseErrors);
		// Runs with the live monitor, so a cancel after error processing leaves the build output
		// folder in place.
		parseErrors(resource, markerResolver, monitor);
				
	}
	
	/**
	 * The description carries the language, the system and user variables, the compiler options
	 * and the CICS translator options as preprocessor options. It also carries two locations: the
	 * build location comes from the resource as given, and the resource location comes from its
	 * local copy. For Logical FS resources these two can refer to different files.
	 */
	protected CompileDescription createCompileDescription(IResource resource,ILocalCompileOptions compileOptions) {
		CompileDescription cd = new CompileDescription();
		
		//Compile the code with the respective compiler
		cd.setLang(fLanguageManager.getExtensionLanguage(resource));
		cd.setSystemEnvironmentVariables(compileOptions.getSystemEnvironmentVariables());
		cd.setCompileOptions(compileOptions.getCompileOptions());
		cd.setPreprocessorOptions(compileOptions.getCICSTranslatorOptions());

		//Send in user defined environment variables
		String[] userEnvVars = compileOptions.getUserEnvironmentVariables();
		Vector<String> userEnvVarsVector = new Vector<String>();
		// Copies the names one by one into a Vector, because the description's setter takes a
		// Vector rather than an array.
		for (int i = 0; i < userEnvVars.length; i++) {
			userEnvVarsVector.add(userEnvVars[i]);
		}
		cd.setEnvironmentVariablesNames(userEnvVarsVector);

		cd.setResourceToCompile(resource);
		cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(getBuildLocation(resource)));
		
		// compile from the local copy of the resource
		resource = LogicalFSUtils.getLocalResource(resource);
		
		 // Uses the local copy's file system path, which can differ from the resource set as
		 // resourceToCompile above.
		 cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
		 cd.setUseCompilerFrontEnd(true);
		return cd;
	}
	
	
	protected String getBuildLocation(IResource resource) {
		String buildLocation = ""; //$NON-NLS-1$
		// This local variable shadows the field, but createBuildOutputFolder has already stored
		// the same folder in the field.
		IFolder listingFolder = createBuildOutputFolder(resource
				.getProject().getName(),
				NavigatorResources.LocalBuildOutput_folder);
		buildLocation = listingFolder.getLocation().toString();
		return buildLocation;
	}

	/**
	 * Looks up the project's utility folder with the given name, keeps it in the listingFolder
	 * field, and creates the directory on disk when the path does not exist.
	 */
	private IFolder createBuildOutputFolder(String projName, String folderName) {

		listingFolder = this.fPBWorkspace.getUtilityFolder(projName,
				folderName);
		File listingFolder1 = new File(listingFolder.getLocation()
				.toString());

		if (listingFolder1.exists()) {
			if (listingFolder1.isFile()) {
				listingFolder1.mkdir();
			}
		} else {
			listingFolder1.mkdir();
		}
		return listingFolder;
	}
	
	/**
	 * Starts from the system variables in compileOptions and prepends tool locations to them. PL/I
	 * resources take the first branch on any OS. Other resources take the second branch on
	 * non-Linux systems and the third on Linux.
	 */
	protected void setUpEnvironmentVariables(IResource resource, ILocalCompileOptions compileOptions) {
		
		//Set up environment variables needed by the compiler
		
		//Get the system environment variables string array
		String[] systemEnvVars = compileOptions.getSystemEnvironmentVariables();
		
		//Get locale info
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
	    String country = locale.getCountry();
	    
	    //Get the compiler frontend location
	    CoreCompileUtils utils = new CoreCompileUtils();
	    // A throwaway description whose only job is to carry the language, so the compiler front
	    // end location can be looked up.
	    CompileDescription cd = new CompileDescription();
		cd.setLang(fLanguageManager.getExtensionLanguage(resource));
		
		String compilerLocation = com.ibm.ftt.core.impl.compilers.Compiler.getCompilerFrontEndLocation(cd);      
        
		//Determine if we are running on Linux
        boolean isLinux = System.getProperty("os.name").startsWith("Linux");
       		
	    String xEnvVar = "";
	    
		//Now that we have all the required values, set up the env variables
	    xEnvVar = language + "_" + country;
	    // LANG becomes language_country from the default locale. For example, an English United
	    // States locale gives en_US.
	    systemEnvVars = utils.replaceEnvVarString(systemEnvVars, "LANG", xEnvVar);
	    
	    if  (fBuildUtil.isPliType(resource))
	    {
	    	xEnvVar = compilerLocation + ";";
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "PATH", xEnvVar);
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "LIB", xEnvVar);
	    }
	    else if (!isLinux)
	    {	 
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "COBPATH", getErrorFeedbackDllPath());
	    	// For example, a front end at C:\fe on Windows gives C:\fe\cobol; for both PATH and
	    	// LIB.
	    	xEnvVar = compilerLocation + File.separator + "cobol" + File.pathSeparator; 
		    systemEnvVars = prependToEnvVarString(systemEnvVars, "PATH", xEnvVar);
		    systemEnvVars = prependToEnvVarString(systemEnvVars, "LIB", xEnvVar);   		    
		    // %L and %N are the NLSPATH placeholders for the locale and the message catalog name.
		    xEnvVar = compilerLocation + File.separator + "cobol" + File.separator + "%L" + File.separator + "%N";
		    systemEnvVars = prependToEnvVarString(systemEnvVars, "NLSPATH", xEnvVar);
		    xEnvVar = compilerLocation + File.separator + "locale";
		    systemEnvVars = prependToEnvVarString(systemEnvVars, "LOCPATH", xEnvVar);
	    }
	    else
	    {
	    	xEnvVar = compilerLocation;
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "PATH", xEnvVar);	    		    
	    	// The next line prepends again, so the final LD_LIBRARY_PATH starts with the feedback
	    	// DLL path, followed by the compiler location, followed by any earlier value.
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "LD_LIBRARY_PATH", compilerLocation);
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "LD_LIBRARY_PATH", getErrorFeedbackDllPath());
	    	xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";			    
	    	systemEnvVars = prependToEnvVarString(systemEnvVars, "NLSPATH", xEnvVar);	    	
	    }
	    
		
    	// Required because prependToEnvVarString can return a new, larger array instead of
    	// changing the original.
    	compileOptions.setSystemEnvironmentVariables(systemEnvVars);
	}
	
	/**
	 * Resolves the plugin bundle's root entry to a file path. If resolving throws IOException, the
	 * error is logged and the empty string continues through the remaining steps.
	 */
	private String getErrorFeedbackDllPath () {
		String dllLocStr = "";
	    URL installURL = PBPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
	    try {
			// Drops the first character, which is the leading slash of a URL path. For example,
			// /C:/plugins/p/ becomes C:/plugins/p/.
			dllLocStr = FileLocator.resolve(installURL).getFile().substring(1);
		} catch (IOException e) {			
			LogUtil.log(IStatus.ERROR, "IOException in ZOSLocalBuildUtil.prepareBuildScriptForCompile() - resolving dllLocation" + e.getMessage() //$NON-NLS-1$
					, "com.ibm.ftt.services.impl"); //$NON-NLS-1$
		}	
		dllLocStr = fParsingUtil.unCorrectSegmentSeparators(dllLocStr);
		 
		//If this is a Linux build then the dll path needs preceding "/" to prevent
		// looking for a dll like "C:/ <blah>" in the current directory.
		if (System.getProperty("os.name").startsWith("Linux")) { //$NON-NLS-1$
			// On Linux this restores the slash that substring(1) removed. For example, home/u/p/
			// becomes /home/u/p/.
			if (!dllLocStr.startsWith("/")) { //$NON-NLS-1$
				dllLocStr = "/" + dllLocStr; //$NON-NLS-1$
			}
		}		
		return dllLocStr;
	}
	
	
	/**
	 * Matching on the name is case-insensitive, and only the first matching entry is changed.
	 * Existing values are joined with the platform's path separator. A missing variable is
	 * appended as a new entry, so callers must use the returned array, which can be a different
	 * instance. Example on Linux: ["PATH=/usr/bin"] with value "/opt" gives "PATH=/opt:/usr/bin".
	 */
	private String[] prependToEnvVarString( String[] envVars, String name, String value)
	{		
		String target = name.trim() + "=";
		for ( int i = 0; i < envVars.length; i++ )
		{
			String val = envVars[i];
			if ( val.toUpperCase().startsWith( target.toUpperCase() ) )
			{
				//Strip the name prefix from the string
				val = val.substring( target.length(), val.length() );
				val = value + File.pathSeparator + val;
				val = target + val;
				envVars[i] = val;
				return envVars;
			}
		}
		// name value not found in envVars add it as a new one
		// Resize the incoming array and then insert
		// passed in var and return:
		String[] newArray = new String[envVars.length + 1];
		System.arraycopy(envVars, 0, newArray, 0, envVars.length);
		newArray[envVars.length] = name + "=" + value;
		return newArray;
	}
	
	private String stripQuotes(String text){
		StringBuffer quoted = new StringBuffer();
		StringBuffer unquoted = new StringBuffer();
		quoted.append(text);
		
		for (int j=0; j<quoted.length(); j++) {
			if (quoted.charAt(j) != '"') {
				unquoted.append(quoted .charAt(j));	
			} 
		}								
		text = new String(unquoted);
		return text;
	}
	
	/**
	 * Passes a null monitor, so the overload below never sees a cancellation and always deletes
	 * the build output folder.
	 */
	protected void parseErrors(IResource resource,String markerResolver) {	
		
		IProgressMonitor monitor = null;
		parseErrors(resource,markerResolver,monitor);
	}
	
	protected void parseErrors(IResource resource,String markerResolver, IProgressMonitor monitor) {
			
		fBuildUtil.processCompileErrors(resource,markerResolver,monitor);
		
		// A cancelled run returns early and keeps the build output folder. monitor.done() is
		// called only on this path.
		if ((monitor != null) && monitor.isCanceled()) {
			monitor.done();
			return;
		}
		
		// Deletes the build output only after compile errors have been processed from it.
		fBuildUtil.deleteBuildOutputFolder(resource);
	}
	
	
	/**
	 * Must run after createCompileDescription, because it reads the listingFolder field set there.
	 * Preprocessing is enabled when at least one group is active. Once it is enabled, every group
	 * in the vector gets a description, and they run in vector order.
	 */
	protected void invokeUserDefinedPreprocessors(IResource resource, String[] systemEnv,CompileDescription cd)
	{
		fBuildUtil.isCobolType(resource);
		fBuildUtil.isPliType(resource);
		String buildLocation = listingFolder.getLocation().toString();
			
		Vector<UserPreprocDescription> vUsrPreproc = new Vector();
		
		// Prepare for Local User Preprocessor
		boolean processPreproc = false;
		Vector<PreprocessorGroupOfProperties> vppgop = new Vector<PreprocessorGroupOfProperties>();
		vppgop = fBuildUtil.getUserPreprocOptions(resource);
		for(int k=0;k<vppgop.size();k++)
		{
			// A group counts as active when its flag equals TRUE in any letter case. When the flag
			// is absent, a non-blank preprocessor name is enough to make it active.
			if(vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive() != null && vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE")){processPreproc = true;}
			if(vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive() == null && vppgop.elementAt(k).getLocalPreprocessorName() != null && !(vppgop.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase(""))){processPreproc = true;}
		}
	
		// Preprocessors read the local copy of the resource, which is the same file the compile
		// description points at.
		resource = LogicalFSUtils.getLocalResource(resource);
		String usrPPResourceLocation = resource.getLocation().toString();
		usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
		if(processPreproc )
		{
		
		PreprocessorGroupOfProperties ppgop;
		
		String userPPLoc = "";
		String userPPArg = "";
		String userPPSupportsErrorFeedback = "";
		String userPPErrorFeedbackXMLFileName = "";
		String userPPOutputFileName = "";
		Vector userPPEnvVars = null;
		
		for(int i=0;i<vppgop.size();i++)
		{
			ppgop = vppgop.elementAt(i);
			
			userPPLoc = "";
			userPPArg = "";
			userPPSupportsErrorFeedback = "";
			userPPErrorFeedbackXMLFileName = "";
			userPPOutputFileName = "";
			userPPEnvVars = new Vector();
			
			userPPLoc = ppgop.getLocalPreprocessorName();
			ppgop.getLocalPreprocessorDescription();
			ppgop.getLocalPreprocessorEnvironmentIsActive();
			userPPArg = ppgop.getLocalPreprocessorArguments();
			userPPSupportsErrorFeedback = ppgop.getLocalPreprocessorSupportsErrorFeedback();
			userPPErrorFeedbackXMLFileName = ppgop.getLocalPreprocessorXMLFileLocation();
			userPPOutputFileName = ppgop.getLocalPreprocessorOutputFileName();
			userPPEnvVars = ppgop.getLocalPreprocessorEnvironmentVariables();
			
			UserPreprocDescription pd = new UserPreprocDescription();
			pd.setPreprocessorLocation(userPPLoc);
			pd.setPreprocessorArguments(userPPArg);
			pd.setSupportsErrorFeedback(userPPSupportsErrorFeedback);
			pd.setErrorFeedbackXMLFileName(userPPErrorFeedbackXMLFileName);
			pd.setPreprocessorOutputFile(userPPOutputFileName);
			pd.setResourceToPreprocess(resource);
			pd.setSystemEnvironmentVariables(systemEnv);
			pd.setEnvironmentVariables(userPPEnvVars);
			pd.setBuildLocation(buildLocation);
			pd.setResourceLocation(usrPPResourceLocation);

			vUsrPreproc.add(pd);
			// Each pass overwrites this value, so with several groups the compile reads the output
			// file of the last group.
			cd.setResourceLocation(userPPOutputFileName);
		}
		// End Local User Preprocessor
		
		for(int i=0;i<vUsrPreproc.size();i++)
		{
			// Setup runs only after every description has been built, one at a time and in list
			// order.
			UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));
		}
		}
	}
	
}
