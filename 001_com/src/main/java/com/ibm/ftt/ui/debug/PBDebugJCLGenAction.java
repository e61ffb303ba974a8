/*
 * Builds and submits a batch job that runs the first selected resource under the debugger, with
 * test options that point back at this machine's debug daemon. run drives a fixed chain: JCLOpen
 * creates the output file and the shared writer bw, JCLWriteJobCard and JCLWriteDebugStep append
 * lines through it, and JCLClose writes the end line and closes it. Each step runs only if the
 * previous one returned true, and none of the writing methods works before JCLOpen. The finished
 * file is submitted through the host system's job monitor connection, and then the project holding
 * the generated folder is deleted.
 */
package com.ibm.ftt.ui.debug;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class PBDebugJCLGenAction extends SelectionListenerAction { 

	private final static String COPY_RIGHT="  Licensed Materials - Property of Acme Software, 5724-B67, " //$NON-NLS-1$
	+"(C) Copyright Acme Software 2001, 2002 All rights reserved." //$NON-NLS-1$ 
	+"  US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
	+"restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$ 

	protected IEditorDescriptor editorDescriptor;
	protected TreeViewer fViewer;

	Vector xStepNumVector;
	Vector xDSNMemberNameVector;

	/**
	 * Shared output for all JCL writing. JCLOpen opens it and JCLClose closes it, so every write
	 * in between depends on that order.
	 */
	BufferedWriter bw;

	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String fVerb;
	protected Shell shell;
	/**
	 * Set by JCLOpen; run reads it to submit the file that was written.
	 */
	protected String fJclFilePath;
	protected PBSystem sys;
	/**
	 * Folder that receives the generated file; run deletes its whole project after submitting.
	 */
	protected IFolder listingFolder;

/**
 * The workspace is fetched once here and reused by the JCL steps; the navigator supplies the tree
 * viewer.
 */
public PBDebugJCLGenAction(Shell shell, String verb, String tip, PBResourceNavigator navigator) {
	  super(verb);
	  setToolTipText(tip);
	  fNavigator = navigator;
	  fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	  fViewer = navigator.getResourceViewer();
	  this.shell = shell;			
	  WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0011"); 		
	}

/**
 * Returns a copy with every backslash turned into a forward slash, so a\b\c.cbl becomes a/b/c.cbl
 * and the path parsing below only has to look for '/'.
 */
public String correctSegmentSeparators(String s) {

		 StringBuffer sb = new StringBuffer();
		 sb.append(s);
		 for (int j=0; j<sb.length(); j++) {
		    	if (sb.charAt(j)=='\\') {
		    		sb.setCharAt(j,'/');	
		    	} 	    	
		}
		s = new String(sb);
		return s;
	}
	
/**
 * Splits the text on newlines, trims each piece (which also drops a carriage return) and writes it
 * followed by a line separator. Example: "//A  \n  //B" gives the lines //A and //B. Text that
 * ends in a newline gives one extra empty line, because the remainder after the last newline is
 * always written. Write errors are caught and ignored here, so they do not change a caller's
 * result.
 */
public void dumpAsIsJCL(String additionalJcl)   {
	try  {
		StringBuffer sb = new StringBuffer();
		sb.append(additionalJcl);
		String tempAdditionalJCLStr = ""; 
		for (int j=0; j<sb.length(); j++) {
	    	if (sb.charAt(j) == '\n') {
	    		bw.write(tempAdditionalJCLStr.trim());
	    		gettanewLine();
	    		tempAdditionalJCLStr = "";
	    	} else {
	    		tempAdditionalJCLStr = tempAdditionalJCLStr + sb.charAt(j);
	    	}    	
	    }	
		// catch last line of output if no new line character at the end of additional JCL
    	bw.write(tempAdditionalJCLStr.trim());
		gettanewLine();
    }	catch (Exception ioe)  {}
}	
	
/**
 * The first non-empty persistent property under the plugin's qualified name, found on the resource
 * or any ancestor, wins. Otherwise the workspace preference store's value is used, and a missing
 * value comes back as an empty string. A CoreException on one resource is logged and the walk goes
 * on to its parent.
 */
public String getPreference(String name, IResource resource) {
	fPBWorkspace =PBWorkspaceFactory.getWorkspace();
	IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
	String value = "";
	
	Object object;
	IResource rsc = resource;
	QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,name);
	
	while (rsc!=null) {
		try
		{
		value = rsc.getPersistentProperty(qname);
		if (value!=null && !value.equals(""))
			return value;			
		}				
		catch (CoreException ce)
		{
			PBPlugin.writeMsg(4,"*** CoreException getting Property:"+name,ce);
		}
		object = rsc.getParent();
		// The walk stops once the parent is not a resource, which includes a null parent above the
		// workspace root.
		if (!(object instanceof IResource ))
			break;		
		rsc = (IResource)object;										
	}
    value = fPreferenceStore.getString(name);
    if (value==null)
    	value = "";    
	return value;
}
	
