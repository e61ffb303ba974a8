package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.core.impl.utils.StoreEnvVariables;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected StoreEnvVariables stEnvVars = null;
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	protected IFolder listingFolder = null;

	private boolean invokePLIMacro;

	/**
	 * Used for Bidi support
	 */
	private String outScheme = "VISUAL";
	List bidiReplaceArrList = new ArrayList();
	private IBIDIHandler _bidiHandler = null;
	
	/**
	 * This method performs BIDI transformations on the source file before this file gets compiled and sets the srcFile and other
	 * relevant options which reference the file(s) to be compiled so that the compile occurs on the correct directory.
	 * @param cd
	 * @param resource
	 */
	public void performBidiTransformationOfSrc(CompileDescription cd, IResource resource) {
		
		// reset arrList to ensure it is empty
		this.bidiReplaceArrList.clear();
		
		// The converted copies go into a subfolder of the listing folder, which must already be
		// set.
		String bidiFilePath = listingFolder.getLocation().toString() + "/" + NavigatorResources.Bidi_LocalBuildOutput_folder;		
		// get the BIDI value from properties
		String envVar = stEnvVars.getEnvVar(resource, "bidiInput");
		
		// Any value other than LOGICAL, including null, selects VISUAL.
		if ("LOGICAL".equalsIgnoreCase(envVar))
			this.outScheme = "LOGICAL";
		else
			this.outScheme = "VISUAL"; //VISUAL or DEFAULT		

		File srcFile = null;
		File file = null;

		// Use the dependencies of the compiled source file to see which files (the source file
		// and/or the file specified on the COPY statement within the source file) need to be converted
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		// Reset before collecting dependencies so a previous run cannot leave the flag set.
		this.isBidiSupportForOutputNeeded = false;
		processDependenciesFromCompile(resource, accumResourceFileNamePackages, null);
		
		// The first entry is the compiled source file, so its converted file becomes the compile resource;
		// the other entries are copy files
		for (int i=0;i<accumResourceFileNamePackages.size();i++) {
			try { 				
				IResource resourceFile = accumResourceFileNamePackages.get(i).getResource();
				// The resource can be a virtual resource, resolve this
				if (!resourceFile.exists()) {
					// A resource that does not exist may be a virtual one. It is looked up among
					// the members of the source's parent folder by a case-insensitive name match,
					// and the last match wins.
					String projectName = resourceFile.getProject().getName();
					Path projectPath= (Path)resource.getProjectRelativePath().removeLastSegments(1);
					String pathStr = projectName + "\\" + projectPath;
					IResource members[] = null;
					// resolve the virtual resource
					try { 
						members = ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(pathStr)).members();
					}
					catch (CoreException e) {
						LogUtil.log(4, "CoreException in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
					}	
					
					// members stays null if the folder lookup threw a CoreException.
					for (int j=0;j<members.length;j++) {
						if (members[j].getName().equalsIgnoreCase(resourceFile.getName())) {
							resourceFile = members[j];
						}
					}
				}
				if (_bidiHandler != null) {
                   file = _bidiHandler.performBidiFileTransform((IFile)resourceFile, "SMART_LOGICAL",
                       bidiFilePath, outScheme);
				}
			
				// The first dependency entry is always the compiled source itself, so only its
				// converted file replaces the compile resource.
				if (i == 0) {
					srcFile = file;
				}
			}
			catch (IOException e) {
				LogUtil.log(4, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
			}
			// Pairs each converted file path with the original file name. The list is used later
			// when transforming .err output so converted paths map back to the original names. If
			// file is still null here, this line throws.
			String[] replacePair = new String [2];
			replacePair[0] = file.getPath();
			String trgStr = accumResourceFileNamePackages.get(i).getResourceFileName(); 
			replacePair[1] = trgStr;
			this.bidiReplaceArrList.add(replacePair);
		}
				
		bidiFilePath = fParsingUtil.unCorrectSegmentSeparators(bidiFilePath);
		// Forces a trailing backslash so that the string added to SYSLIB before compileSetup is
		// exactly the string removed after it.
		if (!bidiFilePath.endsWith("\\"))
			bidiFilePath += "\\";
		
		// If the user has specified a preprocessor output file then perform BIDI transformations on that output file
		if (cd.getUserPreprocessorOutputFile() != null) {
			// Get the user preprocessor output file and convert it - need the full path for the output file (hence append the output dir)
			String fullUserPreprocessorOutputFile = listingFolder.getLocation().toString() + "\\" + cd.getUserPreprocessorOutputFile();
			IResource userPreprocessorOutputResource = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fullUserPreprocessorOutputFile));
			
			if(_bidiHandler != null){
               _bidiHandler.setSmartLogical(userPreprocessorOutputResource);
               try{
                   // The preprocessor output is converted in place in the listing folder, not in
                   // the bidi subfolder.
                   _bidiHandler.performBidiFileTransform((IFile)userPreprocessorOutputResource, "SMART_LOGICAL", listingFolder.getLocation().toString(), outScheme);
               }catch (IOException e){
                   LogUtil.log(4, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
               }
			}
		}
		// Now perform an update for the compile description regarding the new copy files and sourceFile
		// that need to be used for compile
		performBidiUpdateForCompileDescription(cd,srcFile,bidiFilePath,null);			
		// Run the compile setup with the updated compile description
		Compile.getInstance().compileSetup(cd);
		// Remove the bidi directory from SYSLIB again
		performBidiUpdateForCompileDescription(cd,null,null,bidiFilePath);	
		
	}
	
	public void performBidiTransformationOfLst(CompileDescription cd, IResource resource) {
		// determine lst file location/name
		String lstFilePath = listingFolder.getLocation().toString();
		String lstFileName = resource.getName();
		// Replaces the last three characters with "lst", e.g. "prog.cbl" becomes "prog.lst". This
		// only gives the right name when the extension has three characters.
		lstFileName = lstFileName.substring(0,lstFileName.length() - 3) + "lst";
		lstFileName = lstFilePath + "\\" + lstFileName;
		// perform the transformation
		performBidiTransformationOfOutputFile(lstFileName);
	}
	
	
	/**
	 * This method performs the BIDI transformation of an error output (.err) file.
	 * @param errFileName
	 * @param charset
	 */
	private void performBidiTransformationOfErrFile(String errFileName, String charset) {		
		// The error file is transformed from outScheme back to SMART_LOGICAL using the replace
		// pairs gathered during the source transform.
		performBidiTransformationOfOutputFile(errFileName, charset, this.bidiReplaceArrList);
	}
	
	private void performBidiTransformationOfOutputFile(String fileName) {
		// No charset and no replace list of its own are passed.
		performBidiTransformationOfOutputFile(fileName, null, null);
	}
	
	private void performBidiTransformationOfOutputFile(String fileName, String charset, List replaceList) {
		IResource resource = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fileName));
		// the file needs to be converted so get the path where the converted file should exclude shortFileName
		String shortFileName = resource.getName();
		// Index of the separator just before the short name. The substring up to it is the parent
		// directory, e.g. "C:/w/out/prog.lst" gives "C:/w/out". indexOf finds the first
		// occurrence, so a folder with the same name earlier in the path would match first.
		int fileNameIndx = resource.getLocation().toString().indexOf(shortFileName) - 1;
		// answer path to old file 
		String filePath = resource.getLocation().toString().substring(0, fileNameIndx);
		try {
			if(_bidiHandler != null){
				// bidiReplaceArrList is always passed, whatever replaceList the caller gives.
				_bidiHandler.performBidiFileTransform((IFile)resource, outScheme, filePath, "SMART_LOGICAL", charset, this.bidiReplaceArrList);
			}
		} catch (IOException e) {
			LogUtil.log(4, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfOutputFile()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
		}		
	}
		
		
			
	
	private boolean isLocalSyntaxCheck = false;
	public void setIsLocalSyntaxCheck(boolean value){
		isLocalSyntaxCheck = value;
	}
		
	private void performBidiUpdateForCompileDescription(CompileDescription cd, File srcFileToUpdate, String dirToAddToSYSLIB, String dirToRemoveFromSYSLIB) {
		// update the resource in description with bidi transform
		if (srcFileToUpdate != null) {
			// The description now points at the converted copy, not the user's file.
			cd.setResourceLocation(srcFileToUpdate.getPath());
			cd.setResourceToCompile(PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(srcFileToUpdate.getPath())));
		}
		// get all environment variables
		Vector envVarNames = cd.getEnvironmentVariablesNames();
		for (int i=0;i<envVarNames.size();i++) {
			String envVar = envVarNames.get(i).toString();
			// If found a SYSLIB variable then add the directory to it
			if (envVar.startsWith("SYSLIB")) {
				if(dirToAddToSYSLIB != null) {
					int strIndx = envVar.indexOf("=") + 1;
					// Puts the directory right after the first '=' so it is searched first. For
					// example, "SYSLIB=C:\lib" with "D:\bidi\" becomes "SYSLIB=D:\bidi\; C:\lib".
					envVar = envVar.substring(0,strIndx) + dirToAddToSYSLIB + "; " + envVar.substring(strIndx);
					envVarNames.set(i, envVar);
				}
				
				// try to remove dir from SYSLIB variable
				if(dirToRemoveFromSYSLIB != null) {
					int dirIndx = envVar.indexOf(dirToRemoveFromSYSLIB);

					// Removes the directory plus the one character after it, which is the ';' that
					// line 227 put there. The directory must appear exactly as it was added, and
					// the space that followed the ';' is kept.
					envVar = envVar.substring(0,dirIndx) + envVar.substring(dirIndx+dirToRemoveFromSYSLIB.length()+1);
					envVarNames.set(i, envVar);
				}
			}
		}
		// finally set the compilation variable names
		cd.setEnvironmentVariablesNames(envVarNames);
	}
	
	/**
	 * Determines the CICS related preprocessor and compile options for the resource
	 *   and checks that the needed CICS support is installed.
	 *   The THREAD option is set depending on whether EXEC SQL statements are contained in the source.
	 */
	public void processCICSOptions(IResource resource, String[] systemEnv, String preProcOpts, String compileOpts){
		// The assignments to preProcOpts and compileOpts in this method change only the parameter
		// copies, so the caller's strings are unchanged.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		boolean cobolResource = false;
		boolean pliResource = false;
		cobolResource = isCobolType(resource);
		pliResource = isPliType(resource);
		
		CoreCompileUtils utils = new CoreCompileUtils();
		if(cobolResource){
			// Check the remote properties file for any options related to remote build.
			if (isRemote(resource)){
				if(isCICSFile(resource)){
			  	    String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
			  	    // If Integrated CICS is installed, then set appropriate properties... for COBOL 
					if(utils.isIntegratedCICSInstalled(systemEnv)){
						// add Thread option depending on whether embedded SQL is contained in source code
					  	String containsEmbeddedSQL = null;
						if(!isRemote(resource)) {
							containsEmbeddedSQL = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
						}else{
							containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);							
						}
						// Put the CICS search list on the command line.
						preProcOpts = "-PP";
		  	    	  	// Blank or null options get only the CICS prefix. Otherwise the first
		  	    	  	// three characters of the existing options are dropped and the rest is
		  	    	  	// appended after the prefix.
		  	    	  	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
							// add Thread option depending on whether embedded SQL is contained in source code
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"')," + compileOpts.substring(3,compileOpts.length());
							}else{
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"'),THREAD," + compileOpts.substring(3,compileOpts.length());
							}
		  	    	  	} else {
							// add Thread option depending on whether embedded SQL is contained in source code
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"')";
							}else{
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"'),THREAD";
							}
		  	    	  	}
					}
				}					
			}
			
			// If -PIN was specified for a option that requires -PP be specified
			//   behave as if only -PP was specified when it comes to CICS processing
			if(utils.hasMinusPinPreprocOpts(preProcOpts) && !utils.containsCICSOpts(compileOpts)){
				// Put the CICS search list on the command line.
				preProcOpts = "-PP";
	  	    	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
					// put the THREAD option as part of the default CICS options
	  	    	  	compileOpts = "-qCICS,THREAD," + compileOpts.substring(3,compileOpts.length());
	  	    	} else {
					// put the THREAD option as part of the default CICS options
	  	    	  	compileOpts = "-qCICS,THREAD";
	  	    	}
			}
			
			// If the compile options contain CICS('CTSxx') options, check that integrated CICS is installed
			if(utils.containsCICSCTSxxOptsCOBOL(compileOpts)){
				preProcOpts = "-PP";
				if(!utils.isIntegratedCICSInstalled(systemEnv)){
					utils.displayTXSeries61NotInstalled();
					LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");
					return;
				}
			}
			
			// If current user supplied compile options contain CICS options, then check for integrated CICS
			if(utils.containsCICSOpts(compileOpts)){
				preProcOpts = "-PP";
				if(!utils.isIntegratedCICSInstalled(systemEnv)){
					utils.displayTXSeries61NotInstalled();
					LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");
					return;
				}
			}

		}
		if(pliResource){
			if(isPLICICSFile(resource) && isRemote(resource)){
	  	        String pliCICSSyntaxSelectionFromProperties = getPLICICSSyntaxSelectionFromProperties(resource);
	  	        // If Integrated CICS is installed, then set appropriate properties... for PL/I
				if(utils.isIntegratedCICSInstalled(systemEnv)){
					// Put the CICS search list on the command line.
					preProcOpts = "-PP";
	  	    	  	// For PL/I only the first two characters of the existing options are dropped
	  	    	  	// before they are appended.
	  	    	  	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
						compileOpts = "-qPP(MACRO,CICS('"+pliCICSSyntaxSelectionFromProperties+"'),MACRO)," + compileOpts.substring(2,compileOpts.length());
	  	    	  	} else {
						compileOpts = "-qPP(MACRO,CICS('"+pliCICSSyntaxSelectionFromProperties+"'),MACRO)";
	  	    	  	}
	  	    	}	
			}

			// check for presence of CICS
			if(isPreProcChecked(resource,cobolResource,pliResource)){
				// SUBSYS together with CICSTNT requires the TXSeries preprocessor. Any other
				// preprocessor setting requires the transaction server preprocessor.
				if(preProcOpts!= null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1){
					if(!utils.preprocessorTXSeriesAvailable()){
						final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
						
						// syncExec runs the dialog on the UI thread and blocks until it closes.
						// The shell is null when the thread has no current display.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								Display display = Display.getCurrent();
								Shell shell = (display == null) ? null : PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell();
								MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
								box.setText(cicsNotFoundMsg);
								box.setMessage(cicsNotFoundMsg);
								box.open();
							}
						});
						TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
						return;
					}
				} else if(!utils.preprocessorTransactionServerAvailable()){
					final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
					
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Display display = Display.getCurrent();
							Shell shell = (display == null) ? null : PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell();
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
	}
	
	/**
	 * Tests whether INCDIR('%IBM.SYSLIB%') or INCDIR(%IBM.SYSLIB%)
	 *  is used in the compile options.
	 *  
	 * @param compileOptionsString
	 */
	public boolean isIncdirPctSyslibPctInLocalRmtCompOpts(String compileOptionsString){
		boolean incdirPctSyslibPctFound = false;
		// The match is case-insensitive and accepts both the quoted and the unquoted form.
		if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1 || compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
			incdirPctSyslibPctFound = true;
		}
		return incdirPctSyslibPctFound;
	}
	
	
	public void setIsBidiSupportForOutputNeeded(boolean value) {
		isBidiSupportForOutputNeeded = value;
	}
	
	private boolean isBidiSupportForOutputNeeded = false;

	/**
	 * Replaces INCDIR('%IBM.SYSLIB%') or INCDIR(%IBM.SYSLIB%) in the compile
	 *  options with one INCDIR option for each entry of the remote PL/I SYSLIB.
	 *  
	 * @param resource
	 * @param compileOptionsString
	 */
	public String convertRmtSyslibToIncdir(IResource resource,String compileOptionsString){
		String retval = "";			
		ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		new Vector<String>();
		stEnvVars = new StoreEnvVariables();
		String pliCompileSYSLIB = null;
		ZOSRemoteLocalBuiltUtil remoteLocalBuildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
		pliCompileSYSLIB = remoteLocalBuildUtil.getPLISyslib(resource);							
		pliCompileSYSLIB = pliCompileSYSLIB.trim();
		Trace.trace(this, "com.ibm.ftt.projects.core", 1, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliCompileSYSLIB);
		
		// getPLISyslib must not return null here, because trim above would throw.
		StringTokenizer st = new StringTokenizer(pliCompileSYSLIB, ";");    
        String substituteString = "";
        while (st.hasMoreTokens()) {
        	// For example, "C:\a;C:\b" becomes "INCDIR('C:\a') INCDIR('C:\b') ". Empty tokens are
        	// skipped by StringTokenizer.
        	substituteString = substituteString + "INCDIR('" + st.nextToken() + "') "; 
        }
        int begmarker = 0;
        int endmarker = 0;
        String compOpt1 = "";
        String compOpt2 = "";
		if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
			begmarker = compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')");
			// 22 is the length of "INCDIR('%IBM.SYSLIB%')". The search is case-insensitive, and
			// the cut is made in the original string at the same offsets.
			endmarker = begmarker+22;
			compOpt1 = compileOptionsString.substring(0, begmarker);
			compOpt2 = compileOptionsString.substring(endmarker, compileOptionsString.length());
			retval = compOpt1 + " " + substituteString.trim()+ " " + compOpt2;
			retval= retval.trim();
		}
		else if(compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
			begmarker = compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)");
			// 20 is the length of "INCDIR(%IBM.SYSLIB%)", the unquoted form.
			endmarker = begmarker+20;
			compOpt1 = compileOptionsString.substring(0, begmarker);
			compOpt2 = compileOptionsString.substring(endmarker, compileOptionsString.length());
			retval = compOpt1 + " " + substituteString.trim()+ " " + compOpt2;
			retval= retval.trim();
		}
		// Empty when neither form is present, so callers should test with
		// isIncdirPctSyslibPctInLocalRmtCompOpts first.
		return retval;
	}
	
	/**
	 * Returns a list of Preprocessor description, file name pairs.<br>
	 * Note that this will work if the pb user preprocess options are enabled
	 * and the preprocessor output folder exists.
	 * 
	 * @param resource the file to be checked
	 * 
	 * @return the array of user specified preprocessor output file path, or
	 * null if no user specified preprocessor outputs are defined for this resource 
	 */
	public String[] getPreprocessorNamesAndOutputFilePaths(IResource resource) {
		
		// return value, it will contain pairs of Preprocessor descriptions and
		// full paths to the IFile that is created as a result of running 
		// a given Preprocessor
		String[] retval = null;
		
		// preprocessor output file location
		IFolder listingFolder = null;
		
		// Online MVS resources use the shared remote utility folder, and all others use the
		// project's local build output folder.
		if (PBResourceUtils.getResourceUtils().isMVS(resource)
  				 && PBResourceUtils.getResourceUtils().isOnline(resource)) {
		
			listingFolder = 
				fPBWorkspace.getUtilityFolder(NavigatorResources.PBWorkspace_outputProj,
						NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		}
		else {
			listingFolder = 
				fPBWorkspace.getUtilityFolder(resource.getProject().getName(),
						NavigatorResources.LocalBuildOutput_folder);
		}
		
		if (listingFolder != null) {
			// Get all the user preprocess options currently available on this
			// input resource
			Vector<PreprocessorGroupOfProperties> preproc = getUserPreprocOptions(resource);
			if (preproc != null) {
				// Entries come in pairs: index 2i holds the preprocessor description and 2i+1 the
				// workspace path of its output. An empty vector gives an empty array, and a
				// missing folder or null options give null.
				retval = new String[preproc.size() * 2];
				for (int i=0;i<preproc.size();i++) {
					retval[i * 2] = preproc.elementAt(i).getLocalPreprocessorDescription();
					retval[(i * 2) + 1] = listingFolder.getFullPath().append(preproc.elementAt(i).getLocalPreprocessorOutputFileName()).toString();
				}				
			} 
		}
						
		return retval;
	}	
	
	public void setInvokePLIMacro(boolean value){
		invokePLIMacro = value;
	}
	
	private IProgressMonitor monitor;
	
	public void setMonitor(IProgressMonitor monitor){	
		this.monitor =  monitor;
	}	
		
	/**
	 * @return the value for PPINCL01 , if the pp search location
	 * points to a valid file.
	 */
	private String getPPINCL01ForP2Prod() {
		String valPPLoc = null;
		File file = null;
		try {
			URL url = new URL(Platform.getInstallLocation().getURL().toString());
			URL localURL = FileLocator.toFileURL(url);
			String localDir = localURL.getFile();
			// A file URL path on Windows starts with "/" before the drive, e.g. "/C:/ide/" becomes
			// "C:/ide/".
			if (localDir.startsWith("/")) {
				localDir = localDir.substring(1);
			}
			file = new File(localDir + File.separator + "bin" + File.separator + "PPINCL01.exe"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			// no handling
		} finally {
			// Returns null when the executable is missing or the install location could not be
			// resolved.
			if ((file != null) && file.exists()) {
				valPPLoc = file.getAbsolutePath();
			}
		}
		return valPPLoc;		
	}
}
