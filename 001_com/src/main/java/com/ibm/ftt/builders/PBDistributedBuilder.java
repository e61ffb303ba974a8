/*
 * Builds a distributed build plan in memory through element methods named after the tags of a
 * build-plan document, turns it into local or remote commands, runs them, and writes their outputs
 * as UTF-8 XML to a results file. The public build, deploy and move methods call those element
 * methods in nested open and close order: buildplan, commands, command, then host, buildlocation
 * or deploylocation, env, a file-group marker, dir and file, each closed by endElement with the
 * matching tag name. All element methods share currentCommand, currentHost, currentDeploy,
 * currentDirectory and currentFileTag, so each call attaches its object to whichever enclosing
 * element is still open. After a run, the results file is read back and logged, or listing, XML
 * error and link output files are parsed for each file, and some intermediate files are then
 * deleted.
 */
package com.ibm.ftt.builders;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.BuildLocation;
import com.ibm.etools.egl.distributedbuild.BuildPlanData;
import com.ibm.etools.egl.distributedbuild.BuildResultsParser;
import com.ibm.etools.egl.distributedbuild.Codepage;
import com.ibm.etools.egl.distributedbuild.Command;
import com.ibm.etools.egl.distributedbuild.CommandData;
import com.ibm.etools.egl.distributedbuild.CommandDataList;
import com.ibm.etools.egl.distributedbuild.CommandList;
import com.ibm.etools.egl.distributedbuild.CommandOutput;
import com.ibm.etools.egl.distributedbuild.DeployData;
import com.ibm.etools.egl.distributedbuild.DeployLocation;
import com.ibm.etools.egl.distributedbuild.DirectoryProxy;
import com.ibm.etools.egl.distributedbuild.EnvironmentVariable;
import com.ibm.etools.egl.distributedbuild.FileProxy;
import com.ibm.etools.egl.distributedbuild.Host;
import com.ibm.etools.egl.distributedbuild.ICommandOutputList;
import com.ibm.etools.egl.distributedbuild.LocalCommand;
import com.ibm.etools.egl.distributedbuild.OutputStreamWriter;
import com.ibm.etools.egl.distributedbuild.RemoteCommand;
import com.ibm.etools.egl.distributedbuild.Trace;
import com.ibm.etools.egl.distributedbuild.UserMessage;
import com.ibm.etools.egl.distributedbuild.nls.Message;
import com.ibm.etools.egl.distributedbuild.nls.MessageConstants;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class is responsible for creating and running builds in 
 * a Distributed Build environment
 */