/**
 * Writes the platform line separator; errors are ignored, as in dumpAsIsJCL.
 */
public void gettanewLine()   {
	try  {
		bw.newLine();
    }	catch (Exception ioe)  {}
}	

/**
 * Ends the job with a line holding only //, then closes bw. Returns false after logging if writing
 * or closing fails.
 */
public boolean JCLClose()   {
	try  {  
		String ss = "/";
		ss = ss+ '/';
		String endStr = ss;	
		bw.write(endStr);
		gettanewLine();
		bw.close();
    }	catch (Exception e)  {
		PBPlugin.writeMsg(4,"Exception trying to close buffered writer",e);
		e.printStackTrace();
		return false;
    }
	return true;	
}	

/**
 * Only a file can be opened: folders and projects leave okayToOpen false, and the method returns
 * false without creating bw. A file with no extension also fails, because comparing its null
 * extension throws and the catch leaves okayToOpen false.
 */
public boolean JCLOpen(IResource resource) {
	
	boolean okayToOpen = false;
	boolean okay = false;
    IResource selected = resource;
	try {
		Object candidate = selected;
		if (((IResource)candidate).getType() == IResource.FILE)  {
	    	String exeFileExt = ((IResource)candidate).getFileExtension();
	    	if (exeFileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtEXE"))) {
	    		}
	    	okayToOpen = true;
	    }
	} catch (Exception e) {
		System.out.println("Threw exception looking at file types in resource vector");
		e.printStackTrace();
	}                


	  if (okayToOpen) {
			try {
				String projName = PBPlugin.getResource("%PBWorkspace.genJCLProj");
				// The utility folder is looked up in the generated-JCL project for this resource,
				// and its directory is created on disk with java.io when missing.
				listingFolder = fPBWorkspace.getUtilityFolder(projName ,selected ,PBPlugin.getResource("%PBJCLGenAction.FileExt06"));
				File listingFolder1 = new File(listingFolder.getLocation().toString());
				if (listingFolder1.exists()) {
				if (listingFolder1.isFile())
				listingFolder1.mkdir();
				} else { listingFolder1.mkdir(); }
				PBPlugin.writeMsg(7, "Submit - File Folder: "+listingFolder.getLocation().toString());
				PBPlugin.writeMsg(7, "Submit - getLocalFolder() + getLocation(): "+listingFolder1.getPath());
				
				// Build the JCL file name from the resource's full path
				IPath path = selected.getFullPath();
				// The base name is the last path segment, without its extension when the last dot
				// lies in that segment. Example: /proj/src/PAYROLL.cbl and /proj/src/PAYROLL both
				// give PAYROLL, and the JCL extension is then appended.
				String jclFile = path.toString();
				jclFile = (correctSegmentSeparators(jclFile));
				if (jclFile.lastIndexOf(".") == -1) {
					jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length());
				} else if (jclFile.lastIndexOf("/") < jclFile.lastIndexOf(".")) {
					jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.lastIndexOf("."));
				} else {
					jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length()-1);
				}
				jclFile = jclFile+PBPlugin.getResource("%PBJCLGenAction.FileExt06");
				String jclDirPath = listingFolder.getLocation().toString();
				String jclFilePath = jclDirPath+"/"+jclFile;
				// Directory and name are joined with '/', and then every '/' becomes a backslash.
				jclFilePath = unCorrectSegmentSeparators(jclFilePath);		
			    PBPlugin.writeMsg(7,"jclFilePath = "+jclFilePath);
				// FileWriter creates or truncates the file, so a rerun for the same resource
				// overwrites the earlier JCL.
				bw = new BufferedWriter(new FileWriter(jclFilePath));	
				fJclFilePath = jclFilePath;
				okay = true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			okay = false;
		}
	}
    return okay;
}  
	
	// Writes all the steps needed for debug monitor connect and go
