package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.builders.IZOSBuilder;
import com.ibm.ftt.builders.PBBuilderVisitor;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.compilers.ILocalBuilderConstants;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.Link;
import com.ibm.ftt.core.impl.compilers.TXSeriesCICSTCLbuild;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.core.impl.compilers.TransactionServerCICSTCLbuild;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.local.builddescriptors.descriptions.BuildTSCICSTCLDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.BuildTXSeriesCICSTCLDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.LinkDescription;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.ui.model.PBResourceExtFolderVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Locale;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * ZOSLocalBuilder is the implementation of the IZOSBuilder.  The specific 
 * implementation of the performProjectReBuild, performProjectIncrementalBuild,
 * performProjectBuild, and performSingleFileBuild are implemented
 * in this class.
 */
public class ZOSLocalBuilder implements IZOSBuilder, ILocalBuilderConstants {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," +
		" Copyright IBM Corp. 2005 All rights reserved." +
		"  US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp.";
	
    protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected PBParsingUtil fParsingUtil = new PBParsingUtil();
    protected String command = "";
    protected String optionString = "";
    protected boolean cobolResource = false;
    protected boolean pliResource = false;
    protected String resultsFile = "";
    protected String buildLocation = "";
    protected PBBuilderVisitor visitor = null;
    protected IProgressMonitor fMonitor = null;


    /**
     * Constructor for ZOSLocalBuilder.
     */
    public ZOSLocalBuilder() {
        super();
    }

