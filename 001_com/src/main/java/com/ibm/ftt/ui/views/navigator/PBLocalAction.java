package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Build a resource or project local
 */
public class PBLocalAction extends CoreWrapperAction {

	/**
	 * Copyright notice.
	 */
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-B67, "
			+ "(C) Copyright Acme Software 2001, 2002 All rights reserved.  US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Unique plugin ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator";

	/**
	 * Used only when a whole project is built.
	 */
	private int buildType = IncrementalProjectBuilder.INCREMENTAL_BUILD;

	protected Window fWindow;
	protected String fCommand;
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	/**
	 * Null unless the four-argument constructor was used. When set, it is appended after the
	 * resource path on the batch command line.
	 */
	protected String fPostParms;

	/**
	 * Constructor.
	 * @param navigator view composite.
	 * @param label menu display label.
	 * @param command shell command.
	 */
	public PBLocalAction(PBResourceNavigator navigator, String label, String command) {
		super(navigator.getShell(), label);
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));

		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0013");
	} //	PBLocalAction()

	/**
	 * Constructor.
	 * @param navigator view composite.
	 * @param label menu display label.
	 * @param command shell command.
	 * @param postParms command parms.
	 */
	public PBLocalAction(PBResourceNavigator navigator, String label, String command, String postParms) {
		super(navigator.getShell(), label);
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));

		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		fPostParms = postParms;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0014");
	} //	PBLocalAction()


	protected String getOperationMessage() {
		return PBPlugin.getResource("%PB-Progress_Building");
	}

	protected String getProblemsMessage() {
		return PBPlugin.getResource("%PB-Msg_Build_Problems");
	}

	protected String getProblemsTitle() {
		return PBPlugin.getResource("%PB-Title_Build_Problems");
	}

	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		//
		// Implement ourselves because we need to utilize and access the input and error
		// streams of the process.
		//
		String root = System.getProperty("java.home") + "\\";
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		InputStream inStream = null;
		InputStream errStream = null;
		OutputStream outStream = null;
		String fileExt = null;

		fileExt = "";
		String quoteStr = "\"";
		boolean leaveCompilerArtifactsAround = false;//if true, then don't delete compiler artifact (like xml file, dtd file etc)
		ResourcesPlugin.getPlugin().getStateLocation();
		String dllLocStr = fPBWorkspace.getPluginLocation(this.PLUGIN_ID);
		dllLocStr =  fPBWorkspace.unCorrectSegmentSeparators(dllLocStr);
		
		switch (resource.getType()) {
			case IResource.FILE :
				Runtime run = Runtime.getRuntime();
				Process proc = null;
				IProject project = resource.getProject();
				int id;
				String fileName;
				fileName = resource.getName();
				// The split is at the first dot, so "a.b.cbl" gives fileName "a" and fileExt
				// "b.cbl". buildCommandInvocationString instead uses the text after the last dot.
				id = fileName.indexOf(".");
				if (id > -1) { //make sure extension exists
					fileExt = fileName.substring(id + 1);
					fileName = fileName.substring(0, id); //remove extentions from fileName
				}//if

				QualifiedName qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				String cblCompileSYSLIB = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", resource);

				qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				String pliCompileSYSLIB = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", resource);

					
				if (pliCompileSYSLIB == null) {
					pliCompileSYSLIB = "";
				}
				else {
					pliCompileSYSLIB = pliCompileSYSLIB.trim();
				}

				if (cblCompileSYSLIB == null) {
					cblCompileSYSLIB = "";
				}
				else {
					cblCompileSYSLIB = cblCompileSYSLIB.trim();
				}
				String xcblILINKOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", resource);

				// A missing property falls back to the default link options, so their object names
				// still reach the command line even though buildCommandInvocationString then adds
				// no -b.
				if (xcblILINKOpts == null) {
					xcblILINKOpts = PBPlugin.getResource("%localCOBOLLinkOptions");
				}
				//get list of objects in link options, have to parse the options
				//tokens starting with / are link parms, the rest are object names

				StringTokenizer tcblILINKOpts = new StringTokenizer(xcblILINKOpts, " ");

				String t;
				String listOfOBJSFromLinkOptions = "";
				// Tokens starting with "/" are link parms and are skipped. Every other token is
				// kept with a leading space, so "/MAP a.obj b.obj" yields " a.obj b.obj".
				while (tcblILINKOpts.hasMoreTokens()) {
					t = tcblILINKOpts.nextToken();
					if (t.startsWith("/")) //skip link parm
					{
						continue;
					}//if            		            		        			
					else { //must be a valid object name
						listOfOBJSFromLinkOptions = listOfOBJSFromLinkOptions + " " + t;
					}//else				
				}//while

				QualifiedName qn2 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
				String cblCompileEnvironmentVariables = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", resource);

				qn2 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
				String pliCompileEnvironmentVariables = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", resource);

				if (cblCompileEnvironmentVariables == null) {
					cblCompileEnvironmentVariables = "";
				}
				else {
					cblCompileEnvironmentVariables = cblCompileEnvironmentVariables.trim();
				}
				if (pliCompileEnvironmentVariables == null) {
					pliCompileEnvironmentVariables = "";
				}
				else {
					pliCompileEnvironmentVariables = pliCompileEnvironmentVariables.trim();
				}

				if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) {
					fCommand = PBPlugin.getResource("%PBResourceNavigator.CobolSyntaxCommand2"); //compile only
				}//if

				else if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI")) || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLIV")))) {
					fCommand = PBPlugin.getResource("%PBResourceNavigator.PliSyntaxCommand2"); //compile only    		    
				}//if    

				String argString = buildCommandInvocationString(resource);

                // For COBOL and PL/I, fCommand is reset from the resource above on each run,
                // before the arguments are appended.
                fCommand = fCommand + argString;				
				

				int count = 0;
				int rc = 0;
				BufferedInputStream inputStream = null;
				String projName = project.toString();
				String ILINKOutputFileName = "ilink.out";
				String ILIBOutputFileName = "ilib.out";
				String PreProcOutputFileName = "preprocess.out";
				int isProject = IResource.PROJECT;
				int isFolder = IResource.PROJECT;
				IResource localResource = resource;
				IContainer parent = localResource.getParent();
				IContainer listingFolder = parent;
				StringBuffer sbDir = new StringBuffer();
				IPath path = parent.getLocation();
				// The path is assumed to start with a drive, as in "C:/ws/proj/src". That gives
				// "C:", and newPath becomes "\"C:/ws/proj/src\"", then "\"C:\\ws\\proj\\src\""
				// after the slash loop.
				String driveLetter = path.toString().substring(0, 2);
				String newPath = quoteStr + driveLetter + path.toString().substring(2);
				newPath = newPath + quoteStr;
				sbDir.append(newPath);
					
				for (int i = 0; i < sbDir.length(); i++) {
					if (sbDir.charAt(i) == '/') {
						sbDir.setCharAt(i, '\\');
					}
				}
    	
				//		    			    	
				//Invoke the compiler

				//write a .bat file which runs the compile command
				
				String bname = null;
				try {
					bname = System.getProperty("user.dir") + "\\";
					PBPlugin.writeMsg(7, "Create temp file: " + bname + "pbaction.bat");
					FileWriter fostream = new FileWriter(bname + "pbaction.bat");
					BufferedWriter out = new BufferedWriter(fostream);
					out.write("@echo off");
					out.newLine();
					out.newLine();
					// The drive is switched on its own line before the cd, because cd in cmd does
					// not change the current drive.
					out.write(driveLetter);
					out.newLine();
					out.write("cd " + sbDir.toString());
					out.newLine();
					
					String setString = "";
					if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) {
						// Appending to %COBPATH% keeps any existing search path and adds the
						// plugin location at the end.
						setString = "set COBPATH=%COBPATH%;" +dllLocStr;
						out.write(setString);
						out.newLine();
					
						if (!cblCompileSYSLIB.equalsIgnoreCase("")) //there is something to set
						{
							setString = "set SYSLIB=";
							setString = setString + cblCompileSYSLIB;
							out.write(setString);
							out.newLine();
						} 
					   if (!cblCompileEnvironmentVariables.equals("")) //there is something to set
						{
							// The property is written as one verbatim batch line, so it must be a
							// complete batch command.
							setString = cblCompileEnvironmentVariables;
							out.write(setString);
							out.newLine();
						 }						
					} //fileExt is cbl

					if ((fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI"))) ) {
				
	 				    if (!pliCompileSYSLIB.equalsIgnoreCase("")) //there is something to set
						{
							setString = "set ibm.syslib=";
							setString = setString + pliCompileSYSLIB;
							out.write(setString);
							out.newLine();
						 }
					  if (!pliCompileEnvironmentVariables.equals("")) //there is something to set
						{
							setString = pliCompileEnvironmentVariables;
							out.write(setString);
							out.newLine();
						}						
				    
				    } //fileExt is pli
			
					String customizedCommand = null;
					if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) 
							|| (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) 
							{
						customizedCommand = " start /WAIT " + fCommand + " %1 %2 %3 %4 %5" + " " + listOfOBJSFromLinkOptions + " 2>" + fileName
						+ ".xml";
							}
					else
					{
						customizedCommand = " start /WAIT " + fCommand + " %1 %2 %3 %4 %5";
					}
										
					if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) 
							|| (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))))
						
						{
						// For COBOL, the object names taken from the link options go on the
						// command line after the forwarded arguments. The slash-prefixed link
						// parms go inside -b instead (see buildCommandInvocationString). For
						// "/DEBUG util.obj /MAP lib.obj", this line gets " util.obj lib.obj" and
						// -b gets "/DEBUG /MAP".
						out.write( " start /WAIT " + fCommand + " %1 %2 %3 %4 %5"
								+ " " + listOfOBJSFromLinkOptions );
							}
					else
					{
						out.write(" start /WAIT " + fCommand + " %1 %2 %3 %4 %5");
					}
					
							 
					out.newLine();
				
					
					 if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) 
							 || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) {
				
						 String copyCmd = null;
						 // The compiler's XML output is copied to <name>.xml in the resource's
						 // folder, which is the file combined at the step that reads xmlfilename.
						 // "PAYROLL.cbl" gives "PAYROLL.xml".
						 copyCmd = "copy compilexml.out \"" + fileName + ".xml" + "\"";
	                  out.write(copyCmd);
	                  out.newLine();
					 } 
					
					out.close();
				} catch (IOException e) {
					// A failure while writing the batch file is only logged, and execution still
					// runs whatever pbaction.bat is in that directory.
					PBPlugin.writeMsg(7, "Error creating pbaction.bat: " + e.toString());
				}

				//execute bat file
		        IPath localFilePath = resource.getLocation();
		        StringBuffer sbLocal = new StringBuffer();
		    	sbLocal.append(localFilePath);
		    	for (int i = 0; i < sbLocal.length(); i++) {
					if (sbLocal.charAt(i) == '/') {
						sbLocal.setCharAt(i, '\\');
					}
				}
				// The batch file is named without a directory, so it is found only because it was
				// written under user.dir, the JVM's working directory. The quoted Windows path of
				// the resource becomes %1, and any post parms follow it. The batch line forwards
				// only %1 to %5, so at most four post parms reach the compiler.
				String cmd = "pbaction.bat " + quoteStr + sbLocal.toString() + quoteStr;
				int returnCode = 0;
				if(fPostParms != null) {
					cmd += " " + fPostParms;
				}//if
				PBPlugin.writeMsg(7, "==> " + cmd);
				try {
					// If the process cannot be started, the method returns without touching
					// markers or artifacts.
					proc = run.exec(cmd);
					inStream = proc.getInputStream();
					errStream = proc.getErrorStream();
					outStream = proc.getOutputStream();
				} catch (IOException ioe) {
					PBPlugin.writeMsg(7, "*** action execution, IOException " + ioe.toString());
					return;
				} // End catch

				// Output is read only after the process has exited. Both streams are echoed to
				// System.out in 200-byte chunks, stdout first.
				try {proc.waitFor();
					rc = proc.exitValue();
					byte[] bytes = new byte[200];
					try {
						PBPlugin.writeMsg(7, "*** action execution, done." + rc);
						int len = -1;
						len = inStream.read(bytes, 0, 200);
						while (len > -1) {
							System.out.println(new String(bytes, 0, len));
							len = inStream.read(bytes, 0, 200);
						}

						// while we're at it, dump the error stream also
						len = errStream.read(bytes, 0, 200);
						while (len > -1) {
							String work = new String(bytes, 0, len);
							System.out.println(new String(bytes, 0, len));
							len = errStream.read(bytes, 0, 200);
						}
					} catch (IOException ioe) {
						PBPlugin.writeMsg(7, "*** action execution, IOException " + ioe.toString());
					} // End try/catch
					proc.destroy();
					PBPlugin.writeMsg(7, "*** action execution, done." + rc);
					// Error files are post-processed only when the command starts with "rexx.exe "
					// or with the PL/I extension text. They are read from the resource's parent
					// folder, the directory the batch file changes to before compiling.
					if (fCommand.startsWith("rexx.exe ") || (fCommand.startsWith(PBPlugin.getResource("%PBWorkspace.FileExtPLI")))) {
						String xmlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".xml";
						String xmlCombinedFilename = listingFolder.getLocation().toString() + "/" + "wkstnfileName" + ".xml";
						String xmlDTDFilename = listingFolder.getLocation().toString() + "/" + "combined" + ".dtd";
						IFile delfile = null;
						//delete all the old markers on just the constituent resource not the entire project
						fPBWorkspace.cleanTaskListForGivenResource(resource);							
						// Each refresh makes the files just written on disk known to the
						// workspace. Without it, the later findMember calls would not find them
						// and the artifacts would stay behind.
						project.refreshLocal(IResource.DEPTH_INFINITE, null);
						fPBWorkspace.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
						project.refreshLocal(IResource.DEPTH_INFINITE, null);
						fPBWorkspace.createDTDForCombinedXMLFile(xmlDTDFilename);
						project.refreshLocal(IResource.DEPTH_INFINITE, null);
						//add the new data to the tasklist
						fPBWorkspace.parseXMLOutputFile(xmlCombinedFilename, resource); 
						
						//add the language preprocess error information if any
						String preProcOutputfile = listingFolder.getLocation().toString() + "/" + PreProcOutputFileName;
						fPBWorkspace.generalOutputToTasklist(preProcOutputfile, resource);								    
																								    	
						//add the link loader errors if any
						String ILINKOutputfile = listingFolder.getLocation().toString() + "/" + ILINKOutputFileName;
						String ILIBOutputfile = listingFolder.getLocation().toString() + "/" + ILIBOutputFileName;
						fPBWorkspace.generalOutputToTasklist(ILINKOutputfile, resource);								    
						fPBWorkspace.generalOutputToTasklist(ILIBOutputfile, resource);
								    
				   if(!leaveCompilerArtifactsAround) {     //delete the compiler artifacts
						// These are the six files the compile and post-processing leave in the
						// listing folder. Each is deleted only if the workspace knows it.
						delfile = (IFile)listingFolder.findMember(fileName + ".xml");
						if (delfile != null)
							delfile.delete(true, null);
						delfile = (IFile)listingFolder.findMember("wkstnfileName.xml");
						if (delfile != null)
							delfile.delete(true, null);
						//delete old dtd file
						delfile = (IFile)listingFolder.findMember("combined.dtd");
						if (delfile != null)
							delfile.delete(true, null);
						//delete ilib.out file							
						delfile = (IFile)listingFolder.findMember(ILIBOutputFileName);
						if (delfile != null)
							delfile.delete(true, null);
						//delete ilink.out file	
						delfile = (IFile)listingFolder.findMember(ILINKOutputFileName);
						if (delfile != null)
							delfile.delete(true, null);
						//delete pre proc output file	
						delfile = (IFile)listingFolder.findMember(PreProcOutputFileName);	
						if (delfile != null)
							delfile.delete(true, null);					
				   } //if (!leaveCompilerArtifactsAround) 
					}
				} catch (InterruptedException ie) {
					// When interrupted, the method returns before any markers are cleared or files
					// deleted.
					PBPlugin.writeMsg(7, "Build exec received InterruptedException waiting for completion.");
					return;
				} // End try 			
				break;

				case IResource.PROJECT :
				IProject project1 = (IProject)resource;
				// Only projects are built through the workspace builder, using buildType.
				project1.build(buildType, monitor);
				break;
			// Folders and other resource types are ignored.
			default :
				break;
		}
		
		} 




  //helper routine to construct the entire command required to launch the compiler
	public String buildCommandInvocationString(IResource resource) throws CoreException {

		// getFileExtension gives the text after the last dot, or null when there is none. Null is
		// treated as no extension.
		String fileExt = resource.getFileExtension();
		if (fileExt == null) {
			fileExt = "";
		}

		IProject cProject = resource.getProject();

		String cblCompileOpts = "";
		String pliCompileOpts = "";
		String cblPreprocCICSOpts = "";
		String pliPreprocCICSOpts = "";
		String cblPreprocCICSCheckbox = "";
		String pliPreprocCICSCheckbox = "";
		String pliILINKOpts = "";
		String cblILINKOpts = "";
		String pliILIBOpts = "";
		String invocStr = "";
		String quoteStr = "\"";

		if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) {
			//Get cobol compile options
			QualifiedName qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
			cblCompileOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", resource);

			qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
			cblPreprocCICSOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", resource);

			//Get Cobol CICS passthru info
			QualifiedName qn2 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			cblPreprocCICSCheckbox = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", resource);

			qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
			cblILINKOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", resource);

			if (cblCompileOpts == null) {
				cblCompileOpts = "";
			}
			cblCompileOpts = cblCompileOpts.trim();

			if (cblILINKOpts == null) {
				cblILINKOpts = "";
			}
			cblILINKOpts = cblILINKOpts.trim();

			if (cblPreprocCICSCheckbox == null) //there is no default- default to false
				{
				cblPreprocCICSCheckbox = "FALSE";
			}

			if (cblPreprocCICSOpts == null) {
				cblPreprocCICSOpts = "";
			}

			cblPreprocCICSOpts = cblPreprocCICSOpts.trim();

			cblCompileOpts = cblCompileOpts.trim();

			//if ADEXIT is not in the list of compile options then add the adata option
			String lowerCompileOpts = cblCompileOpts.toLowerCase();
			// The check is a case-insensitive substring match. When adexit is absent, the ADATA
			// option is put first, so "LIB,NOSEQ" becomes "<adata>,LIB,NOSEQ".
			if (lowerCompileOpts.indexOf("adexit") > -1) {
				//adexit is specified, so don't do anything

			}//if 
			else { //add the adata option to the list of compile options
				if (cblCompileOpts.equals("")) {
					cblCompileOpts = PBPlugin.getResource("%PBResourceNavigator.CobolAdataOption");
				}//if
 				else {
					cblCompileOpts = PBPlugin.getResource("%PBResourceNavigator.CobolAdataOption") + "," + cblCompileOpts;
				}//else
			}//else

			if ((fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL"))) || (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB")))) {
				//tokenize the cblCompileOpts and put quotes around SQL options
         	     StringTokenizer tokens = new StringTokenizer(cblCompileOpts, ",");
                           	      
				
				Vector<String> list = new Vector<>();
				String parmValue = "";
				String newCompileStr = "";
				if(!cblCompileOpts.equals("")){
					
					boolean firsttimethru = true;
					// Options are split on commas, and empty tokens are dropped, so "A,,B" gives
					// "A,B". Tokens starting with SQL in any case are wrapped in double quotes, so
					// "LIB,sql(db)" gives LIB,"sql(db)".
					while (tokens.hasMoreTokens()) {
						String nextToken = tokens.nextToken();
						
						if (nextToken.toUpperCase().startsWith("SQL")) {
							nextToken = "\"" + nextToken + "\"";
						}

						if(firsttimethru){
							newCompileStr = newCompileStr + nextToken;
							firsttimethru = false;							
						}//if
						else{						    
							newCompileStr = newCompileStr + "," + nextToken;	
						}//else
			
					}//while
				
					
					cblCompileOpts = newCompileStr;
				}//if	//only if nonempty string
				
				} //if ends	

			if (cblPreprocCICSOpts == null) {
				cblPreprocCICSOpts = "";
			}
			cblPreprocCICSOpts = cblPreprocCICSOpts.trim();

			if (cblPreprocCICSCheckbox == null) {
				cblPreprocCICSCheckbox = "FALSE";
			}

			if (cblPreprocCICSCheckbox.equalsIgnoreCase("TRUE")) {
				cblPreprocCICSOpts = cblPreprocCICSOpts.trim();
				// The CICS options are wrapped as -PP"..." unless they already start with -PP.
				// They are joined with a space, not a comma, so the result is like ADATA,LIB
				// -PP"CICS".
				if (!cblPreprocCICSOpts.startsWith("-PP")) {
					cblPreprocCICSOpts = "-PP" + quoteStr + cblPreprocCICSOpts + quoteStr;
				}

				//CHECK TO SEE IF THERE IS ANY CompileOpts ALREADY !!!, and if there is, tack on a space
				//if no compile options, the don't tack on the space
				if (cblCompileOpts.equalsIgnoreCase("")) {
					cblCompileOpts = cblCompileOpts + cblPreprocCICSOpts;
				}
				else {
					cblCompileOpts = cblCompileOpts + " " + cblPreprocCICSOpts;
				}
			} //if
			//Finished setting for cics
			if (!cblCompileOpts.equalsIgnoreCase("")) {
				// No space follows -q, so the options attach directly, as in " -qADATA,LIB".
				invocStr += " -q" + cblCompileOpts;
			}

			// Only the slash-prefixed link parms are kept, each with a leading space. Options
			// holding only object names produce -b"".
			if (!cblILINKOpts.trim().equalsIgnoreCase("")) {
				//keep only the link parms from the link options
				StringTokenizer tcblILINKOpts = new StringTokenizer(cblILINKOpts, " ");
				String t;
				String listOfLinkOptions = "";
				while (tcblILINKOpts.hasMoreTokens()) {
					t = tcblILINKOpts.nextToken();
					if (t.startsWith("/")) //save this link parm
					{
						listOfLinkOptions = listOfLinkOptions + " " + t;
					}//if            		            		        			
				}//while

				cblILINKOpts = listOfLinkOptions;
				//append modified linkOptions to invocStr
				invocStr += " -b" + quoteStr + cblILINKOpts + quoteStr;
			}

		} //END COBOL STUFF HERE

		String pliExt = PBPlugin.getResource("%PBResourceNavigator.FileExtPLI") ;

		if ((fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI"))))
			{
						QualifiedName qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
						pliCompileOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", resource);

						qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
						pliPreprocCICSOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", resource);

						//Get PL/I CICS passthru info
						QualifiedName qn2 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
						pliPreprocCICSCheckbox =
							fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", resource);
				
						qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS");
                         pliILINKOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", resource);
                        
                      	qn1 = new QualifiedName(PBPlugin.PB_ID, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
                        pliILIBOpts = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", resource);
                                		
						if (pliCompileOpts == null) {
							pliCompileOpts = "";
						}
						
						 pliCompileOpts = pliCompileOpts.trim();
						
						if (pliPreprocCICSOpts == null) {
							pliPreprocCICSOpts = "";
						}

                        if (pliILIBOpts == null) {
							pliILIBOpts = "";
						}
                        
                        if (pliILINKOpts == null) {
							pliILINKOpts = "";
						}
                        						
						pliPreprocCICSOpts = pliPreprocCICSOpts.trim();
						
						if (pliPreprocCICSCheckbox == null) //there is no default- default to false
							{
							pliPreprocCICSCheckbox = "FALSE";
						}

						if (pliCompileOpts == null) {
							pliCompileOpts = "";
						}
						pliCompileOpts = pliCompileOpts.trim();
											
						//added code here so that if XINFO(XML is not in the list of pliCompOpts then stuff it in the list
						String lowerCompileOpts = pliCompileOpts.toLowerCase();
						
						// The two words may appear anywhere, not only as one xinfo(xml) option. If
						// either is missing, the XINFO option is put first.
						if (lowerCompileOpts.indexOf("xinfo") > -1 && lowerCompileOpts.indexOf("xml") > -1) {
							//specified, so don't do anything

						}//if 
						else { //add xinfo(xml) to the list of compile options
							if (pliCompileOpts.equals("")) {
								pliCompileOpts = PBPlugin.getResource("%PBResourceNavigator.PLIXINFOXMLOption");
							}//if
							else {
								pliCompileOpts = PBPlugin.getResource("%PBResourceNavigator.PLIXINFOXMLOption") + "," + pliCompileOpts;
							}//else
						}//else

 					
					if (pliPreprocCICSCheckbox.equalsIgnoreCase("TRUE")) {
						pliPreprocCICSOpts = pliPreprocCICSOpts.trim();
						// The CICS options are wrapped as PP(...) unless they already start with
						// PP, so "CICS" becomes "PP(CICS)". They are joined with a comma.
						if (!pliPreprocCICSOpts.startsWith("PP")) {
							pliPreprocCICSOpts = "PP(" + pliPreprocCICSOpts+")";
						}
						//PP(CICS) or PP(RCICS)
                        //CHECK TO SEE IF THERE IS ANY CompileOpts ALREADY !!!, and if there is, tack on a ","
						//if no compile options, the don't tack on the ,
						if (pliCompileOpts.equalsIgnoreCase("")) {
							pliCompileOpts = pliCompileOpts + pliPreprocCICSOpts;
						}
						else {
							pliCompileOpts = pliCompileOpts + "," + pliPreprocCICSOpts;
						}
					} //if

					//Finished setting for cics
					if (pliCompileOpts.equalsIgnoreCase("")) {
						// initialize -q to blank string
						invocStr += " -q ";
					}
					else {
						invocStr += " -q" + pliCompileOpts;
					} 

					//pull out from the name: .PLI   the .PLIV
				    String objName = resource.getName();
				    int i = objName.indexOf('.');
				    
				    // i > 0 leaves a name starting with a dot unchanged. "hello.pli" becomes
				    // "hello" plus the OBJ extension, and that name is put first in the link
				    // options.
				    if(i > 0)//only if dot present
				    {
						objName = objName.substring(0, i);						

						objName = objName + PBPlugin.getResource("%PBLocalAction.FileExtOBJ1");
						
						  //give the .OBJ name to the linker
					       pliILINKOpts = objName + " " + pliILINKOpts;
				    }//if
				    
					//pli protocol for assorted compiler output files
					invocStr += " -I" + pliILIBOpts + " -B" + pliILINKOpts + " -F";
				
			}

		return invocStr;
	} // buildCommandInvocationString

	/**
	 * Runs the wrapped operation through the base class.
	 */
	public void run() {
		
		super.actionPerformed();
	}

}