public boolean JCLWriteDebugStep(IResource resourceForLink, int daemonPort)   {
	boolean okay = false;
	String ss = "/";
	ss = ss+ '/';
	try  {
		//Keep track of the link/load resource
		IResource resource = resourceForLink;
		
		IPath path = resource.getFullPath();
		resource.getLocation();
		String xPathStr = path.toString();
		xPathStr = (correctSegmentSeparators(xPathStr));
		// The program name is the last path segment without its extension, uppercased in the EXEC
		// line; for example, /proj/load/payroll.exe gives PGM=PAYROLL.
		if (xPathStr.lastIndexOf(".") == -1) {
			xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1, xPathStr.length());
		} else if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf(".")) {
			xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1, xPathStr.lastIndexOf("."));
		} else {
			xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1, xPathStr.length());
		}
		
		String LinkEntryType = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource);
		fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource);
		String runInBatch = null;
		String runInDebug = null;
		runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", resource);
		// the debug step is always generated in debug mode
		runInDebug = "TRUE";
        String AdditionalJCL = fPBWorkspace.getPropertyOrOverride("RUNTIME.ADDITIONALJCL", resource);
        String AdditionalSteplib = fPBWorkspace.getPropertyOrOverride("RUNTIME.DATASETS", resource);
        String AdditionalRunopts = fPBWorkspace.getPropertyOrOverride("RUNTIME.OPTIONS", resource);
        // Each value is split on whitespace. Runtime options become one quoted PARM item per
        // token, and datasets become one DD per token.
        StringTokenizer tAdditionalJCL = new StringTokenizer(AdditionalJCL);
        StringTokenizer tAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
        StringTokenizer tAdditionalRunopts = new StringTokenizer(AdditionalRunopts);
		
		//----------- write debug exec step
		String goStr;
		// runInDebug is fixed to TRUE, so this line always ends with a comma that continues into
		// the PARM line.
		goStr = ss + "DEBUG    EXEC   PGM="+xPathStr.toUpperCase();
		if (tAdditionalRunopts.hasMoreTokens()) {
			goStr = goStr + ',';
		} else if (runInDebug.equalsIgnoreCase("TRUE")) {
			goStr = goStr + ','; 
		}			
		bw.write(goStr);
		gettanewLine();		
		
		String myMachineAddress = PBResourceUtils.getResourceUtils().getIPAddressFromFFS(resource);
		String myMachineName = myMachineAddress;			
		String hostCodePageEntry = "";
		hostCodePageEntry = PBResourceUtils.getResourceUtils().getHostCodePageFromFFS(resource);

		if (runInDebug.equalsIgnoreCase("TRUE")) {
			if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = ss + "     PARM=('/TEST(,"+hostCodePageEntry+
				",,TCPIP&"+myMachineAddress+"%"+daemonPort+":*)";					
			} else {
				goStr = ss + "     PARM=('TEST(,"+hostCodePageEntry+
				",,TCPIP&"+myMachineAddress+"%"+daemonPort+":*)";					
			} 
			if (tAdditionalRunopts.hasMoreTokens()) {
				goStr = goStr + "',";	
			} else if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = goStr + "')";
			} else { 
				goStr = goStr + '/'+"')";
			}
			bw.write(goStr);
			gettanewLine();		
		}
		
        if (!runInDebug.equalsIgnoreCase("TRUE")) {
			if (tAdditionalRunopts.hasMoreTokens()) {
				if (LinkEntryType.equalsIgnoreCase("TRUE")) {
					goStr = ss + "     PARM=('/"+tAdditionalRunopts.nextToken();															
				} else {
					goStr = ss + "     PARM=('"+tAdditionalRunopts.nextToken();															
				}
				if (tAdditionalRunopts.hasMoreTokens()) {
					goStr = goStr + "',";								
				} else if (LinkEntryType.equalsIgnoreCase("TRUE")) {
					goStr = goStr + "')";								
				} else { 
					goStr = goStr + '/'+"')";							
				}
				bw.write(goStr);
				gettanewLine();						
			}
		}
								
		// Each remaining option goes on its own continuation line, and only the last one closes
		// the PARM list, with the same slash placement as above.
		while (tAdditionalRunopts.hasMoreTokens()) {
			goStr = ss + "       '"+tAdditionalRunopts.nextToken();
			if (tAdditionalRunopts.hasMoreTokens()) {
				goStr = goStr + "',";	
			} else if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = goStr + "')";
			} else { 
				goStr = goStr + '/'+"')";
			}
			bw.write(goStr);
			gettanewLine();
		}
				
		fPBWorkspace.getProperty(resource.getProject(),"id");
		// The first STEPLIB dataset is the parent folder's name in uppercase. Each
		// RUNTIME.DATASETS token adds a concatenated DD, and the whole line is uppercased.
		goStr = ss + "STEPLIB DD DSN="+ ((IResource)resource.getParent()).getName().toUpperCase()+",DISP=SHR";
		bw.write(goStr);
		gettanewLine();
		while (tAdditionalSteplib.hasMoreTokens()) {
			goStr = ss + "   DD DSN="+tAdditionalSteplib.nextToken()+",DISP=SHR";
			bw.write(goStr.toUpperCase());
			gettanewLine();
		}
		
		// Additional JCL is copied as-is only when it holds something other than whitespace.
		if (tAdditionalJCL.hasMoreTokens()) {	
			dumpAsIsJCL(AdditionalJCL);
		}
		
		okay = true;
    }	catch (Exception e)  {
    	PBPlugin.writeMsg(4,"Exception trying to close buffered writer",e);
		e.printStackTrace();
    }
	return okay;
}
	
