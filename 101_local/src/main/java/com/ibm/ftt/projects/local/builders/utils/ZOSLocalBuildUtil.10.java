package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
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
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

// Among others, this class handles the bidi transformation of sources and
// listings, CICS option processing for COBOL and PL/I resources,
// SYSLIB-to-INCDIR conversion, and lookup of preprocessor output paths.
@SuppressWarnings({"unchecked", "rawtypes"})
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants
{
    
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected StoreEnvVariables stEnvVars = null; 
    protected PBParsingUtil fParsingUtil = new PBParsingUtil()  ;

    private boolean isLocalSyntaxCheck = false;  
    private boolean invokePLIMacro;
    
    private String outScheme = CommonBidiTools.VISUAL; 

    List   bidiReplaceArrList = new ArrayList(); 
  
    protected IFolder listingFolder = null;

    
    public void performBidiTransformationOfSrc(CompileDescription cd, IResource r) {
	// The list is rebuilt on every call and later read when error files are transformed, pairing
	// each transformed path with the original file name.
	bidiReplaceArrList.clear() ;
	String localPathStr; 

		
		String bidiFolderName=
		  NavigatorResources.Bidi_LocalBuildOutput_folder;
		// listingFolder and stEnvVars must be set before this call, otherwise a
		// NullPointerException follows.
		String bidiFilePath = listingFolder.getLocation().toString() + "/" + bidiFolderName; 
		
	    localPathStr = stEnvVars.getEnvVar(r, CommonBidiTools.BIDI_INPUT);

		if (CommonBidiTools.LOGICAL.equalsIgnoreCase(localPathStr))
		  outScheme = CommonBidiTools.LOGICAL;
		else 
		  outScheme = CommonBidiTools.VISUAL;

		// For the main file  
		File outF = null;
		File rsrcTransf = null;
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages =
			(Vector<LocalResourceFileNamePackage>) new Vector<LocalResourceFileNamePackage>();
		
        // Reset before each source transform; callers turn it back on through
        // setIsBidiSupportForOutputNeeded.
        isBidiSupportForOutputNeeded = false; 
		
		processDependenciesFromCompile(r, accumResourceFileNamePackages, 
				null);   
		
		 for (int i = 0; i < accumResourceFileNamePackages.size(); i++) {
			try {
				IResource rsrc = accumResourceFileNamePackages.get(i).getResource();
				
				// A missing resource is looked up case-insensitively among the files in the folder
				// of the compiled resource, since dependency names may differ in case from the
				// files on disk.
				if (!rsrc.exists())  {
					 String prjName = rsrc.getProject().getName(); 
					 IPath rsrcPath = r.getProjectRelativePath();
					 Path projectPath = (Path) rsrcPath.removeLastSegments(1);
					 // The folder path is built from the dependency's project but the compiled
					 // resource's folder.
					 String pathStr = prjName + "\\" + projectPath;
					 IResource ff[] = null;
					 try {
					 ff=ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(pathStr)).members();
					 } catch (CoreException ce) {
						 LogUtil.log(4 , "CoreException in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);							
					 }
					
					 if (ff != null) {
					 for (int j = 0; j < ff.length; j++) {
						if (ff[j].getName().equalsIgnoreCase(rsrc.getName())) {
							rsrc = ff[j];
						}
					 }
					 }

				}

				outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, CommonBidiTools.SMART_LOGICAL, 
						bidiFilePath, outScheme);
				// The main resource is always first in the dependency list, so the first
				// transformed file is the one the compile is redirected to.
				if (i==0) { 
					rsrcTransf = outF; // Save transformed resource for main reource which is first
				}
			}  catch (IOException ioe1) {
				LogUtil.log(4 , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);							
			}
			
			String[] posStr = new String[2];			 
			 
			// If the transform threw, outF still holds the previous iteration's file, or is null
			// on the first iteration and throws here.
			posStr[0] = outF.getPath();
			String trgStr = accumResourceFileNamePackages.get(i).getResourceFileName();
			posStr[1] = trgStr; 
			
			bidiReplaceArrList.add(posStr);			
		}  //end for - for each of dependenices 

       	 // The SYSLIB value needs native separators and a trailing backslash, and the same string
       	 // is later matched for removal, so it must not change between the two updates.
       	 bidiFilePath = fParsingUtil.unCorrectSegmentSeparators(bidiFilePath);
       	 if (!bidiFilePath.endsWith("\\")) 
       	   bidiFilePath += "\\";
		 
       	 if ( cd.getUserPreprocessorOutputFile() != null) {
       	   String fullPath = listingFolder.getLocation().toString() + "\\" + cd.getUserPreprocessorOutputFile();    	 
       	   IResource rsrc=PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fullPath));
			
			CommonBidiTools.setSmartLogical(rsrc);   

			try {
			  outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, CommonBidiTools.SMART_LOGICAL, 
					listingFolder.getLocation().toString(), outScheme);
			 }  
			 catch (IOException ioe1) {				
				LogUtil.log(4 , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);														
			}	  
		}
       	 
       	 
		/*  Update CompileDescription to refer to Transformed source modules - as well as specify SYSLIB includes */ 		
	     performBidiUpdateForCompileDescription(cd, rsrcTransf, bidiFilePath, null);      
	     
		/*  PreProcess, other tasks - are executed as a result of next compileSetup() call */		 
		 Compile.getInstance().compileSetup(cd); 
		 
		 /* Remove the bidi output folder from SYSLIB again */		 
		 performBidiUpdateForCompileDescription(cd, null, null, bidiFilePath); 
		 
         return; 		 
	}
    
    
    public void performBidiTransformationOfLst(CompileDescription cd, IResource r) {		
		String lstFilePath = listingFolder.getLocation().toString();
		
		
		String lstFileName = r.getName();
		  
		// Assumes a three-character extension, e.g. "prog.cbl" becomes "prog.lst".
		lstFileName = lstFileName.substring(0, lstFileName.length() -3) + "lst";  
   
 	    lstFileName =  lstFilePath + "\\" + lstFileName;
		
		performBidiTransformationOfOutputFile(lstFileName); 
    }  
	
    private void performBidiTransformationOfOutputFile(String lstFileName) {
    	performBidiTransformationOfOutputFile(lstFileName, (String)null, (List)null);   	
    }    
		
    
    private void performBidiTransformationOfErrFile(String lstFileName, String ss) {
    	// Error files use the source-to-transformed mapping collected by
    	// performBidiTransformationOfSrc.
    	performBidiTransformationOfOutputFile(lstFileName, ss, bidiReplaceArrList);   	
    }    
	
    private void performBidiTransformationOfOutputFile(String lstFileName, String ss, List transDepenList) {
		IResource rsrc=PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(lstFileName));
		
	    String rsrcDirOnlyCand = rsrc.getName();
	    
	    int rsrcIdx = rsrc.getLocation().toString().indexOf(rsrcDirOnlyCand);
	    
	    // Takes the location up to the file name and drops the separator in front of it; indexOf
	    // finds the first match, so a directory containing the same name cuts too early.
	    String rsrcDirOnly = rsrc.getLocation().toString().substring(0, rsrcIdx-1);
		
		try {
			File outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, outScheme, 
				rsrcDirOnly, 
				CommonBidiTools.SMART_LOGICAL, ss, bidiReplaceArrList);   

		 }  
		 catch (IOException ioe1) {
			LogUtil.log(4 , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfOutputFile()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);														
		}	  

    }
			
    public void setIsLocalSyntaxCheck(boolean b) {
    	isLocalSyntaxCheck = b; 
    }
    
    // Either inserts dirToReplace at the front of every SYSLIB variable or removes dirToRemove
    // from it; a non-null srcResource also redirects the compile to the transformed source.
    // Callers pass a directory on insert and the same directory on removal, so the two calls must
    // stay paired.
    private void performBidiUpdateForCompileDescription(CompileDescription cd, File srcResource, String dirToReplace, String dirToRemove) {
    	// Update compileDescription with transformed information 
    	
    	if (srcResource != null) {    	 
     	   cd.setResourceLocation(srcResource.getPath());
     	   cd.setResourceToCompile(PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(srcResource.getPath())));
     	}
       	
       
       	Vector v = cd.getEnvironmentVariablesNames();		       	

    	for (int i=0; i < v.size(); i++) {
    	  String str = v.get(i).toString();
    	  
    	  if (str.startsWith("SYSLIB")) {    		  
    	    if (dirToReplace != null) {
    		  int strIndx = str.indexOf("=") + 1;
    		  // Inserts the bidi directory straight after the '=' so it is searched before the
    		  // original SYSLIB entries, e.g. "SYSLIB=C:\a" becomes "SYSLIB=<bidi>\; C:\a".
    		  str = str.substring(0, strIndx) + dirToReplace +  "; " + str.substring(strIndx); 
      	      v.set(i, str);      		  
    	    }
    	    if (dirToRemove != null) {
    	      int dirIndx = str.indexOf(dirToRemove);
      	      int wsoff = ((new String(" "))).length();
    	      // Removal cuts the directory plus exactly one following character, which matches the
    	      // "; " separator inserted above only if the next character after the directory is
    	      // the semicolon; if dirToRemove is absent, dirIndx is -1 and substring throws.
    	      str = str.substring(0, dirIndx) + str.substring(dirIndx + dirToRemove.length() + wsoff);
      	      v.set(i, str);
    	    }
    	    
     	  }
    	}
      	cd.setEnvironmentVariablesNames(v);	
     }    
	   
	   public void processCICSOptions(IResource resource, String[]systemEnv, String preProcOpts,String compileOpts){
			    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				boolean cobolResource = false;
				boolean pliResource = false;
				cobolResource = isCobolType(resource);
				pliResource = isPliType(resource);
				
				CoreCompileUtils utils = new CoreCompileUtils();

				// If COBOL with EXEC CICS, then set TXSeries options and check
				if (cobolResource){
					// Process COBOL/ CICS / CICS applications
					if (isRemote(resource) && isCICSFile(resource)){
						String cicsType = getCOBOLCICSSyntaxSelectionFromProperties(resource);
						if (utils.isIntegratedCICSInstalled(systemEnv))	{
							String embSQLInSource = null;
							if (!isRemote(resource)){
								embSQLInSource = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							}else{
								embSQLInSource = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
								Trace.trace(this, "com.ibm.ftt.resources.core",
										1,
										"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = "
										+ embSQLInSource);
							}
							preProcOpts = "-PP";
						    
						    if (compileOpts == null || compileOpts.trim().equalsIgnoreCase(""))
						   	{
								if (embSQLInSource != null && embSQLInSource.equalsIgnoreCase("TRUE"))
							    {
							    	compileOpts = "-qCICS('" + cicsType + "')";
							    }
							    else{
						    		compileOpts = "-qCICS('" + cicsType + "'),THREAD";
							    }
						   	}
					    	else{
								if (embSQLInSource != null && embSQLInSource.equalsIgnoreCase("TRUE"))
								{
									compileOpts = "-qCICS('" + cicsType + "'),"+ compileOpts.substring(3,compileOpts.length());
										
								}
								else{
									compileOpts = "-qCICS('" + cicsType + "'),"+"THREAD,"+ compileOpts.substring(3,compileOpts.length());
								}
							}
						}
					}
					// Make sure that CICS options are set if using -PP
					if (utils.hasMinusPinPreprocOpts(preProcOpts)){
						// Make sure that CICS is set for that type
						if (!utils.containsCICSOpts(compileOpts)){
							// Set CICS
							preProcOpts = "-PP";
						   	if(compileOpts == null || compileOpts.trim().equalsIgnoreCase("")) {
						   		compileOpts = "-qCICS,THREAD";
						   	}	
						   	else{
								compileOpts = "-qCICS,THREAD,"+ compileOpts.substring(3,compileOpts.length());
						   	}
					   }
					}
					// If CICS CTS options are given, make sure that CICS is installed
					if (utils.containsCICSCTSxxOptsCOBOL(compileOpts)){
						// Make sure the CICS is available for the type of system
						preProcOpts = "-PP";
						if (!utils.isIntegratedCICSInstalled(systemEnv)){
							utils.displayTXSeries61NotInstalled();
							LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");							
							// Returns without changing anything outside this method; the option
							// strings are parameters, so assignments here never reach the caller.
							return;
						}
						
					}
					// If CICS options are given, make sure that CICS is installed
					if (utils.containsCICSOpts(compileOpts)){
						// Make sure the CICS is available for the type of system
						preProcOpts = "-PP";
						if (!utils.isIntegratedCICSInstalled(systemEnv)){
							utils.displayTXSeries61NotInstalled();
							LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");							
							return;
						}						
					}
				
				}
				if (pliResource){
					// Add -qPP to compile options
					if (isPLICICSFile(resource)){
						if (isRemote(resource)){
							String cicsType = getPLICICSSyntaxSelectionFromProperties(resource);
							if (utils.isIntegratedCICSInstalled(systemEnv)){
								
									preProcOpts = "-PP";
									if(compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
										compileOpts = "-qPP(MACRO,CICS('"+cicsType+"'),MACRO)";
									}
									else{
										// Only the first two characters of the existing options
										// are dropped here, unlike the COBOL branches, which drop
										// three.
										compileOpts = "-qPP(MACRO,CICS('"+cicsType+"'),MACRO)," + compileOpts.substring(2,compileOpts.length());
									}
							}
						}
					}
					// Check CICS
					boolean isPreProcChecked = isPreProcChecked(resource,cobolResource,pliResource);
					if (isPreProcChecked){
						// SUBSYS together with CICSTNT selects the TXSeries check; anything else
						// checks for the transaction server preprocessor.
						if ((preProcOpts != null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1) &&
							(preProcOpts != null && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1)){
							// If CICS is not available, popup message
							if (!utils.preprocessorTXSeriesAvailable()){
								final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
								// The message box is shown on the UI thread, and this thread
								// blocks until the dialog is closed.
								Display.getDefault().syncExec(new Runnable(){
									public void run(){
									   final Display display = Display.getCurrent();
									   // With no current display the box gets no parent shell.
									   final Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
									   final MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
									   box.setText(cicsNotFoundMsg);
									   box.setMessage(cicsNotFoundMsg);
									   box.open();
									   return;
									}
								});
								TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
								return;
							}						
						}else{
							// If CICS is not available, popup message
							if (!utils.preprocessorTransactionServerAvailable()){
								final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
								Display.getDefault().syncExec(new Runnable(){
									public void run(){
									   final Display display = Display.getCurrent();
									   final Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
									   final MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
									   box.setText(cicsNotFoundMsg);
									   box.setMessage(cicsNotFoundMsg);
									   box.open();
									   return;
									}								
								});
								TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
								return;
							}						
						}
					}
				}
	   }
	   
	   public void setIsBidiSupportForOutputNeeded(boolean b) {
		   isBidiSupportForOutputNeeded = b; 
	   }	
       
	   private boolean isBidiSupportForOutputNeeded = false; 
	   
    public boolean isIncdirPctSyslibPctInLocalRmtCompOpts(String compileOptionsString){
            
            boolean incdirPctSyslibPctFound = false;

            if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
                    incdirPctSyslibPctFound = true;
            }
            else if (compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
                    incdirPctSyslibPctFound = true;
            }
            return incdirPctSyslibPctFound;
    }

    // Returns an empty string when neither INCDIR form of %IBM.SYSLIB% is found, so callers must
    // not treat the result as the unchanged options.
    public String convertRmtSyslibToIncdir(IResource resource, String compileOptionsString){
                    
            String retval = "";
            IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
            Vector envList = new Vector();
            stEnvVars = new StoreEnvVariables();
                    
            String pliCompileSYSLIB = null;
            ZOSRemoteLocalBuiltUtil remoteLocalBuildUtil = null;
            
            remoteLocalBuildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();    
            pliCompileSYSLIB = remoteLocalBuildUtil.getPLISyslib(resource);
            pliCompileSYSLIB = pliCompileSYSLIB.trim();
            
            Trace.trace(this, "com.ibm.ftt.projects.core", 1,
                    "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = "
                    + pliCompileSYSLIB);
                            
            StringTokenizer st = new StringTokenizer(pliCompileSYSLIB, ";");
            String substituteString = "";
            
            while (st.hasMoreTokens()) {
                    // Each ';'-separated SYSLIB entry becomes its own INCDIR option, e.g. "a;b"
                    // gives "INCDIR('a') INCDIR('b') "; empty entries are skipped by
                    // StringTokenizer.
                    substituteString          += "INCDIR('" + st.nextToken() + "') ";
            }
            
            int begmarker = 0;
            int endmarker = 0;
            String compOpt1 = "";
            String compOpt2 = "";
                    
            if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
                begmarker       = compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')");
                // 22 is the length of "INCDIR('%IBM.SYSLIB%')"; the match is found on the
                // upper-cased string but the cut is applied to the original, which works because
                // upper-casing keeps the length of these characters.
                endmarker       = begmarker + 22;
                compOpt1        = compileOptionsString.substring(0,begmarker);
                compOpt2        = compileOptionsString.substring(endmarker,compileOptionsString.length());
                retval          = compOpt1+ " "+ substituteString.trim() + " " + compOpt2;
                retval          = retval.trim();
            }
            else if (compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
                begmarker       = compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)");
                // 20 is the length of "INCDIR(%IBM.SYSLIB%)".
                endmarker       = begmarker + 20;
                compOpt1        = compileOptionsString.substring(0,begmarker);
                compOpt2        = compileOptionsString.substring(endmarker,compileOptionsString.length());
                retval          = compOpt1 + " " + substituteString.trim() + " " + compOpt2;
                retval          = retval.trim();
            }                  
            return retval;
    }

    public void setInvokePLIMacro(boolean value){
    	invokePLIMacro = value;
    }
    
    // Returns pairs in one flat array: the description at even indexes and the output file's
    // workspace path at the next odd index, e.g. two preprocessors give four entries. It returns
    // null when there is no folder or no preprocessor options.
    public String[] getPreprocessorNamesAndOutputFilePaths(IResource selectedResourceForSyntaxCheck) {
		String[] retval = null; 
		// This local folder shadows the field, so the field set for bidi transforms is not touched
		// here.
		IFolder listingFolder = null;
		if (PBResourceUtils.getResourceUtils().isMVS(selectedResourceForSyntaxCheck) && PBResourceUtils.getResourceUtils().isOnline(selectedResourceForSyntaxCheck)) {
			listingFolder = fPBWorkspace.getUtilityFolder(
			  NavigatorResources.PBWorkspace_outputProj,
			    NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		} 
		else {
			listingFolder = fPBWorkspace.getUtilityFolder(
			  selectedResourceForSyntaxCheck.getProject().getName(),
			    NavigatorResources.LocalBuildOutput_folder);
		}
		if (listingFolder!=null) {
			Vector<PreprocessorGroupOfProperties> preproc = null;
			preproc = getUserPreprocOptions(selectedResourceForSyntaxCheck);
			if (preproc!=null) {
				retval = new String[preproc.size()*2];
				for (int i=0; i<preproc.size();i++){
					retval[i*2]= preproc.elementAt(i).getLocalPreprocessorDescription();
					retval[(i*2)+1]= listingFolder
					.getFullPath().append(preproc.elementAt(i).getLocalPreprocessorOutputFileName()).toString();
				}
			}
		}
		return retval; 
	}
    
    private IProgressMonitor monitor;
    public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
    
	
}