    public void performProjectReBuild(IResource resource, IProgressMonitor monitor) {

      this.fMonitor = monitor;

      // If the resource type is a file then it is a single file build.
      if (resource instanceof IFile) {

    	  // Perform a single file build
    	  performSingleFileBuild(resource);

      // If the resource type is a project then it is a project build.
      } else if (resource instanceof IProject) {
    	  // Add the COBOL extension with a space, then the PLI extensions
    	  String languageExtensionString = manager.getExtensions("COBOL") + " " + manager.getExtensions("PLI"); // $NON-NLS-1$ //$NON-NLS-1$
    	  // create the visitor
    	  visitor = new PBBuilderVisitor(fPBWorkspace, languageExtensionString, null, false);

    	  // Visit the resources
    	  try {
    		  resource.accept(visitor);
    	  } catch (CoreException e) {
    		  LogUtil.log(IStatus.ERROR,
    				  "Core Exception in ZOSLocalBuilder.performProjectBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
    		  e.printStackTrace();
    	  }

    	  // Get the changed and added files.
    	  Vector changedFiles = visitor.getChangedFiles();
    	  Vector addedFiles = visitor.getAddedFiles();

    	  // Perform the build of the project.
    	  performProjectBuild(resource, changedFiles, addedFiles);
      }
    }
    
    /**
     * These fields are set up when the object is created, before the constructor body runs, like
     * the fields above.
     */
    IWorkspaceRoot wsr = PBPlugin.getPluginWorkbench().getRoot();
    ILanguageManager manager = LanguageManagerFactory.getSingleton();

    public void performProjectIncrementalBuild(IResourceDelta resourceDelta, IProgressMonitor monitor) {

    	this.fMonitor = monitor;

    	String languageExtensionString = manager.getExtensions("COBOL") + " " + manager.getExtensions("PLI"); // $NON-NLS-1$ //$NON-NLS-1$

    	visitor = new PBBuilderVisitor(fPBWorkspace, languageExtensionString, null, false);

    	try {
    		resourceDelta.accept(visitor);
    	} catch (CoreException e) {
    		LogUtil.log(IStatus.ERROR,
    				"Core Exception in ZOSRemoteBuilder.performProjectRebuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
    		e.printStackTrace();
    	}

    	// Get the changed and added files.
    	Vector changedFiles = visitor.getChangedFiles();
    	Vector addedFiles = visitor.getAddedFiles();

    	// The whole project is built from the delta's changes, not just the resource the delta
    	// points at.
    	performProjectBuild(resourceDelta.getResource().getProject(), changedFiles, addedFiles);
    }


    /*
     * Posts the compile and link error messages of the resource to the task list.
     */
    public void postBuildErrorsToTaskList(IResource resource) {
        
        fBuildUtil.processCompileErrors(resource, null);

        // Each check returns at once on cancel, so link errors are never posted if the build was
        // cancelled during compile error processing.
        if (fMonitor.isCanceled()) {
            Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#postBuildErrorsToTaskList() - build cancelled during compile error message processing"); // $NON-NLS-1$
            return;
        }

        fBuildUtil.processLinkErrors(resource, null);

        if (fMonitor.isCanceled()) {
            Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#postBuildErrorsToTaskList() - build cancelled during link error message processing"); // $NON-NLS-1$
            return;
        }
    }

    /*
     * Compiles the selected file, links the project's OBJ files if the
     * compile succeeded, then runs a CICS TCL build when one applies.
     * @param resource
     */
    protected void performSingleFileBuild(IResource resource) {
    	int compileReturnCode = 0;
    	int linkReturnCode = 0;

    	// Get the language of the file
        cobolResource = fBuildUtil.isCobolType(resource);
        pliResource = fBuildUtil.isPliType(resource);

        String[] systemEnv = Environment.getInstance().get();

    	// The result is not kept; doCompile reads the environment variables again for each file.
    	fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);
        
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	buildLocation = buildOuputFolder.getLocation().toString();

    	// Set the build results file name to match the build location
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResults.txt"; //$NON-NLS-1$
        
        CoreCompileUtils.buildTrace("===============  Single File Build Begin ========================"); //$NON-NLS-1$
    	// Perform the compile of the resource profile.
       	compileReturnCode = doCompile(resource, 0, systemEnv);

        // Anything not COBOL is treated as PL/I for the CICS checks, even if isPliType would say
        // otherwise.
        boolean isCobol = fBuildUtil.isCobolType(resource);
        boolean cobType = false;
        boolean pliType = false;
        if (isCobol == true) {
        	cobType = true;
        } else {
        	pliType = true;
        }

        // The project is refreshed before the OBJ search so objects the compile just wrote are
        // found.
        try {
        	resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e) {
        	LogUtil.log(IStatus.ERROR,
        			"Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
        	e.printStackTrace();
        }

        // If the compile is a success then perform the link.
        if(compileReturnCode <= 4){

        	// Get the list of OBJ files in the project.
        	PBResourceExtFolderVisitor objVisitor = new PBResourceExtFolderVisitor(fPBWorkspace, true, "OBJ"); // $NON-NLS-1$

            // Drill down from the project for the obj files.
            IProject projects[] = new IProject[1];
            projects[0] = resource.getProject();
            fPBWorkspace.drillDown(projects[0], objVisitor, false);

        	Vector objFiles = objVisitor.getObjFiles();
        	
        	// Perform the link if there are obj files.
        	if (objFiles.size() != 0) {
        		linkReturnCode = doLink(resource, objFiles, isCobol, systemEnv);
        	}

        }

    	// if the result of the compile and link is success
        // perform a build using cics
        if (isCICSNTBuild(resource, cobType, pliType) && compileReturnCode <= 4 && linkReturnCode <= 4) {
        	performSingleFileTXSeriesBuild(resource, systemEnv );
        }

        if (isCICSTSBuild(resource, cobType, pliType) && compileReturnCode <= 4 && linkReturnCode <= 4) {
        	performSingleFileTransactionServerBuild(resource, systemEnv );        	
        }

    	CoreCompileUtils.buildTrace("===============  Single File Build End ========================"); //$NON-NLS-1$
        // Refresh the select resource
        try {
        	resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e) {
        	LogUtil.log(IStatus.ERROR,
        			"Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
        	e.printStackTrace();
        }
    }

    /**
     * @param resource
     */
    protected void performSingleFileTransactionServerBuild(IResource resource, String[] systemEnv) {
    	doBuildTS(resource, 0, false, systemEnv);
    }

    /**
     * @param resource
     */
    protected void performSingleFileTXSeriesBuild(IResource resource, String[] systemEnv) {
    	doBuildTX(resource, 0, false, systemEnv);
    }

    /*
     * Compiles the changed and added files of the project, then links them.
     * @param resource
     */
    protected void performProjectBuild(IResource resource, Vector changedFiles, Vector addedFiles) {
    	// Progress is reported as 1000, then 5000, then 7500 units; the finally block reports the
    	// last step even when the build is cancelled or throws.
    	fMonitor.worked(1000);
        // If there is an error from compile, the link will not be done.
        //
        // for each PBResource that changed
        //		- perform compile
        //		- if compile fails set doLink to false
        //
        boolean doLink = true;
    	
    	// Perform the compile of the resource profile.
   		int compileReturnCode = 0;
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	buildLocation = buildOuputFolder.getLocation().toString();

    	// Set the build results file name to match the build location
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResults.txt"; // $NON-NLS-1$
    	
    	CoreCompileUtils.buildTrace("===============  Project Build Begin ========================"); //$NON-NLS-1$

    	try {
    		String[] systemEnv = Environment.getInstance().get();
    		boolean isCobol = false;
    		
            boolean isBidi = CommonBidiTools.getProperty(CommonBidiTools.BIDI_GEN_PROPERTY);
            // Temporary bidi files are deleted and taken out of the list so they are not compiled;
            // a CoreException stops the scan at that file and the rest stay in the list.
            if (isBidi) {
            	// Drop the temporary bidi files from the changed files.
            	try {
            		int indx = 0;
            		while (indx < changedFiles.size()) {
            			IResource file = (IResource)changedFiles.elementAt(indx);
            			if (isBidiTmpFile(file)) {
            				file.delete(true, null);
            				// The index advances only when nothing is removed, so the element that
            				// moves into the freed slot is still checked.
            				changedFiles.remove(indx); 
            			} else {
                			indx++;
            			}
            		}
            	} catch (CoreException e) {
            		
            	}
            }

            // Loop through the changed files and perform the compile of the
            // resource profile.
            for (int i = 0; i < changedFiles.size(); i++) {

                // The index goes into the results file name, and added files continue after the
                // changed ones, so each file in one build writes its own results file.
                compileReturnCode = doCompile((IResource) changedFiles.elementAt(i), i, systemEnv);
                if (fMonitor.isCanceled()) {
                    Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile of changed files"); // $NON-NLS-1$
                    return;
                }
                fBuildUtil.processCompileErrors((IResource) changedFiles.elementAt(i), null);

                if (fMonitor.isCanceled()) {
                    Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile error message processing"); // $NON-NLS-1$
                    return;
                }

                // isCobol turns true at the first COBOL file and stays true, so one COBOL file
                // makes the whole link COBOL.
                if (isCobol == false) {
                	isCobol = fBuildUtil.isCobolType((IResource) changedFiles.elementAt(i));
                }
                // If the compile fails don't do the link.
                if (compileReturnCode > 4)
                    doLink = false;
            } 

            // Loop through the added files and perform the compile of the
            // resource profile.
            for (int i = 0; i < addedFiles.size(); i++) {
                compileReturnCode = doCompile((IResource) addedFiles.elementAt(i), changedFiles.size() + i, systemEnv);
                // Unlike the changed-files loop, errors are processed before the cancel check, so
                // a cancelled compile still posts its errors.
                fBuildUtil.processCompileErrors((IResource) addedFiles.elementAt(i), null);

                if (fMonitor.isCanceled()) {
                    Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile of added files"); // $NON-NLS-1$
                    return;
                }

               if (isCobol == false) {
                	isCobol = fBuildUtil.isCobolType((IResource) addedFiles.elementAt(i));
                }

                // If the compile fails don't do the link.
                if (compileReturnCode > 4)
                    doLink = false;
            }
            
            fMonitor.worked(5000);

            // If none of the compiles failed do the Link
            if (doLink) {
            	int linkReturnCode = 0;
            	
            	PBResourceExtFolderVisitor objVisitor = new PBResourceExtFolderVisitor(fPBWorkspace, true, "OBJ"); // $NON-NLS-1$

            	// Drill down from the project for the obj files.
            	IProject projects[] = new IProject[1];
            	// The resource must be a project here; the incremental and rebuild paths both pass
            	// the project.
            	projects[0] = (IProject) resource;
            	fPBWorkspace.drillDown(projects[0], objVisitor, false);

            	Vector objFiles = objVisitor.getObjFiles();

            	// the link only if obj files exist.
            	if (objFiles.size() != 0) {
            		linkReturnCode = doLink(resource, objFiles, isCobol, systemEnv);
                    if (fMonitor.isCanceled()) {
                        Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#performProjectBuild() - build cancelled during link"); // $NON-NLS-1$
                        return;
                    }
                    fBuildUtil.processLinkErrors(resource, null);

                    if (fMonitor.isCanceled()) {
                        Trace.trace(this, "com.ibm.ftt.projects.local", 1, "ZOSLocalBuilder#performProjectBuild() - build cancelled during link error message processing"); // $NON-NLS-1$
                        return;
                    }
            	}

            	// Determine if we should perform a CICS TCL build
            	IResource entryPointResource = getResourceFromEntrypoint(resource, addedFiles, changedFiles);
            	
            	boolean cobType = false;
            	boolean pliType = false;

            	if (entryPointResource != null) {
            		if (fBuildUtil.isCobolType(entryPointResource) == true) {
            			cobType = true;
            		} else {
            			pliType = true;
            		}

            		// if the result of the compile and link is success
            		// perform a build using cics
            		if (isCICSNTBuild(entryPointResource, cobType, pliType) && linkReturnCode <= 4 && entryPointResource != null) {
            			doBuildTX(entryPointResource, 0, true, systemEnv);
            		}
            		if (isCICSTSBuild(entryPointResource, cobType, pliType) && linkReturnCode <= 4 && entryPointResource != null) {
            			doBuildTS(entryPointResource, 0, true, systemEnv);
            		}
            	} else {
            		Trace.trace(ZOSLocalBuilder.class, "com.ibm.ftt.resources.core", 3, "ZOSLocalBuilder.performProjectBuild(): entry point not found"); //$NON-NLS-1$
            	}
            }
    	}finally {
    		CoreCompileUtils.buildTrace("===============  Project Build End ========================"); //$NON-NLS-1$
            // Refresh the select resource
            try {
            	resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
            } catch (CoreException e) {
            	LogUtil.log(IStatus.ERROR,
            			"Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
            	e.printStackTrace();
            }
            fMonitor.worked(7500);
    	}
    }
    
    private boolean isBidiTmpFile(IResource file) {
    	if (!(file instanceof IFile)) {
    		return false;
    	}
		IPath relativePath = ((IFile)file).getProjectRelativePath();
		if (relativePath.segmentCount() > 1 && relativePath.segment(relativePath.segmentCount()-2).equals(NavigatorResources.Bidi_LocalBuildOutput_folder)) {
			return true;
		}
		return false;
    }

    private int doCompile(IResource resource, int index, String[] systemEnv) {
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	buildLocation = buildOuputFolder.getLocation().toString();

    	// Set the build results file name to match the build location
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResultsCompile" + index + ".txt"; // $NON-NLS-1$ //$NON-NLS-2$


    	cobolResource = fBuildUtil.isCobolType(resource);
    	pliResource = fBuildUtil.isPliType(resource);

    	// Check to see if we have the pre processor.  If so we will retrieve
    	// the information we need.
    	Vector<UserPreprocDescription> vUsrPreproc = new Vector<>();
    	Vector<PreprocessorGroupOfProperties> vppgop = new Vector<>();
    	// If the language doesn't have user pre processor info stored
    	// then it will return an empty vector.
    	vppgop = fBuildUtil.getUserPreprocOptions(resource);
    	boolean processPreproc = false;
    	// Determine whether any of the user preprocessors of the language
    	// should be run.
    	for (int k = 0; k < vppgop.size(); k++) {
    		// Run if the active value is equal to TRUE
    		if (vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive() != null && vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE")) {
   				processPreproc =  true;
    		}

    		// Also run if no active value is stored and the preproc name is not empty
    		else if (vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive() == null && vppgop.elementAt(k).getLocalPreprocessorName() != null && !vppgop.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase("")) {
    			processPreproc =  true;
    		}

    	}

    	// We are currently assuming that the resource is a file
    	resource = LogicalFSUtils.getLocalResource(resource);
    	String usrPPResourceLocation = resource.getLocation().toString();
    	usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);

    	// If user pre processing is active then set up the
    	// UserPreprocDescription objects.
    	if (processPreproc) {
    		PreprocessorGroupOfProperties ppgop = null;
    		String userPPLoc = "";
    		String userPPArg = "";
    		String userPPSupportsErrorFeedback = "";
    		String userPPErrorFeedbackXMLFileName = "";
    		String userPPOutputFileName = "";
    		Vector userPPEnvVars = null;
    		for (int i = 0; i < vppgop.size(); i++) {
    			ppgop = vppgop.elementAt(i);
    			String ppActive = ppgop.getLocalPreprocessorEnvironmentIsActive();
    			if (!(ppActive != null ? ppActive.equalsIgnoreCase("TRUE") : ppgop.getLocalPreprocessorName() != null && !ppgop.getLocalPreprocessorName().trim().equalsIgnoreCase(""))) {
    				continue;
    			}
    			userPPLoc = "";
    			userPPArg = "";
    			userPPSupportsErrorFeedback = "";
    			userPPErrorFeedbackXMLFileName= "";
    			userPPOutputFileName = "";
    			userPPEnvVars = new Vector<>();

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
    			pd.setSupportsErrorFeedback( userPPSupportsErrorFeedback );
    			pd.setErrorFeedbackXMLFileName( userPPErrorFeedbackXMLFileName );
    			pd.setPreprocessorOutputFile( userPPOutputFileName );
    			pd.setResourceToPreprocess(resource);
    			pd.setSystemEnvironmentVariables(systemEnv);
    			pd.setEnvironmentVariables(userPPEnvVars);
    			pd.setBuildLocation(buildLocation);
    			pd.setResourceLocation(usrPPResourceLocation);
    			vUsrPreproc.add(pd);
    		}

    		// The preprocessors are set up in the stored order; the compile later reads its input
    		// from the output file of the last description only.
    		for(int i = 0; i < vUsrPreproc.size(); i++) {
    			UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));
    		}
    	}

    	String compileOpts = "";
    	String preProcOpts = "";
        // Get all the compile options and set them up for the compile call
        compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource, false);
        compileOpts = "-q" + compileOpts;		
        preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
        preProcOpts = "-PP" + preProcOpts; //$NON-NLS-1$
        // If the language is pli and the preprocessor option is selected, then verify whether cics is installed.
        CoreCompileUtils utils = new CoreCompileUtils();
		if (pliResource && fBuildUtil.isPreProcChecked(resource, cobolResource, pliResource)) {
			// preProcOpts starts with "-PP" here, so the null test never fails; the SUBSYS and
			// CICSTNT search runs over the text after that prefix too.
			if (preProcOpts != null &&
				preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 &&
				preProcOpts.toUpperCase().indexOf("CICSTNT") > -1) {
        		if (!utils.preprocessorTXSeriesAvailable()) {
        			final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
			    	Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Display display = Display.getCurrent();
							// may be null if outside the UI thread
							Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
							MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
							box.setText(cicsNotFoundMsg);
							box.setMessage(cicsNotFoundMsg);
							box.open();
						}
			    	});

        			TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
        			// The codes 95, 96, 97, 98 and 99 are all above 4, so callers treat each of
        			// these early exits as a failed compile and skip the link.
        			return 95;
        		}
        	} else {
        		if (!utils.preprocessorTransactionServerAvailable()) {
        			final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
			    	Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Display display = Display.getCurrent();
							// may be null if outside the UI thread
							Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
							MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
							box.setText(cicsNotFoundMsg);
							box.setMessage(cicsNotFoundMsg);
							box.open();
						}
			    	});
        			TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
        			return 96;
        		}
        	}
        }

        Vector envVarNames = fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);
    	// Build the string of options for the compile utility
        if (fBuildUtil.isPreProcChecked(resource, cobolResource, pliResource)) {
        	// With the preprocessor checked the preprocessor options are passed as well.
        	// We are currently assuming that the resource is a file
        	resource = LogicalFSUtils.getLocalResource(resource);
			optionString = "\"" + fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()) + "\"" + " " + "\"" + compileOpts + "\"" + " " + "\"" + preProcOpts + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        } else {
        	// We are currently assuming that the resource is a file
        	resource = LogicalFSUtils.getLocalResource(resource);
			optionString = "\"" + fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()) + "\"" + " " + "\"" + compileOpts + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        }
        
        this.command = "java com.ibm.ftt.core.compilers.Compile "; //$NON-NLS-1$
        String lang = manager.getExtensionLanguage(resource); 

        // An extension with no known language gives an empty option string, dropping the file and
        // options built just above.
        optionString = lang == null ? "" : lang.toUpperCase() + " " + optionString; //$NON-NLS-1$

		Vector v = new Vector<>();

		for (int i = 0; i < systemEnv.length; i++) {
			v.add(systemEnv[i]);
		}

		// Set COBPATH to the COBOL DLL location.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "COBPATH", fBuildUtil
				.getCOBOLDLLLocation());

		Locale locale =	Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();

		String installDir = utils.getInstallDir();
        // Without an install directory no tool paths can be set, so the compile stops with 99
        // before any dialog or setup runs.
        if (installDir == null || installDir.trim().equalsIgnoreCase("")) {
    		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - installDir was null or empty.  Could not determine the install directory.", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
        	return 99;
        }
		installDir = fBuildUtil.stripQuotes(installDir);

		// These paths use backslashes and semicolons, so the environment built here is in Windows
		// form.
		String jrePaths = installDir + "\\wdz\\jdk\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin\\classic;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// PATH
		String xEnvVar =  installDir + "\\bin;" + jrePaths; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"PATH", xEnvVar);


		// LIB
		String jreLibs = installDir + "\\wdz\\jdk\\lib;"; //$NON-NLS-1$
		xEnvVar =  installDir + "\\lib;" + jreLibs; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LIB", xEnvVar);

		// LANG is replaced, not prepended, with the default locale such as "en_US"; a locale
		// without a country gives "en_".
		xEnvVar = language + "_" + country; //$NON-NLS-1$
		systemEnv = utils.replaceEnvVarString(systemEnv,
				"LANG", xEnvVar);

		// NLSPATH
		xEnvVar =  installDir + "\\messages\\%L\\%N"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"NLSPATH", xEnvVar);

		// LOCPATH
		xEnvVar =  installDir + "\\locale"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LOCPATH", xEnvVar);

		CoreCompileUtils compileutils = new CoreCompileUtils();
		String cicsStr = "";
		// The order decides which level is named in the message when more than one appears: CTS31
		// wins over CTS32, which wins over CTS41.
		if (compileutils.containsCICSCTSxxOpts(compileOpts, "CTS31")) {
			cicsStr = "CTS31";
		} else if (compileutils.containsCICSCTSxxOpts(compileOpts, "CTS32")) {
			cicsStr = "CTS32";
		} else if (compileutils.containsCICSCTSxxOpts(compileOpts, "CTS41")) {
			cicsStr = "CTS41";
		}
		final String cicsStr1 = cicsStr;

		// compileOpts always holds at least "-q", so this length test is always true.
		if (compileOpts.length() > 0) {

			// Any CTS31, CTS32 or CTS41 option stops the compile with 97 after an error dialog;
			// the CTS32 check below is reached only when none of these matched.
			if (cicsStr.equalsIgnoreCase("CTS31") || cicsStr.equalsIgnoreCase("CTS32") || cicsStr.equalsIgnoreCase("CTS41")) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Display display = Display.getCurrent();
						// may be null if outside the UI thread
						Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
						box.setText(CorePluginResources.buildOperationFailedTitle);
						box.setMessage(CorePluginResources.cicsCTS31OptionSpecifiedOnBuildMsg);									
						box.setMessage(NLS.bind(CorePluginResources.cicsCTS31OptionSpecifiedOnBuildMsg, new Object[] { "\'" + cicsStr1 + "\'" })); //$NON-NLS-1$ //$NON-NLS-2$
						box.open();
					}
				}); 

        		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS(CTSxx) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
				return 97;
			}
		}
		if (compileOpts.length() > 0) {

			if ( compileutils.containsCICSCTSxxOpts(compileOpts, "CTS32")) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Display display = Display.getCurrent();
						// may be null if outside the UI thread
						Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
						box.setText(CorePluginResources.buildOperationFailedTitle);
						box.setMessage(CorePluginResources.cicsCTS32OptionSpecifiedOnBuildMsg);									
						box.open();
					}
				}); 

        		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS(CTS32) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
				return 97;
			}
		}


		if (utils.hasMinusPinPreprocOpts(preProcOpts)) {
			preProcOpts = "-PP";
			if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
				// substring(2) drops the leading "-q" before CICS,THREAD is put in front; for
				// "-qLIB" the result is "-qCICS,THREAD,LIB". compileOpts is never empty here
				// because "-q" was prepended above, so the else branch is reached only if that
				// prepend changes.
				compileOpts = "-qCICS,THREAD," + compileOpts.substring(2, compileOpts.length()); //$NON-NLS-1$
			} else {
				compileOpts = "-qCICS,THREAD"; //$NON-NLS-1$
			}
		}

		if (utils.containsCICSOpts(compileOpts)) {
			preProcOpts = "-PP";
			if (!utils.isIntegratedCICSInstalled(systemEnv)) {
				utils.displayTXSeries61NotInstalled();
        		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
        		return 98;
			}
		}

		fBuildUtil.cleanListingFolder(resource);
		
		Vector envVar1 = fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
        envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1, systemEnv);
        CompileDescription cd = new CompileDescription();

    	cd.setLang(lang);
        
        cd.setSystemEnvironmentVariables(systemEnv);
        cd.setCompileOptions(compileOpts);
        cd.setPreprocessorOptions(preProcOpts);
        cd.setEnvironmentVariablesNames(envVar1);
        cd.setResourceToCompile(resource);
        cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
        resource = LogicalFSUtils.getLocalResource(resource);
        cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
        if (vUsrPreproc.size() > 0) {
        	// Only the last active preprocessor's output file is handed to the compile.
        	UserPreprocDescription pd = vUsrPreproc.elementAt(vUsrPreproc.size() - 1);
        	String preprocOutputFileName = pd.getPreprocessorOutputFile();
        	cd.setUserPreprocessorOutputFile(preprocOutputFileName);
        }
        Compile.getInstance().compileSetup(cd);

        // BIDI begin
        boolean isBidi = CommonBidiTools.getProperty(CommonBidiTools.BIDI_GEN_PROPERTY);
        if (isBidi) {
        	ZOSLocalBuildUtil.getBuildUtil().performBidiTransformationOfSrc(cd, resource);
			ZOSLocalBuildUtil.getBuildUtil().setIsBidiSupportForOutputNeeded(true);
			ZOSLocalBuildUtil.getBuildUtil().performBidiTransformationOfLst(cd, resource);
        }

    	// The compile return code is read from the shared build util after compileSetup and the
    	// bidi steps, so those steps must not reset it first. Codes above 4 count as failure to
    	// the callers.
    	int compileReturnCode = fBuildUtil.getReturnCode();
    	
    	return compileReturnCode;
    }

    private void doBuildTX(IResource resource, int index, boolean projBuild, String[] systemEnv) {
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	buildLocation = buildOuputFolder.getLocation().toString();

    	// Set the build results xml file name to match the buildlocation
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResultsCompile" + index + ".xml"; // $NON-NLS-1$ //$NON-NLS-2$


    	cobolResource = fBuildUtil.isCobolType(resource);
    	pliResource = fBuildUtil.isPliType(resource);

    	String compileOpts = "";
    	String linkOptions = "";
    	String preProcOpts = "";
    	String fileToBuild = "";
        
        compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource, false);
        CoreCompileUtils utils = new CoreCompileUtils();
		// A CTS31 or CTS32 option ends the TXSeries build silently, before the install directory
		// and CICS checks below; the COBOL check further down is never reached with these options.
		if (utils.containsCICSCTSxxOpts(compileOpts, "CTS31")) {
			return;
		} else if (utils.containsCICSCTSxxOpts(compileOpts, "CTS32")) {
			return;
		}

        linkOptions = fBuildUtil.getLinkOptions(resource);
        preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
        
        
        Vector envVarNames = fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);

        // We are currently assuming that the resource is a file
        resource = LogicalFSUtils.getLocalResource(resource);
        
        fileToBuild = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
        // getExtensionLanguage must not return null here; unlike doCompile there is no null check
        // before toUpperCase.
        String lang = manager.getExtensionLanguage(resource).toUpperCase();
        fBuildUtil.getEntryPointName(resource);

		Vector envVar1 = fBuildUtil.adjustEnvVarsForBuildTX(resource, envVarNames, compileOpts, linkOptions);
        envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1, systemEnv);

		// Set COBPATH to the COBOL DLL location.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "COBPATH", fBuildUtil
				.getCOBOLDLLLocation());

		// Get the installed directory of the z/OS Integrated Tools.
		Locale locale =	Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();

		String installDir = utils.getInstallDir();
		if (installDir == null || installDir.trim().equalsIgnoreCase("")) {
			LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - Unable to find the install directory.  installDIR is either null or empty.", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
			return;
		}

		installDir = fBuildUtil.stripQuotes(installDir);

		String jrePaths = installDir + "\\wdz\\jdk\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin\\classic;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// PATH
		String xEnvVar =  installDir + "\\bin;" + jrePaths; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"PATH", xEnvVar);

		// LIB
		String jreLibs = installDir + "\\wdz\\jdk\\lib;"; //$NON-NLS-1$
		xEnvVar =  installDir + "\\lib;" + jreLibs; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LIB", xEnvVar);

		xEnvVar = language + "_" + country; //$NON-NLS-1$
		systemEnv = utils.replaceEnvVarString(systemEnv,
				"LANG", xEnvVar);

		// NLSPATH
		xEnvVar =  installDir + "\\messages\\%L\\%N"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"NLSPATH", xEnvVar);

		// LOCPATH
		xEnvVar =  installDir + "\\locale"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LOCPATH", xEnvVar);

		if (cobolResource) {
			// cics
			if (utils.containsCICSCTSxxOpts(compileOpts, "CTS31") || utils.containsCICSCTSxxOpts(compileOpts, "CTS32")) {
				// Log an error and return out of the BuildTX
				LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - Specified CICS(CTS31) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
				return;
			}

			// CICS compile options need -p in the pre processor options.
			if (utils.containsCICSOpts(compileOpts) && !utils.hasMinusPinPreprocOpts(preProcOpts)) {
				preProcOpts = utils.addMinusPtoPreprocOpts(preProcOpts);
			}
			// With -p in the pre processor options, do not run the build when
			// the integrated CICS is not installed.
			if (utils.hasMinusPinPreprocOpts(preProcOpts) && !utils.isIntegratedCICSInstalled(systemEnv)) {
				utils.displayTXSeries61NotInstalled();
				LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - CICS TXSeries 6.1 is not installed.  Either the compile options had CICS or Preprocessor options had -p.  This is action requires CICS TXSeries 6.1 or above.", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
				return;
			}

			// Force NOADATA onto the compile options
			if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
				compileOpts = compileOpts + ",NOADATA"; //$NON-NLS-1$
			} else {
				compileOpts = "NOADATA";
			}
		}
		
		Vector<PreprocessorGroupOfProperties> vppgop = new Vector<PreprocessorGroupOfProperties>();
		boolean processPreproc = false;

		// If the language doesn't have user pre processor info stored
		// then it will return an empty vector.
    	vppgop = fBuildUtil.getUserPreprocOptions(resource);
		
		// Find the output file of the last active user preprocessor.
		String lastOutputFile = "";
		// The loop keeps overwriting lastOutputFile, so the last active preprocessor with a
		// non-blank output name wins, after its variables are replaced.
		for (int k = 0; k < vppgop.size(); k++) {
    		if (vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive() != null && vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE")) {
				processPreproc = true;
				if (vppgop.elementAt(k).getLocalPreprocessorOutputFileName() != null && !vppgop.elementAt(k).getLocalPreprocessorOutputFileName().trim().equalsIgnoreCase("")) {
					lastOutputFile = vppgop.elementAt(k).getLocalPreprocessorOutputFileName();
					lastOutputFile = fParsingUtil.replaceVars(resource, lastOutputFile);
				}
			} 
		}

		BuildTXSeriesCICSTCLDescription txd = new BuildTXSeriesCICSTCLDescription();
    	txd.setLang(lang);
    	txd.setPreprocOpts(preProcOpts);
    	txd.setCompileOpts(compileOpts);
    	txd.setLinkOpts(linkOptions);
    	txd.setFileToBuildName(fileToBuild);
    	if (processPreproc) {
    		if (!lastOutputFile.trim().equalsIgnoreCase("")) {
    			txd.setPreprocOutputFile(lastOutputFile);
    		}
    	}
    	txd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
    	txd.setResource(resource);
    	txd.setEnvironmentVars(envVar1);
    	txd.setSystemEnvironmentVars(systemEnv);
        TXSeriesCICSTCLbuild.getInstance().txseriescicstclSetup(txd);
        LogUtil.log(IStatus.ERROR, "returned from cicstcl build", "com.ibm.ftt.projects.local"); //$NON-NLS-1$
    }

    private void doBuildTS(IResource resource, int index, boolean projBuild, String[] systemEnv) {
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	buildLocation = buildOuputFolder.getLocation().toString();

    	// Set the build results file name to match the build location
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResults.txt"; //$NON-NLS-1$

    	cobolResource = fBuildUtil.isCobolType(resource);
    	pliResource = fBuildUtil.isPliType(resource);

    	String compileOpts = "";
    	String linkOptions = "";
    	String preProcOpts = "";
    	String fileToBuild = "";
        
        compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource, false);
        // Only COBOL resources are stopped by CTS31 or CTS32 options here; PL/I goes on with them.
        if (cobolResource) {
        	CoreCompileUtils utils = new CoreCompileUtils();
    		if (utils.containsCICSCTSxxOpts(compileOpts, "CTS31")) {
    			return;
    		} else if (utils.containsCICSCTSxxOpts(compileOpts, "CTS32")) {
    			return;
    		}
        }
        linkOptions = fBuildUtil.getLinkOptions(resource);
        preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
               
        Vector envVarNames = fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);

        // We are currently assuming that the resource is a file
        resource = LogicalFSUtils.getLocalResource(resource);
        fileToBuild = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
        String lang = manager.getExtensionLanguage(resource).toUpperCase();
        fBuildUtil.getEntryPointName(resource);

		// Set COBPATH to the COBOL DLL location.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "COBPATH", fBuildUtil
				.getCOBOLDLLLocation());

		// Get the installed directory of the z/OS Integrated Tools.
		Locale locale =	Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();

		CoreCompileUtils cu = new CoreCompileUtils();

		// A missing install directory ends the TS build with no log entry and no return code.
		String installDir = cu.getInstallDir();
		if (installDir == null || installDir.trim().equalsIgnoreCase("")) {
			return;
		}
		installDir = fBuildUtil.stripQuotes(installDir);

		String jrePaths = installDir + "\\wdz\\jdk\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin\\classic;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// PATH
		String xEnvVar =  installDir + "\\bin;" + jrePaths; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"PATH", xEnvVar);

		// LIB
		String jreLibs = installDir + "\\wdz\\jdk\\lib;"; //$NON-NLS-1$
		xEnvVar =  installDir + "\\lib;" + jreLibs; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LIB", xEnvVar);

		xEnvVar = language + "_" + country; //$NON-NLS-1$
		systemEnv = cu.replaceEnvVarString(systemEnv,
				"LANG", xEnvVar);

		// NLSPATH
		xEnvVar =  installDir + "\\messages\\%L\\%N"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"NLSPATH", xEnvVar);

		// LOCPATH
		xEnvVar =  installDir + "\\locale"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,
				"LOCPATH", xEnvVar);

		Vector envVar1 = fBuildUtil.adjustEnvVarsForBuildTS(resource, envVarNames, compileOpts, linkOptions);
		envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1, systemEnv);

		BuildTSCICSTCLDescription tsd = new BuildTSCICSTCLDescription();
    	tsd.setLang(lang);
    	tsd.setPreprocOpts(preProcOpts);
    	tsd.setCompileOpts(compileOpts);
    	tsd.setLinkOpts(linkOptions);
    	tsd.setFileToBuildName(fileToBuild);
    	tsd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
    	tsd.setResource(resource);
    	tsd.setEnvironmentVars(envVar1);
    	tsd.setSystemEnvironmentVars(systemEnv);
        TransactionServerCICSTCLbuild.getInstance().tscicstclSetup(tsd);

        // The whole project is refreshed after the TCL build so files it wrote become visible in
        // the workspace.
        try {
        	resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e) {
        	LogUtil.log(IStatus.ERROR,
        			"Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e); // $NON-NLS-1$
        	e.printStackTrace();
        }
    }

    /**
     * @param objFiles
     * @return the Link result code, or 99 if the install directory is not found
     */
    private int doLink(IResource resource, Vector objFiles, boolean isCobol, String[] systemEnv) {

        String linkOptions = "";
        String libOptions = "";
        String entryPointName = "";
        boolean isDllCreated = false;
        String langString = "-lang:"; //$NON-NLS-1$
        String buildTargetType = "";

        this.command = "java com.ibm.ftt.core.compilers.Link"; //$NON-NLS-1$
        
    	IFolder buildOuputFolder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);

    	// Set the build results xml file name to match the buildlocation
    	resultsFile = buildOuputFolder.getLocation().toString() + "/BuildResultsLink.xml"; // $NON-NLS-1$

    	buildLocation = buildOuputFolder.getLocation().toString();

        String objectDecks = processObjFilesVector(objFiles);

        linkOptions = fBuildUtil.getLinkOptions(resource);
        linkOptions = preserveQuotesForInterface(linkOptions);

        libOptions = fBuildUtil.getLibraryOptions(resource);
        libOptions = preserveQuotesForInterface(libOptions);

        entryPointName = fBuildUtil.getEntryPointName(resource);
        if (entryPointName == null) {
        	entryPointName = "";
        }

        String xentryPointName = entryPointName;

        if (isCobol) {
            langString = "cobol";
        } else {
        	langString = "pli";
        }

        isDllCreated = fBuildUtil.isDLLChecked(resource);

        if(isDllCreated) {
        	buildTargetType = "dll"; //$NON-NLS-1$
        } else {
        	buildTargetType = "exe"; //$NON-NLS-1$
        }

        // Without an entry point name the output is named after the project or file.
        String dllNamStr = "";

        // With no entry point the target is named after the project with spaces removed, or after
        // a file's base name; for "C:/w/p/PAY.cbl" that is "PAY". A file name with no dot makes
        // lastIndexOf return -1 and substring throws.
        if (xentryPointName == null || xentryPointName.trim().equalsIgnoreCase("")) {
    		if (resource.getType() == IResource.PROJECT) {
        		dllNamStr = resource.getName();
                dllNamStr = fBuildUtil.removeSpaces(dllNamStr);
    		}
    		
    		if (resource.getType() == IResource.FILE) {
    			resource = LogicalFSUtils.getLocalResource(resource);
    			IPath loc = resource.getLocation();
    			
        		dllNamStr = loc.toString();
                dllNamStr = dllNamStr.substring(dllNamStr.lastIndexOf("/")+1, dllNamStr.lastIndexOf(".")); //$NON-NLS-1$ //$NON-NLS-2$
    		}
        } else {
           	dllNamStr = xentryPointName;
        }
        
        // Determine environment
        Vector envVarNames = fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);
        // The environment passed in is thrown away and read again here, so no prepends the caller
        // made reach the link.
        systemEnv = Environment.getInstance().get();
    	// Get the installed directory of the z/OS Integrated Tools.
		Locale locale =	Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();

    	CoreCompileUtils cu = new CoreCompileUtils();

		String installDir = cu.getInstallDir();
		if (installDir == null || installDir.trim().equalsIgnoreCase("")) {
			return 99;
		}
		installDir = fBuildUtil.stripQuotes(installDir);

		String jrePaths = installDir + "\\wdz\\jdk\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin\\classic;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// PATH
		String xEnvVar =  installDir + "\\bin;" + jrePaths; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "PATH", xEnvVar);

		// LIB
		String jreLibs = installDir + "\\wdz\\jdk\\lib;"; //$NON-NLS-1$
		xEnvVar =  installDir + "\\lib;" + jreLibs; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LIB", xEnvVar);

		xEnvVar = language + "_" + country; //$NON-NLS-1$
		systemEnv = cu.replaceEnvVarString(systemEnv, "LANG", xEnvVar);

		// NLSPATH
		xEnvVar =  installDir + "\\messages\\%L\\%N"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar);

		// LOCPATH
		xEnvVar =  installDir + "\\locale"; //$NON-NLS-1$

		// Now prepend the new values to the existing values.
		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar);

		Vector envVar1 = fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
		envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1, systemEnv);        

		LinkDescription ld = new LinkDescription(); 
    	ld.setResource(resource);
    	ld.setBuildLocation(buildLocation);
    	ld.setLinkOpts(linkOptions);
    	ld.setLibOpts(libOptions);
    	ld.setObjectDecks(objectDecks);
    	ld.setLang(langString);
    	ld.setBuildTargetType(buildTargetType);
    	ld.setDllName(dllNamStr);
    	ld.setEntryPointName(entryPointName);
    	ld.setEnvironmentVars(envVar1);
    	ld.setSystemEnvironmentVars(systemEnv);
    	Link.getInstance().linkSetup(ld);
        
        // Now refresh the output folder
        try {
        	buildOuputFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e1) {
        	LogUtil.log(IStatus.ERROR,
	        		"Core exception while trying to do the output folder refresh in zOSLocalBuilder.doLink()" + e1.getMessage(), "com.ibm.ftt.projects.local", e1); // $NON-NLS-1$
            e1.printStackTrace();
        }
        // The return code is read from the shared build util after linkSetup, so it reflects
        // whatever that call last stored there.
        int linkReturnCode = fBuildUtil.getReturnCode();
        return linkReturnCode;
    }
    
    private String processObjFilesVector(Vector objFiles) {
    	String objFileNameString = "";
        for (int i = 0; i < objFiles.size(); i++) {
        	// Each OBJ path is quoted and followed by a space, so two files give "\"a.obj\"
        	// \"b.obj\" " with a trailing space; a path holding a quote is not escaped here.
        	objFileNameString = objFileNameString + "\"" + fParsingUtil.unCorrectSegmentSeparators((String)objFiles.elementAt(i)) + "\"" + " ";
        }
        return objFileNameString;
    }
    
    private String preserveQuotesForInterface(String s) {
    	String retval = "";
    	
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        
        sb.append(s);

        // Every double quote becomes backslash-quote so the options survive being passed on as one
        // quoted argument; for example a"b becomes a\"b. A null input throws at the append because
        // StringBuffer.append(null) adds "null", so null comes back as the text "null".
        for ( int j = 0; j < sb.length(); j++ ) {
        	if (sb.charAt(j) == '\"'){
        		sb2.append('\\');
        		sb2.append('\"');
        	} else {
        		sb2.append(sb.charAt (j));
        	}
        }
        s = new String(sb2);
        retval = s;
        return retval;
    	
    }

    private String processObjFilesVectorExcludingMain(Vector objFiles, String entrypointName) {
    	String objFileNameString = "";
    	String tempObjStr = "";
        for (int i = 0; i < objFiles.size(); i++) {
        	tempObjStr = fParsingUtil.unCorrectSegmentSeparators((String)objFiles.elementAt(i));
        	// A path is kept only when its last backslash comes before its last dot; a path with
        	// no extension, or a dot only in a folder name, is dropped from the list altogether.
        	if (tempObjStr.lastIndexOf("\\") > -1 &&  //$NON-NLS-1$
        		tempObjStr.lastIndexOf(".") > -1 &&  //$NON-NLS-1$
        		tempObjStr.lastIndexOf("\\") < tempObjStr.lastIndexOf(".") ) {
        		
            	String objName = "";
            	objName = tempObjStr.substring(tempObjStr.lastIndexOf("\\") + 1, tempObjStr.lastIndexOf(".")).trim();
            	if (!objName.equalsIgnoreCase(entrypointName)) {
                    objFileNameString = objFileNameString + "\"" +  tempObjStr + "\"" + " ";
            	}
        	}
        }
        // Unlike processObjFilesVector, the trailing space is trimmed here, so "a.obj" and "b.obj"
        // give "\"a.obj\" \"b.obj\"" with no space at the end.
        return objFileNameString.trim();
    }
    
    private boolean isCICSNTBuild(IResource resource, boolean cobType, boolean pliType) {
    	boolean retval = false;
    	
		String preProcOpts = "";
		
			if (fBuildUtil.isPreProcChecked(resource, cobType, pliType)) {
				// The options are read with the cobolResource and pliResource fields, not the
				// cobType and pliType arguments, so the result depends on whichever resource last
				// set those fields.
				preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
				if (cobType) {
					// For COBOL only a leading CICSNT counts; for PL/I the text must contain both
					// SUBSYS and CICSTNT anywhere, in any case.
					if (preProcOpts != null && preProcOpts.toUpperCase().startsWith("CICSNT")) {
						retval = true;
					}
				} else {
					if (preProcOpts != null &&
							preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 &&
							preProcOpts.toUpperCase().indexOf("CICSTNT") > -1) {
							retval = true;
					}
				}
			}
		
		return retval;
    	
    }
    
    private boolean isCICSTSBuild(IResource resource, boolean cobType, boolean pliType) {
    	boolean retval = false;
    	
		String preProcOpts = "";
		
			if (fBuildUtil.isPreProcChecked(resource, cobType, pliType)) {
				preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
				// Any preprocessor option text starting with CICS counts as a Transaction Server
				// build except text starting with CICSNT, so the NT and TS checks never both hold
				// for a COBOL resource.
				if (preProcOpts != null &&
						preProcOpts.toUpperCase().startsWith("CICS") &&
						!preProcOpts.toUpperCase().startsWith("CICSNT")) {
					retval = true;
				}
			}
		
		return retval;
    	
    }
    
    private IResource getResourceFromEntrypoint(IResource resource, Vector addedFiles, Vector changedFiles) {
     	IResource resourceMatchingEntrypoint = null;
    	
	   	String entryPointName = fBuildUtil.getEntryPointName(resource);
	    	
	   	// Without an entry point name the first changed file is taken ahead of any added file, so
	   	// the CICS TCL build follows the changed file order the visitor produced.
	   	if (entryPointName == null || entryPointName.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
	   		if (changedFiles.size() > 0) {
	   	    	resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(0);
	   		} else if (addedFiles.size() > 0) {
	   	    	resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(0);
	   		}
	   	} else {
            String cmpStr = "";
            String fnStr = "";

            // Try to find the resource that might match the entry point name entered
            // on the properties page.  We may not have a matching resource which is
            // acceptable.
            boolean foundresource = false;
            IResource cmpResource;
      	    for (int ndx = 0; !foundresource && ndx < changedFiles.size(); ndx++) {
            	cmpResource = (IResource)changedFiles.elementAt(ndx);
      			cmpResource = LogicalFSUtils.getLocalResource(cmpResource);
            	cmpStr = cmpResource.getLocation().toString();
                cmpStr = fParsingUtil.unCorrectSegmentSeparators(cmpStr);
                fnStr = "";
                // The dot test uses the last dot in the whole path, so a file name without a dot
                // makes the test fail and leaves fnStr empty for that file.
                if (cmpStr.indexOf("\\") > -1 &&  //$NON-NLS-1$
                	cmpStr.indexOf(".") > -1 && //$NON-NLS-1$
                	cmpStr.lastIndexOf("\\") < cmpStr.lastIndexOf(".") ) { //$NON-NLS-1$
                	fnStr = cmpStr.substring(cmpStr.lastIndexOf('\\')+1, cmpStr.length());
                	fnStr = fnStr.substring(0, fnStr.lastIndexOf('.'));
                }
                if (entryPointName.trim().equalsIgnoreCase(fnStr.trim())) {
                	resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(ndx);
                	foundresource = true;
            	}
      	    }
            
            for (int ndx = 0; !foundresource && ndx < addedFiles.size(); ndx++) {
            	cmpResource = (IResource)addedFiles.elementAt(ndx);
      			cmpResource = LogicalFSUtils.getLocalResource(cmpResource);
            	cmpStr = cmpResource.getLocation().toString();
                cmpStr = fParsingUtil.unCorrectSegmentSeparators(cmpStr);
                fnStr = "";
                if (cmpStr.indexOf("\\") > -1 &&  //$NON-NLS-1$
                    cmpStr.indexOf(".") > -1 && //$NON-NLS-1$
                    cmpStr.lastIndexOf("\\") < cmpStr.lastIndexOf(".") ) { //$NON-NLS-1$
                    fnStr = cmpStr.substring(cmpStr.lastIndexOf('\\')+1, cmpStr.length());
                    fnStr = fnStr.substring(0, fnStr.lastIndexOf('.'));
                }
                if (entryPointName.trim().equalsIgnoreCase(fnStr.trim())) {
                	resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(ndx);
      	        	foundresource = true;
                }
            }
	            
            // With no match in either list the first changed file is used, then the first added
            // file; when both lists are empty the result stays null and the caller skips the CICS
            // TCL build.
            if (!foundresource) {
            	if (changedFiles.size() > 0) {
            		resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(0);
            	} else if (addedFiles.size() > 0) {
            		resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(0);
            	}
            }
	   	}
	   	
	   	return resourceMatchingEntrypoint;
    }
}