/**
 * Copies the JOBCARD property into the file line by line, ahead of the debug step.
 */
public boolean JCLWriteJobCard(IResource selected)   {	
boolean okay = false;
	  //Keep track of the link/load resource
    IResource resource = selected;
	try  {
		String JobCard = fPBWorkspace.getPropertyOrOverride("JOBCARD", resource);
        dumpAsIsJCL(JobCard);
		okay = true;
    }	catch (Exception e)  {
		PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
		e.printStackTrace();
    }
	return okay;
}

/**
 * Acts only on the first selected element and casts it to IResource. The host property of its
 * project picks the system used for submission.
 */
public void run() {

	try {
		IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
		wb.getRoot();
		
		getStructuredSelection().toArray();
		Iterator it = getStructuredSelection().iterator();
		
		IResource actualResource = (IResource) it.next();  
		
		boolean myrcOkay = false;
		IProject project = actualResource.getProject();
		String sysName = fPBWorkspace.getProperty(project,"host");
		sys = fPBWorkspace.getJSSystem(sysName);
	 	int daemonPort = CoreDaemon.getCurrentPort();  // negative means the listener has not been started
	
	 	// A negative port means the daemon listener is not running yet. Starting it gives the port
	 	// that goes into the TEST option.
	 	if (daemonPort < 0 ) {
		    CoreDaemon.startListening();	
			daemonPort = CoreDaemon.getCurrentPort();
	 	} 
	
		// JCL Open checks that the selected resource is a file
			myrcOkay = JCLOpen(actualResource); 

		// Write jobcard to JCL datastream
		if (myrcOkay) {
			myrcOkay = JCLWriteJobCard(actualResource);
		}
		
		// Write debug run time statements to JCL datastream
		if (myrcOkay)  {  
			myrcOkay = JCLWriteDebugStep(actualResource, daemonPort);
		}		
			
		// Close the JCL datastream
		if (myrcOkay)  {  
			myrcOkay = JCLClose();
		}

		// If any step fails, nothing is submitted and the generated project is not deleted.
		if (!myrcOkay) {
			PBPlugin.writeMsg(4, "*** JCL generation failed, job not submitted");
			return;
		}

		File file = new File(fJclFilePath);            
		
		PBPlugin.writeMsg(7, "Submit: "+fJclFilePath);
		// Submission needs the job monitor connection; without it the user gets an error dialog
		// and nothing is sent.
		if (!fPBWorkspace.checkJMConnect())
		{
			PBPlugin.writeMsg(7, "*** Job Monitor Server not connected");
			MessageDialog.openError(((ResourceNavigator)fNavigator).getShell(),
					PBPlugin.getResource("%S390JobSubmitFileAction.problemsTitle"),
					PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));
			return;
		}

		// Submits the file written above; the returned job ID is only logged.
		String jobId = sys.getJMConnection().submit(file);
		PBPlugin.writeMsg(7,"   JobId: "+jobId);

		// delete the temporary project holding the generated JCL
			IProject resProject = listingFolder.getProject();
		  	// Force-deletes the project that held the generated folder.
		  	resProject.delete(true,null);						
		
	} catch (Exception e) {
	    PBPlugin.writeMsg(4,"problem occured in run() method",e);
        e.printStackTrace();
	} 
}	

/**
 * Reverses correctSegmentSeparators by turning every '/' into a backslash, so d:/ws/out/PAYROLL
 * becomes d:\ws\out\PAYROLL.
 */
public String unCorrectSegmentSeparators(String s) {
	 StringBuffer sb = new StringBuffer();
	 sb.append(s);
	 for (int j=0; j<sb.length(); j++) {
	    	if (sb.charAt(j) == '/') {
	    		sb.setCharAt(j,'\\');	
	    	} 	    	
	 }
	 s = new String(sb);
	 return s;
}
	
}
