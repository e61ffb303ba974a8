package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.menumanager.LogicalValidResource;
import com.ibm.ftt.ui.menumanager.MenumanagerResources;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.ftt.ui.menumanager.RSEViewUSSSubstitutionEngine;
import com.ibm.ftt.ui.menumanager.SubstitutionEngine;
import com.ibm.ftt.ui.menumanager.utils.ResourceUtil;
import com.ibm.tpf.connectionmgr.core.ConnectionMgrResources;
import com.ibm.tpf.connectionmgr.core.MenuEditorEvent;
import com.ibm.tpf.core.model.TPFFile;
import com.ibm.tpf.menumanager.common.Utility;
import com.ibm.tpf.util.ui.TPFCommonConsole;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShell;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.services.shells.IShellService;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.IShellServiceSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Runs a USS shell command against the host of the selected resource, echoing shell output to a
 * console output dialog or the common console.
 */
public class USSCommandAction extends AbstractCommandAction implements IHostShellOutputListener {
	
	protected ConsoleOutputDialog commandOutputDialog = null;
	/**
	 * Cleared by the first output event, so the dialog is opened or the separator written only
	 * once; it is set back to true each time a new output dialog is prepared.
	 */
	protected boolean firstOutputResponse = true;
	
	protected int commandAction;
	
	/**
	 * Set per run from the menu event; a plain Event leaves the value from an earlier run in
	 * place.
	 */
	protected boolean asciiConversion = false;
	
    protected Shell displayShell;
	
    protected boolean isLocalProjectResource;
    protected Object selectedLocalProjectResource;
    protected Object mappedRemoteResource;
    
    protected String inputCommand;
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Runs the action, enabling automatic ASCII conversion when the event requests it.
	 * 
	 * @param event - The event that triggered the action.
	 */
	public void runWithEvent(Event event) {
		if (event instanceof MenuEditorEvent) {
			MenuEditorEvent menuEvent = (MenuEditorEvent)event;
			
			// Automatic ASCII conversion...
			asciiConversion = menuEvent.isAutomaticAsciiConversion();
		}
		
		super.runWithEvent(event);
	}
	
