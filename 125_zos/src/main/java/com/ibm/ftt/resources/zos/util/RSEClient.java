package com.ibm.ftt.resources.zos.util;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.etools.systems.universal.util.StatusMonitor;
import com.ibm.etools.systems.universal.util.StatusMonitorFactory;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;

/**
 * Emulates the RSE UI environment for RSE commands.
 */
public class RSEClient {
	
    public static final String COPY_RIGHT	=
        "  Licensed Materials - Property of Sample Vendor, 5724-L44," +
        " (C) Copyright Sample Vendor Co. 2005" +
        " All rights reserved.  US Government Users Restricted Rights -" +
        " Use, duplication or disclosure restricted by GSA ADP Schedule" +
        " Contract with Sample Vendor Co.";
	
	private static RSEClient _instance;

	private DStoreStatusMonitor _smon;

	//Since this class has only static members, do not instantiate.
	private RSEClient() {
	  // Private so the class, which has only static members, is never instantiated.
	  super();
	}
	
	// singleton get: the one instance only holds the status monitor set for UI command invocations
	public static RSEClient getInstance() {
		if (_instance == null) {
			_instance = new RSEClient();
		}
		return _instance;
	}

	/**
	 * Set the status monitor - for UI command invocations. Commands on its DataStore wait through it
	 * (so the UI can cancel them) until it is set back to null.
	 */
	public void setStatusMonitor(DStoreStatusMonitor monitor) {
		_smon = monitor;
	}

