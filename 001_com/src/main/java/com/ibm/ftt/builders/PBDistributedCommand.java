/*
 * Turns the changed and added files collected by an IBuilder into a buildplan XML, runs it as
 * distributed build commands, writes the results and then parses each file's compiler listing. The
 * plan is written as a stream of element calls (buildplan, commands, command, host, buildLocation,
 * env, input_files, output_files, dir, file), each closed by endElement with the same name, so the
 * calls must stay correctly nested and the root must be closed before createCommandList.
 * buildAsMultiCommands emits one command per file, while execCommand emits a single command
 * holding every file. Both choose each file's listing source from the project's 'r' and 'l' marks.
 */
package com.ibm.ftt.builders;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.BuildPlanData;
import com.ibm.etools.egl.distributedbuild.BuildResultsParser;
import com.ibm.etools.egl.distributedbuild.CommandData;
import com.ibm.etools.egl.distributedbuild.CommandList;
import com.ibm.etools.egl.distributedbuild.CommandOutput;
import com.ibm.etools.egl.distributedbuild.DeployData;
import com.ibm.etools.egl.distributedbuild.DirectoryProxy;
import com.ibm.etools.egl.distributedbuild.Host;
import com.ibm.etools.egl.distributedbuild.ICommandOutputList;
import com.ibm.etools.egl.distributedbuild.OutputStreamWriter;
import com.ibm.etools.egl.distributedbuild.Trace;
import com.ibm.etools.egl.distributedbuild.UserMessage;
import com.ibm.etools.egl.distributedbuild.nls.MessageConstants;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

// Generates a buildplan for the files of interest and runs it as distributed build commands
 
public class PBDistributedCommand extends PBDistributedBuilder implements IBuilderConstants {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
		
		protected String fTarget = null;  
		protected String buildplan_filename = null;
		/**
		 * Filled by createCommandList; when it stays null, nothing runs and no results file is
		 * written, yet listings are still parsed and true is returned.
		 */
		public CommandList commandList = null;
		protected BuildPlanData buildPlanData = null;			
		public CommandData currentCommand = null;
		protected DeployData currentDeploy = null;
		protected Host currentHost = null;
		protected DirectoryProxy currentDirectory = null;
		protected int currentFileTag = -1;	
		/**
		 * Source of the resolved input type, per-file parameters, host user id and password, and
		 * listing names.
		 */
		protected PBBuilderUtil fUtil;		
		/**
		 * Passed to fUtil.getFile or getFiles when building each command's parameters.
		 */
		protected String fIncludeExtensions;
		
	/**
	 * Hands an empty string to the superclass in place of the extensions, keeps them here, and
	 * takes the workspace from PBWorkspaceFactory.
	 */
	public PBDistributedCommand(int kind, Map args, IProgressMonitor monitor,PBBuilderUtil util, String includeExtensions) {
		super(kind, args, monitor, util, "");
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fUtil = util;
		fIncludeExtensions = includeExtensions;
	}
	
