/*
 * Runs local builds of COBOL and PL/I sources in an Eclipse workspace: compile each source, link
 * the resulting OBJ files, then optionally run a CICS translate-compile-link step. The rebuild and
 * incremental entry points collect changed and added files with a PBBuilderVisitor and pass them
 * to performProjectBuild, while a single IFile goes to performSingleFileBuild. Each step fills a
 * description object with options from ZOSLocalBuildUtil and an environment array extended from
 * the install directory, passes it to the matching setup singleton, and reads the return code back
 * from the build util. A compile result above 4 suppresses the link and CICS steps. The fields
 * hold per-step state (output folder, results file, language flags, progress monitor) that each
 * step overwrites, and later steps read the language flags left by the last compile.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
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
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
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

public class ZOSLocalBuilder implements IZOSBuilder, ILocalBuilderConstants{

	/**
	 * Shared build utility: options, environment names, error processing and the return code of
	 * the last compile or link all come from this one object, so each step's return code must be
	 * read right after its setup call.
	 */
	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	/**
	 * Command text and quoted argument string recorded by doCompile and doLink; for a COBOL file
	 * with preprocessing the argument string has the form COBOL "path" "-q..." "-PP...", and it
	 * becomes "" when the file's language is unknown.
	 */
	protected String command = "";
	protected String optionString = "";
	/**
	 * Language flags of the resource handled by the most recent step; doLink and both CICS checks
	 * read these values rather than recomputing them for their own resource.
	 */
	protected boolean cobolResource = false;
	protected boolean pliResource = false;
	/**
	 * Results file path for the current step: BuildResults.txt for builds,
	 * BuildResultsCompile<n>.txt for compile n, BuildResultsCompile<n>.xml for the TX Series build
	 * and BuildResultsLink.xml for the link.
	 */
	protected String resultsFile = "";
	protected String buildLocation = "";
	/**
	 * Replaced on every rebuild or incremental call; its changed and added lists drive the project
	 * build.
	 */
	protected PBBuilderVisitor visitor = null;
	/**
	 * Set only by the two public build entry points; postBuildErrorsToTaskList and
	 * performProjectBuild call it without a null check, so one of those entry points must run
	 * first.
	 */
	protected IProgressMonitor fMonitor = null;
	IWorkspaceRoot wsr = PBPlugin.getPluginWorkbench().getRoot();

	ILanguageManager manager = LanguageManagerFactory.getSingleton();

	/**
	 * A file takes the single-file path; a project is visited in full so every COBOL or PL/I
	 * source it holds lands in the changed or added list; any other resource type, such as a
	 * folder, builds nothing.
	 */
	public void performProjectReBuild(IResource resource, IProgressMonitor monitor) {
		fMonitor = monitor;//store off the monitor, so we can report progress later
		if(resource instanceof IFile){
			performSingleFileBuild(resource);
		}else if(resource instanceof IProject){
			// The visitor filters by this space-separated list of COBOL extensions followed by
			// PL/I extensions, so only those source files are collected.
			String extensions = manager.getExtensions("COBOL") + " " + manager.getExtensions("PLI");

			visitor = new PBBuilderVisitor(fPBWorkspace,extensions,null,false);
			try {
				resource.accept(visitor);
			} catch (CoreException e) {
				// A failed visit is logged and the build still goes ahead with whatever files the
				// visitor collected before the failure.
				LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performProjectBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
				e.printStackTrace();
			}

			Vector changedFiles = visitor.getChangedFiles();
			Vector addedFiles = visitor.getAddedFiles();

			performProjectBuild(resource,changedFiles,addedFiles);
		}
	}

    /**
     * Visits only the delta, so unchanged sources are not recompiled, but linking and the CICS
     * step still run at project level because the delta's project is passed on.
     */
    public void performProjectIncrementalBuild(IResourceDelta resourceDelta, IProgressMonitor monitor) {
    	fMonitor = monitor;//store off the monitor, so we can report progress later
    	//This is an incremental build.  Using the delta that we are given,
    	//we can find the added and changed files.
  	    String extensions = manager.getExtensions("COBOL") + " " + manager.getExtensions("PLI");
    	    
    	visitor = new PBBuilderVisitor(fPBWorkspace, extensions,null,false);
    	try {
    		resourceDelta.accept(visitor);
    	} catch (CoreException e) {
    		LogUtil.log(IStatus.ERROR, "Core Exception in ZOSRemoteBuilder.performProjectRebuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
    		e.printStackTrace();
    	}
    	Vector changedFiles = visitor.getChangedFiles();
    	Vector addedFiles = visitor.getAddedFiles();
    	// performProjectBuild casts this argument to IProject, which is why the delta's project
    	// and not the delta root resource is passed.
    	performProjectBuild(resourceDelta.getResource().getProject(), changedFiles, addedFiles);
    }

   /**
    * Posts compile errors, then link errors, to the task list for the resource; a cancel seen
    * after either phase ends the work, and fMonitor must already be set by a build entry point.
    */
   public void postBuildErrorsToTaskList(IResource resource){
    		fBuildUtil.processCompileErrors(resource, null);
    		if(fMonitor.isCanceled()){
    			Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#postBuildErrorsToTaskList() - build cancelled during compile error message processing");
    			return;
    		}

    		fBuildUtil.processLinkErrors(resource, null);
    		if(fMonitor.isCanceled()){
    			Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#postBuildErrorsToTaskList() - build cancelled during link error message processing");
    			return;
    		}
    }

    /**
     * Compiles one file, links every OBJ file in its project if the compile returned 4 or less,
     * and runs a CICS build when the preprocessor options ask for one and both earlier steps
     * returned 4 or less. The project is refreshed twice so that generated output becomes visible
     * to the OBJ scan and to the workspace.
     */
    protected void performSingleFileBuild(IResource resource){

    	cobolResource = fBuildUtil.isCobolType(resource);
    	pliResource = fBuildUtil.isPliType(resource);

        String systemEnv[] = Environment.getInstance().get();
        
        fBuildUtil.getEnvVars(resource,cobolResource,pliResource,null);

        IFolder folder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
        buildLocation = folder.getLocation().toString();
        // doCompile overwrites this with its own results file name, so this value only stands
        // until the compile starts.
        resultsFile = folder.getLocation().toString() + "/BuildResults.txt";

        CoreCompileUtils.buildTrace("===============  Single File Build Begin ========================");
        // Index 0 names the compile results file BuildResultsCompile0.txt.
        int compileReturnCode = doCompile(resource, 0, systemEnv );
        int linkReturnCode = 0;

        // Any file that is not COBOL is treated as PL/I for the CICS checks below.
        boolean isCobol = fBuildUtil.isCobolType(resource);
		boolean cobType = false;
		boolean pliType = false;
		if(isCobol){
			cobType = true;
		}else{
			pliType = true;
		}

        //refresh folder, so generated derivatives will show up
        try {
			// The OBJ files written by the compile exist only on disk until this refresh; without
			// it the workspace visitor below would not find them.
			resource.getProject().refreshLocal(IProject.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
        //now start link if needed
        if(compileReturnCode<=4){//now start link only if compile was successful
        	PBResourceExtFolderVisitor objVisitor = new PBResourceExtFolderVisitor(fPBWorkspace,true,"OBJ");
        	IProject[] projects = new IProject[1];
        	projects[0] = resource.getProject();
        	fPBWorkspace.drillDown(projects[0],objVisitor,false);
        	Vector objFiles = objVisitor.getObjFiles();
        	// With no OBJ files the link is skipped and linkReturnCode stays 0, so a compile
        	// returning 4 with no OBJ output still lets the CICS build run.
        	if(objFiles.size()!=0){
        		linkReturnCode = doLink(resource, objFiles,isCobol,systemEnv);	
		    }

    	}
        
        // The TX Series and Transaction Server checks are evaluated separately; each one runs its
        // build only when both the compile and the link returned 4 or less.
        if(isCICSNTBuild(resource,cobType, pliType)){
        	if(compileReturnCode<=4){
        		if(linkReturnCode<=4){
		    		performSingleFileTXSeriesBuild(resource,systemEnv);
        		}
        	}
    	}

    	if(isCICSTSBuild(resource,cobType, pliType) ){
    		if(compileReturnCode<=4){
    			if(linkReturnCode<=4){
		    		performSingleFileTransactionServerBuild(resource,systemEnv);
    			}
        	}
    	}
    	
    	CoreCompileUtils.buildTrace("===============  Single File Build End ========================");
    	 // Second refresh picks up the output of the link and CICS steps, such as executables and
    	 // listings.
    	 try {
 			resource.getProject().refreshLocal(IProject.DEPTH_INFINITE, null);
 		} catch (CoreException e) {
 			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
 			e.printStackTrace();
 		}
    }

    protected void performSingleFileTransactionServerBuild(IResource resource,String[] systemEnv){
    	doBuildTS(resource,0,false,systemEnv);
    }

    protected void performSingleFileTXSeriesBuild(IResource resource,String[] systemEnv){
    	doBuildTX(resource,0,false,systemEnv);
    }

    /**
     * Compiles changed files, then added files, links all project OBJ files only if every compile
     * returned 4 or less, and then may run one CICS build for a file chosen by entry point. The
     * resource must be an IProject, since it is cast to one before the OBJ scan. Progress is
     * reported as 1000, then 5000, then 7500 units, 13500 in all on a full run.
     */
    protected void performProjectBuild(IResource resource, Vector changedFiles, Vector addedFiles){

    	fMonitor.worked(1000);

    	IFolder folder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
    	buildLocation = folder.getLocation().toString();
    	resultsFile = folder.getLocation().toString() + "/BuildResults.txt";

    	CoreCompileUtils.buildTrace("===============  Project Build Begin ========================");

    	// The finally block writes the end trace, refreshes the project and reports the last
    	// progress units even when a cancel check returns early.
    	try{
    	String systemEnv[] = Environment.getInstance().get();
  	    boolean doLink = true;
  	    boolean isCobol = false;
  	    boolean isBidi = false;

	    // Bidi handling is on only when the handler exists and reports the general property as
	    // true.
	    IBIDIHandler bidiHandler = com.ibm.ftt.bidi.extensions.Activator.getBIDIHandler();
	    if (bidiHandler!=null)
	    isBidi = bidiHandler.getProperty("bidi.general.property");


  	    // Deletes bidi temporary files and drops them from the changed list; the index advances
  	    // only when nothing was removed, because removal shifts the next entry into the same slot.
  	    // A CoreException from delete ends the scan and leaves the remaining entries in the list.
  	    if (isBidi == true && changedFiles.size() > 0) {
  	    	try {
  	    	int indx = 0;
  	    	do
  	    	{
  	    	IResource file = (IResource)changedFiles.elementAt(indx);
  	    	if (isBidiTmpFile(file) == true)
  	    	{

  	    		file.delete(true, null);
  	    		changedFiles.remove(indx);
  	    	}
  	    	else
  	    		indx++;

  	    	}while(indx < changedFiles.size());

  	    	} catch(CoreException e) {

  	    	}
  	    }

  	    // Changed files take compile indices 0 to n-1, so each writes its own
  	    // BuildResultsCompile<i>.txt.
  	    for (int i=0;i<changedFiles.size();i++) {   //compile all of the changed files first

  	    	int retCode = doCompile((IResource)changedFiles.elementAt(i),i, systemEnv);
  	    	if(fMonitor.isCanceled()){
  	    		Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile of changed files");
  	    		return;
  	    	}
  	    	fBuildUtil.processCompileErrors((IResource)changedFiles.elementAt(i), null);
  	    	if(fMonitor.isCanceled()){
  	    		Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile error message processing");
  	    		return;
  	    	}
  	    	// Becomes true once any compiled file is COBOL and then stays true; for [a.pli, b.cbl]
  	    	// the link runs as COBOL.
  	    	if(!isCobol){
  	    		isCobol = fBuildUtil.isCobolType((IResource)changedFiles.elementAt(i));
  	    	}
  	    	// One failing compile disables the link, but the loop goes on so every file still gets
  	    	// compiled and has its errors posted.
  	    	if(retCode>4){
  	    		doLink = false;
  	    	}
  	    }

  	    fMonitor.worked(5000);	
  	    for (int j=0;j<addedFiles.size();j++) {      //compile all of the added files next
  	    	// Added files continue the index after the changed files: with 3 changed and 2 added,
  	    	// the added ones use indices 3 and 4. Here errors are posted before the cancel check,
  	    	// unlike the changed-file loop.
  	    	int retCode = doCompile((IResource)addedFiles.elementAt(j),changedFiles.size()+j, systemEnv);
  	    	fBuildUtil.processCompileErrors((IResource)addedFiles.elementAt(j), null);
  	    	if(fMonitor.isCanceled()){
  	    		Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#performProjectBuild() - build cancelled during compile of added files");
  	    		return;
  	    	}
  	    	if(!isCobol){
  	    		isCobol = fBuildUtil.isCobolType((IResource)addedFiles.elementAt(j));
  	    	}
  	    	if(retCode>4){
  	    		doLink = false;
  	    	}
  	    }

  	    // The link covers every OBJ file found in the project, not only those from this build's
  	    // compiles.
  	    if(doLink){//if all compiles were successful then start link

  	    	int lrc = 0;
    		//Now get all .OBJ files in the directory
    		PBResourceExtFolderVisitor objVisitor = new PBResourceExtFolderVisitor(fPBWorkspace,true,"OBJ");
  	    	IProject[] projects = new IProject[1];
  	    	projects[0] = (IProject)resource;
  	    	fPBWorkspace.drillDown(projects[0],objVisitor,false);
    		Vector objFiles = objVisitor.getObjFiles();

    		//call to make link if there are any .OBJ files to work with
    		if(objFiles.size()!=0){
    			  // lrc stays 0 when no OBJ files exist, which still allows the CICS step below.
    			  lrc = doLink(resource, objFiles,isCobol,systemEnv);
    	    		if(fMonitor.isCanceled()){
    	    			Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#performProjectBuild() - build cancelled during link");
    	    			return;
    	    		}

    	    		fBuildUtil.processLinkErrors(resource, null);
    		    	if(fMonitor.isCanceled()){
    		    		Trace.trace(this, "com.ibm.ftt.projects.local", Trace.FINE, "ZOSLocalBuilder#performProjectBuild() - build cancelled during link error message processing");
    		    		return;
    		    	}
    		    }

      		//CICS support
      		IResource resourceForCICSTCL = getResourceFromEntrypoint(resource, addedFiles, changedFiles);
        	if(resourceForCICSTCL!=null)
        	{
        		// Any file that is not COBOL counts as PL/I, as in the single-file build.
        		boolean cobType = false;
        		boolean pliType = false;
        		if(fBuildUtil.isCobolType(resourceForCICSTCL)){
        			cobType = true;
        		}else{
        			pliType = true;
        		}

        	// Each CICS check runs its build only when the link returned 4 or less; the project
        	// flag true is passed to both builds.
        	if(isCICSNTBuild(resourceForCICSTCL,cobType, pliType)){
        		if(lrc<=4){
        			if(resourceForCICSTCL!=null){
    		    		doBuildTX(resourceForCICSTCL,0,true,systemEnv);
        			}
        		}
        	}

	      	if(isCICSTSBuild(resourceForCICSTCL,cobType, pliType)){
	      		if(lrc<=4){
	      			if(resourceForCICSTCL!=null){
		    			doBuildTS(resourceForCICSTCL,0,true,systemEnv);
	      			}
	      		}
    		}

        }else{
    		Trace.trace(ZOSLocalBuilder.class, "com.ibm.ftt.resources.core", Trace.FINEST,"ZOSLocalBuilder.performProjectBuild(): entry point not found");
    	}
      //end CICS support
    }
  }finally{
	  // Runs after every exit, including cancel returns and exceptions from the try block.
	  CoreCompileUtils.buildTrace("===============  Project Build End ========================");

	  try {
			resource.getProject().refreshLocal(IProject.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
		fMonitor.worked(7500);

  }
  }
    
    /**
     * A file counts as bidi temporary output when its parent folder's name equals the bidi output
     * folder name. A file directly under the project has no parent folder and does not count.
     */
    private boolean isBidiTmpFile(IResource file) {         
          if (file instanceof IFile)
          {
               IPath relativePath = ((IFile) file).getProjectRelativePath();
               if (relativePath.segmentCount() > 1 && relativePath.segment(relativePath.segmentCount()-2).equals(NavigatorResources.Bidi_LocalBuildOutput_folder))
               return true;
          }       
          return false;
     }

    /**
     * Decides whether one user preprocessor entry runs; a present flag decides on its own, so an
     * entry with flag "false" and a name set stays inactive, while an entry with no flag needs a
     * non-blank name.
     */
    private boolean isPreprocActive(PreprocessorGroupOfProperties p) {
    	String active = p.getLocalPreprocessorEnvironmentIsActive();
    	if (active != null)
    		return active.equalsIgnoreCase("TRUE");
    	return p.getLocalPreprocessorName() != null && !p.getLocalPreprocessorName().trim().equalsIgnoreCase("");
    }

 /**
  * Compiles one source and returns its return code. Active user preprocessors are set up first, in
  * list order, and the compile reads the output of the last one. Before the compile is set up,
  * early returns of 95 to 99 reject missing CICS support, CTSxx options or a missing install
  * directory; all are above 4, so callers skip the link.
  */
 private int doCompile(IResource resource, int index, String systemEnv[]){
        IFolder folder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
        buildLocation = folder.getLocation().toString();
        // The index keeps results of a multi-file build apart, e.g. index 3 writes
        // BuildResultsCompile3.txt.
        resultsFile = folder.getLocation().toString() + "/BuildResultsCompile" + index + ".txt";
        
        cobolResource = fBuildUtil.isCobolType(resource);
        pliResource = fBuildUtil.isPliType(resource);

        //Do user preprocessor first
 
        boolean processPreproc = false;

       
        Vector<UserPreprocDescription> vUsrPreproc = new Vector<UserPreprocDescription>();
       
        
        Vector <PreprocessorGroupOfProperties> vppgop = new Vector<PreprocessorGroupOfProperties>();
        // The empty vector created above is replaced by the entries the build util reports for
        // this resource.
        vppgop = fBuildUtil.getUserPreprocOptions(resource);
        //See if we need to do user preprocess
        for(int k=0;k<vppgop.size();k++)
        {
	        	// A preprocessor runs when its active flag is "TRUE" in any case; with no flag at
	        	// all, a non-blank name is enough. Any one such entry turns on processPreproc, and
	        	// then only the active entries in the list are set up.
	        	if((vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive()!=null) && (vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE") ))
	    		{
	        		processPreproc = true;
	    		}
	        	//no active flag set, so a named preprocessor counts as active
	        	if(vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive()==null){
        		if((vppgop.elementAt(k).getLocalPreprocessorName()!=null) && (!vppgop.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase("")))
        			{
			        	processPreproc = true;
			    		}
        		}
        }

        // Compile paths work on the local copy of the resource; later code uses this reassigned
        // local resource, not the original argument.
        resource=LogicalFSUtils.getLocalResource(resource);
        String usrPPResourceLocation = resource.getLocation().toString();
        usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
 
        // Each active entry becomes one description holding its program, arguments, error feedback
        // settings, output name, the resource and the environment; inactive entries are skipped
        // through isPreprocActive.
        if(processPreproc){
        	PreprocessorGroupOfProperties ppgop = null;
        	String userPPLoc = "";
        	String userPPArg = "";
        	String userPPSupportsErrorFeedback = "";
        	String userPPErrorFeedbackXMLFileName = "";
        	String userPPOutputFileName = "";
        	Vector userPPEnvVars = null;
        	//We now must pass this information to the preprocess object
        	for(int i=0;i<vppgop.size();i++)
        	{
        		ppgop = vppgop.elementAt(i);
        		if(!isPreprocActive(ppgop)) continue;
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
        	}
        	// Setup runs in list order, so each preprocessor's output name must match what the
        	// next one expects.
        	for (int i=0;i<vUsrPreproc.size();i++)
        	{
        	UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));
        	}
        }
        
        
		String compileOpts = "";
		String preProcOpts = "";

		// The "-q" and "-PP" prefixes are added even to empty options, so an empty option set
		// gives "-q", and options "THREAD" give "-qTHREAD".
		compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource,false);
		compileOpts = "-q" + compileOpts;

		preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
		preProcOpts = "-PP" + preProcOpts;

		CoreCompileUtils utils = new CoreCompileUtils();

    	// For PL/I with preprocessing checked, options naming both SUBSYS and CICSTNT, in any
    	// case, require the TX Series preprocessor; any other checked options require the
    	// Transaction Server preprocessor.
    	if(pliResource){//don't check for CICS if not PL/I
    		if(fBuildUtil.isPreProcChecked(resource, cobolResource, pliResource)){
    			if(preProcOpts != null && 
    					(preProcOpts.toUpperCase().indexOf("SUBSYS")>-1) && 
    					(preProcOpts.toUpperCase().indexOf("CICSTNT")>-1)){//if TXSeries 'in-memory' preprocessor not installed, error out 
    				if(!utils.preprocessorTXSeriesAvailable()){
    					//TXSeries is not installed
    	            	final String cicsNotFoundMsg =CorePluginResources.cicsTXNotFoundMsg;
    	            	// syncExec runs the dialog on the UI thread and blocks this build thread
    	            	// until the dialog closes.
    	            	Display.getDefault().syncExec(new Runnable() {
    	            		public void run() {
    	            			Display display = Display.getCurrent();
    	            			Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    	            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
    	            			box.setText(cicsNotFoundMsg);
    	            			box.setMessage(cicsNotFoundMsg);
    	            			box.open();
    	            		}
    	                });
    	            	TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
    	    			// 95 marks a missing TX Series preprocessor; being above 4, it stops the
    	    			// link.
    	    			return 95;
    				}
    			}else{//default preprocessor opts specified, which requires cics
    				if(!utils.preprocessorTransactionServerAvailable()){
    					//Transaction Server Preprocessor is not installed
    					final String cicsNotFoundMsg =
    		            	CorePluginResources.cicsNotFoundMsg;
    		            	Display.getDefault().syncExec(new Runnable() {
    		            		public void run() {
    		            			Display display = Display.getCurrent();
    		            			Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    		            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
    		            			box.setText(cicsNotFoundMsg);
    		            			box.setMessage(cicsNotFoundMsg);
    		            			box.open();
    		            		}
    		            });
    		    		TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
    		    		// 96 marks a missing Transaction Server preprocessor.
    		    		return 96;
    				}
    			}
    		}
    	}


    	// Environment variable names from the build util; they are filtered for compile and link
    	// further down.
    	Vector envVarNames = fBuildUtil.getEnvVars(resource,cobolResource,pliResource, null);

    	if(fBuildUtil.isPreProcChecked(resource, cobolResource, pliResource)){
    		resource=LogicalFSUtils.getLocalResource(resource);
    		// Each part is wrapped in double quotes so paths and options containing spaces stay
    		// single arguments.
    		optionString = "\"" + fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()) + "\" \"" + compileOpts + "\" \"" + preProcOpts + "\"";
    	}
    	else{
    		resource=LogicalFSUtils.getLocalResource(resource);
    		optionString = "\"" + fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()) + "\" \"" + compileOpts + "\"";
    	}
    	command = "java com.ibm.ftt.core.compilers.Compile ";
    	String lang = manager.getExtensionLanguage(resource);
    	optionString = lang==null ? "" : lang.toUpperCase() + " " + optionString;

    	Vector v = new Vector();
    	for (int i=0;i<systemEnv.length;i++)
    		v.add(systemEnv[i]);

    	// From here on systemEnv refers to a returned array, which this method extends step by
    	// step and passes to the compile description.
    	systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"COBPATH",fBuildUtil.getCOBOLDLLLocation());

    	Locale locale = Locale.getDefault();
    	String language = locale.getLanguage();
    	String country = locale.getCountry();

    	    	// Every environment addition below depends on the install directory; without it
    	    	// the method returns 99 before any compile is set up.
    	    	String installDir = utils.getInstallDir(); //get the install dir
    	    	if(installDir!=null && (!installDir.trim().equalsIgnoreCase(""))){
    	    		installDir = fBuildUtil.stripQuotes(installDir);
    	    		// add PATH & LIB
    	    		final String jrePaths = installDir + "\\wdz\\jdk\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin\\classic;";

    	    		final String xEnvVar = installDir+"\\bin;" + jrePaths;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"PATH",xEnvVar);  

    	    		final String jreLibs = installDir + "\\wdz\\jdk\\lib;";
    	    		final String xEnvVar1 = installDir+"\\lib;" + jreLibs;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"LIB",xEnvVar1);

    	    		// LANG is replaced, not extended, with the default locale's language and
    	    		// country, e.g. en_US for language en and country US.
    	    		final String xEnvVar2 = language+"_"+country;
    	    		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar2);

    	    		// %L and %N are passed through as literal text in the NLSPATH value.
    	    		final String xEnvVar3 = installDir + "\\messages\\%L\\%N"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar3);
    	    		
    	    		final String xEnvVar4 = installDir + "\\locale"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar4);

    	    		//check for CICS support  - don't allow CTSxx options
    	    		CoreCompileUtils compileutils = new CoreCompileUtils();
    	    		// Only the first matching level is recorded, checked as CTS31, then CTS32,
    	    		// then CTS41, and it is named in the error dialog.
    	    		String cicsStr = "";
     	    		if(compileutils.containsCICSCTSxxOpts(compileOpts, "CTS31")){
    	    			cicsStr = "CTS31";
    	    		}else if(compileutils.containsCICSCTSxxOpts(compileOpts, "CTS32")){
    	    			cicsStr = "CTS32";
    	    		}else if(compileutils.containsCICSCTSxxOpts(compileOpts, "CTS41")){
    	    				cicsStr = "CTS41";
    	    		}
    	    		final String cicsStr1 = cicsStr;
    	    		// Any of these levels in the compile options rejects the build with 97 after
    	    		// an error dialog and a log entry.
    	    		if((compileOpts.length()>0) && 
    	    				(cicsStr.equalsIgnoreCase("CTS31") || 
    	    					(cicsStr.equalsIgnoreCase("CTS32")) || 
    	    						(cicsStr.equalsIgnoreCase("CTS41")))){
    	    			
    	    		
    	    			Display.getDefault().syncExec(new Runnable() {
    	            		public void run() {
    	            			Display display = Display.getCurrent();
    	  	    			Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    	  	    			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
    	  	    			box.setText(CorePluginResources.buildOperationFailedTitle);
    	  	    			box.setMessage(CorePluginResources.cicsCTS31OptionSpecifiedOnBuildMsg);
    	  	    			box.setMessage(NLS.bind(CorePluginResources.cicsCTS31OptionSpecifiedOnBuildMsg, new Object[] {"'" + cicsStr1 + "'"}));
    	  	    			box.open();
    	            		}
    		            });
    	    		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS(CTSxx) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local");
    	    		return 97;
    	    		}
    	    		
                    //Again, don't do CTS32 on build
    	    		if((compileOpts.length()>0) && (compileutils.containsCICSCTSxxOpts(compileOpts, "CTS32")))
    	    		{
    	    		Display.getDefault().syncExec(new Runnable() {
    	         		public void run() {
    	         			Display display = Display.getCurrent();
    	       			Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    	       			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
    	       			box.setText(CorePluginResources.buildOperationFailedTitle);
    	       			box.setMessage(CorePluginResources.cicsCTS32OptionSpecifiedOnBuildMsg);
    	       			box.open();
    	         		}
    	      });
    	    		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS(CTS32) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local");
    	    		return 97;
    	    		}
    	    		// With -pin in the preprocessor options, the user's options are dropped and
    	    		// CICS,THREAD is put in front of the compile options after their "-q":
    	    		// "-qTHREAD" becomes "-qCICS,THREAD,THREAD".
    	    		if(utils.hasMinusPinPreprocOpts(preProcOpts)){//the default is to use CICS preproc, so ignore user setting if -pin was specified
    	    			preProcOpts = "-PP";
    	    			//since minus pin was specified, we need to be sure the CICS compile option is also set
    	    			if(compileOpts!=null && !compileOpts.trim().equalsIgnoreCase("")){
	    	    			compileOpts = "-qCICS,THREAD," + compileOpts.substring(2, compileOpts.length());
    	    			}else{
    	    				compileOpts = "-qCICS,THREAD";
    	    			}
    	    		}
    	    		
    	    		// When the compile options use CICS, the preprocessor options are reduced to
    	    		// "-PP"; the integrated CICS must then be installed or the method returns 98.
    	    		if(utils.containsCICSOpts(compileOpts)){//only mask if cics is being used
    	    			preProcOpts = "-PP";
    	    			//check to see if new install of cics used integrated proc
    	    			if(!utils.isIntegratedCICSInstalled(systemEnv)){
    	    				utils.displayTXSeries61NotInstalled();
    	    				LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");
    	    				return 98;
    	    			}
    	    		}


    	    		//clean out listing folder if it exists, so extra listings don't cause collisions on COBOL
    	    		fBuildUtil.cleanListingFolder(resource);

    	    		// Names adjusted for compile and link, then stripped of percent variables
    	    		// against the final systemEnv, so the PATH and LIB additions above are in
    	    		// place first.
    	    		Vector envVar1 = fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
    	    		envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1,systemEnv);

    	    		//call setup(tc)
    	    		CompileDescription cd = new CompileDescription();
    	    		cd.setLang(lang);
    	    		cd.setSystemEnvironmentVariables(systemEnv);
    	    		cd.setCompileOptions(compileOpts);
    	    		cd.setPreprocessorOptions(preProcOpts);
    	    		cd.setEnvironmentVariablesNames(envVar1);
    	    		cd.setResourceToCompile(resource);
    	    		//Set the location for our build output and the location of our source
    	    		cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));

    	    		//Define the source and lst with backwards slashes
    	    		resource=LogicalFSUtils.getLocalResource(resource);
    	    		cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));

    	    		//compile the output of the last user preprocessor
    	    		if(vUsrPreproc.size()>0){
    	    			  UserPreprocDescription pd = vUsrPreproc.elementAt(vUsrPreproc.size()-1);
    	    			  String preprocOutputFileName = pd.getPreprocessorOutputFile();
    	    			  cd.setUserPreprocessorOutputFile(preprocOutputFileName);
    	    		} 
    	    		// The source and listing bidi transformations run after this setup returns;
    	    		// the return code is read only after them.
    	    		Compile.getInstance().compileSetup(cd);

    	  	    		
    	  	    	boolean isBidi = false;

    	  	    	IBIDIHandler bidiHandler = Activator.getBIDIHandler();
    	  	    	if (bidiHandler!=null)
    	  	    		isBidi = bidiHandler.getProperty("bidi.general.property");
    	  	    		if (isBidi == true) {
    	  	    			ZOSLocalBuildUtil.getBuildUtil().performBidiTransformationOfSrc(cd,resource);
    	  	    			ZOSLocalBuildUtil.getBuildUtil().setIsBidiSupportForOutputNeeded(true);
    	  	    			ZOSLocalBuildUtil.getBuildUtil().performBidiTransformationOfLst(cd,resource);    	
    	  	    			
    	  	    		}		
    	    		// Read from the shared build util after compileSetup, so it reflects this
    	    		// compile unless a later call on the util changes it.
    	    		int compileReturnCode = fBuildUtil.getReturnCode();
    	    		return compileReturnCode;
    	    	}else{
    	    		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doCompile() - installDir was null or empty.  Could not determine the install directory.", "com.ibm.ftt.projects.local");
    	    		return 99;
    	    	}
 }


    /**
     * Runs the TX Series CICS build for one resource: reads compile, link and preprocessor
     * options, and for COBOL adjusts them for CICS. It returns without building on CTS31 or CTS32
     * options, a missing integrated CICS or a missing install directory, writing no return code
     * for callers.
     */
    private void doBuildTX(IResource resource, int index, boolean projBuild, String[] systemEnv){
 
        IFolder folder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
        buildLocation = folder.getLocation().toString();
        resultsFile = folder.getLocation().toString() + "/BuildResultsCompile" + index + ".xml";
        
        cobolResource = fBuildUtil.isCobolType(resource);
        pliResource = fBuildUtil.isPliType(resource);

		String compileOpts = "";
		String linkOptions = "";
		String preProcOpts = "";
		String fileToBuild = "";

		compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource,false);

		CoreCompileUtils utils = new CoreCompileUtils();
		// CTS31 or CTS32 options end the TX Series build here with no dialog and no log entry.
		if(utils.containsCICSCTSxxOpts(compileOpts, "CTS31") || utils.containsCICSCTSxxOpts(compileOpts, "CTS32")){
			//don't allow CTS3x options
			return;
		}

		linkOptions = fBuildUtil.getLinkOptions(resource);
		preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);

    	Vector envVarNames = fBuildUtil.getEnvVars(resource,cobolResource,pliResource,null);

		resource=LogicalFSUtils.getLocalResource(resource);
		fileToBuild = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());

    	// The language name is upper-cased for the description, e.g. "cobol" becomes "COBOL".
    	String lang = manager.getExtensionLanguage(resource).toUpperCase();

    	fBuildUtil.getEntryPointName(resource);

    	// Variable names are adjusted with the compile and link options for a TX Series build,
    	// then stripped of percent variables against the environment as it stands before the
    	// install-directory additions.
    	Vector envVar1 = fBuildUtil.adjustEnvVarsForBuildTX(resource, envVarNames, compileOpts, linkOptions);
    	envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1,systemEnv);

    	systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"COBPATH",fBuildUtil.getCOBOLDLLLocation());

    	Locale locale = Locale.getDefault();
    	String language = locale.getLanguage();
    	String country = locale.getCountry();

    	    	String installDir = utils.getInstallDir(); //get the install dir
    	    	if(installDir!=null && (!installDir.trim().equalsIgnoreCase(""))){
    	    		installDir = fBuildUtil.stripQuotes(installDir);
    	    		// add PATH & LIB
    	    		final String jrePaths = installDir + "\\wdz\\jdk\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin\\classic;";

    	    		final String xEnvVar = installDir+"\\bin;" + jrePaths;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"PATH",xEnvVar);  

    	    		final String jreLibs = installDir + "\\wdz\\jdk\\lib;";
    	    		final String xEnvVar1 = installDir+"\\lib;" + jreLibs;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"LIB",xEnvVar1);

    	    		final String xEnvVar2 = language+"_"+country;
    	    		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar2);

    	    		final String xEnvVar3 = installDir + "\\messages\\%L\\%N"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar3);
    	    		
    	    		final String xEnvVar4 = installDir + "\\locale"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar4);

      	    		if(cobolResource){
    	    		  if(utils.containsCICSCTSxxOpts(compileOpts, "CTS31")||utils.containsCICSCTSxxOpts(compileOpts, "CTS32")){
    	    				//don't allow CTS3x options
    	    				LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - Specified CICS(CTS31) compile option on a build operation.  This is only valid for syntax check.  The object code created would be unpredictable", "com.ibm.ftt.projects.local");
    	    				return;
    	    			}
    	    			if(utils.containsCICSOpts(compileOpts)){
    	    				// Compile options with CICS but preprocessor options without -pin get
    	    				// the addition from addMinusPtoPreprocOpts; -pin then requires the
    	    				// integrated CICS, checked next.
    	    				if(!utils.hasMinusPinPreprocOpts(preProcOpts)){
    	    					preProcOpts = utils.addMinusPtoPreprocOpts(preProcOpts);
    	    				}
    	    			}
    	    			if(utils.hasMinusPinPreprocOpts(preProcOpts)){//must have CICS TXSeries 6.1 - MASK -PIN preproc if old cics installed
    	    				if(!utils.isIntegratedCICSInstalled(systemEnv)){
    	    					utils.displayTXSeries61NotInstalled();
    	    					LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - CICS TXSeries 6.1 is not installed.  Either the compile options had CICS or Preprocessor options had -p.  This is action requires CICS TXSeries 6.1 or above.", "com.ibm.ftt.projects.local");
    	    					return;
    	    				}
    	    			}
    	    			// COBOL builds always get NOADATA: options "CICS" become "CICS,NOADATA",
    	    			// and empty options become "NOADATA".
    	    			if(compileOpts!=null && (!compileOpts.trim().equalsIgnoreCase(""))){
    	    				compileOpts = compileOpts + ",NOADATA";
    	    			}else{
    	    				compileOpts = "NOADATA";
    	    			}
    	    		}
    	    		//check and see if there is a user defined preprocessor
    	    		Vector<PreprocessorGroupOfProperties> vppgop = new Vector<PreprocessorGroupOfProperties>();
    	    		boolean processPreproc = false;

    	    		vppgop = fBuildUtil.getUserPreprocOptions(resource);
    	    		String lastOutputFile = "";
    	    		//See if we need to do user preprocess
    	    		for(int k=0;k<vppgop.size();k++)
    	    		{
    	    	        	if((vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive()!=null) && (vppgop.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE") ))
    	    	    		{
    	    	        		processPreproc = true;
    	    	        		if((vppgop.elementAt(k).getLocalPreprocessorOutputFileName()!=null) && (!vppgop.elementAt(k).getLocalPreprocessorOutputFileName().trim().equalsIgnoreCase("")))
    	    	        		{
    	    	        			lastOutputFile = vppgop.elementAt(k).getLocalPreprocessorOutputFileName();
    	    	        			lastOutputFile = fParsingUtil.replaceVars(resource,lastOutputFile);
    	    	        		}
    	    	    		}
    	    	        	
    	    		}

    	    		//call setup(tc)
    	    		BuildTXSeriesCICSTCLDescription txd = new BuildTXSeriesCICSTCLDescription();
    	    		txd.setLang(lang);
    	    		txd.setPreprocOpts(preProcOpts);
    	    		txd.setCompileOpts(compileOpts);
    	    		txd.setLinkOpts(linkOptions);
    	    		
    	    		txd.setFileToBuildName(fileToBuild);
    	    		// The preprocessor output is used only when an active entry named an output
    	    		// file; otherwise the source file itself is built.
    	    		if((processPreproc)&&(!lastOutputFile.trim().equalsIgnoreCase(""))){    		
    	    		txd.setPreprocOutputFile(lastOutputFile);
    	    		}
    	    		// Convert the build location to zOSBuild style paths
    	    		txd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
    	    		
    	    		txd.setResource(resource);
    	    		txd.setEnvironmentVars(envVar1);
    	    		txd.setSystemEnvironmentVars(systemEnv);
    	    		TXSeriesCICSTCLbuild.getInstance().txseriescicstclSetup(txd);
    	    		LogUtil.log(IStatus.ERROR, "returned from cicstcl build", "com.ibm.ftt.projects.local");
    	    	}else{
    	    		LogUtil.log(IStatus.ERROR, "ZOSLocalBuilder.doBuildTX() - Unable to find the install directory.  installDIR is either null or empty.", "com.ibm.ftt.projects.local");
    	    		return;
    	    	}
 }



    /**
     * Runs the Transaction Server CICS build: options and environment are gathered as in
     * doBuildTX, but without the COBOL NOADATA and -p adjustments, then the project is refreshed
     * so the output appears. CTS31 or CTS32 options on COBOL, or a missing install directory, end
     * it with no build and no log entry.
     */
    private void doBuildTS(IResource resource, int index, boolean projBuild, String[] systemEnv){

        IFolder folder = fBuildUtil.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
        buildLocation = folder.getLocation().toString();
        resultsFile = folder.getLocation().toString() + "/BuildResults.txt";

        cobolResource = fBuildUtil.isCobolType(resource);
    	pliResource = fBuildUtil.isPliType(resource);

		String compileOpts = "";
		String linkOptions = "";
		String preProcOpts = "";
		String fileToBuild = "";

		compileOpts = fBuildUtil.getCompileOptions(resource, cobolResource, pliResource,false);

		if(cobolResource){
			//don't allow CTS3x options
			CoreCompileUtils utils = new CoreCompileUtils();
			if(utils.containsCICSCTSxxOpts(compileOpts, "CTS31") || utils.containsCICSCTSxxOpts(compileOpts, "CTS32")){
				return;
			}
		}

		linkOptions = fBuildUtil.getLinkOptions(resource);
		preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);

    	Vector envVarNames = fBuildUtil.getEnvVars(resource,cobolResource,pliResource,null);

		resource=LogicalFSUtils.getLocalResource(resource);
		fileToBuild = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());

    	String lang = manager.getExtensionLanguage(resource).toUpperCase();

    	fBuildUtil.getEntryPointName(resource);

    	systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"COBPATH",fBuildUtil.getCOBOLDLLLocation());

    	Locale locale = Locale.getDefault();
    	String language = locale.getLanguage();
    	String country = locale.getCountry();

    	    	CoreCompileUtils utils = new CoreCompileUtils(); 
    	    	String installDir = utils.getInstallDir(); //get the install dir
    	    	if(installDir!=null && (!installDir.trim().equalsIgnoreCase(""))){
    	    		installDir = fBuildUtil.stripQuotes(installDir);
    	    		// add PATH & LIB
    	    		final String jrePaths = installDir + "\\wdz\\jdk\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin\\classic;";

    	    		final String xEnvVar = installDir+"\\bin;" + jrePaths;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"PATH",xEnvVar);  

    	    		final String jreLibs = installDir + "\\wdz\\jdk\\lib;";
    	    		final String xEnvVar1 = installDir+"\\lib;" + jreLibs;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"LIB",xEnvVar1);

    	    		final String xEnvVar2 = language+"_"+country;
    	    		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar2);

    	    		final String xEnvVar3 = installDir + "\\messages\\%L\\%N"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar3);
    	    		
    	    		final String xEnvVar4 = installDir + "\\locale"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar4);

    	    		// Variable names are adjusted here after the install-directory additions, so
    	    		// percent variables are stripped against the extended environment.
    	    		Vector envVar1 = fBuildUtil.adjustEnvVarsForBuildTS(resource, envVarNames, compileOpts, linkOptions);
    	    		envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1,systemEnv);

    	    		//call setup(tc)
    	    		BuildTSCICSTCLDescription tsd = new BuildTSCICSTCLDescription();
    	    		tsd.setLang(lang);
    	    		tsd.setPreprocOpts(preProcOpts);
    	    		tsd.setCompileOpts(compileOpts);
    	    		tsd.setLinkOpts(linkOptions);
    	    		tsd.setFileToBuildName(fileToBuild);
    	    		//Convert the buildLocation string to zBuild style paths
    	    		tsd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
    	    		tsd.setResource(resource);
    	    		tsd.setEnvironmentVars(envVar1);
    	    		tsd.setSystemEnvironmentVars(systemEnv);
    	    		TransactionServerCICSTCLbuild.getInstance().tscicstclSetup(tsd);
    	    		//refresh folder, so generated derivatives will show up
    	            try {
    	    			resource.getProject().refreshLocal(IProject.DEPTH_INFINITE, null);
    	    		} catch (CoreException e) {
    	    			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performSingleFileBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
    	    			e.printStackTrace();
    	    		}

    	    	}else{
    	    		return;
    	    	}
 }

    /**
     * Links the OBJ files into a DLL or EXE and returns the link return code, or 99 when the
     * install directory is missing. The output name is the entry point when one is set, otherwise
     * the project name without spaces or the file's base name.
     */
    private int doLink(IResource resource, Vector objFiles, boolean isCobol, String[] systemEnv){
        String linkOptions = "";
        String libOptions = "";
        String entryPointName = "";
        boolean isDllCreated = false;
        String langString = "-lang:";
        String buildTargetType = "";
        command = "java com.ibm.ftt.core.compilers.Link";

        IFolder folder = fBuildUtil.createBuildOutputFolder(
				resource.getProject().getName(),
				NavigatorResources.LocalBuildOutput_folder);
        // Fixed name, so every link overwrites the results of the previous one.
        resultsFile = folder.getLocation().toString() + "/BuildResultsLink.xml";
        buildLocation = folder.getLocation().toString();

        //get the obj files names
        String objectDecks = processObjFilesVector(objFiles);

    	linkOptions = fBuildUtil.getLinkOptions(resource);
    	// Embedded double quotes are escaped so options keep their quotes inside the quoted
    	// arguments built later.
    	linkOptions = preserveQuotesForInterface(linkOptions);
    	libOptions = fBuildUtil.getLibraryOptions(resource);
    	libOptions = preserveQuotesForInterface(libOptions);
    	entryPointName = fBuildUtil.getEntryPointName(resource);
    	
    	// A null entry point becomes "" so the description and the name choice below never see
    	// null.
    	if(entryPointName==null){
    		entryPointName ="";
    	}
    	final String xentryPointName = entryPointName;
    	
        // Passes "cobol" when any compiled file was COBOL, otherwise "pli"; the "-lang:" start
        // value is always overwritten.
        if(isCobol){
    		langString = "cobol";
    	}else{
    		langString = "pli";
    	}

        isDllCreated = fBuildUtil.isDLLChecked(resource);
        if(isDllCreated){
        	buildTargetType = "dll";
        }else{
        	buildTargetType = "exe";
        }

        String dllNamStr = "";
        // A blank entry point counts as missing, the same as null.
        if(xentryPointName!=null && (!xentryPointName.trim().equalsIgnoreCase(""))){
        	dllNamStr = xentryPointName;
        }else{
        	//must set dll name if entry point not specified
        	//must check to see if user wants to build project or file
        	if(resource.getType()==IResource.PROJECT){
        		dllNamStr = resource.getName();
        		dllNamStr = fBuildUtil.removeSpaces(dllNamStr);
        	}
        	if(resource.getType()==IResource.FILE){
        		//get the filename without the extension
        		resource=LogicalFSUtils.getLocalResource(resource);
        		dllNamStr = resource.getLocation().toString();
        		// Takes the text between the last slash and the last dot, so ".../src/PAYROLL.cbl"
        		// gives "PAYROLL"; the file name is expected to have an extension.
        		dllNamStr = dllNamStr.substring(dllNamStr.lastIndexOf("/")+1, dllNamStr.lastIndexOf("."));
        	}

        }

    	// Uses the language flags left by the last compile, not flags derived for this resource.
    	Vector envVarNames = fBuildUtil.getEnvVars(resource,cobolResource,pliResource, null);


    	// Starts from Environment's current values rather than the array passed in, so only the
    	// additions below reach the link.
    	systemEnv = Environment.getInstance().get();

    	Locale locale = Locale.getDefault();
    	String language = locale.getLanguage();
    	String country = locale.getCountry();

    	    	CoreCompileUtils utils = new CoreCompileUtils(); 
    	    	String installDir = utils.getInstallDir(); //get the install dir
    	    	if(installDir!=null && (!installDir.trim().equalsIgnoreCase(""))){
    	    		installDir = fBuildUtil.stripQuotes(installDir);
    	    		// add PATH & LIB
    	    		final String jrePaths = installDir + "\\wdz\\jdk\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin;"
    	    		+ installDir + "\\wdz\\jdk\\jre\\bin\\classic;";

    	    		final String xEnvVar = installDir+"\\bin;" + jrePaths;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"PATH",xEnvVar);  

    	    		final String jreLibs = installDir + "\\wdz\\jdk\\lib;";
    	    		final String xEnvVar1 = installDir+"\\lib;" + jreLibs;
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv,"LIB",xEnvVar1);

    	    		final String xEnvVar2 = language+"_"+country;
    	    		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar2);

    	    		final String xEnvVar3 = installDir + "\\messages\\%L\\%N"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar3);
    	    		
    	    		final String xEnvVar4 = installDir + "\\locale"; 
    	    		systemEnv = fBuildUtil.prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar4);

    	    		//remove percentvariables
    	    		Vector envVar1 = fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
    	    		envVar1 = fBuildUtil.removePercentVarsFromEnv(envVar1,systemEnv);

    	    		//setup the Link TC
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

    	    		//refresh folder, so generated derivatives will show up
    	    		try {
    					// Refreshes only the output folder, enough for the linked files to appear
    					// in the workspace.
    					folder.refreshLocal(IFolder.DEPTH_INFINITE, null);
    				} catch (CoreException e) {
    					LogUtil.log(IStatus.ERROR, "Core exception while trying to do the output folder refresh in zOSLocalBuilder.doLink()" +e.getMessage(), "com.ibm.ftt.projects.local", e);
    					e.printStackTrace();
    				}
    				// Read from the shared build util after linkSetup, as doCompile does after its
    				// compile.
    				int linkReturnCode = fBuildUtil.getReturnCode();
    				return linkReturnCode;
    			}
    	    	
    	    	// Reached only when the install directory is null or blank, before any link is set
    	    	// up.
    	    	return 99; //this is only reached if the installDir is null or empty
 }


    //This method processes the passed-in vector of object files to create a string of these files for
    //the command string in the doLink method...
    private String processObjFilesVector (Vector objFiles) {
        // Each entry is quoted and followed by a space: two objects give "\"p1\" \"p2\" ", keeping
        // the trailing space.
        String objFileNameString = "";
        for (int i=0;i<objFiles.size();i++ ) {
            objFileNameString += "\"" + fParsingUtil.unCorrectSegmentSeparators((String)objFiles.elementAt(i)) + "\" "; //$NON-NLS-1$
        }
        return objFileNameString;
    }

    /**
     * Puts a backslash before each double quote and copies every other character unchanged: a"b
     * becomes a\"b, and a string without quotes is returned as is.
     */
    private String preserveQuotesForInterface(String s){
    	String retval = "";
    	StringBuffer sb = new StringBuffer();
    	StringBuffer sb2 = new StringBuffer();
    	sb.append(s);
    	for(int j=0;j<sb.length();j++){
    		if(sb.charAt(j)=='"'){
    			sb2.append('\\');
    			sb2.append('"');
    		}else{
    			sb2.append(sb.charAt(j));
    		}
    	}
    	s = new String(sb2);
    	retval = s;
    	return retval;
    }

    /**
     * Builds the same quoted list as processObjFilesVector but drops the object whose base name
     * equals the entry point, ignoring case, and trims the trailing space. Only paths where the
     * last backslash comes before the last dot are kept, so a path with no backslash is dropped:
     * "C:\o\MAIN.obj" is left out for entry point "main".
     */
    private String processObjFilesVectorExcludingMain( Vector objFiles, String entrypointName){
        String objFileNameString = "";
        String tempObjStr = "";
        for (int i=0;i<objFiles.size();i++ ) {
            tempObjStr = fParsingUtil.unCorrectSegmentSeparators((String)objFiles.elementAt(i));
            if((tempObjStr.lastIndexOf("\\")>-1) && (tempObjStr.lastIndexOf(".")>-1) && (tempObjStr.lastIndexOf("\\")<tempObjStr.lastIndexOf("."))){
            	String objName = "";
            	objName = tempObjStr.substring(tempObjStr.lastIndexOf("\\")+1, tempObjStr.lastIndexOf(".")).trim();
            	if(!objName.equalsIgnoreCase(entrypointName)){
            		objFileNameString += "\"" + tempObjStr + "\" ";
            	}
            }
        }
        return objFileNameString.trim();
    }


	/**
	 * Detects a TX Series CICS build: COBOL options must start with CICSNT, PL/I options must name
	 * both SUBSYS and CICSTNT, all case-insensitive, and the preprocessor must be checked. The
	 * options are read with the cobolResource and pliResource fields, not the parameters.
	 */
	private boolean isCICSNTBuild(IResource resource, boolean cobType, boolean pliType){
		boolean retval = false;
	    	if(fBuildUtil.isPreProcChecked(resource, cobType, pliType)){
	    		String preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
	    		if(cobType){
	    			if(preProcOpts!=null && preProcOpts.toUpperCase().startsWith("CICSNT")){
	    				retval = true;
	    			}
	    		}else{
	    			//Detect SUBSYS preproc options that name CICSTNT
	    			if(preProcOpts!=null && (preProcOpts.toUpperCase().indexOf("SUBSYS")>-1) && (preProcOpts.toUpperCase().indexOf("CICSTNT")>-1)){
	    				retval = true;
	    			}
	    		}
	    	}
	    	return retval;
    }

	/**
	 * Options that start with CICS but not CICSNT mark a Transaction Server build: "CICS(...)"
	 * matches, "CICSNT" does not. The options are again read with the language fields.
	 */
	private boolean isCICSTSBuild(IResource resource, boolean cobType, boolean pliType){
		   boolean retval = false;
	    	if(fBuildUtil.isPreProcChecked(resource, cobType, pliType)){
	    		String preProcOpts = fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
	    		if(preProcOpts!=null && preProcOpts.toUpperCase().startsWith("CICS") && (!preProcOpts.toUpperCase().startsWith("CICSNT"))){
	    			retval = true;
	    		}
	    	}
	    	return retval;
    }


	/**
	 * Chooses the file for the CICS step: the first changed file whose base name equals the entry
	 * point, ignoring case, then the first such added file, then the first changed file, then the
	 * first added file. For entry point PAYROLL, changed [A.cbl] and added [PAYROLL.pli], the
	 * added file is chosen; null is returned only when both lists are empty.
	 */
	private IResource getResourceFromEntrypoint(IResource resource,Vector addedFiles, Vector changedFiles){
   		//first go after changed files, then added files
		IResource resourceMatchingEntrypoint = null;
		String entryPointName = fBuildUtil.getEntryPointName(resource);
		if((entryPointName!=null) &&(!entryPointName.trim().equalsIgnoreCase(""))){
			boolean foundresource = false;
			for(int ndx=0;!foundresource && ndx<changedFiles.size();ndx++){
				//compare entry point to file name, if a match found, set that as resourceMatchingEntrypoint
				IResource cmpResource = (IResource)changedFiles.elementAt(ndx);
				cmpResource=LogicalFSUtils.getLocalResource(cmpResource);
				String cmpStr = cmpResource.getLocation().toString();
				cmpStr = fParsingUtil.unCorrectSegmentSeparators(cmpStr);
				String fnStr = "";
				// The name is taken only when the path has a backslash and a dot and the last
				// backslash comes before the last dot; otherwise fnStr stays empty and that file
				// can never match.
				if((cmpStr.indexOf("\\")>-1) && (cmpStr.indexOf(".")>-1) && (cmpStr.lastIndexOf("\\")<cmpStr.lastIndexOf("."))){
					fnStr = cmpStr.substring(cmpStr.lastIndexOf('\\')+1,cmpStr.length());
					// Strips only the last extension, so "C:\\src\\PAY.V2.cbl" yields
					// "PAY.V2".
					fnStr = fnStr.substring(0,fnStr.lastIndexOf('.'));
				}
				if(entryPointName.trim().equalsIgnoreCase(fnStr.trim())){//check if the entrypoint matches file name, if so, use it as the resource
					resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(ndx);
					foundresource = true;
				}
			}
			// Runs only when no changed file matched, since the found flag ends this loop at once.
			for(int ndx=0;!foundresource && ndx<addedFiles.size();ndx++){//no match in changed files, so try added files
				IResource cmpResource = (IResource)addedFiles.elementAt(ndx);
				cmpResource=LogicalFSUtils.getLocalResource(cmpResource);
				String cmpStr = cmpResource.getLocation().toString();
				cmpStr = fParsingUtil.unCorrectSegmentSeparators(cmpStr);
				String fnStr = "";
				if((cmpStr.indexOf("\\")>-1) && (cmpStr.indexOf(".")>-1) && (cmpStr.lastIndexOf("\\")<cmpStr.lastIndexOf("."))){
					fnStr = cmpStr.substring(cmpStr.lastIndexOf('\\')+1,cmpStr.length());
					fnStr = fnStr.substring(0,fnStr.lastIndexOf('.'));
				}
				if(entryPointName.trim().equalsIgnoreCase(fnStr.trim())){//check if the entrypoint matches file name, if so, use it as the resource
					resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(ndx);
					foundresource = true;
				}
			}
			// With an entry point that matches no file, the choice falls back to the same order
			// used when no entry point is set.
			if(!foundresource){//if we did not find a resource, there was a mismatch, just use one in the set
				if(changedFiles.size()>0){
					resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(0);
				}else if(addedFiles.size()>0){
					resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(0);
				}
			}
		}else{
			//entry point is either null or "", just assign the first one
			if(changedFiles.size()>0){
				resourceMatchingEntrypoint = (IResource)changedFiles.elementAt(0);
			}else if(addedFiles.size()>0){
				resourceMatchingEntrypoint = (IResource)addedFiles.elementAt(0);
			}
		}
		return resourceMatchingEntrypoint;
	}


}
