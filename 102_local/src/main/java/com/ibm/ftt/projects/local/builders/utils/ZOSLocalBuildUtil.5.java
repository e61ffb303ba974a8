package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.local.LocalProjectsPluginResources;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.idz.system.util.SystemUtils;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected IFolder listingFolder = null;
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	private boolean invokePLIMacro;
	private IFolder buildLocationDirectory;
	private String preprocessorOutputFile;
	private IProgressMonitor monitor;
	private boolean isLocalSyntaxCheck = false;
	private boolean isBidiSupportForOutputNeeded = false;
	private IBIDIHandler _bidiHandler = null;
	
	public void performSyntaxCheck(IResource resource) {
		
		String fileExt = "";
		
		String buildLocation = "";
		
		buildLocationDirectory = null;
		
		if ((PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource))) {
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			buildLocation = listingFolder.getLocation().toString();
			buildLocationDirectory = listingFolder;
		}
		else {
			IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);  //use one output folder
			buildLocation = folder.getLocation().toString();
			buildLocationDirectory = folder;
		}

		String[] systemEnv = Environment.getInstance().get();
		
		boolean cobolResource = false;
		boolean pliResource = false;
		String compileOpts = "";
		String preProcOpts = "";
		
		if (resource instanceof IFile) {
			fileExt = fPBWorkspace.getExtension(resource);
			if (fileExt.equalsIgnoreCase("")) {
				LogUtil.log(4, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");
				return;
			} 
			
			cobolResource = isCobolType(resource);
			pliResource = isPliType(resource);
		} 
		
		// generate preprocessor files, for example, for a PL/I macro
		preprocessorOutputFile=null;
		Vector<UserPreprocDescription> vUsrPreproc=generatePreprocessorFiles(resource,monitor);
		if (monitor !=null && monitor.isCanceled()) return;
		if (monitor !=null ) monitor.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_PLI_Macro_Preprocessor);
		
		compileOpts = getCompileOptions(resource, cobolResource, pliResource, true);
		// Empty options stay empty, so no NOCOMPILE flag is added. The later CICS branches depend
		// on this to choose between building fresh options and splicing onto existing ones.
		if (!compileOpts.equalsIgnoreCase("")) {
			if (pliResource)
				if (!invokePLIMacro)
	               compileOpts=" "+" NOCOMPILE,"+compileOpts;
		            else
		               compileOpts=" "+" PP(MACRO),SOURCE,NOCOMPILE,MDECK,"+compileOpts;
			else 
				compileOpts=" -qNOCOMPILE,"+compileOpts;
		}
		preProcOpts = getPreProcessorOptions(resource, cobolResource, pliResource);
		// The result always starts with "-PP", even when no preprocessor options are set. Later
		// CICS branches reset it to a bare "-PP".
		preProcOpts = "-PP" + preProcOpts;
		
		Vector envVarNames = getEnvVars(resource, cobolResource, pliResource, null);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		
			// COBPATH is prepended for every resource, not only for COBOL.
			systemEnv = prependToEnvVarString(systemEnv, "COBPATH", getCOBOLDLLLocation());
		
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();

		
		String xEnvVar = "";
		CoreCompileUtils utils = new CoreCompileUtils();
		
		CompileDescription cd = new CompileDescription();
		cd.setLang(lang);
		String compilerLocation = com.ibm.ftt.core.impl.compilers.Compiler.getCompilerFrontEndLocation(cd);
		
		
		// Builds LANG from the JVM default locale, for example en_US. It replaces any LANG value
		// inherited from the system environment.
		xEnvVar = language+"_"+country;
		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar);

		
		// PL/I adds the compiler front-end directory with a trailing ";" to PATH and LIB on every
		// platform. Only the COBOL branches differ between Windows and other systems.
		if (pliResource) {
    		xEnvVar = compilerLocation + ";";
    		systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	//use the same lib var for Windows, Linux and AIX
        	systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar);
        	
    	} else if (SystemUtils.isWindows()) {
    		
        	xEnvVar = compilerLocation + File.separator+ "cobol";

        	systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	//use the same lib var for Windows, Linux and AIX
        	systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar);

        	// NLSPATH gets the compiler directory followed by the %L/%N pattern, which stands for
        	// locale and catalog name.
        	xEnvVar = xEnvVar + File.separator +  "%L" + File.separator + "%N";
        	systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar);
            //use the locale folder
        	xEnvVar = compilerLocation + File.separator + "locale";
        	systemEnv = prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar);
	
    	} else {
        		
        	xEnvVar = compilerLocation;

        	systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	// On non-Windows systems, both the compiler directory and the COBOL DLL directory are
        	// appended to LD_LIBRARY_PATH, in that order.
        	systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", compilerLocation);
        	systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", getCOBOLDLLLocation());

        	xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
        	systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar);
        	
    	}

		if (cobolResource){

			// The inner check for local resources can never run here, because this branch is
			// entered only when the resource is remote. So containsEmbeddedSQL always comes from
			// the remote options.
			if (isRemote(resource) && isCICSFile(resource)) {  //only needed when the resource is a remote CICS COBOL file
				String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
				
				//if the Integrated CICS Commands are installed, use the CICS syntax selection
				if(utils.isIntegratedCICSInstalled(systemEnv)) {
					
					//the CICS options go into the compile options, taking note of the containsEmbeddedSQL option
					String containsEmbeddedSQL = null;
		
					if (! isRemote(resource)){ 
					
						IResourcePropertiesInput propertiesInput = 
							ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
						containsEmbeddedSQL = 
							propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
					} else {
						containsEmbeddedSQL = 
							ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, 
											"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
						Trace.trace(this, "com.ibm.ftt.resources.core", 1,	
									"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL); 
					}

					preProcOpts = "-PP"; 
					if (compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
						
						// THREAD is added only when the source is not marked as containing
						// embedded SQL.
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')"; 
						} else {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD";
						}
						
					} else{
						
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) {
							// Drops the first three characters of the existing options before
							// splicing them after the CICS option. Non-PL/I options were prefixed
							// " -q" earlier, so " -qNOCOMPILE,X" becomes
							// "-qCICS('s'),THREAD,NOCOMPILE,X" with a single -q. Changing that
							// prefix shifts this offset.
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')," + compileOpts.substring(3, compileOpts.length());
						} else {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD," + compileOpts.substring(3, compileOpts.length());
						}
						
					}

				}
			}

			// Integrated CICS becomes the default only when -pin is present and no CICS options
			// have been given.
			if(utils.hasMinusPinPreprocOpts(preProcOpts)){ //default to integrated CICS only when -pin is in the preprocessor options
				
				if(!utils.containsCICSOpts(compileOpts)) { //and only when no CICS options are present
					
					preProcOpts = "-PP";
					
					if (compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
						
						compileOpts = "-qCICS,THREAD";
						
					} else{
						
						// Same three-character strip as the CICS selection branch: "
						// -qNOCOMPILE,X" becomes "-qCICS,THREAD,NOCOMPILE,X". Options shorter than
						// three characters would throw here, but the empty case is handled above.
						compileOpts = "-qCICS,THREAD," + compileOpts.substring(3, compileOpts.length());
						
					}
				}
			}
			

	
			//if CICS CTS options are given, check that integrated CICS is installed; if it isn't, terminate the syntax check and alert the user
			if(utils.containsCICSCTSxxOptsCOBOL(compileOpts)) {
				
				//force -PP when CICS options are set
				preProcOpts = "-PP";
	
				if(!utils.isIntegratedCICSInstalled(systemEnv)) {
					
					utils.displayTXSeries61NotInstalled(); //display error message
					
					LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS(\'CTS31\') options for TXSeries 6.1, but that level of CICS was not installed.",
							  "com.ibm.ftt.projects.local");							
					return; //terminate the local syntax check
				}
			}
			
			if(utils.containsCICSOpts(compileOpts)) {
				
				//force -PP when CICS options are set
				preProcOpts = "-PP";
	
				if(!utils.isIntegratedCICSInstalled(systemEnv)) {
					
					utils.displayTXSeries61NotInstalled(); //display error message
					
					LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.",
							  "com.ibm.ftt.projects.local");							
					return; //terminate the local syntax check
				}
			}

		}

	    if (pliResource && isPreProcChecked(resource, cobolResource, pliResource)) {
	    	
	    	//preprocessor options with SUBSYS and CICSTNT need TXSeries for preprocessing,
	    	//otherwise the transaction server is checked
	    	if(preProcOpts != null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1) {
	    		
	    		if(!utils.preprocessorTXSeriesAvailable()) {
	
	    			//CICS was not found
	    			final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;

					// syncExec runs the message box on the UI thread and waits until the user
					// closes it. Only after that is the failure logged and the method returns.
					Display.getDefault().syncExec(new Runnable() {
	            		public void run() {
	            			Display display = Display.getCurrent();
	            			Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
	            			box.setText(cicsNotFoundMsg);
	            			box.setMessage(cicsNotFoundMsg);
	            			box.open();
	            		}
	            	});

	            	TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
	            	return;
	            	
	    		} 

	    	} else {
	    	
		    	if(!utils.preprocessorTransactionServerAvailable()) {
		    		
		    		//CICS was not found
		    		final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
		    		
					Display.getDefault().syncExec(new Runnable() {
	            		public void run() {
	            			Display display = Display.getCurrent();
	            			Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
	            			box.setText(cicsNotFoundMsg);
	            			box.setMessage(cicsNotFoundMsg);
	            			box.open();
	            		}
	            	});

	            	TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
	            	return;
		    	}
	    	}
	    }
	    
	    // The listing folder is cleaned before compiling, so old listings do not stay next to the
	    // new output.
	    cleanListingFolder(resource);

	    Vector envVar1 = adjustEnvVarsForCompileAndLink(resource, envVarNames);
	//Adjust the env var names to remove those that have a percent sign, if their value 
	//equals the corresponding env var value.
	   envVar1 =removePercentVarsFromEnv(envVar1,systemEnv);
		cd.setSystemEnvironmentVariables(systemEnv);
		cd.setCompileOptions(compileOpts);
		cd.setPreprocessorOptions(preProcOpts);
		cd.setEnvironmentVariablesNames(envVar1);
		cd.setResourceToCompile(resource);
		cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
		cd.setUseCompilerFrontEnd(true);
		
		// From here on, resource is the local copy. The listing-folder check in the refresh step
		// is made on this local resource, not on the original MVS one.
		resource = LogicalFSUtils.getLocalResource(resource);
		cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
		
		// set user preprocessor file name, in case #include "file" has been used 
		preprocessorOutputFile=null;
		// Only the last user preprocessor step is used. Its output file becomes the source that
		// the compiler sees.
		if (vUsrPreproc.size() > 0) {
			UserPreprocDescription pd=(UserPreprocDescription)vUsrPreproc.elementAt(vUsrPreproc.size()-1);

			String preprocOutputFileName = pd.getPreprocessorOutputFile();
			cd.setUserPreprocessorOutputFile(preprocOutputFileName);
			preprocessorOutputFile=preprocOutputFileName;
		}
		
	
		if (monitor !=null && monitor.isCanceled()) return;
		
		// The compile runs only on Windows or for non-PL/I resources. Otherwise only the listing
		// refresh below takes place.
		if (SystemUtils.isWindows() || !pliResource) {
//			Start trace
			CoreCompileUtils.buildTrace("============  Syntax Check Begin =======================");
			
						//		Run the compile action
						Compile.getInstance().compileSetup(cd);
			
						boolean isBidi = false;
						if(_bidiHandler != null)
						{
							isBidi = _bidiHandler.getProperty("bidi.general.property");
						}
			//			Perform BIDI transformation, if it is BIDI
						if(isBidi && resource instanceof IFile && isLocalSyntaxCheck) {
							
							performBidiTransformationOfSrc(cd, resource);
							isBidiSupportForOutputNeeded = true;
							performBidiTransformationOfLst(cd, resource);
						}
			//			end Bidi support

//			end trace
			CoreCompileUtils.buildTrace("============  Syntax Check End   =======================");
		}
				
		

			// refresh outputproject
			try {
				if ((PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils
						.getResourceUtils().isOnline(resource))) {
					// For online MVS resources, the field listingFolder is refreshed. That field
					// is never assigned in this class, because the local variable created at the
					// start hides it.
					this.listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				} else {
					resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
				}
			} catch (CoreException e) {
				LogUtil.log(4,
						"Core Exception in ZOSLocalSyntaxChecker.performSyntaxCheck()"
								+ e.getMessage(), "com.ibm.ftt.projects.local",e);
				e.printStackTrace();
			}
			if (monitor !=null ) monitor.done();	
	
	}

	
	
	/**
	 * Convert relative paths to absolute paths.
	 * Entries of the form /project/folder that name an existing workspace folder
	 *    are replaced by the location of that folder.
	 * 
	 * @param s - separator delimited list of paths
	 * @param resource
	 * @return the converted list of paths
	 */
	public String convertRelativePaths(String s, IResource resource){
		
		String retval = "";
		String syslibSeparator;
		
		if (SystemUtils.isWindows()) {
			syslibSeparator = ";";
		} else {
			syslibSeparator = ":";
		}

		
		String retstr = ""; //holds the return value
		
		String tok1 = "";
		
		//tokenize the string
		StringTokenizer str = new StringTokenizer(s,syslibSeparator);
		String nextToken = "";

		//Get whole project path
		IProject proj; 
		String projLoc;
		
		proj = resource.getProject();
		
		if (SystemUtils.isWindows())
		{
		    projLoc = proj.getLocation().toOSString().replace('/','\\');
		    // Takes the parent directory of the project location by cutting at the last separator.
		    projLoc = projLoc.substring(0,projLoc.lastIndexOf("\\"));
		} else
		{
			projLoc = proj.getLocation().toString();
		    projLoc = projLoc.substring(0,projLoc.lastIndexOf("/"));
		}

		
		IFolder folder;
		
		while (str.hasMoreTokens())
		{
			nextToken = str.nextToken().trim();
			
			String projName = "";
			String folderName = "";
			if (nextToken.startsWith("/"))	
			{
				if (nextToken.length()> 3)
				{
					//Start parsing	
					projName = nextToken.substring(1,nextToken.length()-1);	
					if (projName.indexOf("/") > -1)
					{
						projName = projName.substring(0,projName.indexOf("/"));
					
						if (nextToken.length()> 2)
						{
							folderName = nextToken.substring(1,nextToken.length());	
							if (folderName.indexOf("/") > -1)
							{
								// The index is taken from folderName, which is nextToken without
								// its leading slash. Used on nextToken, it points one character
								// before the slash. So for "/proj/src" the result is "/src", not
								// "src".
								folderName = nextToken.substring(folderName.indexOf("/") + 1,nextToken.length());
								
									// A token that resolves to an existing folder is replaced by
									// that folder's location. A folder that does not exist leaves
									// tok1 with its value from the previous token, or empty on the
									// first one.
									if (folderName.length() > 0 && projName.length() > 0)
								{
								
								//Get project of interest
								IProject proj2 = PBPlugin.getPluginWorkbench().getRoot().getProject(projName);
								
								if (proj2 != null)
								{
									if (proj2.exists())
									{
									
										folder = (IFolder) proj2.getFolder(folderName);
	
										if (folder != null)
										{	
											
											if (folder.exists())
											{
												folder.isLinked();
												folder.getFile(folder.getLocation());
												String folderLoc;
												if (SystemUtils.isWindows())
													folderLoc = folder.getLocation().toOSString().replace('/','\\');
												else
												{	
													if(folder.getLocation() != null){
														folderLoc = folder.getLocation().toString();
													}else{
														//folder.getLocation() is null
														//when the project is a multi referenced project
														folderLoc = folder.getFullPath().toString(); //no need to "unCorrectSegmentSeparators" because this is an OS independent "/" format
													}
												}
												
												tok1 = folderLoc;
												
											}
											
										} else
											tok1 = nextToken; //its not an existant folder
									}
									
								} else
								{
									tok1 = nextToken; //its not an existent project
								}
								
								} else
								{
									tok1 = nextToken; //its not an absolute pathname
								}
								
							} else
							{
								tok1 = nextToken; //its not an absolute pathname
							}
						
						} else
						{
							tok1=nextToken; //its not an absolute pathname
						}
					} else
					{
						tok1=nextToken; //its not an absolute pathname
					}
				} else
				{
					tok1=nextToken; //its not an absolute pathname
				}
			}
		else
			tok1=nextToken; //its not an absolute pathname
			
			retstr = retstr + tok1 + syslibSeparator;
				
		}
		
			
				//The string still ends with a separator, so strip it
				if (retstr.endsWith(syslibSeparator))
					retstr = retstr.substring(0,retstr.length()-1);
			
				
				retval = retstr;
				
		return retval;
		
	}

	public void getDB2ConnectionPasswords(){
	}

	
	
	/*
	 * Retrieves db2 user names from Already Known Connections
	 * @param connection name
	 * @return DB2 User Name
	 */
	public String getDB2UserNameMatchingConnection(String connection){
		
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getUserNameMatchingConnection(connection);
		}
		
		return retval;
	}
	
	
	/*
	 * Retrieves db2 password from Already Known Connections
	 * @param connection name
	 * @return DB2 password
	 */
	public String getDB2PasswordMatchingConnection(String connection){
		
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getPasswordMatchingConnection(connection);
		}
		
		return retval;
	}

	
	/*
	 * Retrieves db2 database from Already Known Connections
	 * @param connection name
	 * @return DB2 database name
	 */
	public String getDB2DatabaseNameMatchingConnection(String connection){
	
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getDatabaseNameMatchingConnection(connection);
		}

		return retval;
	}
	
	/*
	 * Validates a db2 database connection
	 * @param connection name
	 * @return boolean
	 */
	public boolean validateDBConnections(String conName){
	
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			return dbResolver.validateDBConnections(conName);
		}
		
		//without a resolver the connection is treated as valid
		return true;
	}

	public String changeLinkOptionsForILINK(String options) {

		String alteredILINKOpts = "";
		
		StringTokenizer tOpts = new StringTokenizer(options);
		while (tOpts.hasMoreTokens()) {
			String opt = tOpts.nextToken();

			// Rewrites linker options for ILINK. -IMP: loses its prefix, -DLL: becomes /DLL:, and
			// -de or -debug become /DE or /DEBUG. Each option in the result has a leading space,
			// so " a b" is returned for "a b".
			if (opt.toUpperCase().startsWith("-IMP:")) {
				//remove the -IMP: string
				opt = opt.substring(5,opt.length());
			} else if (opt.toUpperCase().startsWith("-DLL:")) {
				//use a slash instead of the dash for ILINK
				opt = "/DLL:" + opt.substring(5,opt.length());
			} else if (opt.toUpperCase().equalsIgnoreCase("-de")){
				//make it debug for ILINK
				opt = "/DE";
			} else if (opt.toUpperCase().equalsIgnoreCase("-debug")){
				//make it debug for ILINK
				opt = "/DEBUG";
			}
			alteredILINKOpts = alteredILINKOpts + " " + opt;
		}
		
		return alteredILINKOpts;
	}
	
}