	/*
	 * Generate the buildplan xml based on the file(s) of interest
	 * and run the build as a multi command
	 */
	public boolean buildAsMultiCommands(IProject project, IBuilder visitor, String host, String port, 
	                            String envVar, String envValue, String buildlocation, 
	                            String clean, String planName, String resultsFile, 
	                            String force, String id, String command, String parms, String depends, String buildCondition, String buildReturnCode,
	                            String prefix, String inType, String outExt, String outType , 
								int fAction, String compilerName1, String compilerName2, String compilerName3)
	{
		// Writes one command element per changed file and then per added file, each with its own
		// host, build location, SOURCE env and input file, then runs the plan, writes and logs the
		// results and parses every file's listing. Command ids are id followed by the index, e.g.
		// id "C" gives C0 and C1 for two changed files. Returns false only when a BuildException
		// escapes.
		try
		{
			// Dropping the project's own folder and then appending its full path, which starts
			// with the project name, rebuilds the project directory: location /ws/PROJ gives /ws,
			// so a resultsFile of out.xml becomes /ws/PROJ/out.xml.
			IPath projectLocation = project.getLocation().removeLastSegments(1);
			resultsFile = projectLocation.append(project.getFullPath()) + "/" + resultsFile;

			inType = fUtil.getType(project, inType);
			
			// Opens the buildplan root and its commands element; both stay open across the loops
			// and are closed after the added files.
			buildplan(planName,resultsFile);
			commands(force);
			
			// one command per file; SOURCE is set to the source directory of the file

			Vector changedFiles = visitor.getChangedFiles();
			Vector addedFiles = visitor.getAddedFiles();            
						
			for (int i = 0; i < changedFiles.size(); i++) {
	  
				IResource resource = (IResource) changedFiles.elementAt(i);                 
				String name = resource.getName();
			
				String inExt = resource.getFullPath().getFileExtension();	
				// Strips the extension and its dot, e.g. "PAYROLL.cbl" gives "PAYROLL"; a file
				// without an extension keeps its full name.
				int j = inExt != null ? name.lastIndexOf(inExt) : name.length() + 1;
				String fileName = name.substring(0,j-1);

				// The reassigned buildlocation carries into later files, and the mark check below
				// runs after this one, so for a project marked 'r' but not 'l' the empty default
				// wins.
				if ( inType.equalsIgnoreCase(PBPlugin.getResource("%PBBuilderTask.inTypeNone"))){
					buildlocation = projectLocation.append(resource.getParent().getFullPath()).toString();
				}
				if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
					buildlocation = ""; // use default
				}
																																																					
				// Each command's parameters come from fUtil.getFile with the base name and
				// extension; the host element then receives the user id and password from fUtil.
				command(id+i, command, fUtil.getFile(parms, fileName, inExt,fIncludeExtensions,project), depends, buildCondition, buildReturnCode, prefix);
				host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host));
				// buildlocation and the optional env are nested inside host, so both are closed
				// before host.
				buildLocation(buildlocation, clean);
				endElement("buildlocation");
				// envVar must not be null; an empty name writes no env element.
				if (envVar.length()>0) {
					env(envVar, envValue);
					endElement("env");
				}
				endElement("host");
				input_files();
				dir(projectLocation.append(resource.getParent().getFullPath()).toString());
				// SOURCE joins PBBuilderUtil.getDir(project) and the parent folder name with a
				// dot, so a file in folder COBOL gets <dir>.COBOL.
				env("SOURCE",PBBuilderUtil.getDir(project)+"."+resource.getParent().getName());
				endElement("env");				
				file(name, inType);
				endElement("file");
				endElement("dir");
				endElement("input_files");
				endElement("command");					
			} 
			for (int i = 0; i < addedFiles.size(); i++) {
					
					IResource resource = (IResource) addedFiles.elementAt(i);
					String name = resource.getName();
			
					String inExt = resource.getFullPath().getFileExtension();		
					int j = inExt != null ? name.lastIndexOf(inExt) : name.length() + 1;
					String fileName = name.substring(0,j-1);
					// Added files are numbered after the changed ones, so with two changed files
					// and id "C" the first added file gets command id C2.
					int idIndex = i+changedFiles.size();
					// Here the mark check runs before the "None" check, so unlike the changed-file
					// loop the folder location wins when both apply.
					if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
						buildlocation = ""; // use default
					}
					if ( inType.equalsIgnoreCase("None")){
						buildlocation = projectLocation.append(resource.getParent().getFullPath()).toString();
					}
					command(id+idIndex, command, fUtil.getFile(parms, fileName, inExt, fIncludeExtensions, project), depends, buildCondition, buildReturnCode, prefix);
					host(host, port, "", fUtil.getUid(host, project), fUtil.getPW(host));
					buildLocation(buildlocation, clean);
					endElement("buildlocation");
					if (envVar.length()>0) {
						env(envVar, envValue);
						endElement("env");
					}
					endElement("host");
					input_files();
					dir(projectLocation.append(resource.getParent().getFullPath()).toString());
					env("SOURCE",PBBuilderUtil.getDir(project)+"."+resource.getParent().getName());			
					endElement("env");
					file(name, inType);
					endElement("file");
					endElement("dir");
					endElement("input_files");
					// Only added files declare an output: the base name with outExt in the source
					// folder, e.g. PAYROLL.cbl with outExt obj names PAYROLL.obj.
					output_files();
					dir(projectLocation.append(resource.getParent().getFullPath()).toString());
					file(fileName+"."+outExt, outType);
					endElement("file");
					endElement("dir");
					endElement("output_files");				
					endElement("command");			
			} //end for
			endElement("commands");
			endElement("buildplan");
		
	
			// Must follow the closing of buildplan; a null commandList skips the run and all
			// results handling.
			createCommandList();
		
			// Run the command list and output results
			if (commandList != null) {
			  ICommandOutputList output = commandList.run(fTarget);
					  
			  String results_filename = null;
	      	
			  Trace.information("Done with all the builds...Handle Output --->");
	      	
			  results_filename = resultsFile;
			  // The results go to the absolute project path built at the start, overwriting any
			  // earlier file of that name.
			  File results = new File(results_filename);
			  UserMessage.println(MessageConstants.U_RESULTS, results.getAbsolutePath());
			  OutputStreamWriter ps = null;
			  try {
				  // The writer is closed here so the results are fully flushed before the parser
				  // reads the file below.
				  ps = new OutputStreamWriter(new FileOutputStream(results), "UTF-8");  //$NON-NLS-1$
				  output.toXML(ps);
				  ps.close();
				  // Refreshes the results file in the workspace so its new contents become
				  // visible; a CoreException there is ignored.
				  IFile file = ((IContainer) PBPlugin.getDefault().getS390Workspace().getRoot()).getFile( ((IResource)project).getFullPath().append(results.getName()));
				  try {
				  if ( file != null )
				    ((IResource)file).refreshLocal(IResource.DEPTH_ONE, null);
				  }
				  catch (CoreException ce) {
				  }
			  } catch(IOException e) {
				  Trace.error("Error writing file");  //$NON-NLS-1$
			  } finally {
				  // Closes the writer when writing failed; on success it was already closed above.
				  if (ps != null) try { ps.close(); } catch (IOException e) {}
			  }
			  PBPlugin.writeMsg(7,"...results should be in :"+resultsFile);
			  // parse the results file and log the output of each command
			  BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
			  if (resultsParser != null) {
				try {	
					resultsParser.process();
				}
				catch (BuildException be) {
					PBPlugin.writeMsg(7,be.getMessage());
				}

				// Get the command outputs from the resultsParser
				ICommandOutputList outList = resultsParser.getBuildResults();
				if (outList != null) {
					// Each command's name, return code, standard error and standard output are
					// logged through writeMsg.
					Enumeration cmdOutputObjects = outList.getCommandOutput();
					if (cmdOutputObjects != null) {
					    while (cmdOutputObjects.hasMoreElements()) {
							CommandOutput cmdOutput = (CommandOutput) cmdOutputObjects.nextElement();
							PBPlugin.writeMsg(7,"* Command = "+cmdOutput.getCommand());
							PBPlugin.writeMsg(7,"* return code = "+cmdOutput.getReturnCode());
							PBPlugin.writeMsg(7,"* standard error = ");
							PBPlugin.writeMsg(7,new String(cmdOutput.getStandardError()));
							PBPlugin.writeMsg(7,"* standard output = ");
							PBPlugin.writeMsg(7,new String(cmdOutput.getStandardOutput()));
							PBPlugin.writeMsg(7,"* end of command = "+cmdOutput.getCommand());   
						}
					}
					else
						PBPlugin.writeMsg(7,"** cmdOutputObjects was null");
				}
				else
					PBPlugin.writeMsg(7,"** outList was null");
			  }
	   		 }
		}
		catch (BuildException be) {
			// A BuildException from writing or running the plan returns false and skips the
			// listing step.
			PBPlugin.writeMsg(7,be.getMessage());
			return false;
		} 
		
		// Process the Listing

		IProgressMonitor monitor = null;
		Vector changeFiles = visitor.getChangedFiles();
		Vector addFiles = visitor.getAddedFiles();
		for (int i = 0; i < changeFiles.size(); i++) {
			IResource resource = (IResource) changeFiles.elementAt(i);  
			// A project marked 'r' but not 'l' has its listing named from the resource with
			// .SYSPRINT and parsed as remote; others parse a local .lst listing.
			if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
				String listing = fUtil.getListingName(resource,".SYSPRINT","");//$NON-NLS-1$ //$NON-NLS-2$
				fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
			}			
			else	
				fPBWorkspace.parseCompilerListing(resource,".lst"," ",monitor);//$NON-NLS-1$ //$NON-NLS-2$
		}
		for (int i = 0; i < addFiles.size(); i++) {
			IResource resource = (IResource) addFiles.elementAt(i);   
			if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
				String listing = fUtil.getListingName(resource,".SYSPRINT","");//$NON-NLS-1$ //$NON-NLS-2$
				fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
			}
			else
				fPBWorkspace.parseCompilerListing(resource,".lst", " ",monitor);//$NON-NLS-1$ //$NON-NLS-2$
		}
		// Refreshes the project one level deep so generated files show up; a CoreException is
		// ignored.
		try {
			((IResource)project).refreshLocal(IResource.DEPTH_ONE, null);
		}
		catch (CoreException ce) {
		}
		// Returns true even when no command list was created.
		return true;
	
	} 
	
	
	/*
	 * Generate the buildplan xml based on the file(s) of interest
	 * and run the build
	 */
	public boolean execCommand(IProject project, IBuilder visitor, String host, String port, 
	                            String envVar, String envValue, String buildlocation, 
	                            String clean, String planName, String resultsFile, 
	                            String force, String id, String command, String parms, String depends, String buildCondition, String buildReturnCode,
	                            String prefix, String inType, String outExt, String outType, 
								int fAction)
	{
		// Uses the monitor field here, since the local monitor is declared only after the try
		// block; begin is called before the plan is written.
		PBBuildNotifier notifier = new PBBuildNotifier(monitor,project);
		notifier.begin();
		try
		{
			// As in buildAsMultiCommands, the results path is rebuilt under the project directory
			// and the input type is resolved through fUtil.
			IPath projectLocation = project.getLocation().removeLastSegments(1);
			inType = fUtil.getType(project, inType);

			resultsFile = projectLocation.append(project.getFullPath()) + "/" + resultsFile;
										
			buildplan(planName,resultsFile);
			// The command text is wrapped in double quotes, e.g. build.bat becomes "build.bat".
			command = "\""+command+"\"";
			commands(force);
			// A single command element covers every file; its parameters come from fUtil.getFiles
			// over the whole visitor.
			command(id, command, fUtil.getFiles(parms, visitor, fIncludeExtensions,project), depends, buildCondition, buildReturnCode, prefix);
			// Unlike the multi-command form, host holds only the optional env and is closed before
			// any buildlocation.
			host(host, port, "", fUtil.getUid(host,project), fUtil.getPW(host));
			if (envVar.length()>0) {
				env(envVar, envValue);
				endElement("env");
			}
			endElement("host");
			// A null visitor yields empty lists, so the command gets no input files.
			Vector changedFiles = visitor != null ? visitor.getChangedFiles() : new Vector();
			Vector addedFiles = visitor != null ? visitor.getAddedFiles() : new Vector();
			for (int i = 0; i < changedFiles.size(); i++) {
				IResource resource = (IResource) changedFiles.elementAt(i);                 
				String name = resource.getName();
			
				String inExt = resource.getFullPath().getFileExtension();
				String fileName = null;					
				if (inExt != null) {
					int j = name.lastIndexOf(inExt);
					fileName = name.substring(0,j-1);
				} else {
					fileName = name;
				}

				// For type "None" each file's own folder becomes the build location, and the value
				// carries into the following files.
				if ( inType.equalsIgnoreCase("None")){
					buildlocation = projectLocation.append(resource.getParent().getFullPath()).toString();
				}
												
				// Every file adds its own buildlocation and input_files pair inside the one
				// command element.
				buildLocation(buildlocation, clean);
				endElement("buildlocation");
												
				input_files();
				dir(projectLocation.append(resource.getParent().getFullPath()).toString());
				// SOURCE here is only the parent folder name, without the getDir prefix used by
				// buildAsMultiCommands.
				env("SOURCE",resource.getParent().getName());
				endElement("env");				
				file(name, inType);
				endElement("file");
				endElement("dir");
				endElement("input_files");
																						
			} //end for...each changed file	
			for (int i = 0; i < addedFiles.size(); i++) {
				IResource resource = (IResource) addedFiles.elementAt(i);                 
				String name = resource.getName();
			
				String inExt = resource.getFullPath().getFileExtension();
				String fileName = null;					
				if (inExt != null) {
					int j = name.lastIndexOf(inExt);
					fileName = name.substring(0,j-1);
				} else {
					fileName = name;
				}
				if ( inType.equalsIgnoreCase("None")){
					buildlocation = projectLocation.append(resource.getParent().getFullPath()).toString();
				}
												
				buildLocation(buildlocation, clean);
				endElement("buildlocation");
				input_files();
				dir(projectLocation.append(resource.getParent().getFullPath()).toString());
				env("SOURCE",resource.getParent().getName());
				endElement("env");
				file(name, inType);
				endElement("file");
				endElement("dir");
				endElement("input_files");						
			} //end for...each added file		
			// Closed once, after both loops, so all files stay in this command.
			endElement("command");
			endElement("commands");
			endElement("buildplan");
		
	
			createCommandList();
		
			// Run the command list and output results
			if (commandList != null) {
				boolean kill = true;
				
				// A false checkCancel before the run returns false at once, skipping the results
				// file, the listings and the project refresh.
				if ( !notifier.checkCancel())
					return false; // didn't start

				ICommandOutputList output = commandList.run(fTarget);

				kill = false;
				// Checked again after the run; returning here leaves the output unwritten.
				if ( !notifier.checkCancel())
					return false;
					  
				String results_filename = null;
	      	
				Trace.information("Done with all the builds...Handle Output --->");
	      	
				results_filename = resultsFile;
				File results = new File(results_filename);
				UserMessage.println(MessageConstants.U_RESULTS, results.getAbsolutePath());
				OutputStreamWriter ps = null;
				try {
					// Written and refreshed the same way as in buildAsMultiCommands.
					ps = new OutputStreamWriter(new FileOutputStream(results), "UTF-8");  //$NON-NLS-1$
					output.toXML(ps);
					ps.close();
					IFile file = ((IContainer) PBPlugin.getDefault().getS390Workspace().getRoot()).getFile( ((IResource)project).getFullPath().append(results.getName()));
					try {
						if ( file != null )
				    	((IResource)file).refreshLocal(IResource.DEPTH_ONE, null);
					}
					catch (CoreException ce) {
					}
	   			} catch(IOException e) {
			Trace.error("Error writing file");  //$NON-NLS-1$
		} finally {
			if (ps != null) try { ps.close(); } catch (IOException e) {}
		}
		}			
								
		}
		catch (BuildException be) {
			// Any BuildException returns false without parsing listings.
			PBPlugin.writeMsg(7,be.getMessage());
			return false;
		} 

		// Process the Listing

		IProgressMonitor monitor = null;		
		// Listings are parsed as in buildAsMultiCommands, choosing remote .SYSPRINT or local .lst
		// by the 'r' and 'l' marks.
		Vector changeFiles = visitor != null ? visitor.getChangedFiles() : new Vector();
		Vector addFiles = visitor != null ? visitor.getAddedFiles() : new Vector();
		for (int i = 0; i < changeFiles.size(); i++) {
			IResource resource = (IResource) changeFiles.elementAt(i);
			if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
				String listing = fUtil.getListingName(resource,".SYSPRINT","");//$NON-NLS-1$ //$NON-NLS-2$
						fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
			}
			else
				 fPBWorkspace.parseCompilerListing(resource,".lst", " ",monitor);//$NON-NLS-1$ //$NON-NLS-2$

		}
		for (int i = 0; i < addFiles.size(); i++) {

			IResource resource = (IResource) addFiles.elementAt(i);
			if ( fPBWorkspace.testMark(project,'r') && !fPBWorkspace.testMark(project,'l')) {
				String listing = fUtil.getListingName(resource,".SYSPRINT","");//$NON-NLS-1$ //$NON-NLS-2$
						fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
			}
			else
		    	fPBWorkspace.parseCompilerListing(resource,".lst", " ",monitor);//$NON-NLS-1$ //$NON-NLS-2$

		}
		// Refreshes the project one level deep and returns true, also when no command list was
		// created.
		try {
			((IResource)project).refreshLocal(IResource.DEPTH_ONE, null);
		}
		catch (CoreException ce) {
		}
		return true;
	
	} 
		
		
}
