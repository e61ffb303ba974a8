/*
 * Collects a build plan through calls shaped like XML parser callbacks and then runs it, and
 * separately runs one operating-system command and scans its output for error tokens. buildplan
 * creates the BuildPlanData, which commands and createCommandList need first; command appends a
 * CommandData and makes it current, so the host and buildscriptfile calls that follow attach to it
 * until endElement clears it. createCommandList turns each CommandData, in list order, into a
 * RemoteCommand or LocalCommand, and runCommand does nothing until that list exists. execute
 * starts a process, reads all of its output, and maps it to a return code with parseInfo.
 */
package com.ibm.ftt.builders;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.BuildPlanData;
import com.ibm.etools.egl.distributedbuild.Command;
import com.ibm.etools.egl.distributedbuild.CommandData;
import com.ibm.etools.egl.distributedbuild.CommandDataList;
import com.ibm.etools.egl.distributedbuild.CommandList;
import com.ibm.etools.egl.distributedbuild.DeployData;
import com.ibm.etools.egl.distributedbuild.DirectoryProxy;
import com.ibm.etools.egl.distributedbuild.FileProxy;
import com.ibm.etools.egl.distributedbuild.Host;
import com.ibm.etools.egl.distributedbuild.ICommandOutputList;
import com.ibm.etools.egl.distributedbuild.LocalCommand;
import com.ibm.etools.egl.distributedbuild.RemoteCommand;
import com.ibm.etools.egl.distributedbuild.Trace;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class PBHostBuilderUtil implements IBuilderConstants{
	
	public CommandList commandList =null;
	protected BuildPlanData buildPlanData = null;
	public CommandData currentCommand = null;
	protected DeployData currentDeploy = null;
	protected Host currentHost = null;
	protected DirectoryProxy currentDirectory = null;
	/**
	 * The value -1 means no file section is open, and endElement restores it when one closes.
	 */
	protected int currentFileTag = -1;	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();		
	protected ICommandOutputList output = null;
	
	/**
	 * Constructor for PBHostBuilderUtil.
	 */
	public PBHostBuilderUtil() {
		super();
	}
	
	/**
	 * The command is added to the plan only when buildplan has already run, but it becomes
	 * currentCommand in either case.
	 */
	public void command(String id, String name, String parms,
			String depends, String buildCondition, String buildReturnCode,
			String prefix) throws BuildException   {
			
		com.ibm.etools.egl.distributedbuild.CommandData cd = new CommandData(id);
		cd.setCommand(name);
		cd.setParms(parms);
		cd.setDepends(depends);
		cd.setBuildCondition(buildCondition);
		cd.setBuildReturnCode(buildReturnCode);
		cd.setPrefix(prefix);
		if (buildPlanData != null)
			buildPlanData.getCommandDataList().add(cd);
		if (cd != null)
			currentCommand = cd;	
	}
	public void buildplan(String name, String results) {
		buildPlanData = new BuildPlanData();
		buildPlanData.setName(name);
		buildPlanData.setResults(results);
	}
		
	
	/**
	 * This method needs buildplan to have run, since it sets the list on buildPlanData.
	 */
	public void  commands(String force) throws BuildException {
		
		CommandDataList commandList = new CommandDataList();
		commandList.setForce(force);		
		buildPlanData.setCommandList(commandList);
	}
	
	public void host(String name, String port, String platform,
			String loginID) throws BuildException {
		Host host = new Host(name, port);
		host.setPlatform(platform);
		host.setLoginId(loginID);
		
		// An open deploy takes precedence over an open command; when neither is open an error is
		// traced, yet the host is still kept as currentHost.
		if (currentDeploy != null) {
				currentDeploy.setHost(host);
		} else if (currentCommand != null) {
				currentCommand.setHost(host);
		} else
				Trace.error("Illegal host tag.");
			
			currentHost = host;
				
	}
	
	
	/**
	 * Tag names match without case; a closing tag clears only its own piece of state, and unknown
	 * tags are only traced.
	 */
	public void endElement(String qname){
				
				Trace.enter("BuildPlanParser.endElement(String)", qname);
				Trace.information("End tag " + qname);
				
				if (qname.equalsIgnoreCase("command")) {
					currentCommand = null;
				} else if (qname.equalsIgnoreCase("host")) {
					currentHost = null;
				} else if (qname.equalsIgnoreCase("input_files")
						|| qname.equalsIgnoreCase("output_files")
						|| qname.equalsIgnoreCase("dependencies"))
					currentFileTag = -1;
				else if (qname.equalsIgnoreCase("dir"))
					currentDirectory = null;
				else if (qname.equalsIgnoreCase("deploy"))
					currentDeploy = null;
				
				Trace.exit("BuildPlanParser.endElement(String)");
			}
	
	public void buildscriptfile(String name, String type) throws BuildException{
		FileProxy fp = new FileProxy(name);
		fp.setType(type);
		// With neither a deploy nor a command open, the script proxy is dropped without notice.
		if (currentDeploy != null)
			currentDeploy.setBuildScript(fp);
		else if (currentCommand != null)
			currentCommand.setBuildScript(fp);
	}
	
	public void createCommandList(){
		Trace.enter("BuildPlanParser.createCommandList()");
		// This method needs buildplan to have run; commands are wrapped in the order of the plan's
		// vector.
		commandList = new CommandList(buildPlanData);
		
		Vector commands = buildPlanData.getCommandDataList();
		Enumeration cmdEnum = commands.elements();
		while (cmdEnum.hasMoreElements()) {
			CommandData commandData = (CommandData) cmdEnum.nextElement();
			Command command = null;
			// isRemoteCommand alone decides whether the command runs remotely or locally.
			if (commandData.isRemoteCommand())
				command = new RemoteCommand(commandData);
			else
				command = new LocalCommand(commandData);
			commandList.addCommand(command);
		}
		
		Trace.exit("BuildPlanParser.createCommandList()");
	}
	
	
	/**
	 * Returns parseInfo's result (0, or -1 for an error token) when output was read, -1 when the
	 * launch fails, -2 when the process wrote nothing, and -1 when reading the output throws.
	 */
	public int execute(String command, String user, String password, Shell shell) {
		
		Process p = null;
		int len=-1;
		int rc=-1;
		InputStream output = null;
				
		password="";
		

		try {			
			// run command, returning process
			PBPlugin.writeMsg(7, "*** Attempt: " + command + "*******"); 			
			// Runtime.exec splits this one string on whitespace into the program and its
			// arguments.
			p = Runtime.getRuntime().exec( command + " " + password );
			
			// get output pipe
			output = p.getInputStream();
			
		} catch (IOException ioe) {
				MessageDialog.openError
				(shell,
				PBPlugin.getResource("%PBRemoteSyntax.pathTitle"),
				PBPlugin.getResource("%PBRemoteSyntax.pathMessage"));
				PBPlugin.writeMsg( 4, "*** run execution, IOException ", ioe);
				
				// A launch failure shows an error dialog and returns -1, the same value as a run
				// whose output holds an error token.
				return -1;	
			} 
			int limit = 2000;		
			byte[] bytes = new byte[limit];		
			
			try {				
				// kill after delay
				new PBServerTimeOut( p ).start();			
				
				// Output is read in chunks of at most 2000 bytes until the stream ends.
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				int n;
				while ((n = output.read(bytes, 0, limit)) > -1)
					all.write(bytes, 0, n);
				// Zero bytes read becomes len = -1, which leads to the -2 result below.
				len = (all.size() > 0) ? all.size() : -1;
				
				// The process is ended once its output has been read.
				p.destroy();
				
				// available gone, done OR timeout reached and p destroyed...
				PBPlugin.writeMsg(7, "*** " + command + " done, rc: " + rc + ", len: " + len); 
				
				// parse whatever output was read
				if (len > -1) {
					PBPlugin.writeMsg(7, 
						"*** run output: " + 
						new String(all.toByteArray()));
					
					// The bytes are decoded with the platform default charset.
					String info = new String(all.toByteArray());
					
					int retCode = parseInfo(info);
					return retCode;
				} else {				
				  rc = -2;
				}								
			} catch (IOException ioe) {
				PBPlugin.writeMsg( 4, "*** Build exec received IOException transferring output.", ioe );
			}
			return rc;
	}
	
	
	
	
	
	/**
	 * Returns -1 when any whitespace-separated token starts with "CCUE-", otherwise 0; newlines
	 * also separate tokens.
	 */
	private int parseInfo( String info){
		StringTokenizer stk = new StringTokenizer(info, " \t\r\n");
		int returnCode = 0;
		while (stk.hasMoreTokens()) {
			String token = stk.nextToken(); 	
			// The scan stops at the first match; for example "rc 8\nCCUE-0001E failed" splits into
			// "rc", "8", "CCUE-0001E", "failed" and yields -1.
			if (token.startsWith("CCUE-"))  { //if error message starts with CCUE-????E (i.e. CCUE-0001E
				returnCode = -1;
				break;
			}
		}
		
		return returnCode;
	}


	//Call commandList utility method to run the list of commands
	public void runCommand() {	
		// Does nothing until createCommandList has run; a BuildException is logged and output
		// is cleared.
		if (commandList != null) {
			PBPlugin.writeMsg(7, "PBGenerationBuilder#buildAsSingleCommand():Start Build");
			try {
				// The command list receives a null argument, and its result is stored in the
				// output field.
				output = commandList.run(null);
			} catch (BuildException be) {
				output = null;
				Trace.error("Build run failed: " + be.getMessage());
					
				}
			}
				
		}
}
