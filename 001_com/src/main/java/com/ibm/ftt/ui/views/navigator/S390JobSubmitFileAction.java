/*
 * Runs one host operation for each file selected in the navigator, chosen by the action code given
 * at construction. The operations are submitting the file's MVS data set to the Job Monitor,
 * fetching or debugging job output, querying or controlling a job, and running TSO exec commands.
 * Submitted job ids are kept between runs as problem markers whose message reads "Job <id>
 * accepted". search() and the output cases read the id back from the text between "Job " and "
 * accepted". setTsoCommand fills the ordered command vector that the TSO cases then run, and the
 * host system is resolved again for every file from its project.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.psk.Trace;
import com.ibm.rjm.JMException;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.internal.resources.MarkerManager;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.misc.StatusUtil;

/**
 * Because this is a SelectionListenerAction, getStructuredSelection() in run() returns the
 * navigator selection as it stands when the action is invoked.
 */
public class S390JobSubmitFileAction extends SelectionListenerAction
{

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	protected org.eclipse.ui.IEditorDescriptor editorDescriptor;
	protected org.eclipse.jface.viewers.TreeViewer fViewer;
	/**
	 * Selects the branch in run(): 1 submit, 2 get output, 4 to 7 TSO commands, 8 to 12 job status
	 * and control, 13 and 14 debug submit and debug output, 15 dynamic target. Case 3 and any
	 * value outside 1 to 15 create nothing and call no host.
	 */
	protected int fAction;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	/**
	 * Commands run in order by cases 4 to 7. Cases 5 to 7 first replace the whole content through
	 * setTsoCommand(..., -1), so only their one built command runs. Case 4 runs whatever callers
	 * stored beforehand.
	 */
	protected Vector fTsoCommand;
	/**
	 * Besides being the action text, this is used as the member name inside the CLIST library in
	 * cases 5 and 6.
	 */
	protected String fVerb;
	/**
	 * Parent shell for the status, purge, CoreException and JMException dialogs; other dialogs use
	 * the navigator's or the workspace's shell.
	 */
	protected Shell shell;
	/**
	 * Reassigned for every selected file in run(), so Job Monitor calls always go to the system of
	 * the file being processed. On a JMException its system element is marked as not connected.
	 */
	protected com.ibm.ftt.ui.model.PBSystem sys;

	/**
	 * The navigator must be non-null because its viewer is read here. The command vector starts
	 * empty, so case 4 runs nothing until setTsoCommand has been called.
	 */
	public S390JobSubmitFileAction(Shell shell, int act, String verb, String tip, PBResourceNavigator nav)
	{
		super(verb);
		setToolTipText(tip);
		fNavigator = nav;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fViewer = nav.getResourceViewer();
		fAction = act;
		this.shell = shell;
		fVerb = verb;
		fTsoCommand = new Vector(1); // capacity

		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0008");
	}

