/*
 * Builds a JCL job for the first resource selected in the navigator and submits it through the job
 * monitor connection of the host named by that resource's project. run drives a fixed sequence:
 * JCLOpen creates the writer in a utility folder, JCLWriteJobCard writes the job card,
 * JCLWriteRunStep writes the EXEC, PARM, STEPLIB and extra JCL lines, and JCLClose writes the end
 * line and closes the file. The writer, the file path, the host system and the utility folder are
 * fields set by earlier steps and read by later ones, so the write methods work only after JCLOpen
 * succeeds. Settings come from getPreference, which checks the resource and its ancestors before
 * the workspace preference store.
 */
package com.ibm.ftt.ui.debug;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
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

/**
 * This action generates and submits a JCL for running the 
 * load module associated with the parameter resource.
 */

public class PBRunJCLGenAction extends SelectionListenerAction {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	protected IEditorDescriptor editorDescriptor;
	protected TreeViewer fViewer;
	Vector xStepNumVector;
	Vector xDSNMemberNameVector;
	/**
	 * Created by JCLOpen, shared by every write method and closed by JCLClose; it is null until
	 * JCLOpen succeeds.
	 */
	BufferedWriter bw;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String fVerb;
	protected Shell shell;
	/**
	 * Assigned only after the writer is created, so run reads it only when JCLOpen returned true.
	 */
	protected String fJclFilePath;
	/**
	 * Resolved in run from the project's host property; run submits the finished file through its
	 * job monitor connection.
	 */
	protected PBSystem sys;
	/**
	 * Set by JCLOpen; after a submit, run deletes the whole project that holds this folder.
	 */
	protected IFolder listingFolder;

	/**
	 * Constructor
	 */
	public PBRunJCLGenAction(
			Shell shell, 
			String verb, 
			String tip, 
			PBResourceNavigator navigator) 
	{
		super(verb);

		this.setToolTipText(tip);
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// The navigator must be a ResourceNavigator, or this cast throws and the action is never
		// built.
		fViewer = ((ResourceNavigator)fNavigator).getResourceViewer();
		this.shell = shell;
		
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0012");
	}
	
	/** 
	 * correctSegmentSeparators
	 *  This method takes a file path and all of its "\ s inside it and
	 *  turns them into "/ s.  this is so we can universally use "/"s
	 *  from that point on.
	 */
	public String correctSegmentSeparators (String s)
	{
		StringBuffer sb = new StringBuffer(); // want to replace "\"s to "/"s
		sb.append(s);
		
		// For example "a\b\c.x" becomes "a/b/c.x"; every later lastIndexOf("/") call relies on
		// this.
		for (int j = 0; j < sb.length(); j++)
		{
			if (sb.charAt(j) == '\\')
				sb.setCharAt(j,'/');
		}
		
		s = new String(sb);
		return(s);
	}

	/**
	 * Splits the text on '\n' and writes each piece trimmed, which also removes a '\r' left over
	 * from CRLF text, followed by a newline. The last piece is always written, so text ending in
	 * '\n' adds one empty line and an empty string writes one empty line. A write failure is
	 * caught here and does not reach callers.
	 */
	public void dumpAsIsJCL(String additionalJCL)
	{
		try
		{
			// write out the text exactly as is, one trimmed line at a time
			StringBuffer sb = new StringBuffer();
			sb.append(additionalJCL);
			
			String tempAdditionalJCLStr = "";
			for (int j = 0; j < sb.length(); j++)
			{
				if (sb.charAt(j) == '\n')
				{
					bw.write(tempAdditionalJCLStr.trim());
					gettanewLine();
					tempAdditionalJCLStr = "";
				}
				else
				{
					tempAdditionalJCLStr += sb.charAt(j);
				}
			}

			bw.write(tempAdditionalJCLStr.trim());
			gettanewLine();

		} catch (Exception e){}
	} 

	/**
	 * Returns the first non-empty persistent property found on the resource or any ancestor, else
	 * the workspace preference store value, with null mapped to "".
	 */
	public String getPreference(String name, IResource resource)
	{
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		
		String value = "";
		QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, name);

		do
		{
		
			try
			{
				value = resource.getPersistentProperty(qname);

				if (value != null)
				{
					if (!value.equals(""))
					{
						return value;
					}
				}
			}
			catch(CoreException e)
			{
				// A failed read is only logged, and the search moves on to the parent.
				PBPlugin.writeMsg(4,"*** CoreException getting Property:" + name, e);
			}
			
			// The walk stops at a resource with no parent, which is how it ends above the project.
			Object parent = resource.getParent();
			
			if (parent != null)
			{
				if (parent instanceof IResource)
				{
					resource = (IResource)parent;
				}
				else
				{
					break;
				}
			}
			else
			{
				break;
			}
		} while (true);
		