	protected void processObject(Object selectedObject, String cmd) {
		if (cmd != null) { 
			// Local project resource (i.e. REXX) encountered?  Prompt user to choose
			// a remote uss directory for mapping/execution against.
			Object localResource = selectedObject;
			// Reset on every call so a mapping chosen for an earlier selection is not reused when
			// the user cancels the dialog.
			selectedLocalProjectResource = null;
			mappedRemoteResource = null;
			
			inputCommand = cmd;  
			
			isLocalProjectResource = ResourceUtil.isLocalProjectResource(selectedObject);
			if (isLocalProjectResource) {
				// sync'ed call to dialog...
			    Runnable uiWorker = new Runnable() {
			      public void run() {				    	  
					    Shell displayShell = ResourceUtil.getShellToParentOn();
					    if (displayShell != null) {
						    LocalResourceHostMappingDialog hostMappingDialog =
						    	new LocalResourceHostMappingDialog(displayShell,
						    			                           false,
						    			                           true,
						    			                           localResource);
						    int hostMappingDialogSelectedButton = hostMappingDialog.open();
						    if (hostMappingDialogSelectedButton == Window.OK) {
						    	mappedRemoteResource = hostMappingDialog.getMappedRemoteResource();
						    }
					    }
			      }
			    };
			   
			    // The dialog must run on the UI thread, and syncExec blocks until it closes, so
			    // mappedRemoteResource is settled before the checks below.
			    Display.getDefault().syncExec(uiWorker);  
			    
			    // Keep track of the fact that the user executed the action on a local project resource...
			    if (mappedRemoteResource != null) {
			    	selectedLocalProjectResource = selectedObject;
			    }
			}
			
			// The command is re-parsed against the mapped remote resource, because the incoming
			// cmd was substituted for the local resource.
			if (mappedRemoteResource != null) {
				// Setting 'selectedObject' to selection mapped/chosen by user...
			    selectedObject = mappedRemoteResource;
			    
			    boolean isFirstSelection = true; 
			    boolean multipleSelections = false;
			    
			    // Using the substitution engine against the remote resource...
			    SubstitutionEngine engine = new RSEViewUSSSubstitutionEngine();
			    cmd = engine.parse(inputCommand, selectedObject, this, multipleSelections, isFirstSelection);
			}
			
			// The dialog is built before the shell starts so it exists when the first output line
			// arrives.
			if (showOutputInDialog()) {
				// Prepare output dialog...
				firstOutputResponse = true;
				prepareOutputDialog();
			}
			
			String basePath = "";
			String [] environment;
			
			if (asciiConversion) {
				// Asks the z/OS UNIX shell to convert file data between EBCDIC and ASCII
				// automatically.
				environment = new String[]{"_BPXK_AUTOCVT=ON"};
			} else {
				environment = new String[0];
			}
			// No progress is reported; connection checks and shell launch run without
			// cancellation.
			IProgressMonitor monitor = new NullProgressMonitor();
			
			try {
				// get the session for the input selection...
				if (selectedObject instanceof RemoteFile) {
				  RemoteFile remoteFile = (RemoteFile)selectedObject;
				  IHost remoteSystemHost = remoteFile.getHost();
				  if (remoteSystemHost != null) {
					  executeUSSCommand(remoteSystemHost, basePath, cmd, environment, this, monitor);
				  } // end-if
				} else if (selectedObject instanceof TPFFile) {
				  TPFFile tpfFile = (TPFFile)selectedObject;
				  IOSImage system = tpfFile.getSystem();
				  String systemName = null;
				  if (system != null) {
					  systemName = system.getName();
					  if (systemName != null) {
						  executeUSSCommand(systemName, basePath, cmd, environment, this, monitor);  
					  } // end-if
				  } // end-if
				} else {
					Object system = null;
					String systemName = null;
					
					// Neither a RemoteFile nor a TPFFile: the system name is obtained from
					// the physical resource, or from the JES job...
					IPhysicalResource physicalResource = getPhysicalResource(selectedObject);
					if (physicalResource != null) {
						system = physicalResource.getSystem();
						if (system != null) {
							if (system instanceof IOSImage) {
								systemName = ((IOSImage)system).getName();
							}
						}
					} else {
						if (selectedObject instanceof JESJob || selectedObject instanceof JESJobDataset) {
							JESJob job = null;
							if (selectedObject instanceof JESJob) {
								job = (JESJob)selectedObject;
							} else {
								if (selectedObject instanceof JESJobDataset) {
									JESJobDataset jobDataset = (JESJobDataset)selectedObject;
									job = jobDataset.getJob();
								} // end-if
							} // end-if
							if (job != null) {
								systemName = job.getSystemName();
							} // end-if
						} // end-if
					} // end-if
					if (systemName != null) {
					  executeUSSCommand(systemName, basePath, cmd, environment, this, monitor);
					} // end-if
				} // end-if
			} catch (Exception e) {
				// Failures in connecting or launching only reach the stack trace, not the user.
				e.printStackTrace();
			}
			
		} // end-if
	}
	
	/**
	 * A name that matches no z/OS host gives a null host, and the overload below then does
	 * nothing.
	 */
	protected void executeUSSCommand(String systemName, String basePath, String cmd, String [] environment, IHostShellOutputListener shellOutputListener, IProgressMonitor monitor) throws SystemMessageException {
		if (systemName != null) {
		  IHost remoteSystemHost = getZOSSystem(systemName);
		  executeUSSCommand(remoteSystemHost, basePath, cmd, environment, shellOutputListener, monitor);
		} // end-if
	}
	
	/**
	 * Launch a shell on the host, replacing any previous one, and write the command to it.
	 * @param remoteSystemHost
	 * @param shellOutputListener
	 * @throws SystemMessageException
	 */
	protected void executeUSSCommand(IHost remoteSystemHost, String basePath, String cmd, String [] environment, IHostShellOutputListener shellOutputListener, IProgressMonitor monitor) throws SystemMessageException {	
		if (remoteSystemHost != null) {
		  // The console host context is set before any output can arrive for this host.
		  TPFCommonConsole.setHostContext(remoteSystemHost);		  
		  USSContainer ussContainer = USSContainer.getInstance();
		  IHostShell hostShell = ussContainer.getHostShell();
		  if (hostShell != null) {
			  // Only one USS shell is kept across all actions; starting a command ends the one
			  // still running.
			  hostShell.exit();
		  } // end-if
		
		  IShellServiceSubSystem shellSubSystem = getShellServiceSubSystem(remoteSystemHost);
	      if (shellSubSystem != null) {
	    	// Connects if needed, so the shell service is available before launchShell.
	    	shellSubSystem.checkIsConnected(monitor);  
	    	IShellService shellService = shellSubSystem.getShellService();
		    hostShell = shellService.launchShell(basePath, environment, monitor);
		    // The listener is attached before the command is written so early output is not lost.
		    hostShell.addOutputListener(shellOutputListener);
		    ussContainer.setHostShell(hostShell);		
		  
		    hostShell.writeToShell(cmd);
	      } // end-if
		} // end-if
	}
	