	/**
	 * Handles the selected files one after another. A failed connection check, a cancelled
	 * parameter dialog, a JMException or an exception in cases 2 and 14 returns from the whole
	 * method, so files later in the selection are then left unprocessed.
	 */
	public void run()
	{

		IWorkspace wb = (IWorkspace) PBPlugin.getDefault().getS390Workspace();
		IWorkspaceRoot wsr = wb.getRoot();

		PBPlugin.getDefault();
		// Tracing is switched on at every invocation.
		Trace.isOn = true;

		try
		{
			new Vector();

			// Get selection
			Iterator it = getStructuredSelection().iterator();

			while (it.hasNext())
			{
				// Only files are processed. Projects, folders and other elements in the
				// selection are skipped.
				Object element = it.next();
				// Projects, folders and other elements are skipped, so the casts to IFile below
				// hold for every processed element.
				if (!(element instanceof IFile))
					continue;
				IFile resource = (IFile) element;

				IPath path = resource.getFullPath();

				IPath location = resource.getLocation();

				// Case 14 hands this untouched reference to both listing parsers, along with the
				// resource itself.
				IFile save_resource = resource;
				// compute full file name
				String saveJobOutputFullFileName = "";
				String ps = "\\";
				IPath tmpPath = resource.getFullPath();
				IPath filePath = resource.getLocation();
				String s = location.toString();
				// convert back slashes to forward slashes
				StringBuffer sb = new StringBuffer();
				sb.append(s);
				// Turns each backslash into a forward slash, e.g. C:\ws\p\a.jcl becomes
				// C:/ws/p/a.jcl. The result s is logged, passed to the case 14 parsers and used in
				// case 7's project branch.
				for (int j = 0; j < sb.length(); j++)
					if (sb.charAt(j) == ps.charAt(0))
						sb.setCharAt(j, '/');
				s = new String(sb);
				PBPlugin.writeMsg(7, "==> " + s);
				String jobId = null;
				String jobRequestString = null;

				// The cast to the internal Workspace class requires getS390Workspace() to return
				// that implementation; otherwise a ClassCastException ends run.
				MarkerManager markerManager = (MarkerManager) ((Workspace) wb).getMarkerManager();
				Vector markers = new Vector(100);
				// Entries 0 to 2 are low priority, 3 is normal and 4 is high. Every marker created
				// below uses entry 3.
				int[] priority = { IMarker.PRIORITY_LOW, IMarker.PRIORITY_LOW, IMarker.PRIORITY_LOW, IMarker.PRIORITY_NORMAL, IMarker.PRIORITY_HIGH };
				IMarker marker = null;
				//Fetch the project to which this file belongs...
				IProject project = resource.getProject();
				// Find the PBSystem: from the project name or its properties, otherwise the current system
				String sysName = null;
				// For projects carrying the 'r' mark, the system name is the project name up to
				// the first dot, e.g. HOSTA.work gives HOSTA. A name without a dot falls back to
				// the project's "host" property instead.
				if(fPBWorkspace.testMark(project, 'r'))
				{
				  sysName = project.getName();
				  int indx = sysName.indexOf(".");
				  if (indx > -1)
					sysName = sysName.substring(0, indx);
				  else
					sysName = fPBWorkspace.getProperty(project, "host");
				}
				else  {
				  // Other projects use the current system. If getCurrentSystem() returns null, the
				  // caught NullPointerException leaves sysName null, and that null is passed to
				  // getJSSystem.
				  try {
					//fall back on the global sys name itself. 
					sysName = (fPBWorkspace.getCurrentSystem()).getName();
				  } catch (NullPointerException ne) {
					// no current system: sysName stays null
				  }		  	  
				}
				sys = fPBWorkspace.getJSSystem(sysName);
			    String myJobId = null;
                try
				{
				switch (fAction)
				{
					// The submit sends the MVS data set name mapped from the file, not the local
					// file content. The returned id is wrapped as "Job <id> accepted", the exact
					// text that search() and cases 2 and 14 later parse back.
					case 1 : // submit job
						File file = new File(s);
						PBPlugin.writeMsg(7, "Submit: " + s);

						// Check if Job Monitor Server connected
						if (!fPBWorkspace.checkJMConnect())
						{
                          PBPlugin.writeMsg(7, "*** Job Monitor Server not connected");
						  MessageDialog.openError(
					  			((org.eclipse.ui.views.navigator1.ResourceNavigator) fNavigator).getShell(),
					  			PBPlugin.getResource("%S390JobSubmitFileAction.problemsTitle"),
					  			PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));
						 return;
						}

						// submit the MVS data set containing the JCL
						jobRequestString = PBResourceUtils.getResourceUtils().getMvsDataSetName(resource);
						
						jobId = sys.getJMConnection().submitDs(jobRequestString);
						jobId = "Job " + jobId + " accepted";
						
						PBPlugin.writeMsg(7, "   JobId: " + jobId);

						marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.PRIORITY, priority[3]);
						marker.setAttribute(IMarker.LINE_NUMBER, 1);
						marker.setAttribute(IMarker.MESSAGE, jobId);
						markers.addElement(marker);
						break;
					// Scans every marker on the file and its descendants. Each message holding
					// "Job " and then " accepted" yields an id taken from the "Job " index plus 4
					// up to the " accepted" index, e.g. "Job JOB01234 accepted" gives JOB01234.
					case 2 : // get job output
						String msg = "";
					
						try
						{
							// Find the project from the resource
							project = resource.getProject();

							// Presetting jobId gives the error dialog in the catch below some text
							// even when the failure comes before any host call.
							jobId = PBPlugin.getResource("%PBProjectViewLabelProvider.problemDisplay");
							IMarker[] myMarkers = markerManager.findMarkers(resource, null, true, IResource.DEPTH_INFINITE);
							//might be more than one marker
							for (int index = 0; index < myMarkers.length; index++)
							{
								msg = (String) myMarkers[index].getAttribute(IMarker.MESSAGE, "");
								int endIdx = -1;
								int startIdx = -1;
								if (msg != null)
								{
									startIdx = msg.indexOf("Job ");
									endIdx = msg.indexOf(" accepted");
								}
								if (startIdx > -1 && endIdx > -1)
								{
									//this msg contains a jobid
									myJobId = msg.substring(startIdx + 4, endIdx);
									IProgressMonitor monitor = null;
									String projName;
									projName = PBPlugin.getResource("%PBWorkspace.outputProj");
									IFolder listingFolder = fPBWorkspace.getUtilityFolder(projName, resource, ".LISTING");
									
									String listingFolderStr = listingFolder.getLocation().toString();
									File listingFolder1 = new File(listingFolderStr);

									// The directory is created when it is missing. mkdir creates
									// only the last path level, so the listing folder's parent
									// must already exist on disk.
									if(listingFolder1.exists())
									{
										if(listingFolder1.isFile())
										{
											listingFolder1.mkdir();
										}
									}
									else
									{
										listingFolder1.mkdir();
									}

									PBPlugin.writeMsg(7, "Submit - File Folder: " + listingFolder.getLocation().toString());
									PBPlugin.writeMsg(7, "Submit - getLocalFolder() + getLocation(): " + listingFolder1.getPath());

									
									// make sure the Job Monitor server is connected
									if(!fPBWorkspace.checkJMConnect())
										return;
									
									// The listing files are written into the local listing
									// directory. The returned string drives the rest of the loop:
									// null skips all further handling, and an empty string means
									// the output is ready.
									jobId = sys.getJMConnection().getOutputSDS(myJobId, "ALL", listingFolder1.getPath());
									//file may not be transfered yet, so check for job completion. If not complete return "not ready"

									boolean jobCompleteFlag = true;
									if(jobId!=null)
									{
								
										if((!jobId.equalsIgnoreCase("") ) || (!jobId.equalsIgnoreCase(" "))) 
										{
											// When the job is not complete, the user is asked to
											// retry. The break leaves the marker loop, not the
											// switch, so remaining markers are skipped and the
											// submit marker is kept for the next attempt.
											jobCompleteFlag = sys.getJMConnection().getJobComplete();
										}
									if (!jobCompleteFlag)
									{
										MessageDialog.openInformation(fPBWorkspace.getShell(), "Not Ready", "Please try again");
										break;
									}

									PBPlugin.writeMsg(7, "Directory: " + listingFolder);

									try 
									{
										// The refresh makes the workbench see the files just
										// written into the listing folder; a failure is only
										// logged, and processing goes on.
										listingFolder.refreshLocal(IResource.DEPTH_ONE, null);
									} catch (CoreException e1) 
									{
										
										PBPlugin.writeMsg(7, "*** CoreException performing refreshLocal on foleder");
									}

									// Only an empty result creates a marker on the fetched
									// listing. Its path is the listing folder plus "<id>.out",
									// e.g. JOB01234.out, and the message becomes "JOB01234 Output
									// available.".
									if (jobId != null && jobId.length() == 0)
									{
										// create the marker on the <jobid>.out listing
										IPath outputPath = listingFolder.getFullPath();
										outputPath = outputPath.append(myJobId + ".out");
										IResource newResource = wsr.getFile(outputPath);

										marker = newResource
												.createMarker(IMarker.PROBLEM);
										marker.setAttribute(IMarker.PRIORITY, priority[3]);
										marker.setAttribute(IMarker.LINE_NUMBER, 1);
										// an empty result means the output is ready
										if(jobId.length() == 0)
											jobId = (myJobId == null) ? "" : myJobId + " Output available.";

										marker.setAttribute(IMarker.MESSAGE, jobId);
										markers.addElement(marker);

										PBPlugin.writeMsg(7,  "Add Marker: " + jobId + ", " + myJobId);
									}

									int depth = IResource.DEPTH_ZERO;
									if ((jobId!= null))
									{
										PBPlugin.writeMsg(7,  "Attempt Remove Marker: " + myMarkers[index].getAttribute(IMarker.MESSAGE) + ",res: " + resource.getFullPath().toString());
										// DEPTH_ZERO with includeSubtypes removes every problem
										// marker on the JCL file itself, including the one that
										// carried the id, so the same job is not fetched again.
										// The already-fetched marker array is still iterated.
										resource.deleteMarkers(IMarker.PROBLEM, true, depth);
										
									}
									}
								}
							}
						}
						catch (Exception e)
						{
							// Any failure in this case, including CoreException and JMException,
							// is caught here rather than by the outer handlers. It shows the
							// preset or last returned jobId text and ends run.
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.GetSDSProblemsTitle"),
											jobId,
											StatusUtil.newStatus(
													0,
													e.getMessage(),
													null)); //0 for no errors

							PBPlugin.writeMsg(4, "GetOutputSDS Problems, " + jobId, e);
							return;
						}
						break;

					case 3 : // save sysout
						String cmd = System.getProperty("java.home") + "\\";
						break;

					case 4 : // run the stored TSO commands
						int i = -1;
						try
						{
							String hostResponse = null;
							if(!fPBWorkspace.checkTSOConnect())
								return;
							
							// On a RemoteException, i holds the index of the failing command, and
							// the dialog message appends both that index and the command text.
							for (i = 0; i < fTsoCommand.size(); i++)
							{
								PBPlugin.writeMsg(7, "*** TSO Command: " + (String) fTsoCommand.elementAt(i));
								hostResponse = fPBWorkspace.getCurrentSystem().getHostSystem().runHighSpeed((String) fTsoCommand.elementAt(i));
								PBPlugin.writeMsg(7, "*** TSO Cmd Response: " + hostResponse);
							}
						}
						catch (RemoteException re)
						{
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsTitle"),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsMsg") + i + (String) fTsoCommand.elementAt(i),
											StatusUtil.newStatus(0, re.getMessage(), null)); //0 for no errors

							PBPlugin.writeMsg(7, "TSO command(s) Problems.");
						}
						break;

