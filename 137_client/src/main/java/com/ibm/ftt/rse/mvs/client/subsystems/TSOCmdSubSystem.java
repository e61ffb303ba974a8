/*
 * Provides an RSE command subsystem that runs TSO commands through the host's MVS file subsystem
 * and shows their output in TSO shells. internalRunShell creates a shell with an initial message
 * and appends it to _cmdShells. internalSendCommandToShell runs a command via executeTSOCommand,
 * echoes it as a prompt line, splits the result into output lines and fires a registry event on
 * the display thread so views refresh. internalCancelShell deactivates a shell and appends a
 * cancel notice. executeTSOCommand finds its target system through getMVSFileSubSystem.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.shells.core.model.RemoteOutput;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem;
import org.eclipse.swt.widgets.Display;

/**
 * Command subsystem for remote TSO commands
 */
public class TSOCmdSubSystem extends RemoteCmdSubSystem implements IMVSConstants, IMVSFileSubSystem {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    
    /**
     * @param host The host to which this TSO subsystem instance belongs.
     * @param connectorService the owning connection for this subsystem
     */
    public TSOCmdSubSystem(IHost host, IConnectorService connectorService) {
        super(host,connectorService);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem#canRunShell()
     */
    public boolean canRunShell() {
        // Shells may be opened only while the connector reports no connection error; canRunCommand
        // applies the same test to commands.
        return !isConnectionError();                
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem#canRunCommand()
     */
    public boolean canRunCommand() {
        return !isConnectionError();               
    }
    
    @Override
    public IRemoteCommandShell [] getShells() {
        // Copies _cmdShells into a typed array in list order, casting each element, so the list
        // must hold only IRemoteCommandShell instances.
        IRemoteCommandShell [] shells = new IRemoteCommandShell[_cmdShells.size()];
        for (int i=0; i<_cmdShells.size(); i++) {
            shells[i] = (IRemoteCommandShell)_cmdShells.get(i);            
        }
        return shells;
    }
    /**
     * Creates and returns a new TSO shell for launching remote commands.
     * @return IRemoteCommandShell shell to use, or null if no shell can be run.
     */
    public IRemoteCommandShell getDefaultShell() throws Exception {
        // Each call builds and registers a new shell instead of reusing one, passing no context or
        // progress monitor; null comes back when canRunShell is false.
        return internalRunShell(null,null);
    }

    protected IRemoteCommandShell internalRunShell(Object context,
        IProgressMonitor monitor) throws InvocationTargetException, InterruptedException,
        SystemMessageException {
        if (!canRunShell())
            return null;
        // The shell starts with one stdout line carrying the initial message, then is appended to
        // _cmdShells, which is created lazily on first use.
        TSOCommandShell tsoShell = new TSOCommandShell("TSO", this);
		createOutput(tsoShell, "stdout", MVSClientResources.TSOCmdSubSystem_initMsg);
        if (_cmdShells == null)
            _cmdShells = new ArrayList();
        _cmdShells.add(tsoShell);

        // register for connection events
        if (_defaultShell == null)
            getConnectorService().addCommunicationsListener(this);
        
        return tsoShell;
    }

    
    /**
     * Create an output object (line)
     */
    private IRemoteOutput createOutput(TSOCommandShell tsoShell, String stdOutType, String output) { 
        // Builds one output line of the given type ("stdout" or "prompt" here), attaches it to the
        // shell's output and returns it so callers can name it in a refresh event.
        RemoteOutput out = new RemoteOutput(tsoShell,stdOutType);
        out.setText(output);
        tsoShell.addOutput(out);        //add back link to tabs
        return out;
    }
    
    protected void internalCancelShell(Object command, IProgressMonitor monitor)
    throws InvocationTargetException, InterruptedException {
        // Only shells are cancelled; any other command object is ignored.
        if (command instanceof IRemoteCommandShell) {
            ((TSOCommandShell)command).setIsActive(false); 
            String cancelMsg = MVSClientResources.TSOCmdSubSystem_cancelMsg; 

            Object fcommand = command;
            
            // Two blank lines and then the cancel message are appended, setting the notice apart
            // from earlier output.
            createOutput((TSOCommandShell)command, "stdout", "");
            createOutput((TSOCommandShell)command, "stdout", "");
            createOutput((TSOCommandShell)command, "stdout", cancelMsg);
            // syncExec blocks the caller until both registry events, types 140 and 82, have been
            // fired on the display thread with the shell as source and parent.
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                    sr.fireEvent(new SystemResourceChangeEvent(fcommand, 140, fcommand));
        
                    sr.fireEvent(new SystemResourceChangeEvent(fcommand, 82, fcommand));
                }
            });
        }
    }
    


    protected void internalSendCommandToShell(String cmd, Object command, IProgressMonitor monitor)
    throws InvocationTargetException, InterruptedException {
        // Blank or whitespace-only input is dropped before any remote call, history update or
        // prompt echo.
        if (cmd.trim().equals("")) //$NON-NLS-1$
            return;
        if (command instanceof IRemoteCommandShell) {
            // perform command
            String commandOutput = "";
            // Failures are logged rather than rethrown, so commandOutput stays empty and the shell
            // still gets its history entry and prompt line below.
            try {
                commandOutput = executeTSOCommand(cmd, monitor);
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "output = " + commandOutput);
            } catch (TSOCommandException e) {
				LogUtil.log(IStatus.ERROR,"TSOCmdSubSystem#internalSendCommandToShell() execute TSO command failed " + e.getMessage(), "com.ibm.ftt.rse.mvs.client", e);
			} catch (OperationFailedException rfe){
				LogUtil.log(IStatus.ERROR,"TSOCmdSubSystem#internalSendCommandToShell() execute TSO command failed " + rfe.getMessage(), "com.ibm.ftt.rse.mvs.client", rfe);
            }
            
            // cmdHistory
            ((TSOCommandShell)command).updateHistory(cmd); 

            // print the prompt
            IRemoteOutput prompt = createOutput((TSOCommandShell)command, "prompt", ">" + cmd);

            // Convert output to list of IRemoteOutput objects
            StringTokenizer tokenizer = new StringTokenizer(commandOutput, "\n\r"); //$NON-NLS-1$
            // StringTokenizer splits on both \n and \r and never returns empty tokens, so "A\r\nB"
            // yields the lines A and B; out ends up holding the last line added.
            IRemoteOutput out = null;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token.length() > 0) {
                    out = createOutput((TSOCommandShell)command, "stdout", token);
                }
            }

            // The refresh event names the last output line, or the prompt line when the command
            // printed nothing.
            if (out != null){
                final IRemoteOutput fout = out;
                final Object fcommand = command;
                Display.getDefault().syncExec(new Runnable() {
                    @Override
                    public void run() {
                        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                        sr.fireEvent(new SystemResourceChangeEvent(fout,
                            82, fcommand));    
                    }
                });
            } else if (prompt != null){
                final IRemoteOutput fPrompt = prompt;
                final Object fcommand = command;
                Display.getDefault().syncExec(new Runnable() {
                    @Override
                    public void run() {
                        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                        sr.fireEvent(new SystemResourceChangeEvent(fPrompt,
                            82, fcommand));    
                    }
                });
            }
        }
    }

	/**
	 * function to execute a TSO command and return the command output
	 * @throws OperationFailedException 
	 * @throws TSOCommandException
	 */
	public String executeTSOCommand(String command, IProgressMonitor monitor)throws OperationFailedException,TSOCommandException{
		
		// The command object comes from the system image tied to this host's MVS file subsystem.
		ZOSSystemImage system = PBResourceMvsUtils.findSystem(getMVSFileSubSystem());
		IRemoteCommand remoteCommand = system.getCommandObject();
		remoteCommand.setCommandString(command);
		// An OperationFailedException from run is swallowed here; the outcome is judged only by
		// isSuccess below.
		try {
			remoteCommand.run();
		} catch (OperationFailedException rfe){
			//Local error report, proceed with error processing
		}
		// On failure, MessageDialog.openError is modal, so the calling thread stays blocked in
		// syncExec until the user closes the dialog, and only then is the same message thrown as a
		// TSOCommandException.
		if (!remoteCommand.isSuccess()){		
			// The error dialog is opened on the display thread, whichever thread runs the command.
			final Display display = Display.getDefault();
			final String errMsg = remoteCommand.getMessageString();
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openError(display.getActiveShell(), MVSClientResources.TSOCmdSubSystem_errTitle, errMsg);
				}
			});
			throw new TSOCommandException(remoteCommand.getMessageString());
		}else{
			return remoteCommand.getResults();
		}
		
	}

	public MVSFileSubSystem getMVSFileSubSystem(){
		
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		ISubSystem[] subSystem = sr.getSubSystems(getHost());
		
		// Returns the first subsystem of this host, in registry order, that is an
		// MVSFileSubSystem, or null when the host has none.
		for (int i=0;i<subSystem.length;i++){
			if (subSystem[i] instanceof MVSFileSubSystem){
				return (MVSFileSubSystem)subSystem[i];
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem#getHostEnvironmentVariables()
	 */
    public List getHostEnvironmentVariables() {
 	
		// No environment variables are supplied; null is returned instead of an empty list.
		return null;
	}

}