public class PBDistributedBuilder extends        PBBuilder
                                  implements    IBuilderConstants
{
  
  	private static final String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  " + //$NON-NLS-1$
  		"US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
		"duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Example Corp."; //$NON-NLS-1$
  	  
  	
  	/**
  	 * Target passed to CommandList.run by every build, deploy and move method; no method in this
  	 * class assigns it, so it stays null unless it is set from outside, for example by a subclass.
  	 */
  	protected String fTarget = null;
  	protected String buildplan_filename = null;
    /**
     * Rebuilt by createCommandList from buildPlanData after a plan is closed; each public build
     * method runs it and then handles the outputs it returns.
     */
    public CommandList commandList = null;
    /**
     * Root of the plan being built. Each call to buildplan replaces it, so commands and command
     * always add to the most recently started plan.
     */
    protected BuildPlanData buildPlanData = null;
    /**
     * Command element that is open now: command sets it and endElement("command") clears it. host,
     * buildLocation, env and buildscriptfile fall back to it when no nearer element is open, and
     * dir, file and deploy use it without a null check, so a command must be open when they are
     * called.
     */
    public CommandData currentCommand = null;
    /**
     * Deploy element that is open now: deploy sets it and endElement("deploy") clears it. While it
     * is set, host, env and buildscriptfile attach to the deploy instead of the command, and file
     * needs it for files in a deploy_files group.
     */
    protected DeployData currentDeploy = null;
    /**
     * Host element that is open now: host sets it and endElement("host") clears it. buildLocation,
     * codepage and env prefer it over the deploy or command, so env calls made before the host is
     * closed land on the host.
     */
    protected Host currentHost = null;
    /**
     * Directory under which file adds files that are not deploy files; dir sets it and
     * endElement("dir") clears it.
     */
    protected DirectoryProxy currentDirectory = null;
    /**
     * File group that later dir and file calls belong to. It is 0 after input_files, 1 after
     * output_files, 2 after dependencies, 4 after deploy_files, and -1 once endElement closes an
     * input, output or dependency group.
     */
    protected int currentFileTag = -1;
    /**
     * Helper that supplies input types, parameter strings, user ids, passwords, listing names,
     * no-op commands and transfer types while plans are built.
     */
    protected PBBuilderUtil fUtil;
    /**
     * Passed to fUtil.getFile and fUtil.getFiles when the parameter string of a command is built.
     */
    protected String fIncludeExtensions;

    /**
     * Local file-system path of the workspace copy of the results file. Only buildAsSingleCommand
     * sets it, after the output XML has been written.
     */
    protected String filePath = null;
    
    protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
    
    /**
     * Paths of intermediate compile output files, computed by processBuildErrors and removed by
     * deleteExtraneousFiles. They keep the values of the last resource processed, so each delete
     * pass removes only that resource's files.
     */
    protected String xmlCombinedFilename = ""; //$NON-NLS-1$
    protected String xmlDTDFilename = ""; //$NON-NLS-1$
	protected String xmlfilename = ""; //$NON-NLS-1$
    protected String ilinkFileName = ""; //$NON-NLS-1$
    protected String preProcFileName = ""; //$NON-NLS-1$
    	
    /**
     * Passes kind, args and monitor to PBBuilder and takes the workspace from PBWorkspaceFactory.
     * util and includeExtensions are stored for later use when command parameters are built.
     */
    public PBDistributedBuilder(int kind,Map args, IProgressMonitor monitor,PBBuilderUtil util,String includeExtensions) {
    	super(kind, args, monitor);
    	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        fUtil = util;
        fIncludeExtensions = includeExtensions;
    }

    /**
     * Builds the given project as multiple commands
     */
     public boolean buildAsMultiCommands(IProject project, IBuilder visitor,
          String host, String port, String envVar, String envValue,
          String buildlocation, String clean, String planName,
          String resultsFile, String force, String id, String command,
          String parms, String depends, String buildCondition,
          String buildReturnCode, String prefix,String inType, String outExt, String outType, int fAction, String compilerName1, 
      	  String compilerName2, String compilerName3){
      // Each changed or added file gets its own command element whose id is id followed by the
      // file's position. With id C, two changed files and one added file, the ids are C0, C1 and
      // C2. Only added files also get an output_files group.
      try {
        //project dir
        IPath dir = ((IResource)project).getLocation().removeLastSegments(1);
        // resultsFile becomes an absolute path made of the project location's parent, the
        // project's full path and the given name. Location /ws/proj, full path /proj and name
        // out.xml give /ws/proj/out.xml.
        resultsFile = (new StringBuffer(dir.append(((IResource)project).getFullPath()).toString()).append("/").append(resultsFile)).toString();  //$NON-NLS-1$
        inType = fUtil.getType(project,inType);
        // buildplan must come before commands, because commands stores its new list on
        // buildPlanData without checking it.
        buildplan(planName,resultsFile);
        commands(force);
        //build the changed files
        Vector changedFiles = visitor.getChangedFiles();
        Vector addedFiles = visitor.getAddedFiles();
        String tempName;
        String tempExtension;
        String tempFileName;
       
        for (int i = 0; i < changedFiles.size(); i++){
          IResource resource = (IResource)changedFiles.elementAt(i);
          tempName = resource.getName();
          tempExtension = resource.getFullPath().getFileExtension();
          // The base name is everything before the dot that precedes the last occurrence of the
          // extension. For PROG.cbl the extension cbl is found at index 5, and substring(0,4)
          // gives PROG.
          int j = tempName.lastIndexOf(tempExtension);
          tempFileName = tempName.substring(0,j-1);
          // When the input type equals the localized none value, the build location becomes the
          // file's own absolute folder, made from the project's parent directory and the folder's
          // full path.
          if (inType.equalsIgnoreCase(PBPlugin.getResource("%PBBuilderTask.inTypeNone"))){ //$NON-NLS-1$
       	    buildlocation = dir.append(((IResource)resource.getParent()).getFullPath()).toString();
          }
          
       	  // When the project has mark 'r' but not mark 'l', the build location is set to an empty
       	  // string. This test runs after the none test, so for changed files it wins when both
       	  // apply.
       	  if (fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')){
            buildlocation = "";                            //$NON-NLS-1$ 
       	  }
          
          //generate command data
          command((new StringBuffer().append(id).append(i)).toString(), command, 
              fUtil.getFile(parms, tempFileName, tempExtension, fIncludeExtensions, project), depends,
              buildCondition, buildReturnCode, prefix);
          //generate host data
          host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host)); //$NON-NLS-1$
          //generate buildlocation data
          buildLocation(buildlocation,clean);
          // endElement has no branch for buildlocation, so currentHost stays set and the optional
          // env call attaches the user's variable to the host. endElement("host") then clears the
          // host before the input files are listed.
          endElement("buildlocation");          //$NON-NLS-1$

        //generate environment variable data
          if (envVar.length() > 0){
            env(envVar, envValue);
            endElement("env");                //$NON-NLS-1$
          }
          endElement("host");                 //$NON-NLS-1$

          //generate inputfile data
          input_files();
              // With the host closed and no deploy open, the SOURCE variable attaches to the
              // command itself. Its value is the project directory from getDir, a dot, and the
              // name of the file's folder; for example PROJ and folder src give PROJ.src.
              dir(dir.append(((IResource)resource.getParent()).getFullPath()).toString());
              env("SOURCE",  //$NON-NLS-1$
                  (new StringBuffer().append(PBBuilderUtil.getDir(project)).append(".").append(((IResource)resource.getParent())
                      .getName())).toString()); 

              
              endElement("env");              //$NON-NLS-1$
                // file sees tag 0 from input_files, so the source file is recorded as an input of
                // this command under the folder just opened.
                file(tempName, inType);
                endElement("file");           //$NON-NLS-1$
              endElement("dir");              //$NON-NLS-1$
          endElement("input_files");          //$NON-NLS-1$
          // Closing the command clears currentCommand, so the next iteration starts its command,
          // host and file groups from a clean state.
          endElement("command");              //$NON-NLS-1$
        } 
        
        
        //build the added files
        for (int i = 0; i < addedFiles.size(); i++){
          IResource resource = (IResource)addedFiles.elementAt(i);
          tempName = resource.getName();
          tempExtension = resource.getFullPath().getFileExtension();
          int j = tempName.lastIndexOf(tempExtension);
          tempFileName = tempName.substring(0,j-1);
          // Added files continue the numbering after the changed files, so every command id in the
          // plan stays distinct; with three changed files, the first added file gets index 3.
          int idIndex = i + changedFiles.size();
          
          // For added files the mark test runs first and the test against the literal None runs
          // after it, so here a None input type sets the build location even when the marks have
          // just cleared it.
          if (fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')){
            buildlocation = "";                            //$NON-NLS-1$ 
          }
          
          if (inType.equalsIgnoreCase("None")){ //$NON-NLS-1$
      	    buildlocation = dir.append(((IResource)resource.getParent()).getFullPath()).toString();
          }
          
          //generate command data
          command((new StringBuffer().append(id).append(idIndex)).toString(), command, 
              fUtil.getFile(parms, tempFileName, tempExtension, fIncludeExtensions, project), depends,
              buildCondition, buildReturnCode, prefix);
          //generate host data
          host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host)); //$NON-NLS-1$
          //generate buildlocation data
          buildLocation(buildlocation,clean);
          endElement("buildlocation");      //$NON-NLS-1$
          //generate environment variable data
          if (envVar.length() > 0){
            env(envVar, envValue);
            endElement("env");            //$NON-NLS-1$
          }
          endElement("host");             //$NON-NLS-1$
          
          input_files();
              dir(dir.append(((IResource)resource.getParent()).getFullPath()).toString());
              env("SOURCE",               //$NON-NLS-1$ 
                  (new StringBuffer().append(PBBuilderUtil.getDir(project)).append(".").append(((IResource)resource.getParent())
                      .getName())).toString()); 
              endElement("env");          //$NON-NLS-1$
                file(tempName, inType);
                endElement("file");       //$NON-NLS-1$
              endElement("dir");          //$NON-NLS-1$
          endElement("input_files");      //$NON-NLS-1$
          
          // output_files sets tag 1, so the expected object file, the base name plus a dot and
          // outExt, is recorded as an output in the same folder; PROG.cbl with outExt obj gives
          // PROG.obj.
          output_files();            
              dir(dir.append(((IResource)resource.getParent()).getFullPath()).toString());
                file((new StringBuffer(tempFileName).append(".").append(outExt)).toString(), outType); //$NON-NLS-1$
                endElement("file");                  //$NON-NLS-1$
              endElement("dir");                     //$NON-NLS-1$
          endElement("output_files");                //$NON-NLS-1$
          
          endElement("command");                     //$NON-NLS-1$
        } 
        // endElement has no branch for commands or buildplan, so these calls only trace.
        // createCommandList then turns each CommandData in the plan into a runnable command.
        endElement("commands");                      //$NON-NLS-1$
        
        endElement("buildplan");                     //$NON-NLS-1$
        createCommandList();
        
       if (commandList != null){
          // Runs every command in the plan against fTarget. A BuildException from here skips the
          // rest of the try block, and the method returns false without parsing any listings.
          ICommandOutputList out = commandList.run(fTarget);
          // results_filename is assigned null just before the test, so the outputs are always
          // written to the absolute resultsFile.
          String results_filename = null;
          Trace.information("Done with all the builds...Handle Output --->"); //$NON-NLS-1$
          if (results_filename == null)
          results_filename = resultsFile;
          File results = new File (results_filename);
           UserMessage.println(MessageConstants.U_RESULTS,results.getAbsolutePath());
           OutputStreamWriter ps = null;
           try {
             // Writes the command outputs to the results file as UTF-8 XML, then refreshes the
             // workspace file of the same name directly under the project so the workspace notices
             // it. A CoreException from the refresh is ignored, and an IOException is only traced.
             ps = new OutputStreamWriter(new FileOutputStream(results),"UTF-8" ); //$NON-NLS-1$
             out.toXML(ps);
             IFile tempFile = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(((IResource)project).getFullPath().append(results.getName()));
             try {
              if (tempFile != null)
                 ((IResource)tempFile).refreshLocal(IResource.DEPTH_ONE,null);
             } catch (CoreException ce){
             }
            }
             catch (IOException e) { Trace.error("Error writing file"); }
     	 // The file just written is read back with BuildResultsParser. A parse BuildException is
     	 // only logged, and the results are still fetched; for each command its text, return code,
     	 // standard error and standard output are written to the plugin log.
     	 PBPlugin.writeMsg(7,(new StringBuffer("...results should be in :").append(resultsFile)).toString()); //$NON-NLS-1$
         BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
	   if(resultsParser != null){
	   		try{
	   			resultsParser.process();
	   		} catch (BuildException e) {
	   			PBPlugin.writeMsg(7,e.getMessage());
	   		}
	   		ICommandOutputList outputList = resultsParser.getBuildResults();
	   		if (outputList != null){
	   			Enumeration outputEnum = outputList.getCommandOutput();
	   			CommandOutput commandOutput;
	   			if (outputEnum != null) {
	   				while (outputEnum.hasMoreElements()){
	   					commandOutput = (CommandOutput)outputEnum.nextElement();
	   					PBPlugin.writeMsg(7,(new StringBuffer("* Command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,(new StringBuffer("* return code = ").append(commandOutput.getReturnCode())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,"* standard error = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardError()));
	   					PBPlugin.writeMsg(7,"* standard output = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardOutput()));
	   					PBPlugin.writeMsg(7,(new StringBuffer("* end of command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   				}
	   			} 
	   			else {
	   				PBPlugin.writeMsg(7,"** cmdOutputObjects was null"); //$NON-NLS-1$
	   			}
            }
	   		else {
	   			PBPlugin.writeMsg(7,"** outList was null"); //$NON-NLS-1$
	   		}
          
	   }
            
       }
      } catch (BuildException e) {
        PBPlugin.writeMsg(7,e.getMessage());
        return false;
      }/*End of Catch*/
      
      // After the run, every changed and added file has its compiler listing parsed with a null
      // monitor. With mark 'r' and not 'l' the remote listing named by getListingName with
      // .SYSPRINT is used; otherwise the local .lst listing is used.
      IProgressMonitor monitor = null;  
      Vector changeFiles = visitor.getChangedFiles();
      Vector addFiles = visitor.getAddedFiles();
      IResource resource;
      String fileName;
      
      for (int i = 0; i < changeFiles.size(); i++) {
      	resource = (IResource)changeFiles.elementAt(i);
      	if (fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')){
      		fileName = fUtil.getListingName(resource, ".SYSPRINT", ""); //$NON-NLS-1$ //$NON-NLS-2$
        	fPBWorkspace.parseRemoteCompilerListing(resource,fileName, monitor);
      	}
      	else { 
        	fPBWorkspace.parseCompilerListing(resource,".lst", " ", monitor); //$NON-NLS-1$ //$NON-NLS-2$
      	}
      }
      for (int i = 0; i < addFiles.size(); i++){
      	resource = (IResource)addFiles.elementAt(i);
        if (fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')){
          fileName = fUtil.getListingName(resource, ".SYSPRINT", ""); //$NON-NLS-1$ //$NON-NLS-2$
          fPBWorkspace.parseRemoteCompilerListing(resource,fileName, monitor);
        }
        else {
          fPBWorkspace.parseCompilerListing(resource,".lst", " ", monitor); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
 
      // Refreshes the project one level deep so that generated files next to it appear in the
      // workspace. A CoreException is ignored, and true is returned.
      try {
        ((IResource)project).refreshLocal(IResource.DEPTH_ONE,null);
      } catch (CoreException ce){
      }
      return true;
     }
     
     
   /**
	 * Builds the given project as a single command
	 */
	 public boolean buildAsSingleCommand(IProject project, IBuilder visitor,
	      String host, String port, String envVar, String envValue,
	      String buildlocation, String clean, String planName,
	      String resultsFile, String force, String id, String command,
	      String parms, String depends, String buildCondition,
	      String buildReturnCode, String prefix,String inType, String outExt, String outType, int fAction, String compilerName1, 
	  	  String compilerName2, String compilerName3){

	 	// The notifier begins before any plan is built and is polled around the command run. When
	 	// checkCancel returns false, the method returns false without writing results or
	 	// processing errors.
	 	PBBuildNotifier notifier = new PBBuildNotifier(this.monitor,project);
	    notifier.begin();

	    try {
	       //project dir
	      IPath dir = ((IResource)project).getLocation().removeLastSegments(1);
	      inType = fUtil.getType(project,inType);
	      // resultsFile is made absolute the same way as in buildAsMultiCommands: the project
	      // location's parent, then the project's full path, then the given name.
	      resultsFile = (new StringBuffer(dir.append(((IResource)project).getFullPath()).toString()).append("/").append(resultsFile))      //$NON-NLS-1$
	                  .toString();
	      //build the changed files
	      Vector changedFiles = visitor.getChangedFiles();
	      Vector addedFiles = visitor.getAddedFiles();
	      IResource resource;
	      String tempExt;
	      //pick the syntax check command from the first COBOL or PL/I file
          for(int i=0; i<changedFiles.size(); i++){
      	    resource = (IResource)changedFiles.elementAt(i);
      	    tempExt = resource.getFileExtension();
      	    if(tempExt.equalsIgnoreCase("cbl") || tempExt.equalsIgnoreCase("cob") ) {//$NON-NLS-1$ //$NON-NLS-2$
              command = PBPlugin.getResource("%PBResourceNavigator.CobolSyntaxCommand2"); //$NON-NLS-1$
              break;
            }else if(tempExt.equalsIgnoreCase("pli")  || tempExt.equalsIgnoreCase("pliv") ) {//$NON-NLS-1$ //$NON-NLS-2$
              command = PBPlugin.getResource("%PBResourceNavigator.PliSyntaxCommand2"); //$NON-NLS-1$
              break;
            }
          }
          // This loop runs after the loop over changed files, so a COBOL or PL/I file among the
          // added files replaces the command the changed files chose. With no cbl, cob, pli or
          // pliv file in either list, the caller's command is kept.
          for(int i=0; i<addedFiles.size(); i++){
      	    resource = (IResource)addedFiles.elementAt(i);
      	    tempExt = resource.getFileExtension();
      	    if(tempExt.equalsIgnoreCase("cbl") || tempExt.equalsIgnoreCase("cob") ) {//$NON-NLS-1$ //$NON-NLS-2$
              command = PBPlugin.getResource("%PBResourceNavigator.CobolSyntaxCommand2"); //$NON-NLS-1$
              break;
            }else if (tempExt.equalsIgnoreCase("pli")  || tempExt.equalsIgnoreCase("pliv") ) {//$NON-NLS-1$ //$NON-NLS-2$
              command = PBPlugin.getResource("%PBResourceNavigator.PliSyntaxCommand2"); //$NON-NLS-1$
              break;
            }
                 
          }
          
          
          buildplan(planName,resultsFile);
          commands(force);
          
          // One command carries every file: getFiles builds the parameter string from all of the
          // visitor's files, and each file below only adds a build location and environment
          // variables to this command.
          command(id, command, 
              fUtil.getFiles(parms,visitor, fIncludeExtensions, project), depends,
              buildCondition, buildReturnCode, prefix); 
          //generate environment variable data
          
          if (envVar.length() > 0){
            // No host is opened in this method, so this variable and the ones added in the loops
            // below all attach to the command.
            env(envVar, envValue);
            endElement("env");     //$NON-NLS-1$
          }
          String name;
          String extension;
          String tempFileName;
          for (int i = 0; i < changedFiles.size(); i++){
            resource = (IResource)changedFiles.elementAt(i);
            name = resource.getName();
            extension = resource.getFullPath().getFileExtension();
            if(extension != null){
              int j = name.lastIndexOf(extension);
              tempFileName = name.substring(0,j-1);
            } else {
              tempFileName = name;
            }
          	// Files with extension asm, compared case-insensitively, get no build location or
          	// variables here and are also skipped by processBuildErrors after the run.
          	if(!extension.equalsIgnoreCase("asm")){ //$NON-NLS-1$
	          // When the input type is None, the build location becomes the file's own folder on
	          // disk, taken from its location without the last segment.
	          if (inType.equalsIgnoreCase("None")){ //$NON-NLS-1$
	       	    buildlocation = resource.getLocation().removeLastSegments(1).toString();
	          }
	          //generate buildlocation data
	          buildLocation(buildlocation,clean);
	          endElement("buildlocation"); //$NON-NLS-1$
	          
	          // For COBOL files, COBPATH is set to the existing %COBPATH% followed by a semicolon
	          // and this plugin's location, as returned by getPluginLocation.
	          String dllLocStr = fPBWorkspace.getPluginLocation("com.ibm.ftt.ui.views.navigator"); //$NON-NLS-1$
	          String sysLib = null;
	          String sysLibConstant = null;
	          if (extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) || //$NON-NLS-1$
	          	  extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))){  //$NON-NLS-1$
	            sysLib = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", resource); //$NON-NLS-1$
	            sysLibConstant = "SYSLIB"; //$NON-NLS-1$
	            
	            env("COBPATH", (new StringBuffer("%COBPATH%;")).append(dllLocStr).toString()); //$NON-NLS-1$  //$NON-NLS-2$
	          }
	          if (extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI"))){ //$NON-NLS-1$
	        	sysLib = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", resource); //$NON-NLS-1$
	        	sysLibConstant = "IBM.SYSLIB"; //$NON-NLS-1$
	          }

	          // sysLib comes from a property of the resource or its override: SYSLIB for COBOL and
	          // IBM.SYSLIB for PL/I. When the file matches neither extension, or the property is
	          // null, the file's own name is passed as SOURCE instead.
	          if (sysLib != null) {
	            env(sysLibConstant, sysLib);
	            endElement("env");              //$NON-NLS-1$
	          }
              else{
	            env("SOURCE", resource.getName());   //$NON-NLS-1$
	            endElement("env");            //$NON-NLS-1$
              }
          	}
          }

          // Added files go through the same steps as changed files, except that there is no asm
          // filter in this loop.
          for (int i = 0; i < addedFiles.size(); i++){
            resource = (IResource)addedFiles.elementAt(i);
            name = resource.getName();
            extension = resource.getFullPath().getFileExtension();
            if(extension != null){
              int j = name.lastIndexOf(extension);
              tempFileName = name.substring(0,j-1);
            } else {
              tempFileName = name;
            } 
            if (inType.equalsIgnoreCase("None")){ //$NON-NLS-1$
        	    buildlocation = resource.getLocation().removeLastSegments(1).toString();
            }
            //generate buildlocation data
            buildLocation(buildlocation,clean);
            endElement("buildlocation");             //$NON-NLS-1$
            
            String dllLocStr = fPBWorkspace.getPluginLocation("com.ibm.ftt.ui.views.navigator"); //$NON-NLS-1$
            String sysLib = null;
            String sysLibConstant = null;
	        if (extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) || //$NON-NLS-1$
	        	  extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))){  //$NON-NLS-1$
	          sysLib = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", resource); //$NON-NLS-1$
	          sysLibConstant = "SYSLIB"; //$NON-NLS-1$
	            
	          env("COBPATH", (new StringBuffer("%COBPATH%;")).append(dllLocStr).toString()); //$NON-NLS-1$  //$NON-NLS-2$
	        }
	        if (extension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI"))){ //$NON-NLS-1$
	          sysLib = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", resource); //$NON-NLS-1$
	          sysLibConstant = "IBM.SYSLIB"; //$NON-NLS-1$
	        }

	        if (sysLib != null) {
	          env(sysLibConstant, sysLib);
	          endElement("env");  //$NON-NLS-1$
	        }
            else{
	          env("SOURCE", resource.getName());       //$NON-NLS-1$
	          endElement("env");                //$NON-NLS-1$
            }
          }
          // endElement("command") clears currentCommand; closing commands and buildplan only
          // traces, after which the plan is converted into runnable commands.
          endElement("command");  //$NON-NLS-1$
          endElement("commands"); //$NON-NLS-1$
          endElement("buildplan"); //$NON-NLS-1$
          createCommandList();
         
	      if (commandList != null){
	      	boolean killed = true;
	      	// A cancel seen before the run or right after it returns false at once, so neither the
	      	// results file nor the per-file error processing happens.
	      	if (!notifier.checkCancel())
	      		return false;
	        ICommandOutputList out = commandList.run(fTarget);
	        killed = false;
	      	if (!notifier.checkCancel())
	      		return false;
	        String results_filename = null;
	        PBPlugin.writeMsg(5,"Done with all the builds...Handle Output --->"); //$NON-NLS-1$
	        if (results_filename == null)
	        	results_filename = resultsFile;
	        File results = new File (results_filename);
	        UserMessage.println(MessageConstants.U_RESULTS,results.getAbsolutePath());
	        OutputStreamWriter ps = null;
	        try {
           // Writes the outputs as UTF-8 XML to the absolute results file. An IOException is only
           // traced, and the error processing below still runs.
           ps = new OutputStreamWriter(new FileOutputStream(results),"UTF-8" );         //$NON-NLS-1$
	       out.toXML(ps);
	       IFile tempFile = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile(((IResource)project).getFullPath().append(results.getName()));
	       // Records the local location of the workspace copy of the results file, which lives
	       // directly under the project.
	       filePath = ((IResource)tempFile).getLocation().toString();
           try {
             if (tempFile != null)
                  ((IResource)tempFile).refreshLocal(IResource.DEPTH_ONE,null);
           } catch (CoreException ce){
           }
          }
	      catch (IOException e) { Trace.error("Error writing file");}
	     }
	    } catch (BuildException e) {
	      PBPlugin.writeMsg(7,e.getMessage());
	      return false;
	    }/*End of Catch*/
      
	    IProgressMonitor monitor = null;  
	    Vector changeFiles = visitor.getChangedFiles();
	    Vector addFiles = visitor.getAddedFiles();
	    IResource resource;
	    String fileName;
        // Only changed files without an asm extension have their compile outputs processed. The
        // intermediate files of the last file processed are deleted afterwards.
        for (int i = 0; i < changeFiles.size(); i++) {
          resource = (IResource)changeFiles.elementAt(i);
          if (! ((resource.getFileExtension()).equalsIgnoreCase("asm") )){
            processBuildErrors(resource);
          }
        }
        deleteExtraneousFiles();

        for (int i = 0; i < addFiles.size(); i++){
          resource = (IResource)addFiles.elementAt(i);
          // Added files use the remote .SYSPRINT listing when the project has mark 'r' but not
          // 'l'. Otherwise they go through the same local error processing as changed files, again
          // skipping asm.
          if (fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')){
            fileName = fUtil.getListingName(resource, ".SYSPRINT", ""); //$NON-NLS-1$ //$NON-NLS-2$
            fPBWorkspace.parseRemoteCompilerListing(resource,fileName, monitor);
          }
          else {
            if (! ((resource.getFileExtension()).equalsIgnoreCase("asm") )){
              processBuildErrors(resource);
            }
          }
        }
        deleteExtraneousFiles();
        
        // The refresh here goes to infinite depth, so generated files in subfolders of the project
        // are also picked up; a CoreException is ignored.
        try {
            ((IResource)project).refreshLocal(IResource.DEPTH_INFINITE,null);
          } catch (CoreException ce){
          }
        return true;
    }
     
     
     
     /**
      * Updates the &lt;buildlocation&gt; element with the given information.
      * @param location
      *   The build location directory.
      * @param clean
      *   Clean before building? (true/false)
      * @throws BuildException
      *   If buildlocation is not valid.
      * @see endElement()
      */
     public void buildLocation(String location,String clean)
    throws BuildException {
        // The location attaches to the nearest open element: an open host first, otherwise the
        // open command. An open deploy alone is not enough, and with neither a host nor a command
        // open a BuildException is thrown.
        BuildLocation buildLoc = new BuildLocation(location);
        buildLoc.setClean(clean);
        if (currentHost != null)
            currentHost.setBuildLocation(buildLoc);
        else if (currentCommand != null)
            currentCommand.setBuildLocation(buildLoc);
        else {
            Trace.error("Illegal buildlocation tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal buildlocation")); //$NON-NLS-1$
        }
    }

  /**
   * Starts the &lt;buildplan&gt; element with the given information.
   * @param name
   *   The name of the build plan.
   * @param results
   *   The name of the file containing the build results.
   * @see endElement()
   */
    public void buildplan(String name,String results) {
        // Starting a plan discards the previous buildPlanData, so every build method calls this
        // first and then commands before adding any command.
        buildPlanData = new BuildPlanData();
        buildPlanData.setName(name);
        buildPlanData.setResults(results);
    }


  /**
   * Updates the &lt;buildscriptfile&gt; element with the given information.
   * @param name
   *   The name of the build script file.
   * @param type
   *   The type of the file.
   * @throws BuildException
   *   If buildscriptfile is not valid.
   * @see endElement()
   */
    public void buildscriptfile(String name,String type)
    throws BuildException {
        // The script goes to the open deploy if there is one, otherwise to the open command. With
        // neither open the call does nothing and throws nothing.
        FileProxy file = new FileProxy(name);
        file.setType(type);
        if (currentDeploy != null)
            currentDeploy.setBuildScript(file);
        else if (currentCommand != null)
            currentCommand.setBuildScript(file);
    }


  /**
   * Updates the &lt;codepage&gt; element with the given information.
   * @param client
   *   The code page of the client workstation.
   * @param server
   *   The code page of the server workstation.
   * @throws BuildException
   *   If codepage is not within &lt;host&gt;.
   * @see endElement()
   */
    public void codepage(String client,String server)
    throws BuildException {
        // Only an open host may carry a code page of client and server values; anywhere else a
        // BuildException is thrown.
        if (currentHost != null)
            currentHost.setCodepage(new Codepage(client,server));
        else {
            Trace.error("Illegal codepage tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal codepage tag.")); //$NON-NLS-1$
        }
    }


  /**
   * Starts the &lt;command&gt; element with the given information.
   * @param id
   *   The sequence number for the command.
   * @param name
   *   The command name.
   * @param parms
   *   The parameters used by the command.
   * @param dependencies
   *   The command dependencies.
   * @param buildCondition
   *   The evaluation condition.
   * @param buildReturnCode
   *   The return code of the most recently executed command.
   * @param prefix
   *   The string to be appended to the object file name.
   * @throws BuildException
   *   If command is not valid.
   * @see endElement()
   */
    public void command(String id,String name,String parms,String dependencies,
      String buildCondition,String buildReturnCode,String prefix)
    throws BuildException {
        // The command is appended to the plan's command list and becomes currentCommand, so it
        // must be closed with endElement("command") before the next command starts. When no plan
        // exists, the command is only made current.
        CommandData command = new CommandData(id);
        command.setCommand(name);
        command.setParms(parms);
        command.setDepends(dependencies);
        command.setBuildCondition(buildCondition);
        command.setBuildReturnCode(buildReturnCode);
        command.setPrefix(prefix);
        
        if (buildPlanData != null)
            buildPlanData.getCommandDataList().add(command);
        if (command != null)
            currentCommand = command;
    }
    
    /**
     * Updates the &lt;commands&gt; element with the given information.
     * @param force
     *   Compile all files? (true/false)
     * @throws BuildException
     *   If commands is not within &lt;buildplan&gt;.
      * @see endElement()
     */
       public void commands(String force)
      throws BuildException {
           // buildPlanData is used directly, so buildplan must already have run, or this call
           // fails on a null plan. The force flag is stored on the new list.
           CommandDataList commands = new CommandDataList();
           commands.setForce(force);
           buildPlanData.setCommandList(commands);
       }


    /**
     * Creates a list of commands that need to be executed.
     */
    public void createCommandList() {
        Trace.enter("BuildPlanParser.createCommandList()");    //$NON-NLS-1$
        // Each CommandData in the plan's list, enumerated through a cast to Vector, becomes a
        // RemoteCommand when isRemoteCommand is true and a LocalCommand otherwise. The commands
        // are added to commandList in list order.
        commandList = new CommandList(buildPlanData);
        CommandDataList verifiedCommands = buildPlanData.getCommandDataList();
        for (Enumeration elements = ((Vector)verifiedCommands).elements();
          elements.hasMoreElements(); ) {
            CommandData verifiedCommand = (CommandData) elements.nextElement();
            Command actualCommand = null;
            if (verifiedCommand.isRemoteCommand())
                actualCommand = new RemoteCommand(verifiedCommand);
            else
                actualCommand = new LocalCommand(verifiedCommand);
            commandList.addCommand(actualCommand);
        }
        Trace.exit("BuildPlanParser.createCommandList()");    //$NON-NLS-1$
    }
    
    
    
  /**
   * The &lt;dependencies&gt; element flags subsequent &lt;file&gt; tags
   * as this command's dependencies.
   * @see endElement()
   */
    public void dependencies() {
        // Tag 2 marks later dir and file calls as dependencies of the open command;
        // endElement("dependencies") resets the tag to -1.
        currentFileTag = 2;
    }


  /**
   * Starts the &lt;deploy&gt; element with the given information.
   * @param name
   *   The command name.
   * @param parms
   *   The parameters used by the deploy command.
   * @param buildCondition
   *   The evaluation condition.
   * @param buildReturnCode
   *   The return code of the most recently executed command.
   * @throws BuildException
   *   If deploy is not within &lt;command&gt;.
   * @see endElement()
   */
    public void deploy(String name,String parms,String buildCondition,String buildReturnCode)
    throws BuildException {
        // The deploy is attached to currentCommand without a null check, so it must be called
        // inside an open command. Once it is currentDeploy, later host, env and buildscriptfile
        // calls go to the deploy until endElement("deploy").
        DeployData deploy = new DeployData();
        deploy.setCommand(name);
        deploy.setParms(parms);
        deploy.setBuildCondition(buildCondition);
        deploy.setBuildReturnCode(buildReturnCode);
        currentCommand.setDeployData(deploy);
        currentDeploy = deploy;
    }
   
    
 /**
   * The &lt;deploy_files&gt; element flags subsequent &lt;file&gt; tags
   * as this deployment's files.
   * @see endElement()
   */
    public void deploy_files() {
        // Tag 4 makes file add to the open deploy. endElement has no branch for deploy_files, so
        // the tag stays 4 until another group method sets it.
        currentFileTag = 4;
    }
    
    /**
	 * Deploys the changed files of the given project to the deploy host as a single command
	 */
	 public boolean  deployAsSingleCommand(IProject project, IBuilder visitor,
	      String host, String port, String buildlocation, String clean, 
	      String planName, String resultsFile, String force, String id, String command, 
	      String parms, String depends, String buildCondition, String buildReturnCode, 
	      String prefix, String deployName, String deployHost, String deployPort,
	      String deployLocation, String deployClean){
	 	// A deploy to the same host and port as the build, both compared case-insensitively,
	 	// returns false before any plan is built.
	 	if( host.equalsIgnoreCase(deployHost) &&
	 		 port.equalsIgnoreCase(deployPort) )
	 		 return false; 
	 	try {
	 		IPath dir = ((IResource)project).getLocation().removeLastSegments(1);
	        resultsFile = (new StringBuffer(dir.append(((IResource)project).getFullPath()).toString()).append("/").append(resultsFile))      //$NON-NLS-1$
	                    .toString();
	        String dirString = dir.toString();
	        // The build command is replaced by a no-op from getNoop, chosen by project marks: 0
	        // with mark 'm', 1 with mark 'u' when 'm' is absent, and otherwise 2. What the plan
	        // does is carried by the deploy attached to this command.
	        int server = 2;
	       	if (fPBWorkspace.testMark(project,'m')){
	          server = 0;
	        } else if (fPBWorkspace.testMark(project,'u')){
	          server = 1;
	        }
	        command = PBBuilderUtil.getNoop(server);
	        buildplan(planName,resultsFile);
	        commands(force);
	        command(id,command,parms,depends,buildCondition,buildReturnCode,prefix);
	        host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host)); //$NON-NLS-1$
	        buildLocation(buildlocation,clean); 
	        endElement("buildlocation"); //$NON-NLS-1$
	        endElement("host"); //$NON-NLS-1$
	        
	        // The clean value is passed as the deploy parameters, with an empty condition and
	        // return code, and is also the clean flag of the deploy location below.
	        deploy(deployName,clean,"",""); //$NON-NLS-1$ //$NON-NLS-2$
	        // With currentDeploy set, this host becomes the deploy's host rather than the
	        // command's. deployLocation needs that deploy to be open, or it throws.
	        host(deployHost, deployPort, "", fUtil.getUid(deployHost,project), fUtil.getPW(deployHost)); //$NON-NLS-1$
	        deployLocation(deployLocation,clean);
	        endElement("deploylocation"); //$NON-NLS-1$
	       
	        endElement("host"); //$NON-NLS-1$
	        
	        // Every changed file is listed under one dir for the project's parent directory. Each
	        // is named by its workspace full path and given a transfer type that fUtil chooses
	        // from the two host names and the file's extension.
	        deploy_files();
	          dir(dir.toString());
	            Vector changedFiles = visitor.getChangedFiles();
	            for (int i = 0; i < changedFiles.size(); i++){
	              IResource resource = (IResource)changedFiles.elementAt(i);
	              String tempName = resource.getFullPath().toString();
	              String fileType = fUtil.getTransferType(host, deployHost, resource.getFullPath().getFileExtension());
	              file(tempName,fileType);
	              endElement("file"); //$NON-NLS-1$
	            }
	          endElement("dir"); //$NON-NLS-1$
	        endElement("deploy_files"); //$NON-NLS-1$
	        
	        // The deploy is closed before the command, so currentDeploy is already null when the
	        // command is closed and the plan is converted.
	        endElement("deploy"); //$NON-NLS-1$
	        endElement("command");  //$NON-NLS-1$
	        endElement("commands"); //$NON-NLS-1$
	        endElement("buildplan"); //$NON-NLS-1$
	        
	        createCommandList();
	         
		      // Results are written and read back as in buildAsMultiCommands, except that no
		      // workspace refresh follows and a BuildException is logged together with the
		      // exception.
		      if (commandList != null){
		        ICommandOutputList out = commandList.run(fTarget);
		        String results_filename = null;
		        Trace.information("Done with all the builds...Handle Output --->"); //$NON-NLS-1$
		        if (results_filename == null)
		        	results_filename = resultsFile;
		        File results = new File (results_filename);
		        UserMessage.println(MessageConstants.U_RESULTS,results.getAbsolutePath());
		        OutputStreamWriter ps = null;
		        try {
		           ps = new OutputStreamWriter(new FileOutputStream(results),"UTF-8" );         //$NON-NLS-1$
		      	   out.toXML(ps);
		        }catch (IOException e) { Trace.error("Error writing file");}
		      //parsing of the results
		      PBPlugin.writeMsg(7,(new StringBuffer("...results should be in :").append(resultsFile)).toString()); //$NON-NLS-1$
		      BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
	          if(resultsParser != null){
	          	try{
	   			    resultsParser.process();
	          	} catch (BuildException e) {
	   			    PBPlugin.writeMsg(7,e.getMessage());
	   		  }
	   		ICommandOutputList outputList = resultsParser.getBuildResults();
	   		if (outputList != null){
	   			Enumeration outputEnum = outputList.getCommandOutput();
	   			CommandOutput commandOutput;
	   			if (outputEnum != null) {
	   				while (outputEnum.hasMoreElements()){
	   					commandOutput = (CommandOutput)outputEnum.nextElement();
	   					PBPlugin.writeMsg(7,(new StringBuffer("* Command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,(new StringBuffer("* return code = ").append(commandOutput.getReturnCode())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,"* standard error = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardError()));
	   					PBPlugin.writeMsg(7,"* standard output = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardOutput()));
	   					PBPlugin.writeMsg(7,(new StringBuffer("* end of command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   				}
	   			} 
	   			else {
	   				PBPlugin.writeMsg(7,"** cmdOutputObjects was null"); //$NON-NLS-1$
	   			}
            }
	   		else {
	   			PBPlugin.writeMsg(7,"** outList was null"); //$NON-NLS-1$
	   		}
	          
		    }
		   	
		  }
		} catch (BuildException e){
		  PBPlugin.writeMsg(4, e.getMessage(), e);
		  return false;
		}
		  //End of Catch
	    
		return true;
	 }
	 
	 /**
	 * Deploys the changed files of the given project to the deploy host as a single command,
	 * using the given deploy parameters and deploy clean setting
	 */
	 public boolean  deployAsSingleCommand(IProject project, IBuilder visitor,
	      String host, String port, String buildlocation, String clean, 
	      String planName, String resultsFile, String force, String id, String command, 
	      String parms, String depends, String buildCondition, String buildReturnCode, 
	      String prefix, String deployName, String deployParams, String deployHost, String deployPort,
	      String deployLocation, String deployClean){
	 	// Follows the same sequence as the overload above; it differs only in passing deployParams
	 	// as the deploy parameters and deployClean as the deploy location's clean flag.
	 	if( host.equalsIgnoreCase(deployHost) &&
	 		 port.equalsIgnoreCase(deployPort) )
	 		 return false; 
	 	try {
	 		IPath dir = ((IResource)project).getLocation().removeLastSegments(1);
	        resultsFile = (new StringBuffer(dir.append(((IResource)project).getFullPath()).toString()).append("/").append(resultsFile))      //$NON-NLS-1$
	                    .toString();
	        String dirString = dir.toString();
	        int server = 2;
	       	if (fPBWorkspace.testMark(project,'m')){
	          server = 0;
	        } else if (fPBWorkspace.testMark(project,'u')){
	          server = 1;
	        }
	        // The no-op command comes from getNoop with the same mark-based server choice: 0 for
	        // 'm', 1 for 'u', otherwise 2.
	        command = PBBuilderUtil.getNoop(server);
	        buildplan(planName,resultsFile);
	        commands(force);
	        command(id,command,parms,depends,buildCondition,buildReturnCode,prefix);
	        host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host)); //$NON-NLS-1$
	        buildLocation(buildlocation,clean); 
	        endElement("buildlocation"); //$NON-NLS-1$
	        endElement("host"); //$NON-NLS-1$
	        
	        // Here the deploy gets its own parameters rather than the clean value, with an empty
	        // condition and return code.
	        deploy(deployName,deployParams,"",""); //$NON-NLS-1$ //$NON-NLS-2$
	        host(deployHost, deployPort, "", fUtil.getUid(deployHost,project), fUtil.getPW(deployHost)); //$NON-NLS-1$
	        deployLocation(deployLocation,deployClean);
	        endElement("deploylocation"); //$NON-NLS-1$
	       
	        endElement("host"); //$NON-NLS-1$
	        
	        deploy_files();
	          dir(dir.toString());
	            Vector changedFiles = visitor.getChangedFiles();
	            for (int i = 0; i < changedFiles.size(); i++){
	              IResource resource = (IResource)changedFiles.elementAt(i);
	              String tempName = resource.getFullPath().toString();
	              String fileType = fUtil.getTransferType(host, deployHost, resource.getFullPath().getFileExtension());
	              file(tempName,fileType);
	              endElement("file"); //$NON-NLS-1$
	            }
	          endElement("dir"); //$NON-NLS-1$
	        endElement("deploy_files"); //$NON-NLS-1$
	        
	        endElement("deploy"); //$NON-NLS-1$
	        endElement("command");  //$NON-NLS-1$
	        endElement("commands"); //$NON-NLS-1$
	        endElement("buildplan"); //$NON-NLS-1$
	        
	        createCommandList();
	         
		      if (commandList != null){
		        ICommandOutputList out = commandList.run(fTarget);
		        String results_filename = null;
		        Trace.information("Done with all the builds...Handle Output --->"); //$NON-NLS-1$
		        if (results_filename == null)
		        	results_filename = resultsFile;
		        File results = new File (results_filename);
		        UserMessage.println(MessageConstants.U_RESULTS,results.getAbsolutePath());
		        OutputStreamWriter ps = null;
		        try {
		           ps = new OutputStreamWriter(new FileOutputStream(results),"UTF-8" );         //$NON-NLS-1$
		      	   out.toXML(ps);
		        }catch (IOException e) { Trace.error("Error writing file");}
		      //parsing of the results
		      PBPlugin.writeMsg(7,(new StringBuffer("...results should be in :").append(resultsFile)).toString()); //$NON-NLS-1$
		      BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
	          if(resultsParser != null){
	          	try{
	   			    resultsParser.process();
	          	} catch (BuildException e) {
	   			    PBPlugin.writeMsg(7,e.getMessage());
	   		  }
	   		ICommandOutputList outputList = resultsParser.getBuildResults();
	   		if (outputList != null){
	   			Enumeration outputEnum = outputList.getCommandOutput();
	   			CommandOutput commandOutput;
	   			if (outputEnum != null) {
	   				while (outputEnum.hasMoreElements()){
	   					commandOutput = (CommandOutput)outputEnum.nextElement();
	   					PBPlugin.writeMsg(7,(new StringBuffer("* Command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,(new StringBuffer("* return code = ").append(commandOutput.getReturnCode())).toString()); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,"* standard error = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardError()));
	   					PBPlugin.writeMsg(7,"* standard output = "); //$NON-NLS-1$
	   					PBPlugin.writeMsg(7,new String(commandOutput.getStandardOutput()));
	   					PBPlugin.writeMsg(7,(new StringBuffer("* end of command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
	   				}
	   			} 
	   			else {
	   				PBPlugin.writeMsg(7,"** cmdOutputObjects was null"); //$NON-NLS-1$
	   			}
            }
	   		else {
	   			PBPlugin.writeMsg(7,"** outList was null"); //$NON-NLS-1$
	   		}
	          
		    }
		   	
		  }
		} catch (BuildException e){
		  PBPlugin.writeMsg(4, e.getMessage(), e);
		  return false;
		}
		  //End of Catch
	    
		return true;
	 }
    
  /**
   * Updates the &lt;deploylocation&gt; element with the given information.
   * @param name
   *   The deploy location.
   * @param clean
   *   Clean before building/deploying? (true/false)
   * @throws BuildException
   *   If deploylocation is not within &lt;deploy&gt;.
   * @see endElement()
   */
    public void deployLocation(String name,String clean)
    throws BuildException {
        // Only an open deploy may hold a deploy location; without one a BuildException is thrown.
        DeployLocation deployLoc = new DeployLocation(name);
        deployLoc.setClean(clean);
        if (currentDeploy != null)
            currentDeploy.setDeployLocation(deployLoc);
        else {
            Trace.error("Illegal deploylocation tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal Deploy location")); //$NON-NLS-1$
        }
    }


  /**
   * Starts the &lt;dir&gt; element and updates the &lt;name&gt; element
   * with the given information.
   * @param name
   *   The name of the directory.
   * @see endElement()
   */
    public void dir(String name) {
        // Registers the directory with the open command under the current file-group tag. It uses
        // currentCommand without a check, and file relies on the currentDirectory set here for
        // anything other than deploy files.
        currentDirectory = new DirectoryProxy(name);
        currentCommand.addDirectory(currentFileTag, currentDirectory);
    }


    /**
     * Ends the current element.
     * @param qname
     */
    public void endElement(String qname) {
        Trace.enter("BuildPlanParser.endElement(String)", qname);    //$NON-NLS-1$
        Trace.information("End tag " + qname);
        // Only command, host, the three file groups, dir and deploy change state here. Other tag
        // names, such as buildlocation, env, file, deploy_files, commands and buildplan, only
        // trace, so closing them does not change where later calls attach.
        if (qname.equalsIgnoreCase("command")) {
            currentCommand = null;
        } else if (qname.equalsIgnoreCase("host")) {
            currentHost = null;
        } else if (qname.equalsIgnoreCase("input_files")
          || qname.equalsIgnoreCase("output_files")
          || qname.equalsIgnoreCase("dependencies")) {
            currentFileTag = -1;
        } else if (qname.equalsIgnoreCase("dir")) {
            currentDirectory = null;
        } else if (qname.equalsIgnoreCase("deploy")) {
            currentDeploy = null;
        }
        Trace.exit("BuildPlanParser.endElement(String)");    //$NON-NLS-1$
    }
    
    
  /**
   * Updates the &lt;env&gt; element with the given information.
   * @param name
   *   The name of the environment variable.
   * @param value
   *   The value of the environment variable.
   * @throws BuildException
   *   If env is not valid.
   * @see endElement()
   */
    public void env(String name,String value)
    throws BuildException {
        // The variable attaches to the innermost open element, checked in the order host, deploy,
        // command. With none open a BuildException is thrown.
        EnvironmentVariable envVars = new EnvironmentVariable(name,value);
        if (currentHost != null)
            currentHost.addEnvironmentVariable(envVars);
        else if (currentDeploy != null)
            currentDeploy.addEnvironmentVariable(envVars);
        else if (currentCommand != null)
            currentCommand.addEnvironmentVariable(envVars);
        else {
            Trace.error("Illegal env tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal evn tag")); //$NON-NLS-1$
        }
    }

  /**
   * Updates the &lt;file&gt; element with the given information.
   * @param name
   *   The name of the file.
   * @param type
   *   The transfer type of the file.
   * @throws BuildException
   *   If the file is within &lt;deploy_files&gt; but no deploy is active.
   * @see endElement()
   */
    public void file(String name,String type)
    throws BuildException {
        // Inside a deploy_files group (tag 4) the file goes to the open deploy, which must exist.
        // Any other tag, including -1, adds the file to the open command under currentDirectory
        // with that tag.
        FileProxy file = new FileProxy(name);
        file.setType(type);
        if (currentFileTag == 4) {
            if (currentDeploy == null) {
                Trace.error("Illegal deploy_files tag"); //$NON-NLS-1$
                throw new BuildException(
                    new Message(0, "Illegal deploy_files tag")); //$NON-NLS-1$
            } else {
                currentDeploy.addFile(file);
            }
        } else {
            currentCommand.addFile(currentFileTag, currentDirectory, file);
        }
    }
    
    /*
     * Returns the persistent property of the resource stored under the given key
     */
    public String getPreference(String pref_key,IResource resource){
    	// Reads the resource's persistent property named pref_key under the plugin id. If the read
    	// throws a CoreException, the empty-string default is returned; an undefined property
    	// comes back as null from the Eclipse API.
    	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    	fPBWorkspace.getPreferenceStore();
    	String prefValue = "";  //$NON-NLS-1$
    	QualifiedName key = new QualifiedName(PBPlugin.PB_ID, pref_key);
    	try {
          prefValue = resource.getPersistentProperty(key);
        } catch (CoreException ce) {
        }
    	
    	return prefValue;
    }
    
    
  /**
   * Updates the &lt;host&gt; element with the given information.
   * @param name
   *   The host name.
   * @param port
   *   The service port.
   * @param platform
   *   The host platform type.
   * @param loginID
   *   The login ID on the host.
   * @param loginPassword
   *   The login password on the host.
   * @throws BuildException
   *   If host is not within &lt;command&gt; or &lt;deploy&gt;.
   * @see endElement()
   */
    public void host(String name,String port,String platform,
      String loginID,String loginPassword)
    throws BuildException {
        // The host attaches to the open deploy first, otherwise to the open command, and then
        // becomes currentHost. buildLocation, codepage and env then go to it until
        // endElement("host").
        Host host = new Host(name,port);
        host.setPlatform(platform);
        host.setLoginId(loginID);
        host.setLoginPassword(loginPassword);
        if (currentDeploy != null)
            currentDeploy.setHost(host);
        else if (currentCommand != null)
            currentCommand.setHost(host);
        else {
            Trace.error("Illegal host tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal host tag")); //$NON-NLS-1$
        }
        currentHost = host;
    }
    /**
     * Works the same way as the five-argument host, except that no password is set on the host.
     */
    public void host(String name,String port,String platform,
    	      String loginID)
    	    throws BuildException {
    	        Host host = new Host(name,port);

    	        host.setPlatform(platform);
    	        host.setLoginId(loginID);
        if (currentDeploy != null)
            currentDeploy.setHost(host);
        else if (currentCommand != null)
            currentCommand.setHost(host);
        else {
            Trace.error("Illegal host tag."); //$NON-NLS-1$
            throw new BuildException(new Message(0, "Illegal host tag")); //$NON-NLS-1$
        }
        currentHost = host;
    }
    
    
  /**
   * This marks the beginning of the input files and causes
   * subsequent &lt;file&gt; elements to be processed as input
   * files.
   * @see endElement()
   */
    public void input_files() {
        // Tag 0 marks later dir and file calls as inputs of the open command until
        // endElement("input_files") resets the tag to -1.
        currentFileTag = 0;
    }


    /**
   * Moves the changed files of the given project as a single command
   */
   public boolean  moveAsSingleCommand(IProject project, IBuilder visitor,
        String host, String port, String buildlocation, String clean, 
        String planName, String resultsFile, String force, String id, String command, 
        String parms, String depends, String buildCondition, String buildReturnCode, 
        String prefix, String inType){

      // Unlike the build methods, this method uses resultsFile exactly as given and does not join
      // it to the project path.
      try {
         //project dir
        IPath dir = ((IResource)project).getLocation().removeLastSegments(1);
        PBPlugin.getDefault().getS390Workspace();
        int server = 2;
        if (fPBWorkspace.testMark(project,'m')){
          server = 0;
        } else if (fPBWorkspace.testMark(project,'u')){
          server = 1;
        }
        buildplan(planName,resultsFile);
        commands(force);
        command(id, command, parms,depends,
            buildCondition, buildReturnCode, prefix); 
        host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host)); //$NON-NLS-1$
        buildLocation(buildlocation,clean); 
        endElement("buildlocation"); //$NON-NLS-1$
        endElement("host"); //$NON-NLS-1$
        // Each changed file opens its own input_files group, with one dir for the project's parent
        // directory and one file named by its workspace full path, all under the single command.
        Vector changedFiles = visitor.getChangedFiles();
        for (int i = 0; i < changedFiles.size(); i++){
          IResource resource = (IResource)changedFiles.elementAt(i);
          String tempName = resource.getName();
          String tempExtension = resource.getFullPath().getFileExtension();
          String tempFileName;
          if(tempExtension != null){
            int j = tempName.lastIndexOf(tempExtension);
            tempFileName = tempName.substring(0,j-1);
          } else {
            tempFileName = tempName;
          }
          input_files();
            dir(dir.toString());
            file(
                resource.getFullPath().toString(),
                inType);
            endElement("file"); //$NON-NLS-1$
            endElement("dir"); //$NON-NLS-1$
          endElement("input_files"); //$NON-NLS-1$
         
        }
        endElement("command");  //$NON-NLS-1$
        endElement("commands"); //$NON-NLS-1$
        
        endElement("buildplan"); //$NON-NLS-1$
        createCommandList();
        
       if (commandList != null){

          // Runs the plan and writes its outputs as UTF-8 XML to resultsFile. An IOException is
          // only traced, and the file is still read back by BuildResultsParser.
          ICommandOutputList out = commandList.run(fTarget);
          String results_filename = null;
          Trace.information("Done with all the builds...Handle Output --->"); //$NON-NLS-1$
          if (results_filename == null)
          results_filename = resultsFile;
          File results = new File (results_filename);
           UserMessage.println(MessageConstants.U_RESULTS,results.getAbsolutePath());
           OutputStreamWriter ps = null;
           try {
             ps = new OutputStreamWriter(new FileOutputStream(results),"UTF-8" );         //$NON-NLS-1$
             out.toXML(ps);
            } catch (IOException e) { Trace.error("Error writing file");}
            //parsing of the results
            PBPlugin.writeMsg(7,(new StringBuffer("...results should be in :").append(resultsFile)).toString()); //$NON-NLS-1$
            BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
          if(resultsParser != null) {

            try{
               resultsParser.process();
            } catch (BuildException e) {
               PBPlugin.writeMsg(7,e.getMessage());
            }
            ICommandOutputList outputList = resultsParser.getBuildResults();
            if (outputList != null){
               Enumeration outputEnum = outputList.getCommandOutput();
               CommandOutput commandOutput;
               if (outputEnum != null) {
                  while (outputEnum.hasMoreElements()){
                     commandOutput = (CommandOutput)outputEnum.nextElement();
                     PBPlugin.writeMsg(7,(new StringBuffer("* Command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
                     PBPlugin.writeMsg(7,(new StringBuffer("* return code = ").append(commandOutput.getReturnCode())).toString()); //$NON-NLS-1$
                     PBPlugin.writeMsg(7,"* standard error = "); //$NON-NLS-1$
                     PBPlugin.writeMsg(7,new String(commandOutput.getStandardError()));
                     PBPlugin.writeMsg(7,"* standard output = "); //$NON-NLS-1$
                     PBPlugin.writeMsg(7,new String(commandOutput.getStandardOutput()));
                     
                     // For each command output, the project's problem markers, subtypes included,
                     // are deleted at depth zero and one new marker is created, so after the loop
                     // the project holds a marker only for the last output.
                     IMarker marker = null;
                     
                     try {
                        ((IResource)project).deleteMarkers("org.eclipse.core.resources.problemmarker", true, IResource.DEPTH_ZERO); //$NON-NLS-1$
                        marker = ((IResource)project).createMarker("org.eclipse.core.resources.problemmarker"); //$NON-NLS-1$
                        // Return code "0" gives a success message. Otherwise the message takes the
                        // stdout text from the first "CCUE-" up to just before the character
                        // preceding the next "Recovery". For "CCUE-1 fail Recovery" that is index
                        // 0 to 11, giving "CCUE-1 fail".
                        if((commandOutput.getReturnCode()).equals("0")){ //$NON-NLS-1$
                        marker.setAttribute("message", "Move Successful"); //$NON-NLS-1$ //$NON-NLS-2$
                        } else {
                        String errorString = commandOutput.getStandardOutput();
                        int i = errorString.indexOf("CCUE-"); //$NON-NLS-1$
                        int j = errorString.indexOf("Recovery", i); //$NON-NLS-1$
                        String recoveryString = errorString.substring(i,j-1);
                        marker.setAttribute("message", "Move Failed: " + recoveryString); //$NON-NLS-1$ //$NON-NLS-2$
                     }
                   }
                    catch (CoreException e){
                    }
                     
                   PBPlugin.writeMsg(7,(new StringBuffer("* end of command = ").append(commandOutput.getCommand())).toString()); //$NON-NLS-1$
                  }
               } 
               else {
                  PBPlugin.writeMsg(7,"** cmdOutputObjects was null"); //$NON-NLS-1$
               }
            }
            else {
               PBPlugin.writeMsg(7,"** outList was null"); //$NON-NLS-1$
            }
          
          } 
          
       }
      } catch (BuildException e) {
        PBPlugin.writeMsg(7,e.getMessage());
        return false;
      }
      
      return true;
     }


  /**
   * This marks the beginning of the output files and causes
   * subsequent &lt;file&gt; elements to be processed as output
   * files.
   * @see endElement()
   */
    public void output_files() {
        // Tag 1 marks later dir and file calls as outputs of the open command until
        // endElement("output_files") resets the tag to -1.
        currentFileTag = 1;
    }
    
    /**
     * Writes a batch file named pbaction.bat into the java.home directory, runs it and waits for
     * it to finish. The batch switches to the project's drive, changes into the quoted project
     * directory, and then writes the COBOL and PL/I library settings and environment lines taken
     * from the project's properties.
     */
    public void setEnvVars(IBuilder visitor, IProject project){
      Runtime runtime = Runtime.getRuntime();
      Process process = null;
      // root is the java.home directory followed by a backslash, so the batch file sits directly
      // inside it.
      String root = (new StringBuffer().append(System.getProperty("java.home")).append("\\")).toString(); //$NON-NLS-1$ //$NON-NLS-2$
      Vector changedFiles = visitor.getChangedFiles();
      Vector addedFiles = visitor.getAddedFiles();
      String cblCompileSYSLIB = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", project); //$NON-NLS-1$
      String pliCompileSYSLIB = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", project); //$NON-NLS-1$
      String workdir = "\"";  //$NON-NLS-1$
      // Null properties become empty strings and all others are trimmed, so the empty checks below
      // leave out lines for unset values.
      if (pliCompileSYSLIB == null)
      	pliCompileSYSLIB = ""; //$NON-NLS-1$
      else
      	pliCompileSYSLIB = pliCompileSYSLIB.trim();
      
      if (cblCompileSYSLIB == null)
      	cblCompileSYSLIB = ""; //$NON-NLS-1$
      else
      	cblCompileSYSLIB = cblCompileSYSLIB.trim();
      	
      String cblCompileEnvironmentVariables = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",project); //$NON-NLS-1$
      String pliCompileEnvironmentVariables = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",project); //$NON-NLS-1$
      if (cblCompileEnvironmentVariables == null)
      	cblCompileEnvironmentVariables = ""; //$NON-NLS-1$
      else
      	cblCompileEnvironmentVariables = cblCompileEnvironmentVariables.trim();
      	
      if (pliCompileEnvironmentVariables == null)
      	pliCompileEnvironmentVariables = ""; //$NON-NLS-1$
      else
      	pliCompileEnvironmentVariables = pliCompileEnvironmentVariables.trim();
      	
      StringBuffer tempPath = new StringBuffer();
      
      try{
      	
      	IPath dirPath = ((IResource)project).getLocation();
      	
      	String thirdTryString;
      	
      	// The first two characters of the location, for example C: from C:/ws/proj, form the drive
      	// line. The whole location is then wrapped in double quotes and every slash turned into a
      	// backslash, giving "C:\ws\proj" for the cd line.
      	String secondTryString = dirPath.toString().substring(0,2);
      	
      	String firstTryString = workdir.concat(secondTryString + dirPath.toString().substring(2));
      	thirdTryString = firstTryString.concat(workdir);
      	tempPath.append(thirdTryString);
      	for (int i = 0; i < tempPath.length(); i++)
      		if (tempPath.charAt(i) == '/')
      			tempPath.setCharAt(i,'\\');
      	
      	try {
      	  PBPlugin.writeMsg(7, (new StringBuffer("Create temp file: ").append(root).append("pbaction.bat")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
          BufferedWriter out = new BufferedWriter(new FileWriter(new StringBuffer(root).append("pbaction.bat").toString())); //$NON-NLS-1$
          
		  //suppress command echo
          out.write("@echo off"); //$NON-NLS-1$
          out.newLine();
		  out.newLine();
          out.write(secondTryString);
          out.newLine();
          out.write("cd " + tempPath.toString()); //$NON-NLS-1$
          out.newLine();
          
          String tempString = ""; //$NON-NLS-1$
          
          // Each setting is written only when it is non-empty. The SYSLIB and ibm.syslib values
          // are written as set lines, while the two environment-variable properties are written
          // exactly as entered, as batch lines.
          if(!(cblCompileSYSLIB.equalsIgnoreCase(""))){ //$NON-NLS-1$
       		tempString = "set SYSLIB="; //$NON-NLS-1$
       		tempString = tempString + cblCompileSYSLIB;
       		out.write(tempString);
       		out.newLine();
          }
          
          if (!(cblCompileEnvironmentVariables.equals(""))) { //$NON-NLS-1$
       	 	tempString = cblCompileEnvironmentVariables;
       	 	out.write(tempString);
       	 	out.newLine();
          }
  		  if(!(pliCompileSYSLIB.equalsIgnoreCase(""))){ //$NON-NLS-1$
  	 		tempString = "set ibm.syslib="; //$NON-NLS-1$
  	 		tempString = tempString + pliCompileSYSLIB;
  	 		out.write(tempString);
      		out.newLine();
  		 	}
          
          if (!(pliCompileEnvironmentVariables.equals(""))) { //$NON-NLS-1$
       	  tempString = pliCompileEnvironmentVariables;
       	  out.write(tempString);
       	  out.newLine();
          }
          out.close();
        } catch (IOException e) {
      	  // A write failure is only logged, and the method still tries to run whatever file exists
      	  // at that path.
      	  PBPlugin.writeMsg(7, (new StringBuffer("Error creating pbaction.bat: ").append(e.toString())).toString()); //$NON-NLS-1$
        }
        
   		// If exec throws an IOException it is ignored, process stays null, and the method returns
   		// without waiting.
   		process = runtime.exec(new String[] { (new StringBuffer(root).append("pbaction.bat")).toString() }); //$NON-NLS-1$
      } catch (IOException ie){
      }
      // the batch file could not be started
      if (process == null)
        return;
      int exitValue = 0;
      try {
        // waitFor blocks until the batch exits. An interrupt is logged, and the method returns
        // without the exit value.
        process.waitFor();
        exitValue = process.exitValue();
      } catch (InterruptedException ie){
        PBPlugin.writeMsg(7, "Build exec received InterruptedException waiting for completion.");        //$NON-NLS-1$
      }
    }
    
    /**
     * Handles the compile output files that sit next to a source file: it sends the preprocessor
     * output to the task list and combines the error XML with a generated DTD. It then refreshes
     * the project, parses the combined errors when the compiler XML exists, and parses the link
     * output.
     */
    private void processBuildErrors(IResource resource){
      String currentFile = resource.getName();
      
      String xCurrentFile;
      
      // The base name drops everything from the last dot onward; a name without a dot is kept
      // whole.
      int xi = currentFile.lastIndexOf(".");
      if (xi > -1)
      	xCurrentFile = currentFile.substring(0,xi);
      else
      	xCurrentFile = currentFile;
      
      // For cbl or cob the error XML is compilexml.out in the source folder. For pli or pliv it is
      // the base name plus .xml, for example /ws/p/src/PROG.xml for PROG.pli. Other extensions
      // keep xmlfilename from the previous call.
      if (resource.getFileExtension().equalsIgnoreCase("cbl") || resource.getFileExtension().equalsIgnoreCase("cob") ){
        xmlfilename = (new StringBuffer(resource.getLocation().removeLastSegments(1).toString())).append("/").append("compilexml.out").toString(); //$NON-NLS-1$
      }
      if (resource.getFileExtension().equalsIgnoreCase("pli")  || resource.getFileExtension().equalsIgnoreCase("pliv") ) {
        xmlfilename = (new StringBuffer(resource.getLocation().removeLastSegments(1).toString())).append("/").append(xCurrentFile).append(".xml").toString(); //$NON-NLS-1$
      }
      // preprocess.out in the source folder is sent to the task list for this resource before the
      // XML files are handled.
      preProcFileName = (new StringBuffer(resource.getLocation().removeLastSegments(1).toString())).append("/").append("preprocess.out").toString(); //$NON-NLS-1$
      fPBWorkspace.generalOutputToTasklist(preProcFileName,resource);
      File xmlOutFile = new File(xmlfilename);    
      // The combined error file wkstnfileName.xml and the DTD file combined.dtd are written to the
      // source folder, and the same names are later removed by deleteExtraneousFiles.
      xmlCombinedFilename = (new StringBuffer(resource.getLocation().removeLastSegments(1).toString())).append("/").append("wkstnfileName.xml").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      xmlDTDFilename = (new StringBuffer(resource.getLocation().removeLastSegments(1).toString())).append("/").append("combined.dtd").toString(); //$NON-NLS-1$ //$NON-NLS-2$
      fPBWorkspace.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename); //$NON-NLS-1$
      fPBWorkspace.createDTDForCombinedXMLFile(xmlDTDFilename);


      try {
        ((IResource)resource.getProject()).refreshLocal(IResource.DEPTH_ONE,null);
      } catch (CoreException ce){
      }
      // The combined file is parsed for the resource only when the compiler's own XML file exists.
      // The existence check runs after the project refresh.
      if(xmlOutFile.exists()){
        fPBWorkspace.parseXMLOutputFile(xmlCombinedFilename, resource);
      }
      // ilink.out in the source folder is passed to parseBuildResults for this resource with a
      // null third argument.
      ilinkFileName = (resource.getLocation().removeLastSegments(1).toString()).concat("/ilink.out"); //$NON-NLS-1$
      resUtil.parseBuildResults(resource, ilinkFileName,null);
      
    }
         
      /**
       * Deletes the combined XML, error XML, DTD and ilink files named by the fields
       * processBuildErrors last set. The preprocessor output is kept, and a failed delete is
       * ignored because the boolean result of File.delete is not checked.
       */
      private void deleteExtraneousFiles(){
        File combinedXMLOutfile = new File(xmlCombinedFilename);
        File xmlOutFile = new File(xmlfilename);
        File dtdComFileName = new File(xmlDTDFilename);
        File ilinkFile = new File(ilinkFileName);
        combinedXMLOutfile.delete();
        xmlOutFile.delete();
        dtdComFileName.delete();
        ilinkFile.delete();
      }
  }
