package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.exception.ExtRemoteFileException;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

/**
 * This class contains client methods for invoking RSE dstore commands on MVS objects.
 */
public class RSEClient implements IMVSConstants
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, " + //$NON-NLS-1$
        "Copyright Example Corp. 2005, 2023 All rights reserved. " + //$NON-NLS-1$
        " US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
        " disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // singleton instance
    private static RSEClient _instance;
    
    private DStoreStatusMonitor _smon;

    private RSEClient() {}
    

    // singleton get
    public static RSEClient getInstance()
    {
        // Lazy creation with no synchronization, so two threads may briefly create separate
        // instances. The only per-instance state is the cached status monitor.
        if (_instance == null) {
            _instance = new RSEClient();
        }

        return _instance;
    }
    
    /**
     * Get a status monitor from the DataStore
     */
    private DStoreStatusMonitor getStatusMonitor(DataStore dstore)
    {
        // One monitor is cached for the whole client and is rebuilt whenever a different DataStore
        // is used. A monitor set through setStatusMonitor is therefore replaced on the next call
        // against another store.
        if (_smon == null || _smon.getDataStore() != dstore) {
            _smon = new DStoreStatusMonitor(dstore);
        }

        return _smon;
    }
    
    /**
     * Set the status monitor - for UI command invocations.
     */
    public void setStatusMonitor(DStoreStatusMonitor monitor)
    {
        _smon = monitor;
    }
    
    /**
     * Call dstore command.
     * 
     * @param mvsObj The MVS object on which the command is invoked.
     * @param cmdStr The command string to call. This would be the name of the command (not any package names).
     * @param monitor The progress monitor for long running operations. This can be null, but will force this api call 
     * to be synchronous (bad for UI, ok for non UI).
     * @throws RemoteFileException Exception thrown if command is not available
     * @throws InterruptedException Exception thrown if waiting for status updates fails
     */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String cmdStr, 
                                      IProgressMonitor monitor) 
    throws InterruptedException, RemoteFileException 
    {
    	// This overload and the ones below fill in an empty argument list, a single argument, or a
    	// zero wait, which means the file system default. All of them end in the private command
    	// method.
    	return command(mvsObj, cmdStr, new DataElement[0], 0, monitor);
    }

    static public FFSResponse command(IMVSObject mvsObj, 
    									String cmdStr, 
    									int wait,
    									IProgressMonitor monitor) 
    throws InterruptedException, RemoteFileException 
    {
    	return command(mvsObj, cmdStr, new DataElement[0], wait, monitor);
     }

    /**
     * Call dstore command.
     * 
     * @param mvsobj The MVS object on which the command is invoked.
     * @param cmdStr The command string to call. Ths would be the name of the command (not any package names)
     * @param argStr A string represention of one argument (will be created with createObject(subject, "name", argStr);
     * @param monitor The progress monitor for long running operations. This can be null, but will force this api call 
     * to be synchronous (bad for UI, ok for non UI).
     * @throws RemoteFileException Exception thrown if command is not available
     * @throws InterruptedException Exception thrown if waiting for status updates fails
     */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String cmdStr,
                                      String argStr,
                                      IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
    	return command(mvsObj, cmdStr, argStr, 0, monitor);
    }

    static public FFSResponse command(IMVSObject mvsObj, 
    									String cmdStr,
    									String argStr, 
    									int wait,
    									IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
        // A null object yields an empty response instead of an exception. argument() below needs a
        // non-null object to reach its DataStore.
        if (mvsObj == null) {
            return FFSResponse.createFFSResponse("");  //$NON-NLS-1$
        }
        return command(mvsObj, cmdStr, argument(mvsObj, argStr), wait, monitor);
    }
    
    /**
     * Call dstore command with single argument
     * 
     * @param mvsobj The MVS object on which the command is invoked.
     * @param cmdStr The command string to call. Ths would be the name of the command (not any package names)
     * @param arg Dstore argument to the command call
     * @param monitor The progress monitor for long running operations. This can be null, but will force this api call 
     * to be synchronous (bad for UI, ok for non UI).
     * @throws RemoteFileException Exception thrown if command is not available
     * @throws InterruptedException Exception thrown if waiting for status updates fails
     */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String cmdStr,
                                      DataElement arg,
                                      IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
    	return command(mvsObj, cmdStr, arg, 0, monitor);
    }                                     

    static public FFSResponse command(IMVSObject mvsObj, 
    									String cmdStr,
    									DataElement arg, 
    									int wait,
    									IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
    	// A single argument is wrapped in a one-element array so that all arguments travel through
    	// the same path.
    	DataElement[] args = new DataElement[1];
    	args[0] = arg;
        return command(mvsObj, cmdStr, args, wait, monitor);
    }                                     
    
	/**
	 * Call dstore command on the given mvs system (node).
	 * 
	 * @param mvsobj
	 *            The MVS object on which the command is invoked.
	 * @param cmdStr
	 *            The command string to call. Ths would be the name of the
	 *            command (not any package names)
	 * @param args
	 *            Dstore arguments to the command call
	 * @param node
	 *            valid host node names that are configured for delegation under
	 *            the subsystem's data store profile
	 * @param monitor
	 *            The progress monitor for long running operations. This can be
	 *            null, but will force this api call to be synchronous (bad for
	 *            UI, ok for non UI).
	 * @throws RemoteFileException
	 *             Exception thrown if command is not available
	 * @throws InterruptedException
	 *             Exception thrown if waiting for status updates fails
	 */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String node,
                                      String cmdStr,
                                      DataElement[] args,
                                      IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
        return command(mvsObj, node, cmdStr, args, false, monitor);
    }
	/**
	 * Call dstore command on the given mvs system (node).
	 * 
	 * @param mvsobj
	 *            The MVS object on which the command is invoked.
	 * @param cmdStr
	 *            The command string to call. Ths would be the name of the
	 *            command (not any package names)
	 * @param args
	 *            Dstore arguments to the command call
	 * @param node
	 *            valid host node names that are configured for delegation under
	 *            the subsystem's data store profile
	 * @param returnOnError
	 *            if true, a failed response is returned instead of throwing
	 * @param monitor
	 *            The progress monitor for long running operations. This can be
	 *            null, but will force this api call to be synchronous (bad for
	 *            UI, ok for non UI).
	 * @throws RemoteFileException
	 *             Exception thrown if command is not available
	 * @throws InterruptedException
	 *             Exception thrown if waiting for status updates fails
	 */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String node,
                                      String cmdStr,
                                      DataElement[] args,
                                      boolean returnOnError,
                                      IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
        // The node is looked up beneath the MVSFileSystemMiner information element, and the
        // command is resolved against that node's descriptor instead of the object's own. The wait
        // is passed as 0, so the default timeout applies.
        DataStore dataStore = mvsObj.getDataElement().getDataStore();
        DataElement minerInfo = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"); //$NON-NLS-1$

        DataElement deMVSnode = dataStore.find(minerInfo, 2, 
                node, 2);

        DataElement cmd = getCommand(deMVSnode, cmdStr);
        return command(mvsObj, cmd, args, 0, returnOnError, monitor);

    }

    /**
     * Call dstore command with multiple arguments
     * 
     * @param mvsobj The MVS object on which the command is invoked.
     * @param cmdStr The command string to call. Ths would be the name of the command (not any package names)
     * @param arg Dstore arguments to the command call
     * @param monitor The progress monitor for long running operations. This can be null, but will force this api call 
     * to be synchronous (bad for UI, ok for non UI).
     * @throws RemoteFileException Exception thrown if command is not available
     * @throws InterruptedException Exception thrown if waiting for status updates fails
     */
    static public FFSResponse command(IMVSObject mvsObj, 
                                      String cmdStr,
                                      DataElement[] args,
                                      IProgressMonitor monitor) 
    throws InterruptedException, RemoteFileException 
    {
    	return command(mvsObj, cmdStr, args, 0, monitor);
    }

    static public FFSResponse command(IMVSObject mvsObj, 
    									String cmdStr,
    									DataElement[] args, 
    									int wait,
    									IProgressMonitor monitor) 
    throws InterruptedException, RemoteFileException 
    {
        return command(mvsObj, cmdStr, args, wait, false, monitor);
    }

    static public FFSResponse command(IMVSObject mvsObj, 
									String cmdStr,
									DataElement[] args, 
									int wait,
									boolean returnOnError,
									IProgressMonitor monitor) 
	throws InterruptedException, RemoteFileException 
	{
        // Same empty-response shortcut as the string-argument overload, taken before the data
        // element is read.
        if (mvsObj == null) {
            return FFSResponse.createFFSResponse("");  //$NON-NLS-1$
        }
        
        DataElement subject = mvsObj.getDataElement();
        
        // get command object from data element.
        DataElement cmd = getCommand(subject, cmdStr);
        
    // pass wait time to command; if 0 it will use default timeout from the IMVSFileSystem object
    return command(mvsObj, cmd, args, wait, returnOnError, monitor);
    	
	}
	
    private static FFSResponse command(IMVSObject mvsObj,
                                       DataElement cmd,
                                       DataElement[] args,
                                       int wait,
                                       boolean returnOnError,
                                       IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
        DataElement subject = mvsObj.getDataElement();
        IConnectorService service = mvsObj.getMVSFileSystem().getSubSystem().getConnectorService(); 

        IMVSFileSystem mvsFileSystem = mvsObj.getMVSFileSystem();

        // If wait time not specified by caller then use timeout from the IMVSFileSystem object
        if(wait == 0){
        	wait = mvsFileSystem.getDefaultTimeout();
        }
        
        // enforce the minimum timeout (converted to seconds) unless the wait is negative
        if(wait >= 0){
    		// The minimum timeout is held in milliseconds while wait is in seconds, so it is
    		// divided by 1000 first. For example, 30000 ms becomes 30 s, and a wait of 10 is
    		// raised to 30.
    		int minTimeout = mvsFileSystem.getMinimumTimeout() / 1000;
    		if(minTimeout > wait){
    			// A wait below the server minimum is raised to it, so a caller can only lengthen
    			// the timeout here. A negative wait skips this step and is passed through
    			// unchanged.
    			wait = minTimeout;
    		}
        }
        // start heartbeat if necessary
        if(wait>60){
            mvsFileSystem.selfHeartBeat(wait, monitor);
        }
        
        FFSResponse ffsResponse = command(subject, service, cmd, args, wait, returnOnError, monitor) ;
        
        // stop heartbeat if necessary
        if(wait>60){
            mvsFileSystem.selfHeartBeat(0, monitor);
        }      
        
        return ffsResponse;
    }

    /**
     * Invoke sever command via dstore api.
     * 
     * @param subject Root from which to look for DataStore miners etc.
     * @param service The connector service which is connecting to the dstore. Used to check if we are connected or not.
     * @param cmd The command object on which to invoke the server command.
     * @param args Dstore arguments to the command call
     * @param wait How long to wait for command to complete. 0 = default
     * @param monitor The progress monitor for long running operations. This can be null, but will force this api call 
     * to be synchronous (bad for UI, ok for non UI).
     * @throws RemoteFileException Exception thrown if command is not available
     * @throws InterruptedException Exception thrown if waiting for status updates fails
     */
    private static FFSResponse command(DataElement subject, 
                                       IConnectorService service, 
                                       DataElement cmd, 
                                       DataElement[] args,
                                       int wait,
                                       boolean returnOnError, 
                                       IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException 
    {
        // unmark args we know are updated
        if (args != null)        	
        {
            // Each argument is marked as not updated before sending, so the status monitor sees
            // only the changes the server makes for this call. A null element in args would throw
            // here.
            for (int i = 0; i < args.length; i++) 
            {
                 args[i].setUpdated(false);
            }
        }
        
        // get the dstore
        DataStore dataStore = subject.getDataStore();
        DataElement status = null;
                
        // Are we running this command on the main thread? Trace it.
        if (Display.getCurrent() != null) {
            String msg = "Remote command " + cmd.getName() + " is being called from the main thread."; //$NON-NLS-1$ //$NON-NLS-2$
            ZosPlugin.logDebugMessage("RSEClient.command()", msg); //$NON-NLS-1$
        }
        
        ZosPlugin.logDebugMessage("RSEClient.command()", //$NON-NLS-1$
                            "Calling " + cmd.getName() +  //$NON-NLS-1$
                            " with subject: " + subject.getName()); //$NON-NLS-1$

        
        

        // make the command call
        if (args == null || args.length == 0)            
        {
        	status = dataStore.command(cmd, subject, false);
        }
        else if (args.length == 1)
        { 
            status = dataStore.command(cmd, args[0], subject);
        }
        else
        { 
            ArrayList argList = new ArrayList();
            for (int i = 0; i < args.length; i++)
            {
                argList.add(args[i]);
            }
            status = dataStore.command(cmd, argList, subject);
        }
        
        // check if our connection is still up
        if (!service.isConnected()) {
            
            String msg =  ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected;
            ZosPlugin.logWarning(msg);
            throw new RemoteFileException(msg); 
        }
        
        // wait for status update
        DStoreStatusMonitor smon = getInstance().getStatusMonitor(dataStore);

        // Conversion to units the DStoreStatusMonitor can use. 
        // Converting from seconds to 4 second increments. 
        if(wait >0){
        		wait = (wait + 4 -1) / 4; 
        }
        FFSResponse ffsResponse = null;
        smon.waitForUpdate(status, monitor, wait);
        ffsResponse = FFSResponse.createFFSResponse(status);
        // When returnOnError is true, a failed response is handed back to the caller unchanged.
        // Otherwise the message is logged and the response is thrown inside an
        // ExtRemoteFileException.
        if (! ffsResponse.isSuccess() && !returnOnError)
        {
            // log and report the failure
            String msg = ffsResponse.getMessageString();   
            ZosPlugin.logError("*** RSEClient#command(" + cmd.getName() + "): " + msg); 
            System.out.println("*** RSEClient#command(" + cmd.getName() + "): " + msg); 
            throw new ExtRemoteFileException(msg, ffsResponse);
        }
        return ffsResponse;
    }
    
    /**
     * Get a command object via dstore api.
     */
    private static DataElement getCommand(DataElement subject, String cmdStr)
    throws RemoteFileException
    {
        // get command object from data element.
        DataStore dataStore = subject.getDataStore();
        // A command that is not in the local descriptor tree fails here, before anything is sent
        // to the server. The descriptor trees are printed first so the failure can be diagnosed.
        DataElement cmd = dataStore.localDescriptorQuery(subject.getDescriptor(), cmdStr);

        if ( cmd == null)
        {
            // command not found - throw an exception
            String conn = (dataStore.isConnected() ? "connected" : "disconnected");//$NON-NLS-1$ //$NON-NLS-2$
            String msg = "command " + cmdStr + " is not available. DataStore is " + conn; //$NON-NLS-1$ //$NON-NLS-2$
            ZosPlugin.logWarning(msg);
            
            // trace descriptor tree in debug for analyst
            
            DataElement root = dataStore.getDescriptorRoot();
            dataStore.printTree("AllDescs:", root); //$NON-NLS-1$
            
            root = dataStore.getMinerRoot();
            dataStore.printTree("AllMiners:", root); //$NON-NLS-1$
            
            root = dataStore.getMinerRoot();
            dataStore.printTree("Descs:", subject.getDescriptor()); //$NON-NLS-1$

            throw new RemoteFileException(msg); 
        }
        
        return cmd;
    }

    /**
     * Create a dstore argument from an argument to be passed to 
     * a dstore command. It is created with createObject(null, "name", argStr)
     */
    public static DataElement argument(IMVSObject mvsObj, String argStr)
    {
        DataElement subject = mvsObj.getDataElement();
        if(subject == null)System.out.println("subject is null!");
	        // createObject is given a null parent, so the argument is not nested under the
	        // subject. A null subject is reported on the console but still throws on this line.
	        return subject.getDataStore().createObject(null, "name", argStr);  //$NON-NLS-1$	    
    }

    /**
     * Create a dstore argument from various parameters.
     */
    public static DataElement argument(IMVSObject mvsObj, String type, String name, String source)
    {
        DataElement subject = mvsObj.getDataElement();
	        return subject.getDataStore().createObject(null, type, name, source);
    }

    /**
     * Create a dstore argument from various parameters, nested under the given parent.
     */
    public static DataElement argument(DataElement parentObj, String type, String name, String source)
    {
        // This form nests the new argument under parentObj, which is how nested data for a command
        // is built.
        return parentObj.getDataStore().createObject(parentObj, type, name, source);
    }

	/**
	 * Trace data from a remote DataStore command, and include its arguments
	 *  
	 * @param obj The object invoking the method - To make Trace happy
	 * @param traceId The trace ID - To make Trace happy
	 * @param level The trace level - To make Trace happy
	 * @param mvsobj The MVS object on which the command is invoked.
	 * @param cmdStr The command string to call. Ths would be the name of the command (not any package names)
	 * @param args Dstore arguments to the command call
	 * @param wait How long to wait for command to complete. 0 = default
	 */
    public static void traceCommand(Object obj, String traceId, int level,
            IMVSObject mvsObj, String cmdStr, 
            DataElement[] args, int wait)
    {
		// Tracing must never disturb the command, so any failure while building the message, such
		// as null args, is caught and traced.
		String mvsObjName = null;
        StringBuffer sb = new StringBuffer();
        try 
        {
            sb.append("RSE Command: ").append(cmdStr); //$NON-NLS-1$
            sb.append("\n\t").append(mvsObj.getClass().getSimpleName()); //$NON-NLS-1$
            // Only file systems, resources and HLQs add a name. Other kinds of object trace just
            // their class name.
            if (mvsObj instanceof IMVSFileSystem)
            {
            	mvsObjName = ((IMVSFileSystem)mvsObj).getAliasName();
            }
            else if (mvsObj instanceof IMVSResource)
            {
            	mvsObjName = ((IMVSResource)mvsObj).getFullName();
            }
            else if (mvsObj instanceof IHLQ)
            {
            	mvsObjName = ((IHLQ)mvsObj).getName();
            }
            if ( mvsObjName != null)
            {
            	sb.append(": ").append(mvsObjName); //$NON-NLS-1$
            }
            for (int t = 0; t < args.length; t++) 
            {
                sb.append("\n\t").append("args["); //$NON-NLS-1$ //$NON-NLS-2$
                sb.append(Integer.toString(t)).append("]: \""); //$NON-NLS-1$
                sb.append(args[t].getType()).append("\", \""); //$NON-NLS-1$
                sb.append(args[t].getName()).append("\", \""); //$NON-NLS-1$
                sb.append(args[t].getSource()).append('"');
                
                if (args[t].getNestedData() != null)
                {
                	for (Object child : args[t].getNestedData())
                	{
		                sb.append("\n\t  nested"); //$NON-NLS-1$
		                sb.append(": \""); //$NON-NLS-1$
		                sb.append(((DataElement)child).getType()).append("\", \""); //$NON-NLS-1$
		                sb.append(((DataElement)child).getName()).append("\", \""); //$NON-NLS-1$
		                sb.append(((DataElement)child).getSource()).append('"');
                	}
                }
            }
            Trace.trace(obj, traceId, level, sb.toString());
        } 
        catch (Exception e)
        {
        	Trace.trace(obj, traceId, level, "Caught exception creating trace message:", e);
        }
    }
    
    
    /**
	 * 	Determines if "cmdStr" is supported for this MVS object (it checks for the
	 * 	presence of the command in the server manager configuration).
	 */
    public static boolean supportsCommand(IMVSObject mvsObj, String cmdStr)
    {    	
    	DataElement subject = mvsObj.getDataElement();
    	
    	// Returns false instead of throwing when the element or its store is missing, so callers
    	// can probe for support before connecting. Like getCommand, it checks only the local
    	// descriptors.
    	if (subject == null)
    		return false;
    	
    	DataStore dataStore = subject.getDataStore();

    	if (dataStore == null)
    		return false;
    	
    	DataElement cmd = dataStore.localDescriptorQuery(subject.getDescriptor(), cmdStr);

    	if ( cmd == null)
    		return false;
    	
    	// cmd is found in server manager configuration
    	return true;
    }

}