		value = fPreferenceStore.getString(name);
		if (value == null)
		{
			value = "";
		}
		
		return value;
	}  // END getPreference
	
	
	/**
	 * gettanewLine
	 */
	public void gettanewLine()
	{
		// Any error from newLine is caught here, so callers cannot tell whether the line break was
		// written.
		try
		{
	    	bw.newLine();
		}catch (Exception e){}
	}
	
	/**
	 * JCLClose - EOF EOF
	 */
	public boolean JCLClose()
	{
		try
		{
			// Writes "//" as the job's last line, then closes the writer; a failure is logged and
			// reported as false.
			String slashes = "/";
			slashes += "/";
	    
		    String endStr = slashes;
	    	bw.write(endStr);
	    	gettanewLine();
	    	
			bw.close();
		}catch (Exception e)
		 {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e);
			e.printStackTrace();
			return false;
		 }
		
		return true;
	}

	/**
	 * JCLOpen - create and open a Buffered Writer
	 */
	public boolean JCLOpen(
		IResource sourceResource)
	{
		IResource resource = sourceResource;

		// Only files can be opened
		boolean okayToOpen = false;
		try
		{
			IResource candidate = sourceResource;
			
			// Folders and projects return false. For a file with no extension, getFileExtension
			// returns null, the comparison throws, and the catch leaves okayToOpen false.
			if (candidate.getType() == IResource.FILE)
			{
				String exeFileExtension = candidate.getFileExtension();
				if (exeFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtEXE")))
				{
					// we are cool. go ahead
				}

				okayToOpen = true;
			}
		}
		catch (Exception e)
		  {
			  System.out.println ("Threw exception looking at file types in resource vector");
			  e.printStackTrace();
		  }

		if (okayToOpen == false)
		{
			return false;
		}
		
		try
		{
			String projName = PBPlugin.getResource("%PBWorkspace.genJCLProj");
			listingFolder = fPBWorkspace.getUtilityFolder(
					projName,
					resource,
					PBPlugin.getResource("%PBJCLGenAction.FileExt06"));

			// get the temp directory
			File listingDir = new File(listingFolder.getLocation().toString());
			if (listingDir.exists())
			{
				if (listingDir.isFile())
				{
					listingDir.mkdir();
				}
			}
			else
			{
				listingDir.mkdir();
			}
			
			PBPlugin.writeMsg(7, "Submit - File Folder: " + listingFolder.getLocation().toString());
			PBPlugin.writeMsg(7, "Submit - getLocalFolder() + getLocation(): " + listingDir.getPath());

			IPath path = resource.getFullPath();
			String jclFile = path.toString();
			jclFile = correctSegmentSeparators(jclFile);
			// Reduces the full path to a base name: "/proj/LOAD/PROG1.exe" gives "PROG1", and
			// "/proj/LOAD/PROG1" is kept whole as "PROG1".
			if (jclFile.lastIndexOf(".") == -1) // no extension
				jclFile = jclFile.substring(jclFile.lastIndexOf("/") + 1,jclFile.length());
			else
			if (jclFile.lastIndexOf("/") < jclFile.lastIndexOf(".")) // normal
				jclFile = jclFile.substring(jclFile.lastIndexOf("/") + 1,jclFile.lastIndexOf("."));
			else
				jclFile = jclFile.substring(jclFile.lastIndexOf("/") + 1,jclFile.length() - 1);

			jclFile = jclFile + PBPlugin.getResource("%PBJCLGenAction.FileExt06");
			
			String jclDirPath = listingFolder.getLocation().toString();
			String jclFilePath = jclDirPath + "/" + jclFile;
			// The path is converted to backslash separators before the file is opened.
			jclFilePath = unCorrectSegmentSeparators(jclFilePath);

			PBPlugin.writeMsg(7, "jclFilePath = " + jclFilePath);
			// FileWriter replaces any earlier file of the same name in the folder.
			bw = new BufferedWriter(new FileWriter(jclFilePath));
			fJclFilePath = jclFilePath;
		 }
	     catch (Exception e)
		  {
			e.printStackTrace();
			return false;
		  }
		return true;
	}
	
	/**
	 * JCLWriteRunStep - write Run step
	 */
	
	public boolean JCLWriteRunStep(IResource resourceForLink)
	{
		// "//" is the prefix of every JCL statement written below.
		String slashes = "/";
		
		slashes += "/";
		
		try 
		{
			IResource resource = resourceForLink;

			// the name
			IPath path = resource.getFullPath();
			resource.getLocation();
			
			String xPathStr = path.toString(); // just the pathname
			xPathStr = correctSegmentSeparators(xPathStr);
			// Same base-name rule as JCLOpen, except that when the last dot sits in a folder name
			// the whole name after the last slash is kept.
			if (xPathStr.lastIndexOf(".") == -1) // no extension
				xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1,xPathStr.length());
			else
			if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf(".")) // normal
				xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1,xPathStr.lastIndexOf("."));
			else
				xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1,xPathStr.length());
			

			// read the CICS/IMS runtime settings
			boolean RuntimeCICS;
			String RuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", resource);
			String RuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", resource);
			boolean RuntimeIMS;
			// Only the text "true", in any case, counts as true; anything else, including an empty
			// preference, is false.
			if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
			{
			 RuntimeCICS = true;
			}
			else
			{
			 RuntimeCICS = false;
			}
			if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
			{
			 RuntimeIMS = true;
			}
			else
			{
			 RuntimeIMS = false;
			}

			// "TRUE" puts a '/' at the start of the PARM string and ends it with "')"; any other
			// value ends it with "/')".
			String LinkEntryType = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", resource);
			
			// pick up STEPLIB and other stuff from the relevant property (or override)
			String AdditionalJCL = fPBWorkspace.getPropertyOrOverride("RUNTIME.ADDITIONALJCL", resource);
			String AdditionalSteplib = fPBWorkspace.getPropertyOrOverride("RUNTIME.DATASETS", resource);
			String AdditionalRunopts = fPBWorkspace.getPropertyOrOverride("RUNTIME.OPTIONS", resource);
		
			boolean RunInBatch = true;
			boolean RunInTheDebugger = false;
				
			// The tokenizers split on whitespace, so an empty or blank property gives no tokens
			// and its lines are skipped.
			StringTokenizer tAdditionalJCL = new StringTokenizer(AdditionalJCL);
			StringTokenizer tAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
			StringTokenizer tAdditionalRunopts = new StringTokenizer(AdditionalRunopts);

			String goStr = slashes 
			+ "RUN    EXEC   PGM=" + xPathStr.toUpperCase();
			
			// The comma continues the EXEC statement onto the PARM line, so it is added only when
			// run options exist.
			if (tAdditionalRunopts.hasMoreTokens())
				goStr += ",";
				
			bw.write(goStr);
		    gettanewLine();
		    
		    if (RunInTheDebugger == false )
		    {
			    // With options "A B" and a non-TRUE entry type, this writes "//     PARM=('A',"
			    // and the loop below writes "//       'B/')". A single option "A" with TRUE gives
			    // "//     PARM=('/A')".
			    if (tAdditionalRunopts.hasMoreTokens())
			    {
			    	if (LinkEntryType.equalsIgnoreCase("TRUE"))
			    	{
						goStr = slashes 
						+ "     PARM=('/" + tAdditionalRunopts.nextToken();
			    	}
					else
					{
						goStr = slashes 
						+ "     PARM=('" + tAdditionalRunopts.nextToken();
					}
		
					if (tAdditionalRunopts.hasMoreTokens())
					{
						goStr += "',";
					}
					else
					{
				    	if (LinkEntryType.equalsIgnoreCase("TRUE"))
				    	{
							goStr += "')";
				    	}
						else
						{
							goStr += "/')";
						}
					}
				
					bw.write(goStr);
				    gettanewLine();
			    }
		    }

			// Each remaining option goes on its own continuation line, and only the last one
			// closes the PARM list.
			while (tAdditionalRunopts.hasMoreTokens())
		    {
		    	goStr = slashes 
				+ "       '" + tAdditionalRunopts.nextToken();
		    	
		    	if (tAdditionalRunopts.hasMoreTokens())
		    	{
					goStr += "',";
		    	}
		    	else
		    	{
			    	if (LinkEntryType.equalsIgnoreCase("TRUE"))
			    	{
						goStr += "')";
			    	}
					else
					{
						goStr += "/')";
					}
		    	}

		    	bw.write(goStr);
			    gettanewLine();
		    }

		    // STEPLIB - this project service
		    fPBWorkspace.getProperty(resource.getProject(), "id");
		    // The first STEPLIB is the parent folder's name in upper case, so a folder "user.load"
		    // gives DSN=USER.LOAD.
		    goStr = slashes 
			+ "STEPLIB DD DSN=" + ((IResource)resource.getParent()).getName().toUpperCase()
			+ ",DISP=SHR";
		    
		    bw.write(goStr);
		    gettanewLine();
		    
		    // this may not be the same as this build... So add in other steplibs
		    while (tAdditionalSteplib.hasMoreTokens())
		    {
		    	goStr = slashes 
		    	+ "   DD DSN=" + tAdditionalSteplib.nextToken()
		    	+ ",DISP=SHR";
		    	// The whole line is upper-cased, so dataset names from the property may be written
		    	// in any case.
		    	bw.write(goStr.toUpperCase());
			    gettanewLine();
		    }
		    // we dump the rest - this allows customer to put in any old jcl 
		    // and if it gets it messed up, its their own fault
		    if (tAdditionalJCL.hasMoreTokens())
		    {
		    	dumpAsIsJCL(AdditionalJCL);
		    }
		 }catch (Exception e)
		  {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e);
			e.printStackTrace();
			return false;
		  }	   
		return true;
	}
	
	/**
	 * JCLWriteJobCard
	 */
	
	public boolean JCLWriteJobCard(IResource sourceResource)
	{
		IResource resource = sourceResource;
 
		try
		{
			// An unset job card writes one empty line through dumpAsIsJCL.
			String JobCard = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDJOBCARDJOBCARD", resource);
			
		    dumpAsIsJCL(JobCard);
		 }catch (Exception e)
		  {
			PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
			e.printStackTrace();
			return false;
		  }
		return true;
	}

	/**
	 * Generate the JCL for the selected resource and submit it
	 */
	public void run() 
	{
		try
		{
			// build jcl and submit it
			IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
			wb.getRoot();

			getStructuredSelection().toArray();
			
			// Only the first selected item is used; an empty selection makes next() throw, and the
			// outer catch logs it.
			Iterator it = getStructuredSelection().iterator();
			IResource actualResource = (IResource)it.next();
			boolean myrcOkay = false;
			IProject project = actualResource.getProject();
			String sysName = fPBWorkspace.getProperty(project, "host");
			sys = fPBWorkspace.getJSSystem(sysName);
			
			// Each step runs only if all earlier ones returned true, so a failed open never leads
			// to writes on a null writer.
			myrcOkay = JCLOpen(actualResource);
			if (myrcOkay)
			{
				myrcOkay = JCLWriteJobCard(actualResource);
			}
				
			if (myrcOkay)
			{
				myrcOkay = JCLWriteRunStep(actualResource);
			}
			
			if (myrcOkay)
			{
				myrcOkay = JCLClose();
			}

			// do not submit a missing or incomplete JCL
			if (!myrcOkay)
			{
				return;
			}
						
			File file = new File(fJclFilePath);
			PBPlugin.writeMsg(7, "Submit: " + fJclFilePath);
			
			// Submission needs a live job monitor connection; without one an error dialog is shown
			// and the generated file is left in place.
			if (!fPBWorkspace.checkJMConnect()){
    			PBPlugin.writeMsg(7, "*** Job Monitor Server not connected");
    			MessageDialog.openError(	((ResourceNavigator)fNavigator).getShell(), 
			 						PBPlugin.getResource("%S390JobSubmitFileAction.problemsTitle"),
									PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));
    			return ;
    		}
			
			// The job id returned by the submit is only logged; the dialog that follows shows a
			// fixed message.
			String jobId = sys.getJMConnection().submit(file);
			
			PBPlugin.writeMsg(7, "   JobId: " + jobId);

			MessageDialog.openInformation(
					((ResourceNavigator)fNavigator).getShell(),
					PBPlugin.getResource("%PBRunJCLGenAction.RunActionTitle"),			
					   PBPlugin.getResource("%PBRunJCLGenAction.RunActionMsg"));


			IProject resProject = listingFolder.getProject();
			// Deleting the project with force set to true removes the generated JCL along with
			// everything else in that project.
			resProject.delete(true,null);

		}
		catch (Exception e)
		{
			PBPlugin.writeMsg(4, "problem occured in run() method", e);
			e.printStackTrace();
		}
	}
	
	/** 
	 * unCorrectSegmentSeparators - back them up to \ s
	 */
	public String unCorrectSegmentSeparators (String s)
	{
		StringBuffer sb = new StringBuffer(); // want to replace "/"s to "\"s
		sb.append(s);
		
		// Reverses correctSegmentSeparators, so "C:/ws/x.jcl" becomes "C:\ws\x.jcl".
		for (int j = 0; j < sb.length(); j++)
		{
			if (sb.charAt(j) == '/')
				sb.setCharAt(j,'\\');
		}
		
		s = new String(sb);
		return(s);
	}

}
