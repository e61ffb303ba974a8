package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.local.LocalProjectsPluginResources;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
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
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants
{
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
	
	/**
	 * syntax check the selected resource
	 * 
	 * @param resource the resource to check
	 */
	public void performSyntaxCheck(IResource resource) {
		//$JL-I18N$
		boolean isLinux = (System.getProperty("os.name").startsWith("Linux"));
		String fileExt = "";
		String buildLocation = "";		
		String containsEmbeddedSQL  = null;	
		buildLocationDirectory = null;
		
		// if the resource is an MVS resource
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		    buildLocation = listingFolder.getLocation().toString();
		    buildLocationDirectory = listingFolder;
		}
		// else the resource is a local resource
		else {
			IFolder folder =  createBuildOutputFolder(resource.getProject().getName(),NavigatorResources.LocalBuildOutput_folder);
		     buildLocation = folder.getLocation().toString();
		     buildLocationDirectory = folder;
		 }		
		
		String[] systemEnv = Environment.getInstance().get();
 
		boolean cobolResource = false;
		boolean pliResource = false;
		String compileOpts="", preProcOpts="";
		
		if (resource instanceof IFile) {
			
			fileExt = fPBWorkspace.getExtension(resource);
			
			// if file extension is missing
			if (fileExt.equalsIgnoreCase("")) {
				LogUtil.log(4,"File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");// $NON-NLS-1$
				return;
			}
				
			// if the resource is cobol type
			cobolResource = isCobolType(resource);
			// if the resource is pli type
			pliResource = isPliType(resource);
		}
		
		// Check to see if the user selected to do a preprocsss so they want a syntax check.
		preprocessorOutputFile = null;
		// Runs before any output is written, so a cancel here leaves the build folder untouched;
		// the returned list stays non-null later because its size is read unconditionally.
		Vector<UserPreprocDescription> vUsrPreproc = generatePreprocessorFiles(resource, monitor);
		if (monitor != null){
			if (monitor.isCanceled()){
				return;
			}
		}
		
		if (monitor != null) {
			monitor.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_PLI_Macro_Preprocessor);
		}
		// The prefixes below only apply when options exist; with empty options no NOCOMPILE flag
		// is added at all, so the preprocessor-only behaviour depends on the project having some
		// compile options.
		compileOpts = getCompileOptions(resource, cobolResource, pliResource,true);
		if (!compileOpts.equalsIgnoreCase("")) {
			if (pliResource == true){
				if (invokePLIMacro == false){
					compileOpts = "  NOCOMPILE," + compileOpts; //$NON-NLS-1$
				}
				else{
					// With the macro preprocessor enabled, PL/I runs macro expansion, emits a
					// source listing and an MDECK of the expanded source, and stops before code
					// generation.
					compileOpts = "  PP(MACRO),SOURCE,NOCOMPILE,MDECK," + compileOpts; //$NON-NLS-1$
				}
			}
			else{
				// COBOL options carry a three-character "-q" prefix plus a comma; later steps
				// strip exactly the first three characters with substring(3), so this prefix must
				// keep that length.
				compileOpts = " -qNOCOMPILE," + compileOpts; //$NON-NLS-1$ 
			}
		}
		preProcOpts = getPreProcessorOptions(resource, cobolResource, pliResource);
		// The options are always tagged with "-PP", even when empty, so "-PP" alone marks "no
		// preprocessor options".
		preProcOpts = "-PP" + preProcOpts; //$NON-NLS-1$ 
		Vector envVarNames = getEnvVars(resource, cobolResource, pliResource, null);
				
		//$JL-I18N$
		String lang = fLanguageManager.getExtensionLanguage(resource);

		// The COBOL runtime DLL location goes first on COBPATH so it wins over any existing entry.
		systemEnv =  prependToEnvVarString(systemEnv, "COBPATH", getCOBOLDLLLocation());  // $NON-NLS-1$

      String language;
      String country;
      Locale locale = Locale.getDefault();
         language = locale.getLanguage();
         country = locale.getCountry();

      CoreCompileUtils utils = new CoreCompileUtils();
    		  
      CompileDescription cd = new CompileDescription();
      cd.setLang(lang);
      
      String compilerLocation = com.ibm.ftt.core.impl.compilers.Compiler.getCompilerFrontEndLocation(cd);
      // LANG is rebuilt from the JVM default locale, for example language "en" and country "US"
      // give "en_US".
      String xEnvVar = language + "_" + country;
      systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar);     //$JL-SYS_PRPRTY$
	
      if (pliResource == true){
    	  // For PL/I the compiler directory is put in front of PATH and LIB with a trailing ";"
    	  // separator.
    	  xEnvVar = compilerLocation + ";";      
    	  systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);  //$JL-SYS_PRPRTY$
    	  systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar); //$JL-SYS_PRPRTY$
      }
      else {
    	  if (isLinux == false) {
    	      xEnvVar = compilerLocation + File.separator + "cobol";
    	      systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar); //$JL-SYS_PRPRTY$
    	      systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar); //$JL-SYS_PRPRTY$
    	      // NLSPATH gets a message catalog template, for example "C:\comp\cobol\%L\%N", where
    	      // %L and %N are left for the runtime to fill with locale and catalog name.
    	      xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
    	      systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	      xEnvVar = compilerLocation + File.separator + "locale";
    	      systemEnv = prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	  }
    	  else {
    	     xEnvVar = compilerLocation;
    	     systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar); //$JL-SYS_PRPRTY$
    	     // On Linux the compiler directory and the COBOL DLL directory go at the end of
    	     // LD_LIBRARY_PATH rather than the front.
    	     systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", compilerLocation); //$JL-SYS_PRPRTY$
    	     systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", getCOBOLDLLLocation());  //$JL-SYS_PRPRTY$ // $NON-NLS-1$
    	     
    	      xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
    	      systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	  }               
      }

      if (cobolResource) {  
	  // CICS options taken from properties apply only to remote CICS files; the local property
	  // branch below is never reached here because isRemote is already true.
	  if ( isRemote(resource) && isCICSFile(resource)) {
		String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
		if (utils.isIntegratedCICSInstalled(systemEnv)) {
			containsEmbeddedSQL = null;
			
			if (!isRemote(resource)){
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				containsEmbeddedSQL = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
			}
			else{
				containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
				Trace.trace(this, "com.ibm.ftt.resources.core", 1,"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);				
			}
			
			// TXSeries CICS is installed, so use the CICS option selected by the user.
			preProcOpts = "-PP";

			// There may be options already set for the project. So append
        // them to the CICS command
		if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
            if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\')," + compileOpts.substring(3, compileOpts.length());
            }
            else{
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\'),THREAD," + compileOpts.substring(3, compileOpts.length());
            }
				
			} else {
            if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\')";
            }
            else{
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\'),THREAD";
            }
		   }
		  } 
	   }
		
      // If the preprocessor options contain -P and the user neglected to specify CICS options,
      // use the CICS and THREAD compile options instead
         if (utils.hasMinusPinPreprocOpts(preProcOpts)) {
              if (!utils.containsCICSOpts(compileOpts)) {
                    preProcOpts = "-PP";
                     if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
                         // substring(3) again removes the leading " -q" so the result reads
                         // "-qCICS,THREAD,<rest>".
                         compileOpts = "-qCICS,THREAD," + compileOpts.substring(3, compileOpts.length());
                    }
                    else {
                          compileOpts = "-qCICS,THREAD";
                    }
            }
        }
    		
        // Both CICS checks clear the preprocessor and stop the syntax check when integrated CICS
        // is not found in the environment; nothing has been compiled or cleaned yet at that point.
        if (utils.containsCICSCTSxxOptsCOBOL(compileOpts)) {
           preProcOpts = "-PP";
    	  
           if (!utils.isIntegratedCICSInstalled(systemEnv)) {
              utils.displayTXSeries61NotInstalled();
              //$JL-SYNTAX_CHK$ 
              LogUtil.log(4,"ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.","com.ibm.ftt.projects.local"); //$NON-NLS-1$
              return;
           }
        }
    	  
    	  
        if (utils.containsCICSOpts(compileOpts)) {
           preProcOpts = "-PP";
           if (!utils.isIntegratedCICSInstalled(systemEnv))
           {
              utils.displayTXSeries61NotInstalled();
              //$JL-SYNTAX_CHK$ 
              LogUtil.log(4,"ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.","com.ibm.ftt.projects.local"); //$NON-NLS-1$
              return;
           }
        }    	  	  	  
    }//end if cobolResource