					case 5 : // TSO action on the selected program
						i = -1;
						try
						{
							String clist = PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandClist");
							// removeFileExtension drops only the last extension, so with file
							// PROG1.cbl and verb COMPILE the command becomes exec
							// '<clist>(COMPILE)' 'PROG1'.
							IPath tempPath = resource.getFullPath().removeFileExtension();
							String name = tempPath.lastSegment(); // program name without extension
							// call 'rexxpgm.clist' 'c1(name)'
							setTsoCommand("exec '" + clist + "(" + fVerb + ")' " + "'" + name + "'", -1);
							String hostResponse = null;
							if(!fPBWorkspace.checkTSOConnect())
								return;
							
							for (i = 0; i < fTsoCommand.size(); i++)
							{
								PBPlugin.writeMsg(7, "*** TSO Command: " + (String) fTsoCommand.elementAt(i));
								hostResponse = fPBWorkspace.getCurrentSystem().getHostSystem().runHighSpeed((String) fTsoCommand.elementAt(i));
								PBPlugin.writeMsg(7, "*** TSO Cmd Response: " + hostResponse);
							}
						}
						catch (RemoteException re)
						{
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsTitle"),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsMsg") + i + (String) fTsoCommand.elementAt(i),
											StatusUtil.newStatus(0, re.getMessage(), null)); //0 for no errors

							PBPlugin.writeMsg(7, "TSO command(s) Problems.");
						}
						break;

					case 6 : // TSO action without parameters
						i = -1;
						try
						{
							String clist = PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandClist");
							// call 'rexxpgm.clist' 'c1(name)'
							setTsoCommand("exec '" + clist + "(" + fVerb + ")'", -1);
							String hostResponse = null;

							if(!fPBWorkspace.checkTSOConnect())
								return;
							
							for (i = 0; i < fTsoCommand.size(); i++)
							{
								PBPlugin.writeMsg(7, "*** TSO Command: " + (String) fTsoCommand.elementAt(i));
								hostResponse =fPBWorkspace.getCurrentSystem().getHostSystem().runHighSpeed((String) fTsoCommand.elementAt(i));
								PBPlugin.writeMsg(7, "*** TSO Cmd Response: " + hostResponse);
							}
						}
						catch (RemoteException re)
						{
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsTitle"),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsMsg") + i + (String) fTsoCommand.elementAt(i),
											StatusUtil.newStatus(0, re.getMessage(), null)); //0 for no errors

							PBPlugin.writeMsg(7, "TSO command(s) Problems.");
						}
						break;

					case 7 : // run CLIST with parameters
						i = -1;
						try
						{
							RexxParmsDialog dialog= new RexxParmsDialog(fPBWorkspace.getShell());
							dialog.open();
							// Cancelling the dialog returns from run, so no further selected file
							// is processed.
							if(dialog.isCanceled())
								return;
							
						
							String parms = null;
							parms = dialog.getParms();
							// A null result becomes an empty string, so the built command always
							// ends with a quoted argument, possibly ''.
							if(parms==null)
								parms = "";
										
							
		                    
							String baseName =  resource.getName();
							// Strips the text after the last dot, e.g. PROG1.rexx gives PROG1; a
							// name without a dot is kept whole.
							int j = baseName.lastIndexOf(".");
							if(j>-1)
								baseName = baseName.substring(0,j);
							
							if (resource.getType() == IResource.PROJECT) 
							{
							setTsoCommand("exec " + s + ".CLIST "+ fVerb, -1);
							}
							else 
							{
								// The casts require the file to sit in a folder directly under a
								// project. The folder name is then used as the data set, e.g. exec
								// 'MY.REXX(PROG1)' 'a b' for folder MY.REXX with parameters a b.
								IFolder folder = (IFolder) resource.getParent();
								IProject proj = (IProject) folder.getParent();
								String baseProj = proj.getName();
								String folderName = resource.getParent().getName();
								setTsoCommand("exec '" + folderName + "(" + baseName + ")'"
							 + " '" + parms + "'" , -1);
								
							}
							
							String hostResponse = null;

							if(!fPBWorkspace.checkTSOConnect())
								return;
							
							for (i = 0; i < fTsoCommand.size(); i++)
							{
							 PBPlugin.writeMsg(7, "*** TSO Command: " + (String) fTsoCommand.elementAt(i));
								hostResponse =fPBWorkspace.getCurrentSystem().getHostSystem().runHighSpeed((String) fTsoCommand.elementAt(i));
								// Every command response is also shown in the console view, unlike
								// cases 4 to 6, which only log it.
								S390ConsoleView.showConsole(hostResponse);
							PBPlugin.writeMsg(7, "*** TSO Cmd Response: " + hostResponse);
							}
						}
						catch (RemoteException re)
						{
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsTitle"),
											PBPlugin.getResource("%S390JobSubmitFileAction.TSOCommandProblemsMsg") + i + (String) fTsoCommand.elementAt(i),
											StatusUtil.newStatus(0, re.getMessage(), null)); //0 for no errors

							PBPlugin.writeMsg(7, "TSO command(s) Problems.");
						}
						break;

					case 8 : // get job status
						// Without a marker id no host call is made, jobId keeps its per-file null,
						// and the information dialog is shown instead.
						myJobId = search(resource);
						if (myJobId != null)
						{
							// make sure the Job Monitor server is connected
							if(!fPBWorkspace.checkJMConnect())
								return;

							jobId = sys.getJMConnection().getStatus(myJobId);

						}

						if (jobId == null)
						{
							MessageDialog
									.openInformation(shell, PBPlugin.getResource("%S390JobSubmitFileAction.GetStatusInfoTitle"), PBPlugin
											.getResource("%S390JobSubmitFileAction.GetStatusInfoMsg"));
						}
						else
						{
							PBPlugin.writeMsg(7, "   JobId: " + jobId);
							// The status is added as another marker next to the "accepted" one,
							// which is kept so later actions still find the job id.
							marker = resource.createMarker(IMarker.PROBLEM);
							marker.setAttribute(IMarker.PRIORITY, priority[3]);
							marker.setAttribute(IMarker.LINE_NUMBER, 1);
							marker.setAttribute(IMarker.MESSAGE, jobId);
							markers.addElement(marker);
						}
						break;

					case 9 : // hold job
						// For hold, release and kill, a missing marker id or a null reply ends the
						// case with no marker and no message.
						myJobId = search(resource);
						if (myJobId != null)
						{
							// make sure the Job Monitor server is connected
							if(!fPBWorkspace.checkJMConnect())
								return;

							jobId = sys.getJMConnection().hold(myJobId);
						}

						if (jobId == null)
							break;

						PBPlugin.writeMsg(7, "   JobId: " + jobId);
						marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.PRIORITY, priority[3]);
						marker.setAttribute(IMarker.LINE_NUMBER, 1);
						marker.setAttribute(IMarker.MESSAGE, jobId);
						markers.addElement(marker);
						break;

					case 10 : // release job
						myJobId = search(resource);
						if (myJobId != null)
						{
							// make sure the Job Monitor server is connected
							if(!fPBWorkspace.checkJMConnect())
								return;

							jobId = sys.getJMConnection().release(myJobId);
						}

						if (jobId == null)
							break;

						PBPlugin.writeMsg(7, "   JobId: " + jobId);
						marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.PRIORITY, priority[3]);
						marker.setAttribute(IMarker.LINE_NUMBER, 1);
						marker.setAttribute(IMarker.MESSAGE, jobId);
						markers.addElement(marker);
						break;

					case 11 : // purge job
						myJobId = search(resource);
						if (myJobId != null)
						{
							// make sure the Job Monitor server is connected
							if(!fPBWorkspace.checkJMConnect())
								return;

							jobId = sys.getJMConnection().purge(myJobId);
						}

						// Like status, purge tells the user through a dialog when there is no id
						// or no reply.
						if (jobId == null)
						{
							MessageDialog.openInformation(shell, PBPlugin.getResource("%S390JobSubmitFileAction.PurgeInfoTitle"), PBPlugin
									.getResource("%S390JobSubmitFileAction.PurgeInfoMsg"));
						}
						else
						{
							PBPlugin.writeMsg(7, "   JobId: " + jobId);
							marker = resource.createMarker(IMarker.PROBLEM);
							marker.setAttribute(IMarker.PRIORITY, priority[3]);
							marker.setAttribute(IMarker.LINE_NUMBER, 1);
							marker.setAttribute(IMarker.MESSAGE, jobId);
							markers.addElement(marker);
						}
						break;

					case 12 : // kill job
						myJobId = search(resource);
						if (myJobId != null)
						{
							// make sure the Job Monitor server is connected
							if(!fPBWorkspace.checkJMConnect())
								return;

							jobId = sys.getJMConnection().kill(myJobId);
						}

						if (jobId == null)
							break;

						PBPlugin.writeMsg(7, "   JobId: " + jobId);
						marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.PRIORITY, priority[3]);
						marker.setAttribute(IMarker.LINE_NUMBER, 1);
						marker.setAttribute(IMarker.MESSAGE, jobId);
						markers.addElement(marker);
						break;

					// Same submit as case 1, but it uses a different error title and first checks
					// that the file exists on the local disk.
					case 13 : // submit job for debugging
						 IProgressMonitor delmonitor = null;
						
						File file1 = new File(s);
						PBPlugin.writeMsg(7, "Submit: " + s);

						// Check if Job Monitor Server connected

						if (!fPBWorkspace.checkJMConnect())
						{
					
							PBPlugin.writeMsg(7, "*** Job Monitor Server not connected");
							MessageDialog.openError(
							((org.eclipse.ui.views.navigator1.ResourceNavigator) fNavigator).getShell(), 
							PBPlugin.getResource("%S390JobSubmitFileAction.JobMonitorProblemsTitle"), 
							PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));

							return;
				
						}
				
						String locationString = resource.getLocation().toString();
				
						File loc = new File(locationString);

						if (!loc.exists())
						{
							
							PBPlugin.writeMsg(7, "*** Job Monitor Server not connected");

							MessageDialog.openError(((org.eclipse.ui.views.navigator1.ResourceNavigator) fNavigator)
									.getShell(), PBPlugin.getResource("%S390JobSubmitFileAction.JobMonitorProblemsTitle"), PBPlugin
									.getResource("%PBDebugJCLGenAction.doesnotExistMessage"));
							return;
				
						}

						// submit the MVS data set containing the JCL
						jobRequestString = PBResourceUtils.getResourceUtils().getMvsDataSetName(resource);
		
						jobId=sys.getJMConnection().submitDs(jobRequestString);
						jobId = "Job " + jobId + " accepted";

						PBPlugin.writeMsg(7, "   JobId: " + jobId);

						marker = resource.createMarker(IMarker.PROBLEM);
						marker.setAttribute(IMarker.PRIORITY, priority[3]);
						marker.setAttribute(IMarker.LINE_NUMBER, 1);
						marker.setAttribute(IMarker.MESSAGE, jobId);
						markers.addElement(marker);

					break;

					// Follows case 2, but also shows the job output in the console and parses the
					// JCL listing. It then deletes the project holding the listing folder. The
					// flag from the latest listing parse decides whether ADATA output is parsed
					// after the loop.
					case 14 : //Debug Output SDS
						boolean proceedWithParsingADATA =false;
						msg = "";
					
						try
						{
							// Find the project from the resource
							project = resource.getProject();

							// Uses a different resource key from case 2 for the text shown if an
							// error occurs.
							jobId = PBPlugin.getResource("%S390JobSubmitFileAction.problemDisplay");
							IMarker[] myMarkers = markerManager.findMarkers(resource, null, true, IResource.DEPTH_INFINITE);
							//might be more than one marker
							for (i = 0; i < myMarkers.length; i++)
							{
								msg = (String) myMarkers[i].getAttribute(IMarker.MESSAGE, "");
								int endIdx = -1;
								int startIdx = -1;
								if (msg != null)
								{
									startIdx = msg.indexOf("Job ");
									endIdx = msg.indexOf(" accepted");
								}
								if (startIdx > -1 && endIdx > -1)
								{
									//this msg contains a jobid
									myJobId = msg.substring(startIdx + 4, endIdx);
									IProgressMonitor monitor = null;
									String projName;
									projName = PBPlugin.getResource("%PBWorkspace.outputProj");
									IFolder listingFolder = fPBWorkspace.getUtilityFolder(projName, resource, ".LISTING");
									
									String listingFolderStr = listingFolder.getLocation().toString();
									File listingFolder1 = new File(listingFolderStr);
									
									// Records the local path of the <id>.out listing, which both
									// parsers receive.
									saveJobOutputFullFileName = listingFolder.getLocation().toString() +"/" +myJobId+ ".out" ;

									// make sure the Job Monitor server is connected
									if(!fPBWorkspace.checkJMConnect())
										return;
									
									jobId =  sys.getJMConnection().getOutputSDS(myJobId, "ALL", listingFolder1.getPath() );
									//file may not be transfered yet, so check for job completion. If not complete return "not ready"

									boolean jobCompleteFlag = true;
									if(jobId!=null)
									{
								
										if((!jobId.equalsIgnoreCase("") ) || (!jobId.equalsIgnoreCase(" "))) 
										{
											jobCompleteFlag = sys.getJMConnection().getJobComplete();
										}
									// A job that is not complete deletes the listing folder's
									// whole project, forcing the delete. The break then leaves the
									// marker loop.
									if (!jobCompleteFlag)
									{
										MessageDialog.openInformation(fPBWorkspace.getShell(), PBPlugin.getResource("%S390JobSubmitFileAction.jobNotReadyTitle"), PBPlugin
														.getResource("%S390JobSubmitFileAction.jobNotReadyMessage"));
												IProject delProj = listingFolder.getProject();
												delProj.delete(true, monitor);
												break;
									}

									PBPlugin.writeMsg(7, "Directory: " + listingFolder);

									// show the job log in the console view
									String output = sys.getJMConnection().getJobOutput();
									// The job output is shown in the console before the listing
									// folder is refreshed.
									S390ConsoleView.showConsole(output);
									
									try{
									listingFolder.refreshLocal(IResource.DEPTH_ONE, null);
									}
									catch (CoreException e1) {
										PBPlugin.writeMsg(4,"*** CoreException performing refreshLocal on foleder",e1);
									}

									int depth = IResource.DEPTH_ZERO;
									if ((jobId!= null))
									{
										
									PBPlugin.writeMsg(7,  "Attempt Remove Marker: " + myMarkers[i].getAttribute(IMarker.MESSAGE) + ",res: " + resource.getFullPath().toString());
										resource.deleteMarkers(IMarker.PROBLEM, true, depth);
									}
									// The parse reads the JCL path s and the .out listing, so it
									// must run before the project that holds the listing is
									// deleted.
									proceedWithParsingADATA = fPBWorkspace.parseJCLListing( resource , save_resource, ".out",s,saveJobOutputFullFileName,null );
									IProject delProj = listingFolder.getProject();
									delProj.delete(true, monitor);

									}
								}
							}
						}
						catch (Exception e)
						{
							ErrorDialog
									.openError(
											fNavigator.getShell(),
											PBPlugin.getResource("%S390JobSubmitFileAction.GetSDSProblemsTitle"),
											jobId,
											StatusUtil.newStatus(
													0,
													e.getMessage(),
													null)); //0 for no errors

							PBPlugin.writeMsg(4, "GetOutputSDS Problems, " + jobId, e);
							return;
						}
						// This runs after the loop, so it uses the output file name recorded for
						// the last marker that matched.
						if (proceedWithParsingADATA)
						{
							fPBWorkspace.parseAdataOutput(resource,  save_resource, ".out",s,saveJobOutputFullFileName,null);
						}
						
						break;

	

					case 15 : // New Dynamic Target Action
						String command = "call 'devuser.util.load(hello)' '/TEST(,,,VADTCPIP&203.0.113.10:*)'";
						// The host call is queued on the UI thread and runs after run() has
						// returned. Its response and any RemoteException are dropped.
						Display.getDefault().asyncExec(new Runnable()
						{
							public void run()
							{
								String hostResponse = null;

								try
								{
									hostResponse = fPBWorkspace.getCurrentSystem().getHostSystem().runHighSpeed("call 'devuser.util.load(hello)' '/TEST(,,,VADTCPIP&203.0.113.10:*)'");
								}
								catch (RemoteException re)
								{
									// the response is not used
								}
							}
						});
						break;

					default :
						break;
				}
                }
                catch (JMException e) {
                	e.printStackTrace();
                	MessageDialog.openError(
                    		shell, 
						    PBPlugin.getResource("%S390JobSubmitFileAction.JobMonitorProblemsTitle1"), 
	                        e.getMessage());
                	// mark the system as no longer connected to the Job Monitor
                	sys.getSystemElement().setJMConnect(false);
                	PBPlugin.writeMsg(4, "*** S390JobSubmitFileAction : JMException... Need to reconnet to JMServer removed system connect mark ", e);
                	return;
                }
			} // end-while
		}
		catch (CoreException ce)
		{
			String stsMsg = ce.getMessage();

			MessageDialog.openError(shell, PBPlugin.getResource("%S390JobSubmitFileAction.submitProblems"), stsMsg);
			PBPlugin.writeMsg(4, "*** CoreException getting project connect mark", ce);
		}

	}

	/**
	 * Returns the id from the first marker on the resource or its descendants whose message holds
	 * "Job " followed by " accepted". It returns null when no marker matches or the lookup fails.
	 * The resource-string initial value is never returned.
	 */
	public String search(IResource resource)
	{

		try
		{
			IProject project = resource.getProject();
						
			String myJobId = PBPlugin.getResource("%S390JobSubmitFileAction.problemDisplay");
					
			IWorkspace w = (IWorkspace) PBPlugin.getDefault().getS390Workspace();
			IWorkspaceRoot root = w.getRoot();

			MarkerManager markerManager =(MarkerManager) ((Workspace) w).getMarkerManager();

			IMarker[] markers = markerManager.findMarkers(resource, null, true, IResource.DEPTH_INFINITE);
			//might be more than one marker
			for (int i = 0; i < markers.length; i++)
			{

				// Markers without a message yield "default", which cannot match, so they are
				// passed over.
				String msg = (String) markers[i].getAttribute(IMarker.MESSAGE, "default");
				int endIdx = -1;
				int startIdx = -1;
				if (msg != null)
				{
					startIdx = msg.indexOf("Job ");
					endIdx = msg.indexOf(" accepted");
				}
				if (startIdx > -1 && endIdx > -1)
				{
					//this msg contains a jobid
					myJobId = msg.substring(startIdx + 4, endIdx);
					return myJobId;
				}
			}
		}
		catch (CoreException e)
		{
			int errors = 0;
			String s = resource.getFullPath().toString();
			// The resource's full path becomes the dialog message, and search still returns null.
			ErrorDialog.openError(fNavigator.getShell(), "CoreException: ", s, StatusUtil.newStatus(errors, e.getMessage(), null));
			PBPlugin.writeMsg(4, "Search Problems: " + s, e);
		}
		return null;
	}

	// a negative index replaces all commands with this one
	public void setTsoCommand(String cmd, int where)
	{

		// A negative index empties the vector and leaves only cmd, e.g. [A,B] with -1 gives [C].
		// An index of 0 or more inserts at that position and shifts later commands, e.g. [A,B]
		// with 1 gives [A,C,B]. insertElementAt throws when the index exceeds the size.
		if (where < 0)
		{
			if (!fTsoCommand.isEmpty())
				fTsoCommand.clear();
			fTsoCommand.add(cmd);
		}
		else
			fTsoCommand.insertElementAt(cmd, where);

	}

}