	/**
	 * Get the connection to zos system 
	 * @param remoteSystemName
	 * @return the matching z/OS host, or null if none
	 */
	protected IHost getZOSSystem(String remoteSystemName) {
		
		IHost systemConnection = null;
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost [] hosts = registry.getHosts();
		
		for( int i = 0; i<hosts.length;i++ ){
			// The first z/OS host whose name matches, ignoring case, wins; hosts of other system
			// types are skipped even if their names match.
			if( hosts[i].getSystemType() instanceof ZOSSystemType && hosts[i].getName().equalsIgnoreCase(remoteSystemName)){
				systemConnection = hosts[i];
				break;
			}
		}
		
		return systemConnection;
	}
	
	public static IShellServiceSubSystem getShellServiceSubSystem(IHost host)
	{
		
		ISubSystem[] ss = RSECorePlugin.getTheSystemRegistry().getServiceSubSystems(host, IShellService.class);
		for (int i = 0; i < ss.length; ++i)
		{
			// Only the concrete ShellServiceSubSystem is accepted; other IShellService subsystems
			// are ignored.
			if (ss[i] instanceof ShellServiceSubSystem) return (ShellServiceSubSystem)ss[i];
		}

		return null;

	}
	
	protected IPhysicalResource getPhysicalResource(Object selectedObject) {	
		IPhysicalResource physicalResource = null;
		
		/*
		 * Figure out which type of resource it is and return the physical resource
		 */
		if (selectedObject instanceof ILogicalResource) {
			ILogicalResource logicalResource = (ILogicalResource) selectedObject;
			physicalResource = logicalResource.getPhysicalResource();

		} else if (selectedObject instanceof MVSFileResource) {
			physicalResource = ((MVSFileResource)selectedObject).getZOSResource();

		} else if (selectedObject instanceof IPhysicalResource) {
			physicalResource = (IPhysicalResource)selectedObject;

		} else if (selectedObject instanceof LogicalValidResource) {
			LogicalValidResource lvr = (LogicalValidResource) selectedObject;
			ILogicalResource logicalResource = lvr.getLogicalResource();
			// Assumes the wrapper always holds a logical resource; a null one throws here.
			physicalResource = logicalResource.getPhysicalResource();

		} else if (selectedObject instanceof PhysicalValidResource) {
			PhysicalValidResource pvr = (PhysicalValidResource) selectedObject;
			physicalResource = pvr.getPhysicalResource();

		} else { // ERROR!
			// Unknown types are traced and give null, so the caller falls back to the JES job
			// lookup.
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,  //$NON-NLS-1$
					    "*** com.ibm.ftt.ui.menumanager.actions.USSCommandAction#processObject(Object, String): unknown selected object type "  //$NON-NLS-1$
						+ (selectedObject == null ? null : selectedObject.getClass().getName()));
		}
		return physicalResource;
	}
	
	public void shellOutputChanged(final IHostShellChangeEvent event){

		Display display = PlatformUI.getWorkbench().getDisplay();
		// Output events come from a shell thread; UI work is marshalled to the display thread and
		// blocks the shell reader until done.
		display.syncExec(new Runnable() {
			public void run() {				   
				IHostOutput[] lines = event.getLines();
				for (int i = 0; i < lines.length; i++) {
					String responseString = lines[i].toString();
					if (showOutputInDialog()) {
						if (firstOutputResponse) {
							firstOutputResponse = false;							
							// The dialog is opened lazily on the first line so an empty-output
							// command shows nothing; setBlockOnOpen(false) lets open return at
							// once.
							commandAction = commandOutputDialog.open();
						}
						if (commandOutputDialog != null) {
							commandOutputDialog.addOutput(responseString);
						}
					} else {						
						if (firstOutputResponse) {
							firstOutputResponse = false;
							TPFCommonConsole.write(MenumanagerResources.Output_separator);
						}
						TPFCommonConsole.write(responseString);
					}

				}
				if (showOutputInDialog()) {
					if (commandOutputDialog != null) {
						// Marks the end of one batch of output lines; it is called even when the
						// event holds no lines.
						commandOutputDialog.segmentCompleted();
					}
				}
			}
		});		
	}
		

    /**
	 * Prepare for displaying output in a console output dialog
	 */

	protected void prepareOutputDialog() {
		Display display = PlatformUI.getWorkbench().getDisplay();

		display.syncExec(new Runnable() {	
			public void run() {
				
				// Runs inside syncExec because the active workbench window is only reachable on
				// the UI thread.
				displayShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				
				boolean modeless = true;
				String dialogTitle = ConnectionMgrResources.getString("CommandOutputDialogDelegate.4"); //$NON-NLS-1$
				Image dialogTitleImage = null;
				String dialogMessage = MenumanagerResources.ACKNOWLEDGMENT_Dialog_MESSAGE_TEXT;
				int dialogImageType = MessageDialog.INFORMATION;
				String[] dialogButtonLabels = {ConnectionMgrResources.getString("CommandOutputDialogDelegate.6"), //$NON-NLS-1$
						                       IDialogConstants.CANCEL_LABEL,
						                       IDialogConstants.HIDE_DETAILS_LABEL,
						                       ConnectionMgrResources.getString("CommandOutputDialogDelegate.5")}; //$NON-NLS-1$
				int defaultIndex = 0;
				commandOutputDialog = new ConsoleOutputDialog(displayShell,
			            modeless,  
			            dialogTitle,  
			            dialogTitleImage,  
			            dialogMessage,  
			            dialogImageType,  
			            dialogButtonLabels,
			            defaultIndex);
				
				// Set open in editor and save output tooltips...
				String editorTitle = Utility.getActionOutputEditorName(actionName);
				// The indexes match dialogButtonLabels: 0 open in editor, 2 details, 3 save
				// output.
				commandOutputDialog.setOpenInEditorButton(0, editorTitle);
				commandOutputDialog.setSaveOutputButton(3);
				
				commandOutputDialog.setDetailButton(2);
				commandOutputDialog.setBlockOnOpen(false);
				
			}
		});	
		
	}
	
	/**
	 * If the string contains a quoted part (opening quote preceded by a non-backslash
	 * character) then extract the command from it
	 * @param cmdString String to be modified
	 * @return String the quoted part, or the input unchanged if none was found
	 */
	public String extractCommandFromQuotes(String cmdString)
	{
		
		// The character before the opening quote must exist and must not be a backslash, so a
		// quote at index 0 is never matched. The greedy group runs to the last unescaped quote:
		// for x "a" "b" the result is a" "b.
		Pattern pattern = Pattern.compile("[^\\\\]\"(.*[^\\\\])\""); //$NON-NLS-1$
		Matcher m = pattern.matcher(cmdString);
		if(m.find()){
			cmdString = m.group(1);
		}
		
	return cmdString;
	
	}
	
	/**
	 * Get a value of a command argument when given the full command and an argument name.
	 * @param cmd The full command.
	 * @param argumentName The argument name to look for.
	 * @return The value of an argument or the empty string, "", if argument was not found.
	 */
	public String getCommandArgumentValue(String cmd, String argumentName) {
		// Splits on runs of whitespace, so quoted values containing spaces are cut at the first
		// space.
		String[] cmdElements = cmd.split("\\s+"); //$NON-NLS-1$
		int numElements = cmdElements.length;
		String argVal = ""; //$NON-NLS-1$
		
		for (int i = 0; i < numElements; i++) {
			String currentElement = cmdElements[i];
			if (currentElement.equals("--" + argumentName)) { //$NON-NLS-1$
				// A name in last position has no value, so the loop goes on and may match a later
				// occurrence.
				if (i < (numElements-1)) {
					String nextElement = cmdElements[i+1];
					// A following --option means the argument has no value, and "" is returned.
					if (!nextElement.startsWith("--")) { //$NON-NLS-1$
						argVal = nextElement;
					}
					// If a given argument name is found, it's always followed by its argument value
					// it doesn't make sense to continue looping.
					break; 
				}
			}
		}
		
		return argVal;
	}
}