	/**
	 * command implementation for no args, with the default wait (0)
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, IProgressMonitor monitor)
					throws InterruptedException, RemoteFileException {
		return command(mvsObj, cmdStr, 0, monitor);
	}

	/**
	 * command implementation for single string arg, with the default wait (0)
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, String argStr, IProgressMonitor monitor)
					throws InterruptedException, RemoteFileException {
		return command(mvsObj, cmdStr, argStr, 0, monitor);
	}

	/**
	 * command implementation for a single DataElement arg, with the default wait (0)
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement arg, IProgressMonitor monitor)
					throws InterruptedException, RemoteFileException {
		return command(mvsObj, cmdStr, arg, 0, monitor);
	}

	/**
	 * command implementation for array of DataElement args, with the default wait (0)
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, IProgressMonitor monitor)
					throws InterruptedException, RemoteFileException {
		return command(mvsObj, cmdStr, args, 0, monitor);
	}

	/**
	 * command implementation for a named node of the MVS file system miner, with the default wait (0)
	 */
	public static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, IProgressMonitor monitor)
					throws InterruptedException, RemoteFileException {
		return command(mvsObj, node, cmdStr, args, 0, monitor);
	}

	/**
	 * command implementation for no args
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, int wait, IProgressMonitor monitor) 
					throws InterruptedException, RemoteFileException {
		
		// An empty array is sent down the no-argument path of the final dispatch.
		return command(mvsObj, cmdStr, new DataElement[0], wait, monitor);
	}
	
	/**
	 * command implementation for single string arg
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, String argStr, int wait, IProgressMonitor monitor) 
	      throws InterruptedException, RemoteFileException {
		
		return command(mvsObj, cmdStr, argument(mvsObj, argStr), wait, monitor);
	}
	
	/**
	 * command implementation for a single DataElement arg
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement arg, int wait, IProgressMonitor monitor) 
				throws InterruptedException, RemoteFileException {
		
		DataElement[] args = new DataElement[1];
		args[0] = arg;
		return command(mvsObj, cmdStr, args, wait, monitor);
	}

	
	/**
	 * command implementation for sending commands to a named node of the MVS file system miner
	 */
	public static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, int wait, IProgressMonitor monitor) 
	throws InterruptedException, RemoteFileException {
		return command(mvsObj, node, cmdStr, args, wait, false, monitor);
	}

	/**
	 * command implementation for a named node; with returnOnError a failed response is returned, not thrown
	 */
	public static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, boolean returnOnError, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		return command(mvsObj, node, cmdStr, args, 0, returnOnError, monitor);
	}

	private static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, int wait, boolean returnOnError, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
	
		DataStore dataStore = mvsObj.getDataElement().getDataStore();
		DataElement minerInfo = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");
		// The miner's node is looked up by name under the MVS file system miner's information
		// element; the command is then resolved against that node rather than against the object's
		// own element.
		DataElement deMVSnode = dataStore.find(minerInfo, DE.A_NAME, node, 2);
		DataElement cmd = getCommand(deMVSnode, cmdStr);
	
		return command(mvsObj.getDataElement(), mvsObj.getISystem(), cmd, args, wait, returnOnError, monitor);
		
	}
	
	/**
	 * command implementation for array of DataElement args
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, int wait, IProgressMonitor monitor) 
		throws InterruptedException, RemoteFileException {
		
		DataElement subject = mvsObj.getDataElement();
		DataElement cmd = getCommand(subject, cmdStr);
		
		return command(mvsObj, cmd, args, wait, monitor);
	}

	/**
	 * command implementation for array of DataElement args; with returnOnError a failed response is returned, not thrown
	 */
	public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, int wait, boolean returnOnError, IProgressMonitor monitor)
		throws InterruptedException, RemoteFileException {
		DataElement subject = mvsObj.getDataElement();
		return command(subject, mvsObj.getISystem(), getCommand(subject, cmdStr), args, wait, returnOnError, monitor);
	}
	
	/**
	 * command implementation for array of DataElement args
	 */
	private static FFSResponse command(MVSObject mvsObj, DataElement cmd, DataElement[] args, int wait, IProgressMonitor monitor) 
		throws InterruptedException, RemoteFileException
	{
		DataElement subject = mvsObj.getDataElement();
		IHost system = mvsObj.getISystem();
		return command (subject, system, cmd, args, wait, monitor);
	}
	
	/**
	 * command implementation for array of DataElement args
	 */
	public static FFSResponse command (DataElement subject, IHost system, String cmdStr, DataElement[] args, int wait, IProgressMonitor monitor) 
		throws InterruptedException, RemoteFileException
	{
			DataElement cmd = getCommand(subject, cmdStr);
			return command(subject, system, cmd, args, wait, monitor);
	}

	/**
	 * command implementation for array of DataElement args
	 */
	private static FFSResponse command(DataElement subject, IHost system, DataElement cmd, DataElement[] args, int wait, IProgressMonitor monitor) 
	  throws InterruptedException, RemoteFileException
	{
		return command(subject, system, cmd, args, wait, false, monitor);
	}

	private static FFSResponse command(DataElement subject, IHost system, DataElement cmd, DataElement[] args, int wait, boolean returnOnError, IProgressMonitor monitor)
	  throws InterruptedException, RemoteFileException
	{
		DataStore dataStore = subject.getDataStore();
		DataElement status = null;
		
		// The DataStore call differs by argument count: none, one element, or a list for two or
		// more.
		if (args == null || args.length == 0) {
			
			status = dataStore.command(cmd, subject, false);
	
		} else if (args.length == 1) {
			status = dataStore.command(cmd, args[0], subject);
		} else {
			
			ArrayList argList = new ArrayList();
			for (int i = 0; i < args.length; i++)
				argList.add(args[i]);
			status = dataStore.command(cmd, argList, subject);
		}
		
		DStoreStatusMonitor uiMonitor = getInstance()._smon;
		if (uiMonitor != null && uiMonitor.getDataStore() == dataStore) {
			uiMonitor.waitForUpdate(status, monitor, wait);
		} else {
		// The status monitor is chosen per system and DataStore pair.
		StatusMonitor smon = StatusMonitorFactory.getInstance().getStatusMonitorFor(system, dataStore);
		// disable UI thread from trying to process events while we wait
		smon.setEnableReadAndDispatch(false);
		// Blocks up to the given wait for the status element to update; the monitor can cancel the
		// wait, which surfaces as InterruptedException.
		smon.waitForUpdate(status, monitor, wait);
		}
		
		FFSResponse ffsResponse = FFSResponse.createFFSResponse(status);
		// A response that is not a success is logged and turned into RemoteFileException (unless
		// returnOnError asks for it back).
		if (!ffsResponse.isSuccess() && !returnOnError) {
		  final String msg = ffsResponse.getMessageString();
		  ZosPlugin.logError("*** RSEClient#command(" + cmd.getName() +"): " + msg);
		  System.out.println("*** RSEClient#command(" + cmd.getName() +"): " + msg);
		  throw new RemoteFileException(msg);
		}
		
		return ffsResponse;
	}

	/**
	 * Resolve the data element corresponding to the "cmdStr" command parameter
	 * of the given subject against the subject's dataStore
	 * 
	 * @param subject  determines the dataStore to query against
	 * @param cmdStr command to be queried
	 * @return Data element that identifies cmdStr within context of this dataStore
	 * @throws RemoteFileException
	 */
	private static DataElement getCommand(DataElement subject, String cmdStr) throws RemoteFileException {
		
		DataStore dataStore = subject.getDataStore();
		// The command is looked up locally on the subject's descriptor, so only commands that
		// descriptor defines are found.
		DataElement cmd = dataStore.localDescriptorQuery(subject.getDescriptor(), cmdStr);
		
		// An unknown command fails at once with RemoteFileException before anything is sent.
		if (cmd == null) {
			final String msg = "command " + cmdStr + " is not available";
		  ZosPlugin.logWarning(msg);
		  throw new RemoteFileException(msg);
		}
		
		return cmd;

	}
	static public DataElement argument(MVSObject mvsObj, String argStr) {
		
		DataElement subject = mvsObj.getDataElement();
		// Builds a detached element of type "name" holding the string; it has no parent.
		return subject.getDataStore().createObject(null, "name", argStr);
		
	}
	
	/**
	 * Create a DataElement with the specified type, name, and source
	 * 
	 * @param mvsObj the context against which to create the DataElement
	 * @param type the DataElement type
	 * @param name the DataElement name
	 * @param source the DataElement source
	 */
	static public DataElement argument(MVSObject mvsObj, String type, String name, String source)
	{	
		DataElement subject = mvsObj.getDataElement();
		return subject.getDataStore().createObject(null, type, name, source);
		
	}
	/**
	 * Create a dstore argument from various parameters, nested under the given parent.
	 */
	public static DataElement argument(DataElement parentObj, String type, String name, String source)
	{
		return parentObj.getDataStore().createObject(parentObj, type, name, source);
	}

	/**
	 * Trace data from a remote DataStore command, and include its arguments
	 *
	 * @param obj The object invoking the method - To make Trace happy
	 * @param traceId The trace ID - To make Trace happy
	 * @param level The trace level - To make Trace happy
	 * @param mvsObj The MVS object on which the command is invoked.
	 * @param cmdStr The command string to call.
	 * @param args Dstore arguments to the command call
	 * @param wait How long to wait for command to complete. 0 = default
	 */
	public static void traceCommand(Object obj, String traceId, int level,
			MVSObject mvsObj, String cmdStr, DataElement[] args, int wait)
	{
		// Tracing must never disturb the command, so a failure while building the message is traced.
		String mvsObjName = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			sb.append("RSE Command: ").append(cmdStr); //$NON-NLS-1$
			sb.append("\n\t").append(mvsObj.getClass().getSimpleName()); //$NON-NLS-1$
			if (mvsObj instanceof MVSFileSystem)
			{
				mvsObjName = ((MVSFileSystem)mvsObj).getAliasName();
			}
			else if (mvsObj instanceof MVSResource)
			{
				mvsObjName = ((MVSResource)mvsObj).getFullName();
			}
			else if (mvsObj instanceof HLQ)
			{
				mvsObjName = ((HLQ)mvsObj).getName();
			}
			if (mvsObjName != null)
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
						sb.append("\n\t  nested: \""); //$NON-NLS-1$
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
			Trace.trace(obj, traceId, level, "Caught exception creating trace message:", e); //$NON-NLS-1$
		}
	}
}
