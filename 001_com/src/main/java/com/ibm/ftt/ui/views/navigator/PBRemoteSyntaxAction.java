/*
 * Runs a remote syntax check on one selected source file, or an incremental build on a selected
 * project. For a file, it first needs a build server host and port. It probes that server with a
 * local ccubldc process and generates a JCL script into a utility folder through
 * PBPsuedoJCLGenAction. It then builds an in-memory build plan through the same element-style
 * calls a plan parser would make (buildplan, commands, command, host, buildscriptfile, endElement)
 * and runs it as a CommandList. These calls share buildPlanData, currentCommand, currentDeploy and
 * currentHost, so their order matters. The run output is scanned for a CCUE-040 token, and for
 * projects marked 'r' but not 'l' the ADATA output is parsed afterwards.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.BuildPlanData;
import com.ibm.etools.egl.distributedbuild.CommandData;
import com.ibm.etools.egl.distributedbuild.CommandDataList;
import com.ibm.etools.egl.distributedbuild.CommandList;
import com.ibm.etools.egl.distributedbuild.CommandOutput;
import com.ibm.etools.egl.distributedbuild.DeployData;
import com.ibm.etools.egl.distributedbuild.DirectoryProxy;
import com.ibm.etools.egl.distributedbuild.FileProxy;
import com.ibm.etools.egl.distributedbuild.Host;
import com.ibm.etools.egl.distributedbuild.ICommand;
import com.ibm.etools.egl.distributedbuild.ICommandData;
import com.ibm.etools.egl.distributedbuild.ICommandOutputList;
import com.ibm.etools.egl.distributedbuild.LocalCommand;
import com.ibm.etools.egl.distributedbuild.RemoteCommand;
import com.ibm.etools.egl.distributedbuild.Trace;
import com.ibm.etools.egl.distributedbuild.security.BuildClientApi;
import com.ibm.ftt.builders.PBBuilderUtil;
import com.ibm.ftt.builders.PBPsuedoJCLGenAction;
import com.ibm.ftt.builders.PBServerTimeOut;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.help.WorkbenchHelp;

public class PBRemoteSyntaxAction extends CoreWrapperAction
   {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " + //$NON-NLS-1$
	"5724-B67, " +  //$NON-NLS-1$
	"(C) Copyright Example Corp. 2001, 2002 " + //$NON-NLS-1$
	"All rights reserved. " + //$NON-NLS-1$
	" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	/**
	 * Used only in the project branch; nothing in this class assigns it, so project builds are
	 * always incremental.
	 */
	private int buildType = IncrementalProjectBuilder.INCREMENTAL_BUILD;
	protected Window fWindow;
	protected String fCommand;
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String fPostParms;
	
	/**
	 * Set by createCommandList from buildPlanData and run in invokeOperationWorkerMethod; it stays
	 * null until createCommandList is called.
	 */
	public CommandList commandList = null;
	protected BuildPlanData buildPlanData = null;
	/**
	 * Set by command() and cleared by endElement("command"); host() and buildscriptfile() attach
	 * their data to it only while it is set, so they must be called between those two calls.
	 */
	public CommandData currentCommand = null;
	protected DeployData currentDeploy = null;
	protected Host currentHost = null;
	protected DirectoryProxy currentDirectory = null;
	/**
	 * -1 means no file list is open; endElement resets it for input_files, output_files and
	 * dependencies.
	 */
	protected int currentFileTag = -1;
	protected PBBuilderUtil fUtil = new PBBuilderUtil();
	protected String buildScriptFileName = null;
	protected String planName = ""; //$NON-NLS-1$
	protected String host = ""; //$NON-NLS-1$
	protected String port = ""; //$NON-NLS-1$
	protected String resultsFile =null;
	/**
	 * Filled from the listing name only for projects marked 'r' and not 'l', then passed as the
	 * command prefix.
	 */
	protected String prefix = ""; //$NON-NLS-1$
	
	/**
	 * Uses the workspace shell as parent; the four-argument constructor uses the navigator's shell
	 * and also keeps postParms.
	 */
	public PBRemoteSyntaxAction(PBResourceNavigator navigator, String title, String command) {
		super(PBWorkspaceFactory.getWorkspace().getShell(), title);
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build")); //$NON-NLS-1$
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0014");
	}

	public PBRemoteSyntaxAction(PBResourceNavigator navigator, String title, String command, String postParms) {
		super(navigator.getShell(), title);		
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		fPostParms = postParms;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0014");		
	}

	protected String getOperationMessage() {
		return PBPlugin.getResource("%PB-Progress_Building");	
	}

	protected String getProblemsMessage() {
		return PBPlugin.getResource("%PB-Msg_Build_Problems");
	}

	protected String getProblemsTitle() {
		return PBPlugin.getResource("%PB-Title_Build_Problems");
	}

	/**
	 * Handles FILE and PROJECT resources only; any other type falls through the switch and nothing
	 * happens. Each early return below shows a dialog, except the DB2 and CICS ones.
	 */
	public void invokeOperationWorkerMethod(IResource resource, IProgressMonitor monitor) throws CoreException {
		fResource = resource;
		fMonitor = monitor;
		switch (resource.getType()) {
			case IResource.FILE :

				IFolder listingFolder = null;
				IProject proj = resource.getProject();
				String fileName = resource.getName();
				String fileExt = ""; //$NON-NLS-1$
				// The split happens at the first dot, not the last. For "PAY.TEST.cbl", fCommand
				// becomes "PAY" and fileExt becomes "TEST.cbl". With no dot at all, fileExt stays
				// empty.
				int id = fileName.indexOf("."); //$NON-NLS-1$
				if (id > -1) {
					fileExt = fileName.substring(id + 1);
					fileName = fileName.substring(0, id);
				}
				// From here fCommand holds the base name, which names the generated .jcl and
				// .results files and the remote command.
				fCommand = fileName;
				fPBWorkspace = PBWorkspaceFactory.getWorkspace();
				fPBWorkspace.getPreferenceStore();
				host = fPBWorkspace.getPropertyOrOverride("BUILD.SERVER",resource);
				port = fPBWorkspace.getPropertyOrOverride("BUILD.PORT",resource);
					
				// Host and port must both be non-empty; otherwise the check stops before any
				// process is started or folder is created.
				if (host == null  || host.equalsIgnoreCase("") || port == null || port.equalsIgnoreCase("")){
					MessageDialog.openInformation(
						fPBWorkspace.getShell(),
						PBPlugin.getResource("%BuildServer.buildTitle"),
						PBPlugin.getResource("%BuildServer.buildMessage"));
			
					return;			
			
				}
			
				// With host "srv" and port "4000" this gives "ccubldc -h srv@4000 -testServer".
				String parm = "ccubldc -h "+host+"@"+port+" -testServer";
				// execute returns -1 when the test output has a token starting with "CCUE-" or when
				// the process cannot be started, after showing its own dialog, and -2 when there is
				// no output. So only the -1 case stops here.
				int result = execute(parm,"","");
				if (result == -1) {
					MessageDialog.openInformation(
						fPBWorkspace.getShell(),
						PBPlugin.getResource("%BuildServer.buildTitle"),
						PBPlugin.getResource("%PBBuilderTask.remoteServerMessage"));
			
					return;			
			
				}
								
				// The generator is run on the resource below, and its syntax return code decides
				// whether the check goes on.
				PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction(1, " ", " ", fNavigator,PBPlugin.getResource("%PBBuilderTask.cobolCompilerName"),PBPlugin.getResource("%PBBuilderTask.pliCompilerName"),PBPlugin.getResource("%PBBuilderTask.asmCompilerName"));				
					
				String projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
				listingFolder = fPBWorkspace.getUtilityFolder(projName, resource,".JCL");
				// With fCommand "PAY" the script is "<folder>/PAY.jcl" and the results file
				// "<folder>/PAY.results", both in the build results utility folder.
				this.buildScriptFileName = listingFolder.getLocation().toString()+"/"+fCommand+".jcl";
				resultsFile = listingFolder.getLocation().toString()+"/"+fCommand+".results";
				pjclGenAction.run(resource);
				int illegalParmLength=pjclGenAction.getSyntaxReturnCode();
		
					
				// A non-zero code means the option length check failed; the helper project holding
				// the JCL is removed before returning.
				if(illegalParmLength!=0)
				{
					MessageDialog.openInformation(fPBWorkspace.getShell(),
										  PBPlugin.getResource("%PBRemoteSyntaxCheck.optionLengthErrorTitle"),
										  PBPlugin.getResource("%PBRemoteSyntaxCheck.optionLengthErrorMessage"));
					deleteBuildResultsProject(listingFolder);
					return;
				}
			
				if (fPBWorkspace.testMark(proj, 'r') && !fPBWorkspace.testMark(proj, 'l'))
					 prefix = fUtil.getListingName(resource, "", "");
	
				// User id and password are upper-cased and registered with BuildClientApi for this
				// host before the plan runs.
				String userId = fUtil.getUid(host,proj).toUpperCase();
				String passWord = fUtil.getPW(host).toUpperCase();
				BuildClientApi securityClient = null;
	
				if (host != null && userId != null && passWord != null)	{
					securityClient = new BuildClientApi();
					securityClient.addClient(userId, host, passWord);					
					
				}
				// Must come first: commands() and command() write into the buildPlanData created
				// here.
				buildplan(planName,resultsFile);
				ICommandOutputList output = null;
				try {
					// The order builds one command: commands() creates the list, command() appends
					// to it and sets currentCommand, and host() attaches to that command because
					// no deploy is open. endElement("host") clears currentHost, buildscriptfile()
					// attaches the JCL, and endElement("command") clears currentCommand.
					commands("none");
					// Empty id and parms, command name fCommand, and a build condition of return
					// code EQ 0.
					command("",fCommand,"","","EQ","0",prefix);
					host(host, port, "", fUtil.getUid(host,proj).toUpperCase());
					endElement("host");  //$NON-NLS-1$
		
					buildscriptfile(buildScriptFileName, "TEXT");
					endElement("buildscriptfile"); //$NON-NLS-1$
					endElement("command"); //$NON-NLS-1$
					endElement("commands"); //$NON-NLS-1$
					endElement("buildplan"); //$NON-NLS-1$
					createCommandList();
					if (commandList != null) {
						PBPlugin.writeMsg(7, "PBGenerationBuilder#buildAsSingleCommand():Start Build");
						// If the list is never created or a BuildException is thrown, output stays
						// null and buildRC keeps 0.
						output = commandList.run(null);
						
					}
					
				} catch (BuildException be) {
					PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.navigator.PBRemoteSyntaxAction: Build exception" + be);
				}					
				int buildRC = 0;
				if (output != null) {
					Enumeration commandOutput = output.getCommandOutput();
					while (commandOutput.hasMoreElements()) {
	      
						// Each output overwrites buildRC, so only the last command's result
						// counts; the plan here holds one command.
						buildRC = parseOutput(((CommandOutput)commandOutput.nextElement()).getStandardOutput());
					}	
				}
		
				// -1 comes from parseOutput finding a CCUE-040 token, reported as a property that
				// is not set.
				if(buildRC == -1) {
					MessageDialog.openError(
							fPBWorkspace.getShell(),
							PBPlugin.getResource("%BuildServer.buildTitle"),
							PBPlugin.getResource("%PBGenerationBuilder.propertyNotSet"));
					
					deleteBuildResultsProject(listingFolder);
					return;
				} 
				int stepVectorSize = 0;
				String db2Coprocess = "";
				String cicsTranslate ="";
				String cicsRuntime ="";
				String db2Runtime ="";
				String fileExtn = resource.getName();
				int dotIndex = fileExtn.indexOf("."); //$NON-NLS-1$
				if (dotIndex > -1) {
						fileExtn = fileExtn.substring(dotIndex + 1);
					}
	
				// ADATA processing for RBD projects; skipped when both DB2 or both CICS options are enabled
				if (fPBWorkspace.testMark(proj, 'r') && !fPBWorkspace.testMark(proj, 'l')){
					QualifiedName qname0 = null;
					QualifiedName qname1 = null;
					QualifiedName qname2 = null;
					QualifiedName qname3 = null;
					// The FileExt1 extension selects the COBOL property names and FileExt4 the PLI
					// ones. For any other extension the names stay null and the lookups give null.
					if (fileExt.equalsIgnoreCase(PBPlugin
							.getResource("%PBJCLGenAction.FileExt1"))) {
							qname0 = new QualifiedName(PBPlugin.PB_ID,
									"COBOL.DB2.USEDB2");
							qname1 = new QualifiedName(PBPlugin.PB_ID,
									"COBOL.DB2.PRECOMPILER");
					}
					if (fileExt.equalsIgnoreCase(PBPlugin
							.getResource("%PBJCLGenAction.FileExt4"))) {
							qname0 = new QualifiedName(PBPlugin.PB_ID,
									"PLI.DB2.USEDB2");
							qname1 = new QualifiedName(PBPlugin.PB_ID,
									"PLI.DB2.PRECOMPILER");
					}
	
					try {
						db2Coprocess = qname1 == null ? null : resource.getPersistentProperty(qname1);
						db2Runtime = qname0 == null ? null : resource.getPersistentProperty(qname0);
						} catch (CoreException e) {
							PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.views.navigator.PBRemoteSyntaxAction: Core exception getting DB2 Properties" + e);
						}

					// Both DB2 options must be "TRUE", compared without case, for the ADATA step
					// to be skipped.
					if (db2Coprocess != null && db2Runtime != null
								&& db2Runtime.equalsIgnoreCase("TRUE")
								&& db2Coprocess.equalsIgnoreCase("TRUE")) {
						return;
					}
						if (fileExt.equalsIgnoreCase(PBPlugin
								.getResource("%PBJCLGenAction.FileExt1"))) {
									qname2 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.SEPTRANSLATOR");
									qname3 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.USECICS");
						}
								
	
						if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) {
								qname2 = new QualifiedName(PBPlugin.PB_ID,"PLI.CICS.SEPTRANSLATOR");
								qname3 = new QualifiedName(PBPlugin.PB_ID,	"PLI.CICS.USECICS");
						}
								
						try {
								cicsTranslate = qname2 == null ? null : resource.getPersistentProperty(qname2);
								cicsRuntime = qname3 == null ? null : resource.getPersistentProperty(qname3);
						} catch (CoreException e) {
								PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.navigator.PBRemoteSyntaxAction: Core exception getting CICS Properties" + e);
							}
	
							// The same rule applies to the two CICS options.
							if (cicsTranslate != null && cicsRuntime != null	&& cicsTranslate.equalsIgnoreCase("TRUE")&& cicsRuntime.equalsIgnoreCase("TRUE")) {
									return;
							}
	
							// ADATA is parsed only for the four PL/I and COBOL extension keys; a
							// failure is logged and the method goes on.
							if (		fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI"))
									|| 	fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLIV"))
									||	fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL"))
									|| 	fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))) {
								try {
									fPBWorkspace.parseAdataOutput(resource,resource,"","","",null);
								} catch (CoreException ce) {
									PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.navigator.PBRemoteSyntaxAction.invokeOp: trying to parseAdataOutput" + ce);
									}
								}

						}
	
				// The normal file path ends by deleting the project that contains the listing
				// folder.
				deleteBuildResultsProject(listingFolder);	
		
				break;
			// A project is built through the Eclipse builder machinery instead of the remote
			// syntax path.
			case IResource.PROJECT :
				((IProject) resource).build(buildType, monitor);				
				break;	
		
		} //end switch
	}

	/**
	 * Sets the shared fields and delegates; the worker method sets them again, so either entry
	 * point works.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		
				fResource = resource;
				fMonitor = monitor;
				invokeOperationWorkerMethod(resource, monitor);		
	
	}

	/**
	 * Deletes the whole project containing the folder, with force true; a CoreException is logged,
	 * not thrown.
	 */
	public void deleteBuildResultsProject(IFolder folder){ 
				IProject proj1 = folder.getProject(); 
				try { 
					proj1.delete(true,null); 
				} catch (CoreException ce) {
					PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.navigator.PBRemoteSynatxAction: deleting the ancillary Local Project " + ce);
				}
	} 

	/**
	 * Delegates to the inherited actionPerformed.
	 */
	public void run() {
		super.actionPerformed();
		
	}
	//Command id="1" name="MOTDCO" parms="" next="" buildCondition="EQ" buildReturnCode="0"
	public void command(String id, String name, String parms, String depends, String buildCondition, String buildReturnCode, String prefix) throws BuildException {
			CommandData commandData = new CommandData(id);
			
			commandData.setCommand(name);
			commandData.setParms(parms);
			commandData.setDepends(depends);
			commandData.setBuildCondition(buildCondition);
			commandData.setBuildReturnCode(buildReturnCode);
			commandData.setPrefix(prefix);
			
			if (buildPlanData != null ) {				
				// Relies on the command list of the plan being a Vector, as commands() creates it.
				Vector commands = (Vector)buildPlanData.getCommandDataList();
				commands.add(commandData);	
								
			}
			if (commandData != null) {
				currentCommand = commandData;
			}
			
	}	
	/**
	 * Replaces any earlier plan, so each run of the action starts from an empty plan.
	 */
	public void buildplan(String name, String results) {
			buildPlanData = new BuildPlanData();
			buildPlanData.setName(name);
			buildPlanData.setResults(results);
			
	}
		/**
		 * The local list shadows the commandList field; it is stored in buildPlanData, which must
		 * already exist.
		 */
		public void commands(String force) throws BuildException {
			CommandDataList commandList = new CommandDataList();
			commandList.setForce(force);	
			buildPlanData.setCommandList(commandList);	
		}
		
		// Host element: name, port, platform, loginID
		public void host(String name, String port, String platform, String loginID) throws BuildException {  		
			// An open deploy takes the host first, then the current command. With neither, only a
			// Trace error is written, yet currentHost is still set.
			Host host = new Host(name, port);
			host.setPlatform(platform);
			host.setLoginId(loginID);
			
			if (currentDeploy != null) {
				currentDeploy.setHost(host);			
			} else if (currentCommand != null) {
				currentCommand.setHost(host);
			} else {
				Trace.error("Illegal host tag.");
			}
			currentHost = host;
	}
	
	/**
	 * Names are matched without case. Names not listed, such as buildplan, commands and
	 * buildscriptfile, are only traced and change no state.
	 */
	public void endElement(String qname) {
			Trace.enter("BuildPlanParser.endElement(String)", qname);
			Trace.information("End tag " + qname);
			if (qname.equalsIgnoreCase("command")) { //$NON-NLS-1$
				currentCommand = null;
			} else if (qname.equalsIgnoreCase("host")) { //$NON-NLS-1$
				currentHost = null;
			} else if (qname.equalsIgnoreCase("input_files")) { //$NON-NLS-1$
				currentFileTag = -1;
			} else if (qname.equalsIgnoreCase("output_files")) { //$NON-NLS-1$
				currentFileTag = -1;
			} else if (qname.equalsIgnoreCase("dependencies")) { //$NON-NLS-1$
				currentFileTag = -1;
			} else if (qname.equalsIgnoreCase("dir")) { //$NON-NLS-1$
				currentDirectory = null;
			} else if (qname.equalsIgnoreCase("deploy")) { //$NON-NLS-1$
				currentDeploy = null;
			}
			Trace.exit("BuildPlanParser.endElement(String)"); //$NON-NLS-1$
	}
		
	// buildscriptfile name="buildPlanName"  type="SYS"
	public void buildscriptfile(String name, String type) throws BuildException  {
			
			// With neither a deploy nor a command open, the FileProxy is built and then dropped.
			FileProxy file = new FileProxy(name);
				file.setType(type);
				
				
				if (currentDeploy != null) {
					currentDeploy.setBuildScript(file);
				} else if (currentCommand != null) {
					currentCommand.setBuildScript(file);
				} 
			
	}
		/**
		 * Wraps each CommandData as a RemoteCommand or a LocalCommand, by isRemoteCommand, in list
		 * order; buildPlanData must be set first.
		 */
		public void createCommandList() {
			
			Trace.enter("BuildPlanParser.createCommandList()"); //$NON-NLS-1$
			commandList = new CommandList(buildPlanData);
			CommandDataList commands = buildPlanData.getCommandDataList();
			for (Enumeration e = ((Vector)commands).elements(); e.hasMoreElements();) {
				ICommandData commandData = (CommandData) e.nextElement();
				ICommand command = null;
				if (commandData.isRemoteCommand()) {
					command = new RemoteCommand(commandData);
				} else {
					command = new LocalCommand(commandData);
					
				}
				commandList.addCommand(command);
				
			}
			Trace.exit("BuildPlanParser.createCommandList()"); //$NON-NLS-1$
		}
		
		/**
		 * Returns parseInfo's 0 or -1 when any output is read, -2 when the stream ends at once,
		 * and -1 when the process cannot start or reading fails.
		 */
		public int execute(String command, String user, String password) {
			
			Process p = null;
				int rc = -1;
				InputStream str = null;
				password = "";
				try {
					PBPlugin.writeMsg(7, "*** Attempt: " + command + "*******");
					// A space and the password are appended to the command line.
					p = Runtime.getRuntime().exec(command + " " + password);
					str = p.getInputStream();
				} catch (IOException ioe) {  
					MessageDialog.openError(
							fPBWorkspace.getShell(),
							PBPlugin.getResource("%PBRemoteSyntax.pathTitle"),
							PBPlugin.getResource("%PBRemoteSyntax.pathMessage"));
					PBPlugin.writeMsg(4, "*** run execution, IOException ", ioe);
					return -1; 
				}
				
				// Reads continue until 2000 bytes are held or the stream ends. Output beyond that is
				// not examined.
				int limit = 2000;   // TODO:  get size right.
				byte[] bytes = new byte[limit];
				int len = -1;
				try {  
					// The timeout thread is started on the process before the blocking reads
					// begin.
					new PBServerTimeOut(
							p ).start();
					len = str.read(bytes, 0, limit);
					// For example, reads of 500 and 300 bytes give len 800, and reading goes on
					// until 2000 bytes or end of stream.
					while (len > -1 && len < limit) {
						int n = str.read(bytes, len, limit - len);
						if (n < 0)
							break;
						len += n;
					}
					// The process is destroyed right after reading, whether or not it has
					// finished.
					p.destroy();
					PBPlugin.writeMsg(7, "*** " + command + " done, rc: " + rc + ", len: " + len);
					if (len > -1) {
						PBPlugin.writeMsg(7, "*** run output: " + new String(bytes, 0, len));
						String info = new String(bytes,0,len);
						int retCode = parseInfo(info);
						return retCode;
					}
					// Reached only when the first read returned -1, so there was no output at all.
					rc = -2;
					
				} catch (IOException ioe) {  
					PBPlugin.writeMsg(4, "*** Build exec received IOException transferring output.", ioe);
				}
				return rc;
		}
		
		/**
		 * Returns -1 at the first token beginning with "CCUE-" and 0 otherwise, including for
		 * empty output.
		 */
		public int parseInfo(String info) {
			int returnCode = 0;
			// The output is split on spaces, tabs and line ends, so a "CCUE-" token at the start
			// of a line is found.
			StringTokenizer tokenizer = new StringTokenizer(info," \t\r\n");
			while (tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();
				if (token.startsWith("CCUE-"))
				{
					// a CCUE- message means the server test failed
					returnCode = -1;
					break;
				}
			}
			return returnCode;
		}    
			
		public int parseOutput(String info) {
			int returnCode = 0;
			// The default delimiters split on space, tab, newline, carriage return and form feed.
			StringTokenizer tokenizer = new StringTokenizer(info);
             
			while (tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();             
				// This is a prefix match, so a longer message code that begins with CCUE-040 also
				// gives -1.
				if (token.startsWith("CCUE-040"))
				{
					//Syntax Check invalid property   
					
					returnCode = -1;
					break;
				}
			}
			return returnCode;
	  }
}