//		 For Local PL/I only
      if (pliResource == true && isPreProcChecked(resource, cobolResource, pliResource)){
    	  
    	  // check for CICS now  
    	  if (preProcOpts != null && 
    			  preProcOpts.toUpperCase().indexOf("SUBSYS")>-1 && preProcOpts.toUpperCase().indexOf("CICSTNT")>-1){   

    		  if (utils.preprocessorTXSeriesAvailable() ==false){
    			  final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
    			  // The error dialog is shown through syncExec because this may run off the UI
    			  // thread; the shell is null when the calling thread has no display.
    			  Display.getDefault().syncExec(new Runnable() {
    				  public void run() {
    					  Display display = Display.getCurrent();
    					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
    					  dialog.setText(cicsNotFoundMsg); //$NON-NLS-1$
    					  dialog.setMessage(cicsNotFoundMsg); //$NON-NLS-1$						
    					  dialog.open();
    				  }	
    			  });//end run		
    			  TraceUtil.log(cicsNotFoundMsg,TraceUtil.DEBUG);
    			  return;
    		  }
    	  }    	  
    	  else{    		 
    		  if (!utils.preprocessorTransactionServerAvailable()){
    			  final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
    			  Display.getDefault().syncExec(new Runnable() {
    				  public void run() {
    					  Display display = Display.getCurrent();
    					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
    					  dialog.setText(cicsNotFoundMsg); //$NON-NLS-1$
    					  dialog.setMessage(cicsNotFoundMsg); //$NON-NLS-1$						
    					  dialog.open();
    				  }	
    			  });//end run		
    			  TraceUtil.log(cicsNotFoundMsg,TraceUtil.DEBUG);
    			  return;
    		  }    		  
    	  }
      }
	   
      // Clear the listing folder
	  cleanListingFolder(resource);

      Vector adjustedEnvVars = adjustEnvVarsForCompileAndLink(resource, envVarNames);
 	  // This runs after systemEnv is fully built so %-variables resolve against the final
 	  // environment.
 	  adjustedEnvVars =  removePercentVarsFromEnv(adjustedEnvVars, systemEnv);
    			   
      cd.setSystemEnvironmentVariables(systemEnv);
      cd.setCompileOptions(compileOpts);
      cd.setPreprocessorOptions(preProcOpts);
      cd.setEnvironmentVariablesNames(adjustedEnvVars);
      cd.setResourceToCompile(resource);

      // Locations given to the compiler use the separator form from unCorrectSegmentSeparators.
      cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
      
      //Use the frontend compiler
      cd.setUseCompilerFrontEnd(true);

	// UNC Change - All local builds look off the Local system, not the logical
      // structure.
	resource = LogicalFSUtils.getLocalResource(resource);

	// Read in the location/path of the resource, unCorrect it (use back
      // slashes)
	cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
  			
	// Indicate we have not generated any preprocessor output.. yet
   preprocessorOutputFile = null;
   
   // Was a user pre-processing selected for a COBOL or PL/I compile? If so, fill in the information needed for the compile.      
 	if (vUsrPreproc.size() > 0) {
		// Currently we can only support the last sql preprocessed
		// object for the final compile
		UserPreprocDescription pd = vUsrPreproc.elementAt(vUsrPreproc.size() - 1);

		// Check to see if a user pre(processor) output was chosen and if so, set that information
 	    String preprocOutputFileName =  pd.getPreprocessorOutputFile();
		cd.setUserPreprocessorOutputFile(preprocOutputFileName);
		preprocessorOutputFile = preprocOutputFileName;		
	}
			
 	if (monitor != null){
 		if (monitor.isCanceled()){
 			return;
 		}
 	}
 	 	 	
   // Do NOT support Pli compilation on local Linux
	if (pliResource && isLinux) {
	}
	else{	
		CoreCompileUtils.buildTrace("============  Syntax Check Begin =======================");		
		Compile.getInstance().compileSetup(cd);

		//B to T support
		boolean isBidi = CommonBidiTools.getProperty(CommonBidiTools.BIDI_GEN_PROPERTY);
		if (isBidi) {
			// Bidi conversion is only done for a single file and only when isLocalSyntaxCheck is
			// set; the source is converted before the listing, and the output flag is set between
			// the two calls.
			if (resource instanceof IFile && isLocalSyntaxCheck)	{
				
				performBidiTransformationOfSrc(cd, resource);
				
				isBidiSupportForOutputNeeded = true;

				performBidiTransformationOfLst(cd, resource);
				
			} // if we have iResource and file selected is local.

		} // if props say tranform						
		CoreCompileUtils.buildTrace("============  Syntax Check End   =======================");		
	}
		       
	try {
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			// For MVS resources this refreshes the field listingFolder, not the local folder
			// created at the start of the method.
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE,null);
		}
		else{
	   		  resource.getProject().refreshLocal(IResource.DEPTH_INFINITE,null);
		}
	} catch (CoreException e) {
	
   		  // Refresh failures are only logged; the monitor is still closed below.
   		  LogUtil.log(4,"Core Exception in ZOSLocalSyntaxChecker.performSyntaxCheck()"+e.getMessage(), "com.ibm.ftt.projects.local",e);// $NON-NLS-1$
		  e.printStackTrace();
	}

	
	if (monitor != null){
		monitor.done();
	}
 		 	 		
	return;
	}
   
	// does path conversion here ..
	public String convertRelativePaths(String s, IResource resource){
		
		boolean isLinux = (System.getProperty("os.name").startsWith("Linux"));//$JL-I18N$
		String retval = "";
		String syslibSeparator = null;
		
	  if (isLinux == false){// windows
		  syslibSeparator = ";";//$JL-I18N$
	  }
	  else{
		 syslibSeparator = ":";//$JL-I18N$
	  }

		StringTokenizer tokenizer = new StringTokenizer(s,syslibSeparator);
		String nextToken = "";
		IProject proj = resource.getProject();
		
		// unused
		String projLoc = "";//$JL-I18N$
		if (isLinux == false){// windows
				projLoc = proj.getLocation().toOSString().replace('/','\\');
				projLoc = projLoc.substring(0,projLoc.lastIndexOf("\\"));//$JL-I18N$
		}
		else{
				projLoc = proj.getLocation().toString();
				projLoc = projLoc.substring(0,projLoc.lastIndexOf("/"));//$JL-I18N$
		}
		
		String resolvedToken = "";
		
		while ( tokenizer.hasMoreTokens()){
						
			nextToken = tokenizer.nextToken().trim();
			
			// see if the SYSLIB is in the project 
			if (nextToken.startsWith("/") && nextToken.length() > 3){//$JL-I18N$
				//Get the second segment after the project in the path and see if there 
				// is more than one folder.
				String firstSeg = nextToken.substring(1,nextToken.length()-1);
				if ( firstSeg.indexOf("/") > -1){//$JL-I18N$
					firstSeg = firstSeg.substring(0,firstSeg.indexOf("/"));//$JL-I18N$
					if (nextToken.length() > 2){
						String folderSeg = nextToken.substring(1,nextToken.length());
						if (folderSeg.indexOf("/")> -1){//$JL-I18N$
						 // The index comes from folderSeg, which starts one character later than
						 // nextToken, so adding 1 lands just after the slash in nextToken; for
						 // "/proj/copy" this gives "copy".
						 folderSeg = nextToken.substring(folderSeg.indexOf("/")+1,nextToken.length());//$JL-I18N$
						 				 			 
						 if ((folderSeg.length()> 0) && (firstSeg.length() > 0)){
							 
							 IProject segProject = PBPlugin.getPluginWorkbench().getRoot().getProject(firstSeg);
							 
							 if (segProject != null){
								 if(segProject.exists()){								 								  								                                                                    
								   IFolder folder = segProject.getFolder(folderSeg);
								   
								   if ( folder != null){
								      //ensure that the folder exists
								      if (folder.exists()){
								            // The linked state and file handle of the folder are queried but not used
											folder.isLinked();
											folder.getFile(folder.getLocation());
											
								            // Folder exists.. now expand the path for substitution
											String folderLoc;
								            if (isLinux == false){
								                // On Windows the location uses back slashes to match
								                // the other compiler paths.
								                folderLoc = folder.getLocation().toOSString().replace('/', '\\');
								            }
								            else{
								            	if ( folder.getLocation() != null)
								            	   folderLoc = folder.getLocation().toString();
								            	else{
								            		folderLoc = folder.getFullPath().toString();
								            	}
								            }
								            
								            resolvedToken = folderLoc;
								      } else {
								            resolvedToken = nextToken;
								      }
								   } else {
								      resolvedToken = nextToken;	
								   }
						 		 } else {
						 			resolvedToken = nextToken;
						 		 }
							 } else{
								resolvedToken = nextToken;   
							 }
						 } else{
							resolvedToken = nextToken;   
						 }
						} else{
							resolvedToken = nextToken;   
						 } 
					} else{
						resolvedToken = nextToken;   
					 }		
				} else{
					resolvedToken = nextToken;   
				 }
			}
			else{
				resolvedToken = nextToken;
			}
			retval += resolvedToken + syslibSeparator;
			 
		}
		
		if (retval.endsWith(syslibSeparator)){
			// Drops the one-character trailing separator; an empty input returns "".
			retval = retval.substring(0, (retval.length() - 1));
		}
					
		return retval;			
	}
	
	public void getDB2ConnectionPasswords() {
		// Intentionally does nothing.
	}
		
	public String getDB2UserNameMatchingConnection(String connection) {

		String retval = "";
		retval = ConnectionUtilities.getUserNameMatchingConnection(connection);
		
		return retval;
	}
	
	public String getDB2PasswordMatchingConnection(String connection) {

		String retval = "";
		retval = ConnectionUtilities.getPasswordMatchingConnection(connection);
		 
		return retval;
	}
	
	public String getDB2DatabaseNameMatchingConnection(String connection) {
		
		String retval = "";
		retval = ConnectionUtilities.getDatabaseNameMatchingConnection(connection);	
		
		return retval;
	}

	/**
	 * Returns true only if the named connection is already connected; no attempt is made to
	 * connect. Otherwise an error naming the connection is shown on the UI thread and false is
	 * returned.
	 */
	public boolean validateDBConnections(String conName) {
		boolean connectedSuccessfully = false;
		final String xconName = conName;
		
		// Check to see if there is a connected status..
		boolean isAlreadyInConnectedState = ConnectionUtilities.isInConnectedState(xconName);

		// put up a message that this connection is not connected.. then do NOT continue
		if (!isAlreadyInConnectedState){
			
			final String cicsNotFoundMsg = ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsg;
				  
			Display.getDefault().syncExec(new Runnable() {
				  public void run() {
					  Display display = Display.getCurrent();
					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
					  dialog.setText(ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsgTitle); //$NON-NLS-1$
					  dialog.setMessage(NLS.bind(cicsNotFoundMsg, new Object[] { xconName }) ); //$NON-NLS-1$						
					  dialog.open();
				  }	
			});//end run
			connectedSuccessfully = false;
		}else{
			connectedSuccessfully = true;
		}
		
		return connectedSuccessfully;
		
	}
	
	/**
	 * Maps link options to ILINK forms: "-IMP:x" becomes "x", "-DLL:x" becomes "/DLL::x" because
	 * substring(4) keeps the colon, "-de" becomes "/DE" and "-debug" becomes "/DEBUG", ignoring
	 * case. Other tokens pass through unchanged. Each token gets a leading space, so the result
	 * starts with " " unless the input is empty.
	 */
	public String changeLinkOptionsForILINK(String options) {
		// Convert the space delimited - options to their ILINK / forms
		
		String alteredILINKOpts = "";

		StringTokenizer tOpts = new StringTokenizer(options);

		String opt;
		while (tOpts.hasMoreTokens()) {
			opt = tOpts.nextToken();

			if (opt.toUpperCase().startsWith("-IMP:")) {//$JL-I18N$
				opt = opt.substring(5, opt.length());
			} else if (opt.toUpperCase().startsWith("-DLL:")) {//$JL-I18N$
				opt = "/DLL:" + opt.substring(4, opt.length());
			} else if (opt.toUpperCase().equalsIgnoreCase("-de")){//$JL-I18N$				
				opt = "/DE";				
			} else if (opt.toUpperCase().equalsIgnoreCase("-debug")){//$JL-I18N$				
				opt = "/DEBUG";				
			} 
			// Just add a space before each option so ILINK can run
			alteredILINKOpts += " " + opt;
		}
		
		return alteredILINKOpts;
	}
}
